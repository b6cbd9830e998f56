/*
 * Tests the magazine tab of the main screen and the issue reader. They cover the publisher list
 * with its covers, the validated form for requesting a mailed copy, and the reader with its page
 * bounds, timed auto-reading and issue switching. Shared helpers wait for the two publisher rows,
 * fill and submit the request form, and read and confirm its refusal dialog. The reader tests both
 * start from openIssue, which opens the second cover of the first publisher and waits for that
 * issue's two pages.
 */
package com.fennoria.zhanshang.dynmag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.msg.MagazineDetailActivity;
import com.fennoria.zhanshang.ui.msg.MsgFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Publishers with their latest issues, the mailed-copy request, reading an issue. */
public class MagazineTest extends DynmagTest {

    /**
     * Returns the list only once both publisher rows are present, so callers can index rows 0 and
     * 1 right away.
     */
    private static RecyclerView publishers(MainActivity main) {
        RecyclerView rv = view(main, R.id.rvMagazine);
        waitUntil(() -> count(rv) == 2);
        return rv;
    }

    /** The caption as drawn: its text up to the end of the last line that the view shows. */
    private static String shown(TextView t) {
        // getLayout is null until the view has been laid out, so this only works on a drawn view.
        Layout l = t.getLayout();
        // For example, with maxLines 2 and a caption laid out over 3 lines, min(3, 2) - 1 = 1, so
        // the text is cut at getLineEnd(1), the end of the second line. With a one-line caption,
        // min(1, 2) - 1 = 0 keeps the whole line.
        return t.getText().subSequence(0, l.getLineEnd(Math.min(l.getLineCount(), t.getMaxLines()) - 1)).toString();
    }

    @Test
    public void publishersWithUpToThreeCovers() {
        MainActivity main = openMsgTab(MsgFragment.TAB_MAGAZINE);
        RecyclerView rv = publishers(main);
        View first = row(rv, 0);
        assertEquals("家居视界", text(first, R.id.tvName));
        RecyclerView covers = first.findViewById(R.id.rvQiKan);
        assertEquals(2, count(covers));
        // The caption is compared as drawn, so any text beyond the view's maximum number of lines
        // is not part of the check.
        assertEquals("刊号: 2024年第2期", shown(row(covers, 0).findViewById(R.id.tvQiKanName)));
    }

    /**
     * Sets all three fields, taps submit and then idles the main thread, so any refusal dialog is
     * already up when the caller reads it.
     */
    private static void fill(MainActivity main, String name, String phone, String addr) {
        ((EditText) view(main, R.id.etName)).setText(name);
        ((EditText) view(main, R.id.etPhoneNum)).setText(phone);
        ((EditText) view(main, R.id.etAddr)).setText(addr);
        view(main, R.id.tvRequestQiKan).performClick();
        idle();
    }

    private static String refusal(MainActivity main) {
        // Takes the message from the tv_content that last(...) returns, then confirms the dialog
        // so the next fill starts with no dialog left open.
        String msg = ((TextView) last(main, R.id.tv_content)).getText().toString();
        last(main, R.id.tv_confirm).performClick();
        idle();
        return msg;
    }

    @Test
    public void requestChecksNamePhoneAddressThenSends() {
        login("13800000002");
        MainActivity main = openMsgTab(MsgFragment.TAB_MAGAZINE);
        row(publishers(main), 0).findViewById(R.id.ivRequest).performClick();
        idle();
        // Each case leaves exactly one field wrong, in the order the form checks them: name, empty
        // phone, 7-digit phone, address.
        fill(main, "", "13900000009", "杭州市");
        assertEquals("请输入名字后再提交~", refusal(main));
        fill(main, "李娜", "", "杭州市");
        assertEquals("请输入手机号码后再提交~", refusal(main));
        fill(main, "李娜", "1390000", "杭州市");
        assertEquals("请输入正确的手机号码后再提交~", refusal(main));
        fill(main, "李娜", "13900000009", "");
        assertEquals("请输入邮寄地址后再提交~", refusal(main));

        fill(main, "李娜", "13900000009", "杭州市西湖区");
        waitToast("申请成功");
        // Once the request succeeds the form is gone, and its submit button no longer resolves in
        // the window.
        assertNull(view(main, R.id.tvRequestQiKan));
    }

