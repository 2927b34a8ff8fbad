/*
 * Receives a two-way choice, positive or negative, with optional JSON data.
 */
package proj.unions.general;

import org.json.JSONObject;

public interface OnMyClickedListener {
    void onPositive(JSONObject data);
    void onNegative(JSONObject data);
}
