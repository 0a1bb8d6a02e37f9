/*
 * Shows the applicant's delivery addresses, loaded page by page from the server, and serves three
 * flows that depend on intent extras. The base list class calls doCallNet, and each successful
 * page passes through sortList. sortList moves entries whose sfmr is "Y" (the default) to the
 * front, saves the default address text to shared preferences and, in management mode without
 * selection, sets that entry as the activity result. getTitleText picks the mode: management mode
 * hands the default address back to the caller, while the plain mode forwards it, with the
 * incoming extras, to ZslaSelectActivity. Each row can open the edit screen or download its
 * confirmation document, which is decoded from Base64 and handed to an external viewer.
 */
package com.lanbenex.ssfw_business.wsla_pre.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.bean.DownloadResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class SddzqrListActivity extends BaseListRefreshActivity<SddzcxResponse.DataBean> {

    /**
     * Request and result codes share the value 101; the result code is what setResult uses
     * whenever this screen hands back an address.
     */
    public static final int CODE_REQUEST_RETURN_SDDZ = 101;
    public static final int CODE_RESULT_RETURN_SDDZ = 101;

    /**
     * Set in initData; doCallNet reads it for the sqrzjhm parameter.
     */
    private SharedPreferencesService sps;

    @Override
    protected void initData() {
        super.initData();
        sps = new SharedPreferencesService(mContext);
        // The empty-list button and the top "新增" button open the same screen without a "data"
        // extra, unlike the row edit icon, which passes the row's bean.
        setNoDataReLoadBtn("前往新增送达地址", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2AddSddz();
            }
        });
        setTopFunBtn("新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent2AddSddz();
            }
        });
    }

    /**
     * Besides returning the title, this sets up the bottom button, so it decides which of the
     * three modes the screen works in.
     */
    @Override
    protected String getTitleText() {
        String text;
        boolean manger = getIntent().getBooleanExtra("isManger", false);
        if (manger) {
            // In management mode the bottom button is turned off first and brought back as "确认"
            // only when isSelect is also true.
            setBottomBtn(false);
            if (getIntent().getBooleanExtra("isSelect", false)) {
                setBottomBtn("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes the first entry flagged "Y"; because sortList puts default entries
                        // first, this is the top row whenever a default exists.
                        SddzcxResponse.DataBean moRenSddz = null;
                        boolean isExist = false;
                        if (mListData != null && !mListData.isEmpty()) {
                            for (SddzcxResponse.DataBean data : mListData) {
                                if ("Y".equals(data.getSfmr())) {
                                    isExist = true;
                                    moRenSddz = data;
                                    break;
                                }
                            }
                        }
                        if (isExist) {
                            Intent intent = new Intent();
                            intent.putExtra("data", moRenSddz);
                            // The chosen bean travels under the "data" key, the same key sortList
                            // uses for its automatic result.
                            setResult(CODE_RESULT_RETURN_SDDZ, intent);
                            finish();
                        } else {
                            UiUtils.showToastShort("请添加确认送达地址");
                        }
                    }
                });
            }
            text = "常用地址管理";
        } else {
            setBottomBtn("下一步", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doNext();
                }
            });
            text = "送达地址确认";
        }
        return text;
    }

    /**
     * Uses the same default-address search as the confirm button, then forwards the five flow
     * extras unchanged (type defaults to 3, wslaType to 21) plus the default address as "sddz". It
     * finishes so that Back from the next screen skips this list.
     */
    private void doNext() {
        boolean isExist = false;
        SddzcxResponse.DataBean moRenSddz = null;
        for (SddzcxResponse.DataBean data : mListData) {
            if ("Y".equals(data.getSfmr())) {
                isExist = true;
                moRenSddz = data;
                break;
            }
        }
        if (isExist) {
            Intent intent = new Intent(mContext, ZslaSelectActivity.class);
            intent.putExtra("title", getIntent().getStringExtra("title"));
            intent.putExtra("type", getIntent().getIntExtra("type", 3));
            intent.putExtra("wslaType", getIntent().getIntExtra("wslaType", 21));
            intent.putExtra("isCanOCR", getIntent().getBooleanExtra("isCanOCR", false));
            intent.putExtra("hasPreEnd", getIntent().getBooleanExtra("hasPreEnd", false));
            intent.putExtra("sddz", moRenSddz);
            startActivity(intent);
            finish();
        } else {
            UiUtils.showToastShort("请至少添加一条默认送达地址");
        }
    }

    private void intent2AddSddz() {
        Intent intent = new Intent(mContext, SddzAddEditActivity.class);
        startActivity(intent);
    }

    /**
     * Requests 20 rows starting at mIntNowPosition. Code "0" delivers sorted data as "success".
     * Code "101" delivers the unsorted data as "nodata". Any other code reports "error" with the
     * server message. A null result or a transport failure reports "error" with no message.
     */
    @Override
    protected void doCallNet(final boolean isLoadMore) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("cid", BusinessInit.B_CID);
        parameters.put("fydm", BusinessInit.B_FYDM);
        parameters.put("sqrzjhm", sps.getZjhm());
        parameters.put("position", String.valueOf(mIntNowPosition));
        parameters.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/sddzgl/sddzcx", parameters, new CommonHttpRequestCallback<SddzcxResponse>() {
            @Override
            public void onHttpSuccess(SddzcxResponse result) {
                if (null != result) {
                    if ("0".equals(result.getCode())) {
                        callNetFinish(isLoadMore, sortList(result.getData()), "success", null);
                    } else if ("101".equals(result.getCode())) {
                        callNetFinish(isLoadMore, result.getData(), "nodata", null);
                    } else {
                        callNetFinish(isLoadMore, null, "error", result.getMsg());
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
     * Stable partition that keeps the same list instance: for example, [A(N), B(Y), C(N)] becomes
     * [B, A, C]. For each default entry it commits "yhdz" synchronously, so if several entries are
     * flagged "Y", the last one written wins.
     */
    private List<SddzcxResponse.DataBean> sortList(List<SddzcxResponse.DataBean> list) {
        List<SddzcxResponse.DataBean> mrs = new ArrayList<>();
        List<SddzcxResponse.DataBean> qts = new ArrayList<>();
        for (SddzcxResponse.DataBean data : list) {
            if ("Y".equals(data.getSfmr())) {
                mrs.add(data);
                // A fresh local service is created here and shadows the field of the same name.
                SharedPreferencesService sps = new SharedPreferencesService(mContext);
                SharedPreferences.Editor editor = sps.getSharedPreferences().edit();
                editor.putString("yhdz", data.getSddz());
                editor.commit();
                boolean manger = getIntent().getBooleanExtra("isManger", false);
                boolean isSelect = getIntent().getBooleanExtra("isSelect", false);
                // Only in management mode without selection is the result set as soon as data
                // loads, so leaving the screen returns the default address. In select mode, the
                // result waits for the confirm button.
                if (manger && !isSelect) {
                    Intent intent = new Intent();
                    intent.putExtra("data", data);
                    setResult(CODE_RESULT_RETURN_SDDZ, intent);
                }
            } else {
                qts.add(data);
            }
        }
        // Clearing and refilling the passed list, rather than returning a new one, keeps any
        // reference the caller holds in the sorted order.
        list.clear();
        list.addAll(mrs);
        list.addAll(qts);
        return list;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_sddz, parent, false);
            viewHolder.line = view.findViewById(R.id.line_ckqrs);
            viewHolder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.tvPhone = (TextView) view.findViewById(R.id.tv_phone);
            viewHolder.tvIsMr = (TextView) view.findViewById(R.id.tv_mr);
            viewHolder.tvDz = (TextView) view.findViewById(R.id.tv_dz);
            viewHolder.tvCkQrs = (TextView) view.findViewById(R.id.tv_ckqrs);
            viewHolder.ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
            viewHolder.llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tvName.setText(mListData.get(position).getSdrxm());
        viewHolder.tvPhone.setText(mListData.get(position).getSdrsjhm());
        // Postal code in full-width brackets before the address: sdyb "100000" and sddz "X路" give
        // "（100000）X路". The brackets are dropped when sdyb is null or empty.
        StringBuilder dz = new StringBuilder();
        if (!TextUtils.isEmpty(mListData.get(position).getSdyb())) {
            dz.append("（").append(mListData.get(position).getSdyb()).append("）");
        }
        dz.append(mListData.get(position).getSddz());
        viewHolder.tvDz.setText(dz.toString());
        // Both branches set the label visibility and the background, so a recycled row never keeps
        // the state of the row it showed before.
        if ("Y".equals(mListData.get(position).getSfmr())) {
            viewHolder.tvIsMr.setVisibility(View.VISIBLE);
            viewHolder.llRoot.setBackgroundResource(R.drawable.bg_item_sddz_mr);
        } else {
            viewHolder.tvIsMr.setVisibility(View.GONE);
            viewHolder.llRoot.setBackgroundResource(R.drawable.bg_item_sddz_no_mr);
        }
        // Listeners are replaced on every bind and read mListData at click time for the captured
        // position.
        viewHolder.tvCkQrs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadSddzqrs(mListData.get(position).getLsh(), mListData.get(position).getSddzqrsgs());
            }
        });
        viewHolder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SddzAddEditActivity.class);
                intent.putExtra("data",mListData.get(position));
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * type is the file extension taken from the row's sddzqrsgs: "pdf" gives the name
     * "送达地址确认书.pdf". The downloaded file is saved under that name and then opened by the same
     * name.
     */
    private void downloadSddzqrs(String lsh, final String type) {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("cid", BusinessInit.B_CID);
        parameters.put("fydm", BusinessInit.B_FYDM);
        parameters.put("lsh", lsh);
        mDialog.setTip("下载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/sddzgl/sddzqrswjxz", parameters, new CommonHttpRequestCallback<DownloadResponse>(mDialog) {
            @Override
            public void onHttpSuccess(DownloadResponse result) {
                if ("0".equals(result.getCode())) {
                    String fileName = "送达地址确认书." + type;
                    // The response's Base64 text is decoded into bytes and written to a file; a
                    // null return from createFileWithByte is treated as a failed download.
                    if (FileUtils.createFileWithByte(Base64.decodeBase64(result.getData().getB64Binary().getBytes()), fileName) == null) {
                        UiUtils.showToastShort("下载失败");
                        return;
                    }
                    Intent intent = FileUtils.openFile(SddzqrListActivity.this.mContext, fileName);
                    // startActivity throws when no installed app can open the file; that case is
                    // caught and reported as an unsupported file instead of crashing.
                    try {
                        mContext.startActivity(intent);
                    } catch (Exception e) {
                        UiUtils.showToastShort("文件不支持查看");
                        e.printStackTrace();
                    }
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }

    /**
     * Row views looked up once per inflated row and reused through the view tag.
     */
    static class ViewHolder {
        View line;
        TextView tvName;
        TextView tvPhone;
        TextView tvIsMr;
        TextView tvDz;
        TextView tvCkQrs;
        ImageView ivEdit;
        LinearLayout llRoot;
    }
}
