/*
 * Shows the handling progress of one service item as a list under a fixed header. On data setup it
 * first asks for an access token with client credentials from the base of B_QYPT_URL. Only when
 * that reply has code "0" does it send the token as a Bearer header and fetch the item's progress
 * records by the "fwbh" intent extra. Fetched records replace mList, which BljdListAdapter reads
 * directly, so the adapter must be notified after every change to it. The title comes from the
 * "title" extra, with a fixed fallback when that is absent or empty.
 */
package com.lanbenex.ssfw_business.wdsx.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.OkHttpFinal;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.common.QyTokenResponse;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxDetailsResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务事项办理进度
 */

public class WdsxFwsxXqActivity extends BaseActivity  {

    /**
     * Created with the activity so it exists before initData attaches it; it holds no data of its
     * own and reads mList on every call.
     */
    private BljdListAdapter mAdapter = new BljdListAdapter();
    private ListView mLv;

    /**
     * Backing list for the adapter; it is only replaced on a successful, non-empty detail reply,
     * so any other reply leaves earlier rows showing.
     */
    private List<WdsxDetailsResponse.DataBean> mList = new ArrayList<>();

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wdsx_bljz;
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

        TextView title = (TextView) findViewById(R.id.title);
        String titleStr = getIntent().getStringExtra("title");
        title.setText(TextUtils.isEmpty(titleStr) ? "办理进度" : titleStr);

        mLv = (ListView) findViewById(R.id.lv_bljd_list);


    }

    @Override
    protected void initData() {

        // Uses mLv, so initView must have run before this method.
        mLv.setAdapter(mAdapter);

        // The header is inflated without a parent and sits above the records; getCount does not
        // include it.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_wdsx_bljd_top, null);
        mLv.addHeaderView(inflate);

        // At this point mList is still empty, so only the header shows until the token and detail
        // requests both finish.
        mAdapter.notifyDataSetChanged();

        getQyToken();
    }

    /**
     * 获取Token
     */
    private void getQyToken() {
        Map<String, String> params = new HashMap<>();
        params.put("clientId", "YOUR_CLIENT_ID");
        params.put("clientSecret", "YOUR_CLIENT_SECRET");
        // Removes "/qypt" so the login path sits at the server base: a base ending in ".../qypt"
        // gives ".../uaa/open/login". String.replace removes every occurrence, not only a trailing
        // one.
        String url = BusinessInit.B_QYPT_URL.replace("/qypt", "");
        CommonHttp.call(url + "/uaa/open/login", params, new CommonHttpRequestCallback<QyTokenResponse>(mDialog) {
            @Override
            public void onHttpSuccess(QyTokenResponse qyTokenResponse) {
                if (qyTokenResponse != null) {
                    // Only code "0" counts as success; any other code shows the server's msg, and
                    // the detail request is never sent.
                    if ("0".equals(qyTokenResponse.getCode())) {// 请求成功
                        String token = qyTokenResponse.getData();
                        getListData(token);
                    } else {
                        UiUtils.showToastShort(qyTokenResponse.getMsg());
                    }
                } else {
                    UiUtils.showToastShort("服务异常");
                }
            }

            @Override
            public void onHttpFail(int errCode, String errMsg) {
                UiUtils.showToastShort("服务异常");
            }
        });
    }

    /**
     * 获取列表数据
     */
    private void getListData(String token) {
        String fwbh = getIntent().getStringExtra("fwbh");

        Map<String, String> params = new HashMap<>();
        params.put("fwbh", fwbh);

        // The token goes into a common header on the OkHttpFinal singleton rather than into
        // params, so it has to be set before the call below is issued.
        OkHttpFinal.getInstance().updateCommonHeader("Authorization", "Bearer " + token);
        CommonHttp.call(BusinessInit.B_QYPT_URL + "/sys/bzdm/v1/findFwDetail", params, new CommonHttpRequestCallback<WdsxDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WdsxDetailsResponse wdsxDetailsResponse) {
                // Code "0" with at least one record replaces the list; code "0" with null or empty
                // data, and code "10004", both only show 没有数据 and keep the current rows; any other
                // code or a null reply shows the failure text.
                if (wdsxDetailsResponse != null && "0".equals(wdsxDetailsResponse.getCode())) {
                    if (wdsxDetailsResponse.getData() != null && wdsxDetailsResponse.getData().size() > 0) {
                        mList.clear();
                        mList.addAll(wdsxDetailsResponse.getData());

                        mAdapter.notifyDataSetChanged();

                    } else {
                        UiUtils.showToastShort("没有数据");
                    }
                } else if (wdsxDetailsResponse != null && "10004".equals(wdsxDetailsResponse.getCode())) {
                    UiUtils.showToastShort("没有数据");
                } else {
                    UiUtils.showToastShort("获取数据失败");
                }
            }

            @Override
            public void onHttpFail(int errCode, String errMsg) {
                UiUtils.showToastShort("获取数据失败");
            }
        });
    }

    @Override
    protected void initThing() {

    }

    /**
     * Binds each progress record to one row; item ids are simply positions.
     */
    class BljdListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a new row is inflated and its six child views looked up once,
            // then kept in the tag so later binds reuse them.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wdsx_bljd, parent, false);
                viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.tvNian = (TextView) convertView.findViewById(R.id.tv_nian);
                viewHolder.tvJdmc = (TextView) convertView.findViewById(R.id.tv_jdmc);
                viewHolder.tvClr = (TextView) convertView.findViewById(R.id.tv_clr);
                viewHolder.tvClfy = (TextView) convertView.findViewById(R.id.tv_clfy);
                viewHolder.ivTip = (ImageView) convertView.findViewById(R.id.iv_tip);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //yyyy-MM-dd HH:mm:ss
            long timeLong = TimeUtil.parseStrTimeToLong(mList.get(position).getClsj(), "yyyy-MM-dd HH:mm:ss");

            // clsj is parsed once with the full date-time pattern; the date view then gets month
            // and day, and the year view gets the four-digit year, both from the same timestamp.
            viewHolder.tvDate.setText(TimeUtil.parseLongTimeToStr(timeLong, "MM-dd"));
            viewHolder.tvNian.setText(TimeUtil.parseLongTimeToStr(timeLong, "yyyy"));

            viewHolder.tvJdmc.setText(mList.get(position).getCzms());
            viewHolder.tvClr.setText("处理人：" + mList.get(position).getClr());
            viewHolder.tvClfy.setText("处理法院：" + mList.get(position).getClfy());
            // Only the last index of mList gets ic_wdsx_jd_blz and all earlier rows get
            // ic_wdsx_jd_success; both branches set the image, because a recycled row would
            // otherwise keep the icon of the row it last showed.
            if (position == mList.size() - 1) {
                viewHolder.ivTip.setImageResource(R.mipmap.ic_wdsx_jd_blz);
            } else {
                viewHolder.ivTip.setImageResource(R.mipmap.ic_wdsx_jd_success);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView skips findViewById on reuse; being static, it keeps
     * no reference to the activity.
     */
    static class ViewHolder {
        TextView tvDate;
        TextView tvNian;
        TextView tvJdmc;
        TextView tvClr;
        TextView tvClfy;
        ImageView ivTip;
    }
}
