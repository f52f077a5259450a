/*
 * Makes the one MainCanvas the first time the host starts the MIDlet and shows it on every start;
 * pause and destroy do nothing here.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the host starts: it makes the one MainCanvas and shows it.
 */
public final class GameMIDlet extends MIDlet {
    private MainCanvas canvas;

    protected void startApp() {
        // startApp comes again after pauseApp; the canvas and its loop are made only once.
        if (this.canvas == null) {
            this.canvas = new MainCanvas(this);
        }
        Display.getDisplay(this).setCurrent(this.canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
