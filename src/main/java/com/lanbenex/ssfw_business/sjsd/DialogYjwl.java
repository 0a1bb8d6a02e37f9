/*
 * Shows, in a dialog sized to part of the screen, the tracking history of the single mail number
 * given at construction. onCreate sets the layout and title, then binds the row container and the
 * tip view. Only after that does it call getYjwl, because the asynchronous callback writes into
 * those views. getYjwl posts a request built from that number and static BusinessInit settings. On
 * a success code it adds one row per returned entry; an empty result instead shows a tip that
 * re-sends the request when tapped.
 */
package com.lanbenex.ssfw_business.sjsd;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.sjsd.bean.YjwlRequest;
import com.lanbenex.ssfw_business.sjsd.bean.YjwlResponse;
import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.CustomProgressDialog;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yancy.gallerypick.utils.ScreenUtils;

public class DialogYjwl extends Dialog {

    private String yjdh;
    private CustomProgressDialog mDialog;
    private LinearLayout mContainer;
    private TextView mTipTv;

    public DialogYjwl(@NonNull Context context, String yjdh, CustomProgressDialog dialog) {
        super(context, R.style.MyDialog);
        this.yjdh = yjdh;
        this.mDialog = dialog;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.lanbenex.ssfw_business.R.layout.dialog_yjwl);
        Window win = this.getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            // Width is 80% and height 50% of the screen, truncated to int; a 1080×1920 screen
            // gives 864×960.
            params.width = (int) ((ScreenUtils.getScreenWidth(getContext())) * 0.8);
            params.height = (int) ((ScreenUtils.getScreenHeight(getContext())) * 0.5);
            win.setAttributes(params);
        }

        TextView title = findViewById(com.lanbenex.ssfw_business.R.id.title);
        title.setText("邮寄单号: " + yjdh);


        mContainer = findViewById(com.lanbenex.ssfw_business.R.id.ll_container);
        mTipTv = findViewById(com.lanbenex.ssfw_business.R.id.tv_tip);

        getYjwl();
    }


    private void getYjwl() {
        YjwlRequest req = new YjwlRequest();
        req.setFydm(BusinessInit.B_FYDM);
        // The interface id is fixed here, while fydm, sign and sysid are read from static
        // BusinessInit values, so those must be set before this dialog is shown.
        req.setJkid("yjxdwlxq");

        req.setSign(BusinessInit.B_SD_SIGN);
        req.setSysid(BusinessInit.B_SD_SYSID);
        YjwlRequest.Data data = new YjwlRequest.Data();
        data.setYJDH(yjdh);
        req.setData(data);
        // The serialized request is wrapped in one more pair of braces to form the posted body.
        String params = "{" + JSON.toJSONString(req) + "}";

        // The progress dialog from the constructor is handed to the callback's constructor, and
        // the endpoint path is appended to the shared base URL.
        CommonHttp.call(BusinessInit.B_SD_URL + "/YjwlEmsData", params, new CommonHttpRequestCallback<YjwlResponse>(mDialog) {
            @Override
            public void onHttpSuccess(YjwlResponse yjwlResponse) {
                // Only code "000" counts as success; any other code shows the server's message as
                // a short toast and adds no rows.
                if ("000".equals(yjwlResponse.getCode())) {
                    if (yjwlResponse.getData() != null && !yjwlResponse.getData().isEmpty()) {
                        for (YjwlResponse.Data yjwl : yjwlResponse.getData()) {
                            // Each row is inflated against mContainer for its layout params but
                            // not attached, then added in response order, so entries appear top to
                            // bottom as returned.
                            View itemView = getLayoutInflater().inflate(com.lanbenex.ssfw_business.R.layout.item_yjwl, mContainer, false);
                            TextView tv_dd = itemView.findViewById(com.lanbenex.ssfw_business.R.id.tv_dd);
                            TextView tv_zt = itemView.findViewById(com.lanbenex.ssfw_business.R.id.tv_zt);
                            TextView tv_sj = itemView.findViewById(com.lanbenex.ssfw_business.R.id.tv_sj);

                            tv_dd.setText(yjwl.getCLDD());
                            tv_zt.setText(yjwl.getCLZT());
                            tv_sj.setText(yjwl.getCLSJ());


                            mContainer.addView(itemView);
                        }
                    } else {
                        // No tracking data yet: show the tip, tapping it retries
                        mTipTv.setVisibility(View.VISIBLE);
                        mTipTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Hiding the tip first means a repeated empty result shows it
                                // again, with a new listener replacing this one.
                                mTipTv.setVisibility(View.GONE);
                                getYjwl();
                            }
                        });
                    }
                } else {
                    UiUtils.showToastShort(yjwlResponse.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String message) {
                // A transport failure only shows a toast; unlike the empty case, no tip or retry
                // is offered, so the dialog stays blank.
                UiUtils.showToastShort("获取物流信息失败");
            }
        });
    }
}
