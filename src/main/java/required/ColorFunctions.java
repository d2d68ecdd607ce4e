package required;

/**
 * The program's one background colour, given as its red, green and blue parts. It is a light
 * shade so that the default dark text stays readable on it.
 */
public class ColorFunctions {

	private static final int		RED		= 225;
	private static final int		GREEN	= 235;
	private static final int		BLUE	= 245;

	public static int red() {
		return RED;
	}

	public static int green() {
		return GREEN;
	}

	public static int blue() {
		return BLUE;
	}
}
