/*
 * Shows a line chart of one device's historical readings for one of three metrics (the type
 * extra), over a day split into six four-hour slots. The device and metric come from the launch
 * intent. The date tabs (today and the two days before) and the slot selector both go through
 * loadChartData, which asks the presenter for readings in the selected slot. The presenter answers
 * through onGetHistoricalData, which stores the list, sizes the axes to it and then plots it. The
 * dates array and historicalData are shared between these callbacks.
 */
package com.elrivia.oxygen.ui.home.device.charts;

import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.material.tabs.TabLayout;
import com.elrivia.oxygen.R;
import com.elrivia.oxygen.app.OxyApp;
import com.elrivia.oxygen.base.BaseActivity;
import com.elrivia.oxygen.bean.DeviceInfoBean;
import com.elrivia.oxygen.bean.OxyHistoricalData;
import com.elrivia.oxygen.databinding.ActivityOxyChartBinding;
import com.elrivia.oxygen.ui.home.mvp.DeviceContract;
import com.elrivia.oxygen.ui.home.mvp.DeviceModel;
import com.elrivia.oxygen.ui.home.mvp.DevicePresenter;
import com.elrivia.oxygen.utils.DateUtils;
import com.elrivia.oxygen.utils.L;
import com.elrivia.oxygen.utils.LanguageUtil;
import com.elrivia.oxygen.utils.statusbar.StatusBarUtil;
import com.elrivia.oxygen.widgets.flowlayout.IFlowEntity;
import com.elrivia.oxygen.widgets.flowlayout.OnItemSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

