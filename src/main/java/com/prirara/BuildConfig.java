package com.prirara;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
