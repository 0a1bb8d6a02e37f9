/*
 * Shows the details of one record: initData reads the DclListResponse.ResearchlistBean passed
 * under extra key "data" and sends its lsh and xh to the detail endpoint. On code "0" the header
 * views are filled from the first Bqxx entry and one row is added per attachment. Each row's
 * button fetches a path with a GET request and opens PhotoDisplayActivity on the service URL plus
 * that path. The views bound in initView must exist before the detail callback runs, since
 * dealLoadSuccess writes to them directly.
 */
package com.lanbenex.ssfw_business.dcl.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.dcl.bean.DclDetailsResponse;
import com.lanbenex.ssfw_business.dcl.bean.DclListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.activity.PhotoDisplayActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调查令详情
 */
public class DclDetailActivity extends BaseActivity {

    //数据
    private DclListResponse.ResearchlistBean data;
    //案号
    private TextView mTvAh;
    //状态
    private TextView mTvZt;
    //申请人
    private TextView mTvDjr;
    //申请时间
    private TextView mTvDjsj;
    //被调查人
    private TextView mTvBdcr;
    //材料信息
    private LinearLayout mLlClxx;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_dcl_detail;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("调查令");
        mTvAh = ((TextView) findViewById(R.id.tv_top_lsh));
        mTvZt = ((TextView) findViewById(R.id.tv_top_xfzt));
        mTvDjr = ((TextView) findViewById(R.id.tv_sqr));
        mTvDjsj = ((TextView) findViewById(R.id.tv_sqrq));
        mTvBdcr = ((TextView) findViewById(R.id.tv_bdcr));
        mLlClxx = ((LinearLayout) findViewById(R.id.ll_clxx));
    }

    @Override
    protected void initData() {
        // The launcher must put a ResearchlistBean under "data"; if the extra is missing, data is
        // null and loadData fails at its first getter, and an extra of another type makes the cast
        // throw.
        data = (DclListResponse.ResearchlistBean) getIntent().getSerializableExtra("data");

        loadData();
    }

    private void loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("lsh", data.getLsh());
        // The params map holds only strings, so xh goes through String.valueOf; an int 3, for
        // example, is sent as "3".
        params.put("xh", String.valueOf(data.getXh()));
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/ResearchDetail_Ls", params, new CommonHttpRequestCallback<DclDetailsResponse>(mDialog) {
            // Inside this callback the parameter data shadows the activity field of the same name,
            // so data here is the detail reply, not the bean from the Intent.
            @Override
            public void onHttpSuccess(DclDetailsResponse data) {
                // Writing the literal first keeps a null code from throwing; any code other than
                // "0" shows the server's msg instead of filling the views.
                if ("0".equals(data.getCode())) {
                    dealLoadSuccess(data);
                } else {
                    UiUtils.showToastShort(data.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String message) {
                UiUtils.showToastShort("获取数据失败");
            }
        });
    }


    /**
     * Only the first element of getBqxx() is read, so a success reply must carry a non-null list
     * with at least one entry, or get(0) throws.
     */
    private void dealLoadSuccess(DclDetailsResponse data) {
        mTvAh.setText(data.getBqxx().get(0).getAh());
        mTvZt.setText(data.getBqxx().get(0).getZt());
        mTvDjr.setText(data.getBqxx().get(0).getDjrxm());
        mTvDjsj.setText(data.getBqxx().get(0).getDjsj());
        mTvBdcr.setText(data.getBqxx().get(0).getJsdcr());

        loadClxxView(data.getBqxx().get(0).getFjcl());
    }


    private void loadClxxView(List<DclDetailsResponse.BqxxBean.FjclBean> data) {
        // With no attachments the whole section is hidden; otherwise it keeps whatever visibility
        // the layout gives it.
        if (data == null || data.size() <= 0) {
            mLlClxx.setVisibility(View.GONE);
            return;
        }

        for (final DclDetailsResponse.BqxxBean.FjclBean bean : data) {
            // Inflating with a null root drops the layout_ attributes of the row's root element,
            // so each row takes the default parameters mLlClxx supplies in addView.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_dcl_clxx, null);
            //材料类别
            TextView tvCllb = (TextView) layout.findViewById(R.id.tv_cllb);
            //上传时间
            TextView tvScsj = (TextView) layout.findViewById(R.id.tv_scsj);
            //文件名
            TextView tvWjmc = (TextView) layout.findViewById(R.id.tv_wjmc);
            //点击查看
            TextView btnClck = (TextView) layout.findViewById(R.id.btn_clck);

            tvCllb.setText(bean.getCllb());
            tvScsj.setText(bean.getScsj());
            tvWjmc.setText(bean.getWjmc());

            btnClck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCl(bean);
                }
            });

            // Rows are appended in list order and the container is never cleared, so each call
            // adds a full new set after any rows already there.
            mLlClxx.addView(layout);
        }
    }

    private void loadCl(DclDetailsResponse.BqxxBean.FjclBean bean) {
        // flag=1 is fixed; the uuid and B_FYDM values are joined into the query string by plain
        // concatenation.
        String url = BusinessInit.B_SERVICE_URL + "/app/Dcl_fj?id=" + bean.getUuid() + "&flag=1&fydm=" + BusinessInit.B_FYDM;
        CommonHttp.callGet(url, new BaseHttpRequestCallback<String>() {

            @Override
            protected void onSuccess(String data) {
                Intent intent = new Intent(mContext, PhotoDisplayActivity.class);
                // The reply body is taken as a path and appended to the service URL; a body of
                // "/a.jpg" yields B_SERVICE_URL + "/a.jpg" as the photo extra.
                intent.putExtra("photo", BusinessInit.B_SERVICE_URL + data);
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                UiUtils.showToastShort("服务异常");
            }
        });
    }

    @Override
    protected void initThing() {

    }
}
