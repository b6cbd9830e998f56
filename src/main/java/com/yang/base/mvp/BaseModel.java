package com.yang.base.mvp;

/**
 * Base of the request models. Subclasses that keep local state set it up in initData.
 */
public abstract class BaseModel {

    public void initData() {
    }
}
