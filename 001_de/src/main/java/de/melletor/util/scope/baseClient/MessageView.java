/*
 * Builds a modal message dialog with a title label, a one-line message whose background colour
 * marks its severity, and a read-only, wrapping text area of details, closed by an OK button. Both
 * owner constructors create the detail area, call jbInit to lay out and centre the components, and
 * then overwrite jbInit's placeholder texts with the caller's title and message. After the dialog
 * is hidden, isOk reports whether OK was the button that closed it.
 */
package de.melletor.util.scope.baseClient;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class MessageView extends JDialog
{
	private static final long serialVersionUID = 1L;
	/**
	 * Predifined kind of message: 
	 */
	public static final int I_INFO = 0;
	/**
	 * Predifined kind of message: 
	 */
	public static final int I_WARNING = 1;
	/**
	 * Predifined kind of message: 
	 */
	public static final int I_ERROR = 2;
	/**
	 * Predifined kind of message: 
	 */
	public static final int I_FATAL_ERROR = 3;

	JPanel jPanel1 = new JPanel();
	JTextField _message = new JTextField();
	JLabel _kind = new JLabel();
	JTextArea _detailedInfo = null;
	JButton _ok = new JButton();
	JButton _cancel = new JButton();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	private boolean _isOk = false;
	
	/**
	 * The dialog is modal, so with Swing's modal behaviour setVisible(true) blocks the caller
	 * until OK hides it. Any exception during setup is only printed, which leaves a partly built
	 * dialog.
	 */
	public MessageView(Frame iframe, String kind, int ifType, String iMessage, String detailedInfo, boolean unused) 
	{
		super(iframe, kind, true);
		try
		{
			// Must exist before jbInit, because jbInit configures and adds this area and the field
			// starts out null.
			_detailedInfo = new JTextArea(detailedInfo);
			jbInit();
			// Set after jbInit because jbInit writes the placeholders "Info" and "???", which
			// would otherwise replace the caller's texts.
			_kind.setText(kind);
			// Severity 0 gives green, 1 yellow, 2 orange and 3 red; any other value keeps the
			// field's default background.
			if(ifType == I_INFO)
			{
				_message.setBackground(Color.green);
			} else if(ifType == I_WARNING)
			{
				_message.setBackground(Color.yellow);
			} else if(ifType == I_ERROR)
			{
				_message.setBackground(Color.orange);
			} else if(ifType == I_FATAL_ERROR)
			{
				_message.setBackground(Color.red);
			}
			_message.setText(iMessage);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Same setup with a dialog as owner, so another modal dialog, such as the connect dialog, can
	 * open this one on top of itself.
	 */
	public MessageView(Dialog iframe, String kind, int ifType, String iMessage, String detailedInfo, boolean unused) 
	{
		super(iframe, kind, true);
		try
		{
			_detailedInfo = new JTextArea(detailedInfo);
			jbInit();
			_kind.setText(kind);
			if(ifType == I_INFO)
			{
				_message.setBackground(Color.green);
			} else if(ifType == I_WARNING)
			{
				_message.setBackground(Color.yellow);
			} else if(ifType == I_ERROR)
			{
				_message.setBackground(Color.orange);
			} else if(ifType == I_FATAL_ERROR)
			{
				_message.setBackground(Color.red);
			}
			_message.setText(iMessage);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}


	public MessageView() {
		this((Frame) null, "", I_INFO, "noting", "nothing", false);
	}

	/**
	 * Stacks the components in one grid column: title in row 0, message in row 1, details in row 2
	 * and OK in row 3. Only the details row has weight 1.0 and fill BOTH, so any extra space goes
	 * to it.
	 */
	void jbInit() throws Exception {
		_ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_ok_actionPerformed(e);
			}
		});
		_cancel.setText("CANCEL");
		_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_cancel_actionPerformed(e);
			}
		});
		_ok.setText("OK");
		_cancel.setText("CANCEL");
		_detailedInfo.setEditable(false);
		_detailedInfo.setMinimumSize(new Dimension(400, 150));
		_detailedInfo.setLineWrap(true);
		_detailedInfo.setPreferredSize(new Dimension(400, 150));
		_kind.setText("Info");
		_kind.setHorizontalAlignment(SwingConstants.CENTER);
		_kind.setPreferredSize(new Dimension(300, 30));
		_kind.setMinimumSize(new Dimension(160, 30));
		_kind.setMaximumSize(new Dimension(360, 30));
		_kind.setAlignmentX(0.5F);
		_kind.setFont(new java.awt.Font("Dialog", 1, 14));
		_message.setText("???");
		_message.setPreferredSize(new Dimension(400, 21));
		_message.setMinimumSize(new Dimension(400, 21));
		_message.setMaximumSize(new Dimension(999999, 21));
		_message.setBorder(BorderFactory.createLineBorder(Color.black));
		this.setTitle("Message");
		jPanel1.setLayout(gridBagLayout1);
		this.getContentPane().add(jPanel1);
		jPanel1.add(_message, 
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(_kind, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(_detailedInfo, 
			new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(_ok, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // Runs after every component is added, since the packed size depends on them.
        this.setViewSize();
	}

	/**
	 * The flag is set before hiding, so a caller resuming from the modal wait already sees true.
	 */
	void _ok_actionPerformed(ActionEvent e) {
		_isOk = true;
		setVisible(false);
	}

	void _cancel_actionPerformed(ActionEvent e) {
		_isOk = false;
		setVisible(false);
	}

    /**
     * Packs to preferred size and then centres on the screen; for example, a 400x300 dialog on a
     * 1920x1080 screen is placed at (760, 390). Only the local size copy is clamped, so a dialog
     * larger than the screen keeps its size and is placed at 0 on that axis.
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

	/**
	 *Return if the message is OK (Button OK is pressed) or Cancel is presed
	 */
	public boolean isOk()
	{
		// False until OK is pressed; the cancel handler sets it back to false.
		return _isOk;
	}
}
