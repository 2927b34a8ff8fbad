// Stand-in for the Facebook SDK (not part of this project): no network; the holder of login callbacks.
package com.facebook;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
