package com.weldevan.mobile.app;

public final class R {
	public static final class attr {
		public static final int adSize = 0x7f010000;
		public static final int adSizes = 0x7f010001;
		public static final int adUnitId = 0x7f010002;
		public static final int cameraBearing = 0x7f010004;
		public static final int cameraTargetLat = 0x7f010005;
		public static final int cameraTargetLng = 0x7f010006;
		public static final int cameraTilt = 0x7f010007;
		public static final int cameraZoom = 0x7f010008;
		public static final int mapType = 0x7f010003;
		public static final int uiCompass = 0x7f010009;
		public static final int uiRotateGestures = 0x7f01000a;
		public static final int uiScrollGestures = 0x7f01000b;
		public static final int uiTiltGestures = 0x7f01000c;
		public static final int uiZoomControls = 0x7f01000d;
		public static final int uiZoomGestures = 0x7f01000e;
		public static final int useViewLifecycle = 0x7f01000f;
		public static final int zOrderOnTop = 0x7f010010;
		public static final int collapsedHeight = 0x7f010011;
		public static final int shadowHeight = 0x7f010012;
		public static final int fadeColor = 0x7f010013;
		public static final int flingVelocity = 0x7f010014;
		public static final int dragView = 0x7f010015;
		public static final int theme = 0x7f010016;
		public static final int environment = 0x7f010017;
		public static final int fragmentStyle = 0x7f010018;
		public static final int fragmentMode = 0x7f010019;
		public static final int buyButtonHeight = 0x7f01001a;
		public static final int buyButtonWidth = 0x7f01001b;
		public static final int buyButtonText = 0x7f01001c;
		public static final int buyButtonAppearance = 0x7f01001d;
		public static final int maskedWalletDetailsTextAppearance = 0x7f01001e;
		public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f01001f;
		public static final int maskedWalletDetailsBackground = 0x7f010020;
		public static final int maskedWalletDetailsButtonTextAppearance = 0x7f010021;
		public static final int maskedWalletDetailsButtonBackground = 0x7f010022;
		public static final int maskedWalletDetailsLogoTextColor = 0x7f010023;
		public static final int maskedWalletDetailsLogoImageType = 0x7f010024;
	}
	public static final class color {
		public static final int aliceblue=0x7f090000;
		public static final int black=0x7f090001;
		public static final int common_action_bar_splitter=0x7f090002;
		public static final int common_signin_btn_dark_text_default=0x7f090003;
		public static final int common_signin_btn_dark_text_disabled=0x7f090004;
		public static final int common_signin_btn_dark_text_focused=0x7f090005;
		public static final int common_signin_btn_dark_text_pressed=0x7f090006;
		public static final int common_signin_btn_default_background=0x7f090007;
		public static final int common_signin_btn_light_text_default=0x7f090008;
		public static final int common_signin_btn_light_text_disabled=0x7f090009;
		public static final int common_signin_btn_light_text_focused=0x7f09000a;
		public static final int common_signin_btn_light_text_pressed=0x7f09000b;
		public static final int common_signin_btn_text_dark=0x7f09003f;
		public static final int common_signin_btn_text_light=0x7f090040;
		public static final int darkgray=0x7f09000c;
		public static final int details=0x7f09000d;
		public static final int dialog_background=0x7f09000e;
		public static final int dialog_background_light=0x7f09000f;
		public static final int gray=0x7f090010;
		public static final int graydark=0x7f090011;
		public static final int grayhot=0x7f090012;
		public static final int graylight=0x7f090013;
		/**  Holo colors  */
		public static final int holo_blue_bright=0x7f090014;
		public static final int holo_blue_dark=0x7f090015;
		public static final int holo_blue_dark_alpha=0x7f090016;
		public static final int holo_blue_light=0x7f090017;
		public static final int holo_blue_light_alpha=0x7f090018;
		public static final int holo_gray_bright=0x7f090019;
		public static final int holo_green_dark=0x7f09001a;
		public static final int holo_green_light=0x7f09001b;
		public static final int holo_orange_dark=0x7f09001c;
		public static final int holo_orange_light=0x7f09001d;
		public static final int holo_red_dark=0x7f09001e;
		public static final int holo_red_light=0x7f09001f;
		public static final int holo_yellow_dark=0x7f090020;
		public static final int holo_yellow_light=0x7f090021;
		public static final int lightyellow=0x7f090022;
		public static final int list_normal_rowbg=0x7f090023;
		public static final int list_selected_rowbg=0x7f090024;
		public static final int metroblue=0x7f090025;
		public static final int nowlayout_background=0x7f090026;
		public static final int panic_border=0x7f090027;
		public static final int panic_ok_alert_background=0x7f090028;
		public static final int panic_red_dark=0x7f090029;
		public static final int panic_red_light=0x7f09002a;
		public static final int silver=0x7f09002b;
		public static final int silverlight=0x7f09002c;
		public static final int slategray=0x7f09002d;
		public static final int wallet_bright_foreground_disabled_holo_light=0x7f09002e;
		public static final int wallet_bright_foreground_holo_dark=0x7f09002f;
		public static final int wallet_bright_foreground_holo_light=0x7f090030;
		public static final int wallet_dim_foreground_disabled_holo_dark=0x7f090031;
		public static final int wallet_dim_foreground_holo_dark=0x7f090032;
		public static final int wallet_dim_foreground_inverse_disabled_holo_dark=0x7f090033;
		public static final int wallet_dim_foreground_inverse_holo_dark=0x7f090034;
		public static final int wallet_highlighted_text_holo_dark=0x7f090035;
		public static final int wallet_highlighted_text_holo_light=0x7f090036;
		public static final int wallet_hint_foreground_holo_dark=0x7f090037;
		public static final int wallet_hint_foreground_holo_light=0x7f090038;
		public static final int wallet_holo_blue_light=0x7f090039;
		public static final int wallet_link_text_light=0x7f09003a;
		public static final int white=0x7f09003b;
		public static final int whitesmoke=0x7f09003c;
		public static final int wo_attendance_bg=0x7f09003d;
		public static final int wsalert_background=0x7f09003e;
		public static final int wallet_primary_text_holo_light=0x7f090041;
		public static final int wallet_secondary_text_holo_dark=0x7f090042;
	}
	public static final class anim {
		public static final int pulldown_rotate=0x7f040000;
		public static final int slide_up_left=0x7f040001;
		public static final int slide_up_right=0x7f040002;
	}
	public static final class array {
		public static final int me_viewtype=0x7f080000;
		public static final int search_woresolution_sch=0x7f080001;
		public static final int spn_period=0x7f080002;
	}
	public static final class drawable {
		public static final int above_shadow=0x7f020000;
		public static final int bg=0x7f020001;
		public static final int bg_fill_blue=0x7f020002;
		public static final int bg_fill_gray=0x7f020003;
		public static final int bg_fill_gray_padding=0x7f020004;
		public static final int bg_fill_green_border=0x7f020005;
		public static final int bg_fill_header_border=0x7f020006;
		public static final int bg_fill_header_border_bottom=0x7f020007;
		public static final int bg_fill_orange=0x7f020008;
		public static final int bg_fill_red_border=0x7f020009;
		public static final int bg_fill_white=0x7f02000a;
		public static final int bg_fill_yellow=0x7f02000b;
		public static final int bg_fill_yellow_border_top=0x7f02000c;
		public static final int bg_gray_texture=0x7f02000d;
		public static final int bg_login=0x7f02000e;
		public static final int bg_login_repeat=0x7f02000f;
		public static final int bg_repeat=0x7f020010;
		public static final int bg_shadow=0x7f020011;
		public static final int bg_shadow_trans=0x7f020012;
		public static final int bg_shadow_white=0x7f020013;
		public static final int bg_white_texture=0x7f020014;
		public static final int blank=0x7f020015;
		public static final int border_bottom_black=0x7f020016;
		public static final int border_bottom_blue=0x7f020017;
		public static final int border_bottom_gray=0x7f020018;
		public static final int border_bottom_graylight=0x7f020019;
		public static final int btn_clock=0x7f02001a;
		public static final int btn_clock_red=0x7f02001b;
		public static final int btn_clock_yellow=0x7f02001c;
		public static final int btn_gradient=0x7f02001d;
		public static final int btn_panic=0x7f02001e;
		public static final int btn_safework_red=0x7f02001f;
		public static final int btn_safework_red_rounded=0x7f020020;
		public static final int btn_solid_blue=0x7f020021;
		public static final int btn_solid_gray=0x7f020022;
		public static final int btn_solid_green=0x7f020023;
		public static final int btn_solid_orange=0x7f020024;
		public static final int btn_solid_yellow=0x7f020025;
		public static final int card_background=0x7f020026;
		public static final int common_signin_btn_icon_dark=0x7f020027;
		public static final int common_signin_btn_icon_disabled_dark=0x7f020028;
		public static final int common_signin_btn_icon_disabled_focus_dark=0x7f020029;
		public static final int common_signin_btn_icon_disabled_focus_light=0x7f02002a;
		public static final int common_signin_btn_icon_disabled_light=0x7f02002b;
		public static final int common_signin_btn_icon_focus_dark=0x7f02002c;
		public static final int common_signin_btn_icon_focus_light=0x7f02002d;
		public static final int common_signin_btn_icon_light=0x7f02002e;
		public static final int common_signin_btn_icon_normal_dark=0x7f02002f;
		public static final int common_signin_btn_icon_normal_light=0x7f020030;
		public static final int common_signin_btn_icon_pressed_dark=0x7f020031;
		public static final int common_signin_btn_icon_pressed_light=0x7f020032;
		public static final int common_signin_btn_text_dark=0x7f020033;
		public static final int common_signin_btn_text_disabled_dark=0x7f020034;
		public static final int common_signin_btn_text_disabled_focus_dark=0x7f020035;
		public static final int common_signin_btn_text_disabled_focus_light=0x7f020036;
		public static final int common_signin_btn_text_disabled_light=0x7f020037;
		public static final int common_signin_btn_text_focus_dark=0x7f020038;
		public static final int common_signin_btn_text_focus_light=0x7f020039;
		public static final int common_signin_btn_text_light=0x7f02003a;
		public static final int common_signin_btn_text_normal_dark=0x7f02003b;
		public static final int common_signin_btn_text_normal_light=0x7f02003c;
		public static final int common_signin_btn_text_pressed_dark=0x7f02003d;
		public static final int common_signin_btn_text_pressed_light=0x7f02003e;
		public static final int default_photo=0x7f02003f;
		public static final int done_check=0x7f020040;
		public static final int drawer_shadow=0x7f020041;
		public static final int edittext_color=0x7f020042;
		public static final int go_startup=0x7f020043;
		public static final int weldevan_w=0x7f020044;
		public static final int gradient_box=0x7f020045;
		public static final int green_active=0x7f020046;
		public static final int ic_action_accept=0x7f020047;
		public static final int ic_action_accept_gray=0x7f020048;
		public static final int ic_action_camera=0x7f020049;
		public static final int ic_action_cancel=0x7f02004a;
		public static final int ic_action_collapse=0x7f02004b;
		public static final int ic_action_download=0x7f02004c;
		public static final int ic_action_edit=0x7f02004d;
		public static final int ic_action_map=0x7f02004e;
		public static final int ic_action_new=0x7f02004f;
		public static final int ic_action_new_gray=0x7f020050;
		public static final int ic_action_next_item=0x7f020051;
		public static final int ic_action_overflow=0x7f020052;
		public static final int ic_action_overflow_small=0x7f020053;
		public static final int ic_action_picture=0x7f020054;
		public static final int ic_action_play_over_video=0x7f020055;
		public static final int ic_action_refresh=0x7f020056;
		public static final int ic_action_remove_gray=0x7f020057;
		public static final int ic_action_save=0x7f020058;
		public static final int ic_action_search=0x7f020059;
		public static final int ic_action_time=0x7f02005a;
		public static final int ic_action_upload=0x7f02005b;
		public static final int ic_action_warning=0x7f02005c;
		public static final int ic_drawer=0x7f02005d;
		public static final int ic_launcher=0x7f02005e;
		public static final int ic_plusone_medium_off_client=0x7f02005f;
		public static final int ic_plusone_small_off_client=0x7f020060;
		public static final int ic_plusone_standard_off_client=0x7f020061;
		public static final int ic_plusone_tall_off_client=0x7f020062;
		public static final int ic_retry=0x7f020063;
		public static final int ic_undobar_undo=0x7f020064;
		public static final int img_gray_texture=0x7f020065;
		public static final int img_white_texture=0x7f020066;
		public static final int list_header=0x7f020067;
		public static final int list_menu=0x7f020068;
		public static final int logout=0x7f020069;
		public static final int now_bg_shadow=0x7f02006a;
		public static final int now_bg_shadow_clocking=0x7f02006b;
		public static final int now_bg_shadow_gray=0x7f02006c;
		public static final int now_bg_shadow_silver=0x7f02006d;
		public static final int powered_by_google_dark=0x7f02006e;
		public static final int powered_by_google_light=0x7f02006f;
		public static final int pulldown_refresh=0x7f020070;
		public static final int rightbg_repeat=0x7f020071;
		public static final int signout=0x7f020072;
		public static final int solid_blue_box=0x7f020073;
		public static final int underconst=0x7f020074;
		public static final int undobar=0x7f020075;
		public static final int undobar_button=0x7f020076;
		public static final int undobar_button_focused=0x7f020077;
		public static final int undobar_button_pressed=0x7f020078;
		public static final int undobar_divider=0x7f020079;
		public static final int whiteboard=0x7f02007a;
		public static final int wores_womatch=0x7f02007b;
		public static final int wores_wonotmatch=0x7f02007c;
		public static final int ws_warning=0x7f02007d;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f06000f;
		public static final int activity_vertical_margin=0x7f060010;
		public static final int attend_clock_font_size_small=0x7f060000;
		public static final int attend_clock_start=0x7f060001;
		public static final int attend_clock_start_font_size=0x7f060002;
		public static final int attend_clocking_height=0x7f060003;
		public static final int attend_countdown_font_size_small=0x7f060004;
		public static final int attend_description_font_size_small=0x7f060005;
		public static final int attend_useworksafe_font_size=0x7f060006;
		public static final int attend_woinfo_font_size_small=0x7f060007;
		public static final int button_worksafe_width=0x7f060008;
		public static final int card_row_padding=0x7f060011;
		public static final int coy_user_profile_height=0x7f060012;
		public static final int details_fav_width=0x7f060009;
		public static final int details_view_width=0x7f06000a;
		public static final int image_radius=0x7f060013;
		public static final int login_block_padding=0x7f06000b;
		public static final int overflow_small_wh=0x7f060014;
		public static final int panic_button=0x7f06000c;
		public static final int search_spinner=0x7f060015;
		public static final int slidingup_height=0x7f06000d;
		public static final int space_padding=0x7f060016;
		public static final int space_row_padding=0x7f060017;
		public static final int spinner_space_padding=0x7f060018;
		public static final int upload_preview_height=0x7f06000e;
		public static final int view_tablerow_padding=0x7f060019;
	}
	public static final class id {
		public static final int Chart_layout=0x7f0a007f;
		public static final int ContainerLayout=0x7f0a0081;
		public static final int EditTextSearch=0x7f0a0000;
		public static final int SpinnerSearch=0x7f0a0001;
		public static final int _undobar=0x7f0a010c;
		public static final int book_now=0x7f0a0011;
		public static final int btnAcknowledge=0x7f0a006b;
		public static final int btnCalculate=0x7f0a00ae;
		public static final int btnCamera=0x7f0a00bf;
		public static final int btnCancel=0x7f0a0067;
		public static final int btnEndNow=0x7f0a00ac;
		public static final int btnGoNow=0x7f0a00ec;
		public static final int btnLogin=0x7f0a001f;
		public static final int btnMaintGroup=0x7f0a00e4;
		public static final int btnMapMonitoring=0x7f0a002d;
		public static final int btnNow=0x7f0a00e1;
		public static final int btnPanic=0x7f0a009b;
		public static final int btnPhotos=0x7f0a00c0;
		public static final int btnReset=0x7f0a00da;
		public static final int btnSave=0x7f0a00de;
		public static final int btnStart=0x7f0a00d9;
		public static final int btnStartNow=0x7f0a00a9;
		public static final int btnStartWorkSafe=0x7f0a00e7;
		public static final int btnSummary=0x7f0a00e5;
		public static final int btnTransaction=0x7f0a0091;
		public static final int btnUpdateWorkSafe=0x7f0a00e8;
		public static final int btnViewFile=0x7f0a0089;
		public static final int btnWOComplete=0x7f0a00e3;
		public static final int btnWorkSafe=0x7f0a005e;
		public static final int buyButton=0x7f0a000d;
		public static final int buy_now=0x7f0a0012;
		public static final int buy_with_google=0x7f0a0013;
		public static final int chkSR=0x7f0a0088;
		public static final int chkSelect=0x7f0a0103;
		public static final int chkWO=0x7f0a00c2;
		public static final int classic=0x7f0a0014;
		public static final int chronoClocking=0x7f0a00d7;
		public static final int cusWorkSafe=0x7f0a00d8;
		public static final int detail_container=0x7f0a0022;
		public static final int drawer_layout=0x7f0a0020;
		public static final int drawer_menu=0x7f0a0029;
		public static final int drawer_right=0x7f0a0026;
		public static final int empty=0x7f0a0033;
		public static final int expMenuList=0x7f0a002c;
		public static final int expSafetyList=0x7f0a00f5;
		public static final int expTaskList=0x7f0a00f7;
		public static final int fragClocking=0x7f0a0024;
		public static final int fragPanic=0x7f0a0027;
		public static final int grayscale=0x7f0a0015;
		public static final int gridPhotos=0x7f0a00ea;
		public static final int holo_dark=0x7f0a0008;
		public static final int holo_light=0x7f0a0009;
		public static final int hybrid=0x7f0a0003;
		public static final int imgCheck=0x7f0a0101;
		public static final int imgClocking=0x7f0a0110;
		public static final int imgItemLookup=0x7f0a00a1;
		public static final int imgPhoto=0x7f0a0102;
		public static final int imgPreview=0x7f0a00be;
		public static final int imgSubMenu=0x7f0a0059;
		public static final int imgUpload=0x7f0a010b;
		public static final int imgUser=0x7f0a0018;
		public static final int imgWorkSafe=0x7f0a005f;
		public static final int imgbtnAdd=0x7f0a0098;
		public static final int imgbtnSubMenu=0x7f0a00e9;
		public static final int layoutMain=0x7f0a0068;
		public static final int layoutSearch=0x7f0a0002;
		public static final int layoutSelectedWOInfo=0x7f0a00d5;
		public static final int layout_asset_authority=0x7f0a0031;
		public static final int layout_asset_parts=0x7f0a003b;
		public static final int layout_asset_requesttickets=0x7f0a0044;
		public static final int layout_asset_svcContract=0x7f0a004c;
		public static final int layout_asset_warranty=0x7f0a0051;
		public static final int layout_asset_workorders=0x7f0a0054;
		public static final int layout_attendance=0x7f0a0104;
		public static final int layout_clocking=0x7f0a0023;
		public static final int layout_docs=0x7f0a00f2;
		public static final int layout_findings=0x7f0a0107;
		public static final int layout_intsrfindings=0x7f0a00b3;
		public static final int layout_item=0x7f0a00ed;
		public static final int layout_parts=0x7f0a00f3;
		public static final int layout_safety=0x7f0a00f4;
		public static final int layout_slidingmain=0x7f0a0021;
		public static final int layout_task=0x7f0a00f6;
		public static final int layout_tools=0x7f0a00f8;
		public static final int layout_upload=0x7f0a0109;
		public static final int lblAccessToWeldeVan=0x7f0a001a;
		public static final int lblActualEndDate=0x7f0a00dc;
		public static final int lblActualHours=0x7f0a00dd;
		public static final int lblActualStartDate=0x7f0a00db;
		public static final int lblAddress=0x7f0a00ca;
		public static final int lblAlertDesc=0x7f0a0069;
		public static final int lblApprovedCount=0x7f0a0064;
		public static final int lblArea=0x7f0a0077;
		public static final int lblAssetCategory=0x7f0a00c8;
		public static final int lblAssetID=0x7f0a00c6;
		public static final int lblAssetName=0x7f0a00c7;
		public static final int lblAssignedTo=0x7f0a0058;
		public static final int lblAssignedType=0x7f0a0057;
		public static final int lblCategory=0x7f0a006d;
		public static final int lblCode=0x7f0a003d;
		public static final int lblCompanyName=0x7f0a002a;
		public static final int lblCompletedCount=0x7f0a0066;
		public static final int lblCompletedDate=0x7f0a0056;
		public static final int lblConditionReported=0x7f0a00cc;
		public static final int lblContractType=0x7f0a004f;
		public static final int lblContractorName=0x7f0a004e;
		public static final int lblCountDown=0x7f0a0060;
		public static final int lblCustomerAssetID=0x7f0a0075;
		public static final int lblCustomerAssetIDLabel=0x7f0a0074;
		public static final int lblDesc=0x7f0a007d;
		public static final int lblDescription=0x7f0a0085;
		public static final int lblDueDateTime=0x7f0a00cd;
		public static final int lblEndDate=0x7f0a0050;
		public static final int lblEntities=0x7f0a001b;
		public static final int lblFileName=0x7f0a0086;
		public static final int lblFileSize=0x7f0a0087;
		public static final int lblFilterTag=0x7f0a005a;
		public static final int lblGroup=0x7f0a0100;
		public static final int lblHeader=0x7f0a00f1;
		public static final int lblID=0x7f0a008a;
		public static final int lblImpact=0x7f0a0071;
		public static final int lblInProgressCount=0x7f0a0065;
		public static final int lblIntReportedBy=0x7f0a00b4;
		public static final int lblItemName=0x7f0a0092;
		public static final int lblLicenseNumber=0x7f0a0037;
		public static final int lblLicenseType=0x7f0a0036;
		public static final int lblLocation=0x7f0a0076;
		public static final int lblMainFault=0x7f0a00cb;
		public static final int lblManufacture=0x7f0a007b;
		public static final int lblMapGroup=0x7f0a0078;
		public static final int lblMenuName=0x7f0a005d;
		public static final int lblModel=0x7f0a007a;
		public static final int lblName=0x7f0a0034;
		public static final int lblNextDueDate=0x7f0a003a;
		public static final int lblNote=0x7f0a00ce;
		public static final int lblOnHandQty=0x7f0a00a2;
		public static final int lblOnHandQty1=0x7f0a00fa;
		public static final int lblOwner=0x7f0a0073;
		public static final int lblOwnership=0x7f0a0072;
		public static final int lblParentAsset=0x7f0a0070;
		public static final int lblParentAssetLabel=0x7f0a006f;
		public static final int lblPriority=0x7f0a0049;
		public static final int lblProvidedBy=0x7f0a003f;
		public static final int lblProvider=0x7f0a0053;
		public static final int lblQty=0x7f0a00f0;
		public static final int lblReportTechName=0x7f0a0106;
		public static final int lblReportedBy=0x7f0a00a6;
		public static final int lblRequestAs=0x7f0a0048;
		public static final int lblRequestDate=0x7f0a0047;
		public static final int lblRequestStatus=0x7f0a0046;
		public static final int lblRequestType=0x7f0a004a;
		public static final int lblRoleName=0x7f0a002b;
		public static final int lblSRReportedBy=0x7f0a00b9;
		public static final int lblSchAssignedBy=0x7f0a00cf;
		public static final int lblSchAssignedTo=0x7f0a00d0;
		public static final int lblSchDuration=0x7f0a00d4;
		public static final int lblSchEndDateTime=0x7f0a00d3;
		public static final int lblSchStartDateTime=0x7f0a00d2;
		public static final int lblSchStatus=0x7f0a00d1;
		public static final int lblSelectedWONo=0x7f0a00d6;
		public static final int lblSerial=0x7f0a007c;
		public static final int lblSinglePress=0x7f0a0063;
		public static final int lblSource=0x7f0a00c5;
		public static final int lblStartDate=0x7f0a0038;
		public static final int lblStartDateTime=0x7f0a005b;
		public static final int lblStatus=0x7f0a0035;
		public static final int lblTelephone1=0x7f0a00c9;
		public static final int lblTimeTermUnit=0x7f0a0039;
		public static final int lblTitle=0x7f0a0084;
		public static final int lblTotalHours=0x7f0a005c;
		public static final int lblTotalUsedQty=0x7f0a008e;
		public static final int lblTransBy=0x7f0a0094;
		public static final int lblTransDate=0x7f0a0093;
		public static final int lblTransNo=0x7f0a00ee;
		public static final int lblTransType=0x7f0a00ef;
		public static final int lblType=0x7f0a006e;
		public static final int lblUOM=0x7f0a00a3;
		public static final int lblUseWorkSafe=0x7f0a0061;
		public static final int lblUsedQty=0x7f0a003e;
		public static final int lblUserName=0x7f0a0019;
		public static final int lblWOCode=0x7f0a0040;
		public static final int lblWOCodeLabel=0x7f0a004b;
		public static final int lblWOCompletedDate=0x7f0a0043;
		public static final int lblWOCompletedDateLabel=0x7f0a0042;
		public static final int lblWOStatus=0x7f0a0041;
		public static final int lblWorkSafe=0x7f0a0062;
		public static final int lblZone=0x7f0a0079;
		public static final int left_container=0x7f0a0025;
		public static final int list_container=0x7f0a0028;
		public static final int lstAttendanceList=0x7f0a0105;
		public static final int lstAuthorityList=0x7f0a0032;
		public static final int lstCardList=0x7f0a00ff;
		public static final int lstDocsList=0x7f0a0080;
		public static final int lstEntities=0x7f0a001c;
		public static final int lstFindingsList=0x7f0a0108;
		public static final int lstInvTransactions=0x7f0a0082;
		public static final int lstItemTrans=0x7f0a0096;
		public static final int lstLookupList=0x7f0a009e;
		public static final int lstPartsList=0x7f0a003c;
		public static final int lstPersonalStore=0x7f0a009c;
		public static final int lstRequestTickets=0x7f0a0045;
		public static final int lstSafetyList=0x7f0a009d;
		public static final int lstSvcContractList=0x7f0a004d;
		public static final int lstTaskList=0x7f0a00c3;
		public static final int lstToolsList=0x7f0a00c4;
		public static final int lstUploadList=0x7f0a010a;
		public static final int lstWOResolution=0x7f0a00e6;
		public static final int lstWarrantyList=0x7f0a0052;
		public static final int lstWorkOrdersList=0x7f0a0055;
		public static final int mainLayout=0x7f0a006c;
		public static final int map=0x7f0a0083;
		public static final int match_parent=0x7f0a000f;
		public static final int me_Add=0x7f0a0111;
		public static final int me_AddAdhocParts=0x7f0a011c;
		public static final int me_AddAdhocSafety=0x7f0a0122;
		public static final int me_AddAdhocTask=0x7f0a0119;
		public static final int me_AddAdhocTools=0x7f0a011f;
		public static final int me_AddExistingDocs=0x7f0a0124;
		public static final int me_AddExistingParts=0x7f0a011b;
		public static final int me_AddExistingSafety=0x7f0a0121;
		public static final int me_AddExistingTask=0x7f0a0118;
		public static final int me_AddExistingTools=0x7f0a011e;
		public static final int me_AddSelected=0x7f0a0127;
		public static final int me_Cancel=0x7f0a0114;
		public static final int me_Logout=0x7f0a0125;
		public static final int me_Refresh=0x7f0a0116;
		public static final int me_Save=0x7f0a0113;
		public static final int me_Search_Options=0x7f0a0126;
		public static final int me_Search_SingleText=0x7f0a0115;
		public static final int me_Update=0x7f0a0112;
		public static final int me_delete=0x7f0a0128;
		public static final int me_deletes=0x7f0a0129;
		public static final int me_edit=0x7f0a012a;
		public static final int me_maintgroup_docs=0x7f0a0123;
		public static final int me_maintgroup_parts=0x7f0a011a;
		public static final int me_maintgroup_safetys=0x7f0a0120;
		public static final int me_maintgroup_task=0x7f0a0117;
		public static final int me_maintgroup_tools=0x7f0a011d;
		public static final int me_selectAll=0x7f0a012b;
		public static final int me_unselect=0x7f0a012c;
		public static final int me_view=0x7f0a012d;
		public static final int me_viewfile=0x7f0a012e;
		public static final int monochrome=0x7f0a0016;
		public static final int none=0x7f0a0004;
		public static final int normal=0x7f0a0005;
		public static final int prgLoading=0x7f0a002e;
		public static final int production=0x7f0a000a;
		public static final int progressBar=0x7f0a0017;
		public static final int refreshable_list_arrow=0x7f0a00fc;
		public static final int refreshable_list_header=0x7f0a00fb;
		public static final int refreshable_list_progress=0x7f0a00fd;
		public static final int refreshable_list_text=0x7f0a00fe;
		public static final int sandbox=0x7f0a000b;
		public static final int satellite=0x7f0a0006;
		public static final int selectionDetails=0x7f0a000e;
		public static final int spnFault=0x7f0a00b0;
		public static final int spnFinding=0x7f0a00b1;
		public static final int spnGroup=0x7f0a0097;
		public static final int spnIntFinalCondition=0x7f0a00b7;
		public static final int spnIntMainFaultFound=0x7f0a00b6;
		public static final int spnIntMainFindingFound=0x7f0a00b5;
		public static final int spnItem=0x7f0a00a0;
		public static final int spnPeriod=0x7f0a007e;
		public static final int spnProvidedBy=0x7f0a008f;
		public static final int spnSRFinalCondition=0x7f0a00bc;
		public static final int spnSRMainFaultFound=0x7f0a00bb;
		public static final int spnSRMainFindingFound=0x7f0a00ba;
		public static final int spnStoreFrom=0x7f0a009f;
		public static final int strict_sandbox=0x7f0a000c;
		public static final int svFilter=0x7f0a00f9;
		public static final int switchDone=0x7f0a009a;
		public static final int terrain=0x7f0a0007;
		public static final int txtActionRemarks=0x7f0a00e2;
		public static final int txtActionTaken=0x7f0a00b2;
		public static final int txtActualEndDate=0x7f0a00aa;
		public static final int txtActualEndTime=0x7f0a00ab;
		public static final int txtActualHours=0x7f0a00ad;
		public static final int txtActualStartDate=0x7f0a00a7;
		public static final int txtActualStartTime=0x7f0a00a8;
		public static final int txtCaption=0x7f0a00c1;
		public static final int txtCompleteDate=0x7f0a00df;
		public static final int txtCompleteTime=0x7f0a00e0;
		public static final int txtCountDownAlert=0x7f0a006a;
		public static final int txtCoyName=0x7f0a00eb;
		public static final int txtDescription=0x7f0a0099;
		public static final int txtIntActionTaken=0x7f0a00b8;
		public static final int txtIssuedQty=0x7f0a008d;
		public static final int txtName=0x7f0a008b;
		public static final int txtNote=0x7f0a00af;
		public static final int txtPassword=0x7f0a001e;
		public static final int txtPlanQty=0x7f0a008c;
		public static final int txtRemarks=0x7f0a00a5;
		public static final int txtSRActionTaken=0x7f0a00bd;
		public static final int txtTotalUsedQty=0x7f0a0090;
		public static final int txtTransferQtyFrom=0x7f0a00a4;
		public static final int txtUsedQty=0x7f0a0095;
		public static final int txtUserID=0x7f0a001d;
		public static final int txtVersion=0x7f0a0030;
		public static final int txtWelcome=0x7f0a002f;
		public static final int undobar_button=0x7f0a010f;
		public static final int undobar_divider=0x7f0a010e;
		public static final int undobar_message=0x7f0a010d;
		public static final int wrap_content=0x7f0a0010;
	}
	public static final class integer {
		public static final int config_slide_time=0x7f0b0000;
		public static final int google_play_services_version=0x7f0b0001;
		public static final int limited_upload_count=0x7f0b0002;
	}
	public static final class layout {
		public static final int action_progressbar=0x7f030000;
		public static final int activity_go_cmmshub=0x7f030001;
		public static final int activity_login=0x7f030002;
		public static final int activity_main_details=0x7f030003;
		public static final int activity_main_list=0x7f030004;
		public static final int activity_startup=0x7f030005;
		public static final int asset_authority_list=0x7f030006;
		public static final int asset_authority_list_item=0x7f030007;
		public static final int asset_parts_list=0x7f030008;
		public static final int asset_parts_list_item=0x7f030009;
		public static final int asset_requesttickets_list=0x7f03000a;
		public static final int asset_requesttickets_list_item=0x7f03000b;
		public static final int asset_svcontract_list=0x7f03000c;
		public static final int asset_svcontract_list_item=0x7f03000d;
		public static final int asset_warranty_list=0x7f03000e;
		public static final int asset_warranty_list_item=0x7f03000f;
		public static final int asset_workorders_list=0x7f030010;
		public static final int asset_workorders_list_item=0x7f030011;
		public static final int attclock_list_item=0x7f030012;
		public static final int company_menu_child_item=0x7f030013;
		public static final int company_menu_group=0x7f030014;
		public static final int custview_work_safe=0x7f030015;
		public static final int dashboard_wostatuscount=0x7f030016;
		public static final int dialog_no_location=0x7f030017;
		public static final int dialog_obtain_current_location=0x7f030018;
		public static final int dialog_worksafe_alert=0x7f030019;
		public static final int fragment_asset_details=0x7f03001a;
		public static final int fragment_assetheader_view=0x7f03001b;
		public static final int fragment_dashboard=0x7f03001c;
		public static final int fragment_docs_lookup_list=0x7f03001d;
		public static final int fragment_invtransactions_list=0x7f03001e;
		public static final int fragment_map_monitoring=0x7f03001f;
		public static final int fragment_mg_doc_details=0x7f030020;
		public static final int fragment_mg_item_details=0x7f030021;
		public static final int fragment_mg_item_transaction_details=0x7f030022;
		public static final int fragment_mg_item_transaction_list=0x7f030023;
		public static final int fragment_mg_tasksafety_details=0x7f030024;
		public static final int fragment_panic_alert=0x7f030025;
		public static final int fragment_parts_lookup_list=0x7f030026;
		public static final int fragment_personal_store_list=0x7f030027;
		public static final int fragment_safety_lookup_list=0x7f030028;
		public static final int fragment_simple_lookup_single_list=0x7f030029;
		public static final int fragment_store_transfer_details=0x7f03002a;
		public static final int fragment_summary_attendance_details=0x7f03002b;
		public static final int fragment_summary_findings_details=0x7f03002c;
		public static final int fragment_summary_intsr_findings_details=0x7f03002d;
		public static final int fragment_summary_upload_details=0x7f03002e;
		public static final int fragment_task_lookup_list=0x7f03002f;
		public static final int fragment_tools_lookup_list=0x7f030030;
		public static final int fragment_woheader_view=0x7f030031;
		public static final int fragment_woresolution_attclock=0x7f030032;
		public static final int fragment_woresolution_details=0x7f030033;
		public static final int fragment_woresolution_list=0x7f030034;
		public static final int fragment_workorder_maintgroup_details=0x7f030035;
		public static final int fragment_workorder_summary_details=0x7f030036;
		public static final int fragment_worksafe_photo_details=0x7f030037;
		public static final int fragment_worksafe_photos=0x7f030038;
		public static final int go_cmmshub_entities_item=0x7f030039;
		public static final int invtransaction_list_item=0x7f03003a;
		public static final int item_transaction_list_header=0x7f03003b;
		public static final int item_transaction_list_item=0x7f03003c;
		public static final int maintgroup_docs_list=0x7f03003d;
		public static final int maintgroup_parts_list=0x7f03003e;
		public static final int maintgroup_parts_list_item=0x7f03003f;
		public static final int maintgroup_safety_list=0x7f030040;
		public static final int maintgroup_task_list=0x7f030041;
		public static final int maintgroup_tools_list=0x7f030042;
		public static final int menu_filter=0x7f030043;
		public static final int menu_search=0x7f030044;
		public static final int menu_search_options=0x7f030045;
		public static final int personal_store_list_item=0x7f030046;
		public static final int pulldown_refresh_list_header=0x7f030047;
		public static final int simple_card_list=0x7f030048;
		public static final int simple_card_list_group=0x7f030049;
		public static final int simple_card_list_item=0x7f03004a;
		public static final int simple_card_list_item_check=0x7f03004b;
		public static final int simple_gridview_list_item_image=0x7f03004c;
		public static final int simple_lookup_list=0x7f03004d;
		public static final int simple_lookup_list_item_multi_select=0x7f03004e;
		public static final int simple_lookup_list_item_single_select=0x7f03004f;
		public static final int simple_spinner_android_item=0x7f030050;
		public static final int simple_spinner_item=0x7f030051;
		public static final int simple_spinner_multiitem=0x7f030052;
		public static final int summary_attendance_list=0x7f030053;
		public static final int summary_attendance_list_item=0x7f030054;
		public static final int summary_findings_list=0x7f030055;
		public static final int summary_upload_list=0x7f030056;
		public static final int summary_upload_list_item=0x7f030057;
		public static final int undobar=0x7f030058;
		public static final int woresolution_list_item_sch=0x7f030059;
	}
	public static final class menu {
		public static final int action_menu_add=0x7f0c0000;
		public static final int action_menu_update=0x7f0c0001;
		public static final int details_action_menu=0x7f0c0002;
		public static final int details_assetdetails_menu=0x7f0c0003;
		public static final int details_maintgroup_menu=0x7f0c0004;
		public static final int details_summary_menu=0x7f0c0005;
		public static final int go_cmmshub=0x7f0c0006;
		public static final int list_action_menu=0x7f0c0007;
		public static final int list_lookup_menu=0x7f0c0008;
		public static final int list_single_lookup_menu=0x7f0c0009;
		public static final int list_sub_menu_delete=0x7f0c000a;
		public static final int list_sub_menu_deletes=0x7f0c000b;
		public static final int list_sub_menu_edit=0x7f0c000c;
		public static final int list_sub_menu_selectall=0x7f0c000d;
		public static final int list_sub_menu_unselect=0x7f0c000e;
		public static final int list_sub_menu_view=0x7f0c000f;
		public static final int list_sub_menu_viewfile=0x7f0c0010;
		public static final int menu_no_item=0x7f0c0011;
	}
	public static final class string {
		public static final int action_settings=0x7f05001c;
		public static final int am_AddPhoto=0x7f05001d;
		public static final int am_AddPhotoAtLeastOne=0x7f05001e;
		public static final int am_CannotDeletePhotoAtLeastOne=0x7f05001f;
		public static final int am_CannotLassThanOrEqualZero=0x7f050020;
		public static final int am_Checking=0x7f050021;
		public static final int am_ClockIsNotSave=0x7f050022;
		public static final int am_ConfirmSignOut=0x7f050023;
		public static final int am_ConfirmTitle=0x7f050024;
		public static final int am_DeleteConfirm=0x7f050025;
		public static final int am_DeleteTitle=0x7f050026;
		public static final int am_Deleting=0x7f050027;
		public static final int am_EndDateMustBeGreater=0x7f050028;
		public static final int am_ErrorMessage=0x7f050029;
		public static final int am_ErrorTitle=0x7f05002a;
		public static final int am_FillAttendance=0x7f05002b;
		public static final int am_FillFinding=0x7f05002c;
		public static final int am_FinishWorkSafeConfirm=0x7f05002d;
		public static final int am_FromStoreTitle=0x7f05002e;
		public static final int am_InformationTitle=0x7f05002f;
		public static final int am_ItemTitle=0x7f050030;
		public static final int am_Loading=0x7f050031;
		public static final int am_MoreThanFromStore=0x7f050032;
		public static final int am_NoLocation=0x7f050033;
		public static final int am_PleaseWait=0x7f050034;
		public static final int am_QuestionToResetChro=0x7f050035;
		public static final int am_RequiredField=0x7f050036;
		public static final int am_SaveSuccessfully=0x7f050037;
		public static final int am_Saving=0x7f050038;
		public static final int am_SendingAlert=0x7f050039;
		public static final int am_SignoutOtherSession=0x7f05003a;
		public static final int am_StillClocking=0x7f05003b;
		public static final int am_StillClockingCurrentWO=0x7f05003c;
		public static final int am_ThereIsNoItemToTransfer=0x7f05003d;
		public static final int am_ThereIsNoStoreToTransfer=0x7f05003e;
		public static final int am_TransferQtyZero=0x7f05003f;
		public static final int am_UndoAction=0x7f050040;
		public static final int am_UndoDeleteMsg=0x7f050041;
		public static final int am_UndoNoConnectionMsg=0x7f050042;
		public static final int am_UpdateSuccessfully=0x7f050043;
		public static final int am_Updating=0x7f050044;
		public static final int am_UsedQtyCannotIssued=0x7f050045;
		public static final int am_UsedQtyCannotReceived=0x7f050046;
		public static final int am_UsedQtyZero=0x7f050047;
		public static final int am_WOCompleteCannotLessThanAtt=0x7f050048;
		public static final int am_WOCompleted=0x7f050049;
		public static final int am_WOLimitUploadImg=0x7f05004a;
		public static final int am_WarningTitle=0x7f05004b;
		public static final int am_wronguserpwd=0x7f05004c;
		public static final int app_crash=0x7f05004d;
		public static final int app_name=0x7f05004e;
		public static final int bn_Acknowledge=0x7f05004f;
		public static final int bn_Calculate=0x7f050050;
		public static final int bn_Cancel=0x7f050051;
		public static final int bn_Delete=0x7f050052;
		public static final int bn_Done=0x7f050053;
		public static final int bn_EndSession=0x7f050054;
		public static final int bn_FillWorkSafe=0x7f050055;
		public static final int bn_Finish=0x7f050056;
		public static final int bn_FinishWorkSafe=0x7f050057;
		public static final int bn_GoNow=0x7f050058;
		public static final int bn_GoToSetting=0x7f050059;
		public static final int bn_Login=0x7f05005a;
		public static final int bn_LoginLater=0x7f05005b;
		public static final int bn_MapMonitoring=0x7f05005c;
		public static final int bn_NotDone=0x7f05005d;
		public static final int bn_Now=0x7f05005e;
		public static final int bn_Ok=0x7f05005f;
		public static final int bn_Panic=0x7f050060;
		public static final int bn_Reset=0x7f050061;
		public static final int bn_Save=0x7f050062;
		public static final int bn_ShareLocation=0x7f050063;
		public static final int bn_SignOut=0x7f050064;
		public static final int bn_Start=0x7f050065;
		public static final int bn_Stop=0x7f050066;
		public static final int bn_TakePhoto=0x7f050067;
		public static final int bn_Update=0x7f050068;
		public static final int bn_UpdateWSData=0x7f050069;
		public static final int bn_UseWorkSafe=0x7f05006a;
		public static final int bn_WOComplete=0x7f05006b;
		public static final int bn_YourPhotos=0x7f05006c;
		public static final int common_google_play_services_enable_button=0x7f050000;
		public static final int common_google_play_services_enable_text=0x7f050001;
		public static final int common_google_play_services_enable_title=0x7f050002;
		public static final int common_google_play_services_error_notification_requested_by_msg=0x7f050003;
		public static final int common_google_play_services_install_button=0x7f050004;
		public static final int common_google_play_services_install_text_phone=0x7f050005;
		public static final int common_google_play_services_install_text_tablet=0x7f050006;
		public static final int common_google_play_services_install_title=0x7f050007;
		public static final int common_google_play_services_invalid_account_text=0x7f050008;
		public static final int common_google_play_services_invalid_account_title=0x7f050009;
		public static final int common_google_play_services_needs_enabling_title=0x7f05000a;
		public static final int common_google_play_services_network_error_text=0x7f05000b;
		public static final int common_google_play_services_network_error_title=0x7f05000c;
		public static final int common_google_play_services_notification_needs_installation_title=0x7f05000d;
		public static final int common_google_play_services_notification_needs_update_title=0x7f05000e;
		public static final int common_google_play_services_notification_ticker=0x7f05000f;
		public static final int common_google_play_services_unknown_issue=0x7f050010;
		public static final int common_google_play_services_unsupported_date_text=0x7f050011;
		public static final int common_google_play_services_unsupported_text=0x7f050012;
		public static final int common_google_play_services_unsupported_title=0x7f050013;
		public static final int common_google_play_services_update_button=0x7f050014;
		public static final int common_google_play_services_update_text=0x7f050015;
		public static final int common_google_play_services_update_title=0x7f050016;
		public static final int common_signin_button_text=0x7f050017;
		public static final int common_signin_button_text_long=0x7f050018;
		public static final int connection_error_code=0x7f05006d;
		public static final int connection_error_disabled=0x7f05006e;
		public static final int connection_error_internal=0x7f05006f;
		public static final int connection_error_invalid=0x7f050070;
		public static final int connection_error_invalid_account=0x7f050071;
		public static final int connection_error_license_check_failed=0x7f050072;
		public static final int connection_error_message=0x7f050073;
		public static final int connection_error_misconfigured=0x7f050074;
		public static final int connection_error_missing=0x7f050075;
		public static final int connection_error_needs_resolution=0x7f050076;
		public static final int connection_error_network=0x7f050077;
		public static final int connection_error_outdated=0x7f050078;
		public static final int connection_error_sign_in_required=0x7f050079;
		public static final int connection_error_unknown=0x7f05007a;
		public static final int dw_close=0x7f05007b;
		public static final int dw_open=0x7f05007c;
		public static final int hello_world=0x7f05007d;
		public static final int lb_ActualEndTime=0x7f05007e;
		public static final int lb_ActualHours=0x7f05007f;
		public static final int lb_ActualStartTime=0x7f050080;
		public static final int lb_Address=0x7f050081;
		public static final int lb_Area=0x7f050082;
		public static final int lb_AssetCategory=0x7f050083;
		public static final int lb_AssetID=0x7f050084;
		public static final int lb_AssetName=0x7f050085;
		public static final int lb_AssignedTo=0x7f050086;
		public static final int lb_AssignedType=0x7f050087;
		public static final int lb_CompletedDate=0x7f050088;
		public static final int lb_ConditionReported=0x7f050089;
		public static final int lb_CustomerAssetID=0x7f05008a;
		public static final int lb_Date=0x7f05008b;
		public static final int lb_Desc=0x7f05008c;
		public static final int lb_DueDateTime=0x7f05008d;
		public static final int lb_EmpOnHandQty=0x7f05008e;
		public static final int lb_EndDate=0x7f05008f;
		public static final int lb_ExpiryDate=0x7f050090;
		public static final int lb_FileName=0x7f050091;
		public static final int lb_FileSize=0x7f050092;
		public static final int lb_ID=0x7f050093;
		public static final int lb_Impact=0x7f050094;
		public static final int lb_ItemName=0x7f050095;
		public static final int lb_LicenseNumber=0x7f050096;
		public static final int lb_LicenseType=0x7f050097;
		public static final int lb_Location=0x7f050098;
		public static final int lb_MainFaultReported=0x7f050099;
		public static final int lb_Manufacture=0x7f05009a;
		public static final int lb_MapGroup=0x7f05009b;
		public static final int lb_Match=0x7f05009c;
		public static final int lb_Model=0x7f05009d;
		public static final int lb_Name=0x7f05009e;
		public static final int lb_NextDue=0x7f05009f;
		public static final int lb_NextDueDate=0x7f0500a0;
		public static final int lb_Note=0x7f0500a1;
		public static final int lb_OnHandQty=0x7f0500a2;
		public static final int lb_Owner=0x7f0500a3;
		public static final int lb_Ownership=0x7f0500a4;
		public static final int lb_ParentAsset=0x7f0500a5;
		public static final int lb_Priority=0x7f0500a6;
		public static final int lb_ProvidedBy=0x7f0500a7;
		public static final int lb_ReportedBy=0x7f0500a8;
		public static final int lb_RequestAS=0x7f0500a9;
		public static final int lb_SchAssignedBy=0x7f0500aa;
		public static final int lb_SchAssignedTo=0x7f0500ab;
		public static final int lb_SchDuration=0x7f0500ac;
		public static final int lb_SchEndDateTime=0x7f0500ad;
		public static final int lb_SchStartDateTime=0x7f0500ae;
		public static final int lb_SchStatus=0x7f0500af;
		public static final int lb_Serial=0x7f0500b0;
		public static final int lb_Source=0x7f0500b1;
		public static final int lb_StartDate=0x7f0500b2;
		public static final int lb_Status=0x7f0500b3;
		public static final int lb_Store=0x7f0500b4;
		public static final int lb_StoreQty=0x7f0500b5;
		public static final int lb_StoreType=0x7f0500b6;
		public static final int lb_Telephone=0x7f0500b7;
		public static final int lb_Title=0x7f0500b8;
		public static final int lb_TransDate=0x7f0500b9;
		public static final int lb_TransNo=0x7f0500ba;
		public static final int lb_Transactedby=0x7f0500bb;
		public static final int lb_TransferQty=0x7f0500bc;
		public static final int lb_Type=0x7f0500bd;
		public static final int lb_UOM=0x7f0500be;
		public static final int lb_UsedQty=0x7f0500bf;
		public static final int lb_Version=0x7f0500c0;
		public static final int lb_WOCompletedDate=0x7f0500c1;
		public static final int lb_WONumber=0x7f0500c2;
		public static final int lb_WOStatus=0x7f0500c3;
		public static final int lb_Zone=0x7f0500c4;
		public static final int me_Add=0x7f0500c5;
		public static final int me_AddAdhocPart=0x7f0500c6;
		public static final int me_AddAdhocSafety=0x7f0500c7;
		public static final int me_AddAdhocTask=0x7f0500c8;
		public static final int me_AddAdhocTool=0x7f0500c9;
		public static final int me_AddExistingDocs=0x7f0500ca;
		public static final int me_AddExistingPart=0x7f0500cb;
		public static final int me_AddExistingSafety=0x7f0500cc;
		public static final int me_AddExistingTask=0x7f0500cd;
		public static final int me_AddExistingTool=0x7f0500ce;
		public static final int me_AddSelectRecords=0x7f0500cf;
		public static final int me_Cancel=0x7f0500d0;
		public static final int me_Delete=0x7f0500d1;
		public static final int me_Deletes=0x7f0500d2;
		public static final int me_Refresh=0x7f0500d3;
		public static final int me_Save=0x7f0500d4;
		public static final int me_Search=0x7f0500d5;
		public static final int me_SelectAll=0x7f0500d6;
		public static final int me_UnSelect=0x7f0500d7;
		public static final int me_Update=0x7f0500d8;
		public static final int me_ViewFile=0x7f0500d9;
		public static final int me_logout=0x7f0500da;
		public static final int pc_AddAttendance=0x7f0500db;
		public static final int pc_AddFinding=0x7f0500dc;
		public static final int pc_AddUpload=0x7f0500dd;
		public static final int pc_AssetDetails=0x7f0500de;
		public static final int pc_Details=0x7f0500df;
		public static final int pc_DocsList=0x7f0500e0;
		public static final int pc_EditAttendance=0x7f0500e1;
		public static final int pc_EditDoc=0x7f0500e2;
		public static final int pc_EditFinding=0x7f0500e3;
		public static final int pc_EditPart=0x7f0500e4;
		public static final int pc_EditSafety=0x7f0500e5;
		public static final int pc_EditTask=0x7f0500e6;
		public static final int pc_EditTool=0x7f0500e7;
		public static final int pc_EditUpload=0x7f0500e8;
		public static final int pc_WeldeVan=0x7f0500e9;
		public static final int pc_WeldeVanHub=0x7f0500ea;
		public static final int pc_ItemList=0x7f0500eb;
		public static final int pc_MGActivities=0x7f0500ec;
		public static final int pc_NewPart=0x7f0500ed;
		public static final int pc_NewSafety=0x7f0500ee;
		public static final int pc_NewTask=0x7f0500ef;
		public static final int pc_NewTool=0x7f0500f0;
		public static final int pc_NewTranaction=0x7f0500f1;
		public static final int pc_PartList=0x7f0500f2;
		public static final int pc_Resolution=0x7f0500f3;
		public static final int pc_SafetyList=0x7f0500f4;
		public static final int pc_StoreTrans=0x7f0500f5;
		public static final int pc_TaskList=0x7f0500f6;
		public static final int pc_TransHistory=0x7f0500f7;
		public static final int pc_View=0x7f0500f8;
		public static final int pc_ViewAttendance=0x7f0500f9;
		public static final int pc_ViewDoc=0x7f0500fa;
		public static final int pc_ViewFinding=0x7f0500fb;
		public static final int pc_ViewPart=0x7f0500fc;
		public static final int pc_ViewSafety=0x7f0500fd;
		public static final int pc_ViewTask=0x7f0500fe;
		public static final int pc_ViewTool=0x7f0500ff;
		public static final int pc_ViewUpload=0x7f050100;
		public static final int pc_WSAddPhoto=0x7f050101;
		public static final int pc_WSEditPhoto=0x7f050102;
		public static final int pc_WorkSafeDetails=0x7f050103;
		public static final int retry=0x7f05001a;
		public static final int tb_Attendance=0x7f050104;
		public static final int tb_Authority=0x7f050105;
		public static final int tb_Docs=0x7f050106;
		public static final int tb_Findings=0x7f050107;
		public static final int tb_Parts=0x7f050108;
		public static final int tb_RequestTicket=0x7f050109;
		public static final int tb_Safety=0x7f05010a;
		public static final int tb_Summary=0x7f05010b;
		public static final int tb_SvcContract=0x7f05010c;
		public static final int tb_Tasks=0x7f05010d;
		public static final int tb_Tools=0x7f05010e;
		public static final int tb_Upload=0x7f05010f;
		public static final int tb_WO=0x7f050110;
		public static final int tb_Warranty=0x7f050111;
		public static final int title_activity_main_details=0x7f050112;
		public static final int title_activity_starup=0x7f050113;
		public static final int tt_Add=0x7f050114;
		public static final int tt_Date=0x7f050115;
		public static final int tt_More=0x7f050116;
		public static final int tt_SubMenu=0x7f050117;
		public static final int tt_Time=0x7f050118;
		public static final int tx_AccessToWeldeVan=0x7f050119;
		public static final int tx_ActionRemarks=0x7f05011a;
		public static final int tx_ActionTaken=0x7f05011b;
		public static final int tx_ActualEndTime=0x7f05011c;
		public static final int tx_ActualHours=0x7f05011d;
		public static final int tx_ActualStartTime=0x7f05011e;
		public static final int tx_Adhoc=0x7f05011f;
		public static final int tx_Approved=0x7f050120;
		public static final int tx_AssetInfo=0x7f050121;
		public static final int tx_AssignedTo=0x7f050122;
		public static final int tx_AssignedType=0x7f050123;
		public static final int tx_CMMSForTech=0x7f050124;
		public static final int tx_CMMSMobile=0x7f050125;
		public static final int tx_Caption=0x7f050126;
		public static final int tx_ClockedWO=0x7f050127;
		public static final int tx_ClockingWO=0x7f050128;
		public static final int tx_Closed=0x7f050129;
		public static final int tx_Completed=0x7f05012a;
		public static final int tx_CompletedDate=0x7f05012b;
		public static final int tx_CountDown=0x7f05012c;
		public static final int tx_CurrentWO=0x7f05012d;
		public static final int tx_Default=0x7f05012e;
		public static final int tx_DefaultNA=0x7f05012f;
		public static final int tx_Description=0x7f050130;
		public static final int tx_Done=0x7f050131;
		public static final int tx_EmployeeStore=0x7f050132;
		public static final int tx_Empty=0x7f050133;
		public static final int tx_EndSessionFromOther=0x7f050134;
		public static final int tx_Entities=0x7f050135;
		public static final int tx_Fault=0x7f050136;
		public static final int tx_FinalCondition=0x7f050137;
		public static final int tx_Finding=0x7f050138;
		public static final int tx_ForIntSRUsedSummary=0x7f050139;
		public static final int tx_ForInternalUsedSummary=0x7f05013a;
		public static final int tx_ForSRUsedSummary=0x7f05013b;
		public static final int tx_FromStore=0x7f05013c;
		public static final int tx_GoSafe=0x7f05013d;
		public static final int tx_Group=0x7f05013e;
		public static final int tx_GroupName=0x7f05013f;
		public static final int tx_Hours=0x7f050140;
		public static final int tx_InProgress=0x7f050141;
		public static final int tx_IssuedQty=0x7f050142;
		public static final int tx_Item=0x7f050143;
		public static final int tx_ItemName=0x7f050144;
		public static final int tx_MainActivities=0x7f050145;
		public static final int tx_MainFaultFound=0x7f050146;
		public static final int tx_MainFindingFound=0x7f050147;
		public static final int tx_NA=0x7f050148;
		public static final int tx_Name=0x7f050149;
		public static final int tx_Next7Days=0x7f05014a;
		public static final int tx_NoDataToDisplay=0x7f05014b;
		public static final int tx_NoPhotoToDisplay=0x7f05014c;
		public static final int tx_NoWOAssignedToYou=0x7f05014d;
		public static final int tx_Note=0x7f05014e;
		public static final int tx_NotifLocationDesc=0x7f05014f;
		public static final int tx_NotifLocationTitle=0x7f050150;
		public static final int tx_ObtainLoc=0x7f050151;
		public static final int tx_OpConditionName=0x7f050152;
		public static final int tx_PanicAlertRemarks=0x7f050153;
		public static final int tx_PanicInstruction=0x7f050154;
		public static final int tx_Password=0x7f050155;
		public static final int tx_PlanQty=0x7f050156;
		public static final int tx_Priority=0x7f050157;
		public static final int tx_ProvidedBy=0x7f050158;
		public static final int tx_PullDownToUpdate=0x7f050159;
		public static final int tx_ReLogin=0x7f05015a;
		public static final int tx_Remarks=0x7f05015b;
		public static final int tx_SR=0x7f05015c;
		public static final int tx_SearchHint=0x7f05015d;
		public static final int tx_ShareLocationNotif=0x7f05015e;
		public static final int tx_StartWorkSafe=0x7f05015f;
		public static final int tx_StopWorking=0x7f050160;
		public static final int tx_Store=0x7f050161;
		public static final int tx_StoreTransf=0x7f050162;
		public static final int tx_SuccessPanic=0x7f050163;
		public static final int tx_Summary=0x7f050164;
		public static final int tx_ToStore=0x7f050165;
		public static final int tx_Today=0x7f050166;
		public static final int tx_TotalUsedQty=0x7f050167;
		public static final int tx_Transaction=0x7f050168;
		public static final int tx_TurnOnNotif=0x7f050169;
		public static final int tx_UsedQty=0x7f05016a;
		public static final int tx_UserID=0x7f05016b;
		public static final int tx_ViewFile=0x7f05016c;
		public static final int tx_WO=0x7f05016d;
		public static final int tx_WOAction=0x7f05016e;
		public static final int tx_WOCode=0x7f05016f;
		public static final int tx_WODetails=0x7f050170;
		public static final int tx_WOInfo=0x7f050171;
		public static final int tx_WOSchInfo=0x7f050172;
		public static final int tx_WOStatus=0x7f050173;
		public static final int tx_WOStatusByMonth=0x7f050174;
		public static final int tx_WSAlertDesc=0x7f050175;
		public static final int tx_WSLongPress=0x7f050176;
		public static final int tx_WSSinglePress=0x7f050177;
		public static final int tx_Woohoo_CompletedWO=0x7f050178;
		public static final int tx_WorkOrderActivities=0x7f050179;
		public static final int tx_WorkOrderByStatus=0x7f05017a;
		public static final int tx_WorkSafePhotos=0x7f05017b;
		public static final int tx_Working=0x7f05017c;
		public static final int tx_YouHaveLogoutFromOther=0x7f05017d;
		public static final int tx_delete=0x7f05017e;
		public static final int tx_edit=0x7f05017f;
		public static final int tx_view=0x7f050180;
		public static final int undo=0x7f05001b;
		public static final int wallet_buy_button_place_holder=0x7f050019;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f070000;
		/**  Application theme.  */
		public static final int AppTheme=0x7f070001;
		public static final int LoginLableStyle=0x7f070002;
		public static final int ShadowBlackLabelStyle=0x7f070003;
		public static final int ShadowWhiteLabelStyle=0x7f070004;
		public static final int Theme_IAPTheme=0x7f070005;
		public static final int UndoBar=0x7f070006;
		public static final int UndoBarButton=0x7f070007;
		public static final int UndoBarMessage=0x7f070008;
		public static final int ViewLabelStyle=0x7f070009;
		public static final int WalletFragmentDefaultButtonTextAppearance=0x7f07000a;
		public static final int WalletFragmentDefaultDetailsHeaderTextAppearance=0x7f07000b;
		public static final int WalletFragmentDefaultDetailsTextAppearance=0x7f07000c;
		public static final int WalletFragmentDefaultStyle=0x7f07000d;
		public static final int btnDefaultStyle=0x7f07000e;
		public static final int btnDefaultStyleSmall=0x7f07000f;
		public static final int btnDefaultStyleSmallOnDetails=0x7f070010;
		public static final int dtHeader=0x7f070011;
		public static final int dtHeaderImgInside=0x7f070012;
		public static final int dtHeaderSub=0x7f070013;
		public static final int dtHeaderTextInside=0x7f070014;
		public static final int dtlLabelStyle=0x7f070015;
		public static final int dtlLabelStyleFontBlack=0x7f070016;
		public static final int editTextStyle=0x7f070017;
		public static final int nowCardStyle=0x7f070018;
	}
	public static final class styleable {
		public static final int AdsAttrs_adSize=0;
		public static final int AdsAttrs_adSizes=1;
		public static final int AdsAttrs_adUnitId=2;
		public static final int[] AdsAttrs={
			0x7f010000, 0x7f010001, 0x7f010002
		};
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#cameraBearing}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:cameraBearing
		 */
		public static final int MapAttrs_cameraBearing=1;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#cameraTargetLat}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:cameraTargetLat
		 */
		public static final int MapAttrs_cameraTargetLat=2;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#cameraTargetLng}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:cameraTargetLng
		 */
		public static final int MapAttrs_cameraTargetLng=3;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#cameraTilt}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:cameraTilt
		 */
		public static final int MapAttrs_cameraTilt=4;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#cameraZoom}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:cameraZoom
		 */
		public static final int MapAttrs_cameraZoom=5;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#mapType}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:mapType
		 */
		public static final int MapAttrs_mapType=0;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#uiCompass}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:uiCompass
		 */
		public static final int MapAttrs_uiCompass=6;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#uiRotateGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:uiRotateGestures
		 */
		public static final int MapAttrs_uiRotateGestures=7;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#uiScrollGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:uiScrollGestures
		 */
		public static final int MapAttrs_uiScrollGestures=8;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#uiTiltGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:uiTiltGestures
		 */
		public static final int MapAttrs_uiTiltGestures=9;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#uiZoomControls}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:uiZoomControls
		 */
		public static final int MapAttrs_uiZoomControls=10;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#uiZoomGestures}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:uiZoomGestures
		 */
		public static final int MapAttrs_uiZoomGestures=11;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#useViewLifecycle}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:useViewLifecycle
		 */
		public static final int MapAttrs_useViewLifecycle=12;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#zOrderOnTop}
		 * attribute's value can be found in the {@link #MapAttrs} array.
		 * @attr name com.weldevan.mobile.app:zOrderOnTop
		 */
		public static final int MapAttrs_zOrderOnTop=13;
		public static final int[] MapAttrs={
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006,
			0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a,
			0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010
		};
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#collapsedHeight}
		 * attribute's value can be found in the {@link #SlidingUpPanelLayout} array.
		 * @attr name com.weldevan.mobile.app:collapsedHeight
		 */
		public static final int SlidingUpPanelLayout_collapsedHeight=0;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#dragView}
		 * attribute's value can be found in the {@link #SlidingUpPanelLayout} array.
		 * @attr name com.weldevan.mobile.app:dragView
		 */
		public static final int SlidingUpPanelLayout_dragView=4;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#fadeColor}
		 * attribute's value can be found in the {@link #SlidingUpPanelLayout} array.
		 * @attr name com.weldevan.mobile.app:fadeColor
		 */
		public static final int SlidingUpPanelLayout_fadeColor=2;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#flingVelocity}
		 * attribute's value can be found in the {@link #SlidingUpPanelLayout} array.
		 * @attr name com.weldevan.mobile.app:flingVelocity
		 */
		public static final int SlidingUpPanelLayout_flingVelocity=3;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#shadowHeight}
		 * attribute's value can be found in the {@link #SlidingUpPanelLayout} array.
		 * @attr name com.weldevan.mobile.app:shadowHeight
		 */
		public static final int SlidingUpPanelLayout_shadowHeight=1;
		public static final int[] SlidingUpPanelLayout={
			0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014,
			0x7f010015
		};
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#theme}
		 * attribute's value can be found in the {@link #WalletFragmentOptions} array.
		 * @attr name com.weldevan.mobile.app:theme
		 */
		public static final int WalletFragmentOptions_theme=0;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#environment}
		 * attribute's value can be found in the {@link #WalletFragmentOptions} array.
		 * @attr name com.weldevan.mobile.app:environment
		 */
		public static final int WalletFragmentOptions_environment=1;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#fragmentStyle}
		 * attribute's value can be found in the {@link #WalletFragmentOptions} array.
		 * @attr name com.weldevan.mobile.app:fragmentStyle
		 */
		public static final int WalletFragmentOptions_fragmentStyle=2;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#fragmentMode}
		 * attribute's value can be found in the {@link #WalletFragmentOptions} array.
		 * @attr name com.weldevan.mobile.app:fragmentMode
		 */
		public static final int WalletFragmentOptions_fragmentMode=3;
		public static final int[] WalletFragmentOptions={
			0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019
		};
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#buyButtonHeight}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:buyButtonHeight
		 */
		public static final int WalletFragmentStyle_buyButtonHeight=0;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#buyButtonWidth}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:buyButtonWidth
		 */
		public static final int WalletFragmentStyle_buyButtonWidth=1;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#buyButtonText}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:buyButtonText
		 */
		public static final int WalletFragmentStyle_buyButtonText=2;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#buyButtonAppearance}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:buyButtonAppearance
		 */
		public static final int WalletFragmentStyle_buyButtonAppearance=3;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#maskedWalletDetailsTextAppearance}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:maskedWalletDetailsTextAppearance
		 */
		public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance=4;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#maskedWalletDetailsHeaderTextAppearance}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:maskedWalletDetailsHeaderTextAppearance
		 */
		public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance=5;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#maskedWalletDetailsBackground}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:maskedWalletDetailsBackground
		 */
		public static final int WalletFragmentStyle_maskedWalletDetailsBackground=6;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#maskedWalletDetailsButtonTextAppearance}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:maskedWalletDetailsButtonTextAppearance
		 */
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance=7;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#maskedWalletDetailsButtonBackground}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:maskedWalletDetailsButtonBackground
		 */
		public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground=8;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#maskedWalletDetailsLogoTextColor}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:maskedWalletDetailsLogoTextColor
		 */
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor=9;
		/**
		 * <p>This symbol is the offset where the {@link com.weldevan.mobile.app.R.attr#maskedWalletDetailsLogoImageType}
		 * attribute's value can be found in the {@link #WalletFragmentStyle} array.
		 * @attr name com.weldevan.mobile.app:maskedWalletDetailsLogoImageType
		 */
		public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType=10;
		public static final int[] WalletFragmentStyle={
			0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d,
			0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021,
			0x7f010022, 0x7f010023, 0x7f010024
		};
	}
}
