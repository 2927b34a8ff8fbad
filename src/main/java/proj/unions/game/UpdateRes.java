package proj.unions.game;

import android.app.Activity;
import android.widget.RelativeLayout;

import proj.unions.general.OnMyCallBack;
import proj.unions.general.Template_Page;

/**
 * The resource update page. No update source is configured, so it goes straight on to the game.
 */
public class UpdateRes extends Template_Page {
    @Override
    public void onCreate(Activity activity, RelativeLayout layout, OnMyCallBack callBack) {
        MainActivity.switchStatus(MainActivity.S_Game);
    }
}
