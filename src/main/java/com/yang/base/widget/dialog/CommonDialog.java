/*
 * Shows a dialog anchored to the bottom of the screen that lists the given strings above a cancel
 * button. Picking a row dismisses the dialog and reports the row's index to the listener set
 * through setOnClickListener. The constructor sets the gravity and the animation, then initView
 * binds the views and builds the adapter over the array.
 */
package com.yang.base.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.yang.base.R;
import com.yang.base.adapter.baseadapter.BaseCommonAdapter;
import com.yang.base.adapter.baseadapter.delegate.BaseViewHolder;
import com.yang.base.widget.ListViewScroll;

import java.util.Arrays;
import java.util.List;

/**
 * 常用的弹窗
 */
public class CommonDialog extends BaseDialog {

    private TextView dialog_common_cancel;
    private ListViewScroll dialog_common_lv;
    private BaseCommonAdapter<String> mLvAdapter;
    private List<String> mLvData;
    private OnClickListener onClickListener;

    public CommonDialog(Context context, String[] datas) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setAnimation(R.style.DialogBottomAnim);
        initView(datas);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_common;
    }

    private void initView(String[] datas) {
        dialog_common_cancel = findViewById(R.id.dialog_common_cancel);
        dialog_common_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog_common_lv = findViewById(R.id.dialog_common_lv);
        // Arrays.asList wraps the array in a fixed-size list backed by it, so the adapter shows
        // exactly the passed strings; a null array throws here.
        mLvData = Arrays.asList(datas);
        mLvAdapter = new BaseCommonAdapter<String>(getContext(), mLvData, R.layout.dialog_common_item) {
            @Override
            public void convert(BaseViewHolder holder, String strMsg, int position) {
                holder.setText(R.id.dialog_common_item_title, strMsg);
                // Only the final row hides its divider: with three items, position 2 hides it and
                // positions 0 and 1 show it. Setting visibility in both branches keeps a row's
                // divider from depending on its earlier state.
                if (position == mLvData.size() - 1) {//最后一条没有分割线
                    holder.setVisible(R.id.dialog_common_item_line, false);
                } else {
                    holder.setVisible(R.id.dialog_common_item_line, true);
                }
            }
        };
        dialog_common_lv.setAdapter(mLvAdapter);
        dialog_common_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, tapping a row does nothing, not even dismissing the
                // dialog. With a listener, the dialog is dismissed before the callback runs.
                if (onClickListener != null) {
                    dismiss();
                    onClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * The latest listener replaces any earlier one and may be set at any time before a row is
     * tapped.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * position is the index into the datas array passed to the constructor.
     */
    public interface OnClickListener {
        void onItemClick(int position);
    }
}
