package com.lorrevio.common;

public final class R {

    public static final class anim {
        public static final int no_change = 2130968576;
        public static final int push_down = 0x7f040001;
        public static final int push_up = 2130968578;
        public static final int translate = 0x7f040003;
    }

    public static final class bool {
        public static final int ga_autoActivityTracking = 2131230720;
        public static final int ga_auto_activity_tracking = 2131230723;
        public static final int ga_debug = 2131230721;
        public static final int ga_reportUncaughtExceptions = 2131230722;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }

    public static final class drawable {
        public static final int about_newappbg = 0x7f020000;
        public static final int aboutbg = 2130837505;
        public static final int aboutbtn = 0x7f020002;
        public static final int aboutscreenbg = 2130837507;
        public static final int albumsbtn = 0x7f020004;
        public static final int applockedbg = 0x7f020005;
        public static final int applogo = 0x7f020006;
        public static final int backbtn = 0x7f020007;
        public static final int bckg = 0x7f020008;
        public static final int closebtn = 0x7f020009;
        public static final int deleterecord = 0x7f02000a;
        public static final int deleterecordfade = 0x7f02000b;
        public static final int empty152 = 0x7f02000c;
        public static final int empty358 = 0x7f02000d;
        public static final int g01 = 2130837518;
        public static final int g02 = 2130837519;
        public static final int g03 = 2130837520;
        public static final int g04 = 2130837521;
        public static final int g05 = 2130837522;
        public static final int g06 = 2130837523;
        public static final int g07 = 2130837524;
        public static final int g08 = 2130837525;
        public static final int g09 = 2130837526;
        public static final int g10 = 2130837527;
        public static final int g11 = 2130837528;
        public static final int g12 = 2130837529;
        public static final int g13 = 2130837530;
        public static final int g14 = 2130837531;
        public static final int g15 = 2130837532;
        public static final int gameboardbg = 2130837533;
        public static final int gamescreenbg = 2130837534;
        public static final int help = 2130837535;
        public static final int helpbck = 2130837536;
        public static final int icon = 2130837538;
        public static final int linkbg = 2130837539;
        public static final int lockbtn = 2130837540;
        public static final int menu_appsmsgbg = 2130837541;
        public static final int myfirstapp_logo = 2130837542;
        public static final int playrecordbtn = 2130837543;
        public static final int playrecordfadebtn = 2130837544;
        public static final int pricebutton = 2130837545;
        public static final int pricebuttondisabled = 2130837546;
        public static final int purchasebtn = 2130837547;
        public static final int rateback = 2130837548;
        public static final int ratebutton = 2130837549;
        public static final int ratestarts = 2130837550;
        public static final int recommend = 2130837551;
        public static final int recommendbg = 2130837552;
        public static final int record_bg = 2130837553;
        public static final int record_phone_bg = 2130837554;
        public static final int record_recorder_bg_phone = 2130837555;
        public static final int record_recorder_bg_tablet = 2130837556;
        public static final int record_tablet_bg = 2130837557;
        public static final int recordbtn = 2130837558;
        public static final int recordbtnmain = 2130837559;
        public static final int recordfadebtn = 2130837560;
        public static final int remail = 2130837561;
        public static final int rfacebook = 2130837562;
        public static final int rtwitter = 2130837563;
        public static final int savebtn = 2130837564;
        public static final int smiley = 2130837565;
        public static final int soundoffbtn = 2130838180;
        public static final int soundonbtn = 2130838181;
        public static final int stoprecord = 2130838182;
        public static final int success_f01 = 2130838183;
        public static final int success_f02 = 2130838184;
        public static final int success_f03 = 2130838185;
        public static final int success_f04 = 2130838186;
        public static final int success_f05 = 2130838187;
        public static final int success_f06 = 2130838188;
        public static final int success_f07 = 2130838189;
        public static final int success_f08 = 2130838190;
        public static final int success_f09 = 2130838191;
        public static final int success_f10 = 2130838192;
        public static final int success_f11 = 2130838193;
        public static final int success_f12 = 2130838194;
        public static final int success_f13 = 2130838195;
        public static final int success_f14 = 2130838196;
        public static final int success_f15 = 2130838197;
        public static final int success_f16 = 2130838198;
        public static final int success_f17 = 2130838199;
        public static final int success_f18 = 2130838200;
        public static final int success_f19 = 2130838201;
        public static final int success_f20 = 2130838202;
        public static final int success_f21 = 2130838203;
        public static final int thumb_off = 2130838205;
        public static final int thumb_on = 2130838206;
        public static final int titlebg = 2130838207;
        public static final int track_off = 2130838208;
        public static final int track_on = 2130838209;
    }

