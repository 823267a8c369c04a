package com.prinodor.chat.ui;

public final class R {
	
	public static final class anim {
		public static final int slide_in_up = 0x7f040008;
		public static final int slide_out_down = 0x7f040009;
		public static final int yaya_big_gift_animation = 0x7f04000e;
	}

	public static final class array {
		public static final int verify_option = 0x7f080001;
	}

	public static final class attr {
		public static final int centreColor = 0x7f01007b;
		public static final int layoutManager = 0x7f010071;
		public static final int max = 0x7f010075;
		public static final int progress = 0x7f010076;
		public static final int pstsDividerColor = 0x7f01004e;
		public static final int pstsDividerPadding = 0x7f010051;
		public static final int pstsIndicatorColor = 0x7f01004c;
		public static final int pstsIndicatorHeight = 0x7f01004f;
		public static final int pstsScrollOffset = 0x7f010053;
		public static final int pstsShouldExpand = 0x7f010055;
		public static final int pstsTabBackground = 0x7f010054;
		public static final int pstsTabPaddingLeftRight = 0x7f010052;
		public static final int pstsTextAllCaps = 0x7f010056;
		public static final int pstsUnderlineColor = 0x7f01004d;
		public static final int pstsUnderlineHeight = 0x7f010050;
		public static final int reverseLayout = 0x7f010073;
		public static final int ringColor = 0x7f010078;
		public static final int ringProgressColor = 0x7f010079;
		public static final int ringWidth = 0x7f01007a;
		public static final int spanCount = 0x7f010072;
		public static final int stackFromEnd = 0x7f010074;
		public static final int startAngle = 0x7f010077;
		public static final int style = 0x7f01007f;
		public static final int textColor = 0x7f01007c;
		public static final int textIsDisplayable = 0x7f01007e;
		public static final int textSize = 0x7f01007d;
	}

