package com.autonavi.amap.mapcore.maploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.ref.WeakReference;

public class NetworkMonitor
{
  private boolean registered = false;
  private NetworkListener listener;
  private ConnectionReceiver receiver = null;

  public void setListener(NetworkListener paramNetworkListener) {
    listener = paramNetworkListener;
  }

  /**
   * True registers the receiver and false unregisters it. The registered flag follows the request,
   * so repeated true calls do not register twice.
   */
  public void setMonitoring(Context paramContext, boolean paramBoolean) {
    if (paramBoolean) {
      if (!registered) {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver keeps the listener set when it was built, so a later setListener only takes
        // effect after monitoring is stopped and started again.
        if (receiver == null)
          receiver = new ConnectionReceiver(this.listener);
        paramContext.registerReceiver(this.receiver, localIntentFilter);
      }
    }
    else if ((registered) && (receiver != null)) {
      paramContext.unregisterReceiver(this.receiver);
      // Dropping the receiver makes the next start build a new one with the current listener.
      this.receiver = null;
    }
    this.registered = paramBoolean;
  }

  /**
   * True only for a non-null, connected network, including the fallback search below.
   */
  public static boolean isNetworkConnected(Context paramContext) {
    NetworkInfo localNetworkInfo = getActiveNetworkInfo(paramContext);
    return (localNetworkInfo != null) && (localNetworkInfo.isConnected());
  }

  public static NetworkInfo getActiveNetworkInfo(Context paramContext)
  {
    try {
      ConnectivityManager localConnectivityManager = (ConnectivityManager)paramContext.getSystemService("connectivity");
      // No connectivity service means no network info.
      if (localConnectivityManager == null) {
        return null;
      }
      NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
      // If the active network is missing or not connected, use the first connected entry in the
      // full list. If none is connected, the original active info is returned, which may be null.
      if ((localNetworkInfo == null) || (!localNetworkInfo.isConnected())) {
        // Fall back to any other network that is connected
        NetworkInfo[] arrayOfNetworkInfo = localConnectivityManager.getAllNetworkInfo();
        if (arrayOfNetworkInfo == null)
          return null;
        for (int i = 0; i < arrayOfNetworkInfo.length; i++)
          if ((arrayOfNetworkInfo[i] != null) && (arrayOfNetworkInfo[i].isConnected())) {
            localNetworkInfo = arrayOfNetworkInfo[i];
            break;
          }
      }
      return localNetworkInfo;
    }
    catch (Exception localException)
    {
      // Any failure returns null, so callers only need the null check.
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(localException);
    }return null;
  }

  public static abstract interface NetworkListener
  {
    public abstract void onNetworkChanged(Context paramContext);
  }

  static class ConnectionReceiver extends BroadcastReceiver
  {
    /**
     * Held weakly so the registered receiver does not keep the listener alive. Once the listener
     * is collected, broadcasts are ignored.
     */
    WeakReference<NetworkListener> listenerRef = null;

    public ConnectionReceiver(NetworkListener paramNetworkListener) {
      this.listenerRef = new WeakReference(paramNetworkListener);
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
      if ((this.listenerRef != null) && (this.listenerRef.get() != null))
        ((NetworkListener)this.listenerRef.get()).onNetworkChanged(paramContext);
    }
  }
}
