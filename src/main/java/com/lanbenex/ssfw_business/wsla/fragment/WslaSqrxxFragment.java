/*
 * Collects the applicant details for an online filing, with WslaCache.getSqrxxBean() as the only
 * store. showData copies the store into the views, and checkAndSave validates the views and copies
 * them back. setAyData, setOCRData and setSaveData update the store first and refresh the views
 * only when a view exists. The court list is fetched on the first tap of its selector. The cause
 * of action comes from AySelectActivity through the host's onActivityResult. Which fields are
 * visible, and one label, depend on WslaCache.wslaType, so that value must be set before the view
 * is created.
 */
package com.lanbenex.ssfw_business.wsla.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.activity.AySelectActivity;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_business.wsla.bean.SqrxxBean;
import com.lanbenex.ssfw_business.wsla.bean.WslaXqResponse;
import com.lanbenex.ssfw_business.wsla.data.WslaCache;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.HashMap;
import java.util.Map;

/**
 * 网上立案：申请人信息。数据存放在 WslaCache.getSqrxxBean()，每次创建视图时从中回显，
 * 智能提取（setOCRData）和退回申请（setSaveData）都先写入它。
 */
@SuppressLint("ValidFragment")
public class WslaSqrxxFragment extends Fragment {

    private SingleSelectView selectLafy, selectAy, selectLasf, selectSdfs;
    private SingleInputView inputXm, inputZjhm, inputSjhm, inputBdje, inputZxyj, inputZxyjwh, inputZxyjdw, inputSsqq, inputSsyly;
    /**
     * These fixed code lists are built when the fragment is constructed. They fill the
     * filing-identity and service-method selectors, and setSaveData uses them to recover display
     * names from codes.
     */
    private List<TsdmResponse.DataBean> mLasfList = getList("本人", "1", "代理人", "2");
    private List<TsdmResponse.DataBean> mSdfsList = getList("电子送达", "1", "邮寄送达", "2");

    public WslaSqrxxFragment() {
    }

