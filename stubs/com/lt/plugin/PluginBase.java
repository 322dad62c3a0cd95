// Stand-in for the host app's plug-in API: base of a plug-in whose events go to the page's listener.
package com.lt.plugin;

import java.util.Map;

import org.json.JSONObject;

import pluginapi.ResultCallback;

public abstract class PluginBase
{
    private ResultCallback listener = null;

    // A later call replaces the listener.
    public void setListener(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        listener = callback;
    }

    protected void callbackSuccess(ResultCallback callback)
    {
        PluginCallbacks.sendSuccess("", callback);
    }

    protected void callbackError(String message, ResultCallback callback)
    {
        PluginCallbacks.sendResult(1, message, callback);
    }

    // The event is {"kind": kind, "data": {...}}; null values stay as JSON null.
    protected void dispatchEvent(String kind, Map<String, Object> data)
    {
        JSONObject event = new JSONObject(Map.of("kind", kind, "data", data));
        PluginCallbacks.sendEvent(0, event.toString(), listener, true);
    }
}
