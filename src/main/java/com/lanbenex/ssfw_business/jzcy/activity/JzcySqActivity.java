/*
 * Form for submitting a new case-file viewing request. initData fills the applicant name from
 * stored preferences and loads the request categories. The user then picks a case through
 * GrajSelectActivity, which loads that case's parties, and picks a party and a category. Selected
 * codes are kept in the views' tags, not in fields: the case lsh on mTvAh, the party number on
 * mTvDsr and the category code on mTvSqnrlb. The submit button runs checkInput and then doDataTj,
 * which posts a JSON request and closes the screen on success.
 */
package com.lanbenex.ssfw_business.jzcy.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.ajxz.activity.GrajSelectActivity;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.jzcy.bean.JzcySqRequest;
import com.lanbenex.ssfw_business.wdaj.bean.WdajDetailsResponse;
import com.lanbenex.ssfw_business.wdaj.bean.WdajListResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.ui.DropDownWindow;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JzcySqActivity extends BaseActivity {

    /**
     * Request code for the case picker; onActivityResult acts only when this code and
     * GrajSelectActivity.RESULT_CODE both match.
     */
    private static final int REQUEST_CODE_GRAJ_SELECT = 101;

    private SharedPreferencesService sps;

    private TextView mTvSqr;
    private TextView mTvDsr;
    private TextView mTvAh;
    private EditText mEtSqnr;
    private TextView mTvSqnrlb;
    private TextView mTvTj;

    /**
     * Built on the first click of the category field and reused afterwards, so its adapter stays
     * bound to mFlList.
     */
    private DropDownWindow mFlWindow; //申请内容类别选择

    //传过来的数据
    private WdajListResponse.DataBean mAjxx;
    //申请类别
    private List<HashMap<String, String>> mFlList = new ArrayList<>();

    //当事人
    private List<TsdmResponse.DataBean> mDsrList = new ArrayList<>();
    /**
     * Rebuilt on every click of the party field, so it always shows the current contents of
     * mDsrList.
     */
    private DialogList mDsrDialog;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_jzcysq;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == GrajSelectActivity.RESULT_CODE && requestCode == REQUEST_CODE_GRAJ_SELECT) {

            // Assumes data is non-null, which holds whenever the picker returned its result code
            // with a selection.
            mAjxx = (WdajListResponse.DataBean) data.getSerializableExtra("select");

            mTvAh.setText(mAjxx.getAh());
            // The case lsh is kept in the view tag; loadDsrList reads it back from there as the
            // lookup key.
            mTvAh.setTag(mAjxx.getLsh());
            // Resets the party choice because a party belongs to one case; checkInput then refuses
            // to submit until a party of the new case is picked.
            mTvDsr.setText("请选择");
            // Emptied at once so the party dialog cannot offer the old case's parties while the
            // new list loads.
            mDsrList.clear();

            //加载该个案件的当事人信息
            loadDsrList();
        }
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
        tvTitle.setText("卷宗查阅申请");

        mTvSqr = findViewById(R.id.et_sqr);
        mTvDsr = findViewById(R.id.tv_dsr);
        mTvAh = findViewById(R.id.tv_ah);
        mTvSqnrlb = findViewById(R.id.tv_fl);
        mTvTj = findViewById(R.id.btn_tj);

        mEtSqnr = findViewById(R.id.et_sqnr);
    }

    @Override
    protected void initData() {
        sps = new SharedPreferencesService(this);

        // The applicant shown is the logged-in user's name from preferences; doDataTj sends the
        // same name plus the user code.
        mTvSqr.setText(sps.getYhxm());

        loadFlData();
    }

    @Override
    protected void initThing() {
        mTvDsr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parties exist only after a case is chosen, so an empty case number or the "请选择"
                // placeholder blocks the dialog.
                if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString())) {
                    UiUtils.showToastShort("请选择案号");
                } else {
                    mDsrDialog = new DialogList(mContext, "选择当事人", mDsrList, false, new DialogList.ItemSelectCallback() {
                        @Override
                        public void itemSelect(List<TsdmResponse.DataBean> select) {
                            if (select != null && select.size() > 0) {
                                // Only the first selected entry is used; its name is shown and its
                                // code (the party number) goes into the tag for doDataTj.
                                mTvDsr.setText(select.get(0).getMc());
                                mTvDsr.setTag(select.get(0).getCode());
                            }
                        }
                    });

                    mDsrDialog.show();
                }

            }
        });

        mTvAh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GrajSelectActivity.class);
                // The choice comes back through onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_GRAJ_SELECT);
            }
        });

        mTvSqnrlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mFlWindow == null) {
                    mFlWindow = new DropDownWindow(mContext, mTvSqnrlb);
                    // Each map in mFlList shows its "name" entry in the dropdown row; its "code"
                    // entry is kept for the tag.
                    SimpleAdapter flAdapter = new SimpleAdapter(mContext, mFlList, R.layout.dropdown_item, new String[]{"name"}, new int[]{R.id.itemName});
                    mFlWindow.setAdapter(flAdapter);
                    mFlWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            mTvSqnrlb.setText(mFlList.get(position).get("name"));
                            // The category code is stored in the tag and sent by doDataTj.
                            mTvSqnrlb.setTag(mFlList.get(position).get("code"));

                            mFlWindow.dismiss();
                        }
                    });
                }
                mFlWindow.showAsDropDown(mTvSqnrlb);
            }
        });

        mTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless every check passes; checkInput shows its own message on
                // the first failure.
                boolean checkRes = checkInput();
                if (checkRes) {
                    doDataTj();
                }

            }
        });

    }

    /**
     * 加载选中案件的当事人
     */
    private void loadDsrList() {

        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("type", "3");
        // Asks the case detail service for the parties ("type" 3) of the case whose lsh is stored
        // in mTvAh's tag.
        map.put("lsh", mTvAh.getTag().toString());

        String httpUrl = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wajajxx";

        CommonHttp.call(httpUrl, map, new CommonHttpRequestCallback<WdajDetailsResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WdajDetailsResponse result) {
                if ("0".equals(result.getCode())) {
                    dealLoadXqSuccess(result);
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
     * 获取到当事人记录
     */
    private void dealLoadXqSuccess(WdajDetailsResponse result) {
        // Cleared again so a repeated load replaces the list instead of appending to it.
        mDsrList.clear();

        List<WdajDetailsResponse.DataBean.DsrBean> list = result.getData().getDsr();

        if (list != null && list.size() > 0) {

            for (WdajDetailsResponse.DataBean.DsrBean bean : list) {
                TsdmResponse.DataBean data = new TsdmResponse.DataBean();

                // Each party is turned into a TsdmResponse.DataBean so DialogList can show it: the
                // party number becomes the code and the name becomes mc.
                data.setCode(bean.getDsrxh());
                data.setMc(bean.getXinm());

                mDsrList.add(data);
            }

        } else {
            // When the case has no parties the list stays empty and the user is told, so no party
            // can be chosen.
            UiUtils.showToastShort("当事人数据为空");
        }

    }

    /**
     * 加载申请类别
     */
    private void loadFlData() {

        Map<String, Object> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        // Loads the code table of kind "DZJFL", which supplies the request content categories.
        map.put("kind", "DZJFL");
        mDialog.setTip("加载中...");

        String httpUrl = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/tsdm";

        CommonHttp.call(httpUrl, map, new CommonHttpRequestCallback<TsdmResponse>(mDialog) {
            @Override
            public void onHttpSuccess(TsdmResponse result) {
                if ("0".equals(result.getCode())) {
                    if (result.getData() != null && result.getData().size() > 0) {

                        // Appends every returned entry as a name/code map; this runs once from
                        // initData, so the list is not cleared first.
                        for (int i = 0; i < result.getData().size(); i++) {
                            HashMap<String, String> temp = new HashMap<>();
                            temp.put("name", result.getData().get(i).getMc());
                            temp.put("code", result.getData().get(i).getCode());
                            mFlList.add(temp);
                        }

                    }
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
     * 检测输入
     */
    private boolean checkInput() {

        // Each selection field counts as unset when it is empty or still shows the "请选择"
        // placeholder; the fields are checked in screen order and only the first problem is
        // reported.
        if (TextUtils.isEmpty(mTvAh.getText().toString()) || "请选择".equals(mTvAh.getText().toString())) {
            UiUtils.showToastShort("请选择案号");
            return false;
        }

        if (TextUtils.isEmpty(mTvDsr.getText().toString()) || "请选择".equals(mTvDsr.getText().toString())) {
            UiUtils.showToastShort("请选择当事人");
            return false;
        }


        if (TextUtils.isEmpty(mTvSqnrlb.getText().toString()) || "请选择".equals(mTvSqnrlb.getText().toString())) {
            UiUtils.showToastShort("请选择申请内容类别");
            return false;
        }

        // The free-text content only has to be non-empty.
        if (TextUtils.isEmpty(mEtSqnr.getText().toString())) {
            UiUtils.showToastShort("申请内容不能为空");
            return false;
        }

        return true;
    }

    /**
     * 数据提交
     */
    private void doDataTj() {

        JzcySqRequest request = new JzcySqRequest();
        request.setCid(BusinessInit.B_CID);
        request.setFydm(BusinessInit.B_FYDM);
        // The request is tagged with the fixed source value "SSFWAPP".
        request.setSjly("SSFWAPP");

        JzcySqRequest.SqxxBean sqxxBean = new JzcySqRequest.SqxxBean();
        // The request type depends on the login kind: "2" when sps.isLsLogin() is true, otherwise
        // "1".
        if (sps.isLsLogin()) {
            sqxxBean.setType("2");
        } else {
            sqxxBean.setType("1");
        }

        // mAjxx is set in onActivityResult together with the case number text that checkInput
        // requires.
        sqxxBean.setLsh(mAjxx.getLsh());
        // The party tag is set when a party is picked; the placeholder check in checkInput keeps
        // it from being read while unset.
        sqxxBean.setDsrxh(mTvDsr.getTag().toString());
        sqxxBean.setSqr(sps.getXyyhdm());
        sqxxBean.setSqrmc(sps.getYhxm());
        sqxxBean.setFl((String) mTvSqnrlb.getTag());
        // The request text is Base64-encoded with Base64Helper before it is sent.
        sqxxBean.setSqnr(Base64Helper.encode(mEtSqnr.getText().toString()));
        request.setSqxx(sqxxBean);

        //无附件，提交空列表
        request.setClxx(new ArrayList<>());

        mDialog.setTip("提交中...");

        String httpUrl = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/wsyjsq";
        // This request is posted as a JSON string built with fastjson, not as the key/value map
        // used by the other calls.
        String postString = JSON.toJSONString(request);
        CommonHttp.call(httpUrl, postString, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse result) {
                // On success the screen closes right after the toast; on any other code the form
                // stays filled so the user can retry.
                if ("0".equals(result.getCode())) {
                    UiUtils.showToastShort("申请成功");
                    finish();
                } else {
                    UiUtils.showToastShort(result.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String errorMsg) {
                UiUtils.showToastShort("因网络或服务异常，提交失败");
            }
        });

    }


}
