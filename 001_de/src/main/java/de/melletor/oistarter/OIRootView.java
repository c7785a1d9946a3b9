package de.melletor.oistarter;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;

import javax.swing.JMenuBar;

/**
 * A top level window of the OI client.
 */
public interface OIRootView {

	void setTitle(String title);

	void setIcon(Image icon);

	void setContent(Component content);

	void setMenuBar(JMenuBar menuBar);

	Point getLocation();

	void setLocation(Point location);

	void setLocationRelativeTo(Component component);

	Dimension getSize();

	void setSize(Dimension size);

	void setResizable(boolean resizable);

	void setAlwaysOnTop(boolean alwaysOnTop);

	void setVisible(boolean visible);

	void setUndecorated(boolean undecorated);

	/**
	 * Closes and disposes the window.
	 */
	void close();

	/**
	 * @return the window, null after {@link #close()}
	 */
	Window getWindow();
}
