package com.handmark.pulltorefresh.library;

public final class R {
	public static final class anim {

		public static int slide_in_from_bottom = 2130968576;

		public static int slide_in_from_top = 2130968577;

		public static int slide_out_to_bottom = 2130968582;
	
		public static int slide_out_to_top = 2130968583;
	}

	public static final class array {

		public static int colors = 2131492864;
	}

	public static final class attr {
		public static int actionBarDivider = 2130771982;
		public static int actionBarItemBackground = 2130771983;
		public static int actionBarSize = 2130771981;
		public static int actionBarSplitStyle = 2130771979;
		public static int actionBarStyle = 2130771978;
		public static int actionBarTabBarStyle = 2130771975;
		public static int actionBarTabStyle = 2130771974;
		public static int actionBarTabTextStyle = 2130771976;
		public static int actionBarWidgetTheme = 2130771980;
		public static int actionButtonStyle = 2130772026;
		public static int actionDropDownStyle = 2130772025;
		public static int actionMenuTextAppearance = 2130771984;
		public static int actionMenuTextColor = 2130771985;
		public static int actionModeBackground = 2130771988;
		public static int actionModeCloseButtonStyle = 2130771987;
		public static int actionModeCloseDrawable = 2130771990;
		public static int actionModePopupWindowStyle = 2130771992;
		public static int actionModeShareDrawable = 2130771991;
		public static int actionModeSplitBackground = 2130771989;
		public static int actionModeStyle = 2130771986;
		public static int actionOverflowButtonStyle = 2130771977;
		public static int actionSpinnerItemStyle = 2130772031;
		public static int activatedBackgroundIndicator = 2130772039;
		public static int activityChooserViewStyle = 2130772038;
		public static int auto = 2130772092;
		public static int background = 2130771970;
		public static int backgroundSplit = 2130771971;
		public static int backgroundStacked = 2130772047;
		public static int buttonStyleSmall = 2130771993;
		public static int customNavigationLayout = 2130772048;
		public static int deniedAccessImage = 2130772084;
		public static int deniedAccessText = 2130772083;
		public static int displayOptions = 2130772042;
		public static int divider = 2130771973;
		public static int dividerVertical = 2130772024;
		public static int dropDownHintAppearance = 2130772040;
		public static int dropDownListViewStyle = 2130772028;
		public static int dropdownListPreferredItemHeight = 2130772030;
		public static int emptyAllowed = 2130772093;
		public static int emptyErrorString = 2130772089;
		public static int errorIcon = 2130772094;
		public static int errorString = 2130772088;
		public static int expandActivityOverflowButtonDrawable = 2130772063;
		public static int headerBackground = 2130772057;
		public static int height = 2130771972;
		public static int homeAsUpIndicator = 2130772027;
		public static int homeLayout = 2130772049;
		public static int horizontalDivider = 2130772055;
		public static int icon = 2130772045;
		public static int iconifiedByDefault = 2130772064;
		public static int indeterminateProgressStyle = 2130772051;
		public static int initialActivityCount = 2130772062;
		public static int itemBackground = 2130772058;
		public static int itemIconDisabledAlpha = 2130772060;
		public static int itemPadding = 2130772053;
		public static int itemTextAppearance = 2130772054;
		public static int listPopupWindowStyle = 2130772037;
		public static int listPreferredItemHeightSmall = 2130772018;
		public static int listPreferredItemPaddingLeft = 2130772019;
		public static int listPreferredItemPaddingRight = 2130772020;
		public static int logo = 2130772046;
		public static int navigationMode = 2130772041;
		public static int passMinSize = 2130772091;
		public static int popupMenuStyle = 2130772029;
		public static int preserveIconSpacing = 2130772061;
		public static int progressBarPadding = 2130772052;
		public static int progressBarStyle = 2130772050;
		public static int ptrAdapterViewBackground = 2130772118;
		public static int ptrAnimationStyle = 2130772114;
		public static int ptrCustomProgressDrawable = 2130772110;
		public static int ptrDrawable = 2130772107;
		public static int ptrDrawableBottom = 2130772120;
		public static int ptrDrawableEnd = 2130772109;
		public static int ptrDrawableStart = 2130772108;
		public static int ptrDrawableTop = 2130772119;
		public static int ptrHeaderBackground = 2130772102;
		public static int ptrHeaderSubTextColor = 2130772104;
		public static int ptrHeaderTextAppearance = 2130772112;
		public static int ptrHeaderTextColor = 2130772103;
		public static int ptrListViewExtrasEnabled = 2130772116;
		public static int ptrMode = 2130772105;
		public static int ptrOverScroll = 2130772111;
		public static int ptrRefreshableViewBackground = 2130772101;
		public static int ptrRotateDrawableWhilePulling = 2130772117;
		public static int ptrScrollingWhileRefreshingEnabled = 2130772115;
		public static int ptrShowIndicator = 2130772106;
		public static int ptrSubHeaderTextAppearance = 2130772113;
		public static int queryHint = 2130772065;
		public static int rootDir = 2130772085;
		public static int sambaPassword = 2130772082;
		public static int sambaUser = 2130772081;
		public static int searchAutoCompleteTextView = 2130772004;
		public static int searchDropdownBackground = 2130772005;
		public static int searchResultListItemHeight = 2130772015;
		public static int searchViewCloseIcon = 2130772006;
		public static int searchViewEditQuery = 2130772010;
		public static int searchViewEditQueryBackground = 2130772011;
		public static int searchViewGoIcon = 2130772007;
		public static int searchViewSearchIcon = 2130772008;
		public static int searchViewVoiceIcon = 2130772009;
		public static int searchViewTextField = 2130772012;
		public static int searchViewTextFieldRight = 2130772013;
		public static int selectableItemBackground = 2130771994;
		public static int showClear = 2130772086;
		public static int showFiles = 2130772080;
		public static int spinnerDropDownItemStyle = 2130772003;
		public static int spinnerItemStyle = 2130772002;
		public static int subtitle = 2130772044;
		public static int subtitleTextStyle = 2130771969;
		public static int tabContentseparator = 2130772097;
		public static int tabLayout = 2130772095;
		public static int tabMinimumWidth = 2130772100;
		public static int tabScrollEdgeColor = 2130772098;
		public static int tabScrollEdgeWidth = 2130772099;
		public static int tabSeparator = 2130772096;
		public static int textAppearanceLargePopupMenu = 2130771996;
		public static int textAppearanceListItemSmall = 2130772021;
		public static int textAppearanceSearchResultSubtitle = 2130772017;
		public static int textAppearanceSearchResultTitle = 2130772016;
		public static int textAppearanceSmall = 2130771998;
		public static int textAppearanceSmallPopupMenu = 2130771997;
		public static int textColorPrimary = 2130771999;
		public static int textColorPrimaryDisableOnly = 2130772000;
		public static int textColorPrimaryInverse = 2130772001;
		public static int textColorSearchUrl = 2130772014;
		public static int title = 2130772043;
		public static int titleTextStyle = 2130771968;
		public static int validate = 2130772087;
		public static int validatorRegexp = 2130772090;
		public static int verticalDivider = 2130772056;
		public static int windowActionBar = 2130772033;
		public static int windowActionBarOverlay = 2130772034;
		public static int windowActionModeOverlay = 2130772035;
		public static int windowAnimationStyle = 2130772059;
		public static int windowContentOverlay = 2130771995;
		public static int windowMinWidthMajor = 2130772022;
		public static int windowMinWidthMinor = 2130772023;
		public static int windowNoTitle = 2130772032;
		public static int windowSplitActionBar = 2130772036;
	}

