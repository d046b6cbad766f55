/*
 * Binds MainActivity's tab field to the CommonTabLayout with id main_tab in the given root,
 * failing if that view is missing or of another type. unbind clears the field and throws if it is
 * called a second time.
 */
package com.zalmetix.doctor.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zalmetix.doctor.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.main_tab, "field 'tab'", CommonTabLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
  }
}
