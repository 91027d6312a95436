package com.prilero.komik;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int black = 2131034145;

        public static int blue_primary = 2131034146;

        public static int ic_launcher_background = 2131034220;

        public static int nav_icon_color = 2131034872;

        public static int nav_item_color_state = 2131034873;

        public static int purple_200 = 2131034884;

        public static int purple_500 = 2131034885;

        public static int purple_700 = 2131034886;

        public static int teal_200 = 2131034899;

        public static int teal_700 = 2131034900;

        public static int white = 2131034903;
    }

    public static final class drawable {
        private drawable() {}

        public static int baseline_email_24 = 2131165306;

        public static int bg_circle_red = 2131165307;

        public static int bg_circle_white = 2131165308;

        public static int bg_gradient_black = 2131165309;

        public static int bg_home_header = 2131165310;

        public static int bg_icon_box = 2131165311;

        public static int bg_placeholder_gray = 2131165312;

        public static int bg_rounded_card = 2131165313;

        public static int bg_rounded_light = 2131165314;

        public static int bg_rounded_white = 2131165315;

        public static int bg_search_bar = 2131165316;

        public static int bg_search_rounded = 2131165317;

        public static int ic_email = 2131165361;

        public static int ic_facebook = 2131165362;

        public static int ic_instagram = 2131165363;

        public static int ic_launcher_background = 2131165365;

        public static int ic_launcher_foreground = 2131165366;

        public static int ic_nav_home = 2131165374;

        public static int ic_nav_info = 2131165375;

        public static int ic_nav_komik = 2131165376;

        public static int ic_nav_login = 2131165377;

        public static int ic_nav_tentang = 2131165378;

        public static int ic_search = 2131165379;

        public static int ic_tiktok = 2131165381;

        public static int ic_whatsapp = 2131165382;

        public static int ic_youtube = 2131165383;
    }

    public static final class id {
        private id() {}

        public static int appbar = 2131230802;

        public static int bottom_navigation = 2131230817;

        public static int btnBack = 2131230823;

        public static int btnLihatSelengkapnya = 2131230824;

        public static int btnMarkAllRead = 2131230825;

        public static int btnNotification = 2131230826;

        public static int btnSearch = 2131230827;

        public static int btnTeamEmail = 2131230828;

        public static int btnTeamFb = 2131230829;

        public static int btnTeamIg = 2131230830;

        public static int btnTeamTt = 2131230831;

        public static int btnTeamWa = 2131230832;

        public static int btnTeamYt = 2131230833;

        public static int chipAll = 2131230849;

        public static int chipGroupKategori = 2131230850;

        public static int fabLike = 2131230921;

        public static int fragment_container = 2131230936;

        public static int headerContainer = 2131230949;

        public static int imgAppLogo = 2131230964;

        public static int imgBackdrop = 2131230965;

        public static int imgBanner = 2131230966;

        public static int imgCover = 2131230967;

        public static int imgDetailCover = 2131230968;

        public static int imgNotifIcon = 2131230969;

        public static int imgPage = 2131230970;

        public static int ivArtikel = 2131230979;

        public static int ivDetailGambar = 2131230980;

        public static int layoutHeader = 2131230985;

        public static int nav_home = 2131231056;

        public static int nav_info = 2131231057;

        public static int nav_komik = 2131231058;

        public static int nav_tentang = 2131231059;

        public static int progressBar = 2131231113;

        public static int progressBarBaca = 2131231114;

        public static int progressBarInfo = 2131231115;

        public static int rvArtikel = 2131231133;

        public static int rvBaca = 2131231134;

        public static int rvBanner = 2131231135;

        public static int rvChapters = 2131231136;

        public static int rvKomik = 2131231137;

        public static int rvLatest = 2131231138;

        public static int rvNotification = 2131231139;

        public static int rvReadPages = 2131231140;

        public static int rvTeam = 2131231141;

        public static int rvTrending = 2131231142;

        public static int searchView = 2131231153;

        public static int shimmerViewContainer = 2131231169;

        public static int toolbar = 2131231241;

        public static int tvAppDesc = 2131231254;

        public static int tvAppName = 2131231255;

        public static int tvAppVersion = 2131231256;

        public static int tvBannerTitle = 2131231257;

        public static int tvChapterDate = 2131231258;

        public static int tvChapterNum = 2131231259;

        public static int tvDeskripsiSingkat = 2131231260;

        public static int tvDetailDeskripsi = 2131231261;

        public static int tvDetailGenre = 2131231262;

        public static int tvDetailJudul = 2131231263;

        public static int tvDetailLikeCount = 2131231264;

        public static int tvDetailViewCount = 2131231265;

        public static int tvEmpty = 2131231266;

        public static int tvError = 2131231267;

        public static int tvHeaderInfo = 2131231268;

        public static int tvJudul = 2131231269;

        public static int tvJudulArtikel = 2131231270;

        public static int tvKategori = 2131231271;

        public static int tvLikeCount = 2131231272;

        public static int tvNotifBody = 2131231273;

        public static int tvNotifDate = 2131231274;

        public static int tvNotifTitle = 2131231275;

        public static int tvReadTitle = 2131231276;

        public static int tvStatusInfo = 2131231277;

        public static int tvTanggal = 2131231278;

        public static int tvTeamName = 2131231279;

        public static int tvTeamRole = 2131231280;

        public static int tvViewCount = 2131231281;

        public static int viewBadge = 2131231288;

        public static int viewUnreadDot = 2131231289;

        public static int webViewIsi = 2131231298;
    }

    public static final class layout {
        private layout() {}

        public static int activity_baca = 2131427356;

        public static int activity_detail = 2131427357;

        public static int activity_detail_artikel = 2131427358;

        public static int activity_main = 2131427359;

        public static int activity_notification = 2131427360;

        public static int activity_read = 2131427361;

        public static int fragment_home = 2131427378;

        public static int fragment_info = 2131427379;

        public static int fragment_komik = 2131427380;

        public static int fragment_tentang = 2131427381;

        public static int item_artikel = 2131427384;

        public static int item_banner = 2131427385;

        public static int item_chapter = 2131427386;

        public static int item_komik = 2131427387;

        public static int item_komik_shimmer = 2131427388;

        public static int item_notification = 2131427389;

        public static int item_page = 2131427390;

        public static int item_read_image = 2131427391;

        public static int item_team = 2131427392;

        public static int item_trending = 2131427393;

        public static int placeholder_item_komik = 2131427451;
    }

    public static final class menu {
        private menu() {}

        public static int bottom_nav_menu = 2131558400;
    }

    public static final class mipmap {
        private mipmap() {}

        public static int ic_launcher = 2131623936;

        public static int ic_launcher_foreground = 2131623937;

        public static int ic_launcher_round = 2131623938;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131820572;

        public static int gcm_defaultSenderId = 2131820615;

        public static int google_api_key = 2131820616;

        public static int google_app_id = 2131820617;

        public static int google_crash_reporting_api_key = 2131820618;

        public static int google_storage_bucket = 2131820619;

        public static int hello_blank_fragment = 2131820620;

        public static int project_id = 2131820729;
    }

    public static final class style {
        private style() {}

        public static int Base_Theme_Komik = 2131886169;

        public static int Theme_Komik = 2131886632;
    }

    public static final class xml {
        private xml() {}

        public static int backup_rules = 2132017152;

        public static int data_extraction_rules = 2132017153;
    }
}
