/*
 * Builds and submits an online petition application: the user fills in contact details and
 * petition content, picks the petition matter and whether a case is involved, types a drawn
 * verification code and attaches pictures. On submit, checkInput validates the form, doFileUpload
 * sends each non-empty picture path and counts the callbacks, and doDataTj then posts the whole
 * form as JSON. The upload callbacks and doDataTj share mFileIdList, xh, loadNum and uploadFailed.
 * The picture list lives in WsxfCache under the "材料" key and is seeded with one empty string,
 * which the upload counting depends on.
 */
package com.lanbenex.ssfw_business.wsxf.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_business.wsxf.bean.WsxfSqRequest;
import com.lanbenex.ssfw_business.wsxf.data.WsxfCache;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.bean.UploadResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DropDownWindow;
import com.lanbenex.ssfw_commonlib.ui.ItemSsclLayout;
import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信访申请页
 * Activity
 */
public class WsxfSqActivity extends BaseActivity {
    /**
     * Used as a log tag and also as the lock object in the upload callbacks.
     */
    private static final String TAG = WsxfSqActivity.class.getSimpleName();

    private ImageView mImgYzm;
    private DropDownWindow mXfsyWindow;
    private TextView mTvTj, mTvXfsy, mTvSfsa, mTvAh;
    private EditText mEtSjhm, mEtZjhm, mEtLxdz, mEtXfnr;
    private RandomVerifyCode randomVerifyCode;
    private EditText mEtYzm;
    /**
     * True only after "是" (value "1") is picked in the involvement dropdown; it makes the case
     * number required in checkInput and sent in doDataTj.
     */
    private boolean mBSfsa;
    private RelativeLayout mRlAh;
    private DropDownWindow mSfsaWindow;

