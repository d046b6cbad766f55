/*
 * Shows a past consultation as a read-only chat transcript. initData reads the consultation
 * entries and the patient from the launching Intent, then calls initWidget to build the input
 * detector, adapter and vertical layout. It then turns each entry into a MessageInfo: type 1 with
 * the patient's photo as header when the entry's userId differs from the logged-in doctor number,
 * type 2 otherwise. Each message goes into both messageInfos and the ChatAdapter, and the list is
 * scrolled to the end. Dragging the list closes the emotion panel and soft keyboard through the
 * shared EmotionInputDetector.
 */
package com.zalmetix.doctor.ui.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.data.PreManager;
import com.zalmetix.doctor.mobel.ConsultingOrderBean;
import com.zalmetix.doctor.mobel.UserBean;
import com.zalmetix.doctor.mobel.chat.MessageInfo;
import com.zalmetix.doctor.net.Api;
import com.zalmetix.doctor.ui.order.adapter.ChatAdapter;
import com.zalmetix.doctor.util.StringUtils;
import com.zalmetix.doctor.weight.chat.EmotionInputDetector;
import com.zalmetix.doctor.weight.chat.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ConsultationHisActivity extends XActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.chat_list)
    EasyRecyclerView chatList;
    @BindView(R.id.emotion_voice)
    ImageView emotionVoice;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.voice_text)
    TextView voiceText;
    @BindView(R.id.emotion_send)
    Button emotionSend;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.emotion_layout)
    RelativeLayout emotionLayout;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.v)
    View v;
    @BindView(R.id.view_height)
    View view_height;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    private EmotionInputDetector mDetector;
    private ChatAdapter chatAdapter;
    /**
     * Replaced in initData by the Intent's "lists" extra, so the empty list here is only a
     * starting value.
     */
    List<ConsultingOrderBean.ConsultingOrder.ConsultationList> lists = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    /**
     * Holds the same MessageInfo objects that are handed to the adapter, in the same order.
     */
    private List<MessageInfo> messageInfos;
    /**
     * Reused across loop iterations; after initData it refers to the last message built.
     */
    MessageInfo message;
    @Override
    public void initData(Bundle savedInstanceState) {
        messageInfos = new ArrayList<>();
        iv_back.setOnClickListener(v -> finish());
        // The caller must put a Serializable list under "lists" and a UserBean.User under "user",
        // since the loop and the header URL use both.
        lists = (List<ConsultingOrderBean.ConsultingOrder.ConsultationList>) getIntent().getSerializableExtra("lists");
        user = (UserBean.User) getIntent().getSerializableExtra("user");
        // Must run before the loop, because chatAdapter is only created inside initWidget.
        initWidget();
        for (int i = 0; i < lists.size(); i++) {
            message = new MessageInfo();
            // For example, with doctor number "D1", an entry with userId "D1" becomes a type 2
            // message and an entry with any other userId becomes type 1 with a header.
            if (!StringUtils.equals(lists.get(i).getUserId(), PreManager.instance(context).getDoctorNo())) {
                message.setType(1);
                // The header URL is the image base URL joined directly to the patient's photo
                // path.
                message.setHeader(Api.API_IMG_BASE_URL + user.getPhoto());
            } else {
                message.setType(2);
            }
            message.setContent(lists.get(i).getContent());
            messageInfos.add(message);
            chatAdapter.add(message);
            // Runs on every iteration, so the last call lands on the final message; the count is
            // at least 1 here, so the position is never negative.
            chatList.scrollToPosition(chatAdapter.getCount() - 1);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_manual_consultation_his;
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Binds the emotion panel, view pager, list, edit text, send button and voice text into one
     * detector, then gives the list a vertical LinearLayoutManager and the ChatAdapter.
     */
    private void initWidget() {

        //更新键盘栏的状态切换方式
        mDetector = EmotionInputDetector.with(context)
                .setEmotionView(emotionLayout)
                .setViewPager(viewpager)
                .bindToContent(chatList)
                .bindToEditText(editText)
                .bindToSendButton(emotionSend)
                .bindToVoiceText(voiceText)
                .build();
        chatAdapter = new ChatAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(chatAdapter);
        // Only SCROLL_STATE_DRAGGING closes the inputs; settling and idle states leave them as
        // they are.
        chatList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mDetector.hideEmotionLayout(false);
                    mDetector.hideSoftInput();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // itemClickListener is a field initializer, so it is already set when initWidget runs.
        chatAdapter.addItemClickListener(itemClickListener);
    }

    /**
     * All three callbacks have empty bodies, so clicks on headers, images and voice items do
     * nothing.
     */
    private ChatAdapter.onItemClickListener itemClickListener = new ChatAdapter.onItemClickListener() {

        @Override
        public void onHeaderClick(int position) {

        }

        @Override
        public void onImageClick(View view, int position) {

        }

        @Override
        public void onVoiceClick(ImageView imageView, int position) {

        }

    };
    /**
     * Set from the "user" extra in initData and read only for the header photo of type 1 messages.
     */
    UserBean.User user;
}
