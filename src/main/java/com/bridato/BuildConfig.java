package com.bridato;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
