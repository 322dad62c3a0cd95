// Stand-in for the host app's plug-in API: the callback through which a page receives results and events.
package pluginapi;

public interface ResultCallback
{
    /** code 0 is success; keep is true when the callback stays for more (events). */
    void onResult(int code, String text, boolean keep);
}
