/*
 * Runs a two-step refund application screen for a party to a case. In the first step, the user
 * picks a case from a list loaded on demand, enters a phone number and attaches a receipt image;
 * "next" then fetches the party's stored bank account, fills the account view and switches to it.
 * In the second step, submitting chains four requests in order: push account, upload ID images,
 * push refund application, upload receipt. Each request starts only from the previous one's "00"
 * success, and the shared fields ajxx, sqid and isStepsEnd carry state between the steps and
 * across retries.
 */
package com.lanbenex.ssfw_business.fk.tfsq.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.fk.FkUtil;
import com.lanbenex.ssfw_business.fk.tfsq.bean.TfAjListResponse;
import com.lanbenex.ssfw_business.fk.tfsq.bean.TfDsrZhHdResponse;
import com.lanbenex.ssfw_business.fk.tfsq.bean.TfDsrZhXxResponse;
import com.lanbenex.ssfw_business.fk.tfsq.bean.TfTjSqResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleChooseImageView;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：退费申请
 */

public class TfSqSqActivity extends BaseActivity {

    /**
     * Read for the party's ID number (getZjhm), which is sent as sfzhm in every request and
     * ID-image download.
     */
    private SharedPreferencesService sps;
    /**
     * Account step container; shown only while isStepsEnd is true.
     */
    private ScrollView slZh;
    /**
     * Case information step container; the first step shown, and restored when backing out of the
     * account step.
     */
    private ScrollView slXx;

    /**
     * Final submit button on the account step; starts the hdZhXx chain.
     */
    private TextView tvTj;
    /**
     * "Next" button on the case step; validates the first step and then fetches account info.
     */
    private TextView tvNext;
    //案件下拉
    private SingleSelectView selectAj;
    //开户银行下拉
    private SingleSelectView selectKhyh;
    //金额
    private SingleInputView inputJnje;
    private SingleInputView inputCpfdje;
    private SingleInputView inputTfje;
    private SingleInputView inputLkDsr;
    private SingleInputView inputLxdh;

    private SingleInputView inputKhzh;
    private SingleInputView inputKhmc;
    private SingleInputView inputLhh;

    private SingleChooseImageView chooseIvFpjtp;
    private SingleChooseImageView chooseIvSfzzm;
    private SingleChooseImageView chooseIvSfzfm;

    /**
     * Raw case list from the last load; the dropdown codes are positions in this list, which lets
     * the selection listener map a code back to a bean.
     */
    private List<TfAjListResponse.AjxxlistBean> ajList;
    /**
     * Currently selected case; its court, case and party codes are sent with every request after
     * the first step.
     */
    private TfAjListResponse.AjxxlistBean ajxx;
    /**
     * Application id returned by pushtfsq; sent back on later submits for the same case and
     * cleared when another case is chosen.
     */
    private String sqid;

