package com.fennoria.zhanshang.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fennoria.zhanshang.JobTest;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.EditNickNameActivity;
import com.fennoria.zhanshang.ui.mine.my.EditUserInfoActivity;
import com.fennoria.zhanshang.ui.mine.my.MyFragment;

import org.junit.Test;

/** J66 editing my profile: Mine → 编辑资料 → the nickname editor and the sex popup → 保存. */
public class EditProfileTest extends JobTest {

    /** Logged in, the Mine tab's 编辑资料 opens the profile editor. */
    private static Activity openEditor() {
        login("13800000004");
        MyFragment f = tab(R.id.main_tab_mine);
        Activity mine = f.requireActivity();
        until(mine, () -> "赵强".equals(text(f.getView(), R.id.tv_user_name)));
        f.getView().findViewById(R.id.bt_setting_info).performClick();
        return next(mine);
    }

    @Test
    public void editNicknameAndSexThenSave() {
        Activity edit = openEditor();
        assertTrue(edit instanceof EditUserInfoActivity);
        assertEquals("赵强", text(edit.getWindow().getDecorView(), R.id.mine_tv_nick));

        click(edit, (View) edit.findViewById(R.id.mine_tv_nick).getParent());
        Activity nick = next(edit);
        assertTrue(nick instanceof EditNickNameActivity);
        ((EditText) nick.findViewById(R.id.et_nickname)).setText("小赵");
        click(nick, nick.findViewById(R.id.bt_commit));
        assertTrue(nick.isFinishing());
        assertEquals("小赵", text(edit.getWindow().getDecorView(), R.id.mine_tv_nick));

        click(edit, edit.findViewById(R.id.mine_rl_sex));
        tap(edit, "女");
        assertEquals("女", text(edit.getWindow().getDecorView(), R.id.mine_tv_sex));

        click(edit, edit.findViewById(R.id.mine_bt_save));
        until(edit, edit::isFinishing);
        assertEquals("保存成功", toast());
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
        click(nick, nick.findViewById(R.id.bt_commit));
        click(edit, edit.findViewById(R.id.mine_bt_save));
        until(edit, () -> "昵称不能为空".equals(toast()));
        assertEquals(false, edit.isFinishing());
    }
}
