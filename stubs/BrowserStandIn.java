/*
 * Stand-in for a browser's Java plug-in, which no browser here still has. It does the host's part
 * and no more: it creates GrepRegexGui as a browser does, hands it the page's parameters from
 * name=value arguments and the current folder as the page's address, shows it in a window whose
 * content is 450 x 555, and calls init and start. Run it against the built classes:
 *   java -cp target/classes stubs/BrowserStandIn.java "copyright=..."
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import main.GrepRegexGui;

public class BrowserStandIn implements AppletStub {

	private final Map<String, String>	parameters	= new HashMap<String, String>();
	private final URL					page;

	private BrowserStandIn(String [] args) throws MalformedURLException {
		for (String arg : args) {
			int equals = arg.indexOf('=');
			if (equals > 0)
				parameters.put(arg.substring(0, equals), arg.substring(equals + 1));
		}
		page = new File("").getAbsoluteFile().toURI().toURL();
	}

	public boolean isActive() 				{ return true; }
	public URL getDocumentBase() 			{ return page; }
	public URL getCodeBase() 				{ return page; }
	public String getParameter(String name) { return parameters.get(name); }
	public AppletContext getAppletContext() { return null; }
	public void appletResize(int width, int height) { }

	public static void main(String [] args) throws MalformedURLException {
		GrepRegexGui applet = new GrepRegexGui();
		applet.setStub(new BrowserStandIn(args));
		JFrame window = new JFrame("Applet");
		window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		window.getContentPane().setPreferredSize(new Dimension(450, 555));
		window.add(applet);
		window.pack();
		window.setVisible(true);
		applet.init();
		applet.start();
		// init may have added the interface to a window that is already showing.
		window.validate();
	}
}
