/*
 * Looks up each of FriendFragment's bound views by id in the given root view and assigns it to the
 * matching field, cast to that field's type. The groupSet and friendApply views are wired to the
 * fragment's onClick through debouncing listeners, and are also kept in fields. unbind uses those
 * fields to remove the listeners and sets every bound field to null. unbind may run only once: a
 * second call throws.
 */
package com.fennoria.zhanshang.ui.msg;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yang.base.R;

public class FriendFragment_ViewBinding implements Unbinder {
  private FriendFragment target;

  private View view7f090323;

  private View view7f090309;

  public FriendFragment_ViewBinding(final FriendFragment target, View source) {
    this.target = target;

    View view;
    // The refresh list's id comes from the base library's R imported above, matching the
    // fragment's @BindView. The other ids use the app's own R.
    target.mPullRefreshView = Utils.findRequiredViewAsType(source, R.id.mPullRefreshView, "field 'mPullRefreshView'", RecyclerView.class);
    target.searchRv = Utils.findRequiredViewAsType(source, com.fennoria.zhanshang.R.id.searchRv, "field 'searchRv'", RecyclerView.class);
    target.mEditText = Utils.findRequiredViewAsType(source, com.fennoria.zhanshang.R.id.etQuery, "field 'mEditText'", EditText.class);
    target.clearSearch = Utils.findRequiredViewAsType(source, com.fennoria.zhanshang.R.id.search_clear, "field 'clearSearch'", ImageButton.class);
    // A required lookup throws if the id is not in the layout, so each of these views must exist
    // there.
    view = Utils.findRequiredView(source, com.fennoria.zhanshang.R.id.groupSet, "field 'groupSet' and method 'onClick'");
    target.groupSet = Utils.castView(view, com.fennoria.zhanshang.R.id.groupSet, "field 'groupSet'", TextView.class);
    view7f090323 = view;
    // The debouncing listener drops a click that comes right after another, which keeps a double
    // tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.moreFriend = Utils.findRequiredViewAsType(source, com.fennoria.zhanshang.R.id.moreFriend, "field 'moreFriend'", LinearLayout.class);
    view = Utils.findRequiredView(source, com.fennoria.zhanshang.R.id.friendApply, "field 'friendApply' and method 'onClick'");
    target.friendApply = Utils.castView(view, com.fennoria.zhanshang.R.id.friendApply, "field 'friendApply'", LinearLayout.class);
    view7f090309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.friendApplyHeadImg = Utils.findRequiredViewAsType(source, com.fennoria.zhanshang.R.id.friendApplyHeadImg, "field 'friendApplyHeadImg'", RoundedImageView.class);
    target.friendApplyContent = Utils.findRequiredViewAsType(source, com.fennoria.zhanshang.R.id.friendApplyContent, "field 'friendApplyContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FriendFragment target = this.target;
    // target is cleared before anything else, so a second unbind reaches this check and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullRefreshView = null;
    target.searchRv = null;
    target.mEditText = null;
    target.clearSearch = null;
    target.groupSet = null;
    target.moreFriend = null;
    target.friendApply = null;
    target.friendApplyHeadImg = null;
    target.friendApplyContent = null;

    // Removing the listeners stops these views from keeping the fragment reachable after
    // unbinding.
    view7f090323.setOnClickListener(null);
    view7f090323 = null;
    view7f090309.setOnClickListener(null);
    view7f090309 = null;
  }
}
