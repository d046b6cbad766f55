/*
 * Binds WebContentActivity's title and web view from the layout root and sends back-arrow clicks
 * to onViewClicked through a debouncing listener. The arrow view is kept in a field only so unbind
 * can detach that listener.
 */
package com.zalmetix.doctor.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.doctor.R;

public class WebContentActivity_ViewBinding implements Unbinder {
  private WebContentActivity target;

  private View ivTitleBackView;

  public WebContentActivity_ViewBinding(final WebContentActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WebContentActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.web = null;

    // Removing the listener drops its reference to the activity along with the stored view.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
