/*
 * Drives one screen that fills in, attaches files to and submits a counterclaim application. It
 * either creates a new record or edits an existing one named by an "id" intent extra. On start it
 * fetches the attachment categories and builds one upload row per category; in edit mode it then
 * loads the stored fields and attachments into the same views. In create mode the user picks a
 * case in GrajSelectActivity, which then loads that case's selectable applicants. Each file is
 * uploaded as soon as it is chosen and its returned identifier kept in fileIdList, so the save or
 * edit request sends only those identifiers plus the text fields.
 */
package com.lanbenex.ssfw_business.wysq.fssq.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsHtDataRequest;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsHtDataResponse;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsSqRequest;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsSqResponse;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsSqrListRequest;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsSqrListResponse;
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

public class FsSqActivity extends BaseActivity {
    private static final String TAG = "FsSqActivity";

    /**
     * Request code passed to startActivityForResult for the case picker; onActivityResult acts
     * only when this code and GrajSelectActivity.RESULT_CODE both come back.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    /**
     * Built while the activity is constructed, so it is bound to that thread's looper; runnables
     * posted from the upload worker thread run there, where the dialog and views are touched.
     */
    private Handler mUIHandler = new Handler();

    private TextView tvTj;

    private SharedPreferencesService sps;

    /**
     * Keyed by category name; each list starts with one "" placeholder followed by local paths or
     * server URLs, so a list of size 1 means nothing is attached yet.
     */
    private Map<String, List<String>> picMap = new HashMap<>();
    /**
     * One map per category with keys "name", "value" (the category code later sent as fjlb) and
     * "isMust" ("1" marks a required category), kept in server order, which is also the row order
     * on screen.
     */
    private List<HashMap<String, String>> picTitle = new ArrayList<>();

    /**
     * Attachments sent with save or edit; entries are added after a successful upload or when
     * stored attachments load, and removed by path when a row item is deleted.
     */
    private ArrayList<FsSqRequest.FssqFjListBean> fileIdList = new ArrayList<>();

    //===================================================

    private SingleSelectView selectAh;
    private SingleSelectView selectSqr;
    private SingleInputView inputFsbd;
    private SingleInputView inputFsqq;

    private LinearLayout llClRoot;

    /**
     * Record id from the launching intent; non-empty means edit mode, which blocks reselecting
     * case and applicant and routes submit to doEdit.
     */
    private String id_2;


    /**
     * A picked case replaces the case selection, clears the applicant chosen for the previous case
     * and reloads the applicant list for the new case code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            // The picker's item stored under "select" is cast back to the case list item type to
            // read its case number and code.
            WdajListResponse.DataBean data1 = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            selectAh.setSelectText(data1.getAh(), data1.getLsh());

            selectSqr.cleanSelect();

            loadSqrData();
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_fs_sq;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("反诉申请");

        tvTj = findViewById(R.id.btn_tj);

        selectAh = findViewById(R.id.select_ah);
        selectSqr = findViewById(R.id.select_sqr);
        inputFsbd = findViewById(R.id.input_fsbd);
        inputFsqq = findViewById(R.id.input_fsqq);

        llClRoot = findViewById(R.id.ll_cl_root);
    }

    /**
     * id_2 is read before getSelectData runs, because that request's callback checks it to decide
     * whether to load the existing record.
     */
    @Override
    protected void initData() {
        id_2 = getIntent().getStringExtra("id");
        // Every request builder reads the id number and login type from sps, so it must exist
        // before the first request.
        sps = new SharedPreferencesService(mContext);
        getSelectData();
    }

