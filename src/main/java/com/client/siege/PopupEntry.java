package com.client.siege;

/**
 * One queued popup: its text, its type (2 loading, 5 tip), the screen released when it is
 * dismissed, and the result handed back then.
 */
final class PopupEntry {
    String text;
    byte type;
    GameScreen callback;
    String result;

    PopupEntry(String text, byte type, GameScreen callback, String result, int delayFrames) {
        this.text = text;
        this.type = type;
        this.callback = callback;
        this.result = result;
    }
}
