package com.alrabex.wallpaper;

public final class R {

    private R() {
    }

    public static final class anim {
        public static final int recyclerview_animation = 2130772021;
        public static final int recyclerview_animation_down_to_up = 2130772022;
        public static final int recyclerview_animation_left_to_right = 2130772023;
        public static final int slide_in_bottom = 2130772027;
        public static final int slide_out_bottom = 2130772028;

        private anim() {
        }
    }

    public static final class attr {
        public static final int fullscreenBackgroundColor = 2130903528;
        public static final int fullscreenTextColor = 2130903529;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 2131034145;
        public static final int black_overlay = 2131034146;
        public static final int fire = 2131034232;
        public static final int ic_launcher_background = 2131034237;
        public static final int light_blue_600 = 2131034242;
        public static final int light_blue_900 = 2131034243;
        public static final int light_blue_A200 = 2131034244;
        public static final int light_blue_A400 = 2131034245;
        public static final int purple_200 = 2131034743;
        public static final int purple_500 = 2131034744;
        public static final int purple_700 = 2131034745;
        public static final int shimmer_colour = 2131034777;
        public static final int teal_200 = 2131034786;
        public static final int teal_700 = 2131034787;
        public static final int white = 2131034817;

        private color() {
        }
    }

    public static final class drawable {
        public static final int backbtn = 2131165302;
        public static final int baseline_ios_share_24 = 2131165303;
        public static final int baseline_open_in_new_24 = 2131165304;
        public static final int bg = 2131165305;
        public static final int both = 2131165306;
        public static final int btn_bg = 2131165307;
        public static final int btn_ripplr = 2131165316;
        public static final int colorpalette = 2131165318;
        public static final int dialog_bg = 2131165343;
        public static final int download = 2131165344;
        public static final int edit = 2131165345;
        public static final int edittext_background = 2131165346;
        public static final int gradient = 2131165349;
        public static final int h = 2131165350;
        public static final int home = 2131165351;
        public static final int ic_baseline_arrow_back_24 = 2131165355;
        public static final int ic_baseline_search_24 = 2131165356;
        public static final int ic_launcher_background = 2131165368;
        public static final int ic_launcher_foreground = 2131165369;
        public static final int l = 2131165387;
        public static final int link = 2131165388;
        public static final int lock = 2131165389;
        public static final int menu = 2131165408;
        public static final int new_colour = 2131165453;
        public static final int new_menu = 2131165454;
        public static final int nowifi = 2131165467;
        public static final int photographer = 2131165468;
        public static final int progress = 2131165469;
        public static final int rollerbrush = 2131165470;
        public static final int search_background = 2131165472;
        public static final int splast_bg = 2131165473;
        public static final int alrabex = 2131165510;
        public static final int via_link_background = 2131165511;
        public static final int w = 2131165512;
        public static final int wremovebg = 2131165513;

        private drawable() {
        }
    }

