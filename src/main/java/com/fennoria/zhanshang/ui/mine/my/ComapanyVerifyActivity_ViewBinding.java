/*
 * Connects the verify screen to its layout. The constructor finds the name field and the icon by
 * id, failing at once if either is missing. Both the back and apply buttons are routed to
 * target.onClick. unbind undoes this, and it may be called only once.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class ComapanyVerifyActivity_ViewBinding implements Unbinder {
    private ComapanyVerifyActivity target;

    private View btnBackView;
    private View btnApplyView;

    /**
     * Binding starts from the window's decor view, so the content view must already be set or the
     * required lookups fail.
     */
    public ComapanyVerifyActivity_ViewBinding(ComapanyVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ComapanyVerifyActivity_ViewBinding(final ComapanyVerifyActivity target, View source) {
        this.target = target;

        target.ed_qiye_name = Utils.findRequiredViewAsType(source, R.id.ed_qiye_name, "field 'ed_qiye_name'", EditText.class);
        target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
        // The button views are kept so unbind can detach their listeners later.
        btnBackView = view;
        // The debouncing listener ignores a tap that arrives before earlier debounced clicks are
        // re-enabled, so a double tap on apply does not fire two checks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_apply, "method 'onClick'");
        btnApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ComapanyVerifyActivity target = this.target;
        // target is cleared before any other work, so a second unbind hits this exception instead
        // of touching views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ed_qiye_name = null;
        target.iv_icon = null;


        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        btnBackView.setOnClickListener(null);
        btnBackView = null;
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
    }
}
