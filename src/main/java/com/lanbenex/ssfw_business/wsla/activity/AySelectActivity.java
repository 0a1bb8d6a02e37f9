/*
 * Lists code-table entries fetched from the tsdm endpoint with kind "AY" and returns the tapped
 * entry to the calling activity. The overrides plug into BaseListRefreshActivity. doCallNet posts
 * cid, fydm and kind, then reports back through callNetFinish with "success", "nodata" or "error".
 * getItemView renders rows from mListData, and itemClick sends the choice back with setResult and
 * closes the screen. Load-more is switched off, so one request supplies the whole list.
 */
package com.lanbenex.ssfw_business.wsla.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 案由选择（代码表 AY）。选中后以结果码 202 返回 "aymc"、"aydm"，由 WslaActivity 交给申请人信息页。
 */
public class AySelectActivity extends BaseListRefreshActivity<TsdmResponse.DataBean> {

    /**
     * Set only when an entry is picked. Leaving by back keeps the default cancelled result, so a
     * caller can tell a pick from a cancel by this value.
     */
    public static final int RESULT_CODE_AY = 202;

    @Override
    protected String getTitleText() {
        return "选择案由";
    }

    @Override
    protected boolean getIsNoLoadMore() {
        return true;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("kind", "AY");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/tsdm", params, new CommonHttpRequestCallback<TsdmResponse>() {
            @Override
            public void onHttpSuccess(TsdmResponse response) {
                // Any code other than "0", including null, is shown as no data rather than as an
                // error.
                if ("0".equals(response.getCode())) {
                    callNetFinish(isLoadMore, response.getData(), "success", null);
                } else {
                    callNetFinish(isLoadMore, null, "nodata", null);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // The failure's code and msg are dropped; the list only learns the "error" state.
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_ay must be a TextView, because the whole row view is cast to
            // TextView below; any other root would throw ClassCastException.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ay, parent, false);
        }
        ((TextView) convertView).setText(mListData.get(position).getMc());
        return convertView;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, TsdmResponse.DataBean item) {
        Intent intent = new Intent();
        intent.putExtra("aymc", item.getMc());
        intent.putExtra("aydm", item.getCode());
        // Sends both the display name and the code: aymc for showing the choice and aydm as its
        // code.
        setResult(RESULT_CODE_AY, intent);
        finish();
    }
}
