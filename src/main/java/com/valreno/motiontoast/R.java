package com.valreno.motiontoast;

public final class R {
    private R() {}

    public static final class anim {
        public static final int pulse = 2130772018;
        private anim() {}
    }

    public static final class color {
        public static final int custom_dark_toast = 2131034177;
        public static final int custom_delete_color = 2131034178;
        public static final int custom_error_color = 2131034179;
        public static final int custom_info_color = 2131034180;
        public static final int custom_success_color = 2131034181;
        public static final int custom_warning_color = 2131034182;
        public static final int dark_bg_color = 2131034183;
        public static final int delete_bg_color = 2131034184;
        public static final int delete_color = 2131034185;
        public static final int error_bg_color = 2131034228;
        public static final int error_color = 2131034229;
        public static final int info_bg_color = 2131034238;
        public static final int info_color = 2131034239;
        public static final int success_bg_color = 2131034778;
        public static final int success_color = 2131034779;
        public static final int warning_bg_color = 2131034815;
        public static final int warning_color = 2131034816;
        private color() {}
    }

    public static final class dimen {
        public static final int dimen_0 = 2131099794;
        public static final int dimen_12 = 2131099795;
        public static final int dimen_16 = 2131099796;
        public static final int dimen_24 = 2131099797;
        public static final int dimen_32 = 2131099798;
        public static final int dimen_4 = 2131099799;
        public static final int dimen_48 = 2131099800;
        public static final int dimen_64 = 2131099801;
        public static final int dimen_72 = 2131099802;
        public static final int dimen_8 = 2131099803;
        private dimen() {}
    }

    public static final class drawable {
        public static final int color_view_background = 2131165317;
        public static final int ic_check_green = 2131165357;
        public static final int ic_cloud_yellow = 2131165360;
        public static final int ic_delete_ = 2131165361;
        public static final int ic_error_ = 2131165363;
        public static final int ic_info_blue = 2131165365;
        public static final int ic_info_yellow = 2131165366;
        public static final int ic_no_internet = 2131165382;
        public static final int ic_warning_yellow = 2131165384;
        public static final int icon = 2131165385;
        public static final int toast_round_background = 2131165475;
        private drawable() {}
    }

    public static final class font {
        public static final int manrope_bold = 2131230720;
        public static final int manrope_regular = 2131230721;
        private font() {}
    }

    public static final class id {
        public static final int colorView = 2131296420;
        public static final int color_toast_description = 2131296421;
        public static final int color_toast_image = 2131296422;
        public static final int color_toast_text = 2131296423;
        public static final int color_toast_view = 2131296424;
        public static final int custom_text_view = 2131296445;
        public static final int custom_toast_description = 2131296446;
        public static final int custom_toast_image = 2131296447;
        public static final int custom_toast_text = 2131296448;
        public static final int motion_toast_view = 2131296653;
        private id() {}
    }

    public static final class layout {
        public static final int full_color_toast = 2131492924;
        public static final int motion_toast = 2131492948;
        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131886109;
        public static final int text_error = 2131886288;
        public static final int text_info = 2131886289;
        public static final int text_mock_description = 2131886290;
        public static final int text_no_internet = 2131886291;
        public static final int text_success = 2131886292;
        public static final int text_warning = 2131886293;
        private string() {}
    }
}
