/*
 * Walks the company certification form of a user without a company through each submit refusal in
 * order, filling the named field after every refusal. It then submits, checks through the API that
 * the company was stored as a new application, and checks that the form refuses a second submit.
 * Text fields are typed into the popup editor a refusal opens, and the region is set through a
 * picker. The category is chosen through TypeSelectTest, the logo from the picture library and the
 * licence from the gallery.
 */
package com.fennoria.zhanshang.exhib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.ui.home.bean.Exhibitor;
import com.fennoria.zhanshang.ui.mine.my.BeAExhibitorActivity;
import com.fennoria.zhanshang.ui.mine.my.ZPhotoActivity;

import org.junit.Test;

/** The certification form, its checks in order, and a new company. */
public class BeAExhibitorTest extends ExhibTest {

    static BeAExhibitorActivity form() {
        BeAExhibitorActivity a = (BeAExhibitorActivity) fromMine(R.id.qy_rz);
        waitUntil(() -> true);
        return a;
    }

    /** Submits; the form names the first missing field (and opens its editor). */
    private static void submitExpecting(BeAExhibitorActivity a, String message) {
        click(a, R.id.sign_out_btn);
        waitToast(message);
    }

    private static Exhibitor myCompany() {
        return Api.getInstance().mService.companyInfo().blockingFirst().getData();
    }

    @Test
    public void checksInOrderThenANewCompanyGoesToReview() throws Exception {
        loginAs("13800000005");
        pictureInGallery();
        BeAExhibitorActivity a = form();
        // Each pair is the refusal expected and the text to type into the editor that refusal
        // opens. The order matters because the form names only the first missing field.
        String[][] fields = {{"请输入正确的企业名称", "海川科技有限公司"}, {"请输入正确的企业详情", "做智能家居"},
                {"请输入正确的企业主营业务信息", "智能沙发"}};
        for (String[] f : fields) {
            submitExpecting(a, f[0]);
            typeIntoPopup(a, f[1]);
        }
        submitExpecting(a, "请选择地区");
        // the region picker over the whole list, at its default selection
        until(a, () -> {
            if (find(a.getWindow().getDecorView(), "确定") == null) click(a, R.id.actExhibitorAreaInfo);
            return find(a.getWindow().getDecorView(), "确定") != null;
        });
        tap(a, "确定");
        // The default region selection gives the region text 江西省-南昌市-南昌县.
        assertEquals("江西省-南昌市-南昌县", text(a, R.id.actExhibitorAreaInfo));
        String[][] more = {{"请输入正确的企业地址", "文三路1号"}, {"请输入正确的联系人姓名", "陈静"},
                {"请输入正确的联系人手机号", "13800000005"}, {"请输入正确的联系人邮箱", "cj@example.com"}};
        for (String[] f : more) {
            submitExpecting(a, f[0]);
            typeIntoPopup(a, f[1]);
        }
        submitExpecting(a, "请选择二级分类");
        TypeSelectTest.chooseFurniture();
        submitExpecting(a, "请上传企业图片");

        // logo from the picture library
        ZPhotoActivity photos = open(ZPhotoActivity.class, null);
        RecyclerView rv = photos.findViewById(R.id.mPullRefreshView);
        // The activity is laid out on every poll because the library's rows exist as children only
        // after layout.
        waitUntil(() -> {
            layout(photos);
            return rv.getChildCount() > 0;
        });
        rv.getChildAt(0).performClick();
        waitUntil(() -> true);
        submitExpecting(a, "请上传企业营业执照");

        // licence from the gallery, uploaded
        org.robolectric.shadows.ShadowDialog.reset();
        click(a, R.id.img_zhizao);
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.sign_out_btn);
        waitToast("提交成功！");
        assertTrue(a.isFinishing());

        Exhibitor mine = myCompany();
        assertEquals("海川科技有限公司", mine.getExhibitor().getName());
        // A fresh submission is stored with status 0, and the region is kept as the combined text.
        assertEquals(0, mine.getExhibitor().getStatus());
        assertEquals("江西省-南昌市-南昌县", mine.getAddressName());
        // The licence URL points to an uploaded file under /files/up-.
        assertTrue(mine.getExhibitor().getExhibitorLicenseUrl().startsWith("http://localhost:8765/files/up-"));

        // under review: the form refuses another submission
        BeAExhibitorActivity again = form();
        // When reopened, the form shows the saved name; submitting again gives the in-review
        // refusal.
        waitUntil(() -> text(again, R.id.actExhibitorName).equals("海川科技有限公司"));
        click(again, R.id.sign_out_btn);
        assertToast("您的申请正在加速审核中，请耐心等候。。。");
    }
}
