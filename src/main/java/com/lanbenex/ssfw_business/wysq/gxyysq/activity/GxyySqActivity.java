/*
 * Collects and submits an application. The user picks a case in GrajSelectActivity, then an
 * applicant from the parties the server returns for that case, types a reason and attaches files
 * under categories the server supplies. initData loads those categories into picMap and picTitle
 * and builds one ItemSsclLayout per category. Each picked file is copied to a temp file on a
 * worker thread and uploaded through SsfwApi. On success the server id is recorded in fileIdList,
 * and deleting that file in the layout removes its entry again. The submit button runs checkEmpty
 * and then doTjSq, which sends fileIdList along with the selections and the reason, and the
 * activity finishes on success.
 */
package com.lanbenex.ssfw_business.wysq.gxyysq.activity;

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
import com.lanbenex.ssfw_business.wysq.gxyysq.bean.GxyySqRequest;
import com.lanbenex.ssfw_business.wysq.gxyysq.bean.GxyySqrListRequest;
import com.lanbenex.ssfw_business.wysq.gxyysq.bean.GxyySqrListResponse;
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

public class GxyySqActivity extends BaseActivity {

    private final static String TAG = "GxyySqActivity";

    private SingleSelectView selectAh;
    private SingleSelectView selectSqr;
    private SingleInputView inputSqly;
    private LinearLayout llClRoot;
    private TextView tvTj;

    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    /**
     * Built when the activity is constructed, so it posts to the main thread; doFileUpload uses it
     * to return from its worker thread.
     */
    private Handler mUIHandler = new Handler();

