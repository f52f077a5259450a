import javax.microedition.lcdui.Image;

/**
 * One honey throw, advanced by MainCanvas.run and drawn by GameCanvas2.paint: a throw up a lane
 * pulses, then explodes where the honey sticks; a throw outside the lanes spins as a splat.
 */
public final class Effect {
    int posX;
    int posY;
    boolean active;
    boolean triggered;
    boolean pulsing;
    int pulseIndex;
    Image[] pulseFrames;
    boolean exploding;
    int explodeIndex;
    Image[] explodeFrames;
    boolean spinning;
    int spinIndex;
    Image[] spinFrames;

    public Effect(int x, int y, Image[] spinImages, Image[] pulseImages, Image[] explodeImages) {
        trigger(x, y);
        this.spinFrames = spinImages;
        this.pulseFrames = pulseImages;
        this.explodeFrames = explodeImages;
    }

    /**
     * Places the effect; run() has already chosen whether it pulses or spins.
     */
    final public void trigger(int x, int y) {
        this.posX = x;
        this.posY = y;
    }
}
