package jp.co.ralsafen.nsdev.katakanavoicetestfree;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "jp.co.ralsafen.nsdev.katakanavoicetestfree";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.3.1";
  public static final int VERSION_CODE = 20;
  public static final Boolean bDEBUG = false;
  public static final int iVideoRerwardTimerMillisec = 1000;
  public static final int iTestCount = 30;
}
