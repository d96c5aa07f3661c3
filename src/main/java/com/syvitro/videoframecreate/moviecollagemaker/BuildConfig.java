package com.syvitro.videoframecreate.moviecollagemaker;

public final class BuildConfig
{
    public static final boolean DEBUG = false;
}
