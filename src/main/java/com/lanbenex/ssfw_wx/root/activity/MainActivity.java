/*
 * The home screen, with four fragments swapped in one container by bottom tabs plus a fifth tab
 * that only shows a toast. Each tab click opens a transaction, hides every fragment created so
 * far, and either creates and adds the chosen one or shows it. It then commits and recolours the
 * tab bar. The personal tab needs a login and otherwise opens LoginActivity for a result. Results
 * with codes 101–104 are passed to MsbFragment as status/text pairs. The login result scrolls the
 * created fragments to the top and may offer a gesture or fingerprint setup dialog. The back key
 * must be pressed twice within 2000 ms to send the user to the launcher.
 */
package com.lanbenex.ssfw_wx.root.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.activity.user.LoginActivity;
import com.lanbenex.ssfw_wx.root.fragment.MainFragment;
import com.lanbenex.ssfw_wx.root.fragment.MeFragment;
import com.lanbenex.ssfw_wx.root.fragment.MsbFragment;
import com.lanbenex.ssfw_wx.root.fragment.NewsFragment;
import com.lanbenex.ssfw_wx.root.view.ExitDialog;
import com.lanbenex.ssfw_wx.root.view.ShoushiZhiwenSetSelectDialog;

/**
 * desc   : 首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    /**
     * 展现Fragment的容器
     */
    private FragmentManager mFm;

    /**
     * 展现的Fragment
     */
    private Fragment mFragmentMain, mFragmentNews, mFragmentMsb, mFragmentGuangchang, mFragmentMe;

    /**
     * frament布局
     */
    private LinearLayout mLlMain, mLlNews, mLlGc, mLlMe;
    /**
     * The 码上办 tab is a RelativeLayout and has no matching ImageView field, so only its text colour
     * changes.
     */
    private RelativeLayout mRlMsb;
    /**
     * frament布局中的imageview与textview
     */
    private ImageView mIvMain, mIvNews, mIvGc, mIvMe;
    private TextView mTvMain, mTvNews, mTvMsb, mTvGc, mTvMe;

    /**
     * 上一次点击返回的时间
     */
    private long beforeTime = 0;
    /**
     * 点击返回的时间间隔
     */
    private static final int CLICK_EXIT_TIME = 2000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Codes 101–104 are only handled by casting mFragmentMsb, so they are dropped when that
        // tab was never opened and the fragment is null.
        if (mFragmentMsb == null && requestCode >= 101 && requestCode <= 104) {
            return;
        }

        // Each scan branch reads the "codedContent" extra. A non-empty value is passed with status
        // "0". A missing intent or an empty string gives "-1" and "".
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("codedContent");

                if (!TextUtils.isEmpty(result)) {
                    ((MsbFragment)mFragmentMsb).onSmcajResult("0",result);
                } else {
                    ((MsbFragment)mFragmentMsb).onSmcajResult("-1","");
                }
            } else {
                ((MsbFragment)mFragmentMsb).onSmcajResult("-1","");
            }
        } else if (requestCode == 103 && resultCode == RESULT_OK) {
            // Code 103 goes to onSmcclResult; the branches are ordered 101, 103, 102, 104.
            if (data != null) {
                String result = data.getStringExtra("codedContent");

                if (!TextUtils.isEmpty(result)) {
                    ((MsbFragment)mFragmentMsb).onSmcclResult("0",result);
                } else {
                    ((MsbFragment)mFragmentMsb).onSmcclResult("-1","");
                }

            } else {
                ((MsbFragment)mFragmentMsb).onSmcclResult("-1","");
            }
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            // Code 102 goes to onSmjfResult.
            if (data != null) {
                String result = data.getStringExtra("codedContent");

                if (!TextUtils.isEmpty(result)) {
                    ((MsbFragment)mFragmentMsb).onSmjfResult("0",result);
                } else {
                    ((MsbFragment)mFragmentMsb).onSmjfResult("-1","");
                }

            } else {
                ((MsbFragment)mFragmentMsb).onSmjfResult("-1","");
            }
        } else if (requestCode == 104 && resultCode == RESULT_OK) {
            // Code 104 goes to onSmhkResult.
            if (data != null) {
                String result = data.getStringExtra("codedContent");

                if (!TextUtils.isEmpty(result)) {
                    ((MsbFragment)mFragmentMsb).onSmhkResult("0",result);
                } else {
                    ((MsbFragment)mFragmentMsb).onSmhkResult("-1","");
                }
            } else {
                ((MsbFragment)mFragmentMsb).onSmhkResult("-1","");
            }
        }
        //登录返回
        else if (requestCode == LoginActivity.REQUEST_CODE_LOGIN_SUCCESS && resultCode == LoginActivity.RESULT_CODE_LOGIN_SUCCESS) {
            //登录成功后，未设置手势或指纹时提示设置
            Fragment mainFragment = mFragmentMain;
            // Fragments are created lazily, only when their tab is first opened, so each one is
            // null-checked before scrollTop.
            Fragment msbFragment = mFragmentMsb;
            Fragment meFragment = mFragmentMe;
            if (mainFragment != null) {
                ((MainFragment) mainFragment).scrollTop();
            }
            if (msbFragment != null) {
                ((MsbFragment) msbFragment).scrollTop();
            }
            if (meFragment != null) {
                ((MeFragment) meFragment).scrollTop();
            }

            // The dialog appears only while logged in and when the stored check type is neither
            // "shoushi" nor "zhiwen".
            SharedPreferencesService sps = new SharedPreferencesService(this.mContext);
            if (sps.isLogin() && !"shoushi".equals(sps.getCheckType()) && !"zhiwen".equals(sps.getCheckType())) {
                new ShoushiZhiwenSetSelectDialog(this.mContext).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the activity becomes visible, including on return from other screens.
        FileUtils.cleanTemp();
    }

    @Override
    protected void initView() {

        mLlMain = (LinearLayout) findViewById(R.id.ll_main);
        mLlNews = (LinearLayout) findViewById(R.id.ll_service);
        mRlMsb = (RelativeLayout) findViewById(R.id.rl_msb);
        mLlGc = (LinearLayout) findViewById(R.id.ll_guangchang);
        mLlMe = (LinearLayout) findViewById(R.id.ll_me);
        mTvMain = (TextView) findViewById(R.id.tv_main_bottom_main);
        mTvNews = (TextView) findViewById(R.id.tv_main_bottom_service);
        mTvMsb = (TextView) findViewById(R.id.tv_main_bottom_msb);
        mTvGc = (TextView) findViewById(R.id.tv_main_bottom_gc);
        mTvMe = (TextView) findViewById(R.id.tv_main_bottom_me);
        // The four icons belong to the home, news, 广场 and personal tabs.
        mIvMain = (ImageView) findViewById(R.id.iv_main_bottom_main);
        mIvNews = (ImageView) findViewById(R.id.iv_main_bottom_service);
        mIvGc = (ImageView) findViewById(R.id.iv_main_bottom_gc);
        mIvMe = (ImageView) findViewById(R.id.iv_main_bottom_me);
    }

    @Override
    protected void initData() {

        /**
         * 获取FragmentManager后点击首页
         */
        mFm = getSupportFragmentManager();
        // The simulated click reaches onClick only after initThing has set the listener. Once it
        // does, the home tab is selected and its fragment is added.
        mLlMain.performClick();
    }

    @Override
    protected void initThing() {
        // All five tabs share this activity as their listener, and onClick tells them apart by
        // view id.
        mLlMain.setOnClickListener(this);
        mLlNews.setOnClickListener(this);
        mRlMsb.setOnClickListener(this);
        mLlGc.setOnClickListener(this);
        mLlMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        /**
         * 开启事务
         */
        FragmentTransaction transaction = mFm.beginTransaction();

        // Every existing fragment is hidden first, so only the one added or shown below is visible
        // after commit.
        hideAllFragment(transaction);

        int id = v.getId();
        switch (id) {
            //首页
            case R.id.ll_main:
                // The news tab passes true to statusBarLightMode; all other tabs pass false.
                UiUtils.statusBarLightMode(this, false);
                //判断fragment是否实例化
                if (mFragmentMain == null) {
                    // The first visit creates the fragment and adds it to fl_main. Later visits
                    // only show the same instance, so its state survives tab switches.
                    mFragmentMain = new MainFragment();
                    transaction.add(R.id.fl_main, mFragmentMain);
                } else {
                    transaction.show(mFragmentMain);
                }

                break;
            //新闻
            case R.id.ll_service:
                UiUtils.statusBarLightMode(this, true);

                if (mFragmentNews == null) {
                    mFragmentNews = new NewsFragment();
                    transaction.add(R.id.fl_main, mFragmentNews);
                } else {
                    transaction.show(mFragmentNews);
                }
                break;
            //码上办
            case R.id.rl_msb:
                UiUtils.statusBarLightMode(this, false);

                if (mFragmentMsb == null) {
                    mFragmentMsb = new MsbFragment();
                    transaction.add(R.id.fl_main, mFragmentMsb);
                } else {
                    transaction.show(mFragmentMsb);
                }
                break;
            //广场
            case R.id.ll_guangchang:
                // Returns before commit, so the queued hides are dropped. The current fragment and
                // tab highlight stay as they were.
                UiUtils.showToastShort(getResources().getString(R.string.function_whz));
                return;
            //个人中心
            case R.id.ll_me:
                UiUtils.statusBarLightMode(this, false);
                //先判断是否登陆
                SharedPreferencesService sps = new SharedPreferencesService(mContext);
                // Without a login, LoginActivity starts with REQUEST_CODE_LOGIN_SUCCESS and the
                // method returns uncommitted, so the previous tab stays visible. The login result
                // does not open this tab.
                if (!sps.isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivityForResult(intent, LoginActivity.REQUEST_CODE_LOGIN_SUCCESS);
                    return;
                } else {
                    if (mFragmentMe == null) {
                        // When the user is changed, the fragment calls back here and a simulated
                        // click returns to the home tab.
                        mFragmentMe = new MeFragment(new ExitDialog.OnChangeUserListener() {
                            @Override
                            public void onChangeUser() {
                                //切换用户后回到首页
                                mLlMain.performClick();
                            }
                        });
                        transaction.add(R.id.fl_main, mFragmentMe);
                    } else {
                        transaction.show(mFragmentMe);
                    }
                }
                break;
            default:
                break;
        }
        // The highlight is changed only for clicks that reach this commit.
        transaction.commit();
        // 改变Tab的ui
        changeTabUI(id);

    }

    /**
     * 隐藏所有Fragment,防止添加多个
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        // Only fragments that were already created are hidden, since hiding a null fragment is not
        // possible.
        if (mFragmentMain != null) {
            transaction.hide(mFragmentMain);
        }
        if (mFragmentNews != null) {
            transaction.hide(mFragmentNews);
        }
        if (mFragmentMsb != null) {
            transaction.hide(mFragmentMsb);
        }
        if (mFragmentGuangchang != null) {
            transaction.hide(mFragmentGuangchang);
        }
        if (mFragmentMe != null) {
            transaction.hide(mFragmentMe);
        }

    }

    /**
     * 初始化底部按钮效果
     */
    private void changeTabUI(int tabId) {
        // 将所有Tab文字设置成未选中
        mTvMain.setTextColor(getResources().getColor(R.color.text_title_default));
        mTvNews.setTextColor(getResources().getColor(R.color.text_title_default));
        mTvMsb.setTextColor(getResources().getColor(R.color.text_title_default));
        mTvGc.setTextColor(getResources().getColor(R.color.text_title_default));
        mTvMe.setTextColor(getResources().getColor(R.color.text_title_default));
        // 换掉所有图片资源
        mIvMain.setImageResource(R.mipmap.ic_main_def);
        mIvNews.setImageResource(R.mipmap.ic_service_def);
        mIvGc.setImageResource(R.mipmap.ic_faxian_def);
        mIvMe.setImageResource(R.mipmap.ic_me_def);

        // Everything was reset to the default colour and icons above, so this switch only marks
        // the selected tab.
        switch (tabId) {
            case R.id.ll_main:
                mTvMain.setTextColor(getResources().getColor(R.color.text_title_select));
                mIvMain.setImageResource(R.mipmap.ic_main_select);
                break;
            case R.id.ll_service:
                // 选中第2个Tab时，设置文字为选中颜色
                mTvNews.setTextColor(getResources().getColor(R.color.text_title_select));
                // 并且换掉图片资源
                mIvNews.setImageResource(R.mipmap.ic_service_select);
                break;
            // There is no icon field for this tab, so only its text colour changes.
            case R.id.rl_msb:
                // 选中第3个Tab时，设置文字为选中颜色
                mTvMsb.setTextColor(getResources().getColor(R.color.text_title_select));
                break;

            case R.id.ll_guangchang:
                // 选中第4个Tab时，设置文字为选中颜色
                mTvGc.setTextColor(getResources().getColor(R.color.text_title_select));
                // 并且换掉图片资源
                mIvGc.setImageResource(R.mipmap.ic_faxian_select);

                break;
            case R.id.ll_me:
                // 选中第5个Tab时，设置文字为选中颜色
                mTvMe.setTextColor(getResources().getColor(R.color.text_title_select));
                // 并且换掉图片资源
                mIvMe.setImageResource(R.mipmap.ic_me_select);

                break;

            default:
                break;
        }
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // The first press stores the time and shows a toast. A second press within 2000 ms starts
        // the launcher, and this activity is not finished. Example: a press at 10000 ms stores
        // 10000; a press at 11500 ms gives 1500 ≤ 2000, so the launcher opens. Because beforeTime
        // starts at 0, the first press always shows the toast.
        long curTime = System.currentTimeMillis();
        if ((curTime - beforeTime) <= CLICK_EXIT_TIME) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
        } else {
            // The stored time is kept after the launcher opens. So on return, a press within 2000
            // ms of the last press also leaves at once.
            beforeTime = curTime;
            UiUtils.showToastShort("再按一次退出");
        }
    }
}
