/*
 * Maps each drawable name to a fixed int identifier, with one public static final field per entry,
 * so other code can name a drawable with a checked identifier instead of a raw number. The class
 * has no methods and no state beyond these constants, so callers need no setup and no call order.
 * Names are listed in ascending alphabetical order and the values rise with them. The values are
 * not contiguous across the table, so an identifier cannot be found by adding an offset to a
 * neighbour's value. Each field is a compile-time constant, which Java copies into every class
 * that reads it.
 */
package com.gd.apr;

/**
 * Declared final so no subclass can add or shadow entries, and every member is static, so no
 * instance is ever needed. Because each field is a constant expression, code in other classes
 * holds its own copy of the number it read. Changing a value here therefore takes effect there
 * only once those classes are rebuilt as well.
 */
public final class R$drawable {
    /**
     * The abc_ entries form one unbroken run of 84 fields, from 2131165190 up to abc_vector_test
     * at 2131165273, each exactly one above the one before. For example, abc_btn_check_material is
     * fourth in the run, so its value is 2131165190 + 3 = 2131165193.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * abc_btn_check_to_on_mtrl_000 and abc_btn_check_to_on_mtrl_015 differ by one (2131165194 and
     * 2131165195), although their suffixes differ by fifteen, so a numeric suffix in a name says
     * nothing about the value behind it.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165201;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165202;
    public static final int abc_cab_background_internal_bg = 2131165203;
    public static final int abc_cab_background_top_material = 2131165204;
    public static final int abc_cab_background_top_mtrl_alpha = 2131165205;
    public static final int abc_control_background_material = 2131165206;
    public static final int abc_dialog_material_background = 2131165207;
    public static final int abc_edit_text_material = 2131165208;
    public static final int abc_ic_ab_back_material = 2131165209;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165210;
    public static final int abc_ic_clear_material = 2131165211;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165212;
    public static final int abc_ic_go_search_api_material = 2131165213;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165214;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165215;
    public static final int abc_ic_menu_overflow_material = 2131165216;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165217;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165218;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131165219;
    public static final int abc_ic_search_api_material = 2131165220;
    public static final int abc_ic_star_black_16dp = 2131165221;
    public static final int abc_ic_star_black_36dp = 2131165222;
    public static final int abc_ic_star_black_48dp = 2131165223;
    public static final int abc_ic_star_half_black_16dp = 2131165224;
    public static final int abc_ic_star_half_black_36dp = 2131165225;
    public static final int abc_ic_star_half_black_48dp = 2131165226;
    public static final int abc_ic_voice_search_api_material = 2131165227;
    public static final int abc_item_background_holo_dark = 2131165228;
    public static final int abc_item_background_holo_light = 2131165229;
    public static final int abc_list_divider_material = 2131165230;
    public static final int abc_list_divider_mtrl_alpha = 2131165231;
    public static final int abc_list_focused_holo = 2131165232;
    public static final int abc_list_longpressed_holo = 2131165233;
    public static final int abc_list_pressed_holo_dark = 2131165234;
    public static final int abc_list_pressed_holo_light = 2131165235;
    public static final int abc_list_selector_background_transition_holo_dark = 2131165236;
    public static final int abc_list_selector_background_transition_holo_light = 2131165237;
    public static final int abc_list_selector_disabled_holo_dark = 2131165238;
    public static final int abc_list_selector_disabled_holo_light = 2131165239;
    public static final int abc_list_selector_holo_dark = 2131165240;
    public static final int abc_list_selector_holo_light = 2131165241;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165242;
    public static final int abc_popup_background_mtrl_mult = 2131165243;
    public static final int abc_ratingbar_indicator_material = 2131165244;
    public static final int abc_ratingbar_material = 2131165245;
    public static final int abc_ratingbar_small_material = 2131165246;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165247;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165248;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165249;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131165250;
    public static final int abc_scrubber_track_mtrl_alpha = 2131165251;
    public static final int abc_seekbar_thumb_material = 2131165252;
    public static final int abc_seekbar_tick_mark_material = 2131165253;
    public static final int abc_seekbar_track_material = 2131165254;
    public static final int abc_spinner_mtrl_am_alpha = 2131165255;
    public static final int abc_spinner_textfield_background_material = 2131165256;
    public static final int abc_switch_thumb_material = 2131165257;
    public static final int abc_switch_track_mtrl_alpha = 2131165258;
    public static final int abc_tab_indicator_material = 2131165259;
    public static final int abc_tab_indicator_mtrl_alpha = 2131165260;
    public static final int abc_text_cursor_material = 2131165261;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131165262;
    public static final int abc_text_select_handle_left_mtrl_light = 2131165263;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165264;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131165265;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131165266;
    public static final int abc_text_select_handle_right_mtrl_light = 2131165267;
    public static final int abc_textfield_activated_mtrl_alpha = 2131165268;
    public static final int abc_textfield_default_mtrl_alpha = 2131165269;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165270;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131165271;
    public static final int abc_textfield_search_material = 2131165272;
    /**
     * abc_vector_test closes the abc_ run at 2131165273, and am_cl_loading continues directly at
     * 2131165274, so sorted order and numeric order agree across the change of prefix.
     */
    public static final int abc_vector_test = 2131165273;
    /**
     * The am_ fields run without gaps from 2131165274 to am_icon_uninstall at 2131165283, ten
     * entries in all.
     */
    public static final int am_cl_loading = 2131165274;
    public static final int am_download_normal = 2131165275;
    public static final int am_download_press = 2131165276;
    public static final int am_ic_empty_state = 2131165277;
    public static final int am_icon_blue_arror = 2131165278;
    public static final int am_icon_gp = 2131165279;
    public static final int am_icon_grey_arror = 2131165280;
    public static final int am_icon_selected_bg = 2131165281;
    public static final int am_icon_selected_yes = 2131165282;
    public static final int am_icon_uninstall = 2131165283;
    /**
     * The numbering jumps here: appmanager_app_uninstall_bottom_bt_bg is 2131165292, nine above
     * am_icon_uninstall's 2131165283. The eight values in between belong to no field in this
     * class, so a reverse lookup by one of them finds no name here.
     */
    public static final int appmanager_app_uninstall_bottom_bt_bg = 2131165292;
    public static final int appmanager_toolbar_backicon_white_1 = 2131165293;
    /**
     * avd_hide_password (2131165295) and avd_show_password (2131165296) are adjacent, but
     * 2131165294, between them and appmanager_toolbar_backicon_white_1, has no field here.
     */
    public static final int avd_hide_password = 2131165295;
    public static final int avd_show_password = 2131165296;
    /**
     * From bg_overlay onward, single entries and short runs are separated by wide gaps. bg_overlay
     * is 2131165366, seventy above avd_show_password, and brvah_sample_footer_loading follows at
     * 2131165390.
     */
    public static final int bg_overlay = 2131165366;
    public static final int brvah_sample_footer_loading = 2131165390;
    public static final int brvah_sample_footer_loading_progress = 2131165391;
    /**
     * The design_ fields are a contiguous run of six, from 2131165426 to 2131165431, and dialog_ad
     * continues it directly at 2131165432.
     */
    public static final int design_bottom_navigation_item_background = 2131165426;
    public static final int design_fab_background = 2131165427;
    public static final int design_ic_visibility = 2131165428;
    public static final int design_ic_visibility_off = 2131165429;
    public static final int design_password_eye = 2131165430;
    public static final int design_snackbar_background = 2131165431;
    public static final int dialog_ad = 2131165432;
    /**
     * gradient_corner22dap_bg (2131165473) and s_cui_gradient_corner22dap_bg (2131165907) share a
     * suffix but are distinct fields with different values. Writing one name in place of the other
     * still compiles and refers to a different drawable.
     */
    public static final int gradient_corner22dap_bg = 2131165473;
    public static final int ic_big_file_back_icon = 2131165493;
    /**
     * ic_language_select_no, ic_language_select_yes and ic_launcher hold 2131165544, 2131165545
     * and 2131165546. "language" sorts before "launcher" because 'n' precedes 'u' at the third
     * letter, which is why the values climb in that order.
     */
    public static final int ic_language_select_no = 2131165544;
    public static final int ic_language_select_yes = 2131165545;
    public static final int ic_launcher = 2131165546;
    public static final int ic_mtrl_chip_checked_black = 2131165550;
    public static final int ic_mtrl_chip_checked_circle = 2131165551;
    public static final int ic_mtrl_chip_close_circle = 2131165552;
    public static final int icon_close_1 = 2131165603;
    public static final int item_click_bg_selector = 2131165672;
    public static final int item_corner_whitle_bg = 2131165673;
    public static final int item_info_whitle_bg = 2131165674;
    /**
     * mask (2131165706) and spot_mask (2131166006) are unrelated entries despite the shared word,
     * and their values are 300 apart.
     */
    public static final int mask = 2131165706;
    public static final int mtrl_snackbar_background = 2131165726;
    public static final int mtrl_tabs_default_indicator = 2131165727;
    public static final int navigation_empty_icon = 2131165728;
    public static final int notification_action_background = 2131165751;
    public static final int notification_bg = 2131165752;
    public static final int notification_bg_low = 2131165753;
    public static final int notification_bg_low_normal = 2131165754;
    public static final int notification_bg_low_pressed = 2131165755;
    public static final int notification_bg_normal = 2131165756;
    public static final int notification_bg_normal_pressed = 2131165757;
    public static final int notification_icon_background = 2131165758;
    /**
     * notification_template_icon_bg is 2131165761, three above notification_icon_background's
     * 2131165758, so 2131165759 and 2131165760 have no field here. The template and tile entries
     * then run contiguously up to 2131165763.
     */
    public static final int notification_template_icon_bg = 2131165761;
    public static final int notification_template_icon_low_bg = 2131165762;
    public static final int notification_tile_bg = 2131165763;
    public static final int notify_panel_notification_icon_bg = 2131165773;
    /**
     * The ot_n_ block is one contiguous run of 67 entries, from 2131165777 to
     * ot_n_watch_viode_tips_icon_gray at 2131165843. Inside the run only, a field's value is
     * 2131165777 plus its zero-based position; ot_n_lucky_cat_draw_area_bg1 is seventh, so its
     * value is 2131165777 + 6 = 2131165783.
     */
    public static final int ot_n_common_white_back_arrow = 2131165777;
    public static final int ot_n_corners_danmu = 2131165778;
    public static final int ot_n_corners_danmu_user = 2131165779;
    public static final int ot_n_dialog_bg_save_bg = 2131165780;
    public static final int ot_n_ic_smurfs_change = 2131165781;
    public static final int ot_n_layer_lucky_phone_count_pb = 2131165782;
    public static final int ot_n_lucky_cat_draw_area_bg1 = 2131165783;
    public static final int ot_n_lucky_cat_draw_area_bg2 = 2131165784;
    public static final int ot_n_lucky_cat_draw_area_bg3 = 2131165785;
    public static final int ot_n_lucky_cat_draw_cloud_area_bg_inner = 2131165786;
    public static final int ot_n_lucky_cat_draw_hone_area_bg_inner = 2131165787;
    public static final int ot_n_lucky_cat_draw_hone_area_bg_out = 2131165788;
    public static final int ot_n_lucky_cat_fail_desc_icon = 2131165789;
    public static final int ot_n_lucky_cat_global_danmu_bg = 2131165790;
    public static final int ot_n_lucky_cat_icon_all = 2131165791;
    public static final int ot_n_lucky_cat_icon_mw_all_table = 2131165792;
    public static final int ot_n_lucky_cat_result_fail_icon = 2131165793;
    public static final int ot_n_lucky_cat_result_success_icon = 2131165794;
    public static final int ot_n_lucky_cat_rule_fly_ball = 2131165795;
    public static final int ot_n_lucky_draw_bottom_feed_back_bg = 2131165796;
    public static final int ot_n_lucky_draw_coin_bg = 2131165797;
    public static final int ot_n_lucky_draw_phone_debris = 2131165798;
    public static final int ot_n_lucky_draw_phone_root_bg = 2131165799;
    public static final int ot_n_lucky_draw_phone_rule_title_icon = 2131165800;
    public static final int ot_n_lucky_draw_phone_style_desc_icon = 2131165801;
    public static final int ot_n_lucky_draw_phone_text_desc_icon = 2131165802;
    public static final int ot_n_lucky_gift_dialog_bg = 2131165803;
    public static final int ot_n_lucky_phone_rule_nine_bg = 2131165804;
    public static final int ot_n_lucky_sign_acquire_btn_bg = 2131165805;
    public static final int ot_n_lucky_sign_part_dialog_bg = 2131165806;
    public static final int ot_n_phone_sign_already_sign_ok_icon = 2131165807;
    public static final int ot_n_phone_sign_already_sign_part_icon = 2131165808;
    public static final int ot_n_phone_sign_not_sign_future = 2131165809;
    /**
     * The ot_n_shape_ entries from here to ot_n_shape_voice_save_name_cancel_bg are thirty
     * consecutive values, 2131165810 to 2131165839, ordered by the text after the shared prefix.
     */
    public static final int ot_n_shape_count_down_root_bg = 2131165810;
    public static final int ot_n_shape_dialog_voice_save_name_root_bg = 2131165811;
    public static final int ot_n_shape_list_pb_acquire_btn = 2131165812;
    public static final int ot_n_shape_list_pb_item_oval = 2131165813;
    public static final int ot_n_shape_list_pb_item_oval_not = 2131165814;
    public static final int ot_n_shape_list_pb_line_btn = 2131165815;
    public static final int ot_n_shape_list_pb_line_btn_not = 2131165816;
    public static final int ot_n_shape_list_pb_not_complete_btn = 2131165817;
    public static final int ot_n_shape_lucky_cat_dialog_again_bg = 2131165818;
    public static final int ot_n_shape_lucky_draw_cat_line = 2131165819;
    public static final int ot_n_shape_lucky_draw_phone_acquire_bg = 2131165820;
    public static final int ot_n_shape_lucky_draw_phone_rule_bg = 2131165821;
    public static final int ot_n_shape_lucky_draw_phone_scroll_bg = 2131165822;
    public static final int ot_n_shape_lucky_draw_phone_scroll_bg_icon = 2131165823;
    public static final int ot_n_shape_lucky_draw_phone_sign_area_bg_icon = 2131165824;
    public static final int ot_n_shape_lucky_draw_phone_table_main_icon = 2131165825;
    public static final int ot_n_shape_lucky_phone_reward_danmu_bg = 2131165826;
    public static final int ot_n_shape_lucky_phone_root_bg = 2131165827;
    public static final int ot_n_shape_lucky_phone_table_part_bg = 2131165828;
    public static final int ot_n_shape_phone_reward_part_btn_bg = 2131165829;
    public static final int ot_n_shape_phone_sign_btn_bg = 2131165830;
    public static final int ot_n_shape_phone_sign_day_bg = 2131165831;
    public static final int ot_n_shape_task_ad_container = 2131165832;
    public static final int ot_n_shape_task_btn_already_complete = 2131165833;
    public static final int ot_n_shape_task_btn_not_acquire = 2131165834;
    public static final int ot_n_shape_task_btn_not_complete = 2131165835;
    /**
     * ot_n_shape_task_btndivide_acquire (2131165836) sorts after ot_n_shape_task_btn_not_complete
     * (2131165835) because '_' precedes 'd' in character order, so every btn_ variant comes before
     * it.
     */
    public static final int ot_n_shape_task_btndivide_acquire = 2131165836;
    public static final int ot_n_shape_task_top_item_root_bg = 2131165837;
    public static final int ot_n_shape_voice_dialog_tips_sure_bg = 2131165838;
    public static final int ot_n_shape_voice_save_name_cancel_bg = 2131165839;
    public static final int ot_n_voice_common_white_close_icon = 2131165840;
    public static final int ot_n_voice_save_dialog_close_icon = 2131165841;
    public static final int ot_n_watch_viode_tips_icon = 2131165842;
    public static final int ot_n_watch_viode_tips_icon_gray = 2131165843;
    /**
     * permission_sdk_usage_bg and permission_sdk_usage_phone hold 2131165847 and 2131165848, which
     * leaves three values without a field after the end of the ot_n_ run at 2131165843.
     */
    public static final int permission_sdk_usage_bg = 2131165847;
    public static final int permission_sdk_usage_phone = 2131165848;
    /**
     * The s_cui_ block is a contiguous run of 50 entries, from 2131165882 to s_cui_track at
     * 2131165931. Names with a double underscore after the prefix come first because '_' sorts
     * before any lowercase letter.
     */
    public static final int s_cui__cash_way_select = 2131165882;
    public static final int s_cui__circle_dialog_close = 2131165883;
    public static final int s_cui__zfb_icon = 2131165884;
    public static final int s_cui_bg_newer_redpacket = 2131165885;
    public static final int s_cui_bg_receive_common_btn_bg = 2131165886;
    public static final int s_cui_bg_receive_double_bg = 2131165887;
    public static final int s_cui_bg_received_money = 2131165888;
    public static final int s_cui_cash_item_root_bg_select = 2131165889;
    public static final int s_cui_cash_item_root_bg_unselect = 2131165890;
    /**
     * s_cui_circle_dialog_close (2131165891) and s_cui__circle_dialog_close (2131165883) differ by
     * one underscore, yet they are separate fields eight values apart. A slip between the two
     * compiles and silently selects the other drawable.
     */
    public static final int s_cui_circle_dialog_close = 2131165891;
    public static final int s_cui_daysign_img = 2131165892;
    public static final int s_cui_dayunsign_img = 2131165893;
    public static final int s_cui_dialog_close_img = 2131165894;
    public static final int s_cui_dialog_finish_gold_btn_bg = 2131165895;
    public static final int s_cui_dialog_sign_img = 2131165896;
    public static final int s_cui_dialog_top = 2131165897;
    public static final int s_cui_dialog_topcoin = 2131165898;
    public static final int s_cui_dilaog_video_img = 2131165899;
    public static final int s_cui_earn_dialog_request_loading_close_icon = 2131165900;
    public static final int s_cui_earn_red_bubble_icon = 2131165901;
    public static final int s_cui_earn_sign_dialog_close = 2131165902;
    public static final int s_cui_earn_sign_dialog_double_btn_bg = 2131165903;
    public static final int s_cui_earn_sign_dialog_root_bg = 2131165904;
    public static final int s_cui_gradient_cash_bg = 2131165905;
    public static final int s_cui_gradient_cash_btn_bg = 2131165906;
    public static final int s_cui_gradient_corner22dap_bg = 2131165907;
    public static final int s_cui_green_thumb = 2131165908;
    public static final int s_cui_green_track = 2131165909;
    public static final int s_cui_hongbao_img = 2131165910;
    public static final int s_cui_ic_back_gray = 2131165911;
    public static final int s_cui_ic_back_white = 2131165912;
    public static final int s_cui_ic_redpacket_open = 2131165913;
    public static final int s_cui_ic_watch_video_tip = 2131165914;
    public static final int s_cui_icon_laba = 2131165915;
    public static final int s_cui_n_cash_way_unselect = 2131165916;
    public static final int s_cui_net_earn_wx_icon = 2131165917;
    public static final int s_cui_net_shape_circle_adadad = 2131165918;
    public static final int s_cui_redpacket_bottom_btn = 2131165919;
    public static final int s_cui_redpacket_cash_tip = 2131165920;
    public static final int s_cui_redpacket_close = 2131165921;
    public static final int s_cui_shape_back_dialog_root_bg = 2131165922;
    /**
     * s_cui_shape_circle_adadad (2131165923) is a different field from
     * s_cui_net_shape_circle_adadad (2131165918), five values earlier, even though the two names
     * end the same way.
     */
    public static final int s_cui_shape_circle_adadad = 2131165923;
    public static final int s_cui_shape_cot_dn_red_root_bg = 2131165924;
    public static final int s_cui_shape_f9f9f9_10dp = 2131165925;
    /**
     * s_cui_shape_main_bg (2131165926) and shape_main_bg (2131165989) are separate entries 63
     * values apart, so the prefix must be kept when one of them is referenced.
     */
    public static final int s_cui_shape_main_bg = 2131165926;
    public static final int s_cui_shape_request_loading = 2131165927;
    public static final int s_cui_thumb = 2131165928;
    public static final int s_cui_topred_img = 2131165929;
    public static final int s_cui_topyellow_img = 2131165930;
    public static final int s_cui_track = 2131165931;
    /**
     * After the s_cui_ run the values spread out again. selector_gp_download, at 2131165944, is
     * thirteen above s_cui_track, and shape_bg_permission_guid follows 24 later at 2131165968.
     */
    public static final int selector_gp_download = 2131165944;
    public static final int shape_bg_permission_guid = 2131165968;
    public static final int shape_main_bg = 2131165989;
    public static final int shape_sort_view_bg = 2131165997;
    public static final int spot_mask = 2131166006;
    /**
     * The tooltip_frame_ pair ends the table at 2131166011 and 2131166012. From the first value,
     * 2131165190, to this last one the span covers 823 values, yet only 262 fields are declared.
     */
    public static final int tooltip_frame_dark = 2131166011;
    public static final int tooltip_frame_light = 2131166012;
}
