/*
 * Binds the views of an inflated layout into MsgFragment's fields by resource id and sends clicks
 * on three of them to the fragment's single OnClick method. Each lookup fails at once if a
 * required view is missing or has an unexpected type, with the quoted description in the error.
 * The constructor must run once per inflated view, and unbind undoes it: it nulls every field and
 * detaches the click listeners, and a second call throws. The three private view fields exist only
 * so that unbind can reach the views that got listeners.
 */
package com.fennoria.zhanshang.ui.msg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.angcyo.tablayout.DslTabLayout;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.util.SlowScrollView;

public class MsgFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings are
   * already released.
   */
  private MsgFragment target;

  /**
   * Keeps the clickable view bound to dynamicSelectDialog so unbind can detach its listener; the
   * two fields below do the same for btn_back and btn_apply.
   */
  private View view7f090283;

  private View view7f0901b6;

  private View view7f0901b5;

  /**
   * source is the root of the inflated layout. Every required lookup below throws rather than
   * returning null, so after this constructor each bound field is non-null.
   */
  public MsgFragment_ViewBinding(final MsgFragment target, View source) {
    this.target = target;

    target.dslTabLayout = Utils.findRequiredViewAsType(source, R.id.dslTabLayout, "field 'dslTabLayout'", DslTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager2.class);
    // The lookup and the cast are split because the same view must be stored both as a typed
    // fragment field and as a raw View that receives the listener.
    view7f090283 = Utils.findRequiredView(source, R.id.dynamicSelectDialog, "field 'dynamicSelectDialog' and method 'OnClick'");
    target.dynamicSelectDialog = Utils.castView(view7f090283, R.id.dynamicSelectDialog, "field 'dynamicSelectDialog'", ImageView.class);
    // The debouncing listener drops further clicks that arrive in quick succession, so a double
    // tap reaches OnClick once.
    view7f090283.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share this one handler, and the tapped view is passed on so
        // the fragment can tell which one fired.
        target.OnClick(p0);
      }
    });
    target.iv_msg_join = Utils.findRequiredViewAsType(source, R.id.iv_msg_join, "field 'iv_msg_join'", ImageView.class);
    target.msgSelectDialog = Utils.findRequiredViewAsType(source, R.id.msgSelectDialog, "field 'msgSelectDialog'", ImageView.class);
    target.liaotianTx = Utils.findRequiredViewAsType(source, R.id.liaotianTx, "field 'liaotianTx'", TextView.class);
    target.hangyeTx = Utils.findRequiredViewAsType(source, R.id.hangyeTx, "field 'hangyeTx'", TextView.class);
    target.haoyouTx = Utils.findRequiredViewAsType(source, R.id.haoyouTx, "field 'haoyouTx'", TextView.class);
    target.tvApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_apply_count, "field 'tvApplyCount'", TextView.class);
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvMagazine = Utils.findRequiredViewAsType(source, R.id.tvMagazine, "field 'tvMagazine'", TextView.class);
    // The layout must declare this view as the custom SlowScrollView; any other type makes the
    // cast fail at bind time.
    target.ll_get_msg = Utils.findRequiredViewAsType(source, R.id.ll_get_msg, "field 'll_get_msg'", SlowScrollView.class);
    target.ll_info = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'll_info'", LinearLayout.class);
    target.ll_out_view = Utils.findRequiredViewAsType(source, R.id.ll_out_view, "field 'll_out_view'", RelativeLayout.class);
    target.ed_qiye_name = Utils.findRequiredViewAsType(source, R.id.ed_qiye_name, "field 'ed_qiye_name'", EditText.class);
    target.ed_msg_name = Utils.findRequiredViewAsType(source, R.id.ed_msg_name, "field 'ed_msg_name'", EditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
    view7f0901b6 = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'OnClick'");
    target.btn_back = Utils.castView(view7f0901b6, R.id.btn_back, "field 'btn_back'", Button.class);
    view7f0901b6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view7f0901b5 = Utils.findRequiredView(source, R.id.btn_apply, "field 'btn_apply' and method 'OnClick'");
    target.btn_apply = Utils.castView(view7f0901b5, R.id.btn_apply, "field 'btn_apply'", Button.class);
    view7f0901b5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any view type under this id is accepted.
    target.top_title = Utils.findRequiredView(source, R.id.topTitle, "field 'top_title'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before any other step, so a
    // repeated unbind hits the guard and throws instead of clearing twice.
    MsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dslTabLayout = null;
    target.viewPager = null;
    target.dynamicSelectDialog = null;
    target.iv_msg_join = null;
    target.msgSelectDialog = null;
    target.liaotianTx = null;
    target.hangyeTx = null;
    target.haoyouTx = null;
    target.tvApplyCount = null;
    target.tvMsgCount = null;
    target.tvMagazine = null;
    target.ll_get_msg = null;
    target.ll_info = null;
    target.ll_out_view = null;
    target.ed_qiye_name = null;
    target.ed_msg_name = null;
    target.ed_name = null;
    target.ed_phone = null;
    target.btn_back = null;
    target.btn_apply = null;
    target.top_title = null;

    // The listeners are detached as well as the references dropped, because the views can outlive
    // this binding and would otherwise keep calling into the old fragment.
    view7f090283.setOnClickListener(null);
    view7f090283 = null;
    view7f0901b6.setOnClickListener(null);
    view7f0901b6 = null;
    view7f0901b5.setOnClickListener(null);
    view7f0901b5 = null;
  }
}
