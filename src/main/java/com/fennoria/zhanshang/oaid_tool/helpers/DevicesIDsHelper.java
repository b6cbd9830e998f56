/*
 * Stand-in: replaces the OAID helper's DevicesIDsHelper (asks the handset maker's identifier
 * service for the OAID; no served package gives it). Only the callback type its callers implement.
 */
package com.fennoria.zhanshang.oaid_tool.helpers;

import androidx.annotation.NonNull;

public class DevicesIDsHelper {

    /** Receives the identifier and whether the device supports OAID. */
    public interface AppIdsUpdater {
        void OnIdsAvalid(@NonNull String ids, boolean support);
    }
}
