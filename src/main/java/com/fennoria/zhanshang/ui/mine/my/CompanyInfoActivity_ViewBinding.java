/*
 * Finds the about screen's list and version label by id, throwing if either is missing from the
 * layout. unbind clears both fields, and it may run only once.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
    private CompanyInfoActivity target;

    public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
        // The lookup uses the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target, View source) {
        this.target = target;

        target.rvAbout = Utils.findRequiredViewAsType(source, R.id.rvAbout, "field 'rvAbout'", RecyclerView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        CompanyInfoActivity target = this.target;
        // Clearing target first makes any repeated unbind fail here instead of proceeding again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity drop its references to the views once unbound.
        target.rvAbout = null;
        target.tvVersion = null;
    }
}
