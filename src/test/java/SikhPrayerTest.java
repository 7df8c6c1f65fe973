/*
 * Each test starts a fresh host in start, waits for the splash screen and keeps the MIDlet and its
 * DisplayAccess in shared fields. It then sends key codes through press and checks fields on the
 * menu list, the prayer canvas, the info canvas and the record store. press returns only after the
 * event thread has handled the keys. waitFor polls for states that timers reach later, such as the
 * menu after the splash or the end of an animation. Record 1 holds the sound choice: "0" after
 * start, and "1" once Off is chosen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator's headless host and drives it with key presses, as a phone
 * user would.
 */
public class SikhPrayerTest {
    /**
     * Key codes as the host delivers them; the soft keys use the same values, -6 and -7, as
     * FullCanvas.KEY_SOFTKEY1 and KEY_SOFTKEY2.
     */
    static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

    SikhPrayer midlet;
    DisplayAccess display;

    @Before
    public void start() throws Exception {
        Headless.main(new String[] {"--quiet", "--usesystemclassloader", "SikhPrayer"});
        // The bridge returns the MIDlet the host has just started; every helper reads midlet and
        // display, so both must be set before any of them runs.
        midlet = (SikhPrayer) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        // The host can ask for the first paint before it has made this MIDlet its current one,
        // and the splash animation starts on its first paint: paint again once it is current.
        waitFor("the splash screen", () -> display.getCurrent() instanceof SplashScreen);
        display.repaint();
    }

    @After
    public void stop() throws Exception {
        // One test ends the MIDlet itself with Exit, so notifyDestroyed is called only while this
        // MIDlet is still current.
        if (MIDletBridge.getCurrentMIDlet() == midlet) {
            midlet.notifyDestroyed();
        }
    }

