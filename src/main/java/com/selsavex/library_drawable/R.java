package com.selsavex.library_drawable;

public final class R {
    private R() {}

    public static final class color {
        public static final int Aquamarine = 0x7f050000;
        public static final int Beige = 0x7f050001;
        public static final int Bg = 0x7f050002;
        public static final int Black = 0x7f050003;
        public static final int Blue = 0x7f050004;
        public static final int Brown = 0x7f050005;
        public static final int Chocolate = 0x7f050006;
        public static final int Coral = 0x7f050007;
        public static final int CornflowerBlue = 0x7f050008;
        public static final int Cyan = 0x7f050009;
        public static final int DarkBlue = 0x7f05000a;
        public static final int DarkCyan = 0x7f05000b;
        public static final int DarkGreen = 0x7f05000c;
        public static final int DarkGrey = 0x7f05000d;
        public static final int DarkMagenta = 0x7f05000e;
        public static final int DarkRed = 0x7f05000f;
        public static final int DarkSlateGray = 0x7f050010;
        public static final int DarkTurquoise = 0x7f050011;
        public static final int Gold = 0x7f050012;
        public static final int Goldenrod = 0x7f050013;
        public static final int Green = 0x7f050014;
        public static final int Grey = 0x7f050015;
        public static final int IndianRed = 0x7f050016;
        public static final int LightCoral = 0x7f050017;
        public static final int LightCyan = 0x7f050018;
        public static final int LightGray = 0x7f050019;
        public static final int LightGreen = 0x7f05001a;
        public static final int LightYellow = 0x7f05001b;
        public static final int Magenta = 0x7f05001c;
        public static final int Maroon = 0x7f05001d;
        public static final int Orange = 0x7f05001e;
        public static final int OrangeRed = 0x7f05001f;
        public static final int Peru = 0x7f050020;
        public static final int Pink = 0x7f050021;
        public static final int Plum = 0x7f050022;
        public static final int Purple = 0x7f050023;
        public static final int Red = 0x7f050024;
        public static final int Salmon = 0x7f050025;
        public static final int SeaGreen = 0x7f050026;
        public static final int SkyBlue = 0x7f050027;
        public static final int SteelBlue = 0x7f050028;
        public static final int Stroke = 0x7f050029;
        public static final int Tan = 0x7f05002a;
        public static final int Thistle = 0x7f05002b;
        public static final int Tomato = 0x7f05002c;
        public static final int Transparency1 = 0x7f05002d;
        public static final int Transparency2 = 0x7f05002e;
        public static final int Transparency3 = 0x7f05002f;
        public static final int Transparent = 0x7f050030;
        public static final int Violet = 0x7f050031;
        public static final int Wheat = 0x7f050032;
        public static final int White = 0x7f050033;
        public static final int Yellow = 0x7f050034;
        public static final int YellowGreen = 0x7f050035;
        public static final int gray_press = 0x7f0500b4;
        public static final int main_color_gary_press = 0x7f0500c2;
        public static final int main_color_press_special = 0x7f0500c3;
        public static final int main_color_special = 0x7f0500c4;
        public static final int stroke_deep = 0x7f05013d;

        private color() {}
    }

