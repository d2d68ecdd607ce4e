package required;

import javax.swing.JOptionPane;

public class Message {

	/**
	 * Shows a modal message dialog with the given text and title. The type "error" gives the
	 * error icon; any other type, such as "warning", gives the warning icon.
	 */
	public static void showMessage(String message, String title, String type) {
		int messageType = type.equals("error") ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE;
		JOptionPane.showMessageDialog(null, message, title, messageType);
	}
}
