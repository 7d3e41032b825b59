// Stand-in for the HTML5 game engine (not rebuilt): it renders nothing and loads no URL. It keeps the game's
// native interfaces by name and logs what the game receives; callFromGame plays the game's own side.
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

public class EgretNativeAndroid {
    private static final String TAG = "EgretNative";
    private static EgretNativeAndroid game; // the engine that runs the game now

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public long loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
    }

    public final Config config = new Config();
    private final FrameLayout rootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        rootFrameLayout = new FrameLayout(context);
    }

    public boolean checkGlEsVersion() {
        return true; // no GL here
    }

    public boolean initialize(String url) {
        Log.i(TAG, "initialize " + url + " with " + interfaces.keySet());
        game = this;
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return rootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.i(TAG, "game receives " + name + ": " + message);
    }

    public void exitGame() {
        Log.i(TAG, "exitGame");
        interfaces.clear();
        if (game == this) {
            game = null;
        }
    }

    /** The game's side: calls the native interface registered under that name in the running engine. */
    public static void callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = game == null ? null : game.interfaces.get(name);
        if (callback != null) {
            callback.callback(message);
        }
    }
}