    private static MagazineDetailActivity openIssue(MainActivity main) {
        RecyclerView covers = row(publishers(main), 0).findViewById(R.id.rvQiKan);
        // Row 1 is the second cover of the first publisher.
        row(covers, 1).performClick();
        Intent i = nextStarted(main);
        MagazineDetailActivity a = Robolectric.buildActivity(MagazineDetailActivity.class, i).setup().get();
        // rvContent may not exist until the reader's content is shown, so it is null-checked
        // before its rows are counted.
        waitUntil(() -> view(a, R.id.rvContent) != null && count(view(a, R.id.rvContent)) == 2);
        return a;
    }

    private static String page(MagazineDetailActivity a) {
        return ((TextView) view(a, R.id.tvCurrentPage)).getText().toString();
    }

    @Test
    public void readsPagesWithBoundsAutoReadAndNextIssue() {
        MainActivity main = openMsgTab(MsgFragment.TAB_MAGAZINE);
        MagazineDetailActivity a = openIssue(main);
        assertEquals("家居视界", ((TextView) view(a, R.id.tvMagazineName)).getText().toString());
        assertEquals("1/2", page(a));

        view(a, R.id.ivPervious).performClick();
        assertEquals("当前已经是第一页了", ShadowToast.getTextOfLatestToast());
        view(a, R.id.ivNextPage).performClick();
        assertEquals("2/2", page(a));
        view(a, R.id.ivNextPage).performClick();
        assertEquals("当前已经是最后一页了", ShadowToast.getTextOfLatestToast());
        view(a, R.id.ivPervious).performClick();
        assertEquals("1/2", page(a));

        view(a, R.id.ivAuto).performClick();
        assertTrue(view(a, R.id.llAutoNotice).isShown());
        // After 6 seconds of main-looper time, auto-reading has turned to page 2. Five seconds
        // more brings the next turn, which at the last page stops auto-reading with the combined
        // toast and hides the notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("2/2", page(a));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("当前已经是最后一页了,取消自动阅读", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(a, R.id.llAutoNotice).getVisibility());

        // The issue opened is 第1期, the first: 下一期 goes to the newer 第2期 (one page), 上一期 back to 第1期.
        view(a, R.id.ivLastQiKan).performClick();
        assertEquals("当前已经是第一本期刊了", ShadowToast.getTextOfLatestToast());
        view(a, R.id.ivNextQiKan).performClick();
        waitUntil(() -> "1/1".equals(page(a)));
        view(a, R.id.ivLastQiKan).performClick();
        waitUntil(() -> "1/2".equals(page(a)));
    }

    @Test
    public void oneMagazineCannotSwitchAndReadingCountsAView() {
        MainActivity main = openMsgTab(MsgFragment.TAB_MAGAZINE);
        MagazineDetailActivity a = openIssue(main);
        // Polls the API until the publisher's reading volume reaches 357, the count the test
        // expects once this issue has been opened. Each poll blocks on the request.
        waitUntil(() -> Api.getInstance().mService.getMagazineShopsDetail(1).blockingFirst().getData().getReadingVolume() == 357);
        // Walks up the parents of the content list to the enclosing XPopup BasePopupView and
        // dismisses it, so the switch control underneath can take the click.
        View popup = view(a, R.id.rvContent);
        while (!(popup instanceof com.lxj.xpopup.core.BasePopupView)) popup = (View) popup.getParent();
        ((com.lxj.xpopup.core.BasePopupView) popup).dismiss();
        view(a, R.id.llQieHuan).performClick();
        // There is only one publisher whose magazines can be switched to, so switching is refused
        // with a toast.
        assertEquals("当前只有一本杂志噢...", ShadowToast.getTextOfLatestToast());
    }
}
