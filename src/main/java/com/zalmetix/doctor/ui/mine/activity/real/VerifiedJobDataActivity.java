/*
 * Runs the job-details step of doctor real-name verification. It shows the identity data passed in
 * the intent and lets the doctor pick a hospital from search-as-you-type results, then an office
 * from that hospital, a title from a fixed list and a consultation office from a server list. The
 * note and description fields can be filled by hold-to-talk speech recognition or by server
 * suggestions. Each request goes through the presenter, which calls back the public method of the
 * same name, and every pick is written into the shared VerifiedData. When the intent's status is
 * 0, every editing control ignores clicks. Next checks the required fields, submits, and on
 * success hands data and status to VerifiedRealDataActivity.
 */
package com.zalmetix.doctor.ui.mine.activity.real;

import android.Manifest;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.ConsultationOfficeBean;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.HospitalBean;
import com.zalmetix.doctor.mobel.IndicationDoctorBean;
import com.zalmetix.doctor.mobel.VerifiedData;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.persent.VerifiedJobDataPresent;
import com.zalmetix.doctor.ui.mine.adapter.HospitalAdapter;
import com.zalmetix.doctor.ui.order.adapter.OptionsAdapter;
import com.zalmetix.doctor.util.ITextWatcher;
import com.zalmetix.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements EventListener so the speech recognizer created in initData delivers its events to
 * onEvent.
 */
