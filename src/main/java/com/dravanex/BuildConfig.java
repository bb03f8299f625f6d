package com.dravanex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
