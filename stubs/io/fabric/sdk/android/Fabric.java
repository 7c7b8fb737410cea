package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric's crash-reporting SDK, which no registry here serves. It keeps the kits it is
 * given and sends nothing.
 */
public class Fabric {

    private static Fabric singleton;

    private final Context context;

    private final Object[] kits;

    private Fabric(Context context, Object[] kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Object... kits) {
        singleton = new Fabric(context, kits);
        return singleton;
    }
}
