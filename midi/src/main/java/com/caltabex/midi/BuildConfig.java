package com.caltabex.midi;

/**
 * BASE_API is the server the app talks to: the code's own URL (http/BaseApiUrl.kt), unless the
 * system property midi.baseApi points it elsewhere (the local server of the start command and the
 * tests).
 */
public final class BuildConfig {
  public static final String BASE_API =
      System.getProperty("midi.baseApi", com.caltabex.midi.http.BaseApiUrlKt.getBaseApiUrl().invoke());
}
