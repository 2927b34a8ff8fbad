// Stand-in for the Cocos2d-x engine's host activity (the engine is not part of this project).
// A plain view stands for the game view; the overlay that the game puts on it can be taken off.
package org.cocos2dx.lib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    public static final String SYSTEM_HOME_KEY = "homekey";
    public static final String SYSTEM_HOME_KEY_LONG = "recentapps";

    private FrameLayout mFrameLayout = null;
    private View mOverView = null;

    /** The engine's deferred setup: the frame layout with the game view becomes the content. */
    public void continuteOnCreate() {
        if (mFrameLayout == null) {
            mFrameLayout = new FrameLayout(this);
            mFrameLayout.addView(new View(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(mFrameLayout);
    }

    /** Puts a view over the game view. */
    public void addViewToFrameLayout(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mFrameLayout.addView(view);
        mOverView = view;
    }

    /** Takes the overlay off the game view. */
    public void closeOverUI() {
        if (mOverView != null) {
            mFrameLayout.removeView(mOverView);
            mOverView = null;
        }
    }

    protected void onReceiveHomeKeyEvent(String reason) {
    }
}
