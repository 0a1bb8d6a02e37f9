/*
 * Shows a paged list of judgment documents fetched from the cpws service and lets the user filter
 * it by case text, party and accepting court. The filter values come from the top search bar and a
 * lazily built popup, and doCallNet reads them each time the list loads. The court choices are
 * fetched once by loadSlfy and cached. Tapping a row asks for storage permission, then fetches a
 * document URL through one of two paths chosen by the isNewDownLoad intent flag: one opens the URL
 * in a web view, the other downloads the file after the user confirms.
 */
package com.lanbenex.ssfw_business.cpws.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.cpws.bean.CpwsListResponse;
import com.lanbenex.ssfw_business.cpws.bean.CpwsXzNewResponse;
import com.lanbenex.ssfw_business.cpws.bean.CpwsXzResponse;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.activity.CommonWebViewActivity;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.DownloadManager;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are CpwsListResponse.DataBean. mListData, mIntNowPosition, mDialog, autoRefresh and
 * callNetFinish are used here but come from the base class.
 */
public class CpwsListActivity extends BaseListRefreshActivity<CpwsListResponse.DataBean> {

    private static final String TAG = "CpwsListActivity";
    /**
     * 搜索受理法院
     */
    private String mstrSlfy = "";

    /**
     * Built on the first showSearchPop call and reused afterwards, so the popup's views
     * (mTvSearchSlfy, mEtSearchDsr) stay null until the popup has been opened once.
     */
    private PopupWindow searchPopWindow;
    /**
     * Stays null until loadSlfy succeeds; the court picker treats null as "not loaded yet".
     */
    private List<TsdmResponse.DataBean> mSlfyList;
    private DialogList mSlfyDialog;
    private TextView mTvSearch;
    private ImageView mIvSearchMore;
    private EditText mEtsearch;
    private EditText mEtSearchDsr;
    private TextView mTvSearchSlfy;
    /**
     * Set only inside getTitleText from the intent extra. It picks getXzNewUrl (download) or
     * getXzUrl (web view) when a row is tapped.
     */
    private boolean isNewDownLoad;
    /**
     * Replaced with a new instance on every confirmed download.
     */
    private DownloadManager downloadManager;

    @Override
    protected int getRootBackground() {
        return R.color.white;
    }

