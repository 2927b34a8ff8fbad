/*
 * Sends the game's analytics events to AppsFlyer and to the Facebook app-events logger. Level-ups,
 * role creation, purchases and logins each reach both platforms through one shared singleton. That
 * singleton reads the activity SuperTools reports as current when it is first built, and logs
 * every later event against that activity, so SuperTools must have its activity set before the
 * first getInstance call. initAF starts AppsFlyer tracking, and the trackAppsFlyer* helpers build
 * a value map and hand it to trackEvent. getInfo registers a Facebook login callback whose success
 * path asks the Graph API for the user's profile.
 */
package proj.unions.game;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.yingzheng.util.SavaData;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import proj.unions.general.SuperTools;

public class AfAnalytics {

    private static AfAnalytics afAnalytics = null;
    private static final String TAG = "YYTAG";

    /**
     * Read once in the constructor, so a later change of the current activity in SuperTools is not
     * seen by this instance.
     */
    private Activity mActivity;
    /**
     * Replaced by a fresh manager on every getInfo call.
     */
    private CallbackManager callbackManager;

    /**
     * Lazily creates the shared instance on the first call, without locking; the constructor is
     * public as well, so separately built instances capture their own activity.
     */
    public static AfAnalytics getInstance(){
        if(afAnalytics == null){
            afAnalytics = new AfAnalytics();
        }
        return  afAnalytics;
    }

    public AfAnalytics(){
        mActivity = SuperTools.getInstance().getCurActivity();
    }

    /**
     * startTracking is given the activity's Application rather than the activity itself;
     * MainActivity calls this once from onCreate.
     */
    public void initAF(Activity _activity){
        AppsFlyerLib.getInstance().startTracking(_activity.getApplication(), "YOUR_APPSFLYER_DEV_KEY");
    }

    /**
     * The level goes to AppsFlyer as text and is parsed back there. For example, 12 becomes "12"
     * and is sent as af_level 12 under the event name af_level_achieved_12, while Facebook gets
     * fb_level "12".
     */
    public void upgradeRoleLv(int _roleLv){
        trackAppsFlyerLevelEvent(mActivity, String.valueOf(_roleLv));

        AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
        Bundle params = new Bundle();
        params.putString("fb_level", String.valueOf(_roleLv));
        logger.logEvent("fb_mobile_level_achieved", params);

    }

    /**
     * One call sends one registration event to each platform: Facebook's here with the role name,
     * and AppsFlyer's from locationPlayer with coordinates.
     */
    public void createRole(String _roleName){
        AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
        Bundle params = new Bundle();
        params.putString("fb_registration_method", _roleName);
        logger.logEvent("fb_mobile_complete_registration",params);

        locationPlayer();

    }

    /**
     * Reads the price and item id that ThirdPay.run stored under "tongji" just before calling pay,
     * so this reports the most recently started order. Facebook gets the price divided by 100, so
     * a stored "499" logs 4.99 USD, and trackAppsFlyerPurchaseEvent receives the stored string
     * unchanged. Text that isn't a whole number makes Integer.valueOf throw NumberFormatException,
     * which is not caught here.
     */
    public void AfPaySuccess(){
        String price = SavaData.getInstance().readData("currentPrice", "tongji");
        String itemId = SavaData.getInstance().readData("currentItemId", "tongji");
        trackAppsFlyerPurchaseEvent(mActivity, price, "USD");

        AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
        logger.logPurchase(BigDecimal.valueOf(Integer.valueOf(price) / 100.0),
                Currency.getInstance("USD"));

    }

    /**
     * The AppsFlyer login is sent first, which also sets the customer user id; Facebook then logs
     * a custom event named "login success".
     */
    public  void loginSuccess(){

        trackAppsFlyerLoginSuccessEvent();
        //记录新的用户登录
        AppEventsLogger logger = AppEventsLogger.newLogger(mActivity);
        logger.logEvent("login success");

    }

