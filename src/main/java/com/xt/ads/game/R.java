package com.xt.ads.game;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int framegameexcellent=0x7f02007d;
        public static final int ic_launcher=0x7f0200e7;
        public static final int icon_photo_banner_close2=0x7f0200ed;
        public static final int rate3_h=0x7f020172;
        public static final int rate4_h=0x7f020173;
        public static final int rate4star=0x7f020174;
        public static final int rate5star=0x7f020175;
        public static final int banner_ad_dialog_bggameexcellent=0x7f020000;
        public static final int banner_ad_item_bggameexcellent=0x7f020001;
        public static final int bg1=0x7f020002;
        public static final int bg2=0x7f020003;
        public static final int btn_cancel=0x7f020006;
        public static final int btn_exit=0x7f020007;
        public static final int btn_more_clickgameexcellent=0x7f020008;
        public static final int btn_moregameexcellent=0x7f020009;
        public static final int btn_no_clickgameexcellent=0x7f02000a;
        public static final int btn_nogameexcellent=0x7f02000b;
        public static final int btn_rate=0x7f02000c;
        public static final int btn_yes_clickgameexcellent=0x7f02000d;
        public static final int btn_yesgameexcellent=0x7f02000e;
        public static final int common_button_exitcancel=0x7f020024;
        public static final int common_button_exitmore=0x7f020025;
        public static final int common_button_exityes=0x7f020026;
        public static final int common_button_free=0x7f020027;
        public static final int common_more_arrowgameexcellent=0x7f020028;
        public static final int common_more_backgroundgameexcellent=0x7f020029;
        public static final int common_more_defaultgameexcellent=0x7f02002a;
        public static final int common_more_freegameexcellent=0x7f02002b;
        public static final int common_more_titlegameexcellent=0x7f02002c;
        public static final int dialog_freegameexcellent=0x7f02004a;
        public static final int dialog_hotgameexcellent=0x7f02004b;
        public static final int dialog_newgameexcellent=0x7f02004c;
        public static final int dm_arrowsgameexcellent=0x7f02004e;
        public static final int dm_featured_gamegameexcellent=0x7f02004f;
        public static final int exit1=0x7f020050;
        public static final int exit2=0x7f020051;
        public static final int exitgamegameexcellent=0x7f020052;
        public static final int freegameexcellent=0x7f02007f;
        public static final int free_clickgameexcellent=0x7f02007e;
        public static final int ic_launchergameexcellent=0x7f0200e8;
        public static final int jifen_rc_item_exit=0x7f0200f8;
        public static final int more_bg=0x7f020124;
        public static final int more_title=0x7f020125;
        public static final int moreapp_bg=0x7f020126;
        public static final int moreapp_buttom=0x7f020127;
        public static final int moreapp_item=0x7f020128;
        public static final int p5=0x7f020159;
        public static final int rate1=0x7f020170;
        public static final int rate2=0x7f020171;
        public static final int share1=0x7f0201c5;
        public static final int share2=0x7f0201c6;
        public static final int text=0x7f0201df;
        public static final int vpi__tab_indicator=0x7f0201e5;
        public static final int vpi__tab_selected_focused_hologameexcellent=0x7f0201e6;
        public static final int vpi__tab_selected_hologameexcellent=0x7f0201e7;
        public static final int vpi__tab_selected_pressed_hologameexcellent=0x7f0201e8;
        public static final int vpi__tab_unselected_focused_hologameexcellent=0x7f0201e9;
        public static final int vpi__tab_unselected_hologameexcellent=0x7f0201ea;
        public static final int vpi__tab_unselected_pressed_hologameexcellent=0x7f0201eb;
        public static final int xtad=0x7f0201ec;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0159;
        public static final int content=0x7f0a013b;
        public static final int iv_Close=0x7f0a013c;
        public static final int sItemIcon=0x7f0a00cd;
        public static final int appname=0x7f0a00cf;
        public static final int button1=0x7f0a001b;
        public static final int button3=0x7f0a0017;
        public static final int button4=0x7f0a0019;
        public static final int dialoglayout=0x7f0a0014;
        public static final int gridview=0x7f0a0015;
        public static final int rate_bg=0x7f0a0016;
        public static final int ratestar=0x7f0a00ce;
        public static final int srlayout=0x7f0a0018;
        public static final int textView1=0x7f0a001a;
    }
    public static final class layout {
        public static final int jifen_book_item_adapter=0x7f030023;
        public static final int start=0x7f03002f;
        public static final int dialog=0x7f030003;
        public static final int spread_dialog=0x7f03002e;
    }
    public static final class menu {
        public static final int main=0x7f0c0001;
    }
    public static final class string {
        public static final int hello_world=0x7f070001;
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
    }
    public static final class style {
        public static final int AppTheme=0x7f080001;
        public static final int my_dialog=0x7f080003;
        public static final int AppBaseTheme=0x7f080000;
        public static final int processDialog=0x7f080002;
    }
}
