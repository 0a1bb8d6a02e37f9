/*
 * Collects and submits an investigation-order application (the screen is titled 调查令申请). The user
 * picks a case in GrajSelectActivity, which triggers a lookup of that case's parties; material
 * categories come from a tsdm lookup; attached files live in DclCache under the key "材料". On
 * submit, checkInput validates the form, doFileUpload sends every non-empty file path in parallel
 * and counts the callbacks, and only when all have reported without failure does doDataTj post the
 * JSON application. Selected codes travel between steps as view tags: mTvAh holds the case lsh,
 * mTvCllb the joined category codes and mTvBsqr the party code.
 */
package com.lanbenex.ssfw_business.dcl.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.dcl.bean.DclSqRequest;
import com.lanbenex.ssfw_business.dcl.data.DclCache;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.bean.UploadResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.ui.ItemSsclLayout;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DclSqActivity extends BaseActivity {
    private static final String TAG = DclSqActivity.class.getSimpleName();
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;
    private TextView mTvAh;
    private TextView mTvCllb;
    private TextView mTvBsqr;
    private TextView mTvSqr;
    private TextView mTvTj;
    private EditText mEtSqdcsx;
    private EditText mEtYzm;
    private LinearLayout mLlPicList;
    private ImageView mImgYzm;

    /**
     * Filled by loadCllbData; while it is empty, tapping the category field fetches it instead of
     * opening the dialog.
     */
    private List<TsdmResponse.DataBean> mCllbList = new ArrayList<>();
    /**
     * Party choices for the chosen case, built by dealLoadXqSuccess from the case-details
     * response.
     */
    private List<TsdmResponse.DataBean> mDsrList = new ArrayList<>();
    private WdajListResponse.DataBean mAjxx;
    /**
     * Upload records gathered across the asynchronous upload callbacks and sent as clxx in
     * doDataTj. Every failure path clears it so that a retry rebuilds it from fresh uploads.
     */
    private List<DclSqRequest.ClxxBean> mFileIdList = new ArrayList<>();

    private DialogList mCllbDialog;
    private DialogList mDsrDialog;

    private int xh = 1;
    private SharedPreferencesService sps;
    /**
     * Number of upload callbacks, success or failure, received in the current batch. It is
     * compared against the expected count to detect the last one, and is reset to zero after a
     * failed batch or at submit.
     */
    private int loadNum;
    /**
     * Set by any failed or non-"0" upload in the batch; it is checked when the last callback
     * arrives.
     */
    private boolean uploadFailed;
    private RandomVerifyCode randomVerifyCode;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_dclsq;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initData appends a title and an entry to DclCache on every start, so the cache is
        // cleaned when the screen goes away.
        DclCache.clean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            // Only a result from GrajSelectActivity for this request code gets here; the "select"
            // extra carries the chosen case.
            mAjxx = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            mTvAh.setText(mAjxx.getAh());
            // The lsh kept as the tag is later read by loadDsrList, by every upload record and by
            // the submit request.
            mTvAh.setTag(mAjxx.getLsh());
            // The previous party belonged to the old case, so the label returns to the placeholder
            // text, which checkInput rejects until a new party is chosen.
            mTvBsqr.setText("请选择");
            mDsrList.clear();
            loadDsrList();
        }
    }

    @Override
    protected void initThing() {
        mTvAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GrajSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
            }
        });

        mTvCllb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only starts the fetch when the list has not arrived; the user has
                // to tap again to see the dialog.
                if (mCllbList == null || mCllbList.isEmpty()) {
                    loadCllbData();
                } else {
                    // The dialog is built once and reused, so it is bound to whatever mCllbList
                    // held on the first successful open.
                    if (mCllbDialog == null) {
                        mCllbDialog = new DialogList(mContext, "选择材料类别", mCllbList, true, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> dataList) {
                                if (dataList != null && dataList.size() > 0) {
                                    StringBuilder names = new StringBuilder();
                                    StringBuilder codes = new StringBuilder();
                                    for (int i = 0; i < dataList.size(); i++) {
                                        // Joins the selection with commas and no trailing comma.
                                        // For example, picks A (code 01) and B (code 02) give the
                                        // text "A,B" and the tag "01,02".
                                        if (i == dataList.size() - 1) {
                                            names.append(dataList.get(i).getMc());
                                            codes.append(dataList.get(i).getCode());
                                        } else {
                                            names.append(dataList.get(i).getMc() + ",");
                                            codes.append(dataList.get(i).getCode() + ",");
                                        }
                                    }
                                    mTvCllb.setText(names.toString());
                                    // This tag becomes cllb on every upload record, so all files
                                    // in one submission share the same category codes.
                                    mTvCllb.setTag(codes.toString());
                                }
                            }
                        });
                    }
                    mCllbDialog.show();
                }
            }
        });

        mTvBsqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parties can only be listed once a case is chosen, because loadDsrList keys its
                // query on the case lsh.
                if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString())) {
                    UiUtils.showToastShort("请选择案号");
                    return;
                }
                if (mDsrDialog == null) {
                    mDsrDialog = new DialogList(mContext, "选择被调查人", mDsrList, false, new DialogList.ItemSelectCallback() {
                        @Override
                        public void itemSelect(List<TsdmResponse.DataBean> dataList) {
                            if (dataList != null && dataList.size() > 0) {
                                // Only the first selected item is used, giving a single party name
                                // as text and its dsrxh as the tag.
                                mTvBsqr.setText(dataList.get(0).getMc());
                                mTvBsqr.setTag(dataList.get(0).getCode());
                            }
                        }
                    });
                }
                mDsrDialog.show();
            }
        });

        mImgYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the typed code and draws a new image, so any earlier entry cannot match
                // the new code.
                mEtYzm.setText("");
                randomVerifyCode.createCodeImage();
            }
        });

        mTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInput()) {
                    doFileUpload();
                }
            }
        });
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(this);
        mTvSqr.setText(sps.getYhxm());

        loadCllbData();

        // The first code image is drawn half a second after setup by simulating a tap on the
        // image.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgYzm.performClick();
            }
        }, 500);
        //初始化材料
        List<String> list = new ArrayList<>();
        // The material list starts with one empty entry. doFileUpload skips it, treats a list of
        // size one or less as having no files, and expects size minus one callbacks.
        list.add("");
        DclCache.getPicMap().put("材料", list);
        DclCache.getPicTitle().add("材料");
        initPicView();
    }

    private void initPicView() {
        // Rebuilds one ItemSsclLayout per title, each sharing the same DclCache map and showing
        // that title's list.
        mLlPicList.removeAllViews();
        for (String title : DclCache.getPicTitle()) {
            ItemSsclLayout layout = new ItemSsclLayout(this, title, DclCache.getPicMap(), true);
            layout.setPicList(DclCache.getPicMap().get(title));
            mLlPicList.addView(layout);
        }
    }

    @Override
    protected void initView() {
        ImageView mTvBack = (ImageView) findViewById(R.id.back);
        mTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DclSqActivity.this.finish();
            }
        });

        TextView mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText("调查令申请");

        mImgYzm = (ImageView) findViewById(R.id.img_yzm);
        mTvAh = (TextView) findViewById(R.id.tv_ah);
        mTvBsqr = (TextView) findViewById(R.id.tv_dsr);
        mTvCllb = (TextView) findViewById(R.id.tv_cllb);
        mTvTj = (TextView) findViewById(R.id.btn_tj);
        mTvSqr = (TextView) findViewById(R.id.et_sqr);
        mEtSqdcsx = (EditText) findViewById(R.id.et_bz);
        mEtYzm = (EditText) findViewById(R.id.et_yzm);
        mLlPicList = (LinearLayout) findViewById(R.id.ll_sqcl_root);

        //验证码图片
        randomVerifyCode = new RandomVerifyCode(DclSqActivity.this, mImgYzm, 4, 4, 20);
    }

    private void doFileUpload() {
        // Only the seeded empty entry is present, so no real file has been attached.
        if (DclCache.getPicMap().get("材料").size() <= 1) {
            UiUtils.showToastShort("材料不能为空！");
            return;
        }
        mDialog.setTip("上传中...");
        mDialog.show();
        // Each non-empty path gets its own upload request. The callbacks can arrive in any order
        // and are counted rather than awaited one by one.
        for (final String path : DclCache.getPicMap().get("材料")) {
            Log.i(TAG, "path = " + path);
            if (TextUtils.isEmpty(path)) continue;
            Map<String, String> map = new HashMap<>();
            map.put("cid", BusinessInit.B_CID);
            map.put("fydm", BusinessInit.B_FYDM);
            map.put("wjnr", path);
            CommonHttp.upload(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjsc_new", map, new CommonHttpRequestCallback<UploadResponse>() {
                @Override
                public void onHttpSuccess(UploadResponse response) {
                    Log.i(TAG, String.valueOf(response.getMsg()));
                    if ("0".equals(response.getCode())) {
                        DclSqRequest.ClxxBean bean = new DclSqRequest.ClxxBean();
                        bean.setId(response.getData().getClid());
                        File file = new File(path);
                        String name = file.getName();
                        // The text after the last dot is the file format, e.g. "scan.jpg" gives
                        // "jpg". A name with no dot yields the whole name.
                        String[] strs = name.split("\\.");
                        String type = strs[strs.length - 1];
                        bean.setWjmc(name);
                        bean.setWjgs(type);
                        // Reads the case tag set at selection time, so the case must not change
                        // between tapping submit and the uploads returning.
                        bean.setLsh(mTvAh.getTag().toString());
                        bean.setScr(sps.getXyyhdm());
                        bean.setSrc("");
                        bean.setCllb(mTvCllb.getTag().toString());
                        xh++;
                        // Only successful uploads are added; a failed one marks the batch so that
                        // it is not submitted.
                        mFileIdList.add(bean);
                    } else {
                        uploadFailed = true;
                    }
                    // Guards the shared counter, failure flag and list reset so that the
                    // last-callback check runs once per batch.
                    synchronized (TAG) {
                        loadNum++;
                        //最后一个
                        if (loadNum == (DclCache.getPicMap().get("材料").size() - 1)) {
                            mDialog.dismiss();
                            if (uploadFailed) {
                                // Resets the batch state so the next tap on submit starts counting
                                // from zero with an empty record list.
                                loadNum = 0;
                                uploadFailed = false;
                                mFileIdList.clear();
                                UiUtils.showToastShort("材料上传失败，请重试");
                            } else {
                                doDataTj();
                            }
                        }
                    }
                }

                @Override
                public void onHttpFail(int errorCode, String errorInfo) {
                    synchronized (TAG) {
                        // A transport failure counts toward the batch total like a coded failure,
                        // so the last-callback check still fires.
                        uploadFailed = true;
                        loadNum++;
                        //最后一个
                        if (loadNum == (DclCache.getPicMap().get("材料").size() - 1)) {
                            mDialog.dismiss();
                            loadNum = 0;
                            uploadFailed = false;
                            mFileIdList.clear();
                            UiUtils.showToastShort("材料上传失败，请重试");
                        }
                    }
                }
            });
        }
    }

    //提交数据
    private void doDataTj() {
        // Clears the upload counter now that the batch is complete, ready for any later
        // submission.
        loadNum = 0;
        mDialog.setTip("提交中...");
        DclSqRequest request = new DclSqRequest();
        // The case lsh and the visible case number are both sent, the first taken from the tag set
        // in onActivityResult.
        request.setLsh(mTvAh.getTag().toString());
        request.setAh(mTvAh.getText().toString());
        request.setSjly("SSFWAPP");
        // The party is sent by name from the label text, not by the code stored in its tag.
        request.setBsqr(mTvBsqr.getText().toString());
        request.setCzxx("01");
        request.setDjr(sps.getXyyhdm());
        request.setDjrxm(sps.getYhxm());
        request.setSqdcsx(mEtSqdcsx.getText().toString());
        request.setSqjsrq("");
        request.setSqksrq("");
        request.setSqr(sps.getYhxm());
        request.setXh("");
        request.setZt("");
        // Carries only the records from this batch's successful uploads, since failed batches
        // never reach this method.
        request.setClxx(mFileIdList);

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/ResearchApply_Ls", JSON.toJSONString(request), new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                if ("0".equals(response.getCode())) {
                    UiUtils.showToastShort("提交成功");
                    DclSqActivity.this.finish();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                    // A rejected submission discards the uploaded records, so the next attempt
                    // uploads every file again.
                    mFileIdList.clear();
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {
                mFileIdList.clear();
                UiUtils.showToastShort("因网络或服务异常，提交失败");
            }
        });
    }

    private void loadDsrList() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("type", "3");
        // Queries case details by the lsh tag, which is set before this call in onActivityResult.
        map.put("lsh", mTvAh.getTag().toString());

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wajajxx", map, new CommonHttpRequestCallback<WdajDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WdajDetailsResponse wdajDetailsResponse) {
                if ("0".equals(wdajDetailsResponse.getCode())) {
                    dealLoadXqSuccess(wdajDetailsResponse);
                } else {
                    UiUtils.showToastShort(wdajDetailsResponse.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {

            }
        });
    }

    private void dealLoadXqSuccess(WdajDetailsResponse wdaj) {
        // Each party becomes a list item whose code is the dsrxh and whose name is the xinm, for
        // the person-investigated dialog. The previous case's parties are dropped first.
        mDsrList.clear();
        // The party list is read from the details data; an empty or absent list leaves mDsrList
        // empty and shows a notice.
        List<WdajDetailsResponse.DataBean.DsrBean> dsrs = wdaj.getData().getDsr();
        if (dsrs != null && dsrs.size() > 0) {
            for (WdajDetailsResponse.DataBean.DsrBean dsr : dsrs) {
                TsdmResponse.DataBean dsrdata = new TsdmResponse.DataBean();
                dsrdata.setCode(dsr.getDsrxh());
                dsrdata.setMc(dsr.getXinm());
                mDsrList.add(dsrdata);
            }
        } else {
            UiUtils.showToastShort("当事人数据为空");
        }
    }

    private void loadCllbData() {
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("kind", "DSRCLJZLB");

        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/tsdm", map, new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TsdmResponse tsdmResponse) {
                if ("0".equals(tsdmResponse.getCode())) {
                    // An empty or missing data list keeps whatever categories were loaded before.
                    if (tsdmResponse.getData() != null && tsdmResponse.getData().size() > 0) {
                        mCllbList = tsdmResponse.getData();
                    }
                } else {
                    UiUtils.showToastShort(tsdmResponse.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {

            }
        });
    }

    //检查输入
    private boolean checkInput() {
        // Checks run in form order and stop at the first problem, each showing its own toast.
        // Placeholder text counts as unselected.
        if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString())) {
            UiUtils.showToastShort("请选择案号");
            return false;
        }

        if (TextUtils.isEmpty(mTvBsqr.getText().toString()) || "请选择".equals(mTvBsqr.getText().toString())) {
            UiUtils.showToastShort("请选择被调查人");
            return false;
        }

        if (TextUtils.isEmpty(mTvCllb.getText().toString()) || "请选择".equals(mTvCllb.getText().toString())) {
            UiUtils.showToastShort("请选择材料类别");
            return false;
        }

        if (TextUtils.isEmpty(mEtSqdcsx.getText().toString())) {
            UiUtils.showToastShort("申请调查事项不能为空");
            return false;
        }

        if (TextUtils.isEmpty(mEtYzm.getText().toString())) {
            UiUtils.showToastShort("验证码不能为空");
            return false;
        }

        // The comparison ignores case. On a mismatch the field is cleared and a fresh code is
        // drawn, so the next attempt must match the new image.
        if (!randomVerifyCode.getCode().equalsIgnoreCase(mEtYzm.getText().toString())) {
            UiUtils.showToastShort("验证码不正确！");
            mEtYzm.setText("");
            randomVerifyCode.createCodeImage();
            return false;
        }
        return true;
    }
}
