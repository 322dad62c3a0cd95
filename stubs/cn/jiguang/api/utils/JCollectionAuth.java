// Stand-in for the JPush Android SDK: whether the user allowed the SDK to collect data.
package cn.jiguang.api.utils;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class JCollectionAuth
{
    public static void setAuth(Context context, boolean auth)
    {
        JPushInterface.state(context).edit().putBoolean(JPushInterface.AUTH, auth).apply();
    }
}
