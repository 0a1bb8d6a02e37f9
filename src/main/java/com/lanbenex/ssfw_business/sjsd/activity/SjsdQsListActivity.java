/*
 * Shows a paged list of the user's delivered case documents, filtered by a radio group into
 * unsigned ("0") and signed ("1") states, and lets the user sign for every loaded unsigned item at
 * once. Signing runs: bottom button, face verification, confirmation dialog, then a signature
 * image (a local file, a downloaded one, or a newly drawn one), then swdwQs sends one receipt
 * request per item. The shared signCount field carries that chain from the last list index down to
 * zero. Signed items offer either a paper-mail request, using the task id stored in zxrwid, or a
 * tracking-number lookup.
 */
package com.lanbenex.ssfw_business.sjsd.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.biometricprompt.faceverify.ui.FaceVerifyActivity;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.signature.activity.MySignatureActivity;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignRequest;
import com.lanbenex.ssfw_business.signature.bean.DownloadSignResponse;
import com.lanbenex.ssfw_business.sjsd.DialogYjwl;
import com.lanbenex.ssfw_business.sjsd.bean.SdyjRequest;
import com.lanbenex.ssfw_business.sjsd.bean.SdyjResponse;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdListRequest;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdListResponse;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdQswsRequest;
import com.lanbenex.ssfw_business.sjsd.bean.SjsdQswsResponse;
import com.lanbenex.ssfw_business.sjsd.bean.YjxqRequest;
import com.lanbenex.ssfw_business.sjsd.bean.YjxqResponse;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseListRefreshActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.DialogTip;
import com.lanbenex.ssfw_commonlib.util.Base64Helper;
import com.lanbenex.ssfw_commonlib.util.FileUtils;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.codec.binary.Base64;

/**
 * 手机送达 签收列表界面
 */
public class SjsdQsListActivity extends BaseListRefreshActivity<SjsdListResponse.AJLIST> {
    /**
     * 未签收标志
     */
    private static final String ZT_DQS = "0";
    /**
     * 已签收标志
     */
    private static final String ZT_YQS = "1";
    /**
     * 获取个人签名返回标识
     */
    private static final int CODE_REQUEST_QM = 100;

    /**
     * Request code for face verification; a success result from it is what opens the sign-all
     * confirmation in doQs.
     */
    private static final int CODE_REQUEST_FACE = 200;

    /**
     * Source of the user's name, id number, phone, organization code and status type; created in
     * initData, so every request builder depends on that having run.
     */
    private SharedPreferencesService sps;

    /**
     * Local path of the signature image, filled from the signature screen's result or from a
     * download; doQs reuses it on later sign-alls as long as the file still exists.
     */
    private String signPath;

    /**
     * Index into mListData of the item whose receipt request is in flight; it starts at size - 1
     * and each swdwQs callback decrements it, so a negative value means the chain has finished.
     */
    private int signCount;

    // 当前状态
    private String zt = ZT_DQS;

    /**
     * Mail-delivery confirmation dialog, built lazily on first use and then reused.
     */
    private DialogTip mYjDialog;

    /**
     * Bottom sign-all bar, kept in a field so the radio listener can hide it in the signed state.
     */
    private View bottomQs;

    /**
     * Task id of the row whose mail button was tapped last; doYjsd reads it after the address
     * screen returns, so it must be set before that screen opens.
     */
    private String zxrwid;

