/*
 * Screen for filing an appeal application, or for editing one when the launching intent carries an
 * "id" extra. initData reads that id and the login preferences, then getSelectData fetches appeal
 * types, appeal scopes and attachment categories, fills the selectors and builds one attachment
 * row per category. In edit mode the saved application is loaded only after that, because filling
 * its attachments needs the category rows. Choosing a case number opens GrajSelectActivity, and
 * its result reloads the list of appellants for that case. Each picked file is uploaded at once
 * and recorded in fileIdList, which goes out with the request that the submit button sends after
 * checkEmpty passes.
 */
package com.lanbenex.ssfw_business.wysq.sssq.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.api.common.callback.CommonCallback;
import com.lanbenex.app.api.ssfw.SsfwApi;
import com.lanbenex.app.api.ssfw.request.WjscNewRequest;
import com.lanbenex.app.api.ssfw.response.WjscNewResponse;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SqBaseSelectDataRequest;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SqBaseSelectDataResponse;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsHtDataRequest;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsHtDataResponse;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsSqRequest;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsSqResponse;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsrListRequest;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsrListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.ItemSsclLayout;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SsSqActivity extends BaseActivity {
    /**
     * Tag for the log line written with each upload response message.
     */
    private static final String TAG = SsSqActivity.class.getSimpleName();
    /**
     * Request code that matches the case-number picker result in onActivityResult.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    private TextView tvTj;
    private SingleSelectView selectAh,selectSslx, selectSsfw, selectSsr, selectSdcpwssj;
    private SingleInputView inputSsbd,inputSsqq;
    private LinearLayout llClRoot;

    /**
     * Created with no looper argument while the activity is being built, so it is bound to the
     * main thread; doFileUpload uses it to get back to the UI thread after copying a file.
     */
    private Handler mUIHandler = new Handler();

    /**
     * A non-empty value switches the screen to edit mode: the case number and appellant are
     * locked, loadHtData runs after the base data, and submit goes to doEdit instead of doTjSq.
     */
    private String id_2;//编辑申请时id不为空

    //上传文件相关
    private Map<String, List<String>> picMap = new HashMap<>();
    /**
     * One map per attachment category with the keys "name" (display name, also the key into
     * picMap), "value" (category code sent with each file) and "isMust" ("1" means required);
     * picMap keeps each category's path list, which starts with a "" placeholder.
     */
    private List<HashMap<String,String>> picTitle = new ArrayList<>();
    /**
     * Descriptors of the attachments sent with the request: new uploads from doFileUpload plus
     * existing ones from dealHtPic. Entries are linked to the rows on screen only through their
     * path, which is how deletes find them.
     */
    private ArrayList<SsSqRequest.AppealAppendicesBean> fileIdList = new ArrayList<>();
    /**
     * Built in initData before any request is made, because every request reads the login type or
     * ID number from it.
     */
    private SharedPreferencesService sps;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the case-picker result with the matching codes is handled. Since the appellant list
        // depends on the case, the old appellant choice is cleared and the list is fetched again
        // for the new case.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== GrajSelectActivity.RESULT_CODE && requestCode== REQUEST_CODE_GRAJ_SELECT){
            // The chosen case arrives as a serializable extra; ah is shown as the text and lsh
            // becomes the select code that later goes out as caseCode.
            WdajListResponse.DataBean selectBean = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            selectAh.setSelectText(selectBean.getAh(),selectBean.getLsh());
            selectSsr.cleanSelect();
            loadSsrData();
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wyss_sq;
    }

    @Override
    protected void initView() {
        // ===============公用顶部标题栏================
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("上诉申请");
        // ===============公用顶部标题栏================

        tvTj = (TextView) findViewById(R.id.btn_tj);
        selectAh = (SingleSelectView) findViewById(R.id.select_ah);
        selectSslx = (SingleSelectView) findViewById(R.id.select_sslx);
        selectSsfw = (SingleSelectView) findViewById(R.id.select_ssfw);
        selectSdcpwssj = (SingleSelectView) findViewById(R.id.select_sdcpwssj);
        selectSsr = (SingleSelectView) findViewById(R.id.select_ssr);

        inputSsbd = (SingleInputView) findViewById(R.id.input_ssbd);
        inputSsqq = (SingleInputView) findViewById(R.id.input_ssqq);

        llClRoot = (LinearLayout) findViewById(R.id.ll_cl_root);
    }

    @Override
    protected void initData() {
        // A missing extra leaves id_2 null, and TextUtils.isEmpty treats null as empty, so that is
        // new-application mode.
        id_2 = getIntent().getStringExtra("id");
        // sps must exist before getSelectData runs, because that call reads the login type and ID
        // number from it.
        sps = new SharedPreferencesService(mContext);
        getSelectData();
    }

    private void initPicView() {
        // Rebuilds the whole attachment section from picTitle and picMap. Clearing first keeps a
        // second call, from dealHtPic, from adding duplicate rows.
        llClRoot.removeAllViews();
        for (final HashMap<String, String> title : picTitle) {
            final ItemSsclLayout layout = new ItemSsclLayout(SsSqActivity.this, title.get("name"), this.picMap, true);
            layout.setIsCanDuoxuan(false);
            // Uses the same "1" test as checkEmpty, so the rows marked here are the ones that
            // block submission.
            if ("1".equals(title.get("isMust"))) {
                layout.setIsMust();
            }
            layout.setOnSelectItemCallBack(new ItemSsclLayout.OnSelectItemCallBack() {
                @Override
                public void onSelectItem(String titleName, final String oldPath) {
                    // The category code ("value") goes along with the file so the uploaded
                    // descriptor records which category it belongs to.
                    doFileUpload(layout, titleName, title.get("value"), oldPath);
                }
            });
            layout.setOnDelItemCallBack(new ItemSsclLayout.OnDelItemCallBack() {
                @Override
                public void onDelItem(final String path) {
                    // Removes the first descriptor whose path matches the deleted item. The break
                    // stops the for-each loop right after the removal, which would otherwise throw
                    // ConcurrentModificationException on its next step.
                    for (SsSqRequest.AppealAppendicesBean bean : fileIdList) {
                        if (path.equals(bean.getPath())) {
                            fileIdList.remove(bean);
                            break;
                        }
                    }
                }
            });
            layout.setPicList(this.picMap.get(title.get("name")));
            llClRoot.addView(layout);
        }
    }

    @Override
    protected void initThing() {
        selectAh.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // A new application may pick any case; in edit mode the case is fixed and only a
                // toast is shown.
                if (TextUtils.isEmpty(id_2)) {
                    Intent intent = new Intent(mContext, GrajSelectActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
                } else {
                    UiUtils.showToastShort("不可重选案号");
                }
                return false;
            }
        });
        selectSsr.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                if(TextUtils.isEmpty(id_2)){
                    // The appellant list only makes sense once a case is chosen, so this hands
                    // back checkSelectEmpty of the case selector, which is true when a case is set
                    // (checkEmpty treats false as missing). Edit mode always returns false.
                    return selectAh.checkSelectEmpty();
                }else {
                    UiUtils.showToastShort("不可重选上诉人");
                    return false;
                }
            }
        });
        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check passes; then id_2 decides between editing the
                // saved application and creating a new one.
                if (checkEmpty()) {
                    if (!TextUtils.isEmpty(id_2)) {
                        //编辑上传
                        doEdit();
                    } else {
                        //申请
                        doTjSq();
                    }
                }
            }
        });
    }

    private void loadSsrData() {
        // Asks the server which parties of the chosen case may appeal and turns each one into a
        // TsdmResponse bean (name as mc, appellant code as code) for the appellant selector.
        SsrListRequest request = new SsrListRequest();
        request.setCaseCode(selectAh.getSelectCode());
        request.setIdentNo(sps.getZjhm());
        // The originating tag depends on sps.isLsLogin(); getSelectData, doEdit and doTjSq make
        // the same choice.
        if (sps.isLsLogin()) {
            request.setOriginating("SSFWAPPLS");
        } else {
            request.setOriginating("SSFWAPPDSR");
        }
        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/getDsrInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<SsrListResponse>(mDialog) {
            @Override
            public void onHttpSuccess(SsrListResponse response) {
                if (response != null) {
                    if ("0".equals(response.getCode())) {
                        //                        成功
                        if (response.getData() != null && response.getData().size() > 0) {
                            List<TsdmResponse.DataBean> list = new ArrayList<>();
                            for (SsrListResponse.DataBean bean : response.getData()) {
                                TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                dataBean.setMc(bean.getAppellantName());
                                dataBean.setCode(bean.getAppellant());
                                list.add(dataBean);
                            }
                            selectSsr.setSelectList(list);
                        } else {
                            UiUtils.showToastShort("当前案号不可上诉");
                            selectAh.cleanSelect();
                        }
                    } else {
                        // A failure with a server message also clears the case; a failure with no
                        // message keeps it.
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToastShort(response.getMsg());
                            selectAh.cleanSelect();
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    private void doFileUpload(final ItemSsclLayout layout, final String title, final String titleCode, final String oldPath) {
        // The dialog is shown here and dismissed only in the upload callbacks, so it stays up
        // through both the copy and the upload.
        mDialog.show();
        mDialog.setTip("上传中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // FileUtils.copyTemp runs on a worker thread to keep file I/O off the main thread;
                // the upload then sends the copy, while oldPath is kept as the identity of the
                // item.
                final String path = FileUtils.copyTemp(oldPath);
                // Back on the main thread, the upload call is made and its callbacks change the
                // dialog and the layout.
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WjscNewRequest request = new WjscNewRequest();
                        request.setCid(BusinessInit.B_CID);
                        request.setFydm(BusinessInit.B_FYDM);
                        SsfwApi.getInstance().wjscNew(request, path, new CommonCallback.ReqCallback<WjscNewResponse>() {

                            @Override
                            public void onSuccess(WjscNewResponse response) {
                                Log.i(TAG, String.valueOf(response.getMsg()));
                                mDialog.dismiss();
                                if ("0".equals(response.getCode())) {//0成功
                                    SsSqRequest.AppealAppendicesBean bean = new SsSqRequest.AppealAppendicesBean();
                                    // The server-issued clid identifies the uploaded file in the
                                    // appeal request.
                                    bean.setClid(response.getData().getClid());

                                    //                                    构建数据
                                    String combineFileName = new File(oldPath).getName();
                                    // The format is the text after the last dot. For example
                                    // "scan.final.jpg" splits into ["scan","final","jpg"] and
                                    // gives "jpg"; a name with no dot, such as "readme", gives the
                                    // whole name as its format.
                                    String[] split = combineFileName.split("\\.");
                                    String combineFileFormat = split[split.length - 1];

                                    // The base name is everything before the last dot, so
                                    // "scan.final.jpg" becomes "scan.final"; with no dot the whole
                                    // name is kept.
                                    bean.setFileName(combineFileName.lastIndexOf(".") >= 0 ? combineFileName.substring(0, combineFileName.lastIndexOf(".")) : combineFileName);
                                    bean.setAttachmentFormat(combineFileFormat);
                                    bean.setAttachmeCategory(titleCode);
                                    // The original path is stored, not the temp copy, because it
                                    // is the string the layout holds and reports to onDelItem, so
                                    // a later delete can find this descriptor.
                                    bean.setPath(oldPath);

                                    fileIdList.add(bean);
                                } else {
                                    // A non-zero code removes the item from the row again, so the
                                    // screen never shows a file that has no descriptor; unlike
                                    // onFail, no toast is shown.
                                    layout.delItemAndShow(title, oldPath);
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                mDialog.dismiss();
                                layout.delItemAndShow(title, oldPath);
                                UiUtils.showToastShort("服务异常");
                            }

                        });
                    }
                });
            }
        }).start();

    }

    //获取数据
    private void getSelectData() {
        // Loads the option lists for the form, keyed by the "sssq" type and the user's ID number;
        // every list is optional and handled only when present and non-empty.
        SqBaseSelectDataRequest request = new SqBaseSelectDataRequest();
        if (sps.isLsLogin()) {
            request.setOriginating("SSFWAPPLS");
        } else {
            request.setOriginating("SSFWAPPDSR");
        }
        request.setType("sssq");
        request.setIdentNo(sps.getZjhm());
        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/getBasicInformation", JSON.toJSONString(request), new CommonHttpRequestCallback<SqBaseSelectDataResponse>(mDialog) {
            @Override
            public void onHttpSuccess(SqBaseSelectDataResponse response) {
                if (response != null) {
                    if ("0".equals(response.getCode())) {
//                        成功
                        if (response.getData() != null) {
                            //上诉类型
                            if (response.getData().getAppealTypes() != null && response.getData().getAppealTypes().size() > 0) {
                                List<TsdmResponse.DataBean> list = new ArrayList<>();
                                for (SqBaseSelectDataResponse.DataBean.AppealTypesBean bean : response.getData().getAppealTypes()) {
                                    TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                    dataBean.setMc(bean.getMc());
                                    dataBean.setCode(bean.getCode());
                                    list.add(dataBean);
                                }
                                selectSslx.setSelectList(list);
                            }

                            //附件类型
                            if (response.getData().getAttachmeCategorys() != null && response.getData().getAttachmeCategorys().size() > 0) {
                                for (SqBaseSelectDataResponse.DataBean.AttachmeCategorysBean bean : response.getData().getAttachmeCategorys()) {
                                    //                                    填充数据
                                    List<String> paths = new ArrayList<>();
                                    paths.add("");
                                    picMap.put(bean.getMc(), paths);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("name", bean.getMc());
                                    map.put("value", bean.getCode());
                                    map.put("isMust", bean.getRequired());
                                    // picTitle is only appended to, never cleared, so it depends
                                    // on this response being handled once per screen.
                                    picTitle.add(map);
                                }
                                initPicView();
                            }

                            //上诉范围
                            if (response.getData().getApealScopes() != null && response.getData().getApealScopes().size() > 0) {
                                List<TsdmResponse.DataBean> list = new ArrayList<>();
                                for (SqBaseSelectDataResponse.DataBean.ApealScopesBean bean : response.getData().getApealScopes()) {
                                    TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                    dataBean.setMc(bean.getMc());
                                    dataBean.setCode(bean.getCode());
                                    list.add(dataBean);
                                }
                                selectSsfw.setSelectList(list);
                            }

                            // The saved application loads only after the categories exist, because
                            // dealHtPic matches attachments to picTitle codes and appends to the
                            // picMap lists made just above.
                            if (!TextUtils.isEmpty(id_2)) {
                                //加载上诉数据
                                loadHtData();
                            }
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToastShort(response.getMsg());
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }

                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }

            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }


    //加载上诉数据用于编辑
    private void loadHtData() {
        // Fetches the saved application by id; its text fields go to dealHtData and its
        // attachments to dealHtPic.
        SsHtDataRequest request = new SsHtDataRequest();
        request.setId(id_2);
        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/getAppealApplyInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<SsHtDataResponse>(mDialog) {
            @Override
            public void onHttpSuccess(SsHtDataResponse response) {
                if (response != null) {
                    if ("0".equals(response.getCode())) {
//                        成功
                        if (response.getData() != null) {
                            //填充文本数据
                            if (response.getData().getAppealedApplyDTO() != null) {
                                SsHtDataResponse.DataBean.AppealedApplyDTOBean dto = response.getData().getAppealedApplyDTO();
                                dealHtData(dto);
                            }

                            //填充图片数据
                            if (response.getData().getAppealAppendiceDTOList() != null && response.getData().getAppealAppendiceDTOList().size() > 0) {
                                dealHtPic(response.getData().getAppealAppendiceDTOList());
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToastShort(response.getMsg());
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }

                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    private void dealHtPic(List<SsHtDataResponse.DataBean.AppealAppendiceDTOListBean> list) {
        for (SsHtDataResponse.DataBean.AppealAppendiceDTOListBean bean : list) {
            // Existing files are shown from the server, so their path is the service base URL, a
            // "/" and the remote path; this same string is what a later delete must match.
            String path = BusinessInit.B_SERVICE_URL_WSLA + "/" + bean.getRemotePath();
            SsSqRequest.AppealAppendicesBean appendicesBean = new SsSqRequest.AppealAppendicesBean();
            appendicesBean.setClid(bean.getClid());
            appendicesBean.setFileName(bean.getFileName());
            appendicesBean.setAttachmentFormat(bean.getAttachmentFormat());
            appendicesBean.setAttachmeCategory(bean.getAttachmeCategory());
            appendicesBean.setPath(path);
            // Adding existing attachments to fileIdList keeps them in the edit request unless the
            // user deletes them.
            fileIdList.add(appendicesBean);
            for (HashMap<String, String> typeBean : picTitle) {
                if (bean.getAttachmeCategory().equals(typeBean.get("value"))) {
                    // The path goes into the list of each category whose code matches; picMap.get
                    // relies on getSelectData having made a list for every category name.
                    this.picMap.get(typeBean.get("name")).add(path);
                }
            }
        }
        //添加图片数据到页面
        initPicView();
    }

    private void dealHtData(SsHtDataResponse.DataBean.AppealedApplyDTOBean dto) {
        // Each selector gets display text plus a code, and the code is what getSelectCode returns
        // when the form is sent again.
        selectAh.setSelectText(dto.getCaseNo(), dto.getCaseCode());
        selectSslx.setSelectText(dto.getAppealTypeName(), dto.getAppealType());
        selectSsfw.setSelectText(dto.getApealScopeName(), dto.getApealScope());
        inputSsbd.setInputText(dto.getAppealAmount());
        inputSsqq.setInputText(dto.getAppealRequest());
        // The stored receipt date is an eight-digit yyyyMMdd string. It is parsed to a millisecond
        // value and formatted as yyyy-MM-dd for display, while the raw string is kept as the code,
        // so it is sent back unchanged.
        selectSdcpwssj.setSelectText(TimeUtil.parseLongTimeToStr(TimeUtil.parseStrTimeToLong(dto.getRefereeReceiptDate(), "yyyyMMdd"), "yyyy-MM-dd"), dto.getRefereeReceiptDate());
        selectSsr.setSelectText(dto.getAppellantName(), dto.getAppellant());
    }

    //编辑申请
    private void doEdit() {
        // Sends the edited fields together with id_2 and the current fileIdList to the edit
        // endpoint. Unlike doTjSq it sends no caseCode or zjhm, since the case cannot be changed
        // in edit mode.
        SsSqRequest request = new SsSqRequest();
        request.setApealScope(selectSsfw.getSelectCode());
        request.setAppealAmount(inputSsbd.getInputText());
        request.setAppealRequest(inputSsqq.getInputText());
        request.setAppealType(selectSslx.getSelectCode());
        request.setAppellant(selectSsr.getSelectCode());
        request.setAppellantName(selectSsr.getSelectText());

        request.setId(id_2);
        if (sps.isLsLogin()) {
            request.setOriginating("SSFWAPPLS");
        } else {
            request.setOriginating("SSFWAPPDSR");
        }
        request.setRefereeReceiptDate(selectSdcpwssj.getSelectCode());
        request.setXyyhdm(sps.getXyyhdm());
        // fileIdList now holds the existing attachments loaded by dealHtPic, plus new uploads,
        // minus deletions.
        request.setAppealAppendices(this.fileIdList);
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/editAppealApplyInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                if (response != null) {
                    if ("0".equals(response.getCode())) {
//                        成功
                        UiUtils.showToastShort("提交成功");
                        // The screen closes only on code "0"; any other result leaves the form
                        // filled in so it can be sent again.
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToastShort(response.getMsg());
                        } else {
                            UiUtils.showToastShort("提交失败");
                        }

                    }
                } else {
                    UiUtils.showToastShort("提交失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    //提交新申请
    private void doTjSq() {
        // Builds a new application from the selector codes, the two text inputs, the login data
        // and every uploaded attachment descriptor, and closes the screen on success.
        SsSqRequest request = new SsSqRequest();
        request.setAppealAppendices(this.fileIdList);
        request.setAppealRequest(inputSsqq.getInputText());
        request.setAppealType(selectSslx.getSelectCode());
        request.setAppellant(selectSsr.getSelectCode());
        request.setAppellantName(selectSsr.getSelectText());
        request.setCaseCode(selectAh.getSelectCode());
        if (sps.isLsLogin()) {
            request.setOriginating("SSFWAPPLS");
        } else {
            request.setOriginating("SSFWAPPDSR");
        }
        request.setRefereeReceiptDate(selectSdcpwssj.getSelectCode());
        request.setXyyhdm(sps.getXyyhdm());
        request.setZjhm(sps.getZjhm());
        request.setApealScope(selectSsfw.getSelectCode());
        request.setAppealAmount(inputSsbd.getInputText());


        mDialog.setTip("申请中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/saveAppealApplyInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<SsSqResponse>(mDialog) {
            @Override
            public void onHttpSuccess(SsSqResponse response) {
                if (response != null) {
                    if ("0".equals(response.getCode())) {
//                        成功
                        UiUtils.showToastShort("申请成功");
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToastShort(response.getMsg());
                        } else {
                            UiUtils.showToastShort("申请失败");
                        }

                    }
                } else {
                    UiUtils.showToastShort("申请失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * 检查提交
     */
    private boolean checkEmpty() {
        // Checks run in a fixed order and stop at the first failure: case, appeal type, scope,
        // request text and its length, appellant, then required attachments. The amount input and
        // the receipt-date selector are not part of this check.
        if (!selectAh.checkSelectEmpty()) {
            return false;
        }

        if (!selectSslx.checkSelectEmpty()) {
            return false;
        }
        if (!selectSsfw.checkSelectEmpty()) {
            return false;
        }
        if (!inputSsqq.checkInputEmpty()) {
            return false;
        }
        // The request text may have up to 50 UTF-16 characters (String.length); 51 or more is
        // rejected.
        if(inputSsqq.getInputText().length()>50){
            UiUtils.showToastShort("请求文字过长");
            return false;
        }

        if (!selectSsr.checkSelectEmpty()) {
            return false;
        }
        //卷宗
        for (HashMap<String, String> bean : picTitle) {
            // A required category needs at least one entry beyond the "" placeholder, so size <= 1
            // means nothing has been uploaded for it.
            if ("1".equals(bean.get("isMust")) && picMap.get(bean.get("name")).size() <= 1) {
                UiUtils.showToastShort("请上传" + bean.get("name"));
                return false;
            }
        }

        return true;
    }
}