    /**
     * True while the account step is showing; both back paths read it to step back instead of
     * leaving.
     */
    private boolean isStepsEnd;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_tfsq_sq;
    }

    @Override
    public void onBackPressed() {
        // In the account step, back returns to the case step and keeps all entered data; only in
        // the case step does it leave the screen.
        if (isStepsEnd) {
            slZh.setVisibility(View.GONE);
            slXx.setVisibility(View.VISIBLE);
            isStepsEnd = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        ImageView imgBack = (ImageView)findViewById(R.id.back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed, but the toolbar arrow calls finish() directly instead of
                // the default back handling.
                if (isStepsEnd) {
                    slZh.setVisibility(View.GONE);
                    slXx.setVisibility(View.VISIBLE);
                    isStepsEnd = false;
                } else {
                    finish();
                }
            }
        });
        TextView tvTitle = (TextView)findViewById(R.id.title);
        tvTitle.setText("退费申请");
        slZh = findViewById(R.id.sl_zhhd);
        slXx = findViewById(R.id.sl_xxhd);
        tvTj = findViewById(R.id.btn_tj);
        tvNext = findViewById(R.id.btn_next);
        selectAj = findViewById(R.id.select_aj);
        selectKhyh = findViewById(R.id.select_khyh);
        inputJnje = findViewById(R.id.input_jnje);
        inputCpfdje = findViewById(R.id.input_cpfdje);
        inputTfje = findViewById(R.id.input_tfje);
        inputLkDsr = findViewById(R.id.input_lkdsr);
        inputLxdh = findViewById(R.id.input_lxdh);
        inputKhzh = findViewById(R.id.input_khzh);
        inputKhmc = findViewById(R.id.input_khmc);
        inputLhh = findViewById(R.id.input_lhh);
        chooseIvFpjtp = findViewById(R.id.choose_pj);
        chooseIvSfzzm = findViewById(R.id.choose_sfzzm);
        chooseIvSfzfm = findViewById(R.id.choose_sfzfm);
    }

    @Override
    protected void initData() {
        // Created here rather than in initView, and every request method reads it, so requests
        // rely on initData having run first.
        sps = new SharedPreferencesService(mContext);
    }

    @Override
    protected void initThing() {

        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed check returns early; the four-request chain runs only when every
                // account-step field passes.
                if (!checkZhHdEmpty()) {
                    return;
                }
                hdZhXx();
            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The case dropdown is the first check here, so getDsrZhxx only runs once a case
                // has been picked and ajxx is set.
                if (!checkXxHdEmpty()) {
                    return;
                }
                getDsrZhxx();
            }
        });

        selectAj.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // With no list loaded yet, returning false hands the click to loadAjList, whose
                // success path opens the dialog itself; once a list is set, true is returned.
                if (selectAj.getSelectListData() == null || selectAj.getSelectListData().size() <= 0) {
                    loadAjList();
                    return false;
                }
                return true;
            }
        });

        selectAj.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                if (ajList != null) {
                    // The select code is the list position as a string, as set in loadAjList;
                    // picking the third case gives code "2", parseInt gives 2, and ajList.get(2)
                    // returns that bean.
                    TfAjListResponse.AjxxlistBean chosen = ajList.get(Integer.parseInt(selectAj.getSelectCode()));
                    // An application id belongs to one case, so a different case starts a new
                    // application.
                    if (chosen != ajxx) {
                        sqid = null;
                    }
                    ajxx = chosen;
                    // The amount and payee views only display the case's values; tjTfXx sends the
                    // values from ajxx, not the text in these views.
                    inputJnje.setInputText(ajxx.getJnje());
                    inputCpfdje.setInputText(ajxx.getCpfdje());
                    inputTfje.setInputText(ajxx.getTfje());
                    inputLkDsr.setInputText(ajxx.getDsr());
                }
            }
        });
    }

    /**
     * 获取当事人账户信息
     */
    private void getDsrZhxx() {
        // Builds the lookup key from the ID number and the selected case's court, case and party
        // codes. The same map is passed as JSON to FkUtil.setHeaderData just before the call.
        Map map = new HashMap<>();
        map.put("sfzhm", sps.getZjhm());
        map.put("fydm", ajxx.getFydm());
        map.put("ahdm", ajxx.getAhdm());
        map.put("dsrxh", ajxx.getDsrxh());
        FkUtil.setHeaderData(new JSONObject(map).toJSONString());
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/dsrzh/getdsrzhxx.do", map, new CommonHttpRequestCallback<TfDsrZhXxResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TfDsrZhXxResponse result) {
                if (result == null) {
                    UiUtils.showToastShort("获取当事人账户信息失败");
                    return;
                }
                // Only code "00" fills the account step and switches to it; any other code stays
                // on the case step and shows the server message.
                if ("00".equals(result.getCode())) {
                    inputKhzh.setInputText(result.getKhzh());
                    inputKhmc.setInputText(result.getKhmc());
                    inputLhh.setInputText(result.getLhh());
                    // Each ID-card side is downloaded only when the server returns a file number
                    // for it; a missing side leaves its image slot as it was.
                    if (!TextUtils.isEmpty(result.getSfzzmxh())) {
                        downSfz(true, result.getSfzzmxh());
                    }
                    if (!TextUtils.isEmpty(result.getSfzbmxh())) {
                        downSfz(false, result.getSfzbmxh());
                    }
                    // Converts the bank entries into dropdown items, using value as the shown name
                    // and id as the code sent later as khyh. cleanSelect drops any bank picked
                    // against an earlier list.
                    if (result.getKhyhlist() != null && result.getKhyhlist().size() > 0) {
                        List<TsdmResponse.DataBean> khyhList = new ArrayList<>();
                        for (TfDsrZhXxResponse.KhyhlistBean bean : result.getKhyhlist()) {
                            TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                            dataBean.setMc(bean.getValue());
                            dataBean.setCode(bean.getId());
                            khyhList.add(dataBean);
                        }
                        selectKhyh.setSelectList(khyhList);
                        selectKhyh.cleanSelect();
                    } else {
                        // An empty or missing bank list clears the dropdown, so checkZhHdEmpty
                        // will then stop on the bank field.
                        selectKhyh.setSelectList(null);
                    }
                    slZh.setVisibility(View.VISIBLE);
                    slXx.setVisibility(View.GONE);
                    isStepsEnd = true;
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 下载身份证
     */
    private void downSfz(final boolean isZm, String sfzxh) {
        // The request body names the file by case, party and file number (jzxh); sqid is always
        // sent empty here.
        Map<String, Object> sfzData = new HashMap<>();
        sfzData.put("sfzhm", sps.getZjhm());
        sfzData.put("sqid", "");
        sfzData.put("fydm", ajxx.getFydm());
        sfzData.put("ahdm", ajxx.getAhdm());
        sfzData.put("dsrxh", ajxx.getDsrxh());
        sfzData.put("jzxh", sfzxh);

        //根据身份证用途来赋值 证明文件类型
        String fileName;
        // The file name is the current time in milliseconds plus "zm.png" or "bm.png", so the
        // front and back downloads never share a name even if started in the same millisecond;
        // wjlx tells the server which side is wanted.
        if (isZm) {
            fileName = String.valueOf(System.currentTimeMillis()) + "zm.png";
            sfzData.put("wjlx", "sfzzm");
        } else {
            fileName = String.valueOf(System.currentTimeMillis()) + "bm.png";
            sfzData.put("wjlx", "sfzbm");
        }

        // One JSON string is used both to build the headers and as the download body, so both
        // carry the same content.
        final String body = new JSONObject(sfzData).toJSONString();

        final DownloadManager downloadManager = new DownloadManager(mContext, BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/downloadwj.do", fileName, false);
        downloadManager.setIsNotShowAnyThing(true);
        downloadManager.setHeaderMap(FkUtil.getHeaderMap(body));
        // Downloads are saved under "tdh/temp", and the downloaded path is then handed to the
        // matching image view.
        downloadManager.setSavePathName("tdh/temp");
        final String imgName = fileName;
        downloadManager.setOnDownSuccessCallback(new DownloadManager.OnDownSuccessCallback() {
            @Override
            public void downSuccess(String localPath) {
                // isZm is captured from the call, so each download fills the slot it was started
                // for, whichever finishes first.
                if (isZm) {
                    chooseIvSfzzm.setImgData(localPath, imgName, "png");
                } else {
                    chooseIvSfzfm.setImgData(localPath, imgName, "png");
                }
            }
        });
        downloadManager.showDownloadDialogForJson(body);
    }

    /**
     * 加载案件列表
     */
    private void loadAjList() {

        // Only page 1 is requested, with pagenum set to Integer.MAX_VALUE. No further pages are
        // ever fetched, so the dropdown holds exactly what this one response returns.
        Map map = new HashMap<>();
        map.put("sfzhm", sps.getZjhm());
        map.put("pagenum", Integer.MAX_VALUE);
        map.put("curpage", "1");
        FkUtil.setHeaderData(new JSONObject(map).toJSONString());
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/ajxxlist.do", map, new CommonHttpRequestCallback<TfAjListResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TfAjListResponse result) {
                if (result == null) {
                    return;
                }
                if ("00".equals(result.getCode())) {
                    // An empty or missing list returns silently; the dropdown stays empty, and the
                    // next tap on it loads again.
                    if (result.getAjxxlist() == null || result.getAjxxlist().size() <= 0) {
                        return;
                    }
                    //为了方便提取数据，这里全局列表化
                    ajList = result.getAjxxlist();
                    List<TsdmResponse.DataBean> ajDataList  = new ArrayList<>();
                    // Each item shows the case number (ah) and uses its position in the response
                    // list as its code. The selection listener relies on this to index ajList.
                    for (TfAjListResponse.AjxxlistBean xx : result.getAjxxlist()) {
                        TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                        dataBean.setMc(xx.getAh());
                        dataBean.setCode(String.valueOf(result.getAjxxlist().indexOf(xx)));
                        ajDataList.add(dataBean);
                    }
                    selectAj.setSelectList(ajDataList);
                    selectAj.showSelectDialog();
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 提交账户信息
     */
    private void hdZhXx() {
        // Submits the bank account chosen and typed on the account step, plus the phone number
        // from the case step, keyed by the selected case.
        Map map = new HashMap<>();
        map.put("sfzhm", sps.getZjhm());
        map.put("fydm", ajxx.getFydm());
        map.put("ahdm", ajxx.getAhdm());
        map.put("dsrxh", ajxx.getDsrxh());
        map.put("khyh", selectKhyh.getSelectCode());
        map.put("khzh", inputKhzh.getInputText());
        map.put("khmc", inputKhmc.getInputText());
        map.put("lhh", inputLhh.getInputText());
        map.put("lxdh", inputLxdh.getInputText());

        // The dialog is shown by hand here, and these callbacks get no dialog. Each failure branch
        // in this and the following three steps therefore dismisses it itself.
        mDialog.show();
        FkUtil.setHeaderData(new JSONObject(map).toJSONString());
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/dsrzh/pushdsrzhxx.do", map, new CommonHttpRequestCallback<TfDsrZhHdResponse>() {
            @Override
            public void onHttpSuccess(TfDsrZhHdResponse result) {
                if (result == null) {
                    UiUtils.showToastShort("申请失败");
                    mDialog.dismiss();
                    return;
                }
                if ("00".equals(result.getCode())) {
                    // The account id (dsrzhid) from this response is the only link passed to the
                    // ID-image upload.
                    uploadSfz(result.getDsrzhid());
                } else {
                    mDialog.dismiss();
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 上传身份证
     */
    private void uploadSfz(String dsrzhid) {

        // sfzMap maps the form field names sfzzm and sfzbm to local image paths. These are either
        // picked by the user or downloaded by downSfz.
        Map sfzMap = new HashMap<>();
        Map params = new HashMap<>();
        params.put("dsrzhid", dsrzhid);
        sfzMap.put("sfzzm", chooseIvSfzzm.getImgPath());
        sfzMap.put("sfzbm", chooseIvSfzfm.getImgPath());

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("dsrzhid", dsrzhid);
        // Unlike the other requests, the header data here holds only dsrzhid, matching the single
        // form parameter.
        FkUtil.setHeaderData(new JSONObject(headerMap).toJSONString());

        CommonHttp.uploadMore(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/dsrzh/dsrzhfileupload.do", sfzMap, params, new CommonHttpRequestCallback<CommonResponse>() {
            @Override
            public void onHttpSuccess(CommonResponse result) {
                if (result == null) {
                    UiUtils.showToastShort("身份证上传失败");
                    mDialog.dismiss();
                    return;
                }
                if ("00".equals(result.getCode())) {
                    // The refund application is pushed only after both ID images upload with "00".
                    tjTfXx();
                } else {
                    mDialog.dismiss();
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 提交退费信息
     */
    private void tjTfXx() {
        Map map = new HashMap<>();
        map.put("sfzhm", sps.getZjhm());
        map.put("fydm", ajxx.getFydm());
        map.put("ahdm", ajxx.getAhdm());
        map.put("dsrxh", ajxx.getDsrxh());
        // The payee and all three amounts come from the case record in ajxx, not from the input
        // views.
        map.put("lkr", ajxx.getDsr());
        map.put("jnje", ajxx.getJnje());
        map.put("cpfdje", ajxx.getCpfdje());
        map.put("tfje", ajxx.getTfje());
        map.put("lxdh", inputLxdh.getInputText());
        // A null or empty sqid is sent as "", which this chain treats as a first submission. A
        // non-empty one comes from an earlier successful pushtfsq for the same case, so a retry
        // after a failed receipt upload reuses it.
        if (!TextUtils.isEmpty(sqid)) {
            map.put("sqid", sqid);
        } else {
            map.put("sqid", "");
        }

        FkUtil.setHeaderData(new JSONObject(map).toJSONString());
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/dsrtf/pushtfsq.do", map, new CommonHttpRequestCallback<TfTjSqResponse>() {
            @Override
            public void onHttpSuccess(TfTjSqResponse result) {
                if (result == null) {
                    UiUtils.showToastShort("申请失败");
                    mDialog.dismiss();
                    return;
                }
                if ("00".equals(result.getCode())) {
                    // sqid is stored before the receipt upload, so it is kept even if that upload
                    // fails and the user submits again.
                    sqid = result.getSqid();
                    uploadPj();
                } else {
                    mDialog.dismiss();
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * 上传非税票据
     */
    private void uploadPj() {
        // The receipt upload is linked to the application only through sqid, sent as both the form
        // parameter and the header data.
        Map params = new HashMap<>();
        params.put("sqid", sqid);

        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("sqid", sqid);
        FkUtil.setHeaderData(new JSONObject(headerMap).toJSONString());

        // Sends the single receipt image under the form field name "fspj".
        CommonHttp.upload(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/dsrtf/dsrtfsqupload.do", "fspj", chooseIvFpjtp.getImgPath(), params, new CommonHttpRequestCallback<CommonResponse>() {
            @Override
            public void onHttpSuccess(CommonResponse result) {
                if (result == null) {
                    UiUtils.showToastShort("非税票据上传失败");
                    mDialog.dismiss();
                    return;
                }
                if ("00".equals(result.getCode())) {
                    // Success here is the only path that closes the screen; it ends the whole
                    // four-request chain.
                    UiUtils.showToastShort("申请成功");
                    finish();
                } else {
                    mDialog.dismiss();
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                mDialog.dismiss();
            }
        });

    }

    /**
     * 验证账户信息是否完整
     */
    private boolean checkZhHdEmpty() {
        // The checks run in screen order, and && stops at the first that returns false, so later
        // fields are not checked on that tap.
        return selectKhyh.checkSelectEmpty()
                && inputKhzh.checkInputEmpty()
                && inputKhmc.checkInputEmpty()
                && inputLhh.checkInputEmpty()
                && chooseIvSfzzm.checkChooseEmpty()
                && chooseIvSfzfm.checkChooseEmpty();
    }

    /**
     * 验证信息确定是否完整
     */
    private boolean checkXxHdEmpty() {
        // The receipt image check passes its own prompt text; the other checks use their default.
        return selectAj.checkSelectEmpty()
                && inputLxdh.checkInputEmpty()
                && chooseIvFpjtp.checkChooseEmpty("请上传非票据图片");
    }
}
