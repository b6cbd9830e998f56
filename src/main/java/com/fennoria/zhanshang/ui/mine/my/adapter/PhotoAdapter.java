/*
 * Shows a grid of local photo paths followed by one add tile, and lets the user pick more images
 * from the gallery, preview them full size, or delete them. The list passed in is shared and
 * changed in place. The constructor appends the add-tile marker, the picker callback inserts new
 * paths at the front, and delete removes entries; each change is followed by a full refresh. The
 * picker limit keeps the list at no more than ten entries, and at ten the trailing add tile is
 * dropped.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.main.presenter.WeChatPresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yang.base.widget.photopicker.ShowLargerActivity;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

    /**
     * Marker kept inside dataList as the add-tile entry; any path equal to this string would be
     * drawn as the add tile.
     */
    public static final String IMG_TYPE_ADD_PHOTO = "add_photo";

    private Context context;

    /**
     * Caller's list, changed directly; it must be modifiable because the constructor appends to
     * it.
     */
    private List<String> dataList;

    public PhotoAdapter(Context context, List<String> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The add tile starts at the end, and new photos are inserted before it, so it stays last.
        this.dataList.add(IMG_TYPE_ADD_PHOTO);
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_add_photo, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Add tile gets a fixed icon with delete hidden; any other entry is loaded by Glide from
        // its file path.
        if (dataList.get(position).equals(IMG_TYPE_ADD_PHOTO)) {
            holder.imageView.setImageResource(R.mipmap.ic_bt_add_photo);
            holder.photoDel.setVisibility(View.GONE);
        } else {
            Glide.with(context)
                    .load(new File(dataList.get(position)))
                    .into(holder.imageView);
            holder.photoDel.setVisibility(View.VISIBLE);
        }

        holder.imageView.setOnClickListener(view -> {
            // Pick limit is 10 minus the current size: with 3 photos plus the marker the size is
            // 4, so up to 6 can be picked, bringing the size to 10.
            if (dataList.get(position).equals(IMG_TYPE_ADD_PHOTO)) {
                // 从相册选择照片
                ImagePicker
                        .withMulti(new WeChatPresenter())
                        .setMaxCount(10 - dataList.size())
                        .setColumnCount(4)
                        .mimeTypes(MimeType.ofImage())
                        .pick((Activity) context, list -> {
                            // Each path is inserted at index 0, so picked images end up in reverse
                            // of the returned order and the marker stays last.
                            for(ImageItem item:list) {
                                dataList.add(0, item.path);
                            }
                            // At size ten, index 9 is the marker, so removing it leaves nine
                            // photos and hides the add tile.
                            if (dataList.size() == 10) {
                                dataList.remove(9);
                            }
                            notifyDataSetChanged();
                        });
            } else {
                // 预览图片
                ArrayList<String> images = new ArrayList<>(dataList);
                // The preview copy drops the trailing marker; photos come first, so the tapped
                // position is also their index in images.
                if (IMG_TYPE_ADD_PHOTO.equals(images.get(images.size() - 1)))
                    images.remove(images.size() - 1);
                ShowLargerActivity.start(context, images, position);
            }
        });

        holder.photoDel.setOnClickListener(view -> {
            // Removes the entry at the bound position, then puts the marker back if a full list
            // had dropped it.
            if (!dataList.get(position).equals(IMG_TYPE_ADD_PHOTO))
                dataList.remove(position);

            // 删除后恢复添加按钮（列表满时添加按钮已被移除）
            if (!dataList.contains(IMG_TYPE_ADD_PHOTO))
                dataList.add(IMG_TYPE_ADD_PHOTO);
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Caches the rounded image and the delete button from item_add_photo.
     */
    class Holder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;

        public ImageView photoDel;

        public Holder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            photoDel = itemView.findViewById(R.id.photoDel);
        }
    }

}
