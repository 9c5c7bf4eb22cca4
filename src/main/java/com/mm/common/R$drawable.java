/*
 * Holds a fixed table of int constants, one for each drawable name, in the form that Android
 * resource APIs such as Resources.getDrawable or ImageView.setImageResource take as a drawable ID.
 * The class has no state and no behaviour: every member is a public static final int, so callers
 * read the values directly and need no setup or call order. Because each field is a compile-time
 * constant, the Java compiler copies its value into every class that refers to it. Editing a
 * number here therefore reaches only the callers that are recompiled with it; already compiled
 * classes keep the old value.
 */
package com.mm.common;

/**
 * Being final, and having only a private constructor at the bottom, the class can be neither
 * subclassed nor instantiated. It acts purely as a namespace that groups these constants under one
 * qualified name.
 */
public final class R$drawable {
  /**
   * All values in this class are distinct, so each int maps back to exactly one name. Since they
   * are compile-time constants they are also legal as case labels in a switch. A new entry must
   * not reuse any value already present here, including the two placed out of numeric order at the
   * end, or two names would collide.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

  public static final int abc_action_bar_item_background_material = 0x7f070007;

  public static final int abc_btn_borderless_material = 0x7f070008;

  public static final int abc_btn_check_material = 0x7f070009;

  /**
   * Values rise by exactly one per field through this opening run. For example,
   * abc_btn_check_material is 0x7f070009 and the next field is 0x7f07000A. Even so, a value should
   * always be read from its own field, never computed from its neighbours, because the run breaks
   * further down.
   */
  public static final int abc_btn_check_material_anim = 0x7f07000A;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000B;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000C;

  public static final int abc_btn_colored_material = 0x7f07000D;

  public static final int abc_btn_default_mtrl_shape = 0x7f07000E;

  public static final int abc_btn_radio_material = 0x7f07000F;

  public static final int abc_btn_radio_material_anim = 0x7f070010;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

  public static final int abc_cab_background_internal_bg = 0x7f070015;

  public static final int abc_cab_background_top_material = 0x7f070016;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

  public static final int abc_control_background_material = 0x7f070018;

  public static final int abc_dialog_material_background = 0x7f070019;

  public static final int abc_edit_text_material = 0x7f07001A;

  public static final int abc_ic_ab_back_material = 0x7f07001B;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001C;

  public static final int abc_ic_clear_material = 0x7f07001D;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001E;

  public static final int abc_ic_go_search_api_material = 0x7f07001F;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

  public static final int abc_ic_menu_overflow_material = 0x7f070022;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

  public static final int abc_ic_search_api_material = 0x7f070026;

  public static final int abc_ic_voice_search_api_material = 0x7f070027;

  public static final int abc_item_background_holo_dark = 0x7f070028;

  public static final int abc_item_background_holo_light = 0x7f070029;

  public static final int abc_list_divider_material = 0x7f07002A;

  public static final int abc_list_divider_mtrl_alpha = 0x7f07002B;

  public static final int abc_list_focused_holo = 0x7f07002C;

  public static final int abc_list_longpressed_holo = 0x7f07002D;

  public static final int abc_list_pressed_holo_dark = 0x7f07002E;

  public static final int abc_list_pressed_holo_light = 0x7f07002F;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

  public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

  public static final int abc_list_selector_holo_dark = 0x7f070034;

  public static final int abc_list_selector_holo_light = 0x7f070035;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

  public static final int abc_popup_background_mtrl_mult = 0x7f070037;

  public static final int abc_ratingbar_indicator_material = 0x7f070038;

  public static final int abc_ratingbar_material = 0x7f070039;

  public static final int abc_ratingbar_small_material = 0x7f07003A;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003B;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003C;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003D;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003E;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003F;

  public static final int abc_seekbar_thumb_material = 0x7f070040;

  public static final int abc_seekbar_tick_mark_material = 0x7f070041;

  public static final int abc_seekbar_track_material = 0x7f070042;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

  public static final int abc_spinner_textfield_background_material = 0x7f070044;

  public static final int abc_star_black_48dp = 0x7f070045;

  public static final int abc_star_half_black_48dp = 0x7f070046;

  public static final int abc_switch_thumb_material = 0x7f070047;

  public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

  public static final int abc_tab_indicator_material = 0x7f070049;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004A;

  public static final int abc_text_cursor_material = 0x7f07004B;

  public static final int abc_text_select_handle_left_mtrl = 0x7f07004C;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f07004D;

  public static final int abc_text_select_handle_right_mtrl = 0x7f07004E;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004F;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

  public static final int abc_textfield_search_material = 0x7f070053;

  public static final int abc_vector_test = 0x7f070054;

  /**
   * The names here stop sharing the earlier prefix, but the numbering carries straight on from the
   * field above. abc_vector_test is 0x7f070054 and add_normal is 0x7f070055, so this run continues
   * the same sequence up to 0x7f07005C.
   */
  public static final int add_normal = 0x7f070055;

  public static final int add_selected = 0x7f070056;

  public static final int app_update_bg_button = 0x7f070057;

  public static final int app_update_bg_white_radius_6 = 0x7f070058;

  public static final int app_update_dialog_close = 0x7f070059;

  public static final int app_update_dialog_default = 0x7f07005A;

  public static final int avd_hide_password = 0x7f07005B;

  public static final int avd_show_password = 0x7f07005C;

  /**
   * Here the sequence skips ahead: the previous field is 0x7f07005C and this one is 0x7f070068. A
   * field's position in this list therefore cannot be used to derive its value, and inserting a
   * name in between does not renumber the fields after it.
   */
  public static final int brvah_sample_footer_loading = 0x7f070068;

  public static final int brvah_sample_footer_loading_progress = 0x7f070069;

