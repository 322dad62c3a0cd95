/*
 * Receives JPush broadcasts, logs their extras and acts on a few actions. Custom messages and
 * received notifications become a JSON string with messageId, payload and extra that is passed to
 * JPush.dispatchEvent, but only once a JPush object exists. An opened notification launches the
 * "url" from its extra data; registration, rich push, connection and unknown actions are only
 * logged.
 */
package com.lt.plugin.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lt.plugin.UriLauncher;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JReceiver extends BroadcastReceiver
{
    /**
     * Builds log-only text with one "key, value" line per bundle entry; the notification id is
     * read as an int and the connection flag as a boolean, since reading them as strings would
     * give null, while the extra JSON is expanded into one line per inner key.
     */
    private static String bundleToString(Bundle bundle){
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            }
            else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty extra is logged and skipped rather than reaching the parser, which
                // would reject it and log an error.
                if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                // Malformed extra JSON only logs an error; lines appended before it remain and the
                // loop moves on to the next key.
                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }

            }
            else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        Bundle bundle = intent.getExtras();
        // Broadcasts without extras are ignored entirely, before any logging.
        if (null == bundle)
            return;
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction()))
        {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            Log.d("JPush", "[MyReceiver] 接收Registration Id : " + regId);

        }
        else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            // Without a JPush object there is no listener to reach, so the message is dropped
            // after logging.
            if (null != JPush.instance)
            {
                try
                {
                    // "extra" holds the raw extra string, not a parsed object, so the listener
                    // receives JSON text nested inside a string value.
                    JSONObject json = new JSONObject();
                    json.put("messageId", bundle.getString("cn.jpush.android.MSG_ID"));
                    json.put("payload", bundle.getString("cn.jpush.android.MESSAGE"));
                    json.put("extra", bundle.getString("cn.jpush.android.EXTRA"));
                    JPush.instance.dispatchEvent(json.toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知: " + bundle.getString("cn.jpush.android.ALERT"));
            if (null != JPush.instance)
            {
                try
                {
                    JSONObject json = new JSONObject();
                    json.put("messageId", bundle.getString("cn.jpush.android.MSG_ID"));
                    // Same event shape as a custom message, but payload is the notification's
                    // alert text instead of the message body.
                    json.put("payload", bundle.getString("cn.jpush.android.ALERT"));
                    json.put("extra", bundle.getString("cn.jpush.android.EXTRA"));
                    JPush.instance.dispatchEvent(json.toString());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Logged outside the instance check, so it runs even when no JPush object exists.
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));

        }
        else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");

            // open the "url" given in the extra data, if any
            String extra = bundle.getString("cn.jpush.android.EXTRA", null);
            // A missing or empty extra means nothing is launched.
            if (!TextUtils.isEmpty(extra))
            {
                try
                {
                    JSONObject json = new JSONObject(extra);
                    // A missing or empty url is passed on as a null Uri, so a notification whose
                    // extra lacks "url" still calls the launcher.
                    String url = json.optString("url", null);
                    UriLauncher.launch(context, TextUtils.isEmpty(url) ? null : Uri.parse(url));
                }
                catch (Exception e)
                {
                    // Malformed extra JSON is caught here and only printed, so no launch happens.
                    e.printStackTrace();
                }
            }
        }
        else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction()))
        {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        }
        else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction()))
        {
            // Read from the intent rather than the bundle, defaulting to false when the flag is
            // absent.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
        }
        else
        {
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }
}
