/*
 * Tests the JPush plug-in under Robolectric against the SDK stubs, which keep device state in the
 * app's SharedPreferences and send operation results back as broadcasts. Each test calls page
 * methods with a callback that records every answer as "code text". It then runs the main looper
 * so result broadcasts reach the plug-in before asserting.
 */
package com.lt.plugin.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.jpush.android.api.JPushInterface;

import com.lt.plugin.ActivityBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pluginapi.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class JPushTest
{
    private final List<String> results = new ArrayList<String>();
    /**
     * The keep flag is ignored; an answer with code 0 and text "tom" is stored as "0 tom".
     */
    private final ResultCallback callback = (code, text, keep) -> results.add(code + " " + text);
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityBase activity;
    private JPush jpush;

    @Before
    public void setUp()
    {
        jpush = new JPush();
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
    }

    private static JSONObject json(String text) throws Exception
    {
        return new JSONObject(text);
    }

    private static void idle()
    {
        // Runs only the tasks already due, without moving the clock, so delayed retries need
        // idleFor as in the test before init.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last()
    {
        return results.get(results.size() - 1);
    }

    private Set<String> lastTags() throws Exception
    {
        // Drops the "0 " prefix, which assumes a one-digit code; a set is used because the stub
        // keeps tags in a HashSet, so their order is not fixed.
        JSONArray array = new JSONArray(last().substring(2));
        Set<String> tags = new HashSet<String>();
        for (int i = 0; i < array.length(); ++i)
            tags.add(array.getString(i));
        return tags;
    }

    private void push(String action, String... extras)
    {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        // Extras come as key, value pairs, so ("k1", "v1", "k2", "v2") puts two string extras; an
        // odd count throws at the last key.
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        app.sendBroadcast(intent);
        // The receivers run on the main looper, so the broadcast has no effect until this idle.
        idle();
    }

    @Test
    public void initApplicationRegistersTheDevice() throws Exception
    {
        jpush.initApplication(app);
        jpush.getRegistrationID(json("{}"), activity, callback);
        idle();
        assertEquals(1, results.size());
        // The stub's id is a UUID without dashes, so only letters and digits follow "0 ".
        assertTrue(last().matches("0 \\w+"));
    }

    @Test
    public void getRegistrationIDBeforeInitRetriesTenSecondsThenAnswersEmpty() throws Exception
    {
        jpush.getRegistrationID(json("{}"), activity, callback);
        // Nine seconds in, the plug-in is still retrying and has answered nothing; by eleven it
        // gives up and answers an empty id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("0 "), results);
    }

    @Test
    public void aliasOperationsAnswerTheDevicesAlias() throws Exception
    {
        jpush.setAlias(json("{\"alias\":\"tom\"}"), activity, callback);
        assertTrue("answered later, not inside the call", results.isEmpty());
        idle();
        jpush.getAlias(json("{}"), activity, callback);
        idle();
        jpush.setAlias(json("{}"), activity, callback);
        idle();
        jpush.getAlias(json("{}"), activity, callback);
        idle();
        jpush.deleteAlias(json("{}"), activity, callback);
        idle();
        jpush.getAlias(json("{}"), activity, callback);
        idle();
        // Trace: "tom" is stored and getAlias reads it. setAlias without an alias is refused and
        // answers empty, yet the next getAlias shows "tom" kept. deleteAlias removes it, so the
        // last two answers are empty.
        assertEquals(Arrays.asList("0 tom", "0 tom", "0 ", "0 tom", "0 ", "0 "), results);
    }

    @Test
    public void tagOperationsAnswerTheDevicesTagSet() throws Exception
    {
        jpush.addTags(json("{\"tags\":[\"a\",\"b\"]}"), activity, callback);
        idle();
        assertEquals(new HashSet<String>(Arrays.asList("a", "b")), lastTags());
        // The empty tag makes the stub refuse the whole call, so "c" is not added either: after
        // deleting "a", only "b" is left.
        jpush.addTags(json("{\"tags\":[\"c\",\"\"]}"), activity, callback);
        idle();
        assertEquals("a refused operation answers an empty set", "0 []", last());
        jpush.deleteTags(json("{\"tags\":[\"a\"]}"), activity, callback);
        idle();
        assertEquals(new HashSet<String>(Arrays.asList("b")), lastTags());
        jpush.setTags(json("{\"tags\":[\"c\",\"d\"]}"), activity, callback);
        idle();
        jpush.getAllTags(json("{}"), activity, callback);
        idle();
        assertEquals(new HashSet<String>(Arrays.asList("c", "d")), lastTags());
        jpush.cleanTags(json("{}"), activity, callback);
        idle();
        assertEquals("0 []", last());
        // One answer per call, six calls; setTags' own answer is counted but not read, and its
        // effect is checked through getAllTags.
        assertEquals(6, results.size());
    }

    @Test
    public void tagOperationsWithoutTagsSendNothing() throws Exception
    {
        jpush.addTags(json("{}"), activity, callback);
        jpush.setTags(json("{\"tags\":[]}"), activity, callback);
        jpush.deleteTags(json("{\"tags\":null}"), activity, callback);
        idle();
        assertTrue(results.isEmpty());
        // pendingCallbacks holds callbacks keyed by operation sequence; staying empty shows that a
        // missing, empty or null tag list starts no SDK operation.
        assertTrue(jpush.pendingCallbacks.isEmpty());
    }

    @Test
    public void aResultIsAnsweredOnce() throws Exception
    {
        jpush.setAlias(json("{\"alias\":\"tom\"}"), activity, callback);
        int sequence = jpush.pendingCallbacks.keySet().iterator().next();
        idle();
        // A second result with the same sequence arrives after the first was consumed; the
        // callback does not run again, so only "0 tom" is recorded.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_OPERATION_RESULT).setPackage(app.getPackageName())
                .putExtra(JPushInterface.SEQUENCE, sequence).putExtra(JPushInterface.IS_ALIAS, true)
                .putStringArrayListExtra(JPushInterface.TAGS, new ArrayList<String>()));
        idle();
        assertEquals(Arrays.asList("0 tom"), results);
    }

    @Test
    public void stopAndResumePush() throws Exception
    {
        jpush.stopPush(json("{}"), activity, callback);
        jpush.isPushStopped(json("{}"), activity, callback);
        jpush.resumePush(json("{}"), activity, callback);
        jpush.isPushStopped(json("{}"), activity, callback);
        // stopPush and resumePush give no answer and isPushStopped answers at once, so no idle is
        // needed and there are only two results.
        assertEquals(Arrays.asList("0 true", "0 false"), results);
    }

    @Test
    public void setBadgeKeepsTheNumberAndIgnoresANegativeOne() throws Exception
    {
        jpush.setBadge(json("{\"b\":3}"), activity, callback);
        jpush.setBadge(json("{\"b\":-1}"), activity, callback);
        // Reads the stub's stored badge; -1 would mean nothing was stored, so 3 shows the first
        // call kept and the negative one skipped.
        assertEquals(3, JPushInterface.state(app).getInt("badge", -1));
    }

    @Test
    public void pushesReachTheListener() throws Exception
    {
        jpush.setListener(json("{}"), activity, callback);
        push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MSG_ID", "7",
                "cn.jpush.android.MESSAGE", "hello", "cn.jpush.android.EXTRA", "{}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "cn.jpush.android.MSG_ID", "8",
                "cn.jpush.android.ALERT", "news");
        push("cn.jpush.android.intent.REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "r");
        push("cn.jpush.android.intent.CONNECTION", "cn.jpush.android.CONNECTION_CHANGE", "true");
        push("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK", "cn.jpush.android.EXTRA", "{}");
        // Only message and notification pushes reach the listener. A message gives messageId,
        // payload and extra; a notification without EXTRA gives no extra key. Registration,
        // connection and rich-push broadcasts answer nothing.
        assertEquals(Arrays.asList("0 {\"messageId\":\"7\",\"payload\":\"hello\",\"extra\":\"{}\"}",
                "0 {\"messageId\":\"8\",\"payload\":\"news\"}"), results);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void anOpenedNotificationOpensItsUrl()
    {
        // No setListener here: the plug-in acts on the opened notification by itself, taking the
        // url from the EXTRA JSON.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "cn.jpush.android.EXTRA",
                "{\"url\":\"https://example.com/a\"}");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://example.com/a"), opened.getData());
    }
}
