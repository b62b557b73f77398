/*
 * Shows oxygen usage time for one device as a bar chart, per day over a chosen date range of at
 * most seven days. On opening, the range defaults to the seven days ending today, and an empty
 * chart is drawn. Picking a start date immediately opens the end-date picker. Only confirming an
 * end date recomputes endTime and calls initData, which asks the presenter for the range in
 * seconds. The presenter answers through onGetOxygenUsingData, which rebuilds the bars. startTime
 * and endTime are the state shared between the pickers and the query.
 */
package com.elrivia.oxygen.ui.home.device.charts;

import android.graphics.DashPathEffect;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.view.WheelView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.app.OxyApp;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.OxygenUsingTimeBean;
import com.elrivia.oxygen.databinding.ActivityBarChartBinding;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.LanguageUtil;
import com.elrivia.oxygen.utils.ToastUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 柱状图显示吸氧时长
 */
public class BarChartActivity extends BaseActivity<DevicePresenter, DeviceModel> implements DeviceContract.View {
    private ActivityBarChartBinding mBinding;
    private static final int _1SECOND = 1000;
    /**
     * 604,800,000 ms still fits in an int; it sets how far back the default start goes and is also
     * the longest span the end picker accepts.
     */
    private static final int _7DAYS = 7 * 24 * 3600 * 1000;

    /**
     * Epoch milliseconds: startTime is the start of the first day and endTime is one second before
     * the midnight that ends the last day.
     */
    private long startTime, endTime;

    @Override
    public View getLayout() {
        mBinding = ActivityBarChartBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        mBinding.titleBar.setBackListener(view -> finish());
        mBinding.mtvDateStart.setOnClickListener(v -> showDateSelector(mBinding.mtvDateStart));
        mBinding.mtvDateEnd.setOnClickListener(v -> showDateSelector(mBinding.mtvDateEnd));

        // Moves to the midnight that ends the current day; e.g. at 15:00 on the 10th, startTime
        // becomes midnight of the 4th and endTime 23:59:59 on the 10th, which covers seven
        // calendar days.
        Date today = get24HourDate(new Date());
        startTime = today.getTime() - _7DAYS;
        endTime = today.getTime() - _1SECOND;

        mBinding.mtvDateEnd.setText(formatDate(new Date(endTime)));
        mBinding.mtvDateStart.setText(formatDate(new Date(startTime)));

        initChart();
        // Passing an empty list draws the configured axes with no bars until the presenter
        // answers.
        setData(new ArrayList<>());
    }

