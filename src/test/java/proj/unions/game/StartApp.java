/*
 * Runs the app the way the launcher would and dumps the decor view tree twice: once right after
 * setup and once after the start pages reach the game page. Each dumped line shows a view's class
 * and size, and for a TextView its text, indented by depth.
 */
package proj.unions.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's host under Robolectric: starts it as the launcher would, lets the start pages run and
 * prints what is on screen at each page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Takes the manifest's launcher entry instead of naming an activity class, so the activity
        // started is the one the launcher would start.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        print(activity);
        // Reuses the test's poll helper, which fails if the game page isn't reached within about
        // five seconds.
        MainActivityTest.waitUntil(() -> MainActivity.getCurPageIndex() == MainActivity.S_Game);
        // An extra wait, so changes that trail the page switch show in the second dump, such as
        // the first page's layout being detached.
        Thread.sleep(600);
        print(activity);
    }

    private static void print(Activity activity) {
        // Idles first, so posted work has run before the tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getClass().getName() + " on page " + MainActivity.getCurPageIndex() + ":");
        print(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * Walks the tree depth-first with two more spaces per level, and visits a ViewGroup's children
     * in index order.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : ""));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
