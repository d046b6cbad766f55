package com.zalmetix.doctor.weight.chat;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Coordinates the chat input bar: the emotion panel below it, the soft keyboard, the text field
 * and the send button. Built with a chain: with(activity).setEmotionView(..)...build().
 */
public class EmotionInputDetector {
    private final Activity activity;
    private final InputMethodManager inputManager;
    private View emotionLayout;
    private View contentView;
    private int contentHeight;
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

    public EmotionInputDetector bindToContent(View contentView) {
        this.contentView = contentView;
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
        // Touching the text field while the panel is open swaps the panel for the keyboard.
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout.isShown()) {
                lockContentHeight();
                hideEmotionLayout(true);
                unlockContentHeight();
            }
            return false;
        });
        // Send is usable only with some text typed.
        sendButton.setEnabled(editText.length() > 0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendButton.setEnabled(s.length() > 0);
            }
        });
        return this;
    }

    /** Hides the emotion panel, then shows the keyboard when asked. */
    public void hideEmotionLayout(boolean showSoftInput) {
        if (emotionLayout.isShown()) {
            emotionLayout.setVisibility(View.GONE);
        }
        if (showSoftInput) {
            showSoftInput();
        }
    }

    public void showSoftInput() {
        editText.requestFocus();
        editText.post(() -> inputManager.showSoftInput(editText, 0));
    }

    public void hideSoftInput() {
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    // While the keyboard replaces the panel, the list keeps its height so it does not jump.
    private void lockContentHeight() {
        contentHeight = contentView.getLayoutParams().height;
        contentView.getLayoutParams().height = contentView.getHeight();
        contentView.requestLayout();
    }

    private void unlockContentHeight() {
        contentView.postDelayed(() -> {
            contentView.getLayoutParams().height = contentHeight;
            contentView.requestLayout();
        }, 200L);
    }
}