    /**
     * Only a successful login does anything, passing its token to getFacebookInfo; cancel and
     * error are ignored. Each call registers a new callback on the shared LoginManager.
     */
    public void getInfo(){
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                getFacebookInfo(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

    }

    /**
     * Runs the Graph "me" request asynchronously. The name is written into a one-element array
     * because the anonymous callback can only capture effectively final locals.
     */
    public void getFacebookInfo(AccessToken accessToken){
        final String[] userName = new String[1];

        String userId = accessToken.getUserId();

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (object != null) {
                            // optString yields an empty string when the response has no name
                            // field.
                            userName[0] = object.optString("name");
                        }
                    }
                });
        request.executeAsync();
    }

    /**
     * Needs location permission, since without it requestLocationUpdates throws SecurityException.
     * The coordinates sent come from the last cached network fix, not from the listener, which
     * only logs its first fix and then unregisters.
     */
    private void locationPlayer(){
        // Both stay 0 when no cached fix exists, so the registration event then carries 0,0.
        double latitude = 0;
        double longitude = 0;
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // Define a listener that responds to location updates
        LocationListener locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                if (location != null) {
                    Log.e("Map", "Location changed : Lat: "
                            + location.getLatitude() + " Lng: "
                            + location.getLongitude());
                }
                // Unregisters after the first callback, so the listener gets at most one fix; this
                // also runs when location is null.
                locationManager.removeUpdates(this);
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            public void onProviderEnabled(String provider) {

            }

            public void onProviderDisabled(String provider) {

            }
        };
        // Asks for updates every 1000 ms with no minimum distance, until the listener's first fix.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // Null when the network provider has no cached fix, which leaves the zero defaults in
        // place.
        if(location != null){
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        Log.e(TAG, "定位latitude=" + latitude);
        Log.e(TAG, "定位longitude=" + longitude);

        //AppsFlyer

        trackAppsFlyerLocationEvent(mActivity, latitude, longitude);

    }

    /***
     *记录玩家达到的等级。
     * */
    public void trackAppsFlyerLevelEvent(Context context,String level) {
        Log.v(TAG, "this is appsflyer finshLevel");
        // A null context skips the event silently. The level must parse as an int: "12" sends
        // af_level 12, while "12a" throws inside the try, and only its stack trace is printed.
        if (null != context) {
            try {

                Map<String, Object> eventValue = new HashMap<String, Object>();
                eventValue.put("af_level", Integer.valueOf(level));

                AppsFlyerLib.getInstance().trackEvent(context, "af_level_achieved_" + level,
                        eventValue);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /***
     *玩家在游戏内进行付款。
     * */
    public void trackAppsFlyerPurchaseEvent(Context context,String money,String currency) {
        Log.v(TAG, "this is appsflyer finshPay");
        // money must parse as a double, so "499" sends af_revenue 499.0; unparseable text is
        // caught and only its stack trace is printed.
        if (null != context) {
            try {
                Map<String, Object> eventValue = new HashMap<String, Object>();

                eventValue.put("af_revenue", Double.valueOf(money));

                // A null or empty currency falls back to USD; AfPaySuccess passes "USD" itself.
                if (null == currency || currency.length() <= 0) {
                    currency = "USD";
                }
                eventValue.put("af_currency", currency);

                AppsFlyerLib.getInstance().trackEvent(context, "af_purchase",
                        eventValue);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

    }

    /***
     * 自定义 AppsFlyer 记录事件。
     * */
    public void trackAppsFlyerEvent(Context context,String eventName, Map<String, Object> eventValue) {
        Log.v(TAG, "this is appsflyer event:" + eventName);
        // Passes the caller's map straight through. Unlike the other helpers it has no try block,
        // and a null context skips the call.
        if (null != context) {

            AppsFlyerLib.getInstance().trackEvent(context, eventName, eventValue);

        }
    }

    /***
     * 上传定位
     * */
    private void trackAppsFlyerLocationEvent(Context context,double _latitude,double _longitude) {
        Log.v(TAG, "trackAppsFlyerLocationEvent");

        // The context argument is only null-checked; the event itself is sent with mActivity.
        if (null != context) {
            try {
                Map<String, Object> eventValue = new HashMap<String, Object>();
                // The coordinates go as Double values under the event name
                // af_complete_registration, which createRole relies on to send its AppsFlyer
                // registration.
                eventValue.put("af_lat", _latitude);
                eventValue.put("af_long", _longitude);

                AppsFlyerLib.getInstance().trackEvent(mActivity, "af_complete_registration",
                        eventValue);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * The customer user id is the account saved under "Acount" in "lastUseData", and the login
     * event carries an empty value map.
     */
    private void trackAppsFlyerLoginSuccessEvent(){

        Map<String, Object> eventValue = new HashMap<String, Object>();
        //用户ID

        AppsFlyerLib.getInstance().setCustomerUserId(SavaData.getInstance()
                .readData("Acount", "lastUseData"));
        // Sent after the customer user id is set, so the login counts for the stored account.
        AppsFlyerLib.getInstance().trackEvent(mActivity, "af_login", eventValue);
        // Set after af_login, so it affects only events sent after this call, such as later
        // purchases.
        AppsFlyerLib.getInstance().setCurrencyCode("USD");

    }

    private void trackAppsCreateRoleEvent(){
        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(mActivity,
                "af_complete_registration", eventValue);
    }


}
