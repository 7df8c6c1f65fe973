/*
 * MIDlet that owns the display and routes between the splash screen, a list menu, the information
 * text canvas and the prayer canvas. One ListMenuCanvas serves every menu level. screenState
 * records the level, refreshList rebuilds the list's title, items and soft commands from it, and
 * commandAction reads the selected index against it. The sound choice is stored through
 * PrayerRecordStore record 1 as the list index, "0" for On and "1" for Off, and is read back each
 * time the prayer screen opens.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class SikhPrayer extends MIDlet implements CommandListener {
    public Display display;
    SplashScreen splashScreen;
    PrayerCanvas prayerCanvas;
    /**
     * A single text canvas serves all four Info pages; each page resets its background, title,
     * colour, text and buttons before it is shown.
     */
    TextCanvas infoCanvas = new TextCanvas("Information", this);
    /**
     * Created lazily by showMenu; commandAction, refreshList and clearList all use it without a
     * null check.
     */
    ListMenuCanvas list;
    Image backgroundImage = null;
    Image homeImage = null;
    
    int selectedIndex;    
    /**
     * Record number that the Sound choice is written to; it is set to 1 when Sound is chosen,
     * matching the readRecord(1) calls.
     */
    byte soundSetting; 
    // 1: main menu, 2: info, 3: settings, 4: sound on/off
    int screenState;
    
    /**
     * Read by the prayer canvas to decide whether playMusic starts the player.
     */
    boolean soundOn;
    
    Command selectCommand = new Command("Select", Command.OK, 1);
    Command exitCommand = new Command("Exit", Command.EXIT, 2);
    /**
     * Shares the EXIT type with exitCommand; refreshList puts it into soft slot 1 in place of exit
     * for every sub-menu.
     */
    Command backCommand = new Command("Back", Command.EXIT, 3);

    public SikhPrayer() {
        display = Display.getDisplay(this);
        splashScreen = new SplashScreen(this);
        // Built at launch, so its image loading and ticking thread start before it is ever shown.
        prayerCanvas = new PrayerCanvas(this);
        
        try {
            backgroundImage = Image.createImage("/background.png");
            homeImage = Image.createImage("/home.png");
        } 
        catch(Exception ex) {
        }
        
        // Creates the store that PrayerRecordStore.readRecord(1) reads later; the sound choice is
        // read from record 1.
        PrayerRecordStore.ensureStore("SikhPrayer", 0, 0);
        display.setCurrent(splashScreen);
    }
    
    /**
     * The lifecycle callbacks are empty; all setup happens in the constructor.
     */
    public final void startApp() {}
    public final void destroyApp(boolean b) {}
    public final void pauseApp() {}
    
    public final void commandAction(Command cmd, Displayable displayable) {
        // Both the MIDlet's own Select command and the list's select command count as a selection.
        if (cmd == selectCommand || cmd == list.selectCommand) {
            selectedIndex = list.getSelectedIndex();
            switch(screenState) {
                case 1:
                    switch (selectedIndex) {
                        case 0:
                            if (prayerCanvas == null) {
                                prayerCanvas = new PrayerCanvas(this);
                            }
                        
                            homeImage = null;
                            System.gc();
                            
                            // Record 1 holds the Sound list index as text. "0" (On) enables music,
                            // and any other number disables it; a value that is not a number
                            // throws NumberFormatException.
                            String onOff = PrayerRecordStore.readRecord(1);
                                
                            if(Byte.parseByte(onOff) == 0) {
                               soundOn = true;                        
                            } 
                            else {
                               soundOn = false;
                            }
                        
                            // Restarts the marquee from its blank lead-in, with its 14-tick delay,
                            // every time the prayer screen opens.
                            prayerCanvas.marquee = new StringBuffer("                                      Press keys:-  1: Matha Tekna       2: Drop Coin     3:Karha Prasad       4: Chaur Karna     5: Parikrama             ");
                            prayerCanvas.showText = false;                        
                            prayerCanvas.textDelay = 0;
                            
                            display.setCurrent(prayerCanvas);
                            break;
                                
                        case 1:
                            screenState = 2;
                            list.setSelectedIndex(0, true);
                            refreshList();
                            break;

                        case 2:
                            screenState = 3;
                            list.setSelectedIndex(0, true);
                            refreshList();
                            break;
                    }
                    break;
                    
                case 2:
                    switch (selectedIndex) {
                        case 0:
                            // Every Info page resets all canvas settings, because the shared
                            // infoCanvas keeps whatever the previous page set.
                            infoCanvas.setBackground(backgroundImage);
                            infoCanvas.setTextColor(0,0,0);
                            infoCanvas.setTitle("Description", true);                        
                            infoCanvas.setText("The Golden Temple of Amritsar is the most revered Gurudwara of the Sikhs and is considered to be an important pilgrimage. " +
                                               "The hall where the 'Guru Granth Sahib' is kept for darshan is known as 'Darbar Sahib'. The Sikhs visit the Golden Temple for Ardas- " +
                                               "a Sikh prayer as an appeal to God for universal welfare and higher wisdom. " +
                                               "Now you can relive the whole experience of visiting Golden Temple and offering your prayers there- right on your mobile.");                       
                            // Only the OK image is drawn, at the bottom left; TextCanvas returns
                            // to the list on soft key 1 while screenState is 2.
                            infoCanvas.setShowBack(false);
                            infoCanvas.showOk = true;                       
                            display.setCurrent(infoCanvas);
                        
                            break;
                    
                        case 1:
                            infoCanvas.setBackground(backgroundImage);
                            infoCanvas.setTitle("Help", true);
                            infoCanvas.setTextColor(0,0,0);
                            infoCanvas.setText("Key 1 : Matha Tekna.\n\nKey 2 : Drop Coin.\n\nKey 3 : Karha Prasad.\n\nKey 4 : Chaur Karna.\n\nKey 5 : Parikrama.");                        
                            infoCanvas.setShowBack(false);
                            infoCanvas.showOk = true;
                        
                            display.setCurrent(infoCanvas);
                            break;
                                
                        case 2:
                            infoCanvas.setBackground(backgroundImage);
                            infoCanvas.setTitle("About Us", true);
                            infoCanvas.setTextColor(0,0,0);
                            infoCanvas.setText("Copyright2004. Example Studio.\n\nDemoContent is the Content Division of Example Studio. \n\nDemoContent brings for your mobile interesting and aesthetically pleasing games, utility and mythological applications, ring-tones, greetings, background, animations, etc. \n\nThe company is located at  \"Example House\", 1 Sample Street, Sample City, INDIA. For Further details visit us at <http://www.examplestudio.example>");
                            infoCanvas.setShowBack(false);
                            infoCanvas.showOk = true;
                            display.setCurrent(infoCanvas);
                            break;
                            
                        case 3:
                            infoCanvas.setBackground(backgroundImage);
                            infoCanvas.setTitle("Disclaimer", true);
                            infoCanvas.setTextColor(0,0,0);
                            infoCanvas.setText("By running this application, you do acknowledge that you have read and accepted this disclaimer. The mythological prepared is based on the information and protocols available to the best of our knowledge and belief. This virtual experience was created with a pious intention for the only purpose of reviving your faith in the Almighty.");
                            infoCanvas.setShowBack(false);
                            infoCanvas.showOk = true;
                            display.setCurrent(infoCanvas);
                            break;
                        }
                        break;
                          
                case 3:
                    switch (selectedIndex) {
                        case 0:
                            screenState = 4;
                            // soundSetting becomes 1 + 0 = 1, the record that holds the sound
                            // choice.
                            soundSetting = (byte)(1 + selectedIndex);
                            list.setTitle("Sound");
                            refreshList();
                            // Runs after refreshList so the On and Off items exist; a stored "1"
                            // highlights Off.
                            list.setSelectedIndex(Integer.parseInt(PrayerRecordStore.readRecord(1)), true);
                            break;
                    }
                    break;
                               
                case 4:
                    // Saves the chosen index as text into record soundSetting, then returns to
                    // Settings; the new value takes effect the next time Prayer is opened and
                    // record 1 is read again.
                    PrayerRecordStore.writeRecord(String.valueOf(selectedIndex), soundSetting, false);
                    screenState = 3;
                    list.setSelectedIndex(0, true);
                    refreshList();
                    break;                                   
            }
        } 
        else if (cmd == exitCommand) {
            notifyDestroyed();
        } 
        else if (cmd == backCommand) {
            // Info and Settings return to the main menu, which also restores the Select and Exit
            // soft commands; Sound returns to Settings without saving.
            if (screenState == 2 || screenState == 3) {
                showMenu(1);
            } 
            else if(screenState == 4) {
                screenState = 3;
                refreshList();
                list.setSelectedIndex(0, true);
            }
        }
    }
    
    public final void showMenu(int menuId) {
        switch (menuId) {
            case 1:
                if (list == null) {
                    list = new ListMenuCanvas(this, null, backgroundImage, "/play.png");
                }
                
                // Soft commands are set again here because the sub-menus put Back into slot 1 and
                // remove Exit.
                list.setSoftCommand(selectCommand, 0);
                list.setSoftCommand(exitCommand, 1);
                screenState  = 1;
                refreshList();
                list.setSelectedIndex(0, true);
                display.setCurrent(list);
                break;                
        }
    }
    
    /**
     * Empties the list, then refills it for the current screenState; state 4 keeps the "Sound"
     * title that commandAction sets before calling this.
     */
    public final void refreshList() {
        clearList();      
        if(screenState == 1) {
            list.setTitle("Menu");
            try {
                list.addItem("Prayer", null);
                list.addItem("Info", null);
                list.addItem("Settings", null);
            } catch (Exception ex) {}
        }
                  
        else if(screenState == 2) {
            list.setTitle("Info");
            list.setSoftCommand(backCommand, 1);
            list.removeCommand(exitCommand);
            try {
                list.addItem("Description", null);
                list.addItem("Help", null);                
                list.addItem("About Us", null);
                list.addItem("Disclaimer", null);
            } catch (Exception ex) {}
        }
                
        else if(screenState == 3) {
            list.setTitle("Settings");
            list.setSoftCommand(backCommand, 1);
            list.removeCommand(exitCommand);
            try {
                list.addItem("Sound", null);
            } catch (Exception ex) {}
        } 
        
        else if(screenState == 4) {
            list.setSoftCommand(backCommand, 1);
            list.removeCommand(exitCommand);
            try {                
                list.addItem("On", null);
                list.addItem("Off", null);
            } 
            catch (Exception ex) {}            
        }
    }
    
    public final void clearList() {
        // The count is read once because each removal shifts the remaining items down; removing
        // index 0 that many times empties the list.
        int count = list.getItemCount();
        
        for(int i = 0; i < count; i++) {
            list.removeItem(0);
        }
    }    
}
