/*
 * Shows a bubble popup anchored to a view with one line of text in it. Call setContent before the
 * popup is first shown, because onCreate copies the stored text into the layout's TextView and
 * then styles the bubble.
 */
package com.fennoria.zhanshang.ui.mine.my.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.enums.PopupPosition;

//自定义Attachment 弹窗
public class CustomBubbleAttachPopup extends BubbleAttachPopupView {
    private TextView tv;
    private String content;
    public CustomBubbleAttachPopup(Context context) {
        super(context);
    }
    // 依赖于PopupView的加载
    public BasePopupView setContent(String content) {
        this.content = content;
        return this;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
        setBubbleBgColor(Color.parseColor("#ffffff"));
        setBubbleShadowColor(Color.parseColor("#1f333333"));
        setBubbleShadowSize(20);
        setBubbleRadius(10);
    }
    /*********
     * 添加这个方法是为了重写该类默认的参数
     */
    @Override
    protected boolean isShowUpToTarget() {
        // The result is true only when showing above is asked for, through isShowUp or a Top
        // position, and the position is not Bottom. For example, isShowUp true with Bottom gives
        // false, and Top gives true.
        return isShowUp || popupInfo.popupPosition == PopupPosition.Top ?
                popupInfo.popupPosition != PopupPosition.Bottom : false;
    }
    private void initView(){
        tv = findViewById(R.id.tv);
        tv.setText(content);
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.view_popup_attach;
    }
}
