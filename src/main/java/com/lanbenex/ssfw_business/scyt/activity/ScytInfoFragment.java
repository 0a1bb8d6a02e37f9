/*
 * Collects the first step of an interview request. It prefills the applicant's name and phone from
 * stored user data and the year from the clock, then fetches the court's case-type list once and
 * lets the user pick one type. On next it validates the fields, writes them into the save request
 * owned by the hosting ScytInitActivity and calls onInfoFinish. The fetched list and the chosen
 * type live in fields, and a type can only be picked after the fetch succeeds.
 */
package com.lanbenex.ssfw_business.scyt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.scyt.bean.ScytDzResponse;
import com.lanbenex.ssfw_business.scyt.bean.ScytSaveRequest;
import com.lanbenex.ssfw_business.scyt.data.ScytData;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.fragment.BaseFragment;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogList;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 约谈第一步：基本信息。原审案号由年度、法院的案号简称、案件代字（取自所选法院的代字列表）和序号组成，
 * 连同申请人姓名、联系电话写入约谈的保存请求，再进入问卷
 */
public class ScytInfoFragment extends BaseFragment implements View.OnClickListener {

    private TextView tvFy;
    private TextView tvDz;
    private EditText etNd;
    private EditText etXh;
    private EditText etSqrxm;
    private EditText etLxdh;

