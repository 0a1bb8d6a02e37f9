/*
 * Shows the three WslaCache lists as tappable rows and sends each tap to AddDsrDlrActivity with
 * the list type, an edit flag, the row index and the bean. The lists are redrawn in onResume, so
 * changes made in that activity appear when the user returns. The WslaXqResponse constructor fills
 * the cache before any view exists. checkAndSave gates the step: it fails until each side has at
 * least one party, while agents are optional.
 */
package com.lanbenex.ssfw_business.wsla.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.activity.AddDsrDlrActivity;
import com.lanbenex.ssfw_business.wsla.bean.DsrDlrBean;
import com.lanbenex.ssfw_business.wsla.bean.WslaXqResponse;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.List;

/**
 * 网上立案：当事人（原告/申请人、被告/被申请人）和代理人。列表存放在 WslaCache，
 * 由 AddDsrDlrActivity 添加、编辑，回到本页时重新显示。
 */
@SuppressLint("ValidFragment")
public class WslaDsrDlrFragment extends Fragment {

    /**
     * Set in onCreateView. showData must not run before that, which is why setSaveData checks
     * getView().
     */
    private LinearLayout llYg, llBg, llDlr;

    public WslaDsrDlrFragment() {
    }

    /**
     * Filling happens here, before onCreateView, so the lists are already in WslaCache when
     * onResume draws them. A null response leaves the cache as it was.
     */
    public WslaDsrDlrFragment(WslaXqResponse wslaXqResponse) {
        if (wslaXqResponse != null) {
            setSaveData(wslaXqResponse);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wsla_dsrdlr, container, false);
        ((TextView) root.findViewById(R.id.tv_yg_title)).setText(getYgName());
        ((TextView) root.findViewById(R.id.tv_bg_title)).setText(getBgName());
        llYg = root.findViewById(R.id.ll_yg);
        llBg = root.findViewById(R.id.ll_bg);
        llDlr = root.findViewById(R.id.ll_dlr);
        // The type string tells AddDsrDlrActivity which list to use. Add clicks pass isBj false,
        // index 0 and null data.
        setAdd(root.findViewById(R.id.tv_add_yg), "yg");
        setAdd(root.findViewById(R.id.tv_add_bg), "bg");
        setAdd(root.findViewById(R.id.tv_add_dlr), "dlr");
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        showData();
    }

    //原告/申请人、被告/被申请人的称呼随案件类型，确认信息页也用
    static String getYgName() {
        // Any type other than 21, including 24 and 51, is called 申请人.
        return WslaCache.wslaType == 21 ? "原告" : "申请人";
    }

    static String getBgName() {
        // 21 gives 被告, 51 gives 被执行人, and 24 or any other value gives 被申请人.
        return WslaCache.wslaType == 21 ? "被告" : WslaCache.wslaType == 51 ? "被执行人" : "被申请人";
    }

