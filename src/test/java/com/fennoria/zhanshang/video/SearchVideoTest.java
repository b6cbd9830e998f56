/*
 * Drives SearchVideoActivity under Robolectric. It types a keyword into the search field and fires
 * the search action. It then checks the result list against the server's list filtered by the same
 * keyword, the history saved under "search_video_list" and the visibility of the history panel.
 * The first test opens a second screen so that the saved history is read back and tapped. The
 * second test checks that an empty keyword, or a logged-out user, leaves the history panel showing
 * and stores nothing.
 */
package com.fennoria.zhanshang.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.popup.ToLoginPopup;
import com.fennoria.zhanshang.ui.video.SearchVideoActivity;
import com.yang.base.utils.system.SPUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Search videos by keyword, the history kept in SP and tapped again; the checks before a search. */
public class SearchVideoTest extends VideoTestSupport {

    private static SearchVideoActivity open() {
        return Robolectric.buildActivity(SearchVideoActivity.class).setup().get();
    }

    private static void search(SearchVideoActivity a, String keyword) {
        EditText et = a.findViewById(R.id.actSearchEt);
        et.setText(keyword);
        // Runs the field's editor-action handling with the search action, as the keyboard's search
        // key does.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchFindsTheVideoAndKeepsTheKeywordInHistory() {
        login("13800000005");
        SearchVideoActivity a = open();
        search(a, "沙发");
        RecyclerView results = a.findViewById(R.id.rv_video);
        int expected = videos("keywords", "沙发").size();
        // This check guards the test data: exactly one video matches, so the history and result
        // counts below mean something.
        assertEquals(1, expected);
        // Results arrive asynchronously, so the test waits until the adapter's count equals the
        // server's.
        waitUntil(() -> count(results) == expected);
        assertEquals(View.GONE, a.findViewById(R.id.view_history).getVisibility());
        // The keyword is stored in SP as a list with one element.
        assertEquals("[沙发]", SPUtil.getList("search_video_list").toString());

        // A fresh activity reads the stored history when it starts, so its history list holds the
        // one keyword.
        SearchVideoActivity again = open();
        RecyclerView history = again.findViewById(R.id.rv_history);
        assertEquals(1, count(history));
        // Tapping a history row runs that search again and puts the keyword back into the field.
        tapItem(again, history, 0);
        RecyclerView found = again.findViewById(R.id.rv_video);
        waitUntil(() -> count(found) == expected);
        assertEquals("沙发", ((EditText) again.findViewById(R.id.actSearchEt)).getText().toString());
        // A new search after paging starts again at the first page.
        again.startLoadMore();
        settle();
        search(again, "西装");
        waitUntil(() -> count(found) == videos("keywords", "西装").size());
    }

    @Test
    public void emptyKeywordDoesNothingAndLoggedOutAsksToLogIn() {
        SearchVideoActivity a = open();
        // An empty keyword leaves the history panel visible, so no search has replaced it.
        search(a, "");
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_history).getVisibility());
        search(a, "沙发");
        // When logged out, a real keyword opens the login popup instead of searching, and SP
        // history stays empty.
        assertNotNull(find(a.findViewById(android.R.id.content), ToLoginPopup.class));
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_history).getVisibility());
        assertTrue(SPUtil.getList("search_video_list").isEmpty());
    }
}
