/*
 * Lets a doctor turn one consultation type on or off, set its price and, for most types, a weekly
 * schedule of morning, afternoon and night slots, then sends the result through the presenter.
 * initData reads the type and the current settings from the launching intent, then fills the
 * seven-row table and the three slot lists. Taps on table cells arrive as HelpSetTabClickEvent
 * through EventBus, and showTimeDialog writes the chosen range back into helpSetBeans. The save
 * button checks the price and schedule, flattens the table to JSON and calls
 * updateDoctorHelpTypeDoctor, whose callback of the same name closes the screen on success. For
 * type 0, the presenter's price callback jszxPriceNew sets the ceiling that the save check uses.
 */
package com.zalmetix.doctor.ui.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;
import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.event.HelpSetTabClickEvent;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.DoctorHelpSetBean;
import com.zalmetix.doctor.mobel.HelpSetBean;
import com.zalmetix.doctor.mobel.OneDataBean;
import com.zalmetix.doctor.persent.HelpSetPresent;
import com.zalmetix.doctor.ui.setting.adapter.HelpSetTableAdapter;
import com.zalmetix.doctor.util.StringUtils;
import com.suke.widget.SwitchButton;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpSetActivity extends XActivity<HelpSetPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.switch_btn)
    SwitchButton switchBtn;
    @BindView(R.id.edit_money)
    TextInputEditText editMoney;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_setTime)
    LinearLayout ll_setTime;


    /**
     * One row per weekday, Monday first; the adapter shows this list, and the dialog and save code
     * read and write its slot strings in place, so the rows must stay in this order.
     */
    List<HelpSetBean> helpSetBeans = new ArrayList<>();
    HelpSetTableAdapter adapter;
    DoctorHelpSetBean.DoctorHelpSet bean;
    /**
     * Selects the consultation kind: 0, 1, 2 and 3 drive the title, icon, price check and help
     * text; it is 0 when the intent has no such extra.
     */
    private int orderType;
    /**
     * Column of the tapped cell: 1 is morning, 2 is afternoon, and any other value is treated as
     * night; yIndex is the row, an index into helpSetBeans.
     */
    int xIndex;
    int yIndex;
    /**
     * Hour marks offered on both wheels of the slot picker, filled by initTimeData; each list
     * needs at least two entries because showTimeDialog reads indexes 0 and 1.
     */
    List<String> morningTimes = new ArrayList<>();
    List<String> afternoonTimes = new ArrayList<>();
    List<String> nightTimes = new ArrayList<>();
    OptionsPickerView pvOptions;
    TextView tv_titleDialog;
    TextView tv_config, tv_clear;
    /**
     * Two-decimal display of the stored price, e.g. 50 becomes "50.00".
     */
    DecimalFormat format = new DecimalFormat("0.00");
    /**
     * Platform price fetched for type 0; it stays 0 until jszxPriceNew succeeds, and while it is 0
     * the save check's ceiling is 0.
     */
    double serviceMoney = 0d;
    /**
     * Current picker selection, shared between showTimeDialog and its wheel listeners and joined
     * as start-end for the dialog title.
     */
    String startTime = "";
    String endTime = "";

    @Override
    public int getLayoutId() {
        return R.layout.layout_help_set;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The intent must carry a bean, since its price, switch state and schedule seed the whole
        // form.
        orderType = getIntent().getIntExtra("orderType", 0);
        bean = (DoctorHelpSetBean.DoctorHelpSet) getIntent().getSerializableExtra("bean");
        // A zero price leaves the field empty, so the save check asks for a value.
        if (bean.getPrice() != 0)
            editMoney.setText(format.format(bean.getPrice()) + "");
        // Type 1 in the bean means the service is on; save sends "1" or "0" for the switch in the
        // same way.
        switchBtn.setChecked(bean.getType() == 1);
        if (orderType == 0) {
            //极速咨询
            tvTitle.setText("极速咨询");
            tvName.setText("极速咨询");
            ivPic.setImageResource(R.mipmap.set_btn_quite_little);
            // Only type 0 has a price ceiling, so only it requests the platform price; the answer
            // arrives in jszxPriceNew.
            getP().jszxPriceNew();
        } else if (orderType == 1) {
            tvTitle.setText("图文咨询");
            tvName.setText("图文咨询");
            // Type 1 has no schedule, so the slot table is hidden and save sends an empty
            // schedule.
            ll_setTime.setVisibility(View.GONE);
            ivPic.setImageResource(R.mipmap.set_btn_img_little);
        } else if (orderType == 2) {
            tvTitle.setText("电话咨询");
            tvName.setText("电话咨询");
            ivPic.setImageResource(R.mipmap.set_icon_iphone_little);
        } else if (orderType == 3) {
            tvTitle.setText("视频咨询");
            tvName.setText("视频咨询");
        }
        recycler.setLayoutManager(new LinearLayoutManager(context));
        setAdapter();
        // The slot lists must be filled before the first cell tap opens the picker.
        initTimeData();
    }

    //极速咨询价格
    public void jszxPriceNew(boolean isSuccess, OneDataBean bean, NetError error) {
        // Any failed or empty answer leaves serviceMoney unchanged.
        if (isSuccess && bean.isSuccess() && bean.getData() != null)
            serviceMoney = Double.parseDouble(bean.getData());

    }

    private void setAdapter() {
        helpSetBeans.add(new HelpSetBean("星期一", "", "", ""));
        helpSetBeans.add(new HelpSetBean("星期二", "", "", ""));
        helpSetBeans.add(new HelpSetBean("星期三", "", "", ""));
        helpSetBeans.add(new HelpSetBean("星期四", "", "", ""));
        helpSetBeans.add(new HelpSetBean("星期五", "", "", ""));
        helpSetBeans.add(new HelpSetBean("星期六", "", "", ""));
        helpSetBeans.add(new HelpSetBean("星期日", "", "", ""));
        // Entry i of the saved list fills row i, so the server order is taken as Monday to Sunday;
        // a "0" slot means none and stays empty, mirroring the "0" that save writes.
        if (CollectionUtils.isNotEmpty(bean.getDhDoctorHelpDateList())) {
            for (int i = 0; i < bean.getDhDoctorHelpDateList().size(); i++) {
                if (!StringUtils.equals(bean.getDhDoctorHelpDateList().get(i).getTime1(), "0"))
                    helpSetBeans.get(i).setMorningTime(bean.getDhDoctorHelpDateList().get(i).getTime1());
                if (!StringUtils.equals(bean.getDhDoctorHelpDateList().get(i).getTime2(), "0"))
                    helpSetBeans.get(i).setAfternoonTime(bean.getDhDoctorHelpDateList().get(i).getTime2());
                if (!StringUtils.equals(bean.getDhDoctorHelpDateList().get(i).getTime3(), "0"))
                    helpSetBeans.get(i).setAtNightTime(bean.getDhDoctorHelpDateList().get(i).getTime3());
            }
        }
        adapter = new HelpSetTableAdapter(helpSetBeans);
        recycler.setAdapter(adapter);
    }

    @Override
    public HelpSetPresent newP() {
        return new HelpSetPresent();
    }

    //    表格
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HelpSetTabClickEvent event) {
        // Taps are ignored while the service is switched off, so the schedule can only be edited
        // while it is on.
        if (!switchBtn.isChecked()) {
            return;
        }
        xIndex = event.getxIndex();
        yIndex = event.getyIndex();
        showTimeDialog();
    }

    private void showTimeDialog() {
        // The dialog starts on the first two marks of the chosen period, e.g. a morning cell opens
        // as "8:00-9:00".
        if (xIndex == 1) {
            startTime = morningTimes.get(0);
            endTime = morningTimes.get(1);
        } else if (xIndex == 2) {
            startTime = afternoonTimes.get(0);
            endTime = afternoonTimes.get(1);
        } else {
            startTime = nightTimes.get(0);
            endTime = nightTimes.get(1);
        }
        // The builder's own select callback is empty; the buttons in the custom layout below do
        // the saving.
        pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) ->
                //返回的分别是三个级别的选中位置

                {

                }).setLayoutRes(R.layout.dialog_selected_time, (v) -> {
            //自定义布局中的控件

            tv_clear = v.findViewById(R.id.tv_clear);
            tv_config = v.findViewById(R.id.tv_config);
            tv_titleDialog = v.findViewById(R.id.tv_title);
            final WheelView optionsOTime = v.findViewById(R.id.options1);
            final WheelView optionsETime = v.findViewById(R.id.options2);
            tv_titleDialog.setText(startTime + "-"
                    + endTime);

            // Each wheel reports an index into the period list that setNPicker gave it below, so
            // the same list must be used to turn that index back into a time.
            optionsOTime.setOnItemSelectedListener(index -> {
                if (xIndex == 1) {
                    startTime = morningTimes.get(index);
                } else if (xIndex == 2) {
                    startTime = afternoonTimes.get(index);
                } else {
                    startTime = nightTimes.get(index);
                }
                tv_titleDialog.setText(startTime + "-"
                        + endTime);
            });
            optionsETime.setOnItemSelectedListener(index -> {
                if (xIndex == 1) {
                    endTime = morningTimes.get(index);
                } else if (xIndex == 2) {
                    endTime = afternoonTimes.get(index);
                } else {
                    endTime = nightTimes.get(index);
                }
                tv_titleDialog.setText(startTime + "-"
                        + endTime);
            });
            // Clearing stores an empty string, which save later sends as "0".
            tv_clear.setOnClickListener((view) -> {
                if (xIndex == 1) {
                    helpSetBeans.get(yIndex).setMorningTime("");
                } else if (xIndex == 2) {
                    helpSetBeans.get(yIndex).setAfternoonTime("");
                } else {
                    helpSetBeans.get(yIndex).setAtNightTime("");
                }
                adapter.notifyDataSetChanged();
                pvOptions.dismiss();
            });
            // The dialog title text, e.g. "9:00-11:00", becomes the cell value as it stands.
            tv_config.setOnClickListener((view) -> {
                if (xIndex == 1) {
                    helpSetBeans.get(yIndex).setMorningTime(tv_titleDialog.getText().toString());
                } else if (xIndex == 2) {
                    helpSetBeans.get(yIndex).setAfternoonTime(tv_titleDialog.getText().toString());
                } else {
                    helpSetBeans.get(yIndex).setAtNightTime(tv_titleDialog.getText().toString());
                }
                adapter.notifyDataSetChanged();
                pvOptions.dismiss();
            });

        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Both wheels show the same list, one for the start and one for the end; a new picker is
        // built on every tap.
        if (xIndex == 1) {
            pvOptions.setNPicker(morningTimes, morningTimes, null);
        } else if (xIndex == 2) {
            pvOptions.setNPicker(afternoonTimes, afternoonTimes, null);
        } else {
            pvOptions.setNPicker(nightTimes, nightTimes, null);
        }
        pvOptions.show();
    }

    @OnClick({R.id.iv_title_back, R.id.iv_question, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // With the switch on, a price is required; with it off, the else branch sends
                // status "0" and price "0" without any checks.
                if (switchBtn.isChecked()) {
                    if (StringUtils.isEmpty(editMoney.getText().toString())) {
                        showToast(context, "请输入咨询定价", 1);
                        return;
                    }
                    if (orderType == 0) {
                        double price;
                        try {
                            price = Double.parseDouble(editMoney.getText().toString());
                        } catch (NumberFormatException e) {
                            showToast(context, "请输入咨询定价", 1);
                            return;
                        }
                        // The ceiling is the platform price divided by 1.1 and rounded up: for
                        // serviceMoney 100, 100 / 1.1 = 90.9, which gives 91, so 91 passes and
                        // 91.5 is refused.
                        int maxPrice = (int) Math.ceil(serviceMoney / 1.1);
                        if (price > maxPrice) {
                            showToast(context, "价格不能高于" + maxPrice, 1);
                            return;
                        }
                    }
                    if (orderType == 1) {
                        // Type 1 is saved with the price only and an empty schedule.
                        getP().updateDoctorHelpTypeDoctor(PreManager.instance(context).getDoctorNo(), "1"
                                , orderType
                                        + "", editMoney.getText().toString(), "");
                    } else {
//检测是否选中
                        boolean isNull = true;
                        // At least one slot in the week must be set; the loop stops at the first
                        // non-empty one.
                        for (int i = 0; i < helpSetBeans.size(); i++) {
                            if (!StringUtils.isEmpty(helpSetBeans.get(i).getMorningTime())) {
                                isNull = false;
                                break;
                            }
                            if (!StringUtils.isEmpty(helpSetBeans.get(i).getAfternoonTime())) {
                                isNull = false;
                                break;
                            }
                            if (!StringUtils.isEmpty(helpSetBeans.get(i).getAtNightTime())) {
                                isNull = false;
                                break;
                            }
                        }
                        if (isNull) {
                            showToast(context, "请选择一个时间段", 1);
                            return;
                        }
                        try {
                            JSONArray jsonArray = new JSONArray();
                            for (int i = 0; i < helpSetBeans.size(); i++) {
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("title", helpSetBeans.get(i).getDay());
                                // Each day becomes its title plus a morning,afternoon,night string
                                // with "0" for empty slots, e.g. "8:00-9:00,0,18:00-20:00".
                                jsonObject.put("time", (StringUtils.isEmpty(helpSetBeans.get(i).getMorningTime()) ? "0" : helpSetBeans.get(i).getMorningTime()) + "," + (StringUtils.isEmpty(helpSetBeans.get(i).getAfternoonTime()) ? "0" : helpSetBeans.get(i).getAfternoonTime()) + "," + (StringUtils.isEmpty(helpSetBeans.get(i).getAtNightTime()) ? "0" : helpSetBeans.get(i).getAtNightTime()));
                                jsonArray.put(jsonObject);
                            }
                            getP().updateDoctorHelpTypeDoctor(PreManager.instance(context).getDoctorNo(), "1"
                                    , orderType
                                            + "", editMoney.getText().toString(), jsonArray.toString());
                        } catch (JSONException e) {
                            // A JSON failure is only logged, so nothing is sent and no message is
                            // shown.
                            e.printStackTrace();
                        }
                    }
                } else {
                    getP().updateDoctorHelpTypeDoctor(PreManager.instance(context).getDoctorNo(), "0"
                            , orderType + "", "0", "");
                }
                break;
            case R.id.iv_question:
                // Each type shows its own help text; type 3 only resets the title.
                if (orderType == 0) {
                    showContentDialog("1.点击极速咨询开关设置极速咨询开启/关闭；\n" +
                            "2.极速咨询需要在您设置的咨询时间内保持手机畅通，助理会根据您设置的时间随时会给您接通咨询人员；\n" +
                            "3.极速咨询有效咨询时间是10分钟；\n" +
                            "4.极速咨询定价最多不能超过（平台定价）元；\n" +
                            "5.咨询定价是含税价格，您的收入会扣除个人所得税。");
                } else if (orderType == 1) {
                    showContentDialog("1.点击图文咨询开关设置图文咨询开启/关闭；\n" +
                            "2.图文咨询时效是您接单后的48小时内，在有效时间内同咨询人员进行10次有效的问答；\n" +
                            "3.为了同咨询人员有效的咨询，请不要回复咨询人员无效的问题；\n" +
                            "4.咨询定价是含税价格，您的收入会扣除个人所得税。");
                } else if (orderType == 2) {
                    showContentDialog("1.点击方框内设置可以咨询的时间，患者单次咨询时间是10分钟/次，可咨询患者上限是6人/小时；\n" +
                            "2.您设置的时间内会有患者预约咨询，请确保您设置的时间可以提供咨询；\n" +
                            "3.咨询时间可以随时修改，修改完成后以有的预约不会取消，您有1次机会可以更改咨询人员的咨询时间，对方同意后生效；\n" +
                            "4.咨询定价是含税价格，您的收入会扣除个人所得税。");
                } else if (orderType == 3) {
                    tvTitle.setText("视频咨询");
                }

                break;

            case R.id.iv_title_back:
                finish();
                break;
        }
    }


    public void updateDoctorHelpTypeDoctor(boolean isSuccess, BaseModel model, NetError error) {
        // Closes the screen once saved; otherwise it stays open with the changes and shows why.
        if (isSuccess && model.isSuccess()) {
            finish();
        } else {
            // When the request itself failed, the model is not read and the network error message
            // is shown instead.
            showToast(context, isSuccess ? model.getMessage() : error.getErrorMessage(), 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy, so onEvent receives table taps
        // only while the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills the three periods with hourly marks; each period's last mark repeats as the next one's
     * first (13:00, 18:00), so adjacent ranges can meet. A second call would duplicate the marks,
     * so it runs once, from initData.
     */
    private void initTimeData() {
        //        每天的时间段处理

        morningTimes.add("8:00");
        morningTimes.add("9:00");
        morningTimes.add("10:00");
        morningTimes.add("11:00");
        morningTimes.add("12:00");
        morningTimes.add("13:00");
        afternoonTimes.add("13:00");
        afternoonTimes.add("14:00");
        afternoonTimes.add("15:00");
        afternoonTimes.add("16:00");
        afternoonTimes.add("17:00");
        afternoonTimes.add("18:00");
        nightTimes.add("18:00");
        nightTimes.add("19:00");
        nightTimes.add("20:00");
        nightTimes.add("21:00");
        nightTimes.add("22:00");
    }
}
