/*
 * Binds the bill screen's views into a BillActivity and sends three kinds of click to it. The
 * constructor looks up each required view by id under the source view and stores it in the
 * activity's fields. When only the activity is given, the source view is the window's decor view.
 * The bill time, title back and right-hand views get debouncing listeners that all call the one
 * onViewClicked(View). unbind reverses this: it clears the activity's fields and detaches the
 * listeners, and it can succeed only once per binding.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.zalmetix.doctor.R;

public class BillActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; a null target marks a binding that has already been cleared.
   */
  private BillActivity target;

  /**
   * tvBillTimeView, titleBackView and tvRightView are kept only so unbind can detach their click
   * listeners.
   */
  private View tvBillTimeView;

  private View titleBackView;

  private View tvRightView;

  @UiThread
  public BillActivity_ViewBinding(BillActivity target) {
    // Searching from the decor view lets any id in the activity's whole window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity_ViewBinding(final BillActivity target, View source) {
    this.target = target;

    View view;
    // tv_billTime both fills a field and takes clicks, so it is looked up once as a plain View and
    // then cast, rather than fetched by type.
    view = Utils.findRequiredView(source, R.id.tv_billTime, "field 'tvBillTime' and method 'onViewClicked'");
    target.tvBillTime = Utils.castView(view, R.id.tv_billTime, "field 'tvBillTime'", TextView.class);
    tvBillTimeView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has run again
    // after the first one, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity tells the three click sources apart by the id of p0.
        target.onViewClicked(p0);
      }
    });
    target.ivSettleAccountsType = Utils.findRequiredViewAsType(source, R.id.iv_settleAccountsType, "field 'ivSettleAccountsType'", ImageView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalMoney, "field 'tvTotalMoney'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_totalNum, "field 'tvTotalNum'", TextView.class);
    target.tvAllOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_allOrderNum, "field 'tvAllOrderNum'", TextView.class);
    target.tvFinishOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_finishOrderNum, "field 'tvFinishOrderNum'", TextView.class);
    target.tvTotalOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalOrderMoney, "field 'tvTotalOrderMoney'", TextView.class);
    target.tvIncomeMoney = Utils.findRequiredViewAsType(source, R.id.tv_incomeMoney, "field 'tvIncomeMoney'", TextView.class);
    target.tvServiceOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_serviceOrderNum, "field 'tvServiceOrderNum'", TextView.class);
    target.tvReturnOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_returnOrderNum, "field 'tvReturnOrderNum'", TextView.class);
    target.tvEstimatedIncome = Utils.findRequiredViewAsType(source, R.id.tv_estimatedIncome, "field 'tvEstimatedIncome'", TextView.class);
    target.tvReturnMoney = Utils.findRequiredViewAsType(source, R.id.tv_returnMoney, "field 'tvReturnMoney'", TextView.class);
    // The view with id mPieChart is bound into the field picChart; the id decides the lookup, not
    // the field name.
    target.picChart = Utils.findRequiredViewAsType(source, R.id.mPieChart, "field 'picChart'", PieChart.class);
    // The back and right views only take clicks, so they are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right, "method 'onViewClicked'");
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity target = this.target;
    // A second call to unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding stops holding the activity.
    this.target = null;

    target.tvBillTime = null;
    target.ivSettleAccountsType = null;
    target.tvTotalMoney = null;
    target.tvTotalNum = null;
    target.tvAllOrderNum = null;
    target.tvFinishOrderNum = null;
    target.tvTotalOrderMoney = null;
    target.tvIncomeMoney = null;
    target.tvServiceOrderNum = null;
    target.tvReturnOrderNum = null;
    target.tvEstimatedIncome = null;
    target.tvReturnMoney = null;
    target.picChart = null;

    // The anonymous listeners capture target, so removing them keeps the views from reaching the
    // activity after unbind.
    tvBillTimeView.setOnClickListener(null);
    tvBillTimeView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
