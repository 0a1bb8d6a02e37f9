/*
 * Shows the detail records for one item the user picked earlier. It reads a serialized list item
 * from the launching intent and, only if that item has a non-empty sqid, sends it as
 * Base64-encoded JSON with three fixed headers to the remote detail endpoint. The reply is
 * Base64-decoded and parsed. On success with data, the expandable list gets a ScytDetailAdapter;
 * every other outcome ends in a short toast. The title comes from an optional "title" extra, and
 * the back view closes the screen.
 */
package com.lanbenex.ssfw_business.scyt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.scyt.adapter.ScytDetailAdapter;
import com.lanbenex.ssfw_business.scyt.bean.ScytDetailRequest;
import com.lanbenex.ssfw_business.scyt.bean.ScytDetailResponse;
import com.lanbenex.ssfw_business.scyt.bean.ScytListResponse;
import com.lanbenex.ssfw_business.scyt.data.ScytData;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;

public class ScytDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller puts the serialized ScytListResponse.ListData.Item.
     */
    public static final String DATA = "data";

    private ExpandableListView mListView;
    /**
     * Item received from the intent; only its sqid is used, to choose which record the server
     * returns.
     */
    private ScytListResponse.ListData.Item mData;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_scyt_detail;
    }

    @Override
    protected void initView() {
        initTitle();
        initListView();
    }

    /**
     * Uses the "title" extra when it is present and non-empty, otherwise the default detail title
     * resource.
     */
    private void initTitle() {
        ((TextView)findViewById(R.id.title)).setText(TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getString(R.string.scyt_detail_title) : getIntent().getStringExtra("title"));
    }

    private void initListView() {
        mListView = (ExpandableListView) findViewById(R.id.expandListView);
    }

    @Override
    protected void initThing() {
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cast result may still be null when the extra is absent, which the next check
        // handles.
        if(getIntent() != null) {
            mData = (ScytListResponse.ListData.Item) getIntent().getSerializableExtra(DATA);
        }

        // With no item or no sqid, no request is sent, and the list stays empty without any
        // message.
        if(mData == null || TextUtils.isEmpty(mData.getSqid())) {
            return;
        }

        // Header values come from ScytData; ScytInitActivity.submit sends the same three headers
        // to the same host.
        HashMap<String, String> httpHeaders = new HashMap<>();
        httpHeaders.put("username", ScytData.SCYT_USERNAME);
        httpHeaders.put("password", ScytData.SCYT_PASSWORD);
        httpHeaders.put("fydm", ScytData.SCYT_BASE64_FYDM);

        ScytDetailRequest request = new ScytDetailRequest();
        request.setSqid(mData.getSqid());

        // The body is the fastjson string of the request, Base64-encoded as a whole before
        // sending.
        CommonHttp.call(BusinessInit.B_ZX_URL + "/ytj/zxccjd/getZxccjdToSsfw.do",
                Base64Helper.encode(JSON.toJSONString(request)),
                httpHeaders,
                new CommonHttpRequestCallback<String>(mDialog) {
                    @Override
                    public void onHttpSuccess(String s) {
                        if(!TextUtils.isEmpty(s)) {
                            ScytDetailResponse response;
                            try {
                                // The reply is Base64 as well; any decode or parse exception
                                // becomes null, so it falls through to the generic failure toast
                                // below.
                                response = JSON.parseObject(Base64Helper.decode(s), ScytDetailResponse.class);
                            } catch (Exception e) {
                                response = null;
                            }
                            if(response != null) {
                                if(response.isSuccess()) {
                                    // A successful reply without data, or with hasData() false,
                                    // counts as empty rather than as a failure.
                                    if(response.getData() != null && response.getData().hasData()) {
                                        mListView.setAdapter(new ScytDetailAdapter(mContext, response.getData().getZxccjdMxs()));
                                    } else {
                                        UiUtils.showToastShort("暂无数据");
                                    }
                                } else {
                                    // The server's own message is preferred, and the generic
                                    // failure text is used only when msg is empty.
                                    if(!TextUtils.isEmpty(response.getMsg())) {
                                        UiUtils.showToastShort(response.getMsg());
                                    } else {
                                        UiUtils.showToastShort("获取数据失败");
                                    }
                                }
                            } else {
                                UiUtils.showToastShort("获取数据失败");
                            }
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    }

                    @Override
                    public void onHttpFail(int i, String s) {
                        // The error code and message are ignored, so every transport failure shows
                        // the same toast.
                        UiUtils.showToastShort("获取数据失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }
}
