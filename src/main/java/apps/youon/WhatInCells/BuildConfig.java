package apps.youon.WhatInCells;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
