/*
 * Covers publishing from the video tab. tapPlus asks for camera and microphone. pickFromTheAlbum
 * grants both and taps the shooting screen's album button with files served by the Gallery content
 * provider, and the picked files then reach SendNewsActivity for music and a title. sendNews
 * builds SendNewsActivity directly with files and the photo flag for the input checks. publish
 * taps send and returns the latest toast text, and published records are read back from the server
 * to check title, music and file count.
 */
package com.fennoria.zhanshang.video;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.home.SendNewsActivity;
import com.fennoria.zhanshang.ui.login.LoginActivity;
import com.fennoria.zhanshang.ui.main.MainActivity;
import com.fennoria.zhanshang.ui.popup.ChooseMusicPopup;
import com.fennoria.zhanshang.ui.video.ShootingActivity;
import com.fennoria.zhanshang.ui.video.VideoCropActivity;
import com.fennoria.zhanshang.ui.video.bean.Record;
import com.makeramen.roundedimageview.RoundedImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import xyz.doikki.videoplayer.player.VideoView;

/** From the video tab's "+" through the shooting screen's album to a published photo slideshow; a video; the checks and gates. */
public class PublishTest extends VideoTestSupport {

    /** Taps the video tab's "+" and returns the permissions the system was asked for (its dialog is not an activity here). */
    private static PermissionsRequest tapPlus(MainActivity main) {
        main.getSupportFragmentManager().findFragmentByTag("video").getView().findViewById(R.id.img_send).performClick();
        // Idling runs the click's posted work, so the permission request or the login redirect has
        // happened before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // After a request, intents started so far are dropped so the next one read follows the
        // grant; with no request, the login intent stays for the caller.
        if (asked != null) shadowOf(main).clearNextStartedActivities();
        return asked;
    }


    /**
     * IS_PHOTO chooses slideshow or video mode, and URL carries the file paths.
     */
    private static SendNewsActivity sendNews(ArrayList<String> files, boolean photos) {
        Intent i = new Intent(MyApp.getIns(), SendNewsActivity.class)
                .putExtra(SendNewsActivity.IS_PHOTO, photos).putStringArrayListExtra(SendNewsActivity.URL, files);
        return Robolectric.buildActivity(SendNewsActivity.class, i).setup().get();
    }

