/*
 * Receives JPush results for alias and tag requests and completes the callback that JPush stored
 * under the request's sequence, removing it from pendingCallbacks so each callback is answered at
 * most once; replies whose sequence has no stored callback are ignored.
 */
package com.lt.plugin.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lt.plugin.PluginCallbacks;

import java.util.Set;

import org.json.JSONArray;

import pluginapi.ResultCallback;

public class JService extends JPushMessageReceiver
{
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage)
    {
        super.onAliasOperatorResult(context, jPushMessage);
        if (null == JPush.instance)
            return;
        int seq = jPushMessage.getSequence();
        if (!JPush.instance.pendingCallbacks.containsKey(seq))
            return;
        ResultCallback callback = JPush.instance.pendingCallbacks.get(seq);
        if (null == callback)
            return;
        JPush.instance.pendingCallbacks.remove(seq);
        // Error code 0 returns the alias; any error returns an empty string, so callers cannot
        // tell an error from an empty alias.
        PluginCallbacks.returnString(0 == jPushMessage.getErrorCode() ? jPushMessage.getAlias() : "", callback);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage)
    {
        super.onTagOperatorResult(context, jPushMessage);
        if (null == JPush.instance)
            return;
        int seq = jPushMessage.getSequence();
        if (!JPush.instance.pendingCallbacks.containsKey(seq))
            return;
        ResultCallback callback = JPush.instance.pendingCallbacks.get(seq);
        if (null == callback)
            return;
        JPush.instance.pendingCallbacks.remove(seq);

        // The result is always a JSON array string: the tags on success, and "[]" on any error or
        // when the SDK returns no tags.
        final JSONArray tags = new JSONArray();
        if (0 == jPushMessage.getErrorCode())
        {
            Set<String> set = jPushMessage.getTags();
            if (null != set && set.size() > 0)
                for (String tag : set)
                    tags.put(tag);
        }
        PluginCallbacks.returnString(tags.toString(), callback);
    }
}