public class OxyChartActivity extends BaseActivity<DevicePresenter, DeviceModel> implements DeviceContract.View,
        OnChartValueSelectedListener {
    private ActivityOxyChartBinding mBinding;
    public static final String TYPE = "type";
    public static final String DATA = "data";
    private DeviceInfoBean mData;
    /**
     * 0 :氧气浓度,1温度，2流量，
     */
    private int type;

    @Override
    public View getLayout() {
        mBinding = ActivityOxyChartBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));

        mBinding.titleBar.setBackListener(v -> finish());
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Changing day rebuilds the six slots from that day's midnight and moves the
                // selection back to the first slot before querying, so the request always matches
                // the day shown on the tab.
                mBinding.flTimeQuantum.select(0);
                makeTimeQuantumData(dates[tab.getPosition()].getTime());
                loadChartData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Indexed by tab position, so dates[0] is today's midnight, dates[1] yesterday's and dates[2]
     * the day before; onTabSelected reads it by tab.getPosition().
     */
    private Date[] dates;

    private void initDateTab() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd", LanguageUtil.getCurrentLocale(this));
        Date today = new Date();
        today = new Date(DateUtils.getStartTimeOfDay(today.getTime(), null));
        // Days are stepped back by a fixed 86,400,000 ms from today's start rather than by
        // calendar arithmetic.
        Date yesterday = new Date(today.getTime() - 24 * 3600 * 1000);
        Date dayBeforeYesterday = new Date(yesterday.getTime() - 24 * 3600 * 1000);

        // Must be assigned before any tab is added, because adding the first tab to an empty
        // TabLayout selects it, and the registered listener then indexes this array.
        dates = new Date[]{today, yesterday, dayBeforeYesterday};

        for (int i = 0; i < dates.length; i++) {
            TabLayout.Tab tab = mBinding.tabLayout.newTab();
            tab.setId(i);
            tab.setText(dateFormat.format(dates[i]));
            // When the listener from initView is already attached, adding the first tab fires
            // onTabSelected, which rebuilds today's slots and loads that slot again.
            mBinding.tabLayout.addTab(tab);
        }
    }

    @Override
    protected void initData() {
        mData = (DeviceInfoBean) getIntent().getSerializableExtra(DATA);

        type = getIntent().getIntExtra(TYPE, 0);
        // Type 0 maps to the concentration title and type 2 to the air-inflow title; every other
        // value, including 1, falls through to the temperature title.
        mBinding.titleBar.setTitle(type == 0 ? getString(R.string.chart_oxy_concentration) :
                getString(type == 2 ? R.string.chart_oxy_air_inflow : R.string.chart_oxy_temperate));
        mBinding.tvLabel.setText(type == 0 ? getString(R.string.chart_oxy_concentration) :
                getString(type == 2 ? R.string.chart_oxy_air_inflow : R.string.chart_oxy_temperate));

        // Today's slots are built and loaded here before the tabs exist, so the chart gets data
        // even if no tab-selected event fires.
        makeTimeQuantumData(DateUtils.getStartTimeOfDay(System.currentTimeMillis(), null));
        loadChartData();
        initDateTab();
        mBinding.flTimeQuantum.setListener((OnItemSelectedListener<TimeQuantum>) item -> loadChartData());
    }

    private void loadChartData() {
        TimeQuantum timeQuantum = (TimeQuantum) mBinding.flTimeQuantum.getSelectedEntity();
        // Slot bounds are kept in milliseconds and sent in seconds; mData must have been read from
        // the intent first, or getId() has no device to use.
        mPresenter.getHistoricalData(this, timeQuantum.getStartTimeStamp() / 1000, timeQuantum.getEndTimeStamp() / 1000, mData.getId(), type);
    }

    /**
     * 时间段
     */
    @EqualsAndHashCode
    @ToString
    private static class TimeQuantum implements IFlowEntity {
        /**
         * 开始时间戳，毫秒
         */
        @Getter
        @Setter
        private long startTimeStamp;
        /**
         * 结束时间戳，毫秒
         */
        @Getter
        @Setter
        private long endTimeStamp;

        /**
         * 时间段的位置
         */
        @Getter
        @Setter
        private int pos;

        @Setter
        @Getter
        private SimpleDateFormat format = new SimpleDateFormat("HH:mm", LanguageUtil.getCurrentLocale(OxyApp.getInstance()));

        @Override
        public String getText() {
            Date start = new Date();
            start.setTime(startTimeStamp);
            Date end = new Date();
            end.setTime(endTimeStamp);
            // Gives the slot's label, e.g. a slot from midnight to 04:00 shows "00:00-04:00", and
            // the last slot shows "20:00-23:59".
            return format.format(start) + "-" + format.format(end);
        }
    }

    private void makeTimeQuantumData(long todayStartTimeStamp) {
        ArrayList<TimeQuantum> data = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            TimeQuantum tq = new TimeQuantum();
            tq.setPos(i);
            // The 1000L forces long arithmetic; slot i starts i × 14,400,000 ms after the day's
            // start, e.g. i = 3 starts at 12:00.
            tq.setStartTimeStamp(todayStartTimeStamp + 4 * 3600 * 1000L * i);
            // Each slot ends where the next one starts, except slot 5, which ends one second
            // before the next midnight (23:59:59), so the last query stays inside the same day.
            tq.setEndTimeStamp(tq.getStartTimeStamp() + 4 * 3600 * 1000L - (i == 5 ? 1000 : 0));
            data.add(tq);
        }
        mBinding.flTimeQuantum.refreshData(data);
    }

    private List<OxyHistoricalData> historicalData;

    @Override
    public void onGetHistoricalData(List<OxyHistoricalData> data) {
        this.historicalData = data;
        configChart();
        setChartData(historicalData);

    }

    /**
     * 配置折线图
     */
    private void configChart() {
        LineChart chart = mBinding.chart;
        chart.resetZoom();
        chart.setBackgroundColor(Color.WHITE);
        // 设置描述
        Description description = chart.getDescription();
        description.setEnabled(false);

        // 设置得到网格初始化
        chart.setTouchEnabled(true);
        chart.setOnChartValueSelectedListener(this);
        chart.setDrawGridBackground(false);

        // 设置整个区域是否可以拖动－缩放初始化
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);

        int axisLineColor = ContextCompat.getColor(this, R.color.gray_c6);
        // 获取坐标轴
        XAxis x = chart.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(true);//将此设置为true，如果你希望绘制该轴的网格线
        x.setEnabled(true);//是否绘制该轴
        x.setDrawAxisLine(true);
        x.setDrawGridLines(false);//默认是true
        x.setDrawGridLinesBehindData(true);//设置是否在数据的背后绘制网格线
        x.setAxisLineColor(axisLineColor);
        x.setGranularity(1f);
        x.setAxisMinimum(0);
        // The x range runs from 0 to size, one unit per reading; with 5 readings the axis spans
        // 0–5, and labels 0–4 show the readings' times.
        x.setAxisMaximum(historicalData.size());
        x.setLabelCount(historicalData.size() - 1, false);
        x.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int i = (int) value;
                // Labels outside the list (negative, or the extra unit at x = size) are left blank
                // instead of indexing past the list.
                if (i < 0 || i >= historicalData.size()) return "";
                return historicalData.get(i).getTime();
            }
        });
        // 获取左边的轴线
        YAxis leftAxis = chart.getAxisLeft();
        // 获取右边的轴线
        YAxis rightAxis = chart.getAxisRight();
        // 设置网格线为虚线效果
        leftAxis.enableGridDashedLine(20f, 20f, 0f);

        leftAxis.setAxisLineColor(ContextCompat.getColor(this, R.color.gray_c2));
        // 是否绘制0所在的网格线
        leftAxis.setDrawZeroLine(true);
        rightAxis.setEnabled(false);

        leftAxis.setAxisMaximum(100);
        // 温度支持负数
        if (type == 1) {
            // Temperature (type 1) gets a -20 floor so that readings below zero stay on the chart;
            // the other metrics start at 0, and all share the fixed top of 100.
            leftAxis.setAxisMinimum(-20);
        } else {
            leftAxis.setAxisMinimum(0);
        }
        leftAxis.setAxisLineColor(axisLineColor);
        leftAxis.setAxisLineWidth(1f);

        // 去除右下角的标签
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // 数据显示的动画效果
        chart.animateX(500);
        // Sets the visible window to exactly six x units, so with more readings the user drags
        // along the axis to see the rest.
        chart.setVisibleXRange(6, 6);
        chart.invalidate();
    }

    /**
     * 设置显示的折线点
     */
    private void setChartData(List<OxyHistoricalData> data) {
        LineChart chart = mBinding.chart;
        // Removes the previous slot's data before the new set is built, so points from an earlier
        // query are not kept.
        chart.clear();

        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < data.size(); i++) {
            float val = data.get(i).getNum();
            // X is the reading's list index, not its time; the axis formatter in configChart turns
            // the same index back into the time string.
            Entry entry = new Entry(i, val);
            L.e("entry", "" + entry.getX() + "," + data.get(i).getNum());
            values.add(entry);

        }

        LineDataSet set1 = new LineDataSet(values, "");
        set1.setDrawIcons(false);
        set1.setColor(ContextCompat.getColor(this, R.color.primary_color));
        set1.setCircleColor(ContextCompat.getColor(this, R.color.primary_color));
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Point labels show the raw float value, e.g. 21.5 prints as "21.5".
                return String.valueOf(value);
            }
        });
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData data1 = new LineData(dataSets);

        chart.setData(data1);
        chart.invalidate();
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {

    }
}
