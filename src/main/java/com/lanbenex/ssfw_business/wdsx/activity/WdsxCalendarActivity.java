/*
 * Shows the user's matters on a month calendar: days that have matters are highlighted, and the
 * list below shows the matters of the selected day. Loading uses two requests to the same
 * matterList endpoint. loadMonthData asks for a whole month and gets back a comma-separated list
 * of dates. loadSxData then asks for the single selected day, and dealNetSuccess applies both
 * results to the calendar highlights and the adapter. The shared state is mCurDate (selected day),
 * mRqList (days with matters) and isMonthChange, which onMonthChange sets so that the next
 * selection reloads the whole month instead of one day.
 */
package com.lanbenex.ssfw_business.wdsx.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.lanbenex.ssfw_business.R;
import com.lanbenex.ssfw_business.common.BusinessInit;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxCxMonthResponse;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxListBean;
import com.lanbenex.ssfw_business.wdsx.bean.WdsxListResponse;
import com.lanbenex.ssfw_business.wdsx.view.CustomMonthView;
import com.lanbenex.ssfw_business.wdsx.view.CustomWeekBar;
import com.lanbenex.ssfw_business.wdsx.view.WdxsCalendarDecoration;
import com.lanbenex.ssfw_commonlib.activity.BaseActivity;
import com.lanbenex.ssfw_commonlib.net.CommonHttp;
import com.lanbenex.ssfw_commonlib.net.CommonHttpRequestCallback;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.DialogDateTimeSelect;
import com.lanbenex.ssfw_commonlib.ui.customdatepicker.bottom.CustomDatePicker;
import com.lanbenex.ssfw_commonlib.util.SharedPreferencesService;
import com.lanbenex.ssfw_commonlib.util.TimeUtil;
import com.lanbenex.ssfw_commonlib.util.UiUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日历显示事项
 */
