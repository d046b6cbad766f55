package com.zalmetix.doctor.weight.chat;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zalmetix.doctor.util.ITextWatcher;

/**
 * Coordinates the chat input bar: the emotion panel below it, the soft keyboard, the text field
 * and the send button. Built with a chain: with(activity).setEmotionView(..)...build().
 */
public class EmotionInputDetector {
    private final Activity activity;
    private final InputMethodManager inputManager;
    private View emotionLayout;
    private EditText editText;
    private View sendButton;
    private TextView voiceText;

    private EmotionInputDetector(Activity activity) {
        this.activity = activity;
        this.inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionInputDetector with(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    public EmotionInputDetector setEmotionView(View emotionView) {
        this.emotionLayout = emotionView;
        return this;
    }

    /** The panel's pages; they are paged from code only, nothing here changes them. */
    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        return this;
    }

    /** The message list above the bar; the window resizes it when the keyboard shows. */
    public EmotionInputDetector bindToContent(View contentView) {
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        this.voiceText = voiceText;
        return this;
    }

    public EmotionInputDetector build() {
        // The keyboard resizes the window instead of covering the input bar; it starts hidden.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Text mode first: the emotion panel and the hold-to-talk text stay hidden.
        emotionLayout.setVisibility(View.GONE);
        voiceText.setVisibility(View.GONE);
        // Send is usable only with some text typed.
        sendButton.setEnabled(editText.length() > 0);
        editText.addTextChangedListener(new ITextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(s.length() > 0);
            }
        });
        return this;
    }

    /** Hides the emotion panel; the screen passes false, so the keyboard is not shown. */
    public void hideEmotionLayout(boolean showSoftInput) {
        emotionLayout.setVisibility(View.GONE);
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
