/*
 * Payment confirmation screen: it shows the order number with a per-second countdown, loads the
 * available payment methods into a selectable list, and starts a WeChat or Alipay payment for the
 * chosen method. doCallNet fetches the methods from GetPaylist, and itemClick keeps a single row
 * checked. The pay button then calls doPay, which posts to /app/pay and hands the returned
 * signature to openWxzf or openZfbzf. Both of these set isZfing, so the next onResume asks whether
 * the payment finished; on yes, orderDd queries /app/order and closes the screen on success. Every
 * request is a Gson JSON string, Base64-encoded into form field arg0, and every reply is
 * Base64-decoded before it is parsed.
 */
package com.lanbenex.ssfw_business.wsjf.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfFsListRequest;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfFsListResponse;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfOrderRequest;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfOrderResponse;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfPayRequest;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfPayResponse;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfWxSignResponse;
import com.lanbenex.ssfw_business.wsjf.bean.WsjfZfbSignResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WsjfQrActivity extends BaseListRefreshActivity<WsjfFsListResponse.PAYLISTBean> {
    private static final String TAG = WsjfQrActivity.class.getSimpleName();
    private TextView tvDdh;
    private TextView tvJe;
    private TextView tvQzf;
    private TextView tvFh;
    private TextView tvTime;
    /**
     * One Timer serves the whole activity and runs DjsTimer on its own background thread. It is
     * cancelled when sysj runs out or in onDestroy. Scheduling on a cancelled Timer throws
     * IllegalStateException, so it cannot be restarted.
     */
    private Timer timer = new Timer();

    private static final int WHAT_ZFB = 0x01;
    /**
     * DjsTimer posts this code once per tick so that the countdown update runs on the main thread.
     */
    private static final int WHAT_TIME = 0x00;
    /**
     * ddh is set only in getTitleText, so it is null until that override has run. It is sent as
     * DDH by both doPay and orderDd.
     */
    private String ddh;
    /**
     * Set after control is handed to a payment client and cleared at the next onResume, so the
     * completion dialog appears once per payment attempt.
     */
    private boolean isZfing;//支付中
    /**
     * lb is the intent extra "lb", forwarded unchanged as LB in the GetPaylist request.
     */
    private String lb;
    /**
     * sysj holds the remaining seconds. It starts at the "sysj" extra, or 1800 (30 * 60) if the
     * extra is absent, and drops by one per tick.
     */
    private int sysj;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so
     * handleMessage runs there and can safely update the countdown TextView.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == WHAT_TIME) {
                // 倒计时
                if (sysj <= 0) {
                    // Cancelling the timer stops further ticks, so the timeout text is written
                    // once and then stays.
                    timer.cancel();
                    tvTime.setText("订单支付超时！");
                } else {
                    // sysj * 1000L turns seconds into milliseconds in long arithmetic before
                    // formatting. For example, sysj 90 is passed as 90000.
                    SpannableStringBuilder sb = StringUtil.getGaoLiangText("支付剩余时间" + TimeUtil.parseLongTimeToStr(sysj * 1000L, "mm分ss秒") + "，请尽快完成支付！",
                            null,
                            mContext.getResources().getColor(R.color.wsjf_text_je),
                            true);
                    tvTime.setText(sb);
                    // The decrement comes after the text is set, so the first tick shows the full
                    // starting value. For example, 1800 is shown first and 1799 one second later.
                    sysj--;
                }
            }
        }
    };

    @Override
    protected String getTitleText() {
        // Besides returning the title, this method is where ddh and lb are read from the intent.
        // Any code that uses them depends on it having run first.
        ddh = getIntent().getStringExtra("ddh");
        lb = getIntent().getStringExtra("lb");
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? "网上缴费确认" : title;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stops the countdown so that no more ticks are posted once the screen is gone.
        // Calling cancel on an already-cancelled Timer has no effect.
        timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 从支付客户端返回时确认订单支付结果
        if (isZfing) {
            // The flag is cleared before the dialog is built, so a later resume does not open a
            // second dialog for the same attempt.
            isZfing = false;
            DialogTip dialogTip = new DialogTip(mContext, "提示", "是否完成订单支付？");
            dialogTip.setBtCancelConfig("否", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTip.dismiss();
                }
            });
            dialogTip.setBtOkConfig("是", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTip.dismiss();
                    // Only the 是 answer queries the server. 否 just closes the dialog and leaves
                    // the order unchecked.
                    orderDd();
                }
            });
            dialogTip.show();
        }
    }

    @Override
    protected View getTopView(ViewGroup root) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wsjf_qr_top, root, false);
        tvDdh = (TextView) view.findViewById(R.id.tv_ddh);
        tvTime = (TextView) view.findViewById(R.id.tv_time);

        tvDdh.setText("订单号：" + getIntent().getStringExtra("ddh"));
        sysj = getIntent().getIntExtra("sysj", 30 * 60);
        DjsTimer djsTimer = new DjsTimer();
        // With a delay of 0 and a period of 1000 ms, the first tick fires at once and then once
        // per second.
        timer.schedule(djsTimer, 0, 1000);
        return view;
    }

    /**
     * The task runs on the Timer thread, so it does no view work itself and only posts WHAT_TIME
     * to mHandler.
     */
    class DjsTimer extends TimerTask {

        @Override
        public void run() {
            mHandler.sendEmptyMessage(WHAT_TIME);
        }
    }

    @Override
    protected View getBottomView(ViewGroup root) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_wsjf_qr_bottom, root, false);
        tvJe = (TextView) view.findViewById(R.id.tv_je);
        tvQzf = (TextView) view.findViewById(R.id.btn_qzf);
        tvFh = (TextView) view.findViewById(R.id.btn_fh);

        // The amount is taken straight from the "je" extra and only used as text. It is never
        // parsed or checked.
        String sje = "应付金额：¥" + getIntent().getStringExtra("je");
        List<String> keys = new ArrayList<>();
        keys.add(".");
        keys.add("¥");
        SpannableStringBuilder sb = StringUtil.getGaoLiangText(sje, keys, mContext.getResources().getColor(R.color.wsjf_text_je), true);
        tvJe.setText(sb);

        tvQzf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Payment starts for the first checked row. itemClick keeps at most one row
                // checked, and if none is checked only the toast is shown.
                for (WsjfFsListResponse.PAYLISTBean bean : mListData) {
                    if (bean.isCheck()) {
                        doPay(bean.getBANKID(), bean.getPAYNAME());
                        return;
                    }
                }
                UiUtils.showToastShort("请先选择支付方式");
            }
        });

        tvFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return view;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        WsjfQrActivity.ViewHolder viewHodler;
        // Views are inflated and looked up only for a new row. Recycled rows reuse the holder
        // stored in their tag, which avoids repeated findViewById calls.
        if (null == convertView) {
            viewHodler = new WsjfQrActivity.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_jffs, parent, false);
            viewHodler.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHodler.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check);
            viewHodler.ivImg = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (WsjfQrActivity.ViewHolder) convertView.getTag();
        }

        viewHodler.tvName.setText(mListData.get(position).getPAYNAME());
        if (mListData.get(position).isCheck()) {
            viewHodler.ivCheck.setImageResource(R.mipmap.ic_radio_true);
        } else {
            viewHodler.ivCheck.setImageResource(R.mipmap.ic_radio_false);
        }

        // The logo URL is built from the row's LOGO value. Glide loads it asynchronously into the
        // ImageView, which may belong to a recycled row.
        String logoUrl = BusinessInit.B_FK_WSJF_URL + "/fk/showLogo?logoname=" + mListData.get(position).getLOGO();
        Glide.with(mContext).load(logoUrl).into(viewHodler.ivImg);
        return convertView;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, WsjfFsListResponse.PAYLISTBean data) {
        super.itemClick(parent, view, position, id, data);
        // Every row is cleared first, so exactly one method is checked after the click. refreshUi
        // then redraws the radio icons.
        for (WsjfFsListResponse.PAYLISTBean bean : mListData) {
            bean.setCheck(false);
        }

        mListData.get(position).setCheck(true);
        refreshUi();
    }

    /**
     * Asks the server for this order's payment result. MSGCODE "0" shows a success toast and
     * closes the screen, any other code shows the server's MSG, and a decode or parse exception
     * shows a generic failure toast.
     */
    private void orderDd() {
        // 获取支付结果
        WsjfOrderRequest orderRequest = new WsjfOrderRequest();
        orderRequest.setCID(BusinessInit.B_CID);
        orderRequest.setDDH(ddh);

        String jsonStr = new Gson().toJson(orderRequest);
        Log.i(TAG, "order request = " + jsonStr);

        RequestParams params = new RequestParams();
        params.addFormDataPart("arg0", Base64Helper.encode(jsonStr));
        CommonHttp.call(BusinessInit.B_FK_WSJF_URL + "/app/order", params, new CommonHttpRequestCallback<String>(mDialog, "获取支付结果失败") {
            @Override
            public void onHttpSuccess(String resultStr) {
                Log.i(TAG, "order result = " + Base64Helper.decode(resultStr));

                try {
                    String decodeStr = Base64Helper.decode(resultStr);
                    WsjfOrderResponse wsjfOrderResponse = new Gson().fromJson(decodeStr, WsjfOrderResponse.class);
                    if ("0".equals(wsjfOrderResponse.getMSGCODE())) {
                        UiUtils.showToastShort("缴费成功");
                        finish();
                    } else {
                        UiUtils.showToastShort(wsjfOrderResponse.getMSG());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToastShort("获取支付结果失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * Requests payment parameters for the chosen BANKID, then picks the client by the method's
     * display name. A name containing 微信 goes to WeChat, one containing 支付宝 goes to Alipay, and
     * any other name gets a not-available toast. The name is checked before MSGCODE, so an
     * unsupported method reports that even when the server call succeeded.
     */
    private void doPay(String ID, String name) {
        // 支付
        WsjfPayRequest wsjfPayRequest = new WsjfPayRequest();
        wsjfPayRequest.setCID(BusinessInit.B_CID);
        wsjfPayRequest.setDDH(ddh);
        wsjfPayRequest.setBANKID(ID);

        String jsonStr = new Gson().toJson(wsjfPayRequest);
        Log.i(TAG, "pay request = " + jsonStr);

        RequestParams params = new RequestParams();
        params.addFormDataPart("arg0", Base64Helper.encode(jsonStr));
        CommonHttp.call(BusinessInit.B_FK_WSJF_URL + "/app/pay", params, new CommonHttpRequestCallback<String>(mDialog) {
            @Override
            public void onHttpSuccess(String resultStr) {
                Log.i(TAG, "pay result = " + Base64Helper.decode(resultStr));

                try {
                    String decodeStr = Base64Helper.decode(resultStr);
                    WsjfPayResponse wsjfPayResponse = new Gson().fromJson(decodeStr, WsjfPayResponse.class);
                    if (name.contains("微信")) {// 微信支付
                        if ("0".equals(wsjfPayResponse.getMSGCODE())) {
                            // SIGN is itself a JSON string, so it is parsed a second time into the
                            // WeChat APP fields.
                            WsjfWxSignResponse wsjfWxSignResponse = new Gson().fromJson(wsjfPayResponse.getSIGN(), WsjfWxSignResponse.class);
                            openWxzf(wsjfWxSignResponse.getAPP());
                        } else {
                            UiUtils.showToastShort(wsjfPayResponse.getMSG());
                        }
                    } else if (name.contains("支付宝")) {// 支付宝
                        if ("0".equals(wsjfPayResponse.getMSGCODE())) {
                            WsjfZfbSignResponse wsjfZfbSignResponse = new Gson().fromJson(wsjfPayResponse.getSIGN(), WsjfZfbSignResponse.class);
                            // PrePayID is Base64 a second time. After decoding, the
                            // form-submitting script tag is removed before the text is passed to
                            // openZfbzf.
                            String orderInfo = Base64Helper.decode(wsjfZfbSignResponse.getPrePayID())
                                    .replace("<script>document.forms['unionpay_punchout_form'].submit();</script>", "");
                            openZfbzf(orderInfo);
                        } else {
                            UiUtils.showToastShort(wsjfPayResponse.getMSG());
                        }
                    } else {
                        UiUtils.showToastShort("暂时无法使用该支付方式");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UiUtils.showToastShort("支付失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * 调支付宝
     */
    private void openZfbzf(final String orderInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on a new thread. Afterwards
        // isZfing is set and the result map is posted to mHandler as WHAT_ZFB.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WsjfQrActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                isZfing = true;

                Message msg = new Message();
                msg.what = WHAT_ZFB;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 调微信
     */
    private void openWxzf(WsjfWxSignResponse.APPBean appBean) {
        // The client registers the configured B_WX_APPID, while the request's appId is taken from
        // the server's sub_appid.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext, null);
        api.registerApp(BusinessInit.B_WX_APPID);
        PayReq request = new PayReq();
        request.appId = appBean.getSub_appid();
        request.partnerId = appBean.getPartnerid();
        request.prepayId = appBean.getPrepayid();
        request.packageValue = appBean.getPackageX();
        request.nonceStr = appBean.getNoncestr();
        request.timeStamp = appBean.getTimestamp();
        request.sign = appBean.getSign();
        api.sendReq(request);
        // The flag is set right after sendReq, so the onResume that follows the return from WeChat
        // shows the completion dialog.
        isZfing = true;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        // 获取网上缴费方式
        WsjfFsListRequest wsjfFsListRequest = new WsjfFsListRequest();
        wsjfFsListRequest.setFYDM(BusinessInit.B_FYDM);
        wsjfFsListRequest.setCID(BusinessInit.B_CID);
        wsjfFsListRequest.setQD("2");
        wsjfFsListRequest.setLB(lb);


        String jsonStr = new Gson().toJson(wsjfFsListRequest);
        Log.i(TAG, "GetPaylist request = " + jsonStr);

        RequestParams params = new RequestParams();
        params.addFormDataPart("arg0", Base64Helper.encode(jsonStr));
        CommonHttp.call(BusinessInit.B_FK_WSJF_URL + "/fk/GetPaylist", params, new CommonHttpRequestCallback<String>() {
            @Override
            public void onHttpSuccess(String resultStr) {
                Log.i(TAG, "GetPaylist result = " + Base64Helper.decode(resultStr));

                try {
                    String decodeStr = Base64Helper.decode(resultStr);
                    WsjfFsListResponse wsjfFsListResponse = new Gson().fromJson(decodeStr, WsjfFsListResponse.class);
                    if ("0".equals(wsjfFsListResponse.getMSGCODE())) {
                        // On MSGCODE "0" the PAYLIST becomes the list data. Every other outcome,
                        // including a parse exception or an HTTP failure, reports "error" with no
                        // list.
                        callNetFinish(isLoadMore, wsjfFsListResponse.getPAYLIST(), "success", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                } catch (Exception e) {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    @Override
    protected String getAutoRefreshTime() {
        // The method list is loaded once when the activity is created. Pull-to-refresh and
        // load-more are both switched off by the two overrides below.
        return "onCreate";
    }

    @Override
    protected boolean getIsNoRefresh() {
        return true;
    }

    @Override
    protected boolean getIsNoLoadMore() {
        return true;
    }

    /**
     * Caches one row's name, radio and logo views in the convertView tag so that getItemView can
     * reuse them.
     */
    static class ViewHolder {
        TextView tvName;
        ImageView ivCheck;
        ImageView ivImg;
    }
}
