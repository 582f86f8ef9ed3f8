package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Fabric's entry point: Fabric.with keeps the context and kits it is given and
 * starts nothing.
 */
public class Fabric {

    private static volatile Fabric sInstance;

    private final Context mContext;
    private final List<Kit> mKits;

    private Fabric(Context context, Kit... kits) {
        mContext = context;
        mKits = new ArrayList<>(Arrays.asList(kits));
    }

    public static Fabric with(Context context, Kit... kits) {
        sInstance = new Fabric(context, kits);
        return sInstance;
    }
}
