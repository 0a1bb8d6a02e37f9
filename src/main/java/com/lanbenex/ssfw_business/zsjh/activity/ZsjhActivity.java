/*
 * Shows a live queue list for one service point and marks the current user's own entry in it. At
 * start it gets a token from a login endpoint, and each successful token fetch triggers a refresh.
 * callDataForNet then loads the queue with that token as a Bearer header. After each non-empty
 * result it schedules itself again 10 seconds later through mHandler, until the list comes back
 * empty, fails or the screen is destroyed. Scanning a QR code fills zsjhQrxxBean, which from then
 * on decides both the fydm sent and which row counts as the user's.
 */
package com.lanbenex.ssfw_business.zsjh.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.google.gson.Gson;
import com.lanbenex.commonview.pulltorefresh.PullToRefreshLayout;
import com.lanbenex.commonview.pulltorefresh.listview.ListViewListener;
import com.lanbenex.commonview.pulltorefresh.listview.PullableListView;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.common.QyTokenResponse;
import com.lanbenex.ssfw_business.zsjh.bean.ZsjhListResponse;
import com.lanbenex.ssfw_business.zsjh.bean.ZsjhQrxxBean;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.net.SynRequestRunnable;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yzq.zxinglibrary.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能： 掌上叫号
 */
public class ZsjhActivity extends BaseActivity {

    private static final String TAG = "ZsjhActivity";

    /**
     * Request code passed to startScan for the scanner; onActivityResult only handles results
     * carrying it.
     */
    public static final int REQUEST_CODE_SCAN_ZSJH = 301;

    /**
     * Shared by the adapter and changeSmrUi; each successful fetch replaces its contents, and
     * changeSmrUi may then narrow it to one type.
     */
    private List<ZsjhListResponse.DataBean> mList = new ArrayList<>();

    private ZsjhListAdapter mAdapter = new ZsjhListAdapter();

    private PullableListView mLv;
    private PullToRefreshLayout mFreshLayout;

    private SharedPreferencesService sps;

    private LinearLayout llWait, llSuccess;
    private TextView tvName, tvTime, tvNameSuccess, tvTipSuccess;

    private ImageView ivQr;

    private SynRequestRunnable refreshRunnable;
    private SynRequestRunnable loadmoreRunnable;

    /**
     * Header and footer rows of the pull-to-refresh layout, given transparent backgrounds in
     * initView.
     */
    private RelativeLayout rlListHead, rlListLoadmore;

    /**
     * Null until a scan parses; once set, isBenren matches on its getNum and callDataForNet sends
     * its getFydm instead of the intent or default value.
     */
    private ZsjhQrxxBean zsjhQrxxBean;

    /**
     * Silent poll: passes false so a timed reload never touches the pull-to-refresh state.
     */
    private Runnable refreshRun = new Runnable() {
        @Override
        public void run() {
            callDataForNet(false);
        }
    };

    private Handler mHandler = new Handler();

    /**
     * Empty until getQyToken succeeds; onActivityResult checks it to choose between fetching a
     * token first or refreshing at once.
     */
    private String token = "";

