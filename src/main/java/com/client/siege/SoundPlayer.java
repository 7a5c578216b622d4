/*
 * Plays MIDI resources through the Mobile Media API and keeps at most one Player in its field.
 * play closes any earlier player before it makes the next one, so one tune replaces the last. stop
 * and resume act on whatever player play left, and do nothing while the field is null.
 */
package com.client.siege;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One MIDI player at a time. stop keeps the player, so resume can start it again.
 */
public final class SoundPlayer {
    private Player player;

    /**
     * path has no leading '/'; loopCount -1 loops for ever.
     */
    public void play(String path, int loopCount) {
        this.close();
        try {
            // The leading '/' makes the path relative to the jar root. A missing resource gives a
            // null stream, which makes createPlayer throw into the catch below.
            InputStream in = this.getClass().getResourceAsStream("/" + path);
            this.player = Manager.createPlayer(in, "audio/midi");
            this.player.setLoopCount(loopCount);
            this.player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the field is null, so later resume and stop calls skip it.
            this.player = null;
        }
    }

    public void resume() {
        if (this.player != null) {
            try {
                this.player.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void close() {
        if (this.player != null) {
            // Clearing the field after closing keeps stop and resume away from a closed player.
            this.player.close();
            this.player = null;
        }
    }
}