    /**
     * Server reply for the court. It stays null while the fetch is pending or after it fails,
     * which blocks choosing a type.
     */
    private ScytDzResponse.Data mDzData;
    /**
     * The chosen case type, only ever set from an entry of mDzData's list, so whenever it is
     * non-null, mDzData is too.
     */
    private ScytDzResponse.Dz mDz;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_scyt_info;
    }

    @Override
    protected void initView() {
        tvFy = rootView.findViewById(R.id.tv_scyt_fy);
        tvDz = rootView.findViewById(R.id.tv_scyt_dz);
        etNd = rootView.findViewById(R.id.et_scyt_nd);
        etXh = rootView.findViewById(R.id.et_scyt_xh);
        etSqrxm = rootView.findViewById(R.id.et_scyt_sqrxm);
        etLxdh = rootView.findViewById(R.id.et_scyt_lxdh);
    }

    @Override
    protected void initThing() {
        tvDz.setOnClickListener(this);
        rootView.findViewById(R.id.tv_scyt_info_next).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        SharedPreferencesService sps = new SharedPreferencesService(mContext);
        etSqrxm.setText(sps.getYhxm());
        etLxdh.setText(sps.getYhsjh());
        etNd.setText(TimeUtil.getNowTime("yyyy"));
        // 从问卷返回本步时视图重建，已取到的代字列表和已选的案件代字仍在，不再重取
        if (mDzData != null) {
            tvFy.setText(mDzData.getFymc());
        } else {
            tvFy.setText(ScytData.SCYT_FYJC);
            loadDz();
        }
        if (mDz != null) {
            tvDz.setText(mDz.getAjmc());
        }
    }

    /**
     * 取所选法院（请求头 fydm）的名称、案号简称和案件代字
     */
    private void loadDz() {
        // Credentials and the Base64 court code all come from ScytData constants; the request body
        // is empty.
        Map<String, String> headers = new HashMap<>();
        headers.put("username", ScytData.SCYT_USERNAME);
        headers.put("password", ScytData.SCYT_PASSWORD);
        headers.put("fydm", ScytData.SCYT_BASE64_FYDM);

        CommonHttp.call(BusinessInit.B_ZX_URL + "/ytj/query/getAjdzList.do", "", headers, new CommonHttpRequestCallback<String>() {
            @Override
            public void onHttpSuccess(String result) {
                ScytDzResponse response;
                try {
                    // The reply body is Base64 text wrapping JSON, so it is decoded before
                    // parsing. An empty body, or any decode or parse error, becomes null and falls
                    // through to the failure toast.
                    response = TextUtils.isEmpty(result) ? null : JSON.parseObject(Base64Helper.decode(result), ScytDzResponse.class);
                } catch (Exception e) {
                    response = null;
                }
                // Only a successful reply carrying data is kept. Otherwise the server message is
                // shown when present, else a fixed text, and mDzData keeps its earlier value.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    mDzData = response.getData();
                    tvFy.setText(mDzData.getFymc());
                } else if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                    UiUtils.showToastShort(response.getMsg());
                } else {
                    UiUtils.showToastShort("获取案件代字失败");
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {
                // Transport failures show the given error text, or the fixed text when that is
                // empty; nothing retries the fetch here.
                UiUtils.showToastShort(TextUtils.isEmpty(errorInfo) ? "获取案件代字失败" : errorInfo);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_scyt_dz) {
            selectDz();
        } else if (v.getId() == R.id.tv_scyt_info_next) {
            next();
        }
    }

    private void selectDz() {
        // Without a fetched, non-empty list there is nothing to pick, so the user only gets a
        // toast.
        if (mDzData == null || mDzData.getAjdzList() == null || mDzData.getAjdzList().isEmpty()) {
            UiUtils.showToastShort("暂无案件代字");
            return;
        }
        // Wraps each case type in the code/name item that DialogList displays: ajbm becomes the
        // code and ajmc the name, kept in list order.
        final List<TsdmResponse.DataBean> items = new ArrayList<>();
        for (ScytDzResponse.Dz dz : mDzData.getAjdzList()) {
            TsdmResponse.DataBean item = new TsdmResponse.DataBean();
            item.setCode(dz.getAjbm());
            item.setMc(dz.getAjmc());
            items.add(item);
        }
        new DialogList(mContext, "选择案件代字", items, false, new DialogList.ItemSelectCallback() {
            @Override
            public void itemSelect(List<TsdmResponse.DataBean> selectList) {
                // The picked item's index in items equals its index in getAjdzList because both
                // were built in the same order. Only the first selection is used.
                mDz = mDzData.getAjdzList().get(items.indexOf(selectList.get(0)));
                tvDz.setText(mDz.getAjmc());
            }
        }).show();
    }

    private void next() {
        String nd = etNd.getText().toString().trim();
        String xh = etXh.getText().toString().trim();
        String sqrxm = etSqrxm.getText().toString().trim();
        String lxdh = etLxdh.getText().toString().trim();
        // A type, a year and a number are all needed to build the case number; the year is
        // prefilled but can be cleared.
        if (mDz == null || TextUtils.isEmpty(nd) || TextUtils.isEmpty(xh)) {
            UiUtils.showToastShort("请填写原审案号");
            return;
        }
        if (TextUtils.isEmpty(sqrxm) || TextUtils.isEmpty(lxdh)) {
            UiUtils.showToastShort("请填写申请人姓名和联系电话");
            return;
        }

        // Assumes the host is ScytInitActivity. The request object belongs to the activity, so
        // values written here persist after this step is left.
        ScytInitActivity activity = (ScytInitActivity) getActivity();
        ScytSaveRequest request = activity.getSaveRequest();
        // The court code and short name saved here are ScytData constants, while the short name
        // inside ysah below comes from the server reply.
        request.setFydm(ScytData.SCYT_FYDM);
        request.setFyjc(ScytData.SCYT_FYJC);
        request.setNd(nd);
        request.setDz(mDz.getAjbm());
        request.setXh(xh);
        // Builds the displayed case number: for example, year text Y, short name J, type name M
        // and number 15 give (Y)JM15号. mDzData is non-null here because mDz could only be set from
        // it.
        request.setYsah("(" + nd + ")" + mDzData.getFyjc() + mDz.getAjmc() + xh + "号");
        request.setSqrxm(sqrxm);
        request.setLxdh(lxdh);
        activity.onInfoFinish();
    }
}
