/*
 * Shows an image verification code beside a text input and checks what the user types against it.
 * The constructor inflates the layout, creates the code generator bound to the image view and
 * makes a tap on the image clear the input and generate a new code. Callers use checkInputYzm
 * before going on, and resetYzm to force a new code.
 */
package com.lanbenex.ssfw_wx.root.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanbenex.ssfw_commonlib.ui.RandomVerifyCode;
import com.lanbenex.ssfw_commonlib.util.UiUtils;
import com.lanbenex.ssfw_wx.R;

public class SzyzmView extends FrameLayout {

    private EditText etValue ;
    private ImageView mImgYzm;
    private RandomVerifyCode randomVerifyCode ;

    public SzyzmView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0 );
        // If the styled attribute at index 13 is unset, getResourceId returns 0 and the default
        // layout is used.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplyItemView, 0, 0);
        int resId = typedArray.getResourceId(13, 0);
        typedArray.recycle();
        if ( resId == 0 )
            resId = R.layout.layout_szyzm;


        LayoutInflater lai = LayoutInflater.from(context);
        // The layout is inflated with attachToRoot false and added explicitly below. It must
        // contain et_value and img_yzm.
        View view = lai.inflate(resId, this, false);

        etValue = view.findViewById(R.id.et_value);
        mImgYzm = view.findViewById(R.id.img_yzm);
        addView(view);



        randomVerifyCode = new RandomVerifyCode( context , mImgYzm , 4, 4, 20.0F ) ;
        // The click listener is set below, before this runnable fires 500 ms later, so the delayed
        // click reaches resetYzm.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mImgYzm.performClick();
            }
        }, 500);
        mImgYzm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetYzm();
            }
        });

    }



    /**
     * An empty input fails with a toast. A wrong answer also clears the input and makes a new
     * code. Case is ignored.
     */
    public boolean checkInputYzm(){

        if ( TextUtils.isEmpty(etValue.getText()) ){
            UiUtils.showToastShort("验证码不能为空");
            return false ;
        }

        if ( !randomVerifyCode.getCode().equalsIgnoreCase( etValue.getText().toString() ) ){
            UiUtils.showToastShort("验证码不正确！");
            resetYzm() ;
            return false ;
        }

        return true ;
    }

    /**
     * Clears the typed text so an old answer is not checked against the new code.
     */
    public void resetYzm(){
        etValue.setText("");
        randomVerifyCode.createCodeImage() ;
    }



}
