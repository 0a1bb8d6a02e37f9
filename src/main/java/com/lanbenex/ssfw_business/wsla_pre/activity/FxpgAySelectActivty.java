/*
 * Lets the user choose one case cause from a fixed grid before opening a risk-assessment web page.
 * The boolean "isMust" extra from the starting Intent sets whether a choice is required. It
 * changes the back icon and the button texts, and sets whether pressing the button with nothing
 * chosen shows a toast or just closes the screen. Grid taps keep single selection in two places at
 * once: the check flags in mList and the selectAy string. The adapter redraws from those flags.
 * Pressing the button with a cause chosen opens the common web view with a query built from stored
 * user data, and closes this screen.
 */
package com.lanbenex.ssfw_business.wsla_pre.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla_pre.bean.AyItemBean;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FxpgAySelectActivty extends BaseActivity {

    private GridView mGv;
    private SharedPreferencesService sps;
    private TextView tvNext;
    private List<AyItemBean> mList = new ArrayList<>();
    private AyListAdapter mAdapter = new AyListAdapter();
    /**
     * Null when nothing is selected; the click handler keeps it in step with the one checked item
     * in mList.
     */
    private String selectAy;//选择的案由
    /**
     * Read from the Intent with false as the default, so a caller that sends no extra gets the
     * optional, skippable flow.
     */
    private boolean isMust;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_fxpg_ay_select;
    }

    @Override
    protected void initView() {
        isMust = getIntent().getBooleanExtra("isMust",false);
        ImageView back = (ImageView) findViewById(R.id.back);
        if (isMust){
            back.setImageResource(R.mipmap.ic_back);
        }else {
            back.setImageResource(R.mipmap.cha);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.title);
        String ti = getIntent().getStringExtra("title");
        // Falls back to the default title when the extra is missing or empty.
        title.setText(TextUtils.isEmpty(ti) ? "风险评估" : ti);
        mGv = (GridView) findViewById(R.id.gv_ay);
        tvNext = (TextView) findViewById(R.id.tv_next);
        if (isMust) {
            tvNext.setText("下一步");
        } else {
            tvNext.setText("跳过风险评估");
        }
    }

    @Override
    protected void initData() {
        // Must be created before the button is pressed, since the click handler reads the user
        // name and id from it.
        sps = new SharedPreferencesService(mContext);
        mGv.setAdapter(mAdapter);
        mList.add(new AyItemBean("离婚纠纷", false));
        mList.add(new AyItemBean("继承纠纷", false));
        mList.add(new AyItemBean("保险纠纷", false));
        mList.add(new AyItemBean("旅游合同纠纷", false));
        mList.add(new AyItemBean("房屋租赁合同纠纷", false));
        mList.add(new AyItemBean("建设工程合同纠纷", false));
        mList.add(new AyItemBean("医疗损害责任纠纷", false));
        mList.add(new AyItemBean("产品责任纠纷", false));
        mList.add(new AyItemBean("民间借贷纠纷", false));
        mList.add(new AyItemBean("房屋买卖合同纠纷", false));
        mList.add(new AyItemBean("机动车交通事故责任纠纷", false));
        mList.add(new AyItemBean("信用卡纠纷", false));
        mList.add(new AyItemBean("金融借款合同纠纷", false));
        mList.add(new AyItemBean("追偿权纠纷", false));
        mList.add(new AyItemBean("劳动争议", false));
        // A placeholder entry; the item click handler ignores it only by being the last index, so
        // it must stay at the end of the list.
        mList.add(new AyItemBean("更多案由，敬请期待", false));
        // The adapter was attached before the list was filled, so the grid must be told to redraw.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initThing() {
        mGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Compares with the last index, e.g. with 16 entries a tap at position 15 (the
                // placeholder) does nothing.
                if (position != mList.size() - 1) {
                    // Tapping the checked item clears the selection. In the required flow the
                    // button text is left as it is, because it already reads the same.
                    if (mList.get(position).isCheck()) {
                        mList.get(position).setCheck(false);
                        selectAy = null;
                        if (!isMust) {
                            tvNext.setText("跳过风险评估");
                        }
                    } else {
                        // Every flag is cleared first, so at most one item is ever checked.
                        for (AyItemBean bean : mList) {
                            bean.setCheck(false);
                        }
                        mList.get(position).setCheck(true);
                        selectAy = mList.get(position).getName();
                        if (isMust) {
                            tvNext.setText("下一步");
                        } else {
                            tvNext.setText("选好了，下一步");
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty also treats null as empty, which covers the deselected state.
                if (TextUtils.isEmpty(selectAy)) {
                    if (isMust) {
                        UiUtils.showToastShort("请先选择一个案由");
                    } else {
                        finish();
                    }
                } else {
                    Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                    // The later putExtra with the same "title" key replaces this empty value.
                    intent.putExtra("title", "");
                    // Query built from the stored user name and id, the current time in yyyy-MM-dd
                    // HH:mm:ss form, and the chosen cause name.
                    String url = "http://203.0.113.23:8085/susong?" +
                            "userName=" + sps.getYhxm() +
                            "&userId=" + sps.getZjhm() +
                            "&userSignTime=" + TimeUtil.getNowTime("yyyy-MM-dd HH:mm:ss") +
                            "&caseCauseName=" + selectAy +
                            "&Sysorigin=sfapp";
                    intent.putExtra("url", url);
                    intent.putExtra("title", "风险评估");
                    startActivity(intent);
                    // Closed after starting the web page, so going back from it does not return to
                    // this picker.
                    finish();
                }
            }
        });
    }

    /**
     * Reads mList directly, so any change to the list or its flags needs notifyDataSetChanged
     * before the grid shows it.
     */
    class AyListAdapter extends BaseAdapter {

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
            ViewHolder holder;
            View view;
            // A new row is inflated only when the grid has no recycled one; the holder keeps the
            // looked-up TextView so later rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_ay, parent, false);
                holder.tv = (TextView) view.findViewById(R.id.tv_ay);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tv.setText(mList.get(position).getName());
            // Both branches set a background, because a recycled row still carries the previous
            // item's selected or unselected look.
            if (mList.get(position).isCheck()) {
                holder.tv.setBackgroundResource(R.drawable.bg_item_sddz_mr);
            } else {
                holder.tv.setBackgroundResource(R.drawable.bg_item_sddz_no_mr);
            }
            return view;
        }
    }

    static class ViewHolder {
        TextView tv;
    }
}
