package com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.free.call.without.internet.wifi.free.walkietalkie.pttwalkietalkie";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.1.4";

  public static final int VERSION_CODE = 14;
}
