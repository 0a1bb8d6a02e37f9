/*
 * Shows one of two QR codes, personal or address, and switches between them with two tab rows. The
 * personal code is built at once from the name and ID number kept in SharedPreferencesService. The
 * address code needs dzxx, which loadDzxx fetches from the server by picking the entry flagged as
 * default. Each path ends in createQRcodeImage, which draws the text into ivShareShow; when no
 * address is known, it ends in a jump to the address management screen instead. The intent extra
 * type chooses the starting tab, and isNeedFinish decides whether this screen closes after that
 * jump.
 */
package com.lanbenex.ssfw_wx.root.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wsla_pre.activity.SddzqrListActivity;
import com.lanbenex.ssfw_business.wsla_pre.bean.SddzcxResponse;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.util.DimensionUtil;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;
import com.lanbenex.ssfw_wx.root.bean.GrxxmBean;
import com.yzq.zxinglibrary.encode.CodeCreator;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 个人信息码 / 地址信息码
 */
public class MsdActivity extends BaseActivity {
    private static final int RQ_CODE_DEFAULT = 180;

    private SharedPreferencesService sps;

    /**
     * When true, showDzCode closes this screen after opening address management, so going back
     * from there skips this screen.
     */
    private boolean isNeedFinish;

    /**
     * Default address text from a successful load. It stays null until an entry with sfmr "Y" is
     * found, and an empty value means the address code cannot be shown.
     */
    private String dzxx;
    private String type;
    /**
     * Last generated QR image, replaced on every tab switch.
     */
    private Bitmap qrBitmap;

