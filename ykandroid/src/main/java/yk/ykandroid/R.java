package yk.ykandroid;

public final class R {
    public static final class color {
        public static final int contents_text = 2131034156;
        public static final int encode_view = 2131034173;
        public static final int possible_result_points = 2131034201;
        public static final int result_minor_text = 2131034210;
        public static final int result_points = 2131034211;
        public static final int result_text = 2131034212;
        public static final int result_view = 2131034213;
        public static final int status_text = 2131034221;
        public static final int transparent = 2131034231;
        public static final int viewfinder_laser = 2131034232;
        public static final int viewfinder_mask = 2131034233;
    }

    public static final class raw {
        public static final int beep = 2131492864;
    }

    public static final class id {
        public static final int decode = 2131230804;
        public static final int decode_failed = 2131230805;
        public static final int decode_succeeded = 2131230806;
        public static final int launch_product_query = 2131230856;
        public static final int quit = 2131230887;
        public static final int restart_preview = 2131230891;
        public static final int return_scan_result = 2131230892;
        public static final int slidingPart = 2131230922;
    }

    public static final class string {
        public static final int app_picker_name = 2131558431;
        public static final int bookmark_picker_name = 2131558433;
        public static final int button_add_calendar = 2131558447;
        public static final int button_add_contact = 2131558448;
        public static final int button_book_search = 2131558449;
        public static final int button_cancel = 2131558450;
        public static final int button_custom_product_search = 2131558451;
        public static final int button_dial = 2131558452;
        public static final int button_email = 2131558453;
        public static final int button_get_directions = 2131558454;
        public static final int button_mms = 2131558455;
        public static final int button_ok = 2131558456;
        public static final int button_open_browser = 2131558457;
        public static final int button_product_search = 2131558458;
        public static final int button_search_book_contents = 2131558459;
        public static final int button_share_app = 2131558460;
        public static final int button_share_bookmark = 2131558461;
        public static final int button_share_by_email = 2131558462;
        public static final int button_share_by_sms = 2131558463;
        public static final int button_share_clipboard = 2131558464;
        public static final int button_share_contact = 2131558465;
        public static final int button_show_map = 2131558466;
        public static final int button_sms = 2131558467;
        public static final int button_web_search = 2131558468;
        public static final int button_wifi = 2131558469;
        public static final int contents_contact = 2131558472;
        public static final int contents_email = 2131558473;
        public static final int contents_location = 2131558474;
        public static final int contents_phone = 2131558475;
        public static final int contents_sms = 2131558476;
        public static final int contents_text = 2131558477;
        public static final int history_clear_one_history_text = 2131558485;
        public static final int history_clear_text = 2131558486;
        public static final int history_email_title = 2131558487;
        public static final int history_empty = 2131558488;
        public static final int history_empty_detail = 2131558489;
        public static final int history_send = 2131558490;
        public static final int history_title = 2131558491;
        public static final int menu_encode_mecard = 2131558492;
        public static final int menu_encode_vcard = 2131558493;
        public static final int menu_help = 2131558494;
        public static final int menu_history = 2131558495;
        public static final int menu_settings = 2131558497;
        public static final int menu_share = 2131558498;
        public static final int msg_bulk_mode_scanned = 2131558499;
        public static final int msg_camera_framework_bug = 2131558500;
        public static final int msg_default_format = 2131558501;
        public static final int msg_default_meta = 2131558502;
        public static final int msg_default_mms_subject = 2131558503;
        public static final int msg_default_status = 2131558504;
        public static final int msg_default_time = 2131558505;
        public static final int msg_default_type = 2131558506;
        public static final int msg_encode_contents_failed = 2131558507;
        public static final int msg_error = 2131558508;
        public static final int msg_google_books = 2131558509;
        public static final int msg_google_product = 2131558510;
        public static final int msg_intent_failed = 2131558511;
        public static final int msg_invalid_value = 2131558512;
        public static final int msg_redirect = 2131558513;
        public static final int msg_sbc_book_not_searchable = 2131558514;
        public static final int msg_sbc_failed = 2131558515;
        public static final int msg_sbc_no_page_returned = 2131558516;
        public static final int msg_sbc_page = 2131558517;
        public static final int msg_sbc_results = 2131558518;
        public static final int msg_sbc_searching_book = 2131558519;
        public static final int msg_sbc_snippet_unavailable = 2131558520;
        public static final int msg_share_explanation = 2131558521;
        public static final int msg_share_text = 2131558522;
        public static final int msg_sure = 2131558523;
        public static final int msg_unmount_usb = 2131558524;
        public static final int preferences_actions_title = 2131558530;
        public static final int preferences_auto_focus_title = 2131558531;
        public static final int preferences_auto_open_web_title = 2131558532;
        public static final int preferences_bulk_mode_summary = 2131558533;
        public static final int preferences_bulk_mode_title = 2131558534;
        public static final int preferences_copy_to_clipboard_title = 2131558535;
        public static final int preferences_custom_product_search_summary = 2131558536;
        public static final int preferences_custom_product_search_title = 2131558537;
        public static final int preferences_decode_1D_industrial_title = 2131558538;
        public static final int preferences_decode_1D_product_title = 2131558539;
        public static final int preferences_decode_Aztec_title = 2131558540;
        public static final int preferences_decode_Data_Matrix_title = 2131558541;
        public static final int preferences_decode_PDF417_title = 2131558542;
        public static final int preferences_decode_QR_title = 2131558543;
        public static final int preferences_device_bug_workarounds_title = 2131558544;
        public static final int preferences_disable_barcode_scene_mode_title = 2131558545;
        public static final int preferences_disable_continuous_focus_summary = 2131558546;
        public static final int preferences_disable_continuous_focus_title = 2131558547;
        public static final int preferences_disable_exposure_title = 2131558548;
        public static final int preferences_disable_metering_title = 2131558549;
        public static final int preferences_front_light_auto = 2131558550;
        public static final int preferences_front_light_off = 2131558551;
        public static final int preferences_front_light_on = 2131558552;
        public static final int preferences_front_light_summary = 2131558553;
        public static final int preferences_front_light_title = 2131558554;
        public static final int preferences_general_title = 2131558555;
        public static final int preferences_history_summary = 2131558556;
        public static final int preferences_history_title = 2131558557;
        public static final int preferences_invert_scan_summary = 2131558558;
        public static final int preferences_invert_scan_title = 2131558559;
        public static final int preferences_name = 2131558560;
        public static final int preferences_orientation_title = 2131558561;
        public static final int preferences_play_beep_title = 2131558562;
        public static final int preferences_remember_duplicates_summary = 2131558563;
        public static final int preferences_remember_duplicates_title = 2131558564;
        public static final int preferences_result_title = 2131558565;
        public static final int preferences_scanning_title = 2131558566;
        public static final int preferences_search_country = 2131558567;
        public static final int preferences_supplemental_summary = 2131558568;
        public static final int preferences_supplemental_title = 2131558569;
        public static final int preferences_vibrate_title = 2131558570;
        public static final int result_address_book = 2131558574;
        public static final int result_calendar = 2131558575;
        public static final int result_email_address = 2131558576;
        public static final int result_geo = 2131558577;
        public static final int result_isbn = 2131558578;
        public static final int result_product = 2131558579;
        public static final int result_sms = 2131558580;
        public static final int result_tel = 2131558581;
        public static final int result_text = 2131558582;
        public static final int result_uri = 2131558583;
        public static final int result_wifi = 2131558584;
        public static final int sbc_name = 2131558585;
        public static final int wifi_changing_network = 2131558594;
        public static final int yk_cancel = 2131558595;
        public static final int yk_confirm = 2131558596;
        public static final int yk_download = 2131558597;
        public static final int yk_downloading = 2131558598;
    }

    public static final class style {
        public static final int CaptureTheme = 2131624104;
    }
}
