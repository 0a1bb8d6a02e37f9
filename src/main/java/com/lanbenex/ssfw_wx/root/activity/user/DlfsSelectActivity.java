/*
 * Lets the user switch login between fingerprint and gesture, keeping the choice as a single
 * check-type string in SharedPreferencesService: "zhiwen", "shoushi" or "null". Each toggle first
 * proves the current method: the fingerprint check runs through FingerPrintManger callbacks, and
 * the gesture check or setup runs in ShoushiPrintActivity, started for result. onActivityResult
 * writes the new type only once that activity returns the expected code. After every write,
 * changeDataAndUi re-reads the stored type and redraws the switch icons and the gesture-change
 * link.
 */
package com.lanbenex.ssfw_wx.root.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.biometricprompt.fingerprint.FingerPrintManger;
import com.lanbenex.biometricprompt.shoushiprint.ui.ShoushiPrintActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;

/**
 * desc   : 登录方式选择界面
 */
public class DlfsSelectActivity extends BaseActivity {

    /**
     * Derived only by changeDataAndUi from the one stored type string, so at most one of the two
     * flags is true at a time.
     */
    private boolean isCheckZhiwen;
    private boolean isCheckShoushi;
    private ImageView ivCheckZhiwen;
    private ImageView ivCheckShoushi;
    private TextView tvXgssmm;
    private SharedPreferencesService sps;
    private FingerPrintManger fingerManger;
    /**
     * Used as request codes, and 101 and 102 are also the result codes ShoushiPrintActivity is
     * expected to return on success.
     */
    private static final int CODE_REQUEST_CLOSE_SHOUSHI = 101;
    private static final int CODE_REQUEST_OPEN_SHOUSHI = 102;
    private static final int CODE_REQUEST_CLOSE_SHOUSHI_AND_OPEN_ZHIWEN = 103;
    private static final int CODE_REQUEST_CLOSE_SHOUSHI_AND_OPEN_SHOUSHI = 104;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A branch runs only when both request and result codes match. Check-mode requests (101,
        // 103, 104) all expect result 101, and setup (102) expects 102. Any other result, such as
        // a cancel, leaves the stored type unchanged.
        if (requestCode == CODE_REQUEST_CLOSE_SHOUSHI && resultCode == CODE_REQUEST_CLOSE_SHOUSHI) {
            //手势验证通过后，关闭手势登录
            sps.setCheckType("null");
            changeDataAndUi();
        } else if (requestCode == CODE_REQUEST_OPEN_SHOUSHI && resultCode == CODE_REQUEST_OPEN_SHOUSHI) {
            //手势设置完成之后开启成功
            sps.setCheckType("shoushi");
            changeDataAndUi();
        } else if (requestCode == CODE_REQUEST_CLOSE_SHOUSHI_AND_OPEN_ZHIWEN && resultCode == CODE_REQUEST_CLOSE_SHOUSHI) {
            //手势验证通过后，进行指纹验证并开启指纹登录
            UiUtils.showToastShort("开启指纹登录前请先进行指纹验证");
            // The gesture check has passed, but the type is not switched until the fingerprint
            // also verifies. If it never does, gesture login stays on.
            fingerManger.startFingerPrint(new FingerPrintManger.OnFingerCheckSuccessCallback() {
                @Override
                public void onFingerCheckSuccess() {
                    sps.setCheckType("zhiwen");
                    // Clears the stored gesture password, because switching to fingerprint from
                    // this path abandons gesture login.
                    sps.setShoushiPassword(null);
                    changeDataAndUi();
                }
            });
        } else if (requestCode == CODE_REQUEST_CLOSE_SHOUSHI_AND_OPEN_SHOUSHI && resultCode == CODE_REQUEST_CLOSE_SHOUSHI) {
            //修改手势密码前的验证通过，设置新的手势密码
            UiUtils.showToastShort("请您设置新的手势密码");
            // Chains into setup mode with request 102, so the new password is committed by the 102
            // branch above, which sets the type to "shoushi".
            Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
            intent.putExtra("isCheckMode", false);
            startActivityForResult(intent, CODE_REQUEST_OPEN_SHOUSHI);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the fingerprint manager's resources when the screen goes away.
        fingerManger.clean();
    }

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_dlfs_select;
    }

    @Override
    protected void initView() {
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("登录方式");
        ivCheckZhiwen = (ImageView) findViewById(R.id.iv_check_zhiwen);
        ivCheckShoushi = (ImageView) findViewById(R.id.iv_check_shoushi);
        tvXgssmm = (TextView) findViewById(R.id.tv_xgssmm);
    }

