/*
 * Builds the account tab: each menu row opens a screen, the header shows the logged-in user's name
 * and identity from SharedPreferencesService, and the sign-out row opens ExitDialog. initView
 * finds the views and initData creates sps, so showUser, which onStart and onHiddenChanged both
 * call, depends on both having run first. Most rows go through menu(), which starts the screen
 * with no extras. The signature, view-only tip and mediation rows build their own Intents instead.
 */
package com.lanbenex.ssfw_wx.root.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.ajcx.activity.AjcxListActivity;
import com.lanbenex.ssfw_business.phdy.activity.PhdyListActivity;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.ssbq.activity.SsbqWebActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdajListActivity;
import com.lanbenex.ssfw_business.wdaj.activity.WdtjTipActivity;
import com.lanbenex.ssfw_business.wsxf.activity.WsxfListActivity;
import com.lanbenex.ssfw_business.wysq.WysqActivity;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.GuanYuActivity;
import com.lanbenex.ssfw_wx.root.activity.SignatureTipActivity;
import com.lanbenex.ssfw_wx.root.activity.SsfSelectActivity;
import com.lanbenex.ssfw_wx.root.activity.user.DlfsSelectActivity;
import com.lanbenex.ssfw_wx.root.activity.user.XgmmActivity;
import com.lanbenex.ssfw_wx.root.activity.user.XgsjhActivity;
import com.lanbenex.ssfw_wx.root.activity.user.XzglActivity;
import com.lanbenex.ssfw_wx.root.activity.user.YhxxActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebSqtjActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebTjlcActivity;
import com.lanbenex.ssfw_wx.root.activity.web.WebWdtjActivity;
import com.lanbenex.ssfw_wx.root.view.ExitDialog;

/**
 * 功能：我的（账号菜单）
 */
public class MeFragment extends BaseFragment {

    /**
     * Comes from the second constructor. It is null when the no-arg constructor is used, and
     * ExitDialog then receives null.
     */
    private ExitDialog.OnChangeUserListener mOnChangeUserListener;
    private ScrollView mSv;
    private TextView mTvName;
    private TextView mTvSf;
    private SharedPreferencesService sps;

    /**
     * Android recreates fragments through the public no-arg constructor, and after that
     * mOnChangeUserListener is null.
     */
    public MeFragment() {
    }

    public MeFragment(ExitDialog.OnChangeUserListener onChangeUserListener) {
        mOnChangeUserListener = onChangeUserListener;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        mSv = (ScrollView) rootView.findViewById(R.id.sv_me);
        mTvName = (TextView) rootView.findViewById(R.id.tv_me_name);
        mTvSf = (TextView) rootView.findViewById(R.id.tv_me_sf);
    }

    @Override
    protected void initData() {
        // Created here and not in the field initializer because mContext is needed.
        sps = new SharedPreferencesService(mContext);
    }

    @Override
    protected void initThing() {
        // The rows from here down to tv_me_gy open in the order they are wired, each through
        // menu() unless it needs extras.
        menu(R.id.tv_me_wdxx, YhxxActivity.class);
        menu(R.id.tv_me_xgmm, XgmmActivity.class);
        menu(R.id.tv_me_xgsjh, XgsjhActivity.class);
        menu(R.id.tv_me_dlfs, DlfsSelectActivity.class);
        // The read flag is checked on every tap and not cached, so once it is set the next tap
        // goes straight to the signature screen.
        rootView.findViewById(R.id.tv_me_wdqm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未读过签名告知书时先弹出告知书，同登录时
                startActivity(new Intent(mContext, sps.getIsReadSignature() ? MySignatureActivity.class : SignatureTipActivity.class));
            }
        });
        rootView.findViewById(R.id.tv_me_qmgzs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same tip screen as the row above, always with isOnlyShow set to true,
                // whatever the read flag says.
                startActivity(new Intent(mContext, SignatureTipActivity.class).putExtra("isOnlyShow", true));
            }
        });
        menu(R.id.tv_me_wysq, WysqActivity.class);
        menu(R.id.tv_me_ajcx, AjcxListActivity.class);
        menu(R.id.tv_me_ssf, SsfSelectActivity.class);
        menu(R.id.tv_me_ssbq, SsbqWebActivity.class);
        menu(R.id.tv_me_phdy, PhdyListActivity.class);
        menu(R.id.tv_me_wsxf, WsxfListActivity.class);
        menu(R.id.tv_me_sqtj, WebSqtjActivity.class);
        menu(R.id.tv_me_tjlc, WebTjlcActivity.class);
        rootView.findViewById(R.id.tv_me_wdtj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike a menu() row, this row passes a title and WdajListActivity.TYPE_ONLY_TJ
                // as extras, and it opens the tip screen and not the list.
                Intent intent = new Intent(mContext, WdtjTipActivity.class);
                intent.putExtra("title", "我的调解");
                intent.putExtra("type", WdajListActivity.TYPE_ONLY_TJ);
                startActivity(intent);
            }
        });
        menu(R.id.tv_me_wstj, WebWdtjActivity.class);
        menu(R.id.tv_me_xzgl, XzglActivity.class);
        menu(R.id.tv_me_gy, GuanYuActivity.class);
        rootView.findViewById(R.id.tv_me_tc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is made on each tap and given the stored listener, which may be
                // null.
                ExitDialog dialog = new ExitDialog(getActivity());
                dialog.setOnChangeUserListener(mOnChangeUserListener);
                dialog.show();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the header reflects changes made on screens opened from this
        // menu once the user comes back.
        showUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // onHiddenChanged fires on both hide and show, so showUser runs in both cases.
        super.onHiddenChanged(hidden);
        showUser();
    }

    /**
     * 显示当前登录用户的姓名和身份
     */
    private void showUser() {
        // The identity line joins the "yhsf" preference (default "") and the phone with two
        // spaces. For example, identity "A" and phone "123" give "A  123", and with no identity
        // saved it reads "  123".
        mTvName.setText(sps.getYhxm());
        mTvSf.setText(sps.getSharedPreferences().getString("yhsf", "") + "  " + sps.getYhsjh());
    }

    /**
     * Moves the ScrollView back to its top. mSv is set in initView, so this must not be called
     * before initView has run.
     */
    public void scrollTop() {
        mSv.scrollTo(0, 0);
    }

    /**
     * clazz is final so the anonymous listener can capture it. Each tap starts that class with no
     * extras.
     */
    private void menu(int id, final Class<?> clazz) {
        rootView.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, clazz));
            }
        });
    }
}