	public static final class bool {

		public static int abs__action_bar_embed_tabs = 2131099648;

		public static int abs__action_bar_expanded_action_views_exclusive = 2131099650;

		public static int abs__config_actionMenuItemAllCaps = 2131099652;

		public static int abs__config_allowActionMenuItemTextWithIcon = 2131099653;

		public static int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131099651;

		public static int abs__split_action_bar_is_narrow = 2131099649;
	}

	public static final class color {
		public static int AliceBlue = 2131165246;
		public static int AntiqueWhite = 2131165236;
		public static int Aquamarine = 2131165294;
		public static int Azure = 2131165244;
		public static int Beige = 2131165241;
		public static int Bisque = 2131165217;
		public static int BlanchedAlmond = 2131165215;
		public static int BlueViolet = 2131165291;
		public static int Brown = 2131165279;
		public static int BurlyWood = 2131165254;
		public static int CadetBlue = 2131165305;
		public static int Chartreuse = 2131165295;
		public static int Chocolate = 2131165264;
		public static int Coral = 2131165227;
		public static int CornflowerBlue = 2131165304;
		public static int Cornsilk = 2131165211;
		public static int Crimson = 2131165257;
		public static int Cyan = 2131165321;
		public static int DarkBlue = 2131165329;
		public static int DarkCyan = 2131165326;
		public static int DarkGoldenrod = 2131165271;
		public static int DarkGray = 2131165278;
		public static int DarkGreen = 2131165327;
		public static int DarkKhaki = 2131165268;
		public static int DarkMagenta = 2131165289;
		public static int DarkOliveGreen = 2131165306;
		public static int DarkOrange = 2131165226;
		public static int DarkOrchid = 2131165282;
		public static int DarkRed = 2131165290;
		public static int DarkSalmon = 2131165251;
		public static int DarkSeaGreen = 2131165287;
		public static int DarkSlateBlue = 2131165309;
		public static int DarkSlateGray = 2131165315;
		public static int DarkTurquoise = 2131165324;
		public static int DarkViolet = 2131165284;
		public static int DeepPink = 2131165231;
		public static int DeepSkyBlue = 2131165325;
		public static int DimGray = 2131165302;
		public static int DodgerBlue = 2131165319;
		public static int FireBrick = 2131165272;
		public static int FloralWhite = 2131165209;
		public static int ForestGreen = 2131165317;
		public static int Gainsboro = 2131165256;
		public static int GhostWhite = 2131165238;
		public static int Gold = 2131165221;
		public static int Goldenrod = 2131165259;
		public static int GreenYellow = 2131165276;
		public static int Honeydew = 2131165245;
		public static int HotPink = 2131165228;
		public static int IndianRed = 2131165266;
		public static int Indigo = 2131165307;
		public static int Ivory = 2131165206;
		public static int Khaki = 2131165247;
		public static int Lavender = 2131165252;
		public static int LavenderBlush = 2131165213;
		public static int LawnGreen = 2131165296;
		public static int LemonChiffon = 2131165210;
		public static int LightBlue = 2131165277;
		public static int LightCoral = 2131165248;
		public static int LightCyan = 2131165253;
		public static int LightGoldenrodYellow = 2131165234;
		public static int LightGreen = 2131165286;
		public static int LightGrey = 2131165262;
		public static int LightPink = 2131165223;
		public static int LightSalmon = 2131165225;
		public static int LightSeaGreen = 2131165318;
		public static int LightSkyBlue = 2131165292;
		public static int LightSlateGray = 2131165298;
		public static int LightSteelBlue = 2131165274;
		public static int LightYellow = 2131165207;
		public static int LimeGreen = 2131165314;
		public static int Linen = 2131165235;
		public static int Magenta = 2131165232;
		public static int MediumAquamarine = 2131165303;
		public static int MediumBlue = 2131165328;
		public static int MediumOrchid = 2131165270;
		public static int MediumPurple = 2131165285;
		public static int MediumSeaGreen = 2131165313;
		public static int MediumSlateBlue = 2131165297;
		public static int MediumSpringGreen = 2131165323;
		public static int MediumTurquoise = 2131165308;
		public static int MediumVioletRed = 2131165267;
		public static int MidnightBlue = 2131165320;
		public static int MintCream = 2131165239;
		public static int MistyRose = 2131165216;
		public static int Moccasin = 2131165218;
		public static int NavajoWhite = 2131165219;
		public static int OldLace = 2131165233;
		public static int OliveDrab = 2131165300;
		public static int Orange = 2131165224;
		public static int OrangeRed = 2131165230;
		public static int Orchid = 2131165260;
		public static int PaleGoldenrod = 2131165249;
		public static int PaleGreen = 2131165283;
		public static int PaleTurquoise = 2131165275;
		public static int PaleVioletRed = 2131165258;
		public static int PapayaWhip = 2131165214;
		public static int PeachPuff = 2131165220;
		public static int Peru = 2131165265;
		public static int Pink = 2131165222;
		public static int Plum = 2131165255;
		public static int PowderBlue = 2131165273;
		public static int RosyBrown = 2131165269;
		public static int RoyalBlue = 2131165311;
		public static int SaddleBrown = 2131165288;
		public static int Salmon = 2131165237;
		public static int SandyBrown = 2131165243;
		public static int SeaGreen = 2131165316;
		public static int Seashell = 2131165212;
		public static int Sienna = 2131165280;
		public static int SkyBlue = 2131165293;
		public static int SlateBlue = 2131165301;
		public static int SlateGray = 2131165299;
		public static int Snow = 2131165208;
		public static int SpringGreen = 2131165322;
		public static int SteelBlue = 2131165310;
		public static int Tan = 2131165263;
		public static int Thistle = 2131165261;
		public static int Tomato = 2131165229;
		public static int Turquoise = 2131165312;
		public static int Violet = 2131165250;
		public static int Wheat = 2131165242;
		public static int WhiteSmoke = 2131165240;
		public static int YellowGreen = 2131165281;
		public static int abs__background_holo_dark = 2131165184;
		public static int abs__background_holo_light = 2131165185;
		public static int abs__bright_foreground_disabled_holo_dark = 2131165188;
		public static int abs__bright_foreground_disabled_holo_light = 2131165189;
		public static int abs__bright_foreground_holo_dark = 2131165186;
		public static int abs__bright_foreground_holo_light = 2131165187;
		public static int abs__primary_text_disable_only_holo_dark = 2131165350;
		public static int abs__primary_text_disable_only_holo_light = 2131165351;
		public static int abs__primary_text_holo_dark = 2131165352;
		public static int abs__primary_text_holo_light = 2131165353;
		public static int aqua = 2131165199;
		public static int black = 2131165205;
		public static int blue = 2131165203;
		public static int fuchsia = 2131165192;
		public static int gray = 2131165195;
		public static int green = 2131165202;
		public static int lime = 2131165200;
		public static int maroon = 2131165198;
		public static int navy = 2131165204;
		public static int olive = 2131165196;
		public static int purple = 2131165197;
		public static int red = 2131165193;
		public static int silver = 2131165194;
		public static int teal = 2131165201;
		public static int transperent = 2131165330;
		public static int white = 2131165190;
		public static int yellow = 2131165191;
	}

