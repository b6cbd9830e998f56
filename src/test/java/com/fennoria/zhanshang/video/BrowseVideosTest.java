/*
 * Checks the video tab against the server's own answers. The tab row must hold one child per
 * category from getShortVideoClassify, and the first list fragment's grid must hold as many rows
 * as there are videos for its genreId.
 */
package com.fennoria.zhanshang.video;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.video.HomeNewShortVideoListFragment;

import org.junit.Test;

/** The video tab shows the top categories and the first category's page of videos; the header counts my videos. */
public class BrowseVideosTest extends VideoTestSupport {

    @Test
    public void categoriesAndTheFirstCategorysVideos() {
        login("13800000001");
        MainActivity main = videoTab();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("video");
        // The expected category count comes from a blocking service call, so the test follows
        // whatever the server holds.
        int categories = Api.getInstance().mService.getShortVideoClassify().blockingFirst().getData().size();
        ViewGroup tabs = tab.getView().findViewById(R.id.homeTopTabDsl);
        waitUntil(() -> tabs.getChildCount() == categories);

        // The list fragment is searched for among the video tab's child fragments and not the
        // activity's.
        until(main, () -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeNewShortVideoListFragment));
        Fragment first = tab.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeNewShortVideoListFragment).findFirst().get();
        RecyclerView grid = first.getView().findViewById(R.id.recyclerPlate);
        int genreId = first.getArguments().getInt("genreId");
        // Videos are counted by this fragment's own genreId argument, so the check holds whichever
        // category comes first.
        int expected = videos("genreId", String.valueOf(genreId)).size();
        waitUntil(() -> count(grid) == expected);
        // The test data holds one video in that category, and the header reports one published
        // video for this account.
        assertEquals(1, expected);

        TextView header = tab.getView().findViewById(R.id.tv_video_count);
        waitUntil(() -> header.getText().toString().equals("发布了1条视频"));
    }
}
