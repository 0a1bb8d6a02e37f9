/*
 * Lists the attachment entries of one record and lets the user download a tapped entry after
 * confirming. The record id comes from the launching Intent's "id" extra. doCallNet posts that id
 * to the getCssqInfo endpoint and hands the attachment list, or null with an error flag, to the
 * base list screen's callNetFinish. getItemView shows each entry's file name. itemClick builds a
 * URL and a file name and passes them through the confirm dialog in download before
 * DownloadManager takes over.
 */
package com.lanbenex.ssfw_business.wysq.cssq.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.cssq.bean.CsDetailsRequest;
import com.lanbenex.ssfw_business.wysq.cssq.bean.CsDetailsResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class CsClListActivity extends BaseListRefreshActivity<CsDetailsResponse.DataBean.CssqFjDTOListBean> {

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        CsDetailsRequest request = new CsDetailsRequest();
        request.setId(getIntent().getStringExtra("id"));
        // The request body is the JSON form of the request object. A reply counts as success only
        // when it is non-null, has code "0" and has non-null data.
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA + "/cssq/getCssqInfo", JSON.toJSONString(request), new CommonHttpRequestCallback<CsDetailsResponse>() {
            @Override
            public void onHttpSuccess(CsDetailsResponse response) {
                if (response != null && "0".equals(response.getCode()) && response.getData() != null) {
                    // isLoadMore is forwarded unchanged so the base class can tell a refresh from
                    // a load-more call.
                    callNetFinish(isLoadMore, response.getData().getCssqFjDTOList(), "success", null);
                } else {
                    callNetFinish(isLoadMore, null, "error", null);
                }
            }

            @Override
            public void onHttpFail(int httpCode, String msg) {
                callNetFinish(isLoadMore, null, "error", null);
            }
        });
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, final CsDetailsResponse.DataBean.CssqFjDTOListBean clBean) {
        super.itemClick(parent, view, position, id, clBean);
        // The URL is the service base, then "/", then the remote path. The name is file name plus
        // extension, e.g. "abc" and "pdf" give "abc.pdf". A missing part passes null so the dialog
        // reports the file data as broken.
        if (TextUtils.isEmpty(clBean.getRemotePath()) || TextUtils.isEmpty(clBean.getFileName()) || TextUtils.isEmpty(clBean.getFjgs())) {
            download(null, null);
        } else {
            download(BusinessInit.B_SERVICE_URL_WSLA + "/" + clBean.getRemotePath(), clBean.getFileName() + "." + clBean.getFjgs());
        }
    }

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
                // A null or empty url or file name, as itemClick passes when a field is missing,
                // only shows a toast. Otherwise the download dialog opens. The confirm dialog is
                // dismissed on both paths.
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

    private void showDownloadDiolog(final String url, final String fileName) {
        // A new DownloadManager is created for each confirmed download, holding that entry's URL
        // and file name.
        DownloadManager downloadManager = new DownloadManager(mContext, url, fileName);
        downloadManager.showDownloadDialog("get");
    }

    static class ViewHolder {
        TextView tvName;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Standard view recycling: a row is inflated and its text view cached in a ViewHolder tag
        // only when no recycled view is given. Otherwise the cached holder is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sq_cl, null);
            viewHolder.tvName = convertView.findViewById(R.id.tv_download_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The row text is the entry's bare file name, without the fjgs extension that itemClick
        // appends.
        viewHolder.tvName.setText(mListData.get(position).getFileName());
        return convertView;
    }

    @Override
    protected boolean getIsNoLoadMore() {
        // Returning true switches off load-more for this list, so the whole list comes from one
        // request.
        return true;
    }


    @Override
    protected String getTitleText() {
        return "撤诉材料";
    }

}
