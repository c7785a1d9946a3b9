package de.melletor.oistarter.microkernel;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

/**
 * The images of the OI starter windows, loaded from the class path (the same images the client
 * uses by default).
 */
public class Images {

	private static final String WINDOW_ICON = "/windowicons/images/znt.jpg";

	private static final String SPLASH_IMAGE = "/splash/zac.gif";

	private Images() {
	}

	public static Image getWindowIcon() {
		return getImage(WINDOW_ICON);
	}

	public static Image getSplashImage() {
		return getImage(SPLASH_IMAGE);
	}

	private static Image getImage(String name) {
		URL url = Images.class.getResource(name);
		if (url == null) {
			return null;
		}
		return Toolkit.getDefaultToolkit().createImage(url);
	}
}
