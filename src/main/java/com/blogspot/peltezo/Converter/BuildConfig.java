package com.blogspot.peltezo.Converter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
