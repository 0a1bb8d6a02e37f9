/*
 * Displays the fields of one DjclListResponse.DataBean received as the "data" Intent extra. When
 * the mTvXz view is tapped, it requests a file address from the service and opens that address in
 * PhotoDisplayActivity. initView looks up every view, initData reads the record and fills the
 * views, and initThing attaches the tap handler. The latter two use fields set by initView, so
 * BaseActivity must call initView first. The submitter and uploader rows both show the name
 * returned by sps.getYhxm() rather than a value from the record.
 */
package com.lanbenex.ssfw_business.djcl.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.djcl.bean.DjclListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.activity.PhotoDisplayActivity;
import com.lanbenex.ssfw_commonlib.bean.WjxzDzBean;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 递交材料详情 Activity
 */
public class DjclDetailActivity extends BaseActivity {
    private TextView mTvBh;
    private TextView mTvAh;
    private TextView mTvFy;
    private TextView mTvCbr;
    private TextView mTvCbbm;
    private TextView mTvDsrxm;
    private TextView mTvTjrxm;
    private TextView mTvTjrq;
    private TextView mTvJsr;
    private TextView mTvJsrq;
    private TextView mTvZt;

    private TextView mTvClbt;
    private TextView mTvScr;
    private TextView mTvScrq;
    private TextView mTvCllbmc;
    private TextView mTvClpc;
    private TextView mTvClclyj;
    private TextView mTvClclqk;
    /**
     * Set once in initData and read again in loadCl for clmc and clid.
     */
    private DjclListResponse.DataBean data;
    private TextView mTvXz;
    private SharedPreferencesService sps;
    /**
     * Built in loadCl only to take the file name and its extension from it; nothing in this class
     * reads or writes a file at this path.
     */
    private String mSavePath;


    @Override
    protected int getXmlLayout() {
        return R.layout.activity_djcl_detail;
    }

    @Override
    protected void initThing() {
        mTvXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCl();
            }
        });
    }


    @Override
    protected void initData() {
        sps = new SharedPreferencesService(mContext);
        // Requires the "data" extra put by DjclListActivity.itemClick. Without it,
        // getSerializableExtra returns null and the next line throws a NullPointerException.
        data = (DjclListResponse.DataBean) getIntent().getSerializableExtra("data");

        mTvBh.setText(data.getLsh());
        mTvAh.setText(data.getAh());
        mTvFy.setText(data.getFydm());
        mTvCbr.setText(data.getCbrxm());
        mTvCbbm.setText(data.getCbbm());
        mTvDsrxm.setText(data.getDsrmc());
        mTvTjrxm.setText(sps.getYhxm());
        mTvTjrq.setText(data.getTjrq());
        mTvJsr.setText(data.getJsr());
        mTvJsrq.setText(data.getJsrq());
        mTvZt.setText(data.getZt());

        mTvClbt.setText(data.getClmc());
        mTvScr.setText(sps.getYhxm());
        // The upload-date row reuses tjrq from the record, the same value shown in mTvTjrq.
        mTvScrq.setText(data.getTjrq());
        mTvCllbmc.setText(data.getCllbmc());
        mTvClpc.setText(data.getClpc());
        mTvClclyj.setText(data.getClclyj());
        mTvClclqk.setText(data.getClclqk());
    }


    @Override
    protected void initView() {
        ImageView mIvBack = (ImageView) findViewById(R.id.back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText("材料详情");

        mTvBh = (TextView) findViewById(R.id.bh);
        mTvAh = (TextView) findViewById(R.id.ah);
        mTvFy = (TextView) findViewById(R.id.fy);
        mTvCbr = (TextView) findViewById(R.id.cbr);
        mTvCbbm = (TextView) findViewById(R.id.cbbm);
        mTvDsrxm = (TextView) findViewById(R.id.dsrxm);
        mTvTjrxm = (TextView) findViewById(R.id.tjrxm);
        mTvTjrq = (TextView) findViewById(R.id.tjrq);
        mTvJsr = (TextView) findViewById(R.id.jsr);
        mTvJsrq = (TextView) findViewById(R.id.jsrq);
        mTvClbt = (TextView) findViewById(R.id.bt);
        mTvScr = (TextView) findViewById(R.id.scr);
        mTvScrq = (TextView) findViewById(R.id.scrq);
        mTvCllbmc = (TextView) findViewById(R.id.cllbmc);
        mTvClpc = (TextView) findViewById(R.id.clpc);
        mTvClclyj = (TextView) findViewById(R.id.clclyj);
        mTvClclqk = (TextView) findViewById(R.id.clclqk);
        mTvZt = (TextView) findViewById(R.id.zt);
        mTvXz = (TextView) findViewById(R.id.clxz);
    }

    private void loadCl() {
        // The path is rooted at external storage so that File.getName below can strip the folders.
        // If clmc itself contains a slash, only the part after the last slash survives as the file
        // name.
        String file_path = Environment.getExternalStorageDirectory() + "/";
        mSavePath = file_path + "tdh/" + data.getClmc();
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("cid", BusinessInit.B_CID);
        paramMap.put("fydm", BusinessInit.B_FYDM);
        paramMap.put("clid", data.getClid());
        String fileName = new File(mSavePath).getName();
        // the file extension is sent as the material format
        String[] split = fileName.split("\\.");
        // Takes the text after the last dot. For clmc "a.b.pdf", the split gives ["a","b","pdf"]
        // and clgs is "pdf"; a name with no dot sends the whole name.
        paramMap.put("clgs", split[split.length - 1]);
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wjxz_dz", paramMap, new CommonHttpRequestCallback<WjxzDzBean>() {
            @Override
            public void onHttpSuccess(WjxzDzBean data) {
                // wjdz is appended directly to the service base URL, so the response has to return
                // a path that continues where B_SERVICE_URL ends.
                String url = BusinessInit.B_SERVICE_URL + data.getWjdz();
                Intent intent = new Intent(DjclDetailActivity.this, PhotoDisplayActivity.class);
                intent.putExtra("photo", url);
                startActivity(intent);
            }

            @Override
            public void onHttpFail(int code, String msg) {

            }
        });
    }
}
