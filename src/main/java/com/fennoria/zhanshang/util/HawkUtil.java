package com.fennoria.zhanshang.util;

import android.text.TextUtils;

import com.orhanobut.hawk.Hawk;

public class HawkUtil {
    private static HawkUtil instances = null;
    public static final String GUIDE_INFO="guideInfo";


    public static HawkUtil getInstance() {
        if (instances == null) {
            synchronized (HawkUtil.class) {
                if (instances == null) {
                    instances = new HawkUtil();
                }
            }
        }
        return instances;
    }

    /**
     * 保存任意类型的数据
     *
     * @param key
     * @param value
     * @return 数据保存结果(true--保存成功,反之保存失败)
     */
    public <T> boolean saveData(String key, T value) {
        // Empty keys and null values return false without calling Hawk.
        return (!TextUtils.isEmpty(key) && null != value) && Hawk.put(key, value);
    }

    /**
     * @param key
     * @return 返回保存的数据
     */
    public <T> T getSaveData(String key) {
        // An empty key returns null without a lookup.
        return TextUtils.isEmpty(key) ? null : Hawk.get(key);
    }

    /**
     * @param key
     * @param defaultValue 默认值
     * @return 返回保存的数据
     */
    public <T> T getSaveData(String key, T defaultValue) {
        // The lookup is skipped only when the key is empty and defaultValue is null; an empty key
        // with a non-null default still reaches Hawk.
        return (TextUtils.isEmpty(key) && null == defaultValue) ? null : Hawk.get(key, defaultValue);
    }

    /**
     * @param key
     * @return 是否删除成功
     */
    public boolean remove(String key) {
        // Empty keys return false without calling Hawk.
        return !TextUtils.isEmpty(key) && Hawk.delete(key);
    }

    /**
     * @return true if delete operations were performed
     */
    public boolean deleteAll() {
        return Hawk.deleteAll();
    }

    /**
     * Returns the count of data stored in Hawk
     *
     * @return 返回总共存储的数量
     */
    public long countAll() {
        return Hawk.count();
    }

    /**
     * Verify if there was data associated with a key.
     *
     * @param key
     * @return true if exist a value associated with this key.
     */
    public boolean isContains(String key)
    {
       return Hawk.contains(key);
    }
}