	public static final class dimen {

		public static int abs__action_bar_default_height = 2131230721;

		public static int abs__action_bar_icon_vertical_padding = 2131230722;

		public static int abs__action_bar_subtitle_bottom_margin = 2131230726;

		public static int abs__action_bar_subtitle_text_size = 2131230724;

		public static int abs__action_bar_subtitle_top_margin = 2131230725;

		public static int abs__action_bar_title_text_size = 2131230723;

		public static int abs__action_button_min_width = 2131230727;

		public static int abs__config_prefDialogWidth = 2131230720;

		public static int abs__dialog_min_width_major = 2131230733;

		public static int abs__dialog_min_width_minor = 2131230734;

		public static int abs__dropdownitem_icon_width = 2131230730;

		public static int abs__dropdownitem_text_padding_left = 2131230728;

		public static int abs__dropdownitem_text_padding_right = 2131230729;

		public static int abs__search_view_preferred_width = 2131230732;

		public static int abs__search_view_text_min_width = 2131230731;

		public static int ball_radius = 2131230737;

		public static int font_size = 2131230738;

		public static int header_footer_left_right_padding = 2131230742;

		public static int header_footer_top_bottom_padding = 2131230743;

		public static int indicator_corner_radius = 2131230740;

		public static int indicator_internal_padding = 2131230741;

		public static int indicator_right_padding = 2131230739;

		public static int textview_height = 2131230735;

		public static int textview_width = 2131230736;
	}

	public static final class drawable {

