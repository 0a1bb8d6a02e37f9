/*
 * Builds a request form and submits it as JSON to saveCssqInfo. The user picks an entry in
 * GrajSelectActivity, whose ah and lsh fill selectAh, and then picks from a selectCsr list fetched
 * for that code. The user also types a reason of at most 50 characters and uploads files under
 * categories the server defines. On start, getSelectData fetches those categories into picTitle
 * and picMap, and initPicView builds one upload block per category. Each upload goes through
 * wjscNew and, on success, is recorded in fileIdList; deleting a picture trims that list.
 * checkEmpty must pass before doTjSq sends anything.
 */
package com.lanbenex.ssfw_business.wysq.cssq.activity;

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
import com.lanbenex.ssfw_business.wysq.cssq.bean.CsSqRequest;
import com.lanbenex.ssfw_business.wysq.cssq.bean.CsrListRequest;
import com.lanbenex.ssfw_business.wysq.cssq.bean.CsrListResponse;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SqBaseSelectDataRequest;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SqBaseSelectDataResponse;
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
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 撤诉
 */
public class CsSqActivity extends BaseActivity {
    private static final String TAG = "CsSqActivity";
    private TextView tvTj;
    /**
     * Created on the main thread, so it posts the upload call back there after the file copy runs
     * on a worker thread.
     */
    private Handler mUIHandler = new Handler();
    private SharedPreferencesService sps;
    /**
     * Keyed by category name. Each list starts with one empty string, so checkEmpty treats a size
     * above 1 as having files.
     */
    private Map<String, List<String>> picMap = new HashMap<>();
    /**
     * One map per category, kept in server order, with keys name, value (the category code) and
     * isMust ("1" when the category is required).
     */
    private List<HashMap<String, String>> picTitle = new ArrayList<>();
    private LinearLayout llClRoot;
    /**
     * Upload results to submit. Each entry keeps the local path so that deleting a picture can
     * find and drop it.
     */
    private ArrayList<CsSqRequest.CssqFjListBean> fileIdList = new ArrayList<>();
    private SingleSelectView selectAh, selectCsr;
    private SingleInputView inputCsly;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only the GrajSelectActivity result for REQUEST_CODE_GRAJ_SELECT. The selectCsr
        // options depend on the selected code, so a new pick clears selectCsr and reloads its
        // list.
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            WdajListResponse.DataBean aj = (WdajListResponse.DataBean) intent.getSerializableExtra("select");
            selectAh.setSelectText(aj.getAh(), aj.getLsh());
            selectCsr.cleanSelect();
            loadCsrData();
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_cssq;
    }

    @Override
    protected void initView() {
        ImageView imageView = findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.title);
        textView.setText("撤诉申请");

        tvTj = findViewById(R.id.btn_tj);
        selectAh = findViewById(R.id.select_ah);
        selectCsr = findViewById(R.id.select_csr);
        inputCsly = findViewById(R.id.input_csly);
        llClRoot = findViewById(R.id.ll_cl_root);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
        getSelectData();
    }

    private void initPicView() {
        // Removes old blocks first, so that a rebuild does not stack duplicates.
        llClRoot.removeAllViews();
        for (final HashMap<String, String> picItem : picTitle) {
            // Each block gets the shared picMap and its category name, and is limited to single
            // selection by setIsCanDuoxuan(false).
            final ItemSsclLayout layout = new ItemSsclLayout(this, picItem.get("name"), picMap, true);
            layout.setIsCanDuoxuan(false);
            if ("1".equals(picItem.get("isMust"))) {
                layout.setIsMust();
            }
            layout.setOnSelectItemCallBack(new ItemSsclLayout.OnSelectItemCallBack() {
                @Override
                public void onSelectItem(String name, String path) {
                    // The category code from picTitle becomes the fjlb of the uploaded file.
                    doFileUpload(layout, name, picItem.get("value"), path);
                }
            });
            layout.setOnDelItemCallBack(new ItemSsclLayout.OnDelItemCallBack() {
                @Override
                public void onDelItem(String path) {
                    // Drops only the first entry whose path matches. Breaking right after remove
                    // also stops the for-each loop from iterating a list it has just changed.
                    for (CsSqRequest.CssqFjListBean ss : fileIdList) {
                        if (path.equals(ss.getPath())) {
                            fileIdList.remove(ss);
                            break;
                        }
                    }
                }
            });
            // The block shows the list stored under its own category name, which starts with the
            // empty placeholder.
            layout.setPicList(picMap.get(picItem.get("name")));
            llClRoot.addView(layout);
        }
    }

    @Override
    protected void initThing() {

        selectAh.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                Intent intent = new Intent(mContext, GrajSelectActivity.class);
                // 101 is the request code, matched later in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
                return false;
            }
        });

        selectCsr.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // selectCsr opens only after selectAh has a value. checkSelectEmpty returns false
                // when nothing is selected, as its use in checkEmpty shows.
                return selectAh.checkSelectEmpty();
            }
        });

        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check in checkEmpty passes.
                if (checkEmpty()) {
                    doTjSq();
                }
            }
        });
    }

    private void doFileUpload(final ItemSsclLayout layout, final String name, final String picType, final String path) {
        // The progress dialog stays up through the file copy and the upload call, and each
        // callback branch dismisses it.
        mDialog.show();
        mDialog.setTip("上传中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The copy runs off the main thread, and only the temp copy is uploaded. The bean
                // below still records the original path.
                final String tempPath = FileUtils.copyTemp(path);
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WjscNewRequest request = new WjscNewRequest();
                        request.setCid(BusinessInit.B_CID);
                        request.setFydm(BusinessInit.B_FYDM);
                        SsfwApi.getInstance().wjscNew(request, tempPath, new CommonCallback.ReqCallback<WjscNewResponse>() {
                            @Override
                            public void onSuccess(WjscNewResponse wjscResponse) {
                                Log.i(TAG, String.valueOf(wjscResponse.getMsg()));
                                mDialog.dismiss();
                                if ("0".equals(wjscResponse.getCode())) {
                                    CsSqRequest.CssqFjListBean fileIdBean = new CsSqRequest.CssqFjListBean();
                                    // On code "0" the returned clid, the name parts and the
                                    // category code are recorded. The original path is stored so
                                    // that onDelItem can match it later.
                                    fileIdBean.setClid(wjscResponse.getData().getClid());
                                    File file = new File(path);
                                    String fileName = file.getName();
                                    // Example: "scan.v2.jpg" gives fjgs "jpg" (text after the last
                                    // dot) and fileName "scan.v2" (text before the last dot).
                                    String[] fjgsList = fileName.split("\\.");
                                    String fileGs = fjgsList[fjgsList.length - 1];
                                    int dotIndex = fileName.lastIndexOf(".");
                                    // Without a dot, lastIndexOf gives -1 and the whole name is
                                    // kept. split then gives a one-element array, so "scan" yields
                                    // fileName "scan" and fjgs "scan".
                                    fileIdBean.setFileName(dotIndex >= 0 ? fileName.substring(0, dotIndex) : fileName);
                                    fileIdBean.setFjgs(fileGs);
                                    fileIdBean.setFjlb(picType);
                                    fileIdBean.setPath(path);
                                    fileIdList.add(fileIdBean);
                                } else {
                                    // A rejected upload removes the picture from its block, so it
                                    // is not shown as uploaded.
                                    layout.delItemAndShow(name, path);
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                mDialog.dismiss();
                                // A failed call undoes the pick the same way as a rejected one,
                                // and also shows a toast.
                                layout.delItemAndShow(name, path);
                                UiUtils.showToastShort("服务异常");
                            }
                        });
                    }
                });
            }
        }).start();
    }

    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    private void loadCsrData() {
        CsrListRequest csrListRequest = new CsrListRequest();
        // The request carries the selected code, sps.getZjhm() and an fqly tag. The tag is
        // "SSFWAPPLS" when sps.isLsLogin() is true and "SSFWAPPDSR" otherwise, the same choice
        // getSelectData and doTjSq make.
        csrListRequest.setAhdm(selectAh.getSelectCode());
        csrListRequest.setIdentNo(sps.getZjhm());
        if (sps.isLsLogin()) {
            csrListRequest.setFqly("SSFWAPPLS");
        } else {
            csrListRequest.setFqly("SSFWAPPDSR");
        }

        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/cssq/getDsrInfo", JSON.toJSONString(csrListRequest), new CommonHttpRequestCallback<CsrListResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CsrListResponse csrListResponse) {
                if (csrListResponse != null) {
                    if ("0".equals(csrListResponse.getCode())) {
                        // Each returned entry becomes a TsdmResponse.DataBean with csrxm as
                        // display text and csrxh as code, the shape setSelectList takes. An empty
                        // list, or an error with a message, clears selectAh so the user must pick
                        // again.
                        if (csrListResponse.getData() != null && csrListResponse.getData().size() > 0) {
                            List<TsdmResponse.DataBean> csrList = new ArrayList<>();
                            for (CsrListResponse.DataBean db : csrListResponse.getData()) {
                                TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                dataBean.setMc(db.getCsrxm());
                                dataBean.setCode(db.getCsrxh());
                                csrList.add(dataBean);
                            }
                            selectCsr.setSelectList(csrList);
                        } else {
                            UiUtils.showToastShort("当前案号不可撤诉");
                            selectAh.cleanSelect();
                        }
                    } else {
                        if (!TextUtils.isEmpty(csrListResponse.getMsg())) {
                            UiUtils.showToastShort(csrListResponse.getMsg());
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
            public void onHttpFail(int statusCode, String rawContent) {
            }
        });
    }

    /**
     * 获取筛选数据
     */
    public void getSelectData() {
        SqBaseSelectDataRequest sbsdr = new SqBaseSelectDataRequest();
        // The originating tag is chosen by sps.isLsLogin(), and type "cssq" selects the category
        // set.
        if (sps.isLsLogin()) {
            sbsdr.setOriginating("SSFWAPPLS");
        } else {
            sbsdr.setOriginating("SSFWAPPDSR");
        }
        sbsdr.setType("cssq");
        sbsdr.setIdentNo(sps.getZjhm());
        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/getBasicInformation", JSON.toJSONString(sbsdr), new CommonHttpRequestCallback<SqBaseSelectDataResponse>(mDialog) {
            @Override
            public void onHttpSuccess(SqBaseSelectDataResponse gxyyfyListResponse) {
                if (gxyyfyListResponse != null) {
                    if ("0".equals(gxyyfyListResponse.getCode())) {
                        if (gxyyfyListResponse.getData() != null) {
                            // Each category is given a one-element list holding an empty string,
                            // and picTitle keeps the server order for initPicView.
                            if (gxyyfyListResponse.getData().getAttachmeCategorys() != null && gxyyfyListResponse.getData().getAttachmeCategorys().size() > 0) {
                                for (SqBaseSelectDataResponse.DataBean.AttachmeCategorysBean cxyyBean : gxyyfyListResponse.getData().getAttachmeCategorys()) {
                                    List<String> pics = new ArrayList<>();
                                    pics.add("");
                                    picMap.put(cxyyBean.getMc(), pics);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("name", cxyyBean.getMc());
                                    map.put("value", cxyyBean.getCode());
                                    map.put("isMust", cxyyBean.getRequired());
                                    picTitle.add(map);
                                }
                                // Runs only when at least one category came back. Otherwise
                                // llClRoot gets no upload blocks.
                                initPicView();
                            }
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    } else {
                        if (!TextUtils.isEmpty(gxyyfyListResponse.getMsg())) {
                            UiUtils.showToastShort(gxyyfyListResponse.getMsg());
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            @Override
            public void onHttpFail(int statusCode, String rawContent) {
            }
        });
    }

    /**
     * 提交申请
     */
    private void doTjSq() {
        CsSqRequest csSqRequest = new CsSqRequest();
        // fileIdList is sent as it stands. It holds only uploads that succeeded and were not
        // deleted.
        csSqRequest.setCssqFjList(fileIdList);
        csSqRequest.setYhdm(sps.getXyyhdm());
        csSqRequest.setAhdm(selectAh.getSelectCode());
        if (sps.isLsLogin()) {
            csSqRequest.setFqly("SSFWAPPLS");
        } else {
            csSqRequest.setFqly("SSFWAPPDSR");
        }
        // selectCsr supplies both the code (csrxh) and the display text (csrxm) of the chosen
        // entry.
        csSqRequest.setCsrxh(selectCsr.getSelectCode());
        csSqRequest.setCsrxm(selectCsr.getSelectText());
        csSqRequest.setAhdm(selectAh.getSelectCode());
        csSqRequest.setCsqq(inputCsly.getInputText());
        mDialog.setTip("申请中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/cssq/saveCssqInfo", JSON.toJSONString(csSqRequest), new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse commonResponse) {
                if (commonResponse != null) {
                    // Only code "0" closes the screen. Any other reply leaves the form filled so
                    // the user can try again.
                    if ("0".equals(commonResponse.getCode())) {
                        UiUtils.showToastShort("申请成功");
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(commonResponse.getMsg())) {
                            UiUtils.showToastShort(commonResponse.getMsg());
                        } else {
                            UiUtils.showToastShort("申请失败");
                        }
                    }
                } else {
                    UiUtils.showToastShort("申请失败");
                }
            }

            @Override
            public void onHttpFail(int statusCode, String rawContent) {
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees one message at a time.
     */
    private boolean checkEmpty() {
        if (!selectAh.checkSelectEmpty())
            return false;
        if (!inputCsly.checkInputEmpty())
            return false;
        // A reason of 51 characters is rejected, while exactly 50 passes.
        if (inputCsly.getInputText().length() > 50) {
            UiUtils.showToastShort("请求文字过长");
            return false;
        }
        if (!selectCsr.checkSelectEmpty())
            return false;
        for (HashMap<String, String> item : picTitle) {
            // A required category needs a list longer than 1. Size 1 is just the empty placeholder
            // that getSelectData put there.
            if ("1".equals(item.get("isMust")) && picMap.get(item.get("name")).size() <= 1) {
                UiUtils.showToastShort("请上传" + item.get("name"));
                return false;
            }
        }
        return true;
    }
}
