package com.elrario.lib;

public final class R {

    public static final class attr {
        public static final int isAutoLoadOnBottom = 2130771975;
        public static final int isDropDownStyle = 2130771973;
        public static final int isOnBottomStyle = 2130771974;
    }

    public static final class color {
        public static final int h_AliceBlue = 2131230780;
        public static final int h_AntiqueWhite = 2131230781;
        public static final int h_Aqua = 2131230782;
        public static final int h_Auqamarin = 2131230783;
        public static final int h_Azure = 2131230784;
        public static final int h_Beige = 2131230785;
        public static final int h_Bisque = 2131230786;
        public static final int h_Black = 2131230787;
        public static final int h_BlanchedAlmond = 2131230788;
        public static final int h_Blue = 2131230789;
        public static final int h_BlueViolet = 2131230790;
        public static final int h_Brown = 2131230791;
        public static final int h_BrulyWood = 2131230792;
        public static final int h_CadetBlue = 2131230793;
        public static final int h_Chartreuse = 2131230794;
        public static final int h_Chocolate = 2131230795;
        public static final int h_Coral = 2131230796;
        public static final int h_CornflowerBlue = 2131230797;
        public static final int h_Cornislk = 2131230798;
        public static final int h_Crimson = 2131230799;
        public static final int h_Cyan = 2131230800;
        public static final int h_DarkBlue = 2131230801;
        public static final int h_DarkCyan = 2131230802;
        public static final int h_DarkGray = 2131230803;
        public static final int h_DarkGreen = 2131230804;
        public static final int h_DarkKhaki = 2131230805;
        public static final int h_DarkMagenta = 2131230806;
        public static final int h_DarkOrange = 2131230807;
        public static final int h_DarkOrchid = 2131230808;
        public static final int h_DarkRed = 2131230809;
        public static final int h_DarkSalmon = 2131230810;
        public static final int h_DarkSeaGreen = 2131230811;
        public static final int h_DarkSlateBlue = 2131230812;
        public static final int h_DarkSlateGray = 2131230813;
        public static final int h_DarkTurquoise = 2131230814;
        public static final int h_DarkVoilet = 2131230815;
        public static final int h_DeepPink = 2131230816;
        public static final int h_DeepSkyBlue = 2131230817;
        public static final int h_DimGray = 2131230818;
        public static final int h_DoderBlue = 2131230819;
        public static final int h_FireBrick = 2131230820;
        public static final int h_FloralWhite = 2131230821;
        public static final int h_ForestGreen = 2131230822;
        public static final int h_Fuchsia = 2131230823;
        public static final int h_Gainsboro = 2131230824;
        public static final int h_GhostWhite = 2131230825;
        public static final int h_Gold = 2131230826;
        public static final int h_GoldEnrod = 2131230827;
        public static final int h_Gray = 2131230828;
        public static final int h_Green = 2131230829;
        public static final int h_GreenYellow = 2131230830;
        public static final int h_Honeydew = 2131230831;
        public static final int h_HotPink = 2131230832;
        public static final int h_IndianRed = 2131230833;
        public static final int h_Indigo = 2131230834;
        public static final int h_Ivory = 2131230835;
        public static final int h_Khaki = 2131230836;
        public static final int h_Lavender = 2131230837;
        public static final int h_LavenderBlush = 2131230838;
        public static final int h_LawnGreen = 2131230839;
        public static final int h_LemonChiffon = 2131230840;
        public static final int h_LightBLue = 2131230841;
        public static final int h_LightCoral = 2131230842;
        public static final int h_LightCyan = 2131230843;
        public static final int h_LightGoldenrodYellow = 2131230844;
        public static final int h_LightGreen = 2131230845;
        public static final int h_LightGrey = 2131230846;
        public static final int h_LightPink = 2131230847;
        public static final int h_LightSalmon = 2131230848;
        public static final int h_LightSeaGreen = 2131230849;
        public static final int h_LightSkyBlue = 2131230850;
        public static final int h_LightSlateGray = 2131230851;
        public static final int h_LightSteelBlue = 2131230852;
        public static final int h_LightYellow = 2131230853;
        public static final int h_Lime = 2131230854;
        public static final int h_LimeGreen = 2131230855;
        public static final int h_Linen = 2131230856;
        public static final int h_Magenta = 2131230857;
        public static final int h_Maroon = 2131230858;
        public static final int h_MediumAquamarine = 2131230859;
        public static final int h_MediumBlue = 2131230860;
        public static final int h_MediumOrchid = 2131230861;
        public static final int h_MediumPurple = 2131230862;
        public static final int h_MediumSlateBlue = 2131230863;
        public static final int h_MediumSpringGreen = 2131230864;
        public static final int h_MediumTurquoise = 2131230865;
        public static final int h_MediumVioletRed = 2131230866;
        public static final int h_MidnightBlue = 2131230867;
        public static final int h_MintCream = 2131230868;
        public static final int h_MistyRose = 2131230869;
        public static final int h_Moccasin = 2131230870;
        public static final int h_NavajoWhite = 2131230871;
        public static final int h_Navy = 2131230872;
        public static final int h_OldLace = 2131230873;
        public static final int h_Olive = 2131230874;
        public static final int h_OliveDrab = 2131230875;
        public static final int h_Orange = 2131230876;
        public static final int h_OrangeRed = 2131230877;
        public static final int h_Orchid = 2131230878;
        public static final int h_PaleGodenrod = 2131230879;
        public static final int h_PaleGreen = 2131230880;
        public static final int h_PaleTurquoise = 2131230881;
        public static final int h_PaleVioletRed = 2131230882;
        public static final int h_PapayaWhip = 2131230883;
        public static final int h_PeachPuff = 2131230884;
        public static final int h_Peru = 2131230885;
        public static final int h_Pink = 2131230886;
        public static final int h_PowDerBlue = 2131230887;
        public static final int h_Purple = 2131230888;
        public static final int h_Red = 2131230889;
        public static final int h_RosyBrown = 2131230890;
        public static final int h_RoyalBlue = 2131230891;
        public static final int h_SaddleBrown = 2131230892;
        public static final int h_Salmon = 2131230893;
        public static final int h_SandyBrown = 2131230894;
        public static final int h_SeaGreen = 2131230895;
        public static final int h_SeaShell = 2131230896;
        public static final int h_Sienna = 2131230897;
        public static final int h_Silver = 2131230898;
        public static final int h_SkyBlue = 2131230899;
        public static final int h_SlateBlue = 2131230900;
        public static final int h_SlateGray = 2131230901;
        public static final int h_Snow = 2131230902;
        public static final int h_SpringGreen = 2131230903;
        public static final int h_SteelBlue = 2131230904;
        public static final int h_Tan = 2131230905;
        public static final int h_Teal = 2131230906;
        public static final int h_Thistle = 2131230907;
        public static final int h_Tomato = 2131230908;
        public static final int h_Turquoise = 2131230909;
        public static final int h_Violet = 2131230910;
        public static final int h_Wheat = 2131230911;
        public static final int h_White = 2131230912;
        public static final int h_WhiteSmoke = 2131230913;
        public static final int h_Yellow = 2131230914;
        public static final int h_plum = 2131230915;
    }

