// Stand-in for the host app's plug-in API: a plug-in that the host asks for a splash ad at start.
package pluginapi;

import com.lt.plugin.ActivityBase;

public interface SplashAdProvider
{
    boolean showSplashAd(ActivityBase activity);
}
