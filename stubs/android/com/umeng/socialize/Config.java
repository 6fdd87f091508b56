// Stand-in for the UMeng share SDK's Config (the share SDK is not served on Maven Central).
package com.umeng.socialize;

public class Config {
    /** Redirect address the Weibo sign-in returns to. */
    public static String REDIRECT_URL = "";
}
