/*
 * A form row pairing a label with an EditText, set up from the ApplyItemView XML attributes. The
 * constructor reads the required flag, editability, bottom line, label display, key, initial
 * value, hint, input mode, label width and an optional replacement layout. It inflates that layout
 * and applies the values through the public setters, which callers can also use later. Labels
 * shorter than the common length are padded with an invisible second text view so they keep the
 * same width. checkInputEmpty validates the field and shows a toast when it is empty.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.util.MoneyInputFilter;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

public class SingleInputView extends FrameLayout {

    private EditText etValue;
    private TextView tvXing;
    private TextView tvKey;
    private TextView tvKey2;
    private String keyName;

    private View root;
    /**
     * When false, tvKey and tvKey2 are never looked up and stay null; setInputKey returns before
     * touching them.
     */
    private boolean isNeedKey;
    /**
     * Character count every label is padded up to, 7 when the attribute is absent.
     */
    private int commonKeyLength;

    public SingleInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplyItemView, 0, 0);

        boolean isMust = a.getBoolean(R.styleable.ApplyItemView_is_must, false);//是否是必填项
        boolean isCanEdit = a.getBoolean(R.styleable.ApplyItemView_is_can_edit, true);//是否可编辑
        boolean isNeedLine = a.getBoolean(R.styleable.ApplyItemView_is_need_line, true);//是否需要底部线条
        this.isNeedKey = a.getBoolean(R.styleable.ApplyItemView_is_need_key, true);//是否显示key
        this.keyName = a.getString(R.styleable.ApplyItemView_key);
        String value = a.getString(R.styleable.ApplyItemView_value);

        String hint = a.getString(R.styleable.ApplyItemView_hint);
        int inputType = a.getInt(R.styleable.ApplyItemView_input_type, 0);
        commonKeyLength = a.getInt(R.styleable.ApplyItemView_common_key_length, 7);
        int resourceValue = a.getResourceId(R.styleable.ApplyItemView_layout, 0);
        a.recycle();
        int layoutId;
        // A custom layout must hold the ids looked up below (tv_xing, et_value, tv_key and
        // tv_key_2 when keys are shown, line when the line is on), because the results are used
        // without null checks.
        if (resourceValue == 0) {
            layoutId = R.layout.layout_single_input;
        } else {
            layoutId = resourceValue;
        }

        root = LayoutInflater.from(context).inflate(layoutId, this, false);
        tvXing = root.findViewById(R.id.tv_xing);
        if (isNeedKey) {
            tvKey = root.findViewById(R.id.tv_key);
            tvKey2 = root.findViewById(R.id.tv_key_2);
            // tvKey2 is INVISIBLE, not GONE, so its padding text still takes up width and lines
            // the rows up.
            tvKey.setVisibility(View.VISIBLE);
            tvKey2.setVisibility(View.INVISIBLE);
        }
        etValue = root.findViewById(R.id.et_value);

        if (isNeedLine) {
            root.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        addView(root);


        // Runs before setInputText, so the hint is in place even when the XML gives no initial
        // value.
        setInputKey(keyName, hint);
        if (!TextUtils.isEmpty(value)) {
            setInputText(value);
        }

        setIsMust(isMust);
        setIsCanEdit(isCanEdit);
        // Values 0 and any value other than 1 to 4 keep the layout's own input type. 4 replaces
        // all filters with a money filter limited to two decimals and leaves the input type alone.
        switch (inputType) {
            case 1:
                etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 2:
                etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case 3:
                etValue.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case 4:
                MoneyInputFilter moneyInputFilter = new MoneyInputFilter();
                moneyInputFilter.setDecimalLength(2);
                etValue.setFilters(new InputFilter[]{moneyInputFilter});
                break;
        }


    }

    /**
     * Overrides View.getRootView to return the inflated item layout instead of the top of the
     * window's view hierarchy.
     */
    public View getRootView() {
        return root;
    }

    public String getInputText() {
        return etValue.getText().toString();
    }

    /**
     * Adds another watcher on each call; earlier watchers stay attached.
     */
    public void setTextChangeListener(TextWatcher textChangeListener) {
        etValue.addTextChangedListener(textChangeListener);
    }

    public void setInputText(String t) {
        etValue.setText(t);
    }

    public void setInputHint(String t) {
        etValue.setHint(t);
    }

    public void setInputKey(String key) {
        setInputKey(key, null);
    }

    /**
     * An empty hint falls back to a fixed prefix plus the key; keyName is updated even when labels
     * are hidden, because the empty-input toast uses it.
     */
    public void setInputKey(String key, String hint) {
        if (TextUtils.isEmpty(hint)) {
            etValue.setHint("请输入" + key);
        } else {
            etValue.setHint(hint);
        }
        keyName = key;

        if (!isNeedKey) {
            return;
        }

        tvKey.setText(key);
        // Pads with one filler character per missing position: with the default length 7, a
        // 2-character key gets 5 fillers, and keys of 7 or more get none.
        if (key != null && key.length() < commonKeyLength) {
            int cycle = commonKeyLength - key.length();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < cycle; i++) {
                sb.append("一");
            }
            tvKey2.setText(sb.toString());
        } else {
            tvKey2.setText("");
        }

    }

    /**
     * All calls are needed: disabling blocks input, and not being focusable keeps the field from
     * taking focus; focusable in touch mode is set back so a re-enabled field can be tapped.
     */
    public void setIsCanEdit(boolean isCanEdit) {
        etValue.setFocusable(isCanEdit);
        etValue.setFocusableInTouchMode(isCanEdit);
        etValue.setEnabled(isCanEdit);
    }

    public void setIsMust(boolean isMust) {
        if (isMust) {
            tvXing.setVisibility(View.VISIBLE);
        } else {
            tvXing.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * iv_right_icon must be in the layout; each call replaces the icon image and its click
     * listener and makes it visible.
     */
    public void setRightIconClick(int rId, OnClickListener onClickListener) {
        ImageView ivRightIcon = root.findViewById(R.id.iv_right_icon);
        ivRightIcon.setVisibility(View.VISIBLE);
        ivRightIcon.setImageResource(rId);
        ivRightIcon.setOnClickListener(onClickListener);
    }

    public boolean checkInputEmpty() {
        return checkInputEmpty(null);
    }

    /**
     * Returns false, after a toast, when the field is empty; true means something was entered.
     * With no msg the toast is keyName plus a fixed suffix.
     */
    public boolean checkInputEmpty(String msg) {
        if (TextUtils.isEmpty(etValue.getText())) {
            if (TextUtils.isEmpty(msg)) {
                UiUtils.showToastShort(keyName + "不能为空");
            } else {
                UiUtils.showToastShort(msg);
            }
            return false;
        }
        return true;
    }

    public void cleanInput() {
        // setText("") also fires every TextWatcher added through setTextChangeListener.
        etValue.setText("");
    }


}
