/*
 * Shows no views of its own. onCreate starts a SHOW_MS timer and, when it fires, asks MainActivity
 * to switch to the resource update page.
 */
package proj.unions.game;

import android.app.Activity;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import proj.unions.general.OnMyCallBack;
import proj.unions.general.SuperTools;
import proj.unions.general.Template_Page;

/**
 * The start picture: shown for a moment, then the resource update page follows.
 */
public class ShowPicture extends Template_Page {
    /**
     * The value is 1500 ms, so the switch comes about one and a half seconds after onCreate.
     */
    private static final int SHOW_MS = 1500;

    @Override
    public void onCreate(Activity activity, RelativeLayout layout, OnMyCallBack callBack) {
        SuperTools.delayAction(SHOW_MS, new OnMyCallBack() {
            @Override
            public void onReceive(String tag, int itemID, JSONObject data) {
                // This runs on the thread that SuperTools.delayAction starts, not on the UI
                // thread.
                MainActivity.switchStatus(MainActivity.S_UpdateRes);
            }
        });
    }
}
