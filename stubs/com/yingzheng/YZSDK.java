// Stand-in for the YZSDK sign-in and billing service (not part of this project). It logs what it
// is given. No payment is made: pay answers "failed". Login results reach the game when the
// listener from getYZListener() is called, as the SDK's own login screen would.
package com.yingzheng;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.yingzheng.dao.PayData;
import com.yingzheng.listener.YZListener;
import com.yingzheng.util.SavaData;

import org.json.JSONException;
import org.json.JSONObject;

public class YZSDK {
    private static final String TAG = "YZSDK";
    private static final YZSDK instance = new YZSDK();
    private YZListener mListener;

    public static YZSDK getInstance() {
        return instance;
    }

    public void setYZListener(YZListener listener) {
        mListener = listener;
    }

    public YZListener getYZListener() {
        return mListener;
    }

    public void init(Activity activity) {
        SavaData.init(activity.getApplicationContext());
        Log.d(TAG, "init");
        mListener.onInit();
    }

    public void onCreate() {
        Log.d(TAG, "onCreate");
    }

    public void onDestory() {
        Log.d(TAG, "onDestory");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void pay(PayData payData) {
        Log.d(TAG, "pay " + payData.itemID + " " + payData.itemPrice + " " + payData.extraParamet);
        try {
            mListener.onPay(new JSONObject().put("payResult", "failed")
                    .put("data", payData.itemID + " was not paid: no billing service here").toString());
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
