// Stand-in for the host app's plug-in API: small helpers that the host lends its plug-ins.
package com.lt.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriLauncher
{
    // Opens the uri with a view intent; a null uri opens the app itself, when it has a launch intent.
    public static void launch(Context context, Uri uri)
    {
        Intent intent = null == uri
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, uri);
        if (null == intent)
            return;
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void showToast(Context context, String text)
    {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static MapBuilder newMapBuilder(int capacity)
    {
        return new MapBuilder(capacity);
    }

    public static <T> T fromJson(String json, Class<T> type)
    {
        return new Gson().fromJson(json, type);
    }

    public static int dpToPx(Context context, int dp)
    {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static final class MapBuilder
    {
        private final Map<String, Object> map;

        MapBuilder(int capacity)
        {
            map = new LinkedHashMap<String, Object>(capacity);
        }

        public MapBuilder put(String key, Object value)
        {
            map.put(key, value);
            return this;
        }

        public Map<String, Object> build()
        {
            return map;
        }
    }
}
