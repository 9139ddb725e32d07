package com.ralbetec.jalnoren.diner;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.ralbetec.jalnoren.diner";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "8.75.00.00";

  public static final int VERSION_CODE = 8750000;
}
