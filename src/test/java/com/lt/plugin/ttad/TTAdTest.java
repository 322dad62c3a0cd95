/*
 * Tests the TTAd plug-in under Robolectric against the ad SDK stubs. setUp registers a page
 * listener that records each ad event as "kind action codeId"; answers to page calls are recorded
 * as "code text". startSdk runs the start-time initApplication and lets the stub SDK finish
 * starting. The tests cover init, refusals before start, each ad kind's event order, the express
 * ad's frame and the splash screen.
 */
package com.lt.plugin.ttad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.SplashActivityBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pluginapi.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class TTAdTest {

    private final List<String> results = new ArrayList<String>();
    /**
     * The keep flag is ignored; each answer is stored as code, space, text, e.g. "1 missing
     * params".
     */
    private final ResultCallback callback = (code, text, keep) -> results.add(code + " " + text);
    // "kind action codeId" of each event that reaches the page's listener
    private final List<String> events = new ArrayList<String>();
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityBase activity;
    private TTAd ttAd;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(ActivityBase.class).setup().get();
        ttAd = new TTAd();
        ttAd.setListener(json("{}"), activity, (code, text, keep) -> {
            try {
                // An event without kind, data, data.action or data.codeId throws here and fails
                // the test through the AssertionError.
                JSONObject event = new JSONObject(text);
                JSONObject data = event.getJSONObject("data");
                events.add(event.getString("kind") + " " + data.getString("action") + " " + data.getString("codeId"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static JSONObject json(String text) throws Exception {
        return new JSONObject(text);
    }

    private static void idle() {
        // One second of clock is enough for the stub SDK's start and ad callbacks, but less than
        // the splash's 5000 timeout, which the splash test relies on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void startSdk() {
        ttAd.initApplication(app);
        // Starting the SDK finishes on the main looper, so this idle is needed before ads can be
        // asked for.
        idle();
    }

    @Test
    public void startTimeInitStartsTheSdkAndPageInitReportsIt() throws Exception {
        startSdk();
        ttAd.init(json("{\"appId\":\"1\",\"appName\":\"a\"}"), activity, callback);
        // With the SDK already started, page init answers success at once, without an idle.
        assertEquals(Arrays.asList("0 "), results);
    }

    @Test
    public void pageInitAnswersOnceTheSdkStarts() throws Exception {
        ttAd.init(json("{\"appId\":\"1\"}"), activity, callback);
        ttAd.init(json("{\"appId\":\"1\",\"appName\":\"a\"}"), activity, callback);
        // The missing appName is refused at once; the full init is held and answers "0 " only once
        // idle lets the SDK start.
        assertEquals(Arrays.asList("1 missing params"), results);
        idle();
        assertEquals(Arrays.asList("1 missing params", "0 "), results);
    }

    @Test
    public void adCallsBeforeInitAreRefused() throws Exception {
        JSONObject params = json("{\"codeId\":\"9\"}");
        ttAd.fullScreenVideoAd(params, activity, callback);
        ttAd.interactionAd2(params, activity, callback);
        ttAd.interactionExpressAd(params, activity, callback);
        ttAd.rewardVideoAd(params, activity, callback);
        assertEquals(4, results.size());
        for (String result : results)
            assertEquals("1 has not been initialized", result);
        // Refusals come synchronously, and showSplashAd returns false instead of starting
        // SplashActivity.
        assertFalse(ttAd.showSplashAd(activity));
    }

    @Test
    public void rewardVideoAdPlaysAndRewards() throws Exception {
        startSdk();
        ttAd.rewardVideoAd(json("{\"codeId\":\"9\"}"), activity, callback);
        idle();
        assertEquals(Arrays.asList("RewardVideoAd onRewardVideoAdLoad 9", "RewardVideoAd onRewardVideoCached 9",
                "RewardVideoAd onAdShow 9", "RewardVideoAd onVideoComplete 9", "RewardVideoAd onRewardVerify 9",
                "RewardVideoAd onRewardArrived 9", "RewardVideoAd onAdClose 9"), events);
        events.clear();
        ttAd.rewardVideoAd(json("{\"codeId\":\"\"}"), activity, callback);
        idle();
        // The empty code id makes the stub load fail: only onError, with an empty codeId, hence
        // the trailing space.
        assertEquals(Arrays.asList("RewardVideoAd onError "), events);
    }

    @Test
    public void fullScreenVideoAdsPlayUnderTheirKinds() throws Exception {
        startSdk();
        ttAd.fullScreenVideoAd(json("{\"codeId\":\"5\"}"), activity, callback);
        idle();
        ttAd.interactionAd2(json("{\"codeId\":\"6\"}"), activity, callback);
        idle();
        List<String> expected = new ArrayList<String>();
        for (String kind : new String[]{"FullScreenVideoAd 5", "InteractionAd2 6"})
            for (String action : new String[]{"onFullScreenVideoAdLoad", "onFullScreenVideoCached", "onAdShow",
                    "onVideoComplete", "onAdClose"})
                expected.add(kind.replace(" ", " " + action + " "));
        assertEquals(expected, events);
    }

    @Test
    public void expressAdGoesIntoTheContentContainerAndOut() throws Exception {
        startSdk();
        ViewGroup container = activity.getContentContainer();
        JSONObject params = json("{\"codeId\":\"7\",\"expressWidth\":300,\"expressHeight\":200}");
        ttAd.interactionExpressAd(params, activity, callback);
        idle();
        ttAd.interactionExpressAd(params, activity, callback);
        idle();
        assertEquals("a second ad reuses the frame", 1, container.getChildCount());
        // The plug-in's frame has id 111; its express container holds one ad view, so the second
        // ad took the first one's place.
        ViewGroup frame = container.findViewById(111);
        assertEquals(1, ((ViewGroup) frame.findViewById(R.id.tt_express_container)).getChildCount());
        // The frame's close button removes the frame from the container and reports onAdClose for
        // code 7.
        frame.findViewById(R.id.tt_express_close).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals("InteractionExpressAd onAdClose 7", events.get(events.size() - 1));

        ttAd.interactionExpressAd(params, activity, callback);
        idle();
        ttAd.interactionExpressAd(json("{\"remove\":true}"), activity, callback);
        // The second remove finds no ad shown and still answers success.
        ttAd.interactionExpressAd(json("{\"remove\":true}"), activity, callback);
        assertEquals(0, container.getChildCount());
        // Only the two removes answer; loading an express ad gives no callback answer.
        assertEquals(Arrays.asList("0 ", "0 "), results);
        assertEquals("onAdClose is reported only for a removed ad", 2,
                events.stream().filter(e -> e.contains("onAdClose")).count());
    }

    @Test
    public void launchTestToolsAnswersSuccess() throws Exception {
        ttAd.launchTestTools(json("{}"), activity, callback);
        // Answers success even though the SDK was never started.
        assertEquals(Arrays.asList("0 "), results);
    }

    @Test
    public void splashAdShowsUntilItsTimeIsOver() {
        startSdk();
        assertTrue(ttAd.showSplashAd(activity));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // The intent carries the fixed splash code id that TTAd sets, which SplashActivity reads
        // back as EXTRA_CODE_ID.
        assertEquals("887382965", started.getStringExtra(SplashActivityBase.EXTRA_CODE_ID));
        // Robolectric does not launch started activities itself, so the splash is built from the
        // recorded intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        idle();
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds pass the ad's time, so one of its ending callbacks has finished the
        // activity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashActivityFinishesWhenTheAdFailsToLoad() {
        // No code id extra, so the stub load fails and onError finishes the activity within the
        // first idle.
        Intent intent = new Intent(app, SplashActivity.class).putExtra(SplashActivityBase.EXTRA_TIMEOUT, 5000);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        assertTrue(splash.isFinishing());
    }
}
