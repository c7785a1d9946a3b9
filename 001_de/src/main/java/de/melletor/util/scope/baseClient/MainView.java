package de.melletor.util.scope.baseClient;

import de.melletor.util.scope.scopeView.VCTreeView;
import de.melletor.util.scope.scopeView.ValueAllAlarmsView;
import de.melletor.util.scope.scopeView.ValueCommandTreeView;
import de.melletor.util.scope.scopeView.ValueListView;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueList;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;

/**
 * A Scope view with the view elements for a full set up Scope client
 *
 * The view is normally controlled through
 * a ViewControl
 * 
 * @see ViewControl
 *
 */
public class MainView extends JFrame implements MainViewInterface {
	private static final long serialVersionUID = 1L;
	JPanel _contentPane;
	MainViewMenu _menuBar=null;
	JLabel _statusBar = new JLabel();
	BorderLayout borderLayout1 = new BorderLayout();
	ViewControl _vc=null;
	JPanel _workPanel= new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	ValueCompound _debug=null;
	ValueCommandTreeView _vctv=null;
	JLabel _doConnectLabel=new JLabel();
	JSplitPane _allPanel=new JSplitPane();
	JPanel _allPanelOnce=new JPanel();
	JSplitPane _progLogPanel=new JSplitPane();
	
	// update things
	private ValueUpdate _valueUpdate=null;
	private Thread _updateThread=null;
	
	private String _loginMessage="You can connect to server!";
	
	/*========================================================================*/
	/**
	 * Constructor for the MainView of the BaseClient comes with the buildEnviroment
	 * 
	 * @param logonMessage an Option parameter short log on message:
	 *        if null default message will be set.
	 */
	public MainView(String logonMessage) {
		// Passing null keeps the default message.
		if(logonMessage!=null) _loginMessage=logonMessage;
		// This lets processWindowEvent receive window events without any registered listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

	}
	/*------------------------------------------------------------------------*/
	/**
	 * Constructor for the MainView of the BaseClient comes with the buildEnviroment
	 * 
	 * For logon message set default 
	 */
	public MainView() {
		this("You can connect to server!");
	}
	/*========================================================================*/
	
	private void jbInit() throws Exception {
		_contentPane = (JPanel) this.getContentPane();
		_contentPane.setLayout(borderLayout1);
		this.setSize(new Dimension(400, 300));
		this.setTitle("ScopeMainView");
		_statusBar.setText("Offline");
		_menuBar= new MainViewMenu(this);
		setJMenuBar(_menuBar);
		_workPanel.setLayout(borderLayout2);
		_doConnectLabel.setFont(new java.awt.Font("Dialog", 1, 20));
		_doConnectLabel.setForeground(Color.green);
		_doConnectLabel.setMaximumSize(new Dimension(99999, 17));
		_doConnectLabel.setHorizontalAlignment(SwingConstants.CENTER);
		_doConnectLabel.setText(_loginMessage);
		_allPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
		_progLogPanel.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// The top component gets 90 percent of any extra space when the split pane is resized.
		_allPanel.setResizeWeight(.90);
		_progLogPanel.setResizeWeight(.90);
		_workPanel.add(_doConnectLabel,  BorderLayout.CENTER);
		// The program/log split is the top half of _allPanel. The alarm view is later added as its
		// bottom half.
		_allPanel.add(_progLogPanel,"top");
		_contentPane.add(_statusBar, BorderLayout.SOUTH);
		_contentPane.add(_workPanel, BorderLayout.CENTER);
		setViewSize();
		// The frame becomes visible as soon as it is constructed, before any ViewControl is set.
		setVisible(true);
	}
	
	
	/*========================================================================*/
	/** The dispatcher for MainView window events. The method try to parse
	 *  the given event and handles it  
	 *  
	 *  Here the window event when closing the window is catched. The window event
	 *  is interpeted as normal program exit.
	 */
	protected void processWindowEvent(WindowEvent e) {
		super.processWindowEvent(e);
		// super runs first. A closing request then goes to the menu's exit handler, which calls
		// System.exit(0), so closing the window ends the whole process.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) _menuBar._menuProgramExit_actionPerformed(null);
	}
	/*========================================================================*/	
	/**
	 * set the View Sontrol for this Scopeview.
	 * The ViewControl sets is taken thrue overrideks and
	 * parameters in the MainViewInterface  
	 * 
	 * @param vc the ViewControl to be set
	 */
	public void setViewControl(ViewControl vc) {
		_vc=vc;
		// _menuBar already exists because jbInit runs in the constructor. This call also enables
		// the Connect entry.
		_menuBar.setViewControl(vc);
	}
	/*=============================================================*/
	/** Show short error messages (only short text to user)
	 *  The message will be displayed on Swing messageBox by using 
	 *  the MessageView class. 
	 */
	public boolean showMessage(String title,int type,String shortMessage,String longMessage) {
		return this.showMessage(title, type, shortMessage, longMessage, false);
	}
	public boolean showMessage(String title, int type, String shortMessage, String longMessage, boolean yesNo) {
		MessageView mes= new MessageView(this, title, type, shortMessage, longMessage, yesNo);
		mes.setVisible(true);
		return mes.isOk();
	}
	/*========================================================================*/	
	/**
	 * The method is called when the viewControl is finished in his connection
	 * set up and the scope system is running. 
	 */
	public void viewControlReady(ViewControl vc) {
		// This uses the _vc field, not the parameter, so setViewControl must have been called
		// earlier.
		_valueUpdate=new ValueUpdate(_vc);
		_updateThread=new Thread(_valueUpdate,"ViewUpdateThread");
		// As a daemon, the update thread does not keep the JVM running on its own.
		_updateThread.setDaemon(true);
		_updateThread.start();
	}
	/*********************************************************/
	/**
	 * The method is called when the ViewControl is ready to shut down and
	 * wait for the output of all buffers 
	 */
	public void viewControlShutDown() {
		throw new UnsupportedOperationException("Method viewControlShutDown() not yet implemented.");
	}
	/*========================================================================*/
	/**
	 * Work the given XML content and show on the view.
	 * The content is the XML represetation of the full scope System
	 * as delivered fromthe complete SimpleAdapter over an 
	 * ScopeManager in XML form 
	 * 
	 * @param xml the XML change to be shown on the view
	 */
	public void workXMLDump(byte[] xml) {
		throw new UnsupportedOperationException("Method workXMLDump() not yet implemented.");
	}
	/*========================================================================*/
	/**
	 * Work the given Program Tree and show on the view.
	 * The view gets a separate part of the view to work with
	 * 
	 * @param pt
	 */
	public void workProgramTree(ValueCompound pt) {
		VCTreeView vctv;
		vctv=new VCTreeView(pt, _vc);
		// The "top" and "bottom" constraints replace whatever component already sits in that slot
		// of the split pane, so a later tree replaces the earlier view.
		_progLogPanel.add(vctv,  "top");
		vctv.setVisible(true);
		
	}
	/*========================================================================*/
	/**
	 * work the given log and show on the view
	 * The Log is the serverwise Log file which is set with a channel
	 * configuration of the serverwise Log file
	 * 
	 * @param log the history Log to be shown on the view
	 */
	public void workLog(ValueList log) {
		ValueListView vlv;
		vlv=new ValueListView(log, _vc);
		_progLogPanel.add(vlv,  "bottom");
		vlv.setVisible(true);
	}
	/*========================================================================*/
	/**
	 * work the given alarm tree and show on the view.
	 * The view show the alarm Tree where all occured Alarms are shown
	 *
	 * @param at the change Alarm Tree to be shown on the view
	 */
	public void workAlarmTree(ValueCompound at) {
		ValueAllAlarmsView vaav;
		vaav=new ValueAllAlarmsView(at, _vc);
		_allPanel.add(vaav,  "bottom");
		vaav.setVisible(true);
	}
	/*========================================================================*/
	/**
	 * work the given debugTree and show on the View
	 * The debug tree is only stored here
	 */
	public void workDebugTree(ValueCompound dt) {
		_debug=dt;
	}

