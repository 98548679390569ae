package com.orange.coreapps;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.orange.mysosh";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "sosh";
  public static final int VERSION_CODE = 1112120762;
  public static final String VERSION_NAME = "12.12.0";
  public static final boolean REPORT_CRASHES = true;
  public static final int BUILD_NUMBER = 13762;
  public static final String GitHash = "b196f28";
}
