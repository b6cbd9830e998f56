/*
 * Connects JifenBuy2Activity's annotated view fields to the views in its layout and clears them
 * again later. The one-argument constructor searches the activity's window decor view, so the
 * layout must already be set on the activity. The two-argument constructor searches any given root
 * view. Each lookup throws if an id is missing or the view has another type, and the quoted field
 * name appears in that error. unbind() nulls every field and the stored target, so it may run only
 * once per binding.
 */
package com.fennoria.zhanshang.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class JifenBuy2Activity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields were filled. Null after unbind(), which is how a second unbind()
     * is detected.
     */
    private JifenBuy2Activity target;

    public JifenBuy2Activity_ViewBinding(JifenBuy2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every field is required: the first failed lookup aborts the constructor, and any fields
     * after it stay unassigned.
     */
    public JifenBuy2Activity_ViewBinding(JifenBuy2Activity target, View source) {
        this.target = target;

        // The "field '…'" string is used only in the error message when the lookup fails.
        target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
        target.ll_add_address = Utils.findRequiredViewAsType(source, R.id.ll_add_address, "field 'll_add_address'", LinearLayout.class);
        target.rl_address_show = Utils.findRequiredViewAsType(source, R.id.rl_address_show, "field 'rl_address_show'", RelativeLayout.class);
        target.rl_address = Utils.findRequiredViewAsType(source, R.id.rl_address, "field 'rl_address'", RelativeLayout.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
        target.tv_p_name = Utils.findRequiredViewAsType(source, R.id.tv_p_name, "field 'tv_p_name'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
        target.tv_sum_title = Utils.findRequiredViewAsType(source, R.id.tv_sum_title, "field 'tv_sum_title'", TextView.class);
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        target.tv_point_1 = Utils.findRequiredViewAsType(source, R.id.tv_point_1, "field 'tv_point_1'", TextView.class);
        target.tv_point_total1 = Utils.findRequiredViewAsType(source, R.id.tv_point_total1, "field 'tv_point_total1'", TextView.class);
        target.tv_point_total = Utils.findRequiredViewAsType(source, R.id.tv_point_total, "field 'tv_point_total'", TextView.class);
        target.btn_duihuan = Utils.findRequiredViewAsType(source, R.id.btn_duihuan, "field 'btn_duihuan'", Button.class);
        target.title_bar_back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'title_bar_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        JifenBuy2Activity target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so the binding itself no longer points at the
        // activity.
        this.target = null;

        // Nulling each view drops the activity's references to the layout; the activity must not
        // touch these fields after this point or it will hit a NullPointerException.
        target.tv_fen = null;
        target.ll_add_address = null;
        target.rl_address_show = null;
        target.rl_address = null;
        target.iv_icon = null;
        target.tv_p_name = null;
        target.tv_phone = null;
        target.tv_address = null;
        target.tv_name = null;
        target.tv_sum = null;
        target.tv_sum_title = null;
        target.tv_point = null;
        target.tv_point_1 = null;
        target.tv_point_total1 = null;
        target.tv_point_total = null;
        target.btn_duihuan = null;
        target.title_bar_back = null;
    }
}
