package com.wellaren.libhaitapangolinutisdk.callback;

/**
 * Result of an ad request made through AdManager.
 */
public interface AdCallback {

    void successful();

    void error();
}
