/*
 * Builds a compound view from layout_gzs with a title, a content text and an optional tick row,
 * configured from the gzs XML attributes. The constructor reads the attributes, inflates the
 * layout, fills both texts, hides the title when asked, sets up the tick row and only then
 * attaches the layout. Tapping the tick row flips isCheck and swaps the tick image, and
 * checkIsRead reports that flag.
 */
package com.lanbenex.ssfw_business.wsla_pre.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_business.R;

/**
 * 带标题、内容及可选勾选框的自定义view
 */
public class GzsView extends LinearLayout {
    private final ImageView ivCheck;
    private boolean isCheck;//是否勾选
    private final View root;

    public GzsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // When an attribute is absent the defaults apply: gzs_show_check is false, so there is no
        // tick row, and gzs_is_show_title is true, so the title shows.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.gzs);
        String gzs_title = typedArray.getString(R.styleable.gzs_gzs_title);//标题
        String gzs_content = typedArray.getString(R.styleable.gzs_gzs_content);//内容
        boolean gzs_show_check = typedArray.getBoolean(R.styleable.gzs_gzs_show_check,false);
        boolean gzs_is_show_title = typedArray.getBoolean(R.styleable.gzs_gzs_is_show_title,true);
        typedArray.recycle();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false and added by addView at the end, so root is attached
        // exactly once and only after it is fully set up.
        root = layoutInflater.inflate(R.layout.layout_gzs, this, false);

        setGzsContent(gzs_title,gzs_content);
        //设置选中按钮
        ivCheck = (ImageView)root.findViewById(R.id.iv_check);
        if(!gzs_is_show_title){
            TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
            tv_title.setVisibility(GONE);
        }
        setIsShowCheck(gzs_show_check);
        addView(root);
    }

    /**
     * Hiding the row does not reset isCheck, so checkIsRead can still return true after the row is
     * hidden; showing it again replaces the listener but keeps the current state.
     */
    public void setIsShowCheck(boolean isShow){

        if (isShow){
            root.findViewById(R.id.ll_check).setVisibility(View.VISIBLE);
            root.findViewById(R.id.ll_check).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(isCheck){
                        isCheck=false;
                        ivCheck.setImageResource(R.mipmap.gouxuanno);
                    }else{
                        isCheck=true;
                        ivCheck.setImageResource(R.mipmap.gouxuanok);
                    }

                }
            });
        }else {
            root.findViewById(R.id.ll_check).setVisibility(View.GONE);
        }
    }

    public void setGzsContent(String gzs_title, String gzs_content) {
        ((TextView)root.findViewById(R.id.tv_title)).setText(gzs_title);
        ((TextView)root.findViewById(R.id.tv_content)).setText(gzs_content);
    }

    /**
     * 是否已勾选阅读
     */
    public boolean checkIsRead(){
        return isCheck;
    }
}
