/*
 * Bottom-sheet picker with one or two wheels of SelectDayBean entries. It preselects the entries
 * whose titles match the given strings and reports the chosen pair on confirm. The constructor
 * with two lists shows both wheels. The one with a title and isOnlyOne set hides the second wheel
 * and both labels, and shows the title in the center text. Wheel listeners update leftText and
 * rightText, which confirm hands to the listener. setOnDialogClickListener must be called before
 * either button is tapped, because both handlers call the listener directly.
 */
package com.fennoria.zhanshang.ui.mine.my.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.bean.SelectDayBean;
import com.yang.base.utils.check.CheckUtil;
import com.yang.base.widget.dialog.BaseDialog;

import java.util.List;

public class SelectTwoDialog extends BaseDialog {

    /**
     * Needed before any button tap; cancel and confirm both call it.
     */
    private OnDialogClickListener onDialogClickListener;

    /**
     * 左边的列表
     */
    private List<SelectDayBean> mDialogData;

    /**
     * 右边的列表
     */
    private List<SelectDayBean> mTowDialogData;

    /**
     * Center text, set only in the one-wheel mode.
     */
    private String title;

    /**
     * 左边数据
     */
    private SelectDayBean leftText;
    /**
     * 右边数据
     */
    private SelectDayBean rightText;

    /**
     * 选择的左边的标题
     */
    private String selectText;
    /**
     * 选择的右边的标题
     */
    private String selectTwoText;
    /**
     * 只有一个的话
     */
    private boolean isOnlyOne;

    /**
     * Two-wheel mode; the fields are assigned before initView because it reads all of them.
     */
    public SelectTwoDialog(Context context, List<SelectDayBean> mDialogData, List<SelectDayBean> mTowDialogData,
                           String selectText, String selectTwoText) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setAnimation(R.style.DialogBottomAnim);
        this.mDialogData = mDialogData;
        this.mTowDialogData = mTowDialogData;
        this.selectText = selectText;
        this.selectTwoText = selectTwoText;
        initView();
    }

    /**
     * One-wheel mode; isOnlyOne and title must be set before initView so the second wheel is
     * skipped and hidden.
     */
    public SelectTwoDialog(Context context, List<SelectDayBean> mDialogData
            , String selectText, String title, boolean isOnlyOne) {
        super(context);
        setGravity(Gravity.BOTTOM);
        setAnimation(R.style.DialogBottomAnim);
        this.mDialogData = mDialogData;
        this.mTowDialogData = mTowDialogData;
        this.selectText = selectText;
        this.isOnlyOne = isOnlyOne;
        this.title = title;
        initView();
    }

    /**
     * Left and right wheels, looked up in initView.
     */
    WheelView dialogChooseComradesWv;
    WheelView dialogChooseComradesTwoWv;
    private TextView dialogChooseComradesTv;
    private TextView dialogChooseTwoComradesTv;
    private TextView dialogChooseComradesCancel;
    private TextView dialogChooseComradesCenter;
    private TextView dialogChooseComradesDetermine;

    private void initView() {
        int selectOneIndex = 0;

        // The loop keeps the last matching index, and no match leaves 0: titles [A, B, B] with
        // selectText B give 2.
        for (int i = 0; i < mDialogData.size(); i++) {
            if (mDialogData.get(i).getTitle().equals(selectText))
                selectOneIndex = i;
        }

        int selectTwoIndex = 0;
        // The right-list search runs only in two-wheel mode.
        if (!isOnlyOne) {
            for (int i = 0; i < mTowDialogData.size(); i++) {
                if (mTowDialogData.get(i).getTitle().equals(selectTwoText))
                    selectTwoIndex = i;
            }
        }

        // An empty list yields a placeholder bean with an empty title, so confirm has a left value
        // even before any wheel event.
        if (CheckUtil.isListNotEmpty(mDialogData)) {
            leftText = mDialogData.get(selectOneIndex);
        } else {
            leftText = new SelectDayBean("");
        }
        // Same placeholder rule for the right side.
        if (CheckUtil.isListNotEmpty(mTowDialogData)) {
            rightText = mTowDialogData.get(selectTwoIndex);
        } else {
            rightText = new SelectDayBean("");
        }
        dialogChooseComradesWv = findViewById(R.id.dialog_choose_comrades_wv);
        dialogChooseComradesTwoWv = findViewById(R.id.dialog_choose_comrades_two_wv);
        dialogChooseComradesTv = findViewById(R.id.dialog_choose_comrades_tv);
        dialogChooseTwoComradesTv = findViewById(R.id.dialog_choose_two_comrades_tv);
        dialogChooseComradesCancel = findViewById(R.id.dialog_choose_comrades_cancel);
        dialogChooseComradesCenter = findViewById(R.id.dialog_choose_comrades_center);
        dialogChooseComradesDetermine = findViewById(R.id.dialog_choose_comrades_determine);

        // One-wheel mode hides the second wheel and both labels and puts the title in the center
        // text.
        if (isOnlyOne) {
            dialogChooseComradesTwoWv.setVisibility(View.GONE);
            dialogChooseComradesTv.setVisibility(View.GONE);
            dialogChooseTwoComradesTv.setVisibility(View.GONE);
            dialogChooseComradesCenter.setText(title);
        }

        dialogChooseComradesWv.setAdapter(new ArrayWheelAdapter(mDialogData));
        dialogChooseComradesWv.setCyclic(false);
        dialogChooseComradesWv.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.theme_color));
        // The wheel shows the same preselected entry that leftText already holds, so the two agree
        // before the user scrolls.
        dialogChooseComradesWv.setCurrentItem(selectOneIndex);
        dialogChooseComradesWv.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The index refers to the same list the adapter was built from, so it maps
                // straight to the chosen bean.
                leftText = mDialogData.get(index);
            }
        });

        // The second wheel gets an adapter and a listener only in two-wheel mode; otherwise
        // rightText keeps its initial value.
        if (!isOnlyOne) {
            dialogChooseComradesTwoWv.setAdapter(new ArrayWheelAdapter(mTowDialogData));
            dialogChooseComradesTwoWv.setCyclic(false);
            dialogChooseComradesTwoWv.setTextColorCenter(ContextCompat.getColor(getContext(), R.color.theme_color));
            dialogChooseComradesTwoWv.setCurrentItem(selectTwoIndex);
            dialogChooseComradesTwoWv.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    rightText = mTowDialogData.get(index);
                }
            });
        }

        dialogChooseComradesCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onCancel runs before the dialog is dismissed.
                onDialogClickListener.onCancel();
                dismiss();
            }
        });

        dialogChooseComradesDetermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not dismiss the dialog; the listener decides whether to close it.
                onDialogClickListener.onConfirm(leftText, rightText);
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * onConfirm receives the left selection first and the right one second.
     */
    public interface OnDialogClickListener {

        void onCancel();

        void onConfirm(SelectDayBean day, SelectDayBean time);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_choose_comrades;
    }

}
