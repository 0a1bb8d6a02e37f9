/*
 * Wraps FingerprintManager for one authentication at a time. startFingerPrint checks the hardware
 * and enrolment, cancels any earlier attempt, then starts a new one whose CancellationSignal is
 * kept in mCancellationSignal so that clean can stop it. Outcomes reach the user as toasts, and
 * only success reaches the caller's callback.
 */
package com.lanbenex.biometricprompt.fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.widget.Toast;

/**
 * 指纹验证：通过系统的指纹服务验证已录入的指纹，成功后回调
 */
public class FingerPrintManger {

    private Context mContext;
    private FingerprintManager mManager;
    private CancellationSignal mCancellationSignal;

    public FingerPrintManger(Context context) {
        mContext = context;
        mManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    /**
     * 开始验证指纹；设备不支持或未录入指纹时只给出提示
     */
    public void startFingerPrint(final OnFingerCheckSuccessCallback callback) {
        if (mManager == null || !mManager.isHardwareDetected()) {
            showTip("您的设备不支持指纹识别");
            return;
        }
        if (!mManager.hasEnrolledFingerprints()) {
            showTip("请先在系统设置中录入指纹");
            return;
        }
        // Cancelling first keeps just one attempt running; the cancelled attempt then reports
        // FINGERPRINT_ERROR_CANCELED, which the error branch does not show.
        clean();
        final CancellationSignal signal = new CancellationSignal();
        mCancellationSignal = signal;
        showTip("请验证指纹");
        // No CryptoObject and flags 0: the match alone is the result, with no key bound to it.
        mManager.authenticate(null, mCancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                mCancellationSignal = null;
                callback.onFingerCheckSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match leaves the attempt running, so the user can simply
                // try again.
                showTip("指纹验证失败，请重试");
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // Compared against the local signal so that a late error from a cancelled attempt
                // cannot clear the signal of a newer one.
                if (mCancellationSignal == signal) {
                    mCancellationSignal = null;
                }
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    showTip(String.valueOf(errString));
                }
            }
        }, null);
    }

    /**
     * 取消正在进行的验证
     */
    public void clean() {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    private void showTip(String tip) {
        Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
    }

    public interface OnFingerCheckSuccessCallback {
        void onFingerCheckSuccess();
    }
}
