/*
 * Reports whether the device has an active network connection, using the NetworkInfo query before
 * Android 6.0 and the Network and NetworkCapabilities query from then on.
 */
package com.wellaren.mathforkids.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

public class NetworkStats {
    public static boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        // getActiveNetwork exists only from API 23, so older systems use NetworkInfo, which gives
        // false when no network is active or it is not connected.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }

        Network activeNetwork = connectivityManager.getActiveNetwork();
        if(activeNetwork == null)
            return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
        // Here "available" means the active network carries one of four transports: Wi-Fi,
        // cellular, Ethernet or Bluetooth. Any other transport, or null capabilities, falls
        // through to false.
        if(capabilities != null)
        {
            if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                return true;
            else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                return true;
            else if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                return true;
            else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                return true;
        }

        return false;
    }
}