    /**
     * Filling the cache here lets a returned application fill the form before any view exists;
     * onCreateView then shows it through showData.
     */
    public WslaSqrxxFragment(WslaXqResponse wslaXqResponse) {
        if (wslaXqResponse != null) {
            setSaveData(wslaXqResponse);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wsla_sqrxx, container, false);
        selectLafy = root.findViewById(R.id.select_lafy);
        selectAy = root.findViewById(R.id.select_ay);
        selectLasf = root.findViewById(R.id.select_lasf);
        selectSdfs = root.findViewById(R.id.select_sdfs);
        inputXm = root.findViewById(R.id.input_xm);
        inputZjhm = root.findViewById(R.id.input_zjhm);
        inputSjhm = root.findViewById(R.id.input_sjhm);
        inputBdje = root.findViewById(R.id.input_bdje);
        inputZxyj = root.findViewById(R.id.input_zxyj);
        inputZxyjwh = root.findViewById(R.id.input_zxyjwh);
        inputZxyjdw = root.findViewById(R.id.input_zxyjdw);
        inputSsqq = root.findViewById(R.id.input_ssqq);
        inputSsyly = root.findViewById(R.id.input_ssyly);

        //执行案件填写执行依据，诉讼请求改为申请事项
        int zxVisibility = WslaCache.wslaType == 51 ? View.VISIBLE : View.GONE;
        inputZxyj.setVisibility(zxVisibility);
        inputZxyjwh.setVisibility(zxVisibility);
        inputZxyjdw.setVisibility(zxVisibility);
        // Both 24 and 51 relabel the claim input; only 21 keeps the label from the layout.
        if (WslaCache.wslaType != 21) {
            inputSsqq.setInputKey("申请事项");
        }

        selectLasf.setSelectList(mLasfList);
        selectSdfs.setSelectList(mSdfsList);
        selectLafy.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            // While no court list exists, this starts the request and returns false; the success
            // callback then sets the list and opens the dialog itself. Once a list is present,
            // later taps return true without any network call.
            @Override
            public boolean onViewClick() {
                if (selectLafy.getSelectListData() == null) {
                    loadFyList();
                    return false;
                }
                return true;
            }
        });
        selectAy.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                //由 WslaActivity.onActivityResult(201, 202) 调 setAyData
                getActivity().startActivityForResult(new Intent(getActivity(), AySelectActivity.class), 201);
                return false;
            }
        });
        showData();
        return root;
    }

    /**
     * Reads its arguments as name/code pairs, so they must come in pairs because the loop reads
     * mcCode[i + 1]. For example, ("A", "1", "B", "2") gives two beans: A/1 and B/2.
     */
    private List<TsdmResponse.DataBean> getList(String... mcCode) {
        List<TsdmResponse.DataBean> list = new ArrayList<>();
        for (int i = 0; i < mcCode.length; i += 2) {
            TsdmResponse.DataBean dataBean = new TsdmResponse.DataBean();
            dataBean.setMc(mcCode[i]);
            dataBean.setCode(mcCode[i + 1]);
            list.add(dataBean);
        }
        return list;
    }

    /**
     * Linear search by code. It returns null when nothing matches, which includes a null code,
     * because equals(null) is false.
     */
    private String getMc(List<TsdmResponse.DataBean> list, String code) {
        for (TsdmResponse.DataBean dataBean : list) {
            if (dataBean.getCode().equals(code)) {
                return dataBean.getMc();
            }
        }
        return null;
    }

    private void loadFyList() {
        Map<String, String> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("jb", "2");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/app/fydm", params, new CommonHttpRequestCallback<Fylb2Response>() {
            @Override
            public void onHttpSuccess(Fylb2Response resp) {
                // Accepts only code "0" with a non-null own-court node. Any other result shows the
                // server's message.
                if ("0".equals(resp.getCode()) && resp.getData() != null && resp.getData().getZy() != null) {
                    //本院在前，下级法院在后
                    Fylb2Response.DataBean.ZyBean zy = resp.getData().getZy();
                    // The own court becomes the first entry. Each court from getJcfy is then
                    // appended in server order.
                    List<TsdmResponse.DataBean> list = getList(zy.getFymc(), zy.getFydm());
                    if (zy.getJcfy() != null) {
                        for (Fylb2Response.DataBean.ZyBean.JcfyBean jcfy : zy.getJcfy()) {
                            list.addAll(getList(jcfy.getFymc(), jcfy.getFydm()));
                        }
                    }
                    selectLafy.setSelectList(list);
                    // The dialog opens right away, so the tap that started this load still ends in
                    // a choice.
                    selectLafy.showSelectDialog();
                } else {
                    UiUtils.showToastShort(resp.getMsg());
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                // Uses a generic message when the failure carries none.
                UiUtils.showToastShort(TextUtils.isEmpty(msg) ? "加载失败" : msg);
            }
        });
    }

    //从 WslaCache 回显，姓名、证件号码、手机号码未填时取当前用户的
    private void showData() {
        SqrxxBean bean = WslaCache.getSqrxxBean();
        SharedPreferencesService sps = new SharedPreferencesService(getActivity());
        setSelect(selectLafy, bean.getLafymc(), bean.getLafy());
        setSelect(selectAy, bean.getAymc(), bean.getAy());
        setSelect(selectLasf, bean.getLasfmc(), bean.getLasf());
        setSelect(selectSdfs, bean.getSdfsmc(), bean.getSdfs());
        inputXm.setInputText(TextUtils.isEmpty(bean.getXm()) ? sps.getYhxm() : bean.getXm());
        inputZjhm.setInputText(TextUtils.isEmpty(bean.getZjhm()) ? sps.getZjhm() : bean.getZjhm());
        inputSjhm.setInputText(TextUtils.isEmpty(bean.getSjhm()) ? sps.getYhsjh() : bean.getSjhm());
        inputBdje.setInputText(bean.getBdje());
        inputZxyj.setInputText(bean.getZxyj());
        inputZxyjwh.setInputText(bean.getZxyjwh());
        inputZxyjdw.setInputText(bean.getZxyjdw());
        inputSsqq.setInputText(bean.getSsqq());
        inputSsyly.setInputText(bean.getSsyly());
    }

    /**
     * The decision rests on the code, not the name: an empty code clears the selector even when a
     * cached name exists.
     */
    private void setSelect(SingleSelectView view, String mc, String code) {
        if (TextUtils.isEmpty(code)) {
            view.cleanSelect();
        } else {
            view.setSelectText(mc, code);
        }
    }

    /**
     * Checks run in screen order, and the first failure returns false with nothing saved, so the
     * cache changes only when every check passes. For type 51 the document number and issuing unit
     * are required, but the basis and amount are not.
     */
    public boolean checkAndSave() {
        if (!selectLafy.checkSelectEmpty() || !selectAy.checkSelectEmpty()
                || !inputXm.checkInputEmpty() || !inputZjhm.checkInputEmpty() || !inputSjhm.checkInputEmpty()) {
            return false;
        }
        if (WslaCache.wslaType == 51 && (!inputZxyjwh.checkInputEmpty() || !inputZxyjdw.checkInputEmpty())) {
            return false;
        }
        if (!inputSsqq.checkInputEmpty() || !inputSsyly.checkInputEmpty()) {
            return false;
        }
        // Every field is copied back, including the hidden execution inputs when the type is not
        // 51.
        SqrxxBean bean = WslaCache.getSqrxxBean();
        bean.setLafy(selectLafy.getSelectCode());
        bean.setLafymc(selectLafy.getSelectText());
        bean.setAy(selectAy.getSelectCode());
        bean.setAymc(selectAy.getSelectText());
        bean.setLasf(selectLasf.getSelectCode());
        bean.setLasfmc(selectLasf.getSelectText());
        bean.setSdfs(selectSdfs.getSelectCode());
        bean.setSdfsmc(selectSdfs.getSelectText());
        bean.setXm(inputXm.getInputText());
        bean.setZjhm(inputZjhm.getInputText());
        bean.setSjhm(inputSjhm.getInputText());
        bean.setBdje(inputBdje.getInputText());
        bean.setZxyj(inputZxyj.getInputText());
        bean.setZxyjwh(inputZxyjwh.getInputText());
        bean.setZxyjdw(inputZxyjdw.getInputText());
        bean.setSsqq(inputSsqq.getInputText());
        bean.setSsyly(inputSsyly.getInputText());
        return true;
    }

    /**
     * The cache is updated first so the choice is kept even without a view; the selector is
     * touched only when getView is non-null.
     */
    public void setAyData(String aymc, String aydm) {
        WslaCache.getSqrxxBean().setAymc(aymc);
        WslaCache.getSqrxxBean().setAy(aydm);
        if (getView() != null) {
            selectAy.setSelectText(aymc, aydm);
        }
    }

    //智能提取的结果已写入 WslaCache，视图在时回显
    public void setOCRData() {
        if (getView() != null) {
            showData();
        }
    }

    //退回的申请：诉讼请求、事实与理由以 Base64 保存
    public void setSaveData(WslaXqResponse wslaXqResponse) {
        // Returns without changing the cache when the response has no applicant section.
        WslaXqResponse.SqxxBean sqxx = wslaXqResponse.getSqxx();
        if (sqxx == null) {
            return;
        }
        SqrxxBean bean = WslaCache.getSqrxxBean();
        bean.setLafy(sqxx.getSlfy());
        bean.setLafymc(sqxx.getSlfymc());
        bean.setAy(sqxx.getAy());
        bean.setAymc(sqxx.getAymc());
        bean.setLasf(sqxx.getLasf());
        // The response carries only codes for filing identity and service method, so names come
        // from the fixed lists. An unknown code leaves the name null.
        bean.setLasfmc(getMc(mLasfList, sqxx.getLasf()));
        bean.setSdfs(sqxx.getSdfs());
        bean.setSdfsmc(getMc(mSdfsList, sqxx.getSdfs()));
        bean.setXm(sqxx.getXm());
        bean.setZjhm(sqxx.getSfz());
        bean.setSjhm(sqxx.getSjhm());
        bean.setBdje(sqxx.getSsbd());
        // A null or empty value becomes "" and is not decoded.
        bean.setSsqq(TextUtils.isEmpty(sqxx.getSsqq()) ? "" : Base64Helper.decode(sqxx.getSsqq()));
        bean.setSsyly(TextUtils.isEmpty(sqxx.getSsyly()) ? "" : Base64Helper.decode(sqxx.getSsyly()));
        bean.setZxyj(sqxx.getZxyj());
        bean.setZxyjwh(sqxx.getZxyjwh());
        bean.setZxyjdw(sqxx.getZxyjdw());
        // When this is called from the constructor there is no view yet, so the data is shown
        // later in onCreateView.
        if (getView() != null) {
            showData();
        }
    }
}
