/*
 * Lists the attachments of one record, fetched by the "id" extra of the launching intent, and lets
 * the user download any entry after confirming in a dialog. doCallNet posts that id and passes the
 * record's attachment list to callNetFinish, or passes null with "error". getItemView then shows
 * each entry's file name from mListData. A tap builds a URL and a file name, setting either to
 * null when a part is missing. The confirm handler refuses null or empty values before it hands
 * them to a DownloadManager.
 */
package com.lanbenex.ssfw_business.wysq.gxyysq.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.gxyysq.bean.GxyyDetailsRequest;
import com.lanbenex.ssfw_business.wysq.gxyysq.bean.GxyyDetailsResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class GxyyClListActivity extends BaseListRefreshActivity<GxyyDetailsResponse.DataBean.GxyyFjDTOListBean> {

    static class ViewHolder {
        TextView tvName;
    }

    @Override
    protected boolean getIsNoLoadMore() {
        // Paging is off, since one request returns every attachment of the record.
        return true;
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {

        GxyyDetailsRequest request = new GxyyDetailsRequest();
        request.setId(getIntent().getStringExtra("id"));

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/gxyy/getGxyyInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<GxyyDetailsResponse>() {

            @Override
            public void onHttpSuccess(GxyyDetailsResponse result) {
                // Success needs a non-null result, code "0" and non-null data, but the attachment
                // list itself may still be null. Every other outcome, including onHttpFail,
                // reports "error" with a null list.
                if (result != null && "0".equals(result.getCode())&&result.getData()!=null) {
                    callNetFinish(isLoadMore, result.getData().getGxyyFjDTOList(),"success", null);
                } else {
                    callNetFinish(isLoadMore, null,"error", null);
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                callNetFinish(isLoadMore, null,"error", null);
            }
        });
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, GxyyDetailsResponse.DataBean.GxyyFjDTOListBean item) {
        super.itemClick(parent, view, position, id, item);
        // For example, remotePath "a/b.pdf" gives base + "/a/b.pdf", and fileName "scan" with fjgs
        // "pdf" gives "scan.pdf". An empty name or format makes the name null, so confirming shows
        // the error toast instead of downloading.
        download(TextUtils.isEmpty(item.getRemotePath()) ? null : BusinessInit.B_SERVICE_URL_WSLA + "/" + item.getRemotePath(),
                TextUtils.isEmpty(item.getFileName()) || TextUtils.isEmpty(item.getFjgs()) ? null : item.getFileName() + "." + item.getFjgs());
    }

    private void download(String url, String name) {
        final DialogTip dialogTip = new DialogTip(mContext, "提示", "是否需要下载查看该文件？");
        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTip.dismiss();
            }
        });
        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs only after the user confirms, so a broken entry still shows the
                // question dialog first.
                if (url == null || name == null || name.length() == 0 || url.length() == 0) {
                    UiUtils.showToastShort("该文件数据有错，无法下载！");
                    dialogTip.dismiss();
                } else {
                    showDownloadDiolog(url, name);
                }
                dialogTip.dismiss();
            }
        });
        dialogTip.show();
    }

    private void showDownloadDiolog(String url, String fileName) {
        DownloadManager manager = new DownloadManager(mContext, url, fileName);
        manager.showDownloadDialog("get");
    }

    @Override
    protected String getTitleText() {
        return "管辖异议材料";
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A row is inflated only when there is no recycled view, and the holder is kept in the
        // view's tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sq_cl, null);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_download_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.tvName.setText(mListData.get(position).getFileName());
        return view;
    }
}
