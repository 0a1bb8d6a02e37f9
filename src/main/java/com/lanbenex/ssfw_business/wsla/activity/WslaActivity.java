/*
 * Runs a multi-step online case-filing wizard in one container, swapping five step fragments whose
 * order depends on whether OCR is enabled. Pressing next validates the current step through its
 * checkAndSave before advancing. With OCR on, the materials step first sends uploaded material ids
 * for extraction, which fills applicant and party data in WslaCache. The activity and its
 * fragments share state through the static WslaCache, which is cleared when a case type is chosen,
 * when a saved filing is opened, when backing out of step 1 and on destroy. Submission builds a
 * WslasqRequest from the cache and posts it as JSON to a new-filing or edit endpoint, depending on
 * whether a saved filing was loaded.
 */
package com.lanbenex.ssfw_business.wsla.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.DsrDlrBean;
import com.lanbenex.ssfw_business.wsla.bean.OCRResponse;
import com.lanbenex.ssfw_business.wsla.bean.SqrxxBean;
import com.lanbenex.ssfw_business.wsla.bean.WslaXqResponse;
import com.lanbenex.ssfw_business.wsla.bean.WslasqRequest;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_business.wsla.fragment.WslaDsrDlrFragment;
import com.lanbenex.ssfw_business.wsla.fragment.WslaMainFragment;
import com.lanbenex.ssfw_business.wsla.fragment.WslaQrxxFragment;
import com.lanbenex.ssfw_business.wsla.fragment.WslaSqrxxFragment;
import com.lanbenex.ssfw_business.wsla.fragment.WslaSsclFragment;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.UploadResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.MD5Utils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网上立案
 */
public class WslaActivity extends BaseActivity implements WslaMainFragment.OnSelectAjTypeListener {

    /**
     * Also serves as the lock object for the upload callback counter in doFileUpload.
     */
    private static final String TAG = "WslaActivity";
    private ImageView back;
    private FragmentManager fragmentManager;
    /**
     * Each step title here is also the fragment transaction tag and the fragmentMap key.
     * initFragment rebuilds the order from WslaCache.isCanOCR.
     */
    private List<String> fragmentList;    //标签列表
    /**
     * Index 0 is case-type selection and the last index, 4, is confirmation; previou and
     * changeNext keep it within 0 to size()-1.
     */
    private int mFragmentIndex = 0;          //当前Fragment帧
    /**
     * Filled lazily by getFragment, so a step's fragment instance, and the input it holds, is
     * reused when moving back and forth. It is nulled and rebuilt whenever the wizard restarts.
     */
    private Map<String, Fragment> fragmentMap;    //挂载
    /**
     * Its text, set in replaceFragment, decides what a click does.
     */
    private TextView mTvForward;

