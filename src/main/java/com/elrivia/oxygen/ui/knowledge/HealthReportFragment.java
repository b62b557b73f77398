/*
 * Shows the health report page: initData asks the shared presenter for the report, and a
 * pull-to-refresh runs the same request again. The presenter answers through onGetHealthReport,
 * which hides the loading view, ends the refresh and fills every text field from the report. The
 * date line is made locally by getDate. mBinding is created in getLayoutView and dropped in
 * onDestroyView, so it is only usable while the view exists.
 */
package com.elrivia.oxygen.ui.knowledge;

import android.text.TextUtils;
import android.view.View;

import com.elrivia.oxygen.R;
import com.elrivia.oxygen.base.BaseFragment;
import com.elrivia.oxygen.bean.HealthReport;
import com.elrivia.oxygen.databinding.FragmentHealthReportBinding;
import com.elrivia.oxygen.ui.common_mvp.CommonContract;
import com.elrivia.oxygen.ui.common_mvp.CommonModel;
import com.elrivia.oxygen.ui.common_mvp.CommonPresenter;
import com.elrivia.oxygen.utils.LanguageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HealthReportFragment extends BaseFragment<CommonPresenter, CommonModel> implements CommonContract.View {

    private FragmentHealthReportBinding mBinding;

    @Override
    protected View getLayoutView() {
        mBinding = FragmentHealthReportBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    public void initPresenter() {
        // Gives the presenter this view and the model, so its results come back through the
        // CommonContract.View callbacks such as onGetHealthReport.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // A pull simply repeats initData, so the same request is sent again. The spinner stops
        // only when onGetHealthReport calls finishRefresh.
        mBinding.smartLayout.setOnRefreshListener(refreshLayout -> {
            initData();
        });
    }

    @Override
    protected void initData() {
        mPresenter.getHealthReport(this);
    }

    @Override
    public void onGetHealthReport(HealthReport report) {
        // The first result hides the loading overlay and reveals the container. On later refreshes
        // both are already in that state.
        mBinding.rlLoading.setVisibility(View.GONE);
        mBinding.smartLayout.finishRefresh();
        mBinding.llContainer.setVisibility(View.VISIBLE);
        mBinding.tvTimeYesterday.setText(String.format(getString(R.string.format_health_report_time_yesterday), report.getDeviceTime()));
        mBinding.tvTotalTime.setText(String.format(getString(R.string.format_health_report_total_time_yesterday), report.getDeviceAllTime()));
        // A reading equal to 255 is printed as "--" instead of its number. The same check guards
        // the average and both heart rate lines below.
        mBinding.tvOxygenYesterday.setText(String.format(getString(R.string.format_health_report_blood_oxygen_yesterday), report.getPressure() != 255.0f ? String.valueOf(report.getPressure()) : "--"));
        mBinding.tvOxygenAverage.setText(String.format(getString(R.string.format_health_report_blood_oxygen_average), report.getPressureAvg() != 255.0f ? String.valueOf(report.getPressureAvg()) : "--"));
        mBinding.tvHeartRateYesterday.setText(String.format(getString(R.string.format_health_report_heart_rate_yesterday), report.getHeartNum() != 255 ? String.valueOf(report.getHeartNum()) : "--"));
        mBinding.tvHeartRateAverage.setText(String.format(getString(R.string.format_health_report_heart_rate_average), report.getHeartNumAvg() != 255 ? String.valueOf(report.getHeartNumAvg()) : "--"));
        // A null or empty nickname falls back to the default_user_name string.
        mBinding.tvName.setText(String.format(getString(R.string.format_health_report_user_name), TextUtils.isEmpty(report.getNickName()) ? getString(R.string.default_user_name) : report.getNickName()));
        // The date comes from the device clock when the report arrives, not from the report
        // itself.
        mBinding.tvDate.setText(getDate());
    }

    private String getDate() {
        Date date = new Date();
        // The pattern places the full weekday name (EEEE) directly after the day digits with no
        // separator. It uses the locale chosen through LanguageUtil, not the system default.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-ddEEEE", LanguageUtil.getCurrentLocale(requireContext()));
        return format.format(date);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding with the view, since the fragment instance can outlive its view.
        mBinding = null;
    }
}
