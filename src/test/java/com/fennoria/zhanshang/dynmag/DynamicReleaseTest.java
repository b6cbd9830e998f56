/*
 * Drives the publish flow of DynamicReleaseActivity: release() taps publish and waits for the
 * expected toast, so each missing choice shows up as its own message, in the order board, release
 * type, icon. pick() opens a selector popup, taps one option and closes the popup. Media are not
 * chosen through the screen; a ReleaseDynamicByShootEvent on the event bus hands the activity a
 * file path, with true in the photo test and false in the video test. After publishing, dynamics()
 * reads the server's list, and entry 0 is checked as the new one.
 */
package com.fennoria.zhanshang.dynmag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.ReleaseDynamicByShootEvent;
import com.fennoria.zhanshang.ui.mine.bean.DynamicItem;
import com.fennoria.zhanshang.ui.mine.my.DynamicReleaseActivity;
import com.yang.base.utils.eventbus.EventBusUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

/** Publish a dynamic: the board / type / icon checks, then text with a photo uploaded first. */
public class DynamicReleaseTest extends DynmagTest {

    /**
     * The row opens a selector whose list is dialog_select_rv; it waits until the list holds more
     * rows than the position, so the chosen row exists.
     */
    private static void pick(DynamicReleaseActivity a, int rowId, int position) {
        a.findViewById(rowId).performClick();
        RecyclerView options = view(a, R.id.dialog_select_rv);
        waitUntil(() -> count(options) > position);
        row(options, position).performClick();
        // The popup is closed explicitly: it climbs the list's parents to the enclosing
        // BasePopupView, dismisses it, then idles the looper so the dismissal runs.
        android.view.View p = options;
        while (!(p instanceof com.lxj.xpopup.core.BasePopupView)) p = (android.view.View) p.getParent();
        ((com.lxj.xpopup.core.BasePopupView) p).dismiss();
        idle();
    }

    /**
     * The toast is the only signal waited on; nothing here checks the server.
     */
    private static void release(DynamicReleaseActivity a, String expected) {
        a.findViewById(R.id.dynamicRelease).performClick();
        waitToast(expected);
    }

    @Test
    public void checksBoardTypeAndIconThenPublishesAnonymousTextWithAPhoto() throws Exception {
        login("13800000002");
        DynamicReleaseActivity a = Robolectric.buildActivity(DynamicReleaseActivity.class).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.et_content)).setText("求购实木餐桌");
        release(a, "请选择板块");

        // Board option 0 is 家居建材.
        pick(a, R.id.genreClick, 0);
        assertEquals("家居建材", ((android.widget.TextView) a.findViewById(R.id.genreName)).getText().toString());
        release(a, "请选择发布类型");

        // Type option 1 shows the icon choices in ll_type_show and makes one of them required.
        pick(a, R.id.genreTypeClick, 1);
        assertTrue(a.findViewById(R.id.ll_type_show).isShown());
        release(a, "请选择模式简介图标");

        // The 采购 choice is stored as releaseIcon 2, as checked below.
        a.findViewById(R.id.radioButton_caigou).performClick();
        File photo = File.createTempFile("table", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Hands the activity the temp file through the event bus; the photo is uploaded before the
        // dynamic is posted.
        EventBusUtil.post(new ReleaseDynamicByShootEvent(Collections.singletonList(photo.getAbsolutePath()), true));
        release(a, "发布成功");
        assertTrue(a.isFinishing());

        DynamicItem d = dynamics(new HashMap<>()).get(0);
        assertEquals("求购实木餐桌", d.getContent());
        assertEquals(2, d.getReleaseType());
        assertEquals(2, d.getReleaseIcon());
        assertEquals("家居建材", d.getGenreNames());
        // The stored url is the uploaded file's server address, not the local path.
        assertTrue(d.getUrl().startsWith("http://localhost:8765/files/"));
    }

    @Test
    public void normalTextWithoutPhotoNeedsNoIcon() {
        login("13800000002");
        DynamicReleaseActivity a = Robolectric.buildActivity(DynamicReleaseActivity.class).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.et_content)).setText("展会见");
        // Type option 0 needs no icon, so publishing succeeds with no radio choice and no photo.
        pick(a, R.id.genreClick, 2);
        pick(a, R.id.genreTypeClick, 0);
        release(a, "发布成功");
        assertEquals(1, dynamics(new HashMap<>()).get(0).getReleaseType());
    }

    @Test
    public void aVideoIsPostedWithItsUploadedAddress() throws Exception {
        login("13800000002");
        DynamicReleaseActivity a = Robolectric.buildActivity(DynamicReleaseActivity.class).setup().get();
        ((android.widget.EditText) a.findViewById(R.id.et_content)).setText("展厅实拍");
        pick(a, R.id.genreClick, 0);
        pick(a, R.id.genreTypeClick, 0);
        File video = File.createTempFile("hall", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // The video's width and height are registered with Robolectric's retriever for this path,
        // so reading them from the file gives 720 and 1280.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        EventBusUtil.post(new ReleaseDynamicByShootEvent(Collections.singletonList(video.getAbsolutePath()), false));
        release(a, "发布成功");

        DynamicItem d = dynamics(new HashMap<>()).get(0);
        assertEquals("展厅实拍", d.getContent());
        assertEquals(0, d.getType());
        // The server names the upload; the pattern checks only the prefix, a word-character name
        // and the .mp4 suffix.
        assertTrue("url " + d.getUrl(), d.getUrl().matches("http://localhost:8765/files/up-\\w+\\.mp4"));
    }
}
