package android.arch.persistence.room.testing;

public final class R {
	public static final class attr {
		public static final int font = 0x7f0300e8;
		public static final int fontProviderAuthority = 0x7f0300ea;
		public static final int fontProviderCerts = 0x7f0300eb;
		public static final int fontProviderFetchStrategy = 0x7f0300ec;
		public static final int fontProviderFetchTimeout = 0x7f0300ed;
		public static final int fontProviderPackage = 0x7f0300ee;
		public static final int fontProviderQuery = 0x7f0300ef;
		public static final int fontStyle = 0x7f0300f0;
		public static final int fontWeight = 0x7f0300f2;
	}
	public static final class bool {
		public static final int abc_action_bar_embed_tabs = 0x7f040000;
	}
	public static final class color {
		public static final int notification_action_color_filter = 0x7f050094;
		public static final int notification_icon_bg_color = 0x7f050095;
		public static final int ripple_material_light = 0x7f0500a8;
		public static final int secondary_text_default_material_light = 0x7f0500aa;
	}
	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 0x7f060050;
		public static final int compat_button_inset_vertical_material = 0x7f060051;
		public static final int compat_button_padding_horizontal_material = 0x7f060052;
		public static final int compat_button_padding_vertical_material = 0x7f060053;
		public static final int compat_control_corner_material = 0x7f060054;
		public static final int notification_action_icon_size = 0x7f060250;
		public static final int notification_action_text_size = 0x7f060251;
		public static final int notification_big_circle_margin = 0x7f060252;
		public static final int notification_content_margin_start = 0x7f060253;
		public static final int notification_large_icon_height = 0x7f060254;
		public static final int notification_large_icon_width = 0x7f060255;
		public static final int notification_main_column_padding_top = 0x7f060256;
		public static final int notification_media_narrow_margin = 0x7f060257;
		public static final int notification_right_icon_size = 0x7f060258;
		public static final int notification_right_side_padding_top = 0x7f060259;
		public static final int notification_small_icon_background_padding = 0x7f06025a;
		public static final int notification_small_icon_size_as_large = 0x7f06025b;
		public static final int notification_subtext_size = 0x7f06025c;
		public static final int notification_top_pad = 0x7f06025d;
		public static final int notification_top_pad_large_text = 0x7f06025e;
	}
	public static final class drawable {
		public static final int notification_action_background = 0x7f070089;
		public static final int notification_bg = 0x7f07008a;
		public static final int notification_bg_low = 0x7f07008b;
		public static final int notification_bg_low_normal = 0x7f07008c;
		public static final int notification_bg_low_pressed = 0x7f07008d;
		public static final int notification_bg_normal = 0x7f07008e;
		public static final int notification_bg_normal_pressed = 0x7f07008f;
		public static final int notification_icon_background = 0x7f070090;
		public static final int notification_template_icon_bg = 0x7f070091;
		public static final int notification_template_icon_low_bg = 0x7f070092;
		public static final int notification_tile_bg = 0x7f070093;
		public static final int notify_panel_notification_icon_bg = 0x7f070094;
	}
	public static final class id {
		public static final int action_container = 0x7f080022;
		public static final int action_divider = 0x7f080024;
		public static final int action_image = 0x7f080025;
		public static final int action_text = 0x7f08002b;
		public static final int actions = 0x7f08002d;
		public static final int async = 0x7f08008a;
		public static final int blocking = 0x7f080095;
		public static final int chronometer = 0x7f0800aa;
		public static final int forever = 0x7f080175;
		public static final int icon = 0x7f0801b6;
		public static final int icon_group = 0x7f0801b7;
		public static final int info = 0x7f0801ce;
		public static final int italic = 0x7f0801cf;
		public static final int line1 = 0x7f08027b;
		public static final int line3 = 0x7f08027c;
		public static final int normal = 0x7f0802c5;
		public static final int notification_background = 0x7f0802c7;
		public static final int notification_main_column = 0x7f0802c8;
		public static final int notification_main_column_container = 0x7f0802c9;
		public static final int right_icon = 0x7f08038e;
		public static final int right_side = 0x7f08038f;
		public static final int text = 0x7f080408;
		public static final int text2 = 0x7f080409;
		public static final int time = 0x7f080411;
		public static final int title = 0x7f080413;
	}
	public static final class integer {
		public static final int status_bar_notification_info_maxnum = 0x7f09000f;
	}
	public static final class layout {
		public static final int notification_action = 0x7f0b00aa;
		public static final int notification_action_tombstone = 0x7f0b00ab;
		public static final int notification_template_custom_big = 0x7f0b00ac;
		public static final int notification_template_icon_group = 0x7f0b00ad;
		public static final int notification_template_part_chronometer = 0x7f0b00ae;
		public static final int notification_template_part_time = 0x7f0b00af;
	}
	public static final class string {
		public static final int status_bar_notification_info_overflow = 0x7f0f0141;
	}
	public static final class style {
		public static final int TextAppearance_Compat_Notification = 0x7f100149;
		public static final int TextAppearance_Compat_Notification_Info = 0x7f10014a;
		public static final int TextAppearance_Compat_Notification_Line2 = 0x7f10014b;
		public static final int TextAppearance_Compat_Notification_Time = 0x7f10014c;
		public static final int TextAppearance_Compat_Notification_Title = 0x7f10014d;
		public static final int Widget_Compat_NotificationActionContainer = 0x7f1001f3;
		public static final int Widget_Compat_NotificationActionText = 0x7f1001f4;
	}
	public static final class styleable {
		public static final int[] FontFamily =  {
			0x7f0300ea, 0x7f0300eb, 0x7f0300ec, 0x7f0300ed,
			0x7f0300ee, 0x7f0300ef
		};
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamilyFont =  {
			0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
			0x01010570, 0x7f0300e8, 0x7f0300f0, 0x7f0300f1,
			0x7f0300f2, 0x7f0301f9
		};
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
	}
}
