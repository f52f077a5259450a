/*
 * Holds one honey throw: its position, and for each of the throw, stick and splat phases a flag, a
 * frame index and a frame array. The constructor places it through trigger and then stores the
 * three frame sets. The flags and indices start false and zero and are left for the game loop to
 * set.
 */
import javax.microedition.lcdui.Image;

/**
 * One honey throw, advanced by MainCanvas.run and drawn by GameCanvas2.paint: a throw up a lane
 * flies, then sticks where it lands; a throw outside the lanes splats.
 */
public final class Effect {
    int posX;
    int posY;
    boolean active;
    boolean triggered;
    boolean throwing;
    int throwIndex;
    Image[] throwFrames;
    boolean sticking;
    int stickIndex;
    Image[] stickFrames;
    boolean splatting;
    int splatIndex;
    Image[] splatFrames;

    public Effect(int x, int y, Image[] splatImages, Image[] throwImages, Image[] stickImages) {
        trigger(x, y);
        this.splatFrames = splatImages;
        this.throwFrames = throwImages;
        this.stickFrames = stickImages;
    }

    /**
     * Places the effect; run() has already chosen whether it is thrown or splats.
     */
    final public void trigger(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