    public static final class dimen {
        public static final int h_drop_down_list_footer_button_height = 2131296279;
        public static final int h_drop_down_list_footer_button_margin_left = 2131296280;
        public static final int h_drop_down_list_footer_progress_bar_height = 2131296281;
        public static final int h_drop_down_list_header_padding_bottom = 2131296282;
        public static final int h_drop_down_list_header_padding_top = 2131296283;
        public static final int h_drop_down_list_header_progress_bar_height = 2131296284;
        public static final int h_drop_down_list_header_release_min_distance = 2131296285;
        public static final int h_font_content = 2131296286;
        public static final int h_font_title = 2131296287;
        public static final int h_font_title_bar = 2131296288;
    }

    public static final class drawable {
        public static final int h_bg_circle_line = 2130837825;
        public static final int h_listview_arrow = 2130837826;
        public static final int h_listview_selector = 2130837827;
        public static final int h_square_line = 2130837828;
        public static final int h_white_circle_corner = 2130837829;
    }

    public static final class id {
        public static final int btn_cancel = 2131361841;
        public static final int btn_confirm = 2131362268;
        public static final int tv_message = 2131362267;
        public static final int tv_title = 2131361809;
        public static final int xlistview_footer_content = 2131362269;
        public static final int xlistview_footer_hint_textview = 2131362271;
        public static final int xlistview_footer_progressbar = 2131362270;
        public static final int xlistview_header_arrow = 2131362276;
        public static final int xlistview_header_content = 2131362272;
        public static final int xlistview_header_hint_textview = 2131362274;
        public static final int xlistview_header_progressbar = 2131362277;
        public static final int xlistview_header_text = 2131362273;
        public static final int xlistview_header_time = 2131362275;
    }

    public static final class layout {
        public static final int h_dialog = 2130903168;
        public static final int h_listview_footer = 2130903169;
        public static final int h_listview_header = 2130903170;
    }

    public static final class string {
        public static final int h_about = 2131427580;
        public static final int h_image_content = 2131427581;
        public static final int h_listview_footer_hint_normal = 2131427582;
        public static final int h_listview_footer_hint_ready = 2131427583;
        public static final int h_listview_header_hint_loading = 2131427584;
        public static final int h_listview_header_hint_normal = 2131427585;
        public static final int h_listview_header_hint_ready = 2131427586;
        public static final int h_listview_header_last_time = 2131427587;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131492864;
        public static final int AppTheme = 2131492865;
        public static final int h_dialog = 2131492897;
        public static final int h_drop_down_list_footer_font_style = 2131492898;
        public static final int h_drop_down_list_footer_progress_bar_style = 2131492899;
        public static final int h_drop_down_list_header_font_style = 2131492900;
        public static final int h_drop_down_list_header_progress_bar_style = 2131492901;
        public static final int h_drop_down_list_header_second_font_style = 2131492902;
    }

    public static final class styleable {
        public static final int[] h_drop_down_list_attr = {2130771973, 2130771974, 2130771975};
        public static final int h_drop_down_list_attr_isAutoLoadOnBottom = 2;
        public static final int h_drop_down_list_attr_isDropDownStyle = 0;
        public static final int h_drop_down_list_attr_isOnBottomStyle = 1;
    }
}
