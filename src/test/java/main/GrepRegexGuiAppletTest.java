package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Runs GrepRegexGui as a browser does: created with isApplication false, given a page, then init.
 */
public class GrepRegexGuiAppletTest {

	private static final String		COPYRIGHT	= "Copyright (c) 2012 by Jordan Sample - All Rights Reserved";

	/** Plays the page: its copyright parameter, and an address on this machine, not the licensed site. */
	private static class Page implements AppletStub {
		private final String copyright;
		Page(String copyright) 							{ this.copyright = copyright; }
		public boolean isActive() 						{ return true; }
		public URL getDocumentBase() {
			try {
				return new File("").toURI().toURL();
			} catch (MalformedURLException e) {
				throw new IllegalStateException(e);
			}
		}
		public URL getCodeBase() 						{ return getDocumentBase(); }
		public String getParameter(String name) 		{ return name.equals("copyright") ? copyright : null; }
		public AppletContext getAppletContext() 		{ return null; }
		public void appletResize(int width, int height) { }
	}

	@Before
	public void asInABrowser() {
		GrepRegexGui.isApplication = false;
	}

	/** Waits up to waitMillis for a dialog to show, closes it and returns its title, or null if none showed. */
	private static String closeDialog(int waitMillis) throws Exception {
		long end = System.currentTimeMillis() + waitMillis;
		do {
			for (Window window : Window.getWindows())
				if (window instanceof Dialog && window.isShowing()) {
					SwingUtilities.invokeAndWait(window::dispose);
					return ((Dialog) window).getTitle();
				}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	/** Runs init on a thread of its own, as its dialog blocks it, and returns the dialog's title. */
	private static String initOnPage(GrepRegexGui applet, String copyright) throws Exception {
		applet.setStub(new Page(copyright));
		Thread browser = new Thread(applet::init);
		browser.start();
		String title = closeDialog(5000);
		browser.join(5000);
		return title;
	}

	@Test
	public void missingOrWrongCopyrightWarnsAndBuildsNothing() throws Exception {
		for (String copyright : new String [] {null, COPYRIGHT + "."}) {
			GrepRegexGui applet = new GrepRegexGui();
			assertEquals("WARNING", initOnPage(applet, copyright));
			assertEquals(0, applet.getContentPane().getComponentCount());
		}
	}

	@Test
	public void pageOffTheLicensedSiteIsRefusedAndBuildsNothing() throws Exception {
		GrepRegexGui applet = new GrepRegexGui();
		assertEquals("ERROR", initOnPage(applet, COPYRIGHT));
		assertEquals(0, applet.getContentPane().getComponentCount());
	}

	/** Resizes the applet and returns the title of the dialog this causes, or null if none. */
	private static String resize(GrepRegexGui applet, int width, int height) throws Exception {
		applet.setSize(width, height);
		// The resize event is queued before this, so the handler has run by the time it returns.
		SwingUtilities.invokeAndWait(() -> { });
		return closeDialog(0);
	}

	@Test
	public void smallerThanTheLayoutHidesTheContentAndWarnsOnce() throws Exception {
		GrepRegexGui applet = new GrepRegexGui();
		// The steps init takes after its checks, which no page here passes.
		for (String step : new String [] {"initialiser", "includeResizeEvent"}) {
			Method method = GrepRegexGui.class.getDeclaredMethod(step);
			method.setAccessible(true);
			method.invoke(applet);
		}
		assertNull(resize(applet, 450, 555));
		assertTrue(applet.getContentPane().isVisible());
		assertEquals("Browser zoom setting", resize(applet, 449, 555));
		assertFalse(applet.getContentPane().isVisible());
		assertNull(resize(applet, 450, 554));
		assertFalse(applet.getContentPane().isVisible());
		assertNull(resize(applet, 500, 600));
		assertTrue(applet.getContentPane().isVisible());
	}
}
