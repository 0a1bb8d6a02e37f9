/*
 * A form widget with a code input box and a send button for SMS verification codes. Tapping the
 * button checks the phone number set through setSjh and lets an optional listener veto the send.
 * It then starts a 60-second countdown on the button and requests the code from the server. The
 * countdown is a Runnable that re-posts itself each second on mUiHandler and shares the sec
 * counter with the click handler and the reset methods. A failed request or resetYzm stops it and
 * restores the button.
 */
package com.lanbenex.ssfw_wx.root.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码组件
 */
public class DxyzmView extends FrameLayout {

    /**
     * Countdown length in seconds.
     */
    private static final int DJS_SEC = 60;
    private static final int DELAYED_ONE_SEC = 1000;

    private TextView tvYzm;

    private EditText etValue;

    /**
     * Remaining seconds, shared by the click handler, the timer and the reset paths; each reset
     * puts it back to DJS_SEC.
     */
    private int sec = DJS_SEC;

    private String sjh;

    public DxyzmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplyItemView, 0, 0);
        // 自定义布局，未设置时使用默认布局
        int xmlId = typedArray.getResourceId(13, 0);
        typedArray.recycle();
        if (xmlId == 0) {
            xmlId = R.layout.layout_dxyzm;
        }
        // The inflated layout must contain views with the ids tv_dxyzm and et_value for the
        // lookups below to find them.
        View view = LayoutInflater.from(context).inflate(xmlId, this, false);
        tvYzm = view.findViewById(R.id.tv_dxyzm);
        etValue = view.findViewById(R.id.et_value);
        addView(view);

        tvYzm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(sjh)) {
                    UiUtils.showToastShort("手机号码不能为空");
                    return;
                }
                if (!StringUtil.isMobileNO(sjh)) {
                    UiUtils.showToastShort("手机号码格式不对");
                    return;
                }
                // A listener that returns false cancels the send before the countdown starts; with
                // no listener the send goes ahead.
                if (mOnViewClickListener != null && !mOnViewClickListener.onViewClick()) {
                    return;
                }
                // The button shows 60 at once and is disabled; the timer takes over after one
                // second.
                tvYzm.setText(String.valueOf(sec));
                tvYzm.setClickable(false);
                tvYzm.setBackgroundColor(Color.parseColor("#D6D7D7"));
                mUiHandler.postDelayed(timer, DELAYED_ONE_SEC);
                loadDxyzm();
            }
        });
    }

    /**
     * 获取短信验证码输入框的值
     *
     * @return dxyzm
     */
    public String getInputYzm() {
        return etValue.getText().toString();
    }

    /**
     * 设置手机号
     *
     * @param sjh 手机号
     */
    public void setSjh(String sjh) {
        this.sjh = sjh;
    }

    /**
     * app调用短信发送接口
     */
    private void loadDxyzm() {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", "C_JRSFW");
        map.put("fydm", "320200");
        map.put("sjhm", sjh);
        CommonHttp.call("http://203.0.113.10/ssfw/ssfw_app/app/ssfwdxfs", map, new CommonHttpRequestCallback<CommonResponse>() {
            @Override
            public void onHttpSuccess(CommonResponse commonResponse) {
                // A code other than "0" shows the server's message, but the countdown keeps
                // running.
                if ("0".equals(commonResponse.getCode())) {
                    UiUtils.showToastShort("验证码已发送到手机，请注意查收");
                } else {
                    UiUtils.showToastShort(commonResponse.getMsg());
                }
            }

            @Override
            public void onHttpFail(int what, String exception) {
                // On failure the countdown stops and the button is restored at once, so the user
                // can retry.
                removeTimer();
                sec = DJS_SEC;
                tvYzm.setClickable(true);
                tvYzm.setBackgroundColor(Color.parseColor("#FDA213"));
                tvYzm.setText("短信验证码");
                UiUtils.showToastShort("验证码发送失败，请稍后重试");

            }
        });
    }

    /**
     * 检查验证码输入框的值
     *
     * @return 是否输入完成
     */
    public boolean checkInputYzm() {
        if (TextUtils.isEmpty(etValue.getText().toString())) {
            UiUtils.showToastShort("短信验证码不能为空");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 停止更新上传验证码时间的定时器
     */
    public void removeTimer() {
        mUiHandler.removeCallbacks(timer);
    }

    /**
     * 重置上传验证码组件（包括输入和倒计时）
     */
    public void resetYzm() {
        sec = DJS_SEC;
        tvYzm.setText("短信验证码");
        tvYzm.setClickable(true);
        tvYzm.setBackgroundColor(Color.parseColor("#FDA213"));
        etValue.setText("");
        // Removing the timer stops a pending tick from firing, so the counter keeps its reset
        // value.
        removeTimer();
    }

    private Handler mUiHandler = new Handler();
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            // Trace: the click shows 60, the ticks at 1 s through 60 s show 59 down to 0, and the
            // tick at 61 s sees 0, re-enables the button and resets sec without posting again.
            if (sec == 0) {
                tvYzm.setClickable(true);
                tvYzm.setBackgroundColor(Color.parseColor("#FDA213"));
                tvYzm.setText("短信验证码");
                sec = DJS_SEC;
            } else {
                sec--;
                tvYzm.setText(String.valueOf(sec));
                mUiHandler.postDelayed(timer, DELAYED_ONE_SEC);
            }
        }
    };

    public interface OnViewClickListener {
        /**
         * Return false to stop the code from being sent.
         */
        boolean onViewClick();
    }

    private OnViewClickListener mOnViewClickListener;

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

}
