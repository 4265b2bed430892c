/*
 * Maps each mipmap image name to a fixed int identifier. Code can pass that identifier to Android
 * resource lookups, such as Resources.getDrawable or ImageView.setImageResource, in place of the
 * name. Every value uses the platform's 0xPPTTEEEE layout: package byte 0x7f, type byte 0x0d
 * shared by all entries here, and a 16-bit entry index. The class holds only constants, so it has
 * no state, no instances and no required order of calls.
 */
package com.brisario.smartapartment;

/**
 * Every field is a static final int with a constant initializer, so Java inlines these values into
 * any class that reads them. A changed number here reaches such a caller only after that caller is
 * recompiled.
 */
public final class R$mipmap {
  /**
   * Entry indices start at 0x0000 and rise by one per field with no gaps. So add_finger_pic is
   * index 0, and each field's index equals its position in the list.
   */
  public static final int add_finger_pic = 0x7f0d0000;
  public static final int arrow_left_black = 0x7f0d0001;
  public static final int card_photo = 0x7f0d0002;
  public static final int code_copy = 0x7f0d0003;
  public static final int code_inner = 0x7f0d0004;
  public static final int code_message = 0x7f0d0005;
  public static final int code_public = 0x7f0d0006;
  public static final int code_suite = 0x7f0d0007;
  public static final int code_weixin = 0x7f0d0008;
  public static final int common_add = 0x7f0d0009;
  public static final int common_arrow_down = 0x7f0d000a;
  public static final int common_arrow_right = 0x7f0d000b;
  public static final int common_arrow_up = 0x7f0d000c;
  public static final int common_choose = 0x7f0d000d;
  public static final int common_choose_pre = 0x7f0d000e;
  public static final int common_location = 0x7f0d000f;
  public static final int common_time = 0x7f0d0010;
  public static final int del = 0x7f0d0011;
  public static final int device_offline = 0x7f0d0012;
  public static final int device_online = 0x7f0d0013;
  /**
   * The six signal constants run from 0x7f0d0014 to 0x7f0d0019 in step with their digit suffix.
   * For a level n in 0..5 the identifier therefore equals device_signal0 + n, but only while these
   * six stay adjacent and in this order.
   */
  public static final int device_signal0 = 0x7f0d0014;
  public static final int device_signal1 = 0x7f0d0015;
  public static final int device_signal2 = 0x7f0d0016;
  public static final int device_signal3 = 0x7f0d0017;
  public static final int device_signal4 = 0x7f0d0018;
  public static final int device_signal5 = 0x7f0d0019;
  public static final int device_unavailable = 0x7f0d001a;
  public static final int export_data = 0x7f0d001b;
  public static final int finger_a_pic = 0x7f0d001c;
  public static final int gateway = 0x7f0d001d;
  public static final int group_record = 0x7f0d001e;
  public static final int home_house = 0x7f0d001f;
  public static final int home_label_common = 0x7f0d0020;
  public static final int home_label_empty = 0x7f0d0021;
  public static final int home_label_rent = 0x7f0d0022;
  public static final int home_label_suite = 0x7f0d0023;
  public static final int home_lock = 0x7f0d0024;
  public static final int home_photo = 0x7f0d0025;
  public static final int home_search = 0x7f0d0026;
  public static final int home_set = 0x7f0d0027;
  public static final int home_virtual = 0x7f0d0028;
  public static final int ic_launcher = 0x7f0d0029;
  public static final int ic_launcher_round = 0x7f0d002a;
  public static final int keymanger = 0x7f0d002b;
  public static final int load_fail = 0x7f0d002c;
  public static final int lock_battery = 0x7f0d002d;
  public static final int lock_bind = 0x7f0d002e;
  public static final int lock_bluetooth = 0x7f0d002f;
  public static final int lock_change = 0x7f0d0030;
  public static final int lock_close = 0x7f0d0031;
  public static final int lock_del = 0x7f0d0032;
  public static final int lock_icon_code = 0x7f0d0033;
  public static final int lock_icon_history = 0x7f0d0034;
  public static final int lock_menu = 0x7f0d0035;
  public static final int lock_offline = 0x7f0d0036;
  public static final int lock_open = 0x7f0d0037;
  public static final int lock_order = 0x7f0d0038;
  public static final int lock_toggle = 0x7f0d0039;
  public static final int lock_update = 0x7f0d003a;
  public static final int login_eye_off = 0x7f0d003b;
  public static final int login_eye_on = 0x7f0d003c;
  public static final int logo = 0x7f0d003d;
  /**
   * marker2 sits between logo (0x3d) and my_about (0x3f) at 0x3e, which matches the list being in
   * name order with indices assigned in that order.
   */
  public static final int marker2 = 0x7f0d003e;
  public static final int my_about = 0x7f0d003f;
  public static final int my_add = 0x7f0d0040;
  public static final int my_bg = 0x7f0d0041;
  public static final int my_exit = 0x7f0d0042;
  public static final int my_export = 0x7f0d0043;
  public static final int my_form = 0x7f0d0044;
  public static final int my_instruction = 0x7f0d0045;
  public static final int my_message = 0x7f0d0046;
  public static final int my_photo = 0x7f0d0047;
  public static final int orderlist = 0x7f0d0048;
  public static final int scanqr = 0x7f0d0049;
  public static final int set_card = 0x7f0d004a;
  public static final int set_card_edit = 0x7f0d004b;
  public static final int set_cleaner = 0x7f0d004c;
  public static final int set_install = 0x7f0d004d;
  public static final int set_manage = 0x7f0d004e;
  public static final int set_reception = 0x7f0d004f;
  public static final int star = 0x7f0d0050;
  public static final int tenant_card = 0x7f0d0051;
  public static final int tenant_del = 0x7f0d0052;
  public static final int tenant_lock_card = 0x7f0d0053;
  public static final int tenant_lock_code = 0x7f0d0054;
  public static final int tenant_lock_finger = 0x7f0d0055;
  public static final int tenant_lock_history = 0x7f0d0056;
  public static final int tenant_zw = 0x7f0d0057;
  public static final int top_add = 0x7f0d0058;
  public static final int top_back_white = 0x7f0d0059;
  public static final int top_edit = 0x7f0d005a;
  public static final int top_set = 0x7f0d005b;
  /**
   * yezhu is the last entry at index 0x5c = 92, so the class holds 93 identifiers, 0x7f0d0000
   * through 0x7f0d005c.
   */
  public static final int yezhu = 0x7f0d005c;
}
