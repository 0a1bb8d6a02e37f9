/*
 * Paged list of the user's records. The base class calls doCallNet with the current page in
 * mIntNowPosition and draws rows through getItemView. Tapping a row opens SfjzDetailsActivity and
 * passes the row bean as "data". The bottom button opens a three-option type picker that starts
 * SfjzSqActivity with the chosen code. Header data set through FkUtil by this screen and the
 * details screen is cleared when this activity is destroyed.
 */
package com.lanbenex.ssfw_business.fk.sfjz.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.fk.FkUtil;
import com.lanbenex.ssfw_business.fk.sfjz.bean.SfjzListBean;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司法救助列表
 */
public class SfjzListActivity extends BaseListRefreshActivity<SfjzListBean.DsrtfsqlistBean> {

    /**
     * Created on the first button tap and reused afterwards, so its option list is built only
     * once.
     */
    private DialogList typeSelectDialog;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing happens after super.onDestroy. This also clears any header data that
        // SfjzDetailsActivity set through FkUtil.
        FkUtil.cleanHeaderData();
    }

    @Override
    protected String getTitleText() {
        // Registering the bottom button here depends on the base class calling getTitleText, so
        // the button exists only once the title has been requested.
        setBottomBtn("司法救助申请", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (typeSelectDialog == null) {
                    List<TsdmResponse.DataBean> typesList = new ArrayList<>();
                    TsdmResponse.DataBean dataBean1 = new TsdmResponse.DataBean();
                    dataBean1.setMc("诉讼费缓交");
                    // Each option shows mc as its label. Its code is passed unchanged to
                    // SfjzSqActivity as the "type" extra.
                    dataBean1.setCode("09_01082-3");
                    typesList.add(dataBean1);
                    TsdmResponse.DataBean dataBean2 = new TsdmResponse.DataBean();
                    dataBean2.setMc("诉讼费减交");
                    dataBean2.setCode("09_01082-2");
                    typesList.add(dataBean2);
                    TsdmResponse.DataBean dataBean3 = new TsdmResponse.DataBean();
                    dataBean3.setMc("诉讼费免交");
                    dataBean3.setCode("09_01082-1");
                    typesList.add(dataBean3);

                    typeSelectDialog = new DialogList(mContext, "请选择类型", typesList, false, new DialogList.ItemSelectCallback() {
                        @Override
                        public void itemSelect(List<TsdmResponse.DataBean> selects) {
                            Intent intent = new Intent(mContext, SfjzSqActivity.class);
                            // Only the first selected entry is used. The code assumes the callback
                            // always delivers at least one selection.
                            intent.putExtra("type", selects.get(0).getCode());
                            startActivity(intent);
                        }
                    });
                }
                if (!typeSelectDialog.isShowing()) {
                    typeSelectDialog.show();
                }
            }
        });

        String titleName = getIntent().getStringExtra("title");
        // Falls back to 司法救助 when the title extra is missing or empty.
        return TextUtils.isEmpty(titleName) ? "司法救助" : titleName;
    }

    @Override
    protected View getTopView(ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(R.layout.layout_sfjz_top, parent, false);
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        SharedPreferencesService sps = new SharedPreferencesService(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("sfzhm", sps.getZjhm());
        params.put("sqlx", "DSRSFJZ");//申请类型，DSRSFJZ（当事人司法救助）
        params.put("sqzt", "");//申请状态
        // Page size and page number are sent as strings, with curpage taken from the base class's
        // mIntNowPosition.
        params.put("pagenum", "20");
        params.put("curpage", mIntNowPosition + "");
        String jsonString = new JSONObject(params).toJSONString();
        FkUtil.setHeaderData(jsonString);
        CommonHttp.call(BusinessInit.B_FK_SAFK_URL + "/api/v1/dsrsq/dsrtflist.do", params, new CommonHttpRequestCallback<SfjzListBean>() {
            @Override
            public void onHttpSuccess(SfjzListBean response) {
                if (response != null) {
                    if ("00".equals(response.getCode())) { // 成功
                        // callNetFinish gets one of three statuses. "success" comes with a
                        // non-empty list. "nodata" means a null or empty list. "error" means a
                        // non-"00" code, which passes along the server msg, or a null response or
                        // HTTP failure, which passes no message.
                        if (response.getDsrtfsqlist() != null && response.getDsrtfsqlist().size() > 0) {
                            callNetFinish(isLoadMore, response.getDsrtfsqlist(), "success", null);
                        } else {
                            callNetFinish(isLoadMore, null, "nodata", null);
                        }
                    } else {//其他异常
                        callNetFinish(isLoadMore, null, "error", response.getMsg());
                    }
                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int returnCode, String message) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View itemView, int position, long id, SfjzListBean.DsrtfsqlistBean data) {
        super.itemClick(parent, itemView, position, id, data);
        Intent intent = new Intent(mContext, SfjzDetailsActivity.class);
        // The bean goes in under the "data" key, which SfjzDetailsActivity reads back with
        // getSerializableExtra. The two keys must stay identical.
        intent.putExtra("data", data);
        startActivity(intent);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Standard view-holder reuse: a recycled convertView already carries its holder as a tag,
        // so findViewById runs only for newly inflated rows.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sfjz, parent, false);
            holder.tvZt = convertView.findViewById(R.id.tv_zt);
            holder.tvAh = convertView.findViewById(R.id.tv_ah);
            holder.tvLx = convertView.findViewById(R.id.tv_lx);
            holder.tvSqrq = convertView.findViewById(R.id.tv_sqrq);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvZt.setText(mListData.get(position).getSqzt());
        holder.tvAh.setText(mListData.get(position).getAh());
        holder.tvLx.setText(mListData.get(position).getJzlx());
        // Values are shown exactly as received. sqsj is not reformatted here, unlike on the
        // details screen.
        holder.tvSqrq.setText(mListData.get(position).getSqsj());
        return convertView;
    }

    /**
     * Caches the four row TextViews so recycled rows only need their text set.
     */
    static class ViewHolder {
        TextView tvZt;
        TextView tvAh;
        TextView tvLx;
        TextView tvSqrq;
    }
}
