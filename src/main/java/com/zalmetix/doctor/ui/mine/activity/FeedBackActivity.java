/*
 * Collects user feedback and submits it through the presenter: a chosen category, a text
 * description, a callback switch and uploaded images. initData builds a horizontal list of three
 * tags, and the selected tag's index becomes type. It also wires the switch to returnVisit and
 * sets up a five-column image grid with an ImageWatcher viewer. Images picked after the camera and
 * storage permissions are granted come back in onActivityResult and are uploaded one at a time:
 * uploadImg sends one file, and uploadImage takes its result and starts the next. Image adapter
 * events preview or remove entries, while the commit button joins the uploaded paths and calls
 * insertOpinion, whose success reply closes the screen.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import byc.imagewatcher.ImageWatcher;
import byc.imagewatcher.ImageWatcherHelper;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.google.common.base.Joiner;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.event.PicFileOptionEvent;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.DepartmentBean;
import com.zalmetix.doctor.mobel.ImgFileBean;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.persent.FeedBackPresent;
import com.zalmetix.doctor.ui.mine.adapter.ImgFileAdapter;
import com.zalmetix.doctor.ui.mine.adapter.MedicalExaminationInfoTagAdapter;
import com.zalmetix.doctor.util.GlideSimpleLoader;
import com.zalmetix.doctor.util.StringUtils;
import com.zalmetix.doctor.util.Utils;
import com.suke.widget.SwitchButton;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 意见反馈
 */

