/*
 * Satisfies ButterKnife's Unbinder for ComapanyStaffActivity without binding any views or
 * listeners.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

public class ComapanyStaffActivity_ViewBinding implements Unbinder {
  public ComapanyStaffActivity_ViewBinding(ComapanyStaffActivity target) {
    // Both other constructors end in the Context one, which does nothing, so unbind has nothing to
    // clear.
    this(target, target);
  }

  @Deprecated
  public ComapanyStaffActivity_ViewBinding(ComapanyStaffActivity target, View source) {
    this(target, source.getContext());
  }

  public ComapanyStaffActivity_ViewBinding(ComapanyStaffActivity target, Context context) {
  }

  @Override
  public void unbind() {
  }
}
