/*
 * Connects EditNickNameActivity to its layout: it fills the etNickname field, sends clicks on the
 * commit button to the activity's onClick, and unbind undoes both.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class EditNickNameActivity_ViewBinding implements Unbinder {
  private EditNickNameActivity target;

  private View btCommit;

  public EditNickNameActivity_ViewBinding(EditNickNameActivity target) {
    // The one-argument form searches the activity's whole decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public EditNickNameActivity_ViewBinding(final EditNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    btCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditNickNameActivity target = this.target;
    // unbind works only once; a second call throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNickname = null;

    // Removing the listener drops the button's reference back to the activity.
    btCommit.setOnClickListener(null);
    btCommit = null;
  }
}
