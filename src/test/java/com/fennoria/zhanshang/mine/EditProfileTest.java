/*
 * Drives the profile editor through the helpers inherited from JobTest, then reads the saved
 * profile back from the API to see what actually reached the server. Each test logs in, reaches
 * EditUserInfoActivity from the Mine tab or from the points centre, and waits for the account's
 * nickname before touching any row. Changes go through a child screen (the nickname editor or the
 * avatar grid) or through an on-screen popup (sex). 保存 commits them. The tests then wait for the
 * editor to finish and fetch myProfile with the stored token.
 */
package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.EditNickNameActivity;
import com.fennoria.zhanshang.ui.mine.my.EditUserInfoActivity;

import org.junit.Test;

/** Editing my profile: Mine → 编辑资料 → the nickname editor and the sex popup → 保存. */
public class EditProfileTest extends JobTest {

    /** Logged in, the Mine tab's 编辑资料 opens the profile editor. */
    private static Activity openEditor() {
        // Account 13800000004 is the one whose profile reads 赵强, sex 男 and position 销售经理 in these
        // tests.
        login("13800000004");
        // bt_setting_info is the Mine tab's edit entry. The editor is returned only after shown()
        // has seen the loaded nickname.
        return shown(fromMine(R.id.bt_setting_info));
    }

    /** The editor once it shows the profile. */
    private static Activity shown(Activity edit) {
        // Waiting for the account's own nickname means the profile has answered and filled the
        // form, so later assertions compare against loaded values and not against empty labels.
        until(edit, () -> "赵强".equals(text(edit.getWindow().getDecorView(), R.id.mine_tv_nick)));
        return edit;
    }

    @Test
    public void editNicknameAndSexThenSave() {
        Activity edit = openEditor();
        assertTrue(edit instanceof EditUserInfoActivity);

        // The nickname label sits inside a row that takes the click, so the click goes to the
        // label's parent and not to the label itself.
        click(edit, (View) edit.findViewById(R.id.mine_tv_nick).getParent());
        Activity nick = next(edit);
        assertTrue(nick instanceof EditNickNameActivity);
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("小赵");
        click(nick, nick.findViewById(R.id.bt_commit));
        // Committing closes the nickname screen and hands 小赵 back. The editor shows it at once,
        // before anything is saved to the server.
        assertTrue(nick.isFinishing());
        assertEquals("小赵", text(edit.getWindow().getDecorView(), R.id.mine_tv_nick));

        click(edit, edit.findViewById(R.id.mine_rl_sex));
        // The sex choice appears as a popup, so it is picked by its label text.
        tap(edit, "女");
        assertEquals("女", text(edit.getWindow().getDecorView(), R.id.mine_tv_sex));

        click(edit, edit.findViewById(R.id.mine_bt_save));
        until(edit, edit::isFinishing);
        assertEquals("保存成功", toast());
        // Reading the profile back checks the server and not just the screen: the 女 picked above
        // is stored as "2", and 小赵 as the nickname.
        MyProfile p = Api.getInstance().mService.myProfile(MyApp.getIns().token).blockingFirst().getData();
        assertEquals("小赵", p.getNickName());
        assertEquals("2", p.getSex());
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        Activity edit = openEditor();
        click(edit, (View) edit.findViewById(R.id.mine_tv_nick).getParent());
        Activity nick = next(edit);
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("");
        // An empty nickname is still accepted by the nickname screen. The refusal comes only at
        // 保存, which shows 昵称不能为空 and leaves the editor open.
        click(nick, nick.findViewById(R.id.bt_commit));
        click(edit, edit.findViewById(R.id.mine_bt_save));
        until(edit, () -> "昵称不能为空".equals(toast()));
        assertEquals(false, edit.isFinishing());
    }

    /** 积分中心 → 完善个人资料's 去修改资料 opens the editor with the profile; 保存 keeps what wasn't changed. */
    @Test
    public void fromThePointsCentreTheProfileIsShownAndKept() {
        login("13800000004");
        Activity points = fromMine(R.id.bt_jifen_info);
        View task = points.findViewById(R.id.tv_mision_comm);
        // The task row only becomes clickable and reads 去修改资料 once the points page has loaded its
        // tasks, so the test waits for both before clicking.
        until(points, () -> task.hasOnClickListeners() && "去修改资料".equals(((TextView) task).getText().toString()));
        click(points, task);
        // The editor reached this way must also show 赵强 before saving, or the save would not start
        // from the loaded profile.
        Activity edit = shown(next(points));
        assertEquals("男", text(edit.getWindow().getDecorView(), R.id.mine_tv_sex));
        click(edit, edit.findViewById(R.id.mine_bt_save));
        until(edit, edit::isFinishing);
        MyProfile p = Api.getInstance().mService.myProfile(MyApp.getIns().token).blockingFirst().getData();
        // Saving with no edits keeps the stored values: sex "1" (shown as 男), the position, and
        // the avatar file.
        assertEquals("1", p.getSex());
        assertEquals("销售经理", p.getPosition());
        assertTrue(p.getAvatar().endsWith("files/26a69a.png"));
    }

    /** The avatar row opens the preset grid; a preset picked there is uploaded by 保存 and saved with the profile. */
    @Test
    public void aPresetAvatarIsUploadedAndSaved() {
        Activity edit = openEditor();
        click(edit, edit.findViewById(R.id.mine_rl_avatar));
        Activity avatars = next(edit);
        View screen = avatars.getWindow().getDecorView();
        RecyclerView grid = screen.findViewById(R.id.rv_avatar);
        // The grid holds 18 presets. The child-count check makes sure rows are laid out, so the
        // first row's image can be read.
        until(avatars, () -> count(screen, R.id.rv_avatar) == 18 && grid.getChildCount() > 0);
        assertNotNull(((ImageView) grid.getChildAt(0).findViewById(R.id.iv_avatar)).getDrawable());
        // Index 17 is the last of the 18 presets.
        tapItem(avatars, screen, R.id.rv_avatar, 17);
        click(avatars, avatars.findViewById(R.id.bt_commit));
        until(avatars, avatars::isFinishing);
        click(edit, edit.findViewById(R.id.mine_bt_save));
        until(edit, edit::isFinishing);
        MyProfile p = Api.getInstance().mService.myProfile(MyApp.getIns().token).blockingFirst().getData();
        // The saved avatar must point to an uploaded file under /files/up-. Passing it as the
        // assertion message shows the actual URL when it does not.
        assertTrue(p.getAvatar(), p.getAvatar().contains("/files/up-"));
    }
}
