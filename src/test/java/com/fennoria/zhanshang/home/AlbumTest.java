/*
 * Tests the photo albums on the owner's company page: creating, renaming and deleting an album,
 * deleting photos one at a time, and the rule that album names must be non-blank and unique. Each
 * test starts from ownPage, which waits for the two starting albums. The album fragment's view is
 * looked up again on every use through albums instead of being kept.
 */
package com.fennoria.zhanshang.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.ZCompanyPhotoAlbumFragment;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The owner's photo albums: create, rename, delete, and the name rule. */
public class AlbumTest extends JobTest {

    /**
     * Returns the view of the first album fragment that has one, or null when none is attached
     * yet, which is why callers wait on it instead of asserting.
     */
    private static View albums(EnterpriseUserHomeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZCompanyPhotoAlbumFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    /** Fills the album name popup on screen and confirms it. */
    private static void name(EnterpriseUserHomeActivity a, String name) {
        // The lookup starts at the decor view, so popup views anywhere in the window are found,
        // not only those in the content area.
        layout(a);
        EditText et = a.getWindow().getDecorView().findViewById(R.id.etAlbumName);
        assertNotNull("no album name popup", et);
        et.setText(name);
        a.getWindow().getDecorView().findViewById(R.id.tvSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EnterpriseUserHomeActivity ownPage() {
        login("13800000001");
        EnterpriseUserHomeActivity a = CompanyPageTest.page(1, 1, true);
        // Two albums is the baseline the tests build on: creating one makes three, and deleting it
        // returns to two.
        until(a, () -> albums(a) != null && count(albums(a), R.id.rvAlbum) == 2);
        return a;
    }

    @Test
    public void createRenameAndDeleteAnAlbum() {
        EnterpriseUserHomeActivity a = ownPage();
        a.findViewById(R.id.uploadButton).performClick();
        name(a, "工厂");
        until(a, () -> count(albums(a), R.id.rvAlbum) == 3);
        assertEquals("相簿创建成功", toast());

        tapItem(a, albums(a), R.id.rvAlbum, 2);   // 工厂, after the default album and 新品沙发
        until(a, () -> albums(a).findViewById(R.id.mPullRefreshLayout).getVisibility() == View.VISIBLE);
        albums(a).findViewById(R.id.llModify).performClick();
        name(a, "工厂实拍");
        until(a, () -> "工厂实拍".equals(text(albums(a), R.id.tvAlbumName)));
        assertEquals("名称修改成功", toast());

        albums(a).findViewById(R.id.llBack).performClick();
        // Back on the album list, the third album (the one just created and renamed) is deleted;
        // tapAlbumDelete first checks that its delete icon is shown.
        tapAlbumDelete(a, 2);
        confirm(a);
        until(a, () -> count(albums(a), R.id.rvAlbum) == 2);
        assertEquals("相簿删除成功", toast());
    }

    @Test
    public void deletingSendsOnlyThePhotosPickedInThisAlbumEachTime() {
        EnterpriseUserHomeActivity a = ownPage();
        tapItem(a, albums(a), R.id.rvAlbum, 1);   // 新品沙发, one photo: picked, then left
        until(a, () -> count(albums(a), R.id.rvImage) == 1);
        albums(a).findViewById(R.id.tvManager).performClick();
        tapItem(a, albums(a), R.id.rvImage, 0);
        albums(a).findViewById(R.id.llBack).performClick();

        tapItem(a, albums(a), R.id.rvAlbum, 0);   // 展厅实景, two photos: deleted one at a time
        until(a, () -> count(albums(a), R.id.rvImage) == 2);
        albums(a).findViewById(R.id.tvManager).performClick();
        // left is the number of photos expected after each deletion, 1 then 0. The toast is reset
        // each round, so the wait sees this round's toast.
        for (int left = 1; left >= 0; left--) {
            ShadowToast.reset();
            tapItem(a, albums(a), R.id.rvImage, 0);
            albums(a).findViewById(R.id.tvDelete).performClick();
            confirm(a);
            until(a, () -> toast() != null);
            assertEquals("相片删除成功", toast());
            // A final copy of left, because the lambda cannot capture the changing loop variable.
            int n = left;
            until(a, () -> count(albums(a), R.id.rvImage) == n);
        }
        settle();
        layout(a);
        // The second album still holds its photo: picking it and leaving the album did not include
        // it in the other album's deletions.
        assertEquals("照片数量：1", text(row(albums(a).findViewById(R.id.rvAlbum), 1), R.id.photoNum));
    }

    private static void tapAlbumDelete(EnterpriseUserHomeActivity a, int i) {
        layout(a);
        androidx.recyclerview.widget.RecyclerView rv = albums(a).findViewById(R.id.rvAlbum);
        // The view holder at an adapter position exists only after layout, which is why layout
        // runs first.
        View item = rv.findViewHolderForAdapterPosition(i).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.ivDelete).getVisibility());
        item.findViewById(R.id.ivDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void albumNamesMustBeGivenAndUnique() {
        EnterpriseUserHomeActivity a = ownPage();
        a.findViewById(R.id.uploadButton).performClick();
        // Spaces alone count as no name.
        name(a, "  ");
        assertEquals("请输入相簿名称", toast());
        a.getWindow().getDecorView().findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        tapItem(a, albums(a), R.id.rvAlbum, 1);   // 新品沙发
        until(a, () -> albums(a).findViewById(R.id.mPullRefreshLayout).getVisibility() == View.VISIBLE);
        // Reset so the wait below catches the rename's toast, not an earlier one.
        ShadowToast.reset();
        albums(a).findViewById(R.id.llModify).performClick();
        name(a, "展厅实景");
        until(a, () -> toast() != null);
        assertEquals("相册名称已存在", toast());
    }
}
