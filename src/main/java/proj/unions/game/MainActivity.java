/*
 * Hosts the Cocos2d-x game and runs its startup as a sequence of pages: a picture page, a
 * resource-update page, then the game itself. Each page is a Template_Page drawn into its own
 * RelativeLayout inside one root layout. switchStatus posts message 1001 to the handler, so
 * setStatus swaps pages on the main thread whichever thread asked. onCreate records this activity
 * in static fields and in SuperTools, shows the first page, starts Testin error reporting and
 * AppsFlyer, then wires the YZSDK login and pay callbacks. Those callbacks show toasts and feed
 * AfAnalytics, and a successful login also hands Base64-encoded user data to ThirdLogin.entryGame.
 */
package proj.unions.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.testin.agent.TestinAgent;
import com.yingzheng.YZSDK;
import com.yingzheng.listener.YZListener;
import com.yingzheng.util.Base64;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

import proj.unions.general.GameView;
import proj.unions.general.L;
import proj.unions.general.OnMyCallBack;
import proj.unions.general.OnMyClickedListener;
import proj.unions.general.SCDialog;
import proj.unions.general.SuperTools;
import proj.unions.general.Template_Page;
import proj.unions.general.Text;

import wx.ylxb.com.yzsdk.R;

public class MainActivity extends Cocos2dxActivity{
    private static String LOGTAG = "YYTAG";
    /**
     * Set in onCreate; the static helpers below all read through it, so calling them before
     * onCreate throws NullPointerException.
     */
    protected static MainActivity mActivity = null;
    /**
     * Taken from SuperTools in onCreate; the root, every page layout and every background are
     * sized with it.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * mCurPageIndex is the page shown and mLastPageIndex the one before it; -1 matches no page, so
     * nothing is removed on the first two switches.
     */
    private int mLastPageIndex = -1;
    private int mCurPageIndex = -1;
    /**
     * Root content view, static so the static getters and the delayed removal can reach it; each
     * onCreate replaces it.
     */
    private static RelativeLayout mRelativeLayout = null;

    public static String gAccount = "";
    public static String gPassword = "888888";

    /**
     * Page ids for switchStatus. Lookups match these against pageIndex values, not array
     * positions, so each value must appear once in mPageDatas.
     */
    public static final int S_ShowPic = 1;
    public static final int S_UpdateRes = 2;
    public static final int S_Game = 3;

    /**
     * Binds a page id to its Template_Page, its lazily created layout, and a background image
     * name, where "" means no background.
     */
    private class PageData {
        PageData(int _pageIndex, Template_Page _pageClass, String _pageBG) {
            pageIndex = _pageIndex;
            pageClass = _pageClass;
            pageLayout = null;
            pageBG = _pageBG;
        }
        int pageIndex;
        Template_Page pageClass;
        RelativeLayout pageLayout;
        String pageBG;
    }

    /**
     * Each page object is built once with the activity and reused on every switch to its id.
     */
    private PageData mPageDatas[] = {
            new PageData(S_ShowPic, new ShowPicture(), "bg.png"),
            new PageData(S_UpdateRes, new UpdateRes(), "bg.png"),
            new PageData(S_Game, new Game(), "")
    };

    /**
     * Constructed with the activity on the main thread, so messages are handled there; any code
     * other than 1001 is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what)
            {
                case 1001:
                    setStatus(msg.arg1);
                    break;
            }
        }
    };

    /**
     * Removes the page from two switches back, not the one being left. For example, switching from
     * 1 to 2 removes nothing, then switching from 2 to 3 removes page 1 after 500 ms. A page that
     * is current again by then stays. An unknown index changes nothing except that removal.
     */
    private void setStatus(int _index) {
        PageData preData = getPageData(mLastPageIndex);
        if (preData != null) {
            removeLastView(preData);
        }
        PageData data = getPageData(_index);
        if (data != null) {
            mLastPageIndex = mCurPageIndex;
            mCurPageIndex = _index;
            // Entering the game page first runs continuteOnCreate and attaches the root layout
            // through addViewToFrameLayout, before the page's own layout is added into that root.
            if (data.pageIndex == S_Game) {
                continuteOnCreate();
                addViewToFrameLayout(mRelativeLayout);
            }
            addCurView(data);
            addPageBG(data);
            // Runs on every switch to the page, with the same page object and its reused layout.
            data.pageClass.onCreate(mActivity, data.pageLayout, mOnMyCallBack);
        }
    }

