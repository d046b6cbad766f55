/*
 * Links the activity's view fields to the views in its layout, and clears them again. The
 * one-argument constructor uses the window's decor view as the root, and the two-argument
 * constructor looks up each id under that root. Each lookup is cast to the field's type. unbind
 * nulls every field and may be called only once per binding.
 */
package com.zalmetix.doctor.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.zalmetix.doctor.R;
import com.zalmetix.doctor.weight.chat.NoScrollViewPager;

public class ConsultationHisActivity_ViewBinding implements Unbinder {
  private ConsultationHisActivity target;

  public ConsultationHisActivity_ViewBinding(ConsultationHisActivity target) {
    // The decor view covers the whole window, so the activity's layout must already be set for the
    // lookups below to find their ids.
    this(target, target.getWindow().getDecorView());
  }

  public ConsultationHisActivity_ViewBinding(ConsultationHisActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not the given class, and
    // the quoted description names the field in that error.
    target.chatList = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'chatList'", EasyRecyclerView.class);
    target.emotionVoice = Utils.findRequiredViewAsType(source, R.id.emotion_voice, "field 'emotionVoice'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.voiceText = Utils.findRequiredViewAsType(source, R.id.voice_text, "field 'voiceText'", TextView.class);
    target.emotionSend = Utils.findRequiredViewAsType(source, R.id.emotion_send, "field 'emotionSend'", Button.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.emotionLayout = Utils.findRequiredViewAsType(source, R.id.emotion_layout, "field 'emotionLayout'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    // v and view_height are declared as plain View, so they are looked up without a type cast.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
    target.view_height = Utils.findRequiredView(source, R.id.view_height, "field 'view_height'");
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ConsultationHisActivity target = this.target;
    // A second call to unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views after unbinding.
    target.chatList = null;
    target.emotionVoice = null;
    target.editText = null;
    target.voiceText = null;
    target.emotionSend = null;
    target.viewpager = null;
    target.emotionLayout = null;
    target.ll_content = null;
    target.v = null;
    target.view_height = null;
    target.ll_bottom = null;
    target.iv_back = null;
  }
}
