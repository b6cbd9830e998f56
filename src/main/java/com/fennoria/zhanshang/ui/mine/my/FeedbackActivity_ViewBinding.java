/*
 * Connects FeedbackActivity's view fields and click handling to its layout by looking up each view
 * by id from a source view. Both clickable views, the type label and the commit button, route to
 * the activity's onClick through a debouncing listener. unbind reverses this by clearing the
 * fields and detaching the listeners, and it can run only once.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
    private FeedbackActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View tvFeedbackTypeView;
    private View btCommitView;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // The window's decor view is the default root searched for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
        // A required lookup throws if the id is absent, and the description string names what was
        // expected.
        view = Utils.findRequiredView(source, R.id.tv_feedback_type, "field 'tvFeedbackType' and method 'onClick'");
        target.tvFeedbackType = Utils.castView(view, R.id.tv_feedback_type, "field 'tvFeedbackType'", TextView.class);
        tvFeedbackTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", TextView.class);
        target.tvTouSu=Utils.findRequiredViewAsType(source,R.id.tvTouSu,"field 'tvTouSu'",TextView.class);
        // The commit button is wired only to onClick and is not stored in a field.
        view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
        btCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPhoto = null;
        target.tvFeedbackType = null;
        target.tvTextCount = null;
        target.etFeedback = null;
        target.tvTouSu=null;
        tvFeedbackTypeView.setOnClickListener(null);
        tvFeedbackTypeView = null;
        btCommitView.setOnClickListener(null);
        btCommitView = null;
    }
}
