/*
 * Shows a queue screen for one entry chosen on the previous screen and polls for updates every ten
 * seconds. initView binds the views and reads the title and fymc extras. initData reads sfpd and
 * starts getQyToken. A successful login stores the token and calls callDataForNet, which sends it
 * as a Bearer header and posts fydm. Each reply with a non-empty list schedules refreshRun again,
 * then dealSuccess draws one of two layouts: this user's own ticket and status, or counts of
 * pending and finished tickets. onDestroy sets mDestroyed and removes the pending refresh so
 * polling stops.
 */
package com.lanbenex.ssfw_business.zsjh.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.common.QyTokenResponse;
import com.lanbenex.ssfw_business.zsjh.bean.ZsjhListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 窗口排队
 */
public class PdjhActivity extends BaseActivity {
    private static final String TAG = "PdjhActivity";
    /**
     * Supplies the stored identity number that dealSuccess compares against each record's sfzh in
     * sfpd mode.
     */
    private SharedPreferencesService sps;
    private RadioGroup mRg;
    private TextView tvRs;
    private LinearLayout llNum;
    private LinearLayout llTip;
    private TextView tvTip;
    private ImageView ivTip;
    private TextView tvFymc;
    private TextView tvYjdh;
    private TextView tvHm;
    /**
     * Empty until getQyToken succeeds; callDataForNet is only reached from that success or from
     * refreshRun, so the header always carries the obtained token.
     */
    private String token = "";

