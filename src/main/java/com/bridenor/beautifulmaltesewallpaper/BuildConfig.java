package com.bridenor.beautifulmaltesewallpaper;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
