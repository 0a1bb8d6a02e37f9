/*
 * Runs a form for filing an avoidance application against people on a chosen case, then submits it
 * to the "/avoidApply/save" endpoint. On start, getSelectData fetches attachment categories and
 * builds one upload row per category through initPicView. Picking a case in GrajSelectActivity
 * stores fydm and calls loadHbrData, which fills the person-type picker, the hbrDataMap behind the
 * person picker and, when sps.isLsLogin() is true, the applicant picker. Each chosen file is
 * copied on a worker thread and uploaded on the UI thread, and each successful upload is recorded
 * in fileIdList. The submit button runs checkEmpty and then doTjSq, which reads every picker plus
 * fileIdList and closes the screen on success.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.activity;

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
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbBaseSelectDataRequest;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbBaseSelectDataResponse;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbSqRequest;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbrListRequest;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbrListResponse;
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

public class HbSqActivity extends BaseActivity {

    private static final String TAG = HbSqActivity.class.getSimpleName();

    /**
     * Matched together with GrajSelectActivity.RESULT_CODE in onActivityResult, so any other
     * result leaves the form unchanged.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    private LinearLayout llClRoot;

    private SharedPreferencesService sps;
    /**
     * Created during field initialisation on the thread that builds the activity, so posted
     * runnables run on the UI thread; doFileUpload relies on this to leave its copy thread.
     */
    private Handler mUIHandler = new Handler();

    private TextView tvTj;

    private SingleSelectView selectAh;
    private SingleSelectView selectSqr;
    private SingleInputView inputHbly;
    private SingleSelectView selectSqsj;
    private SingleSelectView selectHbrlx;
    private SingleSelectView selectHbr;

    /**
     * Maps a category name to that row's path list. getSelectData seeds each list with a single ""
     * entry, which is why checkEmpty needs a size above 1 before it counts a file.
     */
    private Map<String, List<String>> picMap = new HashMap<>();
    /**
     * One map per category with keys "name", "value" (category code) and "isMust", kept in server
     * order; it drives both the upload rows and the required-file check.
     */
    private List<HashMap<String, String>> picTitle = new ArrayList<>();

    /**
     * Holds one bean per successful upload, matched by local path when a file is deleted, and sent
     * whole as the attachment list on submit.
     */
    private ArrayList<HbSqRequest.AvoidAppendiceVOSBean> fileIdList = new ArrayList<>();

    /**
     * Stays null until loadHbrData gets a non-empty list, then maps each person-type code to its
     * people.
     */
    private HashMap<String, List<TsdmResponse.DataBean>> hbrDataMap;

    /**
     * Court code of the case picked last; null until a case is chosen.
     */
    private String fydm;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            WdajListResponse.DataBean rsp = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            this.fydm = rsp.getFydm();
            selectAh.setSelectText(rsp.getAh(), rsp.getLsh());
            // The value passed as the second argument to setSelectText is also the one sent as
            // ahdm to load this case's people.
            loadHbrData(rsp.getLsh());

            // The applicant is cleared only for the isLsLogin() path, because otherwise initData
            // fixed it to the logged-in user.
            if (sps.isLsLogin()) {
                selectSqr.cleanSelect();
            }

            // Type and person belong to the previous case, so both are cleared before the reloaded
            // lists arrive.
            selectHbrlx.cleanSelect();
            selectHbr.cleanSelect();
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_hbsq;
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("回避申请");

        tvTj = findViewById(R.id.btn_tj);

        selectAh = findViewById(R.id.select_ah);
        selectSqr = findViewById(R.id.select_sqr);
        selectSqsj = findViewById(R.id.select_sqsj);
        selectHbrlx = findViewById(R.id.select_hbrlx);
        selectHbr = findViewById(R.id.select_hbr);
        inputHbly = findViewById(R.id.input_hbly);

        llClRoot = findViewById(R.id.ll_cl_root);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);

        // Runs after sps is assigned because getSelectData reads the login type from it.
        getSelectData();

        if (!sps.isLsLogin()) {
            // When isLsLogin() is false, the applicant is preset to the stored name with the id
            // number as code, and the click listener in initThing returns false for that picker.
            selectSqr.setSelectText(sps.getYhxm(), sps.getZjhm());
        }
    }

    @Override
    protected void initThing() {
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
                if (!sps.isLsLogin()) {
                    return false;
                }

                // checkSelectEmpty() is true once a value is present, as its use in checkEmpty
                // shows, so this returns true only after a case is chosen.
                return selectAh.checkSelectEmpty();
            }
        });

        selectHbrlx.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                return selectAh.checkSelectEmpty();
            }
        });

        selectHbrlx.setOnItemSelectFinishListener(new SingleSelectView.OnItemSelectFinishListener() {
            @Override
            public void onItemSelectFinish() {
                // Clears the person first so that a person from the previously chosen type cannot
                // stay selected.
                selectHbr.cleanSelect();
                // hbrDataMap is non-null here because selectHbrlx only receives its list after
                // loadHbrData has built the map.
                List<TsdmResponse.DataBean> dataBeans = hbrDataMap.get(selectHbrlx.getSelectCode());
                selectHbr.setSelectList(dataBeans, true);
            }
        });

        selectHbr.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // Checks the case first, then the type; the type check runs only if a case is
                // present.
                return selectAh.checkSelectEmpty() && selectHbrlx.checkSelectEmpty();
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

    private void initPicView() {
        // Clears old rows so that a repeated call does not stack duplicate category rows.
        llClRoot.removeAllViews();

        for (HashMap<String, String> titleItem : picTitle) {
            // Every row shares picMap and is keyed by the category name.
            final ItemSsclLayout layout = new ItemSsclLayout(this, titleItem.get("name"), picMap, true);

            layout.setIsCanDuoxuan(false);

            if ("1".equals(titleItem.get("isMust"))) {
                layout.setIsMust();
            }

            layout.setOnSelectItemCallBack(new ItemSsclLayout.OnSelectItemCallBack() {
                @Override
                public void onSelectItem(String titleName, final String oldPath) {
                    // The category code ("value") is passed on and stored as fjlb on the upload
                    // record.
                    doFileUpload(layout, titleName, titleItem.get("value"), oldPath);
                }
            });

            layout.setOnDelItemCallBack(new ItemSsclLayout.OnDelItemCallBack() {
                @Override
                public void onDelItem(String path) {
                    // Drops only the first record whose path matches. The break right after remove
                    // stops iteration on the modified list, which would otherwise throw
                    // ConcurrentModificationException.
                    for (HbSqRequest.AvoidAppendiceVOSBean item : fileIdList) {
                        if (path.equals(item.getPath())) {
                            fileIdList.remove(item);
                            break;
                        }
                    }
                }
            });

            layout.setPicList(picMap.get(titleItem.get("name")));

            llClRoot.addView(layout);
        }
    }

    /**
     * 文件上传
     */
    private void doFileUpload(final ItemSsclLayout layout, final String title, final String titleCode, final String oldPath) {
        mDialog.show();
        mDialog.setTip("上传中...");

        Thread thread = new Thread(new Runnable() {
            public void run() {
                // The copy runs off the UI thread. The copied path is what gets uploaded, while
                // oldPath is kept as the record's path because deletes and row removals refer to
                // the original path.
                final String path = FileUtils.copyTemp(oldPath);
                mUIHandler.post(new Runnable() {
                    public void run() {
                        WjscNewRequest request = new WjscNewRequest();
                        request.setCid(BusinessInit.B_CID);
                        request.setFydm(BusinessInit.B_FYDM);
                        SsfwApi.getInstance().wjscNew(request, path, new CommonCallback.ReqCallback<WjscNewResponse>() {
                            @Override
                            public void onSuccess(WjscNewResponse rsp) {
                                Log.i(TAG, String.valueOf(rsp.getMsg()));
                                mDialog.dismiss();
                                // Code "0" records the upload. Any other code removes the picked
                                // file from its row, so the row and fileIdList stay in step.
                                if ("0".equals(rsp.getCode())) {
                                    HbSqRequest.AvoidAppendiceVOSBean bean = new HbSqRequest.AvoidAppendiceVOSBean();
                                    bean.setClid(rsp.getData().getClid());

                                    String name = new File(oldPath).getName();
                                    // Type is taken after the last dot and name before the last
                                    // dot. Example: "scan.v2.jpg" gives wjgs "jpg" and wjmc
                                    // "scan.v2".
                                    String nameArr[] = name.split("\\.");
                                    // A name without a dot, such as "scan", splits into ["scan"],
                                    // so both wjgs and wjmc become "scan".
                                    String fileType = nameArr[nameArr.length - 1];
                                    String fileName = name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf("."));

                                    bean.setWjmc(fileName);
                                    bean.setWjgs(fileType);
                                    bean.setFjlb(titleCode);
                                    bean.setPath(oldPath);

                                    // Only successful uploads land here, so a file whose upload
                                    // failed is never submitted.
                                    fileIdList.add(bean);
                                } else {
                                    layout.delItemAndShow(title, oldPath);
                                }
                            }

                            @Override
                            public void onFail(Throwable ex) {
                                mDialog.dismiss();
                                // A network failure also takes the file back out of the row.
                                layout.delItemAndShow(title, oldPath);
                                UiUtils.showToastShort("服务异常");
                            }
                        });
                    }
                });
            }
        });

        thread.start();
    }

    /**
     * 获取材料类别数据
     */
    private void getSelectData() {
        HbBaseSelectDataRequest request = new HbBaseSelectDataRequest();

        // The same login-type split between "SSFWAPPLS" and "SSFWAPPDSR" is repeated in
        // loadHbrData and doTjSq.
        if (sps.isLsLogin()) {
            request.setOriginating("SSFWAPPLS");
        } else {
            request.setOriginating("SSFWAPPDSR");
        }

        request.setType("hbsq");

        // The dialog is handed to the callback below; only its tip text is set here.
        mDialog.setTip("获取数据中...");

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/avoidApply/getBasicInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<HbBaseSelectDataResponse>(mDialog) {
            @Override
            public void onHttpSuccess(HbBaseSelectDataResponse rsp) {
                if (rsp != null) {
                    if ("0".equals(rsp.getCode())) {
                        if (rsp.getData() != null) {
                            if (rsp.getData().getAttachmeCategorys() != null && rsp.getData().getAttachmeCategorys().size() > 0) {
                                // If two categories share a name, the second picMap put replaces
                                // the first list, but picTitle still gets two rows that then share
                                // that one list.
                                for (HbBaseSelectDataResponse.DataBean.AttachmeCategorysBean item : rsp.getData().getAttachmeCategorys()) {
                                    List<String> clList_temp = new ArrayList<>();
                                    clList_temp.add("");
                                    picMap.put(item.getMc(), clList_temp);

                                    HashMap<String, String> tempMap = new HashMap<>();
                                    tempMap.put("name", item.getMc());
                                    tempMap.put("value", item.getCode());
                                    tempMap.put("isMust", item.getRequired());
                                    picTitle.add(tempMap);
                                }

                                // Rows are built only when at least one category comes back;
                                // otherwise the form has no upload rows and nothing is required.
                                initPicView();
                            }
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    } else {
                        if (!TextUtils.isEmpty(rsp.getMsg())) {
                            UiUtils.showToastShort(rsp.getMsg());
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    }
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            // Left empty, so a failed request shows nothing here and leaves the form without
            // upload rows.
            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * 获取被回避人数据
     */
    private void loadHbrData(String ah) {
        HbrListRequest request = new HbrListRequest();

        // ah is the value taken from the chosen case in onActivityResult.
        request.setAhdm(ah);

        if (sps.isLsLogin()) {
            request.setFqly("SSFWAPPLS");
        } else {
            request.setFqly("SSFWAPPDSR");
        }

        // Sends the logged-in user's id number (getZjhm) with the request.
        request.setSfzhm(sps.getZjhm());

        mDialog.setTip("获取数据中...");

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/avoidApply/getAvoidablePeopleByCase", JSON.toJSONString(request), new CommonHttpRequestCallback<HbrListResponse>(mDialog) {
            @Override
            public void onHttpSuccess(HbrListResponse rsp) {
                if (rsp != null) {
                    if ("0".equals(rsp.getCode())) {
                        // The type list and hbrDataMap are rebuilt only when at least one person
                        // type comes back.
                        if (rsp.getData() != null && rsp.getData().getAvoidablePeopleDTOS() != null && rsp.getData().getAvoidablePeopleDTOS().size() > 0) {
                            hbrDataMap = new HashMap<>();
                            List<TsdmResponse.DataBean> dataBeans = new ArrayList<>();

                            for (HbrListResponse.DataBean.AvoidablePeopleDTOSBean item : rsp.getData().getAvoidablePeopleDTOS()) {
                                TsdmResponse.DataBean bean = new TsdmResponse.DataBean();
                                int size = item.getAvoidablePeopleInfoDTOS() == null ? 0 : item.getAvoidablePeopleInfoDTOS().size();
                                // The label appends the count, with null treated as zero: a type
                                // named "X" with 3 people reads "X（3人）".
                                bean.setMc(item.getHbrlxmc() + "（" + size + "人）");
                                bean.setCode(item.getHbrlx());
                                dataBeans.add(bean);

                                List<TsdmResponse.DataBean> temp = new ArrayList<>();

                                if (item.getAvoidablePeopleInfoDTOS() != null) {
                                    for (HbrListResponse.DataBean.AvoidablePeopleDTOSBean.AvoidablePeopleInfoDTOSBean bean2 : item.getAvoidablePeopleInfoDTOS()) {
                                        TsdmResponse.DataBean bean3 = new TsdmResponse.DataBean();
                                        bean3.setMc(bean2.getYhmc());
                                        bean3.setCode(bean2.getYhdm());
                                        temp.add(bean3);
                                    }
                                }

                                // Keyed by type code. If a code repeats, its later people list
                                // overwrites the earlier one while both labels stay in the type
                                // list.
                                hbrDataMap.put(item.getHbrlx(), temp);
                            }

                            selectHbrlx.setSelectList(dataBeans, true);
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }

                        // Checked independently of the block above, so the applicant list can
                        // still be filled when no people came back. It is only used when
                        // isLsLogin() is true, with the name as text and the id number as code,
                        // which doTjSq sends as sqrzjhm.
                        if (rsp.getData() != null && sps.isLsLogin() && rsp.getData().getAvoidApplyDsrDTOS() != null && rsp.getData().getAvoidApplyDsrDTOS().size() > 0) {
                            List<TsdmResponse.DataBean> dataBeans = new ArrayList<>();

                            for (HbrListResponse.DataBean.AvoidApplyDsrDTOSBean item : rsp.getData().getAvoidApplyDsrDTOS()) {
                                TsdmResponse.DataBean bean3 = new TsdmResponse.DataBean();
                                bean3.setMc(item.getDsrxm());
                                bean3.setCode(item.getSfzhm());
                                dataBeans.add(bean3);
                            }

                            selectSqr.setSelectList(dataBeans, true);
                        }
                    } else {
                        if (!TextUtils.isEmpty(rsp.getMsg())) {
                            UiUtils.showToastShort(rsp.getMsg());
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

    /**
     * 提交回避申请
     */
    private void doTjSq() {
        HbSqRequest request = new HbSqRequest();

        // Sends fileIdList itself, so it reflects every upload and delete made up to the moment of
        // submission.
        request.setAvoidAppendiceVOS(fileIdList);
        request.setSqrxm(selectSqr.getSelectText());
        request.setHbly(inputHbly.getInputText());

        if (sps.isLsLogin()) {
            request.setFqly("SSFWAPPLS");
        } else {
            request.setFqly("SSFWAPPDSR");
        }

        // The application date is taken as the picker's display text.
        request.setSqrq(selectSqsj.getSelectText());

        // Comes from the last case chosen in onActivityResult; checkEmpty requires a case, so it
        // has been set by the time this runs.
        request.setFydm(fydm);
        request.setAhdm(selectAh.getSelectCode());
        request.setSqrzjhm(selectSqr.getSelectCode());

        request.setXyyhdm(sps.getXyyhdm());
        request.setHbrlx(selectHbrlx.getSelectCode());
        request.setHbrxm(selectHbr.getSelectText());
        request.setHbrdm(selectHbr.getSelectCode());

        mDialog.setTip("申请中...");

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/avoidApply/save", JSON.toJSONString(request), new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse rsp) {
                if (rsp != null) {
                    if ("0".equals(rsp.getCode())) {
                        UiUtils.showToastShort("申请成功");
                        // The screen closes only on code "0"; on any other outcome the form stays
                        // filled so it can be retried.
                        finish();
                    } else {
                        if (!TextUtils.isEmpty(rsp.getMsg())) {
                            UiUtils.showToastShort(rsp.getMsg());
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
     * 校验数据
     */
    private boolean checkEmpty() {
        // Checks run in form order, and the first missing field stops validation.
        if (!selectAh.checkSelectEmpty()) {
            return false;
        }

        if (!selectSqr.checkSelectEmpty()) {
            return false;
        }

        if (!inputHbly.checkInputEmpty()) {
            return false;
        }

        // Runs after the non-empty check, so the text is present. length() counts UTF-16 units, so
        // 50 Chinese characters pass and 51 fail.
        if (inputHbly.getInputText().length() > 50) {
            UiUtils.showToastShort("请求文字过长");
            return false;
        }

        if (!selectSqsj.checkSelectEmpty()) {
            return false;
        }

        if (!selectHbrlx.checkSelectEmpty()) {
            return false;
        }

        if (!selectHbr.checkSelectEmpty()) {
            return false;
        }

        // Every required category must hold more than its placeholder: a list ["", "/a.jpg"] has
        // size 2 and passes, while [""] fails and names the category in a toast.
        for (HashMap<String, String> title : picTitle) {
            if ("1".equals(title.get("isMust"))) {
                // The lookup is non-null because getSelectData put a picMap entry for every name
                // it added to picTitle.
                if (picMap.get(title.get("name")).size() <= 1) {
                    UiUtils.showToastShort("请上传" + title.get("name"));
                    return false;
                }
            }
        }

        return true;
    }

}
