/*
 * Holds process-wide static state and named constants shared across the app. Mutable static fields
 * carry flags and values between screens, so any class can read what another wrote. The final
 * strings are fixed keys and texts, and the final ints are tags that CallManager hands to
 * UrlRwManager.getEndPointNew to choose an endpoint. Fields without an initializer start at Java
 * defaults: false, 0 or null.
 */
package com.task.royal_pass.service;

import com.task.royal_pass.service.Model.NewLoginData;

public class Constant {

    /**
     * Only PLAY_MUSIC starts true; all the other flags start false, whether set explicitly or by
     * default.
     */
    public static boolean BALANCE_CHECK, CHECK_EXTRA_BONUS, isIsSettingApiCall,
            PLAY_MUSIC = true, TAB_SELECTED = false, TAB_SELECTED_NEW = false,
            ADD_NEW_LOADED = false,
            LOAD_AD, IS_SETTING_API_CALL, CHECK_APP_INSTALL,
            isUnityTestMode, CHECK_TIMER, CHECK_CONGRATS_CLICK, CHECK_STARTING_INVITE,
            CHECK_NETWORK_CONNECTION, OFFER_ADDED = false;
    /**
     * A final boolean with a constant value is inlined into the classes that read it, so changing
     * it means rebuilding those classes.
     */
    public static final boolean ADD_LOAD = true;


    /**
     * Not final, unlike the keys below, so any class can replace these values at run time.
     */
    public static String RW_TITLE = "RW_TITLE";
    public static String RW_VALUE = "RW_VALUE";
    /**
     * Both start at 0 and are shared by every reader.
     */
    public static int TAB_SELECT = 0, CONTEST_INTS = 0;
    /**
     * Null until some code assigns it, so readers must handle null.
     */
    public static NewLoginData loginData;
    /**
     * Both null until assigned.
     */
    public static String GIFT_AMOUNT, TEAM_INCOME_COINS;
    public static int APP_COUNT;
    /**
     * Starts empty rather than null, so string methods on it are safe before the first assignment.
     */
    public static String LONG_URL = "";
    public static String ADD_COIN_VALUE;
    public static String ADD_COIN_TITLE;
    /**
     * Also not final, so its value can be reassigned.
     */
    public static String COMMENT_USER_ID = "comment_user_id";

    /**
     * Used as text values, not keys; the spacing and capitals are part of the value.
     */
    public static final String LuckySpinBonus = "Lucky Spin Bonus";
    public static final String SCRATCH_BONUS = "Scratch Bonus";

    public static final String H1 = "aIbdNmfPPGX/";
    /**
     * Value equals the constant's name.
     */
    public static final String USER_ID = "USER_ID";

    //Timers======================================

    public static final String SPIN_TIMER = "SPIN_TIMER";
    /**
     * Many values differ from their constant names (this one is lowercase); code that compares or
     * looks up by value depends on the string, not the name.
     */
    public static final String SPIN_TIMER_CLICK = "spin_timer_click";
    public static final String SPIN_TIMER_START = "spin_timer_start";
    public static final String SCRATCH_TIMER = "scratch_timer";
    /**
     * Its value ends in "_new", unlike SCRATCH_TIMER and SCRATCH_TIMER_START, so it does not share
     * their pattern.
     */
    public static final String SCRATCH_TIMER_CLICK = "scratch_timer_click_new";
    public static final String SCRATCH_TIMER_START = "scratch_timer_start";
    public static final String LUCKY_CARD_TIMER = "LUCKY_CARD_TIMER";


    public static final String REFERRAL_CODE = "ReferralCode";
    public static final String TEAM_COUNT = "TEAM_COUNT";
    public static final String TEAM_AMOUNT = "TEAM_AMOUNT";
    public static final String CHECK_SIGN_UP = "CHECK_SIGN_UP";
    /**
     * Value "spin_click_go" does not follow the constant's name.
     */
    public static final String SPIN_CLICK = "spin_click_go";
    public static final String REDEEM_TYPE = "REDEEM_TYPE";
    public static final String REDEEM_METHOD = "REDEEM_METHOD";
    public static final String REDEEM_COIN_NEW = "REDEEM_COIN_NEW";
    public static final String REDEEM_COIN = "REDEEM_COIN";
    public static final String REDEEM_ICON = "REDEEM_ICON";
    public static final String ITEM_SPIN_VIDEO = "spin_video_load";
    public static final String SPIN_VALUE_HALF_DATA = "spin_value_half_data";
    public static final String SPIN_VALUE_FULL_DATA = "spin_value_full_data";

    //  MTG NAME Display==================================

