/*
 * Keeps a single shared map from string ids to weakly held objects, so a stored object can still
 * be garbage-collected while it sits here.
 */
package com.fennoria.zhanshang.ui.mine.bean;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {
    public static final DataHolder holder = new DataHolder();
    Map<String, WeakReference<Object>> data = new HashMap<>();

    public static DataHolder getInstance(){
        return holder;
    }

    public void save(String id, Object object){
        data.put(id, new WeakReference<>(object));
    }

    public Object retrieve(String id){
        // The id must have been saved first; the result is null once the stored object has been
        // collected.
        return data.get(id).get();
    }
}