    public static final class id {
        public static final int AboutScrollView = 2131361803;
        public static final int AppsScrollView = 2131361805;
        public static final int Container = 2131361811;
        public static final int HelpScrollView = 2131361852;
        public static final int appLinkScrollView = 2131361810;
        public static final int btnRate = 2131361861;
        public static final int buttonstate = 2131361792;
        public static final int centerDummy = 2131361802;
        public static final int close = 2131361854;
        public static final int dragHeight = 2131361794;
        public static final int dragWidth = 2131361793;
        public static final int dropimg = 2131361839;
        public static final int emicon = 2131361870;
        public static final int fbicon = 2131361865;
        public static final int firststatus = 2131361796;
        public static final int firsttarget = 2131361837;
        public static final int fragment_container = 2131361833;
        public static final int g01 = 2131361816;
        public static final int g02 = 2131361817;
        public static final int g03 = 2131361818;
        public static final int g04 = 2131361819;
        public static final int g05 = 2131361820;
        public static final int g06 = 2131361821;
        public static final int g07 = 2131361822;
        public static final int g08 = 2131361823;
        public static final int g09 = 2131361824;
        public static final int g10 = 2131361825;
        public static final int g11 = 2131361826;
        public static final int g12 = 2131361827;
        public static final int g13 = 2131361828;
        public static final int g14 = 2131361829;
        public static final int g15 = 2131361830;
        public static final int gamenamelink = 2131361808;
        public static final int helpDialog = 2131361851;
        public static final int imagelocation = 2131361798;
        public static final int imagename = 2131361800;
        public static final int imagenumber = 2131361797;
        public static final int lem = 2131361869;
        public static final int lfb = 2131361863;
        public static final int linkImage = 2131361812;
        public static final int ltwt = 2131361864;
        public static final int mainImage = 2131361799;
        public static final int main_ui_container = 2131361831;
        public static final int menuLayout = 2131361814;
        public static final int o1 = 2131361835;
        public static final int o10 = 2131361848;
        public static final int o11 = 2131361849;
        public static final int o12 = 2131361850;
        public static final int o2 = 2131361840;
        public static final int o3 = 2131361841;
        public static final int o4 = 2131361842;
        public static final int o5 = 2131361843;
        public static final int o6 = 2131361844;
        public static final int o7 = 2131361845;
        public static final int o8 = 2131361846;
        public static final int o9 = 2131361847;
        public static final int postStatusUpdateButton = 2131361832;
        public static final int progressBar1 = 2131361809;
        public static final int rateDialog = 2131361856;
        public static final int rateText2 = 2131361858;
        public static final int rateText3 = 2131361859;
        public static final int recommendDialog = 2131361862;
        public static final int rl = 2131361801;
        public static final int savestatus = 2131361795;
        public static final int secondtarget = 2131361838;
        public static final int stars = 2131361860;
        public static final int startButton = 2131361813;
        public static final int tableLayout1 = 2131361815;
        public static final int textAbout = 2131361804;
        public static final int textView2 = 2131361855;
        public static final int textem = 2131361871;
        public static final int textfb = 2131361866;
        public static final int texttwt = 2131361868;
        public static final int title = 2131361857;
        public static final int twticon = 2131361867;
        public static final int txDomain = 2131361807;
        public static final int txHelp = 2131361853;
        public static final int txMoreApps = 2131361806;
        public static final int vg = 2131361834;
        public static final int vg1 = 2131361836;
    }

