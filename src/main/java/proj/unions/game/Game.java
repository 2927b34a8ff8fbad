package proj.unions.game;

import android.app.Activity;
import android.widget.RelativeLayout;

import proj.unions.general.OnMyCallBack;
import proj.unions.general.Template_Page;

/**
 * The game's page: the engine draws the game below it, so it adds nothing of its own.
 */
public class Game extends Template_Page {
    @Override
    public void onCreate(Activity activity, RelativeLayout layout, OnMyCallBack callBack) {
    }
}