    /**
     * Petition-matter options as name/value maps, filled asynchronously by loadXfsyData and read
     * directly by the dropdown adapter and its click handler.
     */
    private List<HashMap<String, String>> mXfsyList = new ArrayList<>();
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;
    private SharedPreferencesService sps;
    private TextView mTvSqr;
    private LinearLayout mLlPicList;
    /**
     * Attachment entries built from successful upload responses; doDataTj sends them as clxx, and
     * every failure path clears them.
     */
    private List<WsxfSqRequest.ClxxBean> mFileIdList = new ArrayList<>();
    /**
     * Sequence number given to each uploaded attachment in the order the success callbacks arrive,
     * not the order of the picture list; reset to 1 at the start of each upload round.
     */
    private int xh = 1;
    /**
     * Case chosen in GrajSelectActivity; used only when mBSfsa is true.
     */
    private WdajListResponse.DataBean mAjxx;
    /**
     * Number of upload callbacks, success or failure, received in the current round; compared
     * against the picture count to detect the end of the round.
     */
    private int loadNum;
    /**
     * Set by any failed upload in the round so the form is not submitted; cleared when the round
     * ends.
     */
    private boolean uploadFailed;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsxf_sq;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WsxfCache.clean();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {
            mAjxx = (WdajListResponse.DataBean) data.getSerializableExtra("select");
            mTvAh.setText(mAjxx.getAh());
        }
    }

    @Override
    protected void initThing() {
        /*是否涉案*/
        mTvSfsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yes/no dropdown is built once on first tap and reused; later taps only show
                // it again.
                if (mSfsaWindow == null) {
                    List<HashMap<String, String>> list1 = new ArrayList<>();
                    HashMap<String, String> map1 = new HashMap<>();
                    map1.put("name", "是");
                    map1.put("value", "1");
                    HashMap<String, String> map2 = new HashMap<>();
                    map2.put("name", "否");
                    map2.put("value", "0");
                    list1.add(map1);
                    list1.add(map2);
                    mSfsaWindow = new DropDownWindow(mContext, mTvSfsa);
                    //设置数据源
                    SimpleAdapter adapter = new SimpleAdapter(mContext,
                            list1,
                            R.layout.dropdown_item,
                            new String[]{"name"},
                            new int[]{R.id.itemName});
                    mSfsaWindow.setAdapter(adapter);
                    //初始化点击事件
                    mSfsaWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mTvSfsa.setText(list1.get(position).get("name"));
                            // Picking "是" shows the case-number row and sets mBSfsa; picking "否"
                            // hides it and clears the flag, though any case already chosen stays
                            // in mAjxx and mTvAh.
                            if ("1".equals(list1.get(position).get("value"))) {
                                mRlAh.setVisibility(View.VISIBLE);
                                mBSfsa = true;
                            } else {
                                mRlAh.setVisibility(View.GONE);
                                mBSfsa = false;
                            }
                            mSfsaWindow.dismiss();
                        }
                    });
                }
                mSfsaWindow.showAsDropDown(mTvSfsa);

            }
        });
        /*信访事宜*/
        mTvXfsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built lazily like the involvement dropdown; because the adapter wraps mXfsyList
                // itself, it shows whatever loadXfsyData has added by the time it is opened.
                if (mXfsyWindow == null) {
                    mXfsyWindow = new DropDownWindow(mContext, mTvXfsy);
                    //设置数据源
                    SimpleAdapter adapter = new SimpleAdapter(mContext,
                            mXfsyList,
                            R.layout.dropdown_item,
                            new String[]{"name"},
                            new int[]{R.id.itemName});
                    mXfsyWindow.setAdapter(adapter);
                    //初始化点击事件
                    mXfsyWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mTvXfsy.setText(mXfsyList.get(position).get("name"));
                            // The option's code goes into the view tag, and doDataTj reads it from
                            // there as xfsy.
                            mTvXfsy.setTag(mXfsyList.get(position).get("value"));
                            mXfsyWindow.dismiss();
                        }
                    });
                }
                mXfsyWindow.showAsDropDown(mTvXfsy);

            }
        });
        /*案号*/
        mTvAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GrajSelectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
            }
        });
        mImgYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the typed code and draws a new image, so an old answer cannot be checked
                // against a new code.
                mEtYzm.setText("");
                randomVerifyCode.createCodeImage();
            }
        });
        /*提交*/
        mTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads start only after every required field and the verification code pass;
                // doFileUpload then decides whether to upload first or submit directly.
                if (checkInput()) doFileUpload();
            }
        });
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(this);
        mTvSqr.setText(sps.getYhxm());
        loadXfsyData();//加载信访事宜数据
        // Performs a click on the code image after 500 ms, which runs the listener from initThing
        // that generates the first code.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgYzm.performClick();
            }
        }, 500);
        // The list starts with a single empty string; doFileUpload treats a size of 1 or less as
        // "no pictures", skips empty paths and expects size() - 1 callbacks.
        List<String> tm = new ArrayList<>();
        tm.add("");
        WsxfCache.getPicMap().put("材料", tm);
        WsxfCache.getPicTitle().add("材料");
        initPicView();
    }

    //加载图片显示框
    private void initPicView() {
        /*材料图片*/
        mLlPicList.removeAllViews();
        for (String s : WsxfCache.getPicTitle()) {
            ItemSsclLayout ssclLayout = new ItemSsclLayout(this,
                    s,
                    WsxfCache.getPicMap(),
                    true);
            ssclLayout.setPicList(WsxfCache.getPicMap().get(s));
            mLlPicList.addView(ssclLayout);
        }
    }

    /*加载信访事宜下拉数据*/
    private void loadXfsyData() {
        // Requests the code table of kind "SSSY" for the configured cid and court code.
        Map map = new HashMap();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("kind", "SSSY");
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/tsdm",
                map,
                new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(TsdmResponse response) {
                        // On code "0", each returned item is appended as a name/value map from its
                        // mc and code; any other code shows the server message as a toast, and the
                        // list stays unchanged.
                        if ("0".equals(response.getCode())) {
                            if (response.getData() != null && response.getData().size() > 0) {
                                for (int i = 0; i < response.getData().size(); i++) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("name", response.getData().get(i).getMc());
                                    map.put("value", response.getData().get(i).getCode());
                                    mXfsyList.add(map);
                                }
                            }
                        } else {
                            UiUtils.showToastShort(response.getMsg());
                        }

                    }

                    @Override
                    public void onHttpFail(int code, String msg) {

                    }
                });
    }

    //文件上传
    private void doFileUpload() {
        // Restarts attachment numbering for this round; mFileIdList itself is not cleared here.
        xh = 1;
        // A list holding only the seeded empty entry means there is nothing to upload, so the form
        // is submitted at once.
        if (WsxfCache.getPicMap().get("材料").size() <= 1) {
            doDataTj();
            return;
        }

        mDialog.setTip("上传中...");
        mDialog.show();
        /*上传图片*/
        List<String> sclPicList = WsxfCache.getPicMap().get("材料");
        // Each non-empty path starts its own asynchronous upload; all requests are sent before any
        // callback is handled.
        for (String path : sclPicList) {
            Log.i(TAG, "path = " + path);
            if (TextUtils.isEmpty(path)) continue;
            Map<String, String> postParams = new HashMap<>();
            postParams.put("cid", BusinessInit.B_CID);
            postParams.put("fydm", BusinessInit.B_FYDM);
            postParams.put("wjnr", path);
            CommonHttp.upload(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjsc_new",
                    postParams,
                    new CommonHttpRequestCallback<UploadResponse>() {
                        @Override
                        public void onHttpSuccess(UploadResponse response) {
                            Log.i(TAG, String.valueOf(response.getMsg()));
                            if ("0".equals(response.getCode())) {
                                // Builds the attachment entry from the returned clid and the local
                                // file name; the format is the text after the last dot, so
                                // "IMG_01.jpg" gives "jpg", and a name with no dot gives the whole
                                // name.
                                WsxfSqRequest.ClxxBean bean = new WsxfSqRequest.ClxxBean();
                                bean.setClid(response.getData().getClid());
                                String mc = new File(path).getName();
                                String[] split = mc.split("\\.");
                                String gs = split[split.length - 1];
                                bean.setClmc(mc);
                                bean.setClgs(gs);
                                bean.setClxh(String.valueOf(xh));
                                xh++;
                                mFileIdList.add(bean);
                            } else {
                                uploadFailed = true;
                            }
                            // Counter updates from success and failure callbacks run under the
                            // same lock, so a round ends exactly once.
                            synchronized (TAG) {
                                loadNum++;
                                // Success and failure both count toward the total; if any upload
                                // failed, the form is not submitted. With 3 pictures the list holds
                                // 4 entries, so submission starts after the 3rd callback.
                                if (loadNum == WsxfCache.getPicMap().get("材料").size() - 1) {//图片上传完毕
                                    mDialog.dismiss();
                                    if (uploadFailed) {
                                        // Resets the round so the next tap on submit starts with
                                        // an empty attachment list and a zero count.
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
                        public void onHttpFail(int code, String msg) {
                            // A transport failure counts as a finished upload and marks the round
                            // failed; when it is the last callback, the round is reset and an
                            // error toast is shown without submitting.
                            synchronized (TAG) {
                                uploadFailed = true;
                                loadNum++;
                                if (loadNum == WsxfCache.getPicMap().get("材料").size() - 1) {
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

    private void doDataTj() {
        // Resets the callback count so the next upload round starts from zero.
        loadNum = 0;
        mDialog.setTip("加载中...");
        WsxfSqRequest request = new WsxfSqRequest();
        request.setCid(BusinessInit.B_CID);
        request.setFydm(BusinessInit.B_FYDM);
        // The type and source fields are sent as fixed literal values.
        request.setType("1");
        request.setSjly("SSFWAPP");
        // ajxx always holds exactly one entry. Without a chosen case, or when no case is involved,
        // ah and cbr are sent as empty strings.
        if (mBSfsa && null != mAjxx) {
            List<WsxfSqRequest.AjxxBean> ajxx = new ArrayList<>();
            WsxfSqRequest.AjxxBean bean = new WsxfSqRequest.AjxxBean();
            bean.setAh(mAjxx.getAh());
            bean.setAjxh("1");
            bean.setCbr(mAjxx.getCbrrmc());
            bean.setJbfy(BusinessInit.B_FYDM);
            ajxx.add(bean);
            request.setAjxx(ajxx);
        } else {
            List<WsxfSqRequest.AjxxBean> ajxx = new ArrayList<>();
            WsxfSqRequest.AjxxBean bean = new WsxfSqRequest.AjxxBean();
            bean.setAh("");
            bean.setAjxh("1");
            bean.setCbr("");
            bean.setJbfy(BusinessInit.B_FYDM);
            ajxx.add(bean);
            request.setAjxx(ajxx);
        }

        WsxfSqRequest.XfxxBean bean = new WsxfSqRequest.XfxxBean();
        // Petitioner identity comes from stored preferences, not from the form; only ID number,
        // phone, address and content are read from the inputs.
        bean.setId(sps.getXyyhdm());
        bean.setSf("1");
        bean.setXm(sps.getYhxm());
        bean.setZjhm(mEtZjhm.getText().toString());
        bean.setSjhm(mEtSjhm.getText().toString());
        bean.setLxdz(mEtLxdz.getText().toString());
        // Falls back to "1" when no matter was picked, i.e. the tag is missing or empty, or the
        // text still reads "请选择".
        if (null == mTvXfsy.getTag() || TextUtils.isEmpty(mTvXfsy.getTag().toString()) || "请选择".equals(mTvXfsy.getText().toString())) {
            bean.setXfsy("1");
        } else {
            bean.setXfsy(mTvXfsy.getTag().toString());
        }
        bean.setXfnr(mEtXfnr.getText().toString());
        // Date and time are formatted separately and joined with a space, giving a "yyyy-MM-dd
        // HH:mm:ss" value.
        bean.setSqrq(TimeUtil.getNowTime("yyyy-MM-dd") + " " + TimeUtil.getNowTime("HH:mm:ss"));
        request.setXfxx(bean);
        // With no uploaded attachments, one placeholder entry (clid "1", name "1", format "JPG",
        // index "1") is sent so clxx is never empty.
        if (mFileIdList.size() <= 0) {
            WsxfSqRequest.ClxxBean clxxBean = new WsxfSqRequest.ClxxBean();
            clxxBean.setClid("1");
            clxxBean.setClmc("1");
            clxxBean.setClgs("JPG");
            clxxBean.setClxh("1");
            mFileIdList.add(clxxBean);
        }
        request.setClxx(mFileIdList);

        //发送请求
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wsxfsq",
                JSON.toJSONString(request),
                new CommonHttpRequestCallback<CommonResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(CommonResponse response) {
                        // Success closes the page; a server rejection or a transport failure
                        // clears mFileIdList so a retry uploads and numbers the pictures again.
                        if ("0".equals(response.getCode())) {
                            UiUtils.showToastShort("申请成功");
                            finish();
                        } else {
                            UiUtils.showToastShort(response.getMsg());
                            mFileIdList.clear();
                        }

                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        mFileIdList.clear();
                    }
                });

    }

    //校验必填项
    private boolean checkInput() {
        if (TextUtils.isEmpty(mEtSjhm.getText().toString())) {
            UiUtils.showToastShort("手机号码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mEtZjhm.getText().toString())) {
            UiUtils.showToastShort("身份证号不能为空");
            return false;
        }
        // A non-empty result from idCardError is treated as a format error.
        if (StringUtil.idCardError(mEtZjhm.getText().toString()).length() != 0) {
            UiUtils.showToastShort("身份证号格式不对");
            return false;
        }
        if (TextUtils.isEmpty(mEtLxdz.getText().toString())) {
            UiUtils.showToastShort("联系地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mEtXfnr.getText().toString())) {
            UiUtils.showToastShort("信访内容不能为空");
            return false;
        }
        // The case number is required only when a case is involved; the placeholder text "请选择"
        // counts as not chosen.
        if (mBSfsa && (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString()))) {
            UiUtils.showToastShort("请选择案号");
            return false;
        }
        if (TextUtils.isEmpty(mEtYzm.getText().toString())) {
            UiUtils.showToastShort("验证码不能为空");
            return false;
        }
        // The code is compared ignoring case; a wrong answer also clears the input and draws a new
        // image, so each code can be tried only once.
        if (!randomVerifyCode.getCode().equalsIgnoreCase(mEtYzm.getText().toString())) {
            UiUtils.showToastShort("验证码不正确！");
            mEtYzm.setText("");
            randomVerifyCode.createCodeImage();
            return false;
        }

        return true;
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
        title.setText("信访申请");
        mTvXfsy = (TextView) findViewById(R.id.tv_xfsy);
        mTvSfsa = (TextView) findViewById(R.id.tv_sfsa);
        mTvAh = (TextView) findViewById(R.id.tv_ah);
        mTvTj = (TextView) findViewById(R.id.btn_tj);
        mTvSqr = (TextView) findViewById(R.id.et_sqr);
        mEtSjhm = (EditText) findViewById(R.id.et_sjhm);
        mEtZjhm = (EditText) findViewById(R.id.et_zjhm);
        mEtLxdz = (EditText) findViewById(R.id.et_lxdz);
        mEtXfnr = (EditText) findViewById(R.id.et_xfnr);
        mRlAh = (RelativeLayout) findViewById(R.id.rl_ah);
        mImgYzm = (ImageView) findViewById(R.id.img_yzm);
        mEtYzm = (EditText) findViewById(R.id.et_yzm);
        mLlPicList = (LinearLayout) findViewById(R.id.ll_sqcl_root);
        randomVerifyCode = new RandomVerifyCode(this,
                mImgYzm,
                4,
                4,
                20.0f);
    }
}
