/*
 * Starts an in-app purchase through YZSDK. run builds the order data, stores the price and item id
 * so AfAnalytics can report them when the SDK signals success, and then calls pay. openUrl opens a
 * link in whichever app handles ACTION_VIEW.
 */
package proj.unions.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.yingzheng.YZSDK;
import com.yingzheng.dao.PayData;
import com.yingzheng.util.SavaData;

import proj.unions.general.L;
import proj.unions.general.StringDrivespac;
import proj.unions.general.SuperTools;

public class ThirdPay {
    private String extra;

    public static ThirdPay create() {
        return new ThirdPay();
    }
    public void run(String serverId, String loginId, String uuid, String roleName, int roleLv, String itemId, String itemName, int itemPrice, int itemNum, String extraMsg, String paymentType, String unionId) {
        Activity activity = SuperTools.getInstance().getCurActivity();

        String userDefineInfo = StringDrivespac.create(serverId + "#" + uuid);
        L.d("======userDefineInfo:" + userDefineInfo);
        Log.e("YYTAG","前ItemPrice="+itemPrice);

        //服务器id#登录id#uuid#unionId#物品id#物品数量#时间戳#物品价格
        extra = StringDrivespac.create(serverId + "#" + loginId + "#" + uuid + "#" + unionId + "#" + itemId + "#" + itemNum + "#" + System.currentTimeMillis() + "#" + itemPrice);
        Log.e("YYTAG", "extra=" + extra);
        PayData payData = new PayData();
        //itemName：该物品在应用内的名称
        payData.itemName = itemName;
        payData.itemPrice = String.valueOf(itemPrice);
        payData.itemDescription = "YZSdk";//测试描述，请替换成自己的内容。
        // The SDK item id is the game's id with the prefix edo_and_, so item 7 becomes edo_and_7.
        payData.itemID = "edo_and_" + itemId;
        payData.extraParamet = extra;

        // Written before pay so AfPaySuccess can read them when the success callback arrives; each
        // run overwrites the previous values.
        SavaData.getInstance().writeData("currentPrice",String.valueOf(itemPrice),"tongji");
        SavaData.getInstance().writeData("currentItemId",itemId,"tongji");


        YZSDK.getInstance().pay(payData);

    }

    public void openUrl(String _url) {
        Activity activity = SuperTools.getInstance().getCurActivity();
        Uri uri = Uri.parse(_url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no installed app handles the URI.
        activity.startActivity(intent);
    }
}
