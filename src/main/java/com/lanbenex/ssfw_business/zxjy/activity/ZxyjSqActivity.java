/*
 * Provides the full submission form, prefilled from sps with the name, a locked ID number, the
 * phone number and today's date. A dropdown sets mBSfsa and shows or hides the ah row. Tapping ah
 * starts GrajSelectActivity for a result, and onActivityResult stores the chosen case in mAjxx and
 * shows its ah. The submit button runs checkInput, which requires an ah only when mBSfsa is set,
 * and then doDataTj, which adds ajlsh from mAjxx only in that case and posts to yjjysq.
 */
package com.lanbenex.ssfw_business.zxjy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DropDownWindow;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面
 * 意见反馈申请
 */
public class ZxyjSqActivity extends BaseActivity {

    /**
     * 常量
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    /**
     * 控件
     */
    private TextView mTvSfsa;
    private TextView mTvAh;
    private TextView mTvSqsj;
    private TextView mTvTj;
    private DropDownWindow mSfsaWindow;
    private TextView mTvSqr;
    private EditText mEtSjhm;
    private EditText mEtZjhm;
    private EditText mEtSqnr;
    private RelativeLayout mRlAh;

    /**
     * 数据
     */
    private SharedPreferencesService sps;

    /**
     * Starts false and is changed only by the dropdown selection; both checkInput and doDataTj
     * branch on it.
     */
    private boolean mBSfsa;// 是否是涉案事件

