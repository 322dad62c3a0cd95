// Stand-in for the ad SDK's test tool: it accepts the launch and logs it.
package com.bytedance.mtesttools.api;

import android.app.Activity;
import android.util.Log;

public class TTMediationTestTool {

    public static void launchTestTools(Activity activity, Object listener) {
        Log.i("TTMediationTestTool", "launched from " + activity.getLocalClassName());
    }
}
