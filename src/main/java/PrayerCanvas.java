/*
 * Full-screen animation canvas for the prayer screen. A background thread ticks every 250 ms: it
 * scrolls the marquee and forces a repaint, and each paint draws one step of the chosen scene.
 * Number keys 1 to 5 pick a scene by setting sceneId and rewinding frame. The draw methods then
 * read frame, draw that step and advance it. The hand, matha and halwa scenes clear animating at
 * their last step, the fan scene clears it after three swings, and Parikrama leaves it set until a
 * soft key resets everything. paint also starts looping MIDI music when the owner's soundOn flag
 * is set. hideNotify and showNotify stop and restart the ticking thread as the canvas leaves and
 * returns.
 */
import com.nokia.mid.ui.DeviceControl;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

final class PrayerCanvas extends FullCanvas implements Runnable {
    SikhPrayer owner;
    /**
     * The ticking thread that is meant to run; run exits as soon as this no longer refers to it.
     */
    private Thread thread;
    
    /**
     * Screen size is read once at construction and used to place the soft-key labels and the white
     * clearing fill.
     */
    int screenHeight = getHeight();
    int screenWidth = getWidth();
    
    /**
     * Guards playMusic, which paint calls on every frame, so the player is started only once; it
     * is cleared whenever the player is closed.
     */
    boolean musicPlaying;

    /**
     * 0 draws only the guru backdrop, and 1 to 5 select scenes in drawScene; 5 also suppresses the
     * backdrop, chant images and marquee bar in paint.
     */
    int sceneId = 0;
    /**
     * While true, keyPressed ignores the number keys, so a running scene cannot be restarted
     * midway.
     */
    boolean animating;
    /**
     * 1-based step of the current scene, advanced by the draw methods inside paint, so animation
     * speed follows the paint rate of about one per 250 ms tick.
     */
    int frame = 1;

    Image guruImage = null;
    Image ch1Image = null;
    Image ch2Image = null;
    /**
     * Flips on every paint to alternate the two chant images over the backdrop.
     */
    boolean chantToggle;

    /**
     * Flips on every paint; the Back and Menu labels are drawn only on paints that find it false,
     * which is every other paint.
     */
    boolean labelsDrawn;
    Image matha1Image = null; // Matha Tekna
    Image matha2Image = null; // Matha Tekna
    
    /**
     * Counts completed six-frame fan swings; drawScene ends the Chaur Karna scene once this passes
     * 2.
     */
    byte fanCycles = 0;
    Image hand1Image = null; // Drop Coin
    Image hand2Image = null; // Drop Coin
    Image coinImage = null; 
    Image hand3Image = null; // Karha Prasad    
    Image hand4Image = null; // Karha Prasad
    Image hand5Image = null; // Karha Prasad
    Image halwaImage = null;
    
    Image guru10Image = null;
           
    Image fan1Image = null; // Chaur Karna
    Image fan2Image = null; // Chaur Karna
    Image fan3Image = null; // Chaur Karna
    Image fan4Image = null; // Chaur Karna
    
    Image dj1Image = null;
    Image dj2Image = null;
    Image dj3Image = null;
    Image dj4Image = null; 
    Image bg2Image = null;
     
    Player midiPlayer;
    /**
     * When set, paint fills the whole screen white instead of drawing anything else.
     */
    boolean clearing;
    
    /**
     * run rotates this one character left per tick once showText is on; the leading spaces give a
     * blank lead-in before the key hints scroll into view. keyPressed and the owner replace it
     * with a fresh copy to restart the scroll from the start.
     */
    public StringBuffer marquee = new StringBuffer("                                      Press keys:-  1: Matha Tekna       2: Drop Coin     3:Karha Prasad       4: Chaur Karna     5: Parikrama             ");
    boolean showText;
    /**
     * Set when the Parikrama dance ends; it shows the Menu label and changes what both soft keys
     * do.
     */
    boolean menuEnabled;
    boolean danceDone;
    boolean finished;
    /**
     * Counts ticks up to 14 before showText is turned on.
     */
    byte textDelay = 0;
   
