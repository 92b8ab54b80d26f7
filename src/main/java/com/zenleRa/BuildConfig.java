package com.zenleRa;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
