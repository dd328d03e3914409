// Stand-in for com.google.firebase.perf.network.FirebasePerfUrlConnection (Firebase Performance),
// which is not served here. Nothing is measured: the connection is handed back as it is.
package com.google.firebase.perf.network;

import java.net.URLConnection;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static URLConnection instrument(URLConnection connection) {
        return connection;
    }
}
