/*
 * Lists the attachment files of one 反诉 record, named by the "id" intent extra, fetched in one
 * request from /fssq/getFssqInfo with load-more turned off. Tapping a row builds a download URL
 * and file name from that item and asks for confirmation in a DialogTip. Only after 确认 are both
 * handed to DownloadManager. Each row shows just the file name.
 */
package com.lanbenex.ssfw_business.wysq.fssq.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsHtDataRequest;
import com.lanbenex.ssfw_business.wysq.fssq.bean.FsHtDataResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

/**
 * <h3>反诉材料</h3>
 */
public class FsClListActivity extends BaseListRefreshActivity<FsHtDataResponse.DataBean.FssqFjDTOListBean> {

    @Override
    protected String getTitleText() {
        return "反诉材料";
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        FsHtDataRequest request = new FsHtDataRequest();

        // The id comes only from the intent; if the caller set none, the request is sent with a
        // null id.
        String id = getIntent().getStringExtra("id");

        request.setId(id);

        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/fssq/getFssqInfo",
                JSON.toJSONString(request),
                new CommonHttpRequestCallback<FsHtDataResponse>() {
                    @Override
                    public void onHttpSuccess(FsHtDataResponse response) {
                        // Any reply other than code "0" with data counts as an error with no
                        // message. There is no separate empty case, so an empty file list arrives
                        // as a success.
                        if (response != null && "0".equals(response.getCode()) && response.getData() != null) {
                            callNetFinish(isLoadMore, response.getData().getFssqFjDTOList(), "success", null);
                        } else {
                            callNetFinish(isLoadMore, null, "error", null);
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String errorMsg) {
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, FsHtDataResponse.DataBean.FssqFjDTOListBean o) {
        // The base class handling runs first, then the download prompt.
        super.itemClick(parent, view, position, id, o);

        // The URL is the base, then "/", then the remote path. The name joins getFileName and
        // getFjgs with a dot, so "a" and "pdf" give "a.pdf". A missing remote path or file name is
        // passed on as null, so the download check shows the error toast.
        String remotePath = o.getRemotePath();
        String fileName = o.getFileName();
        download(remotePath == null || remotePath.length() == 0 ? null : BusinessInit.B_SERVICE_URL_WSLA + "/" + remotePath,
                fileName == null || fileName.length() == 0 ? null : fileName + "." + o.getFjgs());
    }

    /**
     * 下载
     */
    private void download(final String url, final String fileName) {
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
                // Empty strings are rejected here as well as nulls, so the check holds even if a
                // caller passes empty values directly. A bad pair only shows the toast and closes
                // the dialog.
                if (url == null || fileName == null || fileName.length() == 0 || url.length() == 0) {
                    UiUtils.showToastShort("该文件数据有错，无法下载！");
                    dialogTip.dismiss();
                } else {
                    showDownloadDiolog(url, fileName);
                }
                dialogTip.dismiss();
            }
        });
        dialogTip.show();
    }

    private void showDownloadDiolog(String url, String fileName) {
        // A new DownloadManager is made for each confirmed download, bound to this URL and file
        // name.
        DownloadManager dm = new DownloadManager(mContext, url, fileName);
        dm.showDownloadDialog("get");
    }

    /**
     * Caches the single name view in the row's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvName;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sq_cl, null);

            holder.tvName = convertView.findViewById(R.id.tv_download_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row shows getFileName alone, without the fjgs extension that itemClick adds to the
        // saved name.
        holder.tvName.setText(mListData.get(position).getFileName());

        return convertView;
    }

    /**
     * Returning true turns off load-more, since the request sends no paging fields and the whole
     * list comes back at once.
     */
    @Override
    protected boolean getIsNoLoadMore() {
        return true;
    }
}
