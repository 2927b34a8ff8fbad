package proj.unions.general;

import android.app.Activity;

/**
 * Holds the current activity and the helpers that the game's Java code shares.
 */
public class SuperTools {
    private static SuperTools instance = null;
    private Activity mCurActivity = null;

    public static SuperTools getInstance() {
        if (instance == null) {
            instance = new SuperTools();
        }
        return instance;
    }

    public void setCurActivity(Activity activity) {
        mCurActivity = activity;
    }

    public Activity getCurActivity() {
        return mCurActivity;
    }

    public int getWidth() {
        return mCurActivity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getHeight() {
        return mCurActivity.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Calls back once after ms milliseconds, on a background thread.
     */
    public static void delayAction(final int ms, final OnMyCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(ms);
                } catch (InterruptedException e) {
                    return;
                }
                callBack.onReceive("delayAction", ms, null);
            }
        }).start();
    }

    /**
     * Ends the game.
     */
    public void releaseGameRes() {
        mCurActivity.finish();
    }
}
