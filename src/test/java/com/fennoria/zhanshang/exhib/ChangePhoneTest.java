/*
 * Tests rebinding the account phone from the certification form. A code is requested for the bound
 * phone and read back from the test server. Malformed, wrong and finally correct number-code pairs
 * are then submitted through the same form instance.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.my.BeAExhibitorActivity;

import org.junit.Test;

/** Change the bound phone from the certification form. */
public class ChangePhoneTest extends ExhibTest {

    private static void enter(BeAExhibitorActivity a, String phone, String code) {
        ((EditText) a.findViewById(R.id.ed_new_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.ed_code)).setText(code);
        click(a, R.id.tv_change_binding);
    }

    @Test
    public void codeToTheBoundPhoneThenTheNewPhoneLogsIn() {
        loginAs("13800000001");
        BeAExhibitorActivity a = BeAExhibitorTest.form();
        waitUntil(() -> text(a, R.id.tv_main_phone).equals("13800000001"));
        click(a, R.id.tv_change_phone);
        waitToast("验证码已发送，请您注意查收");
        String code = server().lastCode("13800000001");
        assertNotNull(code);

        enter(a, "1390000000", code);
        assertToast("请填写合理的手机号或验证码");
        enter(a, "13900000001", "12345");
        assertToast("请填写合理的手机号或验证码");
        // Six digits that always differ from the real code, so the server rejects this code rather
        // than the local format check.
        enter(a, "13900000001", code.equals("000000") ? "111111" : "000000");
        waitToast("验证码错误");
        assertNull(find(a.getWindow().getDecorView(), "加载失败，点击重试"));

        enter(a, "13900000001", code);
        waitToast("换绑成功");
        assertTrue(a.isFinishing());
        // Logging in as the new number and reading its profile shows the server moved the binding.
        assertEquals("13900000001", loginAs("13900000001").getPhone());
    }
}