    /**
     * Both counts are reset and recounted on every successful refresh, so they reflect only the
     * latest list.
     */
    private int zzbl;//正在办理的号码总数
    private int yjbl;//已经办理的号码总数
    private boolean isYjbl;//是否点击已经办理

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_pdjh;
    }

    /**
     * Polling runs only as a chain. Only a successful reply with a non-empty list posts this
     * runnable again. A failed request, a non-"0" code or an empty list posts nothing, so polling
     * stops at that point.
     */
    private Runnable refreshRun = new Runnable() {
        @Override
        public void run() {
            callDataForNet();
        }
    };

    /**
     * Created while the activity is being built on the main thread, so refreshRun runs on the UI
     * thread and can touch views directly.
     */
    private Handler mHandler = new Handler();

    /**
     * A network reply can arrive after onDestroy has removed the callbacks. This flag keeps that
     * late reply from posting a fresh refresh and restarting polling.
     */
    private boolean mDestroyed;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        mHandler.removeCallbacks(refreshRun);
    }

    @Override
    protected void initView() {
        UiUtils.statusBarLightMode(this, false);
        ImageView btnBack = (ImageView) findViewById(R.id.back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "窗口排队" : title);
        mRg = (RadioGroup) findViewById(R.id.rg_pdjh_top);
        tvRs = (TextView) findViewById(R.id.tv_rs);
        tvYjdh = (TextView) findViewById(R.id.tv_yjdh);
        llNum = (LinearLayout) findViewById(R.id.ll_num);
        llTip = (LinearLayout) findViewById(R.id.ll_tip);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        ivTip = (ImageView) findViewById(R.id.iv_tip);
        tvFymc = (TextView) findViewById(R.id.tv_fymc);
        tvHm = (TextView) findViewById(R.id.tv_hm);
        tvFymc.setText(getIntent().getStringExtra("fymc"));
        // Starts on the in-progress tab, matching isYjbl's default of false.
        mRg.check(R.id.rb_zzbl);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
        // Read before the token request starts, so dealSuccess already knows which layout to draw
        // when the first reply arrives.
        sfpd = getIntent().getBooleanExtra("sfpd", false);
        getQyToken();
    }

    private boolean sfpd;//为真时显示当前用户自己的号码和状态

    @Override
    protected void initThing() {
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching tabs only redisplays the cached counts and sets isYjbl so the next
                // refresh keeps the same tab; no request is made.
                if (i == R.id.rb_yjbl) {
                    tvRs.setText(yjbl + "");
                    isYjbl = true;
                } else if (i == R.id.rb_zzbl) {
                    tvRs.setText(zzbl + "");
                    isYjbl = false;
                }
            }
        });
    }

    private void getQyToken() {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("clientId", "YOUR_CLIENT_ID");
        postParams.put("clientSecret", "YOUR_CLIENT_SECRET");
        // The login URL is built by deleting "/qypt" from the business base URL. For example, a
        // base ending in "/qypt" becomes its parent path followed by "/uaa/open/login".
        CommonHttp.call(BusinessInit.B_QYPT_URL.replace("/qypt", "") + "/uaa/open/login",
                postParams, new CommonHttpRequestCallback<QyTokenResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(QyTokenResponse data) {
                        if (data != null) {
                            if ("0".equals(data.getCode())) {
                                token = data.getData();
                                // The first queue request is made only here. If login fails, a
                                // toast is shown and no polling ever starts.
                                callDataForNet();
                            } else {
                                UiUtils.showToastShort(data.getMsg());
                            }
                        } else {
                            UiUtils.showToastShort("服务异常");
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String info) {
                        UiUtils.showToastShort("服务异常");
                    }
                });
    }

    private void callDataForNet() {
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("id", "");
        postParams.put("sfzh", "");

        String fydm = getIntent().getStringExtra("fydm");
        // Falls back to BusinessInit.B_FYDM when the fydm extra is missing or empty.
        postParams.put("fydm", TextUtils.isEmpty(fydm) ? BusinessInit.B_FYDM : fydm);
        // Set on the shared OkHttpFinal instance right before each poll, because other screens
        // such as SelectJhFyActivity write their own token into the same common header.
        OkHttpFinal.getInstance().updateCommonHeader("Authorization", "Bearer " + token);
        CommonHttp.call(
                BusinessInit.B_QYPT_URL + "/v1/sys/cxckpd",
                postParams, new CommonHttpRequestCallback<ZsjhListResponse>(){
                    @Override
                    public void onHttpSuccess(ZsjhListResponse data) {
                        Log.i(TAG, "code = " + data.getCode() + ", msg = " + data.getMsg());
                        if ("0".equals(data.getCode())) {
                            if (data.getData() != null && data.getData().size() > 0) {
                                // Removing first leaves at most one pending refresh, even if this
                                // reply overlaps another request.
                                mHandler.removeCallbacks(refreshRun);
                                if (!mDestroyed) {
                                    // 1000 * 10 ms is a 10-second delay. It is scheduled before
                                    // rendering, so an exception in dealSuccess would not stop the
                                    // next poll.
                                    mHandler.postDelayed(refreshRun, 1000 * 10);
                                }
                                dealSuccess(data);
                            } else {
                                UiUtils.showToastShort("未查询到数据");
                            }
                        } else {
                            UiUtils.showToastShort(data.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String info) {

                    }
                });
    }

    private void dealSuccess(ZsjhListResponse data) {
        if (sfpd) {
            mRg.setVisibility(View.GONE);
            tvHm.setVisibility(View.VISIBLE);
            // If no record's sfzh matches the stored number, this freshly constructed bean stays
            // in use and its values are shown.
            ZsjhListResponse.DataBean zhb = new ZsjhListResponse.DataBean();
            for (ZsjhListResponse.DataBean dataBean : data.getData()) {
                // The first matching record wins because of the break.
                if (sps.getZjhm().equals(dataBean.getSfzh())) {
                    zhb = dataBean;
                    break;
                }
            }
            tvHm.setText(zhb.getId());
            // Each comparison puts the literal first, so a null status matches none of the three
            // strings and falls to the final branch.
            String status = zhb.getDqzt();
            if ("等待办理".equals(status)) {
                llNum.setVisibility(View.VISIBLE);
                llTip.setVisibility(View.GONE);
                tvYjdh.setVisibility(View.VISIBLE);
                // While waiting, tvRs shows the record's await value; while in progress it shows
                // "0".
                tvRs.setText(zhb.getAwait());
            } else if ("正在办理".equals(status)) {
                llNum.setVisibility(View.VISIBLE);
                llTip.setVisibility(View.GONE);
                tvYjdh.setVisibility(View.VISIBLE);
                tvRs.setText("0");
            } else if ("办理完成".equals(status)) {
                llNum.setVisibility(View.GONE);
                llTip.setVisibility(View.VISIBLE);
                tvTip.setText("已经办理");
                tvTip.setTextColor(getResources().getColor(R.color.pdjh_text_yjbl));
                ivTip.setImageResource(R.mipmap.ic_pdjh_bl);
            } else {
                llNum.setVisibility(View.GONE);
                llTip.setVisibility(View.VISIBLE);
                tvTip.setText("已经过号");
                tvTip.setTextColor(getResources().getColor(R.color.pdjh_text_yjgh));
                ivTip.setImageResource(R.mipmap.ic_pdjh_gh);
            }
        } else {
            // Example: statuses [办理完成, 等待办理, 正在办理, any other] give yjbl = 1 and zzbl = 2; the last
            // record is counted in neither.
            zzbl = 0;
            yjbl = 0;
            for (ZsjhListResponse.DataBean wdHBean : data.getData()) {
                if ("办理完成".equals(wdHBean.getDqzt())) {
                    yjbl++;
                } else if ("等待办理".equals(wdHBean.getDqzt()) || "正在办理".equals(wdHBean.getDqzt())) {
                    zzbl++;
                }
            }
            // Shows the count for whichever tab is currently selected, so a refresh does not jump
            // back to the default tab.
            if (isYjbl) {
                tvRs.setText(String.valueOf(yjbl));
            } else {
                tvRs.setText(String.valueOf(zzbl));
            }
            // Restores the tab layout and hides the personal-ticket views that the sfpd branch
            // shows.
            mRg.setVisibility(View.VISIBLE);
            llNum.setVisibility(View.VISIBLE);
            tvYjdh.setVisibility(View.GONE);
            tvHm.setVisibility(View.GONE);
        }
    }
}
