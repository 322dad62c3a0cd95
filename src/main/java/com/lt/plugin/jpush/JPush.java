/*
 * Bridges plugin calls to the JPush SDK and routes results back to each caller's ResultCallback.
 * Every alias or tag request takes the next number from a shared counter, stores its callback in
 * pendingCallbacks under that number and passes the number to the SDK as the sequence; JService
 * later matches the SDK's reply by that sequence and answers the callback. Pushed messages travel
 * the other way: JReceiver hands them to dispatchEvent, which forwards them to the listener saved
 * by setListener. Both receivers reach this object through the static instance, so one must be
 * constructed before results or events arrive.
 */
package com.lt.plugin.jpush;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.IPluginApplicationInit;
import com.lt.plugin.PluginCallbacks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import pluginapi.ResultCallback;

public class JPush implements IPluginApplicationInit
{
    /**
     * Set by the constructor to the most recently created object; JReceiver and JService skip
     * their work while it is still null.
     */
    static JPush instance;

    public JPush()
    {
        instance = this;
    }

    /**
     * Receives every pushed message or notification event; it stays null until setListener is
     * called, and each later call replaces the earlier callback.
     */
    private ResultCallback listener = null;

    // callbacks waiting for a JPush operation result, keyed by request sequence
    final HashMap<Integer, ResultCallback> pendingCallbacks = new HashMap<Integer, ResultCallback>(1);

    /**
     * Static, so sequence numbers keep rising across instances: the first request gets 1, the next
     * 2, and so on.
     */
    private static int requestCounter = 1;

    @Override
    public void initApplication(Application app)
    {
        // Collection authorization is granted before init so the SDK starts with it already
        // enabled.
        JCollectionAuth.setAuth(app, true);
        JPushInterface.init(app);
    }

    /**
     * Returns the "tags" array as a set, or null when the key is missing, not an array, or empty;
     * duplicates collapse, so ["a","a","b"] yields {a, b}, and non-string entries are converted by
     * optString.
     */
    private Set<String> parseTags(JSONObject args)
    {
        JSONArray tags = args.optJSONArray("tags");
        if (null != tags && tags.length() > 0){
            final HashSet<String> ret = new HashSet<String>(tags.length());
            for (int i = 0; i < tags.length(); ++i)
                ret.add(tags.optString(i));
            return ret;
        }
        return null;
    }

    public void addTags(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        final Set<String> tags = parseTags(args);
        // Only a non-empty tag set gets a sequence and a stored callback; otherwise nothing is
        // sent to the SDK.
        if (null != tags && tags.size() > 0){
            int seq = requestCounter++;
            pendingCallbacks.put(seq, callback);
            JPushInterface.addTags(act, seq, tags);
        }
    }

    public void cleanTags(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        final int seq = requestCounter++;
        pendingCallbacks.put(seq, callback);
        JPushInterface.cleanTags(act, seq);
    }

    public void deleteAlias(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        int seq = requestCounter++;
        pendingCallbacks.put(seq, callback);
        JPushInterface.deleteAlias(act, seq);
    }

    public void deleteTags(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        final Set<String> tags = parseTags(args);
        if (null != tags && tags.size() > 0){
            int seq = requestCounter++;
            pendingCallbacks.put(seq, callback);
            JPushInterface.deleteTags(act, seq, tags);
        }
    }

    public void getAlias(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        int seq = requestCounter++;
        pendingCallbacks.put(seq, callback);
        JPushInterface.getAlias(act, seq);
    }

    public void getAllTags(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        int seq = requestCounter++;
        pendingCallbacks.put(seq, callback);
        JPushInterface.getAllTags(act, seq);
    }

    public void getRegistrationID(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        // The handler uses the main looper, so polling runs on the UI thread whichever thread
        // called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {

            private int retryCount = 0;

            @Override
            public void run()
            {
                // The first read happens at once; after the tenth retry the value is returned even
                // if it is still empty, so callers must handle an empty id.
                final String rid = JPushInterface.getRegistrationID(act);
                // retry up to 10 times, once a second, until the id is available
                if (TextUtils.isEmpty(rid) && retryCount < 10)
                {
                    ++retryCount;
                    handler.postDelayed(this, 1000);
                }
                else
                {
                    PluginCallbacks.returnString(rid, callback);
                }
            }
        });
    }

    public void isPushStopped(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        // Answered at once from the SDK state, with no sequence or pending entry.
        PluginCallbacks.returnBoolean(JPushInterface.isPushStopped(act), callback);
    }

    public void resumePush(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        // Neither resumePush nor stopPush answers the callback.
        JPushInterface.resumePush(act);
    }

    public void setAlias(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        int seq = requestCounter++;
        pendingCallbacks.put(seq, callback);
        JPushInterface.setAlias(act, seq, args.optString("alias"));
    }

    public void setBadge(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        // optInt gives 0 when "b" is missing or not a number, so the badge number is then set to
        // 0; only negative values such as -1 leave it unchanged.
        int badge = args.optInt("b");
        if (badge >= 0)
            JPushInterface.setBadgeNumber(act, badge);
    }

    public void setListener(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        listener = callback;
    }

    public void setTags(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        final Set<String> tags = parseTags(args);
        if (null != tags && tags.size() > 0){
            int seq = requestCounter++;
            pendingCallbacks.put(seq, callback);
            JPushInterface.setTags(act, seq, tags);
        }
    }

    public void stopPush(JSONObject args, final ActivityBase act, final ResultCallback callback)
    {
        JPushInterface.stopPush(act);
    }

    void dispatchEvent(final String params)
    {
        // Sends the JSON text built by JReceiver to the current listener.
        PluginCallbacks.sendEvent(0, params, listener, true);
    }
}
