/*
 * Builds a tab of scan, queue and information-code shortcuts. The scan rows start CaptureActivity
 * through the host Activity, and each onSm*Result method first passes the returned code to
 * checkScan and then opens a web page, a payment list or a materials page. Login is checked with
 * MainFunData.checkLogin for payment and repayment scans, for both queue rows and for both code
 * rows. Case lookup and materials scans open without logging in.
 */
package com.lanbenex.ssfw_wx.root.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;

import com.lanbenex.ssfw_business.wsjf.activity.WsjfListActivity;
import com.lanbenex.ssfw_business.zsjh.activity.SelectJhFyActivity;
import com.lanbenex.ssfw_business.zsjh.activity.ZsjhActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.MsdActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebSmcclActivity;
import com.lanbenex.ssfw_wx.root.data.Constants;
import com.lanbenex.ssfw_wx.root.data.MainFunData;
import com.yzq.zxinglibrary.android.CaptureActivity;

/**
 * 功能：码上办。扫码由 MainActivity 以请求码 101-104 接收结果，再交回本页的 onSm*Result
 */
public class MsbFragment extends BaseFragment {

    private ScrollView mSv;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_msb;
    }

    @Override
    protected void initView() {
        mSv = (ScrollView) rootView.findViewById(R.id.sv_msb);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initThing() {
        // The request codes 101–104 must match the codes the host Activity uses to pick which
        // onSm*Result to call. The boolean decides whether a login is required first.
        scan(R.id.tv_msb_smcaj, 101, false);
        scan(R.id.tv_msb_smjf, 102, true);
        scan(R.id.tv_msb_smccl, 103, false);
        scan(R.id.tv_msb_smhk, 104, true);
        queue(R.id.tv_msb_zsjh, ZsjhActivity.class, "掌上叫号");
        queue(R.id.tv_msb_ckpd, SelectJhFyActivity.class, "窗口排队");
        rootView.findViewById(R.id.tv_msb_grxxm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both code rows open MsdActivity and differ only in the type extra. The second
                // row also sends isNeedFinish as true.
                if (MainFunData.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, MsdActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            }
        });
        rootView.findViewById(R.id.tv_msb_dzxxm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainFunData.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, MsdActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("isNeedFinish", true);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 登录后打开叫号、排队页，标题为该行文字
     */
    private void queue(int id, final Class<?> clazz, final String title) {
        // The row's text is passed as the title. For example, the tv_msb_zsjh row opens
        // ZsjhActivity with the title "掌上叫号".
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MainFunData.checkLogin(mContext)) {
                    Intent intent = new Intent(mContext, clazz);
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 扫码，结果回到 MainActivity 的 onActivityResult
     */
    private void scan(int id, final int requestCode, final boolean isNeedLogin) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When isNeedLogin is false the || short-circuits, so checkLogin is never called.
                if (!isNeedLogin || MainFunData.checkLogin(mContext)) {
                    // The scan is started through the Activity and not the fragment, so the
                    // Activity's onActivityResult receives the request code unchanged.
                    getActivity().startActivityForResult(new Intent(mContext, CaptureActivity.class), requestCode);
                }
            }
        });
    }

    public void scrollTop() {
        mSv.scrollTo(0, 0);
    }

    /**
     * 扫码查案：二维码内容为案件查询页地址
     */
    public void onSmcajResult(String code, String content) {
        // content is passed to the web page as its URL exactly as it was scanned.
        if (checkScan(code)) {
            intentWeb("扫码查案", content);
        }
    }

    /**
     * 扫码缴费：打开诉讼费缴纳
     */
    public void onSmjfResult(String code, String content) {
        // Only success matters here; content is not used.
        if (checkScan(code)) {
            intentWsjf("扫码缴费", false);
        }
    }

    /**
     * 扫码查材料：二维码内容为材料批次号
     */
    public void onSmcclResult(String code, String content) {
        if (checkScan(code)) {
            Intent intent = new Intent(mContext, WebSmcclActivity.class);
            // The page address is WEB_URL_SMCCL followed by the scanned text, so content "B001"
            // gives WEB_URL_SMCCL + "B001".
            intent.putExtra("url", Constants.WEB_URL_SMCCL + content);
            startActivity(intent);
        }
    }

    /**
     * 扫码还款：打开执行款缴纳
     */
    public void onSmhkResult(String code, String content) {
        if (checkScan(code)) {
            // Opens the same list as onSmjfResult, with isHk set to true to mark repayment.
            intentWsjf("扫码还款", true);
        }
    }

    private boolean checkScan(String code) {
        // Only the string "0" counts as success. Any other value, including null, shows the toast
        // and returns false.
        if (!"0".equals(code)) {
            UiUtils.showToastShort("未识别到二维码内容");
            return false;
        }
        return true;
    }

    private void intentWeb(String title, String url) {
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * isHk is the only extra besides the title that tells the payment list which of the two scans
     * opened it.
     */
    private void intentWsjf(String title, boolean isHk) {
        Intent intent = new Intent(mContext, WsjfListActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("isHk", isHk);
        startActivity(intent);
    }
}
