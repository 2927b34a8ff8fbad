// Stand-in for the YZSDK's result listener (sign-in and billing service, not part of this project).
package com.yingzheng.listener;

public interface YZListener {
    void onInit();
    void onLogin(String jsonString);
    void onPay(String jsonString);
}
