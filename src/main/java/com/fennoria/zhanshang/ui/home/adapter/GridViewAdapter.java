/*
 * Backs an image-picking grid: one cell per image path, plus a trailing cell with a default
 * picture while there is room for more. Each image cell's delete button reports its position
 * through OnDeleteListener. The adapter never edits the list itself, so the owner must remove the
 * item and refresh the grid.
 */
package com.fennoria.zhanshang.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.widget.MsgView;

import java.util.List;

/**
 * GridView适配器
 */
public class GridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater; //视图容器
    private Context mContext;
    private List<String> mList; //图片集合
    private int maxNum; //最大显示数
    /**
     * Drawable resource shown in the trailing add cell.
     */
    private int default_img;
    private OnDeleteListener onDeleteListener; //删除图片事件


    public GridViewAdapter(Context context, List<String> list, int maxNum, int default_img) {
        this.mContext = context;
        mList = list;
        this.maxNum = maxNum;
        this.default_img = default_img;
        inflater = LayoutInflater.from(context);//LayoutInflater.from(context)获取一个LayoutInflater实例
    }

    @Override
    public int getCount() {
        // Example with maxNum 9: three paths give 4 cells, three images plus the add cell. Nine
        // paths give 10, which exceeds 9, so only the nine images show. A null list gives the
        // single add cell when maxNum is at least 1.
        int count = 1;
        if (mList != null) {
            count = mList.size() + 1;
        }
        if (count > maxNum) {
            return mList.size();
        } else {
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        // Valid only for image positions; the add cell has no entry in the list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state carries
        // over from another cell.
        convertView = inflater.inflate(R.layout.act_cooperation_image_rv_item, parent, false);//导入布局并赋值给convertview
        ImageView ii = convertView.findViewById(R.id.image_farm);//初始化布局中的imageView对象
        MsgView msg = convertView.findViewById(R.id.tv_delete_image);
        if (mList != null && position < mList.size()) {
            String path = mList.get(position);
            Glide.with(mContext).load(path).into(ii);
        } else {
            // Positions past the list are the add cell, which shows the default picture and no
            // delete button.
            ii.setImageResource(default_img);
            msg.setVisibility(View.GONE);
        }
        //设置删除按钮的点击事件
        msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //接口回调
                if (onDeleteListener != null) {
                    // Passes the position captured when this cell was bound.
                    onDeleteListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    //设置删除图片事件
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    //点击删除按钮时的回调事件
    public interface OnDeleteListener {
        void onDelete(int index);
    }


}
