/*
 * Binds a VerifiedJobDataActivity's view fields and click handlers to views in a layout, and later
 * undoes that binding. The constructor finds eleven views by id and stores each in a field of the
 * target. It then finds nine more views and gives each a DebouncingOnClickListener that passes the
 * clicked view to the target's onViewClicked. Those nine views are kept in fields here only so
 * that unbind can remove their listeners. unbind works once after construction; a second call
 * throws.
 */
package com.zalmetix.doctor.ui.mine.activity.real;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;

public class VerifiedJobDataActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private VerifiedJobDataActivity target;

  /**
   * Each of these fields holds one clickable view, kept so unbind can detach its listener; names
   * are used as they stand.
   */
  private View view7f090152;

  private View view7f090306;

  private View view7f0902fd;

  private View view7f0902fc;

  private View view7f090155;

  private View view7f090156;

  private View view7f0903a8;

  private View view7f0903a7;

  private View view7f090078;

  public VerifiedJobDataActivity_ViewBinding(VerifiedJobDataActivity target) {
    // The window's decor view is the search root, so each id may sit anywhere in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public VerifiedJobDataActivity_ViewBinding(final VerifiedJobDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error. If any lookup throws, no later field or
    // listener is set.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tvRealName'", TextView.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tvCode'", TextView.class);
    target.ivIdPhoto = Utils.findRequiredViewAsType(source, R.id.iv_idPhoto, "field 'ivIdPhoto'", ImageView.class);
    // The class passed must match the declared type of the target field, which here is
    // TextInputEditText rather than TextView.
    target.tvHosName = Utils.findRequiredViewAsType(source, R.id.tv_hosName, "field 'tvHosName'", TextInputEditText.class);
    target.tvOfficeName = Utils.findRequiredViewAsType(source, R.id.tv_officeName, "field 'tvOfficeName'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvClassApp = Utils.findRequiredViewAsType(source, R.id.tv_classApp, "field 'tvClassApp'", TextView.class);
    target.editNote = Utils.findRequiredViewAsType(source, R.id.edit_note, "field 'editNote'", TextInputEditText.class);
    target.editDesc = Utils.findRequiredViewAsType(source, R.id.edit_desc, "field 'editDesc'", TextInputEditText.class);
    target.tv_topTxt = Utils.findRequiredViewAsType(source, R.id.tv_topTxt, "field 'tv_topTxt'", TextView.class);
    // The one local variable is reused for every click view, so each view is stored in its field
    // before the next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    view7f090152 = view;
    // DebouncingOnClickListener ignores a further click until its re-enable is posted back to the
    // main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method, so the target must tell the clicks apart by the
        // id of p0.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_office, "method 'onViewClicked'");
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_classApp, "method 'onViewClicked'");
    view7f0902fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_class, "method 'onViewClicked'");
    view7f0902fc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voice, "method 'onViewClicked'");
    view7f090155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_voiceDesc, "method 'onViewClicked'");
    view7f090156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_autoNote, "method 'onViewClicked'");
    view7f0903a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_autoContent, "method 'onViewClicked'");
    view7f0903a7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    view7f090078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifiedJobDataActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the target keeps no references into the view tree.
    target.tvTitle = null;
    target.tvRealName = null;
    target.tvCode = null;
    target.ivIdPhoto = null;
    target.tvHosName = null;
    target.tvOfficeName = null;
    target.tvClass = null;
    target.tvClassApp = null;
    target.editNote = null;
    target.editDesc = null;
    target.tv_topTxt = null;

    // Each listener is removed before its view field is dropped, because the anonymous listeners
    // capture the target.
    view7f090152.setOnClickListener(null);
    view7f090152 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
    view7f0902fd.setOnClickListener(null);
    view7f0902fd = null;
    view7f0902fc.setOnClickListener(null);
    view7f0902fc = null;
    view7f090155.setOnClickListener(null);
    view7f090155 = null;
    view7f090156.setOnClickListener(null);
    view7f090156 = null;
    view7f0903a8.setOnClickListener(null);
    view7f0903a8 = null;
    view7f0903a7.setOnClickListener(null);
    view7f0903a7 = null;
    view7f090078.setOnClickListener(null);
    view7f090078 = null;
  }
}
