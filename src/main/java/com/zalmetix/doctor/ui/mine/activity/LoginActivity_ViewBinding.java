/*
 * Wires a LoginActivity to its inflated views. The constructor looks up each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that all forward to
 * the activity's single onViewClicked(View) handler. The binding keeps its own reference to every
 * clickable view so unbind() can detach those listeners later. unbind() may run only once.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only while bound; unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private LoginActivity target;

  /**
   * These clickable views are kept so their listeners can be removed in unbind(); tv_register has
   * no activity field, so this is the only handle to it.
   */
  private View tvSendSmsView;
  private View btnLoginView;
  private View tvTag1View;
  private View tvTag2View;
  private View tvRegisterView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id must be reachable somewhere in
    // the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'editSmsCode'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'tvSendSms' and method 'onViewClicked'");
    target.tvSendSms = Utils.castView(view, R.id.tv_send_sms, "field 'tvSendSms'", TextView.class);
    tvSendSmsView = view;
    // DebouncingOnClickListener drops a click that comes in before the previous one has been
    // handled, so a fast double tap makes one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked receives the clicked view and dispatches on its id, so all five listeners
        // share one handler.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_tag1, "field 'tv_tag1' and method 'onViewClicked'");
    target.tv_tag1 = Utils.castView(view, R.id.tv_tag1, "field 'tv_tag1'", TextView.class);
    tvTag1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tag2, "field 'tv_tag2' and method 'onViewClicked'");
    target.tv_tag2 = Utils.castView(view, R.id.tv_tag2, "field 'tv_tag2'", TextView.class);
    tvTag2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a listener is attached here; LoginActivity has no field for this view.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onViewClicked'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() fails here instead of hitting the already nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editSmsCode = null;
    target.tvSendSms = null;
    target.btnLogin = null;
    target.checkBox = null;
    target.tv_tag1 = null;
    target.tv_tag2 = null;

    // Removing each listener drops the anonymous class's captured reference to the activity.
    tvSendSmsView.setOnClickListener(null);
    tvSendSmsView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvTag1View.setOnClickListener(null);
    tvTag1View = null;
    tvTag2View.setOnClickListener(null);
    tvTag2View = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
