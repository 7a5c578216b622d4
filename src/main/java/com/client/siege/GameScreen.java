/*
 * Abstract base for the game's screens, holding the shared sound player and on/off flag, the
 * opening splash and a few full-screen overlays. The splash runs through paintLogo, called once
 * per frame until it returns true, and then through paintSoundAsk and handleSoundKey, which ask
 * whether to enable sound and leave through the subclass's switchTo. logoStep and logoTick are one
 * counter pair reused by all of these steps, so their values when the splash ends decide how long
 * the sound prompt waits. The confirm overlays draw only while their public flags are set.
 */
package com.client.siege;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Device;
import unnamed.ImageUtil;
import unnamed.Screen;
import unnamed.ScreenManager;
import unnamed.TextBox;

public abstract class GameScreen implements Screen {
    public static SoundPlayer sound = new SoundPlayer();
    /**
     * Set at the sound prompt and false until then, so playSound stays silent during the splash.
     */
    public static boolean soundOn = false;
    protected int width = Device.getInstance().getWidth();
    protected int height = Device.getInstance().getHeight();
    private TextBox textBox;
    public boolean showMenuConfirm;
    public boolean showExitConfirm;
    private static boolean started = false;
    /**
     * Splash stage (0 to 2) and frame count within it; paintSoundAsk and handleSoundKey reuse
     * logoTick as their own delay counter.
     */
    private int logoStep;
    private int logoTick;
    /**
     * Images drawn side by side in the current splash frame; the small-screen path uses only the
     * first slot.
     */
    private Image[] logos;

    public GameScreen() {
        this.textBox = new TextBox();
        this.showMenuConfirm = false;
        this.showExitConfirm = false;
        this.logoStep = 0;
        this.logoTick = 0;
        this.logos = new Image[3];
    }

    public static void playSound(String soundPath, int loopCount) {
        if (soundOn) {
            sound.play(soundPath, loopCount);
        }
    }

    /**
     * True when any bit of flag is set in keyEvent, so a multi-bit flag matches on any one of its
     * bits.
     */
    protected static boolean hasFlag(int keyEvent, int flag) {
        return (keyEvent & flag) != 0;
    }

