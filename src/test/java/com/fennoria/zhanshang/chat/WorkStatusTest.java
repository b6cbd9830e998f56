/*
 * Tests the work status screens: a web page that sets the user's status, and the native editor for
 * auto replies. WorkStatusWebActivity loads the page and saves by calling a function in it; the
 * page's answer comes back through the evaluation callback, and the activity posts it.
 * Robolectric's ShadowWebView takes the page's place, so the test reads the loaded URL and the
 * evaluated script, then answers the callback itself. status() reads a customer's status from the
 * server, and replyEditor() opens CustomerReplyActivity for status entry 2.
 */
package com.fennoria.zhanshang.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.workstatus.CustomerReplyActivity;
import com.fennoria.zhanshang.ui.workstatus.WorkStatusWebActivity;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerWorkStatusEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusListEntry;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Work status set in the web page, the native reply editor (required, at most 500). */
public class WorkStatusTest extends ChatTestBase {

    /**
     * Blocks for the server's current work status of the customer with this id.
     */
    private static CustomerWorkStatusEntry status(String id) {
        return Api.getInstance().mService.getCustomerWorkStatus(id).blockingFirst().getData();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void savingTheWebPageSetsStatusAndAutoReply() {
        chatLogin("13800000004");
        // The page address comes from the server and reaches the activity as the workUrl extra.
        String workUrl = status("4").getWorkUrl();
        WorkStatusWebActivity a = Robolectric.buildActivity(WorkStatusWebActivity.class,
                new Intent(MyApp.getIns(), WorkStatusWebActivity.class).putExtra("workUrl", workUrl)).setup().get();
        BridgeWebView web = a.findViewById(R.id.webStatus);
        ShadowWebView shadow = shadowOf(web);
        // The activity appends the user's id, 4 for this account, as the id query parameter.
        assertEquals(workUrl + "?id=4", shadow.getLastLoadedUrl());
        click(a.findViewById(R.id.title_bar_right_tv));
        // Saving evaluates saveMyStatus on the page instead of posting to the server directly.
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("saveMyStatus("));
        // What the page's saveMyStatus() answers: status 工作中, no reply in use.
        ((ValueCallback<String>) shadow.getLastEvaluatedJavascriptCallback())
                .onReceiveValue("\"{\\\"customerId\\\":4,\\\"workingId\\\":1,\\\"id\\\":0,\\\"status\\\":1,\\\"context\\\":\\\"\\\"}\"");
        // evaluateJavascript hands its result to the callback JSON-encoded, which is why the
        // page's JSON string above is quoted and its inner quotes escaped.
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("工作中", status("4").getName());
        assertEquals("", status("4").getContext());
    }

    /**
     * The entry carries only id 2, the status the replies are added to; type 0 is the second
     * extra.
     */
    private static CustomerReplyActivity replyEditor() {
        WorkStatusListEntry entry = new WorkStatusListEntry();
        entry.setId(2);
        Intent i = new Intent(MyApp.getIns(), CustomerReplyActivity.class).putExtra("entry", entry).putExtra("type", 0);
        return Robolectric.buildActivity(CustomerReplyActivity.class, i).setup().get();
    }

    @Test
    public void aReplyIsRequiredAndCutAt500() throws Exception {
        chatLogin("13800000004");
        CustomerReplyActivity a = replyEditor();
        EditText ed = a.findViewById(R.id.ed_count);
        // Saving with an empty field shows the required-field toast.
        click(a.findViewById(R.id.title_bar_right_tv));
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 500; i++) s.append('a');
        ed.setText(s);
        // Inserting at the end of a full 500-character field is dropped, so the length stays 500.
        // Then the 501-character text is sent to the server directly, and its message must name
        // the limit.
        ed.setSelection(500);
        ed.getText().insert(500, "b");
        assertEquals(500, ed.length());
        // The server holds the same limit.
        assertTrue(Api.getInstance().mService.addReplay(com.fennoria.zhanshang.util.RequestBodyUtils.getRequestBody(
                new org.json.JSONObject().put("context", s + "b").put("workingId", 2))).blockingFirst().getMsg()
                .contains("500"));
    }

    @Test
    public void anAddedReplyIsListedForItsStatus() {
        chatLogin("13800000004");
        CustomerReplyActivity a = replyEditor();
        ((EditText) a.findViewById(R.id.ed_count)).setText("稍后回电");
        click(a.findViewById(R.id.title_bar_right_tv));
        waitUntil(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new reply joins one already listed for status 2, giving 2.
        assertEquals(2, Api.getInstance().mService.getReplayList("2").blockingFirst().getData().size());
    }
}
