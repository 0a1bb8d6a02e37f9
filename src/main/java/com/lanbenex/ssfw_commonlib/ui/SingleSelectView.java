/*
 * A form row whose value is chosen from a list dialog or a date picker instead of typed. The shown
 * text lives in tvValue and the matching code in its tag; both are written only through
 * setSelectText and cleanSelect and read by getSelectText, getSelectCode and checkSelectEmpty. A
 * tap runs showSelectDialog. It checks the click flag, then either opens a date-only picker or
 * builds, or reuses, a DialogList over the data given to setSelectList. The picked items become
 * text and code, joined by a separator in multi-select mode. OnViewClickListener can stop the list
 * from opening, and OnItemSelectFinishListener is told after each selection.
 */
package com.lanbenex.ssfw_commonlib.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbenex.ssfw_commonlib.R;
import com.lanbenex.ssfw_commonlib.bean.TsdmResponse;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.DialogDateTimeSelect;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom.CustomDatePicker;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectView extends FrameLayout {

    /**
     * Separator for multi-select values and codes; replaced only when the duoxuan_center_join
     * attribute is non-empty.
     */
    private String duoxuanCenterJoin = ",";
    private TextView tvValue;
    private TextView tvXing;
    private TextView tvKey;
    private TextView tvKey2;
    private String keyName;

    private View root;
    private boolean isNeedKey;
    private boolean isDuoxuan;
    private final int commonKeyLength;

    /**
     * Null until setSelectList or the first list-mode tap, which puts an empty list here.
     */
    private List<TsdmResponse.DataBean> mSelectListData;
    /**
     * Built on the first list-mode tap and shown again on later taps unless isNeedRefreshList is
     * true.
     */
    private DialogList mSelectDialog;
    private boolean isSelectDate;
    private Context mContext;
    private boolean isNeedRefreshList;
    /**
     * Checked only in showSelectDialog; when false the tap shows canNotClickTip and never opens a
     * picker.
     */
    private boolean isCanClick = true;
    private String canNotClickTip;
    private OnViewClickListener mOnViewClickListener;
    private OnItemSelectFinishListener mOnItemSelectFinishListener;

    public SingleSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ApplyItemView, 0, 0);

        boolean isNeedLine = a.getBoolean(R.styleable.ApplyItemView_is_need_line, true);//是否显示底部线条
        isSelectDate = a.getBoolean(R.styleable.ApplyItemView_is_select_date, false);//是否选日期

        boolean isMust = a.getBoolean(R.styleable.ApplyItemView_is_must, false);
        isNeedKey = a.getBoolean(R.styleable.ApplyItemView_is_need_key, true);//是否显示key
        isDuoxuan = a.getBoolean(R.styleable.ApplyItemView_is_duoxuan, false);//是否多选
        if (!TextUtils.isEmpty(a.getString(R.styleable.ApplyItemView_duoxuan_center_join))) {
            duoxuanCenterJoin = a.getString(R.styleable.ApplyItemView_duoxuan_center_join);//多选项值的连接符
        }
        keyName = a.getString(R.styleable.ApplyItemView_key);
        String value = a.getString(R.styleable.ApplyItemView_value);

        String hint = a.getString(R.styleable.ApplyItemView_hint);
        isNeedRefreshList = a.getBoolean(R.styleable.ApplyItemView_is_need_refresh, false);//是否需要每次点击都重置列表数据
        commonKeyLength = a.getInt(R.styleable.ApplyItemView_common_key_length, 7);//key的基础长度，用于判断key是否要占位
        int rightIcon = a.getResourceId(R.styleable.ApplyItemView_right_icon, 0);//右侧图标，为0时不显示
        int resourceValue = a.getResourceId(R.styleable.ApplyItemView_layout, 0);//自定义布局文件，为0时使用默认布局
        a.recycle();
        int layoutId;
        if (resourceValue == 0) {
            layoutId = R.layout.layout_single_select;
        } else {
            layoutId = resourceValue;
        }

        root = LayoutInflater.from(context).inflate(layoutId, this, false);
        tvXing = root.findViewById(R.id.tv_xing);
        if (isNeedKey) {
            tvKey = root.findViewById(R.id.tv_key);
            tvKey2 = root.findViewById(R.id.tv_key_2);
            tvKey.setVisibility(View.VISIBLE);
            tvKey2.setVisibility(View.INVISIBLE);
        }
        tvValue = root.findViewById(R.id.tv_value);

        if (isNeedLine) {
            root.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        addView(root);

        setIsMust(isMust);
        setSelectKey(keyName, hint);
        // The XML value gets an empty code, so checkSelectEmpty still reports the row as
        // unselected until the user picks something.
        if (!TextUtils.isEmpty(value)) {
            setSelectText(value, "");
        }

        if (rightIcon != 0) {
            // setBounds is needed because setCompoundDrawables draws with the drawable's current
            // bounds, unlike the WithIntrinsicBounds variant.
            Drawable drawable = getResources().getDrawable(rightIcon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvValue.setCompoundDrawables(null, null, drawable, null);
        }

        tvValue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showSelectDialog();
            }
        });
    }

    public void setSelecttHint(String hint) {
        tvValue.setHint(hint);
    }

    public void setSelectKey(String key) {
        setSelectKey(key, null);
    }

    public void setSelectKey(String key, String hint) {
        if (TextUtils.isEmpty(hint)) {
            tvValue.setHint("请选择" + key);
        } else {
            tvValue.setHint(hint);
        }
        keyName = key;

        if (!isNeedKey) {
            return;
        }

        tvKey.setText(key);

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

    public void setIsMust(boolean isMust) {
        if (isMust) {
            tvXing.setVisibility(View.VISIBLE);
        } else {
            tvXing.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Text and code are kept together: the text is displayed and the code goes in the view's tag,
     * where getSelectCode and checkSelectEmpty read it.
     */
    public void setSelectText(String value, String code) {
        tvValue.setText(value);
        tvValue.setTag(code);
    }

    /**
     * 设置是否可点击，禁止点击后，点击会弹出不可点击的提示语
     *
     * @param canClick
     * @param tip
     */
    public void setIsCanClick(boolean canClick, String tip) {
        // Only stores the flag and tip; the row still takes taps, and showSelectDialog decides
        // what happens.
        isCanClick = canClick;
        canNotClickTip = tip;
    }

    public void setDismissRightIcon() {
        tvValue.setCompoundDrawables(null, null, null, null);
    }

    public List<TsdmResponse.DataBean> getSelectListData() {
        return mSelectListData;
    }

    /**
     * Keeps the current refresh flag, whether it came from XML or from an earlier two-argument
     * call.
     */
    public void setSelectList(List<TsdmResponse.DataBean> datas) {
        setSelectList(datas, isNeedRefreshList);
    }

    /**
     * Also overwrites the refresh flag for every later tap. Without refresh, a new list object set
     * here does not reach a dialog that was already built.
     */
    public void setSelectList(List<TsdmResponse.DataBean> datas, boolean isNeedRefreshLl) {
        mSelectListData = datas;
        isNeedRefreshList = isNeedRefreshLl;
    }

    public void showSelectDialog() {

        // An empty tip makes the blocked tap silent.
        if (!isCanClick) {
            if (!TextUtils.isEmpty(canNotClickTip)) {
                UiUtils.showToastShort(canNotClickTip);
            }
            return;
        }

        if (isSelectDate) {
            //选日期
            DialogDateTimeSelect.showDateSelectDialogOnlyDate(mContext, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    setSelectText(time, time.replace("-",""));
                    if (mOnItemSelectFinishListener != null) {
                        mOnItemSelectFinishListener.onItemSelectFinish();
                    }
                }
            });
        } else {

            //选类型
            //点击前的准备工作
            if (mOnViewClickListener != null) {
                // Returning false cancels the tap before any list or dialog is created.
                if (!mOnViewClickListener.onViewClick()) {
                    return;
                }
            }

            // Gives DialogList a non-null list even if setSelectList was never called.
            if (mSelectListData == null) {
                mSelectListData = new ArrayList<>();
            }

            // With refresh on, a fresh dialog is built on each tap so it reflects the current
            // mSelectListData.
            if (mSelectDialog == null || isNeedRefreshList) {
                mSelectDialog = new DialogList(mContext, "请选择", mSelectListData, isDuoxuan,
                        new DialogList.ItemSelectCallback() {
                            @Override
                            public void itemSelect(List<TsdmResponse.DataBean> datas) {

                                // The dialog closes before the row is updated, so the finish
                                // listener runs with the dialog already gone.
                                mSelectDialog.dismiss();

                                String value;//值
                                String code;//代码

                                // Items are joined in order with the separator only between them:
                                // items A (code 1) and B (code 2) with "," give text "A,B" and
                                // code "1,2", and an empty list gives two empty strings.
                                if (isDuoxuan) {
                                    StringBuilder sbValue = new StringBuilder();
                                    StringBuilder sbCode = new StringBuilder();

                                    for (int i = 0; i < datas.size(); i++) {
                                        if (i == datas.size() - 1) {
                                            sbValue.append(datas.get(i).getMc());
                                            sbCode.append(datas.get(i).getCode());
                                        } else {
                                            sbValue.append(datas.get(i).getMc());
                                            sbValue.append(duoxuanCenterJoin);

                                            sbCode.append(datas.get(i).getCode());
                                            sbCode.append(duoxuanCenterJoin);
                                        }
                                    }

                                    value = sbValue.toString();
                                    code = sbCode.toString();
                                } else {
                                    // Single mode takes only the first item, so datas must not be
                                    // empty here.
                                    value = datas.get(0).getMc();
                                    code = datas.get(0).getCode();
                                }

                                setSelectText(value, code);

                                if (mOnItemSelectFinishListener != null) {
                                    mOnItemSelectFinishListener.onItemSelectFinish();
                                }
                            }
                        });
            }
            mSelectDialog.show();
        }
    }

    public View getRootView() {
        return root;
    }

    public String getSelectText() {
        return tvValue.getText().toString();
    }

    public String getSelectCode() {
        // Returns null after cleanSelect and "" for a value set only from XML.
        return (String) tvValue.getTag();
    }

    public boolean checkSelectEmpty() {
        return checkSelectEmpty(null);
    }

    public boolean checkSelectEmpty(String msg) {
        // Emptiness is judged by the code in the tag, not the shown text, so text without a code
        // still fails. Returns false, after a toast, when empty.
        if (TextUtils.isEmpty((String) tvValue.getTag())) {
            if (TextUtils.isEmpty(msg)) {
                UiUtils.showToastShort("请选择" + keyName);
            } else {
                UiUtils.showToastShort(msg);
            }
            return false;
        }
        return true;
    }

    public void cleanSelect() {
        // Clears the tag as well, so both getSelectCode and checkSelectEmpty see the row as
        // unselected.
        tvValue.setText("");
        tvValue.setTag(null);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        //返回false时不弹出选择框
        boolean onViewClick();
    }

    public void setOnItemSelectFinishListener(OnItemSelectFinishListener onItemSelectFinishListener) {
        mOnItemSelectFinishListener = onItemSelectFinishListener;
    }

    public interface OnItemSelectFinishListener {

        /**
         * Called after both date and list selections, once the new text and code are set.
         */
        void onItemSelectFinish();
    }


}
