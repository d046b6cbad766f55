/*
 * Runs the first stage of a doctor's identity verification as a three-page form: ID card, then
 * professional certificate, then bank card, with pageIndex choosing which layout is visible.
 * Tapping a photo slot records its kind in type, asks for camera and storage permission, and
 * offers camera or gallery. The chosen image goes to Baidu OCR for the bank card and ID front, to
 * a number-entry dialog for the certificate front, or straight to upload for the two backs.
 * Confirm dialogs copy the typed values into fields and upload the image through the presenter,
 * whose uploadImage callback stores the returned server path in the matching field. goNext checks
 * each page before moving on and, on the last page, submits everything with regInfo1Doctor; a
 * status other than -1 first loads earlier submitted data into the same fields.
 */
package com.zalmetix.doctor.ui.mine.activity.real;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.google.android.material.textfield.TextInputEditText;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.DoctorBean;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.mobel.VerifiedData;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.persent.VerifiedUploadPhotoPresent;
import com.zalmetix.doctor.util.PermissionPageManagement;
import com.zalmetix.doctor.util.PhotoUtils;
import com.zalmetix.doctor.util.StringUtils;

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
 * Implements EasyPermissions.PermissionCallbacks so the permission request started in
 * initCameraPermiss comes back through onPermissionsGranted or onPermissionsDenied.
 */
public class VerifiedUploadPhotoActivity extends XActivity<VerifiedUploadPhotoPresent> implements EasyPermissions.PermissionCallbacks {

    /**
     * Request code for the gallery picker; onActivityResult tells gallery, camera and settings
     * results apart only by code, so this, TAKE_PHOTO and
     * PermissionPageManagement.REQUEST_CODE_SETTING must differ.
     */
    public static final int EXPERIENCE_IMAGE = 5;
    /**
     * Request code for the system camera; its photo is read from the file named by cameraSavePath,
     * not from the returned intent.
     */
    public static final int TAKE_PHOTO = 6;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * ID back image: tapping it sets type 3, and it is loaded from idBackPicPath.
     */
    @BindView(R.id.iv_idCardPhotoObverse)
    ImageView ivIdCardPhotoObverse;
    /**
     * ID front image: tapping it sets type 2, and it is loaded from idPicPath.
     */
    @BindView(R.id.iv_idCardPhoto)
    ImageView ivIdCardPhoto;
    @BindView(R.id.iv_bankPhoto)
    ImageView ivBankPhoto;
    /**
     * Certificate back image: type 4, filled from the second comma-separated entry of the stored
     * certificate pictures.
     */
    @BindView(R.id.iv_idPhotoBack)
    ImageView iv_idPhotoBack;
    /**
     * Certificate front image: type 0, filled from the first comma-separated entry of the stored
     * certificate pictures.
     */
    @BindView(R.id.iv_idPhoto)
    ImageView ivIdPhoto;
    /**
     * The three page containers; goNext hides the current one and shows the next.
     */
    @BindView(R.id.ll_idCard)
    LinearLayout llIdCard;
    @BindView(R.id.ll_idPhoto)
    LinearLayout llIdPhoto;
    @BindView(R.id.ll_bankPhoto)
    LinearLayout llBankPhoto;
    @BindView(R.id.tv_topTxt)
    TextView tv_topTxt;

    /**
     * Result of the last gallery pick; the confirm dialogs read element 0 of it when photoType is
     * 2, so it has to hold the picked image by then.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Built by goNext on the last page and handed to VerifiedJobDataActivity once registration
     * succeeds.
     */
    VerifiedData data;
    /**
     * Filled by the bank dialog or by prefill; all three must be non-empty before the last page
     * submits.
     */
    String bankUser = "", bankName = "", bankNum = "";
    /**
     * The *PicPath fields hold paths returned by the upload service, joined with
     * Api.API_IMG_BASE_URL only for display, not local file paths.
     */
    String realName = "", sex = "", idNum = "", certificateNumber = "", vocationalCertificatePicPath = "", vocationalCertificateBackPicPath = "", bankPicPath = "", idPicPath = "", idBackPicPath = "";

