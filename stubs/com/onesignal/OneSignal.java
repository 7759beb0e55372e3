// Stand-in for the OneSignal push SDK (not served): accepts the set-up calls; no pushes arrive here.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String id) {
    }
}