    public static final class dimen {
        public static final int corner = 0x7f06005c;
        public static final int corner_large = 0x7f06005d;
        public static final int corner_small = 0x7f06005e;
        public static final int width_stroke = 0x7f0601c3;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ball_blue_center = 0x7f070068;
        public static final int ball_blue_left = 0x7f070069;
        public static final int ball_blue_noselect = 0x7f07006a;
        public static final int ball_blue_right = 0x7f07006b;
        public static final int ball_blue_select = 0x7f07006c;
        public static final int ball_blue_yuan = 0x7f07006d;
        public static final int ball_gray = 0x7f07006e;
        public static final int ball_gray_noselect = 0x7f07006f;
        public static final int ball_green = 0x7f070070;
        public static final int ball_green_20 = 0x7f070071;
        public static final int ball_green_expression = 0x7f070072;
        public static final int ball_green_expression_20 = 0x7f070073;
        public static final int ball_red_center = 0x7f070074;
        public static final int ball_red_expression = 0x7f070075;
        public static final int ball_red_left = 0x7f070076;
        public static final int ball_red_noselect = 0x7f070077;
        public static final int ball_red_right = 0x7f070078;
        public static final int ball_red_select = 0x7f070079;
        public static final int ball_red_small = 0x7f07007a;
        public static final int ball_red_yuan = 0x7f07007b;
        public static final int ball_travel_bluer = 0x7f07007c;
        public static final int ball_travel_red = 0x7f07007d;
        public static final int ball_travel_yellow = 0x7f07007e;
        public static final int ball_yellow_expression = 0x7f07007f;
        public static final int button_darkgray = 0x7f070091;
        public static final int corner_textview_gray = 0x7f070093;
        public static final int corner_textview_gray_gray = 0x7f070094;
        public static final int corner_textview_gray_large = 0x7f070095;
        public static final int corner_textview_white_large = 0x7f070096;
        public static final int dotted_line_gray = 0x7f0700a3;
        public static final int frame_black_single_circular = 0x7f0700ab;
        public static final int frame_blue_single_circular = 0x7f0700ac;
        public static final int frame_gray = 0x7f0700ad;
        public static final int frame_gray_background_white = 0x7f0700ae;
        public static final int frame_gray_single = 0x7f0700af;
        public static final int frame_gray_single_circular = 0x7f0700b0;
        public static final int frame_gray_white = 0x7f0700b1;
        public static final int frame_green_single = 0x7f0700b2;
        public static final int frame_lv_single_circular = 0x7f0700b4;
        public static final int frame_main_single = 0x7f0700b5;
        public static final int frame_main_single_circular = 0x7f0700b6;
        public static final int frame_nan_single = 0x7f0700b7;
        public static final int frame_orange_single_circular = 0x7f0700b9;
        public static final int frame_red = 0x7f0700ba;
        public static final int frame_red_single = 0x7f0700bc;
        public static final int frame_red_single_circular = 0x7f0700bd;
        public static final int frame_white_single = 0x7f0700be;
        public static final int frame_white_single_circular = 0x7f0700bf;
        public static final int layer_bg_corner_item_single = 0x7f0701e7;
        public static final int layer_black_corner_item_bottomright_circular = 0x7f0701e8;
        public static final int layer_black_corner_item_single_ropright = 0x7f0701e9;
        public static final int layer_black_corner_item_topright_circular = 0x7f0701ea;
        public static final int layer_blue = 0x7f0701eb;
        public static final int layer_blue_corner_bottom_white = 0x7f0701ec;
        public static final int layer_blue_corner_frame_white = 0x7f0701ed;
        public static final int layer_blue_corner_left_frame_white = 0x7f0701ee;
        public static final int layer_blue_corner_left_white = 0x7f0701ef;
        public static final int layer_blue_corner_out_white = 0x7f0701f0;
        public static final int layer_blue_corner_right_frame_white = 0x7f0701f1;
        public static final int layer_blue_corner_right_white = 0x7f0701f2;
        public static final int layer_blue_corner_stroke_white = 0x7f0701f3;
        public static final int layer_blue_corner_top_white = 0x7f0701f4;
        public static final int layer_blue_corner_white = 0x7f0701f5;
        public static final int layer_blue_item_single = 0x7f0701f6;
        public static final int layer_blue_item_single_circular = 0x7f0701f7;
        public static final int layer_darkgray_corner_item_single = 0x7f0701f8;
        public static final int layer_gray = 0x7f0701fd;
        public static final int layer_gray_corner_item_single = 0x7f0701ff;
        public static final int layer_gray_corner_item_single_semicircle = 0x7f070200;
        public static final int layer_gray_corner_item_single_small = 0x7f070201;
        public static final int layer_gray_corner_item_top = 0x7f070202;
        public static final int layer_gray_corner_item_top_semicircle = 0x7f070203;
        public static final int layer_gray_light_corner_item_single_small = 0x7f070204;
        public static final int layer_green_corner_item_single = 0x7f070205;
        public static final int layer_hong = 0x7f070206;
        public static final int layer_hong_corner_frame_white = 0x7f070207;
        public static final int layer_hong_corner_item_single = 0x7f070208;
        public static final int layer_hong_corner_left_frame_white = 0x7f070209;
        public static final int layer_hong_corner_right_frame_white = 0x7f07020a;
        public static final int layer_lan_corner_item_single = 0x7f07020b;
        public static final int layer_light_blue_corner_item_single = 0x7f07020f;
        public static final int layer_man_bt = 0x7f070210;
        public static final int layer_nan_corner_item_single = 0x7f070211;
        public static final int layer_orange_corner_item_single_ropright = 0x7f07021a;
        public static final int layer_orange_corner_item_single_topleft_bottomright = 0x7f07021b;
        public static final int layer_orange_corner_item_single_topright_bottomlefit = 0x7f07021c;
        public static final int layer_orange_corner_leftbottom_ropright = 0x7f07021d;
        public static final int layer_orange_corner_leftbottom_ropright_circular = 0x7f07021e;
        public static final int layer_orange_corner_lefttop_bottomright = 0x7f07021f;
        public static final int layer_orange_corner_lefttop_bottomright_circular = 0x7f070220;
        public static final int layer_red_corner_button = 0x7f070221;
        public static final int layer_red_corner_item_single = 0x7f070222;
        public static final int layer_red_corner_item_single_garden = 0x7f070223;
        public static final int layer_stroke_corner_frame_white = 0x7f070224;
        public static final int layer_transparent = 0x7f070225;
        public static final int layer_transparent_corner_item_single = 0x7f070226;
        public static final int layer_transparent_horn = 0x7f070227;
        public static final int layer_white = 0x7f070228;
        public static final int layer_white_corner_bottom_circular = 0x7f070229;
        public static final int layer_white_corner_bottom_white = 0x7f07022a;
        public static final int layer_white_corner_item_bottomleft_bottomright_single = 0x7f07022b;
        public static final int layer_white_corner_item_single = 0x7f07022d;
        public static final int layer_white_corner_item_single_circular = 0x7f07022e;
        public static final int layer_white_corner_item_single_shadow = 0x7f07022f;
        public static final int layer_white_corner_item_single_transparent_circular = 0x7f070230;
        public static final int layer_white_corner_item_topleft_bottomleft_circular = 0x7f070231;
        public static final int layer_white_corner_item_topleft_topright_single = 0x7f070232;
        public static final int layer_white_corner_item_topleft_topright_single_circular = 0x7f070233;
        public static final int layer_white_corner_left_white = 0x7f070234;
        public static final int layer_white_corner_right_white = 0x7f070235;
        public static final int layer_white_corner_top_white = 0x7f070236;
        public static final int layer_yellow_corner_item_single = 0x7f070237;
        public static final int selector_blue_gray = 0x7f070296;
        public static final int selector_hong_gray = 0x7f070297;
        public static final int selector_hong_gray_corner_single = 0x7f070298;
        public static final int selector_light_blue_gray = 0x7f070299;
        public static final int selector_white_gray = 0x7f07029a;
        public static final int selector_white_gray_corner_bottom = 0x7f07029b;
        public static final int selector_white_gray_corner_left = 0x7f07029c;
        public static final int selector_white_gray_corner_right = 0x7f07029d;
        public static final int selector_white_gray_corner_single = 0x7f07029e;
        public static final int selector_white_gray_corner_top = 0x7f07029f;
        public static final int shape_botton_green = 0x7f0702a0;
        public static final int shape_botton_top_main = 0x7f0702a1;
        public static final int shape_button = 0x7f0702a2;
        public static final int shape_button_circular = 0x7f0702a3;
        public static final int shape_button_single = 0x7f0702a4;
        public static final int shape_button_single_gray = 0x7f0702a5;
        public static final int shape_button_yellow_single = 0x7f0702a6;
        public static final int shape_left_right_main = 0x7f0702a7;
        public static final int shape_left_right_main_single = 0x7f0702a8;
        public static final int shape_left_right_main_single_small = 0x7f0702a9;
        public static final int shape_right_left_main = 0x7f0702ac;
        public static final int shape_shadow_bg = 0x7f0702ad;
        public static final int shape_shadow_bg_single_small = 0x7f0702af;
        public static final int shape_shadow_down_top = 0x7f0702b0;
        public static final int shape_shadow_left_right = 0x7f0702b1;
        public static final int shape_shadow_right_left = 0x7f0702b2;
        public static final int shape_shadow_top_down = 0x7f0702b3;
        public static final int shape_triangle_top_right_single = 0x7f0702b4;
        public static final int sidebar_background = 0x7f0702b7;
        public static final int textview_black = 0x7f0702c4;
        public static final int textview_black_single = 0x7f0702c6;
        public static final int textview_black_single_yuanxiao = 0x7f0702c7;
        public static final int textview_blue_right = 0x7f0702c8;
        public static final int textview_bluer_circular = 0x7f0702c9;
        public static final int textview_dark_red_single = 0x7f0702ca;
        public static final int textview_gray_left = 0x7f0702ce;
        public static final int textview_gray_single = 0x7f0702cf;
        public static final int textview_green_single = 0x7f0702d0;
        public static final int textview_light_red_single = 0x7f0702d1;
        public static final int textview_orange_single = 0x7f0702d2;
        public static final int textview_red = 0x7f0702d4;
        public static final int textview_red_single = 0x7f0702d5;
        public static final int textview_red_white_single = 0x7f0702d6;
        public static final int textview_yellow_light_single = 0x7f0702d8;

        private drawable() {}
    }

    public static final class string {
        public static final int jmui_symbol_second = 0x7f10005e;
        public static final int jmui_voice_length = 0x7f10005f;

        private string() {}
    }

    public static final class style {
        public static final int jmui_chat_content_style = 0x7f1102db;
        public static final int jmui_chat_display_name_style = 0x7f1102dc;
        public static final int jmui_chat_item_receive_layout = 0x7f1102dd;
        public static final int jmui_chat_item_receiver_avatar_style = 0x7f1102de;
        public static final int jmui_chat_item_send_layout = 0x7f1102df;
        public static final int jmui_chat_item_sender_avatar_style = 0x7f1102e0;
        public static final int jmui_chat_text_date_style = 0x7f1102e1;
        public static final int jmui_chat_text_name_style = 0x7f1102e2;
        public static final int jmui_msg_text_style = 0x7f1102e3;

        private style() {}
    }
}
