/*
 * Connects HelpSetActivity's annotated fields to the views in its layout and routes taps on the
 * back, help and save views to onViewClicked. The constructor does every lookup once, and unbind
 * undoes them by nulling the fields and detaching the three listeners.
 */
package com.zalmetix.doctor.ui.setting.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;
import com.suke.widget.SwitchButton;

public class HelpSetActivity_ViewBinding implements Unbinder {
  private HelpSetActivity target;

  private View ivTitleBackView;

  private View ivQuestionView;

  private View btnSaveView;

  /**
   * Uses the window's decor view as the root, so the content layout must already be set when this
   * runs.
   */
  public HelpSetActivity_ViewBinding(HelpSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpSetActivity_ViewBinding(final HelpSetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and names the field in
    // the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    target.editMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'editMoney'", TextInputEditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ll_setTime = Utils.findRequiredViewAsType(source, R.id.ll_setTime, "field 'll_setTime'", LinearLayout.class);
    // Click views are kept so unbind can detach their listeners; the debouncing listener drops
    // rapid repeat taps before they reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    ivTitleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_question, "method 'onViewClicked'");
    ivQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HelpSetActivity target = this.target;
    // A second unbind fails here instead of running on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.switchBtn = null;
    target.editMoney = null;
    target.recycler = null;
    target.ivPic = null;
    target.tvName = null;
    target.ll_setTime = null;

    // Removing the listeners drops the anonymous click handlers, each of which holds a reference
    // to the activity.
    ivTitleBackView.setOnClickListener(null);
    ivTitleBackView = null;
    ivQuestionView.setOnClickListener(null);
    ivQuestionView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
