package app.babyname.core.util;

import app.model.StartupEvent;

/**
 * App-wide settings. ConfigResponseHandler fills most of them from the server's settings row.
 */
public final class AppConfig {

    /**
     * The names server that every request is posted to.
     */
    public static String serverUrl = "https://names-api.example/babyname/api.php";

    public static String releaseVersion;
    public static boolean showUpdate;
    public static boolean forceUpdate;
    public static String bannerAdId;
    public static String interstitialAdId;
    public static boolean bannerAdEnabled;
    public static boolean interstitialAdEnabled;
    public static String publisherId;
    public static int interstitialAdClicks;
    public static StartupEvent startupEvent;

    public static boolean isPushNotification;
    public static String pushNid = "0";
    public static String pushBabyName;
    public static String startScreen = "0";
    public static Boolean initialized = Boolean.FALSE;

    /**
     * Gender values that the names requests send.
     */
    public static final class Gender {
        public static final String MALE = "male";
        public static final String FEMALE = "female";
    }
}
