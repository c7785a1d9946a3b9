package de.melletor.util.scope.baseClient;

import de.melletor.util.scope.ScopeChannel;
import de.melletor.util.scope.ScopeChannelList;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Dialog for Selecting channels
 *
 * A possibility is to choose what Scope channels are interesting
 * for the view. This is done with this class
 * 
 * @see ViewControl
 *
 */
public class ChannelSelect extends JDialog {
	private static final long serialVersionUID = 1L;

	/*========================================================================*/	
	/**
	 * per channel selection checkbox class
	 *
	 * The class shows a JCheckBox for every channel
	 * in the list after selecting the appropriate channel
	 *
	 */
	private class ChannelCheck extends JCheckBox {
		private static final long serialVersionUID = 1L;
		/**
		 * The checkbox keeps its channel and writes the selection back only in updateSelect.
		 * Toggling it leaves the channel untouched until OK.
		 */
		ScopeChannel _sc;
		/*--------------------------------------------------*/		
		public ChannelCheck(ScopeChannel sc) {
			_sc=sc;
			this.setText(_sc.getName());
			this.setToolTipText(_sc.getDescription());
			this.setSelected(_sc.isEnabled());
		}
		public void updateSelect() {
			_sc.setEnabled(this.isSelected());
		}
	}
	
	
	// things for the whole dialog
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	JLabel _headerLabel = new JLabel();
	JPanel _checkBoxPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JCheckBox jCheckBox1 = new JCheckBox();
	JCheckBox jCheckBox2 = new JCheckBox();
	JCheckBox jCheckBox3 = new JCheckBox();
	JCheckBox jCheckBox4 = new JCheckBox();
	JPanel jPanel3 = new JPanel();
	JButton _help = new JButton();
	JButton _cancel = new JButton();
	JButton _okay = new JButton();

	ChannelCheck _cca[]=null;
	ScopeChannelList _scl=null;
	// end of all dialog things	
	
	/** conctructor for the dialog.
	 * This onestype sets the scope channel list for which the dialog 
	 * gives the choice to disable or enable each channel in the list
	 */
	public ChannelSelect(Frame frame,ScopeChannelList scl) {
		// The dialog is modal, so setVisible(true) blocks the caller until the dialog is hidden.
		super(frame,"Channel select",true);
		try {
			// The list must be set before jbInit, because showCheckBoxArray reads it there. With
			// the no-argument constructor it is null, so the checkbox step adds no checkboxes.
			_scl=scl;
			jbInit();
			setViewSize();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	/** constructor for a basic ChannelSelect dialog */
	public ChannelSelect() {
		this(null,null);
	}
	/*========================================================================*/
	/** Build all view components of the dialog:
	 * checkboxes, text fields and so on 
	 */
	void jbInit() throws Exception {

			panel1.setLayout(borderLayout1);
			_headerLabel.setFont(new java.awt.Font("Dialog", 1, 16));
			_headerLabel.setText("CHANNEL SELECT");
			_checkBoxPanel.setLayout(gridBagLayout1);
			this.setTitle("Channel Select");
			showCheckBoxArray();
			_help.setToolTipText("Help for this dialog.");
			_help.setText("Help");
			_help.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_help_actionPerformed(e);
				}
			});
			_cancel.setToolTipText("Close dialog without without saving the changes.");
			_cancel.setText("Cancel");
			_cancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_cancel_actionPerformed(e);
				}
			});
			_okay.setToolTipText("Save settings and close dialog.");
			_okay.setText("OK");
			_okay.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					_okay_actionPerformed(e);
				}
			});
			jPanel3.setMaximumSize(new Dimension(32767, 37));
			this.getContentPane().add(panel1);
			panel1.add(jPanel1,  BorderLayout.NORTH);
			jPanel1.add(_headerLabel, null);
			panel1.add(_checkBoxPanel,  BorderLayout.CENTER);
			panel1.add(jPanel3,  BorderLayout.SOUTH);
			jPanel3.add(_okay, null);
			jPanel3.add(_cancel, null);
			jPanel3.add(_help, null);
	}
	/*------------------------------------------------------------------------*/	
	/** Action for okay, do the changes and close dialog */	
	void _okay_actionPerformed(ActionEvent e) {
		// The array is filled from index 0 without gaps, so the first null ends the loop. The
		// bound 64 covers a full array.
		for(int i=0;i<64 && _cca[i]!=null;i++) _cca[i].updateSelect();
		this.setVisible(false);
	}
	/** Action for help, show help message for the channel Dialog */	
	void _help_actionPerformed(ActionEvent e) {
		MessageView mes= new MessageView(this, "Dialog Help", 
				1, "No Help defined", 
				"No help System is created for this application", false);
		mes.setVisible(true);
	}
	/** Action for cancel, close dialog without the changes */	
	void _cancel_actionPerformed(ActionEvent e) {
		// Only hides the dialog. The channels keep their state because updateSelect is not called.
		this.setVisible(false);
	}
	/*------------------------------------------------------------------------*/	
	/** set the size of the view disregarding the desktop size */
	private void setViewSize() {
		// pack comes first so that getSize returns the preferred size before it is clamped to the
		// screen.
		pack();
		Dimension screenSize =	Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		// Centres the dialog. For example, a 1920-wide screen and a 400-wide dialog give x = 760.
		setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
	}
	/*========================================================================*/
	/**
	 * Create and show the whole array of all channel checkboxes.
	 * The method create an array of per channel ChannelCheck and
	 * places them on the view. If there are more channels than
	 * the 10 on row the view con persent additonal rows, but it gets big
	 */
	private void showCheckBoxArray() {
		int insert=0,i;
		int row=0;
		int column=0;
		// Channel ids 0 to 63 are probed through a byte cast. Found channels are packed from index
		// 0, so the array never needs more than 64 slots.
		_cca=new ChannelCheck[64];
		for(i=0;i<64;i++) {
			if(_scl!=null && _scl.getChannel((byte)i)!=null) {
				_cca[insert]=new ChannelCheck(_scl.getChannel((byte)i));
				// row is passed as gridx and column as gridy. Ten checkboxes therefore stack
				// downward, and the next ten start a new grid column to the right.
				_checkBoxPanel.add(_cca[insert], 
						new GridBagConstraints(row, column, 1, 1, 0.0, 0.0,
								GridBagConstraints.NORTHWEST,
							    GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
				insert++;
				// For example, the eleventh channel found gets column 0 and row 1.
				if(++column==10) {
					column=0;
					row++;
				}
			}
		}
		
	}
	
}
