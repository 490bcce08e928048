package com.a.gpademo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.a.gpademo";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "8.7";
}
