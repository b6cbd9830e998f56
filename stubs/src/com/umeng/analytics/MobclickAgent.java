/*
 * Stand-in: replaces com.umeng.analytics.MobclickAgent of the Umeng analytics SDK (its served AAR
 * runs on Android only and reports to Umeng's servers). Events are recorded in memory, in order.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> EVENTS = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    /** The event ids recorded so far. */
    public static synchronized List<String> recordedEvents() {
        return new ArrayList<>(EVENTS);
    }
}
