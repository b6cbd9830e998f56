/*
 * Stand-in: replaces com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig of the Chuanglan one-key login
 * SDK (not served): the look of the auth page. The stand-in shows no auth page, so it only keeps
 * the values.
 */
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

public class ShanYanUIConfig {
    public final int statusBarColor;
    public final int navColor;
    public final int numberSize;
    public final int numFieldOffsetY;
    public final boolean numberBold;
    public final int logBtnHeight;
    public final int logoOffsetY;
    public final int logoWidth;
    public final int logoHeight;
    public final Drawable logoImg;
    public final Drawable logBtnImg;
    public final boolean privacyState;
    public final List<View> customViews;
    public final List<ShanYanCustomInterface> customViewListeners;

    private ShanYanUIConfig(Builder b) {
        statusBarColor = b.statusBarColor;
        navColor = b.navColor;
        numberSize = b.numberSize;
        numFieldOffsetY = b.numFieldOffsetY;
        numberBold = b.numberBold;
        logBtnHeight = b.logBtnHeight;
        logoOffsetY = b.logoOffsetY;
        logoWidth = b.logoWidth;
        logoHeight = b.logoHeight;
        logoImg = b.logoImg;
        logBtnImg = b.logBtnImg;
        privacyState = b.privacyState;
        customViews = b.customViews;
        customViewListeners = b.customViewListeners;
    }

    public static class Builder {
        private int statusBarColor;
        private int navColor;
        private int numberSize;
        private int numFieldOffsetY;
        private boolean numberBold;
        private int logBtnHeight;
        private int logoOffsetY;
        private int logoWidth;
        private int logoHeight;
        private Drawable logoImg;
        private Drawable logBtnImg;
        private boolean privacyState;
        private final List<View> customViews = new ArrayList<>();
        private final List<ShanYanCustomInterface> customViewListeners = new ArrayList<>();

        public Builder setStatusBarColor(int color) {
            statusBarColor = color;
            return this;
        }

        public Builder setNavColor(int color) {
            navColor = color;
            return this;
        }

        public Builder setNumberSize(int size) {
            numberSize = size;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumberBold(boolean bold) {
            numberBold = bold;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            logBtnHeight = height;
            return this;
        }

        public Builder setLogoOffsetY(int offsetY) {
            logoOffsetY = offsetY;
            return this;
        }

        public Builder setLogoWidth(int width) {
            logoWidth = width;
            return this;
        }

        public Builder setLogoHeight(int height) {
            logoHeight = height;
            return this;
        }

        public Builder setLogoImgPath(Drawable drawable) {
            logoImg = drawable;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable drawable) {
            logBtnImg = drawable;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            privacyState = checked;
            return this;
        }

        /** A view shown on the auth page; the two flags (finish on click, type) are not used here. */
        public Builder addCustomView(View view, boolean finishOnClick, boolean type, ShanYanCustomInterface listener) {
            customViews.add(view);
            customViewListeners.add(listener);
            return this;
        }

        public ShanYanUIConfig build() {
            return new ShanYanUIConfig(this);
        }
    }
}
