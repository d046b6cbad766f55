/*
 * Shows a doctor's income for one calendar month. It queries all orders in the month's time range,
 * sums their doctor prices, counts orders by state, and draws a pie chart of finished income split
 * by consultation kind. initData sets the range to the current month and runs the first query;
 * picking a month in the year-month picker resets beginTime and endTime and queries again.
 * selectConsultationOrder fills the four per-kind sums in fields before initPieChart reads them,
 * so the chart must be drawn after the loop.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XMainActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.persent.BillPresent;
import com.zalmetix.doctor.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * @描述 收入账单
 */
public class BillActivity extends XMainActivity<BillPresent> {

    @BindView(R.id.mPieChart)
    PieChart picChart;
    @BindView(R.id.iv_settleAccountsType)
    ImageView ivSettleAccountsType;
    @BindView(R.id.tv_totalMoney)
    TextView tvTotalMoney;
    @BindView(R.id.tv_totalNum)
    TextView tvTotalNum;
    @BindView(R.id.tv_billTime)
    TextView tvBillTime;
    @BindView(R.id.tv_allOrderNum)
    TextView tvAllOrderNum;
    @BindView(R.id.tv_finishOrderNum)
    TextView tvFinishOrderNum;
    @BindView(R.id.tv_totalOrderMoney)
    TextView tvTotalOrderMoney;
    @BindView(R.id.tv_incomeMoney)
    TextView tvIncomeMoney;
    @BindView(R.id.tv_serviceOrderNum)
    TextView tvServiceOrderNum;
    @BindView(R.id.tv_estimatedIncome)
    TextView tvEstimatedIncome;
    @BindView(R.id.tv_returnOrderNum)
    TextView tvReturnOrderNum;
    @BindView(R.id.tv_returnMoney)
    TextView tvReturnMoney;
    /**
     * Current year and month as read in initData; month is 1-based, as formatted.
     */
    int year, month;
    String beginTime = "", endTime = "";
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    private Calendar beginTimeCalendar;
    DecimalFormat format = new DecimalFormat("0.00");
    TimePickerView pvTime;
    /**
     * Finished-order income per consultation kind, reset and summed by selectConsultationOrder and
     * read by initPieChart.
     */
    double speedOrderNum = 0, imOrderNum = 0, phoneOrderNum = 0, videoOrderNum = 0;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The query range spans the whole current month, from its first day at midnight to its
        // last day at 23:59:59.
        beginTime = TimeUtils.date2String(TimeUtils.getCurrMonthFirst(), "yyyy-MM-dd") + " 00:00:00";
        endTime = TimeUtils.date2String(TimeUtils.getCurrMonthLast(), "yyyy-MM-dd") + " 23:59:59";
        tvBillTime.setText(TimeUtils.getNowTimeString("yyyy-MM"));
        year = Integer.parseInt(TimeUtils.getNowTimeString("yyyy"));
        // For a month formatted as "03", month is 3, so Calendar receives 2 below, its zero-based
        // index for March.
        month = Integer.parseInt(TimeUtils.getNowTimeString("MM"));
        // The picker's range runs from this fixed start to the current month, so no later month
        // can be picked.
        startDate.set(2020, Calendar.JANUARY, 1, 0, 0);
        endDate.set(year, month - 1, 1, 1, 1);
        beginTimeCalendar = Calendar.getInstance();
        // beginTimeCalendar holds the month the picker opens on: first the current month, then
        // each picked month.
        beginTimeCalendar.set(year, month - 1, 1, 1, 1);
        selectData();
    }

    private void selectData() {
        // Only the time range is filtered; the other arguments are empty.
        getP().selectConsultationOrder(PreManager.instance(context).getDoctorNo(), "", "", "", beginTime, endTime);
    }

    @Override
    public BillPresent newP() {
        return new BillPresent();
    }

    public void selectConsultationOrder(boolean isSuc, ConsultingOrderBean bean, NetError error) {
        if (isSuc && bean.isSuccess() && bean.getData() != null) {
            // Starts at 1 and drops to 0 on the first unsettled order, so a month with no orders
            // shows the settled icon.
            int isSettlement = 1;//1：已结算，0：未结算
            double totalIncome = 0, income = 0, predictIncome = 0, refundAmount = 0;//总收入、收入、预计收入、退款金额
            // allNum counts every returned order whatever its state; only finished orders feed
            // income and the chart.
            int allNum = bean.getData().size(), finishNum = 0, predictNum = 0, refundNum = 0;//总数、完成数、预计收入数、退款数
            speedOrderNum = 0;
            imOrderNum = 0;
            phoneOrderNum = 0;
            videoOrderNum = 0;
            for (int i = 0; i < bean.getData().size(); i++) {
                if (bean.getData().get(i).getIsSettlement() == 0) {
                    isSettlement = 0;
                }
                // Total order money sums every order's doctor price, including refunded and
                // expected ones.
                totalIncome += bean.getData().get(i).getDoctorPrice();
                // State 5 is what this code counts as finished. Its price goes to income and to
                // the sum for its kind; an order kind outside 0 to 3 adds to income but to no
                // slice.
                if (bean.getData().get(i).getType() == 5) {
                    finishNum++;
                    income += bean.getData().get(i).getDoctorPrice();
                    if (bean.getData().get(i).getOrderType() == 0) {
                        speedOrderNum += bean.getData().get(i).getDoctorPrice();
                    } else if (bean.getData().get(i).getOrderType() == 1) {
                        imOrderNum += bean.getData().get(i).getDoctorPrice();
                    } else if (bean.getData().get(i).getOrderType() == 2) {
                        phoneOrderNum += bean.getData().get(i).getDoctorPrice();
                    } else if (bean.getData().get(i).getOrderType() == 3) {
                        videoOrderNum += bean.getData().get(i).getDoctorPrice();
                    }
                }
                // States 3 and 4 are counted separately as expected income and refunds; an order
                // in any other state adds only to the total count and the total money.
                if (bean.getData().get(i).getType() == 3) {
                    predictNum++;
                    predictIncome += bean.getData().get(i).getDoctorPrice();
                }
                if (bean.getData().get(i).getType() == 4) {
                    refundNum++;
                    refundAmount += bean.getData().get(i).getDoctorPrice();
                }
            }
            ivSettleAccountsType.setImageResource(isSettlement == 1 ? R.mipmap.tab_settled : R.mipmap.tab_unsettlement);
            tvTotalMoney.setText("￥" + format.format(income));
            tvTotalNum.setText("共完成" + finishNum + "次订单");
            tvAllOrderNum.setText(allNum + "");
            tvFinishOrderNum.setText(finishNum + "");
            tvTotalOrderMoney.setText(format.format(totalIncome) + "元");
            tvIncomeMoney.setText(format.format(income) + "元");
            tvServiceOrderNum.setText(predictNum + "");
            tvEstimatedIncome.setText(format.format(predictIncome) + "元");
            tvReturnOrderNum.setText(refundNum + "");
            tvReturnMoney.setText(format.format(refundAmount) + "元");
            picChart.setVisibility(allNum > 0 ? View.VISIBLE : View.GONE);
            initPieChart();
        } else {
            // A failed load shows the picked month with no orders, as an empty month does, so no
            // earlier month's figures stay under its label.
            ivSettleAccountsType.setImageResource(R.mipmap.tab_settled);
            tvTotalMoney.setText("￥0.00");
            tvTotalNum.setText("共完成0次订单");
            tvAllOrderNum.setText("0");
            tvFinishOrderNum.setText("0");
            tvTotalOrderMoney.setText("0.00元");
            tvIncomeMoney.setText("0.00元");
            tvServiceOrderNum.setText("0");
            tvEstimatedIncome.setText("0.00元");
            tvReturnOrderNum.setText("0");
            tvReturnMoney.setText("0.00元");
            picChart.setVisibility(View.GONE);
        }
    }

    private void initPieChart() {
        // Each share is its amount over the total. For example, 10.5 speed and 10.5 picture-text
        // give a total of 21, and each share is 50.
        double totalAmount = speedOrderNum + imOrderNum + phoneOrderNum + videoOrderNum;
        List<PieEntry> entries = new ArrayList<>();
        // Each share is a percentage of finished income, cast to float for the chart entries.
        float s = (float) (speedOrderNum / totalAmount * 100);
        float i = (float) (imOrderNum / totalAmount * 100);
        float p = (float) (phoneOrderNum / totalAmount * 100);
        float v = (float) (videoOrderNum / totalAmount * 100);
        ArrayList<Integer> colors = new ArrayList<>();
        // A kind with a zero share gets no slice and no colour, so entries and colors stay the
        // same length and in the same order.
        if (s > 0) {
            entries.add(new PieEntry(s, "极速咨询"));
            colors.add(getResources().getColor(R.color.blood_color1));
        }
        if (i > 0) {
            entries.add(new PieEntry(i, "图文咨询"));
            colors.add(getResources().getColor(R.color.blood_color2));
        }
        if (p > 0) {
            entries.add(new PieEntry(p, "电话咨询"));
            colors.add(getResources().getColor(R.color.colorAccent));
        }
        if (v > 0) {
            entries.add(new PieEntry(v, "视频咨询"));
            colors.add(getResources().getColor(R.color.colorTxtDarkGreen));
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setColors(colors);
        pieDataSet.setValueTextColor(getResources().getColor(R.color.text_light_dark));
        PieData pieData = new PieData(pieDataSet);
        pieData.setDrawValues(true);
        // With setUsePercentValues on, the chart turns the entry values into shares of their sum,
        // and PercentFormatter given the chart appends a percent sign.
        pieData.setValueFormatter(new PercentFormatter(picChart));//设置百分比
        pieData.setValueTextSize(14f);
        Description description = new Description();
        description.setEnabled(false);
        picChart.setDescription(description);
        pieDataSet.setValueLinePart1OffsetPercentage(80f);///设置连接线距离饼图边缘的距离
        pieDataSet.setValueLineColor(Color.BLACK);//设置连接线的颜色
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //扇区之间的间距
        pieDataSet.setSliceSpace(1f);
        pieDataSet.setHighlightEnabled(true);
        picChart.getLegend().setEnabled(false);
        picChart.setUsePercentValues(true);
        picChart.setData(pieData);
        picChart.invalidate();
    }

    @OnClick({R.id.iv_title_back, R.id.tv_right, R.id.tv_billTime})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_billTime:
                // A new picker is built on every tap. It opens on the last picked month and lets
                // the user choose only a year and a month.
                pvTime = new TimePickerBuilder(context, (date, v1) -> {
                    // The picked date is kept in beginTimeCalendar so that the next picker opens
                    // on it.
                    beginTimeCalendar.setTime(date);
                    // The range starts on the first of the picked month at midnight, whatever day
                    // the picker returned.
                    beginTime = TimeUtils.date2String(beginTimeCalendar.getTime(), "yyyy-MM") + "-01 00:00:00";
                    // These local year and month strings shadow the fields, which keep the values
                    // read in initData.
                    String year = TimeUtils.date2String(date, "yyyy");
                    String month = TimeUtils.date2String(date, "MM");
                    Date day = TimeUtils.getSupportEndDayofMonth(Integer.parseInt(year), Integer.parseInt(month));
                    // The range ends at 23:59:59 on the day TimeUtils returns for the picked year
                    // and month.
                    endTime = TimeUtils.date2String(day, "yyyy-MM-dd") + " 23:59:59";
                    tvBillTime.setText(TimeUtils.date2String(date, "yyyy-MM"));
                    // The label and range are updated before the query; its result replaces all
                    // the figures, or zeroes them on failure.
                    selectData();
                }).setRangDate(startDate, endDate)
                        .setDate(beginTimeCalendar)
                        .setType(new boolean[]{true, true, false, false, false, false}).setLabel("年", "月", "", "", "", "")
                        .build();
                pvTime.setDate(beginTimeCalendar);
                pvTime.setTitleText("账单时间");
                pvTime.show();
                break;
            case R.id.tv_right:
                readyGo(IncomeActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_bill;
    }
}
