/*
 * Binds MyConversationListFragment's title back icon and title text to views in the given layout,
 * and nulls both fields on unbind.
 */
package com.zalmetix.doctor.ui.im.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalmetix.doctor.R;

public class MyConversationListFragment_ViewBinding implements Unbinder {
  private MyConversationListFragment target;

  public MyConversationListFragment_ViewBinding(MyConversationListFragment target,
      View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, at binding time, rather than at first use.
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    MyConversationListFragment target = this.target;
    // A second unbind throws IllegalStateException, because the first unbind already cleared the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBack = null;
    target.tvTitle = null;
  }
}
