/*
 * Holds only a log tag; this class declares no feed-ad behaviour.
 */
package com.wellaren.libhaitapangolinutisdk.ad.gromore;

public class GMFeedAd {

    private static final String TAG = GMFeedAd.class.getSimpleName();

}
