/*
 * Binds MessageActivity's title, list, state controller and bulk-action bar fields to views found
 * under a root view. Clicks on the back, mark-all-read and delete-all buttons go to
 * onViewClicked(View). The three clickable views are kept only so unbind() can remove their
 * listeners. unbind() also clears the activity's fields and may run only once.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.zalmetix.doctor.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View btnAllReadView;
  private View btnAllDelView;
  private View ivTitleBackView;

  public MessageActivity_ViewBinding(MessageActivity target) {
    // Searches the activity's decor view, so the layout must already be installed when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is absent or the view has a different
    // type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.llOptions = Utils.findRequiredViewAsType(source, R.id.ll_options, "field 'llOptions'", LinearLayout.class);
    // These buttons have no field in the activity; the stored View is the binding's only handle to
    // them.
    view = Utils.findRequiredView(source, R.id.btn_all_read, "method 'onViewClicked'");
    btnAllReadView = view;
    // Debounced, so a quick double tap on delete-all sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_del, "method 'onViewClicked'");
    btnAllDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind() fails here instead of dereferencing listener views that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recycler = null;
    target.controller = null;
    target.llOptions = null;

    // Detaching each listener releases the activity reference captured by the anonymous listener.
    btnAllReadView.setOnClickListener(null);
    btnAllReadView = null;
    btnAllDelView.setOnClickListener(null);
    btnAllDelView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
