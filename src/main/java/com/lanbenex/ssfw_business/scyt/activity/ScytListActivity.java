/*
 * Shows a paged list of records fetched from the server and lets the user pick a court, open a
 * record's details or start adding a new one. At startup it opens FyxzListActivity, and
 * onActivityResult stores the chosen court in the static ScytData fields before triggering a
 * refresh. The list and init requests both read the credentials and the Base64 court code from
 * ScytData for their headers, so those fields must be set before any request runs. Each request
 * body is sent as Base64-encoded text, and each reply is Base64-decoded and parsed with fastjson
 * before use. doCallNet reports every page result to the base class through callNetFinish with the
 * state "success", "nodata" or "error".
 */
package com.lanbenex.ssfw_business.scyt.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.fyxz.activity.FyxzListActivity;
import com.lanbenex.ssfw_business.scyt.bean.ScytInitResponse;
import com.lanbenex.ssfw_business.scyt.bean.ScytListRequest;
import com.lanbenex.ssfw_business.scyt.bean.ScytListResponse;
import com.lanbenex.ssfw_business.scyt.data.ScytData;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.DimensionUtil;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 约谈-列表
 */
public class ScytListActivity extends BaseListRefreshActivity<ScytListResponse.ListData.Item> {

    /**
     * 打开初始页面
     */
    public static final int INIT_REQUEST_CODE = 0X14;

    /**
     * 返回到列表页面
     */
    public static final int INIT_RESULT_CODE = 0X1E;

    /**
     * 打开选择法院页面
     */
    public static final int INIT_FY_REQUEST_CODE = 0X28;

    /**
     * Created in getTopView; onActivityResult writes the selected court's full name into it.
     */
    private TextView tvFymc;

    /**
     * doCallNet reads the identity number from this, so it must exist before any list request;
     * initData creates it ahead of the base class setup.
     */
    private SharedPreferencesService sps;

