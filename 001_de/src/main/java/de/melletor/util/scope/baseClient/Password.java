/*
 * Builds a modal connect dialog that collects host, port, control name, username and password,
 * with every field except the password prefilled from the constructor. jbInit lays the rows out in
 * a grid under a header and centres the dialog. The Connect button copies every field into the
 * _ret fields and hides the dialog, while Cancel only hides it. Callers read the results through
 * the getters and isOk once the dialog closes; Help opens a MessageView owned by this dialog.
 */
package de.melletor.util.scope.baseClient;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class Password extends JDialog
{
	private static final long serialVersionUID = 1L;
	JPanel _passwordDialog = new JPanel();
	JLabel _control = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JTextField _controlField = null;
	JLabel _username = new JLabel();
	JTextField _usernameField = new JTextField();
	JLabel _password = new JLabel();
	JPasswordField _passwordField = new JPasswordField();
	JTextField _urlField = null;
	JLabel _connectToURL = new JLabel();
	JLabel _header = new JLabel();
	JPanel jPanel1 = new JPanel();
	JButton _help = new JButton();
	JButton _cancel = new JButton();
	JButton _ok = new JButton();
	JTextField _portField = null;
	FlowLayout flowLayout1 = new FlowLayout();

	/**
	 * Results read by the getters; apart from the preset username they stay null until Connect is
	 * pressed.
	 */
	boolean _retOk = false;
	String _retUsername = null;
	String _retPassword = null;
	String _retUrl = null;
	String _retControl = null;
	String _retPort = null;

	/**
	 * Display a dialog to collect the connect parameters.
	 * 
	 * @param iframe Dialog is displayed on this frame.
	 * @param ititle Title of the dialog
	 * @param url Default URL on which will gone connect
	 * @param user Default user
	 */
	public Password(Frame iframe, String ititle, String url, String icontrol, String IPort, String user) 
	{
		// The text fields get their initial text before jbInit sizes and adds them. The user is
		// stored in _retUsername, which jbInit copies into the username field. Exceptions during
		// setup are only printed.
		super(iframe, ititle, true);
		try 
		{
			_controlField = new JTextField(icontrol);
			_urlField = new JTextField(url);
			_portField = new JTextField(IPort);
			_retUsername = user;
			jbInit();
			pack();
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
	}

	public Password() 
	{
		this(null, "", null, null, null, null);
	}

	/**
	 * The header spans row 0, and row 1 holds the host label with the host and port fields. Rows 2
	 * to 4 hold control, username and password, each field spanning columns 1 and 2, and row 5
	 * holds the button panel. Each field has a fixed preferred, minimum and maximum size, so the
	 * non-resizable dialog keeps one shape.
	 */
	void jbInit() throws Exception 
	{
		_passwordDialog.setLayout(gridBagLayout1);
		_control.setMaximumSize(new Dimension(90, 21));
		_control.setMinimumSize(new Dimension(90, 21));
		_control.setPreferredSize(new Dimension(90, 21));
		_control.setText("Select control");
		_username.setMaximumSize(new Dimension(90, 21));
		_username.setMinimumSize(new Dimension(90, 21));
		_username.setPreferredSize(new Dimension(90, 21));
		_username.setText("Username");
		_usernameField.setMaximumSize(new Dimension(250, 21));
		_usernameField.setMinimumSize(new Dimension(250, 21));
		_usernameField.setPreferredSize(new Dimension(250, 21));
		_usernameField.setToolTipText("Your username.");
		// A null user leaves the username field empty.
		if(_retUsername != null) _usernameField.setText(_retUsername);
		_password.setMaximumSize(new Dimension(90, 21));
		_password.setMinimumSize(new Dimension(90, 21));
		_password.setPreferredSize(new Dimension(90, 21));
		_password.setText("Password");
		_passwordField.setPreferredSize(new Dimension(250, 21));
		_passwordField.setMinimumSize(new Dimension(250, 21));
		_passwordField.setToolTipText("Yout password.");
		_passwordField.setMaximumSize(new Dimension(250, 21));
		_controlField.setMaximumSize(new Dimension(250, 21));
		_controlField.setMinimumSize(new Dimension(250, 21));
		_controlField.setPreferredSize(new Dimension(250, 21));
		_controlField.setToolTipText("Select to which control you want to connect.");
		_urlField.setPreferredSize(new Dimension(150, 21));
		_urlField.setToolTipText("Select the url to connect.");
		_urlField.setMinimumSize(new Dimension(150, 21));
		_urlField.setMaximumSize(new Dimension(200, 21));
		_portField.setMaximumSize(new Dimension(80, 21));
		_portField.setMinimumSize(new Dimension(80, 21));
		_portField.setPreferredSize(new Dimension(80, 21));
		_connectToURL.setText("Host / Port ");
		_connectToURL.setPreferredSize(new Dimension(90, 21));
		_connectToURL.setMinimumSize(new Dimension(90, 21));
		_connectToURL.setMaximumSize(new Dimension(90, 21));
		_header.setFont(new java.awt.Font("Dialog", 1, 20));
		_header.setText("Connect to server");
		jPanel1.setMaximumSize(new Dimension(32767, 35));
		jPanel1.setMinimumSize(new Dimension(300, 35));
		jPanel1.setPreferredSize(new Dimension(300, 35));
		jPanel1.setLayout(flowLayout1);
		_help.setToolTipText("Show help for this dialog");
		_help.setText("Help");
		_help.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_help_actionPerformed(e);
			}
		});
		_cancel.setToolTipText("Cancel the connection.");
		_cancel.setText("Cancel");
		_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_cancel_actionPerformed(e);
			}
		});
		_ok.setToolTipText("Continue with the connect");
		_ok.setText("Connect");
		_ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_ok_actionPerformed(e);
			}
		});
		this.setResizable(false);
		this.setModal(true);
		// Falls back to the title "Connect" when the caller passed a null or empty title.
		if (this.getTitle() == null || this.getTitle().length() == 0) this.setTitle("Connect");
		this.getContentPane().add(_passwordDialog);
		_passwordDialog.add(_password, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_passwordField, new GridBagConstraints(1, 4, 2, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_control, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_controlField, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_username, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_usernameField, new GridBagConstraints(1, 3, 2, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_urlField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_connectToURL, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_passwordDialog.add(_header, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		_passwordDialog.add(jPanel1, new GridBagConstraints(0, 5, 3, 1, 0.0, 0.0
				,GridBagConstraints.SOUTH, GridBagConstraints.NONE, new Insets(15, 5, 10, 5), 0, 0));
		jPanel1.add(_ok, null);
		jPanel1.add(_cancel, null);
		jPanel1.add(_help, null);
		_passwordDialog.add(_portField, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // Called last, so pack sees every component before the dialog is centred.
        this.setViewSize();
	}

	/**
	 * Captures every entry at the moment Connect is pressed, so later edits are not seen. The
	 * password's char array is turned into a String. _retOk is set before hiding, so a caller
	 * resuming from the modal wait sees it.
	 */
	void _ok_actionPerformed(ActionEvent e) 
	{
		_retOk = true;
		_retUsername = _usernameField.getText();
		_retPassword = new String(_passwordField.getPassword());
		_retUrl = _urlField.getText();
		_retControl = _controlField.getText();
		_retPort = _portField.getText();
		setVisible(false);
	}

	/**
	 * Leaves _retOk and the results untouched, so after a first-time cancel getUsername returns
	 * the preset user and the other getters return null.
	 */
	void _cancel_actionPerformed(ActionEvent e) 
	{
		setVisible(false);
	}

	/**
	 * The help box is modal and owned by this dialog, so it blocks until its OK is pressed and
	 * then returns to the connect dialog.
	 */
	void _help_actionPerformed(ActionEvent e) 
	{
		MessageView mes = new MessageView(this, "Dialog Help", MessageView.I_WARNING, "No Help defined", "No help System is created for this application", false);
		mes.setVisible(true);
	}

	/**
	 * Get the set username.
	 * 
	 * @return Username.
	 */
	public String getUsername() 
	{
		// Before Connect this is the user passed to the constructor; afterwards it is the field's
		// text.
		return _retUsername;
	}

	/**
	 * Get the set password.
	 * 
	 * @return Password.
	 */
	public String getPassword() 
	{
		// Null until Connect is pressed.
		return _retPassword;
	}

	/**
	 * Get the url.
	 * 
	 * @return Url.
	 */
	public String getURL() 
	{
		return _retUrl;
	}

	/**
	 * Get the port.
	 * 
	 * @return Port. null if not defined
	 */
	public String getPort() 
	{
		return _retPort;
	}

	/**
	 * Get the control.
	 * 
	 * @return Control. null if not defined
	 */
	public String getControl() {
		return _retControl;
	}

	/**
	 *Return if the message is OK (Button OK is pressed) or Cancel is presed
	 */
	public boolean isOk()
	{
		// True only after Connect; Cancel leaves it as it was.
		return _retOk;
	}

	/**
	 * Packs, then places the dialog so that its centre meets the screen centre; for example, a
	 * 420x260 dialog on a 1280x1024 screen lands at (430, 382). Sizes larger than the screen are
	 * clamped only for this calculation.
	 */
	private void setViewSize()
    {
        this.pack();
        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        final Dimension frameSize = this.getSize();

        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }
}
