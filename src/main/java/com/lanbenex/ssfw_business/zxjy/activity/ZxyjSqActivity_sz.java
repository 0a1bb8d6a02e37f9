/*
 * Collects a complaint-supervision form (name, ID number, contact, court, complaint text) and
 * posts it to the service's yjjysq endpoint. initView binds the widgets, initData pre-fills name,
 * ID number and phone from SharedPreferencesService, and initThing wires the submit button and the
 * court selector. Submitting runs checkInput and then doDataTj. The court list is fetched lazily
 * by loadFyList on the first selector click, and that fetch opens the selection dialog itself once
 * the list is filled.
 */
package com.lanbenex.ssfw_business.zxjy.activity;

import android.view.View;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla.bean.Fylb2Response;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.bean.CommonResponse;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.ui.SingleInputView;
import com.lanbenex.ssfw_commonlib.ui.SingleSelectView;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.StringUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投诉监督提交界面
 */
public class ZxyjSqActivity_sz extends BaseActivity {
    /**
     * Created in initData and read again in doDataTj for the djr value, so a submission depends on
     * initData having run.
     */
    private SharedPreferencesService sps;
    private SingleInputView inputXm;
    private SingleInputView inputSfzhm;
    private SingleInputView inputLxfs;
    private SingleInputView inputTsnr;
    /**
     * Starts with no options; its list is filled only by a successful loadFyList, and the selected
     * code becomes slfy in the post.
     */
    private SingleSelectView selectFy;
    private TextView tvTj;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_zxyjsq_sz;
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title)).setText("投诉监督");
        inputXm = (SingleInputView) findViewById(R.id.input_xm);
        inputSfzhm = (SingleInputView) findViewById(R.id.input_sfzhm);
        inputLxfs = (SingleInputView) findViewById(R.id.input_lxfs);
        inputTsnr = (SingleInputView) findViewById(R.id.input_tsnr);
        selectFy = (SingleSelectView) findViewById(R.id.select_fy);
        tvTj = (TextView) findViewById(R.id.btn_tj);
    }

    @Override
    protected void initData() {
        // The inputs dereferenced here are assigned in initView, so this method needs initView to
        // have run first.
        sps = new SharedPreferencesService(mContext);
        inputXm.setInputText(sps.getYhxm());
        inputSfzhm.setInputText(sps.getZjhm());
        inputLxfs.setInputText(sps.getYhsjh());
    }

    @Override
    protected void initThing() {
        tvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation and posting happen on every tap; nothing here disables the button
                // while a request is in flight.
                if (checkInput()) {
                    doDataTj();
                }
            }
        });
        selectFy.setOnViewClickListener(new SingleSelectView.OnViewClickListener() {
            @Override
            public boolean onViewClick() {
                // Returns true when options are already loaded. On the first click, or after a
                // fetch that failed or returned a non-"0" code, the list is still empty, so this
                // returns false and starts loadFyList, whose success branch calls
                // showSelectDialog. A later click then finds the list filled and no longer
                // refetches.
                boolean isLoadData = true;
                if (selectFy.getSelectListData() == null || selectFy.getSelectListData().size() <= 0) {
                    //如果为空，则需要开始加载数据
                    isLoadData = false;
                    loadFyList();
                }
                return isLoadData;
            }
        });
    }

    /**
     * 检查表单的输入项，如：不为空、格式限制等
     * @return true 数据校验通过
     */
    private boolean checkInput () {
        // Checks run in form order and stop at the first failure, so only one problem is reported
        // per tap.
        if (!inputXm.checkInputEmpty()) {
            return false;
        }
        if (!inputSfzhm.checkInputEmpty()) {
            return false;
        }
        // Any non-empty result from idCardError counts as a format error; only an empty string
        // passes.
        if (StringUtil.idCardError(inputSfzhm.getInputText()).length() != 0) {
            UiUtils.showToastShort("身份证号格式不对");
            return false;
        }
        if (!inputLxfs.checkInputEmpty()) {
            return false;
        }
        if (!selectFy.checkSelectEmpty()) {
            return false;
        }
        if (!inputTsnr.checkInputEmpty()) {
            return false;
        }
        // The limit counts Java chars: 250 characters pass and 251 are rejected with a toast.
        if (inputTsnr.getInputText().length() > 250) {
            UiUtils.showToastShort("投诉内容文字过长");
            return false;
        }
        return true;
    }

    /**
     * 提交投诉监督数据
     */
    private void doDataTj () {
        // The first four entries are fixed values; the rest come from the form, the selector, the
        // launching intent and the stored user data.
        final Map<String, String> postData = new HashMap<>();
        postData.put("cid", BusinessInit.B_CID);
        postData.put("fydm", BusinessInit.B_FYDM);
        postData.put("sjly", "SSFWAPP");
        postData.put("sfhf", "0");

        postData.put("slfy", selectFy.getSelectCode());
        // Taken from the intent extra "lb"; if the caller did not supply it, the map holds null
        // for this key.
        postData.put("lb", getIntent().getStringExtra("lb"));
        // Only the complaint text is Base64-encoded; the name, ID number and contact go in as
        // typed.
        postData.put("nr", Base64Helper.encode(inputTsnr.getInputText()));
        postData.put("djr", sps.getXyyhdm());
        postData.put("xm", inputXm.getInputText());
        postData.put("sfzhm", inputSfzhm.getInputText());
        postData.put("lxfs", inputLxfs.getInputText());

        String url = BusinessInit.B_SERVICE_URL + "/service/yjjysq";
        CommonHttp.call(url, postData, new CommonHttpRequestCallback<CommonResponse>(mDialog) {
            @Override
            public void onHttpSuccess(CommonResponse response) {
                // The code "0" means success: the confirm dialog is not cancelable, and its OK
                // button both dismisses it and closes this screen. Any other code leaves the form
                // open and shows the server's msg.
                if ("0".equals(response.getCode())) {
                    final DialogTip dialogTip = new DialogTip(mContext, "提示", "投诉监督提交成功", false);
                    dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogTip.dismiss();
                            finish();
                        }
                    });
                    dialogTip.show();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                // A failed request does nothing further here, so the form keeps its contents and
                // can be resubmitted.
                return;
            }
        });
    }

    /**
     * 加载法院列表数据
     */
    private void loadFyList () {
        Map<String, String> postData = new HashMap<>();
        postData.put("cid", BusinessInit.B_CID);
        postData.put("fydm", BusinessInit.B_FYDM);
        // The jb value "2" and the fixed cid and fydm determine which court tree the endpoint
        // returns.
        postData.put("jb", "2");
        mDialog.setTip("加载中...");
        String url = BusinessInit.B_SERVICE_URL + "/ssfw_app/app/fydm";
        CommonHttp.call(url, postData, new CommonHttpRequestCallback<Fylb2Response>(mDialog) {
            @Override
            public void onHttpSuccess(Fylb2Response response) {
                if ("0".equals(response.getCode())) {
                    List<TsdmResponse.DataBean> beanList = new ArrayList<>();
                    TsdmResponse.DataBean dbZy = new TsdmResponse.DataBean();
                    // The top-level court (zy) is added first and is followed by each of its jcfy
                    // sub-courts, mapping fymc to mc and fydm to code. For example, a zy with
                    // three jcfy entries yields four options with zy at index 0.
                    dbZy.setMc(response.getData().getZy().getFymc());
                    dbZy.setCode(response.getData().getZy().getFydm());
                    beanList.add(dbZy);

                    for (Fylb2Response.DataBean.ZyBean.JcfyBean jcfyBean : response.getData().getZy().getJcfy()) {
                        TsdmResponse.DataBean item = new TsdmResponse.DataBean();
                        item.setMc(jcfyBean.getFymc());
                        item.setCode(jcfyBean.getFydm());
                        beanList.add(item);
                    }
                    selectFy.setSelectList(beanList);
                    selectFy.showSelectDialog();
                } else {
                    UiUtils.showToastShort(response.getMsg());
                }
            }

            @Override
            public void onHttpFail(int errorCode, String errorMsg) {
                return;
            }
        });
    }
}
