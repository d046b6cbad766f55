/*
 * Shows a doctor's real-name verification details, lets the user set a profile photo, and submits
 * contact details for review. initData fills read-only fields from the intent's VerifiedData; when
 * a status extra is present it also asks the presenter for full doctor info, which
 * selectDoctorInfoAll turns into a review banner, phone, email and photo. Tapping the head row
 * checks camera and storage permission, then a popup offers the camera or the gallery;
 * onActivityResult uploads the picture (camera shots are compressed first) and uploadImage keeps
 * the returned path in headPath. btn_next sends headPath and the contact fields; after success,
 * the dialog's button loads doctor info, saves it and restarts MainActivity.
 */
package com.zalmetix.doctor.ui.mine.activity.real;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.google.android.material.textfield.TextInputEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.data.UserData;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.mobel.VerifiedData;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.persent.VerifiedRealDataPresent;
import com.zalmetix.doctor.ui.MainActivity;
import com.zalmetix.doctor.util.PermissionPageManagement;
import com.zalmetix.doctor.util.PhotoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.collections4.CollectionUtils;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implementing these callbacks lets EasyPermissions report results to onPermissionsGranted and
 * onPermissionsDenied once onRequestPermissionsResult forwards them.
 */
public class VerifiedRealDataActivity extends XActivity<VerifiedRealDataPresent> implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edit_realName)
    TextInputEditText editRealName;
    @BindView(R.id.edit_gender)
    TextInputEditText editGender;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_idNum)
    TextInputEditText editIdNum;
    @BindView(R.id.edit_bankName)
    TextInputEditText editBankName;
    @BindView(R.id.edit_bankNum)
    TextInputEditText editBankNum;
    @BindView(R.id.edit_email)
    TextInputEditText editEmail;
    @BindView(R.id.iv_idCardPhoto)
    ImageView ivIdCardPhoto;
    @BindView(R.id.iv_idCardPhotoObverse)
    ImageView ivIdCardPhotoObverse;
    @BindView(R.id.iv_userHead)
    ImageView ivUserHead;
    @BindView(R.id.tv_topTxt)
    TextView tv_topTxt;
    @BindView(R.id.edit_bankUser)
    TextInputEditText editBankUser;
    @BindView(R.id.edit_address)
    TextInputEditText editAddress;
    @BindView(R.id.edit_wechat)
    TextInputEditText editWeChat;
    @BindView(R.id.edit_qq)
    TextInputEditText editQQ;
    /**
     * -1 when the intent has no "status" extra, which skips the doctor info query; 0 makes taps on
     * the head row do nothing.
     */
    int status;
    /**
     * Read from the intent without a null check, so the starting intent must carry a "data" extra
     * or initData throws NullPointerException.
     */
    VerifiedData data;
    /**
     * Request codes for startActivityForResult; they must differ so onActivityResult can tell a
     * camera shot from a gallery pick.
     */
    public static final int TAKE_PHOTO = 6;//拍照
    public static final int EXPERIENCE_IMAGE = 5;
    /**
     * cameraSavePath and uri are set together in goCamera and read back in onActivityResult for
     * the same capture.
     */
    private File cameraSavePath;//拍照照片路径
    private Uri uri;//照片


    @Override
    public void initData(Bundle bundle) {
        tvTitle.setText("实名认证");
        // Turning off both focus flags keeps these identity and bank fields read-only: tapping
        // them neither focuses them nor opens the keyboard.
        editRealName.setFocusable(false);
        editRealName.setFocusableInTouchMode(false);
        editGender.setFocusable(false);
        editGender.setFocusableInTouchMode(false);
        editPhone.setFocusable(false);
        editPhone.setFocusableInTouchMode(false);
        editBankUser.setFocusable(false);
        editBankUser.setFocusableInTouchMode(false);
        editBankName.setFocusable(false);
        editBankName.setFocusableInTouchMode(false);
        editBankNum.setFocusable(false);
        editBankNum.setFocusableInTouchMode(false);
        editIdNum.setFocusable(false);
        editIdNum.setFocusableInTouchMode(false);

        data = (VerifiedData) getIntent().getSerializableExtra("data");
        status = getIntent().getIntExtra("status", -1);

        editRealName.setText(data.getRealName());
        editGender.setText(data.getSex());
        editPhone.setText(data.getPhone());
        editBankUser.setText(data.getBankUser());
        editBankName.setText(data.getBankName());
        editBankNum.setText(data.getBankNum());
        editIdNum.setText(data.getIdNum());
        // A loader exception is only logged, so the status query below still runs.
        try {
            ILFactory.getLoader().loadNet(ivIdCardPhoto, Api.API_IMG_BASE_URL + data.getIdPicPath(), null);
            ILFactory.getLoader().loadNet(ivIdCardPhotoObverse, Api.API_IMG_BASE_URL + data.getIdBackPicPath(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only callers that pass a status extra trigger the server lookup.
        if (status != -1) {
            getP().selectDoctorInfoAll(PreManager.instance(context).getDoctorNo());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_verified_real_data;
    }

    public void selectDoctorInfoAll(boolean success, DoctorBean bean, NetError e) {
        // Proceeds only when the request worked, the server reported success and the list is
        // non-empty; only its first entry is used.
        if (success && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            tv_topTxt.setVisibility(View.VISIBLE);
            // State 0 shows a pending-review note on yellow, 1 an approval note on green, and 2
            // the server's remarks on red; any other state leaves the banner visible with its
            // layout text.
            if (bean.getData().get(0).getState() == 0) {
                tv_topTxt.setText("待审核，您的资料已提交，工作人员会在2个工作日内完成审核。");
                tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtYellow));
            } else if (bean.getData().get(0).getState() == 1) {
                tv_topTxt.setText("认证通过，您可以等待接单了。");
                tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtGreen));
            } else if (bean.getData().get(0).getState() == 2) {
                tv_topTxt.setText(bean.getData().get(0).getRemarks());
                tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtRed));
            }

            editPhone.setText(bean.getData().get(0).getPhone());
            // Assumes the first doctor entry has at least one item in doctorSlaveList; the email
            // comes from that first item.
            editEmail.setText(bean.getData().get(0).getDoctorSlaveList().get(0).getMailbox());
            try {
                // headPath takes the server's photo path, so a submit without a new upload resends
                // the existing photo.
                headPath = bean.getData().get(0).getPhoto();
                ILFactory.getLoader().loadNet(ivUserHead, Api.API_IMG_BASE_URL + bean.getData().get(0).getPhoto(), null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public VerifiedRealDataPresent newP() {
        return new VerifiedRealDataPresent();
    }

    @OnClick({R.id.iv_title_back, R.id.btn_next, R.id.rl_userHead})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.rl_userHead:
                // With status 0 from the intent, the photo cannot be changed.
                if (status == 0) return;
                initCameraPermiss();
                break;
            case R.id.btn_next:
                // The progress dialog opens before the request; each branch of
                // regInfo3Doctor(success, ...) hides it again.
                showSweetDialog(context);
                // headPath is "" at first, then the server photo, then the latest upload,
                // whichever was set last.
                getP().regInfo3Doctor(data.getDoctorId(), headPath, editEmail.getText().toString(), editAddress.getText().toString(), editWeChat.getText().toString(), editQQ.getText().toString());
                break;
        }
    }

    /**
     * Only a server-confirmed success leads to the content dialog; a server failure shows the
     * bean's message and a request failure the NetError's.
     */
    public void regInfo3Doctor(boolean success, BaseModel bean, NetError e) {
        if (success) {
            if (bean.isSuccess()) {
                hideSweetDialog(0, "");
                showContentDialog("您好，您的认证资料已经提交，系统会在2个工作日内进行审核，现在您可以设置咨询时间和定价了。");
            } else {
                hideSweetDialog(1, bean.getMsg());

            }
        } else {
            hideSweetDialog(1, e.getErrorMessage());
        }
    }

    /**
     * The dialog cannot be cancelled, so its button is the only way to load doctor info and move
     * on.
     */
    @Override
    public void showContentDialog(String content) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_content, null);
        Button button = inflate.findViewById(R.id.btn_config);
        TextView textView = inflate.findViewById(R.id.tv_content);
        textView.setText(content);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(inflate);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        button.setOnClickListener(v -> {
            // The result arrives in selectDoctorInfo; if it fails, the dialog is gone and the user
            // stays on this screen.
            getP().selectDoctorInfo(data.getDoctorId());
            dialog.dismiss();
        });
    }

    public void selectDoctorInfo(boolean success, DoctorBean bean, NetError e) {
        if (success && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            // Saves the first doctor entry before navigating; NEW_TASK with CLEAR_TASK makes
            // MainActivity the root of a fresh task, so Back cannot return here.
            UserData.saveUserData(context, bean.getData().get(0));
            startActivity(new Intent(context, MainActivity.class).putExtra("key", 2).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    //申请摄像头权限相关操作
    String PERMISSION_STORAGE_MSG = "请授予权限，否则影响部分使用功能";
    /**
     * Passed to EasyPermissions; the callbacks below ignore the code because this class makes only
     * this one request.
     */
    int PERMISSION_STORAGE_CODE = 10001;
    String[] PERMS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The popup opens directly only if both permissions are already held; otherwise the result
     * comes back through onRequestPermissionsResult.
     */
    private void initCameraPermiss() {
        if (EasyPermissions.hasPermissions(this, PERMS)) {
            // 已经申请过权限
            showPhotoDialog();
        } else {
            // 没有申请过权限，现在去申请
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding EasyPermissions never calls onPermissionsGranted or
        // onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //EasyPermissions 框架回调
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        showPhotoDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // 某些权限被拒绝，提示用户是否跳转设置界面
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog appears only when a permission is permanently denied; after an
            // ordinary denial nothing is shown and the user can tap again.
            new AlertDialog.Builder(this)
                    .setTitle("权限已被拒绝")
                    .setMessage("拍照需要用到相机以及文件读写权限")
                    .setPositiveButton("去授权", (dialog, which) -> PermissionPageManagement.goToSetting(VerifiedRealDataActivity.this))
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    //上传相关
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Image path relative to Api.API_IMG_BASE_URL; images are shown by prefixing that base and the
     * path is sent as is on submit.
     */
    private String headPath = "";
    /**
     * Set false only by the gallery upload and back to true after any upload response.
     */
    private boolean isUploadSuccess = true;

    private void showPhotoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selected_photo, null);
        // The popup is anchored to the view with id ll, which must exist in this layout.
        PopupWindow popupWindow = showPopDialog(view, findViewById(R.id.ll));
        view.findViewById(R.id.rl_photograph).setOnClickListener(view1 -> {
            //拍照
            goCamera();
            popupWindow.dismiss();
        });

        view.findViewById(R.id.rl_local).setOnClickListener(v -> {
            // maxSelectNum(1) means the result list normally holds one image, so the upload map
            // gets only the part file0.
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .previewEggs(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isCamera(true)
                    .compress(true)
                    .isGif(false)
                    .openClickSound(false)
                    .forResult(EXPERIENCE_IMAGE);

            popupWindow.dismiss();
        });

        view.findViewById(R.id.rl_cancle).setOnClickListener(v -> popupWindow.dismiss());

    }

    private void goCamera() {
        // Named with the current time in milliseconds at the external storage root, so each
        // capture gets a new file.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.zalmetix.doctor.fileprovider", cameraSavePath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera brings no photo, so nothing is uploaded.
        if (resultCode != RESULT_OK) return;
        // The picker result is read from the data intent, while a camera shot is read from the
        // file set in goCamera.
        if (requestCode == EXPERIENCE_IMAGE) {
            selectList.clear();
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            uploadImg(selectList);
        } else if (requestCode == TAKE_PHOTO) {
            // Resolves the saved photo's path from uri and cameraSavePath for the compressor.
            final String cameraPath = PhotoUtils.getUriPath(uri, cameraSavePath);

            // Luban leaves files under 100 KB uncompressed, writes output to the cache path, and
            // its filter accepts only non-empty, non-GIF paths.
            Luban.with(this).load(cameraPath).ignoreBy(100).setTargetDir(PhotoUtils.getCachePath(context))
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The presenter call and toasts are posted to the UI thread, since
                            // they touch the presenter and views.
                            runOnUiThread(() -> {
                                Map<String, RequestBody> params = new HashMap<>();
                                // In a multipart part map the key becomes the part name in
                                // Content-Disposition, so a key like file0"; filename="123.jpg
                                // yields name="file0"; filename="123.jpg".
                                params.put("file0\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                                getP().uploadImage(params);
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(() -> showToast(context, "图片压缩失败,请重新上传", 2));
                        }
                    }).launch();
        }
    }

    /**
     * Adds one part per selected file, keyed file0, file1 and so on; an empty list still sends an
     * empty map.
     */
    private void uploadImg(List<LocalMedia> paths) {
        isUploadSuccess = false;
        Map<String, RequestBody> params = new HashMap<>();
        for (int i = 0; i < paths.size(); i++) {
            File file = new File(paths.get(i).getPath());
            params.put("file" + i + "\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        getP().uploadImage(params);
    }

    /**
     * On success the returned path replaces headPath and is shown as a circle; every outcome sets
     * isUploadSuccess back to true.
     */
    public void uploadImage(boolean success, UploadImgBean bean, NetError e) {
        if (success) {
            if (bean.isSuccess()) {
                showToast(context, "上传成功", 0);
                headPath = bean.getData();
                ILFactory.getLoaderUser().loadCircle(Api.API_IMG_BASE_URL + bean.getData(), ivUserHead, null);
            } else {
                showToast(context, bean.getMessage(), 2);
            }
        } else {
            showToast(context, e.getErrorMessage(), 2);
        }
        isUploadSuccess = true;
    }
}
