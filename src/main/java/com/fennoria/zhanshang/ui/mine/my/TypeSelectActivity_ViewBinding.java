/*
 * Wires TypeSelectActivity's views to its layout. The constructor looks up the confirm text view
 * and the grid by id, assigns them to the activity's fields and routes confirm clicks to onClick
 * through a debouncing listener. unbind undoes this once and throws if it is called again.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.widget.stickygridheaders.StickyGridHeadersGridView;

public class TypeSelectActivity_ViewBinding implements Unbinder {
  private TypeSelectActivity target;

  private View titleBarRightTvView;

  public TypeSelectActivity_ViewBinding(TypeSelectActivity target) {
    // Without an explicit root, the lookup starts from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TypeSelectActivity_ViewBinding(final TypeSelectActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_bar_right_tv, "field 'titleBarRightTv' and method 'onClick'");
    target.titleBarRightTv = Utils.castView(view, R.id.title_bar_right_tv, "field 'titleBarRightTv'", TextView.class);
    titleBarRightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridView = Utils.findRequiredViewAsType(source, R.id.type_select_gridview, "field 'gridView'", StickyGridHeadersGridView.class);
  }

  @Override
  public void unbind() {
    TypeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarRightTv = null;
    target.gridView = null;

    // Detaching the listener stops late clicks from reaching the released activity.
    titleBarRightTvView.setOnClickListener(null);
    titleBarRightTvView = null;
  }
}
