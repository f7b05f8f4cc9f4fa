package com.brarania.yyxy.a.baidu;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
