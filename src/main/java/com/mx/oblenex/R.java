package com.mx.oblenex;

public final class R {
  private R() {}

  public static final class color {
    public static final int mx_player_color_background=0x7f060147;
    public static final int mx_player_color_background_tint=0x7f060148;
    public static final int mx_player_color_main=0x7f060149;
    public static final int mx_player_color_main_tint=0x7f06014a;
    public static final int mx_player_color_progress=0x7f06014b;

    private color() {}
  }

  public static final class dimen {
    public static final int mx_player_size_battery_height=0x7f07094a;
    public static final int mx_player_size_battery_width=0x7f07094b;
    public static final int mx_player_size_bottom_layout_height=0x7f07094c;
    public static final int mx_player_size_icon_width=0x7f07094d;
    public static final int mx_player_size_top_layout_height=0x7f07094e;

    private dimen() {}
  }

  public static final class drawable {
    public static final int mx_bg_bottom=0x7f0801f3;
    public static final int mx_bg_btn_retry=0x7f0801f4;
    public static final int mx_bg_float_layout=0x7f0801f5;
    public static final int mx_bg_top=0x7f0801f6;
    public static final int mx_bottom_progressbar=0x7f0801f7;
    public static final int mx_bottom_seek_progress=0x7f0801f8;
    public static final int mx_bottom_seek_thumb=0x7f0801f9;
    public static final int mx_icon_battery_charge=0x7f0801fa;
    public static final int mx_icon_battery_v1=0x7f0801fb;
    public static final int mx_icon_battery_v2=0x7f0801fc;
    public static final int mx_icon_battery_v3=0x7f0801fd;
    public static final int mx_icon_battery_v4=0x7f0801fe;
    public static final int mx_icon_battery_v5=0x7f0801ff;
    public static final int mx_icon_full_screen=0x7f080200;
    public static final int mx_icon_player_loading=0x7f080201;
    public static final int mx_icon_player_pause=0x7f080202;
    public static final int mx_icon_player_play=0x7f080203;
    public static final int mx_icon_replay=0x7f080204;
    public static final int mx_icon_return=0x7f080205;
    public static final int mx_icon_small_screen=0x7f080206;
    public static final int mx_progress_loading=0x7f080207;

    private drawable() {}
  }

  public static final class id {
    public static final int mxBatteryImg=0x7f0904c3;
    public static final int mxBottomLay=0x7f0904c4;
    public static final int mxBottomSeekProgress=0x7f0904c5;
    public static final int mxCurrentTimeTxv=0x7f0904c6;
    public static final int mxFullscreenBtn=0x7f0904c7;
    public static final int mxLoading=0x7f0904c8;
    public static final int mxLoadingTxv=0x7f0904c9;
    public static final int mxPlaceImg=0x7f0904ca;
    public static final int mxPlayPauseBtn=0x7f0904cb;
    public static final int mxPlayerRootLay=0x7f0904cc;
    public static final int mxQuickSeekCurrentTxv=0x7f0904cd;
    public static final int mxQuickSeekLay=0x7f0904ce;
    public static final int mxQuickSeekMaxTxv=0x7f0904cf;
    public static final int mxReplayImg=0x7f0904d0;
    public static final int mxReplayLay=0x7f0904d1;
    public static final int mxRetryLay=0x7f0904d2;
    public static final int mxReturnBtn=0x7f0904d3;
    public static final int mxSeekProgress=0x7f0904d4;
    public static final int mxSurfaceContainer=0x7f0904d5;
    public static final int mxSystemTimeTxv=0x7f0904d6;
    public static final int mxTitleTxv=0x7f0904d7;
    public static final int mxTopLay=0x7f0904d8;
    public static final int mxTotalTimeTxv=0x7f0904d9;
    public static final int mxVolumeLightLay=0x7f0904da;
    public static final int mxVolumeLightTxv=0x7f0904db;
    public static final int mxVolumeLightTypeTxv=0x7f0904dc;

    private id() {}
  }

  public static final class layout {
    public static final int mx_layout_video_std=0x7f0c0194;

    private layout() {}
  }

  public static final class string {
    public static final int mx_play_brightness=0x7f100235;
    public static final int mx_play_complete_replay=0x7f100236;
    public static final int mx_play_error=0x7f100237;
    public static final int mx_play_retry=0x7f100238;
    public static final int mx_play_source_not_set=0x7f100239;
    public static final int mx_play_volume=0x7f10023a;
    public static final int mx_play_wifi_dialog_cancel=0x7f10023b;
    public static final int mx_play_wifi_dialog_continue=0x7f10023c;
    public static final int mx_play_wifi_notify=0x7f10023d;

    private string() {}
  }
}