    /**
     * Starts as the intent extra and is replaced by the doctor number from prefill when that
     * loads.
     */
    String doctorId = "";
    /**
     * Copied into VerifiedData only when non-empty.
     */
    String phone = "";

    /**
     * Current page: 1 ID card, 2 certificate, 3 bank. goNext only increases it, and no code here
     * moves it back.
     */
    private int pageIndex = 1;
    /**
     * Written on each slot tap and read later by the permission, OCR and upload steps, so those
     * steps act on the most recently tapped slot.
     */
    private int type;// 0:证件正面;1:银行卡,2:身份证正面,3:身份证反面,4:证件背面

    /**
     * Besides choosing prefill, the value locks slots in onViewClicked: 0 and 1 lock some, 0 also
     * locks the bank slot.
     */
    private int status; //资料状态，-1时不加载已提交的资料

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the asynchronous OCR token request before any recognition can be triggered.
        initAccessToken();
        // A missing extra gives -1, so no prefill happens.
        status = getIntent().getIntExtra("status", -1);
        doctorId = getIntent().getStringExtra("doctorId");
        phone = getIntent().getStringExtra("phone");
        if(status != -1){
            // Prefill looks up the doctor number stored in PreManager, not the doctorId extra; the
            // answer arrives in selectDoctorInfoAll.
            getP().selectDoctorInfoAll(PreManager.instance(context).getDoctorNo());
        }
    }

    /**
     * Presenter callback for the prefill request. It reads only the first doctor record and the
     * first entry of its doctorSlaveList, so both must exist whenever data is non-empty.
     */
    public void selectDoctorInfoAll(boolean isSuccess, DoctorBean doctorBean, NetError error) {
        if (isSuccess && doctorBean.isSuccess()) {
            if (CollectionUtils.isNotEmpty(doctorBean.getData())) {

                // The banner is made visible for every state: 0 shows a pending notice on yellow,
                // 1 an approval on green, 2 the server's remarks on red; any other state leaves it
                // visible with whatever text it already had.
                tv_topTxt.setVisibility(View.VISIBLE);
                if (doctorBean.getData().get(0).getState() == 0) {
                    tv_topTxt.setText("待审核，您的资料已提交，工作人员会在2个工作日内完成审核。");
                    tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtYellow));
                } else if (doctorBean.getData().get(0).getState() == 1) {
                    tv_topTxt.setText("认证通过，您可以等待接单了。");
                    tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtGreen));
                } else if (doctorBean.getData().get(0).getState() == 2) {
                    tv_topTxt.setText(doctorBean.getData().get(0).getRemarks());
                    tv_topTxt.setBackgroundColor(getResources().getColor(R.color.colorTxtRed));
                }

                doctorId = doctorBean.getData().get(0).getDoctorNo();
                bankUser = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getAccountName();
                bankName = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getBankName();
                bankNum = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getBankCard();
                bankPicPath = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getBankPic();
                idBackPicPath = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getIdCardFan();
                idNum = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getIdCard();
                certificateNumber = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getCertificateNo();
                idPicPath = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getIdCardZheng();
                realName = doctorBean.getData().get(0).getName();
                // 1 becomes 男 and every other value becomes 女; goNext maps 男 back to "1" and
                // anything else to "2" when submitting.
                sex = doctorBean.getData().get(0).getSex() == 1 ? "男" : "女";
                // All five image loads sit inside this try, so if the certificate string cannot be
                // read or split, no image loads even though the text fields above are already set.
                try{
                    // The certificate pictures are one comma-separated string, front then back:
                    // "a.jpg,b.jpg" gives front a.jpg and back b.jpg, while "a.jpg" gives only a
                    // front, and the back field and image keep their previous values.
                    String[] vocationalCertificatePics = doctorBean.getData().get(0).getDoctorSlaveList().get(0).getCertificatePic().split(",");
                    vocationalCertificatePicPath = vocationalCertificatePics[0];
                    if(vocationalCertificatePics.length > 1){
                        vocationalCertificateBackPicPath = vocationalCertificatePics[1];
                        ILFactory.getLoader().loadNet(iv_idPhotoBack, Api.API_IMG_BASE_URL + vocationalCertificateBackPicPath, null);
                    }

                    ILFactory.getLoader().loadNet(ivBankPhoto, Api.API_IMG_BASE_URL + bankPicPath, null);
                    ILFactory.getLoader().loadNet(ivIdPhoto, Api.API_IMG_BASE_URL + vocationalCertificatePicPath, null);
                    ILFactory.getLoader().loadNet(ivIdCardPhoto, Api.API_IMG_BASE_URL + idPicPath, null);
                    ILFactory.getLoader().loadNet(ivIdCardPhotoObverse, Api.API_IMG_BASE_URL + idBackPicPath, null);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Initializes the Baidu OCR access token with the application context; pictureRecognition's
     * bank card and ID card requests use the same OCR instance. A failure only prints its stack
     * trace.
     */
    private void initAccessToken() {
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                accessToken.getAccessToken();
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    @Override
    public VerifiedUploadPhotoPresent newP() {
        return new VerifiedUploadPhotoPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_verified_upload_photo;
    }

    /**
     * Each photo slot sets type before asking permission, because later steps read type rather
     * than the tapped view. With status 0 or 1 the certificate front, certificate back and ID back
     * slots ignore taps, the bank slot ignores them only for status 0, and the ID front slot is
     * not locked.
     */
    @OnClick({R.id.btn_next, R.id.iv_idPhoto, R.id.iv_idCardPhotoObverse, R.id.iv_idCardPhoto, R.id.iv_bankPhoto, R.id.iv_idPhotoBack,
            R.id.iv_title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
            case R.id.iv_idPhotoBack: //区分是否是修改
                if (status == 1 || status == 0) return;
                type = 4;
                initCameraPermiss();
                break;
            // Checks the current page and either advances it or, on page 3, submits.
            case R.id.btn_next:
                goNext();
                break;
            case R.id.iv_idPhoto:
                if (status == 1 || status == 0) return;
                type = 0;
                initCameraPermiss();
                break;
            case R.id.iv_bankPhoto:
                if (status == 0) return;
                type = 1;
                initCameraPermiss();
                break;
            case R.id.iv_idCardPhoto:
                type = 2;
                initCameraPermiss();
                break;
            case R.id.iv_idCardPhotoObverse:
                if (status == 1 || status == 0) return;
                type = 3;
                initCameraPermiss();
                break;
            default:
                break;
        }
    }

    /**
     * Registration callback: on success it passes data and status to VerifiedJobDataActivity and
     * finishes, so Back does not return to this form; on failure it shows the server message or
     * the network error.
     */
    public void regInfo1Doctor(boolean isSuccess, BaseModel baseModel, NetError error) {
        if (isSuccess) {
            if (baseModel.isSuccess()) {
                hideSweetDialog(0, "");
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                bundle.putInt("status", status);
                readyGo(VerifiedJobDataActivity.class, bundle);
                finish();
            }else{
                hideSweetDialog(1, baseModel.getMsg());
            }

        }else{
            hideSweetDialog(1, error.getErrorMessage());
        }
    }

    /**
     * With both permissions already held, the photo dialog opens at once; otherwise
     * EasyPermissions asks and onPermissionsGranted opens it afterwards.
     */
    private void initCameraPermiss() {
        if (EasyPermissions.hasPermissions(this, PERMS)) {
            showPhotoDialog();
        } else {
            EasyPermissions.requestPermissions(this, PERMISSION_STORAGE_MSG, PERMISSION_STORAGE_CODE, PERMS);
        }
    }

    String PERMISSION_STORAGE_MSG = "请授予权限，否则影响部分使用功能";
    int PERMISSION_STORAGE_CODE = 10001;
    /**
     * Storage write is requested along with camera because goCamera places the capture in the
     * external storage root.
     */
    String[] PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied; without it neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Opens the photo dialog for the slot already stored in type.
        showPhotoDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        //当用户点击禁止并且勾选澰不再提示, 再次进入添加图片流程, 提示用户需要授权
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // A denial that is not permanent does nothing here, so the next tap asks again.
            new AlertDialog.Builder(this).setTitle("权限已被拒绝").setMessage("拍照需要用到相机以及文件读写权限").setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PermissionPageManagement.goToSetting(VerifiedUploadPhotoActivity.this);
                }
            }).setNegativeButton("手动填写", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Manual entry opens the matching dialog with an empty path, so confirming
                    // skips upload and calls goNext: types 0 and 4 open the certificate dialog, 1
                    // the bank dialog, 2 and 3 the ID card dialog.
                    if(type == 0 || type == 4){
                        showConfigIdDialog("");
                    }else if(type == 1){
                        showConfigBankDialog(null, "");
                    }else{
                        showConfigIdCardDialog(null, "");
                    }
                }
            }).show();
        }
    }

    /**
     * Target URI handed to the camera; kept as a field because onActivityResult needs it to find
     * the captured photo.
     */
    private Uri uri;
    /**
     * File the camera writes to; paired with uri and read back in onActivityResult.
     */
    private File cameraSavePath;

    private int photoType = 1;//1拍照。2相册

    /**
     * Shows the source chooser anchored at R.id.ll; each choice dismisses it. The gallery allows
     * one still image, with no in-picker camera, no compression and no GIF, and returns as
     * EXPERIENCE_IMAGE.
     */
    private void showPhotoDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_selected_photo, null);
        PopupWindow popupWindow = showPopDialog(view, findViewById(R.id.ll));
        View rl_photograph = view.findViewById(R.id.rl_photograph);
        View rl_local = view.findViewById(R.id.rl_local);
        View rl_cancle = view.findViewById(R.id.rl_cancle);

        rl_photograph.setOnClickListener(v -> {
            // Records the source so the confirm dialogs know whether to take their path from
            // selectList.
            photoType = 1;
            goCamera();
            popupWindow.dismiss();
        });
        rl_local.setOnClickListener(v -> {
            photoType = 2;
            PictureSelector.create(context)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .imageSpanCount(4)
                    .previewImage(true)
                    .previewEggs(true)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .isCamera(false)
                    .compress(false)
                    .isGif(false)
                    .openClickSound(false)
                    .forResult(EXPERIENCE_IMAGE);
            popupWindow.dismiss();
        });
        rl_cancle.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
    }


    private void goCamera() {
        // Named by the current millisecond count so each capture gets its own file.
        cameraSavePath = new File(Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg");
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.zalmetix.doctor.fileprovider", cameraSavePath);
            intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(cameraSavePath);
        }
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intentCamera, TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty selection returns without action; otherwise the first picked path goes to
        // recognition without compression.
        if (requestCode == EXPERIENCE_IMAGE) {
            selectList.clear();
            selectList = PictureSelector.obtainMultipleResult(data);
            if (CollectionUtils.isEmpty(selectList)) return;
            pictureRecognition(type, selectList.get(0).getPath());
        } else if (requestCode == TAKE_PHOTO && resultCode == RESULT_OK) {
            // The captured photo is compressed by Luban into the cache directory; files of 100 KB
            // or less are passed through uncompressed, and empty or GIF paths are filtered out.
            // Both results are posted to the UI thread because recognition shows dialogs and
            // changes views.
            String cameraPath = PhotoUtils.getUriPath(uri, cameraSavePath);
            Luban.with(this)
                    .load(cameraPath)
                    .ignoreBy(100)
                    .setTargetDir(PhotoUtils.getCachePath(context))
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            runOnUiThread(() -> {
                                pictureRecognition(type, file.getPath());
                            });
                        }

                        @Override
                        public void onError(Throwable e) {
                            runOnUiThread(() -> {
                                showToast(context, "图片压缩失败,请重新上传", 2);
                            });
                        }
                    }).launch();
        } else if (requestCode == PermissionPageManagement.REQUEST_CODE_SETTING) { //设置返回
            if (EasyPermissions.hasPermissions(this, PERMS)) {
                Toast.makeText(this, "权限申请成功!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "权限申请失败!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Dispatches on type: 1 runs bank card OCR and 2 runs ID front OCR, each showing a loading
     * dialog and opening a prefilled confirm dialog only when a card or ID number was read. Types
     * 3 and 4 upload at once with no dialog; 0 and any other value open the certificate number
     * dialog with the path.
     */
    private void pictureRecognition(int type, String picPath) {
        if (type == 1) {
            showSweetDialog(context);
            BankCardParams param = new BankCardParams();
            param.setImageFile(new File(picPath));
            OCR.getInstance(context).recognizeBankCard(param, new OnResultListener<BankCardResult>() {
                @Override
                public void onResult(BankCardResult bankCardResult) {
                    if (!StringUtils.isEmpty(bankCardResult.getBankCardNumber())) {
                        hideSweetDialog(0, "");
                        showConfigBankDialog(bankCardResult, picPath);
                    } else {
                        hideSweetDialog(1, "请上传正确的银行卡信息");
                    }
                }

                @Override
                public void onError(OCRError ocrError) {
                    hideSweetDialog(1, "请上传正确的银行卡信息");
                }
            });
        } else if (type == 2) {
            showSweetDialog(context);
            IDCardParams param = new IDCardParams();
            param.setImageFile(new File(picPath));
            // 设置身份证正反面
            param.setIdCardSide(IDCardParams.ID_CARD_SIDE_FRONT);
            // 设置方向检测
            param.setDetectDirection(true);
            // 设置图像压缩质量
            param.setImageQuality(20);
            OCR.getInstance(context).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult idCardResult) {
                    // A result without an ID number field throws inside this try and is treated
                    // like an unreadable card.
                    try {
                        if (!StringUtils.isEmpty(idCardResult.getIdNumber().getWords())) {
                            hideSweetDialog(0, "");
                            showConfigIdCardDialog(idCardResult, picPath);
                        } else {
                            hideSweetDialog(1, "请上传正确的身份证信息");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideSweetDialog(1, "请上传正确的身份证信息");
                    }
                }

                @Override
                public void onError(OCRError ocrError) {
                    hideSweetDialog(1, "请上传正确的身份证信息");
                }
            });
        } else if (type == 3) {
            uploadImg(picPath);
        }else if (type == 4) {
            uploadImg(picPath);
        } else {
            showConfigIdDialog(picPath);
        }
    }

    /**
     * Confirm requires name, ID number and gender to be non-empty, then copies them into the
     * fields. Gender is kept as typed; at submission only exactly 男 becomes "1".
     */
    private void showConfigIdCardDialog(IDCardResult idCardResult, String picPath) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_idcard, null);
        PopupWindow popupWindow = showPopDialog(view, findViewById(R.id.ll));
        TextInputEditText tv_real_name = view.findViewById(R.id.tv_name);
        TextInputEditText tv_id = view.findViewById(R.id.tv_num);
        TextInputEditText tv_gender = view.findViewById(R.id.tv_gender);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_config = view.findViewById(R.id.btn_config);
        // Recognition checks only the ID number; a name or gender it could not read stays empty
        // for the doctor to fill in.
        if (idCardResult != null) {
            if (idCardResult.getName() != null) tv_real_name.setText(idCardResult.getName().getWords());
            tv_id.setText(idCardResult.getIdNumber().getWords());
            if (idCardResult.getGender() != null) tv_gender.setText(idCardResult.getGender().getWords());
        }

        btn_cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        btn_config.setOnClickListener(v -> {
            String path = picPath;
            if (StringUtils.isEmpty(tv_real_name.getText().toString())) {
                showToast(context, "请填写姓名", 1);
                return;
            }

            if (StringUtils.isEmpty(tv_id.getText().toString())) {
                showToast(context, "请填写身份证号码", 1);
                return;
            }

            if (StringUtils.isEmpty(tv_gender.getText().toString())) {
                showToast(context, "请填写性别", 1);
                return;
            }

            realName = tv_real_name.getText().toString();
            sex = tv_gender.getText().toString();
            idNum = tv_id.getText().toString();

            // A non-empty path means the dialog followed a photo: for a gallery pick the picked
            // item's compressed path is used when present, else its original path, while a camera
            // photo keeps its compressed file. Uploading does not advance the page; an empty path
            // comes from manual entry and goes to goNext instead.
            if (!StringUtils.isEmpty(path)) {
                if (photoType != 1) {
                    if(selectList.get(0).getCompressPath() != null){
                        path = selectList.get(0).getCompressPath();
                    }else{
                        path = selectList.get(0).getPath();
                    }
                }
                uploadImg(path);
            } else {
                goNext();
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Opens the bank confirm dialog with the account holder prefilled from realName of the ID
     * step; the doctor can still edit it.
     */
    private void showConfigBankDialog(BankCardResult bankCardResult, String picPath) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_bank, null);
        PopupWindow popupWindow = showPopDialog(view, findViewById(R.id.ll));
        TextInputEditText tv_bank_name = view.findViewById(R.id.tv_name);
        TextInputEditText tv_bank_num = view.findViewById(R.id.tv_num);
        TextInputEditText tv_bank_user = view.findViewById(R.id.tv_user);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_config = view.findViewById(R.id.btn_config);
        // Prefilled before any OCR values, so the holder field shows the ID name even when
        // recognition supplied nothing.
        tv_bank_user.setText(realName);
        if (bankCardResult != null) {
            tv_bank_name.setText(bankCardResult.getBankName());
            tv_bank_num.setText(bankCardResult.getBankCardNumber());
        }

        btn_cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        btn_config.setOnClickListener(v -> {
            String path = picPath;
            if (StringUtils.isEmpty(tv_bank_user.getText().toString())) {
                showToast(context, "请填写户名", 1);
                return;
            }

            if (StringUtils.isEmpty(tv_bank_name.getText().toString())) {
                showToast(context, "请填写所属银行", 1);
                return;
            }

            if (StringUtils.isEmpty(tv_bank_num.getText().toString())) {
                showToast(context, "请填写银行卡号", 1);
                return;
            }

            bankName = tv_bank_name.getText().toString();
            bankNum = tv_bank_num.getText().toString();
            bankUser = tv_bank_user.getText().toString();

            if (!StringUtils.isEmpty(path)) {
                if (photoType != 1) {
                    if(selectList.get(0).getCompressPath() != null){
                        path = selectList.get(0).getCompressPath();
                    }else{
                        path = selectList.get(0).getPath();
                    }
                }
                uploadImg(path);
            } else {
                goNext();
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Certificate number dialog, reached for type 0 photos, from manual entry for types 0 and 4,
     * and from goNext when page 2 lacks a number.
     */
    private void showConfigIdDialog(String picPath) {
        hideSweetDialog(0, "");
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_config_id, null);
        PopupWindow popupWindow = showPopDialog(view, findViewById(R.id.ll));
        TextInputEditText tv_num = view.findViewById(R.id.tv_num);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_config = view.findViewById(R.id.btn_config);

        btn_cancel.setOnClickListener(v -> {
            popupWindow.dismiss();
        });

        btn_config.setOnClickListener(v -> {
            String path = picPath;
            if (StringUtils.isEmpty(tv_num.getText().toString())) {
                showToast(context, "请填写证件编号", 1);
                return;
            }

            certificateNumber = tv_num.getText().toString();

            if (!StringUtils.isEmpty(path)) {
                if (photoType != 1) {
                    if(selectList.get(0).getCompressPath() != null){
                        path = selectList.get(0).getCompressPath();
                    }else{
                        path = selectList.get(0).getPath();
                    }
                }
                uploadImg(path);
            } else {
                goNext();
            }
            popupWindow.dismiss();
        });
    }

    /**
     * Copies type into uploadType when the upload starts, so the answer is routed to the slot the
     * upload began for, even if another slot is tapped meanwhile.
     */
    private void uploadImg(String path) {
        uploadType = type;
        Map<String, RequestBody> photos = new HashMap<>();
        File file = new File(path);
        photos.put("file1\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        getP().uploadImage(photos);
    }

    /**
     * The photo type the last upload was started for; another photo tapped before its answer
     * changes type, not this.
     */
    private int uploadType;

    /**
     * The server path is routed by the type the upload was started for, so it lands in that
     * photo's field and image.
     */
    public void uploadImage(boolean isSuccess, UploadImgBean imgBean, NetError error) {
        if (isSuccess && imgBean.isSuccess()) {
            if (uploadType == 0) {
                vocationalCertificatePicPath = imgBean.getData();
                ILFactory.getLoader().loadNet(ivIdPhoto, Api.API_IMG_BASE_URL + imgBean.getData(), null);
            } else if (uploadType == 1) {
                bankPicPath = imgBean.getData();
                ILFactory.getLoader().loadNet(ivBankPhoto, Api.API_IMG_BASE_URL + imgBean.getData(), null);
            } else if (uploadType == 2) {
                idPicPath = imgBean.getData();
                ILFactory.getLoader().loadNet(ivIdCardPhoto, Api.API_IMG_BASE_URL + imgBean.getData(), null);
            } else if (uploadType == 3) {
                idBackPicPath = imgBean.getData();
                ILFactory.getLoader().loadNet(ivIdCardPhotoObverse, Api.API_IMG_BASE_URL + imgBean.getData(), null);
            } else if (uploadType == 4) {
                vocationalCertificateBackPicPath = imgBean.getData();
                ILFactory.getLoader().loadNet(iv_idPhotoBack, Api.API_IMG_BASE_URL + imgBean.getData(), null);
            }
        } else {
            // On failure the server message is shown when the request itself succeeded, otherwise
            // the network error; no path field changes, so an earlier upload's path stays.
            showToast(context, isSuccess ? imgBean.getMessage() : error.getErrorMessage(), 2);
        }
    }

    /**
     * Each page checks only its text fields, not whether photos were uploaded; a failed check
     * shows a toast and reopens that page's dialog with an empty path, so confirming it returns
     * here.
     */
    private void goNext() {
        if (pageIndex == 1) {
            if (StringUtils.isEmpty(realName)) {
                showToast(context, "请填写姓名", 1);
                showConfigIdCardDialog(null, "");
                return;
            }

            if (StringUtils.isEmpty(idNum)) {
                showToast(context, "请填写身份证号码", 1);
                showConfigIdCardDialog(null, "");
                return;
            }

            if (StringUtils.isEmpty(sex)) {
                showToast(context, "请填写性别", 1);
                showConfigIdCardDialog(null, "");
                return;
            }

            pageIndex = 2;
            llIdCard.setVisibility(View.GONE);
            llIdPhoto.setVisibility(View.VISIBLE);
        } else if (pageIndex == 2) {
            if (StringUtils.isEmpty(certificateNumber)) {
                showToast(context, "请填写证件编号", 1);
                showConfigIdDialog("");
                return;
            }

            pageIndex = 3;
            llIdPhoto.setVisibility(View.GONE);
            llBankPhoto.setVisibility(View.VISIBLE);
        } else {

            if (StringUtils.isEmpty(bankUser)) {
                showToast(context, "请填写户名", 1);
                showConfigBankDialog(null, "");
                return;
            }

            if (StringUtils.isEmpty(bankName)) {
                showToast(context, "请填写所属银行", 1);
                showConfigBankDialog(null, "");
                return;
            }

            if (StringUtils.isEmpty(bankNum)) {
                showToast(context, "请填写银行卡号", 1);
                showConfigBankDialog(null, "");
                return;
            }

            data = new VerifiedData();
            if (!StringUtils.isEmpty(phone)) {
                data.setPhone(phone);
            }
            data.setDoctorId(doctorId);
            data.setBankUser(bankUser);
            data.setBankName(bankName);
            data.setBankNum(bankNum);
            data.setBankPicPath(bankPicPath);
            data.setIdBackPicPath(idBackPicPath);
            data.setIdNum(idNum);
            data.setCertificateNumber(certificateNumber);
            data.setIdPicPath(idPicPath);
            data.setRealName(realName);
            data.setSex(sex);
            // Front and back are joined with a comma: front "a.jpg" with an empty back gives
            // "a.jpg,", the same string sent to regInfo1Doctor below.
            data.setVocationalCertificatePicPath(vocationalCertificatePicPath + "," + vocationalCertificateBackPicPath);

            showSweetDialog(context);
            // The loading dialog shown here is closed in the regInfo1Doctor callback; sex is sent
            // as "1" for 男 and "2" for anything else.
            getP().regInfo1Doctor(doctorId, idNum, idPicPath, idBackPicPath, realName, (StringUtils.equals(sex, "男") ? "1" : "2"), certificateNumber, vocationalCertificatePicPath + "," + vocationalCertificateBackPicPath,
                    bankNum, bankName, bankPicPath, bankUser);
        }
    }
}
