package com.yang.base.annotation;

public final class BindLayoutResUtil {

    private BindLayoutResUtil() {
    }

    /**
     * The layout named by the target's BindLayoutRes. Throws NullPointerException when the class
     * carries none.
     */
    public static int getLayoutId(Object target) {
        return target.getClass().getAnnotation(BindLayoutRes.class).value();
    }
}
