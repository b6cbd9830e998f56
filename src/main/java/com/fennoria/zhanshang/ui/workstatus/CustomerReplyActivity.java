/*
 * Lets the user add or edit one custom reply text for a work status. One of the two start
 * overloads packs the status entry and the mode into the Intent, plus the existing text and reply
 * when editing. initView unpacks them and wires the save button to add or modify depending on
 * type. A TextWatcher keeps a live character counter and trims input beyond 500 characters. The
 * presenter reports completion through onSuccess, which shows a toast for the mode and closes the
 * screen.
 */
package com.fennoria.zhanshang.ui.workstatus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.workstatus.bean.CustomerContentEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusEntry;
import com.fennoria.zhanshang.ui.workstatus.bean.WorkStatusListEntry;
import com.fennoria.zhanshang.ui.workstatus.mvp.IWorkStatusView;
import com.fennoria.zhanshang.ui.workstatus.mvp.WorkStatusPresenter;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;
import com.yang.base.utils.system.SPUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 客户的语录、自定义回复内容
 */
@BindLayoutRes(R.layout.activity_customer_reply)
public class CustomerReplyActivity extends BaseActivity<WorkStatusPresenter> implements IWorkStatusView {

    private EditText edCount;
    private TextView tvCountTj, title_bar_right_tv;
    private WorkStatusListEntry entry;
    private CustomerContentEntry contentEntry;
    private String content;

    @Override
    public WorkStatusPresenter initPresenter() {
        return new WorkStatusPresenter(this);
    }

    /**
     * Add-mode launch. No content or contentEntry extra is stored, so both read back as null in
     * initView and only the add path is usable.
     */
    public static void start(Context mContext,int type, WorkStatusListEntry entry) {
        Intent intent = new Intent(mContext,CustomerReplyActivity.class);
        intent.putExtra("entry",entry);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }

    /**
     * Edit-mode launch. Pass type 1, because modify reads contentEntry.getId() and would fail on a
     * null contentEntry if it were missing.
     */
    public static void start(Context mContext,String content,int type, WorkStatusListEntry entry,CustomerContentEntry contentEntry) {
        Intent intent = new Intent(mContext,CustomerReplyActivity.class);
        intent.putExtra("content",content);
        intent.putExtra("entry",entry);
        intent.putExtra("contentEntry", contentEntry);
        intent.putExtra("type",type);
        mContext.startActivity(intent);
    }


    int nowNum = 0;
    int maxNum = 500;

    private int type;

    @Override
    public void initView() {
        entry = (WorkStatusListEntry) getIntent().getSerializableExtra("entry");
        contentEntry = (CustomerContentEntry) getIntent().getSerializableExtra("contentEntry");
        content = getIntent().getStringExtra("content");
        // A missing type extra falls back to 0, which selects the add path on save.
        type=getIntent().getIntExtra("type",0);
        edCount = findViewById(R.id.ed_count);
        tvCountTj = findViewById(R.id.tv_count_tj);
        title_bar_right_tv = (TextView) findViewById(R.id.title_bar_right_tv);
        title_bar_right_tv.setTextColor(Color.parseColor("#ffffff"));
        title_bar_right_tv.setText("保存");
        setTitleBar("自定义回复内容");
        edCount.setText(TextUtils.isEmpty(content)?"":content);
        title_bar_right_tv.setOnClickListener(v -> {
            if(type==1){//修改
                modify();
            }else{//添加
                add();
            }
        });
        edCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length against maxNum; for example, 42 characters
                // gives "42/500".
                nowNum = s.length();
                tvCountTj.setText(nowNum + "/" + maxNum);
                int selectionStart = edCount.getSelectionStart();
                int selectionEnd = edCount.getSelectionEnd();
                // When one character too many is typed, e.g. the 501st at the cursor,
                // selectionStart and selectionEnd are both 501, so delete(500, 501) removes just
                // that character. setText then rewrites the 500-character text, which re-enters
                // this watcher without taking this branch again, and the cursor is moved to the
                // end.
                if (s.length() > maxNum) {
                    s.delete(selectionStart - 1, selectionEnd);
                    edCount.setText(s.toString());
                    edCount.setSelection(s.length());
                }


            }
        });
    }

    @Override
    public void requestData() {
        title_bar_right_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the trimmed text as JSON, with createId taken from SPUtil "USER_ID" (default 0) and
     * workingId from the status entry. Blank text instead shows the field's hint as an error toast
     * and sends nothing. If building the JSON throws, the stack trace is printed and no request is
     * made.
     */
    private void add() {
        String count = edCount.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            ToastUtil.error(edCount.getHint());
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("context", count);
            jsonObject.put("createId", SPUtil.get("USER_ID", 0));
            jsonObject.put("workingId", entry.getId());
            getPresenter().addReplay(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike add, the request is a map, and createId comes from the status entry rather than from
     * the stored user id. The id key identifies the reply being edited.
     */
    private void modify() {
        String count = edCount.getText().toString().trim();
        if (TextUtils.isEmpty(count)) {
            ToastUtil.error(edCount.getHint());
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("id", contentEntry.getId());
        params.put("context", count);
        params.put("createId", entry.getCreateId());
        params.put("workingId", entry.getId());
        getPresenter().modifyReplay(params);
    }

    @Override
    public void getCustomerContent(List<CustomerContentEntry> item) {

    }

    @Override
    public void getWorkListView(WorkStatusEntry entry) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * The same type decides the toast text, and the screen closes in either case.
     */
    @Override
    public void onSuccess() {
        if(type==1){
            ToastUtil.success("修改成功");
        }else{
            ToastUtil.success("添加成功");
        }
        finish();
    }
}
