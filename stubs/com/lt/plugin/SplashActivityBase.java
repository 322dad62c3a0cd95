// Stand-in for the host app's plug-in API: base of a plug-in's splash screen.
package com.lt.plugin;

import android.app.Activity;
import android.content.Intent;

public class SplashActivityBase extends Activity
{
    public static final String EXTRA_OPTION = "com.lt.plugin.splash.OPTION";
    public static final String EXTRA_TIMEOUT = "com.lt.plugin.splash.TIMEOUT";
    public static final String EXTRA_CODE_ID = "com.lt.plugin.splash.CODE_ID";

    public static void showSplash(ActivityBase activity, Class<? extends SplashActivityBase> cls,
                                  boolean option, int timeout, String codeId)
    {
        activity.startActivity(new Intent(activity, cls).putExtra(EXTRA_OPTION, option)
                .putExtra(EXTRA_TIMEOUT, timeout).putExtra(EXTRA_CODE_ID, codeId));
    }
}
