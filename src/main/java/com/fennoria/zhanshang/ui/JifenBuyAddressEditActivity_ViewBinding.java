/*
 * Fills the activity's eight view fields by looking up each id under a root view and checking its
 * type; unbind later sets them back to null.
 */
package com.fennoria.zhanshang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class JifenBuyAddressEditActivity_ViewBinding implements Unbinder {
  private JifenBuyAddressEditActivity target;

  public JifenBuyAddressEditActivity_ViewBinding(JifenBuyAddressEditActivity target) {
    // The one-argument form searches the activity's whole window, using the decor view as the
    // root.
    this(target, target.getWindow().getDecorView());
  }

  public JifenBuyAddressEditActivity_ViewBinding(JifenBuyAddressEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and the
    // quoted field name is used in that error.
    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    target.rl_area = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rl_area'", RelativeLayout.class);
    target.btn_duihuan = Utils.findRequiredViewAsType(source, R.id.btn_duihuan, "field 'btn_duihuan'", Button.class);
    target.title_bar_back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'title_bar_back'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", EditText.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", EditText.class);
    target.actExhibitorAddressInfo = Utils.findRequiredViewAsType(source, R.id.actExhibitorAddressInfo, "field 'actExhibitorAddressInfo'", EditText.class);
    target.actExhibitorAreaInfo = Utils.findRequiredViewAsType(source, R.id.actExhibitorAreaInfo, "field 'actExhibitorAreaInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    JifenBuyAddressEditActivity target = this.target;
    // A second unbind call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field releases the activity's references to its views.
    target.tv_fen = null;
    target.rl_area = null;
    target.btn_duihuan = null;
    target.title_bar_back = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.actExhibitorAddressInfo = null;
    target.actExhibitorAreaInfo = null;
  }
}
