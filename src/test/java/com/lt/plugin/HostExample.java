/*
 * Plays the host app against both plug-ins in one Robolectric run. For each script line it prints
 * the callback answers, any activity the app was asked to start, and the views left in the
 * activity's content container. The output reads as a transcript of what a page would see.
 */
package com.lt.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.lt.plugin.jpush.JPush;
import com.lt.plugin.ttad.TTAd;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pluginapi.ResultCallback;

/**
 * Does the host app's part: creates and initializes the plug-ins, asks for the splash ad, then runs
 * the calls in the file named by -Dcalls, one a line:
 * "jpush|ttad METHOD JSON" calls a page method, "intent ACTION JSON" sends the app a push broadcast.
 * Run with: mvn -q test -Dtest=HostExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample
{
    @Test
    public void run() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        JPush jpush = new JPush();
        TTAd ttad = new TTAd();
        jpush.initApplication(app);
        ttad.initApplication(app);
        ActivityBase activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        // Lets start-up tasks such as the ad SDK's start run first, since showSplashAd is refused
        // while the SDK has not started.
        idle();

        System.out.println("showSplashAd: " + ttad.showSplashAd(activity));
        // The splash is started from the activity, so it is read from the activity's shadow; later
        // lines check the application's shadow.
        printStarted(shadowOf(activity).getNextStartedActivity());

        Map<String, Object> plugins = Map.of("jpush", jpush, "ttad", ttad);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
        {
            // At most three words, so JSON with spaces stays whole: "ttad init {\"appId\": \"1\"}"
            // splits into ttad, init and the whole object.
            String[] words = line.trim().split("\\s+", 3);
            // A blank line splits into one empty word and is skipped, as are one-word lines and
            // lines starting with #.
            if (words.length < 2 || words[0].startsWith("#"))
                continue;
            System.out.println("> " + line.trim());
            JSONObject args = new JSONObject(words.length > 2 ? words[2] : "{}");
            if ("intent".equals(words[0]))
            {
                Intent intent = new Intent(words[1]).setPackage(app.getPackageName());
                for (Iterator<String> keys = args.keys(); keys.hasNext(); )
                {
                    String key = keys.next();
                    // getString turns every value into text, so a number such as 5 arrives as the
                    // string extra "5".
                    intent.putExtra(key, args.getString(key));
                }
                app.sendBroadcast(intent);
            }
            else
            {
                Object plugin = plugins.get(words[0]);
                // The keep flag is not used; every answer is printed after the plug-in and method
                // name, e.g. "ttad init 0 ".
                ResultCallback callback = (code, text, keep) ->
                        System.out.println(words[0] + " " + words[1] + " " + code + " " + text);
                // Any public method taking exactly (JSONObject, ActivityBase, ResultCallback) can
                // be called by name from the script.
                plugin.getClass().getMethod(words[1], JSONObject.class, ActivityBase.class, ResultCallback.class)
                        .invoke(plugin, args, activity, callback);
            }
            // Twelve seconds covers delayed work such as getRegistrationID's ten-second retry, so
            // its answer prints under its own line.
            idle();
            printStarted(shadowOf(app).getNextStartedActivity());
            StringBuilder views = new StringBuilder("views:");
            ViewGroup container = activity.getContentContainer();
            for (int i = 0; i < container.getChildCount(); ++i)
            {
                View view = container.getChildAt(i);
                views.append(' ').append(view.getClass().getSimpleName()).append('#').append(view.getId());
            }
            System.out.println(views);
        }
    }

    // Runs the main looper's tasks, delayed ones included, up to twelve seconds of its clock.
    private static void idle()
    {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
    }

    private static void printStarted(Intent intent)
    {
        // Explicit intents print their class; others print their action and data, such as an
        // ACTION_VIEW for an opened notification's url.
        if (null != intent)
            System.out.println("started: " + (null != intent.getComponent()
                    ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData()));
    }
}
