/*
 * Lets the user choose online, window or self-service filing. Type 2 switches all texts to
 * enforcement wording; any other type uses litigation wording. The online choice forwards the five
 * flow extras to WslaTipActivity and finishes. The window and self-service choices open
 * ZzlaEditActivity with a fixed title, the "sddz" address and wslaType, and keep this screen so
 * the user can return.
 */
package com.lanbenex.ssfw_business.wsla_pre.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.wsla.activity.WslaTipActivity;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;

public class ZslaSelectActivity extends BaseActivity {

    private TextView title;
    private LinearLayout llZxsq, llCksq, llZzsq;
    private TextView tvZxName, tvZxTip, tvCkName, tvCkTip, tvZzName, tvZzTip;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_zsla_select;
    }

    @Override
    protected void initView() {
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(R.id.title);
        title.setText("诉讼方式选择");
        llZxsq = findViewById(R.id.ll_zxsqla);
        llCksq = findViewById(R.id.ll_cksqla);
        llZzsq = findViewById(R.id.ll_zzsqla);
        tvZxName = findViewById(R.id.tv_zx_name);
        tvZxTip = findViewById(R.id.tv_zx_tip);
        tvCkName = findViewById(R.id.tv_ck_name);
        tvCkTip = findViewById(R.id.tv_ck_tip);
        tvZzName = findViewById(R.id.tv_zz_name);
        tvZzTip = findViewById(R.id.tv_zz_tip);
    }

    @Override
    protected void initData() {
        // The default 3 matches the default used by the screens that forward type.
        int type = getIntent().getIntExtra("type", 3);
        if (type == 2) {//申请执行
            title.setText("申请执行方式选择");
            tvZxName.setText("在线申请执行");
            tvZxTip.setText("您可以足不出户在线申请执行，人民法院将及时反馈您处理结果");
            tvCkName.setText("窗口申请执行");
            tvCkTip.setText("您可以准备好纸质申请材料，选择您附近的法院诉讼服务大厅窗口办理申请执行业务");
            tvZzName.setText("自助申请执行");
            tvZzTip.setText("您可以准备好纸质申请材料，选择您附近的法院诉讼服务大厅自助终端，按照操作指引提交申请执行材料");
        } else {
            // For any type other than 2, FxpgAySelectActivty is started on top at once. The texts
            // set below still apply, because this screen stays underneath.
            startActivity(new Intent(mContext,FxpgAySelectActivty.class));
            title.setText("诉讼方式选择");
            tvZxName.setText("在线提起诉讼");
            tvZxTip.setText("您可以足不出户在线提起诉讼，人民法院将及时反馈您处理结果");
            tvCkName.setText("窗口提起诉讼");
            tvCkTip.setText("您可以准备好纸质诉讼材料，选择您附近的法院诉讼服务大厅窗口办理诉讼申请业务");
            tvZzName.setText("自助提起诉讼");
            tvZzTip.setText("您可以准备好纸质诉讼材料，选择您附近的法院诉讼服务大厅自助终端，按照操作指引提交诉讼材料");
        }
    }

    @Override
    protected void initThing() {

        llZxsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online path forwards the five flow extras but not "sddz", unlike the other
                // two choices.
                Intent intent = new Intent(mContext, WslaTipActivity.class);
                intent.putExtra("title", getIntent().getStringExtra("title"));
                intent.putExtra("type", getIntent().getIntExtra("type", 3));
                intent.putExtra("wslaType", getIntent().getIntExtra("wslaType", 21));
                intent.putExtra("isCanOCR", getIntent().getBooleanExtra("isCanOCR", false));
                intent.putExtra("hasPreEnd", getIntent().getBooleanExtra("hasPreEnd", false));
                startActivity(intent);
                finish();
            }
        });
        llCksq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No finish here, so Back from ZzlaEditActivity returns to this choice screen.
                Intent intent = new Intent(mContext, ZzlaEditActivity.class);
                int type = getIntent().getIntExtra("type", 3);
                if (type == 2) {//申请执行
                    intent.putExtra("title", "窗口申请执行");
                } else {
                    intent.putExtra("title", "窗口申请立案");
                }
                // Passes through the address chosen in SddzqrListActivity; getSerializableExtra
                // gives null when this screen was started without it.
                intent.putExtra("sddz", getIntent().getSerializableExtra("sddz"));
                intent.putExtra("wslaType", getIntent().getIntExtra("wslaType", 21));
                startActivity(intent);
            }
        });
        llZzsq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the window choice except for the title, which names the self-service
                // route.
                Intent intent = new Intent(mContext, ZzlaEditActivity.class);
                int type = getIntent().getIntExtra("type", 3);
                if (type == 2) {//申请执行
                    intent.putExtra("title", "自助申请执行");
                } else {
                    intent.putExtra("title", "自助申请立案");
                }
                intent.putExtra("sddz", getIntent().getSerializableExtra("sddz"));
                intent.putExtra("wslaType", getIntent().getIntExtra("wslaType", 21));
                startActivity(intent);
            }
        });
    }
}
