/*
 * Runs one screen that submits either a feedback message or a complaint, chosen by the boolean
 * extra read in initView. In feedback mode, types come from the presenter through
 * suggestionTypeSuc; in complaint mode, requestData fills a fixed list. Both paths fill typeList
 * for the picker and typeMap for the "type" value that is sent. On commit, the input is checked
 * first. If photos were picked, each photo is uploaded on its own and uploadSuc collects the
 * returned paths until the counts match, then saves once. Without photos, it saves straight away,
 * and suggestionSaveSuc closes the screen.
 */
package com.fennoria.zhanshang.ui.mine.my;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonElement;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.app.MyApp;
import com.fennoria.zhanshang.ui.mine.bean.SuggestionType;
import com.fennoria.zhanshang.ui.mine.my.adapter.PhotoAdapter;
import com.fennoria.zhanshang.ui.mine.my.mvp.FeedbackModelPresenter;
import com.fennoria.zhanshang.ui.mine.my.mvp.FeedbackModelView;
import com.fennoria.zhanshang.ui.popup.CommonPopup;
import com.fennoria.zhanshang.util.CommonUtil;
import com.fennoria.zhanshang.util.MySystemUtil;
import com.lxj.xpopup.XPopup;
import com.yang.base.annotation.BindLayoutRes;
import com.yang.base.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

