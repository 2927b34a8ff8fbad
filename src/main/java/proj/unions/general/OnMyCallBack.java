/*
 * A single-method callback that carries a tag, a number and optional JSON data.
 */
package proj.unions.general;

import org.json.JSONObject;

public interface OnMyCallBack {
    void onReceive(String tag, int itemID, JSONObject data);
}
