// Stand-in for the JPush Android SDK. The device's push state, which the push server would keep,
// lives in the app's SharedPreferences; results reach the app as broadcasts, as the SDK sends them.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface
{
    /** The action on which operation results are sent to the app's JPushMessageReceiver. */
    public static final String ACTION_OPERATION_RESULT = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String SEQUENCE = "sequence";
    public static final String ERROR_CODE = "errorCode";
    public static final String IS_ALIAS = "isAlias";
    public static final String ALIAS = "alias";
    public static final String TAGS = "tags";
    public static final String AUTH = "auth";
    /** The error code of a refused operation: an empty alias or tag. */
    public static final int ERROR_INVALID = 1;
    private static final String REGISTRATION_ID = "registrationId";
    private static final String STOPPED = "stopped";
    private static final String BADGE = "badge";

    public static SharedPreferences state(Context context)
    {
        return context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }

    // Registers the device once collection is authorized, and tells the app its registration id.
    public static void init(Context context)
    {
        SharedPreferences state = state(context);
        if (!state.getBoolean(AUTH, false))
            return;
        String id = state.getString(REGISTRATION_ID, "");
        if (id.isEmpty())
        {
            // The registration id is a random UUID made on the device and kept in preferences,
            // unlike the JPush SDK, which gets it from the JPush server on registration.
            id = UUID.randomUUID().toString().replace("-", "");
            state.edit().putString(REGISTRATION_ID, id).apply();
        }
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    public static String getRegistrationID(Context context)
    {
        return state(context).getString(REGISTRATION_ID, "");
    }

    public static void stopPush(Context context)
    {
        // stopPush and resumePush only record a flag here, while the JPush SDK stops and restarts
        // its push service.
        state(context).edit().putBoolean(STOPPED, true).apply();
    }

    public static void resumePush(Context context)
    {
        state(context).edit().putBoolean(STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context)
    {
        return state(context).getBoolean(STOPPED, false);
    }

    public static void setBadgeNumber(Context context, int number)
    {
        // The number is only stored, while the JPush SDK sets the launcher badge on devices that
        // support it.
        state(context).edit().putInt(BADGE, number).apply();
    }

    public static void setAlias(Context context, int sequence, String alias)
    {
        boolean valid = !TextUtils.isEmpty(alias);
        if (valid)
            state(context).edit().putString(ALIAS, alias).apply();
        sendResult(context, sequence, valid, true);
    }

    public static void getAlias(Context context, int sequence)
    {
        sendResult(context, sequence, true, true);
    }

    public static void deleteAlias(Context context, int sequence)
    {
        state(context).edit().remove(ALIAS).apply();
        sendResult(context, sequence, true, true);
    }

    public static void addTags(Context context, int sequence, Set<String> tags)
    {
        changeTags(context, sequence, tags, true, false);
    }

    public static void setTags(Context context, int sequence, Set<String> tags)
    {
        changeTags(context, sequence, tags, true, true);
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags)
    {
        changeTags(context, sequence, tags, false, false);
    }

    public static void cleanTags(Context context, int sequence)
    {
        changeTags(context, sequence, new HashSet<String>(), true, true);
    }

    public static void getAllTags(Context context, int sequence)
    {
        sendResult(context, sequence, true, false);
    }

    private static void changeTags(Context context, int sequence, Set<String> tags, boolean add, boolean replace)
    {
        boolean valid = !tags.contains("");
        if (valid)
        {
            Set<String> now = replace ? new HashSet<String>()
                    : new HashSet<String>(state(context).getStringSet(TAGS, new HashSet<String>()));
            if (add)
                now.addAll(tags);
            else
                now.removeAll(tags);
            state(context).edit().putStringSet(TAGS, now).apply();
        }
        sendResult(context, sequence, valid, false);
    }

    // Sent, not called, so the result arrives after the operation returns; it carries the device's
    // whole alias and tag set.
    private static void sendResult(Context context, int sequence, boolean valid, boolean isAlias)
    {
        SharedPreferences state = state(context);
        context.sendBroadcast(new Intent(ACTION_OPERATION_RESULT).setPackage(context.getPackageName())
                .putExtra(SEQUENCE, sequence)
                .putExtra(ERROR_CODE, valid ? 0 : ERROR_INVALID)
                .putExtra(IS_ALIAS, isAlias)
                .putExtra(ALIAS, state.getString(ALIAS, ""))
                .putStringArrayListExtra(TAGS, new ArrayList<String>(state.getStringSet(TAGS, new HashSet<String>()))));
    }
}
