/*
 * Opens either the conversation list or a single chat. Without an mTargetId extra it only hosts
 * MyConversationListFragment. With one, it tags the RongIM conversation with orderId and shows
 * MyConversationFragment. It records each sent message against the order, and it lets the doctor
 * pick one picture, upload it and send its URL. Presenter results return through the public
 * methods named after each request, which take a success flag, a bean that is null on failure, and
 * an error.
 */
package com.zalmetix.doctor.ui.im.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.net.NetError;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.BaseModel;
import com.zalmetix.doctor.mobel.UploadImgBean;
import com.zalmetix.doctor.mobel.UserBean;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.persent.ConversationPresent;
import com.zalmetix.doctor.ui.im.fragment.MyConversationFragment;
import com.zalmetix.doctor.ui.im.fragment.MyConversationListFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Message;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.collections4.CollectionUtils;

/**
 * @描述 图文咨询会话: 与 mTargetId 患者就订单 orderId 的会话。不带 mTargetId 打开时显示会话列表。
 */
public class ConversationActivity extends XActivity<ConversationPresent> {
    /**
     * Matched in onActivityResult to recognise the gallery result.
     */
    private static final int REQUEST_PICTURE = 1;
    private String mTargetId, orderId;
    private TextView tvTitle;
    /**
     * Set only in chat mode; selectUserInfo updates its title.
     */
    private UIConversation conversation;
    private MyConversationFragment fragment;

    @Override
    public void initData(Bundle savedInstanceState) {
        mTargetId = getIntent().getStringExtra("mTargetId");
        orderId = getIntent().getStringExtra("orderId");
        // In list mode the method returns before tvTitle, conversation and fragment are set, so
        // those stay null.
        if (mTargetId == null) {
            // 会话列表自带标题栏
            findViewById(R.id.rl_title).setVisibility(View.GONE);
            findViewById(R.id.btn_end).setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new MyConversationListFragment()).commit();
            return;
        }
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.iv_title_back).setOnClickListener(v -> finish());
        // Opens a new ConversationActivity with no extras, which takes the list branch above.
        findViewById(R.id.tv_list).setOnClickListener(v -> readyGo(ConversationActivity.class));
        // Asks the server to end this order's consultation; the answer arrives in
        // confirmConsultationOrderTWDoctor.
        findViewById(R.id.btn_end).setOnClickListener(v -> getP().confirmConsultationOrderTWDoctor(doctorNo(), orderId));
        // The conversation keeps the order, so the list can reopen it with the same order.
        conversation = RongIM.getInstance().getConversation(mTargetId);
        conversation.setExtra(orderId);
        // Shows the stored title at once; selectUserInfo may replace it with the patient's name.
        tvTitle.setText(conversation.getUIConversationTitle());
        fragment = new MyConversationFragment();
        fragment.setTargetId(mTargetId);
        fragment.setOnSendListener(new ConversationFragment.OnSendListener() {
            @Override
            public void onSent(Message message) {
                // Every sent message, text or picture URL, goes into the order's consultation record.
                getP().insertConsultationDoctor(doctorNo(), mTargetId, orderId, message.getContent());
            }

            @Override
            public void onPickPicture() {
                // Gallery limited to one image; the choice comes back to onActivityResult under
                // REQUEST_PICTURE.
                PictureSelector.create(context)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .forResult(REQUEST_PICTURE);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
        // The answer arrives in selectUserInfo.
        getP().selectUserInfo(mTargetId);
    }

    /**
     * Read from PreManager on each call rather than cached.
     */
    private String doctorNo() {
        return PreManager.instance(context).getDoctorNo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK) {
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (list.size() > 0) {
                LocalMedia media = list.get(0);
                // Uses the compressed file when the picker made one, otherwise the original path.
                File file = new File(media.getCompressPath() != null ? media.getCompressPath() : media.getPath());
                Map<String, RequestBody> params = new HashMap<>();
                // The key closes the quoted part name and appends a filename. For a.jpg, a header
                // written as name="KEY" becomes name="file1"; filename="a.jpg".
                params.put("file1\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
                // The dialog stays up until uploadImage hides it with a success or failure state.
                showSweetDialog(context);
                getP().uploadImage(params);
            }
        }
    }

    /**
     * 患者信息: 用户名作标题
     */
    public void selectUserInfo(boolean isSuc, UserBean bean, NetError error) {
        // isSuc is tested first, so the null bean of a failed request is never read. Only the
        // first entry's name is used, and an empty list leaves the title unchanged.
        if (isSuc && bean.isSuccess() && CollectionUtils.isNotEmpty(bean.getData())) {
            conversation.setUIConversationTitle(bean.getData().get(0).getName());
            tvTitle.setText(conversation.getUIConversationTitle());
        }
    }

    public void insertConsultationDoctor(boolean isSuc, BaseModel bean, NetError error) {
        // On a network failure !isSuc is true, so the null bean is not touched. Either failure
        // shows the same toast.
        if (!isSuc || !bean.isSuccess()) {
            showToast(context, "消息未记入咨询记录", 1);
        }
    }

    /**
     * 图片上传成功后作为图片消息发送
     */
    public void uploadImage(boolean isSuc, UploadImgBean bean, NetError error) {
        if (isSuc && bean.isSuccess()) {
            hideSweetDialog(0, "");
            // The server's data is appended to API_IMG_BASE_URL to form the address sent in the
            // message.
            fragment.sendMessage(Api.API_IMG_BASE_URL + bean.getData(), true);
        } else {
            hideSweetDialog(1, "图片上传失败");
        }
    }

    /**
     * 结束咨询后关闭会话
     */
    public void confirmConsultationOrderTWDoctor(boolean isSuc, BaseModel bean, NetError error) {
        if (isSuc && bean.isSuccess()) {
            showToast(context, "咨询已结束", 0);
            finish();
        } else {
            // A server refusal shows the server's own message; a network failure shows fixed text
            // because bean is null.
            showToast(context, isSuc ? bean.getMsg() : "结束咨询失败", 1);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    public ConversationPresent newP() {
        return new ConversationPresent();
    }
}
