/*
 * Shows one consultation order to the logged-in doctor and lets the doctor act on it. onResume
 * resolves the order id from the launching intent and calls selectData, and
 * selectConsultationOrder receives the result. It fills the views and picks the visible action
 * buttons from the order status (getType) and consultation kind (getOrderType). Button clicks send
 * presenter requests whose result methods reload through selectData, open the IM conversation, or
 * open the slot-picking popup that leads to updateConsultationOrderChangeTimeDoctor. The order
 * field is set by each successful load and read by later click handlers and callbacks, and image
 * taps arrive as EventBus events between the registration in onCreate and the unregistration in
 * onDestroy.
 */
package com.zalmetix.doctor.ui.order.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.event.PicFileOptionEvent;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.mobel.DoctorHelpTimeBean;
import com.zalmetix.doctor.mobel.ImgBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.persent.MyConsultationInfoPresent;
import com.zalmetix.doctor.ui.im.activity.ConversationActivity;
import com.zalmetix.doctor.ui.order.adapter.DoctorHelpTimeAdapter;
import com.zalmetix.doctor.ui.order.adapter.Img3Adapter;
import com.zalmetix.doctor.util.StringUtils;
import com.zalmetix.doctor.util.TimeUtils;
import com.zalmetix.doctor.weight.browelmg.JBrowseImgActivity;
import com.zalmetix.doctor.weight.browelmg.util.JMatrixUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The presenter is created by newP and reached through getP(); every server request below goes
 * through it, and its results come back through the public methods taking an isSuccess flag.
 */
