/*
 * Looks up the fragment's views inside a given root view, stores twenty of them in the fragment's
 * fields and attaches a click listener to twenty-five views, each forwarding to the fragment's
 * single onClick method with the clicked view. Views that get a listener are also kept in this
 * object's own fields so that unbind can later detach those listeners. The constructor needs the
 * fragment's layout to be present under source, and unbind undoes what it set, once. A lookup or
 * type failure during construction throws, so no half-built binding is returned to the caller.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;

/**
 * Holds the bindings for one fragment instance; the fragment reference also serves as the marker
 * that tells whether unbind has already run.
 */
public class MyFragment_ViewBinding implements Unbinder {
    private MyFragment target;

    /**
     * These twenty-five fields keep the views that received a click listener, including ones for
     * which no fragment field is assigned, so unbind can clear each listener without looking views
     * up again.
     */
    private View view2131297171;

    private View view2131298144;

    private View view2131296707;

    private View view2131296706;

    private View view2131296704;

    private View view2131296705;

    private View view2131297718;

    private View view2131296681;

    private View view2131296724;

    private View view2131296678;

    private View view2131296674;

    private View view2131296679;

    private View view2131296680;

    private View view2131296675;

    private View view2131296685;

    private View view2131297645;

    private View view2131296723;

    private View view2131296566;

    private View view2131296683;

    private View view2131296676;

    private View view2131297312;

    private View view2131297314;

    private View view2131297327;

    private View view2131296682;

    private View view2131296686;

