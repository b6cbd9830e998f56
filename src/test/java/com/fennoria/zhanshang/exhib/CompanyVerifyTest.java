/*
 * Tests the company-name step of certification. A name the test server already knows leads, after
 * the confirm popup, to that company's page, and an unknown name leads to the certification form.
 * An empty name is refused with a toast and no screen started. The verify helper opens a fresh
 * activity for each name, so each case starts from a clean screen.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.my.BeAExhibitorActivity;
import com.fennoria.zhanshang.ui.mine.my.ComapanyVerifyActivity;
import com.fennoria.zhanshang.ui.mine.my.EnterpriseUserHomeActivity;

import org.junit.Test;

/** Start company certification by name. */
public class CompanyVerifyTest extends ExhibTest {

    private ComapanyVerifyActivity verify(String name) {
        Bundle b = new Bundle();
        // The first test checks that the certification form started for a new name also receives
        // false for this flag.
        b.putBoolean("isExt", false);
        ComapanyVerifyActivity a = open(ComapanyVerifyActivity.class, b);
        ((EditText) a.findViewById(R.id.ed_qiye_name)).setText(name);
        click(a, R.id.btn_apply);
        return a;
    }

    @Test
    public void existingCompanyOpensItsPageAndANewOneOpensTheForm() {
        loginAs("13800000005");
        ComapanyVerifyActivity a = verify("木语家居有限公司");
        // The confirm popup appears only after the name check returns, so its button is waited for
        // before the tap.
        waitUntil(() -> a.findViewById(R.id.tv_confirm) != null);
        click(a, R.id.tv_confirm);
        Intent page = started(a);
        assertEquals(EnterpriseUserHomeActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("customerId", 0));

        ComapanyVerifyActivity b = verify("新开的公司");
        waitUntil(() -> b.findViewById(R.id.tv_confirm) != null);
        click(b, R.id.tv_confirm);
        Intent form = started(b);
        assertEquals(BeAExhibitorActivity.class.getName(), form.getComponent().getClassName());
        assertFalse(form.getBooleanExtra("isExt", true));
    }

    @Test
    public void nameIsRequired() {
        loginAs("13800000005");
        ComapanyVerifyActivity a = verify("");
        assertToast("企业名称不能为空");
        // Nothing is queued for starting, so the empty name stops before any navigation.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }
}
