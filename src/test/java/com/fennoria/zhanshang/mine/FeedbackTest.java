/*
 * Tests FeedbackActivity in both modes chosen by the isFeedBack extra (true for feedback, false
 * for a report) and the server's own limit on pictures. The screen tests log in as 13800000001,
 * pick a type from the popup by its label, type content and press bt_commit. Success shows as the
 * activity finishing with a toast. A refusal shows as a toast with the activity still open. The
 * last test skips the screen and posts straight to suggestionSave.
 */
package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.yang.base.bean.BaseBean;
import com.fennoria.zhanshang.util.RequestBodyUtils;
import com.fennoria.zhanshang.ui.mine.my.FeedbackActivity;

import org.json.JSONObject;
import org.junit.Test;

/** Feedback and reports: the type, content and picture checks, then "反馈成功" / "举报成功". */
public class FeedbackTest extends JobTest {

    private static FeedbackActivity open(boolean feedback) {
        login("13800000001");
        FeedbackActivity a = start(FeedbackActivity.class, new Intent().putExtra("isFeedBack", feedback));
        settle();
        return a;
    }

    private static void commit(FeedbackActivity a) {
        // All checks and the send go through this one button.
        click(a, a.findViewById(R.id.bt_commit));
    }

    @Test
    public void sendFeedbackOfAType() {
        FeedbackActivity a = open(true);
        click(a, a.findViewById(R.id.tv_feedback_type));
        tap(a, "页面问题");
        assertEquals("页面问题", text(a.getWindow().getDecorView(), R.id.tv_feedback_type));
        ((EditText) a.findViewById(R.id.et_feedback)).setText("列表偶尔加载慢");
        // 列表偶尔加载慢 has 7 characters, so the counter reads 7/200 against the limit of 200.
        assertEquals("7/200", text(a.getWindow().getDecorView(), R.id.tv_text_count));
        commit(a);
        until(a, a::isFinishing);
        assertEquals("反馈成功", toast());
    }

    @Test
    public void sendAReport() {
        FeedbackActivity a = open(false);
        click(a, a.findViewById(R.id.tv_feedback_type));
        tap(a, "用户举报");
        ((EditText) a.findViewById(R.id.et_feedback)).setText("冒充他人");
        commit(a);
        until(a, a::isFinishing);
        assertEquals("举报成功", toast());
    }

    @Test
    public void typeAndContentAreCheckedOnScreen() {
        FeedbackActivity a = open(true);
        // The checks run in a fixed order: type, then empty content, then length. Each step fixes
        // only the earlier fault so that the next message shows.
        commit(a);
        assertEquals("请选择反馈类型", toast());
        click(a, a.findViewById(R.id.tv_feedback_type));
        tap(a, "其他");
        commit(a);
        assertEquals("请输入反馈内容", toast());
        StringBuilder s = new StringBuilder();
        // 201 characters is one past the 200 limit.
        for (int i = 0; i < 201; i++) s.append('字');
        ((EditText) a.findViewById(R.id.et_feedback)).setText(s);
        commit(a);
        // Even at 201 characters the send is refused on screen, so the activity stays open.
        assertEquals("反馈内容最多200字", toast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void serverRefusesMoreThanNinePictures() throws Exception {
        login("13800000001");
        StringBuilder urls = new StringBuilder("a.png");
        // "a.png" plus nine more gives ten comma-separated URLs, one over the limit of nine.
        for (int i = 0; i < 9; i++) urls.append(",a.png");
        JSONObject body = new JSONObject().put("type", "1").put("content", "看图").put("url", urls);
        // The server reports the refusal as a message in the response body, read through getMsg().
        BaseBean<?> answer = Api.getInstance().mService.suggestionSave(RequestBodyUtils.getRequestBody(body)).blockingFirst();
        assertEquals("最多上传9张图片", answer.getMsg());
    }
}