public class OrderInfoActivity extends XActivity<MyConsultationInfoPresent> {
    @BindView(R.id.btn_config)
    Button btnConfig;
    @BindView(R.id.btn_service)
    Button btnService;
    @BindView(R.id.btn_info)
    Button btnInfo;
    @BindView(R.id.btn_consultation)
    Button btnConsultation;
    @BindView(R.id.btn_refuse)
    Button btnRefuse;
    @BindView(R.id.btn_updateTime)
    Button btnUpdateTime;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Rebuilt by setPicAdapter each time a loaded order has picture paths.
     */
    Img3Adapter adapter;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_orderType)
    TextView tvOrderType;
    @BindView(R.id.tv_officeName)
    TextView tvOfficeName;
    @BindView(R.id.tv_orderCode)
    TextView tvOrderCode;
    @BindView(R.id.tv_orderTime)
    TextView tvOrderTime;
    @BindView(R.id.tv_orderStatus)
    TextView tvOrderStatus;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Picture entries of the current order, cleared on every successful load; onEvent reads them
     * in the same order, so an event position indexes this list.
     */
    List<ImgBean> imgBeans = new ArrayList<>();
    /**
     * Replaced by each successful load and read later by the reschedule, history and chat
     * handlers.
     */
    ConsultingOrderBean.ConsultingOrder order;
    /**
     * Always two decimals, so a price of 12.5 shows as 12.50.
     */
    DecimalFormat format = new DecimalFormat("0.00");
    PopupWindow popupWindow;
    RecyclerView recycler;
    DoctorHelpTimeAdapter doctorHelpTimeAdapter;
    /**
     * Only days that have at least one slot, filled by selectDoctorHelpDate and paged through by
     * the popup arrows.
     */
    List<DoctorHelpTimeBean.DoctorHelpTime> times = new ArrayList<>();
    /**
     * Slots of the day the popup currently shows; setTimeAdapter and its click listener read this
     * field.
     */
    List<DoctorHelpTimeBean.DoctorHelpTime.HelpDateTimeListBean> helpDateTimeListBeans;
    TextView title;
    /**
     * orderId keeps its previous value when an intent carries no extras.
     */
    private String orderId, helpBeginTime = "";
    /**
     * Reassigned only for completed orders of type 1 that have records, and passed to the history
     * screen.
     */
    List<ConsultingOrderBean.ConsultingOrder.ConsultationList> lists = new ArrayList<>();
    /**
     * timeIndex is the popup page shown; endTimeIndex is the last valid page, set each time the
     * popup opens.
     */
    int timeIndex = 0, endTimeIndex;

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("订单详情");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, onResume would keep reading the extras of the first intent when the
        // activity is reused for another order.
        setIntent(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_consultation_order;
    }

    @Override
    protected void onResume() {
        super.onResume();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        /**
         * 从第一个附加值中解析orderId，失败时取orderId参数
         * */
        Bundle bundle = getIntent().getExtras();
        List<String> strings = new ArrayList<>();
        if (bundle != null) {
            // Values are gathered in keySet order, so strings.get(0) is whichever key comes first;
            // a value such as "abc,123" yields orderId "123". A missing comma, a non-string value
            // or an empty bundle throws, and the catch falls back to the "orderId" extra.
            for (String key : bundle.keySet()) {
                strings.add(bundle.getString(key));
            }
            try {
                String[] s = strings.get(0).split(",");
                orderId = s[1];
            } catch (Exception e) {
                e.printStackTrace();
                orderId = getIntent().getStringExtra("orderId");
            }
        }

        // Runs on every resume, so returning from another screen always shows fresh order data.
        selectData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart is followed by onResume, which queries again.
        selectData();
    }

    private void selectData() {
        // Queries by the stored doctor number and the current orderId; the remaining arguments are
        // passed as fixed values.
        getP().selectConsultationOrderDoctor(PreManager.instance(context).getDoctorNo(), orderId, "", "", "", "", 1);
    }

    @Override
    public MyConsultationInfoPresent newP() {
        return new MyConsultationInfoPresent();
    }

    /**
     * A load counts only when the transport succeeded, the body reports success and the data list
     * is non-empty; the first element is used. Any other outcome shows a toast and closes the
     * screen.
     */
    public void selectConsultationOrder(boolean isSuccess, ConsultingOrderBean bean, NetError error) {
        if (isSuccess && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            order = bean.getData().get(0);
            // Kinds 0 to 3 each get a label; any other value leaves the previous text in place.
            if (order.getOrderType() == 0) {
                tvOrderType.setText("极速咨询");
            } else if (order.getOrderType() == 1) {
                tvOrderType.setText("图文咨询");
            } else if (order.getOrderType() == 2) {
                tvOrderType.setText("电话咨询");
            } else if (order.getOrderType() == 3) {
                tvOrderType.setText("视频咨询");
            }
            if (!StringUtils.isEmpty(order.getHelpTime())) {
                // helpTime is a millisecond count held as a string, so it is parsed before
                // formatting.
                long time = Long.parseLong(order.getHelpTime());
                tvTime.setText(TimeUtils.millis2String(time));
            }
            imgBeans.clear();
            if (!StringUtils.isEmpty(order.getPicPath())) {
                // The comma-separated picPath "a.jpg,b.jpg" becomes two ImgBean entries, in that
                // order.
                String[] imgs = order.getPicPath().split(",");
                for (int i = 0; i < imgs.length; i++) {
                    imgBeans.add(new ImgBean(1, imgs[i], 0));
                }
                setPicAdapter();
            }

            tvUserName.setText(order.getName());
            tvOfficeName.setText(order.getConsultationOfficeName());
            tvDescription.setText(order.getContent());
            tvOrderCode.setText(order.getOrderId());
            tvOrderTime.setText(TimeUtils.millis2String(order.getDotime()));
            tvMoney.setText("￥" + format.format(order.getDoctorPrice()));
            // Resets the buttons to a baseline where only customer service is visible; the status
            // branches below turn on more. A reload after a status change would otherwise keep
            // buttons from the old state.
            btnConsultation.setVisibility(View.GONE);
            btnInfo.setVisibility(View.GONE);
            btnUpdateTime.setVisibility(View.GONE);
            btnService.setVisibility(View.VISIBLE);
            btnConfig.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.GONE);
            // Status 1 shows confirm for kinds 1 to 3 and reschedule for kinds 2 and 3; status 3
            // shows chat for kind 1 and reschedule for kinds 2 and 3; status 5 shows history for
            // kind 1 with records; statuses 0, 4 and 6 add nothing.
            if (order.getType() == 0) {
                tvOrderStatus.setText("未支付");
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
            } else if (order.getType() == 1) {
                tvOrderStatus.setText("已支付");
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
                if (order.getOrderType() == 1) {
                    btnConfig.setVisibility(View.VISIBLE);
                } else if (order.getOrderType() == 2) {
                    btnConfig.setVisibility(View.VISIBLE);
                    btnUpdateTime.setVisibility(View.VISIBLE);
                } else if (order.getOrderType() == 3) {
                    btnConfig.setVisibility(View.VISIBLE);
                    btnUpdateTime.setVisibility(View.VISIBLE);
                }
            } else if (order.getType() == 3) {
                tvOrderStatus.setText("服务中");
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
                if (order.getOrderType() == 1) {
                    btnConsultation.setVisibility(View.VISIBLE);
                } else if (order.getOrderType() == 2) {
                    btnUpdateTime.setVisibility(View.VISIBLE);
                } else if (order.getOrderType() == 3) {
                    btnUpdateTime.setVisibility(View.VISIBLE);
                }
            } else if (order.getType() == 4) {
                tvOrderStatus.setText("已退款");
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.text_light_dark2));
            } else if (order.getType() == 5) {
                tvOrderStatus.setText("已完成");
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.text_light_dark2));
                if (order.getOrderType() == 1) {
                    if (CollectionUtils.isNotEmpty(order.getConsultationList())) {
                        lists = order.getConsultationList();
                        btnInfo.setVisibility(View.VISIBLE);
                    }
                }
            } else if (order.getType() == 6) {
                tvOrderStatus.setText("退款中");
                tvOrderStatus.setTextColor(context.getResources().getColor(R.color.colorTxtRed));
            }
        } else {
            showToast(context, "数据异常", 2);
            finish();
        }
    }

    private void setPicAdapter() {
        adapter = new Img3Adapter(imgBeans);
        recyclerView.setAdapter(adapter);
    }

    /**
     * All the bound buttons share this handler, which dispatches on the view id.
     */
    @OnClick({R.id.iv_title_back, R.id.btn_config, R.id.btn_service, R.id.btn_consultation, R.id.btn_updateTime, R.id.btn_info, R.id.btn_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_config:
                // Confirms the order; the outcome arrives in updateConsultationOrderTypeDoctor.
                getP().updateConsultationOrderTypeDoctor(PreManager.instance(context).getDoctorNo(), orderId);
                break;
            case R.id.btn_consultation:
                // The server check runs first; the chat opens only from
                // isConsultationOrderTWDoctor on success.
                getP().isConsultationOrderTWDoctor(PreManager.instance(context).getDoctorNo(), orderId);
                break;
            case R.id.btn_service:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("是否拨打客服电话？");
                // The phone permission is requested only after the doctor confirms the dialog.
                builder.setPositiveButton("拨打", (dialog, which) -> {
                    initPermiss();
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;
            case R.id.btn_updateTime:
                // The kind goes out as a string, so kind 2 is sent as "2"; the slots arrive in
                // selectDoctorHelpDate.
                getP().selectDoctorHelpDate(PreManager.instance(context).getDoctorNo(), "" + order.getOrderType());
                break;
            case R.id.btn_info:
                if (CollectionUtils.isNotEmpty(lists)) {
                    Bundle bundle = new Bundle();
                    // The casts succeed only if the runtime list and user objects implement
                    // Serializable; the first user entry is passed as the patient.
                    bundle.putSerializable("lists", (Serializable) lists);
                    bundle.putSerializable("user", (Serializable) order.getUserList().get(0));
                    readyGo(ConsultationHisActivity.class, bundle);
                } else {
                    showToast(context, "无咨询记录", 1);
                }
                break;
            case R.id.btn_refuse: {
                showRefuseOrderDialog();
                break;
            }
        }
    }

    /**
     * A failed transport does nothing. On success, a progress dialog stays up while RongIM
     * connects with the stored token, and each callback hides it; onSuccess opens the conversation
     * with the order's user id and orderId.
     */
    public void isConsultationOrderTWDoctor(boolean isSuccess, BaseModel bean, NetError error) {
        if (isSuccess) {
            if (bean.isSuccess()) {
                showSweetDialog(context);
                RongIM.connect(PreManager.instance(context).getToken(), new RongIMClient.ConnectCallback() {
                    @Override
                    public void onTokenIncorrect() {
                        hideSweetDialog(1, "此用户不存在或已被禁用");
                    }

                    @Override
                    public void onSuccess(String userId) {
                        hideSweetDialog(0, "");
                        Bundle bundle = new Bundle();
                        bundle.putString("mTargetId", order.getUserId());
                        bundle.putString("orderId", orderId);
                        readyGo(ConversationActivity.class, bundle);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        hideSweetDialog(1, "连接服务器超时");
                    }
                });
            } else {
                showToast(context, bean.getMsg(), 1);
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap, so it closes only through its two
     * buttons, and both simply dismiss it.
     */
    public void showRefuseOrderDialog() {
        View view1 = LayoutInflater.from(context).inflate(R.layout.dialog_refuse_order, null);
        Button btn_config = view1.findViewById(R.id.btn_config);
        Button btn_cancel = view1.findViewById(R.id.btn_cancel);
        TextInputEditText edit = view1.findViewById(R.id.edit);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view1);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        btn_config.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }


    /**
     * 初始化权限
     */
    private void initPermiss() {
        // RxPermissions emits a granted flag; the call starts only when the permission was
        // granted.
        final RxPermissions rxPermission = new RxPermissions(OrderInfoActivity.this);
        rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                callPhone();
            } else {
                showToast(context, "请给予设备拨打电话权限", 1);
            }
        });
    }

    /**
     * 打电话
     */
    private void callPhone() {
        // ACTION_CALL dials directly instead of opening the dialer, which is why CALL_PHONE is
        // requested first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:4001234567");
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Days with an empty slot list are dropped. The popup opens only if at least one day remains,
     * so a failed or empty result leaves the screen unchanged.
     */
    public void selectDoctorHelpDate(boolean isSuccess, DoctorHelpTimeBean bean, NetError error) {
        if (isSuccess && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            times.clear();
            for (int i = 0; i < bean.getData().size(); i++) {
                if (CollectionUtils.isNotEmpty(bean.getData().get(i).getHelpDateTimeList())) {
                    times.add(bean.getData().get(i));
                }
            }
            if (CollectionUtils.isNotEmpty(times)) {
                showTimeList();
            }
        }
    }

    private void showTimeList() {
        // Paging restarts at the first day each time the popup opens; with three days endTimeIndex
        // is 2.
        timeIndex = 0;
        endTimeIndex = times.size() - 1;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_doctor_help_time, null);
        popupWindow = showPopDialog(view, findViewById(R.id.layout));
        title = view.findViewById(R.id.tv_title);
        recycler = view.findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(context));
        ImageView iv_left = view.findViewById(R.id.iv_left);
        ImageView iv_right = view.findViewById(R.id.iv_right);
        // Wraps backwards: with three days, page 0 goes to page 2.
        iv_left.setOnClickListener(v -> {
            if (timeIndex == 0) {
                timeIndex = endTimeIndex;
            } else {
                timeIndex--;
            }
            title.setText(TimeUtils.millis2String(times.get(timeIndex).getDate(), "MM月dd日") + "  " + times.get(timeIndex).getTitle());
            helpDateTimeListBeans = times.get(timeIndex).getHelpDateTimeList();
            setTimeAdapter();
        });
        // Wraps forwards: with three days, page 2 goes to page 0.
        iv_right.setOnClickListener(v -> {
            if (timeIndex == endTimeIndex) {
                timeIndex = 0;
            } else {
                timeIndex++;
            }
            title.setText(TimeUtils.millis2String(times.get(timeIndex).getDate(), "MM月dd日") + "  " + times.get(timeIndex).getTitle());
            helpDateTimeListBeans = times.get(timeIndex).getHelpDateTimeList();
            setTimeAdapter();
        });
        // The first day is shown on open, the same page that timeIndex was reset to.
        title.setText(TimeUtils.millis2String(times.get(0).getDate(), "MM月dd日") + "  " + times.get(0).getTitle());
        helpDateTimeListBeans = times.get(timeIndex).getHelpDateTimeList();
        setTimeAdapter();
        view.findViewById(R.id.iv_close).setOnClickListener(v -> popupWindow.dismiss());
    }

    private void setTimeAdapter() {
        // A new adapter is built per page, and its listener reads helpDateTimeListBeans, so taps
        // always refer to the page on screen.
        doctorHelpTimeAdapter = new DoctorHelpTimeAdapter(context, helpDateTimeListBeans);
        recycler.setAdapter(doctorHelpTimeAdapter);
        doctorHelpTimeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Taps on a slot whose getNum() is 0 are ignored.
            if (helpDateTimeListBeans.get(position).getNum() == 0)
                return;
            // The slot start in milliseconds is formatted as yyyy-MM-dd HH:mm:ss before it is sent
            // with the change request.
            helpBeginTime = TimeUtils.millis2String(helpDateTimeListBeans.get(position).getBeginTime(), "yyyy-MM-dd HH:mm:ss") + "";
            getP().updateConsultationOrderChangeTimeDoctor(PreManager.instance(context).getDoctorNo(), orderId, helpBeginTime);
            // The popup closes right after the request is sent, before any reply arrives.
            popupWindow.dismiss();
        });
    }

    //修改预约时间
    public void updateConsultationOrderChangeTimeDoctor(boolean isSuccess, BaseModel baseModel, NetError error) {
        // Reloads whether or not the change succeeded; a failure shows its message.
        if (!isSuccess) showToast(context, error.getErrorMessage(), 1);
        else if (!baseModel.isSuccess()) showToast(context, baseModel.getMsg(), 1);
        selectData();
    }

    //确认订单
    public void updateConsultationOrderTypeDoctor(boolean isSuccess, BaseModel baseModel, NetError error) {
        if (isSuccess) {
            if (baseModel.isSuccess()) {
                // Reloading makes the buttons follow the new status. A network failure
                // (isSuccess false) is silently ignored.
                selectData();
            } else {
                showToast(context, baseModel.getMsg(), 1);
            }
        }
    }

    @Subscribe
    public void onEvent(PicFileOptionEvent event) {
        List<String> urls = new ArrayList<>();
        List<Rect> photoRects = new ArrayList<>();
        // Each URL is the API image base plus the stored path, but every rectangle comes from the
        // one tapped view, so all images share its bounds.
        for (int i = 0; i < imgBeans.size(); i++) {
            urls.add(Api.API_IMG_BASE_URL + imgBeans.get(i).getPath());
            photoRects.add(JMatrixUtil.getDrawableBoundsInView(event.getView()));
        }
        // The image browser opens at the tapped position within the full list.
        JBrowseImgActivity.start(OrderInfoActivity.this, (ArrayList<String>) urls, event.getPosition(), photoRects);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregistration in onDestroy, so onEvent receives picture
        // taps only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
