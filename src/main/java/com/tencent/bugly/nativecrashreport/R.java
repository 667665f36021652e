package com.tencent.bugly.nativecrashreport;

public final class R {
  public static final class string {

    /**
     * The string presenting the name of the application.
     */
    @java.lang.SuppressWarnings("all")
    public static final int app_name = 2131624116;
  }
}
