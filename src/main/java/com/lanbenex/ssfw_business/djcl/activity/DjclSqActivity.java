/*
 * Android screen for applying to submit case materials: the user picks a case, a party and one or
 * more material categories, attaches files, and types an on-screen verification code. Picking a
 * case in GrajSelectActivity loads that case's parties, and material categories come from the tsdm
 * service. On submit, checkInput validates the form, doFileUpload uploads each attached file
 * separately and collects the returned ids in mFileIdList, and only after every upload has
 * reported does doDataTj post the JSON request to clzjsq. The attached paths live in DjclCache
 * under the key "材料", with one empty placeholder entry, and the selected codes travel in the
 * TextViews' tags.
 */
package com.lanbenex.ssfw_business.djcl.activity;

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
import com.lanbenex.api.common.callback.CommonCallback;
import com.lanbenex.app.api.ssfw.SsfwApi;
import com.lanbenex.app.api.ssfw.request.WjscNewRequest;
import com.lanbenex.app.api.ssfw.response.WjscNewResponse;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.djcl.bean.DjclsqRequestBean;
import com.lanbenex.ssfw_business.djcl.data.DjclCache;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.ui.ItemSsclLayout;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 递交材料申请
 */
public class DjclSqActivity extends BaseActivity
{
    /**
     * Used as the log tag and also as the shared lock object in the upload callbacks.
     */
    private static final String TAG = DjclSqActivity.class.getSimpleName();

    /**
     * onActivityResult acts only on this request code when it comes with
     * GrajSelectActivity.RESULT_CODE.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    private ImageView mImgYzm;
    private TextView mTvAh, mTvDsr, mTvTj, mTvCllb, mTvSqr;
    private EditText mEtBz, mEtYzm;
    private LinearLayout mLlPicList;

    private RandomVerifyCode randomVerifyCode;

    private SharedPreferencesService sps;

    /**
     * Case returned by the picker; doDataTj reads its court fields, so it must be set before
     * submission, which checkInput enforces through mTvAh's text.
     */
    private WdajListResponse.DataBean mAjxx;

    /**
     * Category options from the tsdm call; this stays empty until loadCllbData succeeds.
     */
    private List<TsdmResponse.DataBean> mCllbList = new ArrayList<>();
    /**
     * Parties of the currently selected case, rebuilt whenever a new case is picked.
     */
    private List<TsdmResponse.DataBean> mDsrList = new ArrayList<>();

    private DialogList mCllbDialog,mDsrDialog;

    /**
     * Material entries built from successful uploads and sent as clxx; cleared whenever a batch or
     * the submission fails, so a retry starts from an empty list.
     */
    private List<DjclsqRequestBean.ClxxBean> mFileIdList = new ArrayList();

    /**
     * Count of upload callbacks in the current batch, counting failures as well as successes.
     */
    private int loadNum;
    /**
     * Set by any failed upload in the batch and reset once the failed batch is reported.
     */
    private boolean uploadFailed;

    /**
     * Sequence number handed to the next successful upload.
     */
    private int xh = 1;

    @Override
    protected int getXmlLayout()
    {
        return R.layout.activity_djclsq;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initData adds the "材料" entry and title to the cache again on every start, so clearing it
        // here keeps the next opening of the screen from inheriting old paths.
        DjclCache.clean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's result code is handled, and in that case data is read without a null
        // check.
        switch (resultCode)
        {

            case GrajSelectActivity.RESULT_CODE:
                switch (requestCode)
                {
                    case REQUEST_CODE_GRAJ_SELECT:
                        // The case's lsh goes into the tag, which loadDsrList and doDataTj read.
                        // The party is reset because parties belong to a case.
                        mAjxx = (WdajListResponse.DataBean)data.getSerializableExtra("select");
                        mTvAh.setText(mAjxx.getAh());
                        mTvAh.setTag(mAjxx.getLsh());
                        mTvDsr.setText("请选择");
                        mDsrList.clear();
                        loadDsrList();
                        break;
                }
                break;

        }
    }



