/*
 * Offers a one-field edit form whose title, hint, starting text and result tags all come from
 * intent extras. On commit, the entered text is posted with the view id and key from the extras as
 * an EditSucEvent, and the screen closes. Nothing is sent through the presenter.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.EditSucEvent;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.MyView;
import com.fennoria.zhanshang.util.CommonUtil;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.eventbus.EventBusUtil;

@BindLayoutRes(R.layout.activity_edit_nickname)
public class EditNickNameActivity extends BaseActivity<MyPresenter> implements MyView {
    @BindView(R.id.et_nickname)
    TextView etNickname;
    private Integer viewId;
    private String key;
    private String value;

    @Override
    public void requestData() {

    }

    @Override
    public MyPresenter initPresenter() {
        return new MyPresenter(this);
    }

    @Override
    public void initView() {
        // The "设置" default applies only when barTitle is absent, giving the title "设置设置". A
        // barTitle of "昵称" gives the title "设置昵称" and the hint "请输入昵称".
        String barTitle=getIntent().getExtras().getString("barTitle", "设置");
        // Bundle.getInt returns 0 when the extra is missing, so viewId is never null.
        viewId=getIntent().getExtras().getInt("textView");
        key=getIntent().getExtras().getString("key");
        value=getIntent().getExtras().getString("value");
        setTitleBar("设置"+barTitle);
        etNickname.setHint("请输入"+barTitle);
        // value is shown only when CommonUtil.isNotStrBlank accepts it. Otherwise the field stays
        // empty and the hint shows.
        if (CommonUtil.isNotStrBlank(value))etNickname.setText(value);
    }



    @OnClick({R.id.bt_commit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.bt_commit:
                // The text is posted as typed, with no check, so an empty field sends an empty
                // string. viewId and key are echoed back unchanged.
                EventBusUtil.post(new EditSucEvent(etNickname.getText().toString(),viewId,key));
                finish();
                break;
        }
    }


    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void customerUpdateSuc() {

    }
}
