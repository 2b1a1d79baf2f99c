package com.cyvivia.cdiaapp;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.cyvivia.cdiaapp";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "cdiwww";
    public static final int VERSION_CODE = 301102;
    public static final String VERSION_NAME = "3.11.2";
}
