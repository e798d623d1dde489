// Stand-in for the com.novoda.merlin library (not served here). The system signals a change with the
// ConnectivityManager.CONNECTIVITY_ACTION broadcast, and the status is ConnectivityManager's active
// NetworkInfo (under Robolectric: set it on ShadowConnectivityManager, then sendBroadcast that action).
package com.novoda.merlin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity while bound: a change calls the Connectables or Disconnectables, and bind tells
 * the Bindables the current status. All callbacks run on the main thread.
 */
public class Merlin {
    private final Context context;
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private final List<Bindable> bindables = new ArrayList<>();
    private boolean bound;
    private boolean available;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            boolean now = status().isAvailable();
            if (now == available) {
                return;
            }
            available = now;
            if (now) {
                for (Connectable connectable : connectables) {
                    connectable.onConnect();
                }
            } else {
                for (Disconnectable disconnectable : disconnectables) {
                    disconnectable.onDisconnect();
                }
            }
        }
    };

    Merlin(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerConnectable(Connectable connectable) {
        connectables.add(connectable);
    }

    public void registerDisconnectable(Disconnectable disconnectable) {
        disconnectables.add(disconnectable);
    }

    public void registerBindable(Bindable bindable) {
        bindables.add(bindable);
    }

    /**
     * Starts watching (once, however often it is called) and tells every Bindable the status now.
     */
    public void bind() {
        NetworkStatus status = status();
        available = status.isAvailable();
        if (!bound) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            bound = true;
        }
        for (Bindable bindable : bindables) {
            bindable.onBind(status);
        }
    }

    public void unbind() {
        if (bound) {
            context.unregisterReceiver(receiver);
            bound = false;
        }
    }

    private NetworkStatus status() {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return new NetworkStatus(info != null && info.isConnected());
    }

    /**
     * Builds a Merlin; every kind of callback is always enabled here.
     */
    public static class Builder {
        public Builder withConnectableCallbacks() {
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            return this;
        }

        public Builder withBindableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }
}
