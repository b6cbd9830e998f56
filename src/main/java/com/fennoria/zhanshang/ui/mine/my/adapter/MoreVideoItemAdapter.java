/*
 * Lists either magazine articles or magazine videos inside a dialog, chosen by the type given at
 * construction: 0 reads the article list, and any other value reads the video list. The lists
 * arrive later through setArea or setAreaVideo, and getItemCount follows the same type switch.
 * Tapping an article either dismisses the dialog and opens MagazineWordActivity, or, on a page
 * that already shows an article, posts RefreshWordInfoEvent with the new id. Tapping a video opens
 * MagazinePlayerActivity with the magazine name and ids.
 */
package com.fennoria.zhanshang.ui.mine.my.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.event.RefreshWordInfoEvent;
import com.fennoria.zhanshang.ui.msg.MagazinePlayerActivity;
import com.fennoria.zhanshang.ui.msg.MagazineWordActivity;
import com.fennoria.zhanshang.ui.msg.bean.QiKanVideoTopDataBean;
import com.fennoria.zhanshang.ui.msg.bean.QiKanWordTopDataBean;
import com.yang.base.glide.GlideUtil;
import com.yang.base.utils.eventbus.EventBusUtil;
import com.yang.base.utils.toast.ToastUtil;

import java.util.List;

public class MoreVideoItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, load images and start the target screens.
     */
    private Activity act;
    private RecyclerView rv;
    private List<QiKanWordTopDataBean> list;
    private List<QiKanVideoTopDataBean> listVideo;
    /**
     * Selects which list is read for binding and counting; only the setter matching this value
     * affects what is shown.
     */
    private int type = 0;
    private String name = "";
    private String img="";
    private int mId;
    /**
     * Id of the article already on screen; tapping the same article only shows a toast and keeps
     * the dialog open.
     */
    private int wordid;
    /**
     * 0 opens a new article screen; any other value keeps the current screen and switches its
     * article through the event bus.
     */
    private int pageType;
    private Dialog dialog;

    /**
     * No data is passed here; both lists start null, so getItemCount returns 0 until the matching
     * setter runs.
     */
    public MoreVideoItemAdapter(Dialog dialog,Activity act, RecyclerView rv, int type, String name, int mId, int pageType,int wordid,String img) {
        this.act = act;
        this.rv = rv;
        this.type = type;
        this.name = name;
        this.mId = mId;
        this.wordid = wordid;
        this.pageType = pageType;
        this.dialog = dialog;
        this.img=img;
    }

    public void setArea(List<QiKanWordTopDataBean> list) {
        this.list = list;
        // The whole list is replaced, so every row is redrawn rather than individual positions.
        notifyDataSetChanged();
    }

    public void setAreaVideo(List<QiKanVideoTopDataBean> listVideo) {
        this.listVideo = listVideo;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are inflated without a parent and never attached; RecyclerView attaches the
        // returned view itself.
        View view = act.getLayoutInflater().inflate(R.layout.item_video_more, null, false);
        return new WorkHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // For type 0 the article list must have been set; a non-zero count can only come from that
        // list, so get(i) stays in range.
        if (type == 0) {
            GlideUtil.loadImg(act, list.get(i).getArticlePath(), ((WorkHolder) viewHolder).iv_bg, R.mipmap.album_default);
            ((WorkHolder) viewHolder).tv_name.setText(list.get(i).getTitle());

            ((WorkHolder) viewHolder).ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // pageType 0: the dialog is closed before the new activity starts, so it does
                    // not remain over the new screen.
                    if (pageType == 0) {
                        dialog.dismiss();
                        step(list.get(i));
                    } else {
                        // For example, wordid 7 and a tapped article with id 7 give only the
                        // toast.
                        if (wordid==list.get(i).getId()){
                            ToastUtil.normal("已在当前文章");
                        }else {
                            dialog.dismiss();
                            // The new id is posted for a subscriber on the current page to load
                            // that article in place, instead of starting another activity.
                            EventBusUtil.post(new RefreshWordInfoEvent(list.get(i).getId()));
                        }

                    }

                }
            });
        } else {
            GlideUtil.loadImg(act, listVideo.get(i).getVideoCover(), ((WorkHolder) viewHolder).iv_bg, R.mipmap.album_default);
            ((WorkHolder) viewHolder).tv_name.setText(listVideo.get(i).getTitle());

            ((WorkHolder) viewHolder).ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras use the same key names as the article path ("name", "id", "mId"),
                    // but are set directly on the Intent.
                    act.startActivity(new Intent(act, MagazinePlayerActivity.class)
                            .putExtra("name", name)
                            .putExtra("id", listVideo.get(i).getId())
                            .putExtra("mId", mId)
                    );
                }
            });

        }
    }

    /**
     * Packs name, article id, magazine id and cover image into a Bundle under the keys "name",
     * "id", "mId" and "img" for MagazineWordActivity.
     */
    private void step(QiKanWordTopDataBean entry) {
        Intent intent = new Intent();
        intent.setClass(act, MagazineWordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putInt("id", entry.getId());
        bundle.putInt("mId", mId);
        bundle.putString("img",img);
        intent.putExtras(bundle);
        act.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // The count comes from the list that matches type, so a null or unset list yields an empty
        // view instead of an exception.
        if (type == 0) {
            return list != null ? list.size() : 0;
        } else {
            return listVideo != null ? listVideo.size() : 0;
        }
    }

    /**
     * Caches the title, cover image and clickable container once per inflated row.
     */
    class WorkHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public ImageView iv_bg;
        public RelativeLayout ll_main;

        public WorkHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            ll_main = itemView.findViewById(R.id.ll_main);
        }
    }

}