    /**
     * Linear search by value; returns null for -1 or any unknown id, which callers use to skip
     * their work.
     */
    private PageData getPageData(int index) {
        for (int i = 0; i < mPageDatas.length; ++i) {
            if (index == mPageDatas[i].pageIndex) {
                return mPageDatas[i];
            }
        }
        return null;
    }

    /**
     * Reuses the page's layout. If it is still attached, all of its parent's children are removed,
     * not only this layout, before it is added back to the root at full size.
     */
    private void addCurView(PageData data) {
        if (data.pageLayout == null) {
            data.pageLayout = new RelativeLayout(mActivity);
        }

        //数据清空。
        ViewGroup parent = (ViewGroup)data.pageLayout.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        mRelativeLayout.addView(data.pageLayout, new ViewGroup.LayoutParams(mWidth, mHeight));
    }

    /**
     * Waits 500 ms through SuperTools.delayAction, then posts the removal to the UI thread, since
     * views may only be changed on the main thread.
     */
    private void removeLastView(final PageData data) {
        if (data.pageLayout != null) {
            SuperTools.delayAction(500, new OnMyCallBack() {
                @Override
                public void onReceive(String tag, int itemID, JSONObject json) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (data.pageIndex != mCurPageIndex) {
                                mRelativeLayout.removeView(data.pageLayout);
                            }
                        }
                    });
                }
            });
        }
    }

    private void addPageBG(PageData data) {
        // Pages without a layout or with an empty background name get none; pageBG must not be
        // null, because equals is called on it.
        if (data == null || data.pageLayout == null || data.pageBG.equals("")) {
            return;
        }
        // GameView takes image names as an array; a single image is drawn here at full page size.
        GameView bg = new GameView(mActivity, null, new String[] { data.pageBG });
        data.pageLayout.addView(bg, new ViewGroup.LayoutParams(mWidth, mHeight));
    }

    /**
     * Keeps a second exit dialog from opening while one is up; only onPositive clears it.
     */
    private static boolean isExiting = false;
    public static void exitGame() {
        if (!isExiting) {
            isExiting = true;
            Activity activity = SuperTools.getInstance().getCurActivity();
            String title = activity.getResources().getString(R.string.app_name);
            // onPositive only clears the flag so the dialog can appear again; onNegative releases
            // game resources through SuperTools and leaves isExiting set.
            SCDialog.create(activity, title, Text.getKey("Local_AskExitGame"), Text.getKey("Local_Exit"), Text.getKey("Local_Cancel"), new OnMyClickedListener() {
                @Override
                public void onPositive(JSONObject data) {
                    isExiting = false;
                }
                @Override
                public void onNegative(JSONObject data) {
                    SuperTools.getInstance().releaseGameRes();
                }
            }).show();
        }
    }
    /**
     * The status travels in arg1, and the switch happens later on the handler's thread, so callers
     * on other threads don't touch views directly.
     */
    public static void switchStatus(int status) {
        mActivity.mHandler.obtainMessage(1001, status, -1).sendToTarget();
    }

    /**
     * Reflects the last setStatus that has run, not a switch still waiting in the handler's queue.
     */
    public static int getCurPageIndex() {
        return mActivity.mCurPageIndex;
    }

    /**
     * Returns null when no page is current, for example after an unknown id.
     */
    public static RelativeLayout getCurLayout() {
        PageData data = mActivity.getPageData(mActivity.mCurPageIndex);
        if (data != null) {
            return data.pageLayout;
        } else {
            return null;
        }
    }

    public static void closeOverUi() {
        mActivity.closeOverUI();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Must come before AfAnalytics.getInstance below, whose constructor reads the current
        // activity from SuperTools.
        mActivity = this;
        SuperTools.getInstance().setCurActivity(this);
        // Read before the root layout and the first page are built, since both use the size.
        mWidth = SuperTools.getInstance().getWidth();
        mHeight = SuperTools.getInstance().getHeight();

        mRelativeLayout = new RelativeLayout(mActivity);
        mActivity.setContentView(mRelativeLayout, new ViewGroup.LayoutParams(mWidth, mHeight));

        // Shows the picture page directly, without going through the handler.
        setStatus(S_ShowPic);

        //初始化Testin平台的错误分析
        String appkey="";
        int channelId=0;

        // If the package lookup fails, Testin starts with an empty key and channel 0, sent as the
        // text "0".
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appkey = appInfo.metaData.getString("TESTIN_APPKEY");
            channelId = appInfo.metaData.getInt("TESTIN_CHANNEL");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        TestinAgent.init(this, appkey, channelId+"");
        TestinAgent.setLocalDebug(true);

        AfAnalytics.getInstance().initAF(mActivity);

        YZSDK.getInstance().setYZListener(new YZListener() {
            @Override
            public void onInit() {
            }

            @Override
            public void onLogin(String jsonString) {
                /**
                 * 响应sdk内的账号登录回调，用于告知游戏用户的登录结果。
                 */
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A missing loginResult reads as "", which matches no branch, so nothing
                    // happens.
                    String loginResult = jsonObject.optString("loginResult", "");
                    Log.e(LOGTAG,"loginResult="+loginResult);
                    if (loginResult.equals("Success")) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        //账号登陆
                        AfAnalytics.getInstance().loginSuccess();
                        // If data is absent, dataObject is null, and the NullPointerException from
                        // toString is caught here, leaving uu-data as "".
                        String encodeData = "";
                        try {
                            encodeData = Base64.encode(dataObject.toString().getBytes("UTF-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Toasts are posted to the main thread, because this callback may run on
                        // another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this,"Login Success",Toast.LENGTH_SHORT).show();
                            }
                        });
                        // put declares JSONException; the outer catch would only print it, after
                        // the analytics call and the toast have already happened.
                        JSONObject jsData = new JSONObject();
                        jsData.put("channelid","91194");
                        jsData.put("appid", "5");
                        jsData.put("uu-data",encodeData);

                        //开始游戏，请求token登陆。
                        ThirdLogin.entryGame(jsData.toString());
                    } else if (loginResult.equals("Error")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this,"Login encountered error",Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (loginResult.equals("Cancel")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {Toast.makeText(MainActivity.this,"Cancel login",Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if (loginResult.equals("registerSuccess")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this,"Register Success",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onPay(String jsonString) {
                /**
                 * 响应sdk内的支付回调，用于告知游戏用户支付的结果。
                 */
                try {
                    // Catches every Exception, unlike onLogin, so a malformed payload only prints
                    // a stack trace.
                    JSONObject jsonObject = new JSONObject(jsonString);
                    String payResult = jsonObject.optString("payResult","");
                    if (payResult.equals("Success")){
                        // On success the purchase is reported through AfAnalytics, which reads the
                        // price ThirdPay stored, and the SDK's data text is shown.
                        final String dataObject = jsonObject.optString("data");
                        //付款
                        AfAnalytics.getInstance().AfPaySuccess();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, dataObject,Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if(payResult.equals("handling")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }else if(payResult.equals("failed")){
                        // "failed" shows the SDK's data text and "error" a fixed message; any
                        // other result is ignored.
                        final String dataObject = jsonObject.optString("data");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, dataObject,Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else if(payResult.equals("error")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.this, "Purchase failure",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // init runs before onCreate on the SDK. The lifecycle overrides below forward onDestory
        // and onActivityResult to it as well.
        YZSDK.getInstance().init(this);
        YZSDK.getInstance().onCreate();

    }
    @Override
    public void onStart() {
        super.onStart();
        L.d("===========Main=onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        L.d("===========Main=onRestart");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d("===========Main=onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.d("===========Main=onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.d("===========Main=onResume");
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the activity's own onDestroy.
        YZSDK.getInstance().onDestory();
        super.onDestroy();
        L.d("===========Main=onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        L.d("===========Main=onNewIntent");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog and still passes the event to the parent class, whose result
        // is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitGame();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach the SDK before the parent class handles them.
        YZSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        L.d("===========Main=onActivityResult");
    }

    @Override
    protected void onReceiveHomeKeyEvent(String reason) {
        super.onReceiveHomeKeyEvent(reason);
        if (reason != null && !reason.isEmpty()) {
            if (reason.equals(SYSTEM_HOME_KEY)) {
            } else if (reason.equals(SYSTEM_HOME_KEY_LONG)) {
            }
        }
    }

    /**
     * Passed to every page's onCreate; it ignores whatever the pages send.
     */
    private OnMyCallBack mOnMyCallBack = new OnMyCallBack() {
        @Override
        public void onReceive(String tag, int itemID, JSONObject data) {
        }
    };

}
