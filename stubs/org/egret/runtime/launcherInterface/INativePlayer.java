// Stand-in for the HTML5 game engine's player interface (the engine is not rebuilt): the one type MainActivity uses.
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