    /**
     * 获取日期的 24:00:00
     */
    private Date get24HourDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting hour 24 relies on Calendar's lenient rollover to reach 00:00 of the following
        // day; minutes and seconds are zeroed after it.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    private String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", LanguageUtil.getCurrentLocale(this)).format(date);
    }

    /**
     * 显示日期选择器
     */
    public void showDateSelector(TextView textView) {

        Date currentDate = new Date();

        // The wheel opens on the current start date for both pickers; if the text is empty or
        // fails to parse, it opens on now instead.
        String start = mBinding.mtvDateStart.getText().toString();
        if (!TextUtils.isEmpty(start)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", LanguageUtil.getCurrentLocale(this));
            try {
                Date date = sdf.parse(start);
                if (date != null)
                    currentDate.setTime(date.getTime());
                L.e(date == null ? "null" : "" + date.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Earliest selectable date is 1 January 2021 (month 0 is January); time of day stays at
        // the current time. The end date cannot come before the start date.
        Calendar startDate = Calendar.getInstance();
        startDate.set(2021, 0, 1);
        // For the end picker, the earliest allowed day is the chosen start, so the end cannot come
        // before it.
        if (textView.getId() == R.id.mtv_date_end) startDate.setTimeInMillis(startTime);

        // 因为不可以选中今天以后的日期，所以结束日期设置为今天
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());

        Calendar selectedDate = Calendar.getInstance();
        selectedDate.setTime(currentDate);

        new TimePickerBuilder(mContext, (date, v) -> {/*选中事件回调*/
            // A range longer than seven days is refused: the end date is not applied.
            if (textView.getId() == R.id.mtv_date_end && date.getTime() - startTime > _7DAYS) {
                ToastUtil.showShort(mContext, getString(R.string.toast_query_range_cannot_out_of_7_days));
                return;
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", LanguageUtil.getCurrentLocale(OxyApp.getInstance()));
            textView.setText(sdf.format(date));
            if (textView.getId() == R.id.mtv_date_start) {
                startTime = date.getTime();
                // Choosing a start leads straight to the end picker; the query waits until an end
                // is confirmed.
                showDateSelector(mBinding.mtvDateEnd);
            } else {
                // Stretches the chosen end day to 23:59:59 so that the whole day is included in
                // the query.
                endTime = get24HourDate(date).getTime() - _1SECOND;
                initData();
            }
        })
                .setTitleBgColor(ContextCompat.getColor(this, R.color.white))
                .setCancelColor(ContextCompat.getColor(this, R.color.gray_b4))
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.define))
                .setTitleText(getString(textView.getId() == R.id.mtv_date_start ? R.string.start_date : R.string.end_date))
                .setLineSpacingMultiplier(3f)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .setSubmitColor(ContextCompat.getColor(this, R.color.black_333))
                .setDividerColor(ContextCompat.getColor(this, R.color.gray_70))
                .setDividerType(WheelView.DividerType.FILL)
                .setItemVisibleCount(6)
                .setContentTextSize(15)
                .setTextColorCenter(ContextCompat.getColor(this, R.color.primary_color))
                .setTextColorOut(ContextCompat.getColor(this, R.color.gray_999))
                .build()
                .show();
    }

    @Override
    public void onGetOxygenUsingData(List<OxygenUsingTimeBean> data) {
        setData(data);
    }

    @Override
    protected void initData() {
        // The device id comes from the intent extra "device_id"; the millisecond bounds are
        // divided by 1000 to send seconds.
        mPresenter.getOxygenUsingData(this, getIntent().getStringExtra("device_id"),
                startTime / 1000, endTime / 1000);

    }

    /**
     * 配置柱状图
     */
    private void initChart() {
        BarChart chart = mBinding.barChart;
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);
        chart.getDescription().setEnabled(false);
        // When more than seven bars are visible, the chart stops drawing the value labels above
        // the bars.
        chart.setMaxVisibleValueCount(7);
        // scaling can now only be done on x- and y-axis separately
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        ValueFormatter valueFormatter = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.valueOf((int) value);
            }
        };

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        xAxis.setValueFormatter(valueFormatter);
        xAxis.setAxisLineWidth(0.5f);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisLineWidth(0.5f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{10, 10}, 0f));
        // Forcing seven labels on the fixed 0–1440 range puts ticks at every 240 minutes, i.e. 0,
        // 240, …, 1440.
        leftAxis.setLabelCount(7, true);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0);
        leftAxis.setAxisMaximum(1440); // 最高 1440 分钟
        leftAxis.setGranularityEnabled(true);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        chart.getLegend().setEnabled(false);

        Legend l = chart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

    }

    /**
     * 刷新柱状图
     */
    private void setData(List<OxygenUsingTimeBean> data) {
        BarChart chart = mBinding.barChart;
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            OxygenUsingTimeBean time = data.get(i);
            // The bar's x position comes from the bean's time field and its height from num,
            // truncated to a whole number by intValue().
            values.add(new BarEntry(time.getTime(), time.getNum().intValue()));
        }

        BarDataSet set1 = new BarDataSet(values, null);

        set1.setDrawIcons(false);

        set1.setColor(ContextCompat.getColor(this, R.color.primary_color));

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data1 = new BarData(dataSets);
        data1.setValueTextSize(10f);
        // Bar width is in x-axis units, so with one unit per day each bar fills a fifth of its
        // slot.
        data1.setBarWidth(0.2f);
        data1.setHighlightEnabled(false);
        chart.setData(data1);

        // The chart is told its data changed, so it recomputes its axis ranges, and invalidate
        // then redraws with the new bars.
        chart.notifyDataSetChanged();

        chart.invalidate();
    }
}
