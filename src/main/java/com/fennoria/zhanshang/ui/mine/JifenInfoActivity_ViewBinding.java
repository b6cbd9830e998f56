/*
 * Butter Knife binding for JifenInfoActivity. The constructor finds 38 views by id and assigns
 * them to the activity's fields. unbind() nulls those same 38 fields and drops the activity
 * reference, so it can run only once. Each lookup is required, meaning a missing id or a wrong
 * view type fails at bind time rather than later when the field is used.
 */
package com.fennoria.zhanshang.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class JifenInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); null afterwards, which is how a repeated unbind is
   * detected.
   */
  private JifenInfoActivity target;

  public JifenInfoActivity_ViewBinding(JifenInfoActivity target) {
    // Defaults the search root to the window's decor view, which covers the whole content layout
    // set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view is searched for every id below. Binding stops at the first view that is
   * missing or of an unexpected type.
   */
  public JifenInfoActivity_ViewBinding(JifenInfoActivity target, View source) {
    this.target = target;

    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    target.tv_duihuan = Utils.findRequiredViewAsType(source, R.id.tv_duihuan, "field 'tv_duihuan'", TextView.class);
    target.title_bar_back = Utils.findRequiredViewAsType(source, R.id.title_bar_back, "field 'title_bar_back'", ImageView.class);
    // The three iv_index images are bound as separate fields rather than as an array, so each one
    // is addressed by name in the activity.
    target.iv_index1 = Utils.findRequiredViewAsType(source, R.id.iv_index1, "field 'iv_index1'", ImageView.class);
    target.iv_index2 = Utils.findRequiredViewAsType(source, R.id.iv_index2, "field 'iv_index2'", ImageView.class);
    target.iv_index3 = Utils.findRequiredViewAsType(source, R.id.iv_index3, "field 'iv_index3'", ImageView.class);
    // Seven iv_day images are bound, while the tv_day labels that follow number six. Any per-day
    // loop in the activity must respect those two counts.
    target.iv_day1 = Utils.findRequiredViewAsType(source, R.id.iv_day1, "field 'iv_day1'", ImageView.class);
    target.iv_day2 = Utils.findRequiredViewAsType(source, R.id.iv_day2, "field 'iv_day2'", ImageView.class);
    target.iv_day3 = Utils.findRequiredViewAsType(source, R.id.iv_day3, "field 'iv_day3'", ImageView.class);
    target.iv_day4 = Utils.findRequiredViewAsType(source, R.id.iv_day4, "field 'iv_day4'", ImageView.class);
    target.iv_day5 = Utils.findRequiredViewAsType(source, R.id.iv_day5, "field 'iv_day5'", ImageView.class);
    target.iv_day6 = Utils.findRequiredViewAsType(source, R.id.iv_day6, "field 'iv_day6'", ImageView.class);
    target.iv_day7 = Utils.findRequiredViewAsType(source, R.id.iv_day7, "field 'iv_day7'", ImageView.class);
    target.tv_day1 = Utils.findRequiredViewAsType(source, R.id.tv_day1, "field 'tv_day1'", TextView.class);
    target.tv_day2 = Utils.findRequiredViewAsType(source, R.id.tv_day2, "field 'tv_day2'", TextView.class);
    target.tv_day3 = Utils.findRequiredViewAsType(source, R.id.tv_day3, "field 'tv_day3'", TextView.class);
    target.tv_day4 = Utils.findRequiredViewAsType(source, R.id.tv_day4, "field 'tv_day4'", TextView.class);
    target.tv_day5 = Utils.findRequiredViewAsType(source, R.id.tv_day5, "field 'tv_day5'", TextView.class);
    target.tv_day6 = Utils.findRequiredViewAsType(source, R.id.tv_day6, "field 'tv_day6'", TextView.class);
    // The sign-in button, followed by the ViewPager; the pager is typed as androidx ViewPager, so
    // the layout must use that class or a subclass.
    target.btn_qiandao = Utils.findRequiredViewAsType(source, R.id.btn_qiandao, "field 'btn_qiandao'", Button.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    // From here on, most views come as a task label paired with a matching progress text view.
    // Adding a new task row means adding both ids to the layout and both lines here and in
    // unbind().
    target.tv_mision_comm = Utils.findRequiredViewAsType(source, R.id.tv_mision_comm, "field 'tv_mision_comm'", TextView.class);
    target.tv_first_comm_progress = Utils.findRequiredViewAsType(source, R.id.tv_first_comm_progress, "field 'tv_first_comm_progress'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_company_progress = Utils.findRequiredViewAsType(source, R.id.tv_company_progress, "field 'tv_company_progress'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_today_isshare_progress = Utils.findRequiredViewAsType(source, R.id.tv_today_isshare_progress, "field 'tv_today_isshare_progress'", TextView.class);
    target.tv_video = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tv_video'", TextView.class);
    target.tv_video_progress = Utils.findRequiredViewAsType(source, R.id.tv_video_progress, "field 'tv_video_progress'", TextView.class);
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.tv_msg_progress = Utils.findRequiredViewAsType(source, R.id.tv_msg_progress, "field 'tv_msg_progress'", TextView.class);
    target.tv_zan = Utils.findRequiredViewAsType(source, R.id.tv_zan, "field 'tv_zan'", TextView.class);
    target.tv_zan_progress = Utils.findRequiredViewAsType(source, R.id.tv_zan_progress, "field 'tv_zan_progress'", TextView.class);
    target.tv_look = Utils.findRequiredViewAsType(source, R.id.tv_look, "field 'tv_look'", TextView.class);
    target.tv_look_progress = Utils.findRequiredViewAsType(source, R.id.tv_look_progress, "field 'tv_look_progress'", TextView.class);
    // iv_notify is the only image among the task views; it sits between the "look" and "chat" task
    // pairs.
    target.iv_notify = Utils.findRequiredViewAsType(source, R.id.iv_notify, "field 'iv_notify'", ImageView.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    target.tv_chat_progress = Utils.findRequiredViewAsType(source, R.id.tv_chat_progress, "field 'tv_chat_progress'", TextView.class);
  }

  @Override
  public void unbind() {
    JifenInfoActivity target = this.target;
    // A second unbind() call throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity reachable.
    this.target = null;

    // Each field bound in the constructor is nulled in the same order. A field left out here would
    // keep its view referenced after unbind.
    target.tv_fen = null;
    target.tv_duihuan = null;
    target.title_bar_back = null;
    target.iv_index1 = null;
    target.iv_index2 = null;
    target.iv_index3 = null;
    target.iv_day1 = null;
    target.iv_day2 = null;
    target.iv_day3 = null;
    target.iv_day4 = null;
    target.iv_day5 = null;
    target.iv_day6 = null;
    target.iv_day7 = null;
    target.tv_day1 = null;
    target.tv_day2 = null;
    target.tv_day3 = null;
    target.tv_day4 = null;
    target.tv_day5 = null;
    target.tv_day6 = null;
    target.btn_qiandao = null;
    target.vp = null;
    target.tv_mision_comm = null;
    target.tv_first_comm_progress = null;
    target.tv_company = null;
    target.tv_company_progress = null;
    target.tv_share = null;
    target.tv_today_isshare_progress = null;
    target.tv_video = null;
    target.tv_video_progress = null;
    target.tv_msg = null;
    target.tv_msg_progress = null;
    target.tv_zan = null;
    target.tv_zan_progress = null;
    target.tv_look = null;
    target.tv_look_progress = null;
    target.iv_notify = null;
    target.tv_chat = null;
    target.tv_chat_progress = null;
  }
}