public class WdsxCalendarActivity extends BaseActivity implements View.OnClickListener, CalendarView.OnMonthChangeListener,
        CalendarView.OnCalendarSelectListener {


    /**
     * Request code for starting the add screen; onActivityResult reloads the selected day only
     * when this code comes back together with RESULT_CODE.
     */
    public static final int REQUEST_CODE = 20;
    public static final int RESULT_CODE = 30;
    private static final String TAG = "WdsxCalendarActivity";
    /**
     * Scheme text attached to every highlighted day built in getSchemeCalendar.
     */
    private static final String SCHEME_ITEM_VALUE = "has_item";
    /**
     * Compact form used for the dates in mRqList and for comparing with the server's date list,
     * e.g. "yyyy-MM-dd" text "2020-03-05" becomes "20200305".
     */
    private static final String DATE_FORMAT_VALUE_2 = "yyyyMMdd";
    public static final String DATE_FORMAT_VALUE = "yyyy-MM-dd";
    /**
     * Format of the limits passed to the date picker dialog in selectDate; it includes hour and
     * minute.
     */
    private static final String DATE_FORMAT_VALUE_3 = "yyyy-MM-dd HH:mm";

    private CalendarView mCalendarView;
    private TextView mDateTv;
    private ImageView mLeftImg;
    private ImageView mRightImg;
    private RecyclerView mRecyclerView;
    private WdsxCalendarAdapter mAdapter;
    private TextView mTitleTv;
    private ImageView mAddImg;

    /**
     * Kept in DATE_FORMAT_VALUE form; it is set in initData and after each selection, and
     * responses are applied to the list only when their date still equals it.
     */
    private String mCurDate;// 日历选中的日期
    /**
     * Holds DATE_FORMAT_VALUE_2 strings; setSchemeData replaces it with the month's list, and
     * dealNetSuccess appends single days to it.
     */
    private List<String> mRqList;// 有事项的日期
    /**
     * Set by onMonthChange and cleared at the end of each onCalendarSelect, so only the first
     * selection after a month switch loads the month.
     */
    private boolean isMonthChange = false;// 是否是按月改变的

    /**
     * Start and end limits for the date picker, in DATE_FORMAT_VALUE_3 form; they stay empty until
     * selectDate first computes them.
     */
    private String mStartDate;// 起始日期
    private String mEndDate;// 结束日期

    private SharedPreferencesService mSps;

    @Override
    protected int getXmlLayout() {
        return R.layout.activity_wdsx_calendar;
    }

    /**
     * initView
     */
    @Override
    protected void initView() {
        initTitle();
        initCalendar();
        initDate();
        initRecyclerView();
    }

    /**
     * Uses the "title" intent extra when it is non-empty and falls back to the default calendar
     * title otherwise; it also turns the title bar's function image into the add button.
     */
    private void initTitle() {
        mTitleTv = findViewById(R.id.title);
        String titleStr = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getString(R.string.calendar_title) :
                getIntent().getStringExtra("title");
        mTitleTv.setText(titleStr);

        mAddImg = findViewById(R.id.funImg);
        mAddImg.setVisibility(View.VISIBLE);
        mAddImg.setScaleType(ImageView.ScaleType.CENTER);
        mAddImg.setImageResource(R.mipmap.ic_calendar_add);
    }

    /**
     * This activity registers as both listeners, so month swipes reach onMonthChange and day taps
     * or scrolls reach onCalendarSelect.
     */
    private void initCalendar() {
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setWeekBar(CustomWeekBar.class);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setMonthView(CustomMonthView.class);
    }

    /**
     * The list uses the adapter that loadSxData and dealNetSuccess fill and clear through setData.
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setHasFixedSize(true);
        WdxsCalendarDecoration decoration = new WdxsCalendarDecoration();
        mRecyclerView.addItemDecoration(decoration);
        mAdapter = new WdsxCalendarAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The month label starts at today's month.
     */
    private void initDate() {
        mDateTv = findViewById(R.id.dateTv);
        mLeftImg = findViewById(R.id.leftIv);
        mRightImg = findViewById(R.id.rightIv);
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.calendar_date_format), Locale.CHINESE);
        mDateTv.setText(format.format(new Date()));

        // The cast requires the date label's parent to be a LinearLayout; the label is given half
        // the screen width.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mDateTv.getLayoutParams();
        int screenWidth = UiUtils.getScreenWidth(this);
        params.width = screenWidth / 2;
        mDateTv.setLayoutParams(params);
    }

    /**
     * initData
     */
    @Override
    protected void initData() {
        // The preferences service supplies the identity parameters of every request, so it must
        // exist before getMonthData runs.
        mSps = new SharedPreferencesService(this);

        // 初始化日期
        mCurDate = new SimpleDateFormat(DATE_FORMAT_VALUE, Locale.CHINESE).format(new Date());
        // The first load asks for the whole current month so that its days are highlighted, and
        // then loads today's matters.
        getMonthData(mCurDate);

    }

    /**
     * initThing
     */
    @Override
    protected void initThing() {
        // The views found in initView receive their click handlers here, so they must already be
        // assigned.
        findViewById(R.id.back).setOnClickListener(this);
        mAddImg.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);
        mRightImg.setOnClickListener(this);
        mDateTv.setOnClickListener(this);
    }

    /**
     * 选择日期设置
     */
    private void selectDate() {
        // The picker range is computed once and then reused from the fields: from the first day of
        // January last year to the last day of December next year. Because the time is taken from
        // now, the start limit also carries the current hour and minute.
        if (TextUtils.isEmpty(mStartDate) || TextUtils.isEmpty(mEndDate)) {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date());
            c.add(Calendar.YEAR, -1);
            // 设置为1月
            c.set(Calendar.MONTH, c.getActualMinimum(Calendar.MONTH));
            // 设置为1号
            c.set(Calendar.DATE, c.getActualMinimum(Calendar.DATE));
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_VALUE_3, Locale.CHINESE);
            mStartDate = format.format(c.getTime());

            // The same Calendar is reset and moved to next year; setting MONTH to its maximum
            // before DATE makes DATE's actual maximum that of December, which is 31.
            c.clear();
            c.setTime(new Date());
            c.add(Calendar.YEAR, 1);
            c.set(Calendar.MONTH, c.getActualMaximum(Calendar.MONTH));
            c.set(Calendar.DATE, c.getActualMaximum(Calendar.DATE));
            mEndDate = format.format(c.getTime());
        }

        DialogDateTimeSelect.showDateSelectDialogOnlyDateWithLimit(this, mStartDate, mEndDate,
                new CustomDatePicker.ResultHandler() {
                    @Override
                    public void handle(String time) {
                        if (!TextUtils.isEmpty(time)) {
                            // Only the leading yyyy-MM-dd part of the picked text is parsed. Java
                            // months are zero-based while scrollToCalendar takes 1-based months,
                            // hence the +1.
                            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_VALUE, Locale.CHINESE);
                            try {
                                Date d = format.parse(time);
                                final Calendar mCalendar = Calendar.getInstance();
                                mCalendar.setTime(d);
                                mCalendarView.scrollToCalendar(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH) + 1,
                                        mCalendar.get(Calendar.DAY_OF_MONTH));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * 获取月事项数据
     *
     * @param dateStr String
     */
    private void getMonthData(String dateStr) {
        // A month load always goes through loadMonthData, which then loads the day's items as
        // well.
        getDayData(dateStr, true);
    }

    /**
     * 获取事项数据
     * isMonth Boolean
     */
    private void getDayData(String dateStr, boolean isMonth) {
        // isMonth chooses between the two-step month load and a single-day load; for a day load,
        // rq is null because no highlight list comes back.
        if (isMonth) {
            loadMonthData(dateStr);
        } else {
            loadSxData(dateStr, false, null);
        }
    }

    /**
     * Asks for the month containing dateStr, which must be in yyyy-MM-dd form because it is split
     * on "-" into year and month.
     */
    public void loadMonthData(final String dateStr) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("statusType", mSps.getStatusType());
        params.put("sqrzjhm", mSps.getZjhm());
        if (mSps.isLsLogin()) {
            params.put("zyzh", mSps.getZyzh());
        }
        // Example: month "02" with a day count of 29 gives ksrq year+"0201" and jsrq year+"0229".
        // When the day count is 0, no range is sent.
        String[] split = dateStr.split("-");
        String year = split[0];
        String month = split[1];
        int dayNum = TimeUtil.getDayNumForMonth(year, month);
        if (dayNum != 0) {
            params.put("ksrq", year + month + "01");
            params.put("jsrq", year + month + (dayNum < 10 ? "0" + dayNum : dayNum));
        }
        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/matterList", params,
                new CommonHttpRequestCallback<WdsxCxMonthResponse>(mDialog) {
                    @Override
                    public void onHttpSuccess(WdsxCxMonthResponse httpInfo) {
                        // The month response only supplies the date list. A non-empty list
                        // triggers the day request for dateStr and carries the list along, so
                        // highlighting and the day's items are applied together in dealNetSuccess.
                        if (httpInfo != null && "0".equals(httpInfo.getCode()) && httpInfo.getData() != null) {
                            String s = httpInfo.getData().getDate();
                            if (!TextUtils.isEmpty(s)) {
                                loadSxData(dateStr, true, s);
                            } else {
                                // With no dates in the month, the list is cleared and no day
                                // request is made.
                                mAdapter.setData("", null);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mAdapter.setData("", null);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onHttpFail(int errorCode, String errorInfo) {
                        mAdapter.setData("", null);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Loads the items of one day. isMonth and rq are passed through untouched so that
     * dealNetSuccess knows whether to apply the month highlights in rq.
     */
    private void loadSxData(final String dateStr, final boolean isMonth, final String rq) {
        Map<String, Object> params = new HashMap<>();
        params.put("cid", BusinessInit.B_CID);
        params.put("fydm", BusinessInit.B_FYDM);
        params.put("statusType", mSps.getStatusType());
        params.put("sqrzjhm", mSps.getZjhm());
        if (mSps.isLsLogin()) {
            params.put("zyzh", mSps.getZyzh());
        }
        // Start and end are the same day, e.g. "yyyy-MM-dd" text "2020-03-05" is sent as
        // "20200305" for both.
        params.put("ksrq", dateStr.replace("-", ""));
        params.put("jsrq", dateStr.replace("-", ""));

        CommonHttp.call(BusinessInit.B_SERVICE_URL + "/ssfw_app/matterList", params, new CommonHttpRequestCallback<WdsxListResponse>(mDialog) {
            @Override
            public void onHttpSuccess(WdsxListResponse httpInfo) {
                // rq is stored in the bean even when the request fails, so the month highlights
                // travel with every outcome.
                WdsxListBean wdsxListBean = new WdsxListBean();
                wdsxListBean.setRq(rq);
                if (httpInfo != null) {
                    if ("0".equals(httpInfo.getCode())) {
                        if (httpInfo.getData() != null) {
                            // Items from the three response groups are merged into one list in
                            // this order: personal entries, litigation service requests, then
                            // hearing appointments. fwlx "1", "2" and "3" records which group an
                            // item came from, and each group fills its own id fields.
                            List<WdsxListBean.Item> list = new ArrayList<>();
                            // 个人事项
                            if (httpInfo.getData().getGrbw() != null && httpInfo.getData().getGrbw().size() > 0) {
                                for (WdsxListResponse.DataBean.GrbwBean bean : httpInfo.getData().getGrbw()) {
                                    WdsxListBean.Item item = new WdsxListBean.Item();
                                    item.setUuid(bean.getUuid());
                                    item.setKssj(bean.getSxsj());
                                    item.setKsrq(bean.getSxrq());
                                    item.setSqnr(bean.getSxnr());
                                    item.setFwlx("1");
                                    list.add(item);
                                }
                            }

                            // 诉讼服务
                            if (httpInfo.getData().getFwSqmain() != null && httpInfo.getData().getFwSqmain().size() > 0) {
                                for (WdsxListResponse.DataBean.FwSqmainBean mainBean : httpInfo.getData().getFwSqmain()) {
                                    WdsxListBean.Item item = new WdsxListBean.Item();
                                    item.setFwbh(mainBean.getFwbh());
                                    item.setKssj(mainBean.getSqsj());
                                    item.setKsrq(mainBean.getSqrq());
                                    item.setSqnr(mainBean.getSqnr());
                                    item.setFwlx("2");
                                    list.add(item);
                                }
                            }

                            // 庭审预约
                            if (httpInfo.getData().getFtsy() != null && httpInfo.getData().getFtsy().size() > 0) {
                                for (WdsxListResponse.DataBean.FtsyBean ftsyBean : httpInfo.getData().getFtsy()) {
                                    WdsxListBean.Item item = new WdsxListBean.Item();
                                    item.setLsh(ftsyBean.getLsh());
                                    item.setXh(ftsyBean.getXh());
                                    item.setKssj(ftsyBean.getKssj());
                                    item.setKsrq(ftsyBean.getKtrq());
                                    item.setSqnr(ftsyBean.getAh());
                                    item.setFwlx("3");
                                    list.add(item);
                                }
                            }

                            // An empty merged list is marked as code "100", the same code the
                            // server uses for no data, so dealNetSuccess treats both alike. When
                            // code is "0" but data is null, no code is set here.
                            if (list.size() > 0) {
                                wdsxListBean.setCode("0");
                            } else {
                                wdsxListBean.setCode("100");
                            }
                            wdsxListBean.setData(list);
                        }
                    } else if ("100".equals(httpInfo.getCode())) {
                        // Both the "100" case and the error case clear the list at once and still
                        // go on to dealNetSuccess, which decides on highlights and the error
                        // toast.
                        wdsxListBean.setCode("100");// 无数据
                        mAdapter.setData("", null);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        wdsxListBean.setCode("-1");
                        mAdapter.setData("", null);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    wdsxListBean.setCode("-1");
                    mAdapter.setData("", null);
                    mAdapter.notifyDataSetChanged();
                }
                dealNetSuccess(dateStr, isMonth, wdsxListBean);
            }

            @Override
            public void onHttpFail(int errorCode, String errorInfo) {
                // A network failure is turned into a bean with code "-1" and the same rq, so it
                // ends in the error branch of dealNetSuccess.
                mAdapter.setData("", null);
                mAdapter.notifyDataSetChanged();
                WdsxListBean wdsxListBean = new WdsxListBean();
                wdsxListBean.setRq(rq);
                wdsxListBean.setCode("-1");
                dealNetSuccess(dateStr, isMonth, wdsxListBean);
            }
        });
    }


    /**
     * 处理网络返回结果
     *
     * @param dateStr  String
     * @param isMonth  boolean
     * @param bean WdsxListBean
     */
    private void dealNetSuccess(String dateStr, boolean isMonth, WdsxListBean bean) {
        // The first branch handles a result with items, the second handles no data, and anything
        // else only shows a toast, leaving the highlights and mRqList unchanged.
        if (bean != null && bean.isSuccess()) {
            // For a month load, rq holds the month's dates separated by commas, and these become
            // the highlighted days.
            if (isMonth && !TextUtils.isEmpty(bean.getRq())) {// 月数据处理高亮显示
                setSchemeData(bean.getRq().split(","));
            }

            if (bean.getData() != null && !bean.getData().isEmpty()) {
                // Items are shown only if the response is for the day still selected. A reply that
                // arrives after the user picked another day is not put into the list.
                if (dateStr.equals(mCurDate)) {
                    mAdapter.setData(dateStr, bean.getData());
                }

                // A single-day load with items means this day now has matters, e.g. after a new
                // one was added. The day is added to mRqList and highlighted without reloading the
                // month.
                if (!isMonth) {
                    SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_VALUE, Locale.CHINESE);
                    try {
                        Date d = format.parse(dateStr);
                        SimpleDateFormat format2 = new SimpleDateFormat(DATE_FORMAT_VALUE_2, Locale.CHINESE);
                        String compactDate = format2.format(d);

                        // 单天数据,如果存在则不添加，否则添加
                        if (mRqList == null || !mRqList.contains(compactDate)) {
                            if (mRqList == null) {
                                mRqList = new ArrayList<>();
                            }
                            mRqList.add(compactDate);
                            // 高亮添加
                            final Calendar mCalendar = Calendar.getInstance();
                            mCalendar.setTime(d);
                            com.haibin.calendarview.Calendar schemeCalendar =
                                    getSchemeCalendar(mCalendar.get(Calendar.YEAR),
                                            mCalendar.get(Calendar.MONTH) + 1, mCalendar.get(Calendar.DAY_OF_MONTH));
                            mCalendarView.addSchemeDate(schemeCalendar);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                mAdapter.setData("", null);
            }
            // After the adapter update, reGetData reloads the selected day when the response was
            // for a different day that mRqList marks as having matters.
            mAdapter.notifyDataSetChanged();
            reGetData(dateStr);
        } else if (bean != null && bean.isNoData()) {
            // 处理无数据情况
            if (isMonth && !TextUtils.isEmpty(bean.getRq())) {// 月数据处理高亮显示
                // A day without items can still come with the month's highlight list, so the
                // highlights are applied before the list is cleared.
                setSchemeData(bean.getRq().split(","));
            }
            mAdapter.setData("", null);
            mAdapter.notifyDataSetChanged();
            reGetData(dateStr);
        } else {
            // 这里全局提示
            UiUtils.showToastShort("获取事项数据失败");
        }
    }

    /**
     * 设置高亮数据
     *
     * @param rqArr String[]
     */
    private void setSchemeData(String[] rqArr) {
        // An empty array leaves both mRqList and the highlights untouched.
        if (rqArr != null && rqArr.length > 0) {
            List<String> list = Arrays.asList(rqArr);
            // The array view is copied into an ArrayList because Arrays.asList has a fixed size,
            // and dealNetSuccess later adds days to mRqList.
            mRqList = new ArrayList<>(list);
            // Only days of the month currently shown are checked. Each is turned into a compact
            // date and, if listed, becomes a scheme entry keyed by the scheme calendar's toString.
            List<com.haibin.calendarview.Calendar> schemeDates = mCalendarView.getCurrentMonthCalendars();
            if (schemeDates != null && !schemeDates.isEmpty()) {
                Map<String, com.haibin.calendarview.Calendar> mSchemeDate = new HashMap<>();
                for (com.haibin.calendarview.Calendar mCalendar : schemeDates) {
                    String d = calendarToDate2(mCalendar);
                    if (mRqList.contains(d)) {
                        com.haibin.calendarview.Calendar schemeCalendar =
                                getSchemeCalendar(mCalendar.getYear(), mCalendar.getMonth(), mCalendar.getDay());
                        mSchemeDate.put(schemeCalendar.toString(), schemeCalendar);
                    }
                }
                // setSchemeDate is called only when at least one shown day matched; otherwise the
                // previous highlights remain.
                if (mSchemeDate.size() > 0) {
                    mCalendarView.setSchemeDate(mSchemeDate);
                }
            }
        }
    }

    /**
     * 当前选中日期有事项时重新获取当天数据
     *
     * @param dateStr String
     */
    private void reGetData(String dateStr) {
        // Nothing happens when the response was already for the selected day. Otherwise the
        // selected day is reloaded only if mRqList says it has matters, which is checked in
        // compact form.
        if (!dateStr.equals(mCurDate)) {//不等于才进行处理
            if (mRqList != null) {
                SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_VALUE, Locale.CHINESE);
                try {
                    Date d = format.parse(mCurDate);
                    SimpleDateFormat format2 = new SimpleDateFormat(DATE_FORMAT_VALUE_2, Locale.CHINESE);
                    String compactDate = format2.format(d);

                    if (mRqList.contains(compactDate)) {
                        getDayData(mCurDate, false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Month is 1-based here, as in the calendar library; callers using java.util.Calendar add 1
     * before calling.
     */
    private com.haibin.calendarview.Calendar getSchemeCalendar(int year, int month, int day) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(getResources().getColor(R.color.scheme_color));
        calendar.setScheme(SCHEME_ITEM_VALUE);
        return calendar;
    }

    /**
     * The library's month is 1-based and java.util.Calendar's is 0-based, so month 3 is set as 2
     * and formatted as "03" in a yyyy-MM-dd string.
     */
    private String calendarToDate(com.haibin.calendarview.Calendar calendar) {
        Calendar c = Calendar.getInstance();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_VALUE, Locale.CHINESE);
        return format.format(c.getTime());
    }

    /**
     * Same conversion as calendarToDate, but in the compact form used by mRqList, so the result
     * can be looked up there.
     */
    private String calendarToDate2(com.haibin.calendarview.Calendar calendar) {
        Calendar c = Calendar.getInstance();
        c.set(calendar.getYear(), calendar.getMonth() - 1, calendar.getDay());
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_VALUE_2, Locale.CHINESE);
        return format.format(c.getTime());
    }

    /***************************添加******************************************************************/

    /**
     * 添加事项
     */
    private void addSx() {
        // Type 1 and the selected day are passed to the add screen; on return, onActivityResult
        // reloads that day, which highlights it if it now has items.
        Intent intent = new Intent(this, WdsxGrsxAddXqActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("date", mCurDate);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /*****************************点击************************************************************/
    @Override
    public void onClick(View v) {
        // Back closes the screen, the function image adds a matter, the date label opens the date
        // picker, and the arrows move the calendar by one month.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.funImg) {
            addSx();
        } else if (id == R.id.dateTv) {
            selectDate();
        } else if (id == R.id.leftIv) {
            mCalendarView.scrollToPre();
        } else if (id == R.id.rightIv) {
            mCalendarView.scrollToNext();
        }
    }

    /*****************************CalendarView**************************************************************/

    /**
     * 月改变
     *
     * @param year  int
     * @param month int
     */
    @Override
    public void onMonthChange(int year, int month) {
        // Only the label and the flag change here; the month's data is loaded when the next
        // selection arrives.
        mDateTv.setText(getString(R.string.calendar_date, year, month));
        isMonthChange = true;
    }


    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {
        // The message shows the calendar's minimum and maximum years from resources.
        UiUtils.showToastShort(getString(R.string.calendar_range, getResources().getInteger(R.integer.min_year),
                getResources().getInteger(R.integer.max_year)));
    }

    /**
     * 日期选中
     *
     * @param calendar Calendar
     * @param isClick boolean
     */
    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean isClick) {
        // Cases: after a month change, the whole month is loaded. Otherwise a day listed in
        // mRqList gets a single-day load, an unlisted day just clears the list, and with no known
        // dates at all a day load is tried.
        String date = calendarToDate(calendar);
        if (mRqList != null && mRqList.size() > 0) {
            String str = calendarToDate2(calendar);
            if (mRqList.contains(str)) {
                getDayData(date, isMonthChange);
            } else {
                if (isMonthChange) {
                    getDayData(date, isMonthChange);
                } else {
                    mAdapter.setData("", null);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else {
            getDayData(date, isMonthChange);
        }
        // mCurDate is updated only after the request starts, but responses arrive asynchronously,
        // so dealNetSuccess compares against the new value.
        mCurDate = date;
        isMonthChange = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The add screen has to return RESULT_CODE before the selected day is reloaded.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            getDayData(mCurDate, false);
        }
    }
}
