/*
 * Binds OnKeyLoginActivity's iv_back view to its OnClick method through a debouncing click
 * listener and keeps that view so unbind can detach the listener. A second unbind call throws
 * IllegalStateException because target is already null.
 */
package com.fennoria.zhanshang.ui.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class OnKeyLoginActivity_ViewBinding implements Unbinder {
  private OnKeyLoginActivity target;

  private View view7f0900c1;

  public OnKeyLoginActivity_ViewBinding(OnKeyLoginActivity target) {
    // Uses the window's decor view as the root, so the lookup searches the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public OnKeyLoginActivity_ViewBinding(final OnKeyLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}
