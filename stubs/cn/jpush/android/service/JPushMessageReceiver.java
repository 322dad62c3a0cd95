// Stand-in for the JPush Android SDK: receives the results of alias and tag operations.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.HashSet;

public class JPushMessageReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        JPushMessage message = new JPushMessage(intent.getIntExtra(JPushInterface.SEQUENCE, 0),
                intent.getIntExtra(JPushInterface.ERROR_CODE, 0),
                intent.getStringExtra(JPushInterface.ALIAS),
                new HashSet<String>(intent.getStringArrayListExtra(JPushInterface.TAGS)));
        // Only alias and tag results arrive here; the real receiver also has check-tag and
        // mobile-number callbacks.
        if (intent.getBooleanExtra(JPushInterface.IS_ALIAS, false))
            onAliasOperatorResult(context, message);
        else
            onTagOperatorResult(context, message);
    }

    public void onAliasOperatorResult(Context context, JPushMessage message)
    {
    }

    public void onTagOperatorResult(Context context, JPushMessage message)
    {
    }
}
