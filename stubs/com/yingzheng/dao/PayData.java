// Stand-in for the YZSDK's payment order (sign-in and billing service, not part of this project).
package com.yingzheng.dao;

public class PayData {
    public String itemName;
    public String itemPrice;
    public String itemDescription;
    public String itemID;
    public String extraParamet;
}
