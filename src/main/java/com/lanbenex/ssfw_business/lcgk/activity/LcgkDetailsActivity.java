/*
 * Shows one case's details and stage timeline. initView binds the header texts, the stage list and
 * five AjJddView nodes. initData reads the "lsh" extra and passes it to loadData, which posts to
 * /ssfw_app/app/wajajxx with type "3". When the reply's code is "0", dealLoadSuccess fills the
 * header, stores the stage list in the shared data field, attaches LcjdListAdapter over it and
 * marks the nodes through initJdd and makeJddItemView. The adapter and the node logic both read
 * data, and it is assigned only on that success path.
 */
package com.lanbenex.ssfw_business.lcgk.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_business.wsla.view.AjJddView;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LcgkDetailsActivity extends BaseActivity {

    private String lsh;//案件id
    private ListView mLvLcjd;
    private LcjdListAdapter adapter;
    private TextView mTvZt;
    private TextView mTvAh;
    private TextView mTvAy;
    private AjJddView mJddLa;
    private AjJddView mJddJs;
    private AjJddView mJddFa;
    private AjJddView mJddJa;
    private AjJddView mJddGd;
    /**
     * Holds the stage list from the last successful reply. It stays null until then, and it can
     * stay null if the reply carries no list; getCount and initJdd both check for that.
     */
    private List<WdajDetailsResponse.DataBean.LcjdBean> data;


    @Override
    protected int getXmlLayout() {
        return R.layout.activity_lcgk_details;
    }

    @Override
    protected void initView() {
        UiUtils.statusBarLightMode(mContext, false);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));

        mLvLcjd = ((ListView) findViewById(R.id.lv_lcjd));
        mTvZt = ((TextView) findViewById(R.id.tv_top_zt));
        mTvAh = ((TextView) findViewById(R.id.tv_top_title));
        mTvAy = ((TextView) findViewById(R.id.tv_top_name));
        mJddLa = ((AjJddView) findViewById(R.id.jdd_la));
        mJddJs = ((AjJddView) findViewById(R.id.jdd_js));
        mJddFa = ((AjJddView) findViewById(R.id.jdd_fa));
        mJddJa = ((AjJddView) findViewById(R.id.jdd_ja));
        mJddGd = ((AjJddView) findViewById(R.id.jdd_gd));

    }

    @Override
    protected void initData() {
        // lsh must be set before loadData, because loadData copies it into the request parameters.
        lsh = getIntent().getStringExtra("lsh");
        loadData();
    }

    @Override
    protected void initThing() {

    }

    private void loadData() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", BusinessInit.B_CID);
        paramMap.put("fydm", BusinessInit.B_FYDM);
        paramMap.put("type", "3");
        paramMap.put("lsh", lsh);
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wajajxx", paramMap, new CommonHttpRequestCallback<WdajDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WdajDetailsResponse result) {
                // Only code "0" counts as success. Any other code shows the server's message. A
                // transport failure shows a fixed toast and leaves the views untouched.
                if ("0".equals(result.getCode())) {
                    dealLoadSuccess(result);
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                UiUtils.showToastShort("获取数据失败");
            }
        });
    }

    private void dealLoadSuccess(WdajDetailsResponse result) {
        mTvZt.setText(result.getData().getAjxx().getZt());
        mTvAh.setText(result.getData().getAjxx().getAh());
        mTvAy.setText(result.getData().getAjxx().getAyms());

        data = result.getData().getLcjd();
        // The adapter is attached only when there is at least one stage. initJdd still runs either
        // way: it returns at once on null and loops zero times on an empty list.
        if (data != null && data.size() > 0) {
            adapter = new LcjdListAdapter();
            mLvLcjd.setAdapter(adapter);
        }

        initJdd();

    }

    private void initJdd() {
        if (data == null) {
            return;
        }
        // The order of entries does not matter here, because each stage back-fills the stages
        // before it.
        for (WdajDetailsResponse.DataBean.LcjdBean item : data) {
            makeJddItemView(item.getHddc(), item.getKssj());
        }
    }

    /**
     * Opens the node for hddc with time kssj, draws its left connector and the previous node's
     * right connector. If that previous node is not open yet, it recurses with an empty time.
     * Example: a list holding only "分案" opens Fa with its time, then recurses into "接收" and "立案"
     * with "", so all three nodes open and are linked. The chain stops at "立案", which has no
     * predecessor, and labels other than the five do nothing.
     */
    private void makeJddItemView(String hddc, String kssj) {
        if ("立案".equals(hddc)) {
            mJddLa.setOpen(kssj);
        }
        if ("接收".equals(hddc)) {
            mJddJs.setOpen(kssj);
            mJddJs.setOpenLeftLine();
            mJddLa.setOpenRightLine();
            if (!mJddLa.isOpen()) {
                makeJddItemView("立案", "");
            }
        }
        if ("分案".equals(hddc)) {
            mJddFa.setOpen(kssj);
            mJddFa.setOpenLeftLine();
            mJddJs.setOpenRightLine();
            if (!mJddJs.isOpen()) {
                makeJddItemView("接收", "");
            }
        }
        if ("结案".equals(hddc)) {
            mJddJa.setOpen(kssj);
            mJddJa.setOpenLeftLine();
            mJddFa.setOpenRightLine();
            if (!mJddFa.isOpen()) {
                makeJddItemView("分案", "");
            }
        }
        if ("归档".equals(hddc)) {
            mJddGd.setOpen(kssj);
            mJddGd.setOpenLeftLine();
            mJddJa.setOpenRightLine();
            if (!mJddJa.isOpen()) {
                makeJddItemView("结案", "");
            }
        }
    }

    /**
     * Reads the activity's data field directly rather than a copy, so it reflects whatever
     * dealLoadSuccess last stored.
     */
    class LcjdListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the items have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are reused: a fresh layout is inflated only when there is no view to recycle,
            // and otherwise the cached holder is taken from the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lcgk_item, null);
                vh.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                vh.tvJssj = (TextView) convertView.findViewById(R.id.tv_jssj);
                vh.tvJdmc = (TextView) convertView.findViewById(R.id.tv_jdmc);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tvJdmc.setText(data.get(position).getHddc());
            // tvTitle carries the start time and tvJdmc the stage label. When jssj has text, the
            // line below reads "于 <jssj> <hddc>".
            vh.tvTitle.setText(data.get(position).getKssj());
            // The end-time line is filled only when jssj has text, and cleared otherwise.
            if (!TextUtils.isEmpty(data.get(position).getJssj()))
                vh.tvJssj.setText("于 " + data.get(position).getJssj() + " " + data.get(position).getHddc());
            else vh.tvJssj.setText("");
            return convertView;
        }

    }

    /**
     * Caches the three text views of one stage row, so getView skips findViewById on recycled
     * rows.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvJssj;
        TextView tvJdmc;
    }
}
