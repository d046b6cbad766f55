/*
 * Binds FeedBackActivity's title, tag list, description field, picture grid and switch by id.
 * Clicks on the back, commit and add views go to its onViewClicked(View), each behind a debouncing
 * listener. Every lookup is required, so the layout must already contain each id when the
 * constructor runs. unbind clears the fields and listeners and can succeed only once.
 */
package com.zalmetix.doctor.ui.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.zalmetix.doctor.R;
import com.suke.widget.SwitchButton;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards, which makes a second unbind fail.
   */
  private FeedBackActivity target;

  /**
   * titleBackView, btnCommitView and ivAddView are stored only so unbind can detach their
   * listeners.
   */
  private View titleBackView;

  private View btnCommitView;

  private View ivAddView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // The decor view covers the whole window, so every bound id can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The id recycler fills recyclerTag, the tag list, not the picture grid.
    target.recyclerTag = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerTag'", RecyclerView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", TextInputEditText.class);
    target.recyclerPic = Utils.findRequiredViewAsType(source, R.id.recycler_pic, "field 'recyclerPic'", RecyclerView.class);
    target.sbtn = Utils.findRequiredViewAsType(source, R.id.sbtn, "field 'sbtn'", SwitchButton.class);
    // Click-only views are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which switches on p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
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
    FeedBackActivity target = this.target;
    // Throws on a second call instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerTag = null;
    target.editContent = null;
    target.recyclerPic = null;
    target.sbtn = null;

    // Dropping the listeners releases their captured reference to the activity.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
