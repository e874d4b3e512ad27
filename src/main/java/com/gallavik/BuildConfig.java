package com.gallavik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
