/*
 * Full-screen viewer for one picture. initView binds the zoomable image view, initThing wires back
 * to finish, and initData starts the Glide load into that view.
 */
package com.lanbenex.ssfw_commonlib.activity;

import android.view.View;

import com.bumptech.glide.Glide;
import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.ui.TouchImageView;

/**
 * Shows the picture at the URL of the extra "photo" full screen, with pinch and drag zoom.
 */
public class PhotoDisplayActivity extends BaseActivity {

    private TouchImageView ivPhoto;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_photo_display;
    }

    @Override
    protected void initView() {
        ivPhoto = findViewById(R.id.iv_photo);
    }

    @Override
    protected void initThing() {
        findViewById(R.id.tv_base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String photo = getIntent().getStringExtra("photo");
        // Glide.with(this) ties the load to this activity, so it is dropped when the screen is
        // destroyed. A failed load shows ic_commonlib_img_error instead.
        Glide.with(this).load(photo).error(R.mipmap.ic_commonlib_img_error).into(ivPhoto);
    }
}
