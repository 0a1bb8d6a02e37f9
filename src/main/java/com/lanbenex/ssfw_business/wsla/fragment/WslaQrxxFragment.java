/*
 * Builds a read-only summary of the pending filing. It reads WslaCache and inflates one key/value
 * row per item into a LinearLayout. Rows come in a fixed order: case type, court, cause,
 * applicant, amount, execution basis (only for type 51), the request text, parties, agents, then a
 * file count for each material category. Nothing is written back. The earlier steps' checkAndSave
 * must therefore have stored their data before this view is created.
 */
package com.lanbenex.ssfw_business.wsla.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.bean.DsrDlrBean;
import com.lanbenex.ssfw_business.wsla.bean.SqrxxBean;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;

import java.util.HashMap;
import java.util.List;

/**
 * 网上立案：确认信息，只读显示 WslaCache 中将要提交的内容。
 */
public class WslaQrxxFragment extends Fragment {

    private LinearLayout llQrxx;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wsla_qrxx, container, false);
        llQrxx = root.findViewById(R.id.ll_qrxx);
        SqrxxBean bean = WslaCache.getSqrxxBean();
        // 51 maps to execution and 24 to judicial confirmation. Any other code, including 21, maps
        // to first-instance civil.
        addRow("案件类型", WslaCache.wslaType == 51 ? "执行" : WslaCache.wslaType == 24 ? "司法确认" : "民事一审");
        addRow("受理法院", bean.getLafymc());
        addRow("案由", bean.getAymc());
        addRow("申请人", bean.getXm() + "  " + bean.getZjhm() + "  " + bean.getSjhm());
        addRow("标的金额", bean.getBdje());
        if (WslaCache.wslaType == 51) {
            addRow("执行依据", bean.getZxyj() + "  " + bean.getZxyjwh() + "  " + bean.getZxyjdw());
        }
        // Only type 21 uses the litigation-claims label. Types 24 and 51 use the application-items
        // label, the same rule WslaSqrxxFragment applies to its input.
        addRow(WslaCache.wslaType == 21 ? "诉讼请求" : "申请事项", bean.getSsqq());
        addRow("事实与理由", bean.getSsyly());
        addRow(WslaDsrDlrFragment.getYgName(), getNames(WslaCache.getYgList()));
        addRow(WslaDsrDlrFragment.getBgName(), getNames(WslaCache.getBgList()));
        addRow("代理人", getNames(WslaCache.getDlrList()));
        // Each category list starts with one placeholder entry, so a list of three entries is
        // reported as two files.
        for (HashMap<String, String> picItem : WslaCache.getPicTitle()) {
            //第0个是添加按钮
            addRow(picItem.get("name"), (WslaCache.getPicMap().get(picItem.get("name")).size() - 1) + "份");
        }
        return root;
    }

    /**
     * Joins names with the Chinese enumeration comma. For example, parties A and B give "A、B". An
     * empty list gives an empty string.
     */
    private String getNames(List<DsrDlrBean> list) {
        StringBuilder sb = new StringBuilder();
        for (DsrDlrBean bean : list) {
            sb.append(sb.length() > 0 ? "、" : "").append(bean.getXm());
        }
        return sb.toString();
    }

    private void addRow(String key, String value) {
        // Inflating with attachToRoot false keeps the layout params from llQrxx; the row is then
        // attached explicitly by addView.
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_wsla_qrxx, llQrxx, false);
        ((TextView) row.findViewById(R.id.tv_key)).setText(key);
        ((TextView) row.findViewById(R.id.tv_value)).setText(value);
        llQrxx.addView(row);
    }
}