    /**
     * Filled by upload callbacks with the clid the server returns for each file, and cleared when
     * a submission fails.
     */
    private List<WslasqRequest.ClxxBean> mFileIdList = new ArrayList<>(); //文件id
    /**
     * Counts upload callbacks, success and failure alike, so submission starts once every file has
     * answered; doDataTj resets it to 0.
     */
    private int loadNum; //已完成上传的文件数
    /**
     * Incremented only on a successful upload, so a failed file takes no sequence number.
     */
    private int xh = 1;  //文件上传序号
    /**
     * Set only by getSaveData and reset to null by onSelectAjType. When it is non-null, submission
     * goes to the edit endpoint with its lsh.
     */
    private WslaXqResponse wslaXqResponse;  //保存返回的信息
    private SharedPreferencesService sps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsla;
    }

    @Override
    protected void initThing() {
        // On middle steps the button advances. On the last step it asks the user to confirm twice
        // before anything is submitted.
        mTvForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mTvForward.getText().equals("下一步")) {
                    forward();
                } else if (mTvForward.getText().equals("提交")) {

                    // Shows the delivery address from shared preferences. The cancel button opens
                    // the address list in manage mode on top of this wizard, without finishing it.
                    String yhdz = sps.getYhdz();
                    final DialogTip dialogTip = new DialogTip(mContext, "提示", "请确认送达地址：\n" + yhdz);

                    dialogTip.setBtCancelConfig("前往修改", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTip.dismiss();
                            Intent intent = new Intent(mContext, SddzqrListActivity.class);
                            intent.putExtra("isManger", true);
                            startActivity(intent);
                        }
                    });
                    dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTip.dismiss();

                            // This second dialog shadows the outer one. doDataTj runs only after
                            // both dialogs are confirmed.
                            final DialogTip dialogTip = new DialogTip(mContext, "提示", "是否确认进行网上立案？");
                            dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogTip.dismiss();
                                }
                            });
                            dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogTip.dismiss();
                                    doDataTj();
                                }
                            });
                            dialogTip.show();
                        }
                    });

                    dialogTip.show();
                }
            }
        });

        // The first step closes the activity. Leaving step 1 returns to type selection and, once
        // confirmed, wipes WslaCache. Later steps go back one step and keep their entered data.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFragmentIndex < 1) {
                    finish();
                } else if (mFragmentIndex == 1) {
                    final DialogTip dialog = new DialogTip(WslaActivity.this, "警告", "返回会清空所有填写项数据，确定要返回吗？");
                    dialog.setBtOkConfig("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WslaCache.clean();
                            previou();
                            dialog.dismiss();
                        }
                    });
                    dialog.setBtCancelConfig("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    previou();
                }

            }
        });
    }

    //读取已保存的立案内容
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 returns a saved filing picked in WslaCxListActivity. Request 201 returns a
        // chosen cause of action (aymc/aydm) for the applicant form.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == WslaCxListActivity.RESULT_CODE_EDIT) {
            String lsh = data.getStringExtra("lsh");
            if (!TextUtils.isEmpty(lsh)) {
                // Nulling the map forces getFragment to create new fragments instead of reusing
                // ones that hold earlier input.
                fragmentMap = null;
                fragmentList = null;
                initFragment();
                WslaCache.clean();
                // At index 0 forward runs no checks, so this only moves to step 1 while the saved
                // data is still loading.
                forward();
                getSaveData(lsh);
            }
        } else if (requestCode == 201 && resultCode == AySelectActivity.RESULT_CODE_AY) {
            WslaSqrxxFragment fragment;
            // The applicant fragment sits at index 2 when the materials step comes first, and at
            // index 1 otherwise.
            if (WslaCache.isCanOCR) {
                fragment = (WslaSqrxxFragment) fragmentMap.get(fragmentList.get(2));
            } else {
                fragment = (WslaSqrxxFragment) fragmentMap.get(fragmentList.get(1));
            }
            fragment.setAyData(data.getStringExtra("aymc"), data.getStringExtra("aydm"));
        }
    }

    /**
     * Fetches a saved filing by serial number. On code "0" it keeps the response with the lsh
     * attached, since doDataTj later reads it to choose the edit endpoint, and passes it to each
     * step fragment already created. Steps created later get it through getFragment, which passes
     * wslaXqResponse to the constructors that accept it.
     */
    private void getSaveData(final String lsh) {
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("lsh", lsh);
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wslalshhq", map, new CommonHttpRequestCallback<WslaXqResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WslaXqResponse wslaXqResponse) {
                if ("0".equals(wslaXqResponse.getCode())) {
                    WslaActivity.this.wslaXqResponse = wslaXqResponse;
                    WslaActivity.this.wslaXqResponse.setLsh(lsh);
                    // Only fragments already created are in the map. Titles work as keys because
                    // the titles themselves were used to store them.
                    if (fragmentMap.get("申请人信息") != null) {
                        WslaSqrxxFragment sqr = (WslaSqrxxFragment) fragmentMap.get("申请人信息");
                        sqr.setSaveData(wslaXqResponse);
                    }
                    if (fragmentMap.get("当事人代理人信息") != null) {
                        WslaDsrDlrFragment dsr = (WslaDsrDlrFragment) fragmentMap.get("当事人代理人信息");
                        dsr.setSaveData(wslaXqResponse);
                    }
                    if (fragmentMap.get("诉讼材料") != null) {
                        WslaSsclFragment clxx = (WslaSsclFragment) fragmentMap.get("诉讼材料");
                        clxx.setSaveData(wslaXqResponse);
                    }
                } else {
                    // Any other code only shows the server message, and nothing is applied to the
                    // fragments.
                    UiUtils.showToastShort(wslaXqResponse.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {

            }
        });
    }


    @Override
    protected void initData() {
        // Type defaults to 3. isCanOCR must be set before initFragment because it decides the step
        // order.
        WslaCache.showType = getIntent().getIntExtra("type", 3);
        WslaCache.isCanOCR = getIntent().getBooleanExtra("isCanOCR", false);
        initFragment();
        // Needed at submit time for the delivery address and the password.
        sps = new SharedPreferencesService(this);

        //提前预审
        if (getIntent().getBooleanExtra("hasPreEnd", false)) {
            WslaCache.wslaType = getIntent().getIntExtra("wslaType", 21);
            onSelectAjType();
        }
    }

    @Override
    protected void initView() {
        UiUtils.statusBarLightMode(this, false);
        back = (ImageView) findViewById(R.id.back);
        TextView title = (TextView) findViewById(R.id.title);
        String s = getIntent().getStringExtra("title");
        // Falls back to the default title when none is passed.
        title.setText(TextUtils.isEmpty(s) ? "网上立案" : s);
        mTvForward = (TextView) findViewById(R.id.tv_wsla_forward);
    }


    /**
     * Builds five entries, with type selection at index 0 and confirmation at index 4. With OCR
     * on, materials come first so uploaded files can be analysed before the applicant and party
     * forms are filled; otherwise materials come last. It then shows the step-0 fragment.
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        fragmentMap = new HashMap<>();
        fragmentList = new ArrayList<>();
        fragmentList.add("案件类型选择");
        if (WslaCache.isCanOCR) {
            fragmentList.add("诉讼材料");
            fragmentList.add("申请人信息");
            fragmentList.add("当事人代理人信息");
        } else {
            fragmentList.add("申请人信息");
            fragmentList.add("当事人代理人信息");
            fragmentList.add("诉讼材料");
        }
        fragmentList.add("确认信息");
        replaceFragment(fragmentList.get(0));
    }

    /**
     * Steps back one, e.g. from 2 to 1, and shows that fragment. Below 0 it clamps to 0 and leaves
     * the screen unchanged.
     */
    private void previou() {
        mFragmentIndex--;
        if (mFragmentIndex >= 0) {
            replaceFragment(fragmentList.get(mFragmentIndex));
        } else {
            mFragmentIndex = 0;
        }
    }

    /**
     * Validates and saves the current step through checkAndSave; a false result keeps the user on
     * that step. Index 0 has no check. With OCR on, the materials step at index 1 never advances
     * here: doZntq runs extraction and advances from its callback.
     */
    private void forward() {
        if (WslaCache.isCanOCR) {
            if (mFragmentIndex == 1) {
                WslaSsclFragment fragment = (WslaSsclFragment) fragmentMap.get(fragmentList.get(1));
                // isDoOCRING becomes true after a successful doZntq. The applicant fragment exists
                // only if the user has already reached step 2 and come back, so the new OCR
                // results are pushed into it before extraction runs again.
                if (WslaCache.isDoOCRING && fragmentMap.get(fragmentList.get(2)) != null) {
                    WslaSqrxxFragment sqrxxFragment = (WslaSqrxxFragment) fragmentMap.get("申请人信息");
                    sqrxxFragment.setOCRData();
                }
                if (!fragment.checkAndSave()) {
                    return;
                }
                doZntq();
                return;
            } else if (mFragmentIndex == 2) {
                WslaSqrxxFragment fragment = (WslaSqrxxFragment) fragmentMap.get(fragmentList.get(2));
                if (!fragment.checkAndSave()) {
                    return;
                }
            }

            if (mFragmentIndex == 3) {
                WslaDsrDlrFragment fragment = (WslaDsrDlrFragment) fragmentMap.get(fragmentList.get(3));
                if (!fragment.checkAndSave()) {
                    return;
                }
            }

        } else {
            // Without OCR the order is applicant (1), parties (2), materials (3).
            if (mFragmentIndex == 1) {
                WslaSqrxxFragment fragment = (WslaSqrxxFragment) fragmentMap.get(fragmentList.get(1));
                if (!fragment.checkAndSave()) {
                    return;
                }
            }

            if (mFragmentIndex == 2) {
                WslaDsrDlrFragment fragment = (WslaDsrDlrFragment) fragmentMap.get(fragmentList.get(2));
                if (!fragment.checkAndSave()) {
                    return;
                }
            }

            if (mFragmentIndex == 3) {
                WslaSsclFragment fragment = (WslaSsclFragment) fragmentMap.get(fragmentList.get(3));
                if (!fragment.checkAndSave()) {
                    return;
                }
            }
        }


        // Reached only once the current step's check has passed, or when the step has no check.
        changeNext();
    }

    /**
     * Advances one step. Past the end it clamps to size()-1, which is 4, and keeps the current
     * screen.
     */
    private void changeNext() {
        mFragmentIndex++;
        if (mFragmentIndex <= fragmentList.size() - 1) {
            replaceFragment(fragmentList.get(mFragmentIndex));
        } else {
            mFragmentIndex = fragmentList.size() - 1;
        }
    }

    /**
     * 根据Tag切换Fragment
     */
    private void replaceFragment(String sid) {
        // Uses the instance cached by getFragment, so a replaced step's data survives in the
        // object.
        Fragment fragment = getFragment(sid);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_wsla, fragment, sid);
        fragmentTransaction.commit();

        // The button is hidden on step 0 because the type step moves on through onSelectAjType;
        // this activity, which implements that listener, is passed into WslaMainFragment.
        if (mFragmentIndex == 0) {
            mTvForward.setVisibility(View.GONE);
        } else if (mFragmentIndex == fragmentList.size() - 1) {
            mTvForward.setVisibility(View.VISIBLE);
            mTvForward.setText("提交");
        } else {
            mTvForward.setVisibility(View.VISIBLE);
            mTvForward.setText("下一步");
        }
    }

    private Fragment getFragment(String sid) {
        // Builds the fragment that matches the title's position in fragmentList. This mapping must
        // stay in step with the order set in initFragment.
        Fragment fragment = fragmentMap.get(sid);
        if (fragment == null) {
            if (WslaCache.isCanOCR) {
                if (sid.equals(fragmentList.get(0))) {
                    // Reads title, type (default 3), hasPreFirst and isCanOCR from the launch
                    // intent.
                    fragment = new WslaMainFragment(this, getIntent().getStringExtra("title"), getIntent().getIntExtra("type", 3), getIntent().getBooleanExtra("hasPreFirst", false), getIntent().getBooleanExtra("isCanOCR", false));
                } else if (sid.equals(fragmentList.get(1))) {
                    fragment = new WslaSsclFragment();
                } else if (sid.equals(fragmentList.get(2))) {
                    // wslaXqResponse is null unless a saved filing was loaded.
                    fragment = new WslaSqrxxFragment(wslaXqResponse);
                } else if (sid.equals(fragmentList.get(3))) {
                    fragment = new WslaDsrDlrFragment(wslaXqResponse);
                } else if (sid.equals(fragmentList.get(4))) {
                    fragment = new WslaQrxxFragment();
                }
            } else {
                if (sid.equals(fragmentList.get(0))) {
                    fragment = new WslaMainFragment(this, getIntent().getStringExtra("title"), getIntent().getIntExtra("type", 3), getIntent().getBooleanExtra("hasPreFirst", false), getIntent().getBooleanExtra("isCanOCR", false));
                } else if (sid.equals(fragmentList.get(1))) {
                    fragment = new WslaSqrxxFragment(wslaXqResponse);
                } else if (sid.equals(fragmentList.get(2))) {
                    fragment = new WslaDsrDlrFragment(wslaXqResponse);
                } else if (sid.equals(fragmentList.get(3))) {
                    fragment = new WslaSsclFragment(wslaXqResponse);
                } else if (sid.equals(fragmentList.get(4))) {
                    fragment = new WslaQrxxFragment();
                }
            }
            fragmentMap.put(sid, fragment);
        }
        return fragment;
    }


    /**
     * Picks the cached material ids whose type code applies to the current wslaType and sends them
     * with ajlx for OCR extraction. On success it overwrites applicant fields and replaces the
     * plaintiff and defendant lists in WslaCache. The step advances after success, error code or
     * failure alike. For example, with wslaType 21 a type "31" material is sent and "01" is not;
     * with 24, "01" is sent and "31" is not; with 51, "09", "31" and "01" are all sent.
     */
    private void doZntq() {
        List<WslasqRequest.ClxxBean> fileIdList = WslaCache.getFileIdList();
        List<String> clids = new ArrayList<>();
        for (WslasqRequest.ClxxBean c : fileIdList) {
            if ((WslaCache.wslaType == 51 && "09".equals(c.getCllx())) ||
                    (WslaCache.wslaType != 24 && "31".equals(c.getCllx())) ||
                    (WslaCache.wslaType != 21 && "01".equals(c.getCllx()))) {
                clids.add(c.getClid());
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        // Sent as a String array, which may be empty when no material matched; the request is
        // still made.
        map.put("clids", clids.toArray(new String[clids.size()]));
        map.put("ajlx", String.valueOf(WslaCache.wslaType));
        mDialog.setTip("智能分析中，请稍候...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ocr/uploadAndInvokeOCR", map, new CommonHttpRequestCallback<OCRResponse>(mDialog) {
            @Override
            public void onHttpSuccess(OCRResponse ocrResponse) {
                if ("0".equals(ocrResponse.getCode())) {
                    UiUtils.showToastShort("智能提取信息成功");
                    WslaCache.isDoOCRING = true;
                    // Only the first element of data is used.
                    OCRResponse.DataBean.WslaAjBean wslaAj = ocrResponse.getData().get(0).getWslaAj();

                    SqrxxBean sqrxxBean = WslaCache.getSqrxxBean();
                    sqrxxBean.setZxyjdw(wslaAj.getZxyjdw());
                    sqrxxBean.setZxyjwh(wslaAj.getZxyjwh());
                    sqrxxBean.setSsqq(wslaAj.getJyaq());
                    sqrxxBean.setSsyly(wslaAj.getSsyly());


                    List<OCRResponse.DataBean.DsrsBean> dsrs = ocrResponse.getData().get(0).getDsrs();
                    // The lists are cleared first, so OCR results replace any parties entered
                    // earlier. Parties whose ssdw matches neither group are dropped.
                    WslaCache.getYgList().clear();
                    WslaCache.getBgList().clear();
                    for (OCRResponse.DataBean.DsrsBean d : dsrs) {
                        // These are the same three codes per side that doDataTj assigns for
                        // wslaType 51, 24 and 21.
                        if (("09_05036-1".equals(d.getSsdw())) || ("09_03503-1".equals(d.getSsdw())) || ("09_03207-1".equals(d.getSsdw()))) { //原告
                            DsrDlrBean bean = new DsrDlrBean();
                            bean.setLx(d.getLx());
                            bean.setLxmc(d.getLxmc());
                            bean.setXm(d.getMc());
                            bean.setLxdh(d.getLxdh());
                            bean.setZjhm(d.getSfzhm());
                            bean.setCsrq(d.getCsrq());
                            bean.setXb(d.getXb());
                            bean.setXbmc(d.getXbmc());
                            bean.setMz(d.getMz());
                            bean.setMzmc(d.getMzmc());
                            bean.setDz(d.getDz());
                            bean.setYzbm(d.getYzbm());
                            bean.setFddbr(d.getFddbr());
                            // The name mc is copied into both xm and dwmc.
                            bean.setDwmc(d.getMc());
                            bean.setZzjgdm(d.getZzjgdm());
                            WslaCache.getYgList().add(bean);

                        } else if (("09_05036-2".equals(d.getSsdw())) || ("09_03503-2".equals(d.getSsdw())) || ("09_03207-2".equals(d.getSsdw()))) { //被告
                            DsrDlrBean bean = new DsrDlrBean();
                            bean.setLx(d.getLx());
                            bean.setLxmc(d.getLxmc());
                            bean.setXm(d.getMc());
                            bean.setLxdh(d.getLxdh());
                            bean.setZjhm(d.getSfzhm());
                            bean.setCsrq(d.getCsrq());
                            bean.setXb(d.getXb());
                            bean.setXbmc(d.getXbmc());
                            bean.setMz(d.getMz());
                            bean.setMzmc(d.getMzmc());
                            bean.setDz(d.getDz());
                            bean.setYzbm(d.getYzbm());
                            bean.setFddbr(d.getFddbr());
                            bean.setDwmc(d.getMc());
                            bean.setZzjgdm(d.getZzjgdm());
                            WslaCache.getBgList().add(bean);
                        }
                    }


                } else {
                    UiUtils.showToastShort(ocrResponse.getMsg());
                }
                // Runs on an error code too, so a failed extraction never blocks the wizard.
                changeNext();
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                changeNext();
            }
        });
    }


    //文件上传
    private void doFileUpload() {
        // Gathers local paths from picMap for each title group, skipping empty paths and those
        // that already start with the service URL. It uploads each file as a separate request.
        // Each callback counts loadNum, and the one that reaches clxxList.size() dismisses the
        // dialog and calls doDataTj. When there is nothing to upload it submits directly.
        Map<String, List<String>> map = WslaCache.getPicMap();
        List<HashMap<String, String>> picTitle = WslaCache.getPicTitle();
        final List<WslasqRequest.ClxxBean> clxxList = new ArrayList<>();
        for (HashMap<String, String> pic : picTitle) {
            // "value" holds the material type code and "name" is the key into picMap.
            String cllx = pic.get("value");
            List<String> uploadPic = map.get(pic.get("name"));
            for (String path : uploadPic) {
                if (!TextUtils.isEmpty(path) && !path.startsWith(BusinessInit.B_SERVICE_URL)) {
                    WslasqRequest.ClxxBean c = new WslasqRequest.ClxxBean();
                    c.setCllx(cllx);
                    c.setPath(path);
                    clxxList.add(c);
                }
            }
        }
        if (clxxList.size() < 1) {
            doDataTj();
        } else {
            mDialog.setTip("上传中...");
            mDialog.show();
            for (final WslasqRequest.ClxxBean clxxBean : clxxList) {
                final String path = clxxBean.getPath();
                final String lx = clxxBean.getCllx();
                Log.i(TAG, "path = " + path);
                Map<String, Object> params = new HashMap<>();
                params.put("cid", BusinessInit.B_CID);
                params.put("fydm", BusinessInit.B_FYDM);
                params.put("wjnr", path);
                CommonHttp.upload(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjsc_new", params, new CommonHttpRequestCallback<UploadResponse>() {
                    @Override
                    public void onHttpSuccess(UploadResponse uploadResponse) {
                        Log.i(TAG, uploadResponse.getMsg());
                        if ("0".equals(uploadResponse.getCode())) {
                            WslasqRequest.ClxxBean clxx = new WslasqRequest.ClxxBean();
                            clxx.setClid(uploadResponse.getData().getClid());
                            String name = new File(path).getName();
                            // The format is the text after the last dot. A name without a dot uses
                            // the whole name as its format.
                            String[] split = name.split("\\.");
                            String hz = split[split.length - 1];
                            clxx.setClmc(name);
                            clxx.setClgs(hz);
                            clxx.setClxh(String.valueOf(xh));
                            clxx.setCllx(lx);
                            xh++;
                            mFileIdList.add(clxx);
                        }
                        // The lock is the shared TAG constant, so the increment and the check that
                        // starts the submit happen together across callbacks.
                        synchronized (TAG) {
                            loadNum++;
                            if (loadNum == clxxList.size()) {
                                mDialog.dismiss();
                                doDataTj();
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String errorMsg) {
                        synchronized (TAG) {
                            loadNum++;
                            if (loadNum == clxxList.size()) {
                                mDialog.dismiss();
                                doDataTj();
                            }
                        }
                    }
                });
            }
        }

    }

    //提交数据
    private void doDataTj() {

        // Builds the request from WslaCache: materials, application info, parties and agents, then
        // posts it as JSON. Success opens the success screen and finishes the activity. Otherwise
        // the user stays on the confirmation step.
        loadNum = 0;  //重置上传计数

            mDialog.setTip("提交中...");
        WslasqRequest request = new WslasqRequest();

        List<WslasqRequest.ClxxBean> fileIdList = WslaCache.getFileIdList();
        // Local paths are stripped from each material bean before serialisation, leaving ids and
        // metadata.
        for (WslasqRequest.ClxxBean clxxBean : fileIdList) {
            clxxBean.setPath(null);
        }
        request.setClxx(WslaCache.getFileIdList());

        request.setCid(BusinessInit.B_CID);
        request.setFydm(BusinessInit.B_FYDM);
        WslasqRequest.SqxxBean sqxx = new WslasqRequest.SqxxBean();
        SqrxxBean sqrxxBean = WslaCache.getSqrxxBean();
        sqxx.setSjly("SSFWAPP");
        sqxx.setAjlx(String.valueOf(WslaCache.wslaType));
        sqxx.setSlfy(sqrxxBean.getLafy());

        // ajly is filled only for wslaType 24.
        if (WslaCache.wslaType == 24) {
            sqxx.setAjly("09_03537-1");
        }

        sqxx.setSdfs(sqrxxBean.getSdfs());
        sqxx.setLasf(sqrxxBean.getLasf());
        sqxx.setAy(sqrxxBean.getAy());
        sqxx.setXm(sqrxxBean.getXm());
        sqxx.setSfz(sqrxxBean.getZjhm());
        sqxx.setSjhm(sqrxxBean.getSjhm());
        // For this fydm the stored password is sent Base64-encoded only; for every other court it
        // is the MD5 of the Base64 string.
        if ("320500".equals(BusinessInit.B_FYDM)) {
            sqxx.setCxmm(Base64Helper.encode(sps.getYhkl()));
        } else {
            sqxx.setCxmm(MD5Utils.encryptMD5(Base64Helper.encode(sps.getYhkl())));
        }
        sqxx.setSsbd(sqrxxBean.getBdje());
        // Free-text fields ssqq and ssyly are sent Base64-encoded.
        sqxx.setSsqq(Base64Helper.encode(sqrxxBean.getSsqq()));
        sqxx.setSsyly(Base64Helper.encode(sqrxxBean.getSsyly()));
        // The three zxyj fields are sent only for wslaType 51, the same type for which doZntq
        // includes materials of type "09".
        if (WslaCache.wslaType == 51) {
            sqxx.setZxyj(sqrxxBean.getZxyj());
            sqxx.setZxyjwh(sqrxxBean.getZxyjwh());
            sqxx.setZxyjdw(sqrxxBean.getZxyjdw());
        }
        request.setSqxx(sqxx);

        // Plaintiffs and defendants share one sequence. For example, two plaintiffs and one
        // defendant get xh "0001", "0002" and "0003".
        List<WslasqRequest.DsrBean> dsrList = new ArrayList<>();
        int dsrXh = 1;
        for (DsrDlrBean bean : WslaCache.getYgList()) {
            WslasqRequest.DsrBean dsr = new WslasqRequest.DsrBean();
            dsr.setXh(get4weiXh(dsrXh, "0"));
            dsrXh++;
            dsr.setLx(bean.getLx());
            // Any type other than 24 and 51 gets the same code as 21.
            if (WslaCache.wslaType == 21) {
                dsr.setSsdw("09_03207-1");
            } else if (WslaCache.wslaType == 24) {
                dsr.setSsdw("09_03503-1");
            } else if (WslaCache.wslaType == 51) {
                dsr.setSsdw("09_05036-1");
            } else {
                dsr.setSsdw("09_03207-1");
            }
            dsr.setDsrxm(bean.getXm());
            dsr.setLxdh(bean.getLxdh());
            dsr.setDz(bean.getDz());
            dsr.setZjhm(bean.getZjhm());
            dsr.setCsrq(bean.getCsrq());
            dsr.setMz(bean.getMz());
            dsr.setXb(bean.getXb());
            dsr.setZjlx(bean.getZjlx());
            dsr.setYzbm(bean.getYzbm());
            dsr.setGj(bean.getGj());
            dsr.setZzmm(bean.getZzmm());
            dsr.setFddbr(bean.getFddbr());
            dsr.setDbrzjzl(bean.getDbrzjzl());
            dsr.setDbrzjhm(bean.getDbrzjhm());
            dsr.setZzjgdm(bean.getZzjgdm());
            dsrList.add(dsr);
        }
        for (DsrDlrBean bean : WslaCache.getBgList()) {
            WslasqRequest.DsrBean dsr = new WslasqRequest.DsrBean();
            dsr.setXh(get4weiXh(dsrXh, "0"));
            dsrXh++;
            dsr.setLx(bean.getLx());
            if (WslaCache.wslaType == 21) {
                dsr.setSsdw("09_03207-2");
            } else if (WslaCache.wslaType == 24) {
                dsr.setSsdw("09_03503-2");
            } else if (WslaCache.wslaType == 51) {
                dsr.setSsdw("09_05036-2");
            } else {
                dsr.setSsdw("09_03207-2");
            }
            dsr.setDsrxm(bean.getXm());
            dsr.setLxdh(bean.getLxdh());
            dsr.setDz(bean.getDz());
            dsr.setZjhm(bean.getZjhm());
            dsr.setCsrq(bean.getCsrq());
            dsr.setMz(bean.getMz());
            dsr.setXb(bean.getXb());
            dsr.setZjlx(bean.getZjlx());
            dsr.setYzbm(bean.getYzbm());
            dsr.setGj(bean.getGj());
            dsr.setZzmm(bean.getZzmm());
            dsr.setFddbr(bean.getFddbr());
            dsr.setDbrzjzl(bean.getDbrzjzl());
            dsr.setDbrzjhm(bean.getDbrzjhm());
            dsr.setZzjgdm(bean.getZzjgdm());
            dsrList.add(dsr);
        }

        // Agents are numbered with head "4", so the first is "4001". dldsr holds the xh of the
        // party the agent represents.
        int dlrXh = 1;
        List<WslasqRequest.DlrBean> dlrList = new ArrayList<>();
        for (DsrDlrBean bean : WslaCache.getDlrList()) {
            WslasqRequest.DlrBean dlr = new WslasqRequest.DlrBean();
            dlr.setSsdlrxh(get4weiXh(dlrXh, "4"));
            dlrXh++;
            dlr.setBhlx(bean.getLx());
            dlr.setDlrmc(bean.getXm());
            dlr.setDlrszdw(bean.getDwmc());
            dlr.setDlrzjzl(bean.getZjlx());
            dlr.setDlrzjhm(bean.getZjhm());
            dlr.setDlrlxdh(bean.getLxdh());
            dlr.setDlrdz(bean.getDz());
            dlr.setDldsrxh(bean.getDldsr());
            dlrList.add(dlr);
        }

        // For each party, joins the names and numbers of the agents whose dldsrxh equals the
        // party's xh, each followed by a comma. Two agents give "A,B," and "4001,4002,"; a party
        // with no agent gets empty strings.
        for (WslasqRequest.DsrBean dsr : dsrList) {
            StringBuilder mingzi = new StringBuilder();
            StringBuilder xh = new StringBuilder();
            for (WslasqRequest.DlrBean dlr : dlrList) {
                if (dlr.getDldsrxh().equals(dsr.getXh())) {
                    mingzi.append(dlr.getDlrmc() + ",");
                    xh.append(dlr.getSsdlrxh() + ",");
                }
            }
            dsr.setSsdlr(mingzi.toString());
            dsr.setSsdlrxh(xh.toString());
        }

        request.setDsr(dsrList);
        request.setDlr(dlrList);

        String url;
        // With a loaded lsh the filing is edited through wslabj; otherwise wslasq creates a new
        // one.
        if (wslaXqResponse != null) { //判断是否是保存信息
            request.setLsh(wslaXqResponse.getLsh());
            url = "/ssfw_app/app/wslabj";
        } else {
            url = "/ssfw_app/app/wslasq";
        }

        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + url, JSON.toJSONString(request), new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse commonResponse) {
                Log.i(TAG, String.valueOf(commonResponse.getMsg()));
                if ("0".equals(commonResponse.getCode())) {
                    Intent intent = new Intent(mContext, WslaSuccessActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    UiUtils.showToastShort(commonResponse.getMsg());
                    // The collected upload ids are discarded, so a later attempt starts from an
                    // empty list.
                    mFileIdList.clear();
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                mFileIdList.clear();
            }
        });

    }

    /**
     * Prefixes head and pads the number to three digits: (7,"0") gives "0007", (12,"4") gives
     * "4012" and (123,"0") gives "0123". A number of four or more digits is returned as is,
     * without head.
     */
    private String get4weiXh(int xh, String head) {
        String str = String.valueOf(xh);
        if (str.length() == 1) {
            str = head + "00" + str;
        } else if (str.length() == 2) {
            str = head + "0" + str;
        } else if (str.length() == 3) {
            str = head + str;
        }
        return str;
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same step-dependent handling as the back icon.
        back.performClick();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is static, so it is cleared here to make the next launch start empty.
        WslaCache.clean();
    }

    //选择案件类型后无需重新进行判断
    @Override
    public void onSelectAjType() {
        // Called through OnSelectAjTypeListener and directly from initData. It drops the fragments
        // and any loaded saved filing, rebuilds the step list and clears the cache. forward at
        // index 0 runs no check, so the call then moves to step 1.
        fragmentMap = null;
        fragmentList = null;
        wslaXqResponse = null;
        initFragment();
        WslaCache.clean();
        forward();
    }
}
