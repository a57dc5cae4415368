/*
 * Watches connectivity-change broadcasts, forwards each one to a single listener, and answers
 * whether any network is connected. setListener must run before monitoring starts, because the
 * receiver captures the listener when it is first created and holds it only through a weak
 * reference.
 */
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

  public void setListener(NetworkListener listener) {
    this.listener = listener;
  }

  /**
   * Starting registers the receiver only if it is not already registered. Stopping unregisters and
   * drops it, so the next start builds a fresh receiver with the current listener. The registered
   * flag follows the last requested mode.
   */
  public void setMonitoring(Context context, boolean monitoring) {
    if (monitoring) {
      if (!registered) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        if (receiver == null)
          receiver = new ConnectionReceiver(this.listener);
        context.registerReceiver(this.receiver, filter);
      }
    }
    else if ((registered) && (receiver != null)) {
      context.unregisterReceiver(this.receiver);
      this.receiver = null;
    }
    this.registered = monitoring;
  }

  public static boolean isNetworkConnected(Context context) {
    NetworkInfo networkInfo = getActiveNetworkInfo(context);
    return (networkInfo != null) && (networkInfo.isConnected());
  }

  /**
   * Prefers the active network; if that is missing or not connected, returns the first connected
   * entry from the full list. When none is connected, the unconnected active info (possibly null)
   * is returned, and isNetworkConnected then rejects it. Any exception is printed and yields null.
   */
  public static NetworkInfo getActiveNetworkInfo(Context context)
  {
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager == null) {
        return null;
      }
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if ((networkInfo == null) || (!networkInfo.isConnected())) {
        // Fall back to any other network that is connected
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo == null)
          return null;
        for (int i = 0; i < allNetworkInfo.length; i++)
          if ((allNetworkInfo[i] != null) && (allNetworkInfo[i].isConnected())) {
            networkInfo = allNetworkInfo[i];
            break;
          }
      }
      return networkInfo;
    }
    catch (Exception e)
    {
      com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
    }return null;
  }

  public interface NetworkListener
  {
    void onNetworkChanged(Context context);
  }

  static class ConnectionReceiver extends BroadcastReceiver
  {
    /**
     * Weak, so this receiver does not keep the listener alive; once the listener is collected,
     * broadcasts are dropped.
     */
    WeakReference<NetworkListener> listenerRef = null;

    public ConnectionReceiver(NetworkListener listener) {
      this.listenerRef = new WeakReference<>(listener);
    }

    public void onReceive(Context context, Intent intent) {
      if ((this.listenerRef != null) && (this.listenerRef.get() != null))
        this.listenerRef.get().onNetworkChanged(context);
    }
  }
}