    /**
     * Coming to the foreground resumes the player only when sound was enabled, and going to the
     * background stops it either way; a failure in resume is printed and ignored.
     */
    public final void setForeground(boolean isForeground) {
        if (isForeground) {
            try {
                if (!soundOn) {
                    return;
                }
                sound.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        sound.stop();
    }

    /**
     * Drops cached images and requests a collection before handing this screen to ScreenManager;
     * PopupManager calls it on a popup's callback screen when the popup is dismissed.
     */
    public void release() {
        ImageUtil.clearCache();
        System.gc();
        ScreenManager.setCurrent(this);
    }

    /**
     * Covers the screen in black with a centred question and two soft-key labels 8 pixels above
     * the bottom edge; nothing is drawn while showMenuConfirm is false.
     */
    public final void paintMenuConfirm(Graphics g) {
        if (this.showMenuConfirm) {
            g.setColor(0);
            g.fillRect(0, 0, this.width, this.height);
            g.setColor(0xffffff);
            g.drawString("\u8fd4\u56de\u4e3b\u83dc\u5355\uff1f", this.width >> 1, this.height >> 1, Graphics.HCENTER | Graphics.TOP);
            g.drawString("\u786e\u5b9a", 0, this.height - 8, Graphics.LEFT | Graphics.BOTTOM);
            g.drawString("\u8fd4\u56de", this.width, this.height - 8, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    public final void paintExitConfirm(Graphics g) {
        if (this.showExitConfirm) {
            g.setColor(0);
            g.fillRect(0, 0, this.width, this.height);
            g.setColor(0xffffff);
            g.drawString("\u786e\u5b9a\u9000\u51fa\uff1f", this.width >> 1, this.height >> 1, Graphics.HCENTER | Graphics.TOP);
            g.drawString("\u786e\u5b9a", 0, this.height - 8, Graphics.LEFT | Graphics.BOTTOM);
            g.drawString("\u8fd4\u56de", this.width, this.height - 8, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    /**
     * The finally block stops sound and quits even when the platform request throws.
     */
    public static void openMoreGames() {
        try {
            GameMidlet.getInstance().platformRequest("http://portal.example/gamecms/go/jpgd");
        } catch (ConnectionNotFoundException e) {
            e.printStackTrace();
        } finally {
            sound.stop();
            GameMidlet.quit();
            ScreenManager.exit();
        }
    }

    public final void paintMoreGames(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        ImageUtil.drawImage(g, ImageUtil.getImage("/bbx/last.png"), this.width >> 1, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        g.setFont(Device.getInstance().getFont());
        g.setColor(0xffffff);
        this.textBox.paint(g);
        g.drawString("\u786e\u5b9a", 0, this.height - 8, Graphics.LEFT | Graphics.BOTTOM);
        g.drawString("\u9000\u51fa", this.width, this.height - 8, Graphics.RIGHT | Graphics.BOTTOM);
    }

    /**
     * Places the text box at x 10, a third of the way down, 20 pixels narrower than the screen and
     * half its height; on a 176 by 208 screen that gives y 69, width 156 and height 104. Call it
     * before paintMoreGames so the box has its text.
     */
    public final void initMoreGames() {
        if (this.textBox == null) {
            this.textBox = new TextBox();
        }
        this.textBox.setText("\u66f4\u591a\u7cbe\u5f69\u6e38\u620f\n\u5c3d\u5728\u6e38\u620f\u9891\u9053\nwap.portal.example", Font.getDefaultFont(), 10, this.height / 3, this.width - 20, this.height / 2, 0);
        this.textBox.setColor(0xffffff);
        this.textBox.setSpacing(2);
    }

    /**
     * The first flag opens the platform request, which also quits, and the second stops sound and
     * exits directly; the first is tested first, so it wins when both are set.
     */
    public final void handleMoreGamesKey(int keyEvent) {
        if (GameScreen.hasFlag(keyEvent, 32768)) {
            GameScreen.openMoreGames();
        } else if (GameScreen.hasFlag(keyEvent, 65536)) {
            sound.stop();
            ScreenManager.exit();
        }
    }

    /**
     * Advances the splash one frame per call and returns true only on the frame that finishes it;
     * screens under 129 pixels wide take the single-image path instead.
     */
    protected final boolean paintLogo(Graphics g) {
        if (this.width < 129) {
            return this.paintSmallLogo(g);
        }
        ImageUtil.drawImage(g, ImageUtil.getImage("/bbx/bg.png"), 0, 0, 0);
        switch (this.logoStep) {
            default: {
                break;
            }
            // Stage 0 shows three fixed images for 10 frames; on the tenth all three switch to one
            // shared image, which is what that frame draws.
            case 0: {
                this.logos[0] = ImageUtil.getImage("/bbx/logo2.png");
                this.logos[1] = ImageUtil.getImage("/bbx/logo0.png");
                this.logos[2] = ImageUtil.getImage("/bbx/logo1.png");
                if (++this.logoTick != 10) break;
                ++this.logoStep;
                this.logoTick = 0;
                this.logos[0] = ImageUtil.getImage("/bbx/logo50.png");
                this.logos[1] = ImageUtil.getImage("/bbx/logo50.png");
                this.logos[2] = ImageUtil.getImage("/bbx/logo50.png");
                break;
            }
            case 1: {
                // Stage 1 lasts 25 frames: left and right alternate between logo51 and logo52 with
                // the tick's parity, the middle one out of step, and the left and middle settle
                // after ticks 15 and 20. At tick 4, for example, left and right use logo51 and the
                // middle uses logo52.
                this.logos[0] = this.logoTick > 15 ? ImageUtil.getImage("/bbx/logo4.png") : ImageUtil.getImage(new StringBuffer().append("/bbx/logo5").append(this.logoTick % 2 + 1).append(".png").toString());
                this.logos[1] = this.logoTick > 20 ? ImageUtil.getImage("/bbx/logo2.png") : ImageUtil.getImage(new StringBuffer().append("/bbx/logo5").append((this.logoTick + 1) % 2 + 1).append(".png").toString());
                this.logos[2] = ImageUtil.getImage(new StringBuffer().append("/bbx/logo5").append(this.logoTick % 2 + 1).append(".png").toString());
                if (++this.logoTick != 25) break;
                ++this.logoStep;
                this.logoTick = 0;
                break;
            }
            case 2: {
                this.logos[0] = ImageUtil.getImage("/bbx/logo4.png");
                this.logos[1] = ImageUtil.getImage("/bbx/logo2.png");
                this.logos[2] = ImageUtil.getImage("/bbx/logo3.png");
                // On the tenth frame of stage 2 the final images are drawn once more and released;
                // logoStep stays 2 and logoTick stays 10, so paintSoundAsk shows its prompt at
                // once.
                if (++this.logoTick != 10) break;
                ImageUtil.drawImage(g, this.logos[0], (this.width >> 1) - 71, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                ImageUtil.drawImage(g, this.logos[1], this.width >> 1, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                ImageUtil.drawImage(g, this.logos[2], (this.width >> 1) + 71, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
                ImageUtil.clearCache();
                this.logos[0] = null;
                this.logos[1] = null;
                this.logos[2] = null;
                System.gc();
                return true;
            }
        }
        ImageUtil.drawImage(g, this.logos[0], (this.width >> 1) - 71, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        ImageUtil.drawImage(g, this.logos[1], this.width >> 1, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        ImageUtil.drawImage(g, this.logos[2], (this.width >> 1) + 71, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        return false;
    }

    /**
     * One image centred 8 pixels above the middle on white, for 10, 25 and 10 frames. This path
     * ends with logoStep 3 and logoTick 0, so the sound prompt then waits 10 frames.
     */
    private boolean paintSmallLogo(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, this.width, this.height);
        switch (this.logoStep) {
            default: {
                break;
            }
            case 0: {
                this.logos[0] = ImageUtil.getImage("/bbx/logo2.png");
                if (++this.logoTick != 10) break;
                ++this.logoStep;
                this.logoTick = 0;
                break;
            }
            case 1: {
                this.logos[0] = ImageUtil.getImage("/bbx/logo4.png");
                if (++this.logoTick != 25) break;
                ++this.logoStep;
                this.logoTick = 0;
                break;
            }
            case 2: {
                this.logos[0] = ImageUtil.getImage("/bbx/logo3.png");
                if (++this.logoTick != 10) break;
                ++this.logoStep;
                this.logoTick = 0;
                g.drawImage(this.logos[0], this.width >> 1, (this.height >> 1) - 8, Graphics.HCENTER | Graphics.VCENTER);
                ImageUtil.clearCache();
                this.logos[0] = null;
                this.logos[1] = null;
                this.logos[2] = null;
                System.gc();
                return true;
            }
        }
        g.drawImage(this.logos[0], this.width >> 1, (this.height >> 1) - 8, Graphics.HCENTER | Graphics.VCENTER);
        return false;
    }

    /**
     * Draws the game logo on every call, but the prompt only once logoTick has reached 10; until
     * then each call adds one to the count.
     */
    protected final void paintSoundAsk(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, this.width, this.height);
        ImageUtil.drawImage(g, ImageUtil.getImage("/bbx/gamelogo.png"), this.width >> 1, this.height >> 1, Graphics.HCENTER | Graphics.VCENTER);
        if (this.logoTick < 10) {
            ++this.logoTick;
            return;
        }
        ImageUtil.drawImage(g, ImageUtil.getImage("/bbx/soundask.png"), 0, this.height, Graphics.LEFT | Graphics.BOTTOM);
    }

    /**
     * Ignores keys until the prompt has shown. Either answer resets the splash counters and calls
     * switchTo with state 111; the opening tune plays only above 129 pixels, so a screen exactly
     * 129 wide gets the full logo but no tune.
     */
    protected final void handleSoundKey(int keyEvent) {
        if (this.logoTick >= 10) {
            if (GameScreen.hasFlag(keyEvent, 32768)) {
                soundOn = true;
                if (this.width > 129) {
                    GameScreen.playSound("bbx/sound1.mid", 1);
                }
                this.logoStep = 0;
                this.logoTick = 0;
                switchTo((byte)111);
            } else if (GameScreen.hasFlag(keyEvent, 65536)) {
                soundOn = false;
                this.logoStep = 0;
                this.logoTick = 0;
                switchTo((byte)111);
            }
        }
    }

    public abstract void tick();

    public abstract void switchTo(byte state);

    public abstract void paint(Graphics g);

    public abstract void onKeyPressed(int keyEvent);
}
