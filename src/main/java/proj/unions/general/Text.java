package proj.unions.general;

import android.app.Activity;

/**
 * Localized texts: a key is the name of a string resource.
 */
public class Text {
    public static String getKey(String key) {
        Activity activity = SuperTools.getInstance().getCurActivity();
        return activity.getString(activity.getResources().getIdentifier(key, "string", activity.getPackageName()));
    }
}
