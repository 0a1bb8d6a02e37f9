/*
 * Lets the user create or edit one personal item for a given date, made of free text content and
 * either a time of day or an all-day flag. The "type" extra picks add mode (the default) or edit
 * mode, which decides the title and the endpoint doFinish posts to; edit mode also needs the
 * "data" extra, whose uuid names the item. The time text view doubles as form state: it shows the
 * all-day text, the please-select prompt, or a time from the picker, and doFinish reads that text
 * back to build the request. On a successful reply the activity sets
 * WdsxCalendarActivity.RESULT_CODE as its result and closes.
 */
package com.lanbenex.ssfw_business.wdsx.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdsx.bean.BaseWdsxResponse;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxAddRequest;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxEditRequest;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxListBean;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.DialogDateTimeSelect;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom.CustomDatePicker;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 个人事务新增编辑详细页面
 */
public class WdsxGrsxAddXqActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTimeTv;
    private TextView mDateTv;
    private EditText mNrEditText;
    private CheckBox mAllDayCheckbox;
    private SharedPreferencesService mSps;

    /**
     * Values other than TYPE_ADD and TYPE_EDIT leave the title as laid out and make doFinish send
     * nothing.
     */
    private int mType;
    private WdsxListBean.Item mData;
    /**
     * Expected as "yyyy-MM-dd"; it is reformatted for display but sent unchanged as sxrq.
     */
    private String mDate;

    public static final int TYPE_ADD = 1;
    public static final int TYPE_EDIT = 2;

    /**
     * Intent extra keys read in initView.
     */
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String DATE = "date";

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wdsx_calendar_add;
    }

    @Override
    protected void initView() {
        if (getIntent() != null) {
            // Extras are read before initTitle because the title text depends on mType.
            mType = getIntent().getIntExtra(TYPE, TYPE_ADD);
            mData = (WdsxListBean.Item) getIntent().getSerializableExtra(DATA);
            mDate = getIntent().getStringExtra(DATE);
        }
        initTitle();
        mNrEditText = (EditText) findViewById(R.id.nrEt);
        mAllDayCheckbox = (CheckBox) findViewById(R.id.allDayCheckbox);
        mTimeTv = (TextView) findViewById(R.id.timeTv);
        mDateTv = (TextView) findViewById(R.id.dateTv);
    }

    @Override
    protected void initData() {
        if (mData != null) {
            mNrEditText.setText(mData.getSqnr());
            // Puts the cursor after the prefilled text.
            mNrEditText.setSelection(mNrEditText.getText().length());
            // An empty kssj is read as an all-day item, and the time text is set here directly
            // rather than through the checkbox listener.
            if (TextUtils.isEmpty(mData.getKssj())) {
                mAllDayCheckbox.setChecked(true);
                mTimeTv.setText(R.string.calendar_all_day);
            } else {
                mAllDayCheckbox.setChecked(false);
                mTimeTv.setText(mData.getKssj());
            }
        }
        // The date is reformatted for display only: it is parsed as yyyy-MM-dd, then formatted
        // with the calendar_add_date_format resource. A string that fails to parse leaves dateTv
        // as laid out.
        if (!TextUtils.isEmpty(mDate)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
            try {
                Date parse = dateFormat.parse(mDate);
                dateFormat = new SimpleDateFormat(getString(R.string.calendar_add_date_format), Locale.CHINESE);
                mDateTv.setText(dateFormat.format(parse));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Supplies the user fields (djr, djrxm, sfzh) that doFinish puts in each request.
        mSps = new SharedPreferencesService(this);
    }

    @Override
    protected void initThing() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.timeLayout).setOnClickListener(this);
        mAllDayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking all-day makes the time row unclickable and shows the all-day text;
                // unchecking shows the prompt again, which blocks submitting until a time is
                // picked.
                if (isChecked) {
                    findViewById(R.id.timeLayout).setClickable(false);
                    mTimeTv.setText(R.string.calendar_all_day);
                } else {
                    findViewById(R.id.timeLayout).setClickable(true);
                    mTimeTv.setText(R.string.please_select);
                }
            }
        });
    }

    /**
     * 标题栏
     */
    private void initTitle() {

        TextView title = (TextView) findViewById(R.id.title);
        if (mType == TYPE_ADD) {
            title.setText(R.string.sx_add_title);
        } else if (mType == TYPE_EDIT) {
            title.setText(R.string.sx_edit_title);
        }

        TextView funTv = (TextView) findViewById(R.id.funTv);
        // The title bar's function text becomes the finish button, and its clicks reach onClick
        // and then doFinish.
        funTv.setVisibility(View.VISIBLE);
        funTv.setTextColor(getResources().getColor(R.color.finish_text_color));
        funTv.setText(R.string.finish);
        funTv.setOnClickListener(this);
    }

    private void doFinish() {
        // The time is checked first, then the content; isEmpty lets whitespace-only content
        // through.
        if (getString(R.string.please_select).equals(mTimeTv.getText().toString())) {
            UiUtils.showToastShort(getString(R.string.please_select_time));
            return;
        }

        if (TextUtils.isEmpty(mNrEditText.getText().toString())) {
            UiUtils.showToastShort(getString(R.string.input_content));
            return;
        }

        if (mType == TYPE_ADD) {
            WdsxAddRequest request = new WdsxAddRequest();
            request.setCid(BusinessInit.B_CID);
            request.setFydm(BusinessInit.B_FYDM);
            request.setDjr(mSps.getXyyhdm());
            request.setDjrxm(mSps.getYhxm());
            request.setSfzh(mSps.getZjhm());
            request.setSxrq(mDate);
            // The all-day label is sent as an empty sxsj, matching how initData reads an empty
            // kssj as all day; any other text, such as a picked time, is sent as shown.
            if (getString(R.string.calendar_all_day).equals(mTimeTv.getText().toString())) {
                request.setSxsj("");
            } else {
                request.setSxsj(mTimeTv.getText().toString());
            }
            request.setSxnr(mNrEditText.getText().toString());
            // The request object is posted as a JSON string body rather than as form params.
            CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/grbwxz", JSON.toJSONString(request), new CommonHttpRequestCallback<BaseWdsxResponse>(mDialog) {
                @Override
                public void onHttpSuccess(BaseWdsxResponse baseResponse) {
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        UiUtils.showToastShort("新增事项成功");
                        // The caller gets this result code only after a successful save; closing
                        // with the back button sets no result.
                        setResult(WdsxCalendarActivity.RESULT_CODE);
                        finish();
                    } else {
                        UiUtils.showToastShort("新增事项失败");
                    }
                }

                @Override
                public void onHttpFail(int errCode, String errMsg) {

                }
            });
        } else if (mType == TYPE_EDIT) {
            WdsxEditRequest request = new WdsxEditRequest();
            request.setCid(BusinessInit.B_CID);
            request.setFydm(BusinessInit.B_FYDM);
            // Edit differs from add only in carrying the uuid of the item being changed, so mData
            // must be present in this mode.
            request.setUuid(mData.getUuid());
            request.setDjr(mSps.getXyyhdm());
            request.setDjrxm(mSps.getYhxm());
            request.setSfzh(mSps.getZjhm());
            request.setSxrq(mDate);
            if (getString(R.string.calendar_all_day).equals(mTimeTv.getText().toString())) {
                request.setSxsj("");
            } else {
                request.setSxsj(mTimeTv.getText().toString());
            }
            request.setSxnr(mNrEditText.getText().toString());
            CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/grbwbj", JSON.toJSONString(request), new CommonHttpRequestCallback<BaseWdsxResponse>(mDialog) {
                @Override
                public void onHttpSuccess(BaseWdsxResponse baseResponse) {
                    if (baseResponse != null && baseResponse.isSuccess()) {
                        UiUtils.showToastShort("编辑事项成功");
                        setResult(WdsxCalendarActivity.RESULT_CODE);
                        finish();
                    } else {
                        UiUtils.showToastShort("编辑事项失败");
                    }
                }

                @Override
                public void onHttpFail(int errCode, String errMsg) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.funTv) {
            doFinish();
        } else if (id == R.id.timeLayout) {
            // The picked time string goes straight into mTimeTv, which is the value doFinish later
            // sends as sxsj.
            DialogDateTimeSelect.showDateSelectDialogOnlyTime(this, new CustomDatePicker.ResultHandler() {
                @Override
                public void handle(String time) {
                    mTimeTv.setText(time);
                }
            });
        }
    }
}
