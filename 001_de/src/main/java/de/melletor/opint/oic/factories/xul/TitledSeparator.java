/*
 * Horizontal separator line with a label holding the title and an optional icon. The constructor
 * normalises the alignment and then lays out the label and one or two JSeparators in a single
 * GridBagLayout row: title first for LEFT, title last for RIGHT, and title between two lines for
 * CENTER. The label is created lazily by getTitleLabel, and the title, image, font and foreground
 * setters all write to it, so they can change what is shown after construction.
 */
package de.melletor.opint.oic.factories.xul;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * This Component is a JSeparator with an Title. The title be shown in front or
 * behind the JSepartor.
 */

public class TitledSeparator extends JPanel {

	/** the title */
	private String title;

	/** the separator image */
	private ImageIcon image;

	/** the alignment of title */
	private int alignment;

	/** the alignment of image */
	private int imageAlignment;

	/** the separator */
	private JSeparator largeSeparator;

	/** the label showing title and image */
	private JLabel titleLabel;

	private Font _font;

	/** Default constructor */
	public TitledSeparator() {
		this(null, null, SwingConstants.LEFT);
	}

	/**
	 * RIGHT aligns the label to the right with its text left of the icon, and LEFT does the
	 * reverse; any other value leaves the label unchanged.
	 */
	public void setImageAlignment(int alignment) {
		if (alignment == SwingConstants.RIGHT) {
			this.getTitleLabel().setHorizontalAlignment(SwingConstants.RIGHT);
			this.getTitleLabel().setHorizontalTextPosition(SwingConstants.LEFT);
		} else if (alignment == SwingConstants.LEFT) {
			this.getTitleLabel().setHorizontalAlignment(SwingConstants.LEFT);
			this.getTitleLabel().setHorizontalTextPosition(SwingConstants.RIGHT);
		}
	}

	public int getImageAlignment() {
		return this.imageAlignment;
	}

	public TitledSeparator(String title) {
		this(title, null, SwingConstants.LEFT);
	}

	public TitledSeparator(String title, int alignment) {
		this(title, null, alignment);
	}

	public TitledSeparator(String title, ImageIcon image, int alignment) {

		setAlignment(alignment);

		if (alignment == SwingConstants.LEFT) {
			initComponentsLeft();
		} else if (alignment == SwingConstants.RIGHT) {
			initComponentsRight();
		} else if (alignment == SwingConstants.CENTER) {
			initComponents();
		}

		setTitle(title);
		setImage(image);
	}

	/** @return the value of attribute Title. **/
	public String getTitle() {
		return this.title;
	}

	/**
	 * @param title
	 *            title to be set
	 */
	public void setTitle(String title) {
		// A null title is ignored, so a title once set cannot be cleared here; otherwise the label
		// text changes at once.
		if (title != null) {
			this.title = title;

			this.getTitleLabel().setText(this.title);
		}
	}

	/** @return the value of attribute image. **/
	public ImageIcon getImage() {
		return this.image;
	}

	/**
	 * @param image
	 *            ImageIcon to be set
	 */
	public void setImage(ImageIcon image) {
		// Same rule as setTitle: null leaves the current icon on the label.
		if (image != null) {
			this.image = image;
			this.getTitleLabel().setIcon(this.image);
		}
	}

	/** @return the value of attribute alignment. **/
	public int getAlignment() {
		return this.alignment;
	}

	@Override
	public void setFont(Font font) {
		// The font is kept in _font because setFont may run before the label exists, and
		// getTitleLabel applies it when it creates the label. The panel's own font is not changed.
		_font = font;
		if (titleLabel != null) {
			titleLabel.setFont(font);
		}
	}

	@Override
	public Font getFont() {
		// Returns only what setFont stored here, and null until then.
		return _font;
	}

	/**
	 * @param alignment
	 *            int : the Property Alignment
	 * 
	 *            LEFT, RIGHT, CENTER are accepted, anything else becomes LEFT
	 */
	private void setAlignment(int alignment) {
		if ((alignment == SwingConstants.LEFT) || (alignment == SwingConstants.RIGHT)
				|| (alignment == SwingConstants.CENTER)) {
			this.alignment = alignment;
		} else {
			this.alignment = 2;
		}
	}

	/**
	 * Centred title: a separator on each side of the label, each taking half of the extra width.
	 */
	private void initComponents() {
		largeSeparator = new JSeparator();
		setLayout(new GridBagLayout());
		largeSeparator.setMinimumSize(new Dimension(60, 2));
		largeSeparator.setPreferredSize(new Dimension(100, 2));
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// The two separators each take weight 0.5 while the label has none. With 200 pixels of
		// extra width, each line grows by 100 and the title stays at its preferred width in the
		// middle.
		gridBagConstraints.weightx = 0.5;
		// Leaves 3 pixels between the left line and the title; the right line gets 2 pixels on its
		// left.
		gridBagConstraints.insets = new Insets(0, 0, 0, 3);
		add(largeSeparator, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(getTitleLabel(), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(0, 2, 0, 0);
		JSeparator rightSeparator = new JSeparator();
		rightSeparator.setMinimumSize(new Dimension(60, 2));
		rightSeparator.setPreferredSize(new Dimension(100, 2));
		add(rightSeparator, gridBagConstraints);

	}

	private void initComponentsRight() {
		largeSeparator = new JSeparator();
		setLayout(new GridBagLayout());
		largeSeparator.setMinimumSize(new Dimension(100, 2));
		largeSeparator.setPreferredSize(new Dimension(200, 2));
		GridBagConstraints gridBagConstraints;
		// Without gridx each constraint defaults to RELATIVE, so the separator takes the first
		// column and the label follows it, putting the title at the right end. Weight 1.0 gives
		// all extra width to the line.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 0, 3);
		add(largeSeparator, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		add(getTitleLabel(), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 2, 0, 0);
	}

	private void initComponentsLeft() {
		largeSeparator = new JSeparator();
		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints;
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		// Explicit cells put the title at column 0 and the line at column 1, where weight 1.0 and
		// a 5-pixel left gap make the line fill the rest of the row.
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		add(getTitleLabel(), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 0);
		add(largeSeparator, gridBagConstraints);
	}

	@Override
	public void setForeground(Color color) {
		// Only the title label changes colour, and the label is created here if it does not exist
		// yet.
		this.getTitleLabel().setForeground(color);
	}

	/** Returns the title label, creating it on first use. */

	private JLabel getTitleLabel() {

		// Created once and reused; a font set before creation is applied here.
		if (this.titleLabel == null) {

			this.titleLabel = new JLabel();
			if (_font != null) {
				titleLabel.setFont(_font);
			}
		}

		return this.titleLabel;
	}
}