  public static final int btn_checkbox_checked_mtrl = 0x7f07006A;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006B;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f07006C;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f07006D;

  public static final int btn_radio_off_mtrl = 0x7f07006E;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f07006F;

  public static final int btn_radio_on_mtrl = 0x7f070070;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070071;

  public static final int design_fab_background = 0x7f070072;

  public static final int design_ic_visibility = 0x7f070073;

  public static final int design_ic_visibility_off = 0x7f070074;

  public static final int design_password_eye = 0x7f070075;

  public static final int design_snackbar_background = 0x7f070076;

  /**
   * Another jump, from 0x7f070076 on the field above to 0x7f070080. The next few values are sparse
   * too: 0x7f070082 is followed by 0x7f070088, and 0x7f070089 by 0x7f07008E. Those missing numbers
   * are not taken by any field in this section, though two of them appear at the end of the class.
   */
  public static final int ic_check_white_24dp = 0x7f070080;

  public static final int ic_clear_white_24dp = 0x7f070081;

  public static final int ic_clock_black_24dp = 0x7f070082;

  public static final int ic_error_outline_white_24dp = 0x7f070088;

  public static final int ic_frown = 0x7f070089;

  public static final int ic_info_outline_white_24dp = 0x7f07008E;

  public static final int ic_keyboard_black_24dp = 0x7f07008F;

  /**
   * A short consecutive run, 0x7f070095 through 0x7f070098, sits between gaps. After it the values
   * jump to 0x7f07009A and then to 0x7f0700AC, so neighbouring names do not imply neighbouring
   * numbers.
   */
  public static final int ic_mtrl_checked_circle = 0x7f070095;

  public static final int ic_mtrl_chip_checked_black = 0x7f070096;

  public static final int ic_mtrl_chip_checked_circle = 0x7f070097;

  public static final int ic_mtrl_chip_close_circle = 0x7f070098;

  public static final int ic_right = 0x7f07009A;

  public static final int ic_smile = 0x7f0700AC;

  public static final int icon_delete_normal = 0x7f0700BB;

  public static final int icon_delete_selected = 0x7f0700BC;

  public static final int material_cursor_drawable = 0x7f0700BF;

  public static final int material_ic_calendar_black_24dp = 0x7f0700C0;

  public static final int material_ic_clear_black_24dp = 0x7f0700C1;

  public static final int material_ic_edit_black_24dp = 0x7f0700C2;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0700C3;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0700C4;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0700C5;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0700C6;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0700C7;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0700C8;

  /**
   * From here the values climb by one per field without a break, from 0x7f0700C9 down to
   * 0x7f0700DF on notify_panel_notification_icon_bg. This is the longest unbroken run in the
   * class.
   */
  public static final int mtrl_dialog_background = 0x7f0700C9;

  public static final int mtrl_dropdown_arrow = 0x7f0700CA;

  public static final int mtrl_ic_arrow_drop_down = 0x7f0700CB;

  public static final int mtrl_ic_arrow_drop_up = 0x7f0700CC;

  public static final int mtrl_ic_cancel = 0x7f0700CD;

  public static final int mtrl_ic_error = 0x7f0700CE;

  public static final int mtrl_navigation_bar_item_background = 0x7f0700CF;

  public static final int mtrl_popupmenu_background = 0x7f0700D0;

  public static final int mtrl_popupmenu_background_dark = 0x7f0700D1;

  public static final int mtrl_tabs_default_indicator = 0x7f0700D2;

  public static final int navigation_empty_icon = 0x7f0700D3;

  public static final int notification_action_background = 0x7f0700D4;

  public static final int notification_bg = 0x7f0700D5;

  public static final int notification_bg_low = 0x7f0700D6;

  public static final int notification_bg_low_normal = 0x7f0700D7;

  public static final int notification_bg_low_pressed = 0x7f0700D8;

  public static final int notification_bg_normal = 0x7f0700D9;

  public static final int notification_bg_normal_pressed = 0x7f0700DA;

  public static final int notification_icon_background = 0x7f0700DB;

  public static final int notification_template_icon_bg = 0x7f0700DC;

  public static final int notification_template_icon_low_bg = 0x7f0700DD;

  public static final int notification_tile_bg = 0x7f0700DE;

  public static final int notify_panel_notification_icon_bg = 0x7f0700DF;

  /**
   * The sequence jumps from 0x7f0700DF to 0x7f0700F7 and then runs consecutively to 0x7f0700FB on
   * tooltip_frame_light.
   */
  public static final int test_custom_background = 0x7f0700F7;

  public static final int test_level_drawable = 0x7f0700F8;

  public static final int toast_frame = 0x7f0700F9;

  public static final int tooltip_frame_dark = 0x7f0700FA;

  public static final int tooltip_frame_light = 0x7f0700FB;

  /**
   * 0x7f07010F is the largest value in the class. Every other field, including the two listed
   * after it, holds a smaller number.
   */
  public static final int utils_toast_bg = 0x7f07010F;

  /**
   * These last two fields break the ascending order. Their values, 0x7f070084 and 0x7f070085, fall
   * numerically in the gap between ic_clock_black_24dp (0x7f070082) and
   * ic_error_outline_white_24dp (0x7f070088), yet they are declared after the largest value.
   * Nothing depends on the order of declaration, because callers reach each field by name. They
   * are, however, the ones most easily missed when checking a new value against those already
   * taken.
   */
  public static final int ic_common_android = 0x7f070084;

  public static final int ic_common_back = 0x7f070085;

  /**
   * This empty private constructor replaces the default public one, so no code outside the class
   * can create an instance with new. The class only supplies static constants, and no instance
   * would ever carry anything of its own.
   */
  private R$drawable() {
  }
}
