/*
 * Shows a string view as an editable multi-line JTextArea, which can be wrapped in a JScrollPane
 * when the setting map asks for scrollbar policies. initialize lets the superclass set up first.
 * It then reads the scrollbar values and replaces the representation with a scroll pane around the
 * text area. adopt handles either form: for a bare text area it copies wrap and size settings from
 * a source JTextArea, and for a scroll pane it reaches the text area through the viewport and also
 * moves the pane's appearance onto it.
 */
package de.melletor.zgui.views;

import de.melletor.opint.constants.VSK;

import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * Draws a string in a multi-line JTextArea
 */
public class ComplexTextAreaViewImpl extends ComplexStringViewImpl {

	@Override
	protected JComponent createComponent() {
		// The view registers itself and its component and hierarchy listeners on the area, so
		// focus, resize and hierarchy events of the text area reach this view.
		JTextArea representation = new JTextArea();
		// make it editable
		representation.setEditable(true);
		representation.setBorder(new EmptyBorder(1, 1, 1, 1));
		representation.setVisible(true);
		representation.addFocusListener(this);
		representation.addComponentListener(getComponentListener());
		representation.addHierarchyListener(getHierarchyListener());
		return representation;
	}

	@Override
	public JComponent adopt(JComponent source) {
		JComponent representation = super.adopt(source);
		if (source instanceof JTextArea
				&& representation instanceof JTextArea) {
			adoptTextAreaSettings((JTextArea) source, (JTextArea) representation);
		}
		if (source instanceof JTextArea
				&& representation instanceof JScrollPane) {
			// Once initialize has wrapped the area, the representation is the scroll pane, so the
			// settings must go to the viewport's view and not to the pane itself.
			JComponent view = (JComponent) ((JScrollPane) representation).getViewport().getView();
			if (view instanceof JTextArea) {
				adoptTextAreaSettings((JTextArea) source, (JTextArea) view);
				transferPropertiesOnTextArea((JScrollPane) representation,
						(JTextArea) view);
			}
		}
		return representation;
	}

	/**
	 * Copies the pane's appearance onto the inner text area. Background, cursor, font, foreground
	 * and preferred size are copied only when explicitly set on the pane, so a pane using defaults
	 * leaves the area's own values. Border, enabled state, opacity and name are always copied.
	 */
	private void transferPropertiesOnTextArea(JScrollPane source, JTextArea target) {
		target.setBorder(source.getBorder());
		if (source.isBackgroundSet())
			target.setBackground(source.getBackground());
		if (source.isCursorSet())
			target.setCursor(source.getCursor());
		target.setEnabled(source.isEnabled());
		if (source.isFontSet())
			target.setFont(source.getFont());
		if (source.isForegroundSet())
			target.setForeground(source.getForeground());
		target.setOpaque(source.isOpaque());
		if (source.isPreferredSizeSet())
			target.setPreferredSize(source.getPreferredSize());
		target.setName(source.getName());

	}

	/**
	 * Transfers known text area settings to the target. Currently known
	 * settings are as follows: linewrap (true/false) and wordwrapstyle
	 * (word/char), and (if set) rows, columns.
	 */
	private void adoptTextAreaSettings(JTextArea source, JTextArea target) {
		// line wrap
		boolean lineWrap = source.getLineWrap();
		target.setLineWrap(lineWrap);
		// word wrap?
		boolean wordWrap = source.getWrapStyleWord();
		target.setWrapStyleWord(wordWrap);
		// A row or column count of 0 on the source is not copied, so the target keeps its own
		// count instead of being reset to 0.
		int rows = source.getRows();
		if (rows > 0) {
			target.setRows(rows);
		}
		int cols = source.getColumns();
		if (cols > 0) {
			target.setColumns(cols);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initialize(Map<?, ?> setting) {
		if (this.isDebugEnabled())
			logDebug(": initializing with setting:" + setting);
		super.initialize(setting);

		// Raw cast: the properties are a nested map under the props key, and without that map no
		// scroll pane is created.
		Map<?, ?> props = (Map) setting.get(VSK.IKEY_PROPS_STRING);

		if (props != null) {
			Integer vsb = (Integer) props.get(VSK.IKEY_VSB_POLICY);
			Integer hsb = (Integer) props.get(VSK.IKEY_HSB_POLICY);
			// A missing key counts as 0, which the switches below map to "never".
			int vsbPolicy = (vsb != null ? vsb.intValue() : 0);
			int hsbPolicy = (hsb != null ? hsb.intValue() : 0);

			// setting values: 0 = never, 1 = as needed, 2 = always
			switch (vsbPolicy) {
			case 2:
				vsbPolicy = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS;
				if (this.isDebugEnabled())
					logDebug(": setting specifies vert scrollbars use: always");
				break;
			case 1:
				vsbPolicy = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
				if (this.isDebugEnabled())
					logDebug(": setting specifies vert scrollbars use: as needed");
				break;
			case 0:
				vsbPolicy = javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER;
				if (this.isDebugEnabled())
					logDebug(": setting specifies vert scrollbars use: never");
				break;
			}

			switch (hsbPolicy) {
			case 2:
				hsbPolicy = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS;
				if (this.isDebugEnabled())
					logDebug(": setting specifies horiz scrollbars use: always");
				break;
			case 1:
				hsbPolicy = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
				if (this.isDebugEnabled())
					logDebug(": setting specifies horiz scrollbars use: as needed");
				break;
			case 0:
				hsbPolicy = javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER;
				if (this.isDebugEnabled())
					logDebug(": setting specifies horiz scrollbars use: never");
				break;
			}

			// Swing's scrollbar policy constants are all nonzero, so this holds for any mapped
			// value. For example, vsb 1 with hsb missing gives VERTICAL_SCROLLBAR_AS_NEEDED and
			// HORIZONTAL_SCROLLBAR_NEVER.
			if (vsbPolicy != 0 && hsbPolicy != 0) {
				JScrollPane sp = new JScrollPane(this.getRepresentation(),
						vsbPolicy, hsbPolicy);
				// From here on getRepresentation() returns the scroll pane, which adopt handles
				// through the viewport.
				super.setRepresentation(sp);
			}
		}

	}
}
