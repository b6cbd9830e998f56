/*
 * Abstract custom View whose constructor stores the context and calls initView; getView returns
 * rootView, which is null unless initView assigns it.
 */
package com.yang.base.base;

import android.content.Context;
import android.view.View;

public abstract class BaseView extends View {
    protected Context context;

    protected abstract void initView();

    protected View rootView;

    public BaseView(Context context) {
        super(context);
        this.context = context;
        // This runs before subclass field initialisers execute, so initView cannot rely on fields
        // initialised in their declarations.
        initView();
    }

    public View getView(){
        return rootView;
    }
}
