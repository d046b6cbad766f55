/*
 * Shows the doctor's consultation orders for a chosen consultation kind and date range, and totals
 * their doctor prices as income. initData fills the kind list, sets the picker bounds and
 * calendars, then sends the first query. The kind popup and the two-step date picker change the
 * shared filter fields orderType, beginTime and endTime, then call selectData again. The presenter
 * reports back through selectConsultationOrder, which either installs a new adapter and recomputes
 * the total, or shows the empty view. Each query sends the filter fields as they stand at that
 * moment.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.persent.IncomePresent;
import com.zalmetix.doctor.ui.order.adapter.MyConsultationAdapter;
import com.zalmetix.doctor.ui.order.adapter.OptionsAdapter;
import com.zalmetix.doctor.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class IncomeActivity extends XActivity<IncomePresent> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_totalMoney)
    TextView tv_totalMoney;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.controller)
    XStateController controller;
    MyConsultationAdapter adapter;

    /**
     * Hold the last picked start and end days; each picker opens on them, so reopening the range
     * picker shows the previous choice.
     */
    private Calendar beginTimeCalendar, endTimeCalendar;
    TimePickerView pvTime;

    /**
     * Must run before showLoading in initData, so the controller has a loading view to show and an
     * empty view for failed or empty replies.
     */
    private void initContentLayout() {
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.layout_empty, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_income;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("累计收益");
        initContentLayout();
        controller.showLoading();
        // Order matters: position 0 means all kinds, and each later position p is sent as
        // orderType p-1 by showBottomSheetList.
        types.add("全部");
        types.add("极速咨询");
        types.add("图文咨询");
        types.add("电话咨询");
        types.add("视频咨询");

        // The current date and time are read field by field; "MM" is 1-based, so month-1 is passed
        // below to Calendar's 0-based month.
        year = Integer.parseInt(TimeUtils.getNowTimeString("yyyy"));
        month = Integer.parseInt(TimeUtils.getNowTimeString("MM"));
        day = Integer.parseInt(TimeUtils.getNowTimeString("dd"));
        hours = Integer.parseInt(TimeUtils.getNowTimeString("HH"));
        mins = Integer.parseInt(TimeUtils.getNowTimeString("mm"));

        // The pickers range from this fixed start up to the current minute, so no day after today
        // can be chosen.
        startDate.set(2020, Calendar.JANUARY, 1, 0, 0);
        endDate.set(year, month - 1, day, hours, mins);

        beginTimeCalendar = Calendar.getInstance();
        beginTimeCalendar.set(year, month - 1, day, hours, mins);
        endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.set(year, month - 1, day, hours, mins);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The first query runs before any kind or dates are chosen, so orderType, beginTime and
        // endTime are still empty strings.
        selectData();
    }

    private void selectData() {
        // The second argument is an empty literal and type stays "5" in the shown code; the other
        // filters are read from the fields at call time.
        getP().selectConsultationOrder(PreManager.instance(context).getDoctorNo(), "", type + "", orderType + "", beginTime, endTime);
    }

    @Override
    public IncomePresent newP() {
        return new IncomePresent();
    }


    /**
     * Query filters shared by selectData and the UI handlers; an empty string means nothing has
     * been chosen.
     */
    private String type = "5";
    private String orderType = "";
    List<String> types = new ArrayList<>();
    String beginTime = "";
    String endTime = "";
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    int year, day, month, hours, mins;
    List<ConsultingOrderBean.ConsultingOrder> orders = new ArrayList<>();
    /**
     * Always two decimals, so 12.5 is shown as 12.50.
     */
    DecimalFormat format=new DecimalFormat("0.00");

    /**
     * Presenter callback. isSuccess is tested first, so a failed request never reads data. A
     * successful reply with an empty list is treated like a failure: the empty view is shown and
     * the total reads 0.00元.
     */
    public void selectConsultationOrder(boolean isSuccess, ConsultingOrderBean data, NetError error) {
        if (isSuccess && data.isSuccess() && CollectionUtils.isNotEmpty(data.getData())) {
            showContent(controller);
            orders = data.getData();
            // A fresh adapter is built for each reply, so rows from an earlier filter are
            // replaced, not appended to.
            adapter = new MyConsultationAdapter(context, orders);
            recyclerView.setAdapter(adapter);
            // Sums doctorPrice over every returned order; for example, 30 and 12.5 give 42.50元.
            double totalPrice = 0;
            for (int i = 0; i < data.getData().size(); i++) {
                totalPrice += data.getData().get(i).getDoctorPrice();
            }
            tv_totalMoney.setText(format.format(totalPrice)+"元");

        } else {
            showEmpty(controller);
            tv_totalMoney.setText("0.00元");
        }
    }

    @OnClick({R.id.iv_title_back, R.id.tv_type, R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.tv_type:
                showBottomSheetList("请选择咨询方式", types);
                break;
            case R.id.tv_time:
                // pick the start date first, then the end date, then reload
                pvTime = new TimePickerBuilder(context,
                        (date, v) -> {
                            // The start picker's callback builds and opens the end picker, so
                            // beginTime is always set before the end check below reads its first
                            // ten characters.
                            beginTimeCalendar.setTime(date);
                            // The start is widened to midnight and the end below to 23:59:59, so
                            // both chosen days are included in full.
                            beginTime = TimeUtils.date2String(beginTimeCalendar.getTime(), "yyyy-MM-dd") + " 00:00:00";
                            pvTime = new TimePickerBuilder(context,
                                    (date2, v2) -> {
                                        // An end day before the start day is refused, and nothing is queried.
                                        if (TimeUtils.date2String(date2, "yyyy-MM-dd").compareTo(beginTime.substring(0, 10)) < 0) {
                                            // Both sides are zero-padded yyyy-MM-dd text, so
                                            // string order matches day order; an end on the same
                                            // day passes, and only an earlier one reaches here.
                                            showToast(context, "结束时间不能早于开始时间", 1);
                                            return;
                                        }
                                        endTimeCalendar.setTime(date2);
                                        endTime = TimeUtils.date2String(endTimeCalendar.getTime(), "yyyy-MM-dd") + " 23:59:59";
                                        tvTime.setText(beginTime + "至" + endTime);
                                        selectData();
                                    }).setRangDate(startDate, endDate)
                                    .setDate(endTimeCalendar).setType(new boolean[]{true, true, true, false, false, false})
                                    .setLabel("年", "月", "日", "", "", "")
                                    .build();
                            pvTime.setDate(endTimeCalendar);
                            pvTime.setTitleText("结束时间");
                            pvTime.show();
                        }).setRangDate(startDate, endDate)
                        .setDate(beginTimeCalendar).setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .build();
                pvTime.setDate(beginTimeCalendar);
                pvTime.setTitleText("开始时间");
                pvTime.show();
                break;
        }
    }

    /**
     * Opens the kind list in a popup anchored to the layout view. Picking an item sets orderType
     * and the label, reloads the list and dismisses the popup; the close icon only dismisses it.
     */
    private void showBottomSheetList(CharSequence title, List<String> itemList) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_options, null);
        PopupWindow pop = showPopDialog(contentView, findViewById(R.id.layout));
        final TextView tvTitle = contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title.toString());
        RecyclerView recyclerView = contentView.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        OptionsAdapter adapter = new OptionsAdapter(itemList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            String text;
            // Position 0 clears the filter and restores the placeholder label; for example,
            // position 2 sends orderType "1" and shows that item's text.
            if (position == 0) {
                orderType = "";
                text = "咨询方式";
            } else {
                orderType = (position - 1) + "";
                text = itemList.get(position);
            }
            tvType.setText(text);
            selectData();
            pop.dismiss();
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> pop.dismiss());
    }
}
