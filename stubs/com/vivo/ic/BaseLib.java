package com.vivo.ic;

import android.content.Context;

/**
 * Stand-in for the vivo SDK's base library (an ad service, not rebuilt): keeps the context.
 */
public class BaseLib {
    public static Context context;

    public static void init(Context context, String s) {
        BaseLib.context = context;
    }
}
