/*
 * Reports internet reachability to a Unity object: initialization stores the object's name and
 * registers a receiver on the UI thread, and each connectivity broadcast is answered by checking
 * the no-connectivity extra and every network's connected state, then sending "true" or "false" to
 * InternetIsReachableCallback.
 */
package com.DalveLix.NetworkReachability;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.safedk.android.utils.Logger;
import com.unity3d.player.UnityPlayer;

public class NetworkReachability implements Runnable
{
    /**
     * Read at each broadcast, so a later InitializeReachabilityWrapper call redirects every
     * receiver already registered to the new name.
     */
    static String m_CallbackObjectName;

	public static void InitializeReachabilityWrapper(String callBackObjectName)
	{
        m_CallbackObjectName = callBackObjectName;
        NetworkReachability networkReachability = new NetworkReachability();
		// Registration runs later on the UI thread, so this method returns before the receiver
		// exists.
		UnityPlayer.currentActivity.runOnUiThread(networkReachability);
	}

    public void run()
    {
        BroadcastReceiver receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                boolean gotConnection = !getBooleanExtraLogged(intent, ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                boolean isConnected = false;

                if (gotConnection)
                {
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The OR means one connected network suffices; an empty list leaves
                    // isConnected false.
                    for (NetworkInfo networkInfo : connManager.getAllNetworkInfo())
                        isConnected |= networkInfo.isConnected();
                }

                UnityPlayer.UnitySendMessage(m_CallbackObjectName, "InternetIsReachableCallback", (gotConnection && isConnected) ? "true" : "false");
            }
        };

        UnityPlayer.currentActivity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    // Logs the call and treats a null intent as having no extra set.
    private static boolean getBooleanExtraLogged(Intent intent, String name, boolean defaultValue)
    {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getBooleanExtra(Ljava/lang/String;Z)Z");
        if (intent == null)
        {
            // Returning false makes onReceive treat the broadcast as having connectivity and go on
            // to check the networks.
            return false;
        }
        return intent.getBooleanExtra(name, defaultValue);
    }

}
