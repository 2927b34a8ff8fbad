/*
 * Robolectric tests that start MainActivity fresh for each case. They check the start pages, the
 * exit dialog, the login and payment routing, and the analytics events. The SDK classes here write
 * each call to the Android log under their own tag, so most assertions idle the main looper and
 * read back ShadowLog entries by tag. Teardown waits for the game page, so no start-page timer
 * thread outlives its test.
 */
package proj.unions.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.yingzheng.YZSDK;
import com.yingzheng.listener.YZListener;
import com.yingzheng.util.SavaData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import proj.unions.general.GameView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so that a test can drive later lifecycle steps, such as destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Each test is a fresh app start: AfAnalytics keeps the activity of the first one it sees.
        Field shared = AfAnalytics.class.getDeclaredField("afAnalytics");
        // Clears the static afAnalytics field before setup, so the activity built below is the
        // first one AfAnalytics sees.
        shared.setAccessible(true);
        shared.set(null, null);
        // setup() takes the activity through create, start and resume. The SDK init and the first
        // page are therefore in place when each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    // The start pages' timer would otherwise switch the pages of the next test's activity.
    @After
    public void letStartPagesFinish() throws InterruptedException {
        // The test fails here if the game page isn't reached within about five seconds.
        waitUntil(() -> MainActivity.getCurPageIndex() == MainActivity.S_Game);
    }

    /**
     * Polls up to 100 times, 50 ms apart, which is about 5 s. It idles the main looper after each
     * sleep, so work that other threads posted to it gets run. The final assert fails the test if
     * the condition never held.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); ++i) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Idles first so that posted work has logged. ShadowLog keeps a test's entries in order, so
     * list indexes count from the start of that test, including setup.
     */
    private static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Right after setup, S_ShowPic is the current page and a GameView is its first child. Each SDK
     * has also logged its start calls in the order given.
     */
    @Test
    public void startShowsFirstPageAndStartsSdks() {
        assertEquals(MainActivity.S_ShowPic, MainActivity.getCurPageIndex());
        assertTrue(MainActivity.getCurLayout().getChildAt(0) instanceof GameView);
        assertEquals(List.of("init YOUR_TESTIN_APPKEY 1", "setLocalDebug true"), logs("TestinAgent"));
        assertEquals(List.of("startTracking YOUR_APPSFLYER_DEV_KEY"), logs("AppsFlyerLib"));
        assertEquals(List.of("init", "onCreate"), logs("YZSDK"));
    }

    /**
     * Follows the timed pages to the game page. The game page's layout sits in a root view, and
     * that root is placed in the engine's frame layout.
     */
    @Test
    public void startPagesRunToTheGameAndOverlayCloses() throws Exception {
        RelativeLayout first = MainActivity.getCurLayout();
        waitUntil(() -> MainActivity.getCurPageIndex() == MainActivity.S_Game);
        RelativeLayout game = MainActivity.getCurLayout();
        ViewGroup root = (ViewGroup) game.getParent();
        // The first child of the content view is the FrameLayout that continuteOnCreate set as the
        // content.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(frame, root.getParent());
        assertEquals(0, game.getChildCount());
        // The first page's layout may be detached after the page index has already changed, so
        // this waits for it separately.
        waitUntil(() -> first.getParent() == null);
        assertEquals(2, root.getChildCount());

        // closeOverUi takes root off the frame. That leaves only the engine's game view, so the
        // frame has one child.
        MainActivity.closeOverUi();
        assertNull(root.getParent());
        assertEquals(1, frame.getChildCount());
    }

    /**
     * The back key opens the exit question, and a repeated request while it is open adds nothing.
     * Here the positive button keeps the game running and the negative button, "Exit", finishes
     * the activity.
     */
    @Test
    public void backKeyAsksOnceThenCancelOrExit() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("YZSDK Game", shadowOf(dialog).getTitle());
        assertEquals("Do you want to exit the game?", shadowOf(dialog).getMessage());
        assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        // This call comes while the first dialog is still open, and the shown-dialog count stays
        // at 1.
        MainActivity.exitGame();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Positive only closes the dialog; the activity isn't finishing afterwards.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Once the first dialog is closed, a new request does open a second one.
        MainActivity.exitGame();
        AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Feeds each loginResult value to the SDK listener, the way the SDK's login screen would. It
     * checks the toast text, the analytics events and the string handed to Lua.
     */
    @Test
    public void loginResultsReachAnalyticsToastsAndGame() throws Exception {
        YZListener listener = YZSDK.getInstance().getYZListener();
        listener.onLogin("{\"loginResult\":\"Success\",\"data\":{\"uid\":\"7\"}}");
        assertEquals("Login Success", toast());
        assertTrue(logs("AppsFlyerLib").contains("trackEvent af_login {}"));
        assertEquals(List.of("logEvent login success"), logs("AppEventsLogger"));
        // The bridge logs the function name, a space and the value, so the JSON after "entryGame "
        // is what the game receives.
        String call = logs("Cocos2dxLuaJavaBridge").get(0);
        assertTrue(call.startsWith("entryGame "));
        JSONObject sent = new JSONObject(call.substring("entryGame ".length()));
        assertEquals("91194", sent.getString("channelid"));
        assertEquals("5", sent.getString("appid"));
        // uu-data is the login's data object, Base64-encoded from its UTF-8 JSON text.
        assertEquals("{\"uid\":\"7\"}", new String(Base64.decode(sent.getString("uu-data"), Base64.DEFAULT), "UTF-8"));

        listener.onLogin("{\"loginResult\":\"Error\"}");
        assertEquals("Login encountered error", toast());
        listener.onLogin("{\"loginResult\":\"Cancel\"}");
        assertEquals("Cancel login", toast());
        listener.onLogin("{\"loginResult\":\"registerSuccess\"}");
        assertEquals("Register Success", toast());
        // An unknown result shows no toast, so the count stays at the four toasts from Success,
        // Error, Cancel and registerSuccess.
        listener.onLogin("{\"loginResult\":\"unknown\"}");
        assertEquals(4, ShadowToast.shownToastCount());
    }

    @Test
    public void paymentSavesOrderAndRoutesResults() {
        // As the asserts show, the space in "s 1" is gone from the extra field, the item id
        // becomes edo_and_1001 and the price 499 passes through unchanged.
        ThirdPay.create().run("s 1", "login", "uu", "role", 10, "1001", "Gems", 499, 1, "msg", "card", "union");
        // Index 2 is used because YZSDK logged init and onCreate during setup.
        String pay = logs("YZSDK").get(2);
        assertTrue(pay, pay.startsWith("pay edo_and_1001 499 s1#login#uu#union#1001#1#"));
        assertTrue(pay.endsWith("#499"));
        assertEquals("499", SavaData.getInstance().readData("currentPrice", "tongji"));
        assertEquals("1001", SavaData.getInstance().readData("currentItemId", "tongji"));
        // YZSDK.pay answers "failed" at once, and the data text of that answer is what gets
        // toasted.
        assertTrue(toast().startsWith("edo_and_1001 was not paid"));

        YZListener listener = YZSDK.getInstance().getYZListener();
        // A Success result toasts its data. AppsFlyer gets af_revenue 499.0 and Facebook gets 4.99
        // USD, which is the same 499 divided by 100.
        listener.onPay("{\"payResult\":\"Success\",\"data\":\"Paid\"}");
        assertEquals("Paid", toast());
        // Index 1 is used because index 0 is the startTracking call from setup.
        String purchase = logs("AppsFlyerLib").get(1);
        assertTrue(purchase, purchase.startsWith("trackEvent af_purchase") && purchase.contains("af_revenue=499.0") && purchase.contains("af_currency=USD"));
        assertEquals(List.of("logPurchase 4.99 USD"), logs("AppEventsLogger"));

        listener.onPay("{\"payResult\":\"error\"}");
        assertEquals("Purchase failure", toast());
        // "handling" shows no toast, so the count stays at 3: the failed order, Success and error.
        listener.onPay("{\"payResult\":\"handling\"}");
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void openUrlStartsViewIntent() {
        // The URL is checked through the next started activity, which must be an ACTION_VIEW
        // intent carrying that URL.
        ThirdPay.create().openUrl("https://example.com/news");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/news"), intent.getData());
    }

    @Test
    public void roleEventsReachBothPlatforms() {
        // Sets a last known network location, so the registration event can carry coordinates.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        ShadowLocationManager locationManager = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
        locationManager.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        AfAnalytics.getInstance().upgradeRoleLv(12);
        AfAnalytics.getInstance().createRole("Hero");
        List<String> af = logs("AppsFlyerLib");
        // af.get(0) is the startTracking call from setup. Level 12 gives an event whose name ends
        // in the level and whose value map holds af_level=12.
        assertEquals("trackEvent af_level_achieved_12 {af_level=12}", af.get(1));
        assertTrue(af.get(2), af.get(2).startsWith("trackEvent af_complete_registration") && af.get(2).contains("af_lat=31.5") && af.get(2).contains("af_long=121.25"));
        // Exactly three entries means nothing else was sent to AppsFlyer.
        assertEquals(3, af.size());
        List<String> fb = logs("AppEventsLogger");
        assertTrue(fb.get(0).startsWith("logEvent fb_mobile_level_achieved") && fb.get(0).contains("fb_level=12"));
        assertTrue(fb.get(1).contains("fb_registration_method=Hero"));
        assertEquals(2, fb.size());

        // The listener goes once it has a fix.
        locationManager.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(locationManager.getLocationUpdateListeners().isEmpty());
    }

    /**
     * A non-numeric level, a null context, a non-numeric price and a null context on a custom
     * event each log nothing. Only setup's startTracking is left. An empty currency falls back to
     * USD.
     */
    @Test
    public void eventChecksSkipBadValues() {
        AfAnalytics af = AfAnalytics.getInstance();
        af.trackAppsFlyerLevelEvent(activity, "twelve");
        af.trackAppsFlyerLevelEvent(null, "12");
        af.trackAppsFlyerPurchaseEvent(activity, "free", "USD");
        af.trackAppsFlyerEvent(null, "custom", new HashMap<>());
        assertEquals(1, logs("AppsFlyerLib").size());
        af.trackAppsFlyerPurchaseEvent(activity, "5", "");
        assertTrue(logs("AppsFlyerLib").get(1).contains("af_currency=USD"));
    }

    @Test
    public void facebookLoginAsksForProfile() {
        // After getInfo, the callback held by LoginManager receives a success. That must lead to a
        // "me" graph request for the token's user id, 42.
        AfAnalytics.getInstance().getInfo();
        LoginManager.getInstance().getCallback().onSuccess(new LoginResult(new AccessToken("42")));
        assertEquals(List.of("me 42"), logs("GraphRequest"));
    }

    @Test
    public void activityResultAndDestroyReachSdk() {
        // Both calls reach YZSDK after its two start calls. RESULT_OK is -1, which is why the log
        // reads "7 -1".
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        controller.destroy();
        assertEquals(List.of("init", "onCreate", "onActivityResult 7 -1", "onDestory"), logs("YZSDK"));
    }
}
