// Stand-in for the ads library's AdapterStatus: one ad adapter's state after initialising.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    int getLatency();
}
