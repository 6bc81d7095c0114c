package com.valvizo.pvz2bddk;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
