/*
 * Builds a small dialog owned by the main view, with two text lines above a single OK button. The
 * dialog listens to that button itself and disposes on click.
 */
package de.melletor.util.scope.baseClient;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About box of the scope client, opened from Help | About of the main view's menu.
 */
public class MainView_AboutBox extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * The dialog registers itself as this button's listener, so a click reaches actionPerformed.
	 */
	JButton _ok = new JButton("OK");

	public MainView_AboutBox(MainView parent) {
		super(parent, "About");
		// GridLayout with zero rows gives one column that grows with each label, so another text
		// line needs only one more add call.
		JPanel texts = new JPanel(new GridLayout(0, 1));
		texts.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		texts.add(new JLabel("Scope Client"));
		texts.add(new JLabel("Shows and changes the values of a scope server."));
		JPanel buttons = new JPanel(new FlowLayout());
		buttons.add(_ok);
		_ok.addActionListener(this);
		getContentPane().add(texts, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setResizable(false);
		// pack sizes the window to the labels and the button, so it has to come after both panels
		// are added.
		pack();
	}

	/**
	 * Only the OK button has this listener, so any action here closes the dialog and releases its
	 * window.
	 */
	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
