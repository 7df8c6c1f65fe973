/*
 * Draws a full-screen menu of text rows on a Nokia FullCanvas and turns key presses into command
 * calls on the listener given to the constructor. Items go into a fixed array through addItem and
 * removeItem. keyPressed moves selectedIndex with wrap-around and then asks for a repaint. paint
 * reads the same fields to draw the title, a scrolled window of rows with the selected one marked,
 * and the labels of the two soft commands at the bottom corners.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class ListMenuCanvas extends FullCanvas {
	/**
	 * Size and layout values are read once, when the field initialisers run, so a later change in
	 * canvas size does not move anything.
	 */
	public int width = getWidth();
	public int height = getHeight();
	public int maxItems = 20;
	public int firstRowY = height / 5;
	public int textX = width / 7;
	public int rowGap = height / 21;
	CommandListener listener;
	String title;
	Image backgroundImage, selectorImage;
	int itemCount = 0;
	int selectedIndex = 0;
	int anchor = Graphics.LEFT | Graphics.TOP;
	/**
	 * The array length comes from maxItems at construction, so raising maxItems afterwards does
	 * not enlarge it.
	 */
	ListItem[] items = new ListItem[maxItems];
	Command leftCommand;
	Command rightCommand;
	Command selectCommand = List.SELECT_COMMAND;

	static class ListItem {
		public String label;
	}

	public final void keyPressed(int keyCode) {
		switch (getGameAction(keyCode)) {
		case UP:
			if (itemCount > 0) {
				// Adding itemCount before the second remainder keeps the result non-negative: with
				// 3 items and index 0, -1 % 3 is -1, plus 3 gives 2, so the selection wraps to the
				// last row.
				selectedIndex = ((selectedIndex - 1) % itemCount + itemCount)
						% itemCount;
			}
			repaint();
			break;
		case DOWN:
			if (itemCount > 0) {
				// Wraps past the last row, so index 2 of 3 becomes 0.
				selectedIndex = (selectedIndex + 1) % itemCount;
			}
			repaint();
			break;
		case FIRE:
			listener.commandAction(List.SELECT_COMMAND, this);
			break;
		}

		// Map key
		switch (keyCode) {
		// Soft keys are matched on raw key codes, separately from the game-action switch above, so
		// one key press can reach both switches.
		case (KEY_SOFTKEY2):
			if (rightCommand != null) {
				listener.commandAction(rightCommand, this);
			}
			break;
		case (KEY_SOFTKEY1):
			if (leftCommand != null) {
				listener.commandAction(leftCommand, this);
				break;
			}
			break;
		}
	}

	public ListMenuCanvas(CommandListener cl, String title, Image bgImage,
			String selectorImage) {
		listener = cl;
		this.title = title;
		// A failed load leaves that image null, and paint skips a null background or selector.
		try {
			backgroundImage = Image.createImage(bgImage);
			this.selectorImage = Image.createImage(selectorImage);
		} catch (Exception ex) {
		}
	}

	public final void paint(Graphics g) {
		int scrIndx = 0, scrMax = 0;
		Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
				Font.SIZE_LARGE);
		g.setFont(font);
		int fontHeight = font.getHeight();
		int row = 0;

		g.setColor(0, 0, 0);
		if (backgroundImage != null)
			g.drawImage(backgroundImage, 0, 0, anchor);

		if (title != null) {
			// draw title
			g.setColor(0xffffff);
			// In MIDP an anchor of 0 is treated as TOP | LEFT for text.
			g.drawString(title, (width - g.getFont().stringWidth(title)) / 2
					+ 1, 2, 0);
		}
		g.drawLine(0, fontHeight + rowGap, width, fontHeight + rowGap);
		if (itemCount <= 0) {
			g.drawString("No Data", (width - g.getFont().stringWidth("No Data"))
					/ 2 + 1, (height - fontHeight) / 2 + 1, anchor);
		} else {
			// Get slot
			int slot = (height - fontHeight - fontHeight - 5)
					/ (itemCount * (fontHeight + rowGap));
			boolean small = slot <= 0;
			if (small) {
				// Scroll so that the selected item stays visible
				scrIndx = itemCount - ((height - fontHeight - 5) / (fontHeight + rowGap));
				if (scrIndx < 0) {
					scrIndx = 0;
				}
				if (scrIndx > selectedIndex) {
					scrIndx = selectedIndex;
				}
				scrMax = scrIndx + ((height - fontHeight - 5) / (fontHeight + rowGap));
			} else {

				scrIndx = 0;
				scrMax = itemCount;
			}
			for (int i = scrIndx; i < (scrMax); i++) {
				
				// The selected row is drawn in black with the selector image to its left, ending 3
				// pixels before textX; other rows are white.
				if (selectedIndex == i) {
					if (selectorImage != null) {
						g.drawImage(selectorImage, textX
								- (selectorImage.getWidth()) - 3, firstRowY
								+ row * (fontHeight + rowGap), anchor);
					}
					g.setColor(0, 0, 0);
				} else
					g.setColor(255, 255, 255);
				// row counts drawn rows from zero, so the first visible item lands at firstRowY
				// whatever scrIndx is.
				g.drawString(items[i].label, textX, firstRowY + row
						* (fontHeight + rowGap), anchor);
				row++;
			}

		}
		g.setColor(0, 0, 0);
		if (leftCommand != null) {
			g.drawString(leftCommand.getLabel(), 0, height - fontHeight, anchor);
		}
		if (rightCommand != null) {
			g.drawString(rightCommand.getLabel(),
					width - g.getFont().stringWidth(rightCommand.getLabel()),
					height - fontHeight, anchor);
		}

	}

	public final void removeCommand(Command cmd) {
		// Matching is by reference, so only the same Command object clears a slot.
		if (cmd == leftCommand) {
			leftCommand = null;
		} else if (cmd == rightCommand) {
			rightCommand = null;
		}
	}

	public final void setSoftCommand(Command cmd, int index) {
		// Index 0 is the left soft key; any other value sets the right one.
		if (index == 0) {
			leftCommand = cmd;
		} else {
			rightCommand = cmd;
		}
	}

	public final void setCommandListener(CommandListener cl) {
		// we currently ignore command listeners
	}

	public final void setTitle(String newTitle) {
		title = newTitle;
	}

	/**
	 * The image argument is not stored and no repaint is requested.
	 */
	public final void addItem(String itemLabel, Image itemImage) {
		items[itemCount] = new ListItem();
		items[itemCount].label = itemLabel;
		itemCount++;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setSelectedIndex(int index, boolean selected) {
		// The flag is not read; the index is stored as given and shows at the next paint.
		selectedIndex = index;
	}

	public final int getItemCount() {
		return itemCount;
	}

	public final void removeItem(int index) {
		// Later items move down one slot and the freed last slot is nulled: removing index 1 from
		// [a, b, c] leaves [a, c] with itemCount 2. selectedIndex is left unchanged.
		if (index < itemCount) {
			for (int i = index; i < itemCount - 1; i++)
				items[i] = items[i + 1];
			items[itemCount - 1] = null;
			itemCount--;
			repaint();
		}
	}
}
