package com.my.motorcycle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.my.motorcycle";
  public static final String BUILD_TYPE = "release";
  public static final String DATABASE_NAME = "my.motorcycle.database.realm";
  public static final String FLAVOR = "";
  public static final String SERVER_URL_BASE = System.getProperty("server.url.base", "https://api-server.example/");
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.2";
}
