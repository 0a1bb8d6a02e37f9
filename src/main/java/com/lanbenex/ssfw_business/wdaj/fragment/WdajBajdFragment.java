/*
 * Fragment that shows a case's flow as five AjJddView nodes plus a list of its records. initData
 * sets the title from isZx. For each record whose hddc equals one of the fixed names, it opens
 * that node with the record's kssj, and it opens every earlier node together with its connecting
 * lines. Every record, matched or not, also becomes a row in the ListView.
 */
package com.lanbenex.ssfw_business.wdaj.fragment;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_business.wsla.view.AjJddView;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点灯：案件的流程节点（立案、接收、分案、结案、归档）和各节点记录，同流程公开详情
 */
@SuppressLint("ValidFragment")
public class WdajBajdFragment extends BaseFragment {
    private static final String[] JDD_NAMES = {"立案", "接收", "分案", "结案", "归档"};
    private List<WdajDetailsResponse.DataBean.LcjdBean> lcjd;
    private boolean isZx;
    private AjJddView[] jdds;
    private TextView tvTitle;
    private ListView lvLcjd;

    public WdajBajdFragment(List<WdajDetailsResponse.DataBean.LcjdBean> lcjd, boolean isZx) {
        // A null list is replaced by an empty one, so the loop and the adapter need no null
        // checks.
        this.lcjd = lcjd == null ? new ArrayList<WdajDetailsResponse.DataBean.LcjdBean>() : lcjd;
        this.isZx = isZx;
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_wdaj_bajd;
    }

    @Override
    protected void initView() {
        tvTitle = rootView.findViewById(R.id.tv_jdd_title);
        lvLcjd = rootView.findViewById(R.id.lv_lcjd);
        // The order here must match JDD_NAMES, because index i in one array selects the view at
        // index i in the other.
        jdds = new AjJddView[]{rootView.findViewById(R.id.jdd_la), rootView.findViewById(R.id.jdd_js),
                rootView.findViewById(R.id.jdd_fa), rootView.findViewById(R.id.jdd_ja), rootView.findViewById(R.id.jdd_gd)};
    }

    @Override
    protected void initThing() {

    }

    @Override
    protected void initData() {
        tvTitle.setText(isZx ? "执行流程" : "审判流程");
        // 到达某一节点时，其前面的节点也都已走过
        for (WdajDetailsResponse.DataBean.LcjdBean item : lcjd) {
            for (int i = 0; i < JDD_NAMES.length; i++) {
                if (JDD_NAMES[i].equals(item.getHddc())) {
                    jdds[i].setOpen(item.getKssj());
                    for (int j = 0; j < i; j++) {
                        // Skips the empty setOpen call on a node that already reports open, so a
                        // node opened by its own record keeps that record's time.
                        if (!jdds[j].isOpen()) {
                            jdds[j].setOpen("");
                        }
                        jdds[j].setOpenRightLine();
                        jdds[j + 1].setOpenLeftLine();
                    }
                }
            }
        }
        lvLcjd.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return lcjd.size();
            }

            @Override
            public Object getItem(int position) {
                return lcjd.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_lcgk_item, parent, false);
                }
                WdajDetailsResponse.DataBean.LcjdBean item = lcjd.get(position);
                ((TextView) convertView.findViewById(R.id.tv_jdmc)).setText(item.getHddc());
                ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getKssj());
                ((TextView) convertView.findViewById(R.id.tv_jssj)).setText(TextUtils.isEmpty(item.getJssj()) ? "" : "于 " + item.getJssj() + " " + item.getHddc());
                return convertView;
            }
        });
    }
}
