/*
 * Lists the files attached to one record, fetched in a single call to /avoidApply/getAppendices
 * using the "id" extra of the starting Intent, and lets the user download a file by tapping it.
 * The base list class calls doCallNet to load, getItemView to draw each file name and itemClick on
 * a tap. A tap builds a URL and a file name and asks for confirmation in a DialogTip. Only on
 * confirmation, and with both values present, are they handed to DownloadManager.
 */
package com.lanbenex.ssfw_business.wysq.hbsq.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbClListRequest;
import com.lanbenex.ssfw_business.wysq.hbsq.bean.HbClListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class HbClListActivity  extends BaseListRefreshActivity<HbClListResponse.DataBean> {
    @Override
    protected void doCallNet(final boolean isLoadMore) {
        HbClListRequest request=new HbClListRequest();
        // Only hbsqid is sent, with no position or page size: the one answer is the whole list.
        request.setHbsqid(getIntent().getStringExtra("id"));
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA+ "/avoidApply/getAppendices",
                JSON.toJSONString(request),
                new CommonHttpRequestCallback<HbClListResponse>() {

                    @Override
                    public void onHttpSuccess(HbClListResponse mInfo) {
                        // Code "0" passes getData() straight through, and code "100" reports
                        // "nodata". A null reply or any other code reports "error" with no
                        // message.
                        if (mInfo != null && "0".equals(mInfo.getCode())) {
                            callNetFinish(isLoadMore, mInfo.getData(), "success", null);
                        } else if (mInfo != null && "100".equals(mInfo.getCode())) {
                            callNetFinish(isLoadMore, null, "nodata", null);
                        } else {
                            callNetFinish(isLoadMore, null, "error", null);

                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        callNetFinish(isLoadMore, null, "error", null);

                    }
                });
    }

    /**
     * Returns true; the request carries no paging values, so a further call would fetch the same
     * full list.
     */
    @Override
    protected boolean getIsNoLoadMore() {
        return true;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, HbClListResponse.DataBean item) {
        super.itemClick(parent, view, position, id, item);
        // The URL joins the service base and the stored path with "/", and the name joins wjmc and
        // wjgs with "."; for example, wjmc "a" and wjgs "pdf" give "a.pdf". An empty part makes
        // the value null, which download rejects after confirmation.
        String url = TextUtils.isEmpty(item.getLocalPath()) ? null
                : BusinessInit.B_SERVICE_URL_WSLA+"/"+ item.getLocalPath();
        String fileName = TextUtils.isEmpty(item.getWjmc()) || TextUtils.isEmpty(item.getWjgs()) ? null
                : item.getWjmc()+"."+item.getWjgs();
        download(url, fileName);
    }

    /**
     * The confirm button checks the values before downloading: a null or empty URL or name shows a
     * toast instead.
     */
    private void download(final String url, final String fileName) {
        final DialogTip dialogTip = new DialogTip(mContext, "提示",
                "是否需要下载查看该文件？");
        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialogTip.dismiss();

            }
        });
        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (url == null || fileName == null
                        || fileName.length() == 0 || url.length() == 0) {
                    UiUtils.showToastShort( "该文件数据有错，无法下载！");
                    dialogTip.dismiss();
                } else {
                    showDownloadDiolog(url, fileName);
                }
                // Dismisses the dialog whichever branch ran, so it closes once the download dialog
                // or the toast is shown.
                dialogTip.dismiss();
            }

        });
        dialogTip.show();
    }


    private void showDownloadDiolog(String url, String fileName) {
        DownloadManager dm = new DownloadManager(mContext, url, fileName);
        dm.showDownloadDialog("get");

    }

    /**
     * Each row shows only the file name wjmc, without the wjgs extension, and the ViewHolder tag
     * keeps the single TextView across recycled rows.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view = convertView;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_sq_cl, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_download_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvName.setText(mListData.get(position).getWjmc());

        return view;
    }



    static class ViewHolder {
        TextView tvName;
    }

    /**
     * Fixed title; unlike the application list screen, this one does not read a "title" extra.
     */
    @Override
    protected String getTitleText() {
        return "回避材料";
    }

}
