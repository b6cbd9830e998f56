package com.fennoria.zhanshang.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.google.gson.Gson;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Helpers of the video tests: videos as the server lists them, and views found by type. */
abstract class VideoTestSupport extends JobTest {

    /** The main screen opened on its video tab, as the start does with gotoId 1. */
    static MainActivity videoTab() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApp.getIns(), MainActivity.class).putExtra("gotoId", 1)).setup().get();
    }

    /** One page of videos with the given filters, as the app's list call returns it. */
    static List<Record> videos(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("limit", "10");
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return Api.getInstance().mService.videoList(map).blockingFirst().getData().getRecords();
    }

    static Record video(int id) {
        for (Record r : videos()) if (r.getId() == id) return r;
        return null;
    }

    static String json(List<Record> list) {
        return new Gson().toJson(list);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root) && root.isShown()) return (T) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Lays the screen out until row i of the list exists, then taps it. */
    static void tapItem(Activity a, RecyclerView rv, int i) {
        tapItem(a, rv, rv.getId(), i);
    }
}
