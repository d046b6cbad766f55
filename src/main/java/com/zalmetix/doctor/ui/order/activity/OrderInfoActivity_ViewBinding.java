/*
 * Binds OrderInfoActivity to its layout. The constructor looks up each id under source, stores the
 * views in the activity's fields and routes clicks on six buttons and the back icon to the
 * activity's onViewClicked. The private view fields keep the clickable views so unbind can detach
 * their listeners later. Calls must come in order: construct once after the layout is set, then
 * unbind once, because a second unbind throws.
 */
package com.zalmetix.doctor.ui.order.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.doctor.R;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then reads a null here as already unbound.
   */
  private OrderInfoActivity target;

  /**
   * Kept only for unbind, which needs each clickable view again to remove its listener.
   */
  private View btnConfigView;
  private View btnServiceView;
  private View btnInfoView;
  private View btnConsultationView;
  private View btnRefuseView;
  private View btnUpdateTimeView;
  private View ivTitleBackView;

  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception quoting this description when the layout has no view with the id, so
    // a renamed or removed id shows up as soon as the screen binds.
    view = Utils.findRequiredView(source, R.id.btn_config, "field 'btnConfig' and method 'onViewClicked'");
    // Throws, again quoting the description, if the view found is not a Button.
    target.btnConfig = Utils.castView(view, R.id.btn_config, "field 'btnConfig'", Button.class);
    btnConfigView = view;
    // DebouncingOnClickListener shares one gate among all its listeners. A click shuts it and a
    // post to the main thread reopens it, so a second tap on any bound view before then is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through, so the activity's single handler tells the buttons
        // apart by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_service, "field 'btnService' and method 'onViewClicked'");
    target.btnService = Utils.castView(view, R.id.btn_service, "field 'btnService'", Button.class);
    btnServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_info, "field 'btnInfo' and method 'onViewClicked'");
    target.btnInfo = Utils.castView(view, R.id.btn_info, "field 'btnInfo'", Button.class);
    btnInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_consultation, "field 'btnConsultation' and method 'onViewClicked'");
    target.btnConsultation = Utils.castView(view, R.id.btn_consultation, "field 'btnConsultation'", Button.class);
    btnConsultationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onViewClicked'");
    target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
    btnRefuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_updateTime, "field 'btnUpdateTime' and method 'onViewClicked'");
    target.btnUpdateTime = Utils.castView(view, R.id.btn_updateTime, "field 'btnUpdateTime'", Button.class);
    btnUpdateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These display views are found and cast in one call and get no listener, so no private field
    // is kept for them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_orderType, "field 'tvOrderType'", TextView.class);
    target.tvOfficeName = Utils.findRequiredViewAsType(source, R.id.tv_officeName, "field 'tvOfficeName'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_orderCode, "field 'tvOrderCode'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_orderTime, "field 'tvOrderTime'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_orderStatus, "field 'tvOrderStatus'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The back icon only gets a click handler, and the activity has no field for it, so this
    // private field is the only reference to it here.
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
    // The target is read into a local and the field is cleared before anything else, so a second
    // call finds null and throws instead of clearing twice.
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from reaching views of a layout that is going away.
    target.btnConfig = null;
    target.btnService = null;
    target.btnInfo = null;
    target.btnConsultation = null;
    target.btnRefuse = null;
    target.btnUpdateTime = null;
    target.recyclerView = null;
    target.tvDescription = null;
    target.tvOrderType = null;
    target.tvOfficeName = null;
    target.tvOrderCode = null;
    target.tvOrderTime = null;
    target.tvOrderStatus = null;
    target.tvMoney = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvTitle = null;

    // Each listener holds the activity through the captured target, so removing it from the view
    // breaks the link from the view tree back to the activity.
    btnConfigView.setOnClickListener(null);
    btnConfigView = null;
    btnServiceView.setOnClickListener(null);
    btnServiceView = null;
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
    btnConsultationView.setOnClickListener(null);
    btnConsultationView = null;
    btnRefuseView.setOnClickListener(null);
    btnRefuseView = null;
    btnUpdateTimeView.setOnClickListener(null);
    btnUpdateTimeView = null;
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
  }
}