    public PrayerCanvas(SikhPrayer sikhPrayer) {
        owner = sikhPrayer;        
        // Sets device light 0, the display backlight, to level 90 on a 0 to 100 scale.
        DeviceControl.setLights(0, 90);
        thread = new Thread(this);
        thread.start();
        
        // All images load in one try block, so a failure on one leaves that image and every later
        // one null, and the error is swallowed.
        try {
            guruImage = Image.createImage("/guru.png");
            ch1Image = Image.createImage("/ch1.png");
            ch2Image = Image.createImage("/ch2.png");            
            Image.createImage("/back.png");
            Image.createImage("/menu.png");
                        
            matha1Image = Image.createImage("/matha1.png");
            matha2Image = Image.createImage("/matha2.png");
            
            hand1Image = Image.createImage("/hand1.png");
            hand2Image = Image.createImage("/hand2.png");
            coinImage = Image.createImage("/coin.png");            
            hand3Image = Image.createImage("/hand3.png");
            hand4Image = Image.createImage("/hand4.png");
            hand5Image = Image.createImage("/hand5.png");
            halwaImage = Image.createImage("/halwa.png");
            
            fan1Image = Image.createImage("/fan1.png");
            fan2Image = Image.createImage("/fan2.png");
            fan3Image = Image.createImage("/fan3.png");
            fan4Image = Image.createImage("/fan4.png");
            Image.createImage("/home.png");
            
            dj1Image = Image.createImage("/dj1.png");
            dj2Image = Image.createImage("/dj2.png");
            dj3Image = Image.createImage("/dj3.png");
            dj4Image = Image.createImage("/dj4.png");
            bg2Image = Image.createImage("/bg2.png");  
            
            guru10Image = Image.createImage("/guru10.png");
            
        } catch (Exception ex) {}        
    }
   
    /**
     * Stops the thread and closes the player whenever the canvas is hidden, so showNotify can
     * start a new thread and playMusic can create a new player on the next paint.
     */
    public final void hideNotify() {
        thread = null;
        if(midiPlayer != null) {
            midiPlayer.close();
            midiPlayer = null;
            musicPlaying = false;
        }
    }
    
    /**
     * Creates a player only when soundOn is set, nothing is marked as playing and no player
     * exists; the resource is fed to the player as a MIDI stream.
     */
    public final void playMusic() {
        if(owner.soundOn == true && musicPlaying == false) {
            try {
                if(midiPlayer == null) {            	
                    midiPlayer = Manager.createPlayer(new DataInputStream(getClass().getResourceAsStream("/gurubani.mid")), "audio/midi");
                    // A loop count of -1 makes the player repeat indefinitely until it is closed.
                    midiPlayer.setLoopCount(-1);
                    midiPlayer.start();
                    musicPlaying = true;
                }
                
            } catch (Exception ex) {}
        }
    }
    
