package com.google.android.gms.plus;

public final class R {

    public static final class attr {
        public static final int buttonSize = 0x7f010104;
        public static final int circleCrop = 0x7f0100de;
        public static final int colorScheme = 0x7f010105;
        public static final int imageAspectRatio = 0x7f0100dd;
        public static final int imageAspectRatioAdjust = 0x7f0100dc;
        public static final int scopeUris = 0x7f010106;
    }

    public static final class color {
        public static final int common_action_bar_splitter = 0x7f0d002c;
        public static final int common_google_signin_btn_text_dark = 0x7f0d0090;
        public static final int common_google_signin_btn_text_dark_default = 0x7f0d002d;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f0d002e;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f0d002f;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f0d0030;
        public static final int common_google_signin_btn_text_light = 0x7f0d0091;
        public static final int common_google_signin_btn_text_light_default = 0x7f0d0031;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f0d0032;
        public static final int common_google_signin_btn_text_light_focused = 0x7f0d0033;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f0d0034;
        public static final int common_plus_signin_btn_text_dark = 0x7f0d0092;
        public static final int common_plus_signin_btn_text_dark_default = 0x7f0d0035;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0d0036;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f0d0037;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0d0038;
        public static final int common_plus_signin_btn_text_light = 0x7f0d0093;
        public static final int common_plus_signin_btn_text_light_default = 0x7f0d0039;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f0d003a;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f0d003b;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f0d003c;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 0x7f020076;
        public static final int common_google_signin_btn_icon_dark = 0x7f020077;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020078;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020079;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f02007a;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f02007b;
        public static final int common_google_signin_btn_icon_light = 0x7f02007c;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f02007d;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f02007e;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02007f;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f020080;
        public static final int common_google_signin_btn_text_dark = 0x7f020081;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f020082;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f020083;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f020084;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020085;
        public static final int common_google_signin_btn_text_light = 0x7f020086;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020087;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020088;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020089;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f02008a;
        public static final int common_ic_googleplayservices = 0x7f02008b;
        public static final int common_plus_signin_btn_icon_dark = 0x7f02008c;
        public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f02008d;
        public static final int common_plus_signin_btn_icon_dark_focused = 0x7f02008e;
        public static final int common_plus_signin_btn_icon_dark_normal = 0x7f02008f;
        public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f020090;
        public static final int common_plus_signin_btn_icon_light = 0x7f020091;
        public static final int common_plus_signin_btn_icon_light_disabled = 0x7f020092;
        public static final int common_plus_signin_btn_icon_light_focused = 0x7f020093;
        public static final int common_plus_signin_btn_icon_light_normal = 0x7f020094;
        public static final int common_plus_signin_btn_icon_light_pressed = 0x7f020095;
        public static final int common_plus_signin_btn_text_dark = 0x7f020096;
        public static final int common_plus_signin_btn_text_dark_disabled = 0x7f020097;
        public static final int common_plus_signin_btn_text_dark_focused = 0x7f020098;
        public static final int common_plus_signin_btn_text_dark_normal = 0x7f020099;
        public static final int common_plus_signin_btn_text_dark_pressed = 0x7f02009a;
        public static final int common_plus_signin_btn_text_light = 0x7f02009b;
        public static final int common_plus_signin_btn_text_light_disabled = 0x7f02009c;
        public static final int common_plus_signin_btn_text_light_focused = 0x7f02009d;
        public static final int common_plus_signin_btn_text_light_normal = 0x7f02009e;
        public static final int common_plus_signin_btn_text_light_pressed = 0x7f02009f;
        public static final int ic_plusone_medium_off_client = 0x7f020117;
        public static final int ic_plusone_small_off_client = 0x7f020118;
        public static final int ic_plusone_standard_off_client = 0x7f020119;
        public static final int ic_plusone_tall_off_client = 0x7f02011a;
    }

    public static final class id {
        public static final int adjust_height = 0x7f0e003c;
        public static final int adjust_width = 0x7f0e003d;
        public static final int auto = 0x7f0e0049;
        public static final int dark = 0x7f0e004a;
        public static final int icon_only = 0x7f0e0046;
        public static final int light = 0x7f0e004b;
        public static final int none = 0x7f0e0019;
        public static final int normal = 0x7f0e0015;
        public static final int standard = 0x7f0e0047;
        public static final int wide = 0x7f0e0048;
        public static final int wrap_content = 0x7f0e0023;
    }

    public static final class integer {
        public static final int google_play_services_version = 0x7f0b0006;
    }

    public static final class string {
        public static final int auth_google_play_services_client_facebook_display_name = 0x7f07004b;
        public static final int auth_google_play_services_client_google_display_name = 0x7f07004c;
        public static final int common_android_wear_notification_needs_update_text = 0x7f070024;
        public static final int common_android_wear_update_text = 0x7f070025;
        public static final int common_android_wear_update_title = 0x7f070026;
        public static final int common_google_play_services_api_unavailable_text = 0x7f070027;
        public static final int common_google_play_services_enable_button = 0x7f070028;
        public static final int common_google_play_services_enable_text = 0x7f070029;
        public static final int common_google_play_services_enable_title = 0x7f07002a;
        public static final int common_google_play_services_error_notification_requested_by_msg = 0x7f07002b;
        public static final int common_google_play_services_install_button = 0x7f07002c;
        public static final int common_google_play_services_install_text_phone = 0x7f07002d;
        public static final int common_google_play_services_install_text_tablet = 0x7f07002e;
        public static final int common_google_play_services_install_title = 0x7f07002f;
        public static final int common_google_play_services_invalid_account_text = 0x7f070030;
        public static final int common_google_play_services_invalid_account_title = 0x7f070031;
        public static final int common_google_play_services_needs_enabling_title = 0x7f070032;
        public static final int common_google_play_services_network_error_text = 0x7f070033;
        public static final int common_google_play_services_network_error_title = 0x7f070034;
        public static final int common_google_play_services_notification_needs_update_title = 0x7f070035;
        public static final int common_google_play_services_notification_ticker = 0x7f070036;
        public static final int common_google_play_services_sign_in_failed_text = 0x7f070037;
        public static final int common_google_play_services_sign_in_failed_title = 0x7f070038;
        public static final int common_google_play_services_unknown_issue = 0x7f070039;
        public static final int common_google_play_services_unsupported_text = 0x7f07003a;
        public static final int common_google_play_services_unsupported_title = 0x7f07003b;
        public static final int common_google_play_services_update_button = 0x7f07003c;
        public static final int common_google_play_services_update_text = 0x7f07003d;
        public static final int common_google_play_services_update_title = 0x7f07003e;
        public static final int common_google_play_services_updating_text = 0x7f07003f;
        public static final int common_google_play_services_updating_title = 0x7f070040;
        public static final int common_open_on_phone = 0x7f070041;
        public static final int common_signin_button_text = 0x7f070042;
        public static final int common_signin_button_text_long = 0x7f070043;
    }

    public static final class style {
    }

    public static final class styleable {
        public static final int[] LoadingImageView = {0x7f0100dc, 0x7f0100dd, 0x7f0100de};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = {0x7f010104, 0x7f010105, 0x7f010106};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class raw {
    }
}
