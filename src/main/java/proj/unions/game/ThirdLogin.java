package proj.unions.game;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Hands a finished SDK login to the game, which then starts its token login.
 */
public class ThirdLogin {
    public static void entryGame(String loginJson) {
        Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("entryGame", loginJson);
    }
}
