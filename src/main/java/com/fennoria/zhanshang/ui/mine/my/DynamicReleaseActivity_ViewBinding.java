/*
 * Binds the release screen's views to fields on DynamicReleaseActivity and routes six clickable
 * views to its onClick. genreClick, selectIv and unSelectIv are both fields and click sources.
 * genreTypeClick, dynamicRelease and title_bar_back are click sources only. etContent, genreName,
 * genreType, radioGroup_gender, dynamicTypeClick and rvPhoto are fields only. Every lookup is
 * required, so a missing id fails at bind time. unbind nulls all nine fields and detaches all six
 * listeners, and it may be called once.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fennoria.zhanshang.R;

public class DynamicReleaseActivity_ViewBinding implements Unbinder {
    private DynamicReleaseActivity target;

    private View genreClickView;
    private View selectIvView;
    private View unSelectIvView;
    private View genreTypeClickView;
    private View dynamicReleaseView;
    private View titleBarBackView;

    /**
     * Binding from the decor view needs the activity's layout to be set before this constructor
     * runs.
     */
    public DynamicReleaseActivity_ViewBinding(DynamicReleaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DynamicReleaseActivity_ViewBinding(final DynamicReleaseActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched once, cast to the field's type with an id-checked cast, and then
        // kept for listener removal. Field and listener therefore share the same object.
        view = Utils.findRequiredView(source, R.id.genreClick, "field 'genreClick' and method 'onClick'");
        target.genreClick = Utils.castView(view, R.id.genreClick, "field 'genreClick'", LinearLayout.class);
        genreClickView = view;

        // All six listeners call the same target.onClick, which has to tell them apart by view id.
        // Debouncing drops a tap that arrives before earlier debounced clicks are re-enabled,
        // which prevents duplicate releases.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);

        target.genreName = Utils.findRequiredViewAsType(source, R.id.genreName, "field 'genreName'", TextView.class);

        target.genreType = Utils.findRequiredViewAsType(source, R.id.genreType, "field 'genreType'", TextView.class);

        target.radioGroup_gender = Utils.findRequiredViewAsType(source, R.id.radioGroup_gender, "field 'radioGroup_gender'", RadioGroup.class);

        view = Utils.findRequiredView(source, R.id.selectIv, "field 'selectIv' and method 'onClick'");
        target.selectIv = Utils.castView(view, R.id.selectIv, "field 'selectIv'", TextView.class);
        selectIvView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // dynamicTypeClick gets no listener here. Taps on it reach onClick only if the activity
        // sets a listener itself.
        target.dynamicTypeClick = Utils.findRequiredViewAsType(source, R.id.dynamicTypeClick, "field 'dynamicTypeClick'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.unSelectIv, "field 'unSelectIv' and method 'onClick'");
        target.unSelectIv = Utils.castView(view, R.id.unSelectIv, "field 'unSelectIv'", TextView.class);
        unSelectIvView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);

        // This id is bound for clicks only. The activity has no field for it, so this binding
        // holds the only reference used to detach it.
        view = Utils.findRequiredView(source, R.id.genreTypeClick, "method 'onClick'");
        genreTypeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // A release tap goes through the same debounced path, so a quick second tap is ignored
        // rather than sent twice.
        view = Utils.findRequiredView(source, R.id.dynamicRelease, "method 'onClick'");
        dynamicReleaseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The title-bar back button is also handled by onClick, so closing the screen from the bar
        // depends on that method covering this id.
        view = Utils.findRequiredView(source, R.id.title_bar_back, "method 'onClick'");
        titleBarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DynamicReleaseActivity target = this.target;
        // target is cleared before cleanup, so a second call throws instead of running the cleanup
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine bound fields are cleared, including the three that also carry listeners.
        target.genreClick = null;
        target.etContent = null;
        target.genreName = null;
        target.genreType = null;
        target.radioGroup_gender = null;
        target.selectIv = null;
        target.dynamicTypeClick = null;
        target.unSelectIv = null;
        target.rvPhoto = null;

        // Listeners are detached for all six clickable views, because each anonymous listener
        // captures target and would otherwise keep the activity reachable.
        genreClickView.setOnClickListener(null);
        genreClickView = null;
        selectIvView.setOnClickListener(null);
        selectIvView = null;
        unSelectIvView.setOnClickListener(null);
        unSelectIvView = null;
        genreTypeClickView.setOnClickListener(null);
        genreTypeClickView = null;
        dynamicReleaseView.setOnClickListener(null);
        dynamicReleaseView = null;
        titleBarBackView.setOnClickListener(null);
        titleBarBackView = null;
    }
}