	public static final class color {
		public static final int TextColorBlack = 0x7f090000;
		public static final int TextColorGray = 0x7f090001;
		public static final int TextColorWhite = 0x7f090002;
		public static final int ToastBgColor = 0x7f090003;
		public static final int bgColor = 0x7f090007;
		public static final int black = 0x7f090008;
		public static final int btnColor = 0x7f090013;
		public static final int btn_dialog_default_bg_p = 0x7f090014;
		public static final int chat_room_content = 0x7f09001b;
		public static final int chat_room_nickname = 0x7f09001c;
		public static final int dialog_main_color = 0x7f090032;
		public static final int dialog_tiltle_blue = 0x7f090033;
		public static final int downLoadBackFocus = 0x7f090035;
		public static final int downLoadBackNomal = 0x7f090036;
		public static final int downLoadBackPressed = 0x7f090037;
		public static final int downLoadTextNomal = 0x7f090038;
		public static final int downLoadTextPressed = 0x7f090039;
		public static final int live_buttom_layout = 0x7f09003e;
		public static final int live_edittext_stroke = 0x7f09003f;
		public static final int live_page_indicator_selected = 0x7f090040;
		public static final int live_tab_color = 0x7f090041;
		public static final int live_title_indicator_selector = 0x7f090042;
		public static final int live_txt_white = 0x7f090043;
		public static final int main_color = 0x7f090044;
		public static final int rank_item_text = 0x7f09004c;
		public static final int secondbtntextColor = 0x7f09004d;
		public static final int textColorforCheckBox = 0x7f09004e;
		public static final int textColorforItemTitle = 0x7f09004f;
		public static final int transparent = 0x7f090056;
		public static final int yaya_amount = 0x7f090063;
		public static final int yaya_amount_name = 0x7f090064;
		public static final int yaya_chat_content_bg = 0x7f090065;
		public static final int yaya_pick_gift_textcolor_seletor = 0x7f090071;
		public static final int yaya_pick_start_textcolor_seletor = 0x7f090072;
		public static final int yaya_recharge_bg = 0x7f090066;
		public static final int yaya_recharge_space_line = 0x7f090067;
		public static final int yaya_recharge_title = 0x7f090068;
		public static final int yaya_send_msg_unpressed = 0x7f090069;
		public static final int yaya_start_checked = 0x7f09006a;
		public static final int yaya_tab_textcolor_seletor = 0x7f090073;
	}

	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f070036;
		public static final int activity_vertical_margin = 0x7f070072;
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070081;
		public static final int text_size_10 = 0x7f07008b;
		public static final int text_size_11 = 0x7f07008c;
		public static final int text_size_12 = 0x7f07008d;
		public static final int text_size_13 = 0x7f07008e;
		public static final int text_size_14 = 0x7f07008f;
		public static final int text_size_15 = 0x7f070090;
		public static final int text_size_16 = 0x7f070091;
		public static final int text_size_17 = 0x7f070092;
		public static final int text_size_18 = 0x7f070093;
		public static final int text_size_2 = 0x7f070094;
		public static final int text_size_20 = 0x7f070095;
		public static final int text_size_22 = 0x7f070096;
		public static final int text_size_24 = 0x7f070097;
		public static final int text_size_28 = 0x7f070098;
		public static final int text_size_32 = 0x7f070099;
		public static final int text_size_8 = 0x7f07009a;
		public static final int text_size_9 = 0x7f07009b;
	}

	public static final class drawable {
		public static final int bg_title = 0x7f020042;
		public static final int btn_close = 0x7f02004e;
		public static final int btn_close_normal = 0x7f02004f;
		public static final int btn_close_pressed = 0x7f020050;
		public static final int btn_dialog_default_bg = 0x7f020051;
		public static final int btn_send_bg = 0x7f020058;
		public static final int common_btn_press = 0x7f020067;
		public static final int common_btn_selector = 0x7f020068;
		public static final int common_btn_unenable = 0x7f020069;
		public static final int common_btn_unpress = 0x7f02006a;
		public static final int dialog_bg_click = 0x7f020071;
		public static final int dialog_bg_normal = 0x7f020072;
		public static final int dialog_button_colorlist = 0x7f020073;
		public static final int dialog_button_submit = 0x7f020074;
		public static final int dialog_cut_line = 0x7f020075;
		public static final int dialog_split_h = 0x7f020076;
		public static final int dialog_split_v = 0x7f020077;
		public static final int double_button_dialog_bg = 0x7f020078;
		public static final int double_button_dialog_divider = 0x7f020079;
		public static final int double_button_dialog_split_line = 0x7f02007a;
		public static final int ico_video_share = 0x7f0200fa;
		public static final int icon_title_back = 0x7f0201ba;
		public static final int icon_title_back_press = 0x7f0201bb;
		public static final int line = 0x7f020209;
		public static final int line_1 = 0x7f02020a;
		public static final int live_sdk_no_video_bg = 0x7f020217;
		public static final int msp_icon = 0x7f02021e;
		public static final int popup_bg = 0x7f020224;
		public static final int rank_btn_send_bg = 0x7f02022c;
		public static final int refresh = 0x7f020234;
		public static final int refresh_button = 0x7f020235;
		public static final int refresh_push = 0x7f020237;
		public static final int shap_stroke_bg = 0x7f02023e;
		public static final int tab_1 = 0x7f020261;
		public static final int tab_2 = 0x7f020262;
		public static final int tab_3 = 0x7f020263;
		public static final int tab_card = 0x7f020264;
		public static final int title = 0x7f02026e;
		public static final int title_back_selector = 0x7f02026f;
		public static final int title_background = 0x7f020270;
		public static final int title_bg = 0x7f020271;
		public static final int title_logo = 0x7f020272;
		public static final int videopage_back_small = 0x7f020277;
		public static final int videopage_full_screen = 0x7f020278;
		public static final int yaya_amount_box = 0x7f02028d;
		public static final int yaya_amount_icon = 0x7f02028e;
		public static final int yaya_amount_icon_small = 0x7f02028f;
		public static final int yaya_btn_back_bg = 0x7f020290;
		public static final int yaya_btn_definition_bg = 0x7f020291;
		public static final int yaya_btn_gift_land = 0x7f020292;
		public static final int yaya_btn_recharge_bg = 0x7f020293;
		public static final int yaya_btn_recharge_rightnow_bg = 0x7f020294;
		public static final int yaya_btn_recharge_text = 0x7f020295;
		public static final int yaya_btn_send_gift_again = 0x7f020296;
		public static final int yaya_btn_send_msg_pressed_bg = 0x7f020297;
		public static final int yaya_btn_send_msg_unpressed_bg = 0x7f020298;
		public static final int yaya_btn_send_n = 0x7f020299;
		public static final int yaya_btn_send_p = 0x7f02029a;
		public static final int yaya_buy_startdiament_bg = 0x7f02029b;
		public static final int yaya_chat_conten_gift_bg = 0x7f02029c;
		public static final int yaya_chat_conten_gift_send_by_myself_bg = 0x7f02029d;
		public static final int yaya_chat_left_content_bg = 0x7f02029e;
		public static final int yaya_chat_rank_no_item = 0x7f02029f;
		public static final int yaya_chat_right_content_bg = 0x7f0202a0;
		public static final int yaya_checked_icon = 0x7f0202a1;
		public static final int yaya_danmu_selected = 0x7f0202a2;
		public static final int yaya_danmu_seletor = 0x7f0202a3;
		public static final int yaya_danmu_unselected = 0x7f0202a4;
		public static final int yaya_default_icon = 0x7f0202a5;
		public static final int yaya_definition_menu_text_color = 0x7f0202a6;
		public static final int yaya_dialog_btn_recharge_rightnow_bg = 0x7f0202a7;
		public static final int yaya_dialog_buy_startdiament_bg = 0x7f0202a8;
		public static final int yaya_empty = 0x7f0202a9;
		public static final int yaya_gift_ainmation_flash = 0x7f0202aa;
		public static final int yaya_gift_animation_detail = 0x7f0202ab;
		public static final int yaya_gift_can_send_again = 0x7f0202ac;
		public static final int yaya_gift_defualt_icon = 0x7f0202ad;
		public static final int yaya_gift_item_iamge_selected_bg = 0x7f0202ae;
		public static final int yaya_mask = 0x7f0202af;
		public static final int yaya_new_msg_count_bg = 0x7f0202b0;
		public static final int yaya_pick_gift_selected_bg = 0x7f0202b1;
		public static final int yaya_pick_gift_seletor = 0x7f0202b2;
		public static final int yaya_pick_gift_unseletor_bg = 0x7f0202b3;
		public static final int yaya_pick_start_selected_bg = 0x7f0202b4;
		public static final int yaya_pick_start_seletor = 0x7f0202b5;
		public static final int yaya_pick_start_unseletor_bg = 0x7f0202b6;
		public static final int yaya_popup_definition_bg = 0x7f0202b7;
		public static final int yaya_rank_item_bg = 0x7f0202b8;
		public static final int yaya_rank_item_num1_bg = 0x7f0202b9;
		public static final int yaya_rank_item_num2_bg = 0x7f0202ba;
		public static final int yaya_rank_item_num3_bg = 0x7f0202bb;
		public static final int yaya_rank_receiver_icon_bg = 0x7f0202bc;
		public static final int yaya_recharge_title_bg = 0x7f0202bd;
		public static final int yaya_star_select_bg = 0x7f0202be;
		public static final int yaya_star_unselect_bg = 0x7f0202bf;
		public static final int yaya_unchecked_icon = 0x7f0202c0;
		public static final int yaya_video_btn_pause = 0x7f0202c1;
		public static final int yaya_videopage_play = 0x7f0202c2;
	}

	public static final class id {
		public static final int AlipayTitle = 0x7f0a0196;
		public static final int FILL = 0x7f0a001a;
		public static final int STROKE = 0x7f0a001b;
		public static final int btn_back = 0x7f0a00e3;
		public static final int btn_cancel = 0x7f0a01df;
		public static final int btn_gift_land = 0x7f0a02a0;
		public static final int btn_live_back = 0x7f0a0297;
		public static final int btn_live_pause = 0x7f0a029d;
		public static final int btn_live_play = 0x7f0a029c;
		public static final int btn_live_scale = 0x7f0a029e;
		public static final int btn_ok = 0x7f0a0218;
		public static final int btn_pay = 0x7f0a00eb;
		public static final int btn_recharge = 0x7f0a0209;
		public static final int btn_refresh = 0x7f0a0197;
		public static final int btn_send_gift_again = 0x7f0a020a;
		public static final int btn_share = 0x7f0a00e2;
		public static final int cb_danmu = 0x7f0a0299;
		public static final int cb_gift_name = 0x7f0a0131;
		public static final int dialog_button_group = 0x7f0a01e7;
		public static final int dialog_content_view = 0x7f0a01e6;
		public static final int dialog_divider = 0x7f0a01e4;
		public static final int dialog_gift_layout_all = 0x7f0a0200;
		public static final int dialog_message = 0x7f0a01e5;
		public static final int dialog_split_v = 0x7f0a01e9;
		public static final int dialog_title = 0x7f0a01e3;
		public static final int fl_bottom_input = 0x7f0a02cc;
		public static final int gift_buttom_layout = 0x7f0a0205;
		public static final int gift_can_send_again = 0x7f0a0132;
		public static final int gift_fragment_buy_starDiman = 0x7f0a0207;
		public static final int gift_icon = 0x7f0a0130;
		public static final int gift_item = 0x7f0a012e;
		public static final int gift_item_bg = 0x7f0a012f;
		public static final int gift_price = 0x7f0a0133;
		public static final int gift_recycler_view = 0x7f0a0204;
		public static final int icon = 0x7f0a01b7;
		public static final int image_btn_share = 0x7f0a029a;
		public static final int image_icon = 0x7f0a036e;
		public static final int image_left_to_riaght = 0x7f0a0367;
		public static final int item_touch_helper_previous_elevation = 0x7f0a0001;
		public static final int iv_big_gift = 0x7f0a0078;
		public static final int iv_checked = 0x7f0a0373;
		public static final int iv_divider = 0x7f0a0226;
		public static final int iv_gift = 0x7f0a036c;
		public static final int iv_gift_icon = 0x7f0a0360;
		public static final int iv_left_icon = 0x7f0a035d;
		public static final int iv_rank_receiver1 = 0x7f0a02c9;
		public static final int iv_rank_receiver2 = 0x7f0a02ca;
		public static final int iv_rank_user_icon = 0x7f0a02c7;
		public static final int iv_right_icon = 0x7f0a0362;
		public static final int iv_user_icon = 0x7f0a0368;
		public static final int left_button = 0x7f0a01e8;
		public static final int line = 0x7f0a000d;
		public static final int line_button = 0x7f0a0274;
		public static final int listView = 0x7f0a00e7;
		public static final int live_buttom_layout = 0x7f0a029b;
		public static final int live_chat_layout = 0x7f0a0076;
		public static final int live_console_view = 0x7f0a00df;
		public static final int live_room_control_layout = 0x7f0a0296;
		public static final int live_room_info = 0x7f0a006f;
		public static final int live_room_peoples = 0x7f0a00e1;
		public static final int live_sdk_btn_send = 0x7f0a02d0;
		public static final int live_sdk_edit_message = 0x7f0a02ce;
		public static final int live_title = 0x7f0a0298;
		public static final int mainView = 0x7f0a0194;
		public static final int radio_group = 0x7f0a0365;
		public static final int rank_billboard_num = 0x7f0a02c6;
		public static final int rank_btn_send_gift = 0x7f0a0366;
		public static final int rank_value = 0x7f0a02cb;
		public static final int recyclerView = 0x7f0a0250;
		public static final int right_button = 0x7f0a01ea;
		public static final int rl_sendUserInfo = 0x7f0a0369;
		public static final int scr_view = 0x7f0a0202;
		public static final int select_info = 0x7f0a0208;
		public static final int send_giftFragment_btn_Login = 0x7f0a0275;
		public static final int send_gift_ainmation = 0x7f0a0075;
		public static final int send_gift_star_name = 0x7f0a036b;
		public static final int send_gift_user_name = 0x7f0a036a;
		public static final int send_to_who = 0x7f0a0201;
		public static final int spinner_definition = 0x7f0a029f;
		public static final int sv_danmaku = 0x7f0a0074;
		public static final int tabs = 0x7f0a0295;
		public static final int title = 0x7f0a001f;
		public static final int title_bar = 0x7f0a0276;
		public static final int tv_gift_count = 0x7f0a0361;
		public static final int tv_left_chat_content = 0x7f0a035f;
		public static final int tv_left_nickname = 0x7f0a035e;
		public static final int tv_rank_nickname = 0x7f0a02c8;
		public static final int tv_right_chat_content = 0x7f0a0364;
		public static final int tv_right_nickname = 0x7f0a0363;
		public static final int tv_room_chat_new_mag_count = 0x7f0a0253;
		public static final int tv_room_peoples = 0x7f0a00e0;
		public static final int tv_send_cound = 0x7f0a036d;
		public static final int txt_amount = 0x7f0a036f;
		public static final int txt_amount_name = 0x7f0a00e6;
		public static final int txt_balance = 0x7f0a00e5;
		public static final int txt_content = 0x7f0a0227;
		public static final int txt_money = 0x7f0a0370;
		public static final int txt_note = 0x7f0a00e8;
		public static final int txt_order_amount = 0x7f0a00ea;
		public static final int txt_order_type = 0x7f0a00e9;
		public static final int txt_recharge_describe = 0x7f0a0372;
		public static final int txt_recharge_type = 0x7f0a0371;
		public static final int txt_title = 0x7f0a00e4;
		public static final int user_balance = 0x7f0a0206;
		public static final int user_icon = 0x7f0a02cd;
		public static final int videoView = 0x7f0a00de;
		public static final int videoview_layout = 0x7f0a0073;
		public static final int viewpage = 0x7f0a0077;
		public static final int webView = 0x7f0a0195;
		public static final int wrap_view = 0x7f0a0203;
		public static final int yaya_chat_enter_text_count = 0x7f0a02cf;
	}

	public static final class layout {
		public static final int activity_yaya_chat = 0x7f03003b;
		public static final int activity_yaya_recharge = 0x7f03003c;
		public static final int activity_yaya_recharge_type = 0x7f03003d;
		public static final int alipay = 0x7f030086;
		public static final int alipay_title = 0x7f030087;
		public static final int dialog_alert = 0x7f0300a1;
		public static final int double_button_dialog = 0x7f0300be;
		public static final int fragment_rank = 0x7f0300d9;
		public static final int fragment_send_gift = 0x7f0300de;
		public static final int gap = 0x7f0300f4;
		public static final int live_room_chat_layout = 0x7f030103;
		public static final int live_room_control_layout = 0x7f030104;
		public static final int pay_result = 0x7f030111;
		public static final int rank_item_layout = 0x7f030118;
		public static final int room_bottom_input_layout = 0x7f030119;
		public static final int room_chat_fragment = 0x7f03011a;
		public static final int title = 0x7f03011e;
		public static final int yaya_chat_gift_layout = 0x7f030136;
		public static final int yaya_chat_gift_send_by_me_layout = 0x7f030137;
		public static final int yaya_chat_left_layout = 0x7f030138;
		public static final int yaya_chat_right_layout = 0x7f030139;
		public static final int yaya_definition_menu_layout = 0x7f03013a;
		public static final int yaya_dialog_gift_item_layout = 0x7f03013b;
		public static final int yaya_emptyview_layout = 0x7f03013c;
		public static final int yaya_gift_animation_view_layout = 0x7f03013d;
		public static final int yaya_gift_item_layout = 0x7f03013e;
		public static final int yaya_recharge_item_layout = 0x7f03013f;
		public static final int yaya_recharge_type_item_layout = 0x7f030140;
		public static final int yaya_send_gift_dialog_layout = 0x7f030141;
	}

	public static final class string {
		public static final int app_name = 0x7f0b000b;
		public static final int btn_rank_send_gift = 0x7f0b0019;
		public static final int cancel = 0x7f0b001c;
		public static final int cancel_install_alipay = 0x7f0b001d;
		public static final int cancel_install_msp = 0x7f0b001e;
		public static final int chat_input_hint = 0x7f0b0024;
		public static final int confirm = 0x7f0b0036;
		public static final int confirm_title = 0x7f0b0037;
		public static final int confirm_to_exit_tip = 0x7f0b0038;
		public static final int content_description_icon = 0x7f0b003b;
		public static final int download = 0x7f0b004f;
		public static final int download_fail = 0x7f0b0050;
		public static final int ensure = 0x7f0b005b;
		public static final int install_alipay = 0x7f0b00b9;
		public static final int install_msp = 0x7f0b00ba;
		public static final int live_title_chat = 0x7f0b00df;
		public static final int live_title_rank = 0x7f0b00e0;
		public static final int live_title_sendgift = 0x7f0b00e1;
		public static final int processing = 0x7f0b0135;
		public static final int rank_empty = 0x7f0b014d;
		public static final int redo = 0x7f0b0150;
		public static final int refresh = 0x7f0b0151;
		public static final int yaya_chat_send_msg = 0x7f0b01dc;
		public static final int yaya_recharge_note = 0x7f0b01dd;
		public static final int yaya_selevct_gift = 0x7f0b01de;
		public static final int yaya_selevct_star = 0x7f0b01df;
	}

	public static final class style {
		public static final int AlertDialog = 0x7f0c0000;
		public static final int AppBaseTheme = 0x7f0c0001;
		public static final int AppTheme = 0x7f0c0002;
		public static final int dialog = 0x7f0c0024;
	}

	public static final class styleable {
		public static final int PagerSlidingTabStrip_pstsDividerColor = 0x00000002;
		public static final int PagerSlidingTabStrip_pstsDividerPadding = 0x00000005;
		public static final int PagerSlidingTabStrip_pstsIndicatorColor = 0x00000000;
		public static final int PagerSlidingTabStrip_pstsIndicatorHeight = 0x00000003;
		public static final int PagerSlidingTabStrip_pstsScrollOffset = 0x00000007;
		public static final int PagerSlidingTabStrip_pstsShouldExpand = 0x00000009;
		public static final int PagerSlidingTabStrip_pstsTabBackground = 0x00000008;
		public static final int PagerSlidingTabStrip_pstsTabPaddingLeftRight = 0x00000006;
		public static final int PagerSlidingTabStrip_pstsTextAllCaps = 0x0000000a;
		public static final int PagerSlidingTabStrip_pstsUnderlineColor = 0x00000001;
		public static final int PagerSlidingTabStrip_pstsUnderlineHeight = 0x00000004;
		public static final int RecyclerView_android_orientation = 0;
		public static final int RecyclerView_layoutManager = 1;
		public static final int RecyclerView_reverseLayout = 3;
		public static final int RecyclerView_spanCount = 2;
		public static final int RecyclerView_stackFromEnd = 4;
		public static final int RoundProgressBar_centreColor = 6;
		public static final int RoundProgressBar_max = 0;
		public static final int RoundProgressBar_progress = 1;
		public static final int RoundProgressBar_ringColor = 3;
		public static final int RoundProgressBar_ringProgressColor = 4;
		public static final int RoundProgressBar_ringWidth = 5;
		public static final int RoundProgressBar_startAngle = 2;
		public static final int RoundProgressBar_style = 10;
		public static final int RoundProgressBar_textColor = 7;
		public static final int RoundProgressBar_textIsDisplayable = 9;
		public static final int RoundProgressBar_textSize = 8;
		public static final int[] PagerSlidingTabStrip = { 0x7f01004c,
				0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
				0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
				0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
				0x7f01005c, 0x7f01005d };
		public static final int[] RecyclerView = { 0x010100c4, 0x7f010071,
				0x7f010072, 0x7f010073, 0x7f010074 };
		public static final int[] RoundProgressBar = { 0x7f010075, 0x7f010076,
				0x7f010077, 0x7f010078, 0x7f010079, 0x7f01007a, 0x7f01007b,
				0x7f01007c, 0x7f01007d, 0x7f01007e, 0x7f01007f, 0x7f010080,
				0x7f010081, 0x7f010082, 0x7f010083 };
	}

}
