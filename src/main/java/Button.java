/*
 * Implements an on-screen button with two visual states, state 0 idle and state 1 pressed, and
 * each state indexes the image, colour and font-strip arrays. press() arms the button when a point
 * lands inside it, and release() reports a click only if the release point is also inside, so
 * callers must pair the two calls. draw() paints an image pair or a filled block, and drawText()
 * paints a string glyph by glyph from a font strip.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Button {
    int x;
    int y;
    private int width;
    private int height;
    /**
     * Holds 0 for idle and 1 for pressed. It is used directly as an index into images, colors and
     * textImages, so it must stay 0 or 1.
     */
    byte state = 0;
    /**
     * Value 1 selects the strict rectangle test in press(), and value 2 selects a sprite collision
     * test against an image. Every constructor shown sets 1.
     */
    private byte mode = 1;
    private Image[] images;
    private Sprite sprite;
    private int[] colors = {0, 16711680};
    private String label = "button";
    private int index = 0;
    /**
     * Shared by all buttons and incremented by two of the constructors to give each label a
     * distinct number. Because it is a byte, the count wraps from 127 to -128.
     */
    private static byte buttonCount;
    private Image[] textImages = new Image[2];
    private String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private String[] texts = new String[2];
    /**
     * Holds the advance width of each letter, indexed by that letter's position in letters. It is
     * added to the pen position after each glyph is drawn.
     */
    private int[] charWidths = {15, 15, 19, 17, 14, 14, 16, 14, 10, 12, 16, 11, 19, 15, 18, 15, 18, 17, 13, 15, 15, 17, 18, 16, 16, 15};

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public Button() {
        this.images = new Image[2];
    }

    /**
     * A failed image load is swallowed and leaves that slot null. Width and height come from the
     * first image that loaded, or stay 0 if neither loaded.
     */
    public Button(int x, int y, String file0, String file1) {
        this.x = x;
        this.y = y;
        if (this.images == null) {
            this.images = new Image[2];
        }
        try {
            this.images[0] = Image.createImage(file0);
        } catch (Exception e) {
        }
        try {
            this.images[1] = Image.createImage(file1);
        } catch (Exception e) {
        }
        // A missing pressed image falls back to the idle one. The reverse is not done, so a
        // missing idle image makes draw() paint nothing in state 0.
        if (this.images[1] == null && this.images[0] != null) {
            this.images[1] = this.images[0];
        }
        if (this.images[0] != null) {
            this.width = this.images[0].getWidth();
            this.height = this.images[0].getHeight();
        } else if (this.images[1] != null) {
            this.width = this.images[1].getWidth();
            this.height = this.images[1].getHeight();
        }
        this.mode = 1;
        buttonCount = (byte) (buttonCount + 1);
        this.label = "button" + buttonCount;
    }

    /**
     * Builds a text button from two font strips, white for idle and black for pressed, with a
     * fixed 120x30 hit area. The string is kept in texts[0], which drawText() reads.
     */
    public Button(int x, int y, String str) {
        this.x = 0;
        this.y = 0;
        if (this.images == null) {
            this.images = new Image[2];
        }
        this.texts[0] = str;
        try {
            this.textImages[0] = Image.createImage("/res/whiteMenutext.png");
            this.textImages[1] = Image.createImage("/res/blackMenutext.png");
        } catch (Exception e) {
        }
        this.width = 120;
        this.height = 30;
        this.mode = 1;
        buttonCount = (byte) (buttonCount + 1);
        this.label = "button" + buttonCount;
    }

    /**
     * Tests for a hit only while idle, so a second press on an armed button returns false. The
     * rectangle test uses strict comparisons, so the border pixels miss: with x 10 and width 20,
     * px 11 to 29 hit.
     */
    public final boolean press(int px, int py) {
        boolean hit = false;
        if (this.state == 0) {
            if (this.mode == 2 && this.images != null) {
                if (this.sprite == null) {
                    // A 2x2 sprite stands in for the touch point. It is created lazily once and
                    // then moved to each new point.
                    this.sprite = new Sprite(Image.createImage(2, 2));
                }
                this.sprite.setPosition(px, py);
                if (this.images[0] != null) {
                    hit = this.sprite.collidesWith(this.images[0], this.x, this.y, false);
                } else {
                    hit = this.sprite.collidesWith(this.images[1], this.x, this.y, false);
                }
            } else {
                hit = px > this.x && px < this.x + this.width && py > this.y && py < this.y + this.height;
            }
            if (hit) {
                this.state = 1;
            }
        }
        return hit;
    }

    /**
     * Clears the state, then reruns press() at the release point. press() sets the state back to 1
     * only if the point is still inside, so sliding off the button before release cancels the
     * click. Either way the button ends idle.
     */
    public final boolean release(int px, int py) {
        if (this.state == 1) {
            this.state = 0;
            press(px, py);
            if (this.state == 1) {
                this.state = 0;
                return true;
            }
        }
        return false;
    }

    public final void drawText(Graphics g) {
        if (this.texts[0] != null) {
            String text = this.texts[0];
            int clipX = g.getClipX();
            int clipY = g.getClipY();
            int clipW = g.getClipWidth();
            int clipH = g.getClipHeight();
            int cx = this.x;
            for (int i = 0; i < text.length(); i++) {
                // Text must use only the uppercase letters A to Z, or characters at or below a
                // space. Any other character gives index -1, and charWidths[-1] then throws.
                int imgIndex = this.letters.indexOf(text.charAt(i));
                if (text.charAt(i) <= ' ') {
                    // Spaces and control characters move the pen 11 px without drawing anything.
                    cx += 11;
                } else {
                    // each glyph is a 19px cell in the font strip
                    g.setClip(clipX, clipY, clipW, clipH);
                    g.clipRect(cx, this.y, 19, 19);
                    // The strip is shifted left by index times 19 so that the wanted cell lands at
                    // cx. For example, 'C' (index 2) draws the strip at cx - 38.
                    g.drawImage(this.textImages[this.state], cx - (imgIndex * 19), this.y, Graphics.TOP | Graphics.LEFT);
                    cx += this.charWidths[imgIndex];
                }
            }
            // Restores the caller's clip so that later drawing is not confined to the last glyph
            // cell.
            g.setClip(clipX, clipY, clipW, clipH);
            return;
        }
        // A colour of -1 means no fill, leaving only the label.
        if (this.colors[this.state] != -1) {
            g.setColor(this.colors[this.state]);
            g.fillRect(this.x, this.y, this.width, this.height);
        }
        g.setColor(0);
        g.drawString(this.label, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * When images exist, this returns after trying the image for the current state. It never falls
     * back to the colour block, even if that image is null.
     */
    public final void draw(Graphics g) {
        if (this.images != null) {
            if (this.images[this.state] != null) {
                g.drawImage(this.images[this.state], this.x, this.y, Graphics.TOP | Graphics.LEFT);
                return;
            }
            return;
        }
        if (this.colors[this.state] != -1) {
            g.setColor(this.colors[this.state]);
            g.fillRect(this.x, this.y, this.width, this.height);
        }
        g.setColor(0);
        g.drawString(this.label, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
}
