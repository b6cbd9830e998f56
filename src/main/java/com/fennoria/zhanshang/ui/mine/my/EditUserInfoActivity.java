/*
 * Loads the current profile from the server, copies its editable fields into the info JSONObject
 * and fills the rows from it. Every edit writes back into info: text rows return through
 * EditSucEvent, the avatar through EditAvatarSucEvent, and sex and birthday are picked in place.
 * Save posts the whole object through the presenter; on success it broadcasts the object as
 * EditUserInfoSucEvent and closes. The rows get their click handlers only after the profile
 * arrives, so nothing is editable while loading.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.api.Api;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.event.EditAvatarSucEvent;
import com.fennoria.zhanshang.event.EditSucEvent;
import com.fennoria.zhanshang.event.EditUserInfoSucEvent;
import com.fennoria.zhanshang.ui.mine.bean.MyProfile;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyView;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.util.GotoActivityUtilKt;
import com.lxj.xpopup.XPopup;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.glide.GlideUtil;
import com.yang.base.rx.RxObserver;
import com.yang.base.rx.RxSchedulers;
import com.yang.base.utils.eventbus.EventBusUtil;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * 编辑个人资料: the profile is loaded from the server (user/myProfile); text fields open
 * EditNickNameActivity, the avatar opens EditUserAvatarActivity, and 保存 sends editProfile.
 */
@BindEventBus
@BindLayoutRes(R.layout.mine_activity_edit_user_info)
public class EditUserInfoActivity extends BaseActivity<MyPresenter> implements MyView {
    /**
     * Indexes 0 and 1 map to the stored sex codes "1" and "2".
     */
    private static final String[] SEX = {"男", "女"};
    /** The editable fields, as sent to user/editProfile. */
    private final JSONObject info = new JSONObject();

    @Override
    public MyPresenter initPresenter() {
        return new MyPresenter(this);
    }

    @Override
    public void initView() {
        setTitleBar("个人资料");
        // Callers pass other data as "userInfo" too (the points centre its point details): the
        // editor shows the profile as the server has it, so 保存 sends back what wasn't changed.
        Api.getInstance().mService.myProfile(MyApp.getIns().token)
                .compose(RxSchedulers.io_main())
                .subscribe(new RxObserver<MyProfile>() {
                    @Override
                    public void onDisposable(Disposable d) {
                        // The subscription is handed to the presenter's addRxManager instead of
                        // being kept here.
                        getPresenter().addRxManager(d);
                    }

                    @Override
                    public void onSuccess(MyProfile profile) {
                        show(profile);
                    }

                    @Override
                    public void onError(String msg) {
                        showToast(msg);
                        // A failed load closes the screen, so the rows are never wired up without
                        // a profile.
                        finish();
                    }
                });
    }

    private void show(MyProfile profile) {
        // JSONObject.put with a null value removes the key, so a field the server left null is
        // absent from info, reads back empty through optString and is left out of the saved
        // object.
        put("sex", profile.getSex());
        put("avatar", profile.getAvatar());
        put("nickName", profile.getNickName());
        put("birthday", profile.getBirthday());
        put("autograph", profile.getAutograph());
        put("company", profile.getCompany());
        put("position", profile.getPosition());
        GlideUtil.loadImg(mContext, info.optString("avatar"), (ImageView) findViewById(R.id.mine_iv_avatar), R.mipmap.head_img_default);
        // The avatar screen gets the URL held in info at click time, so an avatar picked since
        // loading is passed on.
        findViewById(R.id.mine_rl_avatar).setOnClickListener(v -> startActivity(
                new Intent(mContext, EditUserAvatarActivity.class).putExtra("avatar", info.optString("avatar"))));
        // Each key names the JSON field that save sends, and it is passed to the editor screen
        // together with the row's view id.
        textField(R.id.mine_tv_nick, "昵称", "nickName");
        textField(R.id.mine_tv_autograph, "个性签名", "autograph");
        textField(R.id.mine_tv_company, "公司", "company");
        textField(R.id.mine_tv_position, "职位", "position");
        showSex();
        setText(R.id.mine_tv_birthday, info.optString("birthday"));
        findViewById(R.id.mine_rl_sex).setOnClickListener(v -> {
            CommonPopup popup = new CommonPopup(mContext, "性别", new ArrayList<>(Arrays.asList(SEX)));
            popup.setOnCommonClickListener(position -> {
                // Popup position 0 or 1 is stored as "1" or "2", which showSex maps back to SEX.
                put("sex", String.valueOf(position + 1));
                showSex();
            });
            new XPopup.Builder(mContext).isDestroyOnDismiss(true).asCustom(popup).show();
        });
        findViewById(R.id.mine_rl_birthday).setOnClickListener(v -> {
            // The picker opens on today's date, not on the saved birthday.
            Calendar c = Calendar.getInstance();
            new DatePickerDialog(mContext, (picker, y, m, d) -> {
                // DatePickerDialog months are zero-based, hence m + 1: month index 0 with day 5 is
                // written as "-01-05" after the zero-padded year.
                String birthday = String.format("%04d-%02d-%02d", y, m + 1, d);
                put("birthday", birthday);
                setText(R.id.mine_tv_birthday, birthday);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
        });
        // Sends every field in info, changed or not; customerUpdateSuc handles success.
        findViewById(R.id.mine_bt_save).setOnClickListener(v -> getPresenter().customerUpdate(info));
    }

    /** A row whose value is edited in EditNickNameActivity; the answer comes back as EditSucEvent. */
    private void textField(int viewId, String title, String key) {
        // The click handler sits on the row, which is the text view's parent, and reads info when
        // clicked, so the editor opens with the latest value.
        setText(viewId, info.optString(key));
        ((View) findViewById(viewId).getParent()).setOnClickListener(v ->
                GotoActivityUtilKt.gotoEditActivity(mContext, viewId, title, info.optString(key), key));
    }

    private void showSex() {
        String sex = info.optString("sex");
        // Any code other than "1" or "2", including a missing one, shows a blank sex.
        setText(R.id.mine_tv_sex, "1".equals(sex) ? SEX[0] : "2".equals(sex) ? SEX[1] : "");
    }

    private void setText(int viewId, String text) {
        ((TextView) findViewById(viewId)).setText(text);
    }

    private void put(String key, String value) {
        try {
            info.put(key, value);
        } catch (JSONException ignored) {
            // a String value never fails
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditSucEvent(EditSucEvent event) {
        // Updates the JSON field named by the event's key and the row whose view id the event
        // carries.
        put(event.getKey(), event.getContent());
        setText(event.getView(), event.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAvatarSucEvent(EditAvatarSucEvent event) {
        // The avatar URL from the event replaces the one in info and is shown at once.
        put("avatar", event.getResult());
        GlideUtil.loadImg(mContext, event.getResult(), (ImageView) findViewById(R.id.mine_iv_avatar), R.mipmap.head_img_default);
    }

    @Override
    public void requestData() {
    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
    }

    @Override
    public void customerUpdateSuc() {
        showToast("保存成功");
        // Subscribers receive the saved fields as a JSON string.
        EventBusUtil.post(new EditUserInfoSucEvent(info.toString()));
        finish();
    }
}
