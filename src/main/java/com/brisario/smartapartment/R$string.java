/*
 * Maps each string resource name to the int identifier used to fetch its text, for example with
 * Context.getString or TextView.setText, rather than by name. Each value has package byte 0x7f,
 * type byte 0x0f common to the whole class, and a 16-bit entry index. That index climbs by one
 * from 0x0000 with no gaps. Names sharing a prefix, such as the chuck_, dfu_ or pickerview_
 * families, sit together only because the list is in name order; the class itself does not group
 * them. The class is pure constants, with no state or required call order.
 */
package com.brisario.smartapartment;

/**
 * All fields are compile-time constants, so Java copies their values into every class that uses
 * them, and a caller built against an older numbering keeps the older number until it is rebuilt.
 * Storing one of these ints, for instance in preferences or a database, ties the stored value to
 * this exact numbering. Inserting one name earlier in the order shifts every later index.
 */
public final class R$string {
  /**
   * The abc_ entries fill indices 0x0000 to 0x0026, which is 39 identifiers, because every abc_
   * name sorts before about_us.
   */
  public static final int abc_action_bar_home_description = 0x7f0f0000;
  public static final int abc_action_bar_up_description = 0x7f0f0001;
  public static final int abc_action_menu_overflow_description = 0x7f0f0002;
  public static final int abc_action_mode_done = 0x7f0f0003;
  public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;
  public static final int abc_activitychooserview_choose_application = 0x7f0f0005;
  public static final int abc_capital_off = 0x7f0f0006;
  public static final int abc_capital_on = 0x7f0f0007;
  public static final int abc_font_family_body_1_material = 0x7f0f0008;
  public static final int abc_font_family_body_2_material = 0x7f0f0009;
  public static final int abc_font_family_button_material = 0x7f0f000a;
  public static final int abc_font_family_caption_material = 0x7f0f000b;
  public static final int abc_font_family_display_1_material = 0x7f0f000c;
  public static final int abc_font_family_display_2_material = 0x7f0f000d;
  public static final int abc_font_family_display_3_material = 0x7f0f000e;
  public static final int abc_font_family_display_4_material = 0x7f0f000f;
  public static final int abc_font_family_headline_material = 0x7f0f0010;
  public static final int abc_font_family_menu_material = 0x7f0f0011;
  public static final int abc_font_family_subhead_material = 0x7f0f0012;
  public static final int abc_font_family_title_material = 0x7f0f0013;
  public static final int abc_menu_alt_shortcut_label = 0x7f0f0014;
  public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0015;
  public static final int abc_menu_delete_shortcut_label = 0x7f0f0016;
  public static final int abc_menu_enter_shortcut_label = 0x7f0f0017;
  public static final int abc_menu_function_shortcut_label = 0x7f0f0018;
  public static final int abc_menu_meta_shortcut_label = 0x7f0f0019;
  public static final int abc_menu_shift_shortcut_label = 0x7f0f001a;
  public static final int abc_menu_space_shortcut_label = 0x7f0f001b;
  public static final int abc_menu_sym_shortcut_label = 0x7f0f001c;
  public static final int abc_prepend_shortcut_label = 0x7f0f001d;
  public static final int abc_search_hint = 0x7f0f001e;
  public static final int abc_searchview_description_clear = 0x7f0f001f;
  public static final int abc_searchview_description_query = 0x7f0f0020;
  public static final int abc_searchview_description_search = 0x7f0f0021;
  public static final int abc_searchview_description_submit = 0x7f0f0022;
  public static final int abc_searchview_description_voice = 0x7f0f0023;
  public static final int abc_shareactionprovider_share_with = 0x7f0f0024;
  public static final int abc_shareactionprovider_share_with_application = 0x7f0f0025;
  public static final int abc_toolbar_collapse_description = 0x7f0f0026;
  /**
   * about_us is index 0x0027 = 39, exactly the count of abc_ entries before it. An entry's index
   * equals the number of names that precede it in the list.
   */
  public static final int about_us = 0x7f0f0027;
  public static final int account = 0x7f0f0028;
  public static final int add = 0x7f0f0029;
  public static final int add_dev_hit = 0x7f0f002a;
  public static final int add_device = 0x7f0f002b;
  public static final int add_order = 0x7f0f002c;
  public static final int add_success = 0x7f0f002d;
  public static final int address = 0x7f0f002e;
  public static final int agreement = 0x7f0f002f;
  public static final int agreement_text = 0x7f0f0030;
  public static final int all = 0x7f0f0031;
  public static final int apartment_cleaner_title = 0x7f0f0032;
  public static final int apartment_create = 0x7f0f0033;
  public static final int apartment_create_success = 0x7f0f0034;
  public static final int apartment_create_title = 0x7f0f0035;
  public static final int apartment_empty = 0x7f0f0036;
  public static final int apartment_information = 0x7f0f0037;
  public static final int apartment_insuall_title = 0x7f0f0038;
  public static final int apartment_manger_del = 0x7f0f0039;
  public static final int apartment_manger_del_tips = 0x7f0f003a;
  public static final int apartment_manger_save_tips = 0x7f0f003b;
  public static final int apartment_manger_title = 0x7f0f003c;
  public static final int apartment_name = 0x7f0f003d;
  public static final int apartment_qtkf_title = 0x7f0f003e;
  /**
   * app_name (0x3f) and app_version (0x40) are adjacent only by name order. Like every entry,
   * their identifiers say nothing about the text they resolve to.
   */
  public static final int app_name = 0x7f0f003f;
  public static final int app_version = 0x7f0f0040;
  public static final int appbar_scrolling_view_behavior = 0x7f0f0041;
  public static final int authorization_set = 0x7f0f0042;
  public static final int bluetooth_authorization = 0x7f0f0043;
  public static final int bluetooth_open = 0x7f0f0044;
  public static final int bottom_sheet_behavior = 0x7f0f0045;
  public static final int brvah_app_name = 0x7f0f0046;
  public static final int brvah_load_end = 0x7f0f0047;
  public static final int brvah_load_failed = 0x7f0f0048;
  public static final int brvah_loading = 0x7f0f0049;
  /**
   * cancel at 0x7f0f004a directly follows the brvah_ block, whose four entries occupy 0x46 to
   * 0x49.
   */
  public static final int cancel = 0x7f0f004a;
  public static final int card_add = 0x7f0f004b;
  /**
   * card_add_text1 to card_add_text5 are 0x4c to 0x50, so text n is card_add_text1 + (n - 1). The
   * finger_add_text block, 0xb7 to 0xbb, follows the same pattern.
   */
  public static final int card_add_text1 = 0x7f0f004c;
  public static final int card_add_text2 = 0x7f0f004d;
  public static final int card_add_text3 = 0x7f0f004e;
  public static final int card_add_text4 = 0x7f0f004f;
  public static final int card_add_text5 = 0x7f0f0050;
  public static final int card_add_tips = 0x7f0f0051;
  public static final int card_add_tips1 = 0x7f0f0052;
  public static final int card_add_title = 0x7f0f0053;
  public static final int card_gl = 0x7f0f0054;
  public static final int change_device = 0x7f0f0055;
  public static final int change_success = 0x7f0f0056;
  public static final int changepasswordsuccess = 0x7f0f0057;
  public static final int character_counter_content_description = 0x7f0f0058;
  public static final int character_counter_pattern = 0x7f0f0059;
  public static final int check_form = 0x7f0f005a;
  public static final int check_version = 0x7f0f005b;
  /**
   * The chuck_ family spans 0x5c through 0x76: 0x76 - 0x5c + 1 = 118 - 92 + 1 = 27 consecutive
   * identifiers.
   */
  public static final int chuck_body_content_truncated = 0x7f0f005c;
  public static final int chuck_body_omitted = 0x7f0f005d;
  public static final int chuck_body_unexpected_eof = 0x7f0f005e;
  public static final int chuck_browse_sql_database = 0x7f0f005f;
  public static final int chuck_clear = 0x7f0f0060;
  public static final int chuck_duration = 0x7f0f0061;
  public static final int chuck_method = 0x7f0f0062;
  public static final int chuck_name = 0x7f0f0063;
  public static final int chuck_no = 0x7f0f0064;
  public static final int chuck_notification_title = 0x7f0f0065;
  public static final int chuck_overview = 0x7f0f0066;
  public static final int chuck_protocol = 0x7f0f0067;
  public static final int chuck_request = 0x7f0f0068;
  public static final int chuck_request_size = 0x7f0f0069;
  public static final int chuck_request_time = 0x7f0f006a;
  public static final int chuck_response = 0x7f0f006b;
  public static final int chuck_response_size = 0x7f0f006c;
  public static final int chuck_response_time = 0x7f0f006d;
  public static final int chuck_search = 0x7f0f006e;
  public static final int chuck_share = 0x7f0f006f;
  public static final int chuck_share_as_curl = 0x7f0f0070;
  public static final int chuck_share_as_text = 0x7f0f0071;
  public static final int chuck_ssl = 0x7f0f0072;
  public static final int chuck_status = 0x7f0f0073;
  public static final int chuck_total_size = 0x7f0f0074;
  public static final int chuck_url = 0x7f0f0075;
  public static final int chuck_yes = 0x7f0f0076;
  public static final int code_empty = 0x7f0f0077;
  public static final int common_error = 0x7f0f0078;
  public static final int confirm = 0x7f0f0079;
  public static final int copy_password = 0x7f0f007a;
  public static final int copy_success = 0x7f0f007b;
  public static final int create_apartment = 0x7f0f007c;
  public static final int create_password = 0x7f0f007d;
  public static final int crop__cancel = 0x7f0f007e;
  public static final int crop__done = 0x7f0f007f;
  public static final int crop__pick_error = 0x7f0f0080;
  public static final int crop__saving = 0x7f0f0081;
  public static final int crop__wait = 0x7f0f0082;
  public static final int del_apartment = 0x7f0f0083;
  public static final int del_dev_tips = 0x7f0f0084;
  public static final int del_device = 0x7f0f0085;
  public static final int del_success = 0x7f0f0086;
  /**
   * delete (0x87) sorts after del_success (0x86) because the underscore byte 0x5f is lower than
   * the letter e (0x65). deleteAptm (0x88) follows delete because a name that is a prefix of
   * another sorts first.
   */
  public static final int delete = 0x7f0f0087;
  public static final int deleteAptm = 0x7f0f0088;
  public static final int deleteAptmhit = 0x7f0f0089;
  public static final int dev_change_model = 0x7f0f008a;
  public static final int dev_name_empty = 0x7f0f008b;
  public static final int device_info = 0x7f0f008c;
  /**
   * The dfu_ entries run from 0x8d to 0xa7, 27 identifiers. In each base and _msg pair here, such
   * as dfu_status_aborted (0x90) and dfu_status_aborted_msg (0x91), the base name takes the index
   * just before its _msg variant.
   */
  public static final int dfu_action_abort = 0x7f0f008d;
  public static final int dfu_channel_description = 0x7f0f008e;
  public static final int dfu_channel_name = 0x7f0f008f;
  public static final int dfu_status_aborted = 0x7f0f0090;
  public static final int dfu_status_aborted_msg = 0x7f0f0091;
  public static final int dfu_status_aborting = 0x7f0f0092;
  public static final int dfu_status_completed = 0x7f0f0093;
  public static final int dfu_status_completed_msg = 0x7f0f0094;
  public static final int dfu_status_connecting = 0x7f0f0095;
  public static final int dfu_status_connecting_msg = 0x7f0f0096;
  public static final int dfu_status_disconnecting = 0x7f0f0097;
  public static final int dfu_status_disconnecting_msg = 0x7f0f0098;
  public static final int dfu_status_error = 0x7f0f0099;
  public static final int dfu_status_error_msg = 0x7f0f009a;
  public static final int dfu_status_foreground_content = 0x7f0f009b;
  public static final int dfu_status_foreground_title = 0x7f0f009c;
  public static final int dfu_status_initializing = 0x7f0f009d;
  public static final int dfu_status_starting = 0x7f0f009e;
  public static final int dfu_status_starting_msg = 0x7f0f009f;
  public static final int dfu_status_switching_to_dfu = 0x7f0f00a0;
  public static final int dfu_status_switching_to_dfu_msg = 0x7f0f00a1;
  public static final int dfu_status_uploading = 0x7f0f00a2;
  public static final int dfu_status_uploading_msg = 0x7f0f00a3;
  public static final int dfu_status_uploading_part = 0x7f0f00a4;
  public static final int dfu_status_validating = 0x7f0f00a5;
  public static final int dfu_status_validating_msg = 0x7f0f00a6;
  public static final int dfu_unknown_name = 0x7f0f00a7;
  public static final int effect_time = 0x7f0f00a8;
  public static final int enter_account = 0x7f0f00a9;
  public static final int enter_account_password = 0x7f0f00aa;
  public static final int enter_agPassword = 0x7f0f00ab;
  public static final int enter_apartment_name = 0x7f0f00ac;
  public static final int enter_login_password = 0x7f0f00ad;
  public static final int enter_newPassword = 0x7f0f00ae;
  public static final int enter_oldPassword = 0x7f0f00af;
  public static final int enter_password = 0x7f0f00b0;
  public static final int enter_phone_or_email = 0x7f0f00b1;
  public static final int enter_verification_code = 0x7f0f00b2;
  public static final int exit = 0x7f0f00b3;
  public static final int fab_transformation_scrim_behavior = 0x7f0f00b4;
  public static final int fab_transformation_sheet_behavior = 0x7f0f00b5;
  public static final int finger_add = 0x7f0f00b6;
  public static final int finger_add_text1 = 0x7f0f00b7;
  public static final int finger_add_text2 = 0x7f0f00b8;
  public static final int finger_add_text3 = 0x7f0f00b9;
  public static final int finger_add_text4 = 0x7f0f00ba;
  public static final int finger_add_text5 = 0x7f0f00bb;
  public static final int finger_add_tips1 = 0x7f0f00bc;
  public static final int finger_gl = 0x7f0f00bd;
  public static final int firmware_update_cur_version = 0x7f0f00be;
  public static final int firmware_update_last_version = 0x7f0f00bf;
  public static final int firmware_update_title = 0x7f0f00c0;
  public static final int forget_password = 0x7f0f00c1;
  public static final int forget_password_text = 0x7f0f00c2;
  public static final int forget_success = 0x7f0f00c3;
  public static final int form_sel = 0x7f0f00c4;
  public static final int get_empty_room = 0x7f0f00c5;
  public static final int get_verification_code = 0x7f0f00c6;
  public static final int group_transfer_text = 0x7f0f00c7;
  public static final int hairpin = 0x7f0f00c8;
  public static final int head_pic = 0x7f0f00c9;
  public static final int header_completed = 0x7f0f00ca;
  public static final int header_pull = 0x7f0f00cb;
  public static final int header_pull_over = 0x7f0f00cc;
  public static final int header_refreshing = 0x7f0f00cd;
  public static final int header_reset = 0x7f0f00ce;
  public static final int hide_bottom_view_on_scroll_behavior = 0x7f0f00cf;
  public static final int identity_card = 0x7f0f00d0;
  public static final int immediately_password = 0x7f0f00d1;
  public static final int immediately_password_text = 0x7f0f00d2;
  public static final int insuall = 0x7f0f00d3;
  /**
   * The four jg_channel_name_p_ entries, 0xd4 to 0xd7, list their suffixes as default, high, low,
   * min. That is name order, not any ranking the suffixes might suggest.
   */
  public static final int jg_channel_name_p_default = 0x7f0f00d4;
  public static final int jg_channel_name_p_high = 0x7f0f00d5;
  public static final int jg_channel_name_p_low = 0x7f0f00d6;
  public static final int jg_channel_name_p_min = 0x7f0f00d7;
  public static final int licensee_password_add = 0x7f0f00d8;
  public static final int licensee_password_gl = 0x7f0f00d9;
  public static final int limit_password = 0x7f0f00da;
  public static final int link = 0x7f0f00db;
  public static final int link_fail = 0x7f0f00dc;
  public static final int linked = 0x7f0f00dd;
  public static final int login = 0x7f0f00de;
  public static final int login_password = 0x7f0f00df;
  public static final int login_text = 0x7f0f00e0;
  public static final int lose_effect_time = 0x7f0f00e1;
  public static final int message = 0x7f0f00e2;
  public static final int modify = 0x7f0f00e3;
  public static final int modify_password = 0x7f0f00e4;
  public static final int modify_password_text = 0x7f0f00e5;
  public static final int modifycardname = 0x7f0f00e6;
  public static final int modifycardname_hit = 0x7f0f00e7;
  public static final int mtrl_chip_close_icon_content_description = 0x7f0f00e8;
  public static final int my_info = 0x7f0f00e9;
  public static final int my_property = 0x7f0f00ea;
  public static final int name = 0x7f0f00eb;
  public static final int name_emty = 0x7f0f00ec;
  public static final int nearby_device = 0x7f0f00ed;
  public static final int new_order = 0x7f0f00ee;
  public static final int new_password = 0x7f0f00ef;
  public static final int new_password_again = 0x7f0f00f0;
  public static final int nick_empty = 0x7f0f00f1;
  public static final int no_save = 0x7f0f00f2;
  public static final int nolinked = 0x7f0f00f3;
  public static final int on_add_dev = 0x7f0f00f4;
  public static final int on_apartment_create = 0x7f0f00f5;
  public static final int on_apartment_del = 0x7f0f00f6;
  public static final int on_change = 0x7f0f00f7;
  public static final int on_del = 0x7f0f00f8;
  public static final int on_dev_del = 0x7f0f00f9;
  public static final int on_forget = 0x7f0f00fa;
  public static final int on_login = 0x7f0f00fb;
  public static final int on_regist = 0x7f0f00fc;
  public static final int on_save = 0x7f0f00fd;
  public static final int on_search = 0x7f0f00fe;
  public static final int operate_record = 0x7f0f00ff;
  /**
   * operate_text0 through operate_text5 occupy 0x100 to 0x105, so operate_text0 + n gives the
   * entry for suffix n, for n from 0 to 5. The index 0x100 = 256 also shows the entry field
   * counting past one byte into its full 16 bits.
   */
  public static final int operate_text0 = 0x7f0f0100;
  public static final int operate_text1 = 0x7f0f0101;
  public static final int operate_text2 = 0x7f0f0102;
  public static final int operate_text3 = 0x7f0f0103;
  public static final int operate_text4 = 0x7f0f0104;
  public static final int operate_text5 = 0x7f0f0105;
  public static final int operate_time = 0x7f0f0106;
  public static final int operate_tip = 0x7f0f0107;
  public static final int operate_type = 0x7f0f0108;
  public static final int order = 0x7f0f0109;
  public static final int order_info = 0x7f0f010a;
  public static final int other = 0x7f0f010b;
  public static final int password1 = 0x7f0f010c;
  public static final int password_empty = 0x7f0f010d;
  public static final int password_no_eq = 0x7f0f010e;
  public static final int password_toggle_content_description = 0x7f0f010f;
  public static final int path_password_eye = 0x7f0f0110;
  public static final int path_password_eye_mask_strike_through = 0x7f0f0111;
  public static final int path_password_eye_mask_visible = 0x7f0f0112;
  public static final int path_password_strike_through = 0x7f0f0113;
  public static final int payout_work_order = 0x7f0f0114;
  /**
   * perTips (0x115) comes before permission_name_accounts (0x116) because uppercase T (0x54) sorts
   * below lowercase m (0x6d). The ordering is therefore by byte value, not case-insensitive.
   */
  public static final int perTips = 0x7f0f0115;
  /**
   * The ten permission_name_ identifiers, 0x116 to 0x11f, are contiguous. Offsets from
   * permission_name_accounts reach each of them only while no new name lands between accounts and
   * storage.
   */
  public static final int permission_name_accounts = 0x7f0f0116;
  public static final int permission_name_calendar = 0x7f0f0117;
  public static final int permission_name_camera = 0x7f0f0118;
  public static final int permission_name_contacts = 0x7f0f0119;
  public static final int permission_name_location = 0x7f0f011a;
  public static final int permission_name_microphone = 0x7f0f011b;
  public static final int permission_name_phone = 0x7f0f011c;
  public static final int permission_name_sensors = 0x7f0f011d;
  public static final int permission_name_sms = 0x7f0f011e;
  public static final int permission_name_storage = 0x7f0f011f;
  public static final int phone_empty = 0x7f0f0120;
  public static final int phone_has_send = 0x7f0f0121;
  public static final int phone_not_use = 0x7f0f0122;
  public static final int phone_number = 0x7f0f0123;
  /**
   * pickerview_ entries take 0x124 to 0x12b, eight identifiers. Their order (cancel, day, hours,
   * minutes, month, seconds, submit, year) is alphabetical and does not match calendar order, so
   * it cannot index date fields.
   */
  public static final int pickerview_cancel = 0x7f0f0124;
  public static final int pickerview_day = 0x7f0f0125;
  public static final int pickerview_hours = 0x7f0f0126;
  public static final int pickerview_minutes = 0x7f0f0127;
  public static final int pickerview_month = 0x7f0f0128;
  public static final int pickerview_seconds = 0x7f0f0129;
  public static final int pickerview_submit = 0x7f0f012a;
  public static final int pickerview_year = 0x7f0f012b;
  public static final int please_enter = 0x7f0f012c;
  public static final int privacy_deal = 0x7f0f012d;
  public static final int qrcode_error = 0x7f0f012e;
  public static final int register = 0x7f0f012f;
  public static final int register_text = 0x7f0f0130;
  public static final int remark = 0x7f0f0131;
  public static final int rent_out_money = 0x7f0f0132;
  /**
   * room_1, room_2 and room_3 are 0x133, 0x134 and 0x135, so digit d maps to room_1 + (d - 1)
   * while the three stay adjacent.
   */
  public static final int room_1 = 0x7f0f0133;
  public static final int room_2 = 0x7f0f0134;
  public static final int room_3 = 0x7f0f0135;
  public static final int room_floor = 0x7f0f0136;
  public static final int room_surrender = 0x7f0f0137;
  public static final int room_type = 0x7f0f0138;
  public static final int sans_serif = 0x7f0f0139;
  public static final int save = 0x7f0f013a;
  public static final int search = 0x7f0f013b;
  public static final int search_empty_room = 0x7f0f013c;
  public static final int search_menu_title = 0x7f0f013d;
  public static final int see_the_apartment_password = 0x7f0f013e;
  public static final int send_password = 0x7f0f013f;
  public static final int service_phone_number = 0x7f0f0140;
  public static final int status_bar_notification_info_overflow = 0x7f0f0141;
  public static final int tenant_add = 0x7f0f0142;
  public static final int tenant_num = 0x7f0f0143;
  public static final int time_inverted_order = 0x7f0f0144;
  public static final int time_no_early = 0x7f0f0145;
  public static final int time_positive = 0x7f0f0146;
  public static final int tips = 0x7f0f0147;
  public static final int to = 0x7f0f0148;
  public static final int update_fireware = 0x7f0f0149;
  public static final int update_manager_card = 0x7f0f014a;
  public static final int use_explain = 0x7f0f014b;
  public static final int user_permission = 0x7f0f014c;
  public static final int usersaveFail = 0x7f0f014d;
  public static final int usersavesuccess = 0x7f0f014e;
  public static final int verification_time = 0x7f0f014f;
  public static final int weixin = 0x7f0f0150;
  /**
   * yezhu_set is the last entry at index 0x151 = 337, so the class defines 338 string identifiers,
   * 0x7f0f0000 through 0x7f0f0151.
   */
  public static final int yezhu_set = 0x7f0f0151;
}