	/*========================================================================*/
	/**
	 * Work the given commandTree and show on the View
	 * The View work with the Scope Control. The commands are shown
	 * to be hand selected on the View
	 * 
	 * @param ct the change command Tree to be shown on the View
	 */
	public void workCommandTree(ValueCompound ct) {
		ValueCommandTreeView vctvc;
		vctvc=new ValueCommandTreeView(ct, _vc);
		// The previous command menu is removed before the new one is added, so repeated command
		// trees do not pile up menus.
		if(_vctv!=null)_menuBar.removeMenu(_vctv);
		_vctv=vctvc;
		_menuBar.addMenu(vctvc);
		vctvc.setVisible(true);
	}
	/*========================================================================*/
	/** set the size of the view disregarding the desktop size */
	private void setViewSize() {
		// validate is used here, not pack, so the 400x300 size set in jbInit stays. For example,
		// on a 1280x1024 screen the frame lands at (440, 362).
		this.validate();
		Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		if (frameSize.height > screenSize.height) frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)  frameSize.width = screenSize.width;
		setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
	}
	/*========================================================================*/	
	/**
	 * Called before the View receives any Config to show.
	 * This method indicates the clearance of the previous values
	 * and the start for the given config to show
	 *
	 */
	public void startViewConfig() {
		_statusBar.setText("Online");
		// The connect label is swapped for the split pane. validate then lays out the new child.
		_workPanel.remove(_doConnectLabel);
		_workPanel.add(_allPanel,  BorderLayout.CENTER);
		this.validate();
	}
	/*========================================================================*/
	/**
	 * Called after the View received all Config to show.
	 * Indicates that all config optjects are present and
	 * that the View can be shown.
	 *
	 */
	public void endViewConfig() {
		pack();
	}
	/*========================================================================*/
	/**
	 * Set the main view to be connected to a server or offline
	 * 
	 * @param flag true when connected, false when offline
	 */
	public void setConnected(boolean flag) {
		_menuBar.setConnected(flag);
		if (!flag) {
			// Only the offline case changes the panels here. Going online is handled by
			// startViewConfig.
			_workPanel.remove(_allPanel);
			_workPanel.add(_doConnectLabel,  BorderLayout.CENTER);
			_statusBar.setText("Offline");
			this.validate();
		}
	}
	/*========================================================================*/
	public void showUpdate() {
		// viewControlReady must have run first, because _valueUpdate is created there. The same
		// holds for setLastUpdate.
		_valueUpdate.setVisible(true);
	}
	/*========================================================================*/
	/** Display a message about the latest update on the View  
	 *  
	 *  @param time Time of the latest update in millis from 01.01.1970
	 */
	@Override
	public void setLastUpdate(long time) {
		_valueUpdate.setUpdate(time);
		
	}
}
