/*
 * Declares only a table of named int constants: there are no methods, no instance fields and no
 * initializer logic, so there is no call order to keep and no shared mutable state. Each name maps
 * to one positive int, and the values strictly increase from the first field to the last, which
 * makes every value distinct. Every field is static final with a literal initializer, so each is a
 * compile-time constant that javac copies into any class reading it. A changed number therefore
 * reaches those classes only after they are recompiled.
 */
package app.resources.drawable;

/**
 * The class is final, so it cannot be subclassed; with no constructor written, Java gives it an
 * implicit public no-argument constructor. Every field is static, so code reads them through the
 * class name, as in DrawableIds.notification_bg, without needing an instance.
 */
public final class DrawableIds {

	/**
	 * First and smallest value, 2131230727. From here down to abc_vector_test each field is
	 * exactly one greater than the one before, so 86 fields cover 2131230727 through 2131230812
	 * (812 − 727 = 85 steps). Being compile-time constants, they can also serve as case labels in
	 * a switch over an int.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
	public static final int abc_action_bar_item_background_material = 2131230728;
	public static final int abc_btn_borderless_material = 2131230729;
	public static final int abc_btn_check_material = 2131230730;
	public static final int abc_btn_check_material_anim = 2131230731;
	public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
	public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
	public static final int abc_btn_colored_material = 2131230734;
	public static final int abc_btn_default_mtrl_shape = 2131230735;
	public static final int abc_btn_radio_material = 2131230736;
	public static final int abc_btn_radio_material_anim = 2131230737;
	public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
	public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
	public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
	public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
	public static final int abc_cab_background_internal_bg = 2131230742;
	public static final int abc_cab_background_top_material = 2131230743;
	public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
	public static final int abc_control_background_material = 2131230745;
	public static final int abc_dialog_material_background = 2131230746;
	public static final int abc_edit_text_material = 2131230747;
	public static final int abc_ic_ab_back_material = 2131230748;
	public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
	public static final int abc_ic_clear_material = 2131230750;
	public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
	public static final int abc_ic_go_search_api_material = 2131230752;
	public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
	public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
	public static final int abc_ic_menu_overflow_material = 2131230755;
	public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
	public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
	public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
	public static final int abc_ic_search_api_material = 2131230759;
	public static final int abc_ic_star_black_16dp = 2131230760;
	public static final int abc_ic_star_black_36dp = 2131230761;
	public static final int abc_ic_star_black_48dp = 2131230762;
	public static final int abc_ic_star_half_black_16dp = 2131230763;
	public static final int abc_ic_star_half_black_36dp = 2131230764;
	public static final int abc_ic_star_half_black_48dp = 2131230765;
	public static final int abc_ic_voice_search_api_material = 2131230766;
	public static final int abc_item_background_holo_dark = 2131230767;
	public static final int abc_item_background_holo_light = 2131230768;
	public static final int abc_list_divider_material = 2131230769;
	public static final int abc_list_divider_mtrl_alpha = 2131230770;
	public static final int abc_list_focused_holo = 2131230771;
	public static final int abc_list_longpressed_holo = 2131230772;
	public static final int abc_list_pressed_holo_dark = 2131230773;
	public static final int abc_list_pressed_holo_light = 2131230774;
	public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
	public static final int abc_list_selector_background_transition_holo_light = 2131230776;
	public static final int abc_list_selector_disabled_holo_dark = 2131230777;
	public static final int abc_list_selector_disabled_holo_light = 2131230778;
	public static final int abc_list_selector_holo_dark = 2131230779;
	public static final int abc_list_selector_holo_light = 2131230780;
	public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
	public static final int abc_popup_background_mtrl_mult = 2131230782;
	public static final int abc_ratingbar_indicator_material = 2131230783;
	public static final int abc_ratingbar_material = 2131230784;
	public static final int abc_ratingbar_small_material = 2131230785;
	public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
	public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
	public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
	public static final int abc_seekbar_thumb_material = 2131230791;
	public static final int abc_seekbar_tick_mark_material = 2131230792;
	public static final int abc_seekbar_track_material = 2131230793;
	public static final int abc_spinner_mtrl_am_alpha = 2131230794;
	public static final int abc_spinner_textfield_background_material = 2131230795;
	public static final int abc_switch_thumb_material = 2131230796;
	public static final int abc_switch_track_mtrl_alpha = 2131230797;
	public static final int abc_tab_indicator_material = 2131230798;
	public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
	public static final int abc_text_cursor_material = 2131230800;
	public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
	public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
	public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
	public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
	public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
	public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
	public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
	public static final int abc_textfield_default_mtrl_alpha = 2131230808;
	public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
	public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
	public static final int abc_textfield_search_material = 2131230811;
	public static final int abc_vector_test = 2131230812;
	/**
	 * The consecutive run breaks here: 2131230812 is followed by 2131230818, so the five numbers
	 * 2131230813 to 2131230817 belong to no field. Arithmetic that treats the values as a dense
	 * range, such as indexing an array by value minus 2131230727, stops matching the fields from
	 * this point on.
	 */
	public static final int avd_hide_password = 2131230818;
	public static final int avd_show_password = 2131230819;
	/**
	 * Another gap: 2131230819 jumps to 2131230826, leaving six numbers unused. The four
	 * btn_checkbox fields then run consecutively from 2131230826 to 2131230829.
	 */
	public static final int btn_checkbox_checked_mtrl = 2131230826;
	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230827;
	public static final int btn_checkbox_unchecked_mtrl = 2131230828;
	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230829;
	/**
	 * One number, 2131230830, is skipped here, and the four btn_radio fields take 2131230831 to
	 * 2131230834.
	 */
	public static final int btn_radio_off_mtrl = 2131230831;
	public static final int btn_radio_off_to_on_mtrl_animation = 2131230832;
	public static final int btn_radio_on_mtrl = 2131230833;
	public static final int btn_radio_on_to_off_mtrl_animation = 2131230834;
	/**
	 * This is a wide gap, from 2131230834 to 2131230857, which leaves 22 numbers unused. The five
	 * design fields then run consecutively from 2131230857 to 2131230861.
	 */
	public static final int design_fab_background = 2131230857;
	public static final int design_ic_visibility = 2131230858;
	public static final int design_ic_visibility_off = 2131230859;
	public static final int design_password_eye = 2131230860;
	public static final int design_snackbar_background = 2131230861;
	/**
	 * The ascending order holds across the gaps. ic_clock_black_24dp, at 2131230905, sits 44 above
	 * design_snackbar_background (2131230861), and the next field is 7 higher, not 1.
	 */
	public static final int ic_clock_black_24dp = 2131230905;
	public static final int ic_keyboard_black_24dp = 2131230912;
	/**
	 * Five numbers, 2131230913 to 2131230917, are unused before this field. The four ic_mtrl
	 * fields are then consecutive, 2131230918 through 2131230921.
	 */
	public static final int ic_mtrl_checked_circle = 2131230918;
	public static final int ic_mtrl_chip_checked_black = 2131230919;
	public static final int ic_mtrl_chip_checked_circle = 2131230920;
	public static final int ic_mtrl_chip_close_circle = 2131230921;
	/**
	 * From here to notify_panel_notification_icon_bg the values are contiguous again, with 33
	 * fields covering 2131230942 to 2131230974. Each field in this run equals 2131230942 plus its
	 * zero-based position in the run: mtrl_dialog_background, ten fields down, is 2131230952.
	 */
	public static final int material_cursor_drawable = 2131230942;
	public static final int material_ic_calendar_black_24dp = 2131230943;
	public static final int material_ic_clear_black_24dp = 2131230944;
	public static final int material_ic_edit_black_24dp = 2131230945;
	public static final int material_ic_keyboard_arrow_left_black_24dp = 2131230946;
	public static final int material_ic_keyboard_arrow_next_black_24dp = 2131230947;
	public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131230948;
	public static final int material_ic_keyboard_arrow_right_black_24dp = 2131230949;
	public static final int material_ic_menu_arrow_down_black_24dp = 2131230950;
	public static final int material_ic_menu_arrow_up_black_24dp = 2131230951;
	public static final int mtrl_dialog_background = 2131230952;
	public static final int mtrl_dropdown_arrow = 2131230953;
	public static final int mtrl_ic_arrow_drop_down = 2131230954;
	public static final int mtrl_ic_arrow_drop_up = 2131230955;
	public static final int mtrl_ic_cancel = 2131230956;
	public static final int mtrl_ic_error = 2131230957;
	public static final int mtrl_navigation_bar_item_background = 2131230958;
	public static final int mtrl_popupmenu_background = 2131230959;
	public static final int mtrl_popupmenu_background_dark = 2131230960;
	public static final int mtrl_tabs_default_indicator = 2131230961;
	public static final int navigation_empty_icon = 2131230962;
	public static final int notification_action_background = 2131230963;
	public static final int notification_bg = 2131230964;
	public static final int notification_bg_low = 2131230965;
	public static final int notification_bg_low_normal = 2131230966;
	public static final int notification_bg_low_pressed = 2131230967;
	public static final int notification_bg_normal = 2131230968;
	public static final int notification_bg_normal_pressed = 2131230969;
	public static final int notification_icon_background = 2131230970;
	public static final int notification_template_icon_bg = 2131230971;
	public static final int notification_template_icon_low_bg = 2131230972;
	public static final int notification_tile_bg = 2131230973;
	public static final int notify_panel_notification_icon_bg = 2131230974;
	/**
	 * After 2131230974, the eight numbers 2131230975 to 2131230982 are unused. The last three
	 * fields then follow one apart.
	 */
	public static final int test_custom_background = 2131230983;
	public static final int tooltip_frame_dark = 2131230984;
	/**
	 * Last and largest value, 2131230985. Every field therefore lies between 2131230727 and
	 * 2131230985, all positive and well below Integer.MAX_VALUE, 2147483647.
	 */
	public static final int tooltip_frame_light = 2131230985;
}
