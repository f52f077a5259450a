/*
 * Wraps text by measuring the run from start with one more character in the Graphics' own font.
 * Once that run would pass width, the run without that character is drawn and y moves down one
 * font height. The end == length test draws the last run before the measured substring could run
 * past the text's end.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws text in the Graphics' current colour and font, going on to the next line where a line
 * would pass the given width.
 */
public final class TextDraw {
    public static Font font = Font.getDefaultFont();

    public static void drawText(String text, Graphics graphics, int x, int y, int width, int anchor) {
        Font current = graphics.getFont();
        int start = 0;
        for (int end = 1; end <= text.length(); end++) {
            if (end == text.length() || current.substringWidth(text, start, end + 1 - start) > width) {
                graphics.drawSubstring(text, start, end - start, x, y, anchor);
                y += current.getHeight();
                start = end;
            }
        }
    }
}
