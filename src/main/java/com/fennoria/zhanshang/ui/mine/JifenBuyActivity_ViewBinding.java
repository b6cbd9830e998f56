/*
 * Connects the eight view fields of JifenBuyActivity to views by id and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root. findRequiredViewAsType throws an exception naming the field when an id
 * is missing or the view has the wrong type. unbind nulls the target reference first, so a second
 * call throws IllegalStateException, and then drops each view reference.
 */
package com.fennoria.zhanshang.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class JifenBuyActivity_ViewBinding implements Unbinder {
  private JifenBuyActivity target;

  public JifenBuyActivity_ViewBinding(JifenBuyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JifenBuyActivity_ViewBinding(JifenBuyActivity target, View source) {
    this.target = target;

    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    target.rv_goods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rv_goods'", RecyclerView.class);
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
    // ll_main is looked up as a RelativeLayout, matching its field type in the activity.
    target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", RelativeLayout.class);
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.title_bar_back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'title_bar_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    JifenBuyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fen = null;
    target.rv_goods = null;
    target.rl_main = null;
    target.ll_main = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.title_bar_back = null;
  }
}