		public static int abs__ab_bottom_solid_dark_holo = 2130837504;
		public static int abs__ab_bottom_solid_inverse_holo = 2130837505;
		public static int abs__ab_bottom_solid_light_holo = 2130837506;
		public static int abs__ab_bottom_transparent_dark_holo = 2130837507;
		public static int abs__ab_bottom_transparent_light_holo = 2130837508;
		public static int abs__ab_share_pack_holo_dark = 2130837509;
		public static int abs__ab_share_pack_holo_light = 2130837510;
		public static int abs__ab_solid_dark_holo = 2130837511;
		public static int abs__ab_solid_light_holo = 2130837512;
		public static int abs__ab_solid_shadow_holo = 2130837513;
		public static int abs__ab_stacked_solid_dark_holo = 2130837514;
		public static int abs__ab_stacked_solid_light_holo = 2130837515;
		public static int abs__ab_stacked_transparent_dark_holo = 2130837516;
		public static int abs__ab_stacked_transparent_light_holo = 2130837517;
		public static int abs__ab_transparent_dark_holo = 2130837518;
		public static int abs__ab_transparent_light_holo = 2130837519;
		public static int abs__activated_background_holo_dark = 2130837520;
		public static int abs__activated_background_holo_light = 2130837521;
		public static int abs__btn_cab_done_default_holo_dark = 2130837522;
		public static int abs__btn_cab_done_default_holo_light = 2130837523;
		public static int abs__btn_cab_done_focused_holo_dark = 2130837524;
		public static int abs__btn_cab_done_focused_holo_light = 2130837525;
		public static int abs__btn_cab_done_holo_dark = 2130837526;
		public static int abs__btn_cab_done_holo_light = 2130837527;
		public static int abs__btn_cab_done_pressed_holo_dark = 2130837528;
		public static int abs__btn_cab_done_pressed_holo_light = 2130837529;
		public static int abs__cab_background_bottom_holo_dark = 2130837530;
		public static int abs__cab_background_bottom_holo_light = 2130837531;
		public static int abs__cab_background_top_holo_dark = 2130837532;
		public static int abs__cab_background_top_holo_light = 2130837533;
		public static int abs__ic_ab_back_holo_dark = 2130837534;
		public static int abs__ic_ab_back_holo_light = 2130837535;
		public static int abs__ic_cab_done_holo_dark = 2130837536;
		public static int abs__ic_cab_done_holo_light = 2130837537;
		public static int abs__ic_clear = 2130837538;
		public static int abs__ic_clear_disabled = 2130837539;
		public static int abs__ic_clear_holo_light = 2130837540;
		public static int abs__ic_clear_normal = 2130837541;
		public static int abs__ic_clear_search_api_disabled_holo_light = 2130837542;
		public static int abs__ic_clear_search_api_holo_light = 2130837543;
		public static int abs__ic_commit_search_api_holo_dark = 2130837544;
		public static int abs__ic_commit_search_api_holo_light = 2130837545;
		public static int abs__ic_go = 2130837546;
		public static int abs__ic_go_search_api_holo_light = 2130837547;
		public static int abs__ic_menu_moreoverflow_holo_dark = 2130837548;
		public static int abs__ic_menu_moreoverflow_holo_light = 2130837549;
		public static int abs__ic_menu_moreoverflow_normal_holo_dark = 2130837550;
		public static int abs__ic_menu_moreoverflow_normal_holo_light = 2130837551;
		public static int abs__ic_menu_share_holo_dark = 2130837552;
		public static int abs__ic_menu_share_holo_light = 2130837553;
		public static int abs__ic_search = 2130837554;
		public static int abs__ic_search_api_holo_light = 2130837555;
		public static int abs__ic_voice_search = 2130837556;
		public static int abs__ic_voice_search_api_holo_light = 2130837557;
		public static int abs__item_background_holo_dark = 2130837558;
		public static int abs__item_background_holo_light = 2130837559;
		public static int abs__list_activated_holo = 2130837560;
		public static int abs__list_divider_holo_dark = 2130837561;
		public static int abs__list_divider_holo_light = 2130837562;
		public static int abs__list_focused_holo = 2130837563;
		public static int abs__list_longpressed_holo = 2130837564;
		public static int abs__list_pressed_holo_dark = 2130837565;
		public static int abs__list_pressed_holo_light = 2130837566;
		public static int abs__list_selector_background_transition_holo_dark = 2130837567;
		public static int abs__list_selector_background_transition_holo_light = 2130837568;
		public static int abs__list_selector_disabled_holo_dark = 2130837569;
		public static int abs__list_selector_disabled_holo_light = 2130837570;
		public static int abs__list_selector_holo_dark = 2130837571;
		public static int abs__list_selector_holo_light = 2130837572;
		public static int abs__menu_dropdown_panel_holo_dark = 2130837573;
		public static int abs__menu_dropdown_panel_holo_light = 2130837574;
		public static int abs__progress_bg_holo_dark = 2130837575;
		public static int abs__progress_bg_holo_light = 2130837576;
		public static int abs__progress_horizontal_holo_dark = 2130837577;
		public static int abs__progress_horizontal_holo_light = 2130837578;
		public static int abs__progress_medium_holo = 2130837579;
		public static int abs__progress_primary_holo_dark = 2130837580;
		public static int abs__progress_primary_holo_light = 2130837581;
		public static int abs__progress_secondary_holo_dark = 2130837582;
		public static int abs__progress_secondary_holo_light = 2130837583;
		public static int abs__search_dropdown_dark = 2130837584;
		public static int abs__search_dropdown_light = 2130837585;
		public static int abs__spinner_48_inner_holo = 2130837586;
		public static int abs__spinner_48_outer_holo = 2130837587;
		public static int abs__spinner_ab_default_holo_dark = 2130837588;
		public static int abs__spinner_ab_default_holo_light = 2130837589;
		public static int abs__spinner_ab_disabled_holo_dark = 2130837590;
		public static int abs__spinner_ab_disabled_holo_light = 2130837591;
		public static int abs__spinner_ab_focused_holo_dark = 2130837592;
		public static int abs__spinner_ab_focused_holo_light = 2130837593;
		public static int abs__spinner_ab_holo_dark = 2130837594;
		public static int abs__spinner_ab_holo_light = 2130837595;
		public static int abs__spinner_ab_pressed_holo_dark = 2130837596;
		public static int abs__spinner_ab_pressed_holo_light = 2130837597;
		public static int abs__tab_indicator_ab_holo = 2130837598;
		public static int abs__tab_selected_focused_holo = 2130837599;
		public static int abs__tab_selected_holo = 2130837600;
		public static int abs__tab_selected_pressed_holo = 2130837601;
		public static int abs__tab_unselected_pressed_holo = 2130837602;
		public static int abs__textfield_search_default_holo_dark = 2130837603;
		public static int abs__textfield_search_default_holo_light = 2130837604;
		public static int abs__textfield_search_right_default_holo_dark = 2130837605;
		public static int abs__textfield_search_right_default_holo_light = 2130837606;
		public static int abs__textfield_search_right_selected_holo_dark = 2130837607;
		public static int abs__textfield_search_right_selected_holo_light = 2130837608;
		public static int abs__textfield_search_selected_holo_dark = 2130837609;
		public static int abs__textfield_search_selected_holo_light = 2130837610;
		public static int abs__textfield_searchview_holo_dark = 2130837611;
		public static int abs__textfield_searchview_holo_light = 2130837612;
		public static int abs__textfield_searchview_right_holo_dark = 2130837613;
		public static int abs__textfield_searchview_right_holo_light = 2130837614;
		public static int abs__toast_frame = 2130837615;
		public static int background = 2130837657;
		public static int button_selector = 2130837710;
		public static int closebtn = 2130837721;
		public static int custom_list_item_bg = 2130837755;
		public static int custom_list_item_divider = 2130837756;
		public static int custom_list_section_header = 2130837757;
		public static int default_ptr_flip = 2130837758;
		public static int default_ptr_rotate = 2130837759;
		public static int edit_text_black = 2130837761;
		public static int edit_text_disabled_black = 2130837762;
		public static int edit_text_disabled_focused_black = 2130837763;
		public static int edit_text_focused_black = 2130837764;
		public static int edit_text_normal_black = 2130837765;
		public static int gradient_linear = 2130837767;
		public static int ic_launcher = 2130837768;
		public static int img_list_seperator = 2130837771;
		public static int indicator_arrow = 2130837772;
		public static int indicator_bg_bottom = 2130837773;
		public static int indicator_bg_top = 2130837774;
		public static int list_header_bg = 2130837778;
		public static int logo_transperent = 2130837785;
		public static int menu_button_focus = 2130837789;
		public static int menu_button_normal = 2130837790;
		public static int menu_button_press = 2130837791;
		public static int menu_button_selector = 2130837792;
		public static int round_background = 2130837798;
		public static int tile_background = 2130837844;
		public static int vertical_progress_bar = 2130837860;
	}

	public static final class id {

		public static int ButtonToggle = 2131034444;
		public static int RelativeLayout1 = 2131034440;
		public static int abs__action_bar = 2131034177;
		public static int abs__action_bar_container = 2131034176;
		public static int abs__action_bar_subtitle = 2131034162;
		public static int abs__action_bar_title = 2131034161;
		public static int abs__action_context_bar = 2131034178;
		public static int abs__action_menu_divider = 2131034124;
		public static int abs__action_menu_presenter = 2131034125;
		public static int abs__action_mode_bar = 2131034182;
		public static int abs__action_mode_bar_stub = 2131034181;
		public static int abs__action_mode_close_button = 2131034165;
		public static int abs__activity_chooser_view_content = 2131034166;
		public static int abs__checkbox = 2131034173;
		public static int abs__content = 2131034179;
		public static int abs__default_activity_button = 2131034169;
		public static int abs__expand_activities_button = 2131034167;
		public static int abs__home = 2131034122;
		public static int abs__icon = 2131034171;
		public static int abs__image = 2131034168;
		public static int abs__imageButton = 2131034163;
		public static int abs__list_item = 2131034170;
		public static int abs__progress_circular = 2131034126;
		public static int abs__progress_horizontal = 2131034127;
		public static int abs__radio = 2131034174;
		public static int abs__search_badge = 2131034185;
		public static int abs__search_bar = 2131034184;
		public static int abs__search_button = 2131034186;
		public static int abs__search_close_btn = 2131034191;
		public static int abs__search_edit_frame = 2131034187;
		public static int abs__search_go_btn = 2131034193;
		public static int abs__search_mag_icon = 2131034188;
		public static int abs__search_plate = 2131034189;
		public static int abs__search_src_text = 2131034190;
		public static int abs__search_voice_btn = 2131034194;
		public static int abs__shortcut = 2131034175;
		public static int abs__split_action_bar = 2131034180;
		public static int abs__submit_area = 2131034192;
		public static int abs__textButton = 2131034164;
		public static int abs__title = 2131034172;
		public static int abs__up = 2131034123;
		public static int alpha = 2131034135;
		public static int alphaNumeric = 2131034136;
		public static int both = 2131034149;
		public static int creditCard = 2131034138;
		public static int customProgressFlip = 2131034153;
		public static int custombutton = 2131034459;
		public static int disableHome = 2131034121;
		public static int disabled = 2131034146;
		public static int domainName = 2131034140;
		public static int edit_query = 2131034183;
		public static int email = 2131034137;
		public static int empty = 2131034143;
		public static int fl_inner = 2131034446;
		public static int flip = 2131034155;
		public static int gridview = 2131034156;
		public static int homeAsUp = 2131034118;
		public static int imageView1 = 2131034442;
		public static int ipAddress = 2131034141;
		public static int layoutContainer = 2131034443;
		public static int list = 2131034316;
		public static int listMode = 2131034114;
		public static int list_section_header = 2131034454;
		public static int list_section_title1 = 2131034455;
		public static int list_section_title2 = 2131034435;
		public static int list_services = 2131034375;
		public static int manualOnly = 2131034150;
		public static int multiTouchView1 = 2131034441;
		public static int nocheck = 2131034145;
		public static int normal = 2131034113;
		public static int numeric = 2131034134;
		public static int password = 2131034144;
		public static int phone = 2131034139;
		public static int pullDownFromTop = 2131034151;
		public static int pullFromEnd = 2131034148;
		public static int pullFromStart = 2131034147;
		public static int pullUpFromBottom = 2131034152;
		public static int pull_to_refresh_image = 2131034447;
		public static int pull_to_refresh_progress = 2131034449;
		public static int pull_to_refresh_progress_custom = 2131034448;
		public static int pull_to_refresh_sub_text = 2131034451;
		public static int pull_to_refresh_text = 2131034450;
		public static int regexp = 2131034133;
		public static int rotate = 2131034154;
		public static int scrollview = 2131034158;
		public static int showCustom = 2131034120;
		public static int showHome = 2131034117;
		public static int showTitle = 2131034119;
		public static int tabMode = 2131034115;
		public static int textViewInfo = 2131034445;
		public static int title = 2131034196;
		public static int useLogo = 2131034116;
		public static int webUrl = 2131034142;
		public static int webView1 = 2131034255;
		public static int webview = 2131034157;
		public static int wrap_content = 2131034112;
	}

