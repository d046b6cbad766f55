/*
 * Shows a doctor's consultation orders in a paged, pull-to-refresh list with three tabs. Tabs 0
 * and 1 query by the status codes "1" and "3" with no filters. Tab 2 sends an empty status
 * together with the consultation-type and date-range filters. Every reload first resets page to 1
 * and clears orders, and later pages are appended to that same list. List items post
 * ConsultationOrderEvent through EventBus to confirm an order, open its details or history, open a
 * chat, or change its time through a help-slot popup. The public methods that take an isOk flag, a
 * model and a NetError act on the outcome of each request.
 */
package com.zalmetix.doctor.ui.order.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;
import cn.droidlover.xstatecontroller.XStateController;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.event.ConsultationOrderEvent;
import com.zalmetix.doctor.event.GoOrderEvent;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.mobel.DoctorHelpTimeBean;
import com.zalmetix.doctor.mobel.TabEntity;
import com.zalmetix.doctor.persent.MyConsultationPresent;
import com.zalmetix.doctor.ui.im.activity.ConversationActivity;
import com.zalmetix.doctor.ui.order.activity.ConsultationHisActivity;
import com.zalmetix.doctor.ui.order.activity.OrderInfoActivity;
import com.zalmetix.doctor.ui.order.adapter.DoctorHelpTimeAdapter;
import com.zalmetix.doctor.ui.order.adapter.MyConsultationAdapter;
import com.zalmetix.doctor.ui.order.adapter.OptionsAdapter;
import com.zalmetix.doctor.util.IFlyTabLayout;
import com.zalmetix.doctor.util.StringUtils;
import com.zalmetix.doctor.util.TimeUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 咨询订单管理
 */