    /**
     * Total page count from the last non-empty list response; load-more stops once the current
     * page reaches it.
     */
    private int totalPage;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three result checks are independent. A drawn signature arrives here with its path,
        // and the chain starts at once, without a second confirmation.
        if (data != null && requestCode == CODE_REQUEST_QM && resultCode == MySignatureActivity.COMMON_RESPONSE_CODE) {
            signPath = data.getExtras().getString("signpath");
            // 获取签名成功，进行签收
            signCount = mListData.size() - 1;
            swdwQs(mListData.get(signCount).getZXRWID());
        }
        if (requestCode == CODE_REQUEST_FACE && resultCode == FaceVerifyActivity.RESULT_FACE_SUCCESS) {
            doQs();
        }
        // The address screen returns the chosen address; mailing is requested only when it carries
        // a non-empty address.
        if (requestCode == SddzqrListActivity.CODE_REQUEST_RETURN_SDDZ && resultCode == SddzqrListActivity.CODE_RESULT_RETURN_SDDZ) {
            SddzcxResponse.DataBean result = (SddzcxResponse.DataBean) data.getSerializableExtra("data");
            if (result != null && !TextUtils.isEmpty(result.getSddz())) {
                doYjsd(result);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before any request is built, since all of them read user data through sps.
        sps = new SharedPreferencesService(mContext);
    }

    @Override
    protected View getTopView(ViewGroup parent) {
        View topView = LayoutInflater.from(mContext).inflate(R.layout.layout_sjsd_top, parent, false);
        RadioGroup radioGroup = (RadioGroup) topView.findViewById(R.id.radioGroup);
        // Switching tabs changes the SFQS filter sent with the list request, shows the sign-all
        // bar only for unsigned items, and reloads the list.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_dqs) {
                    zt = ZT_DQS;
                    if (bottomQs != null) {
                        bottomQs.setVisibility(View.VISIBLE);
                    }
                } else if (checkedId == R.id.rb_yqs) {
                    zt = ZT_YQS;
                    if (bottomQs != null) {
                        bottomQs.setVisibility(View.GONE);
                    }
                }
                autoRefresh();
            }
        });
        return topView;
    }

    @Override
    protected View getBottomView(ViewGroup parent) {
        bottomQs = LayoutInflater.from(mContext).inflate(R.layout.layout_sjsd_bottom, parent, false);
        TextView tv = (TextView) bottomQs.findViewById(R.id.tv_qs);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing loaded there is nothing to sign, so face verification is not
                // started.
                if (mListData == null || mListData.size() == 0) {
                    UiUtils.showToastShort("暂无需要签收的文书");
                } else {
                    // Face verification gets the user's name, id number and a service URL; a
                    // success result comes back with CODE_REQUEST_FACE and leads to doQs.
                    Intent intent = new Intent(mContext, FaceVerifyActivity.class);
                    intent.putExtra("name",sps.getYhxm());
                    intent.putExtra("id", sps.getZjhm());
                    intent.putExtra("MMPUrl", BusinessInit.B_MMP_IP+"/mmp");
                    startActivityForResult(intent, CODE_REQUEST_FACE);
                }
            }
        });
        return bottomQs;
    }

    @Override
    protected String getTitleText() {
        // The caller may set the title through the "title" extra; a missing or empty one falls
        // back to the default text.
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "手机送达";
        }
        return title;
    }

    @Override
    protected void itemClick(AdapterView<?> parent, View view, int position, long id, SjsdListResponse.AJLIST item) {
        super.itemClick(parent, view, position, id, item);
        // Only signed items open the detail screen, which receives the case number (AH) and task
        // id; tapping an unsigned item does nothing beyond the base class.
        if (ZT_YQS.equals(zt)) {
            Intent xzgzsIntent = new Intent(mContext, SjsdXzListActivity.class);
            xzgzsIntent.putExtra("ah", mListData.get(position).getAH());
            xzgzsIntent.putExtra("zxrwid", mListData.get(position).getZXRWID());
            startActivity(xzgzsIntent);
        }
    }

    @Override
    protected void doCallNet(final boolean isLoadMore) {
        // Load-more sends no request once the current page reaches totalPage, e.g. page 3 with
        // totalPage 3 reports "nodata" directly.
        if (isLoadMore && mIntNowPosition >= totalPage) {
            callNetFinish(true, null, "nodata", null);
            return;
        }
        // The outer request carries the interface id, sign and sysid; the inner Data holds the
        // actual filters.
        SjsdListRequest request = new SjsdListRequest();
        request.setFydm(BusinessInit.B_FYDM);
        request.setJkid("zzdy_ajcxjk");
        request.setSign(BusinessInit.B_SD_SIGN);
        request.setSysid(BusinessInit.B_SD_SYSID);
        request.setVersion("");

        SjsdListRequest.Data data = new SjsdListRequest.Data();
        data.setFYDM(BusinessInit.B_FYDM);
        data.setSFZHM(sps.getZjhm());
        // Pages of 20 are requested; SFQS is the current tab state, so the same call serves both
        // lists.
        data.setPAGE(String.valueOf(mIntNowPosition));
        data.setLIMIT("20");
        data.setSFQS(zt);
        data.setQSQD("APP");
        request.setData(data);

        // The request JSON is passed through Base64Helper.encode and wrapped in braces; the
        // receipt call in swdwQs builds its body the same way.
        CommonHttp.call(BusinessInit.B_SD_URL + BusinessInit.B_SD_PREFIX + "zzdy_ajcxjk",
                "{" + Base64Helper.encode(JSON.toJSONString(request)) + "}",
                new CommonHttpRequestCallback<SjsdListResponse>() {
                    @Override
                    public void onHttpSuccess(SjsdListResponse response) {
                        if (response != null) {
                            // Code "000" is success. A null or empty AJLIST is reported as
                            // "nodata" and leaves totalPage unchanged. Any other code is an error
                            // shown with the server message, and a null response is an error with
                            // no message.
                            if ("000".equals(response.getCode())) {
                                if (response.getData() == null || response.getData().getAJLIST() == null||response.getData().getAJLIST().size()<=0) {
                                    callNetFinish(isLoadMore, null, "nodata", null);
                                } else {
                                    totalPage=response.getData().getTOTALPAGE();
                                    callNetFinish(isLoadMore, response.getData().getAJLIST(), "success", null);
                                }
                            } else {
                                callNetFinish(isLoadMore, null, "error", response.getMsg());
                            }
                        } else {
                            callNetFinish(isLoadMore, null, "error", null);
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // Network failures end the load with an error status and no message.
                        callNetFinish(isLoadMore, null, "error", null);
                    }
                });

    }

    /**
     * Asks the user to confirm signing for everything loaded. Without a usable signature file it
     * fetches one first; otherwise it requests storage permission and starts the chain.
     */
    private void doQs() {
        final DialogTip dialogTip = new DialogTip(mContext, "提示",
                "是否签收全部？");
        dialogTip.setBtCancelConfig("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTip.dismiss();
            }
        });
        dialogTip.setBtOkConfig("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTip.dismiss();
                //执行全部签收操作
                if(TextUtils.isEmpty(signPath)||!new File(signPath).exists()){
                    downloadSign();
                } else {
                    // Storage access is requested here because swdwQs reads the signature file
                    // from disk.
                    AndPermission.with(mContext).permission(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .onGranted(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    signCount = mListData.size() - 1;
                                    swdwQs(mListData.get(signCount).getZXRWID());
                                }
                            })
                            .onDenied(new Action() {
                                @Override
                                public void onAction(List<String> permissions) {
                                    // When permission is denied, the app's system settings page
                                    // opens so the user can grant it there, and nothing is signed.
                                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    UiUtils.showToastShort("请允许读取及存储权限");
                                }
                            }).start();
                }
            }
        });
        dialogTip.show();
    }

    /**
     * Fetches the user's stored signature. Unlike the delivery-service calls, this body is plain
     * JSON sent to the business service URL.
     */
    private void downloadSign() {
        DownloadSignRequest request = new DownloadSignRequest();
        request.setCid(BusinessInit.B_CID);
        request.setFydm(BusinessInit.B_FYDM);
        request.setOrganizationCode(sps.getDwdm());
        request.setPhone(sps.getYhsjh());
        request.setStatusType(sps.getStatusType());
        mDialog.setTip("下载中...");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/app/getSignature",
                JSON.toJSONString(request),
                new CommonHttpRequestCallback<DownloadSignResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(DownloadSignResponse response) {
                        if (response == null) {
                            UiUtils.showToastShort("服务异常");
                            return;
                        }
                        // Code "0" carries the image as Base64 text, which is decoded and written
                        // to "mysignature.png". If saving returns no path, the chain does not
                        // start.
                        if ("0".equals(response.getCode())) {
                            byte[] bytes = Base64.decodeBase64(response.getData()
                                    .getBytes());
                            signPath = FileUtils.createFileWithByte(
                                    bytes, "mysignature.png");
                            if (signPath == null) {
                                UiUtils.showToastShort("保存失败");
                                return;
                            }
                            signCount = mListData.size() - 1;
                            swdwQs(mListData.get(signCount).getZXRWID());
                        } else if ("1".equals(response.getCode())){
                            UiUtils.showToastShort((TextUtils.isEmpty(response.getMsg())?"":response.getMsg())+"，将跳转到签名界面进行签名");
                            Intent intent = new Intent(mContext, MySignatureActivity.class);
                            intent.putExtra("wsqs",true);
                            startActivityForResult(intent, CODE_REQUEST_QM);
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
     * Sends one receipt for a single task id, signed with the user's name and id number, with the
     * signature image attached as a png entry named "签名照片".
     */
    private void swdwQs(String zxrwid) {
        final SjsdQswsRequest request = new SjsdQswsRequest();
        request.setFydm(BusinessInit.B_FYDM);
        request.setJkid("zzdy_lqjk");
        request.setSign(BusinessInit.B_SD_SIGN);
        request.setSysid(BusinessInit.B_SD_SYSID);
        request.setVersion("");

        SjsdQswsRequest.Data data = new SjsdQswsRequest.Data();
        data.setFYDM(BusinessInit.B_FYDM);
        data.setZXRWID(zxrwid);
        data.setLQRXM(sps.getYhxm());
        data.setLQRZJHM(sps.getZjhm());

        SjsdQswsRequest.ZJLIST zjlist = new SjsdQswsRequest.ZJLIST();
        // If reading the file throws IOException, the trace is printed and the request is still
        // sent without WJNR set.
        try {
            zjlist.setWJNR(FileUtils.fileToStr(new File(signPath)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        zjlist.setZPMC("签名照片");
        zjlist.setZPWJGS("png");

        List<SjsdQswsRequest.ZJLIST> zjlists = new ArrayList<>();
        zjlists.add(zjlist);

        data.setZJLIST(zjlists);
        request.setData(data);
        mDialog.setTip("文书签收中...");
        CommonHttp.call(BusinessInit.B_SD_URL + BusinessInit.B_SD_PREFIX + "zzdy_lqjk", "{" + Base64Helper.encode(JSON.toJSONString(request)) + "}",
                new CommonHttpRequestCallback<SjsdQswsResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(SjsdQswsResponse response) {
                        // The index is decremented before the response is inspected, so each item
                        // is tried once whatever the outcome. E.g. with 3 items the calls go to 2,
                        // 1, 0, and after the third callback signCount is -1, which shows the
                        // summary and reloads.
                        signCount--;
                        if (signCount >= 0) {
                            swdwQs(mListData.get(signCount).getZXRWID());
                        } else {
                            UiUtils.showToastShort("已执行全部签收，请至\"已签收\"界面查看");
                            autoRefresh();
                        }
                        // Per-item errors appear only as a toast, after the next item's request
                        // has already been sent.
                        if (response == null) {
                            return;
                        }
                        if (!"000".equals(response.getCode())) {
                            UiUtils.showToastShort(response.getMsg());
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // A network failure also advances the chain. The closing message here
                        // differs from the success path, and it depends only on how the final
                        // request ended.
                        signCount--;
                        if (signCount >= 0) {
                            swdwQs(mListData.get(signCount).getZXRWID());
                        } else {
                            UiUtils.showToastShort("已执行全部签收，部分未签收成功");
                            autoRefresh();
                        }
                    }
                });
    }

    /**
     * Explains that the court will mail paper documents to a confirmed delivery address. On
     * confirm, the address list opens in selection mode and returns through
     * CODE_REQUEST_RETURN_SDDZ.
     */
    private void showYjsdDialog() {
        if (mYjDialog == null) {
            mYjDialog = new DialogTip(mContext, "提示",
                    "申请后法院会根据确认送达地址为您邮寄纸质文书");
            mYjDialog.setBtCancelConfig("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mYjDialog.isShowing()) {
                        mYjDialog.dismiss();
                    }
                }
            });

            mYjDialog.setBtOkConfig("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mYjDialog.isShowing()) {
                        mYjDialog.dismiss();
                    }
                    Intent intent = new Intent(mContext, SddzqrListActivity.class);
                    intent.putExtra("isSelect", true);
                    intent.putExtra("isManger", true);
                    startActivityForResult(intent, SddzqrListActivity.CODE_REQUEST_RETURN_SDDZ);
                }
            });
        }
        // Guarded so a repeated tap does not show the dialog again while it is already open.
        if (!mYjDialog.isShowing()) {
            mYjDialog.show();
        }
    }

    /**
     * Submits the mail request for the task id saved in zxrwid, with the recipient's address, name
     * and phone from the chosen address. This body is plain JSON in braces, not Base64.
     */
    private void doYjsd(SddzcxResponse.DataBean result) {
        SdyjRequest request = new SdyjRequest();
        request.setFydm(BusinessInit.B_FYDM);
        request.setJkid("add_yjsd");
        request.setSign(BusinessInit.B_SD_SIGN);
        request.setSysid(BusinessInit.B_SD_SYSID);

        SdyjRequest.Data data = new SdyjRequest.Data();
        data.setZxrwid(zxrwid);
        data.setFydm(BusinessInit.B_FYDM);
        data.setSjrdz(result.getSddz());
        data.setSjrxm(result.getSdrxm());
        data.setSjrlxdh(result.getSdrsjhm());

        request.setData(data);
        CommonHttp.call(BusinessInit.B_SD_URL + BusinessInit.B_SD_PREFIX + "yjsd/addYjsd.do",
                "{" + JSON.toJSONString(request) + "}", new CommonHttpRequestCallback<SdyjResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(SdyjResponse response) {
                        if (!"000".equals(response.getCode())) {
                            UiUtils.showToastShort(response.getMsg());
                        } else {
                            // On code "000" the list is reloaded so the rows reflect the server's
                            // state.
                            UiUtils.showToastShort("申请成功，稍后可查询物流单号");
                            autoRefresh();
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        UiUtils.showToastShort("邮寄送达失败");
                    }
                });
    }

    /**
     * Shows the tracking number in DialogYjwl, which is given the shared progress dialog.
     */
    private void showYjdh(String yjdh) {
        DialogYjwl dialogYjwl = new DialogYjwl(this, yjdh, mDialog);
        dialogYjwl.show();
    }

    /**
     * Looks up mailing details by the row's YJFWID and the court code. Only the first entry's YJDH
     * is used, and a missing list or an empty number asks the user to check later.
     */
    private void getYjXq(String yjfwid) {
        YjxqRequest yjxqRequest = new YjxqRequest();
        yjxqRequest.setFydm(BusinessInit.B_FYDM);
        yjxqRequest.setJkid("yjxdsj");
        yjxqRequest.setSign(BusinessInit.B_SD_SIGN);
        yjxqRequest.setSysid(BusinessInit.B_SD_SYSID);

        YjxqRequest.Data data = new YjxqRequest.Data();
        data.setFWID(yjfwid);
        data.setJJFY(BusinessInit.B_FYDM);
        yjxqRequest.setData(data);

        // This endpoint is appended to the base URL without B_SD_PREFIX, unlike the other delivery
        // calls.
        CommonHttp.call(BusinessInit.B_SD_URL + "/YjxqEmsData", "{" + JSON.toJSONString(yjxqRequest) + "}", new
                CommonHttpRequestCallback<YjxqResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(YjxqResponse response) {
                        if (!"000".equals(response.getCode())) {
                            UiUtils.showToastShort(response.getMsg());
                        } else {
                            if (response.getData() == null || response.getData().isEmpty() || TextUtils.isEmpty(response.getData().get(0).getYJDH())) {
                                UiUtils.showToastShort("单号未上传，请稍后查询");
                            } else {
                                showYjdh(response.getData().get(0).getYJDH());
                            }
                        }
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        UiUtils.showToastShort("获取邮寄单号失败");
                    }
                });

    }

    @Override
    protected String getPositionAddType() {
        return "type_position_zero_add_one";
    }

    /**
     * Recycles row views through ViewHolder and binds the case number, document text (SDCLQD) and
     * date (JZRQ). The action area is hidden for unsigned rows, and for signed rows its label
     * follows SFYJ.
     */
    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_sdws_list_item, parent, false);

            viewHolder.tvListItemTitle = (TextView) convertView.findViewById(R.id.tv_list_item_title);
            viewHolder.ivListItemSelect = (ImageView) convertView.findViewById(R.id.iv_list_item_select);
            viewHolder.tvListItemName = (TextView) convertView.findViewById(R.id.tv_list_item_name);
            viewHolder.tvListItemDate = (TextView) convertView.findViewById(R.id.tv_list_item_date);
            viewHolder.llSdwsListEnter = (LinearLayout) convertView.findViewById(R.id.ll_sdws_list_enter);
            viewHolder.tvYjTip = (TextView) convertView.findViewById(R.id.tv_yj_tip);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvListItemTitle.setText(mListData.get(position).getAH());
        if (ZT_DQS.equals(zt)) {
            viewHolder.llSdwsListEnter.setVisibility(View.GONE);
        } else {
            viewHolder.llSdwsListEnter.setVisibility(View.VISIBLE);
            if ("1".equals(mListData.get(position).getSFYJ())) {
                viewHolder.tvYjTip.setText("物流查询");
            } else {
                viewHolder.tvYjTip.setText("邮寄送达");
            }
        }

        // The listener is set again on every bind because recycled rows change position. SFYJ "1"
        // means a tracking lookup; any other value stores the task id and offers mail delivery.
        viewHolder.llSdwsListEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(mListData.get(position).getSFYJ())) {
                    getYjXq(mListData.get(position).getYJFWID());
                } else {
                    zxrwid = mListData.get(position).getZXRWID();
                    showYjsdDialog();
                }
            }
        });

        viewHolder.tvListItemName.setText(mListData.get(position).getSDCLQD());

        viewHolder.tvListItemDate.setText(mListData.get(position).getJZRQ());

        return convertView;
    }

    /**
     * Holds the child views of one inflated row so findViewById runs only when a row is created,
     * not on every bind.
     */
    static class ViewHolder {
        TextView tvListItemTitle;
        LinearLayout llSdwsListEnter;
        ImageView ivListItemSelect;
        TextView tvListItemName;
        TextView tvListItemDate;
        TextView tvYjTip;
    }
}
