/*
 * Opens VideoActivity on a chosen record from the server's first video page. The tests then check
 * the server's state after UI taps: the play count after opening, the collect count and flag after
 * the like button, and the follow flag after the follow button. Points for a view are checked
 * through direct calls to usedVideoAdd and the profile's totalPoints. A logged-out run checks that
 * opening the pager records nothing.
 */
package com.fennoria.zhanshang.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.video.VideoActivity;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.google.gson.JsonElement;
import com.yang.base.bean.BaseBean;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The full-screen pager over the tapped video, like and follow; points for a view. */
public class WatchVideoTest extends VideoTestSupport {

    private VideoActivity open(List<Record> list, int position) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("genreId", 0).putExtra("json", json(list)).putExtra("page", 1).putExtra("position", position);
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        // Waits until the pager has laid out the row's views before returning, so findViewById
        // calls in the tests succeed.
        waitUntil(() -> c.get().findViewById(R.id.actVideoDetailsRvItemName) != null);
        return c.get();
    }

    private static TextView text(VideoActivity a, int id) {
        return a.findViewById(id);
    }

    @Test
    public void pagerShowsTheTappedVideoAndRecordsTheView() {
        login("13800000005");
        List<Record> list = videos();
        Record tapped = list.get(1);
        // The play count is read before opening; opening as a logged-in user should raise it on
        // the server by one.
        long played = tapped.getPlayNum();
        VideoActivity a = open(list, 1);
        // Records with type 1 show their content in the title view, and other records show their
        // title.
        assertEquals(tapped.getType() == 1 ? tapped.getContent() : tapped.getTitle(),
                text(a, R.id.actVideoDetailsRvItemTitle).getText().toString());
        waitUntil(() -> video(tapped.getId()).getPlayNum() == played + 1);
    }

    @Test
    public void likeAndUnlikeChangeTheCounterOnTheServer() {
        login("13800000005");
        List<Record> list = videos();
        Record v = list.get(0);
        VideoActivity a = open(list, 0);
        a.findViewById(R.id.likeBtn).performClick();
        // A like is stored as a collect: the count rises by one and isCollect becomes 1. A second
        // tap brings the count back to its first value.
        waitUntil(() -> video(v.getId()).getCollectNum() == v.getCollectNum() + 1);
        assertEquals(1, video(v.getId()).isCollect());
        a.findViewById(R.id.likeBtn).performClick();
        waitUntil(() -> video(v.getId()).getCollectNum() == v.getCollectNum());
    }

    @Test
    public void followTheAuthor() {
        login("13800000005");
        List<Record> list = videos();
        Record v = list.get(1);
        // Precondition: the viewer does not yet follow the author of the second video.
        assertEquals(0, v.isFollow());
        VideoActivity a = open(list, 1);
        a.findViewById(R.id.actVideoDetailsRvItemAttention).performClick();
        waitUntil(() -> video(v.getId()).isFollow() == 1);
    }

    @Test
    public void aViewEarnsOnePointOncePerVideoAndDay() throws Exception {
        JSONObject body = new JSONObject().put("dynamicId", 3);
        BaseBean<JsonElement> answer = Api.getInstance().mService.usedVideoAdd(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        // Before any login, the view call is answered with 401.
        assertEquals(401, answer.getCode());
        login("13800000005");
        int points = points();
        // Two views of video 3 in a row add a single point, because the second view does not
        // count.
        Api.getInstance().mService.usedVideoAdd(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        Api.getInstance().mService.usedVideoAdd(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        assertEquals(points + 1, points());
    }

    private static int points() {
        // Reads totalPoints from the profile, using the token the app currently holds.
        return Api.getInstance().mService.myProfile(com.fennoria.zhanshang.app.MyApp.getIns().token).blockingFirst().getData().getTotalPoints();
    }

    @Test
    public void loggedOutViewIsNotRecorded() {
        List<Record> list = videos();
        open(list, 0);
        // Without a login, opening the pager leaves the play count as it was.
        assertTrue(video(list.get(0).getId()).getPlayNum() == list.get(0).getPlayNum());
    }
}
