/*
 * Takes the user through a series of question steps defined by a ScytInitResponse from the intent,
 * then attaches a signature and saves all answers. An info fragment is shown first as the root
 * screen, and onInfoFinish pushes step 0. Each onNext call records that step's answers into one
 * shared ScytSaveRequest, then either pushes the next step or, when signing is requested, fetches
 * a signature. Back stack depth tracks the current step: onBackStackChanged turns the depth into
 * mCurIndex and the title. The signature comes from the server or, if the user has none, from
 * MySignatureActivity; either path ends in submit, which finishes with a result code on success.
 */
package com.lanbenex.ssfw_business.scyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.scyt.bean.ScytInitResponse;
import com.lanbenex.ssfw_business.scyt.bean.ScytSaveRequest;
import com.lanbenex.ssfw_business.scyt.bean.ScytSaveResponse;
import com.lanbenex.ssfw_business.scyt.data.ScytData;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignRequest;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScytInitActivity extends BaseActivity implements View.OnClickListener, FragmentManager.OnBackStackChangedListener {

    public static final String DATA = "data";

    /**
     * Step definitions; each entry of getData() becomes one step fragment, in list order.
     */
    private ScytInitResponse mResponse;
    private TextView mTitleTv;

    /**
     * The single request that collects identity fields, every step's answers and the signature;
     * fragments reach it through getSaveRequest, and submit sends it whole.
     */
    private ScytSaveRequest mSaveRequest;
    private FragmentManager mFragmentManager;
    /**
     * Index of the step on screen; it is set by onInfoFinish and onBackStackChanged, and onNext
     * uses it as the key into mStepItems.
     */
    private int mCurIndex;
    private int mTotalCount;
    /**
     * Keyed by step index, this holds the same Item objects that were added to the request list,
     * so removeAll can find and drop them when a step is answered again.
     */
    private Map<Integer, List<ScytSaveRequest.Item>> mStepItems = new HashMap<>();

    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_scyt_init;
    }

    @Override
    protected void initView() {
        mTitleTv = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void initThing() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);

        mSaveRequest = new ScytSaveRequest();
        // Identity fields are set once, before any step runs; the ID number is read from the
        // stored zjhm.
        mSaveRequest.setSfzjzl("09_00015-1");
        mSaveRequest.setSfzhm(sps.getZjhm());

        mFragmentManager = getSupportFragmentManager();
        // The listener is registered before any fragment is added, so every later push or pop
        // updates the title and index.
        mFragmentManager.addOnBackStackChangedListener(this);

        if(getIntent() != null) {
            mResponse = (ScytInitResponse) getIntent().getSerializableExtra(DATA);
            // If the response has no data, no fragment is added and mTotalCount stays 0.
            if(mResponse.hasData()) {
                mTotalCount = mResponse.getData().size();
                addInfoFragment();
            }
        }
    }

    /**
     * The info screen is added without addToBackStack, so a back stack depth of 0 always means the
     * info screen is showing.
     */
    private void addInfoFragment() {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.content, new ScytInfoFragment());
        transaction.commit();
        mTitleTv.setText(R.string.scyt_info);
    }

    /**
     * An index past the last step is ignored. For example, with mTotalCount 3, index 3 > 2
     * returns, so onNext on the last step without needSign changes nothing on screen.
     */
    private void addFragment(int index) {
        if(index > mTotalCount - 1) {
            return;
        }
        ScytInitResponse.Item item = mResponse.getData().get(index);

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        ScytInitFragment fragment = new ScytInitFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", item);
        // This flag is true only for the final step; for example, with 3 steps, index 2 gives
        // true.
        bundle.putBoolean("is_last", index == mTotalCount - 1);
        fragment.setArguments(bundle);
        // The step's pxh is used both as the fragment tag and as the back stack entry name.
        transaction.replace(R.id.content, fragment, item.getPxh());
        transaction.addToBackStack(item.getPxh());
        transaction.commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            // The title-bar back pops one step at a time and closes the activity only from the
            // info screen.
            if(mFragmentManager.getBackStackEntryCount() > 0) {
                mFragmentManager.popBackStack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // Depth minus one is the step index. For example, after info plus two pushed steps the
        // depth is 2, giving index 1 and that step's zlbbt as the title. Popping to depth 0 gives
        // −1, which shows the info title and leaves mCurIndex unchanged.
        int index = mFragmentManager.getBackStackEntryCount() - 1;
        if(index < 0 || index >= mTotalCount) {
            mTitleTv.setText(R.string.scyt_info);
        } else {
            mTitleTv.setText(mResponse.getData().get(index).getZlbbt());
            mCurIndex = index;
        }
    }

    /**
     * Starts the steps at index 0; the back stack listener then sets the title for it.
     */
    public void onInfoFinish() {
        mCurIndex = 0;
        addFragment(mCurIndex);
    }

    public ScytSaveRequest getSaveRequest() {
        return  mSaveRequest;
    }

    /**
     * Answers are appended to the request on every call, with the question's wtdm as mxlb and the
     * answer as nr. Answers given earlier for the same step are replaced.
     */
    public void onNext(boolean needSign, Map<ScytInitResponse.Question, String> questionMap){
        // The earlier items for this step are removed first, so that going back and answering
        // again does not add duplicates.
        List<ScytSaveRequest.Item> oldItems = mStepItems.remove(mCurIndex);
        if(oldItems != null && mSaveRequest.getZxccjdMxs() != null) {
            mSaveRequest.getZxccjdMxs().removeAll(oldItems);
        }

        // A null or empty map still clears the step's earlier answers but adds nothing, and leaves
        // no mStepItems entry.
        if(questionMap != null && questionMap.size() > 0) {
            if(mSaveRequest.getZxccjdMxs() == null) {
                mSaveRequest.setZxccjdMxs(new ArrayList<ScytSaveRequest.Item>());
            }
            List<ScytSaveRequest.Item> stepItems = new ArrayList<>();
            mStepItems.put(mCurIndex, stepItems);
            for(Map.Entry<ScytInitResponse.Question, String> entry : questionMap.entrySet()) {
                ScytInitResponse.Question key = entry.getKey();
                String value = entry.getValue();

                ScytSaveRequest.Item item = new ScytSaveRequest.Item();
                item.setMxlb(key.getWtdm());
                item.setNr(value);

                mSaveRequest.getZxccjdMxs().add(item);
                stepItems.add(item);
            }
        }

        // When needSign is true, signing replaces the move to the next step, whether or not later
        // steps remain.
        if(needSign) {
            sign();
        } else {
            addFragment(mCurIndex + 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes the whole activity at once, unlike the title-bar back,
        // which steps back one fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fetches the user's stored signature, using identifiers from BusinessInit and
     * SharedPreferencesService. Code "0" puts the returned data into qm and submits; code "1"
     * opens MySignatureActivity for result; any other code shows the server message.
     */
    private void sign() {
        mDialog.setTip("下载签名中...");
        DownloadSignRequest request = new DownloadSignRequest();
        request.setCid(BusinessInit.B_CID);
        request.setFydm(BusinessInit.B_FYDM);
        request.setOrganizationCode(sps.getDwdm());
        request.setPhone(sps.getYhsjh());
        request.setStatusType(sps.getStatusType());
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/getSignature",
                JSON.toJSONString(request),
                new CommonHttpRequestCallback<DownloadSignResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(DownloadSignResponse downloadSignResponse) {
                        if (downloadSignResponse == null) {
                            UiUtils.showToastShort("服务异常");
                            return;
                        }
                        if ("0".equals(downloadSignResponse.getCode())) {
                            mSaveRequest.setQm(downloadSignResponse.getData());
                            submit();
                        } else if ("1".equals(downloadSignResponse.getCode())) {
                            Intent intent = new Intent(mContext,
                                    MySignatureActivity.class);
                            intent.putExtra("wsqs", true);
                            // Request code 100 is the one onActivityResult checks for.
                            startActivityForResult(intent, 100);
                        } else {
                            UiUtils.showToastShort(downloadSignResponse.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        // A network failure here shows the save-failed toast, and submit is not
                        // called.
                        UiUtils.showToastShort("保存失败");
                    }
                });
    }

    /**
     * Sends the whole mSaveRequest, including qm, as Base64 JSON with the same three ScytData
     * headers used by the detail screen.
     */
    private void submit() {
        mDialog.setTip("正在保存...");
        HashMap<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("username", ScytData.SCYT_USERNAME);
        httpHeaders.put("password", ScytData.SCYT_PASSWORD);
        httpHeaders.put("fydm", ScytData.SCYT_BASE64_FYDM);

        CommonHttp.call(BusinessInit.B_ZX_URL + "/ytj/zxccjd/saveZxccjd.do",
                Base64Helper.encode(JSON.toJSONString(mSaveRequest)),
                httpHeaders,
                new CommonHttpRequestCallback<String>(mDialog) {
                    @Override
                    public void onHttpSuccess(String s) {
                        if(!TextUtils.isEmpty(s)) {
                            ScytSaveResponse response;
                            try {
                                // Any decode or parse exception becomes null and ends in the
                                // generic save-failed toast.
                                response = JSON.parseObject(Base64Helper.decode(s), ScytSaveResponse.class);
                            } catch (Exception e) {
                                response = null;
                            }
                            if(response != null) {
                                if(response.isSuccess()) {
                                    // Result code ScytListActivity.INIT_RESULT_CODE tells the caller the save succeeded.
                                    setResult(ScytListActivity.INIT_RESULT_CODE);
                                    finish();
                                } else {
                                    if(!TextUtils.isEmpty(response.getMsg())) {
                                        UiUtils.showToastShort(response.getMsg());
                                    } else {
                                        UiUtils.showToastShort("保存失败");
                                    }
                                }
                            } else {
                                UiUtils.showToastShort("保存失败");
                            }
                        } else {
                            UiUtils.showToastShort("保存失败");
                        }
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        UiUtils.showToastShort("保存失败");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is acted on only for request code 100 with
        // MySignatureActivity.COMMON_RESPONSE_CODE and a non-null intent. If the file does not
        // exist, nothing is submitted and no message is shown.
        if (data != null && requestCode == 100 && resultCode == MySignatureActivity.COMMON_RESPONSE_CODE) {
            String signPath = data.getExtras().getString("signpath");
            File signfile = new File(signPath);
            if (signfile.exists()) {
                // The signature file's bytes are Base64-encoded into qm; if reading throws,
                // fileToStr returns null and qm is set to null before submit.
                mSaveRequest.setQm(fileToStr(signfile));
                submit();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 把文件转换成字节数据流，之后进行base64转码
    private String fileToStr(File file) {
        InputStream in = null;
        byte[] data = null;
        try {
            in = new FileInputStream(file);
            data = new byte[in.available()];
            in.read(data);
            return Base64Helper.encode(data);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
