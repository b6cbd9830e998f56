/*
 * Static access to one Hawk entry under HawkUtil.GUIDE_INFO: isExistence checks the key, getData
 * reads the stored GuideEntry, and addRecord writes it and returns HawkUtil's save result.
 */
package com.fennoria.zhanshang.datasource;

import com.fennoria.zhanshang.entry.GuideEntry;
import com.fennoria.zhanshang.util.HawkUtil;

/**
 * 引导页记录（Hawk 存储）
 */
public class GuideSource {

    private GuideSource() {
    }

    public static boolean isExistence() {
        return HawkUtil.getInstance().isContains(HawkUtil.GUIDE_INFO);
    }

    public static GuideEntry getData() {
        return HawkUtil.getInstance().getSaveData(HawkUtil.GUIDE_INFO);
    }

    public static boolean addRecord(GuideEntry entry) {
        return HawkUtil.getInstance().saveData(HawkUtil.GUIDE_INFO, entry);
    }
}
