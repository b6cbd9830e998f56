/*
 * Shows a bottom popup that lists music tracks for the user to choose one. setMusicDta fills a
 * list that the adapter shares by reference. Each row shows the track name, its formatted duration
 * and play and choose icons. The play button toggles a track's isPlay flag and reports it to the
 * listener. A row tap marks only that track as chosen and records its id. Closing through either
 * button or dismiss clears every isPlay flag, refreshes the rows and calls onComplete. The
 * listener must be set before the user interacts, because every handler calls it directly.
 */
package com.fennoria.zhanshang.ui.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.zhanshang.R;
import com.fennoria.zhanshang.ui.home.bean.MusicBean;
import com.fennoria.zhanshang.ui.home.bean.MusicBean.MusicInfo;
import com.fennoria.zhanshang.util.CommonUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.enums.PopupStatus;
import com.lxj.xpopup.util.KeyboardUtils;
import com.yang.base.adapter.CommonOnClickListener;
import com.yang.base.adapter.rvadapter.CommonAdapter;
import com.yang.base.adapter.rvadapter.MultiItemTypeAdapter;
import com.yang.base.adapter.rvadapter.delegate.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChooseMusicPopup extends BottomPopupView {
    Context context;
    MusicChooseListener musicChooseListener;
    RecyclerView rvMusic;
    /**
     * The adapter holds this same list object, so changes made to it appear in the rows after a
     * notify.
     */
    List<MusicInfo> list = new ArrayList<>();
    CommonAdapter adapter;
    /**
     * Id of the last tapped track. It stays 0, the int default, until a row is tapped.
     */
    public int chooseMusicId;

    public ChooseMusicPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        rvMusic = findViewById(R.id.rv_music);
        rvMusic.setLayoutManager(new LinearLayoutManager(context));
        rvMusic.setAdapter(adapter = new CommonAdapter<MusicInfo>(context, list, R.layout.item_choose_music) {
            @Override
            public void convert(ViewHolder holder, MusicInfo item, int i) {
                holder.setText(R.id.tv_name, item.name);
                // duration is parsed as an integer and formatted by CommonUtil.timeAcMs. A null or
                // empty value shows "0", and non-numeric text makes Integer.parseInt throw
                // NumberFormatException.
                if(!TextUtils.isEmpty(item.duration)){
                    holder.setText(R.id.tv_duration, CommonUtil.timeAcMs(Integer.parseInt(item.duration)));
                }else {
                    holder.setText(R.id.tv_duration, "0");
                }
                holder.setOnClickListener(R.id.bt_play, i, new CommonOnClickListener() {
                    @Override
                    public void clickListener(View view, int position) {
                        // A blank URL makes the tap do nothing, so isPlay and the icon keep their
                        // state.
                        String url = list.get(position).musicUrl;
                        if(CommonUtil.isNotStrBlank(url)){
                            // Only this track's flag flips and other tracks keep theirs, so the
                            // listener gets the new state together with the URL.
                            item.isPlay = !item.isPlay;
                            musicChooseListener.onMusicPlay(item.isPlay, url);
                            holder.setImageResource(R.id.bt_play, item.isPlay ? R.mipmap.choose_music_item_bg_play : R.mipmap.choose_music_item_bg);
                        }
                    }
                });
                // Icons are set from the flags on every bind so that a recycled row never shows a
                // previous track's state.
                holder.setImageResource(R.id.bt_play, item.isPlay ? R.mipmap.choose_music_item_bg_play : R.mipmap.choose_music_item_bg);
                holder.setImageResource(R.id.iv_choose, item.isChoose ? R.mipmap.ic_music_choose_s : R.mipmap.ic_music_choose);
                // Each bind installs an equivalent listener, and the last one installed is the one
                // that handles clicks.
                setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        chooseMusicId = list.get(position).id;
                        // Only the tapped index ends up chosen. For example, tapping position 2 of
                        // 4 sets isChoose true only for index 2 and false for 0, 1 and 3.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).isChoose = i == position ;
                        }
                        notifyDataSetChanged();
                        musicChooseListener.onMusicChoose(list.get(position));
                    }
                });
            }
        });
        // Close and commit run the same steps. Because dismiss repeats the reset and calls
        // onComplete again, the listener's onComplete runs twice for each press.
        findViewById(R.id.bt_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isPlay = false;
                }
                adapter.notifyDataSetChanged();
                musicChooseListener.onComplete();
                dismiss();
            }
        });
        findViewById(R.id.btn_commit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).isPlay = false;
                }
                adapter.notifyDataSetChanged();
                musicChooseListener.onComplete();
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // With drag enabled, the Dismissing check makes a repeated call return early, which also
        // skips the reset and onComplete below. Otherwise the method marks the popup as
        // Dismissing, hides the keyboard and closes the drag container. Without drag, the base
        // dismiss is used.
        if (popupInfo.enableDrag) {
           if (popupStatus == PopupStatus.Dismissing) return;
            popupStatus = PopupStatus.Dismissing;
            if (popupInfo.autoOpenSoftInput) KeyboardUtils.hideSoftInput(this);
            clearFocus();
            bottomPopupContainer.close();
        } else super.dismiss();

        // The reset runs on both paths, so no track is left marked as playing once the popup
        // closes.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isPlay = false;
        }
        adapter.notifyDataSetChanged();
        musicChooseListener.onComplete();
    }

    /**
     * Replaces the list contents with musicBean.records. It does not notify the adapter, so rows
     * already drawn change only at the next refresh.
     */
    public void setMusicDta(MusicBean musicBean) {
        list.clear();
        list.addAll(musicBean.records);
    }

    public void setMusicChooseListener(MusicChooseListener musicChooseListener) {
        this.musicChooseListener = musicChooseListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_music;
    }

    /**
     * Callbacks to the host: the chosen track, the close of the popup, and each play toggle with
     * the track's new isPlay value and its URL.
     */
    public interface MusicChooseListener {
        void onMusicChoose(MusicInfo musicInfo);

        void onComplete();

        void onMusicPlay(Boolean isPlay, String musicUrl);
    }
}
