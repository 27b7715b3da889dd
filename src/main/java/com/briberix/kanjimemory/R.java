package com.briberix.kanjimemory;

/**
 * Wrapper class for application resources
 */
public final class R {

    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adSizes=0x7f010001;
        public static final int adUnitId=0x7f010002;
        public static final int cameraBearing=0x7f010004;
        public static final int cameraTargetLat=0x7f010005;
        public static final int cameraTargetLng=0x7f010006;
        public static final int cameraTilt=0x7f010007;
        public static final int cameraZoom=0x7f010008;
        public static final int mapType=0x7f010003;
        public static final int uiCompass=0x7f010009;
        public static final int uiRotateGestures=0x7f01000a;
        public static final int uiScrollGestures=0x7f01000b;
        public static final int uiTiltGestures=0x7f01000c;
        public static final int uiZoomControls=0x7f01000d;
        public static final int uiZoomGestures=0x7f01000e;
        public static final int useViewLifecycle=0x7f01000f;
        public static final int zOrderOnTop=0x7f010010;
    }
    public static final class color {
        public static final int common_action_bar_splitter=0x7f040009;
        public static final int common_signin_btn_dark_text_default=0x7f040000;
        public static final int common_signin_btn_dark_text_disabled=0x7f040002;
        public static final int common_signin_btn_dark_text_focused=0x7f040003;
        public static final int common_signin_btn_dark_text_pressed=0x7f040001;
        public static final int common_signin_btn_default_background=0x7f040008;
        public static final int common_signin_btn_light_text_default=0x7f040004;
        public static final int common_signin_btn_light_text_disabled=0x7f040006;
        public static final int common_signin_btn_light_text_focused=0x7f040007;
        public static final int common_signin_btn_light_text_pressed=0x7f040005;
        public static final int common_signin_btn_text_dark=0x7f04000c;
        public static final int common_signin_btn_text_light=0x7f04000d;
        public static final int player1=0x7f04000a;
        public static final int player2=0x7f04000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int back_black=0x7f020000;
        public static final int back_black_raindrops=0x7f020001;
        public static final int back_black_satin=0x7f020002;
        public static final int back_black_shiny=0x7f020003;
        public static final int back_black_sparkle=0x7f020004;
        public static final int back_black_swirl=0x7f020005;
        public static final int back_celtic=0x7f020006;
        public static final int back_cube=0x7f020007;
        public static final int back_fish=0x7f020008;
        public static final int back_flower=0x7f020009;
        public static final int back_little_tiles=0x7f02000a;
        public static final int back_roman3=0x7f02000b;
        public static final int back_scarabs=0x7f02000c;
        public static final int back_stones=0x7f02000d;
        public static final int back_stones2=0x7f02000e;
        public static final int back_white=0x7f02000f;
        public static final int button_help=0x7f020010;
        public static final int button_help_down=0x7f020011;
        public static final int button_help_selector=0x7f020012;
        public static final int button_play=0x7f020013;
        public static final int button_play_down=0x7f020014;
        public static final int button_play_selector=0x7f020015;
        public static final int button_rate=0x7f020016;
        public static final int button_rate_down=0x7f020017;
        public static final int button_rate_selector=0x7f020018;
        public static final int button_settings=0x7f020019;
        public static final int button_settings_down=0x7f02001a;
        public static final int button_settings_selector=0x7f02001b;
        public static final int common_signin_btn_icon_dark=0x7f02001c;
        public static final int common_signin_btn_icon_disabled_dark=0x7f02001d;
        public static final int common_signin_btn_icon_disabled_focus_dark=0x7f02001e;
        public static final int common_signin_btn_icon_disabled_focus_light=0x7f02001f;
        public static final int common_signin_btn_icon_disabled_light=0x7f020020;
        public static final int common_signin_btn_icon_focus_dark=0x7f020021;
        public static final int common_signin_btn_icon_focus_light=0x7f020022;
        public static final int common_signin_btn_icon_light=0x7f020023;
        public static final int common_signin_btn_icon_normal_dark=0x7f020024;
        public static final int common_signin_btn_icon_normal_light=0x7f020025;
        public static final int common_signin_btn_icon_pressed_dark=0x7f020026;
        public static final int common_signin_btn_icon_pressed_light=0x7f020027;
        public static final int common_signin_btn_text_dark=0x7f020028;
        public static final int common_signin_btn_text_disabled_dark=0x7f020029;
        public static final int common_signin_btn_text_disabled_focus_dark=0x7f02002a;
        public static final int common_signin_btn_text_disabled_focus_light=0x7f02002b;
        public static final int common_signin_btn_text_disabled_light=0x7f02002c;
        public static final int common_signin_btn_text_focus_dark=0x7f02002d;
        public static final int common_signin_btn_text_focus_light=0x7f02002e;
        public static final int common_signin_btn_text_light=0x7f02002f;
        public static final int common_signin_btn_text_normal_dark=0x7f020030;
        public static final int common_signin_btn_text_normal_light=0x7f020031;
        public static final int common_signin_btn_text_pressed_dark=0x7f020032;
        public static final int common_signin_btn_text_pressed_light=0x7f020033;
        public static final int ic_launcher=0x7f020034;
        public static final int ic_plusone_medium_off_client=0x7f020035;
        public static final int ic_plusone_small_off_client=0x7f020036;
        public static final int ic_plusone_standard_off_client=0x7f020037;
        public static final int ic_plusone_tall_off_client=0x7f020038;
    }
    public static final class id {
        public static final int about_ad=0x7f050005;
        public static final int about_text=0x7f050006;
        public static final int action_settings=0x7f050020;
        public static final int hybrid=0x7f050004;
        public static final int main_ad=0x7f05000d;
        public static final int main_button_help=0x7f05000a;
        public static final int main_button_play=0x7f050009;
        public static final int main_button_rate=0x7f05000c;
        public static final int main_button_settings=0x7f05000b;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int play_cards=0x7f050010;
        public static final int play_main=0x7f05000f;
        public static final int play_wait=0x7f05000e;
        public static final int satellite=0x7f050002;
        public static final int score_ad=0x7f050012;
        public static final int score_layout=0x7f050011;
        public static final int score_player1=0x7f050014;
        public static final int score_player2=0x7f050015;
        public static final int score_winner=0x7f050013;
        public static final int screen_main=0x7f050008;
        public static final int screen_wait=0x7f050007;
        public static final int setting_animation_speed=0x7f050018;
        public static final int setting_card_number=0x7f050016;
        public static final int setting_difficulty=0x7f050017;
        public static final int setting_tilegallery=0x7f050019;
        public static final int settings_border=0x7f05001d;
        public static final int settings_computer=0x7f05001e;
        public static final int settings_singleplayer=0x7f05001f;
        public static final int settings_sound=0x7f05001b;
        public static final int settings_speech=0x7f05001a;
        public static final int settings_text=0x7f05001c;
        public static final int terrain=0x7f050003;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f070000;
    }
    public static final class layout {
        public static final int activity_help=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_play=0x7f030002;
        public static final int activity_score=0x7f030003;
        public static final int activity_settings=0x7f030004;
    }
    public static final class menu {
        public static final int about=0x7f0a0000;
        public static final int main=0x7f0a0001;
        public static final int play=0x7f0a0002;
        public static final int results=0x7f0a0003;
        public static final int score=0x7f0a0004;
        public static final int settings=0x7f0a0005;
    }
    public static final class string {
        public static final int about_html_text=0x7f060045;
        public static final int action_settings=0x7f06001c;
        public static final int app_name=0x7f06001b;
        public static final int auth_client_needs_enabling_title=0x7f060015;
        public static final int auth_client_needs_installation_title=0x7f060016;
        public static final int auth_client_needs_update_title=0x7f060017;
        public static final int auth_client_play_services_err_notification_msg=0x7f060018;
        public static final int auth_client_requested_by_msg=0x7f060019;
        public static final int auth_client_using_bad_version_title=0x7f060014;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_invalid_account_text=0x7f06000c;
        public static final int common_google_play_services_invalid_account_title=0x7f06000b;
        public static final int common_google_play_services_network_error_text=0x7f06000a;
        public static final int common_google_play_services_network_error_title=0x7f060009;
        public static final int common_google_play_services_unknown_issue=0x7f06000d;
        public static final int common_google_play_services_unsupported_date_text=0x7f060010;
        public static final int common_google_play_services_unsupported_text=0x7f06000f;
        public static final int common_google_play_services_unsupported_title=0x7f06000e;
        public static final int common_google_play_services_update_button=0x7f060011;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int common_signin_button_text=0x7f060012;
        public static final int common_signin_button_text_long=0x7f060013;
        public static final int draw=0x7f060041;
        public static final int finished=0x7f060043;
        public static final int location_client_powered_by_google=0x7f06001a;
        public static final int main_button_help=0x7f060021;
        public static final int main_button_play=0x7f06001e;
        public static final int main_button_rate=0x7f06001f;
        public static final int main_button_settings=0x7f060020;
        public static final int main_button_upgrade=0x7f060022;
        public static final int main_loading=0x7f06001d;
        public static final int no_score=0x7f060042;
        public static final int play_loading=0x7f060023;
        public static final int player1=0x7f06003c;
        public static final int player2=0x7f06003d;
        public static final int player_computer=0x7f06003f;
        public static final int player_you=0x7f06003e;
        public static final int points=0x7f060044;
        public static final int rate_dialog_cancel=0x7f060039;
        public static final int rate_dialog_message=0x7f06003b;
        public static final int rate_dialog_rate=0x7f060038;
        public static final int rate_dialog_title=0x7f06003a;
        public static final int setting_animation_speed=0x7f06002a;
        public static final int setting_border_off=0x7f060033;
        public static final int setting_border_on=0x7f060032;
        public static final int setting_card_back=0x7f060028;
        public static final int setting_card_number=0x7f060029;
        public static final int setting_computer_off=0x7f060035;
        public static final int setting_computer_on=0x7f060034;
        public static final int setting_difficulty=0x7f06002b;
        public static final int setting_singleplayer_off=0x7f060037;
        public static final int setting_singleplayer_on=0x7f060036;
        public static final int setting_sound_off=0x7f06002f;
        public static final int setting_sound_on=0x7f06002e;
        public static final int setting_speech_off=0x7f06002d;
        public static final int setting_speech_on=0x7f06002c;
        public static final int setting_text_off=0x7f060031;
        public static final int setting_text_on=0x7f060030;
        public static final int title_activity_help=0x7f060027;
        public static final int title_activity_play=0x7f060024;
        public static final int title_activity_score=0x7f060026;
        public static final int title_activity_settings=0x7f060025;
        public static final int won=0x7f060040;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs={
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
        };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int MapAttrs_mapType = 0;
    };
}
