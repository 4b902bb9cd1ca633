package com.honeywell.do_androidsdk;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int font = 0x7f040255;
    public static final int fontProviderAuthority = 0x7f040257;
    public static final int fontProviderCerts = 0x7f040258;
    public static final int fontProviderFetchStrategy = 0x7f040259;
    public static final int fontProviderFetchTimeout = 0x7f04025a;
    public static final int fontProviderPackage = 0x7f04025b;
    public static final int fontProviderQuery = 0x7f04025c;
    public static final int fontStyle = 0x7f04025e;
    public static final int fontWeight = 0x7f040260;
  }

  public static final class bool {
    private bool() {}

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f06030b;
    public static final int notification_icon_bg_color = 0x7f06030c;
    public static final int notification_material_background_media_default_color = 0x7f06030d;
    public static final int primary_text_default_material_dark = 0x7f060312;
    public static final int ripple_material_light = 0x7f060319;
    public static final int secondary_text_default_material_dark = 0x7f06031a;
    public static final int secondary_text_default_material_light = 0x7f06031b;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f070057;
    public static final int compat_button_inset_vertical_material = 0x7f070058;
    public static final int compat_button_padding_horizontal_material = 0x7f070059;
    public static final int compat_button_padding_vertical_material = 0x7f07005a;
    public static final int compat_control_corner_material = 0x7f07005b;
    public static final int notification_action_icon_size = 0x7f070309;
    public static final int notification_action_text_size = 0x7f07030a;
    public static final int notification_big_circle_margin = 0x7f07030b;
    public static final int notification_content_margin_start = 0x7f07030c;
    public static final int notification_large_icon_height = 0x7f07030d;
    public static final int notification_large_icon_width = 0x7f07030e;
    public static final int notification_main_column_padding_top = 0x7f07030f;
    public static final int notification_media_narrow_margin = 0x7f070310;
    public static final int notification_right_icon_size = 0x7f070311;
    public static final int notification_right_side_padding_top = 0x7f070312;
    public static final int notification_small_icon_background_padding = 0x7f070313;
    public static final int notification_small_icon_size_as_large = 0x7f070314;
    public static final int notification_subtext_size = 0x7f070315;
    public static final int notification_top_pad = 0x7f070316;
    public static final int notification_top_pad_large_text = 0x7f070317;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher = 0x7f08012d;
    public static final int notification_action_background = 0x7f0801ad;
    public static final int notification_bg = 0x7f0801ae;
    public static final int notification_bg_low = 0x7f0801af;
    public static final int notification_bg_low_normal = 0x7f0801b0;
    public static final int notification_bg_low_pressed = 0x7f0801b1;
    public static final int notification_bg_normal = 0x7f0801b2;
    public static final int notification_bg_normal_pressed = 0x7f0801b3;
    public static final int notification_icon_background = 0x7f0801b4;
    public static final int notification_template_icon_bg = 0x7f0801b5;
    public static final int notification_template_icon_low_bg = 0x7f0801b6;
    public static final int notification_tile_bg = 0x7f0801b7;
    public static final int notify_panel_notification_icon_bg = 0x7f0801b8;
  }

  public static final class id {
    private id() {}

    public static final int action0 = 0x7f090044;
    public static final int action_container = 0x7f09004f;
    public static final int action_divider = 0x7f090051;
    public static final int action_image = 0x7f090052;
    public static final int action_text = 0x7f090058;
    public static final int actions = 0x7f090059;
    public static final int async = 0x7f09006b;
    public static final int blocking = 0x7f09007c;
    public static final int cancel_action = 0x7f0901da;
    public static final int chronometer = 0x7f090264;
    public static final int end_padder = 0x7f0902c4;
    public static final int forever = 0x7f0902e0;
    public static final int icon = 0x7f090335;
    public static final int icon_group = 0x7f090336;
    public static final int info = 0x7f090397;
    public static final int italic = 0x7f09039d;
    public static final int line1 = 0x7f0905ce;
    public static final int line3 = 0x7f0905cf;
    public static final int media_actions = 0x7f0906bb;
    public static final int normal = 0x7f09071d;
    public static final int notification_background = 0x7f09071f;
    public static final int notification_main_column = 0x7f090720;
    public static final int notification_main_column_container = 0x7f090721;
    public static final int right_icon = 0x7f09076b;
    public static final int right_side = 0x7f09076c;
    public static final int status_bar_latest_event_content = 0x7f0907e5;
    public static final int tag_transition_group = 0x7f0907f7;
    public static final int text = 0x7f0907fc;
    public static final int text2 = 0x7f0907fe;
    public static final int time = 0x7f09082e;
    public static final int title = 0x7f090830;
  }

  public static final class integer {
    private integer() {}

    public static final int cancel_button_image_alpha = 0x7f0a0004;
    public static final int status_bar_notification_info_maxnum = 0x7f0a0048;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0c010c;
    public static final int notification_action_tombstone = 0x7f0c010d;
    public static final int notification_media_action = 0x7f0c010e;
    public static final int notification_media_cancel_action = 0x7f0c010f;
    public static final int notification_template_big_media = 0x7f0c0110;
    public static final int notification_template_big_media_custom = 0x7f0c0111;
    public static final int notification_template_big_media_narrow = 0x7f0c0112;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c0113;
    public static final int notification_template_custom_big = 0x7f0c0114;
    public static final int notification_template_icon_group = 0x7f0c0115;
    public static final int notification_template_lines_media = 0x7f0c0116;
    public static final int notification_template_media = 0x7f0c0117;
    public static final int notification_template_media_custom = 0x7f0c0118;
    public static final int notification_template_part_chronometer = 0x7f0c0119;
    public static final int notification_template_part_time = 0x7f0c011a;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f110035;
    public static final int status_bar_notification_info_overflow = 0x7f110329;
  }

  public static final class style {
    private style() {}

    public static final int AppBaseTheme = 0x7f120009;
    public static final int AppTheme = 0x7f12000a;
    public static final int TextAppearance_Compat_Notification = 0x7f1201c5;
    public static final int TextAppearance_Compat_Notification_Info = 0x7f1201c6;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f1201c7;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f1201c8;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f1201c9;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f1201ca;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f1201cb;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f1201cc;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f1201cd;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f1201ce;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f120337;
    public static final int Widget_Compat_NotificationActionText = 0x7f120338;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] FontFamily = { 0x7f040257, 0x7f040258, 0x7f040259, 0x7f04025a, 0x7f04025b, 0x7f04025c, 0x7f04025d };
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
    public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f040255, 0x7f04025e, 0x7f04025f, 0x7f040260, 0x7f04058f };
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    public static final int FontFamily_fontProviderSystemFontFamily = 6;
  }

  public static final class xml {
    private xml() {}

    public static final int printers = 0x7f140000;
  }
}
