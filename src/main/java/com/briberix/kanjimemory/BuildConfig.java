package com.briberix.kanjimemory;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
