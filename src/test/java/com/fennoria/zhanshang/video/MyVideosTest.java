/*
 * Opens the two popups from the video tab's header: the avatar opens MyVideoPopupWindow with the
 * account's own videos, and the follow icon opens MyVideoLikePopupWindow with the hearted ones. In
 * both, the first tap on the manage label switches to selection mode, a tapped row is selected,
 * and a second tap on the label removes what is selected. Each change is then checked in the
 * server's records.
 */
package com.fennoria.zhanshang.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.popup.MyVideoLikePopupWindow;
import com.fennoria.zhanshang.ui.popup.MyVideoPopupWindow;
import com.fennoria.zhanshang.ui.video.HomeNewShortVideoListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My videos (delete the selected ones) and the videos I hearted (remove the selected ones), both from the video tab's header. */
public class MyVideosTest extends VideoTestSupport {

    /**
     * Looks a view up inside the video tab fragment's view.
     */
    private static View header(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentByTag("video").getView().findViewById(id);
    }

    @Test
    public void deleteTheSelectedOwnVideos() {
        login("13800000001");
        // The server holds one video with createId 1 at the start, and the grid should show it.
        assertEquals(1, videos("createId", "1").size());
        MainActivity main = videoTab();
        header(main, R.id.user_head).performClick();
        // The popup is searched for in the content view, where it is attached.
        MyVideoPopupWindow popup = find(main.findViewById(android.R.id.content), MyVideoPopupWindow.class);
        assertNotNull(popup);
        RecyclerView grid = popup.findViewById(R.id.recyclerview);
        waitUntil(() -> count(grid) == 1);

        TextView manage = popup.findViewById(R.id.tv_manager);
        // The first tap switches to selection mode and relabels the button 删除; a second tap with
        // nothing selected only shows a toast.
        manage.performClick();
        assertEquals("删除", manage.getText().toString());
        manage.performClick();
        assertEquals("请选择要删除的视频", ShadowToast.getTextOfLatestToast());

        // Tapping row 0 selects it, and the next tap on the label deletes it on the server, so the
        // grid empties.
        tapItem(main, grid, 0);
        manage.performClick();
        waitUntil(() -> count(grid) == 0);
        assertTrue(videos("createId", "1").isEmpty());
        // With no rows left, the empty layout shows.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.mPullEmptyLayout).getVisibility());
    }

    @Test
    public void heartedVideosAreListedAndRemoved() {
        // A second account hearts a video first, so that the popup has one row to remove.
        login("13800000005");
        MainActivity main = videoTab();
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("video");
        until(main, () -> tab.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeNewShortVideoListFragment));
        Fragment list = tab.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof HomeNewShortVideoListFragment).findFirst().get();
        RecyclerView videos = list.getView().findViewById(R.id.recyclerPlate);
        waitUntil(() -> count(videos) == 1);
        tapItem(main, videos, 0);
        // The tap opens the video pager activity, whose like button appears once it has loaded.
        Activity pager = next(main);
        waitUntil(() -> pager.findViewById(R.id.likeBtn) != null);
        pager.findViewById(R.id.likeBtn).performClick();
        // The hearted video's id is taken from the first entry of the server's list for the same
        // genreId.
        int id = videos("genreId", String.valueOf(list.getArguments().getInt("genreId"))).get(0).getId();
        // isCollect turns to 1 once the like has reached the server.
        waitUntil(() -> video(id).isCollect() == 1);

        header(main, R.id.img_follow).performClick();
        MyVideoLikePopupWindow popup = find(main.findViewById(android.R.id.content), MyVideoLikePopupWindow.class);
        assertNotNull(popup);
        assertEquals("我的点赞", ((TextView) popup.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView grid = popup.findViewById(R.id.recyclerview);
        waitUntil(() -> count(grid) == 1);
        // With one row, the empty layout stays GONE.
        assertEquals(View.GONE, popup.findViewById(R.id.mPullEmptyLayout).getVisibility());

        TextView manage = popup.findViewById(R.id.tv_manager);
        // The same select-then-remove steps as for own videos; removing the row sets isCollect
        // back to 0.
        manage.performClick();
        tapItem(main, grid, 0);
        manage.performClick();
        waitUntil(() -> count(grid) == 0);
        assertEquals(0, video(id).isCollect());
    }
}
