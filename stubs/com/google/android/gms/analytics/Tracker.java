package com.google.android.gms.analytics;

/**
 * Stand-in for Google Analytics' tracker, which no registry here serves. It keeps its settings and
 * sends nothing.
 */
public class Tracker {

    private final String trackingId;

    private boolean exceptionReporting;

    private boolean advertisingIdCollection;

    private boolean autoActivityTracking;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void enableAutoActivityTracking(boolean enable) {
        autoActivityTracking = enable;
    }
}
