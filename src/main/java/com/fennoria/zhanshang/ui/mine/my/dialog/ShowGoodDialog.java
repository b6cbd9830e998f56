/*
 * Bottom-sheet dialog for exchanging a goods item for points. It shows the item image and the
 * price of one item, lets the user pick a quantity from 1 up to the stock count, and hands the
 * item and the chosen quantity back through OnItemMoreClickListener when the exchange button is
 * pressed. The quantity is held in currentSum. The plus and minus controls call changeSum, which
 * clamps the quantity and then repaints both controls and the two quantity labels. The dialog does
 * not close itself after an exchange; that is left to the listener.
 */
package com.fennoria.zhanshang.ui.mine.my.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.mine.bean.AddressPrizeItemBean;
import com.yang.base.annotation.BindEventBus;
import com.yang.base.glide.GlideUtil;
import com.yang.base.utils.toast.ToastUtil;
import com.yang.base.widget.dialog.BaseDialog;

/**
 * 兑换弹窗
 */
@BindEventBus
public class ShowGoodDialog extends BaseDialog {
    private TextView tv_name,tv_point,current_index;
    private RelativeLayout rl_reduce,rl_add;
    private ImageView iv_right_more,iv_icon;
    private Button btn_duihuan;
    /**
     * sum is the stock limit for the quantity picker. point is the price of one item and is shown
     * as "<point>积分".
     */
    private int position, point,sum,customerId,goodId,totalPoint;
    private String img,name;
    private View v_reduce,v_add1,v_add2;
    /**
     * Quantity chosen by the user, kept within 1..sum by changeSum. It starts at 1, so an exchange
     * made without touching the picker sends one item.
     */
    private int currentSum = 1;
    private OnItemMoreClickListener onItemMoreClickListener;
    private Activity context;

    /**
     * Every field is assigned before initView runs, because initView loads img into the icon and
     * the click handlers read goodId, name and img.
     */
    public ShowGoodDialog(Activity context, OnItemMoreClickListener onItemMoreClickListener, int point,int sum,String img,int totalPoint,String name,int customerId,int goodId) {
        super(context);
        this.onItemMoreClickListener = onItemMoreClickListener;
        this.context = context;
        this.point = point;
        this.totalPoint = totalPoint;
        this.sum = sum;
        this.img = img;
        this.name = name;
        this.customerId = customerId;
        this.goodId = goodId;
        initView();
        setGravity(Gravity.BOTTOM);
        setCanCancel(true);
        setAnimation(R.style.DialogBottomAnim);
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    private void initView() {
        tv_name = findViewById(R.id.tv_name);
        btn_duihuan = findViewById(R.id.btn_duihuan);
        tv_point = findViewById(R.id.tv_point);
        iv_right_more = findViewById(R.id.iv_right_more);
        rl_reduce = findViewById(R.id.rl_reduce);
        rl_add = findViewById(R.id.rl_add);
        current_index = findViewById(R.id.current_index);
        v_reduce = findViewById(R.id.v_reduce);
        v_add1 = findViewById(R.id.v_add1);
        v_add2 = findViewById(R.id.v_add2);
        iv_icon = findViewById(R.id.iv_icon);
        GlideUtil.loadImg(context, img, iv_icon);
        btn_duihuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh bean is built on each press from the item fields and the current
                // quantity, so each press delivers the picker's value at that moment.
                AddressPrizeItemBean addressPrizeItemBean = new AddressPrizeItemBean();
                addressPrizeItemBean.setId(goodId);
                addressPrizeItemBean.setName(name);
                addressPrizeItemBean.setNum(currentSum);
                addressPrizeItemBean.setPictureUrl(img);
                onItemMoreClickListener.onClick(addressPrizeItemBean);
            }
        });
        rl_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSum(false);
            }
        });

        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeSum(true);
            }
        });
        // tv_name shows the price of one item, not the item name; the name is only sent in the
        // bean.
        tv_name.setText(point+"积分");
        findViewById(R.id.dialog_title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv_right_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Moves currentSum one step in the requested direction, or shows a toast when it is already at
     * its limit, then sets the enabled state of both controls from the new value. Example with sum
     * = 3: from 2, a plus press gives 3, so the plus lines turn color_D2D2D2 and rl_add becomes
     * unclickable; a minus press from 3 gives 2 and re-enables plus.
     */
    private void changeSum(boolean add){
        if (add){
            if (currentSum < sum){
                currentSum++;
            }else {
                ToastUtil.normal("库存不足");
            }

        }else {
            if (currentSum > 1){
                currentSum--;
            }else {
                ToastUtil.normal("数量不能为0");
            }
        }
        // A control made unclickable here stops receiving clicks, so the limit toasts above can
        // only fire while a control is still clickable, such as before the first change. With sum
        // of 1 or less, the first plus press shows "库存不足".
        if (currentSum < sum){
            v_add1.setBackgroundColor(context.getResources().getColor(R.color.color_6A6A6A));
            v_add2.setBackgroundColor(context.getResources().getColor(R.color.color_6A6A6A));
            rl_add.setClickable(true);
        }else {
            v_add1.setBackgroundColor(context.getResources().getColor(R.color.color_D2D2D2));
            v_add2.setBackgroundColor(context.getResources().getColor(R.color.color_D2D2D2));
            rl_add.setClickable(false);
        }
        if (currentSum > 1){
            v_reduce.setBackgroundColor(context.getResources().getColor(R.color.color_6A6A6A));
            rl_reduce.setClickable(true);
        }else {
            v_reduce.setBackgroundColor(context.getResources().getColor(R.color.color_D2D2D2));
            rl_reduce.setClickable(false);
        }
        // Both labels show the same quantity, one as a bare number and one with the "件" suffix.
        current_index.setText(currentSum + "");
        tv_point.setText(currentSum + "件");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_gooduy;
    }

    public interface OnItemMoreClickListener {

        void onClick(AddressPrizeItemBean bean);

    }

}
