package com.sellerex.clashofclans;

public final class R {
    /**
     * Each value follows the packed resource ID layout: the top byte 0x7f marks the app package, the
     * next byte is the resource type (0x0d for every string here), and the low 16 bits are the entry
     * index. For example, 0x7f0d0020 decodes to package 0x7f, type 0x0d, entry 32. These are
     * compile-time constants, so Java copies the literal into every class that reads them. Changing a
     * value here without recompiling those classes leaves them holding the old ID.
     */
    public static final class string {
        /**
         * Names are in ordinal character order, not case-insensitive order. Uppercase sorts before
         * lowercase, so this entry takes index 0 ahead of the abc_ names. Likewise "com_" sorts before
         * "common_" because '_' is below 'm'. Entry numbers rise in that same order. A new name that
         * sorts early can therefore move every later ID when the table is regenerated. Do not store
         * these ints anywhere that outlives the build, such as saved state on disk or server data.
         */
        public static final int UnsatisfiedLinkErrorReinstallPrompt = 0x7f0d0000;
        public static final int UnsatisfiedLinkErrorReinstallPromptKunlun = 0x7f0d0001;
        /**
         * The entries below share name prefixes by the library or feature that declares them. The
         * prefix only affects sort position and therefore entry number. Lookup has no grouping.
         */
        public static final int abc_action_bar_home_description = 0x7f0d0002;
        public static final int abc_action_bar_up_description = 0x7f0d0003;
        public static final int abc_action_menu_overflow_description = 0x7f0d0004;
        public static final int abc_action_mode_done = 0x7f0d0005;
        public static final int abc_activity_chooser_view_see_all = 0x7f0d0006;
        public static final int abc_activitychooserview_choose_application = 0x7f0d0007;
        public static final int abc_capital_off = 0x7f0d0008;
        public static final int abc_capital_on = 0x7f0d0009;
        public static final int abc_font_family_body_1_material = 0x7f0d000a;
        public static final int abc_font_family_body_2_material = 0x7f0d000b;
        public static final int abc_font_family_button_material = 0x7f0d000c;
        public static final int abc_font_family_caption_material = 0x7f0d000d;
        public static final int abc_font_family_display_1_material = 0x7f0d000e;
        public static final int abc_font_family_display_2_material = 0x7f0d000f;
        public static final int abc_font_family_display_3_material = 0x7f0d0010;
        public static final int abc_font_family_display_4_material = 0x7f0d0011;
        public static final int abc_font_family_headline_material = 0x7f0d0012;
        public static final int abc_font_family_menu_material = 0x7f0d0013;
        public static final int abc_font_family_subhead_material = 0x7f0d0014;
        public static final int abc_font_family_title_material = 0x7f0d0015;
        public static final int abc_search_hint = 0x7f0d0016;
        public static final int abc_searchview_description_clear = 0x7f0d0017;
        public static final int abc_searchview_description_query = 0x7f0d0018;
        public static final int abc_searchview_description_search = 0x7f0d0019;
        public static final int abc_searchview_description_submit = 0x7f0d001a;
        public static final int abc_searchview_description_voice = 0x7f0d001b;
        public static final int abc_shareactionprovider_share_with = 0x7f0d001c;
        public static final int abc_shareactionprovider_share_with_application = 0x7f0d001d;
        public static final int abc_toolbar_collapse_description = 0x7f0d001e;
        /**
         * This and similar entries such as backup_api_key, google_api_key, fb_app_id and project_id
         * are only lookup handles for string resources. They are not the configured values. The text
         * comes from Resources.getString with this ID, so the value can differ per build or locale
         * qualifier without this class changing.
         */
        public static final int app_id = 0x7f0d001f;
        public static final int app_name = 0x7f0d0020;
        public static final int appbar_scrolling_view_behavior = 0x7f0d0021;
        public static final int backup_api_key = 0x7f0d0022;
        public static final int bottom_sheet_behavior = 0x7f0d0023;
        public static final int character_counter_pattern = 0x7f0d0024;
        public static final int com_facebook_device_auth_instructions = 0x7f0d0025;
        public static final int com_facebook_image_download_unknown_error = 0x7f0d0026;
        public static final int com_facebook_internet_permission_error_message = 0x7f0d0027;
        public static final int com_facebook_internet_permission_error_title = 0x7f0d0028;
        public static final int com_facebook_like_button_liked = 0x7f0d0029;
        public static final int com_facebook_like_button_not_liked = 0x7f0d002a;
        public static final int com_facebook_loading = 0x7f0d002b;
        public static final int com_facebook_loginview_cancel_action = 0x7f0d002c;
        public static final int com_facebook_loginview_log_in_button = 0x7f0d002d;
        public static final int com_facebook_loginview_log_in_button_continue = 0x7f0d002e;
        public static final int com_facebook_loginview_log_in_button_long = 0x7f0d002f;
        public static final int com_facebook_loginview_log_out_action = 0x7f0d0030;
        public static final int com_facebook_loginview_log_out_button = 0x7f0d0031;
        public static final int com_facebook_loginview_logged_in_as = 0x7f0d0032;
        public static final int com_facebook_loginview_logged_in_using_facebook = 0x7f0d0033;
        /**
         * Entry 0x0034 is skipped here, so the indices are not contiguous. Never derive one ID from a
         * neighbour by adding or subtracting. Look each one up by its own name.
         */
        public static final int com_facebook_send_button_text = 0x7f0d0035;
        public static final int com_facebook_share_button_text = 0x7f0d0036;
        public static final int com_facebook_smart_device_instructions = 0x7f0d0037;
        public static final int com_facebook_smart_device_instructions_or = 0x7f0d0038;
        public static final int com_facebook_smart_login_confirmation_cancel = 0x7f0d0039;
        public static final int com_facebook_smart_login_confirmation_continue_as = 0x7f0d003a;
        public static final int com_facebook_smart_login_confirmation_title = 0x7f0d003b;
        public static final int com_facebook_tooltip_default = 0x7f0d003c;
        public static final int common_google_play_services_enable_button = 0x7f0d003d;
        public static final int common_google_play_services_enable_text = 0x7f0d003e;
        public static final int common_google_play_services_enable_title = 0x7f0d003f;
        public static final int common_google_play_services_install_button = 0x7f0d0040;
        public static final int common_google_play_services_install_text = 0x7f0d0041;
        public static final int common_google_play_services_install_title = 0x7f0d0042;
        public static final int common_google_play_services_notification_channel_name = 0x7f0d0043;
        public static final int common_google_play_services_notification_ticker = 0x7f0d0044;
        public static final int common_google_play_services_unknown_issue = 0x7f0d0045;
        public static final int common_google_play_services_unsupported_text = 0x7f0d0046;
        public static final int common_google_play_services_update_button = 0x7f0d0047;
        public static final int common_google_play_services_update_text = 0x7f0d0048;
        public static final int common_google_play_services_update_title = 0x7f0d0049;
        public static final int common_google_play_services_updating_text = 0x7f0d004a;
        public static final int common_google_play_services_wear_update_text = 0x7f0d004b;
        public static final int common_open_on_phone = 0x7f0d004c;
        public static final int common_signin_button_text = 0x7f0d004d;
        public static final int common_signin_button_text_long = 0x7f0d004e;
        /**
         * Channel IDs, client IDs and URLs below are resolved the same way at runtime. Code that needs
         * the actual text must go through a Context, so it cannot run before one is available.
         */
        public static final int default_notification_channel_id = 0x7f0d004f;
        public static final int default_web_client_id = 0x7f0d0050;
        public static final int fb_app_id = 0x7f0d0051;
        public static final int fcm_fallback_notification_channel_label = 0x7f0d0052;
        public static final int firebase_database_url = 0x7f0d0053;
        public static final int gcm_defaultSenderId = 0x7f0d0054;
        public static final int google_api_key = 0x7f0d0055;
        public static final int google_app_id = 0x7f0d0056;
        public static final int google_crash_reporting_api_key = 0x7f0d0057;
        public static final int google_storage_bucket = 0x7f0d0058;
        public static final int googleplay_clientid = 0x7f0d0059;
        public static final int helpshift_apiKey = 0x7f0d005a;
        public static final int helpshift_appId = 0x7f0d005b;
        public static final int helpshift_domain = 0x7f0d005c;
        public static final int hs__agent_message_voice_over = 0x7f0d005d;
        public static final int hs__agent_message_with_name_voice_over = 0x7f0d005e;
        public static final int hs__app_review_button = 0x7f0d005f;
        public static final int hs__attach_screenshot_btn = 0x7f0d0060;
        public static final int hs__attachment_downloaded__voice_over = 0x7f0d0061;
        public static final int hs__attachment_downloading_voice_over = 0x7f0d0062;
        public static final int hs__attachment_not_downloaded_voice_over = 0x7f0d0063;
        public static final int hs__authentication_failed = 0x7f0d0064;
        public static final int hs__ca_msg = 0x7f0d0065;
        public static final int hs__change_btn = 0x7f0d0066;
        public static final int hs__chat_hint = 0x7f0d0067;
        public static final int hs__confirmation_footer_msg = 0x7f0d0068;
        public static final int hs__confirmation_msg = 0x7f0d0069;
        public static final int hs__connecting = 0x7f0d006a;
        public static final int hs__contact_us_btn = 0x7f0d006b;
        public static final int hs__conversation_detail_error = 0x7f0d006c;
        public static final int hs__conversation_end_msg = 0x7f0d006d;
        public static final int hs__conversation_header = 0x7f0d006e;
        public static final int hs__conversation_issue_id_header = 0x7f0d006f;
        public static final int hs__conversation_publish_id_voice_over = 0x7f0d0070;
        public static final int hs__conversation_redacted_status = 0x7f0d0071;
        public static final int hs__conversation_redacted_status_multiple = 0x7f0d0072;
        public static final int hs__conversation_rejected_status = 0x7f0d0073;
        public static final int hs__conversation_started_message = 0x7f0d0074;
        public static final int hs__conversations_divider_voice_over = 0x7f0d0075;
        public static final int hs__copied_to_clipboard = 0x7f0d0076;
        public static final int hs__copy = 0x7f0d0077;
        public static final int hs__copy_to_clipboard_tooltip = 0x7f0d0078;
        public static final int hs__could_not_open_attachment_msg = 0x7f0d0079;
        public static final int hs__could_not_reach_support_msg = 0x7f0d007a;
        public static final int hs__cr_msg = 0x7f0d007b;
        public static final int hs__csat_additonal_feedback_message = 0x7f0d007c;
        public static final int hs__csat_dislike_message = 0x7f0d007d;
        public static final int hs__csat_like_message = 0x7f0d007e;
        public static final int hs__csat_message = 0x7f0d007f;
        public static final int hs__csat_option_message = 0x7f0d0080;
        /**
         * The _one and _other names are two separate string entries, not a single plurals resource.
         * Any choice between them by count is made by the caller, not by the resource system.
         */
        public static final int hs__csat_rating_value_one = 0x7f0d0081;
        public static final int hs__csat_rating_value_other = 0x7f0d0082;
        public static final int hs__csat_ratingbar = 0x7f0d0083;
        public static final int hs__csat_submit_toast = 0x7f0d0084;
        public static final int hs__data_not_found_msg = 0x7f0d0085;
        public static final int hs__date_input_validation_error = 0x7f0d0086;
        public static final int hs__default_notification_channel_desc = 0x7f0d0087;
        public static final int hs__default_notification_channel_name = 0x7f0d0088;
        public static final int hs__default_notification_content_title = 0x7f0d0089;
        public static final int hs__description_invalid_length_error = 0x7f0d008a;
        public static final int hs__done_btn = 0x7f0d008b;
        public static final int hs__email_hint = 0x7f0d008c;
        public static final int hs__email_input_validation_error = 0x7f0d008d;
        public static final int hs__email_required_hint = 0x7f0d008e;
        public static final int hs__faq_fetching_fail_message = 0x7f0d008f;
        public static final int hs__faqs_search_footer = 0x7f0d0090;
        public static final int hs__feedback_button = 0x7f0d0091;
        public static final int hs__fetching_faqs_message = 0x7f0d0092;
        public static final int hs__file_not_found_msg = 0x7f0d0093;
        public static final int hs__help_header = 0x7f0d0094;
        public static final int hs__image_downloaded_voice_over = 0x7f0d0095;
        public static final int hs__image_downloading_voice_over = 0x7f0d0096;
        public static final int hs__image_not_downloaded_voice_over = 0x7f0d0097;
        public static final int hs__invalid_description_error = 0x7f0d0098;
        public static final int hs__invalid_email_error = 0x7f0d0099;
        public static final int hs__invalid_faq_publish_id_error = 0x7f0d009a;
        public static final int hs__invalid_section_publish_id_error = 0x7f0d009b;
        public static final int hs__issue_archival_message = 0x7f0d009c;
        public static final int hs__jump_button_voice_over = 0x7f0d009d;
        public static final int hs__jump_button_with_new_message_voice_over = 0x7f0d009e;
        public static final int hs__landscape_date_input_validation_error = 0x7f0d009f;
        public static final int hs__landscape_email_input_validation_error = 0x7f0d00a0;
        public static final int hs__landscape_input_validation_dialog_title = 0x7f0d00a1;
        public static final int hs__landscape_number_input_validation_error = 0x7f0d00a2;
        public static final int hs__mark_no = 0x7f0d00a3;
        public static final int hs__mark_yes = 0x7f0d00a4;
        public static final int hs__mark_yes_no_question = 0x7f0d00a5;
        public static final int hs__message_not_sent = 0x7f0d00a6;
        public static final int hs__messages_loading_error_text = 0x7f0d00a7;
        public static final int hs__messages_loading_text = 0x7f0d00a8;
        public static final int hs__network_error_msg = 0x7f0d00a9;
        public static final int hs__network_error_pre_issue_creation = 0x7f0d00aa;
        public static final int hs__network_reconnecting_error = 0x7f0d00ab;
        public static final int hs__network_unavailable_msg = 0x7f0d00ac;
        public static final int hs__new_conversation_btn = 0x7f0d00ad;
        public static final int hs__new_conversation_footer_generic_reason = 0x7f0d00ae;
        public static final int hs__new_conversation_header = 0x7f0d00af;
        public static final int hs__new_conversation_hint = 0x7f0d00b0;
        public static final int hs__no_internet_error = 0x7f0d00b1;
        public static final int hs__no_internet_error_mgs = 0x7f0d00b2;
        public static final int hs__no_search_results_message = 0x7f0d00b3;
        /**
         * Same pattern as the rating values above: two independent string IDs. Choosing one is the
         * caller's job.
         */
        public static final int hs__notification_content_title_one = 0x7f0d00b4;
        public static final int hs__notification_content_title_other = 0x7f0d00b5;
        public static final int hs__number_input_validation_error = 0x7f0d00b6;
        public static final int hs__permission_denied_message = 0x7f0d00b7;
        public static final int hs__permission_denied_snackbar_action = 0x7f0d00b8;
        public static final int hs__permission_not_granted = 0x7f0d00b9;
        public static final int hs__permission_rationale_snackbar_action_label = 0x7f0d00ba;
        public static final int hs__question_header = 0x7f0d00bb;
        public static final int hs__question_helpful_message = 0x7f0d00bc;
        public static final int hs__question_unhelpful_message = 0x7f0d00bd;
        public static final int hs__rate_button = 0x7f0d00be;
        public static final int hs__remove_screenshot_btn = 0x7f0d00bf;
        public static final int hs__retry_button_voice_over = 0x7f0d00c0;
        public static final int hs__retry_faq_fetching_button = 0x7f0d00c1;
        public static final int hs__review_close_button = 0x7f0d00c2;
        public static final int hs__review_message = 0x7f0d00c3;
        public static final int hs__review_request_message = 0x7f0d00c4;
        public static final int hs__review_title = 0x7f0d00c5;
        public static final int hs__screenshot_add = 0x7f0d00c6;
        public static final int hs__screenshot_cloud_attach_error = 0x7f0d00c7;
        public static final int hs__screenshot_limit_error = 0x7f0d00c8;
        public static final int hs__screenshot_remove = 0x7f0d00c9;
        public static final int hs__screenshot_upload_error_msg = 0x7f0d00ca;
        public static final int hs__search_footer = 0x7f0d00cb;
        public static final int hs__search_hint = 0x7f0d00cc;
        public static final int hs__search_result_message = 0x7f0d00cd;
        public static final int hs__search_result_title = 0x7f0d00ce;
        public static final int hs__search_title = 0x7f0d00cf;
        public static final int hs__select_a_question_message = 0x7f0d00d0;
        public static final int hs__send_anyway = 0x7f0d00d1;
        public static final int hs__send_msg_btn = 0x7f0d00d2;
        public static final int hs__sending_fail_msg = 0x7f0d00d3;
        public static final int hs__sending_msg = 0x7f0d00d4;
        public static final int hs__ssl_handshake_error = 0x7f0d00d5;
        public static final int hs__ssl_peer_unverified_error = 0x7f0d00d6;
        public static final int hs__starting_download = 0x7f0d00d7;
        public static final int hs__submit_conversation_btn = 0x7f0d00d8;
        public static final int hs__tap_to_retry = 0x7f0d00d9;
        public static final int hs__try_again_msg = 0x7f0d00da;
        public static final int hs__user_failed_message_voice_over = 0x7f0d00db;
        public static final int hs__user_sending_message_voice_over = 0x7f0d00dc;
        public static final int hs__user_sent_message_voice_over = 0x7f0d00dd;
        public static final int hs__user_setup_retry_description = 0x7f0d00de;
        public static final int hs__username_blank_error = 0x7f0d00df;
        public static final int hs__username_hint = 0x7f0d00e0;
        public static final int messenger_send_button_text = 0x7f0d00e1;
        public static final int password_toggle_content_description = 0x7f0d00e2;
        public static final int path_password_eye = 0x7f0d00e3;
        public static final int path_password_eye_mask_strike_through = 0x7f0d00e4;
        public static final int path_password_eye_mask_visible = 0x7f0d00e5;
        public static final int path_password_strike_through = 0x7f0d00e6;
        public static final int project_id = 0x7f0d00e7;
        public static final int search_menu_title = 0x7f0d00e8;
        /**
         * This is the highest index, 0x00e9. That range spans 234 slots, one of them unused, so the
         * class holds 233 names.
         */
        public static final int status_bar_notification_info_overflow = 0x7f0d00e9;
    }

    public static final class xml {
        /**
         * Type byte 0x10 marks XML resources, a separate numbering from strings.
         */
        public static final int hs__provider_paths = 0x7f100000;
    }
}
