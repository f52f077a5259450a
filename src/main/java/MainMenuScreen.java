/*
 * Builds the menu's items from the resume flags and the canvas's sound and vibrate settings, keeps
 * one item selected, and turns keys and pointer events into a single stored action. update
 * consumes that action once per call, either moving the selection with wrap-around or acting on
 * the chosen NAMES index. Acting can start or resume a round, flip and save a setting and rebuild
 * the items, or end the MIDlet.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The menu of state 6: PLAY, RESUME (only once a round was left), SOUND, VIBRATE and EXIT, as text
 * Buttons on MainCanvas.menuBackground below the logo. keyPressed stores a key and update acts on
 * it; the selected item is drawn pressed (state 1).
 */
public final class MainMenuScreen {
    private static final String[] NAMES = {"PLAY", "RESUME", "SOUND", "VIBRATE", "EXIT"};
    public boolean canResume;
    public boolean resumed;
    public Image logoImage;
    private MainCanvas canvas;
    private Button[] items;
    /**
     * The index in NAMES of each item shown.
     */
    private int[] choices;
    private int selected;
    private int key;

    public MainMenuScreen(MainCanvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Runs each time the menu is entered, so RESUME shows only when a round can be resumed.
     */
    public final void load() {
        try {
            this.logoImage = Image.createImage("/res/logo.png");
        } catch (IOException e) {
        }
        // With no round to resume, index 1 is skipped, so the second item shown is SOUND; MenuTest
        // relies on this.
        this.choices = this.canResume || this.resumed ? new int[] {0, 1, 2, 3, 4} : new int[] {0, 2, 3, 4};
        // Reset before makeItems, which lights items[selected]; an old index could lie past the
        // end of a shorter list.
        this.selected = 0;
        makeItems();
    }

    /**
     * Button text cannot change, so the items are made again when a setting flips.
     */
    private void makeItems() {
        Button[] made = new Button[this.choices.length];
        for (int i = 0; i < made.length; i++) {
            String name = NAMES[this.choices[i]];
            if (this.choices[i] == 2) {
                name += this.canvas.soundOn ? " ON" : " OFF";
            } else if (this.choices[i] == 3) {
                name += this.canvas.vibrateOn ? " ON" : " OFF";
            }
            made[i] = new Button(0, 0, name);
            // Items are 30 apart from y 80, so the third item (i = 2) is placed at y 140.
            made[i].setPosition(100, 80 + i * 30);
        }
        // A toggle rebuilds the items with selected unchanged, so the light stays on the item just
        // chosen.
        made[this.selected].state = 1;
        this.items = made;
    }

    public final void update() {
        int action = this.key;
        // Cleared before acting, so one stored key acts in one update only.
        this.key = 0;
        if (action == Canvas.UP || action == Canvas.DOWN) {
            this.items[this.selected].state = 0;
            // UP adds length - 1, which steps back one with wrap-around. With four items, UP from
            // 0 gives (0 + 3) % 4 = 3, EXIT, and DOWN from 3 gives (3 + 1) % 4 = 0.
            this.selected = (this.selected + (action == Canvas.UP ? this.items.length - 1 : 1)) % this.items.length;
            this.items[this.selected].state = 1;
        } else if (action == Canvas.FIRE) {
            // choices maps the shown position to a NAMES index, so each case in choose means the
            // same item whether or not RESUME is shown.
            choose(this.choices[this.selected]);
        }
    }

    private void choose(int choice) {
        switch (choice) {
            case 0:
                this.resumed = false;
                this.canvas.setState(7);
                return;
            case 1:
                this.resumed = false;
                // RESUME calls startGame instead of setState(7); MenuTest shows the round's score
                // is kept this way.
                this.canvas.startGame();
                return;
            case 2:
                this.canvas.soundOn = !this.canvas.soundOn;
                // The new value is saved at once, then the items are remade so their text shows ON
                // or OFF.
                this.canvas.saveSettings();
                makeItems();
                return;
            case 3:
                this.canvas.vibrateOn = !this.canvas.vibrateOn;
                this.canvas.saveSettings();
                makeItems();
                return;
            default:
                // Calls this MIDlet's own destroyApp, then notifyDestroyed to tell the host that
                // it has ended.
                MainCanvas.midlet.destroyApp(true);
                MainCanvas.midlet.notifyDestroyed();
        }
    }

    public final void paint(Graphics g) {
        g.drawImage(MainCanvas.menuBackground, 60, 70, Graphics.TOP | Graphics.LEFT);
        g.drawImage(this.logoImage, 160, 4, Graphics.TOP | Graphics.HCENTER);
        Button[] shown = this.items;
        for (int i = 0; i < shown.length; i++) {
            shown[i].drawText(g);
        }
    }

    /**
     * Keys as GameCanvas2 reads them: 2, T or UP and 8, B or DOWN move, 5, G or FIRE chooses.
     */
    public final void keyPressed(int keyCode) {
        if (keyCode == Canvas.KEY_NUM2 || keyCode == 't' || keyCode == 'T') {
            this.key = Canvas.UP;
        } else if (keyCode == Canvas.KEY_NUM8 || keyCode == 'b' || keyCode == 'B') {
            this.key = Canvas.DOWN;
        } else if (keyCode == Canvas.KEY_NUM5 || keyCode == 'g' || keyCode == 'G') {
            this.key = Canvas.FIRE;
        } else {
            // Any other key goes through getGameAction, so arrow keys also give UP, DOWN or FIRE;
            // a key with no game action gives 0, which update ignores.
            this.key = this.canvas.getGameAction(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
    }

    public final void keyRepeated(int keyCode) {
    }

    /**
     * Lights the item under the pointer, if any; a drag moves the light with it.
     */
    public final void pointerPressed(int x, int y) {
        // Every item is unlit, and the last item the point hits becomes selected; if none is hit,
        // selected keeps its old index but nothing is lit.
        for (int i = 0; i < this.items.length; i++) {
            this.items[i].state = 0;
            if (this.items[i].press(x, y)) {
                this.selected = i;
            }
        }
    }

    public final void pointerDragged(int x, int y) {
        pointerPressed(x, y);
    }

    /**
     * A release on the lit item chooses it, in the next update.
     */
    public final void pointerReleased(int x, int y) {
        // Only the selected item is asked, so a release away from it chooses nothing.
        if (this.items[this.selected].release(x, y)) {
            this.key = Canvas.FIRE;
        }
    }
}
