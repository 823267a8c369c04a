package com.symeren.app;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.symeren.app";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 32;
  public static final String VERSION_NAME = "2.7.1.10";
}
