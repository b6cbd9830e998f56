/*
 * Stand-in: PictureSwitchView (com.dao.pictureswitchview) has no served artifact. An image that
 * shows one picture when selected and another when not.
 */
package com.dao.pictureswitchview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Every setter then shows the current state's image; resource id 0 keeps the image already shown.
 */
public class PictureSwitchView extends AppCompatImageView {

    private int selectSrc;
    private int unSelectSrc;
    private boolean select;

    public PictureSwitchView(Context context) {
        this(context, null);
    }

    public PictureSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectBitmapSrc(int resId) {
        selectSrc = resId;
        refresh();
    }

    public void setUnSelectBitmapSrc(int resId) {
        unSelectSrc = resId;
        refresh();
    }

    public void setSelect(boolean select) {
        this.select = select;
        refresh();
    }

    private void refresh() {
        int src = select ? selectSrc : unSelectSrc;
        if (src != 0) setImageResource(src);
    }
}
