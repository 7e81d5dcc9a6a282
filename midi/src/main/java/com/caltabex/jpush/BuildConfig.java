package com.caltabex.jpush;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String ENV = "RELEASE";
  public static final String LIBRARY_PACKAGE_NAME = "com.caltabex.jpush";
  public static final String BUILD_TYPE = "release";
}
