package org.bitspark.android;

public class Constants {
    // ViewPager pages; the menu page is 0
    public static final int LIVE_PAGE = 1;
    public static final int VOD_PAGE = 2;
    public static final int HOME_PAGE = 3;
    public static final int APPS_PAGE = 4;
    public static final int SETTING_PAGE = 5;
    public static final int USER_PAGE = 6;

    // the account service's state; 0 lets the pages behind the check open
    public static final String ACCOUNT_STATE_KEY = "account_state";
}