    /**
     * Rebuilds every attachment row from picTitle and picMap; removeAllViews first, so a second
     * call after stored attachments are merged replaces rows instead of appending a copy.
     */
    private void initPicView() {
        llClRoot.removeAllViews();

        for (HashMap<String, String> map : picTitle) {
            // The whole picMap is handed over, and setPicList below gives this row its own
            // category list looked up by name.
            ItemSsclLayout layout = new ItemSsclLayout(FsSqActivity.this, map.get("name"), picMap, true);
            layout.setIsCanDuoxuan(false);
            if ("1".equals(map.get("isMust"))) {
                layout.setIsMust();
            }
            layout.setOnSelectItemCallBack(new ItemSsclLayout.OnSelectItemCallBack() {
                @Override
                public void onSelectItem(String title, String oldPath) {
                    // The category code from "value" is captured here so the uploaded file is
                    // tagged with it as fjlb.
                    doFileUpload(layout, title, map.get("value"), oldPath);
                }
            });
            layout.setOnDelItemCallBack(new ItemSsclLayout.OnDelItemCallBack() {
                @Override
                public void onDelItem(String oldPath) {
                    //删除附件Id
                    for (FsSqRequest.FssqFjListBean fileId : fileIdList) {
                        // Only the first entry with the same path is removed, and break ends the
                        // loop right after removing from the list being iterated.
                        if (oldPath.equals(fileId.getPath())) {
                            fileIdList.remove(fileId);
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
        selectAh.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // The case is chosen in a separate screen opened here; the listener returns false
                // whichever branch runs.
                boolean b = false;
                if (TextUtils.isEmpty(id_2)) {
                    Intent intent = new Intent(mContext, GrajSelectActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
                } else {
                    UiUtils.showToastShort("不可重选案件");
                }
                return b;
            }
        });

        selectSqr.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                boolean b = true;
                if (TextUtils.isEmpty(id_2)) {
                    // In create mode the result is whatever selectAh.checkSelectEmpty returns, the
                    // same check checkEmpty treats as passing, so the applicant click is gated on
                    // the case check.
                    b = selectAh.checkSelectEmpty();
                } else {
                    UiUtils.showToastShort("不可重选申请人");
                    b = false;
                }
                return b;
            }
        });

        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkEmpty stops at the first failed rule; a request is sent only when every
                // rule passes.
                if (checkEmpty()) {
                    if (!TextUtils.isEmpty(id_2)) {
                        doEdit();
                    } else {
                        doTjSq();
                    }
                }
            }
        });
    }

    /**
     * Shows the dialog, copies the chosen file on a worker thread with FileUtils.copyTemp, then
     * returns to the UI thread to upload the copy. The entry still records the original path,
     * since the row and the delete callback identify items by the path they were selected with.
     */
    private void doFileUpload(ItemSsclLayout layout, String title, String titleCode, String oldPath) {
        mDialog.show();
        mDialog.setTip("上传中...");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The copy runs off the main thread; its result is used only inside the posted
                // runnable.
                String path = FileUtils.copyTemp(oldPath);

                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The upload request carries only cid and fydm from BusinessInit; the file
                        // goes as the separate path argument.
                        WjscNewRequest request = new WjscNewRequest();
                        request.setCid(BusinessInit.B_CID);
                        request.setFydm(BusinessInit.B_FYDM);
                        SsfwApi.getInstance().wjscNew(request, path, new CommonCallback.ReqCallback<WjscNewResponse>() {
                            @Override
                            public void onSuccess(WjscNewResponse response) {
                                Log.i(TAG, String.valueOf(response.getMsg()));
                                mDialog.dismiss();
                                // Code "0" means success; any other code drops the item from the
                                // row via delItemAndShow, so the row never shows a file that has
                                // no entry in fileIdList.
                                if ("0".equals(response.getCode())) {
                                    FsSqRequest.FssqFjListBean fileIdBean = new FsSqRequest.FssqFjListBean();
                                    // clid is the server-side identifier of the stored file that
                                    // the save request refers to.
                                    fileIdBean.setClid(response.getData().getClid());

                                    File f = new File(oldPath);
                                    String name = f.getName();
                                    String[] nameSplit = name.split("\\.");
                                    // Taking the last split element gives the text after the last
                                    // dot, the same cut the file name uses below.
                                    String extend = nameSplit[nameSplit.length - 1];

                                    // The file name is cut at the last dot and the extension
                                    // taken after it, e.g. "scan.v2.jpg" gives fileName
                                    // "scan.v2" and fjgs "jpg".
                                    fileIdBean.setFileName(name.lastIndexOf(".") < 0 ? name : name.substring(0, name.lastIndexOf(".")));
                                    fileIdBean.setFjgs(extend);
                                    fileIdBean.setFjlb(titleCode);
                                    // oldPath is stored so onDelItem, which receives that same
                                    // path, can find and remove this entry.
                                    fileIdBean.setPath(oldPath);

                                    fileIdList.add(fileIdBean);
                                } else {
                                    layout.delItemAndShow(title, oldPath);
                                }
                            }

                            @Override
                            public void onFail(Throwable t) {
                                mDialog.dismiss();
                                // A transport failure also removes the item, keeping the row and
                                // fileIdList in step.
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
     * Asks the server for the parties of the selected case who may counterclaim and turns them
     * into the applicant list; the case code comes from selectAh, so a case must already be set.
     */
    private void loadSqrData() {
        FsSqrListRequest request = new FsSqrListRequest();
        request.setAhdm(selectAh.getSelectCode());

        request.setIdentNo(sps.getZjhm());
        // The fqly value depends on the login type from isLsLogin; the same two-way choice appears
        // in getSelectData (as originating), doTjSq and doEdit.
        if (sps.isLsLogin()) {
            request.setFqly("SSFWAPPLS");
        } else {
            request.setFqly("SSFWAPPDSR");
        }

        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/fssq/getDsrInfo",
                JSON.toJSONString(request), new CommonHttpRequestCallback<FsSqrListResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(FsSqrListResponse response) {
                        if (response == null) {
                            UiUtils.showToastShort("获取数据失败");
                            return;
                        }

                        if ("0".equals(response.getCode())) {
                            // A missing or empty list also clears the case, so the user must pick
                            // another case before any applicant can be chosen.
                            if (response.getData() == null || response.getData().size() <= 0) {
                                UiUtils.showToastShort("当前案号不可反诉");
                                selectAh.cleanSelect();
                            } else {
                                // Each party becomes a TsdmResponse item, name as mc and appellant
                                // as code, which submit later reads back through getSelectText and
                                // getSelectCode.
                                List<TsdmResponse.DataBean> list = new ArrayList<>();
                                for (FsSqrListResponse.DataBean bean : response.getData()) {
                                    TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                                    dataBean.setMc(bean.getAppellantName());
                                    dataBean.setCode(bean.getAppellant());
                                    list.add(dataBean);
                                }
                                selectSqr.setSelectList(list);
                            }
                        } else {
                            // A non-zero code with a message clears the case too; without a
                            // message the case stays selected.
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                UiUtils.showToastShort(response.getMsg());
                                selectAh.cleanSelect();
                            } else {
                                UiUtils.showToastShort("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String result) {
                    }
                });
    }

    //获取基础数据(附件类型)
    public void getSelectData() {
        // Fetches the categories for type "fssq", fills picMap and picTitle and draws the rows,
        // and only then, in edit mode, loads the stored record, so its attachments can be matched
        // to categories already known.
        SqBaseSelectDataRequest request = new SqBaseSelectDataRequest();
        if (sps.isLsLogin()) {
            request.setOriginating("SSFWAPPLS");
        } else {
            request.setOriginating("SSFWAPPDSR");
        }
        request.setType("fssq");
        request.setIdentNo(sps.getZjhm());

        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/appealApply/v1/getBasicInformation",
                JSON.toJSONString(request), new CommonHttpRequestCallback<SqBaseSelectDataResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(SqBaseSelectDataResponse response) {
                        if (response == null) {
                            UiUtils.showToastShort("获取数据失败");
                            return;
                        }

                        if ("0".equals(response.getCode())) {
                            if (response.getData() == null) {
                                UiUtils.showToastShort("获取数据失败");
                                return;
                            }

                            if (response.getData().getAttachmeCategorys() != null && response.getData().getAttachmeCategorys().size() > 0) {
                                for (SqBaseSelectDataResponse.DataBean.AttachmeCategorysBean bean : response.getData().getAttachmeCategorys()) {
                                    List<String> list1 = new ArrayList<>();
                                    // The "" placeholder is always the first entry; checkEmpty
                                    // relies on it, so a required category with one real file has
                                    // size 2.
                                    list1.add("");
                                    // picMap here is still the field: the local of the same name
                                    // is declared on the next statement and shadows the field only
                                    // from there on.
                                    picMap.put(bean.getMc(), list1);

                                    // If two categories share a name, the field keeps one list for
                                    // both while picTitle holds two entries.
                                    HashMap<String, String> picMap = new HashMap<>();
                                    picMap.put("name", bean.getMc());
                                    picMap.put("value", bean.getCode());
                                    picMap.put("isMust", bean.getRequired());

                                    picTitle.add(picMap);
                                }
                                initPicView();
                            }

                            // Runs even when no categories came back; dealHtPic then matches no
                            // category and adds no URLs to picMap, though fileIdList still
                            // receives the entries.
                            if (!TextUtils.isEmpty(id_2)) {
                                loadHtData();
                            }
                        } else {
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                UiUtils.showToastShort(response.getMsg());
                            } else {
                                UiUtils.showToastShort("获取数据失败");
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String result) {
                    }
                });
    }

    //=========================================================
    //获取已有反诉申请信息

    private void loadHtData() {
        // Loads the stored application by id_2 and passes its fields and attachment list to
        // dealHtData and dealHtPic; either part may be absent and is then skipped.
        FsHtDataRequest request = new FsHtDataRequest();
        request.setId(id_2);

        mDialog.setTip("获取数据中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/fssq/getFssqInfo", JSON.toJSONString(request),
                new CommonHttpRequestCallback<FsHtDataResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(FsHtDataResponse response) {
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                if (response.getData() != null) {
                                    if (response.getData().getFssqDTO() != null) {
                                        dealHtData(response.getData().getFssqDTO());
                                    }

                                    if (response.getData().getFssqFjDTOList() != null && response.getData().getFssqFjDTOList().size() > 0)
                                        dealHtPic(response.getData().getFssqFjDTOList());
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
                    public void onHttpFail(int code, String result) {
                    }
                });
    }

    /**
     * Each stored attachment joins fileIdList with its server URL as path and is appended to its
     * category's list in picMap by matching fjlb with the category code, then the rows are
     * redrawn.
     */
    private void dealHtPic(List<FsHtDataResponse.DataBean.FssqFjDTOListBean> list) {
        for (FsHtDataResponse.DataBean.FssqFjDTOListBean bean : list) {
            // The service base and remotePath are joined with a slash, e.g. remotePath "a/b.jpg"
            // gives B_SERVICE_URL_WSLA + "/a/b.jpg".
            String url = BusinessInit.B_SERVICE_URL_WSLA + "/" + bean.getRemotePath();

            FsSqRequest.FssqFjListBean fileIdBean = new FsSqRequest.FssqFjListBean();
            fileIdBean.setClid(bean.getClid());
            fileIdBean.setFileName(bean.getFileName());
            fileIdBean.setFjgs(bean.getFjgs());
            fileIdBean.setFjlb(bean.getFjlb());
            fileIdBean.setPath(url);
            // Stored attachments stay in fileIdList, so an edit that changes nothing resends them
            // with the same clid values.
            fileIdList.add(fileIdBean);

            for (HashMap<String, String> map : picTitle) {
                if (bean.getFjlb().equals(map.get("value"))) {
                    // Every name in picTitle was put into picMap in getSelectData, so this lookup
                    // finds that category's list.
                    picMap.get(map.get("name")).add(url);
                }
            }
        }
        // A redraw is needed because initPicView already ran before these URLs were added.
        initPicView();
    }

    /**
     * Fills case, both text inputs and applicant from the stored record; the select views receive
     * both display text and code, so a later edit sends the same codes.
     */
    private void dealHtData(FsHtDataResponse.DataBean.FssqDTOBean bean) {
        selectAh.setSelectText(bean.getAh(), bean.getAhdm());
        inputFsbd.setInputText(bean.getFsbd());
        inputFsqq.setInputText(bean.getFsqq());
        selectSqr.setSelectText(bean.getFsrxm(), bean.getFsrxh());
    }

    //=========================================================
    //提交反诉申请

    private void doTjSq() {
        // Builds the create request from the current views and fileIdList and posts it; success
        // closes the screen, any other outcome keeps the form for another try.
        FsSqRequest request = new FsSqRequest();
        request.setFssqFjList(fileIdList);
        request.setFsqq(inputFsqq.getInputText());
        request.setFsrxh(selectSqr.getSelectCode());
        request.setFsrxm(selectSqr.getSelectText());
        request.setAhdm(selectAh.getSelectCode());

        if (sps.isLsLogin()) {
            request.setFqly("SSFWAPPLS");
        } else {
            request.setFqly("SSFWAPPDSR");
        }
        request.setYhdm(sps.getXyyhdm());

        request.setFsbd(inputFsbd.getInputText());

        mDialog.setTip("申请中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/fssq/saveFssqInfo", JSON.toJSONString(request),
                new CommonHttpRequestCallback<FsSqResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(FsSqResponse response) {
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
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
                    public void onHttpFail(int code, String result) {
                    }
                });
    }

    //=========================================================
    //编辑反诉申请

    private void doEdit() {
        // Same request as doTjSq plus the record id, sent to the edit endpoint; only the code and
        // message of the response are read.
        FsSqRequest request = new FsSqRequest();
        request.setFssqFjList(fileIdList);
        request.setId(id_2);
        request.setFsqq(inputFsqq.getInputText());
        request.setFsrxh(selectSqr.getSelectCode());
        request.setFsrxm(selectSqr.getSelectText());
        request.setAhdm(selectAh.getSelectCode());

        if (sps.isLsLogin()) {
            request.setFqly("SSFWAPPLS");
        } else {
            request.setFqly("SSFWAPPDSR");
        }
        request.setYhdm(sps.getXyyhdm());

        request.setFsbd(inputFsbd.getInputText());

        mDialog.setTip("申请中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/fssq/editFssqInfo", JSON.toJSONString(request),
                new CommonHttpRequestCallback<CommonResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(CommonResponse response) {
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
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
                    public void onHttpFail(int code, String result) {
                    }
                });
    }

    /**
     * Checks in order: case chosen, request text present and at most 50 characters, applicant
     * chosen, then each required category, returning at the first failure; the fsbd input is not
     * checked here.
     */
    private boolean checkEmpty() {
        if (!selectAh.checkSelectEmpty())
            return false;

        if (!inputFsqq.checkInputEmpty())
            return false;

        // A 51-character request text is rejected with a toast; 50 characters pass.
        if (inputFsqq.getInputText().length() > 50) {
            UiUtils.showToastShort("请求文字过长");
            return false;
        }

        if (!selectSqr.checkSelectEmpty())
            return false;

        for (HashMap<String, String> map : picTitle) {
            if ("1".equals(map.get("isMust"))) {
                // size <= 1 means only the placeholder is present: [""] fails, ["",
                // "/sdcard/a.jpg"] passes.
                if (picMap.get(map.get("name")).size() <= 1) {
                    UiUtils.showToastShort("请上传" + map.get("name"));
                    return false;
                }
            }
        }
        return true;
    }
}
