/*
 * Lists the files attached to one record and lets the user download one of them. doCallNet sends
 * the record id, taken from the intent extra "id", as JSON to the getAppealApplyInfo endpoint and
 * hands the returned file list to callNetFinish. getItemView then shows each entry's file name
 * from mListData. A tap passes the item's remote path and name to download, which asks for
 * confirmation and only then starts DownloadManager.
 */
package com.lanbenex.ssfw_business.wysq.sssq.activity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsHtDataRequest;
import com.lanbenex.ssfw_business.wysq.sssq.bean.SsHtDataResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class SsClListActivity extends BaseListRefreshActivity<SsHtDataResponse.DataBean.AppealAppendiceDTOListBean> {


    /**
     * Refresh and load more send the same request, because the body carries only the id and no
     * page value. isLoadMore is passed through untouched so the base class can tell the two cases
     * apart.
     */
    @Override
    protected void doCallNet(final boolean isLoadMore) {
        SsHtDataRequest request=new SsHtDataRequest();
        request.setId(getIntent().getStringExtra("id"));
        CommonHttp.call(BusinessInit.B_SERVICE_URL_WSLA+"/appealApply/v1/getAppealApplyInfo"   , JSON.toJSONString(request),new CommonHttpRequestCallback<SsHtDataResponse>(){
            @Override
            public void onHttpSuccess(SsHtDataResponse response){
                // A null response, a code other than "0", or missing data all count as failure.
                // Each of these gives the base class a null list with "error".
                if(response==null||!"0".equals(response.getCode())||response.getData()==null){

                    callNetFinish(isLoadMore,null,"error",null);
                }else {
                    callNetFinish(isLoadMore, response.getData().getAppealAppendiceDTOList(), "success", null);
                }
            }
            @Override
            public void onHttpFail(int message,String  httpError){
                // Network failures take the same path as a bad response. The list gets "error" and
                // no data, whatever the failure code.
                callNetFinish(isLoadMore,null,"error",null);
            }
        });
    }

    @Override
    protected boolean getIsNoLoadMore() {
        return true;
    }


    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, final SsHtDataResponse.DataBean.AppealAppendiceDTOListBean s) {
        super.itemClick(parent, view, position, id, s);
        // For example, a file named "report" with format "pdf" is saved as "report.pdf". A missing
        // part passes null so the dialog reports the file data as broken.
        if (TextUtils.isEmpty(s.getRemotePath()) || TextUtils.isEmpty(s.getFileName()) || TextUtils.isEmpty(s.getAttachmentFormat())) {
            download(null, null);
        } else {
            download(BusinessInit.B_SERVICE_URL_WSLA+"/"+s.getRemotePath(),s.getFileName()+"."+s.getAttachmentFormat());
        }
    }


    /**
     * Shows a confirm dialog first. url and fileName are checked only when the user confirms, so a
     * null pair from itemClick still shows the dialog and then ends with the broken-file toast.
     */
    private void download(final String url, final String fileName) {

        final DialogTip dialogTip = new DialogTip(mContext, "提示", "是否需要下载查看该文件？");
        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTip.dismiss();
            }
        });
        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Creates a new DownloadManager for each confirmed tap, carrying the url and file name, and
     * opens its dialog with the "get" argument.
     */
    private void showDownloadDiolog(final String url, final String fileName) {
        DownloadManager downloadManager = new DownloadManager(mContext, url, fileName);
        downloadManager.showDownloadDialog("get");
    }

    @Override
    protected String getTitleText() {
        return "上诉材料";
    }

    /**
     * Reuses convertView when the list offers one and takes the cached ViewHolder from its tag.
     * findViewById therefore runs only for newly inflated rows.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View rootView;
        ViewHolder holder;
        if (convertView == null){
            rootView = LayoutInflater.from(mContext).inflate(R.layout.item_sq_cl , null);
            holder = new ViewHolder();
            holder.tvName=(TextView) rootView.findViewById(R.id.tv_download_name);
            rootView.setTag(holder);
        }else{
            rootView = convertView;
            holder = (ViewHolder) rootView.getTag();
        }
        // Shows only the file name. A null name gives an empty row instead of an error.
        holder.tvName.setText(mListData.get(position).getFileName());
        return rootView;
    }
    static class ViewHolder {
        TextView tvName;

    }
}
