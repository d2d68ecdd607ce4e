/*
 * Drives the real window that main opens through its text field, text area, three check boxes and
 * two icon buttons. openWindow looks these up once and every test shares them, along with the same
 * window. Each click sets its inputs and presses a button on the event thread, then reads the
 * area. The area holds both the input and the result, so a later click can filter an earlier
 * result.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import required.ColorFunctions;

/**
 * Starts the program as main does, then works its window through the components it finds there.
 */
public class GrepRegexGuiTest {

	private static JFrame			frame;
	private static JTextField		field;
	private static JTextArea		area;
	private static List<JCheckBox>	boxes;
	private static List<JButton>	buttons;

	@BeforeClass
	public static void openWindow() throws Exception {
		// The frame is not handed back by main, so it is picked out of the showing frames by its
		// title.
		GrepRegexGui.main(new String [0]);
		for (Frame shown : Frame.getFrames())
			if (shown.isShowing() && "Grep Program".equals(shown.getTitle()))
				frame = (JFrame) shown;
		field 	= find(frame, JTextField.class).get(0);
		area 	= find(frame, JTextArea.class).get(0);
		boxes 	= find(frame, JCheckBox.class);
		buttons = find(frame, JButton.class);
		// The scroll bars' arrows are buttons too, without an icon.
		buttons.removeIf(button -> button.getIcon() == null);
	}

	@AfterClass
	public static void closeWindow() {
		frame.dispose();
	}

	/** Every component of the given type below the container, in layout order. */
	private static <T> List<T> find(Container container, Class<T> type) {
		// Collects depth first, a match before its own children, and also searches inside matches,
		// since every Swing component is a Container.
		List<T> found = new ArrayList<T>();
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	/** Sets the three boxes (inversion, case, line numbers), the field and the text, then clicks the button. */
	private static String click(AbstractButton button, String expression, String text, boolean... boxStates) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Only as many boxes as states are given get set; with none given, all three keep
			// their states from the previous click.
			for (int i = 0; i < boxStates.length; i++)
				boxes.get(i).setSelected(boxStates[i]);
			field.setText(expression);
			area.setText(text);
			button.doClick();
		});
		// doClick runs the button's listeners before invokeAndWait returns, so the area already
		// holds the result here.
		return area.getText();
	}

	@Test
	public void windowOpensCentredWithEveryPartInTheBackgroundColour() {
		assertEquals(450, frame.getWidth());
		assertEquals(555, frame.getHeight());
		assertEquals(JFrame.EXIT_ON_CLOSE, frame.getDefaultCloseOperation());
		Point centre = GraphicsEnvironment.getLocalGraphicsEnvironment().getCenterPoint();
		// Centred means the frame's middle, 225 in and about 277 down, lies on the screen's centre
		// point, within one pixel for the odd height.
		assertEquals(centre.x, frame.getX() + 225, 1);
		assertEquals(centre.y, frame.getY() + 277, 1);
		assertEquals(3, boxes.size());
		assertEquals(2, buttons.size());
		Color background = new Color(ColorFunctions.red(), ColorFunctions.green(), ColorFunctions.blue());
		List<JComponent> painted = new ArrayList<JComponent>(boxes);
		painted.add(field);
		painted.add(area);
		// The panel holding the buttons is checked, not the buttons themselves.
		painted.add((JComponent) buttons.get(0).getParent());
		for (JComponent part : painted) {
			assertTrue(part.isShowing());
			assertEquals(background, part.getBackground());
		}
	}

	@Test
	public void runKeepsMatchingLinesAndASecondRunFiltersTheOutput() throws Exception {
		JButton run = buttons.get(0);
		String text = "first line\nSecond LINE\nother";
		assertEquals("first line\n", 							click(run, "line", text, false, false, false));
		assertEquals("Second LINE\nother\n", 					click(run, "line", text, true, false, false));
		assertEquals("first line\nSecond LINE\n", 				click(run, "line", text, false, true, false));
		assertEquals("00002: Second LINE\n00003: other\n", 	click(run, "o", text, false, false, true));
		// With no states given, line numbers stay on; the input is the previous output, whose
		// second line "00003: other" alone matches and gets 00002 for its new place.
		assertEquals("00002: 00003: other\n", 					click(run, "other", area.getText()));
	}

	@Test
	public void copyPutsTheWholeTextOnTheClipboard() throws Exception {
		click(buttons.get(1), "", "to copy\nall of it");
		Object copied = Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
		assertEquals("to copy\nall of it", copied);
	}

	/** Gives the component the focus and waits until its listeners have run. */
	private static void focus(Component component) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			frame.toFront();
			component.requestFocus();
		});
		// Focus changes arrive asynchronously, so this polls up to 100 times at 50 ms, five
		// seconds in all.
		for (int tries = 0; tries < 100 && !component.isFocusOwner(); tries++)
			Thread.sleep(50);
		// Lets the focus listeners queued behind the change run before the caller checks the
		// field.
		SwingUtilities.invokeAndWait(() -> { });
	}

	@Test
	public void fieldClearsOnFocusAndShowsThePromptWhenLeftEmptyWhichRunDoesNotSearchFor() throws Exception {
		focus(area);
		SwingUtilities.invokeAndWait(() -> field.setText("old expression"));
		focus(field);
		assertEquals("", field.getText());
		focus(area);
		assertEquals("Enter search expression here", field.getText());
		assertEquals("kept\nlines\n", click(buttons.get(0), field.getText(), "kept\nlines"));
	}
}