    /**
     * Starts a fresh thread only if hideNotify cleared the previous one, so returning to the
     * canvas never runs two tickers.
     */
    public final void showNotify() {
        if(thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }
       
    /**
     * Draws in layers: the backdrop and chant image first, then the scene step, then the soft-key
     * labels, and finally the marquee bar on top.
     */
    public final void paint(Graphics g) {
        try {
            if(!clearing) {
                // Runs on every paint; the musicPlaying and null-player checks make repeat calls
                // do nothing.
                playMusic();
                g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
                                
                if(sceneId != 5) {
                    g.drawImage(guruImage, 0, 0, Graphics.LEFT | Graphics.TOP);
                    if(!chantToggle) {
                        chantToggle = true;
                        g.drawImage(ch1Image, 42, 14, Graphics.LEFT | Graphics.TOP);                  
                    } 
                    else {
                        chantToggle = false;
                        g.drawImage(ch2Image, 40, 11, Graphics.LEFT | Graphics.TOP); 
                    }
                }
                
                // Advances frame as a side effect, so any extra repaint, such as one caused by a
                // key press, also advances the animation.
                drawScene(g);
                 
                g.setColor(0, 0, 153);
                if(!labelsDrawn) {
                    labelsDrawn = true;
                    
                    g.setColor(0, 0, 0);
                    g.drawString("Back", screenWidth - g.getFont().stringWidth("Back"), screenHeight - g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
                
                    if(menuEnabled) {
                        g.setColor(0, 0, 0);
                        g.drawString("Menu", 1, screenHeight - g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
                    }
                }
                else {
                    labelsDrawn = false;
                }

                // The bar is drawn last so the scrolling text always sits in a 12-pixel strip
                // above the scene.
                if(sceneId != 5) {
                    g.setColor(204,153,0);
                    g.fillRect(0,0,getWidth(), 12);
              
                    g.setColor(255, 255, 255);
                    // showText stays false for the first 14 ticks after the marquee is reset, so
                    // only the empty bar shows until then.
                    if(showText == true) {
                        g.drawString(marquee.toString(), 0, 0, Graphics.TOP | Graphics.LEFT);
                    }
                }
            }
            
            else {
                // Clearing branch: the screen is filled white and nothing else is drawn, including
                // music start.
                g.setColor (255, 255, 255);
                g.fillRect (0, 0, screenWidth, screenHeight);
            }
            
        } catch(Exception ex) {}
    }
    
    /**
     * Dispatches on sceneId; 0 or any value outside 1 to 5 adds nothing to the backdrop.
     */
    public final void drawScene(Graphics g) {
        switch(sceneId) {
            case 1: // Matha Tekna
                drawMathaScene(g);
                break;
                            
            case 2: // Drop Coin
                drawHandScene(g);
                break;
                
            case 3: // Karha Prasad
                drawHalwaScene(g);
                break;
            
            case 4: // Chaur Karna
                // fanCycles reads 0, 1 and 2 during the three swings. On the paint after the third
                // swing it is 3, so no fan is drawn, animating is cleared and the canvas returns
                // to sceneId 0.
                if(fanCycles <= 2) {
                    drawFanScene(g);
                } 
                else {
                    animating = false;
                    sceneId = 0;
                }
                break;
            
            case 5: // Parikrama
                // The dance runs first. Once it sets danceDone, each later paint shows the guru
                // image for as long as finished is false.
                if(!danceDone) {
                    drawDanceScene(g);
                }   
                // Guru Image
                else if(!finished) {
                    drawGuruScene(g);
                }
            break;
        }
    }
    
    public final void drawGuruScene(Graphics g) {
        try {
            System.gc();
            g.drawImage(guru10Image, 0, 0, Graphics.TOP | Graphics.LEFT);
        } catch(Exception ex) {}
    }
    
    /**
     * Moves the figure right across bg2 at y 70 over nine paints, from x 2 to x 170. Each of the
     * first three pose images is used for two frames, and dj4 is used for the last three.
     */
    public final void drawDanceScene(Graphics g) {
        try {
            System.gc();
            g.drawImage(bg2Image, 0, 0, Graphics.TOP | Graphics.LEFT);
            
            switch(frame) {
                case 1:
                    g.drawImage(dj1Image, 2, 70, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 2:
                    g.drawImage(dj1Image, 22, 70, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 3:
                    g.drawImage(dj2Image, 40, 70, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 4:
                    g.drawImage(dj2Image, 60, 70, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 5:
                    g.drawImage(dj3Image, 81, 70, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 6:
                    g.drawImage(dj3Image, 100, 70, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 7:
                    g.drawImage(dj4Image, 119, 70, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 8:
                    g.drawImage(dj4Image, 130, 70, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
            
                case 9:
                    g.drawImage(dj4Image, 170, 70, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    // Last step: it marks the dance done so drawScene switches to the guru image,
                    // enables the Menu soft key and rewinds frame to 1.
                    danceDone = true;
                    menuEnabled = true;
                    frame = 1;        
                    break;
            }
        } catch(Exception ex) {}               
    }     
    
    /**
     * Draws one fan pose per paint over the guru backdrop. Frames 1 to 4 step through fan1 to
     * fan4, and frames 5 and 6 step back through fan3 and fan2. Then frame rewinds to 1 and
     * fanCycles counts the completed swing.
     */
    public final void drawFanScene(Graphics g) {
        try {
            System.gc();
                
            switch(frame) {
            case 1:
                g.drawImage(fan1Image, 117, 0, Graphics.TOP | Graphics.LEFT);
                frame++;
                break;
                    
            case 2:
                g.drawImage(fan2Image, 104, 29, Graphics.TOP | Graphics.LEFT);
                frame++;
                break;
                    
            case 3:
                g.drawImage(fan3Image, 111, 85, Graphics.TOP | Graphics.LEFT);
                frame++;
                break;
                    
            case 4:
                g.drawImage(fan4Image, 119, 93, Graphics.TOP | Graphics.LEFT);
                frame++;
                break;
                
            case 5:
                g.drawImage(fan3Image, 111, 85, Graphics.TOP | Graphics.LEFT);
                frame++;
                break;
                
            case 6:
                g.drawImage(fan2Image, 104, 29, Graphics.TOP | Graphics.LEFT);
                frame = 1;                    
                fanCycles++;
                break;
            }
        } catch(Exception ex) {}        
    }
    
    /**
     * Eleven-step coin offering. In frames 1 to 5 hand1 slides in from x -100 to 0 carrying the
     * coin. In frames 6 and 7 hand2 is shown while the coin drops to y 160. In frames 8 to 11
     * hand1 slides back out to x -100.
     */
    public final void drawHandScene(Graphics g) {
        try {
            System.gc();
            switch(frame) {
                case 1:
                    g.drawImage(hand1Image, -100, 137, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(coinImage, -100, 137, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 2:
                    g.drawImage(hand1Image, -50, 137, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(coinImage, 42, 153, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;    
                    
                case 3:
                    g.drawImage(hand1Image, -20, 137, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(coinImage, 72, 153, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 4:
                case 5:
                    g.drawImage(hand1Image, 0, 137, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(coinImage, 89, 153, Graphics.TOP | Graphics.LEFT); 
                    frame++;
                    break;
                    
                case 6:
                    g.drawImage(coinImage, 89, 160, Graphics.TOP | Graphics.LEFT); 
                    g.drawImage(hand2Image, -2, 137, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 7:
                    g.drawImage(hand2Image, -2, 137, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;    
                    
                case 8:
                    g.drawImage(hand1Image, 0, 137, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 9:
                    g.drawImage(hand1Image, -20, 137, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;      
            
                case 10:
                    g.drawImage(hand1Image, -50, 137, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 11:
                    // frame then becomes 12, which no case matches, so later paints keep sceneId 2
                    // but draw nothing of this scene until another number key.
                    g.drawImage(hand1Image, -100, 137, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    animating = false;
                    break;
            }                
        } catch(Exception ex) {}
    }
    
    /**
     * The matha1 figure moves left from x 130 to 95 and becomes matha2 at x 80 for frames 4 and 5.
     * It then retraces to x 130 and leaves at x 180 on frame 9.
     */
    public final void drawMathaScene(Graphics g) {
        try {
            System.gc();
            switch(frame) {
                case 1:
                    g.drawImage(matha1Image, 130, 97, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 2:
                    g.drawImage(matha1Image, 110, 97, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;    
                    
                case 3:
                    g.drawImage(matha1Image, 95, 97, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 4:
                case 5:
                    g.drawImage(matha2Image, 80, 108, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 6:
                    g.drawImage(matha1Image, 95, 97, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;    
                    
                case 7:
                    g.drawImage(matha1Image, 110, 97, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 8:
                    g.drawImage(matha1Image, 130, 97, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;      
            
                case 9:
                    // frame then becomes 10, which no case matches, so later paints draw nothing
                    // of this scene until another number key.
                    g.drawImage(matha1Image, 180, 97, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    animating = false;
                    break;
            }
        } 
        catch(Exception ex) {}        
    }   
    
    /**
     * Eight steps. The halwa plate and hand4 slide left from x 150 to 76 while hand3 enters from
     * the left. Frame 5 shows hand5 and lowers the halwa to y 119. Frame 8 moves hand4 to x 180,
     * hand3 to x -100 and the halwa to x -20.
     */
    public final void drawHalwaScene(Graphics g) {
        try {
            System.gc();
            
            switch(frame) {
                case 1:
                    g.drawImage(halwaImage, 150, 110, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand4Image, 150, 106, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 2:
                    g.drawImage(halwaImage, 120, 110, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand4Image, 120, 106, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;    
                    
                case 3:
                    g.drawImage(halwaImage, 100, 110, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand4Image, 100, 106, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand3Image, -40, 126, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 4:
                    g.drawImage(halwaImage, 76, 110, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand4Image, 76, 106, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand3Image, -10, 126, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 5:
                    // From here on the halwa is drawn after hand4 or hand5, so it lies on top of
                    // that hand.
                    g.drawImage(hand5Image, 77, 107, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(halwaImage, 70, 119, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand3Image, -10, 126, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;
                    
                case 6:
                    g.drawImage(hand4Image, 77, 106, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(halwaImage, 70, 119, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand3Image, -10, 126, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;    
                    
                case 7:
                    g.drawImage(hand4Image, 100, 106, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand3Image, -40, 126, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(halwaImage, 40, 119, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    break;    
                    
                case 8:
                    g.drawImage(hand4Image, 180, 106, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(hand3Image, -100, 126, Graphics.TOP | Graphics.LEFT);
                    g.drawImage(halwaImage, -20, 119, Graphics.TOP | Graphics.LEFT);
                    frame++;
                    // frame then becomes 9, which no case matches, so later paints draw nothing of
                    // this scene until another number key.
                    animating = false;
                    break;                      
            }        
        } 
        catch(Exception ex) {}        
    }
        
    /**
     * Runs until hideNotify clears thread or it points to another Thread object. The text shows
     * after 14 ticks, about 3.5 s.
     */
    public final void run() {     
        // Captured once, so when showNotify replaces the field or hideNotify clears it, this loop
        // sees the difference and exits.
        Thread thisThread = Thread.currentThread();
        while(thisThread == thread) {
            try {
                Thread.sleep(250);                
            } catch(InterruptedException ex) {}
            
            // textDelay stops rising at 14, so the byte never overflows however long the thread
            // runs.
            if(textDelay >= 14) {
                showText = true;
            } else {
                textDelay++;
            }

            // scroll the marquee one character to the left
            if(showText == true && marquee.length() > 1) {
                // Moving the first character to the end keeps the length constant, so the text
                // wraps around endlessly.
                char first = marquee.charAt(0);
                marquee.deleteCharAt(0);
                marquee.append(first);
            }
                        
            repaint();
            // Blocks until paint finishes, so each tick's frame is drawn before the next 250 ms
            // sleep, pacing the scenes at about four frames per second.
            serviceRepaints();
        }
    }
    
    /**
     * Soft key 2 (Back) and soft key 1 (Menu, only after the dance) tear down the scene and music;
     * number keys start a scene only when none is animating.
     */
    public final void keyPressed(int keyCode) {
        System.gc();
        
        // Back resets all scene state and music. If the Menu label is off, it returns to the
        // owner's list. Otherwise it only clears menuEnabled and stays on this canvas with the
        // plain backdrop.
        if(keyCode == KEY_SOFTKEY2) {
            clearing = true;
            repaint();
            clearing = false;          
            animating = false; 
            // Cleared along with closing the player, so the next paint's playMusic call creates
            // and starts a new one.
            musicPlaying = false;
           
            if(midiPlayer != null) {
                midiPlayer.close();
                midiPlayer = null;
            }
              
            frame = 1;
            sceneId = 0;
            fanCycles = 0;
            danceDone = false;
            finished = false;
            showText = false;
            // With textDelay at 0, the marquee again waits 14 ticks before scrolling.
            textDelay = 0;
        
            if(!menuEnabled) {
                marquee = new StringBuffer("                                      Press keys:-  1: Matha Tekna       2: Drop Coin     3:Karha Prasad       4: Chaur Karna     5: Parikrama             ");
                owner.display.setCurrent(owner.list);
            }
            else {
                menuEnabled = false;
                marquee = new StringBuffer("                                      Press keys:-  1: Matha Tekna       2: Drop Coin     3:Karha Prasad       4: Chaur Karna     5: Parikrama             ");
            }
        }
        
        else if(keyCode == KEY_SOFTKEY1 && menuEnabled) {            
            // Menu performs the same reset as Back but always returns to the owner's list.
            clearing = true;
            repaint();
            clearing = false;            
            animating = false; 
            musicPlaying = false;
           
            if(midiPlayer != null) {
                midiPlayer.close();
                midiPlayer = null;
            }
              
            frame = 1;
            sceneId = 0;
            fanCycles = 0;
            danceDone = false;
            finished = false;
            showText = false;
            textDelay = 0;   
            menuEnabled = false;
                               
            owner.display.setCurrent(owner.list);
        }
        
        // Both soft-key branches leave animating false, so this block also runs for them, but a
        // soft-key code matches none of the digits.
        if(!animating) {
            // MIDP key codes for the number keys equal their ASCII digits, so '1' is the code of
            // the 1 key.
            if(keyCode == '1') {       
                frame = 1;
                sceneId = 1;
                animating = true;
            }
            
            else if(keyCode == '2') {
                frame = 1;
                sceneId = 2;
                animating = true;
            }
            
            else if(keyCode == '3') {
                frame = 1;
                sceneId = 3;
                animating = true;       
            }
            
            else if(keyCode == '4') {
                frame = 1;
                sceneId = 4;
                // Reset here because drawScene checks fanCycles before drawing the first fan
                // frame.
                fanCycles = 0;
                animating = true;
            }
                      
            else if(keyCode == '5') {
                frame = 1;
                sceneId = 5;          
                animating = true;
            }
        }
    }
}
