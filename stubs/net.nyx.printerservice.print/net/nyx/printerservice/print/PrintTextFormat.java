/*
 * Stand-in for the built-in printer service's text format (net.nyx.printerservice), which is not
 * served by any registry. Plain: it holds the text size and line spacing the app sets.
 */
package net.nyx.printerservice.print;

public class PrintTextFormat {

    private int textSize;
    private float lineSpacing;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }
}