    private WdajListResponse.DataBean mAjxx;// 案件信息

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_zxyjsq;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is compared to GrajSelectActivity.RESULT_CODE, not RESULT_OK, and the
        // request code is checked afterwards.
        if (resultCode == GrajSelectActivity.RESULT_CODE) {
            switch (requestCode) {
                case REQUEST_CODE_GRAJ_SELECT:
                    // The chosen case comes from the "select" extra; its ah becomes the text that
                    // checkInput later tests against the placeholder.
                    mAjxx = (WdajListResponse.DataBean) data.getSerializableExtra("select");
                    mTvAh.setText(mAjxx.getAh());
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        ImageView ivBack = (ImageView) findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZxyjSqActivity.this.finish();
            }
        });
        TextView mTvTitle = (TextView) findViewById(R.id.title);
        mTvTitle.setText("意见申请");
        mTvSfsa = findViewById(R.id.tv_sfsa);
        mTvAh = findViewById(R.id.tv_ah);
        mTvSqsj = findViewById(R.id.tv_sqsj);
        mTvTj = findViewById(R.id.btn_tj);

        mTvSqr = findViewById(R.id.et_sqr);
        mEtSjhm = findViewById(R.id.et_sjhm);
        mEtZjhm = findViewById(R.id.et_zjhm);
        mEtSqnr = findViewById(R.id.et_sqnr);

        mRlAh = findViewById(R.id.rl_ah);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(ZxyjSqActivity.this);

        mTvSqr.setText(sps.getYhxm());
        mEtZjhm.setText(sps.getZjhm());
        // The ID field is prefilled and disabled, yet checkInput still checks that it is non-empty
        // and in a valid format.
        mEtZjhm.setEnabled(false);
        mEtSjhm.setText(sps.getYhsjh());
        // The date is filled in here, so the date check in checkInput only fails if this text is
        // empty or still the placeholder.
        mTvSqsj.setText(TimeUtil.getNowTime("yyyy-MM-dd"));
    }

    @Override
    protected void initThing() {

        mTvSfsa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dropdown is built on the first tap and reused afterwards; its listener keeps
                // the same two-entry mData list.
                if (mSfsaWindow == null) {
                    final List<HashMap<String, Object>> mData = new ArrayList<HashMap<String, Object>>();

                    HashMap<String, Object> mMap = new HashMap<>();
                    mMap.put("name", "是");
                    mMap.put("value", "1");

                    HashMap<String, Object> mMap2 = new HashMap<>();
                    mMap2.put("name", "否");
                    mMap2.put("value", "0");

                    mData.add(mMap);
                    mData.add(mMap2);
                    mSfsaWindow = new DropDownWindow(mContext, mTvSfsa);
                    SimpleAdapter mAdapter = new SimpleAdapter(mContext, mData, R.layout.dropdown_item, new String[]{"name"}, new int[]{R.id.itemName});
                    mSfsaWindow.setAdapter(mAdapter);
                    mSfsaWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            mTvSfsa.setText((String) mData.get(i).get("name"));
                            // Choosing the entry with value "1" shows the ah row and sets mBSfsa;
                            // choosing "0" hides the row and clears the flag, so ajlsh is then
                            // left out of the request.
                            if ("1".equals(mData.get(i).get("value"))) {
                                mRlAh.setVisibility(View.VISIBLE);
                                mBSfsa = true;
                            } else {
                                mRlAh.setVisibility(View.GONE);
                                mBSfsa = false;
                            }
                            mSfsaWindow.dismiss();
                        }
                    });
                }
                mSfsaWindow.showAsDropDown(mTvSfsa);
            }
        });

        mTvAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mIntent = new Intent(mContext, GrajSelectActivity.class);
                // The selection comes back through onActivityResult under
                // REQUEST_CODE_GRAJ_SELECT.
                startActivityForResult(mIntent, REQUEST_CODE_GRAJ_SELECT);

            }
        });


        mTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkInput()) {
                    doDataTj();
                }

            }
        });
    }

    private void doDataTj() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("sjly", "SSFWAPP");
        // ajlsh is sent only for a case-related submission, taken from the case chosen in
        // onActivityResult.
        if (mBSfsa) {
            params.put("ajlsh", mAjxx.getLsh());
        }
        params.put("sfhf", "0");
        params.put("slfy", BusinessInit.B_FYDM);
        // The category comes from the launching intent, which ZxjyListActivity fills with its own
        // lb or "05".
        params.put("lb", getIntent().getStringExtra("lb"));
        params.put("nr", Base64Helper.encode(mEtSqnr.getText().toString()));
        params.put("djr", sps.getXyyhdm());
        params.put("xm", sps.getYhxm());
        // Unlike SimpleZxjySqActivity, the ID number and phone number are read from the form
        // fields rather than from sps.
        params.put("sfzhm", mEtZjhm.getText().toString());
        params.put("lxfs", mEtSjhm.getText().toString());
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/service/yjjysq", params, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                if ("0".equals(response.getCode())) {
                    UiUtils.showToastShort("申请成功");
                    ZxyjSqActivity.this.finish();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {

            }
        });
    }

    private boolean checkInput() {
        // The checks run in a fixed order, and only the first failure is reported. For example, an
        // empty phone number together with empty content shows only the phone toast.
        if (TextUtils.isEmpty(mEtSjhm.getText().toString())) {
            UiUtils.showToastShort("手机号码不能为空");
            return false;
        }
        if (TextUtils.isEmpty(mEtZjhm.getText().toString())) {
            UiUtils.showToastShort("身份证号不能为空");
            return false;
        }

        // idCardError returns an empty string for a valid number. Any non-empty result is
        // treated as a format error.
        if (StringUtil.idCardError(mEtZjhm.getText().toString()).length() != 0) {
            UiUtils.showToastShort("身份证号格式不对");
            return false;
        }
        // The placeholder text "请选择" counts as no selection, the same as an empty string.
        if (TextUtils.isEmpty(mTvSqsj.getText().toString()) || "请选择".equals(mTvSqsj.getText().toString())) {
            UiUtils.showToastShort("请选择申请时间");
            return false;
        }
        if (TextUtils.isEmpty(mEtSqnr.getText().toString())) {
            UiUtils.showToastShort("申请内容不能为空");
            return false;
        }
        // An ah is required only when the dropdown answer was the "1" entry.
        if (mBSfsa) {
            if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString())) {
                UiUtils.showToastShort("请选择案号");
                return false;
            }
        }

        return true;
    }
}