    public static final String MTG_NATIVE = "mtg_native";
    /**
     * These six values are lowercase snake case and differ from the constant names.
     */
    public static final String MTG_BANNER = "mtg_banner";
    public static final String MTG_FULLSCREEN = "mtg_full_screen";
    public static final String MTG_REWARD = "mtg_reward_ad";
    public static final String MTG_APP_ID = "mtg_app_id";
    public static final String MTG_APP_KEY = "mtg_app_key";

    //Common Parameters======================================

    public static final String PACKAGE_NAME_TASK = "package_name_task";
    public static final String TASK_INSTALL_CLICK = "task_install_click";

    /**
     * Short lowercase values, matching the field names of a request map.
     */
    public static final String CODE = "code";
    public static final String NAME = "name";
    public static final String EMAIL = "email";
    public static final String PHONE = "phone";
    public static final String IMAGEURL = "image_url";
    public static final String SOCIAL_ID = "social_id";
    public static final String PAGE = "page";
    /**
     * Ends just before an id value, so a package name is appended directly to build a full link.
     */
    public static final String DEFAULT_SHARE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String PROFILE_IMAGE = "ProfileImage";
    /**
     * User-visible text; the misspelled constant name does not affect the value.
     */
    public static final String NETWORK_ERROE_MSG = "Check Your Network Connection";
    public static final String RECAPTCHA = "recaptacha";
    /**
     * Same value as HEADER, and the same name as the header CallManager.getHeader writes.
     */
    public static final String TOKEN = "token";

    public static final String AD_SHOW_COUNTER = "AD_SHOW_COUNTER";
    /**
     * Value differs from AD_SHOW_COUNTER by one letter, so the two name separate entries.
     */
    public static final String AD_SHOW_DOUNTER = "AD_SHOW_DOUNTER";

    //RATE ================================================

    public static final String RATE_COUNT = "rate_dialog_count";
    public static final String RATE_DIALOG_DISPLAY = "rate_dialog_display";

    //Fb Check Count======================================

    public static final String FB_CHECK = "Facebook_load_check_new";

    //Unity Check Count===================================

    public static final String UNITY_CHECK = "Unity_Ads_load_check_rw";

    public static final String TODAY_DATE = "today_date";

    public static final String AD_FREQUENCY = "AD_FREQUENCY";
    public static final String AD_VIDEO_FREQUENCY = "AD_VIDEO_FREQUENCY";

    public static final String B_COUNTER = "B_COUNTER";
    public static final String N_COUNTER = "N_COUNTER";
    public static final String F_COUNTER = "F_COUNTER";
    /**
     * Value "facebook_counter" does not follow the constant name.
     */
    public static final String ADD_COUNTER = "facebook_counter";

    /**
     * Its value ends in an underscore, unlike the other keys.
     */
    public static final String TASK_COMPLETE = "task_complete_";
    public static final String TASK_ACTIVITY_OPEN = "task_activity_open";
    public static final String Click = "activity_click";
    public static final String TEAM_LEVEL = "team_level_act";

    //SPIN VALUES==========================================

    public static final String SUCCESS_TITLE = "Spin_success_title";
    public static final String SUCCESS_MSG = "Spin_Success_msg";

    //REDEEM DESCRIPTION==================================

    public static final String USER_BALANCE = "USER_BALANCE";
    public static final String REDEEM_AMOUNT_IN_RS = "REDEEM_AMOUNT_IN_RS";

    public static final String IS_CONTEST = "IS_CONTEST_DATA";

    public static final String CHECK_IS_SIGNUP = "check_is_signup";
    public static final String CHECK_SUCCESS = "check_success_data";
    public static final String IS_ACTIVE = "check_is_active";

    /**
     * Same string as TOKEN; either constant yields "token".
     */
    public static final String HEADER = "token";
    public static final String FEEDBACK = "FEEDBACK";
    public static final String HELP = "HELP";
    public static final String TERMS = "TERMS";
    public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
    public static final String YOUTUBE = "YOUTUBE";
    public static final String TELEGRAM = "TELEGRAM";

    public static final String APP_VERSION = "application_version";
    public static final String APP_LINK = "application_link";
    public static final String SKIP = "application_update_skip";
    public static final String UPDATE_DESCRIPTION = "update_description";

    public static final String AD_LOAD_DATA = "adLoadData";
    public static final String BANNER_IMPRESSION_COUNT = "BANNER_IMPRESSION_COUNT";
    public static final String BANNER_CLICK_COUNT = "BANNER_CLICK_COUNT";
    public static final String BANNER_INSTALL_COUNT = "BANNER_INSTALL_COUNT";
    public static final String FULLSCREEN_IMPRESSION_COUNT = "FULLSCREEN_IMPRESSION_COUNT";
    public static final String FULLSCREEN_CLICK_COUNT = "FULLSCREEN_CLICK_COUNT";
    public static final String FULLSCREEN_INSTALL_COUNT = "FULLSCREEN_INSTALL_COUNT";
    public static final String BANNER_INSTALL_MSG = "BANNER_INSTALL_MSG";
    public static final String BANNER_CLICK_MSG = "BANNER_CLICK_MSG";
    public static final String FULLSCREEN_INSTALL_MSG = "FULLSCREEN_INSTALL_MSG";
    public static final String FULLSCREEN_CLICK_MSG = "FULLSCREEN_CLICK_MSG";
    public static final String SHARE_COUNT = "SHARE_COUNT";
    public static final String SHARE_MESSAGE = "SHARE_MESSAGE";