public class OrderFragment extends XFragment<MyConsultationPresent> {
    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.controller)
    XStateController controller;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Holds whichever date picker is showing; it is reassigned first for the start date and then
     * for the end date.
     */
    TimePickerView pvTime;
    @BindView(R.id.ll_selected)
    LinearLayout llSelected;
    /**
     * Tab titles by position: position 0 maps to status "1", position 1 to status "3", and
     * position 2 to an empty status.
     */
    private String[] mTitles = {"待确认", "服务中", "全部咨询"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * An empty value routes reloads through selectData with filters, and any other value through
     * selectNotTimeData. It starts at "1" to match tab 0, which is shown first.
     */
    private String type = "1";
    /**
     * An empty value means all types; otherwise it holds the index into types minus one.
     */
    private String orderType = "";
    /**
     * Accumulates rows across pages and is handed by reference to the list adapter.
     */
    List<ConsultingOrderBean.ConsultingOrder> orders = new ArrayList<>();
    List<DoctorHelpTimeBean.DoctorHelpTime> times = new ArrayList<>();
    MyConsultationAdapter adapter;
    /**
     * Current date and time parsed as numbers in initData; month is 1-based here.
     */
    int day, year, month, hours, mins;
    /**
     * Start of the chosen help slot, formatted as "yyyy-MM-dd HH:mm:ss", and sent with the
     * time-change request.
     */
    private String helpBeginTime = "";
    /**
     * Labels for the type picker; position 0 is the no-filter entry, and positions 1 to 4 become
     * orderType "0" to "3".
     */
    List<String> types = new ArrayList<>();
    /**
     * Remember the last picked start and end days so that each picker reopens on them.
     */
    private Calendar beginTimeCalendar, endTimeCalendar;
    /**
     * Stays empty until a range is picked; after that the start is day-start "00:00:00" and the
     * end is day-end "23:59:59". Only selectData sends them.
     */
    String beginTime = "";
    String endTime = "";
    /**
     * Lower and upper bounds shared by both date pickers, both set in initData.
     */
    Calendar startDate = Calendar.getInstance();
    Calendar endDate = Calendar.getInstance();
    /**
     * 1-based page number; page 1 builds a fresh adapter and any higher page appends to the
     * existing list.
     */
    private int page = 1;
    //加载布局
    private void initContentLayout() {
        // Both state views must be installed before showLoading or showEmpty is called on the
        // controller.
        controller.loadingView(View.inflate(context, R.layout.view_loading, null));
        controller.emptyView(View.inflate(context, R.layout.layout_empty, null));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        PreManager.instance(context).saveFristApp(false);
        initContentLayout();
        controller.showLoading();
        // The order of entries matters, because the picker derives orderType from the position.
        types.add("全部");
        types.add("极速咨询");
        types.add("图文咨询");
        types.add("电话咨询");
        types.add("视频咨询");
        mTabEntities.add(new TabEntity(mTitles[0], 0,0));
        mTabEntities.add(new TabEntity(mTitles[1], 0,0));
        mTabEntities.add(new TabEntity(mTitles[2], 0,0));
        tab.setTabData(mTabEntities);
        // A tab switch clears the paging state before querying, so rows from the previous tab are
        // not mixed in.
        tab.setOnTabSelectListener(new IFlyTabLayout() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                page = 1;
                orders.clear();
                controller.showLoading();
                if (position == 0) {
                    type = "1";
                    selectNotTimeData();
                } else  if (position == 1){
                    type = "3";
                    selectNotTimeData();
                }else {
                    type = "";
                    selectData();
                }
                // The filter bar is shown only on tab 2, the only tab whose query uses the
                // filters.
                llSelected.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
            }
        });
        //获取当前年份
        year = Integer.parseInt(TimeUtils.getNowTimeString("yyyy"));
        //获取当前月份
        month = Integer.parseInt(TimeUtils.getNowTimeString("MM"));
        //获取当前月份的日期号码
        day = Integer.parseInt(TimeUtils.getNowTimeString("dd"));
        //24小时时间
        hours = Integer.parseInt(TimeUtils.getNowTimeString("HH"));
        //获取当前分钟
        mins = Integer.parseInt(TimeUtils.getNowTimeString("mm"));

        // Pickable days run from the first of January 2020 at midnight up to the current minute.
        startDate.set(2020, Calendar.JANUARY, 1,0,0);
        // Calendar months are 0-based, so a parsed month of 3 becomes Calendar.MARCH, which is 2.
        endDate.set(year,month-1,day,hours,mins);

        // Both picker calendars start at now, so the first picker opens on today.
        beginTimeCalendar = Calendar.getInstance();
        beginTimeCalendar.set(year,month-1,day,hours,mins);
        endTimeCalendar = Calendar.getInstance();
        endTimeCalendar.set(year,month-1,day,hours,mins);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //刷新获取订单列表
        refresh.setOnRefreshListener(() -> {
            page = 1;
            orders.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            if (StringUtils.isEmpty(type))
                selectData();
            else
                selectNotTimeData();
        });

        // The first load uses tab 0's status "1" with no filters.
        selectNotTimeData();
    }

    @Subscribe
    public void onEvent(GoOrderEvent event) {
        // Only index 2 is handled: it switches to the all-consultations tab, shows the filters and
        // loads page 1 with them. Any other index is ignored.
        if (event.getIndex() == 2) {
            page = 1;
            orders.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            tab.setCurrentTab(2);
            type = "";
            selectData();
            llSelected.setVisibility(View.VISIBLE);
        }
    }

    private void selectData() {
        // Sends the current status, type filter, date range and page; an unset filter is sent as
        // an empty string.
        getP().selectConsultationOrder(PreManager.instance(context).getDoctorNo(), "", type + "", orderType + "", beginTime, endTime, page);
    }

    private void selectNotTimeData() {
        // Blanks the type and date arguments, so filters chosen on tab 2 do not affect tabs 0 and
        // 1.
        getP().selectConsultationOrder(PreManager.instance(context).getDoctorNo(), "", type + "", "", "", "", page);
    }

    /**
     * 获取订单列表
     */
    public void selectConsultationOrder(boolean isOk, ConsultingOrderBean o, NetError error) {
        // Stops the refresh spinner on every outcome, including failure.
        refresh.setRefreshing(false);
        // An empty data list counts as the end of the results, the same as a failed request.
        if (isOk && o.isSuccess() && CollectionUtils.isNotEmpty(o.getData())) {
            showContent(controller);
            orders.addAll(o.getData());
            // Later pages pass the same grown list to setNewData; page 1 builds a new adapter over
            // it.
            if (page != 1) {
                adapter.setNewData(orders);
            } else {
                adapter = new MyConsultationAdapter(context, orders);
                recyclerView.setAdapter(adapter);
            }
            adapter.loadMoreComplete();
            // The load-more listener is registered again after every page. It waits 500 ms,
            // increments page and queries through the path chosen by type.
            adapter.setOnLoadMoreListener(() -> recyclerView.postDelayed(() -> {
                page++;
                if (StringUtils.isEmpty(type))
                    selectData();
                else
                    selectNotTimeData();
            }, 500), recyclerView);
        } else {
            if (adapter != null) adapter.loadMoreEnd();
            // Only an empty first page shows the empty view. For example, an empty page 3 calls
            // loadMoreEnd, and the rows already loaded stay visible.
            if (page == 1) showEmpty(controller);
        }
    }
    /**
     * Views of the help-time popup, kept as fields so the arrow listeners and setTimeAdapter can
     * reach them.
     */
    PopupWindow popupWindow;
    TextView title;
    RecyclerView recycler;
    Bundle bundle;

    @OnClick({R.id.tv_type,R.id.tv_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_type:
                showBottomSheetList("请选择咨询方式", types);
                break;
            case R.id.tv_time:
                // Confirming the start day builds and shows the end-day picker. The query runs
                // only after the end day is confirmed.
                pvTime = new TimePickerBuilder(context, (date, v) -> {//选中事件回调
                    beginTimeCalendar.setTime(date);
                    // Midnight is appended to the start and 23:59:59 to the end, so the range
                    // covers whole days.
                    beginTime=TimeUtils.date2String(beginTimeCalendar.getTime(),"yyyy-MM-dd")+" 00:00:00";

                    pvTime = new TimePickerBuilder(context, (date1, v1) -> {//选中事件回调
                        endTimeCalendar.setTime(date1);
                        endTime=TimeUtils.date2String(endTimeCalendar.getTime(),"yyyy-MM-dd")+" 23:59:59";
                        tvTime.setText(beginTime+"至"+endTime);
                        // A new range restarts paging and always uses the filtered query.
                        page = 1;
                        orders.clear();
                        selectData();
                    })
                            .setRangDate(startDate, endDate)
                            .setDate(endTimeCalendar)
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setLabel("年", "月", "日", "", "", "")
                            .build();
                    pvTime.setDate(endTimeCalendar);
                    pvTime.setTitleText("结束时间");
                    pvTime.show();
                })
                        .setRangDate(startDate, endDate)
                        .setDate(beginTimeCalendar)
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", "", "", "")
                        .build();
                pvTime.setDate(beginTimeCalendar);
                pvTime.setTitleText("开始时间");
                pvTime.show();
                break;
        }
    }

    @Subscribe
    public void onEvent(ConsultationOrderEvent event) {
        // orderId and userId are kept for later callbacks: the changed-time request and opening
        // the conversation. helpOrderType is kept for the help-date query.
        orderId = event.getOrder().getOrderId();
        userId = event.getOrder().getUserId();
        helpOrderType = event.getOrder().getOrderType() + "";
        if (event.getType() == 0) {
            // Type codes select the action: 0 sends updateConsultationOrderTypeDoctor, 1 opens
            // details, 2 asks before a time change, 3 checks the order before a chat, and 4 opens
            // the history. Any other code does nothing.
            getP().updateConsultationOrderTypeDoctor(PreManager.instance(context).getDoctorNo(), event.getOrder().getOrderId());
        } else if (event.getType() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", event.getOrder().getOrderId());
            readyGo(OrderInfoActivity.class, bundle);
        } else if (event.getType() == 2) {
            showUpdateTimeDialog();
        } else if (event.getType() == 3) {
            getP().isConsultationOrderTWDoctor(PreManager.instance(context).getDoctorNo(), event.getOrder().getOrderId());
        } else if (event.getType() == 4) {
            List<ConsultingOrderBean.ConsultingOrder.ConsultationList> lists = event.getOrder().getConsultationList();
            // The history opens only when the order has consultation records; the first entry of
            // the order's user list goes along as "user".
            if (CollectionUtils.isNotEmpty(lists)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("lists", (Serializable) lists);
                bundle.putSerializable("user", (Serializable) event.getOrder().getUserList().get(0));
                readyGo(ConsultationHisActivity.class, bundle);
            } else
                showToast(context, "无咨询记录", 1);
        }
    }

    private void showUpdateTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("您好，您是否确认修改订单时间？一个订单只能修改一次，请谨慎操作。");
        // Confirming requests the doctor's help dates for the stored helpOrderType. Cancel only
        // closes the dialog.
        builder.setPositiveButton("确认", (dialog, which) -> {
            getP().selectDoctorHelpDate(PreManager.instance(context).getDoctorNo(), helpOrderType + "");
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Set by onEvent and read later, when the dialog, the popup or the chat callback runs.
     */
    private String orderId;
    private String userId;
    private String helpOrderType;

    public void isConsultationOrderTWDoctor(boolean isOk, BaseModel model, NetError error) {
        // On success it connects to RongIM with the stored token, and only a successful connection
        // opens the conversation. When isOk is false nothing is shown.
        if (isOk) {
            if (model.isSuccess()) {
                /**
                 * 建立与融云服务器的连接
                 */
                RongIM.connect(PreManager.instance(context).getToken(), new RongIMClient.ConnectCallback() {
                    /**
                     * Token 错误
                     */
                    @Override
                    public void onTokenIncorrect() {
                        showToast(context, "此用户不存在或已被禁用", 1);
                    }

                    /**
                     * 连接融云成功，打开会话界面
                     *
                     * @param userid 当前 token 对应的用户 id
                     */
                    @Override
                    public void onSuccess(String userid) {
                        Bundle bundle = new Bundle();
                        // userId and orderId are read when the connection succeeds, so they come
                        // from the most recent ConsultationOrderEvent.
                        bundle.putString("mTargetId", userId);
                        bundle.putString("orderId", orderId);
                        readyGo(ConversationActivity.class, bundle);
                    }

                    /**
                     * 连接融云失败
                     *
                     * @param errorCode 错误码
                     */
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        showToast(context, "连接服务器超时", 1);
                    }
                });
            } else
                showToast(context, model.getMsg(), 1);
        }
    }

    @Override
    public MyConsultationPresent newP() {
        return new MyConsultationPresent();
    }

    /**
     * Only days with at least one time slot are kept. The popup opens only for a successful
     * response with at least one such day.
     */
    public void selectDoctorHelpDate(boolean isOk, DoctorHelpTimeBean bean, NetError error) {
        if (isOk && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            times.clear();
            for (int i = 0; i < bean.getData().size(); i++) {
                if (CollectionUtils.isNotEmpty(bean.getData().get(i).getHelpDateTimeList()))
                    times.add(bean.getData().get(i));
            }
            if (CollectionUtils.isNotEmpty(times)) showTimeList();
        }
    }

    /**
     * The popup pages through days with arrows that wrap around. With 3 days, left from index 0
     * goes to 2 and right from index 2 goes back to 0.
     */
    private void showTimeList() {
        timeIndex = 0;
        endTimeIndex = times.size() - 1;
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_doctor_help_time, null);
        // The popup is anchored to the hosting activity's view with id layout.
        popupWindow = showPopDialog(v, getActivity().findViewById(R.id.layout));
        title = v.findViewById(R.id.tv_title);
        recycler = v.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        ImageView iv_left = v.findViewById(R.id.iv_left);
        ImageView iv_right = v.findViewById(R.id.iv_right);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeIndex == 0) timeIndex = endTimeIndex;
                else timeIndex--;
                title.setText(TimeUtils.millis2String(times.get(timeIndex).getDate(), "MM月dd日") + "  " + times.get(timeIndex).getTitle());
                helpDateTimeListBeans = times.get(timeIndex).getHelpDateTimeList();
                setTimeAdapter();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeIndex == endTimeIndex) timeIndex = 0;
                else timeIndex++;
                title.setText(TimeUtils.millis2String(times.get(timeIndex).getDate(), "MM月dd日") + "  " + times.get(timeIndex).getTitle());
                helpDateTimeListBeans = times.get(timeIndex).getHelpDateTimeList();
                setTimeAdapter();
            }
        });
        // The popup always opens on the first day that has slots.
        title.setText(TimeUtils.millis2String(times.get(0).getDate(), "MM月dd日") + "  " + times.get(0).getTitle());
        helpDateTimeListBeans = times.get(timeIndex).getHelpDateTimeList();
        setTimeAdapter();
        v.findViewById(R.id.iv_close).setOnClickListener(view -> popupWindow.dismiss());
    }

    /**
     * The day currently shown and the last valid index, both reset each time the popup opens.
     */
    int timeIndex = 0;
    int endTimeIndex;
    List<DoctorHelpTimeBean.DoctorHelpTime.HelpDateTimeListBean> helpDateTimeListBeans;
    DoctorHelpTimeAdapter doctorHelpTimeAdapter;

    private void setTimeAdapter() {
        // A new adapter is built each time the day changes. Tapping a slot whose getNum is 0 is
        // ignored; any other slot sends the change request for the stored orderId and closes the
        // popup.
        doctorHelpTimeAdapter = new DoctorHelpTimeAdapter(context, helpDateTimeListBeans);
        recycler.setAdapter(doctorHelpTimeAdapter);
        doctorHelpTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (helpDateTimeListBeans.get(position).getNum() == 0) return;
            helpBeginTime = TimeUtils.millis2String(helpDateTimeListBeans.get(position).getBeginTime(), "yyyy-MM-dd HH:mm:ss") + "";
            getP().updateConsultationOrderChangeTimeDoctor(PreManager.instance(context).getDoctorNo(), orderId, helpBeginTime);
            popupWindow.dismiss();
        });
    }

    /**
     * Reloads with the current tab's query whatever the result is, from page 1 with an empty list;
     * a failure shows its message.
     */
    public void updateConsultationOrderChangeTimeDoctor(boolean isOk, BaseModel model, NetError error) {
        if (!isOk) showToast(context, error.getErrorMessage(), 1);
        else if (!model.isSuccess()) showToast(context, model.getMsg(), 1);
        // The reload runs even after a failure, so the list always shows the server's current
        // state.
        page = 1;
        orders.clear();
        if (StringUtils.isEmpty(type))
            selectData();
        else
            selectNotTimeData();
    }

    public void updateConsultationOrderTypeDoctor(boolean isOk, BaseModel model, NetError error) {
        // Reloads only on success; a failed response shows its message, and a network failure
        // shows nothing.
        if (isOk) {
            if (model.isSuccess()) {
                page = 1;
                orders.clear();
                if (StringUtils.isEmpty(type))
                    selectData();
                else
                    selectNotTimeData();
            } else
                showToast(context, model.getMsg(), 1);
        }
    }

    /**
     * 底部推荐选择弹出框
     *
     * @param title
     */
    private void showBottomSheetList(CharSequence title, List<String> list) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_options, null);
        PopupWindow options = showPopDialog(v, getActivity().findViewById(R.id.layout));
        TextView tv = v.findViewById(R.id.tv_title);
        tv.setText(title.toString());
        RecyclerView recyclerView = v.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        OptionsAdapter adapter = new OptionsAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            //show selected the clicked item.
            String name = "";
            // Position 0 clears the type filter and restores the default label. Any other position
            // stores position - 1, so the third label gives orderType "1".
            if (position == 0) {
                orderType = "";
                name = "咨询方式";
            } else {
                orderType = position - 1 + "";
                name = list.get(position);
            }
            tvType.setText(name);
            page = 1;
            orders.clear();
            // Any selection restarts paging through the filtered query and closes the sheet.
            selectData();
            options.dismiss();
        });
        v.findViewById(R.id.iv_close).setOnClickListener(view -> {
            options.dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events are delivered between onCreate and onDestroy, matching the unregister call below.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }
}
