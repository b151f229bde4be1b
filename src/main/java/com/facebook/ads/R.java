package com.facebook.ads;

/**
 *
 * Auto-generated resource ID Mappings
 *
 * Do not change this file.
 *
 */
public final class R
{
    public static final class attr {
        public static final int adSize = 0x7f030022; // 2130903074
        public static final int adSizes = 0x7f030023; // 2130903075
        public static final int adUnitId = 0x7f030024; // 2130903076
        public static final int fastScrollEnabled = 0x7f030096; // 2130903190
        public static final int fastScrollHorizontalThumbDrawable = 0x7f030097; // 2130903191
        public static final int fastScrollHorizontalTrackDrawable = 0x7f030098; // 2130903192
        public static final int fastScrollVerticalThumbDrawable = 0x7f030099; // 2130903193
        public static final int fastScrollVerticalTrackDrawable = 0x7f03009a; // 2130903194
        public static final int font = 0x7f03009b; // 2130903195
        public static final int fontProviderAuthority = 0x7f03009d; // 2130903197
        public static final int fontProviderCerts = 0x7f03009e; // 2130903198
        public static final int fontProviderFetchStrategy = 0x7f03009f; // 2130903199
        public static final int fontProviderFetchTimeout = 0x7f0300a0; // 2130903200
        public static final int fontProviderPackage = 0x7f0300a1; // 2130903201
        public static final int fontProviderQuery = 0x7f0300a2; // 2130903202
        public static final int fontStyle = 0x7f0300a3; // 2130903203
        public static final int fontWeight = 0x7f0300a4; // 2130903204
        public static final int layoutManager = 0x7f0300c0; // 2130903232
        public static final int reverseLayout = 0x7f03012d; // 2130903341
        public static final int spanCount = 0x7f03013c; // 2130903356
        public static final int stackFromEnd = 0x7f030142; // 2130903362
    }
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000; // 2130968576
    }
    public static final class color {
        public static final int notification_action_color_filter = 0x7f05004f; // 2131034191
        public static final int notification_icon_bg_color = 0x7f050050; // 2131034192
        public static final int notification_material_background_media_default_color = 0x7f050051; // 2131034193
        public static final int primary_text_default_material_dark = 0x7f050056; // 2131034198
        public static final int ripple_material_light = 0x7f05005b; // 2131034203
        public static final int secondary_text_default_material_dark = 0x7f05005c; // 2131034204
        public static final int secondary_text_default_material_light = 0x7f05005d; // 2131034205
    }
    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f06004d; // 2131099725
        public static final int compat_button_inset_vertical_material = 0x7f06004e; // 2131099726
        public static final int compat_button_padding_horizontal_material = 0x7f06004f; // 2131099727
        public static final int compat_button_padding_vertical_material = 0x7f060050; // 2131099728
        public static final int compat_control_corner_material = 0x7f060051; // 2131099729
        public static final int fastscroll_default_thickness = 0x7f06007b; // 2131099771
        public static final int fastscroll_margin = 0x7f06007c; // 2131099772
        public static final int fastscroll_minimum_range = 0x7f06007d; // 2131099773
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f060085; // 2131099781
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f060086; // 2131099782
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f060087; // 2131099783
        public static final int notification_action_icon_size = 0x7f060089; // 2131099785
        public static final int notification_action_text_size = 0x7f06008a; // 2131099786
        public static final int notification_big_circle_margin = 0x7f06008b; // 2131099787
        public static final int notification_content_margin_start = 0x7f06008c; // 2131099788
        public static final int notification_large_icon_height = 0x7f06008d; // 2131099789
        public static final int notification_large_icon_width = 0x7f06008e; // 2131099790
        public static final int notification_main_column_padding_top = 0x7f06008f; // 2131099791
        public static final int notification_media_narrow_margin = 0x7f060090; // 2131099792
        public static final int notification_right_icon_size = 0x7f060091; // 2131099793
        public static final int notification_right_side_padding_top = 0x7f060092; // 2131099794
        public static final int notification_small_icon_background_padding = 0x7f060093; // 2131099795
        public static final int notification_small_icon_size_as_large = 0x7f060094; // 2131099796
        public static final int notification_subtext_size = 0x7f060095; // 2131099797
        public static final int notification_top_pad = 0x7f060096; // 2131099798
        public static final int notification_top_pad_large_text = 0x7f060097; // 2131099799
    }
    public static final class drawable {
        public static final int notification_action_background = 0x7f07007e; // 2131165310
        public static final int notification_bg = 0x7f07007f; // 2131165311
        public static final int notification_bg_low = 0x7f070080; // 2131165312
        public static final int notification_bg_low_normal = 0x7f070081; // 2131165313
        public static final int notification_bg_low_pressed = 0x7f070082; // 2131165314
        public static final int notification_bg_normal = 0x7f070083; // 2131165315
        public static final int notification_bg_normal_pressed = 0x7f070084; // 2131165316
        public static final int notification_icon_background = 0x7f070085; // 2131165317
        public static final int notification_template_icon_bg = 0x7f070086; // 2131165318
        public static final int notification_template_icon_low_bg = 0x7f070087; // 2131165319
        public static final int notification_tile_bg = 0x7f070088; // 2131165320
        public static final int notify_panel_notification_icon_bg = 0x7f070089; // 2131165321
    }
    public static final class id {
        public static final int action0 = 0x7f080006; // 2131230726
        public static final int action_container = 0x7f08000e; // 2131230734
        public static final int action_divider = 0x7f080010; // 2131230736
        public static final int action_image = 0x7f080011; // 2131230737
        public static final int action_text = 0x7f080017; // 2131230743
        public static final int actions = 0x7f080018; // 2131230744
        public static final int async = 0x7f080021; // 2131230753
        public static final int auto = 0x7f080022; // 2131230754
        public static final int blocking = 0x7f080026; // 2131230758
        public static final int cancel_action = 0x7f080032; // 2131230770
        public static final int center = 0x7f080033; // 2131230771
        public static final int chronometer = 0x7f080038; // 2131230776
        public static final int end_padder = 0x7f080050; // 2131230800
        public static final int forever = 0x7f08005f; // 2131230815
        public static final int icon = 0x7f080065; // 2131230821
        public static final int icon_group = 0x7f080066; // 2131230822
        public static final int info = 0x7f080069; // 2131230825
        public static final int italic = 0x7f08006b; // 2131230827
        public static final int item_touch_helper_previous_elevation = 0x7f08006c; // 2131230828
        public static final int line1 = 0x7f080079; // 2131230841
        public static final int line3 = 0x7f08007a; // 2131230842
        public static final int media_actions = 0x7f080081; // 2131230849
        public static final int none = 0x7f080093; // 2131230867
        public static final int normal = 0x7f080094; // 2131230868
        public static final int notification_background = 0x7f080095; // 2131230869
        public static final int notification_main_column = 0x7f080096; // 2131230870
        public static final int notification_main_column_container = 0x7f080097; // 2131230871
        public static final int radio = 0x7f0800a2; // 2131230882
        public static final int right_icon = 0x7f0800a4; // 2131230884
        public static final int right_side = 0x7f0800a5; // 2131230885
        public static final int standard = 0x7f0800cc; // 2131230924
        public static final int status_bar_latest_event_content = 0x7f0800ce; // 2131230926
        public static final int text = 0x7f0800d3; // 2131230931
        public static final int text2 = 0x7f0800d4; // 2131230932
        public static final int time = 0x7f0800da; // 2131230938
        public static final int title = 0x7f0800db; // 2131230939
        public static final int toolbar = 0x7f0800df; // 2131230943
        public static final int wrap_content = 0x7f080108; // 2131230984
    }
    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090004; // 2131296260
        public static final int google_play_services_version = 0x7f090007; // 2131296263
        public static final int status_bar_notification_info_maxnum = 0x7f09000a; // 2131296266
    }
    public static final class layout {
        public static final int notification_action = 0x7f0a0038; // 2131361848
        public static final int notification_action_tombstone = 0x7f0a0039; // 2131361849
        public static final int notification_media_action = 0x7f0a003a; // 2131361850
        public static final int notification_media_cancel_action = 0x7f0a003b; // 2131361851
        public static final int notification_template_big_media = 0x7f0a003c; // 2131361852
        public static final int notification_template_big_media_custom = 0x7f0a003d; // 2131361853
        public static final int notification_template_big_media_narrow = 0x7f0a003e; // 2131361854
        public static final int notification_template_big_media_narrow_custom = 0x7f0a003f; // 2131361855
        public static final int notification_template_custom_big = 0x7f0a0040; // 2131361856
        public static final int notification_template_icon_group = 0x7f0a0041; // 2131361857
        public static final int notification_template_lines_media = 0x7f0a0042; // 2131361858
        public static final int notification_template_media = 0x7f0a0043; // 2131361859
        public static final int notification_template_media_custom = 0x7f0a0044; // 2131361860
        public static final int notification_template_part_chronometer = 0x7f0a0045; // 2131361861
        public static final int notification_template_part_time = 0x7f0a0046; // 2131361862
    }
    public static final class string {
        public static final int common_google_play_services_unknown_issue = 0x7f0d0024; // 2131558436
        public static final int status_bar_notification_info_overflow = 0x7f0d004a; // 2131558474
    }
    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0e00ed; // 2131624173
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0e00ee; // 2131624174
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f0e00ef; // 2131624175
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0e00f0; // 2131624176
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f0e00f1; // 2131624177
        public static final int TextAppearance_Compat_Notification_Media = 0x7f0e00f2; // 2131624178
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0e00f3; // 2131624179
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f0e00f4; // 2131624180
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0e00f5; // 2131624181
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f0e00f6; // 2131624182
        public static final int Theme_IAPTheme = 0x7f0e011c; // 2131624220
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0e016d; // 2131624301
        public static final int Widget_Compat_NotificationActionText = 0x7f0e016e; // 2131624302
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f030022, 0x7f030023, 0x7f030024 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] FontFamily = { 0x7f03009d, 0x7f03009e, 0x7f03009f, 0x7f0300a0, 0x7f0300a1, 0x7f0300a2 };
        public static final int[] FontFamilyFont = { 0x01010532, 0x01010533, 0x0101053f, 0x7f03009b, 0x7f0300a3, 0x7f0300a4 };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] RecyclerView = { 0x010100c4, 0x010100f1, 0x7f030096, 0x7f030097, 0x7f030098, 0x7f030099, 0x7f03009a, 0x7f0300c0, 0x7f03012d, 0x7f03013c, 0x7f030142 };
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
    }
}