	public static final class integer {

		public static int abs__max_action_buttons = 2131296256;
	}

	public static final class layout {

		public static int abs__action_bar_home = 2130903041;

		public static int abs__action_bar_tab = 2130903042;

		public static int abs__action_bar_tab_bar_view = 2130903043;

		public static int abs__action_bar_title_item = 2130903044;

		public static int abs__action_menu_item_layout = 2130903045;

		public static int abs__action_menu_layout = 2130903046;

		public static int abs__action_mode_bar = 2130903047;

		public static int abs__action_mode_close_item = 2130903048;

		public static int abs__activity_chooser_view = 2130903049;

		public static int abs__activity_chooser_view_list_item = 2130903050;

		public static int abs__list_menu_item_checkbox = 2130903051;

		public static int abs__list_menu_item_icon = 2130903052;

		public static int abs__list_menu_item_radio = 2130903053;

		public static int abs__popup_menu_item_layout = 2130903054;

		public static int abs__screen_action_bar = 2130903055;

		public static int abs__screen_action_bar_overlay = 2130903056;

		public static int abs__screen_simple = 2130903057;

		public static int abs__screen_simple_overlay_action_mode = 2130903058;

		public static int abs__search_dropdown_item_icons_2line = 2130903059;

		public static int abs__search_view = 2130903060;

		public static int abs__simple_dropdown_hint = 2130903061;

		public static int debugsample = 2130903093;

		public static int fragment_dialog_list = 2130903102;

		public static int main = 2130903126;

		public static int multitouchesample = 2130903127;

		public static int project_screen_info = 2130903128;

		public static int pull_to_refresh_header_horizontal = 2130903129;

		public static int pull_to_refresh_header_vertical = 2130903130;

		public static int row_header = 2130903132;

		public static int row_item = 2130903133;

		public static int sherlock_spinner_dropdown_item = 2130903134;

		public static int sherlock_spinner_item = 2130903135;
	}

	public static final class string {

		public static int abs__action_bar_home_description = 2131361792;

		public static int abs__action_bar_up_description = 2131361793;

		public static int abs__action_menu_overflow_description = 2131361794;

		public static int abs__action_mode_done = 2131361795;

		public static int abs__activity_chooser_view_see_all = 2131361796;

		public static int abs__activitychooserview_choose_application = 2131361797;

		public static int abs__searchview_description_clear = 2131361802;

		public static int abs__searchview_description_query = 2131361801;

		public static int abs__searchview_description_search = 2131361800;

		public static int abs__searchview_description_submit = 2131361803;

		public static int abs__searchview_description_voice = 2131361804;

		public static int abs__shareactionprovider_share_with = 2131361798;

		public static int abs__shareactionprovider_share_with_application = 2131361799;

		public static int activer_une_connexion_ = 2131361806;

		public static int app_name = 2131361805;

		public static int disable = 2131361822;

		public static int enable = 2131361821;

		public static int error_creditcard_number_not_valid = 2131361813;

		public static int error_domain_not_valid = 2131361815;

		public static int error_email_address_not_valid = 2131361812;

		public static int error_field_must_not_be_empty = 2131361811;

		public static int error_ip_not_valid = 2131361816;

		public static int error_only_numeric_digits_allowed = 2131361808;

		public static int error_only_standard_letters_are_allowed = 2131361810;

		public static int error_password_not_valid = 2131361818;

		public static int error_phone_not_valid = 2131361814;

		public static int error_regexp_not_valid = 2131361819;

		public static int error_this_field_cannot_contain_special_character = 2131361809;

		public static int error_url_not_valid = 2131361817;

		public static int fullscreen = 2131361820;

		public static int hello = 2131361823;

		public static int pas_de_connexion = 2131361807;

		public static int pull_to_refresh_pull_label = 2131361824;

		public static int pull_to_refresh_refreshing_label = 2131361826;

		public static int pull_to_refresh_release_label = 2131361825;

		public static int pull_to_refresh_from_bottom_pull_label = 2131361827;

		public static int pull_to_refresh_from_bottom_release_label = 2131361828;

		public static int pull_to_refresh_from_bottom_refreshing_label = 2131361829;
	}

	public static final class style {

		public static int AppTheme = 2131427417;

		public static int Sherlock___TextAppearance_Small = 2131427398;

		public static int Sherlock___Theme = 2131427409;

		public static int Sherlock___Theme_DarkActionBar = 2131427411;

		public static int Sherlock___Theme_Light = 2131427410;

		public static int Sherlock___Widget_ActionBar = 2131427329;

		public static int Sherlock___Widget_ActionMode = 2131427350;

		public static int Sherlock___Widget_ActivityChooserView = 2131427358;

		public static int Sherlock___Widget_Holo_DropDownItem = 2131427369;

		public static int Sherlock___Widget_Holo_ListView = 2131427366;

		public static int Sherlock___Widget_Holo_Spinner = 2131427363;

