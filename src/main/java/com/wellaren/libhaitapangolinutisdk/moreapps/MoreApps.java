package com.wellaren.libhaitapangolinutisdk.moreapps;

import com.wellaren.libhaitapangolinutisdk.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The apps promoted on the result screens and in MoreAppsActivity. Never empty: the result
 * screens pick one at random.
 */
public class MoreApps {

    private static final String PACKAGE_NAME = "com.wellaren.mathforkids";
    private static final String STORE_DETAILS = "market://details?id=";
    private static final String STORE_PUBLISHER = "market://search?q=pub:Sample Publisher";

    public static final List<AdItem> AD_ITEMS = Collections.unmodifiableList(Arrays.asList(
            new AdItem(R.drawable.more_app_1, STORE_DETAILS + PACKAGE_NAME),
            new AdItem(R.drawable.more_app_2, STORE_PUBLISHER)));
}