    @Override
    protected void initThing() {
        mTvAh.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext,GrajSelectActivity.class);
                intent.putExtra("type",getIntent().getIntExtra("type",3));
                startActivityForResult(intent,REQUEST_CODE_GRAJ_SELECT);
            }
        });

        // If no categories are loaded yet, a click only starts the load and shows no dialog; a
        // later click opens it.
        mTvCllb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mCllbList == null || mCllbList.isEmpty())
                {
                    loadCllbData();
                }
                else
                {
                    // The dialog is built once, with multi-select on, and reused afterwards. It is
                    // only built once the list is non-empty.
                    if (mCllbDialog == null)
                        mCllbDialog = new DialogList(mContext, "选择材料类别", mCllbList, true, new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> list) {

                                if (list != null && list.size() > 0)
                                {

                                    // Joins names and codes with commas. For example, picking A
                                    // (code 01) and B (code 02) gives the text "A,B" and the tag
                                    // "01,02"; doDataTj sends the tag as clzjlb.
                                    StringBuilder sb = new StringBuilder();
                                    StringBuilder sbCode = new StringBuilder();

                                    for (int i = 0; i < list.size(); i++)
                                    {
                                        if (i == list.size() - 1)
                                        {
                                            sb.append(list.get(i).getMc());
                                            sbCode.append(list.get(i).getCode());
                                        }
                                        else {
                                            sb.append(list.get(i).getMc() + ",");
                                            sbCode.append(list.get(i).getCode() + ",");
                                        }
                                    }

                                    mTvCllb.setText(sb.toString());
                                    mTvCllb.setTag(sbCode.toString());
                                }

                            }
                        });

                    mCllbDialog.show();
                }
            }
        });

        mTvDsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The party list depends on the case, so a case is required first.
                if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString()))
                    UiUtils.showToastShort("请选择案号");
                else {
                    // The dialog is rebuilt on every click so it shows the current mDsrList. It is
                    // single-select, so only the first returned item is used.
                    mDsrDialog = new DialogList(mContext, "选择当事人", mDsrList, false, new DialogList.ItemSelectCallback() {
                        @Override
                        public void itemSelect(List<TsdmResponse.DataBean> list) {

                            if (list != null && list.size() > 0)
                            {
                                mTvDsr.setText(list.get(0).getMc());
                                mTvDsr.setTag(list.get(0).getCode());
                            }

                        }
                    });

                    mDsrDialog.show();
                }
            }
        });

        mImgYzm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The old code stops being valid once a new image is drawn, so the input is
                // cleared.
                mEtYzm.setText("");
                randomVerifyCode.createCodeImage();
            }
        });

        mTvTj.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                // Passing validation starts the uploads; the request itself goes out later, from
                // the upload callbacks.
                if (checkInput())
                    doFileUpload();
            }
        });

    }

    /**
     * Called only after all uploads of a batch have succeeded. It relies on the tags set by the
     * case, party and category selections, which checkInput ensures were made.
     */
    private void doDataTj() {
        // Resets the counter so a later batch starts counting from zero.
        loadNum = 0;

        mDialog.setTip("提交中...");
        DjclsqRequestBean bean = new DjclsqRequestBean();
        bean.setCid(BusinessInit.B_CID);
        bean.setFydm(BusinessInit.B_FYDM);
        bean.setLsh(mTvAh.getTag().toString());
        bean.setSjly("SSFWAPP");
        bean.setDsrxh(mTvDsr.getTag().toString());
        bean.setDsrxm(mTvDsr.getText().toString());

        // With the new case API the court always comes from the case's fydm. With the older API
        // the field depends on login type: slfy when sps.isLsLogin() is true, sffydm otherwise. In
        // both branches lx is "2" for that login type and "1" otherwise.
        if (BusinessInit.B_IS_NEW_AJ_API)
        {
            bean.setSlfy(mAjxx.getFydm());
            if (sps.isLsLogin()) {
                bean.setLx("2");
            } else {
                bean.setLx("1");
            }
        }
        else {
            if (sps.isLsLogin()) {
                bean.setLx("2");
                bean.setSlfy(mAjxx.getSlfy());
            } else {
                bean.setLx("1");
                bean.setSlfy(mAjxx.getSffydm());
            }
        }


        bean.setTjrdm(sps.getXyyhdm());
        bean.setClzjlb(mTvCllb.getTag().toString());
        bean.setBz(mEtBz.getText().toString());
        bean.setClxx(mFileIdList);

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/clzjsq", JSON.toJSONString(bean), new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse commonResponse) {

                // "0" means accepted and the screen closes. On any other code the ids are dropped
                // so that resubmitting uploads the files again instead of appending duplicates.
                if ("0".equals(commonResponse.getCode())) {

                    UiUtils.showToastShort("提交成功");
                    finish();
                }
                else {
                    UiUtils.showToastShort(commonResponse.getMsg());
                    mFileIdList.clear();
                }
            }

            @Override
            public void onHttpFail(int i, String e) {
                // Clears the collected ids on a network failure for the same reason.
                mFileIdList.clear();
                UiUtils.showToastShort("因网络或服务异常，提交失败");
            }
        });
    }

    @Override
    protected void initData() {

        // Must be created before loadCllbData, which reads the login type from it.
        sps = new SharedPreferencesService(this);
        mTvSqr.setText(sps.getYhxm());

        loadCllbData();
        //延迟加载验证码
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgYzm.performClick();
            }
        }, 500);

        // The list starts with one empty string. doFileUpload skips empty paths and treats a size
        // of 1 as no materials.
        List<String> list = new ArrayList<>();
        list.add("");
        DjclCache.getPicMap().put("材料",list);
        DjclCache.getPicTitle().add("材料");

        initPicView();
    }

    /**
     * Rebuilds one ItemSsclLayout per cached title. Each one is given the shared map, so
     * selections made in it land in DjclCache.
     */
    private void initPicView() {
        mLlPicList.removeAllViews();

        for (String title : DjclCache.getPicTitle())
        {
            ItemSsclLayout itemSsclLayout = new ItemSsclLayout(this,title,DjclCache.getPicMap(),true);
            itemSsclLayout.setPicList(DjclCache.getPicMap().get(title));
            mLlPicList.addView(itemSsclLayout);
        }

    }

    @Override
    protected void initView() {

        ((ImageView)findViewById(R.id.back)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        ((TextView)findViewById(R.id.title)).setText("递交材料申请");
        mImgYzm = findViewById(R.id.img_yzm);
        mTvAh = findViewById(R.id.tv_ah);
        mTvDsr = findViewById(R.id.tv_dsr);
        mTvCllb = findViewById(R.id.tv_cllb);
        mTvTj = findViewById(R.id.btn_tj);
        mTvSqr = findViewById(R.id.et_sqr);
        mEtBz = findViewById(R.id.et_bz);
        mEtYzm = findViewById(R.id.et_yzm);
        mLlPicList = findViewById(R.id.ll_sqcl_root);


        // checkInput later compares getCode() against what the user typed.
        randomVerifyCode = new RandomVerifyCode(this, mImgYzm, 4, 4, 20);
    }

    private void doFileUpload()
    {
        xh = 1;
        // A size of 1 or less means only the placeholder is present.
        if (DjclCache.getPicMap().get("材料").size() <= 1)
        {
            UiUtils.showToastShort("材料不能为空！");
            return;
        }


        mDialog.setTip("上传中...");
        mDialog.show();

        // Each non-empty path starts its own asynchronous upload, so callbacks may arrive in any
        // order.
        for (String path : DjclCache.getPicMap().get("材料"))
        {
            Log.i(TAG, "path = " + path);

            if (TextUtils.isEmpty(path))
                continue;

            // The name and extension sent with the material come from this temporary copy, not
            // from the original path.
            String imgPath = FileUtils.copyTemp(path);

            WjscNewRequest request = new WjscNewRequest();
            request.setCid(BusinessInit.B_CID);
            request.setFydm(BusinessInit.B_FYDM);
            SsfwApi.getInstance().wjscNew(request, imgPath, new CommonCallback.ReqCallback<WjscNewResponse>()
            {
                @Override
                public void onSuccess(WjscNewResponse wjscNewResponse)
                {
                    Log.i(TAG, String.valueOf(wjscNewResponse.getMsg()));
                    if ("0".equals(wjscNewResponse.getCode()))
                    {
                        DjclsqRequestBean.ClxxBean fileId = new DjclsqRequestBean.ClxxBean();
                        fileId.setClid(wjscNewResponse.getData().getClid());
                        File file = new File(imgPath);
                        String name = file.getName();
                        // The extension is the text after the last dot: "scan.page.jpg" gives
                        // "jpg", and a name with no dot gives the whole name.
                        String[] arrStr = name.split("\\.");
                        String ext = arrStr[arrStr.length - 1];
                        fileId.setClmc(name);
                        fileId.setClgs(ext);
                        // Numbers follow the order in which uploads succeed, not the order of the
                        // paths. xh starts again at 1 on every attempt.
                        fileId.setClxh(String.valueOf(xh));
                        xh++;
                        mFileIdList.add(fileId);
                    }
                    else
                    {
                        uploadFailed = true;
                    }


                    // Success and failure callbacks lock the same object, so incrementing the
                    // counter and checking for completion happen as one step.
                    synchronized (TAG)
                    {
                        loadNum++;

                        // Finish when every real path has reported, counting failures too. The
                        // list holds one empty placeholder, so three photos give a size of 4 and a
                        // target of 3. A failed upload marks the batch, so the request is not
                        // sent and the user is asked to retry.
                        if (loadNum == DjclCache.getPicMap().get("材料").size() - 1)
                        {
                            mDialog.dismiss();
                            if (uploadFailed)
                            {
                                loadNum = 0;
                                uploadFailed = false;
                                mFileIdList.clear();
                                UiUtils.showToastShort("材料上传失败，请重试");
                            }
                            else
                            {
                                doDataTj();
                            }
                        }
                    }


                }

                @Override
                public void onFail(Throwable error)
                {
                    // Records the failure but adds no id. Whichever callback reports last, success
                    // or failure, resets the batch and asks for a retry.
                    synchronized (TAG)
                    {
                        uploadFailed = true;
                        loadNum++;

                        if (loadNum == DjclCache.getPicMap().get("材料").size() - 1)
                        {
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



    /**
     * Fetches the details of the case whose lsh is in mTvAh's tag, always with type "3". A network
     * failure is ignored, which leaves mDsrList empty, so the party dialog then shows nothing.
     */
    private void loadDsrList() {

        Map<String,String> params = new HashMap<>();
        params.put("cid",BusinessInit.B_CID);
        params.put("fydm",BusinessInit.B_FYDM);
        params.put("type","3");
        params.put("lsh",mTvAh.getTag().toString());


        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wajajxx",
                params,
                new CommonHttpRequestCallback<WdajDetailsResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(WdajDetailsResponse wdajDetailsResponse) {

                        if ("0".equals(wdajDetailsResponse.getCode())) {
                            dealLoadXqSuccess(wdajDetailsResponse);
                        } else {
                            UiUtils.showToastShort(wdajDetailsResponse.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int i, String e) {

                    }
                });
    }

    /**
     * Converts party records into TsdmResponse.DataBean so DialogList can show them: dsrxh becomes
     * the code and xinm the name. The old entries are cleared first.
     */
    private void dealLoadXqSuccess(WdajDetailsResponse wdajDetailsResponse) {

        mDsrList.clear();
        List<WdajDetailsResponse.DataBean.DsrBean> dsr = wdajDetailsResponse.getData().getDsr();

        if (dsr != null && dsr.size() > 0)
        {
            for (WdajDetailsResponse.DataBean.DsrBean bean : dsr)
            {
                TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
                dataBean.setCode(bean.getDsrxh());
                dataBean.setMc(bean.getXinm());
                mDsrList.add(dataBean);
            }
        }
        else {
            UiUtils.showToastShort("当事人数据为空");
        }
    }

    /**
     * The kind requested depends on the login type: LSCLJZLB when sps.isLsLogin() is true,
     * DSRCLJZLB otherwise. An empty result keeps the previous list, and a network failure is
     * silent.
     */
    private void loadCllbData()
    {

        Map<String,String> params = new HashMap<>();
        params.put("cid",BusinessInit.B_CID);
        params.put("fydm",BusinessInit.B_FYDM);
        if (sps.isLsLogin())
            params.put("kind","LSCLJZLB");
        else
            params.put("kind","DSRCLJZLB");

        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/tsdm",
                params,
                new CommonHttpRequestCallback<TsdmResponse>(mDialog)
                {
                    @Override
                    public void onHttpSuccess(TsdmResponse tsdmResponse)
                    {
                        if ("0".equals(tsdmResponse.getCode())) {

                            if (tsdmResponse.getData() != null && tsdmResponse.getData().size() > 0)
                            {
                                mCllbList = tsdmResponse.getData();

                            }

                        } else {
                            UiUtils.showToastShort(tsdmResponse.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int i, String e) {

                    }
                });
    }


    /**
     * Checks the fields in order and stops at the first problem with a toast. "请选择" is the
     * placeholder text that counts as nothing selected.
     */
    private boolean checkInput()
    {
        if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString()))
        {
            UiUtils.showToastShort("请选择案号");
            return  false;
        }

        if (TextUtils.isEmpty(mTvDsr.getText().toString()) || "请选择".equals(mTvDsr.getText().toString()))
        {
            UiUtils.showToastShort("请选择当事人");
            return  false;
        }

        if (TextUtils.isEmpty(mTvCllb.getText().toString()) || "请选择".equals(mTvCllb.getText().toString()))
        {
            UiUtils.showToastShort("请选择材料类别");
            return  false;
        }

        if (TextUtils.isEmpty(mEtYzm.getText().toString()))
        {
            UiUtils.showToastShort("验证码不能为空");
            return  false;
        }

        // Matching ignores case, so typing "ab3x" passes for the code "AB3X". A mismatch draws a
        // new code so each wrong attempt faces a fresh image.
        if (! randomVerifyCode.getCode().equalsIgnoreCase(mEtYzm.getText().toString()))
        {
            UiUtils.showToastShort("验证码不正确！");
            mEtYzm.setText("");
            randomVerifyCode.createCodeImage();
            return false;
        }

        return  true;
    }
}
