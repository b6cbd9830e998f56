/*
 * Connects BeAExhibitorActivity's view fields to the views of its layout and sends taps on many of
 * them to the activity's single onClick(View) method. The constructor looks up each view by
 * resource id, casts it to the field's type and stores it on the target. For clickable views it
 * also keeps its own reference in one of the view… fields, so the listener can be removed later.
 * Every listener is a DebouncingOnClickListener that forwards to target.onClick, so the activity
 * must tell the sources apart by view id. unbind reverses this work by clearing the target's
 * fields, detaching every listener and dropping its references, and it may run only once per
 * binding.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.widget.statebutton.StateButton;

/**
 * 我要变成展商
 */
public class BeAExhibitorActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set in the constructor and cleared by unbind, which relies on null
     * here to detect a second unbind call.
     */
    private BeAExhibitorActivity target;

    /**
     * References to clickable views, kept only so unbind can detach their listeners; each is
     * filled in the constructor and nulled in unbind, and the numbers in the names are used as
     * they stand.
     */
    private View view2131754214;
    private View view2131755172;

    private View view2131755177;
    private View view2131755179;
    private View view2131755180;
    private View view2131755182;
    private View view2131754187;
    private View view2131755188;
    private View view2131755190;
    private View view2131755192;
    private View view2131755117;
    private View view2131754141;
    private View view2131754148;
    private View view2131755102;
    private View view2131755103;
    private View view2131755174;
    private View view2131754124;


    /**
     * Binds against the window's decor view, so every id below is searched across the whole
     * activity window; the content view must already be set before this runs or the required
     * lookups fail.
     */
    public BeAExhibitorActivity_ViewBinding(BeAExhibitorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Within each block the order is fixed: the view is looked up once, cast for the field,
     * remembered for unbind, then given its listener. The blocks do not depend on each other.
     */
    public BeAExhibitorActivity_ViewBinding(final BeAExhibitorActivity target, View source) {
        this.target = target;
        // Required lookups fail with the quoted description when the id is absent from source or
        // the view has a different type. A layout change that removes or retypes one of these
        // views therefore breaks the whole binding when it is created.
        target.actListTypeRv = Utils.findRequiredViewAsType(source, R.id.actListTypeRv, "field 'actListTypeRv'", RecyclerView.class);
        target.rvBrand = Utils.findRequiredViewAsType(source, R.id.rvBrand, "field 'rvBrand'", RecyclerView.class);

        // Using findRequiredView and then castView, rather than findRequiredViewAsType, keeps the
        // raw View in hand so the same object can be stored for unbind and given the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.actExhibitorAreaInfo, "field 'actExhibitorAreaInfo' and method 'onClick'");
        target.actExhibitorAreaInfo = Utils.castView(view, R.id.actExhibitorAreaInfo, "field 'actExhibitorAreaInfo'", TextView.class);
        view2131755172 = view;
        // Debouncing suppresses rapid repeat taps; each tap that gets through goes straight to the
        // activity's shared onClick, which must branch on the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // imgLogoView is bound without a listener; taps on the logo area are handled through
        // imgLogoLayout near the end of this constructor.
        target.imgLogoView = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogoView'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_zhizao, "field 'imgZhizao' and method 'onClick'");
        target.imgZhizao = Utils.castView(view, R.id.img_zhizao, "field 'imgZhizao'", ImageView.class);
        view2131755177 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.actExhibitorName, "field 'actExhibitorName' and method 'onClick'");
        target.actExhibitorName = Utils.castView(view, R.id.actExhibitorName, "field 'actExhibitorName'", TextView.class);
        view2131755179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.actExhibitorDetailInfo, "field 'actExhibitorDetailInfo' and method 'onClick'");
        target.actExhibitorDetailInfo = Utils.castView(view, R.id.actExhibitorDetailInfo, "field 'actExhibitorDetailInfo'", TextView.class);
        view2131755180 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.actExhibitorYeWuInfo, "field 'actExhibitorYeWuInfo' and method 'onClick'");
        target.actExhibitorYeWuInfo = Utils.castView(view, R.id.actExhibitorYeWuInfo, "field 'actExhibitorYeWuInfo'", TextView.class);
        view2131755182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.actExhibitorAddressInfo, "field 'actExhibitorAddressInfo' and method 'onClick'");
        target.actExhibitorAddressInfo = Utils.castView(view, R.id.actExhibitorAddressInfo, "field 'actExhibitorAddressInfo'", TextView.class);
        view2131754187 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.actExhibitorConcatNameInfo, "field 'actExhibitorConcatNameInfo' and method 'onClick'");
        target.actExhibitorConcatNameInfo = Utils.castView(view, R.id.actExhibitorConcatNameInfo, "field 'actExhibitorConcatNameInfo'", TextView.class);
        view2131755188 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.actExhibitorConcatPhoneInfo, "field 'actExhibitorConcatPhoneInfo' and method 'onClick'");
        target.actExhibitorConcatPhoneInfo = Utils.castView(view, R.id.actExhibitorConcatPhoneInfo, "field 'actExhibitorConcatPhoneInfo'", TextView.class);
        view2131755190 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.actExhibitorEmailInfo, "field 'actExhibitorEmailInfo' and method 'onClick'");
        target.actExhibitorEmailInfo = Utils.castView(view, R.id.actExhibitorEmailInfo, "field 'actExhibitorEmailInfo'", TextView.class);
        view2131755192 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // inviteCode and inviteNumb are clickable TextViews as well; their taps reach the same
        // onClick as the profile rows above.
        view = Utils.findRequiredView(source, R.id.inviteCode, "field 'inviteCode' and method 'onClick'");
        target.inviteCode = Utils.castView(view, R.id.inviteCode, "field 'inviteCode'", TextView.class);
        view2131755117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.inviteNumb, "field 'inviteNumb' and method 'onClick'");
        target.inviteNumb = Utils.castView(view, R.id.inviteNumb, "field 'inviteNumb'", TextView.class);
        view2131754141 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.title_bar_right_tv, "field 'titleBarRightTv' and method 'onClick'");
        target.titleBarRightTv = Utils.castView(view, R.id.title_bar_right_tv, "field 'titleBarRightTv'", TextView.class);
        view2131754148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        // The sign-out button is cast to StateButton, so the layout's sign_out_btn must be that
        // widget or a subclass for the type check to pass.
        view = Utils.findRequiredView(source, R.id.sign_out_btn, "field 'actSignOutBtn' and method 'onClick'");
        target.actSignOutBtn = Utils.castView(view, R.id.sign_out_btn, "field 'actSignOutBtn'", StateButton.class);
        view2131754214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });

        // These seven fields, including the phone-change inputs, get no listeners, so they have no
        // matching view… field to clean up in unbind.
        target.tvChoose = Utils.findRequiredViewAsType(source, R.id.chooseBrand, "field 'tvChoose'", TextView.class);
        target.tvSelectImg = Utils.findRequiredViewAsType(source, R.id.tvSelectImg, "field 'tvSelectImg'", TextView.class);
        target.tv_new_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_title, "field 'tv_new_phone_title'", TextView.class);
        target.ll_change_phone = Utils.findRequiredViewAsType(source, R.id.ll_change_phone, "field 'll_change_phone'", LinearLayout.class);
        target.tv_main_phone = Utils.findRequiredViewAsType(source, R.id.tv_main_phone, "field 'tv_main_phone'", TextView.class);
        target.ed_new_phone = Utils.findRequiredViewAsType(source, R.id.ed_new_phone, "field 'ed_new_phone'", EditText.class);
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);

        // tv_change_phone and tv_change_binding are the clickable controls of the phone-change
        // section whose inputs were bound just above.
        view = Utils.findRequiredView(source, R.id.tv_change_phone, "field 'tv_change_phone' and method 'onClick'");
        target.tv_change_phone = Utils.castView(view, R.id.tv_change_phone, "field 'tv_change_phone'", TextView.class);
        view2131755102 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });


        view = Utils.findRequiredView(source, R.id.tv_change_binding, "field 'tv_change_binding' and method 'onClick'");
        target.tv_change_binding = Utils.castView(view, R.id.tv_change_binding, "field 'tv_change_binding'", TextView.class);
        view2131755103 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);

            }
        });

        // imgLogoLayout and llBrand have click handling but no field on the activity, so the only
        // reference to each is the one kept here for unbind.
        view2131755174 = Utils.findRequiredView(source, R.id.imgLogoLayout, "method 'onClick'");
        view2131755174.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view2131754124 = Utils.findRequiredView(source, R.id.llBrand, "method 'onClick'");
        view2131754124.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Clears the bindings in a fixed order: first the guard, then the target's fields, then each
     * stored view's listener.
     */
    @Override
    public void unbind() {
        BeAExhibitorActivity target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field work, so the guard still trips on a retry even if a later step
        // throws.
        this.target = null;

        // Nulling the target's view fields stops the activity from holding views after unbind; any
        // activity code that touches them afterwards sees null.
        target.actListTypeRv = null;
        target.rvBrand = null;
        target.actExhibitorAreaInfo = null;
        target.imgLogoView = null;
        target.imgZhizao = null;
        target.actExhibitorName = null;
        target.actExhibitorDetailInfo = null;
        target.actExhibitorYeWuInfo = null;
        target.actExhibitorAddressInfo = null;
        target.actExhibitorConcatNameInfo = null;
        target.actExhibitorConcatPhoneInfo = null;
        target.actExhibitorEmailInfo = null;
        target.inviteCode = null;
        target.inviteNumb = null;
        target.titleBarRightTv = null;
        target.actSignOutBtn = null;
        target.tvChoose = null;
        target.tvSelectImg = null;
        target.tv_new_phone_title = null;
        target.ll_change_phone = null;
        target.tv_main_phone = null;
        target.ed_new_phone = null;
        target.ed_code = null;
        target.tv_change_phone = null;
        target.tv_change_binding = null;

        // Removing each listener detaches the anonymous listener, which holds the target, from its
        // view. The field is then nulled so this binding no longer holds the view either.
        view2131755172.setOnClickListener(null);
        view2131755172 = null;
        view2131755177.setOnClickListener(null);
        view2131755177 = null;
        view2131755179.setOnClickListener(null);
        view2131755179 = null;
        view2131755180.setOnClickListener(null);
        view2131755180 = null;
        view2131755182.setOnClickListener(null);
        view2131755182 = null;
        view2131754187.setOnClickListener(null);
        view2131754187 = null;
        view2131755188.setOnClickListener(null);
        view2131755188 = null;
        view2131755190.setOnClickListener(null);
        view2131755190 = null;
        view2131755192.setOnClickListener(null);
        view2131755192 = null;
        view2131755117.setOnClickListener(null);
        view2131755117 = null;
        view2131754141.setOnClickListener(null);
        view2131754141 = null;
        view2131754148.setOnClickListener(null);
        view2131754148 = null;
        view2131754214.setOnClickListener(null);
        view2131754214 = null;
        view2131755102.setOnClickListener(null);
        view2131755102 = null;
        view2131755103.setOnClickListener(null);
        view2131755103 = null;
        view2131755174.setOnClickListener(null);
        view2131755174 = null;
        view2131754124.setOnClickListener(null);
        view2131754124 = null;
    }
}
