/*
 * Holds one page of music records: each record has identifiers, a name, audio and cover URLs, a
 * duration string and audit fields, plus the client-side flags isChoose and isPlay.
 */
package com.fennoria.zhanshang.ui.home.bean;

import java.util.List;

public class MusicBean {

    public List<MusicInfo> records;

    public static class MusicInfo {

        public String createId;
        public String createTime;
        public String duration;
        public int id;
        public int isDelete;
        public String musicUrl;
        public String name;
        public String picUrl;
        public int updateId;
        public String updateTime;

        public boolean isChoose;  // 是否是选中的音乐

        public boolean isPlay = false; // 音频是否正在播放
    }
}
