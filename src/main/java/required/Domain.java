package required;

/**
 * The host of the one site the applet is licensed to run on. The applet's init compares the
 * page's host with it. www.example.com stands for that site, which the code does not name.
 */
public class Domain {

	private static final String		LICENSED_HOST	= "www.example.com";

	public static String getDomain() {
		return LICENSED_HOST;
	}
}
