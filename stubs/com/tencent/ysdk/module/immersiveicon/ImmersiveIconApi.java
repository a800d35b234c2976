package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

/**
 * 替身：YSDK 的悬浮功能入口，只记下被调起的功能
 */
public class ImmersiveIconApi {

    private static final ImmersiveIconApi INSTANCE = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return INSTANCE;
    }

    /**
     * Only writes a debug log line here, while the YSDK call opens the named feature.
     */
    public void performFeature(String name) {
        Log.d("YSDK", "performFeature " + name);
    }
}
