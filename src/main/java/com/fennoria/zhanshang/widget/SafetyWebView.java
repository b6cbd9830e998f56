/*
 * Wraps a WebView so that link navigations are reported to an optional listener instead of being
 * followed, long presses are swallowed, and a thin progress bar, added as a child view, tracks
 * page loading. The constructor wires both clients and creates the bar. destroy() disables
 * JavaScript, blanks the page, clears cache and history, and detaches the view from its parent
 * before the underlying WebView is destroyed.
 */
package com.fennoria.zhanshang.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yang.base.utils.log.LogUtil;
import com.yang.base.utils.system.DensityUtil;

/**
 * 安全的WebView控件
 */

public class SafetyWebView extends WebView implements View.OnLongClickListener {

    private WebViewClient mWebViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(onWebViewListener != null){
                onWebViewListener.onOverrideUrl(url);
            }
            // Returning true tells the WebView the navigation was handled, so the page stays put
            // even when no listener is set.
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            //判断url地址是否是截取的地址
            if (false == url.equals("")){
                // Returning null lets the WebView fetch the resource the normal way.
                return null;
            }else {
                //否则，使用自定义返回数据
                LogUtil.e("拦截资源："+url);
                return new WebResourceResponse(null,null, null);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar on page finish as well, even if progress never reported 100.
            mProgress.setVisibility(GONE);
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient(){
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // At 100 the bar is hidden; any lower value shows it and sets its fill to that
            // percentage.
            if(newProgress == 100){
                mProgress.setVisibility(GONE);
            } else {
                mProgress.setVisibility(VISIBLE);
                mProgress.setProgress(newProgress);
            }
        }
    };

    private LineProgressView mProgress;

    public SafetyWebView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }

    private void init(){
        super.setWebViewClient(mWebViewClient);
        super.setWebChromeClient(mWebChromeClient);
        super.setOnLongClickListener(this);
        mProgress = new LineProgressView(super.getContext());
        // The bar spans the full width of this view and is 3 dp tall.
        mProgress.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(3.0F)));
        mProgress.setColor(Color.parseColor("#38A7F9"));
        super.addView(mProgress);
    }

    public void setJSEnabled(){
        super.getSettings().setJavaScriptEnabled(true);
    }

    public void setJSDisable(){
        super.getSettings().setJavaScriptEnabled(false);
    }

    public void onResume(){
        super.onResume();
    }

    public void onPause(){
        super.onPause();
    }

    public void destroy(){
        // JavaScript is turned off and the content replaced with empty HTML first, so page scripts
        // stop before the view is torn down.
        setJSDisable();
        super.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
        super.clearCache(true);
        super.clearHistory();
        // The view is removed from its parent before super.destroy(), so the hierarchy never holds
        // a destroyed WebView.
        ViewGroup parent = (ViewGroup)super.getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        super.destroy();
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so the WebView's default long-press handling
        // does not run.
        return true;
    }

    public interface OnWebViewListener{
        void onOverrideUrl(String url);
    }

    /**
     * Optional; while it is null, intercepted link clicks are dropped without any notice.
     */
    private OnWebViewListener onWebViewListener;

    public void setOnWebViewListener(OnWebViewListener listener){
        this.onWebViewListener = listener;
    }
}