		public static int Sherlock___Widget_SearchAutoCompleteTextView = 2131427379;

		public static int TextAppearance_Sherlock = 2131427402;

		public static int TextAppearance_Sherlock_Light_SearchResult = 2131427406;

		public static int TextAppearance_Sherlock_Light_SearchResult_Subtitle = 2131427408;

		public static int TextAppearance_Sherlock_Light_SearchResult_Title = 2131427407;

		public static int TextAppearance_Sherlock_Light_Small = 2131427400;

		public static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Large = 2131427393;

		public static int TextAppearance_Sherlock_Light_Widget_PopupMenu_Small = 2131427395;

		public static int TextAppearance_Sherlock_SearchResult = 2131427403;

		public static int TextAppearance_Sherlock_SearchResult_Subtitle = 2131427405;

		public static int TextAppearance_Sherlock_SearchResult_Title = 2131427404;

		public static int TextAppearance_Sherlock_Small = 2131427399;

		public static int TextAppearance_Sherlock_Widget_ActionBar_Menu = 2131427382;

		public static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle = 2131427385;

		public static int TextAppearance_Sherlock_Widget_ActionBar_Subtitle_Inverse = 2131427386;

		public static int TextAppearance_Sherlock_Widget_ActionBar_Title = 2131427383;

		public static int TextAppearance_Sherlock_Widget_ActionBar_Title_Inverse = 2131427384;

		public static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle = 2131427389;

		public static int TextAppearance_Sherlock_Widget_ActionMode_Subtitle_Inverse = 2131427390;

		public static int TextAppearance_Sherlock_Widget_ActionMode_Title = 2131427387;

		public static int TextAppearance_Sherlock_Widget_ActionMode_Title_Inverse = 2131427388;

		public static int TextAppearance_Sherlock_Widget_DropDownHint = 2131427401;

		public static int TextAppearance_Sherlock_Widget_DropDownItem = 2131427397;

		public static int TextAppearance_Sherlock_Widget_PopupMenu = 2131427391;

		public static int TextAppearance_Sherlock_Widget_PopupMenu_Large = 2131427392;

		public static int TextAppearance_Sherlock_Widget_PopupMenu_Small = 2131427394;

		public static int TextAppearance_Sherlock_Widget_TextView_SpinnerItem = 2131427396;

		public static int Theme_Sherlock = 2131427412;

		public static int Theme_Sherlock_Light = 2131427413;

		public static int Theme_Sherlock_Light_DarkActionBar = 2131427414;

		public static int Theme_Sherlock_Light_NoActionBar = 2131427416;

		public static int Theme_Sherlock_NoActionBar = 2131427415;

		public static int Widget = 2131427328;

		public static int Widget_Button = 2131427420;

		public static int Widget_ProgressBar = 2131427418;

		public static int Widget_ProgressBar_Vertical = 2131427419;

		public static int Widget_Sherlock_ActionBar = 2131427330;

		public static int Widget_Sherlock_ActionBar_Solid = 2131427331;

		public static int Widget_Sherlock_ActionBar_TabBar = 2131427338;

		public static int Widget_Sherlock_ActionBar_TabText = 2131427341;

		public static int Widget_Sherlock_ActionBar_TabView = 2131427335;

		public static int Widget_Sherlock_ActionButton = 2131427344;

		public static int Widget_Sherlock_ActionButton_CloseMode = 2131427346;

		public static int Widget_Sherlock_ActionButton_Overflow = 2131427348;

		public static int Widget_Sherlock_ActionMode = 2131427351;

		public static int Widget_Sherlock_ActivityChooserView = 2131427359;

		public static int Widget_Sherlock_Button_Small = 2131427361;

		public static int Widget_Sherlock_DropDownItem_Spinner = 2131427370;

		public static int Widget_Sherlock_Light_ActionBar = 2131427332;

		public static int Widget_Sherlock_Light_ActionBar_Solid = 2131427333;

		public static int Widget_Sherlock_Light_ActionBar_Solid_Inverse = 2131427334;

		public static int Widget_Sherlock_Light_ActionBar_TabBar = 2131427339;

		public static int Widget_Sherlock_Light_ActionBar_TabBar_Inverse = 2131427340;

		public static int Widget_Sherlock_Light_ActionBar_TabText = 2131427342;

		public static int Widget_Sherlock_Light_ActionBar_TabText_Inverse = 2131427343;

		public static int Widget_Sherlock_Light_ActionBar_TabView = 2131427336;

		public static int Widget_Sherlock_Light_ActionBar_TabView_Inverse = 2131427337;

		public static int Widget_Sherlock_Light_ActionButton = 2131427345;

		public static int Widget_Sherlock_Light_ActionButton_CloseMode = 2131427347;

		public static int Widget_Sherlock_Light_ActionButton_Overflow = 2131427349;

		public static int Widget_Sherlock_Light_ActionMode = 2131427352;

		public static int Widget_Sherlock_Light_ActionMode_Inverse = 2131427353;

		public static int Widget_Sherlock_Light_ActivityChooserView = 2131427360;

		public static int Widget_Sherlock_Light_Button_Small = 2131427362;

		public static int Widget_Sherlock_Light_DropDownItem_Spinner = 2131427371;

		public static int Widget_Sherlock_Light_ListPopupWindow = 2131427355;

		public static int Widget_Sherlock_Light_ListView_DropDown = 2131427368;

		public static int Widget_Sherlock_Light_PopupMenu = 2131427357;

		public static int Widget_Sherlock_Light_PopupWindow_ActionMode = 2131427373;

		public static int Widget_Sherlock_Light_ProgressBar = 2131427375;

		public static int Widget_Sherlock_Light_ProgressBar_Horizontal = 2131427377;

		public static int Widget_Sherlock_Light_SearchAutoCompleteTextView = 2131427381;

		public static int Widget_Sherlock_Light_Spinner_DropDown_ActionBar = 2131427365;

		public static int Widget_Sherlock_ListPopupWindow = 2131427354;

		public static int Widget_Sherlock_ListView_DropDown = 2131427367;

		public static int Widget_Sherlock_PopupMenu = 2131427356;

		public static int Widget_Sherlock_PopupWindow_ActionMode = 2131427372;

		public static int Widget_Sherlock_ProgressBar = 2131427374;

		public static int Widget_Sherlock_ProgressBar_Horizontal = 2131427376;

		public static int Widget_Sherlock_SearchAutoCompleteTextView = 2131427380;

		public static int Widget_Sherlock_Spinner_DropDown_ActionBar = 2131427364;

		public static int Widget_Sherlock_TextView_SpinnerItem = 2131427378;

		public static int edit_text_black = 2131427421;

		public static int ViewFullSize = 2131427422;

		public static int ViewFullWidth = 2131427423;

		public static int ViewFullHeight = 2131427424;
	}

