/*
 * Maps drawable names to fixed int identifiers, one public static final constant per image or
 * shape. The constants are grouped by name prefix (abc_, brvah_, notification_, notify_, ot_n_,
 * s_cui_, tooltip_), listed in alphabetical order, and their values rise strictly from 2131165190
 * to 2131166012, so no two names share a number. Other code reads these constants and passes the
 * int to Android resource lookups instead of naming files directly, so the numbers here must agree
 * with the resource table packed with the app. The class has no methods and no mutable state.
 */
package com.gd.coin;

/**
 * Declared final, so no subclass can add or shadow entries. With no explicit constructor Java
 * supplies a default public one, but an instance carries nothing because every field is static.
 * Each field is a compile-time constant, so Java copies its value into every class that references
 * it. A changed value here reaches a caller only after that caller is recompiled; until then it
 * keeps passing the old number, for example 2131165190 for abc_ab_share_pack_mtrl_alpha.
 */
public final class R$drawable {
    /**
     * The abc_ block is the consecutive run 2131165190 through 2131165273: 84 names for 84 values,
     * each exactly one above the one before. For example, abc_btn_borderless_material is
     * 2131165190 + 2 = 2131165192.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165190;
    public static final int abc_action_bar_item_background_material = 2131165191;
    public static final int abc_btn_borderless_material = 2131165192;
    public static final int abc_btn_check_material = 2131165193;
    /**
     * The _000 and _015 suffixes belong to two separate constants, 2131165194 and 2131165195. Code
     * that picks one by name must spell the suffix exactly; nothing here links the two beyond
     * adjacent values.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165194;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165195;
    public static final int abc_btn_colored_material = 2131165196;
    public static final int abc_btn_default_mtrl_shape = 2131165197;
    public static final int abc_btn_radio_material = 2131165198;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165199;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165200;
    /**
     * Here 00001 is 2131165201 and 00012 is 2131165202: the values are adjacent even though the
     * suffix numbers are far apart. The suffix is only part of the name and cannot be used to
     * compute an id.
     */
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
     * Last value of the first consecutive run. The next constant jumps from 2131165273 to
     * 2131165390, a step of 117, so an id cannot be worked out by counting lines in this class.
     */
    public static final int abc_vector_test = 2131165273;
    /**
     * The two brvah_ entries are adjacent, 2131165390 and 2131165391, and sit 360 below
     * notification_action_background at 2131165751.
     */
    public static final int brvah_sample_footer_loading = 2131165390;
    public static final int brvah_sample_footer_loading_progress = 2131165391;
    /**
     * The notification_ values run one by one from 2131165751 to 2131165758. They resume at
     * notification_template_icon_bg with 2131165761, skipping two numbers, and
     * notification_tile_bg then takes 2131165763 after another skip of one.
     */
    public static final int notification_action_background = 2131165751;
    public static final int notification_bg = 2131165752;
    public static final int notification_bg_low = 2131165753;
    public static final int notification_bg_low_normal = 2131165754;
    public static final int notification_bg_low_pressed = 2131165755;
    public static final int notification_bg_normal = 2131165756;
    public static final int notification_bg_normal_pressed = 2131165757;
    public static final int notification_icon_background = 2131165758;
    public static final int notification_template_icon_bg = 2131165761;
    public static final int notification_template_icon_low_bg = 2131165762;
    public static final int notification_tile_bg = 2131165763;
    /**
     * notify_panel_notification_icon_bg (2131165773) sorts after every notification_ name: both
     * start with notif, and at the sixth letter y sorts after i.
     */
    public static final int notify_panel_notification_icon_bg = 2131165773;
    /**
     * The ot_n_ group is a consecutive run of 67 values, from 2131165777 here to 2131165843 at
     * ot_n_watch_viode_tips_icon_gray, one value per constant.
     */
    public static final int ot_n_common_white_back_arrow = 2131165777;
    public static final int ot_n_corners_danmu = 2131165778;
    public static final int ot_n_corners_danmu_user = 2131165779;
    public static final int ot_n_dialog_bg_save_bg = 2131165780;
    public static final int ot_n_ic_smurfs_change = 2131165781;
    /**
     * Ordering uses the full name. So ot_n_layer_lucky_phone_count_pb (2131165782) falls between
     * ot_n_ic_smurfs_change (2131165781) and the ot_n_lucky_cat_ entries that begin at 2131165783,
     * even though its name shares words with the later lucky_phone entries.
     */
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
     * The ot_n_shape_ entries form a consecutive sub-run of 30 values, 2131165810 through
     * 2131165839, ending at ot_n_shape_voice_save_name_cancel_bg. They sort after ot_n_phone_
     * because s follows p.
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
    public static final int ot_n_shape_task_btndivide_acquire = 2131165836;
    public static final int ot_n_shape_task_top_item_root_bg = 2131165837;
    public static final int ot_n_shape_voice_dialog_tips_sure_bg = 2131165838;
    public static final int ot_n_shape_voice_save_name_cancel_bg = 2131165839;
    public static final int ot_n_voice_common_white_close_icon = 2131165840;
    public static final int ot_n_voice_save_dialog_close_icon = 2131165841;
    /**
     * The plain icon and its _gray variant are distinct adjacent ids, 2131165842 and 2131165843.
     * Switching between them means passing a different constant, not changing a state on a single
     * drawable.
     */
    public static final int ot_n_watch_viode_tips_icon = 2131165842;
    public static final int ot_n_watch_viode_tips_icon_gray = 2131165843;
    /**
     * The s_cui_ group runs one by one from 2131165882 to 2131165931, 50 constants. Names starting
     * s_cui__ come first because the underscore character sorts before lowercase letters. This
     * puts s_cui__zfb_icon (2131165884) ahead of s_cui_bg_newer_redpacket (2131165885).
     */
    public static final int s_cui__cash_way_select = 2131165882;
    /**
     * This double-underscore name (2131165883) and s_cui_circle_dialog_close (2131165891) differ
     * only by one underscore but are separate ids. Adding or dropping that underscore at a call
     * site still compiles and silently selects the other drawable.
     */
    public static final int s_cui__circle_dialog_close = 2131165883;
    public static final int s_cui__zfb_icon = 2131165884;
    public static final int s_cui_bg_newer_redpacket = 2131165885;
    public static final int s_cui_bg_receive_common_btn_bg = 2131165886;
    public static final int s_cui_bg_receive_double_bg = 2131165887;
    public static final int s_cui_bg_received_money = 2131165888;
    public static final int s_cui_cash_item_root_bg_select = 2131165889;
    public static final int s_cui_cash_item_root_bg_unselect = 2131165890;
    /**
     * Single-underscore counterpart of s_cui__circle_dialog_close. Its value is 8 higher because
     * the seven names between them sort after the double-underscore entries.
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
    /**
     * s_cui_n_cash_way_unselect (2131165916) is not numerically paired with s_cui__cash_way_select
     * (2131165882). The two names differ in prefix and sit 34 apart, so code toggling between
     * selected and unselected must name each constant itself.
     */
    public static final int s_cui_n_cash_way_unselect = 2131165916;
    public static final int s_cui_net_earn_wx_icon = 2131165917;
    /**
     * s_cui_net_shape_circle_adadad (2131165918) and s_cui_shape_circle_adadad (2131165923) differ
     * only by the net_ segment. A call site holding one of them cannot be switched to the other by
     * any arithmetic on the value.
     */
    public static final int s_cui_net_shape_circle_adadad = 2131165918;
    public static final int s_cui_redpacket_bottom_btn = 2131165919;
    public static final int s_cui_redpacket_cash_tip = 2131165920;
    public static final int s_cui_redpacket_close = 2131165921;
    public static final int s_cui_shape_back_dialog_root_bg = 2131165922;
    public static final int s_cui_shape_circle_adadad = 2131165923;
    public static final int s_cui_shape_cot_dn_red_root_bg = 2131165924;
    /**
     * Name segments such as f9f9f9_10dp are used as they stand; the value 2131165925 is simply the
     * next in the s_cui_ run after s_cui_shape_cot_dn_red_root_bg at 2131165924.
     */
    public static final int s_cui_shape_f9f9f9_10dp = 2131165925;
    public static final int s_cui_shape_main_bg = 2131165926;
    public static final int s_cui_shape_request_loading = 2131165927;
    public static final int s_cui_thumb = 2131165928;
    public static final int s_cui_topred_img = 2131165929;
    public static final int s_cui_topyellow_img = 2131165930;
    public static final int s_cui_track = 2131165931;
    /**
     * The two tooltip_ entries close the class at 2131166011 and 2131166012, 80 above the last
     * s_cui_ value of 2131165931. No constant in the class is 0 or negative, so a comparison
     * against 0 can still tell "no drawable chosen" apart from any entry here.
     */
    public static final int tooltip_frame_dark = 2131166011;
    public static final int tooltip_frame_light = 2131166012;
}