    @Override
    protected View getTopView(ViewGroup root) {

        View top = LayoutInflater.from(mContext).inflate(R.layout.layout_cpws_top, root, false);
        mEtsearch = top.findViewById(R.id.et_search_top);
        mTvSearch = top.findViewById(R.id.tv_search);
        mIvSearchMore = top.findViewById(R.id.iv_search_more);

        // Starts a list refresh; doCallNet reads the filter fields at request time, so whatever is
        // typed now is sent.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoRefresh();
            }
        });

        mIvSearchMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchPop(mIvSearchMore);
            }
        });

        return top;
    }

    /**
     * Builds the filter popup on first use and drops it down below the given anchor view.
     */
    private void showSearchPop(View pa) {
        if (searchPopWindow == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View content = inflater.inflate(R.layout.pop_cpws_search, null);
            searchPopWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTvSearchSlfy = content.findViewById(R.id.tv_cpws_fydm_select);
            mEtSearchDsr = content.findViewById(R.id.et_cpws_dsr_select);
            TextView mTvSearchClean = content.findViewById(R.id.tv_cpws_clean_select);
            TextView mTvSearchDo = content.findViewById(R.id.tv_cpws_search_select);

            // Focusable plus outside-touchable, together with the background drawable below, lets
            // a tap outside the popup dismiss it.
            searchPopWindow.setFocusable(true);
            searchPopWindow.setOutsideTouchable(true);

            searchPopWindow.setBackgroundDrawable(new BitmapDrawable());

            mTvSearchSlfy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the first tap the court list is fetched. loadSlfy then calls performClick
                    // on this same view, which re-enters here with mSlfyList set and shows the
                    // dialog.
                    if (mSlfyList == null) {
                        loadSlfy();
                    } else {
                        // The dialog is built once from the cached list and reused for later taps.
                        if (mSlfyDialog == null) {
                            mSlfyDialog = new DialogList(mContext, "选择受理法院", mSlfyList, false, new DialogList.ItemSelectCallback() {
                                @Override
                                public void itemSelect(List<TsdmResponse.DataBean> selectDatas) {
                                    // Takes the first selected entry: its name is shown in the
                                    // popup and its code is stored for the next query.
                                    mTvSearchSlfy.setText(selectDatas.get(0).getMc());
                                    mstrSlfy = selectDatas.get(0).getCode();
                                }
                            });
                            mSlfyDialog.setTopImage(R.mipmap.icon_fy);
                        }
                        mSlfyDialog.show();
                    }
                }
            });

            // Closes the popup before refreshing, so the list reloads with the popup's values.
            mTvSearchDo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchPopWindow.isShowing()) {
                        searchPopWindow.dismiss();
                    }
                    autoRefresh();
                }
            });
            // Resets the court, case text and party fields but does not reload; the list changes
            // only on the next search.
            mTvSearchClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mstrSlfy = "";
                    mEtsearch.setText("");
                    mEtSearchDsr.setText("");
                    mTvSearchSlfy.setText("请选择");
                }
            });
        }
        searchPopWindow.showAsDropDown(pa, 0, 0);
    }

    @Override
    protected void itemClick(final AdapterView<?> parent, final View view, final int position, long id, CpwsListResponse.DataBean bean) {
        super.itemClick(parent, view, position, id, bean);
        // Both download paths need external-storage write permission. If it is denied, only a
        // toast is shown.
        AndPermission.with(mContext)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {

                        if (isNewDownLoad) {
                            getXzNewUrl(
                                    mListData.get(position).getLsh(),
                                    mListData.get(position).getCpwsxh(),
                                    mListData.get(position).getSwwsmc());
                        } else {
                            getXzUrl(
                                    mListData.get(position).getLsh(),
                                    mListData.get(position).getCpwsxh(),
                                    mListData.get(position).getSwwsmc());
                        }
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UiUtils.showToastShort("没有权限，无法使用");
                    }
                }).start();
    }

    @Override
    protected String getTitleText() {

        // Side effect: the download mode flag is read here, so it matches the intent only after
        // the base class has asked for the title.
        isNewDownLoad = getIntent().getBooleanExtra("isNewDownLoad", false);
        String title = getIntent().getStringExtra("title");
        // Falls back to the default title when the extra is missing or empty.
        return TextUtils.isEmpty(title) ? "裁判文书" : title;
    }

    /**
     * 加载受理法院
     */
    private void loadSlfy() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // Asks the fydm endpoint for the court list at level "2".
        params.put("jb", "2");

        // The loading tip is set on the shared mDialog, which is then handed to the callback for
        // this request.
        mDialog.setTip("加载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/fydm", params, new CommonHttpRequestCallback<Fylb2Response>(mDialog) {
            @Override
            public void onHttpSuccess(Fylb2Response response) {
                if ("0".equals(response.getCode())) {

                    List<TsdmResponse.DataBean> fylb = new ArrayList<>();

                    // The top court from the zy node is always first, followed by each of its jcfy
                    // courts in response order.
                    TsdmResponse.DataBean zyfy = new TsdmResponse.DataBean();
                    zyfy.setMc(response.getData().getZy().getFymc());
                    zyfy.setCode(response.getData().getZy().getFydm());
                    fylb.add(zyfy);

                    for (Fylb2Response.DataBean.ZyBean.JcfyBean jcfyBean : response.getData().getZy().getJcfy()) {
                        TsdmResponse.DataBean jcfy = new TsdmResponse.DataBean();
                        jcfy.setMc(jcfyBean.getFymc());
                        jcfy.setCode(jcfyBean.getFydm());
                        fylb.add(jcfy);
                    }
                    mSlfyList = fylb;
                    // Replays the tap that triggered the load, so the picker opens without a
                    // second tap from the user.
                    mTvSearchSlfy.performClick();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Shows the server's message, or a generic failure text if the message is empty.
                UiUtils.showToastShort(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }
        });
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        // With no court chosen, B_FYDM is truncated, for example "ABCDEF" becomes "ABCD". B_FYDM
        // must have at least four characters or substring throws.
        params.put("slfy", TextUtils.isEmpty(mstrSlfy) ? BusinessInit.B_FYDM.substring(0, 4) : mstrSlfy);
        // The typed case text is prefixed with "%", for example "123" is sent as "%123". An empty
        // box sends just "%".
        params.put("ah", "%" + mEtsearch.getText());
        // Guarded because the party field exists only after the popup has been opened once.
        params.put("dsr", mEtSearchDsr != null ? mEtSearchDsr.getText().toString() : "");
        // Pages by the base class's current position, twenty rows per request; the key is spelled
        // "postion" as the server receives it.
        params.put("postion", String.valueOf(mIntNowPosition));
        params.put("pagerows", "20");

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/cpws", params, new CommonHttpRequestCallback<CpwsListResponse>() {
            @Override
            public void onHttpSuccess(CpwsListResponse response) {
                if (response != null) {
                    // Code "0" means success and "100" means no data, though data is still passed
                    // on. Any other code is an error carrying the server message. A null response
                    // or an HTTP failure is reported as an error with no message.
                    if ("0".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "success", null);
                    } else if ("100".equals(response.getCode())) {
                        callNetFinish(isLoadMore, response.getData(), "nodata", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", response.getMsg());
                    }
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
     * 下载文件
     */
    private void download(final String url, final String fileName) {
        // Asks the user to confirm before downloading. Cancel only closes the prompt.
        final DialogTip dialogTip = new DialogTip(mContext, "提示", "是否需要下载查看该文书？");
        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTip.dismiss();
            }
        });
        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL or file name shows an error toast instead of starting the
                // download.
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
        // A fresh manager is built per file and its dialog is opened with "get" as the request
        // method.
        downloadManager = new DownloadManager(mContext, url, fileName);
        downloadManager.showDownloadDialog("get");
    }

    /*
     * 获取下载文件的URL地址。
     * */
    private void getXzUrl(String lsh, String cpwsxh, final String wsName) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("lsh", lsh);
        params.put("cpwsxh", cpwsxh);

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/jxfj/cpwsxz", params, new CommonHttpRequestCallback<CpwsXzResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CpwsXzResponse response) {
                if ("0".equals(response.getCode())) {
                    // The response URL is appended to the service base URL.
                    String url = BusinessInit.B_SERVICE_URL + response.getUrl();
                    String wjgs = response.getWjgs();
                    Log.i(TAG, "url = " + url);
                    Log.i(TAG, "saveFile = " + wsName + "." + wjgs);

                    Intent wordIntent = new Intent(mContext, CommonWebViewActivity.class);
                    wordIntent.putExtra("isSupportZoom", true);
                    wordIntent.putExtra("title", "");
                    wordIntent.putExtra("url", url);
                    startActivity(wordIntent);
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
            }
        });
    }

    /**
     * New path: the second value is sent under the key "swwsxh", although itemClick passes the
     * row's cpwsxh. The file is saved as wsName plus "." plus the returned format, for example
     * "ruling" and "pdf" give "ruling.pdf".
     */
    private void getXzNewUrl(String lsh, String swwsxh, final String wsName) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("lsh", lsh);
        params.put("swwsxh", swwsxh);

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/cpwsxz_new", params, new CommonHttpRequestCallback<CpwsXzNewResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CpwsXzNewResponse response) {
                if ("0".equals(response.getCode())) {
                    String url = BusinessInit.B_SERVICE_URL + response.getUrl();
                    String wjgs = response.getWjgs();
                    Log.i(TAG, "url = " + url);
                    Log.i(TAG, "saveFile = " + wsName + "." + wjgs);

                    // Download goes through the confirmation prompt in download rather than
                    // starting straight away.
                    download(url, wsName + "." + wjgs);
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
            }
        });
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup itemRoot) {
        ViewHolder holder;
        View item;
        // Recycles row views: a new row is inflated only when convertView is null, and its holder
        // is kept in the view tag so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder();
            item = LayoutInflater.from(mContext).inflate(R.layout.item_cpws, null);

            holder.tvAh = item.findViewById(R.id.tv_ah);
            holder.tvFymc = item.findViewById(R.id.tv_fymc);
            holder.tvWsmc = item.findViewById(R.id.tv_wsmc);
            holder.tvFbrq = item.findViewById(R.id.tv_fbrq);
            holder.top = item.findViewById(R.id.top);
            item.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            item = convertView;
        }
        // Every recycled row is rebound here, so no value from the row's previous position is left
        // behind.
        holder.tvAh.setText(mListData.get(position).getAh());
        holder.tvFymc.setText(mListData.get(position).getFymc());
        holder.tvWsmc.setText(mListData.get(position).getSwwsmc());
        holder.tvFbrq.setText(mListData.get(position).getFbrq());
        return item;
    }

    @Override
    protected String getAutoRefreshTime() {
        return "onCreate";
    }

    /**
     * Holds the looked-up child views of one list row.
     */
    static class ViewHolder {
        TextView tvAh;
        TextView tvFymc;
        TextView tvWsmc;
        TextView tvFbrq;
        View top;
    }
}
