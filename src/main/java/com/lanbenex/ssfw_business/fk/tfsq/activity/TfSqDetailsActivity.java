/*
 * Shows the details of one refund request picked on the list screen. The row object arrives as the
 * Serializable extra "data", and initData combines its fydm, ahdm and sqid with the ID number
 * stored in SharedPreferencesService. It writes that map as JSON into FkUtil's header data and
 * then posts the same map to the detail endpoint. On a "00" reply the seven SingleInputView fields
 * bound in initView are filled, so those lookups must have run before the reply arrives; any other
 * outcome shows a toast. This class never clears the header data; TfSqListActivity clears it when
 * that screen is destroyed.
 */
package com.lanbenex.ssfw_business.fk.tfsq.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.fk.FkUtil;
import com.lanbenex.ssfw_business.fk.tfsq.bean.TfDetailsResponse;
import com.lanbenex.ssfw_business.fk.tfsq.bean.TfSqListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：退费详情页面
 */
public class TfSqDetailsActivity extends BaseActivity {
    /**
     * Assigned in initView and written only from the success branch of the network callback.
     */
    private SingleInputView inputAh;
    private SingleInputView inputJnje;
    private SingleInputView inputCpfdje;
    private SingleInputView inputTfje;
    private SingleInputView inputLkdsr;
    private SingleInputView inputTfzt;
    private SingleInputView inputLxdh;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_tfsq_details;
    }

    @Override
    protected void initView() {
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText("退费详情");

        inputAh = (SingleInputView) findViewById(R.id.input_ah);
        inputJnje = (SingleInputView) findViewById(R.id.input_jnje);
        inputCpfdje = (SingleInputView) findViewById(R.id.input_cpfdje);
        inputTfje = (SingleInputView) findViewById(R.id.input_tfje);
        inputLkdsr = (SingleInputView) findViewById(R.id.input_lkdsr);
        inputTfzt = (SingleInputView) findViewById(R.id.input_tfzt);
        inputLxdh = (SingleInputView) findViewById(R.id.input_lxdh);

    }

    @Override
    protected void initData() {
        // The key "data" and the row type must match what TfSqListActivity.itemClick puts into the
        // Intent.
        TfSqListResponse.DsrtfsqlistBean data = (TfSqListResponse
                .DsrtfsqlistBean) getIntent().getSerializableExtra("data");
        SharedPreferencesService sharedPreferencesService = new
                SharedPreferencesService(mContext);

        //请求参数
        Map<String, Object> mapParam = new HashMap<>();
        mapParam.put("sfzhm", sharedPreferencesService.getZjhm());
        mapParam.put("fydm", data.getFydm());
        mapParam.put("ahdm", data.getAhdm());
        mapParam.put("sqid", data.getSqid());
        // The header is set from the same map just before the call, so header and body carry
        // identical JSON.
        FkUtil.setHeaderData(new JSONObject(mapParam).toJSONString());
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL +
                "/api/v1/dsrsq/dsrtf/getdssrtfsq.do", mapParam, new CommonHttpRequestCallback<TfDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TfDetailsResponse response) {
                // A null reply gets the same generic toast as a network failure.
                if (response == null) {
                    UiUtils.showToastShort("获取数据失败");
                    return;
                }
                //响应处理
                if ("00".equals(response.getCode())) {
                    inputAh.setInputText(response.getAh());
                    inputJnje.setInputText(response.getJnje());
                    inputCpfdje.setInputText(response.getCpfdje());
                    inputTfje.setInputText(response.getTfje());
                    inputLkdsr.setInputText(response.getLkr());
                    inputTfzt.setInputText(response.getSqzt());
                    inputLxdh.setInputText(response.getLxdh());
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String message) {
                // errorCode and message are ignored, so every network failure shows the same fixed
                // toast.
                UiUtils.showToastShort("获取数据失败");
            }


        });

    }

    @Override
    protected void initThing() {

    }
}
