/*
 * Tracks network connectivity for the app and fans out connectivity-change broadcasts to
 * registered listeners. One shared instance is built lazily through a holder class, and it fixes
 * its context and connectivity service at construction. A broadcast receiver is registered when
 * the first listener is added and unregistered when the last one is removed, so the system is only
 * listened to while someone cares. Each received intent is passed to every listener, and
 * isConnected can be polled at any time without any listener.
 */
package com.midalio.reverso.synonyms.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.midalio.reverso.synonyms.SynApplication;

import java.util.ArrayList;

public class NetworkManager {
  public final Context context;
  public final ConnectivityManager connectivityManager;
  public ConnectivityReceiver receiver;
  public final ArrayList<NetworkListener> listeners;
  private NetworkManager() {
      // The same context is used for the system service lookup and for registering and
      // unregistering the receiver, so both must refer to one context.
      context = SynApplication.getInstance();
      connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      listeners = new ArrayList<NetworkListener>();
  }
  public static void dispatchNetworkEvent(NetworkManager manager, Intent intent) {
      manager.notifyListeners(intent);
  }
  public static final NetworkManager getInstance() {
      return InstanceHolder.instance;
  }
  public final boolean isConnected() {
      NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
      // getActiveNetworkInfo returns null when there is no active network, which yields false here
      // rather than an exception.
      return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  }
  public final void addListener(NetworkListener listener) {
      if (listener != null) {
          synchronized (listeners) {
              // The receiver is registered only while at least one listener exists
              if (listeners.size() == 0) {
                  receiver = new ConnectivityReceiver();
                  context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
              } else if (listeners.contains(listener)) {
                  return;
              }
              listeners.add(listener);
          }
      }
  }
  public final void removeListener(NetworkListener listener) {
      if (listener != null) {
          synchronized (listeners) {
              // Unregisters only when a removal actually happened and left the list empty;
              // removing an unknown listener changes nothing.
              if (listeners.remove(listener) && listeners.size() == 0) {
                  ConnectivityReceiver current = receiver;
                  if (current != null) {
                      context.unregisterReceiver(current);
                      receiver = null;
                  }
              }
          }
      }
  }
  private final void notifyListeners(Intent intent) {
      ArrayList<NetworkListener> snapshot;
      synchronized (listeners) {
          // Copying under the lock lets callbacks add or remove listeners without a
          // ConcurrentModificationException, and callbacks run without holding the lock.
          snapshot = new ArrayList<NetworkListener>(listeners);
      }
      for (NetworkListener listener : snapshot) {
          listener.onNetworkEvent(intent);
      }
  }
  public static interface NetworkListener {
      public void onNetworkEvent(Intent intent);
  }
  public final class ConnectivityReceiver extends BroadcastReceiver {
      private ConnectivityReceiver() {
      }
      @Override
      public void onReceive(Context context, Intent intent) {
          String action = intent.getAction();
          // The action is checked again so that only connectivity-change intents reach the
          // listeners.
          if (action != null && action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
              NetworkManager.dispatchNetworkEvent(NetworkManager.this, intent);
          }
      }
  }
  public static final class InstanceHolder {
      /**
       * Class initialisation of the holder creates the instance once, on the first call to
       * getInstance.
       */
      public static final NetworkManager instance = new NetworkManager();
  }
}
