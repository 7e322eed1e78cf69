package com.quaranix.activesafety;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quaranix.activesafety.activesafety";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5435635;
  public static final String VERSION_NAME = "6.0.4.231120";
}
