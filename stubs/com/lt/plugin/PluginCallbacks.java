// Stand-in for the host app's plug-in API: answers a page's callback. A null callback is skipped.
package com.lt.plugin;

import pluginapi.ResultCallback;

public final class PluginCallbacks
{
    public static void returnString(String value, ResultCallback callback)
    {
        sendResult(0, value, callback);
    }

    public static void returnBoolean(boolean value, ResultCallback callback)
    {
        sendResult(0, String.valueOf(value), callback);
    }

    public static void sendSuccess(String message, ResultCallback callback)
    {
        sendResult(0, message, callback);
    }

    public static void sendResult(int code, String message, ResultCallback callback)
    {
        sendEvent(code, message, callback, false);
    }

    public static void sendEvent(int code, String data, ResultCallback callback, boolean keep)
    {
        if (null != callback)
            callback.onResult(code, data, keep);
    }
}