    /** Paths of n small JPEG files. */
    private static ArrayList<String> photos(int n) throws IOException {
        // Each file is a new temp file, so paths never repeat between calls.
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            }
            paths.add(f.getAbsolutePath());
        }
        return paths;
    }

    private static void chooseFirstMusic(SendNewsActivity send) {
        send.findViewById(R.id.choose_music).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChooseMusicPopup popup = find(send.findViewById(android.R.id.content), ChooseMusicPopup.class);
        RecyclerView rows = popup.findViewById(R.id.rv_music);
        tapItem(send, rows, 0);
        // Row 0 is chosen and must show a 0:30 duration; the commit then sets the music button's
        // label.
        assertEquals("0:30", text(rows.findViewHolderForAdapterPosition(0).itemView, R.id.tv_duration));
        popup.findViewById(R.id.btn_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String publish(SendNewsActivity send) {
        send.findViewById(R.id.actSendNewBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing toast into the text "null", so comparisons never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Logged in with these files in the gallery: "+", both permissions allowed, then the shooting screen's album button. */
    private static ShootingActivity pickFromTheAlbum(ArrayList<String> files) {
        login("13800000001");
        // Gallery serves these paths once it is registered under the authority media.
        Gallery.paths = files;
        Robolectric.setupContentProvider(Gallery.class, "media");
        MainActivity main = videoTab();
        PermissionsRequest asked = tapPlus(main);
        // Both permissions are asked in one request, camera first.
        assertArrayEquals(new String[]{CAMERA, RECORD_AUDIO}, asked.requestedPermissions);
        shadowOf(MyApp.getIns()).grantPermissions(asked.requestedPermissions);
        // Robolectric delivers no result by itself, so the grant is recorded on the app and the
        // callback is called by hand with both granted.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});

        // The shooting screen is the activity started after the grant.
        ShootingActivity shooting = (ShootingActivity) next(main);
        // The album button is the RoundedImageView inside the camera view.
        find(shooting.findViewById(R.id.jcameraview), RoundedImageView.class).performClick();
        return shooting;
    }

    @Test
    public void pickTwoPhotosChooseMusicAndPublishPrivately() throws Exception {
        ShootingActivity shooting = pickFromTheAlbum(photos(2));
        SendNewsActivity send = (SendNewsActivity) next(shooting);
        // settle lets pending work finish before the music is chosen.
        settle();
        chooseFirstMusic(send);
        assertEquals("轻快午后", ((TextView) send.findViewById(R.id.choose_music)).getText().toString());
        send.findViewById(R.id.unSelectIv).performClick();
        ((EditText) send.findViewById(R.id.actSendNewEt)).setText("新品上架");
        publish(send);
        waitUntil(send::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(shooting.isFinishing());

        // The new record is expected at index 0 of the creator's list.
        Record published = videos("createId", "1").get(0);
        assertEquals("新品上架", published.getTitle());
        assertEquals("1", published.getMusicId());
        // The URL field joins the two uploaded photos with commas.
        assertEquals(2, published.getUrl().split(",").length);
        login("13800000005");
        // Under another account the record is absent from createId 1's list, so the private post
        // is not shown to others.
        assertTrue(videos("createId", "1").stream().noneMatch(r -> r.getId() == published.getId()));
    }

    @Test
    public void aSlideshowNeedsTwoPhotosMusicAndATitle() throws IOException {
        login("13800000001");
        int mine = videos("createId", "1").size();
        // One photo fails the minimum of two before anything else is checked.
        assertEquals("至少选择2张图片", publish(sendNews(photos(1), true)));

        SendNewsActivity send = sendNews(photos(2), true);
        settle();
        ((EditText) send.findViewById(R.id.actSendNewEt)).setText("新品上架");
        // With two photos and a title, the music check is the one that fails.
        assertEquals("请选择音乐", publish(send));
        chooseFirstMusic(send);
        ((EditText) send.findViewById(R.id.actSendNewEt)).setText("");
        assertEquals("请输入标题", publish(send));
        settle();
        // None of the rejected attempts created a record.
        assertEquals(mine, videos("createId", "1").size());
    }

    @Test
    public void aVideoOver30SecondsIsCroppedFirst() throws IOException {
        File video = File.createTempFile("long", ".mp4");
        // 31000 ms is one second over 30 s, so the shooting screen sends the file to cropping.
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "31000");
        ShootingActivity shooting = pickFromTheAlbum(new ArrayList<>(Collections.singletonList(video.getAbsolutePath())));
        // Idling lets the duration be read and the crop screen be started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent crop = shadowOf(shooting).getNextStartedActivity();
        assertEquals(VideoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), crop.getStringExtra("VIDEO_PATH"));
    }

    @Test
    public void aVideoGoesOutAloneWithoutMusic() throws IOException {
        login("13800000001");
        File video = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        }
        // A frame is registered for the file so that reading one from it succeeds under
        // Robolectric.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        SendNewsActivity send = sendNews(new ArrayList<>(Collections.singletonList(video.getAbsolutePath())), false);
        // The preview plays on a tap, and its player is let go with the screen.
        VideoView preview = send.findViewById(R.id.actSendNewVideoRl);
        // The player shadow needs media info for this path: 1000 ms long with no preparation
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        send.findViewById(R.id.actSendNewVideo).performClick();
        assertNotEquals(VideoView.STATE_IDLE, preview.getCurrentPlayState());
        ((EditText) send.findViewById(R.id.actSendNewEt)).setText("工艺展示");
        publish(send);
        waitUntil(send::isFinishing);
        // A finishing activity is not destroyed here by itself, so onDestroy is called by hand
        // before the player state is checked.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(send);
        assertEquals(VideoView.STATE_IDLE, preview.getCurrentPlayState());
        Record published = videos("createId", "1").get(0);
        assertEquals("工艺展示", published.getTitle());
        // The uploaded video's URL ends in /files/up- followed by word characters and .mp4.
        assertTrue(published.getUrl().matches(".*/files/up-\\w+\\.mp4"));
        // A video carries an empty music id.
        assertEquals("", published.getMusicId());
    }

    @Test
    public void shootingNeedsALoginThenCameraAndMicrophone() {
        MainActivity main = videoTab();
        // Logged out, no permission is asked and the tap leads to LoginActivity instead.
        assertNull(tapPlus(main));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        login("13800000001");
        PermissionsRequest asked = tapPlus(main);
        // With the microphone denied, nothing starts and a dialog points to the settings page.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        // the newest popup over the screen (the update offer may lie beneath it)
        ViewGroup content = main.findViewById(android.R.id.content);
        View dialog = content.getChildAt(content.getChildCount() - 1);
        assertEquals("权限请求失败，要正常使用需前往设置同意权限", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Confirming opens the app's details page in the system settings.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
