package com.q2.app.core;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.q2e.dfcufinancial5070.mobile.production";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 905;
  public static final String VERSION_NAME = "5.9.09";
}