    private ImageView back, ivShareShow, ivQrcodeBg;
    private TextView title1, tvTx, tv_grxxm, tv_dzxxm;
    private LinearLayout ll_grxxm, ll_dzxxm;
    private ImageView iv_grxxm, iv_dzxxm;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_msd;
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.back);
        title1 = (TextView) findViewById(R.id.title1);
        ll_grxxm = (LinearLayout) findViewById(R.id.ll_grxxm);
        ll_dzxxm = (LinearLayout) findViewById(R.id.ll_dzxxm);
        ivShareShow = (ImageView) findViewById(R.id.iv_share_show);
        ivQrcodeBg = (ImageView) findViewById(R.id.iv_qrcode_bg);
        iv_grxxm = (ImageView) findViewById(R.id.iv_grxxm);
        tv_grxxm = (TextView) findViewById(R.id.tv_grxxm);
        iv_dzxxm = (ImageView) findViewById(R.id.iv_dzxxm);
        tv_dzxxm = (TextView) findViewById(R.id.tv_dzxxm);
        tvTx = (TextView) findViewById(R.id.tx);
    }

    @Override
    protected void initData() {
        mContext = this;
        // 初始化状态栏
        UiUtils.initTranslucentWindow(this);
        //设置状态栏字体色
        UiUtils.statusBarLightMode(this, false);
        sps = new SharedPreferencesService(mContext);
        // Only type "1" opens on the personal code; any other value, or none, starts by loading
        // the address.
        type = getIntent().getStringExtra("type");
        isNeedFinish = getIntent().getBooleanExtra("isNeedFinish", false);
        if ("1".equals(type)) {
            // performClick runs the listener currently set on ll_grxxm, which initThing sets to
            // call showGrCode.
            ll_grxxm.performClick();
        } else {
            loadDzxx();
        }
    }

    @Override
    protected void initThing() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_grxxm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrCode();
            }
        });
        ll_dzxxm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 地址为空时先加载地址信息
                if (TextUtils.isEmpty(dzxx)) {
                    loadDzxx();
                } else {
                    showDzCode();
                }
            }
        });
    }

    /**
     * 加载地址信息
     */
    private void loadDzxx() {
        // The query asks for position 1 with 20 rows for the signed-in ID number, so a default
        // address can be picked only from among those returned.
        Map<String, String> map = new HashMap<>();
        map.put("cid", BusinessInit.B_CID);
        map.put("fydm", BusinessInit.B_FYDM);
        map.put("sqrzjhm", sps.getZjhm());
        map.put("position", "1");
        map.put("pagerows", "20");
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/sddzgl/sddzcx", map,
                new CommonHttpRequestCallback<SddzcxResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(SddzcxResponse response) {
                        if (response != null) {
                            if ("0".equals(response.getCode())) {
                                if (response.getData() != null && response.getData().size() > 0) {
                                    // 查找默认
                                    for (SddzcxResponse.DataBean dataBean : response.getData()) {
                                        if ("Y".equals(dataBean.getSfmr())) {
                                            dzxx = dataBean.getSddz();
                                            break;
                                        }
                                    }
                                }
                            } else {
                                UiUtils.showToastShort(response.getMsg());
                            }
                        } else {
                            UiUtils.showToastShort("服务异常");
                        }
                        // Reached after every branch, including an error code and a null response,
                        // so the user always ends on the code or the redirect.
                        showDzCode();
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // A failed request leaves dzxx unchanged, so this shows the cached address
                        // or, if there is none, the redirect.
                        showDzCode();
                    }
                });
    }

    /**
     * 展示个人信息码的详情
     */
    private void showGrCode() {
        // Highlights the personal tab with white text and the active icon, and gives the address
        // tab the text_xxm colour and the _p icon; showDzCode does the mirror image.
        title1.setText("您的个人信息码");
        tv_grxxm.setTextColor(getResources().getColor(R.color.white));
        iv_grxxm.setImageResource(R.mipmap.icon_grxxm);
        tv_dzxxm.setTextColor(getResources().getColor(R.color.text_xxm));
        iv_dzxxm.setImageResource(R.mipmap.icon_dzxxm_p);
        tvTx.setText("该二维码包含您的身份信息，请谨慎使用！仅供您在人民法院诉讼服务大厅窗口办理业务时展示。");
        GrxxmBean grxxmBean = new GrxxmBean();
        grxxmBean.setZjhm(sps.getZjhm());
        grxxmBean.setXm(sps.getYhxm());

        // The encoded text is the stored name and ID number, each after a label, joined by a
        // comma.
        createQRcodeImage("姓名：" + sps.getYhxm() + ",证件号码：" + sps.getZjhm());
    }

    /**
     * 展示地址信息码，无地址时跳转地址管理
     */
    private void showDzCode() {
        // Example: a user with no address flagged "Y" gets the toast and the address list opened
        // in management mode. If isNeedFinish was passed as true, this screen is also closed.
        if (TextUtils.isEmpty(dzxx)) {
            UiUtils.showToastShort("您暂未确认地址信息，请先确认或添加您的地址信息");
            Intent intent = new Intent(mContext, SddzqrListActivity.class);
            intent.putExtra("isManger", true);
            intent.putExtra("title", "地址管理");
            startActivity(intent);
            if (isNeedFinish) {
                finish();
            }
        } else {
            title1.setText("您的地址信息码");
            tv_dzxxm.setTextColor(getResources().getColor(R.color.white));
            iv_dzxxm.setImageResource(R.mipmap.icon_dzxxm);
            tv_grxxm.setTextColor(getResources().getColor(R.color.text_xxm));
            iv_grxxm.setImageResource(R.mipmap.icon_grxxm_p);
            tvTx.setText("该二维码包含您的地址信息，请谨慎使用！仅供您在人民法院诉讼服务大厅窗口办理业务时展示。");
            createQRcodeImage(dzxx);
        }
    }

    /**
     * 生成二维码
     */
    private void createQRcodeImage(String text) {
        // Measured sizes stay 0 until ivQrcodeBg has been laid out.
        int width = ivQrcodeBg.getMeasuredWidth();
        int height = ivQrcodeBg.getMeasuredHeight();

        // If either side is 0, both fall back to one 180 dp square. For example, a measured 600 by
        // 0 becomes dip2px(180) by dip2px(180), so the code is not drawn at zero size.
        if (width == 0 || height == 0) {
            width = height = DimensionUtil.dip2px(mContext, 180.0F);
        }

        // The qr_code_logo resource is decoded on each call and handed to CodeCreator with the
        // text and size. The result goes into ivShareShow, not into ivQrcodeBg, whose size was
        // read.
        qrBitmap = CodeCreator.createQRCode(
                text,
                width,
                height,
                BitmapFactory.decodeResource(
                        getResources(),
                        R.mipmap.qr_code_logo
                )
        );
        ivShareShow.setImageBitmap(qrBitmap);
    }
}
