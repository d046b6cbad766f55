/*
 * Shows the signed-in doctor's profile page: name, title, hospital and department, certification
 * state, order count, summed income and an unread-message badge, and it connects to RongIM once
 * the profile arrives. Each time the page resumes, becomes visible again or is pulled down to
 * refresh, selectData fires three presenter requests keyed by the stored doctor number. The public
 * methods with matching names handle the results, each taking a success flag, a bean and an error.
 * The profile result also stores the certification state in status, and a later tap on the
 * authentication row passes it on; taps reach onViewClicked, which opens an activity or posts a
 * GoMainEvent.
 */
package com.zalmetix.doctor.ui.mine.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XFragment;
import cn.droidlover.xdroidmvp.net.NetError;

import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.data.UserData;
import com.zalmetix.doctor.event.GoMainEvent;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.MsgCountBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.persent.MinePresent;
import com.zalmetix.doctor.ui.mine.activity.BillActivity;
import com.zalmetix.doctor.ui.mine.activity.IncomeActivity;
import com.zalmetix.doctor.ui.mine.activity.MessageActivity;
import com.zalmetix.doctor.ui.mine.activity.SettingActivity;
import com.zalmetix.doctor.ui.mine.activity.real.VerifiedUploadPhotoActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.text.DecimalFormat;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.QBadgeView;

