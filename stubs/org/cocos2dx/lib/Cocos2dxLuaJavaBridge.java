// Stand-in for the Cocos2d-x engine's Java-to-Lua call: there is no game script here, so it logs
// the global function named and the value it would be called with.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.d("Cocos2dxLuaJavaBridge", luaFunctionName + " " + value);
        return 0;
    }
}
