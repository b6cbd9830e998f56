/*
 * Binds GiftCodeActivity's code view and button fields to their layout ids, searching the window's
 * decor view by default. unbind nulls both fields and throws if called again. No click listeners
 * are wired here; the activity attaches the button listener itself.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.widget.VerificationCodeView;
import com.fennoria.zhanshang.widget.statebutton.StateButton;

public class GiftCodeActivity_ViewBinding implements Unbinder {
    private GiftCodeActivity target;

    public GiftCodeActivity_ViewBinding(GiftCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public GiftCodeActivity_ViewBinding(GiftCodeActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view is not of the expected type.
        target.verificationCodeView = Utils.findRequiredViewAsType(source, R.id.verification_code_view, "field 'verificationCodeView'", VerificationCodeView.class);
        target.actLoginBtn = Utils.findRequiredViewAsType(source, R.id.act_login_btn, "field 'actLoginBtn'", StateButton.class);
    }

    @Override
    public void unbind() {
        GiftCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verificationCodeView = null;
        target.actLoginBtn = null;
    }
}
