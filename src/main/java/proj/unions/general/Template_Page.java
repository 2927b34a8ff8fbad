package proj.unions.general;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Base of the pages that MainActivity switches between. onCreate runs each time the page is shown,
 * after its layout and background are in place.
 */
public abstract class Template_Page {
    public abstract void onCreate(Activity activity, RelativeLayout layout, OnMyCallBack callBack);
}