    void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is ten seconds away and the condition is polled every 20 ms, which gives
        // slow animations such as the fan or the dance that long to finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The message names both the awaited state and the screen actually shown, which
                // tells a wrong screen apart from a slow one.
                throw new AssertionError("timed out waiting for " + what + " on " + display.getCurrent());
            }
            Thread.sleep(20);
        }
    }

    /**
     * Presses the keys and returns once the host's event thread has handled them. A screen change
     * and the hiding of the old screen are queued events of their own, so the queue is passed
     * three times.
     */
    void press(int... keys) throws InterruptedException {
        for (int key : keys) {
            // keyPressed only queues the key; the host's event thread handles it later.
            display.keyPressed(key);
        }
        for (int pass = 0; pass < 3; pass++) {
            CountDownLatch done = new CountDownLatch(1);
            // callSerially runs countDown after the events queued before it, so the await returns
            // once they are handled; if the thread stalls, the 5-second bound fails the test
            // through assertTrue.
            display.getDisplay().callSerially(done::countDown);
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    void waitForMenu() throws InterruptedException {
        // list is null until the menu is built, so it is checked before it is compared.
        waitFor("the main menu", () -> midlet.list != null && display.getCurrent() == midlet.list);
    }

    void enterPrayer() throws InterruptedException {
        // From the main menu with Prayer selected, the left soft key (Select) opens the prayer
        // canvas.
        press(LEFT_SOFT);
        assertSame(midlet.prayerCanvas, display.getCurrent());
    }

    String[] labels() {
        // Only the first itemCount entries of items are read.
        String[] labels = new String[midlet.list.itemCount];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = midlet.list.items[i].label;
        }
        return labels;
    }

    void assertList(String title, String... labels) {
        assertSame(midlet.list, display.getCurrent());
        assertEquals(title, midlet.list.title);
        // Both sides are joined with commas, so a mismatch shows the whole list in one message.
        assertEquals(String.join(",", labels), String.join(",", labels()));
    }

    @Test
    public void startSeedsSoundOnAndShowsSplashThenMainMenu() throws Exception {
        assertEquals("0", PrayerRecordStore.readRecord(1));
        // One second in, the splash is still current, so the menu must appear later than that.
        Thread.sleep(1000);
        assertTrue(display.getCurrent() instanceof SplashScreen);
        waitForMenu();
        assertList("Menu", "Prayer", "Info", "Settings");
        assertEquals("Select", midlet.list.leftCommand.getLabel());
        assertEquals("Exit", midlet.list.rightCommand.getLabel());
    }

    @Test
    public void menuWrapsSelectsGoesBackAndExits() throws Exception {
        waitForMenu();
        // UP from index 0 wraps to the last index, 2, and DOWN from 2 wraps back to 0.
        press(UP);
        assertEquals(2, midlet.list.getSelectedIndex());
        press(DOWN);
        assertEquals(0, midlet.list.getSelectedIndex());
        // DOWN selects Info at index 1, and FIRE opens it just as Select would.
        press(DOWN, FIRE);
        assertList("Info", "Description", "Help", "About Us", "Disclaimer");
        assertEquals("Back", midlet.list.rightCommand.getLabel());
        press(RIGHT_SOFT);
        assertList("Menu", "Prayer", "Info", "Settings");
        // Six rows fit above the soft keys on the 176x220 screen, so six items show unscrolled.
        for (String label : new String[] {"Four", "Five", "Six"}) {
            midlet.list.addItem(label, null);
        }
        StringBuffer drawn = new StringBuffer();
        // The Graphics records only the text of drawString calls, so the assert checks which
        // strings paint draws and in what order: title, six items, then the two soft key labels.
        // setFont and getFont keep the font in case paint reads it back.
        midlet.list.paint(new Graphics() {
            Font font;
            public void setFont(Font font) { this.font = font; }
            public Font getFont() { return font; }
            public void setColor(int rgb) {}
            public void drawLine(int x1, int y1, int x2, int y2) {}
            public void drawImage(Image image, int x, int y, int anchor) {}
            public void drawString(String text, int x, int y, int anchor) { drawn.append(text).append(','); }
        });
        assertEquals("Menu,Prayer,Info,Settings,Four,Five,Six,Select,Exit,", drawn.toString());
        // Exit on the main menu ends the MIDlet, so the test waits for another MIDlet to become
        // current.
        display.keyPressed(RIGHT_SOFT);
        waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != midlet);
    }

    @Test
    public void numberKeysPlayTheirScenesAndBackReturnsToMenu() throws Exception {
        waitForMenu();
        for (int scene = 1; scene <= 5; scene++) {
            enterPrayer();
            // '0' + scene is the key code of that digit key; for example, scene 3 gives '3', which
            // is 51.
            press('0' + scene);
            assertEquals(scene, midlet.prayerCanvas.sceneId);
            assertTrue(midlet.prayerCanvas.animating);
            press(RIGHT_SOFT);
            assertSame(midlet.list, display.getCurrent());
            assertFalse(midlet.prayerCanvas.animating);
        }
        enterPrayer();
        // The help text is hidden on entry, so the wait passes only once showText is on and the
        // marquee text has moved on from this snapshot.
        String help = midlet.prayerCanvas.marquee.toString();
        assertFalse(midlet.prayerCanvas.showText);
        waitFor("the key help to scroll", () -> midlet.prayerCanvas.showText
                && !midlet.prayerCanvas.marquee.toString().equals(help));
    }

    @Test
    public void soundOnLoopsTheTuneUntilBack() throws Exception {
        waitForMenu();
        enterPrayer();
        // The player appears only some time after the canvas is shown, so it is polled for.
        waitFor("the player", () -> midlet.prayerCanvas.midiPlayer != null);
        Player player = midlet.prayerCanvas.midiPlayer;
        assertEquals(Player.STARTED, player.getState());
        // Back must close the player and clear the field; the local reference keeps the closed
        // player available to check.
        press(RIGHT_SOFT);
        assertNull(midlet.prayerCanvas.midiPlayer);
        assertEquals(Player.CLOSED, player.getState());
    }

    @Test
    public void infoPagesOpenWithTheirTitlesAndOkReturns() throws Exception {
        waitForMenu();
        // DOWN and then Select opens the Info list with Description selected.
        press(DOWN, LEFT_SOFT);
        String[] titles = {"Description", "Help", "About Us", "Disclaimer"};
        for (int i = 0; i < titles.length; i++) {
            press(LEFT_SOFT);
            assertSame(midlet.infoCanvas, display.getCurrent());
            assertEquals(titles[i], midlet.infoCanvas.title);
            assertTrue(midlet.infoCanvas.lineCount > 0);
            assertTrue(midlet.infoCanvas.showOk);
            // OK returns to the Info list, and DOWN then selects the next page for the next pass.
            press(LEFT_SOFT);
            press(DOWN);
            assertList("Info", "Description", "Help", "About Us", "Disclaimer");
        }
        press(RIGHT_SOFT);
        assertList("Menu", "Prayer", "Info", "Settings");
    }

    @Test
    public void soundChoiceIsStoredShownAgainAndDecidesThePlayer() throws Exception {
        waitForMenu();
        // UP wraps from Prayer to Settings at index 2.
        press(UP, LEFT_SOFT);
        assertList("Settings", "Sound");
        press(LEFT_SOFT);
        assertList("Sound", "On", "Off");
        assertEquals(0, midlet.list.getSelectedIndex());
        // DOWN selects Off at index 1; Select then stores "1" in record 1 and returns to Settings.
        press(DOWN, LEFT_SOFT);
        assertEquals("1", PrayerRecordStore.readRecord(1));
        assertList("Settings", "Sound");
        press(LEFT_SOFT);
        // Reopening Sound preselects the stored choice.
        assertEquals(1, midlet.list.getSelectedIndex());
        press(RIGHT_SOFT);
        assertList("Settings", "Sound");
        press(RIGHT_SOFT);
        assertList("Menu", "Prayer", "Info", "Settings");
        enterPrayer();
        assertFalse(midlet.soundOn);
        // textDelay reaching 3 shows that frames have run, which is time in which a player would
        // have appeared with sound on.
        waitFor("a few frames", () -> midlet.prayerCanvas.textDelay >= 3);
        assertNull(midlet.prayerCanvas.midiPlayer);
    }

    @Test
    public void textWrapsAtTheWidthAndAtNewlines() throws Exception {
        waitForMenu();
        TextCanvas canvas = midlet.infoCanvas;
        String word = "wrapping";
        // The first word on a line takes its own width and each further word takes step, so
        // perLine counts the words that fit. For example, width 176 and word 50 give step 55 and
        // (176 - 50) / 55 + 1 = 3, which needs 50 + 55 + 55 = 160 pixels.
        int step = canvas.textFont.stringWidth(word) + 5;
        int perLine = (canvas.canvasWidth - canvas.textFont.stringWidth(word)) / step + 1;
        StringBuffer text = new StringBuffer(word);
        // perLine * 6 words in all fill exactly six full lines.
        for (int i = 1; i < perLine * 6; i++) {
            text.append(' ').append(word);
        }
        canvas.setText(text.toString());
        assertEquals(6, canvas.lineCount);
        for (int i = 0; i < 6; i++) {
            assertEquals(perLine, canvas.lines[i].trim().split(" ").length);
        }

        // The empty text between the two newlines must stay as a line of its own.
        canvas.setText("one\ntwo\n\nthree");
        assertEquals(4, canvas.lineCount);
        assertEquals("one", canvas.lines[0].trim());
        assertEquals("two", canvas.lines[1].trim());
        assertEquals("", canvas.lines[2].trim());
        assertEquals("three", canvas.lines[3].trim());
    }

    @Test
    public void infoTextScrollsNoFurtherThanItsLastLine() throws Exception {
        waitForMenu();
        press(DOWN, LEFT_SOFT, LEFT_SOFT);
        TextCanvas canvas = midlet.infoCanvas;
        // lineCount + 3 presses of DOWN go past the end, so scrolling stops at its lower limit.
        for (int i = 0; i < canvas.lineCount + 3; i++) {
            press(DOWN);
        }
        int first = canvas.firstLine;
        assertTrue(first > 0);
        // visibleEnd equal to lineCount means the last line is on screen, so one more DOWN must
        // leave firstLine where it is.
        assertEquals(canvas.lineCount, canvas.visibleEnd);
        press(DOWN);
        assertEquals(first, canvas.firstLine);
        press(UP);
        assertEquals(first - 1, canvas.firstLine);
    }

    @Test
    public void numberKeysAreIgnoredWhileChaurKarnaSwingsThreeTimes() throws Exception {
        waitForMenu();
        enterPrayer();
        // The '1' pressed while scene 4 runs is ignored; the scene returns to 0 only after three
        // fan cycles.
        press('4', '1');
        assertEquals(4, midlet.prayerCanvas.sceneId);
        waitFor("the fan to stop", () -> !midlet.prayerCanvas.animating);
        assertEquals(0, midlet.prayerCanvas.sceneId);
        assertEquals(3, midlet.prayerCanvas.fanCycles);
        press('1');
        assertEquals(1, midlet.prayerCanvas.sceneId);
    }

    @Test
    public void afterParikramaBackResetsAndMenuLeaves() throws Exception {
        waitForMenu();
        enterPrayer();
        press('5');
        // menuEnabled turns on when the dance ends.
        waitFor("the dance to end", () -> midlet.prayerCanvas.menuEnabled);
        // Back after the dance resets the scene but stays on the canvas, and LEFT_SOFT does
        // nothing while the menu is disabled.
        press(RIGHT_SOFT);
        assertSame(midlet.prayerCanvas, display.getCurrent());
        assertEquals(0, midlet.prayerCanvas.sceneId);
        assertFalse(midlet.prayerCanvas.menuEnabled);
        press(LEFT_SOFT);
        assertSame(midlet.prayerCanvas, display.getCurrent());
        press('5');
        waitFor("the dance to end", () -> midlet.prayerCanvas.menuEnabled);
        // After a second dance, LEFT_SOFT leaves for the main menu.
        press(LEFT_SOFT);
        assertSame(midlet.list, display.getCurrent());
    }

    @Test
    public void readingAMissingRecordGivesAnEmptyString() throws Exception {
        waitForMenu();
        // Record 9 is never written.
        assertEquals("", PrayerRecordStore.readRecord(9));
    }
}
