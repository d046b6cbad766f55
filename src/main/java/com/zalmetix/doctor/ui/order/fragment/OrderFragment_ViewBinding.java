/*
 * Finds the fragment's tab bar, list, state controller, refresh layout, filter bar and the type
 * and time labels in a root view and assigns them to its fields. Clicks on the two labels go to
 * onViewClicked through debouncing listeners. unbind clears the fields and removes those
 * listeners.
 */
package com.zalmetix.doctor.ui.order.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.droidlover.xstatecontroller.XStateController;

import com.flyco.tablayout.CommonTabLayout;
import com.zalmetix.doctor.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0903ef;

  private View view7f0903e8;

  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from the layout or the view has the wrong
    // type.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.controller = Utils.findRequiredViewAsType(source, R.id.controller, "field 'controller'", XStateController.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    View view;
    // One lookup both fills tvType and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tvType' and method 'onViewClicked'");
    target.tvType = Utils.castView(view, R.id.tv_type, "field 'tvType'", TextView.class);
    view7f0903ef = view;
    // DebouncingOnClickListener ignores clicks that come right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);
    view7f0903e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSelected = Utils.findRequiredViewAsType(source, R.id.ll_selected, "field 'llSelected'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFragment target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.recyclerView = null;
    target.controller = null;
    target.refresh = null;
    target.tvType = null;
    target.tvTime = null;
    target.llSelected = null;

    // Removing the listeners stops the views from holding references back to the fragment.
    view7f0903ef.setOnClickListener(null);
    view7f0903ef = null;
    view7f0903e8.setOnClickListener(null);
    view7f0903e8 = null;
  }
}
