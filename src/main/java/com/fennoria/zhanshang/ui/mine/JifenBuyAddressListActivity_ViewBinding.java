/*
 * Butter Knife binding for JifenBuyAddressListActivity. It looks up six views from a root view and
 * stores them in the activity's fields, and unbind() clears those fields again.
 */
package com.fennoria.zhanshang.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class JifenBuyAddressListActivity_ViewBinding implements Unbinder {
  private JifenBuyAddressListActivity target;

  public JifenBuyAddressListActivity_ViewBinding(JifenBuyAddressListActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  public JifenBuyAddressListActivity_ViewBinding(JifenBuyAddressListActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has a different type; the quoted
    // field description is used in that error message.
    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.btn_duihuan = Utils.findRequiredViewAsType(source, R.id.btn_duihuan, "field 'btn_duihuan'", Button.class);
    target.btn_duihuan1 = Utils.findRequiredViewAsType(source, R.id.btn_duihuan1, "field 'btn_duihuan1'", Button.class);
    target.title_bar_back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'title_bar_back'", ImageView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    JifenBuyAddressListActivity target = this.target;
    // unbind() may run only once per binding; a second call fails here because the target has
    // already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fen = null;
    target.rv_goods = null;
    target.btn_duihuan = null;
    target.btn_duihuan1 = null;
    target.title_bar_back = null;
    target.ll_empty = null;
  }
}