@BindLayoutRes(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity<FeedbackModelPresenter> implements FeedbackModelView {

    @BindView(R.id.rv_photo)
    RecyclerView rvPhoto;
    @BindView(R.id.tv_feedback_type)
    TextView tvFeedbackType;
    @BindView(R.id.tv_text_count)
    TextView tvTextCount;
    @BindView(R.id.et_feedback)
    TextView etFeedback;
    @BindView(R.id.tvTouSu)
    TextView tvTouSu;
    /**
     * Maps each displayed type name to the value sent as "type": the server id in feedback mode,
     * or the list position in complaint mode. It is looked up by the text currently shown in
     * tvFeedbackType.
     */
    Map<String,Integer> typeMap = new HashMap<>();
    ArrayList<String> typeList = new ArrayList<>();
    /**
     * Backing list handed to PhotoAdapter, so both see the same entries. It may end with an
     * "add_photo" marker, which commit strips before uploading.
     */
    List<String> dataList = new ArrayList<>();
    /**
     * Server paths returned by uploads; cleared at the start of each upload round and compared
     * against dataList's size.
     */
    ArrayList<String> imgList = new ArrayList<>();
    //是否是意见反馈
    private boolean isFeedBack=true;
    /**
     * Pass true for feedback mode and false for complaint mode; the flag changes the title, hints,
     * type source and success toast.
     */
    public static void start(Context context, boolean isFeedBack) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("isFeedBack",isFeedBack);
        context.startActivity(intent);
    }

    @Override
    public FeedbackModelPresenter initPresenter() {
        return new FeedbackModelPresenter(this);
    }

    @Override
    public void initView() {
        // A missing extra falls back to feedback mode.
        isFeedBack=getIntent().getBooleanExtra("isFeedBack",true);
        setTitleBar(isFeedBack?"意见反馈":"投诉");
        rvPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rvPhoto.setAdapter(new PhotoAdapter(this, dataList));

        // Captured once so the original colours can be restored after the over-limit red.
        final ColorStateList defaultTextColors = etFeedback.getTextColors();
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the live count against 200, e.g. "205/200". Going over the limit only
                // turns the text red here; the commit handler is what rejects it.
                tvTextCount.setText(String.format("%s/200", etFeedback.getText().length()));
                if (etFeedback.getText().length() > 200)
                    etFeedback.setTextColor(ContextCompat.getColor(mContext, R.color.red_main));
                else
                    etFeedback.setTextColor(defaultTextColors);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        tvTouSu=findViewById(R.id.tvTouSu);
        // The tvTouSu view is shown only in complaint mode.
        tvTouSu.setVisibility(isFeedBack?View.GONE:View.VISIBLE);
        tvFeedbackType.setHint(isFeedBack?"请选择反馈类型":"请选择举报类型");
        etFeedback.setHint(isFeedBack?"对我们的APP有什么好的建议请在此处描述":"详细描述投诉理由");
    }

    @Override
    public void requestData() {
        if(isFeedBack){
            // Types arrive asynchronously; until suggestionTypeSuc runs, typeList and typeMap stay
            // empty.
            getPresenter().suggestionType();
        }else{
            typeList.add("视频举报");
            typeList.add("用户举报");
            typeList.add("评论举报");
            typeList.add("内容低俗举报");
            typeList.add("违规内容举报");
            typeList.add("黄赌毒举报");
            // Each entry maps to its index, e.g. "评论举报" to 2, which becomes the "type" value.
            for (int i = 0; i < typeList.size(); i++) {
                typeMap.put(typeList.get(i),i);
            }
        }

    }

    @Override
    public void showErrorMsg(String msg) {
        showToast(msg);
        dismissLoadingDialog();
    }

    @OnClick({R.id.bt_commit, R.id.tv_feedback_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_feedback_type:
                CommonPopup popup = new CommonPopup(mContext, "反馈类型", typeList);
                // The chosen position indexes the same typeList the popup shows, so the displayed
                // text is always a key of typeMap.
                popup.setOnCommonClickListener(pos -> tvFeedbackType.setText(typeList.get(pos)));
                new XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .asCustom(popup)
                        .show();
                break;
            case R.id.bt_commit:
                // Checks run in this order, and the first failure toasts and returns before any
                // loading dialog appears.
                if (CommonUtil.isStrBlank(tvFeedbackType.getText())) {
                    showToast("请选择反馈类型");
                    return;
                }
                if (CommonUtil.isStrBlank(etFeedback.getText())) {
                    showToast("请输入反馈内容");
                    return;
                }
                // The count includes the possible "add_photo" marker: 10 entries (9 photos plus
                // the marker) gives 9 and passes, while 11 gives 10 and is rejected.
                if ((dataList.size()-1) > 9) {
                    showToast("最多上传9张图片");
                    return;
                }
                if (etFeedback.getText().length() > 200) {
                    showToast("反馈内容最多200字");
                    return;
                }
                // Dismissed by showErrorMsg or suggestionSaveSuc.
                showLoadingDialog();
                //判断dataList里是否有图片
                if (dataList != null && !dataList.isEmpty() && !(dataList.size()==1 && "add_photo".equals(dataList.get(0)))) {
                    //移除最后一张加号的图片
                    if ("add_photo".equals(dataList.get(dataList.size() - 1))) {
                        // After the marker is removed, dataList's size equals the number of
                        // uploads started, which is the target uploadSuc waits for.
                        dataList.remove(dataList.size() - 1);
                    }
                    //图片上传
                    imgList.clear();
                    for (String path : dataList) {
                        // Resolves the stored URI string to a file path before building the file
                        // body.
                        String filePath = MySystemUtil.getRealPathFromURI(mContext,path);

                        File file = new File(filePath);
                        //创建okhttp的RequestBody，这里创建的是表单类型
                        MultipartBody.Builder builder  = new MultipartBody.Builder();
                        builder.setType(MultipartBody.FORM);
                        //将key,value添加进表单建
                        RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
                        builder.addFormDataPart("file",file.getName(), fileBody);
                        MultipartBody multipartBody = builder.build();
                        //上传文件
                        getPresenter().upload(multipartBody);
                    }
                } else {
                    // The no-photo path sends the same fields as uploadSuc except "url".
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("content", etFeedback.getText().toString());
                        //这里需要从传进来的数据里查找对应的反馈类型，拿到类型的索引
                        jo.put("type", ""+typeMap.get(tvFeedbackType.getText()));
                        jo.put("token", MyApp.getIns().token);
                        getPresenter().suggestionSave(jo.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                break;
        }
    }

    /**
     * 获取反馈类型
     */
    @Override
    public void suggestionTypeSuc(SuggestionType tSuggestionType) {

        // Appends to the existing lists without clearing them. Each item's name becomes both the
        // picker label and the map key for its id.
        tSuggestionType.forEach(item -> {
            typeList.add(item.getName());
            typeMap.put(item.getName(),item.getId());
        });
    }

    /**
     * 意见提交结果
     */
    @Override
    public void suggestionSaveSuc(JsonElement jsonElement) {
        dismissLoadingDialog();
        if(isFeedBack){
            showToast("反馈成功");
        }else{
            showToast("举报成功");
        }

        // Closes the screen only on a successful save; failures stay on the screen through
        // showErrorMsg.
        finish();
    }

    /**
     * 图片上传结果
     */
    @Override
    public void uploadSuc(String path) {
        // Paths are appended in the order results arrive, which need not match dataList order.
        imgList.add(path);
        // With three photos, the third success makes both sizes 3, so the save is sent once.
        if(dataList.size()==imgList.size()){
            JSONObject jo = new JSONObject();
            try {
                jo.put("content",etFeedback.getText().toString());
                // Joins paths with commas, e.g. "a.jpg,b.jpg".
                jo.put("url",String.join(",",imgList));
                //这里需要从传进来的数据里查找对应的反馈类型，拿到类型的索引
                jo.put("type",""+typeMap.get(tvFeedbackType.getText()));
                jo.put("token", MyApp.getIns().token);
                getPresenter().suggestionSave(jo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }
}
