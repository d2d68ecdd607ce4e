package required;

public class DateAndTime {

	/**
	 * Returns the number left-padded with zeros to length digits, so 7 and 5 give 00007. A number
	 * with more digits than length is returned whole.
	 */
	public static String returnDigitMask(int number, int length) {
		String digits = String.valueOf(number);
		while (digits.length() < length)
			digits = "0" + digits;
		return digits;
	}
}
