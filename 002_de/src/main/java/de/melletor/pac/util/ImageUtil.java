package de.melletor.pac.util;

import de.melletor.uiControl.Image;
import de.melletor.util.error.ErrorManager;

import images.ImageSource;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

/**
 * Loads an image from the classpath through the thread's context class loader.
 */
public class ImageUtil {

	public static final Image loadImageIcon(ImageSource source) {
		return loadImageIcon(source.getResourcePath());
	}
	
	public static final Image loadImageIcon(String iconResourcePath) {
		final ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		try (InputStream resIcon = classLoader.getResourceAsStream(iconResourcePath)) {
			// A missing resource gives null and no error report.
			if(resIcon==null) return null;
			return new Image((IOUtils.toByteArray(resIcon)));
		} catch (IOException e) {
			ErrorManager.handleError(e, classLoader);
			return null;
		}
	}
	
}