    private void setAdd(View view, final String type) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toAddDsrDlr(type, false, 0, null);
            }
        });
    }

    private void toAddDsrDlr(String type, boolean isBj, int pos, DsrDlrBean data) {
        Intent intent = new Intent(getActivity(), AddDsrDlrActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isBj", isBj);
        intent.putExtra("pos", pos);
        // The bean travels as an Intent extra, so the activity receives a copy rather than this
        // list element. pos is what identifies which entry the edit belongs to.
        intent.putExtra("data", data);
        getActivity().startActivity(intent);
    }

    private void showData() {
        showList(llYg, WslaCache.getYgList(), "yg");
        showList(llBg, WslaCache.getBgList(), "bg");
        showList(llDlr, WslaCache.getDlrList(), "dlr");
    }

    private void showList(LinearLayout ll, final List<DsrDlrBean> list, final String type) {
        // Cleared first so that repeated onResume calls don't stack duplicate rows.
        ll.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            // A final copy of i for the listener. The listener rereads list.get(pos) on click, so
            // it sees whatever element is at that index at click time.
            final int pos = i;
            DsrDlrBean bean = list.get(i);
            View item = LayoutInflater.from(getActivity()).inflate(R.layout.item_wsla_dsr, ll, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(bean.getXm());
            // Agent rows show the represented party's name. Party rows show the type name and
            // number, with null turned into empty text; for example, lxmc null and zjhm 123 gives
            // two spaces followed by 123.
            String info = "dlr".equals(type) ? "代理：" + bean.getDldsrmc() : (bean.getLxmc() == null ? "" : bean.getLxmc())
                    + "  " + (bean.getZjhm() == null ? "" : bean.getZjhm());
            ((TextView) item.findViewById(R.id.tv_info)).setText(info);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toAddDsrDlr(type, true, pos, list.get(pos));
                }
            });
            ll.addView(item);
        }
    }

    public boolean checkAndSave() {
        // Only the two party lists are checked, so an empty agent list passes.
        if (WslaCache.getYgList().isEmpty()) {
            UiUtils.showToastShort("请添加" + getYgName());
            return false;
        }
        if (WslaCache.getBgList().isEmpty()) {
            UiUtils.showToastShort("请添加" + getBgName());
            return false;
        }
        return true;
    }

    //退回的申请：诉讼地位以 -1 结尾的是原告/申请人，其余为被告；代理人按序号找所代理的当事人
    public void setSaveData(WslaXqResponse wslaXqResponse) {
        // Clearing first makes repeated calls replace the lists rather than append to them.
        WslaCache.getYgList().clear();
        WslaCache.getBgList().clear();
        WslaCache.getDlrList().clear();
        if (wslaXqResponse.getDsr() != null) {
            for (WslaXqResponse.DsrBean dsr : wslaXqResponse.getDsr()) {
                DsrDlrBean bean = new DsrDlrBean();
                bean.setLx(dsr.getLx());
                bean.setLxmc(dsr.getLxmc());
                bean.setXm(dsr.getDsrxm());
                bean.setLxdh(dsr.getLxdh());
                bean.setZjlx(dsr.getZjlx());
                bean.setZjlxmc(dsr.getZjlxmc());
                bean.setZjhm(dsr.getZjhm());
                bean.setCsrq(dsr.getCsrq());
                bean.setXb(dsr.getXb());
                bean.setXbmc(dsr.getXbmc());
                bean.setGj(dsr.getGj());
                bean.setGjmc(dsr.getGjmc());
                bean.setZzmm(dsr.getZzmm());
                bean.setZzmmmc(dsr.getZzmmmc());
                bean.setMz(dsr.getMz());
                bean.setMzmc(dsr.getMzmc());
                bean.setDz(dsr.getDz());
                bean.setYzbm(dsr.getYzbm());
                bean.setFddbr(dsr.getFddbr());
                bean.setDbrzjzl(dsr.getDbrzjzl());
                bean.setDbrzjzlmc(dsr.getDbrzjzlmc());
                bean.setDbrzjhm(dsr.getDbrzjhm());
                bean.setZzjgdm(dsr.getZzjgdm());
                // A null ssdw goes to the bg list, as does any value that does not end in -1.
                if (dsr.getSsdw() != null && dsr.getSsdw().endsWith("-1")) {
                    WslaCache.getYgList().add(bean);
                } else {
                    WslaCache.getBgList().add(bean);
                }
            }
        }
        if (wslaXqResponse.getDlr() != null) {
            for (WslaXqResponse.DlrBean dlr : wslaXqResponse.getDlr()) {
                DsrDlrBean bean = new DsrDlrBean();
                // Agents reuse DsrDlrBean: lx holds bhlx, and dldsr holds the party index used in
                // the search below.
                bean.setLx(dlr.getBhlx());
                bean.setLxmc(dlr.getBhlxmc());
                bean.setXm(dlr.getDlrmc());
                bean.setDwmc(dlr.getDlrszdw());
                bean.setZjlx(dlr.getDlrzjzl());
                bean.setZjlxmc(dlr.getDlrzjzlmc());
                bean.setZjhm(dlr.getDlrzjhm());
                bean.setLxdh(dlr.getDlrlxdh());
                bean.setDz(dlr.getDlrdz());
                bean.setDldsr(dlr.getDldsrxh());
                // Scans all parties for each agent. If several parties share the xh, the last
                // match wins, and no match leaves dldsrmc unset.
                for (WslaXqResponse.DsrBean dsr : wslaXqResponse.getDsr()) {
                    if (dsr.getXh() != null && dsr.getXh().equals(dlr.getDldsrxh())) {
                        bean.setDldsrmc(dsr.getDsrxm());
                    }
                }
                WslaCache.getDlrList().add(bean);
            }
        }
        // When called from the constructor the view is still null, so drawing is left to onResume.
        if (getView() != null) {
            showData();
        }
    }
}