	public static final class styleable {
		public static final int[] EditTextViewCustom = {2130772086, 2130772087, 2130772088, 2130772089, 2130772090,
				2130772091, 2130772092, 2130772093, 2130772094};
		public static int EditTextViewCustom_auto = 6;
		public static int EditTextViewCustom_emptyAllowed = 7;
		public static int EditTextViewCustom_emptyErrorString = 3;
		public static int EditTextViewCustom_errorIcon = 8;
		public static int EditTextViewCustom_errorString = 2;
		public static int EditTextViewCustom_passMinSize = 5;
		public static int EditTextViewCustom_showClear = 0;
		public static int EditTextViewCustom_validate = 1;
		public static int EditTextViewCustom_validatorRegexp = 4;
		public static final int[] PathAutoComplete = {2130772080, 2130772085};
		public static int PathAutoComplete_rootDir = 1;
		public static int PathAutoComplete_showFiles = 0;
		public static final int[] PullToRefresh = {2130772101, 2130772102, 2130772103, 2130772104, 2130772105,
				2130772106, 2130772107, 2130772108, 2130772109, 2130772110, 2130772111, 2130772112, 2130772113,
				2130772114, 2130772115, 2130772116, 2130772117, 2130772118, 2130772119, 2130772120};
		public static int PullToRefresh_ptrAdapterViewBackground = 17;
		public static int PullToRefresh_ptrAnimationStyle = 13;
		public static int PullToRefresh_ptrCustomProgressDrawable = 9;
		public static int PullToRefresh_ptrDrawable = 6;
		public static int PullToRefresh_ptrDrawableBottom = 19;
		public static int PullToRefresh_ptrDrawableEnd = 8;
		public static int PullToRefresh_ptrDrawableStart = 7;
		public static int PullToRefresh_ptrDrawableTop = 18;
		public static int PullToRefresh_ptrHeaderBackground = 1;
		public static int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static int PullToRefresh_ptrHeaderTextAppearance = 11;
		public static int PullToRefresh_ptrHeaderTextColor = 2;
		public static int PullToRefresh_ptrListViewExtrasEnabled = 15;
		public static int PullToRefresh_ptrMode = 4;
		public static int PullToRefresh_ptrOverScroll = 10;
		public static int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static int PullToRefresh_ptrRotateDrawableWhilePulling = 16;
		public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 14;
		public static int PullToRefresh_ptrShowIndicator = 5;
		public static int PullToRefresh_ptrSubHeaderTextAppearance = 12;
		public static final int[] SambaAutoComplete = {2130772080, 2130772081, 2130772082, 2130772083, 2130772084};
		public static int SambaAutoComplete_deniedAccessImage = 4;
		public static int SambaAutoComplete_deniedAccessText = 3;
		public static int SambaAutoComplete_sambaPassword = 2;
		public static int SambaAutoComplete_sambaUser = 1;
		public static int SambaAutoComplete_showFiles = 0;
		public static final int[] SherlockActionBar = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972,
				2130771973, 2130772041, 2130772042, 2130772043, 2130772044, 2130772045, 2130772046, 2130772047,
				2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053};
		public static int SherlockActionBar_background = 2;
		public static int SherlockActionBar_backgroundSplit = 3;
		public static int SherlockActionBar_backgroundStacked = 12;
		public static int SherlockActionBar_customNavigationLayout = 13;
		public static int SherlockActionBar_displayOptions = 7;
		public static int SherlockActionBar_divider = 5;
		public static int SherlockActionBar_height = 4;
		public static int SherlockActionBar_homeLayout = 14;
		public static int SherlockActionBar_icon = 10;
		public static int SherlockActionBar_indeterminateProgressStyle = 16;
		public static int SherlockActionBar_itemPadding = 18;
		public static int SherlockActionBar_logo = 11;
		public static int SherlockActionBar_navigationMode = 6;
		public static int SherlockActionBar_progressBarPadding = 17;
		public static int SherlockActionBar_progressBarStyle = 15;
		public static int SherlockActionBar_subtitle = 9;
		public static int SherlockActionBar_subtitleTextStyle = 1;
		public static int SherlockActionBar_title = 8;
		public static int SherlockActionBar_titleTextStyle = 0;
		public static final int[] SherlockActionMenuItemView = {16843071};
		public static int SherlockActionMenuItemView_android_minWidth = 0;
		public static final int[] SherlockActionMode = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
		public static int SherlockActionMode_background = 2;
		public static int SherlockActionMode_backgroundSplit = 3;
		public static int SherlockActionMode_height = 4;
		public static int SherlockActionMode_subtitleTextStyle = 1;
		public static int SherlockActionMode_titleTextStyle = 0;
		public static final int[] SherlockActivityChooserView = {16842964, 2130772062, 2130772063};
		public static int SherlockActivityChooserView_android_background = 0;
		public static int SherlockActivityChooserView_expandActivityOverflowButtonDrawable = 2;
		public static int SherlockActivityChooserView_initialActivityCount = 1;
		public static final int[] SherlockMenuGroup = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
		public static int SherlockMenuGroup_android_checkableBehavior = 5;
		public static int SherlockMenuGroup_android_enabled = 0;
		public static int SherlockMenuGroup_android_id = 1;
		public static int SherlockMenuGroup_android_menuCategory = 3;
		public static int SherlockMenuGroup_android_orderInCategory = 4;
		public static int SherlockMenuGroup_android_visible = 2;
		public static final int[] SherlockMenuItem = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230,
				16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 16843481, 16843515, 16843516,
				16843657};
		public static int SherlockMenuItem_android_actionLayout = 14;
		public static int SherlockMenuItem_android_actionProviderClass = 16;
		public static int SherlockMenuItem_android_actionViewClass = 15;
		public static int SherlockMenuItem_android_alphabeticShortcut = 9;
		public static int SherlockMenuItem_android_checkable = 11;
		public static int SherlockMenuItem_android_checked = 3;
		public static int SherlockMenuItem_android_enabled = 1;
		public static int SherlockMenuItem_android_icon = 0;
		public static int SherlockMenuItem_android_id = 2;
		public static int SherlockMenuItem_android_menuCategory = 5;
		public static int SherlockMenuItem_android_numericShortcut = 10;
		public static int SherlockMenuItem_android_onClick = 12;
		public static int SherlockMenuItem_android_orderInCategory = 6;
		public static int SherlockMenuItem_android_showAsAction = 13;
		public static int SherlockMenuItem_android_title = 7;
		public static int SherlockMenuItem_android_titleCondensed = 8;
		public static int SherlockMenuItem_android_visible = 4;
		public static final int[] SherlockMenuView = {2130772054, 2130772055, 2130772056, 2130772057, 2130772058,
				2130772059, 2130772060, 2130772061};
		public static int SherlockMenuView_headerBackground = 3;
		public static int SherlockMenuView_horizontalDivider = 1;
		public static int SherlockMenuView_itemBackground = 4;
		public static int SherlockMenuView_itemIconDisabledAlpha = 6;
		public static int SherlockMenuView_itemTextAppearance = 0;
		public static int SherlockMenuView_preserveIconSpacing = 7;
		public static int SherlockMenuView_verticalDivider = 2;
		public static int SherlockMenuView_windowAnimationStyle = 5;
		public static final int[] SherlockSearchView = {16843039, 16843296, 16843364, 2130772064, 2130772065};
		public static int SherlockSearchView_android_imeOptions = 2;
		public static int SherlockSearchView_android_inputType = 1;
		public static int SherlockSearchView_android_maxWidth = 0;
		public static int SherlockSearchView_iconifiedByDefault = 3;
		public static int SherlockSearchView_queryHint = 4;
		public static final int[] SherlockSpinner = {16842927, 16843125, 16843126, 16843131, 16843362, 16843436,
				16843437, 16843793};
		public static int SherlockSpinner_android_dropDownHorizontalOffset = 5;
		public static int SherlockSpinner_android_dropDownSelector = 1;
		public static int SherlockSpinner_android_dropDownVerticalOffset = 6;
		public static int SherlockSpinner_android_dropDownWidth = 4;
		public static int SherlockSpinner_android_gravity = 0;
		public static int SherlockSpinner_android_popupBackground = 2;
		public static int SherlockSpinner_android_popupPromptView = 7;
		public static int SherlockSpinner_android_prompt = 3;
		public static final int[] SherlockTheme = {2130771974, 2130771975, 2130771976, 2130771977, 2130771978,
				2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986,
				2130771987, 2130771988, 2130771989, 2130771990, 2130771991, 2130771992, 2130771993, 2130771994,
				2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002,
				2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010,
				2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018,
				2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026,
				2130772027, 2130772028, 2130772029, 2130772030, 2130772031, 2130772032, 2130772033, 2130772034,
				2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040};
		public static int SherlockTheme_actionBarDivider = 8;
		public static int SherlockTheme_actionBarItemBackground = 9;
		public static int SherlockTheme_actionBarSize = 7;
		public static int SherlockTheme_actionBarSplitStyle = 5;
		public static int SherlockTheme_actionBarStyle = 4;
		public static int SherlockTheme_actionBarTabBarStyle = 1;
		public static int SherlockTheme_actionBarTabStyle = 0;
		public static int SherlockTheme_actionBarTabTextStyle = 2;
		public static int SherlockTheme_actionBarWidgetTheme = 6;
		public static int SherlockTheme_actionButtonStyle = 52;
		public static int SherlockTheme_actionDropDownStyle = 51;
		public static int SherlockTheme_actionMenuTextAppearance = 10;
		public static int SherlockTheme_actionMenuTextColor = 11;
		public static int SherlockTheme_actionModeBackground = 14;
		public static int SherlockTheme_actionModeCloseButtonStyle = 13;
		public static int SherlockTheme_actionModeCloseDrawable = 16;
		public static int SherlockTheme_actionModePopupWindowStyle = 18;
		public static int SherlockTheme_actionModeShareDrawable = 17;
		public static int SherlockTheme_actionModeSplitBackground = 15;
		public static int SherlockTheme_actionModeStyle = 12;
		public static int SherlockTheme_actionOverflowButtonStyle = 3;
		public static int SherlockTheme_actionSpinnerItemStyle = 57;
		public static int SherlockTheme_activatedBackgroundIndicator = 65;
		public static int SherlockTheme_activityChooserViewStyle = 64;
		public static int SherlockTheme_buttonStyleSmall = 19;
		public static int SherlockTheme_dividerVertical = 50;
		public static int SherlockTheme_dropDownHintAppearance = 66;
		public static int SherlockTheme_dropDownListViewStyle = 54;
		public static int SherlockTheme_dropdownListPreferredItemHeight = 56;
		public static int SherlockTheme_homeAsUpIndicator = 53;
		public static int SherlockTheme_listPopupWindowStyle = 63;
		public static int SherlockTheme_listPreferredItemHeightSmall = 44;
		public static int SherlockTheme_listPreferredItemPaddingLeft = 45;
		public static int SherlockTheme_listPreferredItemPaddingRight = 46;
		public static int SherlockTheme_popupMenuStyle = 55;
		public static int SherlockTheme_searchAutoCompleteTextView = 30;
		public static int SherlockTheme_searchDropdownBackground = 31;
		public static int SherlockTheme_searchResultListItemHeight = 41;
		public static int SherlockTheme_searchViewCloseIcon = 32;
		public static int SherlockTheme_searchViewEditQuery = 36;
		public static int SherlockTheme_searchViewEditQueryBackground = 37;
		public static int SherlockTheme_searchViewGoIcon = 33;
		public static int SherlockTheme_searchViewSearchIcon = 34;
		public static int SherlockTheme_searchViewTextField = 38;
		public static int SherlockTheme_searchViewTextFieldRight = 39;
		public static int SherlockTheme_searchViewVoiceIcon = 35;
		public static int SherlockTheme_selectableItemBackground = 20;
		public static int SherlockTheme_spinnerDropDownItemStyle = 29;
		public static int SherlockTheme_spinnerItemStyle = 28;
		public static int SherlockTheme_textAppearanceLargePopupMenu = 22;
		public static int SherlockTheme_textAppearanceListItemSmall = 47;
		public static int SherlockTheme_textAppearanceSearchResultSubtitle = 43;
		public static int SherlockTheme_textAppearanceSearchResultTitle = 42;
		public static int SherlockTheme_textAppearanceSmall = 24;
		public static int SherlockTheme_textAppearanceSmallPopupMenu = 23;
		public static int SherlockTheme_textColorPrimary = 25;
		public static int SherlockTheme_textColorPrimaryDisableOnly = 26;
		public static int SherlockTheme_textColorPrimaryInverse = 27;
		public static int SherlockTheme_textColorSearchUrl = 40;
		public static int SherlockTheme_windowActionBar = 59;
		public static int SherlockTheme_windowActionBarOverlay = 60;
		public static int SherlockTheme_windowActionModeOverlay = 61;
		public static int SherlockTheme_windowContentOverlay = 21;
		public static int SherlockTheme_windowMinWidthMajor = 48;
		public static int SherlockTheme_windowMinWidthMinor = 49;
		public static int SherlockTheme_windowNoTitle = 58;
		public static int SherlockTheme_windowSplitActionBar = 62;
		public static final int[] SherlockView = {16842970};
		public static int SherlockView_android_focusable = 0;
		public static final int[] TabManagerView = {2130772095, 2130772096, 2130772097, 2130772098, 2130772099,
				2130772100};
		public static int TabManagerView_tabContentseparator = 2;
		public static int TabManagerView_tabLayout = 0;
		public static int TabManagerView_tabMinimumWidth = 5;
		public static int TabManagerView_tabScrollEdgeColor = 3;
		public static int TabManagerView_tabScrollEdgeWidth = 4;
		public static int TabManagerView_tabSeparator = 1;
	}

}