    public static final String GAME_BEST_SCORE = "game_best_score";

    public static final String GAME_HISTORY_DETAIL = "GameHistoryDetail";

    /**
     * The value keeps its own spelling, "RESPONCE", which any lookup must match exactly.
     */
    public static final String SETTINGS_RESPONSE = "SETTINGS_RESPONCE";
    /**
     * Value "check_login" differs from the constant's name.
     */
    public static final String ISLOGGEDIN = "check_login";
    public static final String IS_SIGNUP = "is_signup";

    public static final String ADD_BONUS = "add_bonus_new";
    public static final String INV_BONUS = "INV_BONUS";
    public static final String GIFT_LOAD = "gift_load";



    /**
     * Endpoint tags numbered without gaps from 1000 to 1038, each unique; CallManager.login passes
     * this one.
     */
    public static final int TAG_RW_LOGIN = 1000;
    /**
     * Passed by CallManager.completeSignUp.
     */
    public static final int TAG_RW_COMPLETE_PROFILE = 1001;
    /**
     * Passed by CallManager.getSetting.
     */
    public static final int TAG_RW_SETTING = 1002;
    public static final int TAG_RW_BALANCE = 1003;
    public static final int TAG_RW_NOTIFICATION = 1004;
    public static final int TAG_RW_MY_NETWORK = 1005;
    public static final int TAG_RW_APP_OFFER = 1006;
    /**
     * Passed by CallManager.addCoins.
     */
    public static final int TAG_RW_ADD_COIN = 1007;
    public static final int TAG_RW_TRANSACTION = 1008;
    public static final int TAG_RW_REDEEM_HISTORY = 1009;
    public static final int TAG_RW_REDEEM_OPTION = 1010;
    /**
     * Passed by CallManager.makepayment.
     */
    public static final int TAG_RW_MAKE_REQ = 1011;
    public static final int TAG_RW_TEAM_BY_LEVEL = 1012;
    /**
     * Passed by CallManager.getRedeemAmount.
     */
    public static final int TAG_RW_REDEEM_AMOUNT = 1013;
    public static final int TAG_RW_LEADERBOARD = 1014;
    /**
     * Passed by CallManager.get_activation_task.
     */
    public static final int TAG_RW_ACTIVATION_TASK = 1015;
    /**
     * Passed by CallManager.active_account.
     */
    public static final int TAG_RW_ACTIVE_ACCOUNT = 1016;
    public static final int TAG_RW_TEAM_INCOME_TASK = 1017;
    public static final int TAG_RW_LUCKY_DRAW_PARTICIPATE = 1018;
    public static final int TAG_RW_LUCKY_DRAW_WINNER = 1019;
    public static final int TAG_RW_LUCKY_DRAW_JOIN = 1020;
    public static final int TAG_RW_UPDATE_SCORE = 1021;
    public static final int TAG_RW_GEAME_LEADERBOARD = 1022;
    public static final int TAG_RW_LEAGUE_HISTORY = 1023;
    public static final int TAG_RW_LEADERBOARD_BY_LEAGUE = 1024;
    public static final int TAG_RW_UPLINES = 1025;
    public static final int TAG_RW_POPULAR_VIDEO = 1026;
    public static final int TAG_RW_GET_COMMENTS = 1027;
    public static final int TAG_RW_POST_COMMENTS = 1028;
    public static final int TAG_RW_POST_LIKE = 1029;
    public static final int TAG_RW_REPORT_VIDEO = 1030;
    public static final int TAG_RW_SHARE_OFFER = 1031;
    public static final int TAG_RW_LUCKY_LIFAFA = 1032;
    public static final int TAG_RW_LIFAFA_CLIME = 1033;
    public static final int TAG_RW_LIFAFA_WINNER = 1034;
    public static final int TAG_RW_CONTEST_LEADERBOARD = 1035;
    public static final int TAG_RW_GIFT_BOX = 1036;
    /**
     * Passed by CallManager.getValues.
     */
    public static final int TAG_RW_GET_VALUE = 1037;
    /**
     * Passed by CallManager.getWinnerList, the highest tag.
     */
    public static final int TAG_RW_GET_WINNER_LIST = 1038;

}
