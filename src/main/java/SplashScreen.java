/*
 * Shows an animated splash screen, then hands over to the menu. The first paint starts a thread
 * that repaints every 100 ms. Each paint draws the background images and the next of five wave
 * frames. After 20 repaints the thread drops its images and calls owner.showMenu(1).
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashScreen extends FullCanvas implements Runnable {
	SikhPrayer owner;
	Image logoImage, textImage;
	Image[] waveImages;
	private int frames = 0;
	private Thread animThread;
	byte frameIndex = 0;

	public SplashScreen(SikhPrayer sikhPrayer) {
		waveImages = new Image[5];

		owner = sikhPrayer;
		try {
			logoImage = Image.createImage("/astute.png");
			textImage = Image.createImage("/txt.png");

			// Wave animation frames
			for (int i = 0; i <= 4; i++) {
				waveImages[i] = Image.createImage("/w" + (i + 1) + ".png");
			}
		} catch (Exception e) {
		}
	}

	public final void paint(Graphics g) {
		g.setColor(0xd6f6ff);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.drawImage(owner.homeImage, 0, 0, 0);
		g.drawImage(logoImage, this.getWidth() - logoImage.getWidth(), 1,
				0);
		g.drawImage(waveImages[frameIndex], 0, 138,
				0);
		g.drawImage(textImage,(this.getWidth() - textImage.getWidth())/2, this.getHeight() - textImage.getHeight(),
				0);
		// frameIndex cycles 0 to 4 and back to 0, advancing on every paint, including repaints the
		// system asks for.
		if (frameIndex >= 4)
			frameIndex = 0;
		else
			frameIndex++;
		// While animThread is set, later paints do not start another thread.
		if (animThread == null) {
			animThread = new Thread(this);
			animThread.start();
		}
	}

	public final void run() {
		// The loop runs while this thread is still the animation thread
		Thread currentThread = Thread.currentThread();

		while (currentThread == animThread) // animThread is set to null
		{ // when the animation should stop
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
			}

			// Animation routine
			if (frames == 20) { // Stop the animation
				// Clearing animThread first makes the loop test fail after the continue, so this
				// thread ends; frames is reset to 0 for any later run.
				animThread = null;

				// release resources
				for (int i = 0; i <= 4; i++)
					waveImages[i] = null;
				logoImage = null;
				textImage = null;
				System.gc();

				owner.showMenu(1);
				frames = 0;

				continue;
			}
			repaint();
			// serviceRepaints waits for the pending paint to finish before the frame is counted.
			serviceRepaints();
			frames++;
		}
	}
}
