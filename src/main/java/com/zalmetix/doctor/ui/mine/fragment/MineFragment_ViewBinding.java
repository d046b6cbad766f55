/*
 * Connects MineFragment to its inflated layout in ButterKnife's binding form. The constructor
 * looks up ten views, assigns them to the fragment's fields and gives eight views a click listener
 * that forwards to onViewClicked. The clickable views are also kept in private fields so that
 * unbind can detach their listeners. The binding must be built after the layout exists and unbound
 * once, after which the fragment's view fields are null.
 */
package com.zalmetix.doctor.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalmetix.doctor.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null once unbind has run, which is how a second unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * Held only so that unbind can remove the listeners set on these views.
   */
  private View ivMsgView;
  private View ivSetView;
  private View llMyOrderView;
  private View llIncomeView;
  private View rlBillView;
  private View rlServiceView;
  private View rlMessageView;
  private View rlAuthenticateView;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // iv_msg is both a field and a click target, so one lookup serves both; the description string
    // names both uses in the error raised if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.iv_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    ivMsgView = view;
    // DebouncingOnClickListener ignores further taps until the main thread has moved past the
    // current one, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no clicks, so each is found and cast in a single call that fails if the id
    // is absent or the view has another type.
    target.ivUserHead = Utils.findRequiredViewAsType(source, R.id.iv_userHead, "field 'ivUserHead'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvUserClass = Utils.findRequiredViewAsType(source, R.id.tv_userClass, "field 'tvUserClass'", TextView.class);
    target.ivUserCertificationStatus = Utils.findRequiredViewAsType(source, R.id.iv_userCertificationStatus, "field 'ivUserCertificationStatus'", ImageView.class);
    target.tvHos = Utils.findRequiredViewAsType(source, R.id.tv_hos, "field 'tvHos'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_orderNum, "field 'tvOrderNum'", TextView.class);
    target.tvIncomeMoney = Utils.findRequiredViewAsType(source, R.id.tv_incomeMoney, "field 'tvIncomeMoney'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.tv_authenticateType = Utils.findRequiredViewAsType(source, R.id.tv_authenticateType, "field 'tv_authenticateType'", TextView.class);
    // Click-only views are not assigned to the fragment; each just gets a listener that forwards
    // the clicked view so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.iv_set, "method 'onViewClicked'");
    ivSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_myOrder, "method 'onViewClicked'");
    llMyOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_income, "method 'onViewClicked'");
    llIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bill, "method 'onViewClicked'");
    rlBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_service, "method 'onViewClicked'");
    rlServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_message, "method 'onViewClicked'");
    rlMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_authenticate, "method 'onViewClicked'");
    rlAuthenticateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws IllegalStateException instead of running against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment code that reads these fields, such as a network handler that
    // finishes late, gets null.
    target.ivMsg = null;
    target.ivUserHead = null;
    target.tvUserName = null;
    target.tvUserClass = null;
    target.ivUserCertificationStatus = null;
    target.tvHos = null;
    target.tvOrderNum = null;
    target.tvIncomeMoney = null;
    target.refresh = null;
    target.tv_authenticateType = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // stored view reference is cleared.
    ivMsgView.setOnClickListener(null);
    ivMsgView = null;
    ivSetView.setOnClickListener(null);
    ivSetView = null;
    llMyOrderView.setOnClickListener(null);
    llMyOrderView = null;
    llIncomeView.setOnClickListener(null);
    llIncomeView = null;
    rlBillView.setOnClickListener(null);
    rlBillView = null;
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    rlMessageView.setOnClickListener(null);
    rlMessageView = null;
    rlAuthenticateView.setOnClickListener(null);
    rlAuthenticateView = null;
  }
}
