/*
 * Stand-in: Gloading (com.billy.android.loading), a loading-state helper that is not served from
 * Maven Central. Written from this project's callers; only the members they use.
 * wrap() puts the content into a frame and an Adapter supplies one status view per state
 * (loading, failed, empty); success shows the content again.
 */
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class Gloading {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    /**
     * Builds the view shown for a status; convertView is the view it returned last time for
     * that status, or null.
     */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    private static volatile Gloading sDefault;

    private final Adapter mAdapter;

    private Gloading(Adapter adapter) {
        mAdapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        sDefault = new Gloading(adapter);
    }

    public static Gloading getDefault() {
        if (sDefault == null) {
            throw new IllegalStateException("Gloading.initDefault(adapter) has not been called");
        }
        return sDefault;
    }

    /**
     * Status views cover the activity's whole content area.
     */
    public Holder wrap(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        return new Holder(mAdapter, activity, frame, frame.getChildCount() > 0 ? frame.getChildAt(0) : null);
    }

    /**
     * The view is moved into a new frame that takes its place and layout params in its parent;
     * status views then cover just that view. A refresh layout measures and scrolls only the
     * content it knows, so there the frame is handed over as its new content.
     */
    public Holder wrap(View view) {
        FrameLayout frame = new FrameLayout(view.getContext());
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            int index = parent.indexOfChild(view);
            parent.removeViewAt(index);
            frame.setLayoutParams(params);
            if (parent instanceof RefreshLayout) {
                ((RefreshLayout) parent).setRefreshContent(frame);
            } else {
                parent.addView(frame, index, params);
            }
        }
        frame.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(mAdapter, view.getContext(), frame, view);
    }

    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private final View mContent;
        private final SparseArray<View> mStatusViews = new SparseArray<>();
        private Runnable mRetryTask;
        private Object mData;
        private View mCurrent;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper, View content) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
            mContent = content;
        }

        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public Holder withData(Object data) {
            mData = data;
            return this;
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }

        public Object getData() {
            return mData;
        }

        public void showLoading() {
            showStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showStatus(STATUS_EMPTY_DATA);
        }

        private void showStatus(int status) {
            if (status == STATUS_LOAD_SUCCESS || mAdapter == null) {
                hideCurrent();
                if (mContent != null) {
                    mContent.setVisibility(View.VISIBLE);
                }
                return;
            }
            View old = mStatusViews.get(status);
            View view = mAdapter.getView(this, old, status);
            if (view == null) {
                return;
            }
            if (old != null && old != view) {
                mWrapper.removeView(old);
            }
            mStatusViews.put(status, view);
            if (view != mCurrent) {
                hideCurrent();
            }
            if (view.getParent() == null) {
                mWrapper.addView(view, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
            mCurrent = view;
            if (mContent != null) {
                mContent.setVisibility(View.INVISIBLE);
            }
        }

        private void hideCurrent() {
            if (mCurrent != null) {
                mCurrent.setVisibility(View.GONE);
                mCurrent = null;
            }
        }
    }
}
