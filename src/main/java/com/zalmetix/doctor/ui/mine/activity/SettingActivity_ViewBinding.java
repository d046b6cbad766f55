/*
 * Binds SettingActivity's title view and routes clicks on the back arrow and the feedback row to
 * onViewClicked, passing the clicked view so the handler can switch on its id. Both clicked views
 * are kept in fields only so unbind can detach their listeners.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.doctor.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View ivTitleBackView;
  private View tvFeedbackView;

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if the layout has no TextView with id tv_title.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
    tvFeedbackView = view;
    // The debouncing listener stops a quick double tap from opening FeedBackActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The first unbind clears target, so a second call fails here before anything is detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;

    // Removing each listener drops its reference to the activity, and nulling the field releases
    // the view.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
  }
}