public class MineFragment extends XFragment<MinePresent> {


    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_userHead)
    ImageView ivUserHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_userClass)
    TextView tvUserClass;
    @BindView(R.id.iv_userCertificationStatus)
    ImageView ivUserCertificationStatus;
    @BindView(R.id.tv_hos)
    TextView tvHos;
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_incomeMoney)
    TextView tvIncomeMoney;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    @BindView(R.id.tv_authenticateType)
    TextView tv_authenticateType;
    /**
     * Badge drawn over the message icon; it is created in initData, so the message-count handler
     * must not run before initData.
     */
    QBadgeView qvMsg1;
    /**
     * Certification state from the latest profile load; it stays 0 until a load succeeds, so an
     * early tap on the authentication row sends 0.
     */
    int status;
    /**
     * Two fixed decimals for the income figure, e.g. 42.5 is shown as "42.50".
     */
    DecimalFormat format = new DecimalFormat("0.00");

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        qvMsg1 = new QBadgeView(context);
        qvMsg1.setBadgeTextSize(10, true); //设置角标字体大小
        qvMsg1.setBadgeBackgroundColor(getActivity().getResources().getColor(R.color.colorTxtRed));//设置角标背景颜色
        qvMsg1.setBadgeGravity(Gravity.END | Gravity.TOP);//设置角标位置
        qvMsg1.setGravityOffset(8, 0, true); //设置偏移位置  dp
        qvMsg1.bindTarget(ivMsg);

        // Pull-to-refresh reruns all three requests, but only the profile handler stops the
        // spinner.
        refresh.setOnRefreshListener(() -> {
            selectData();
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another activity shows fresh values.
        selectData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A fragment switched by show or hide gets no onResume, so it reloads here when it becomes
        // visible again.
        if (!hidden) {
            selectData();
        }
    }

    /**
     * 查询我的所有信息
     */
    private void selectData() {
        //查询医生信息
        getP().selectDoctorInfoAll(PreManager.instance(context).getDoctorNo());
        getP().userSystemMessageNumDoctor(PreManager.instance(context).getDoctorNo());
        // Only the doctor number and the third argument "5" are set; the other filters are passed
        // as empty strings.
        getP().selectConsultationOrder(PreManager.instance(context).getDoctorNo(), "", "5", "", "", "");
    }

    /**
     * 查询收入
     */
    public void selectConsultationOrder(boolean isSuccess, ConsultingOrderBean bean, NetError error) {
        // Short-circuit order matters: bean is only read when isSuccess is true, and a failed or
        // empty result leaves the previous income text in place.
        if (isSuccess && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            double sumMoney = 0.00;
            for (int i = 0; i < bean.getData().size(); i++) {
                // Plain double addition over every returned order's doctor price; e.g. 12.5 and 30
                // give 42.5, shown as "42.50元".
                sumMoney += bean.getData().get(i).getDoctorPrice();
            }
            tvIncomeMoney.setText(format.format(sumMoney) + "元");
        }
    }

    @Override
    public MinePresent newP() {
        return new MinePresent();
    }

    /**
     * 查询我的所有信息回调
     */
    public void selectDoctorInfoAll(boolean isSuccess, DoctorBean bean, NetError error) {
        // The spinner is stopped before the checks, so a failed or empty response still ends the
        // refresh.
        refresh.setRefreshing(false);
        if (isSuccess && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            // Only the first entry of the data list is used, and that entry is saved as the local
            // user data.
            UserData.saveUserData(context, bean.getData().get(0));
            // The photo path is appended to the image base URL and drawn as a circle.
            ILFactory.getLoaderUser().loadCircle(Api.API_IMG_BASE_URL + bean.getData().get(0).getPhoto(), ivUserHead, null);
            tvUserName.setText(bean.getData().get(0).getName());
            tvUserClass.setText(bean.getData().get(0).getEmpClass());
            tvHos.setText(bean.getData().get(0).getHospitalName()
                    + " · " + bean.getData().get(0).getConsultationOfficeName());
            status = bean.getData().get(0).getState();

            // State 1 shows green text with the verified icon. State 0 shows yellow text, and any
            // other value shows red text, both with the not-certified icon.
            if (bean.getData().get(0).getState()==1) {
                tv_authenticateType.setText("认证通过");
                tv_authenticateType.setTextColor(getActivity().getResources().getColor(R.color.colorTxtGreen));
                ivUserCertificationStatus.setImageResource(R.mipmap.user_tab_verified);
            } else {
                if (bean.getData().get(0).getState()==0) {
                    tv_authenticateType.setText("审核中");
                    tv_authenticateType.setTextColor(getActivity().getResources().getColor(R.color.colorTxtYellow));
                } else {
                    tv_authenticateType.setText("认证未通过");
                    tv_authenticateType.setTextColor(getActivity().getResources().getColor(R.color.colorTxtRed));
                }
                ivUserCertificationStatus.setImageResource(R.mipmap.user_tab_notcertified);
            }
            tvOrderNum.setText("" + bean.getData().get(0).getOrderNum());
            // Because the connection is made here, each successful profile refresh calls
            // RongIM.connect again with the token just returned.
            connectRongYunServer(bean.getData().get(0).getRyToken());
        }
    }


    // 开始链接融云服务器
    private void connectRongYunServer(String token) {
        // All three callbacks only log, so a bad token or a connection error leaves the page
        // unchanged.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e("ZalmeTix", "--onToken错误");
            }

            @Override
            public void onSuccess(String s) {
                Log.e("ZalmeTix", "--onSuccess" + s);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e("ZalmeTix", "--onError" + errorCode);
            }
        }); // 开始链接融云服务器 end
    }

    /**
     * 查询消息数量回调
     */
    public void userSystemMessageNumDoctor(boolean isSuccess, MsgCountBean bean, NetError error) {
        if (isSuccess && bean.isSuccess() && bean.getData() != null) {
            // Only the first comma-separated field is read as the count, e.g. "3,7" sets the badge
            // to 3. A non-numeric or empty first field makes parseInt throw NumberFormatException.
            String[] split = bean.getData().split(",");
            int mesNum = Integer.parseInt(split[0]);
            qvMsg1.setBadgeNumber(mesNum);
        }
    }


    @OnClick({R.id.iv_msg, R.id.iv_set, R.id.ll_myOrder,
            R.id.ll_income, R.id.rl_bill, R.id.rl_service, R.id.rl_message, R.id.rl_authenticate})
    public void onViewClicked(View view) {
        // Both iv_msg and rl_message open the same message activity.
        switch (view.getId()) {
            case R.id.iv_msg:
                readyGo(MessageActivity.class);
                break;
            case R.id.iv_set:
                readyGo(SettingActivity.class);

                break;
            case R.id.ll_myOrder://我的订单
                // The order and help rows start no activity; they post GoMainEvent with 1 or 2 on
                // the default EventBus for a subscriber elsewhere to act on.
                EventBus.getDefault().post(new GoMainEvent(1));
                break;
            case R.id.ll_income://收入
                readyGo(IncomeActivity.class);
                break;
            case R.id.rl_bill://账单
                readyGo(BillActivity.class);
                break;
            case R.id.rl_service://客服与帮助
                EventBus.getDefault().post(new GoMainEvent(2));
                break;
            case R.id.rl_message://消息中心
                readyGo(MessageActivity.class);
                break;
            case R.id.rl_authenticate:
                //认证信息
                Bundle bundle = new Bundle();
                // Passes the last loaded certification state under the key "status".
                bundle.putInt("status", status);
                readyGo(VerifiedUploadPhotoActivity.class, bundle);
                break;
        }
    }
}