    /**
     * Binds in a fixed order: each required lookup throws IllegalStateException naming the field
     * or method if the id is absent from source, so a missing or wrongly typed view aborts
     * construction at that point, leaving only the earlier fields of target assigned.
     */
    public MyFragment_ViewBinding(final MyFragment target, View source) {
        this.target = target;

        // Reused for each view that is both stored and given a listener, since the uncast View is
        // what this object keeps for unbind.
        View view;
        // Lookup and cast in one call; a view of another class under this id throws here instead
        // of producing a ClassCastException later in the fragment.
        target.tv_pinpai = Utils.findRequiredViewAsType(source, R.id.tv_pinpai, "field 'tv_pinpai'", TextView.class);
        // Found first as a plain View, then cast separately, because the same instance also has to
        // be recorded for the listener, and the description names both the field and the method
        // for any error message.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", RoundedImageView.class);
        view2131297171 = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable callback,
        // posted to the main thread after the previous click, has run, and that flag is shared by
        // every such listener, so two quick taps on different views here trigger only one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The target parameter is final so the anonymous listener can capture it; every
                // listener in this constructor funnels into this same method, which has to tell
                // the source apart by the view passed in.
                target.onClick(v);
            }
        });
        target.isZhanShang = Utils.findRequiredViewAsType(source, R.id.isZhanShang, "field 'isZhanShang'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName' and method 'onClick'");
        target.tvUserName = Utils.castView(view, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        // Recorded before the listener is set, so by the time the view can deliver a click this
        // object already holds it for unbind.
        view2131298144 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
        target.msgView = Utils.findRequiredViewAsType(source, R.id.msg_view, "field 'msgView'", TextView.class);
        target.tvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'tvOrderCount'", TextView.class);
        target.tvFansCount = Utils.findRequiredViewAsType(source, R.id.tv_fans_count, "field 'tvFansCount'", TextView.class);
        target.tvFollowCount = Utils.findRequiredViewAsType(source, R.id.tv_follow_count, "field 'tvFollowCount'", TextView.class);
        target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
        // Stored as a Banner, so the view at this id must be that class or a subclass, otherwise
        // the cast check throws.
        target.xufeiRv = Utils.findRequiredViewAsType(source, R.id.xufeiRv, "field 'xufeiRv'", Banner.class);
        target.ivNeiTui = Utils.findRequiredViewAsType(source, R.id.ivNeiTui, "field 'ivNeiTui'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_my_video, "field 'btn_my_vide' and method 'onClick'");
        target.btn_my_vide = Utils.castView(view, R.id.btn_my_video, "field 'btn_my_vide'", Button.class);
        view2131296707 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_videlike, "field 'btn_my_videlike' and method 'onClick'");
        target.btn_my_videlike = Utils.castView(view, R.id.btn_my_videlike, "field 'btn_my_videlike'", Button.class);
        view2131296706 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_msg, "field 'btn_my_msg' and method 'onClick'");
        target.btn_my_msg = Utils.castView(view, R.id.btn_my_msg, "field 'btn_my_msg'", Button.class);
        view2131296704 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_my_msglike, "field 'btn_my_msglike' and method 'onClick'");
        target.btn_my_msglike = Utils.castView(view, R.id.btn_my_msglike, "field 'btn_my_msglike'", Button.class);
        view2131296705 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound for a field only, with no listener, so nothing for it is recorded in this object
        // and unbind just clears the fragment field.
        target.rl_company_cover = Utils.findRequiredViewAsType(source, R.id.rl_company_cover, "field 'rl_company_cover'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_pinpai_manager, "field 'rl_pinpai_manager' and method 'onClick'");
        target.rl_pinpai_manager = Utils.castView(view, R.id.rl_pinpai_manager, "field 'rl_pinpai_manager'", RelativeLayout.class);
        view2131297718 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Stored as a RelativeLayout even though the name starts like a button id; only the
        // runtime class of the view under this id decides whether the cast passes.
        view = Utils.findRequiredView(source, R.id.bt_jifen_info, "field 'bt_jifen_info' and method 'onClick'");
        target.bt_jifen_info = Utils.castView(view, R.id.bt_jifen_info, "field 'bt_jifen_info'", RelativeLayout.class);
        view2131296681 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.buy_people_manager, "field 'buy_people_manager' and method 'onClick'");
        target.buy_people_manager = Utils.castView(view, R.id.buy_people_manager, "field 'buy_people_manager'", RelativeLayout.class);
        view2131296724 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on the views get only a listener: no fragment field is assigned, so the uncast
        // View is enough and the description names only the method.
        view = Utils.findRequiredView(source, R.id.bt_feedback, "method 'onClick'");
        view2131296678 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_company_info, "method 'onClick'");
        view2131296674 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_fs, "method 'onClick'");
        view2131296679 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_gz, "method 'onClick'");
        view2131296680 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_dd, "method 'onClick'");
        view2131296675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_contact, "method 'onClick'");
        view2131296685 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qy_rz, "method 'onClick'");
        view2131297645 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // If any of these later ids is missing, the listeners already attached above stay on their
        // views, because the constructor throws and no object is returned to call unbind on.
        view = Utils.findRequiredView(source, R.id.buy_banner, "method 'onClick'");
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.act_dynamic, "method 'onClick'");
        view2131296566 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_msg, "method 'onClick'");
        view2131296683 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_dianzan, "method 'onClick'");
        view2131296676 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_fans, "method 'onClick'");
        view2131297312 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_follow, "method 'onClick'");
        view2131297314 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_order, "method 'onClick'");
        view2131297327 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_kf_dh, "method 'onClick'");
        view2131296682 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_setting_info, "method 'onClick'");
        view2131296686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Can succeed only once: the target reference is read into a local and nulled before any
     * clearing, so a second call finds null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        MyFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the twenty fields the constructor filled so the fragment stops holding views from
        // a layout being discarded; views bound only for a click had no field and are not touched
        // here.
        target.tv_pinpai = null;
        target.ivAvatar = null;
        target.isZhanShang = null;
        target.tvUserName = null;
        target.tvUserPhone = null;
        target.msgView = null;
        target.tvOrderCount = null;
        target.tvFansCount = null;
        target.tvFollowCount = null;
        target.tvUserType = null;
        target.xufeiRv = null;
        target.ivNeiTui = null;
        target.btn_my_vide = null;
        target.btn_my_videlike = null;
        target.btn_my_msg = null;
        target.btn_my_msglike = null;
        target.rl_company_cover = null;
        target.rl_pinpai_manager = null;
        target.bt_jifen_info = null;
        target.buy_people_manager = null;

        // Each listener captured target, so leaving it on the view would keep the fragment
        // reachable from that view; the listener is removed before the field is nulled, and
        // swapping the two lines would throw a NullPointerException on the call.
        view2131297171.setOnClickListener(null);
        view2131297171 = null;
        view2131298144.setOnClickListener(null);
        view2131298144 = null;
        view2131296707.setOnClickListener(null);
        view2131296707 = null;
        view2131296706.setOnClickListener(null);
        view2131296706 = null;
        view2131296704.setOnClickListener(null);
        view2131296704 = null;
        view2131296705.setOnClickListener(null);
        view2131296705 = null;
        view2131297718.setOnClickListener(null);
        view2131297718 = null;
        view2131296681.setOnClickListener(null);
        view2131296681 = null;
        view2131296724.setOnClickListener(null);
        view2131296724 = null;
        view2131296678.setOnClickListener(null);
        view2131296678 = null;
        view2131296674.setOnClickListener(null);
        view2131296674 = null;
        view2131296679.setOnClickListener(null);
        view2131296679 = null;
        view2131296680.setOnClickListener(null);
        view2131296680 = null;
        view2131296675.setOnClickListener(null);
        view2131296675 = null;
        view2131296685.setOnClickListener(null);
        view2131296685 = null;
        view2131297645.setOnClickListener(null);
        view2131297645 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296566.setOnClickListener(null);
        view2131296566 = null;
        view2131296683.setOnClickListener(null);
        view2131296683 = null;
        view2131296676.setOnClickListener(null);
        view2131296676 = null;
        view2131297312.setOnClickListener(null);
        view2131297312 = null;
        view2131297314.setOnClickListener(null);
        view2131297314 = null;
        view2131297327.setOnClickListener(null);
        view2131297327 = null;
        view2131296682.setOnClickListener(null);
        view2131296682 = null;
        // Last of the twenty-five; after this no reference from this object to any view or to the
        // fragment remains.
        view2131296686.setOnClickListener(null);
        view2131296686 = null;
    }
}
