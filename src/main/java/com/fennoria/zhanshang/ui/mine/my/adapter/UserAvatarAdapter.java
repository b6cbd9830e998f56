/*
 * Shows avatar images whose items are file names inside the app's assets, decoding each into a
 * Bitmap when its row binds. If the asset cannot be opened, the error is printed and the image is
 * left unchanged.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;

import java.io.IOException;
import java.io.InputStream;

public class UserAvatarAdapter extends AppAdapter<String> {

    private Context context;

    private String id;

    public UserAvatarAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Stores the id and returns this adapter, so the call can be chained after construction.
     */
    public UserAvatarAdapter setId(String id) {
        this.id = id;
        return this;
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private ImageView iv_avatar;

        private ViewHolder() {
            super(R.layout.item_user_avatar);
            initView();
        }

        @Override
        public void onBindView(int position) {
            // Try-with-resources closes the asset stream after decoding, also when opening or
            // reading throws; the decode runs synchronously on the binding thread.
            try (InputStream in = context.getAssets().open(getItem(position))) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                iv_avatar.setImageBitmap(bitmap);
            } catch (IOException e) {
                // On failure the ImageView keeps whatever bitmap the recycled holder showed
                // before.
                e.printStackTrace();
            }
        }

        private void initView() {
            iv_avatar = findViewById(R.id.iv_avatar);
        }

    }

}
