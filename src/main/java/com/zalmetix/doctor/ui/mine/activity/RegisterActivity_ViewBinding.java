/*
 * Connects RegisterActivity's fields to views in the layout root and routes clicks from five views
 * to onViewClicked, passing the clicked view so the handler can tell them apart. Each findRequired
 * call fails if the view is missing or of the wrong type, so the layout must contain every id
 * used. The clicked views are kept in fields only so unbind can detach their listeners. unbind
 * also nulls every bound activity field and throws on a second call.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These five fields hold the clicked views only so unbind can remove their listeners.
   */
  private View tvSendSmsView;
  private View btnRegisterView;
  /**
   * Holds the view looked up by a raw numeric id rather than an R.id constant.
   */
  private View view2131296633;
  private View tvUserProtocolView;
  private View tvLoginView;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.ivTitleBack = Utils.findRequiredViewAsType(source, R.id.iv_title_back, "field 'ivTitleBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPhoneRegister = Utils.findRequiredViewAsType(source, R.id.tv_phone_register, "field 'tvPhoneRegister'", TextView.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.viewPhoneRegister = Utils.findRequiredView(source, R.id.view_phone_register, "field 'viewPhoneRegister'");
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'editSmsCode'", TextInputEditText.class);
    // tv_send_sms is both a field and a click target: it is found once as a View, cast to TextView
    // for the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    // The debouncing listener keeps a quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rl_code = Utils.findRequiredViewAsType(source, R.id.rl_code, "field 'rl_code'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onViewClicked'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cbUserProtocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'cbUserProtocol'", CheckBox.class);
    // Click-only view found by the raw numeric id; no activity field is set for it.
    view = Utils.findRequiredView(source, 2131296633, "method 'onViewClicked'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_user_protocol and tv_login below are click-only and set no field.
    view = Utils.findRequiredView(source, R.id.tv_user_protocol, "method 'onViewClicked'");
    tvUserProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The first unbind clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleBack = null;
    target.tvTitle = null;
    target.tvPhoneRegister = null;
    target.viewPhoneRegister = null;
    target.editPhone = null;
    target.editSmsCode = null;
    target.tvSendSms = null;
    target.rl_code = null;
    target.btnRegister = null;
    target.cbUserProtocol = null;

    // Detaching each listener drops its reference to the activity.
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
    tvUserProtocolView.setOnClickListener(null);
    tvUserProtocolView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