    /**
     * A response can arrive after onDestroy has removed pending polls, so the success path checks
     * this before posting refreshRun again.
     */
    private boolean mDestroyed = false;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wsjh;
    }

    /**
     * Handles the scanner's result: the "codedContent" extra is parsed as JSON into ZsjhQrxxBean,
     * and the name and number are shown in both panels. Any exception while parsing or reading the
     * fields ends in the "二维码错误" toast instead of a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_ZSJH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String content = data.getStringExtra("codedContent");
                try {
                    Gson gson = new Gson();
                    zsjhQrxxBean = gson.fromJson(content, ZsjhQrxxBean.class);
                    tvName.setText(zsjhQrxxBean.getName() + "(" + zsjhQrxxBean.getNum() + ")");
                    tvNameSuccess.setText(zsjhQrxxBean.getName() + "\t\t\t" + zsjhQrxxBean.getNum());

                    // With no token yet, getQyToken triggers the refresh itself on success;
                    // otherwise the layout is asked to refresh directly.
                    if (TextUtils.isEmpty(token)) {
                        getQyToken();
                    } else {
                        mFreshLayout.autoRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToastShort("二维码错误");
                }
            } else {
                UiUtils.showToastShort("扫码失败，请重试。");
            }
        }
    }


    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTv = (TextView) findViewById(R.id.title);
        String titleStr = getIntent().getStringExtra("title");
        // Falls back to the fixed title when the launching intent has no non-empty "title" extra.
        if (TextUtils.isEmpty(titleStr)) {
            titleStr = "掌上叫号";
        }
        titleTv.setText(titleStr);

        mLv = (PullableListView) findViewById(R.id.lv_zsjh_list);
        mFreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        llWait = (LinearLayout) findViewById(R.id.ll_wait);
        llSuccess = (LinearLayout) findViewById(R.id.ll_success);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvNameSuccess = (TextView) findViewById(R.id.tv_name_success);
        tvTipSuccess = (TextView) findViewById(R.id.tv_tip_success);
        ivQr = (ImageView) findViewById(R.id.iv_qr);
        rlListHead = (RelativeLayout) findViewById(R.id.head_view);
        rlListLoadmore = (RelativeLayout) findViewById(R.id.loadmore_view);

        rlListHead.setBackgroundResource(R.color.transparent);
        rlListLoadmore.setBackgroundResource(R.color.transparent);
    }

    @Override
    protected void initData() {
        // Must come before the name labels, which start with the stored name from getYhxm until
        // the first response replaces them.
        sps = new SharedPreferencesService(mContext);

        tvName.setText(sps.getYhxm());
        tvNameSuccess.setText(sps.getYhxm());

        mLv.setAdapter(mAdapter);

        // Pull-to-refresh path: passes true so every outcome of callDataForNet ends the refresh
        // indicator.
        refreshRunnable = new SynRequestRunnable() {
            @Override
            public void run() {
                callDataForNet(true);
            }
        };

        // There is no paging: load-more finishes at once with code 2 and fetches nothing.
        loadmoreRunnable = new SynRequestRunnable() {
            @Override
            public void run() {
                mFreshLayout.loadmoreFinish(2);
            }
        };

        mFreshLayout.setOnRefreshListener(new ListViewListener(refreshRunnable, loadmoreRunnable));

        // Runs last so the listeners and adapter are in place when the token response triggers the
        // first refresh.
        getQyToken();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        // Drops any pending poll so refreshRun does not run after the activity is gone.
        mHandler.removeCallbacks(refreshRun);
    }

    @Override
    protected void initThing() {
        ivQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(REQUEST_CODE_SCAN_ZSJH);
            }
        });
    }

    /**
     * Posts client credentials to a login URL built by deleting every "/qypt" from B_QYPT_URL and
     * appending "/uaa/open/login"; for a base ending in "/qypt" this gives the same prefix plus
     * "/uaa/open/login". Only code "0" stores the token and starts a refresh; a null response, any
     * other code or a transport failure only shows a toast.
     */
    private void getQyToken() {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("clientSecret", "YOUR_CLIENT_SECRET");
        CommonHttp.call(BusinessInit.B_QYPT_URL.replace("/qypt", "") + "/uaa/open/login", params, new CommonHttpRequestCallback<QyTokenResponse>(mDialog) {
            @Override
            public void onHttpSuccess(QyTokenResponse qyTokenResponse) {
                if (qyTokenResponse != null) {
                    if ("0".equals(qyTokenResponse.getCode())) {
                        token = qyTokenResponse.getData();
                        mFreshLayout.autoRefresh();
                    } else {
                        UiUtils.showToastShort(qyTokenResponse.getMsg());
                    }
                } else {
                    UiUtils.showToastShort("服务异常");
                }
            }

            @Override
            public void onHttpFail(int errorNo, String strMsg) {
                UiUtils.showToastShort("服务异常");
            }
        });
    }

    /**
     * isShowRefresh is true only when called from the pull-to-refresh listener and false for timed
     * polls.
     */
    private void callDataForNet(final boolean isShowRefresh) {
        Log.i(TAG, "callDataForNet isShowRefresh = " + isShowRefresh);
        Map<String, String> params = new HashMap<>();
        params.put("id", "");
        params.put("sfzh", "");

        // fydm comes from the intent extra, then B_FYDM if that is empty, but a scanned bean's
        // value still wins below.
        String fydm = getIntent().getStringExtra("fydm");
        if (TextUtils.isEmpty(fydm)) {
            fydm = BusinessInit.B_FYDM;
        }
        params.put("fydm", zsjhQrxxBean != null ? zsjhQrxxBean.getFydm() : fydm);

        // Set as a common header on the shared OkHttpFinal instance just before the call, so the
        // current token goes with this request.
        OkHttpFinal.getInstance().updateCommonHeader("Authorization", "Bearer " + token);

        CommonHttp.call(BusinessInit.B_QYPT_URL + "/v1/sys/cxckpd", params, new CommonHttpRequestCallback<ZsjhListResponse>() {
            @Override
            public void onHttpSuccess(ZsjhListResponse zsjhListResponse) {
                // A null response counts as failure (refresh code 1) and schedules no further
                // poll.
                if (zsjhListResponse == null) {
                    if (isShowRefresh) {
                        mFreshLayout.refreshFinish(1);
                    }
                    return;
                }
                Log.i(TAG, "code = " + zsjhListResponse.getCode() + ", msg = " + zsjhListResponse.getMsg());
                // Code "0" with data replaces the list. changeSmrUi runs before
                // notifyDataSetChanged so the adapter sees the narrowed list. Only this branch
                // schedules the next poll, so an empty list, code "100", any other code or a
                // failure stops polling until the next manual or scanned refresh.
                if ("0".equals(zsjhListResponse.getCode())) {
                    if (zsjhListResponse.getData() != null && zsjhListResponse.getData().size() > 0) {
                        mList.clear();
                        Log.i(TAG, " list = " + zsjhListResponse.getData().toString());
                        mList.addAll(zsjhListResponse.getData());
                        changeSmrUi();
                        mAdapter.notifyDataSetChanged();
                        if (isShowRefresh) {
                            mFreshLayout.refreshFinish(0);
                        }
                        // Removing first keeps at most one poll pending even when a manual refresh
                        // and a timed poll overlap.
                        mHandler.removeCallbacks(refreshRun);
                        if (!mDestroyed) {
                            mHandler.postDelayed(refreshRun, 10000);
                        }
                    } else {
                        // An empty data list and code "100" both clear the list and finish the
                        // refresh with code 2; other codes toast the message and use code 1.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        if (isShowRefresh) {
                            mFreshLayout.refreshFinish(2);
                        }
                    }
                } else if ("100".equals(zsjhListResponse.getCode())) {
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    if (isShowRefresh) {
                        mFreshLayout.refreshFinish(2);
                    }
                } else {
                    UiUtils.showToastShort(zsjhListResponse.getMsg());
                    if (isShowRefresh) {
                        mFreshLayout.refreshFinish(1);
                    }
                }
            }

            @Override
            public void onHttpFail(int errorNo, String strMsg) {
                if (isShowRefresh) {
                    mFreshLayout.refreshFinish(1);
                }
            }
        });
    }

    /**
     * Finds the first row for which isBenren is true and keeps only rows whose getType equals that
     * row's. For example, [A type 1, B type 2 (user), C type 2] becomes [B, C]. If the user's row
     * has status "正在办理", the success panel shows its window number from getBlck; otherwise the
     * wait panel shows getAwait plus "人". With no matching row, the list is left whole and the
     * wait panel shows the stored name with "（暂未叫号）".
     */
    private void changeSmrUi() {
        for (ZsjhListResponse.DataBean item : mList) {
            if (isBenren(item)) {
                List<ZsjhListResponse.DataBean> list = new ArrayList<>();
                for (ZsjhListResponse.DataBean temp : mList) {
                    if (temp.getType().equals(item.getType())) {
                        list.add(temp);
                    }
                }
                mList.clear();
                mList.addAll(list);

                if ("正在办理".equals(item.getDqzt())) {
                    llSuccess.setVisibility(View.VISIBLE);
                    llWait.setVisibility(View.GONE);
                    tvTipSuccess.setText("请至" + item.getBlck() + "号窗口办理业务");
                    tvNameSuccess.setText(item.getName() + "\t\t\t" + item.getId());
                } else {
                    llSuccess.setVisibility(View.GONE);
                    llWait.setVisibility(View.VISIBLE);
                    tvTime.setText(item.getAwait() + "人");
                    tvName.setText(item.getName() + "(" + item.getId() + ")");
                }
                // Leaving the for-each right after mList is rewritten matters: continuing to
                // iterate the modified ArrayList would throw ConcurrentModificationException.
                return;
            }
        }

        llSuccess.setVisibility(View.GONE);
        llWait.setVisibility(View.VISIBLE);
        tvName.setText(sps.getYhxm() + "（暂未叫号）");
    }

    /**
     * After a scan the bean's getNum is matched against the row's getId; before any scan the
     * stored getZjhm is matched against the row's getSfzh.
     */
    private boolean isBenren(ZsjhListResponse.DataBean item) {
        return zsjhQrxxBean != null ? zsjhQrxxBean.getNum().equals(item.getId()) : sps.getZjhm().equals(item.getSfzh());
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvId;
        TextView tvXm;
        TextView tvZt;
        LinearLayout llBg;
    }

    class ZsjhListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when given, otherwise inflates a row and stores a new ViewHolder as
         * its tag. Rows with status "正在办理" show "正在<blck>窗口办理" with "<blck>窗口" highlighted by
         * StringUtil.getGaoLiangText. For blck "3" that is "正在3窗口办理" with "3窗口" colored: colorMain
         * normally, zsjh_select_text on the user's own row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zsjh_list, parent, false);
                viewHolder.tvId = (TextView) convertView.findViewById(R.id.tv_id);
                viewHolder.tvXm = (TextView) convertView.findViewById(R.id.tv_xm);
                viewHolder.tvZt = (TextView) convertView.findViewById(R.id.tv_zt);
                viewHolder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                convertView.setTag(viewHolder);
                view = convertView;
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tvId.setText(mList.get(position).getId());
            viewHolder.tvXm.setText(mList.get(position).getName());
            if ("正在办理".equals(mList.get(position).getDqzt())) {
                SpannableStringBuilder spannableStringBuilder;
                String allStr = "正在" + mList.get(position).getBlck() + "窗口办理";
                List<String> list = new ArrayList<>();
                list.add(mList.get(position).getBlck() + "窗口");
                int yanse = R.color.colorMain;
                // The background is set in every branch because rows are recycled, so a row once
                // highlighted would otherwise keep zsjh_select_bg when it is reused for someone
                // else.
                if (isBenren(mList.get(position))) {
                    yanse = R.color.zsjh_select_text;
                    viewHolder.llBg.setBackgroundResource(R.color.zsjh_select_bg);
                } else {
                    viewHolder.llBg.setBackgroundResource(R.color.white);
                }
                spannableStringBuilder = StringUtil.getGaoLiangText(allStr, list, mContext.getResources().getColor(yanse), false);
                viewHolder.tvZt.setText(spannableStringBuilder);
            } else {
                if (isBenren(mList.get(position))) {
                    viewHolder.llBg.setBackgroundResource(R.color.zsjh_select_bg);
                } else {
                    viewHolder.llBg.setBackgroundResource(R.color.white);
                }
                // For any other status the raw getDqzt text is shown without highlighting, though
                // the user's row still gets the select background.
                viewHolder.tvZt.setText(mList.get(position).getDqzt());
            }
            return view;
        }
    }

    /**
     * 扫描跳转Activity RequestCode
     */
    private void startScan(final int code) {
        // Requests camera and storage permissions together. If granted, the scanner opens for a
        // result under the given code, which comes back to onActivityResult. If denied, the app's
        // system settings page opens with a toast asking for both permissions.
        AndPermission.with(mContext)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Intent intent = new Intent(mContext, CaptureActivity.class);
                        startActivityForResult(intent, code);
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        UiUtils.showToastShort("请允许存储及相机权限");
                    }
                }).start();
    }

}