public class VerifiedJobDataActivity extends XActivity<VerifiedJobDataPresent> implements EventListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_realName)
    TextView tvRealName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_idPhoto)
    ImageView ivIdPhoto;
    @BindView(R.id.tv_hosName)
    TextInputEditText tvHosName;
    @BindView(R.id.tv_officeName)
    TextView tvOfficeName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_classApp)
    TextView tvClassApp;
    @BindView(R.id.edit_note)
    TextInputEditText editNote;
    @BindView(R.id.edit_desc)
    TextInputEditText editDesc;
    @BindView(R.id.tv_topTxt)
    TextView tv_topTxt;

    /**
     * Comes from the previous screen and holds every value picked here; it is what gets submitted
     * and passed on, so each picker must write into it as well as into its view.
     */
    VerifiedData data;

    /**
     * The two popups are created once in initData and reused: this one for hospital search
     * results, the next for the chosen hospital's offices.
     */
    ListPopupWindow listPopupWindow;
    ListPopupWindow listPopupWindowOffice;

    /**
     * Set true when a hospital is picked from the list, so the watcher does not search again for
     * the name it writes; it goes back to false only when the text drops to one character or less.
     */
    private boolean isInput = false;
    private String recordType = "";
    /**
     * Hospitals from the latest search, indexed by the position clicked in the hospital popup.
     */
    List<HospitalBean.Hospital> hospitals = new ArrayList<>();
    List<String> officeNames = new ArrayList<>();
    /**
     * Consultation offices loaded in initData; the consultation picker lists their names in this
     * same order, so a clicked position maps back to an entry here.
     */
    List<ConsultationOfficeBean.ConsultationOffice> consultationOffices = new ArrayList<>();

    private EventManager asr;
    private String officeIdApp = "";
    /**
     * The first text change is ignored, whatever causes it; searching starts only from the second
     * change.
     */
    private boolean hasChangedOnce = false;
    int talkType = 0;//选择语音输入类型（1：1备注，2介绍）
    /**
     * Region of the hospital, filled from the saved record or from the picked hospital, and sent
     * with the registration.
     */
    String provinceName = "", cityName = "", areaName = "";

    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("实名认证");

        listPopupWindow = new ListPopupWindow(context);
        listPopupWindowOffice = new ListPopupWindow(context);

        //个人信息
        data = (VerifiedData) getIntent().getSerializableExtra("data");
        // Defaults to -1 when the intent carries no status; any other value loads the doctor's
        // saved record to prefill the form.
        status = getIntent().getIntExtra("status", -1);
        if (status != -1) {
            getP().selectDoctorInfoAll(PreManager.instance(context).getDoctorNo());
        }


        //创建语音识别管理器
        asr = EventManagerFactory.create(context, "asr");
        //设置回调
        asr.registerListener(this);

        // The intent must carry a VerifiedData under "data", since it is read here without a
        // check.
        tvRealName.setText(data.getRealName());
        tvCode.setText(data.getCertificateNumber());

        // The certificate path may hold several comma-separated paths and only the first is shown,
        // e.g. "a.jpg,b.jpg" loads the base URL plus "a.jpg"; any exception, such as a null path,
        // is caught so the screen still opens.
        try {
            String imgPath = data.getVocationalCertificatePicPath();
            String path[] = imgPath.split(",");
            ILFactory.getLoader().loadNet(ivIdPhoto, Api.API_IMG_BASE_URL + path[0], null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Searches only from two characters up: typing a second character calls searchHosName
        // unless a hospital was just picked; shortening to one character clears isInput and hides
        // the results.
        tvHosName.addTextChangedListener(new ITextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (hasChangedOnce) {
                    if (s.length() > 1) {
                        if (!isInput) {
                            searchHosName(s.toString());
                        }
                    } else {
                        isInput = false;
                        if (listPopupWindow.isShowing()) {
                            listPopupWindow.dismiss();
                        }
                    }
                }
                hasChangedOnce = true;
            }
        });

        // Loads the consultation offices ahead of time so the picker has options when it is
        // opened.
        getP().selectConsultationOffice(PreManager.instance(context).getDoctorNo());
    }


    /**
     * Status from the intent; 0 locks every editing control in onViewClicked.
     */
    int status;
    //显示服务器节点医生信息
    public void selectDoctorInfoAll(boolean isSuccess, DoctorBean model, NetError error) {
        // Only the first record in the response is used; on failure or an empty list the form
        // stays as it is.
        if (isSuccess && model.isSuccess() && CollectionUtils.isNotEmpty(model.getData())) {
            tv_topTxt.setVisibility(View.VISIBLE);

            // States 0, 1 and 2 choose the banner text and color; any other state leaves the
            // banner shown with its layout text.
            if (model.getData().get(0).getState() == 0) {
                tv_topTxt.setText("待审核，您的资料已提交，工作人员会在2个工作日内完成审核。");
                tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtYellow));
            } else if (model.getData().get(0).getState() == 1) {
                tv_topTxt.setText("认证通过，您可以等待接单了。");
                tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtGreen));
            } else if (model.getData().get(0).getState() == 2) {
                tv_topTxt.setText(model.getData().get(0).getRemarks());
                tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtRed));
            }

            tvHosName.setText(model.getData().get(0).getHospitalName());
            tvOfficeName.setText(model.getData().get(0).getOfficeName());
            tvClass.setText(model.getData().get(0).getEmpClass());
            tvClassApp.setText(model.getData().get(0).getConsultationOfficeName());
            editNote.setText(model.getData().get(0).getIndications());
            editDesc.setText(model.getData().get(0).getContent());

            // Copies the saved values into data so Next's checks pass without picking everything
            // again.
            data.setHosId(model.getData().get(0).getHospitalId());
            data.setHosName(model.getData().get(0).getHospitalName());
            data.setOfficeId(model.getData().get(0).getOfficeId() + "");
            data.setOfficeName(model.getData().get(0).getOfficeName());
            data.setPost(model.getData().get(0).getEmpClass());
            data.setOfficeIdApp(model.getData().get(0).getConsultationOfficeId() + "");
            data.setOfficeNameApp(model.getData().get(0).getConsultationOfficeName() + "");

            data.setOfficeNameApp(tvClass.getText().toString());
            data.setBeGoodAt(editNote.getText().toString());
            data.setDesc(editDesc.getText().toString());

            // Keeps the saved region so a resubmit sends it even if no new hospital is picked.
            provinceName = model.getData().get(0).getProvinceName();
            cityName = model.getData().get(0).getCityName();
            areaName = model.getData().get(0).getAreaName();

            officeIdApp = model.getData().get(0).getConsultationOfficeId() + "";
        }
    }

    @Override
    public VerifiedJobDataPresent newP() {
        return new VerifiedJobDataPresent();
    }

    /**
     * Back and Next always act; each other control returns at once when status is 0.
     */
    @OnClick({R.id.btn_next, R.id.rl_classApp, R.id.rl_class, R.id.iv_title_back, R.id.tv_autoNote, R.id.tv_autoContent, R.id.rl_office, R.id.iv_voice, R.id.iv_voiceDesc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.btn_next:
                // Checks hospital, then office, then title, and shows a toast for the first one
                // that is empty.
                if (StringUtils.isEmpty(data.getHosName())) {
                    showToast(context, "请填写所属医院", Toast.LENGTH_LONG);
                } else if (StringUtils.isEmpty(data.getOfficeName())) {
                    showToast(context, "请填写科室", Toast.LENGTH_LONG);
                } else if (StringUtils.isEmpty(data.getPost())) {
                    showToast(context, "请填写职称", Toast.LENGTH_LONG);
                } else {
                    // The free-text fields are read again here because the doctor may have typed
                    // into them after any pick.
                    data.setOfficeNameApp(tvClassApp.getText().toString());
                    data.setBeGoodAt(editNote.getText().toString());
                    data.setDesc(editDesc.getText().toString());

                    // The progress dialog opened here is closed in regInfo2Doctor.
                    showSweetDialog(context);
                    getP().regInfo2Doctor(
                            data.getDoctorId(),
                            data.getPost(),
                            provinceName, cityName, areaName,
                            data.getDesc(),
                            data.getHosId(),
                            data.getHosName(),
                            data.getOfficeId(),
                            data.getOfficeName(),
                            data.getOfficeIdApp(),
                            data.getOfficeNameApp(),
                            data.getBeGoodAt()
                    );
                }

                break;
            case R.id.iv_voice:
                if (status == 0) {
                    return;
                }
                talkType = 1;
                showTalkDialog();
                break;
            case R.id.iv_voiceDesc:
                if (status == 0) {
                    return;
                }
                talkType = 2;
                showTalkDialog();
                break;
            //选择咨询科室
            case R.id.rl_classApp:
                if (status == 0) {
                    return;
                }

                // Builds names in the order of consultationOffices, so the sheet's position
                // indexes that list; before the list loads the sheet is empty.
                List<String> optionList = new ArrayList<>();
                for (int ii = 0; ii < consultationOffices.size(); ii++) {
                    optionList.add(consultationOffices.get(ii).getName());
                }
                showBottomSheetList(1, "选择科室", optionList);
                break;
            case R.id.rl_class:
                if (status == 0) {
                    return;
                }

                List<String> optionList2 = new ArrayList<>();
                // The chosen string is stored as the post exactly as shown.
                optionList2.add("知名专家");
                optionList2.add("主任医师");
                optionList2.add("副主任医师");
                optionList2.add("主治医师");
                optionList2.add("住院医师");
                showBottomSheetList(2, "选择职称", optionList2);
                break;
            case R.id.rl_office:
                if (status == 0) {
                    return;
                }

                // Shows the offices of the last picked hospital; officeNames stays empty until a
                // hospital with an office list is picked.
                showOfficeListPopulWindow();
                break;
            case R.id.tv_autoNote:
                if (status == 0) {
                    return;
                }

                if (StringUtils.isEmpty(data.getHosName())) {
                    showToast(context, "请填写所属医院", Toast.LENGTH_LONG);
                } else if (StringUtils.isEmpty(data.getOfficeName())) {
                    showToast(context, "请填写科室", Toast.LENGTH_LONG);
                } else {
                    // autoIndex records which field the suggestion goes into; the query joins
                    // hospital, office and real name with commas.
                    autoIndex = 1;
                    getP().selectIndicationsDoctor(data.getHosName() + "," + data.getOfficeName() + "," + data.getRealName());
                }
                break;
            case R.id.tv_autoContent:
                if (status == 0) {
                    return;
                }

                if (StringUtils.isEmpty(data.getHosName())) {
                    showToast(context, "请填写所属医院", Toast.LENGTH_LONG);
                } else if (StringUtils.isEmpty(data.getOfficeName())) {
                    showToast(context, "请填写科室", Toast.LENGTH_LONG);
                } else {
                    autoIndex = 2;
                    getP().selectIndicationsDoctor(data.getHosName() + "," + data.getOfficeName() + "," + data.getRealName());
                }
                break;
        }
    }

    /**
     * Kept so a clicked suggestion, listed by its content, can be mapped by position to its answer
     * text.
     */
    List<IndicationDoctorBean.IndeicationDoctor> indeicationDoctors = new ArrayList<>();
    private int autoIndex;

    /**
     * Any failure or empty result ends in a toast asking for manual input, and no sheet is shown.
     */
    public void selectIndicationsDoctor(boolean isSuccess, IndicationDoctorBean model, NetError error) {
        if (isSuccess && model.isSuccess() && CollectionUtils.isNotEmpty(model.getData())) {
            indeicationDoctors = model.getData();

            List<String> list = new ArrayList<>();
            for (int i = 0; i < model.getData().size(); i++) {
                list.add(model.getData().get(i).getContent());
            }
            showBottomSheetList(3, "选择匹配的信息", list);
        } else {
            showToast(context, "未查到相关信息，请手动填写", Toast.LENGTH_LONG);
        }
    }

    /**
     * On success it forwards data and status to the next screen and closes this one; otherwise it
     * closes the dialog with the server message, or with the network error message if the request
     * itself failed.
     */
    public void regInfo2Doctor(boolean isSuccess, BaseModel model, NetError error) {
        if (isSuccess) {
            if (model.isSuccess()) {
                hideSweetDialog(0, "");

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                bundle.putInt("status", status);
                readyGo(VerifiedRealDataActivity.class, bundle);
                finish();
            } else {
                hideSweetDialog(1, model.getMsg());
            }
        } else {
            hideSweetDialog(1, error.getErrorMessage());
        }
    }

    /**
     * A failed or empty result keeps the previous list.
     */
    public void selectConsultationOffice(boolean isSuccess, ConsultationOfficeBean model, NetError error) {
        if (isSuccess && model.isSuccess() && model.getData().size() > 0) {
            consultationOffices = model.getData();
        }
    }

    //显示底部列表
    private void showBottomSheetList(int type, CharSequence title, List<String> optionList) {
        // Type 1 fills the consultation office, 2 the title and 3 a suggested note or description;
        // every option click closes the sheet.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_options, null);
        // The sheet is shown against the layout's view with id ll.
        PopupWindow popupWindow = showPopDialog(view, findViewById(R.id.ll));

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title.toString());

        RecyclerView recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        OptionsAdapter optionsAdapter = new OptionsAdapter(optionList);
        recyclerView.setAdapter(optionsAdapter);
        // position indexes optionList; for type 1 it also indexes consultationOffices and for type
        // 3 indeicationDoctors, because both option lists were built from those lists in the same
        // order.
        optionsAdapter.setOnItemClickListener((adapter, view1, position) -> {
            if (type == 1) {
                officeIdApp = consultationOffices.get(position).getId() + "";
                tvClassApp.setText(optionList.get(position));

                data.setOfficeIdApp(consultationOffices.get(position).getId() + "");
                data.setOfficeNameApp(consultationOffices.get(position).getName());
            } else if (type == 2) {
                tvClass.setText(optionList.get(position));
                data.setPost(optionList.get(position));
            } else if (type == 3) {
                // autoIndex 1 fills the note; any other value fills the description.
                if (autoIndex == 1) {
                    data.setBeGoodAt(indeicationDoctors.get(position).getAnswerContent());
                    editNote.setText(indeicationDoctors.get(position).getAnswerContent());
                } else {
                    data.setDesc(indeicationDoctors.get(position).getAnswerContent());
                    editDesc.setText(indeicationDoctors.get(position).getAnswerContent());
                }
            }
            popupWindow.dismiss();
        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> popupWindow.dismiss());
    }

    private void searchHosName(String s) {
        getP().selectHospital(s);
    }

    /**
     * A successful empty result leaves any open popup as it is, while a failure closes it.
     */
    public void selectHospital(boolean isSuccess, HospitalBean model, NetError error) {
        if (isSuccess && model.isSuccess() && model.getData() != null) {
            if (model.getData().size() > 0) {
                hospitals = model.getData();

                showListPopulWindow();
            }
        } else {
            if (listPopupWindow.isShowing()) {
                listPopupWindow.dismiss();
            }
        }
    }

    //显示医院列表选择
    private void showListPopulWindow() {
        // The adapter is rebuilt on each call so the popup shows the latest search results.
        listPopupWindow.setAdapter(new HospitalAdapter(context, R.layout.item_hospital_data, hospitals));
        listPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is in pixels: 500 here and 800 for the office list.
        listPopupWindow.setHeight(500);
        listPopupWindow.setAnchorView(tvHosName);
        // Non-modal, so the hospital field keeps taking keystrokes while the results are shown.
        listPopupWindow.setModal(false);
        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            // Its office list is kept so an office pick maps its position back to this hospital's
            // offices, even after a later search replaces the hospital list.
            hosIndex = position;
            hosOffices = hospitals.get(position).getHospitalOfficeList();
            // Set before setText so the watcher skips a search for the name written below.
            isInput = true;
            tvHosName.setText(hospitals.get(position).getName());
            data.setHosId(hospitals.get(position).getId());
            data.setHosName(hospitals.get(position).getName());

            provinceName = hospitals.get(position).getProvinceName();
            cityName = hospitals.get(position).getCityName();
            areaName = hospitals.get(position).getAreaName();

            // The office names are rebuilt for the picked hospital; if it has no office list, the
            // names stay empty and no office popup opens.
            officeNames.clear();
            //这里要判断一下为空问题
            if (hospitals.get(hosIndex).getHospitalOfficeList() != null) {
                try {
                    for (int i = 0; i < hospitals.get(hosIndex).getHospitalOfficeList().size(); i++) {
                        officeNames.add(hospitals.get(hosIndex).getHospitalOfficeList().get(i).getOfficeName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                showOfficeListPopulWindow();
            }

            listPopupWindow.dismiss();
        });
        listPopupWindow.show();
    }

    /**
     * Position of the last picked hospital in the search results.
     */
    private int hosIndex;
    /**
     * The picked hospital's offices, in the same order as officeNames.
     */
    private List<HospitalBean.Office> hosOffices;

    //显示科室
    private void showOfficeListPopulWindow() {
        // The adapter wraps officeNames itself, so it shows whatever the last hospital pick put
        // there.
        listPopupWindowOffice.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, officeNames));
        listPopupWindowOffice.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        listPopupWindowOffice.setHeight(800);
        listPopupWindowOffice.setAnchorView(tvOfficeName);
        listPopupWindowOffice.setModal(false);
        listPopupWindowOffice.setOnItemClickListener((parent, view, position, id) -> {
            tvOfficeName.setText(officeNames.get(position));
            // The same position indexes officeNames and hosOffices, which were both built from one
            // office list in the same order.
            data.setOfficeId(hosOffices.get(position).getId());
            data.setOfficeName(officeNames.get(position));

            listPopupWindowOffice.dismiss();
        });
        listPopupWindowOffice.show();
    }

    /**
     * Views of the talk dialog now open; each showTalkDialog call replaces them, and the timer and
     * result callbacks write to them.
     */
    TextView tv_time;
    TextView tv_content;
    ImageView iv_gif;
    PopupWindow popup;

    /**
     * Hold to talk: pressing asks for permissions and starts recognition, and releasing stops it,
     * shows a progress dialog that adds the result to the field after a short delay, and closes
     * the popup.
     */
    private void showTalkDialog() {
        View viewTalk = LayoutInflater.from(context).inflate(R.layout.dialog_talk, null);
        popup = showPopDialog(viewTalk, context.findViewById(R.id.ll));

        ImageView iv_close = viewTalk.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(v -> popup.dismiss());

        tv_content = viewTalk.findViewById(R.id.tv_content);
        tv_time = viewTalk.findViewById(R.id.tv_time);
        iv_gif = viewTalk.findViewById(R.id.iv_gif);

        Glide.with(context).load(R.drawable.gif_audio).into(iv_gif);


        Button btn = viewTalk.findViewById(R.id.btn_talk);
        btn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                stop();
                iv_gif.setVisibility(View.INVISIBLE);
                stopTalkResult();
                popup.dismiss();
            }

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                initAudioPermiss();
            }
            // Consumes every touch so the button also receives the release.
            return true;
        });
    }

    /**
     * 语音识别开启权限判断
     */
    private void initAudioPermiss() {
        // The single boolean is true only if every requested permission is granted; recording
        // starts only then.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .subscribe(granted -> {
                    if (granted) {
                        start();
                        iv_gif.setVisibility(View.VISIBLE);
                    } else {
                        showToast(context, "语音识别需开启录音相关权限", Toast.LENGTH_LONG);
                    }
                });
    }

    /**
     * A one-minute limit ticking each second; the label shows the whole seconds left, e.g. 45500
     * ms gives "45s".
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            int temp = (int) (millisUntilFinished / 1000);
            String s = String.valueOf(temp);
            tv_time.setText(s + "s");
        }

        @Override
        public void onFinish() {
            // At the limit the talk ends as if the button were released.
            stop();
            tv_time.setText("");
            iv_gif.setVisibility(View.INVISIBLE);

            stopTalkResult();
            popup.dismiss();
        }
    };


    private void start() {
        countDownTimer.start();

        Map<String, Object> params = new LinkedHashMap<>();
        // The 60000 ms endpoint timeout matches the one-minute countdown.
        params.put("vad.endpoint-timeout", 60000);//长语音1分钟
        String json = new JSONObject(params).toString();
        asr.send("asr.start", json, null, 0, 0);
    }

    private void stop() {
        // Cancelling the timer keeps onFinish from running a second stop after a release.
        countDownTimer.cancel();

        //停止语音识别，结束后会调用事件回调
        asr.send("asr.stop", null, null, 0, 0);
    }

    /**
     * Holds the latest best result; each partial event replaces it rather than appending to it,
     * and it is cleared once written into a field.
     */
    String result = "";

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Only partial results are handled, and each one replaces result and refreshes the dialog
        // text; other event names are ignored.
        if (name.equals("asr.partial")) {
            if (params != null && !params.isEmpty()) {
                try {
                    JSONObject json = new JSONObject(params);

                    result = (String) json.get("best_result");
                    resultStr();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                showToast(context, "解析失败，请重试或者手动输入", Toast.LENGTH_LONG);
            }
        }
    }


    private void resultStr() {
        Log.e("======================>", result);
        tv_content.setText(result);
    }

    /**
     * 停止录音
     */
    private void stopTalkResult() {
        showSweetDialog(context);
        // Waits one second after stop, giving the recognizer time to deliver its last results
        // before result is read.
        new Handler().postDelayed(() -> {
            if (talkType == 1) {
                //1 医馆备注
                String temp = editNote.getText().toString();
                // The recognized text is added after whatever the field already holds.
                editNote.setText(temp + result);
            } else {
                //2 医生介绍
                String temp = editDesc.getText().toString();
                editDesc.setText(temp + result);
            }
            // Cleared so the next talk does not repeat this text.
            result = "";
            hideSweetDialog(0, "识别完成");
        }, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A talk still running when the screen goes would otherwise finish on the closed screen.
        countDownTimer.cancel();
        // Detaches this screen from the recognizer so no more events reach it.
        asr.unregisterListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_verified_job_data;
    }
}