    /**
     * Keyed by category name, and each list starts with one "" placeholder. The map is handed to
     * every ItemSsclLayout, and checkEmpty treats a list of size one or less as no file chosen.
     */
    private Map<String, List<String>> picMap = new HashMap<String, List<String>>();
    /**
     * One map per category: "name" is the label and picMap key, "value" is the code later sent as
     * fjlb, and "isMust" equal to "1" marks the category as required.
     */
    private List<HashMap<String, String>> picTitle = new ArrayList<HashMap<String, String>>();
    /**
     * Attachments sent on submit. Each bean keeps the original local path, which is what the
     * delete callback matches against.
     */
    private ArrayList<GxyySqRequest.GxyyFjListBean> fileIdList = new ArrayList<GxyySqRequest.GxyyFjListBean>();
    private SharedPreferencesService sps;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Choosing a new case clears the applicant, because the applicant list belongs to the case
        // and is reloaded next.
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            WdajListResponse.DataBean select = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            selectAh.setSelectText(select.getAh(), select.getLsh());
            selectSqr.cleanSelect();
            //加载申请人列表
            loadSqrData();
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_gxyysq;
    }

    @Override
    protected void initView() {
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText("管辖异议申请");

        tvTj = findViewById(R.id.btn_tj);
        selectAh = findViewById(R.id.select_ah);
        selectSqr = findViewById(R.id.select_sqr);
        inputSqly = findViewById(R.id.input_sqly);
        llClRoot = findViewById(R.id.ll_cl_root);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
        getSelectData();
    }

    private void initPicView() {
        // Removes the old rows first, so a rebuild does not stack layouts on top of earlier ones.
        llClRoot.removeAllViews();
        for (final HashMap<String, String> map : picTitle) {
            final ItemSsclLayout layout = new ItemSsclLayout(this, map.get("name"), picMap, true);
            layout.setIsCanDuoxuan(false);
            if ("1".equals(map.get("isMust"))) {
                layout.setIsMust();
            }
            layout.setOnSelectItemCallBack(new ItemSsclLayout.OnSelectItemCallBack() {
                @Override
                public void onSelectItem(String title, String filePath) {
                    // The category code from "value" travels with the upload and ends up as the
                    // bean's fjlb.
                    doFileUpload(layout, title, map.get("value"), filePath);
                }
            });
            layout.setOnDelItemCallBack(new ItemSsclLayout.OnDelItemCallBack() {
                @Override
                public void onDelItem(String filePath) {
                    // Only the first bean with the same path is removed. The break also ends the
                    // loop before the iterator is used again after the removal.
                    for (GxyySqRequest.GxyyFjListBean bean : fileIdList) {
                        if (filePath.equals(bean.getPath())) {
                            fileIdList.remove(bean);
                            break;
                        }
                    }
                }
            });
            layout.setPicList(picMap.get(map.get("name")));
            llClRoot.addView(layout);
        }
    }

    @Override
    protected void initThing() {
        //案号选择框点击监听
        selectAh.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                Intent intent = new Intent(mContext, GrajSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
                return false;
            }
        });

        selectSqr.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // The applicant field's click result is the case check, so the applicant choice
                // depends on a case being selected first.
                return selectAh.checkSelectEmpty();
            }
        });

        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEmpty()) {
                    doTjSq();
                }
            }
        });

    }

    private void doFileUpload(final ItemSsclLayout layout, final String title, final String titleCode, final String oldPath) {
        mDialog.show();
        mDialog.setTip("上传中...");
        // File copying runs off the main thread. The upload and its callbacks change mDialog and
        // the layout, so they are posted back through mUIHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = FileUtils.copyTemp(oldPath);
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        WjscNewRequest request = new WjscNewRequest();
                        request.setCid(BusinessInit.B_CID);
                        request.setFydm(BusinessInit.B_FYDM);
                        SsfwApi.getInstance().wjscNew(request, path, new CommonCallback.ReqCallback<WjscNewResponse>() {
                            @Override
                            public void onSuccess(WjscNewResponse result) {
                                Log.i(TAG, String.valueOf(result.getMsg()));
                                mDialog.dismiss();
                                if ("0".equals(result.getCode())) {
                                    GxyySqRequest.GxyyFjListBean bean = new GxyySqRequest.GxyyFjListBean();
                                    bean.setClid(result.getData().getClid());
                                    String fileName = new File(oldPath).getName();
                                    // Format is the text after the last dot and the name is the
                                    // text before the last dot. For example, "scan.v2.pdf" gives
                                    // fjgs "pdf" and fileName "scan.v2".
                                    String[]names=fileName.split("\\.");
                                    // A name with no dot, such as "scan", splits into ["scan"], so
                                    // both fjgs and fileName become "scan".
                                    String fjgs = names[names.length-1];
                                    bean.setFileName(fileName.lastIndexOf(".") >= 0 ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName);
                                    bean.setFjgs(fjgs);
                                    bean.setFjlb(titleCode);
                                    // The original path is stored, not the temp copy, so onDelItem
                                    // can find this bean by the path the layout reports.
                                    bean.setPath(oldPath);
                                    fileIdList.add(bean);
                                } else {
                                    // A non-zero code removes the file from the layout again, but
                                    // no toast is shown on this path, unlike onFail.
                                    layout.delItemAndShow(title, oldPath);
                                }
                            }

                            @Override
                            public void onFail(Throwable err) {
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

    /**
     * 获取选择框数据
     */
    public void getSelectData() {
        SqBaseSelectDataRequest request = new SqBaseSelectDataRequest();
        // The origin tag depends on sps.isLsLogin(). loadSqrData and doTjSq make the same choice
        // for fqly.
        if (sps.isLsLogin()) {
            request.setOriginating("SSFWAPPLS");
        } else {
            request.setOriginating("SSFWAPPDSR");
        }
        request.setType("gxyy");
        request.setIdentNo(sps.getZjhm());
        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/getBasicInformation", JSON.toJSONString(request), new CommonHttpRequestCallback<SqBaseSelectDataResponse>(mDialog) {

            @Override
            public void onHttpSuccess(SqBaseSelectDataResponse result) {
                if (result != null) {
                    if ("0".equals(result.getCode())) {
                        if (result.getData() != null) {
                            // If the list is missing or empty, no rows are built and picTitle
                            // stays empty, so checkEmpty then requires no files.
                            if (result.getData().getAttachmeCategorys() != null && result.getData().getAttachmeCategorys().size() > 0) {
                                for (SqBaseSelectDataResponse.DataBean.AttachmeCategorysBean bean : result.getData().getAttachmeCategorys()) {
                                    List<String> picList = new ArrayList<String>();
                                    // The "" placeholder is why a list holding one real file has
                                    // size 2.
                                    picList.add("");
                                    picMap.put(bean.getMc(), picList);
                                    HashMap<String, String> t = new HashMap<String, String>();
                                    t.put("name", bean.getMc());
                                    t.put("value", bean.getCode());
                                    t.put("isMust", bean.getRequired());
                                    picTitle.add(t);
                                }
                                initPicView();
                            }
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                        UiUtils.showToastShort(result.getMsg());
                    } else {
                        UiUtils.showToastShort("获取数据失败");
                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * 加载申请人数据
     */
    private void loadSqrData() {
        GxyySqrListRequest request = new GxyySqrListRequest();
        request.setAhdm(selectAh.getSelectCode());
        request.setIdentNo(sps.getZjhm());
        if (sps.isLsLogin()) {
            request.setFqly("SSFWAPPLS");
        } else {
            request.setFqly("SSFWAPPDSR");
        }
        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/gxyy/getDsrInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<GxyySqrListResponse>(mDialog) {

            @Override
            public void onHttpSuccess(GxyySqrListResponse result) {
                if (result != null) {
                    if ("0".equals(result.getCode())) {
                        // Each party becomes a list item with csrxm as its text and csrxh as its
                        // code. doTjSq later sends these two values as gxyysqrxm and gxyysqrxh.
                        if (result.getData() != null && result.getData().size() > 0) {
                            List<TsdmResponse.DataBean> list = new ArrayList<TsdmResponse.DataBean>();
                            for (GxyySqrListResponse.DataBean bean : result.getData()) {
                                TsdmResponse.DataBean t = new TsdmResponse.DataBean();
                                t.setMc(bean.getCsrxm());
                                t.setCode(bean.getCsrxh());
                                list.add(t);
                            }
                            selectSqr.setSelectList(list);
                        } else {
                            // An empty party list clears the case, so the user has to pick a
                            // different one.
                            UiUtils.showToastShort("当前案号不可选择");
                            selectAh.cleanSelect();
                        }
                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                        UiUtils.showToastShort(result.getMsg());
                        selectAh.cleanSelect();
                    } else {
                        UiUtils.showToastShort("获取数据失败");
                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }
        });
    }

    private void doTjSq() {
        GxyySqRequest request = new GxyySqRequest();
        // The list field itself is passed, so it holds the files whose uploads have succeeded and
        // have not been deleted.
        request.setGxyyFjList(fileIdList);
        request.setYhdm(sps.getXyyhdm());
        request.setAhdm(selectAh.getSelectCode());
        if (sps.isLsLogin()) {
            request.setFqly("SSFWAPPLS");
        } else {
            request.setFqly("SSFWAPPDSR");
        }
        request.setGxyysqrxh(selectSqr.getSelectCode());
        request.setGxyysqrxm(selectSqr.getSelectText());
        request.setAhdm(selectAh.getSelectCode());
        request.setGxyysqqq(inputSqly.getInputText());
        mDialog.setTip("申请中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/gxyy/saveGxyyInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<CommonResponse>(mDialog) {

            @Override
            public void onHttpSuccess(CommonResponse result) {
                if (result != null) {
                    if ("0".equals(result.getCode())) {
                        UiUtils.showToastShort("申请成功");
                        finish();
                    } else if (!TextUtils.isEmpty(result.getMsg())) {
                        UiUtils.showToastShort(result.getMsg());
                    } else {
                        UiUtils.showToastShort("申请失败");
                    }
                } else {
                    UiUtils.showToastShort("申请失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Checks run in this order and stop at the first failure: case, reason, reason length,
     * applicant, then each required category. The select and input checks return true when a value
     * is present.
     */
    private boolean checkEmpty() {
        if (!selectAh.checkSelectEmpty()) {
            return false;
        }
        if (!inputSqly.checkInputEmpty()) {
            return false;
        }
        // The limit counts Java chars, so a 51-character reason is rejected even though it is not
        // empty.
        if (inputSqly.getInputText().length() > 50) {
            UiUtils.showToastShort("请求文字过长");
            return false;
        }
        if (!selectSqr.checkSelectEmpty()) {
            return false;
        }
        for (HashMap<String, String> map : picTitle) {
            if ("1".equals(map.get("isMust"))) {
                // A required category needs at least one real path next to the placeholder. For
                // example, ["", "/sdcard/a.jpg"] has size 2 and passes, while [""] fails and names
                // the category in the toast.
                if (picMap.get(map.get("name")).size() <= 1) {
                    UiUtils.showToastShort("请上传" + map.get("name"));
                    return false;
                }
            }
        }
        return true;
    }
}
