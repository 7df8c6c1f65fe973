/*
 * Full-screen canvas that word-wraps a text into lines and shows them below an optional centred
 * title, scrolling with the up and down keys. setText measures each word with textFont against the
 * canvas width and fills the lines array. paint draws lines from firstLine downward until the
 * screen is full and records visibleEnd. keyPressed compares visibleEnd with lastLine to decide
 * whether down may scroll. Optional OK and Back images sit in the bottom corners.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TextCanvas extends FullCanvas {

    String text = " ";
    /**
     * Starts with room for five lines; ensureLines grows it by five at a time.
     */
    String[] lines = {null, null, null, null, null};
    Image background;
    String title;
    SikhPrayer owner;
    boolean showBack;
    boolean showTitle;
    boolean showOk;
    /**
     * Stays 0 until setText runs; after that it is the number of wrapped lines.
     */
    int lineCount;
    int firstLine;
    int lastLine;
    /**
     * Index just past the last line drawn by the latest paint.
     */
    int visibleEnd;
    int canvasWidth;
    int canvasHeight;
    /**
     * Vertical step between text lines: font height plus the 6-pixel margin.
     */
    int lineSpacing;
    int margin = 6;
    /**
     * Used only when no background image is set, and filled from y 30 down.
     */
    int[] backgroundColor = {255, 255, 255};
    int[] textColor = {0, 0, 0};
    Image backButtonImage;
    Image okButtonImage = null;
    Font textFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);
    Font titleFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_LARGE);
    
    public TextCanvas(String s, SikhPrayer sikhPrayer) {
        this.owner = sikhPrayer;
        this.canvasWidth = super.getWidth();
        this.canvasHeight = super.getHeight();
        this.lineSpacing = this.textFont.getHeight() + this.margin;
        
        try {        
            this.backButtonImage = Image.createImage("/back.png");
            this.okButtonImage = Image.createImage("/ok.png");                      
        } 
        catch (Exception ex) {}
    }
      
    public final void setBackground( Image img ) {
        background = img;
    }
    
    public final void setTitle(String s, boolean bShow) {
        title = s;
        showTitle = bShow;
    }
    
    public final void setShowBack(boolean bShow) {
        showBack = bShow;
    }
        
    public final void paint(Graphics g) {  
        g.setFont(textFont);
        g.setColor(255, 255, 255);
        if(background != null) {
            g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        } else {
            g.setColor(backgroundColor[0], backgroundColor[1], backgroundColor[2]);
            g.fillRect(0, 30, canvasWidth, canvasHeight);
        }
        
        g.setFont(titleFont);
        if(title != null && showTitle) {
            g.setColor(255, 255, 255);
            int titleWidth = g.getFont().stringWidth(title);
            int titleX = (canvasWidth - titleWidth) / 2;
            // Anchor 0 is treated as top-left in MIDP; the rule at y 24 separates the title from
            // the text area that starts at y 30.
            g.drawString(title, titleX + 1, 2, 0);
            g.drawLine(0, 24, canvasWidth, 24);
         }
        
        g.setFont(textFont);
        if(showBack) {
            g.drawImage(backButtonImage, canvasWidth - backButtonImage.getWidth(), canvasHeight - backButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        
        // Reached only before setText runs, because setText always counts at least one line, even
        // for empty input, and the default single space is drawn centred.
        if(lineCount == 0) {
            g.setColor(textColor[0], textColor[1], textColor[2]);
            int textWidth = textFont.stringWidth(text);
            int xpos = (canvasWidth - textWidth) / 2;
            g.drawString(text, xpos, 30 + margin / 2, Graphics.TOP | Graphics.LEFT);
        }
        
        else {
            g.setColor(textColor[0], textColor[1], textColor[2]);          
            int i = firstLine;           
            // draw only the lines that fit below the title area
            for(int pos = 30; i < lineCount && pos + lineSpacing < canvasHeight; pos += lineSpacing) {                
                g.drawString(lines[i], 2, pos, Graphics.TOP | Graphics.LEFT);                
                ++i;
            }            
            visibleEnd = i;
        }
        
        if(showOk) {
            g.drawImage(okButtonImage, 1, canvasHeight - okButtonImage.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    public final void setTextColor(int r, int g, int b) {
        textColor[0] = r;
        textColor[1] = g;
        textColor[2] = b;
    }
    
    public final void setText(String s) {
        int wordSize = 0;
        int wordWidth = 0;
        String word = null;

        firstLine = 0;
        lineCount = 0;
        lines[lineCount] = new String();
        int lineWidth = 0;        
        
        // The appended space ends the last word on a separator, so it is flushed like every other
        // word.
        s = s + ' ';    
        char[] chars = s.toCharArray();
        
        for(int i = 0; i < chars.length; ++i) {
            if(chars[i] != ' ' && chars[i] != '\n') {
                ++wordSize;
            } 
            else {
                word = String.valueOf(chars, i - wordSize, wordSize);
                wordWidth = this.textFont.stringWidth(word);
            
                // Wraps when the word does not fit in the remaining width. Example: with 100 px
                // used on a 128 px canvas, a 30 px word exceeds 28, so it starts a new line and
                // lineWidth becomes 30 + 5 = 35.
                if(wordWidth > this.canvasWidth - lineWidth) { 
                    lineWidth = 0;
                    ++lineCount;
                    ensureLines(lineCount);
                    lines[lineCount] = new String();
                }
                
                lines[lineCount] += word + " ";
                // 5 pixels stand in for the width of the space appended after each word.
                wordWidth += 5;
                lineWidth += wordWidth;
            
                // A newline ends the current line right after its word, even if there is room
                // left.
                if(chars[i] == '\n') {
                    lineWidth = 0;
                    ++lineCount;
                    ensureLines(lineCount);
                    lines[lineCount] = new String();
                }
                
                wordSize = 0;
            }
        }

        // lineCount indexes the line being filled, so this turns it into a count. The final
        // appended space always leaves lineWidth at 5 or more, so "a b" ends with lineCount 1.
        if(lineWidth > 0) {
            ++lineCount;
        }
        
        ensureLines(lineCount);
        lastLine = lineCount;
    }
    
    /**
     * Grows the array only when n equals its length. Callers raise n one at a time before writing
     * lines[n], so after each call lines[n] is in range.
     */
    public final void ensureLines(int n) {
        if(n == lines.length) {
            String[] tmp = new String[lines.length + 5];
            System.arraycopy(lines, 0, tmp, 0, lines.length);
            lines = null;
            lines = tmp;
            System.gc();
        }
    }
    
    public final void keyPressed(int keyCode) {
        if (getGameAction(keyCode) == Canvas.DOWN) {
            // Scrolls down only while lines remain below the last one drawn.
            if (lastLine > visibleEnd) {
                ++firstLine;                
            }
        } 
        
        else if(getGameAction(keyCode) == Canvas.UP) {
            if(firstLine > 0) {
                --firstLine;
            }
        } 
        
        else if (keyCode == KEY_SOFTKEY2) {            
        }
        
        else if (keyCode == KEY_SOFTKEY1 && owner.screenState == 2) {
            owner.display.setCurrent(owner.list);
        }
        // Repaints after any key so paint draws from the new firstLine and recomputes visibleEnd.
        repaint();
    }
  
    public final void showNotify() {
        repaint();
    }
}