    public static final class id {
        public static final int app_logo = 2131296339;
        public static final int applied = 2131296340;
        public static final int autoset_both = 2131296349;
        public static final int autoset_home = 2131296350;
        public static final int autoset_img1 = 2131296351;
        public static final int autoset_img2 = 2131296352;
        public static final int autoset_img3 = 2131296353;
        public static final int autoset_lock = 2131296354;
        public static final int autoset_spinner = 2131296355;
        public static final int back = 2131296356;
        public static final int backbtn = 2131296357;
        public static final int both = 2131296365;
        public static final int bottomNavigationView = 2131296367;
        public static final int btn_id = 2131296381;
        public static final int cardView = 2131296387;
        public static final int cardView10 = 2131296388;
        public static final int cardView2 = 2131296389;
        public static final int cardView3 = 2131296390;
        public static final int cardView4 = 2131296391;
        public static final int cardView5 = 2131296392;
        public static final int cardView6 = 2131296393;
        public static final int cardView7 = 2131296394;
        public static final int cardView8 = 2131296395;
        public static final int cardView9 = 2131296396;
        public static final int cardview = 2131296397;
        public static final int cat = 2131296399;
        public static final int cattext = 2131296400;
        public static final int cname = 2131296418;
        public static final int colour = 2131296425;
        public static final int constraintLayout = 2131296429;
        public static final int cv = 2131296450;
        public static final int dialog_image = 2131296466;
        public static final int dialog_name = 2131296467;
        public static final int dialog_pexel_image = 2131296468;
        public static final int dialog_photographer = 2131296469;
        public static final int dialog_url = 2131296470;
        public static final int download = 2131296478;
        public static final int edit = 2131296492;
        public static final int empty = 2131296496;
        public static final int float_btn_download = 2131296518;
        public static final int float_btn_share = 2131296519;
        public static final int floatingActionButton2 = 2131296521;
        public static final int frame = 2131296524;
        public static final int frameLayout = 2131296525;
        public static final int given_url = 2131296530;
        public static final int graphic = 2131296535;
        public static final int h = 2131296540;
        public static final int home = 2131296544;
        public static final int image = 2131296554;
        public static final int imageVghgjgiew2 = 2131296555;
        public static final int imageVghiew2 = 2131296556;
        public static final int imageView10 = 2131296558;
        public static final int imageView2 = 2131296559;
        public static final int imageView3 = 2131296560;
        public static final int imageView4 = 2131296561;
        public static final int imageView5 = 2131296562;
        public static final int imageView6 = 2131296563;
        public static final int imageView7 = 2131296564;
        public static final int imageView9 = 2131296565;
        public static final int imager = 2131296575;
        public static final int linearLayout = 2131296607;
        public static final int linearLayout2 = 2131296608;
        public static final int linearLayoutCompat = 2131296609;
        public static final int link = 2131296610;
        public static final int lock = 2131296613;
        public static final int lottieAnimationView = 2131296614;
        public static final int menu = 2131296640;
        public static final int name = 2131296688;
        public static final int net = 2131296698;
        public static final int new_icon_categories = 2131296702;
        public static final int no = 2131296703;
        public static final int pexelimage = 2131296734;
        public static final int progressBar = 2131296739;
        public static final int rccv = 2131296745;
        public static final int rcvv = 2131296746;
        public static final int recv = 2131296748;
        public static final int result = 2131296751;
        public static final int rv = 2131296763;
        public static final int searchBar = 2131296776;
        public static final int set = 2131296790;
        public static final int shi = 2131296794;
        public static final int shim = 2131296795;
        public static final int shimmmer = 2131296796;
        public static final int textView = 2131296865;
        public static final int textView10 = 2131296866;
        public static final int textView12 = 2131296867;
        public static final int textView2 = 2131296868;
        public static final int textView3 = 2131296869;
        public static final int textView4 = 2131296870;
        public static final int textView5 = 2131296871;
        public static final int textView6 = 2131296872;
        public static final int textView7 = 2131296873;
        public static final int textView8 = 2131296874;
        public static final int textView9 = 2131296875;
        public static final int viewpager = 2131296930;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_edit = 2131492892;
        public static final int activity_main = 2131492893;
        public static final int activity_open = 2131492894;
        public static final int activity_setwallpaper = 2131492895;
        public static final int activity_splash = 2131492896;
        public static final int auto_set_dialog = 2131492898;
        public static final int categories_layout = 2131492901;
        public static final int colour_layout = 2131492902;
        public static final int coustamsheetlayout = 2131492903;
        public static final int fragment_categories = 2131492920;
        public static final int fragment_color = 2131492921;
        public static final int fragment_main = 2131492922;
        public static final int fragment_via_link_fragment = 2131492923;
        public static final int image_info_dialog = 2131492925;
        public static final int internet = 2131492926;
        public static final int layout = 2131492929;
        public static final int pexels = 2131492996;
        public static final int shimmer_catogries = 2131493001;
        public static final int shimmer_colour = 2131493002;
        public static final int shimmer_layout = 2131493003;
        public static final int view_pager_layout = 2131493016;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu = 2131623936;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class raw {
        public static final int blur = 2131820544;
        public static final int blur_bg = 2131820545;
        public static final int empty = 2131820547;
        public static final int india2 = 2131820549;
        public static final int infinity_loading = 2131820550;
        public static final int load = 2131820551;

        private raw() {
        }
    }

    public static final class string {
        public static final int app_name = 2131886109;
        public static final int default_web_client_id = 2131886141;
        public static final int dummy = 2131886142;
        public static final int dummy_button = 2131886143;
        public static final int dummy_content = 2131886144;
        public static final int gcm_defaultSenderId = 2131886155;
        public static final int google_api_key = 2131886156;
        public static final int google_app_id = 2131886157;
        public static final int google_crash_reporting_api_key = 2131886158;
        public static final int google_storage_bucket = 2131886159;
        public static final int hello_blank_fragment = 2131886160;
        public static final int project_id = 2131886278;
        public static final int title_activity_fullscreen = 2131886294;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogAnimation = 2131951891;
        public static final int ThemeOverlay_Wallpaper_FullscreenContainer = 2131952320;
        public static final int Theme_Wallpaper = 2131952211;
        public static final int Theme_Wallpaper_Fullscreen = 2131952212;
        public static final int Widget_Theme_Wallpaper_ActionBar_Fullscreen = 2131952680;
        public static final int Widget_Theme_Wallpaper_ButtonBar_Fullscreen = 2131952681;

        private style() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 2132148224;
        public static final int data_extraction_rules = 2132148225;
        public static final int file_paths = 2132148226;

        private xml() {
        }
    }

    public static final class transition {
        public static final int shared_trans = 2132082689;
        public static final int trans_anim = 2132082690;

        private transition() {
        }
    }

    public static final class styleable {
        public static final int[] FullscreenAttrs = {2130903528, 2130903529};
        public static final int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static final int FullscreenAttrs_fullscreenTextColor = 1;

        private styleable() {
        }
    }
}
