package cn.sharesdk.framework;

/** Stand-in for the ShareSDK Platform (share service): the platform a share went through. */
public class Platform {
}
