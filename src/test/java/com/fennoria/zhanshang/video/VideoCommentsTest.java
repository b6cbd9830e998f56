/*
 * Exercises comments on video 4 inside VideoActivity. Seed comments are posted straight through
 * the API service under different logins. The pager is then opened as the viewer, phone …0005. The
 * tests check three things: the counts shown in the pager and the popup title, where the server
 * places each new comment or reply and whom it addresses, and which page opens from a name or the
 * avatar. The helpers must run in order: comments() opens the list popup, a tap opens the input
 * popup, and send() finds that popup and sends.
 */
package com.fennoria.zhanshang.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.home.popup.CommentPopup;
import com.fennoria.zhanshang.ui.home.popup.EditCommentPopup;
import com.fennoria.zhanshang.ui.mine.bean.Comment;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity;
import com.fennoria.zhanshang.ui.popup.ToLoginPopup;
import com.fennoria.zhanshang.ui.video.VideoActivity;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.fennoria.zhanshang.util.RequestBodyUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Comments on a video in the full-screen pager, and the author's page. */
public class VideoCommentsTest extends VideoTestSupport {

    /** The pager opened on video 4 (by 张伟, user 1, company 1). */
    private VideoActivity open() {
        // Uses the server's first page, so the pager gets the list the app itself would pass.
        // Position becomes the index of video 4 in that page; if video 4 is missing, the loop runs
        // past the end and throws.
        List<Record> list = videos();
        int position = 0;
        while (list.get(position).getId() != 4) position++;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class)
                .putExtra("genreId", 0).putExtra("json", json(list)).putExtra("page", 1).putExtra("position", position);
        VideoActivity a = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        // Pager rows are laid out asynchronously. Waiting for the name view ensures that row views
        // exist before the tests look them up.
        waitUntil(() -> a.findViewById(R.id.actVideoDetailsRvItemName) != null);
        return a;
    }

    /** Taps the pager's comment button and waits for the list to load. */
    private static RecyclerView comments(VideoActivity a) {
        a.findViewById(R.id.actVideoDetailsRvItemComment).performClick();
        settle();
        // find returns only views that are shown, so this is the popup that has just opened.
        return find(a.findViewById(android.R.id.content), CommentPopup.class).findViewById(R.id.recyclerView);
    }

    /** Types into the open comment input and sends it. */
    private static void send(VideoActivity a, String content) {
        // The input popup must already be open, from the bottom comment button or a tapped row;
        // otherwise find returns null and this line throws.
        EditCommentPopup edit = find(a.findViewById(android.R.id.content), EditCommentPopup.class);
        ((EditText) edit.findViewById(R.id.videoEditCommentEt)).setText(content);
        edit.findViewById(R.id.videoEditCommentSend).performClick();
        settle();
    }

    /** A comment on video 4 posted by the logged-in user; 0s for a top-level one. */
    private static void post(String content, int toCustomerId, int toCommentId) throws Exception {
        JSONObject body = new JSONObject().put("dynamicId", 4).put("content", content)
                .put("toCustomerId", toCustomerId).put("toCommentId", toCommentId);
        // Posts through the API service rather than the UI, as whichever account logged in last.
        // Code 200 is the server's success answer.
        assertEquals(200, Api.getInstance().mService.pushComment(RequestBodyUtils.getRequestBody(body)).blockingFirst().getCode());
    }

    /**
     * Reads the first page of top-level comments on video 4. Replies are not separate records;
     * they are nested in each record's getComments().
     */
    private static List<Comment> serverComments() {
        Map<String, String> map = new HashMap<>();
        map.put("dynamicId", "4");
        map.put("page", "1");
        map.put("limit", "10");
        return Api.getInstance().mService.recommendComment(map).blockingFirst().getData().getRecords();
    }

    private static String text(VideoActivity a, int id) {
        // Searches from the window's decor view, so views inside the comment popups are reached as
        // well as the activity's own views.
        return ((TextView) a.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    @Test
    public void readAndWriteCommentsThenOpenACommentersPage() throws Exception {
        login("13800000002");
        // Another account, phone …0002, seeds one top-level comment before the viewer logs in.
        post("做工很扎实", 0, 0);
        login("13800000005");
        VideoActivity a = open();
        assertEquals("1", text(a, R.id.actVideoDetailsRvItemCommentNum));
        RecyclerView rv = comments(a);
        assertEquals(1, count(rv));
        assertEquals("1条评论", text(a, R.id.customBottomPopupTitle));

        // The bottom comment button opens the input for a top-level comment.
        a.findViewById(R.id.actVideoDetailsBottomCommentBtn).performClick();
        send(a, "请问有现货吗？");
        waitUntil(() -> count(rv) == 2);
        assertEquals("2条评论", text(a, R.id.customBottomPopupTitle));
        assertEquals("2", text(a, R.id.actVideoDetailsRvItemCommentNum));
        // The new comment is second on the server, comes from the viewer 陈静, and has toCustomerId
        // 0, meaning it replies to nobody.
        assertEquals("陈静", serverComments().get(1).getFromCustomerName());
        assertEquals(0, serverComments().get(1).getToCustomerId());

        // The tap lands on the name view of the first row. That row is the seeded comment, so the
        // opened page carries customerId 2.
        tapItem(a, rv, rv.getId(), 0, R.id.customBottomPopupItemName);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(EnterpriseUserHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(2, page.getIntExtra("customerId", 0));
    }

    @Test
    public void repliesGoToTheCommenterInTheTopLevelThread() throws Exception {
        login("13800000001");
        // User 1 posts the top comment, and user 2 replies to it using the top comment's id, which
        // gives a thread with one reply.
        post("欢迎咨询", 0, 0);
        int top = serverComments().get(0).getId();
        login("13800000002");
        post("价格多少？", 1, top);
        login("13800000005");
        VideoActivity a = open();
        RecyclerView rv = comments(a);

        // Tapping a top-level row addresses the reply to that row's author, and the hint shows
        // that author's name.
        tapItem(a, rv, 0);
        assertEquals("回复：张伟", ((EditText) a.findViewById(R.id.videoEditCommentEt)).getHint().toString());
        send(a, "同问");
        // The reply joins the thread under the top comment rather than becoming a new top-level
        // comment.
        waitUntil(() -> serverComments().get(0).getComments().size() == 2);
        assertEquals(1, serverComments().get(0).getComments().get(1).getToCustomerId());
        // The shown total is 3, counting the top comment plus two replies, so replies count toward
        // the video's number.
        assertEquals("3", text(a, R.id.actVideoDetailsRvItemCommentNum));

        RecyclerView replies = row(rv, 0).findViewById(R.id.customBottomPopupItemLikeRv);
        waitUntil(() -> count(replies) == 2);
        // Tapping a nested reply addresses the answer to the reply's author, 李娜 (user 2), and the
        // answer still lands in the same thread.
        tapItem(a, replies, 0);
        assertEquals("回复：李娜", ((EditText) a.findViewById(R.id.videoEditCommentEt)).getHint().toString());
        send(a, "已私信");
        waitUntil(() -> serverComments().get(0).getComments().size() == 3);
        assertEquals(2, serverComments().get(0).getComments().get(2).getToCustomerId());
        // Only one top-level comment exists, because every later post was a reply.
        assertEquals(1, serverComments().size());
    }

    @Test
    public void loggedOutCommentAsksToLogInAndSendsNothing() {
        // No login happens first, so the viewer is logged out.
        VideoActivity a = open();
        comments(a);
        a.findViewById(R.id.actVideoDetailsBottomCommentBtn).performClick();
        send(a, "请问有现货吗？");
        assertNotNull(find(a.findViewById(android.R.id.content), ToLoginPopup.class));
        // The server holds no comment for video 4, proving the send was stopped.
        assertEquals(0, serverComments().size());
    }

    @Test
    public void avatarOpensTheAuthorsPage() {
        VideoActivity a = open();
        // Video 4 belongs to user 1 of company 1; the avatar passes both ids to the author's page.
        a.findViewById(R.id.actVideoDetailsRvItemAvatar).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(EnterpriseUserHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("companyId", 0));
        assertEquals(1, page.getIntExtra("customerId", 0));
    }
}
