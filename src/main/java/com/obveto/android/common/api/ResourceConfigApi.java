/*
 * Keeps the offset between the server's clock and this device's. getServerTime stores the offset
 * when the answer comes, and currentServerTime adds it to the local time on every call.
 */
package com.obveto.android.common.api;

import rxhttp.RxHttp;

/** The server's clock: this device's clock corrected by the offset the server's time gave. */
public class ResourceConfigApi extends BaseHttpApi {
    public static final String SERVER_TIME = StringChartConstant.SERVICE_PREFIX + "-support/v1/app/server/time";

    /**
     * Volatile, so a value written in the subscribe callback is seen by readers on other threads.
     */
    private static volatile long offset;

    /** The server's time now, in ms; this device's time until the server's is known. */
    public static long currentServerTime() {
        return System.currentTimeMillis() + offset;
    }

    /** Asks the server for its time, in ms; a failure leaves the offset as it was. */
    public void getServerTime() {
        // Example: if the server answers 1000500 while the device reads 1000000, the offset
        // becomes 500 and currentServerTime returns the device time plus 500.
        getApi(RxHttp.get(getBaseUrl() + SERVER_TIME))
                .asResponse(Long.class)
                .subscribe(time -> offset = time - System.currentTimeMillis(), (OnError) error -> {
                });
    }
}