    @Override
    protected void initData() {
        // Must be created before changeDataAndUi reads the stored type. That call also relies on
        // the views found in initView.
        sps = new SharedPreferencesService(mContext);
        changeDataAndUi();
        // Created after the first refresh because only click handlers and result callbacks use it.
        fingerManger = new FingerPrintManger(mContext);
    }

    @Override
    protected void initThing() {
        ivCheckZhiwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action depends on the current state: on means verify then turn off, gesture
                // on means a gesture check then a fingerprint check via request 103, and off means
                // verify then turn on.
                if (isCheckZhiwen) {
                    //关闭指纹时，必须先做验证
                    UiUtils.showToastShort("关闭指纹登录前请先进行指纹验证");
                    fingerManger.startFingerPrint(new FingerPrintManger.OnFingerCheckSuccessCallback() {
                        @Override
                        public void onFingerCheckSuccess() {
                            //关闭成功
                            sps.setCheckType("null");
                            changeDataAndUi();
                        }
                    });
                } else if (isCheckShoushi) {
                    //已开启手语登录，需要先进行手语验证, 然后关闭手语登录，并开启指纹登录
                    UiUtils.showToastShort("请先进行手势验证关闭手势登录");
                    Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
                    intent.putExtra("isCheckMode", true);
                    // Nothing is written here. onActivityResult completes the switch after the
                    // gesture check returns 101.
                    startActivityForResult(intent, CODE_REQUEST_CLOSE_SHOUSHI_AND_OPEN_ZHIWEN);
                } else {
                    //获取手指验证，然后打开指纹登录
                    UiUtils.showToastShort("开启指纹登录前请先进行指纹验证");
                    fingerManger.startFingerPrint(new FingerPrintManger.OnFingerCheckSuccessCallback() {
                        @Override
                        public void onFingerCheckSuccess() {
                            sps.setCheckType("zhiwen");
                            changeDataAndUi();
                        }
                    });
                }
            }
        });
        ivCheckShoushi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCheckShoushi) {
                    //已经开启手语登录,需要先进行手语验证，然后关闭手语登录
                    UiUtils.showToastShort("关闭手势登录前请先进行手势验证");
                    Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
                    intent.putExtra("isCheckMode", true);
                    startActivityForResult(intent, CODE_REQUEST_CLOSE_SHOUSHI);
                } else if (isCheckZhiwen) {
                    //已经开启指纹登录，需要进行指纹验证，然后关闭指纹登录并开启手语
                    UiUtils.showToastShort("请先进行指纹验证关闭指纹登录");
                    // The type is not changed here. After the fingerprint passes, gesture setup
                    // starts with request 102, and only a successful setup result switches the
                    // type to "shoushi".
                    fingerManger.startFingerPrint(new FingerPrintManger.OnFingerCheckSuccessCallback() {
                        @Override
                        public void onFingerCheckSuccess() {
                            Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
                            intent.putExtra("isCheckMode", false);
                            startActivityForResult(intent, CODE_REQUEST_OPEN_SHOUSHI);
                        }
                    });
                } else {
                    //没有开启手语登录，因此不需要手语验证，直接设置手语登录
                    Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
                    intent.putExtra("isCheckMode", false);
                    // No gesture check is needed when gesture login is off, so setup is opened
                    // directly.
                    startActivityForResult(intent, CODE_REQUEST_OPEN_SHOUSHI);
                }
            }
        });
        tvXgssmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showToastShort("修改手势登录前请先进行手势验证");
                Intent intent = new Intent(mContext, ShoushiPrintActivity.class);
                intent.putExtra("isCheckMode", true);
                // Check mode plus this extra asks for verification of the old password. Request
                // 104 then leads to a fresh setup through onActivityResult.
                intent.putExtra("isXhMmMode", true);
                startActivityForResult(intent, CODE_REQUEST_CLOSE_SHOUSHI_AND_OPEN_SHOUSHI);
            }
        });
    }

    /**
     * 改变数据并刷新ui
     */
    private void changeDataAndUi() {
        // Any value other than the two known strings, including "null" or nothing stored, turns
        // both flags off and both switches show the off icon.
        isCheckZhiwen = "zhiwen".equals(sps.getCheckType());
        isCheckShoushi = "shoushi".equals(sps.getCheckType());
        if (isCheckZhiwen) {
            ivCheckZhiwen.setImageResource(R.mipmap.icon_on);
        } else {
            ivCheckZhiwen.setImageResource(R.mipmap.icon_coff);
        }
        if (isCheckShoushi) {
            ivCheckShoushi.setImageResource(R.mipmap.icon_on);
            // The change-gesture-password link is shown only while gesture login is active.
            tvXgssmm.setVisibility(View.VISIBLE);
        } else {
            ivCheckShoushi.setImageResource(R.mipmap.icon_coff);
            tvXgssmm.setVisibility(View.GONE);
        }
    }
}
