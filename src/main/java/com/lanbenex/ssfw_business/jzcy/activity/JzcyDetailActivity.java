/*
 * Shows the detail of one case-file viewing request passed in from the list screen, then lets the
 * user download and open each attached document. initData reads the list item from the intent, and
 * loadData fetches the detail by its lsh and xh. dealLoadSuccess fills the header, the applicant
 * section and the review section, then loadClxxView adds one row per material. Each row's download
 * icon checks the storage-write permission before downFile fetches the file as Base64, writes it
 * under a sanitised name and opens it.
 */
package com.lanbenex.ssfw_business.jzcy.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.jzcy.bean.JzcyDetailsResponse;
import com.lanbenex.ssfw_business.jzcy.bean.JzcyListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.DownloadResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class JzcyDetailActivity extends BaseActivity {


    //请求权限code
    private static final int REQUEST_CODE_PERMISSIONS = 101;

    private TextView mTvAh;//案号
    private TextView mTvZt;//状态
    private TextView mTvSqr;//申请人
    private TextView mTvSqsj;//申请时间
    private TextView mTvNr;//内容
    private TextView mTvScr;//审查人
    private TextView mTvScrq;//审查日期
    private TextView mTvScyj;//审查意见
    private LinearLayout mLlScjg;
    private LinearLayout mLlJzcl;

    /**
     * List item received from JzcyListActivity; supplies the request keys for loadData and the
     * case number and status shown in the header.
     */
    private JzcyListResponse.DataBean mData;


    @Override
    protected int getXmlLayout() {
        return R.layout.activity_jzcy_details;
    }

    @Override
    protected void initView() {
        ImageView ivBack = findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.title);
        tvTitle.setText("卷宗查阅");


        mTvAh = findViewById(R.id.tv_top_ah);
        mTvZt = findViewById(R.id.tv_top_zt);

        mTvSqr = findViewById(R.id.tv_sqr);
        mTvSqsj = findViewById(R.id.tv_sqrq);
        mTvNr = findViewById(R.id.tv_nr);

        mTvScr = findViewById(R.id.tv_scr);
        mTvScrq = findViewById(R.id.tv_scrq);
        mTvScyj = findViewById(R.id.tv_scyj);

        mLlScjg = findViewById(R.id.ll_scjg);
        mLlJzcl = findViewById(R.id.ll_jzcl);
    }

    @Override
    protected void initData() {

        // Requires the "data" extra; loadData dereferences mData straight away, so starting this
        // screen without it fails.
        mData = (JzcyListResponse.DataBean) getIntent().getSerializableExtra("data");


        loadData();

    }

    /**
     * 获取卷宗查阅文书详情
     */
    private void loadData() {

        // The detail lookup is keyed by the item's lsh and xh plus the app-wide cid and fydm.
        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("lsh", mData.getLsh());
        map.put("xh", mData.getXh());

        String httpUrl = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wsyjxq";

        CommonHttp.call(httpUrl, map, new CommonHttpRequestCallback<JzcyDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(JzcyDetailsResponse result) {
                // Only code "0" is treated as success; any other code shows the server's message
                // and leaves the views empty.
                if ("0".equals(result.getCode())) {
                    dealLoadSuccess(result);
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String errorMsg) {
                UiUtils.showToastShort("获取数据失败");
            }
        });

    }

    /**
     * 展示数据
     */
    private void dealLoadSuccess(JzcyDetailsResponse result) {

        // The case number and status come from the list item, not from the detail response; only
        // the applicant, review and material fields use the response.
        mTvAh.setText(mData.getAh());

        // Maps the status code to a label: "2" gives 同意, "3" gives 不同意, and anything else,
        // including null, gives 申请.
        String status = mData.getZt();
        if ("2".equals(status)) {
            status = "同意";
        } else if ("3".equals(status)) {
            status = "不同意";
        } else {
            status = "申请";
        }

        mTvZt.setText(status);
        mTvSqr.setText(result.getSqxx().getSqrmc());
        mTvSqsj.setText(result.getSqxx().getSqrq());
        mTvNr.setText(result.getSqxx().getSqnr());

        // A missing or empty review date is taken to mean no review yet, so the whole review block
        // is hidden rather than showing blank fields.
        if (TextUtils.isEmpty(result.getSqxx().getScrq())) {
            mLlScjg.setVisibility(View.GONE);
        } else {
            mLlScjg.setVisibility(View.VISIBLE);
            mTvScr.setText(result.getSqxx().getScr());
            mTvScrq.setText(result.getSqxx().getScrq());
            mTvScyj.setText(result.getSqxx().getScyy());
        }

        // Material rows are built last, after the applicant and review fields are filled.
        loadClxxView(result.getClxx());

    }

    /**
     * 展示材料信息
     */
    private void loadClxxView(List<JzcyDetailsResponse.ClxxBean> clxx) {

        // A null or empty material list hides the container instead of leaving an empty section.
        if (clxx != null && clxx.size() > 0) {
            for (final JzcyDetailsResponse.ClxxBean bean : clxx) {

                // Each material gets its own inflated row, appended to mLlJzcl in list order;
                // existing rows are not cleared first.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_jzcy_clxx, null);

                TextView tvWsmc = layout.findViewById(R.id.tv_wsmc);
                TextView tvScrq = layout.findViewById(R.id.tv_scrq);
                ImageView ivDownload = layout.findViewById(R.id.iv_download);

                tvWsmc.setText(bean.getBt());
                tvScrq.setText(bean.getScrq());

                ivDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runtime permission checks apply only from API 23; below that the
                        // download starts directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            int checkPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                                // When permission is missing this click only asks for it and does
                                // not call downFile, so the user taps again after granting.
                                ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSIONS);
                            } else {
                                downFile(bean);
                            }
                        } else {
                            downFile(bean);
                        }
                    }
                });

                mLlJzcl.addView(layout);

            }
        } else {
            mLlJzcl.setVisibility(View.GONE);
        }

    }

    /**
     * Downloads one material by its clid, then saves and opens it; the file name is built from the
     * material's title and format fields.
     */
    private void downFile(final JzcyDetailsResponse.ClxxBean bean) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("cid", BusinessInit.B_CID);
        paramMap.put("fydm", BusinessInit.B_FYDM);
        paramMap.put("clid", bean.getClid());

        // Sets the progress dialog text before the call; the same mDialog is handed to the
        // callback.
        mDialog.setTip("下载中...");

        String httpUrl = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjxz";

        CommonHttp.call(httpUrl, paramMap, new CommonHttpRequestCallback<DownloadResponse>(mDialog) {
            @Override
            public void onHttpSuccess(DownloadResponse result) {
                if ("0".equals(result.getCode())) {
                    // The title and extension are joined with a dot, e.g. title "a/b" and format
                    // "pdf" give "a/b.pdf", which toFileName turns into "a_b.pdf".
                    String fileName = toFileName(bean.getBt() + "." + bean.getGs());
                    // The server returns the file body as a Base64 string inside the response
                    // data; it is decoded to raw bytes here.
                    byte[] decoded = Base64.decodeBase64(result.getData().getB64Binary().getBytes());
                    // A null return from createFileWithByte is treated as a write failure, and the
                    // file is then not opened.
                    if (FileUtils.createFileWithByte(decoded, fileName) == null) {
                        UiUtils.showToastShort("下载失败");
                        return;
                    }
                    // The intent from FileUtils.openFile is started from mContext so another app
                    // can show the saved file.
                    Intent openFile = FileUtils.openFile(mContext, fileName);
                    mContext.startActivity(openFile);
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String errorMsg) {

            }
        });
    }

    /**
     * 文件名中的路径分隔符替换为下划线
     */
    private static String toFileName(String name) {
        // Replaces both slash kinds with underscores so the name cannot contain a path separator;
        // e.g. "x\\y" becomes "x_y".
        String result = name.replace('/', '_').replace('\\', '_');
        // A name that is exactly "." or ".." would still refer to a directory, so its dots become
        // underscores, giving "_" or "__".
        if (".".equals(result) || "..".equals(result)) {
            result = result.replace('.', '_');
        }
        return result;
    }

    @Override
    protected void initThing() {

    }
}
