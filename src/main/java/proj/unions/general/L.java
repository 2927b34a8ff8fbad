package proj.unions.general;

import android.util.Log;

/**
 * The game's debug log.
 */
public class L {
    public static void d(String msg) {
        Log.d("YYTAG", msg);
    }
}