    /**
     * Handles two kinds of result: the court-selection screen, opened either at startup or from
     * the court name in the top view, and the init screen opened by the bottom button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both court request codes require FyxzListActivity's result code; a startup selection
        // that comes back with any other result code does nothing, and the screen stays open with
        // no court stored.
        if ((requestCode == FyxzListActivity.CODE_REQUEST_SELECT_FY || requestCode == INIT_FY_REQUEST_CODE)
                && resultCode == FyxzListActivity.CODE_RESULT_SELECT_FY) {
            if (data == null) {
                // With no data, the startup selection closes this screen, while a re-selection
                // from the top view keeps the previously chosen court.
                if (requestCode == FyxzListActivity.CODE_REQUEST_SELECT_FY) {
                    finish();
                }
            } else {
                // The chosen court arrives as a Serializable extra under the key "select".
                Fylb2Response.DataBean.ZyBean.JcfyBean fy = (Fylb2Response.DataBean.ZyBean.JcfyBean) data.getSerializableExtra("select");
                // The Base64 form goes into the fydm header of both requests; the plain code and
                // the short name are stored in the shared static fields next to it.
                ScytData.SCYT_BASE64_FYDM = Base64Helper.encode(fy.getFydm());
                ScytData.SCYT_FYDM = fy.getFydm();
                ScytData.SCYT_FYJC = fy.getFyjc();
                tvFymc.setText(fy.getFymc());
                // Reloads the list so that its next request carries the new court header.
                autoRefresh();
            }

        } else if (requestCode == INIT_REQUEST_CODE && resultCode == INIT_RESULT_CODE) {
            // Only a return from ScytInitActivity with INIT_RESULT_CODE reloads; any other result
            // from that screen leaves the list unchanged.
            autoRefresh();
        }
    }

    /**
     * Order: the preferences are set up first, then the base list, then the bottom "add" button
     * that calls doYtInit, and finally court selection is opened right away.
     */
    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);

        super.initData();

        setBottomBtn("添加约谈", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doYtInit();
            }
        });

        //默认先选择法院
        Intent intent = new Intent(mContext, FyxzListActivity.class);
        // This request code is the one whose empty result finishes the screen in onActivityResult.
        startActivityForResult(intent, FyxzListActivity.CODE_REQUEST_SELECT_FY);
    }

    /**
     * Uses the "title" extra, falling back to R.string.scyt_title when it is missing or empty.
     */
    @Override
    protected String getTitleText() {
        String title = getIntent().getStringExtra("title");
        return TextUtils.isEmpty(title) ? getString(R.string.scyt_title) : title;
    }

    /**
     * Tapping the court name reopens selection under INIT_FY_REQUEST_CODE, so returning without a
     * choice keeps the current court instead of closing the screen.
     */
    @Override
    protected View getTopView(ViewGroup parent) {
        View topView = LayoutInflater.from(mContext).inflate(R.layout.layout_scyt_list_top, parent, false);
        tvFymc = topView.findViewById(R.id.tv_fy_name);
        tvFymc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FyxzListActivity.class);
                startActivityForResult(intent, INIT_FY_REQUEST_CODE);
            }
        });
        return topView;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, ScytListResponse.ListData.Item item) {
        super.itemClick(parent, view, position, id, item);
        // Passes the row at this position in mListData to ScytDetailActivity as the "data" extra.
        ScytListResponse.ListData.Item selectItem = mListData.get(position);
        Intent detailIntent = new Intent(mContext, ScytDetailActivity.class);
        detailIntent.putExtra("data", selectItem);
        startActivity(detailIntent);
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        // The credentials and court code come from the static ScytData fields; the court code is
        // only filled in after a court has been selected.
        Map<String, String> headers = new HashMap<>();
        headers.put("username", ScytData.SCYT_USERNAME);
        headers.put("password", ScytData.SCYT_PASSWORD);
        headers.put("fydm", ScytData.SCYT_BASE64_FYDM);

        ScytListRequest request = new ScytListRequest();
        // The page size is fixed at "10", and the offset is the base class's current
        // mIntNowPosition, converted to a string.
        request.setSfzhm(sps.getZjhm());
        request.setPagerows("10");
        request.setPosition(String.valueOf(mIntNowPosition));

        // The body is the request bean turned into JSON and then Base64-encoded.
        CommonHttp.call(BusinessInit.B_ZX_URL + "/ytj/zxccjd/getZxccjdList.do",
                Base64Helper.encode(JSON.toJSONString(request)),
                headers, new CommonHttpRequestCallback<String>() {
                    @Override
                    public void onHttpSuccess(String result) {
                        // An empty body and an unparsable body are both reported as "error" with
                        // no message.
                        if (TextUtils.isEmpty(result)) {
                            callNetFinish(isLoadMore, null, "error", null);
                            return;
                        }

                        String decodeRs = Base64Helper.decode(result);
                        ScytListResponse response;
                        try {
                            response = JSON.parseObject(decodeRs, ScytListResponse.class);
                        } catch (Exception e) {
                            response = null;
                        }
                        if (response == null) {
                            callNetFinish(isLoadMore, null, "error", null);
                            return;
                        }

                        if (response.isSuccess()) {
                            // A successful reply whose data is null or holds no items counts as
                            // "nodata", not "error".
                            if (response.getData() != null && response.getData().hasData()) {
                                callNetFinish(isLoadMore, response.getData().getData(), "success", null);
                            } else {
                                callNetFinish(isLoadMore, null, "nodata", null);
                            }
                        } else {
                            // A server message is shown as a toast and also passed to
                            // callNetFinish; a failed reply without one is reported as a plain
                            // "error".
                            if (!TextUtils.isEmpty(response.getMsg())) {
                                UiUtils.showToastShort(response.getMsg());
                                callNetFinish(isLoadMore, null, "error", response.getMsg());
                            } else {
                                callNetFinish(isLoadMore, null, "error", null);
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String errorInfo) {
                        // Transport failures report "error" without passing on errorCode or
                        // errorInfo.
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });

    }

    /**
     * Fetches the init data with an empty body and the same headers as the list request; the
     * callback receives mDialog, unlike the list callback.
     */
    private void doYtInit() {
        Map<String, String> headers = new HashMap<>();
        headers.put("username", ScytData.SCYT_USERNAME);
        headers.put("password", ScytData.SCYT_PASSWORD);
        headers.put("fydm", ScytData.SCYT_BASE64_FYDM);

        CommonHttp.call(BusinessInit.B_ZX_URL + "/ytj/query/getInitList.do", "", headers, new CommonHttpRequestCallback<String>(mDialog) {
            @Override
            public void onHttpSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    UiUtils.showToastShort("获取数据失败");
                    return;
                }

                String decodeRs = Base64Helper.decode(result);
                ScytInitResponse response;
                try {
                    response = JSON.parseObject(decodeRs, ScytInitResponse.class);
                } catch (Exception e) {
                    response = null;
                }
                // Every failure path (empty body, parse failure, server error, empty data) only
                // shows a toast and stays on the list.
                if (response != null) {
                    if (response.isSuccess()) {
                        // On success with a non-empty list, the whole response is passed as a
                        // Serializable extra, and the screen is opened for INIT_REQUEST_CODE so
                        // that its return can trigger a reload.
                        if (response.hasData()) {
                            Intent intent = new Intent(mContext, ScytInitActivity.class);
                            intent.putExtra("data", response);
                            startActivityForResult(intent, INIT_REQUEST_CODE);
                        } else {
                            UiUtils.showToastShort("暂无数据");
                        }
                    } else {
                        if (!TextUtils.isEmpty(response.getMsg())) {
                            UiUtils.showToastShort(response.getMsg());
                        } else {
                            UiUtils.showToastShort("获取数据失败");
                        }
                    }
                } else {
                    UiUtils.showToastShort("数据解析失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {
                UiUtils.showToastShort("获取数据失败");
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled: view lookups happen once per new row and are then cached in the
        // ViewHolder stored as the view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_scyt_list, parent, false);
            holder.rootLayout = convertView.findViewById(R.id.rootLayout);
            holder.ztTv = convertView.findViewById(R.id.ztTv);
            holder.ahTv = convertView.findViewById(R.id.ahTv);
            holder.sqsjTv = convertView.findViewById(R.id.sqsjTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) holder.rootLayout.getLayoutParams();
        // The last row gets a 15dp bottom margin; the else branch must reset it to 0, because a
        // recycled view would otherwise keep the margin from an earlier last row.
        if (position == (mListData.size() - 1)) {
            lp.bottomMargin = DimensionUtil.dip2px(mContext, 15);
        } else {
            lp.bottomMargin = DimensionUtil.dip2px(mContext, 0);
        }
        holder.rootLayout.setLayoutParams(lp);


        ScytListResponse.ListData.Item item = mListData.get(position);

        holder.ahTv.setText(item.getYsah());

        // The time is read with the pattern "yyyyMMdd HH:mm:ss" and shown with the date part only,
        // as "yyyy-MM-dd", inside the R.string.scyt_sqsj text.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss", Locale.CHINESE);
        try {
            Date date = simpleDateFormat.parse(item.getSqsj());
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            holder.sqsjTv.setText(mContext.getString(R.string.scyt_sqsj, simpleDateFormat.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Each of the status codes "0" to "3" selects its own label string and text colour.
        String zt = item.getZt();
        if ("0".equals(zt)) {
            holder.ztTv.setText(R.string.zt_dj);
            holder.ztTv.setTextColor(mContext.getResources().getColor(R.color.zt_dj_color));
        } else if ("1".equals(zt)) {
            holder.ztTv.setText(R.string.zt_tj);
            holder.ztTv.setTextColor(mContext.getResources().getColor(R.color.zt_tj_color));
        } else if ("2".equals(zt)) {
            holder.ztTv.setText(R.string.zt_la);
            holder.ztTv.setTextColor(mContext.getResources().getColor(R.color.zt_la_color));
        } else if ("3".equals(zt)) {
            holder.ztTv.setText(R.string.zt_th);
            holder.ztTv.setTextColor(mContext.getResources().getColor(R.color.zt_th_color));
        }

        return convertView;
    }

    /**
     * Holds the looked-up child views of one row so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        LinearLayout rootLayout;

        TextView ztTv;
        TextView ahTv;
        TextView sqsjTv;
    }

    @Override
    protected String getAutoRefreshTime() {
        return "not";
    }

    @Override
    protected String getPositionAddType() {
        return "type_position_add_num";
    }

}
