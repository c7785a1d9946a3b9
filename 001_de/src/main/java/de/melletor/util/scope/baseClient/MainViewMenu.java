/*
 * Builds the main window's menu bar and sends each menu choice either to the ViewControl (connect,
 * disconnect, channel list) or to the owning MainView (about box, update view). Connect,
 * Disconnect and Update start disabled. setViewControl enables Connect, and setConnected then
 * switches between the offline and online sets of items. Handlers that touch _vc or _mv need those
 * fields set first: the MainView through the constructor, the ViewControl through setViewControl.
 * Menus added later through addMenu appear after Help.
 */
package de.melletor.util.scope.baseClient;

import de.melletor.util.scope.ScopeChannelList;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * The menu of the main view for the view application
 *
 * This menu shows the standard menu and gives the access to all sub
 * Window Frames of the main view
 * 
 * @see de.melletor.util.scope.baseClient.MainView
 * 
 */
public class MainViewMenu extends JMenuBar {
	private static final long serialVersionUID = 1L;
	JMenu _menuProgram = new JMenu();
	JMenuItem _menuProgramExit = new JMenuItem();
	JMenu _menuHelp = new JMenu();
	JMenuItem _meuHelpAbout = new JMenuItem();
	JMenuItem _connect = new JMenuItem();
	JMenuItem _disConnect = new JMenuItem();
	JMenuItem _Update= new JMenuItem();
	JMenuItem _writeXML= new JMenuItem();
	
	/**
	 * Set only by setViewControl; the Connect, Disconnect and Select channels handlers dereference
	 * it.
	 */
	ViewControl _vc=null;

	MainView _mv=null;
	JMenu _view = new JMenu();
	JMenuItem _selectChannels = new JMenuItem();
	
	/**
	 * this() runs jbInit before _mv is assigned, so nothing built in jbInit may read _mv; the
	 * listeners only read it later, when an item is chosen.
	 */
	public MainViewMenu(MainView mv) {
		this();
		_mv=mv;
	};

	public MainViewMenu() {
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		_menuProgram.setText("Program");
		_menuProgramExit.setToolTipText("Close this view");
		_menuProgramExit.setText("Exit");
		// Shortcuts: Alt+X exit, Alt+C connect, Alt+D disconnect, Alt+S update.
		_menuProgramExit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.ALT_MASK, false));
		_menuProgramExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_menuProgramExit_actionPerformed(e);
			}
		});
		_menuHelp.setText("Help");
		_meuHelpAbout.setText("About");
		_meuHelpAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_meuHelpAbout_actionPerformed(e);
			}
		});
		_connect.setToolTipText("Connect to a server");
		_connect.setEnabled(false);
		_connect.setText("Connect");
		_connect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.ALT_MASK, false));
		_connect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_connect_actionPerformed(e);
			}
		});
		_disConnect.setToolTipText("Disconnect from cuuren server");
		_disConnect.setEnabled(false);
		_disConnect.setText("Disconnect");
		_disConnect.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D,InputEvent.ALT_MASK, false));
		_disConnect.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_disConnect_actionPerformed(e);
			}
		});
		_Update.setToolTipText("Set time for client update");
		_Update.setEnabled(false);
		_Update.setText("Update");
		_Update.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S,InputEvent.ALT_MASK, false));
		_Update.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_Update_actionPerformed(e);
			}
		});
		_writeXML.setToolTipText("Write XML");
		_writeXML.setEnabled(false);
		_writeXML.setText("Write XML");
		_writeXML.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_writeXML_actionPerformed(e);
			}
		});
		_view.setText("View");
		_selectChannels.setText("Select channels");
		_selectChannels.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_selectChannels_actionPerformed(e);
			}
		});
		// The add order sets the menu order: Program, View, Help. Inside Program, separators split
		// connect/disconnect, update and exit.
		_menuProgram.add(_connect);
		_menuProgram.add(_disConnect);
		_menuProgram.addSeparator();
		_menuProgram.add(_Update);
		_menuProgram.addSeparator();
		_menuProgram.add(_menuProgramExit);
		_menuHelp.add(_meuHelpAbout);
		this.add(_menuProgram);
		this.add(_view);
		this.add(_menuHelp);
		_view.add(_selectChannels);
	}
	//Program | Exit action performed
	public void _menuProgramExit_actionPerformed(ActionEvent e) {
		System.exit(0);
	}
	//Help | About action performed
	public void _meuHelpAbout_actionPerformed(ActionEvent e) {
		// Centres the dialog over the frame. Example: frame 400x300 at (100,50) and dialog 200x100
		// give x=(400-200)/2+100=200 and y=(300-100)/2+50=150.
		MainView_AboutBox dlg = new MainView_AboutBox(_mv);
		Dimension dlgSize = dlg.getPreferredSize();
		Dimension frmSize = _mv.getSize();
		Point loc = _mv.getLocation();
		dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
		dlg.setModal(true);
		dlg.setVisible(true);
	}
	/*------------------------------------------------*/	
	void _connect_actionPerformed(ActionEvent e) {
		// The dialog is prefilled from the current ViewControl settings. After setVisible returns,
		// host, port, control, user and password are copied back in that order, and only then does
		// connect run.
		Password pw=new Password(_mv,"Connect",_vc.getHost(),_vc.getControl(),_vc.getPort(),_vc.getUser());
		pw.setVisible(true);
		_vc.setHost(pw.getURL());
		_vc.setPort(pw.getPort());
		_vc.setControl(pw.getControl());
		_vc.setUser(pw.getUsername());
		_vc.setPassword(pw.getPassword());
		_vc.connect();
	}
	void _writeXML_actionPerformed(ActionEvent e) {
	}
	void _disConnect_actionPerformed(ActionEvent e) {
		System.out.println("disconnect call");
		_vc.disconnect();
	}
	void _Update_actionPerformed(ActionEvent e) {
		_mv.showUpdate();
	}
	void _selectChannels_actionPerformed(ActionEvent e) {
		ChannelSelect cl;
		// A null list is replaced by an empty one, so ChannelSelect always gets a non-null list.
		ScopeChannelList scl=_vc.getViewChannelList();
		if(scl==null) scl=new ScopeChannelList();
		cl=new ChannelSelect(_mv,scl);
		cl.setVisible(true);
	}
	/*=====================================================*/
	/**
	 * set the view controler in the view and contolstructs
	 * 
	 * @param vc the view control to be used here
	 */
	protected void setViewControl(ViewControl vc) {
		_vc=vc;
		_connect.setEnabled(true);
	}
	/*=====================================================*/
	/**
	 * set the view to be connected or not.
	 * With this method the menu entries are enabled or disabled
	 * depending on the connection state
	 * 
	 * @param flag state of the view for connection
	 */
	protected void setConnected(boolean flag) {
		// Online: Connect is off, and Disconnect, Update and Write XML are on. Offline: Connect is
		// on, and Disconnect and Update are off.
		if (flag) {
			_connect.setEnabled(false);
			_disConnect.setEnabled(true);
			_Update.setEnabled(true);
			_writeXML.setEnabled(true);
		}
		else {
			_connect.setEnabled(true);
			_disConnect.setEnabled(false);
			_Update.setEnabled(false);
		}
	}
	/** Add a menu to this menu bar */
	public void addMenu(JMenu menu) {
		this.add(menu);
	}
	/** remove the given menu from this menu bar */
	public void removeMenu(JMenu menu) {
		this.remove(menu);
	}
}
