/*
 * Connects EditUserAvatarActivity to its layout: it fills the ivAvatar and rv_avatar fields and
 * routes clicks on both the avatar and commit buttons to the same onClick, which tells them apart
 * by view id; unbind clears the fields and both listeners.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class EditUserAvatarActivity_ViewBinding implements Unbinder {
  private EditUserAvatarActivity target;

  private View btAvatar;

  private View btCommit;

  public EditUserAvatarActivity_ViewBinding(EditUserAvatarActivity target) {
    // Uses the window's decor view as the search root, so every bound id must be somewhere in the
    // activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  public EditUserAvatarActivity_ViewBinding(final EditUserAvatarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // the view has a different type.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
    target.rv_avatar = Utils.findRequiredViewAsType(source, R.id.rv_avatar, "field 'rv_avatar'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_avatar, "method 'onClick'");
    btAvatar = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    EditUserAvatarActivity target = this.target;
    // Guards against a second unbind, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatar = null;
    target.rv_avatar = null;

    btAvatar.setOnClickListener(null);
    btAvatar = null;
    btCommit.setOnClickListener(null);
    btCommit = null;
  }
}
