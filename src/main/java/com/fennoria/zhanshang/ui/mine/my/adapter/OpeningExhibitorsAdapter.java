/*
 * Renders the benefit items in an exhibitor-opening list from the base adapter's data, each with a
 * title and an icon inside a rounded container. The selection flag on each entry switches both the
 * container background and the icon artwork. The icon is chosen by row position for the first four
 * rows. Taps are forwarded to the listener registered through setOnItemClickListener.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.base.AppAdapter;
import com.fennoria.zhanshang.base.BaseAdapter;
import com.fennoria.zhanshang.ui.mine.bean.OpeningExhibitorsEntry;
import com.yang.base.glide.GlideUtil;

public class OpeningExhibitorsAdapter extends AppAdapter<OpeningExhibitorsEntry> {

    Context mContext;
    private OnItemClickListener onItemClickListener;

    public OpeningExhibitorsAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter.ViewHolder {

        private TextView tvTitle;
        private LinearLayout llItem;
        private RelativeLayout qyIcon;

        private ViewHolder() {
            super(R.layout.item_opening_exhibitors);
            initView();
        }

        @Override
        public void onBindView(int position) {
            OpeningExhibitorsEntry entry = getItem(position);
            // Selected rows get the full b66916 background; unselected rows get the _60 variant of
            // the same shape.
            if (entry.isSelect()) {
                qyIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_round_bg_b66916));
            } else {
                qyIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_round_bg_b66916_60));
            }
            tvTitle.setText(entry.getName());
            // The layout must put an ImageView as the first child of qyIcon; any other view would
            // make this cast throw.
            ImageView mImageView = (ImageView) qyIcon.getChildAt(0);
            // The artwork is chosen by position, not by entry data, so rows 0 to 3 each have fixed
            // images, and rows from 4 up load none and keep whatever the view already holds.
            switch (position) {
                case 0:
                    // Row 0 uses quanyi1 when selected and quanyi1_1 when not, whereas rows 1 to 3
                    // use their _1 image when selected.
                    GlideUtil.loadImg(mContext, entry.isSelect() ? R.mipmap.quanyi1 : R.mipmap.quanyi1_1, mImageView, R.mipmap.quanyi1);
                    break;
                case 1:
                    GlideUtil.loadImg(mContext, entry.isSelect() ? R.mipmap.quanyi2_1 : R.mipmap.quanyi2, mImageView, R.mipmap.quanyi2_1);

                    break;
                case 2:
                    GlideUtil.loadImg(mContext, entry.isSelect() ? R.mipmap.quanyi3_1 : R.mipmap.quanyi3, mImageView, R.mipmap.quanyi3_1);

                    break;
                case 3:
                    GlideUtil.loadImg(mContext, entry.isSelect() ? R.mipmap.quanyi4_1 : R.mipmap.quanyi4, mImageView, R.mipmap.quanyi4_1);

                    break;
                default:
                    break;
            }
            // Passes the row container and the bound position. A listener must be set before any
            // tap, because the field is called without a null check.
            llItem.setOnClickListener(view -> onItemClickListener.onItemClick(llItem,position));

        }

        private void initView() {
            llItem = findViewById(R.id.ll_item);
            tvTitle = findViewById(R.id.tv_title);
            qyIcon = findViewById(R.id.qyIcon);
        }
    }


    /**
     * Stores the listener and returns the adapter, so it can be chained after construction.
     */
    public OpeningExhibitorsAdapter setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
    }
}