    public static final class integer {
        public static final int aboutBtnId = 2131165190;
        public static final int backBtnId = 2131165196;
        public static final int closeBtnId = 2131165194;
        public static final int ga_dispatchPeriod = 2131165184;
        public static final int helpBtnId = 2131165193;
        public static final int lockBtnId = 2131165191;
        public static final int playStartId = 2131165186;
        public static final int playStopId = 2131165185;
        public static final int purchaseBtnId = 2131165192;
        public static final int recStartId = 2131165188;
        public static final int recStopId = 2131165187;
        public static final int recommendBtnId = 2131165195;
        public static final int soundBtnId = 2131165189;
    }

    public static final class layout {
        public static final int activity_about = 0x7f030000;
        public static final int activity_link = 0x7f030001;
        public static final int activity_main = 0x7f030002;
        public static final int activity_menu = 0x7f030003;
        public static final int activity_menu15 = 2130903044;
        public static final int activity_postface = 2130903045;
        public static final int activity_record = 2130903046;
        public static final int activity_sorting = 2130903047;
        public static final int dialog_animation = 0x7f030008;
        public static final int dialog_help = 2130903049;
        public static final int dialog_rate = 0x7f03000a;
        public static final int dialog_recommend = 0x7f03000b;
    }

    public static final class raw {
        public static final int badmatchsound = 2131034112;
        public static final int goodmatchsound = 2131034113;
        public static final int successsound = 2131034114;
        public static final int ticksound = 2131034115;
        public static final int welcomesound = 2131034116;
    }

    public static final class string {
        public static final int AboutGame1 = 2131099684;
        public static final int AboutUs = 2131099683;
        public static final int B_url = 2131099702;
        public static final int Cancel = 2131099690;
        public static final int ConFailure = 2131099680;
        public static final int Connecting = 2131099656;
        public static final int ContactUs = 2131099692;
        public static final int Email = 2131099698;
        public static final int Facebook = 2131099696;
        public static final int InstallErrorCommunication = 2131099677;
        public static final int InstallFullVersion = 2131099679;
        public static final int MoreApps = 2131099700;
        public static final int NoConnectionLable = 2131099676;
        public static final int OK = 2131099665;
        public static final int PlayVoice = 2131099691;
        public static final int PostStatusUpdate = 2131099675;
        public static final int Rate = 2131099699;
        public static final int RateOption = 2131099689;
        public static final int RateText1 = 2131099686;
        public static final int RateText2 = 2131099687;
        public static final int RateText3 = 2131099688;
        public static final int Recommended = 2131099678;
        public static final int SinasWeibo = 2131099695;
        public static final int Twitter = 2131099697;
        public static final int app_code = 2131099662;
        public static final int app_id = 2131099654;
        public static final int app_name = 2131099655;
        public static final int audio_format = 2131099653;
        public static final int cancelled = 2131099663;
        public static final int choose_format_title = 2131099650;
        public static final int comingSoon = 2131099658;
        public static final int email = 2131099685;
        public static final int error = 2131099668;
        public static final int exception = 2131099674;
        public static final int ga_logLevel = 2131099649;
        public static final int ga_trackingId = 2131099648;
        public static final int help_text = 2131099682;
        public static final int help_title = 2131099681;
        public static final int installed = 2131099657;
        public static final int myfirstapp = 2131099659;
        public static final int myfirstapp_apps = 2131099661;
        public static final int myfirstappcom = 2131099660;
        public static final int no_friends_selected = 2131099671;
        public static final int no_place_selected = 2131099672;
        public static final int package_name = 2131099701;
        public static final int permission_not_granted = 2131099664;
        public static final int photo_post = 2131099669;
        public static final int pick_seattle_place = 2131099673;
        public static final int record_off = 2131099693;
        public static final int record_on = 2131099694;
        public static final int start_recording = 2131099651;
        public static final int stop_recording = 2131099652;
        public static final int success = 2131099666;
        public static final int successfully_posted_post = 2131099667;
        public static final int you_picked = 2131099670;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131427329;
        public static final int AppTheme = 2131427328;
    }
}
