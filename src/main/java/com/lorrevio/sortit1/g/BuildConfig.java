package com.lorrevio.sortit1.g;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