public class FeedBackActivity extends XActivity<FeedBackPresent> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler)
    RecyclerView recyclerTag;
    @BindView(R.id.edit_content)
    TextInputEditText editContent;
    @BindView(R.id.recycler_pic)
    RecyclerView recyclerPic;
    /**
     * Shows imgBeans in the picture grid; a new adapter is created each time setPicAdapter runs.
     */
    ImgFileAdapter adapter;
    //初始化标签列表
    List<DepartmentBean.Department> tags = new ArrayList<>();
    /**
     * Draws the three tags; its click listener in initData keeps exactly one of them selected.
     */
    MedicalExaminationInfoTagAdapter medicalExaminationInfoTagAdapter;
    @BindView(R.id.sbtn)
    SwitchButton sbtn;
    /**
     * Index of the selected tag, 0 to 2 in the order the tags are added in initData; it is sent as
     * is to insertOpinion.
     */
    private int type = 0;//意见类型
    private ImageWatcherHelper iwHelper;
    /**
     * Request code shared by the camera and the gallery, so onActivityResult treats both the same
     * way.
     */
    public static final int EXPERIENCE_IMAGE = 5;
    /**
     * Comma-joined server paths of the uploaded images, rebuilt on every commit.
     */
    private String imgList="";
    /**
     * 1 while the switch is on and 0 otherwise; it is sent with the feedback.
     */
    private int returnVisit = 0;
    /**
     * Media from the latest pick, walked in order by uploadCount; it is replaced on each result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Uploaded images, newest first because each success is inserted at index 0; their server
     * paths feed both the preview URIs and imgList.
     */
    List<ImgFileBean> imgBeans = new ArrayList<>();
    /**
     * False while a batch of uploads is in progress, set back to true once the batch's last reply
     * is handled.
     */
    private boolean isUploadSuccess = true;
    /**
     * Index in selectList of the image being uploaded now; it is reset to 0 for each new result.
     */
    int uploadCount=0;
    // 待上传照片
    File tempFile;
    @Override
    public void initData(Bundle savedInstanceState) {
        tvTitle.setText("意见反馈");
        LinearLayoutManager layoutManagerTag = new LinearLayoutManager(context);
        layoutManagerTag.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerTag.setLayoutManager(layoutManagerTag);
        // The first tag starts selected, which matches type's initial value of 0.
        tags.add(new DepartmentBean.Department(true,"功能异常"));
        tags.add(new DepartmentBean.Department(false,"服务投诉"));
        tags.add(new DepartmentBean.Department(false,"功能建议"));
        medicalExaminationInfoTagAdapter = new MedicalExaminationInfoTagAdapter(context, tags);
        recyclerTag.setAdapter(medicalExaminationInfoTagAdapter);
        medicalExaminationInfoTagAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single choice: every tag is cleared before the tapped one is set. For example,
            // tapping position 2 leaves only 功能建议 selected and sets type to 2.
            for (int i = 0; i < tags.size(); i++) {
                tags.get(i).setSelected(false);
            }
            tags.get(position).setSelected(true);
            medicalExaminationInfoTagAdapter.notifyDataSetChanged();
            this.type = position;
        });

        sbtn.setOnCheckedChangeListener((view, b) -> {
            returnVisit = b?1:0;
        });


        recyclerPic.setLayoutManager(new GridLayoutManager(context, 5));
        setPicAdapter();

    }

    private void setPicAdapter() {
        adapter = new ImgFileAdapter(imgBeans);
        recyclerPic.setAdapter(adapter);

        // Records whether the window paints the system bars itself; if it does not, the viewer is
        // given the status bar height as an offset for a translucent bar.
        boolean drawsBarBackgrounds = false;

        // On Lollipop and later, the bars become opaque black while the content is laid out behind
        // them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);          // 将状态栏设置为黑色，与底部栏颜色一致
            window.setNavigationBarColor(Color.BLACK);
            drawsBarBackgrounds = true;
        }


        // The viewer loads images through GlideSimpleLoader, and its state changes are only
        // logged.
        iwHelper = ImageWatcherHelper.with(this, new GlideSimpleLoader())
                .setTranslucentStatus(!drawsBarBackgrounds ? Utils.calcStatusBarHeight(this) : 0)
                .setErrorImageRes(R.mipmap.error_picture)      // 配置error图标
                .setOnStateChangedListener(new ImageWatcher.OnStateChangedListener() {
                    @Override
                    public void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, Uri uri, float animatedValue, int actionFlag) {
                        Log.e("IW", "onStateChangeUpdate [" + position + "][" + uri + "][" + animatedValue + "][" + actionFlag + "]");
                    }

                    @Override
                    public void onStateChanged(ImageWatcher imageWatcher, int position, Uri uri, int actionFlag) {
                    }
                });
    }
    @Override
    public int getLayoutId() {
        return R.layout.layout_feedback;
    }

    @Override
    public FeedBackPresent newP() {
        return new FeedBackPresent();
    }

    @OnClick({R.id.iv_title_back, R.id.btn_commit,R.id.iv_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_add:
                //判断系统及权限
                initCameraPermiss();
                break;
            case R.id.btn_commit:
                // An empty description puts an error on the field and sends nothing.
                if (StringUtils.isEmpty(editContent.getText().toString())){
                    editContent.setError("请输入问题描述");
                    return;
                }
                // Uploaded paths are joined with commas, e.g. "a.jpg,b.jpg". With no images,
                // imgList is empty, whatever an earlier attempt sent.
                imgList = "";
                if (imgBeans.size()>0){
                    List<String> imgPaths=new ArrayList<>();
                    for (int i = 0; i <imgBeans.size() ; i++) {
                        imgPaths.add(imgBeans.get(i).getPath());
                    }
                    imgList= Joiner.on(",").join(imgPaths);
                }
                // The dialog stays open until insertOpinion's result hides it.
                showSweetDialog(this);
                // The doctor number and phone come from PreManager and are sent with the text, tag
                // index, joined paths and callback flag.
                getP().insertOpinion(PreManager.instance(context).getDoctorNo(),
                        editContent.getText().toString(),
                        type,
                        imgList,
                        returnVisit,
                        PreManager.instance(context).getPhone());
                break;
        }
    }

    @SuppressLint("CheckResult")
    private void initCameraPermiss() {
        // The callback sees granted as true only when both permissions are given; refusing either
        // one shows the toast and opens no picker.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        // 已经获取权限
                        showPhotoDialog();
                    } else {
                        // 未获取权限
                        showToast(context, "图片上传需开启拍照权限", 1);
                    }
                });
    }
    /**
     * 图片选择事件
     */
    @Subscribe
    public void onEvent(PicFileOptionEvent event) {
        // Type 0 previews: each stored path is prefixed with Api.API_IMG_BASE_URL in imgBeans
        // order and passed to the viewer along with the tapped view. Any other type removes the
        // entry at the event's position.
        switch (event.getType()) {
            case 0:
                List<Uri> list=new ArrayList<>();
                for (int i = 0; i <imgBeans.size() ; i++) {
                    list.add(Uri.parse(Api.API_IMG_BASE_URL+imgBeans.get(i).getPath()));
                }
                iwHelper.show(event.getView(), event.getmVisiblePictureList(), list);
                break;
            default:
                // Uses the int overload, so the entry is removed by index.
                imgBeans.remove(event.getPosition());
                adapter.notifyDataSetChanged();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back first closes an open image viewer; the activity handles back only when the viewer
        // does not consume it.
        if (!iwHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }
    /**
     * 选择照片
     */
    private void showPhotoDialog() {
        // The popup is anchored on R.id.rl, and each option dismisses it after starting its
        // action.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selected_photo, null);
        //显示弹框
        PopupWindow mPopupWindow = showPopDialog(view, findViewById(R.id.rl));
        View ll_photograph = view.findViewById(R.id.rl_photograph);
        ll_photograph.setOnClickListener(view1 -> {
            //调用相机
            PictureSelector.create(context)
                    .openCamera(PictureMimeType.ofImage())
                    .forResult(EXPERIENCE_IMAGE);
            mPopupWindow.dismiss();
        });
        View ll_local = view.findViewById(R.id.rl_local);
        // The gallery allows up to nine compressed images per pick with GIFs excluded, while the
        // camera option above takes a single photo.
        ll_local.setOnClickListener(view12 -> {
            //相册选择
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(9)// 最大图片选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .previewImage(true)// 是否可预览图片
                    .previewEggs(true)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                    .isCamera(false)// 是否显示拍照按钮
                    .compress(true)// 是否压缩
                    .isGif(false)// 是否显示gif
                    .openClickSound(false)// 是否开启点击声音
                    .forResult(EXPERIENCE_IMAGE);
            mPopupWindow.dismiss();

        });
        View ll_cancle = view.findViewById(R.id.rl_cancle);
        ll_cancle.setOnClickListener(view13 -> mPopupWindow.dismiss());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // uploadCount and selectList are reset on every result, whatever its request code.
        uploadCount=0;
        selectList.clear();
        if (requestCode == EXPERIENCE_IMAGE) {
            // 图片、视频、音频选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            // An empty result starts no upload and shows no dialog.
            if (selectList.size() > 0) {
                //图片信息回调
                showSweetDialog(this);
                isUploadSuccess=false;
                // Only the first item is sent here; each later item is sent from uploadImage once
                // the previous reply arrives.
                uploadImg(selectList.get(0));
            }
        }
    }
    //逐张上传所选图片
    private void uploadImg(LocalMedia s) {
        // The key embeds the file name, so when it is placed inside a quoted form-data name it
        // reads name="file1"; filename="<name>" and gives the part its file name.
        Map<String, RequestBody> params = new HashMap<>();
        // 通过键值对的形式来存储参数
        File file;
        // The compressed file is used when it exists, and the original path otherwise.
        if (s.getCompressPath() != null) {
            file = new File(s.getCompressPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            params.put("file1\"; filename=\"" + file.getName(), fileBody);
        } else {
            file = new File(s.getPath());
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
            params.put("file1\"; filename=\"" + file.getName(), fileBody);
        }
        // Kept so uploadImage can attach the local file to the new ImgFileBean.
        tempFile=file;
        getP().uploadImage(params);
    }
    public void uploadImage(boolean isTrue, UploadImgBean data, NetError error) {
        // A failed upload adds nothing, but the chain still moves on, so one bad image does not
        // stop the rest.
        if (isTrue && data.isSuccess()) {
            imgBeans.add(0, new ImgFileBean(1, data.getData(), 0,tempFile));
            adapter.notifyDataSetChanged();
        }
        // For three images, the replies at uploadCount 0 and 1 send items 1 and 2; the reply at 2
        // equals size minus 1 and closes the dialog.
        if (selectList.size() > 0) {
            if (uploadCount == selectList.size() - 1) {
                isUploadSuccess = true;
                hideSweetDialog(0, "提交成功");
            } else {
                // Pre-increment moves the counter before the next item is read.
                uploadImg(selectList.get(++uploadCount));
            }
        } else {
            // With no selection left, the batch ends at once.
            isUploadSuccess = true;
            hideSweetDialog(0, "提交成功");
        }
    }
    /**
     * 提交意见反馈
     */
    public void insertOpinion(boolean isSuccess, BaseModel baseModel, NetError error) {
        // The progress dialog closes on every outcome.
        hideSweetDialog(0, "");
        // A network failure shows the error's message and a server rejection shows the model's
        // message; only success thanks the user and closes the screen.
        if (isSuccess) {
            if (baseModel.isSuccess()){
                showToast(context,"感谢您的反馈", 0);
                finish();
            }else{
                showToast(context,baseModel.getMessage(),2);
            }
        } else {
            showToast(context,error.getErrorMessage(),2);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration, which EventBus rejects; registering here lets
        // onEvent receive image events until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering on destroy stops events from reaching a finished activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
