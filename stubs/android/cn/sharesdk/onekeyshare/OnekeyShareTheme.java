package cn.sharesdk.onekeyshare;

/** Stand-in for the ShareSDK OnekeyShareTheme (share service). */
public enum OnekeyShareTheme {
    CLASSIC
}
