package com.dailymotion.player.android.sdk.ads;

public final class R {

    public static final class color {
        public static final int dm_sdk_ads_controls_button_tint = 2131099832;
        public static final int dm_sdk_ads_controls_text_color = 2131099833;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dm_sdk_ads_controls_fullscreen_button_size = 2131165416;
        public static final int dm_sdk_ads_controls_play_pause_button_size = 2131165417;
        public static final int dm_sdk_ads_controls_text_size = 2131165418;
        public static final int dm_sdk_ads_controls_volume_button_size = 2131165419;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int dm_sdk_ads_background_controls_gradient = 2131230979;
        public static final int dm_sdk_ads_background_progress_bar = 2131230980;
        public static final int dm_sdk_ads_ic_fullscreen_enter = 2131230981;
        public static final int dm_sdk_ads_ic_fullscreen_exit = 2131230982;
        public static final int dm_sdk_ads_ic_pause = 2131230983;
        public static final int dm_sdk_ads_ic_play = 2131230984;
        public static final int dm_sdk_ads_ic_volume = 2131230985;
        public static final int dm_sdk_ads_ic_volume_muted = 2131230986;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adControlsView = 2131361964;
        public static final int adPodTextView = 2131361966;
        public static final int countdownTextView = 2131362317;
        public static final int playPauseButton = 2131363068;
        public static final int progressBar = 2131363094;
        public static final int toggleFullscreenButton = 2131363478;
        public static final int toggleMuteButton = 2131363479;
        public static final int videoView = 2131363755;

        private id() {
        }
    }

    public static final class layout {
        public static final int dm_sdk_ads_container_view = 2131558596;
        public static final int dm_sdk_ads_controls_view = 2131558597;

        private layout() {
        }
    }

    public static final class raw {
        public static final int license = 2131886084;
        public static final int omsdk_v1 = 2131886085;

        private raw() {
        }
    }

    public static final class string {
        public static final int dm_sdk_ads_countdown_text_format = 2131952021;
        public static final int dm_sdk_ads_pod_text_format = 2131952022;
        public static final int dm_sdk_ads_toggle_fullscreen_enter_exit_button = 2131952023;
        public static final int dm_sdk_ads_toggle_mute_unmute_button = 2131952024;
        public static final int dm_sdk_ads_toggle_play_pause_button = 2131952025;

        private string() {
        }
    }

    private R() {
    }
}
