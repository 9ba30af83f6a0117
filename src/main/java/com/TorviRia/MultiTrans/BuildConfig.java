package com.TorviRia.MultiTrans;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.TorviRia.Mp3Quran";
  public static final String BUILD_TYPE = "release";
  public static final String API_KEY="YOUR_API_KEY";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.0.1";
}
