package com.yang.base.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point to Glide that hands out GlideRequests, in the shape Glide's annotation processor
 * gives it. The cast holds because com.bumptech.glide.GeneratedAppGlideModuleImpl makes Glide
 * build GlideRequests.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
