/*
 * Builds a Swing test window for sending SECS messages through one SecsSession, which the
 * constructor creates from the TestDriver.UsedConfig property as either a Secs1Connection over a
 * socket or an HsmsConnection. The constructor sets up log4j, builds the widgets, loads a default
 * message library into _guiData and registers listeners that report session events and incoming
 * messages. The message list shows the names held in _guiData, and clicking a name shows its SML.
 * Every send path goes through sendMessage(SecsMessage), which sends replies and no-wait messages
 * directly and hands wait-bit primaries to a RequestThread. Log lines reach the text area through
 * addLogDisplay, which moves the update onto the event dispatch thread.
 */
package de.melletor.zsecs.gui;

import de.melletor.util.PropertyHelper;
import de.melletor.zsecs.SecsConnectionListener;
import de.melletor.zsecs.SecsException;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.SecsMessageListener;
import de.melletor.zsecs.SecsOverIpConnectionConfig;
import de.melletor.zsecs.SecsSession;
import de.melletor.zsecs.SecsSessionImpl;
import de.melletor.zsecs.SessionConfig;
import de.melletor.zsecs.SocketConnection;
import de.melletor.zsecs.hsms.HsmsConnection;
import de.melletor.zsecs.hsms.HsmsConnectionConfig;
import de.melletor.zsecs.secs1.Secs1Connection;
import de.melletor.zsecs.secs1.Secs1ConnectionConfig;
import de.melletor.zsecs.sml.SecsLibraryParser;
import de.melletor.zsecs.sml.SmlParseException;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.PropertyConfigurator;

/**
 * The frame holds a single session for its whole life. Every widget field is null until
 * initComponents runs, so any code that writes to a widget must run after that call.
 */
public class SecsTestGUI extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Texts shown in the read-only _sessionState field. closeSession and the connection listener
	 * set them.
	 */
	private static final String SESSION_OPEN = "open";
	private static final String SESSION_CLOSED = "closed";
	/**
	 * Dialog texts longer than this many characters in total are wrapped by formatMessageString
	 * before they are shown.
	 */
	private static final int MAX_CHARS_PER_LINE_IN_DIALOG = 200;
	/**
	 * These are the only two accepted values of TestDriver.UsedConfig, and the match is
	 * case-sensitive.
	 */
	private static final String SECS1_CONFIG = "Secs1Config";
	private static final String HSMS_CONFIG = "HsmsConfig";
	
	
	/**
	 * Assigned once in the constructor. The only other branch there throws, so any frame that is
	 * fully built has a session.
	 */
	private SecsSession _session;
	/**
	 * Holds only the most recently opened editor. It is null until editMessage succeeds for the
	 * first time.
	 */
	private SecsMessageEditorView _editor;
	/**
	 * Holds the message library and the current library file. The message list is always redrawn
	 * from this object.
	 */
	private final SecsGUIData _guiData = new SecsGUIData(); 

	private JButton _addNewButton;
	private JTextArea _asciiArea;
	private JTextArea _binaryArea;
	private JButton _buttonAsciiToBin;
	private JButton _buttonBinToAscii;
	private JTextField _connectionState;
	private JButton _editButton;
	private JTextField _ipAdress;
	private JTextField _libraryName;
	private JButton _loadLibraryButton;
	private JTextArea _logMessagesArea;
	private JMenuItem _menuItemLogMessagesClear;
	private JMenuItem _menuItemSendMessageClear;
	private JList _messageChoice;
	private JTextField _port;
	private JButton _removeButton;
	private JButton _saveLibraryButton;
	private JButton _sendAllButton;
	private JButton _sendRepeatedButton;
	private JTextField _sessionState;
	private JPanel byteConvertButtonsPanel;
	private JButton jButton1;
	private JButton jButton2;
	private JButton jButton3;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JMenu jMenu2;
	private JMenu jMenu3;
	private JMenu jMenu4;
	private JMenuBar jMenuBar2;
	private JPanel jPanel1;
	private JPanel jPanel10;
	private JPanel jPanel11;
	private JPanel jPanel2;
	private JPanel jPanel3;
	private JPanel jPanel4;
	private JPanel jPanel5;
	private JPanel jPanel6;
	private JPanel jPanel7;
	private JPanel jPanel8;
	private JPanel jPanel9;
	private JScrollPane jScrollPane1;
	private JScrollPane jScrollPane2;
	private JScrollPane jScrollPane3;
	private JScrollPane jScrollPane4;
	private JSeparator jSeparator1;
	private JSeparator jSeparator2;
	private JTabbedPane jTabbedPane1;
	private JTextArea jTextArea2;
	private JLabel labelConnection;
	private JLabel labelSession;

	/**
	 * The log4j keys are written into the system properties because PropertyConfigurator.configure
	 * reads its settings from System.getProperties(), so they must be set before that call. The
	 * info line just above the configure call is logged before that configuration takes effect.
	 */
	public SecsTestGUI() throws Exception {
		System.getProperties().setProperty("log4j.rootLogger", "TRACE, CONSOLE"); //NOI18N
		System.getProperties().setProperty("log4j.appender.CONSOLE", "org.apache.log4j.ConsoleAppender"); //NOI18N
		System.getProperties().setProperty("log4j.appender.CONSOLE.layout", "org.apache.log4j.PatternLayout"); //NOI18N
		System.getProperties().setProperty("log4j.appender.CONSOLE.layout.ConversionPattern", "%d|%-20c{1}|%-5p|%m%n"); //NOI18N

		getLog().info("init GUI");
		
		// Only prints the path expected for the property file, built from user.dir and the
		// PropertyHelper file name property. Nothing here loads that file.
		System.out.println("Property file: '" + System.getProperty("user.dir")+ "/" + System.getProperty("de.melletor.util.PropertyHelper.fileName") + "'");
		PropertyConfigurator.configure(System.getProperties());

		
		// This call must come before loadDefaultLibrary and updateGuiText, because both write into
		// fields that initComponents creates.
		initComponents();
		
		loadDefaultLibrary();
		
		getLog().info(System.getProperties().toString());
		
		// When the property is missing, HSMS is used. Any other spelling, even one that differs
		// only in case, falls through to the error branch.
		String usedConfig = PropertyHelper.getProperty("TestDriver.UsedConfig", HSMS_CONFIG); // NOI18N
		if( SECS1_CONFIG.equals( usedConfig ) ){		
			// The same config object is passed to both the SocketConnection and the
			// Secs1Connection that wraps it.
			Secs1ConnectionConfig config = new Secs1ConnectionConfig();
			SocketConnection communication = new SocketConnection( "SECS GUI Socket", config, null ); //NOI18N
			_session = new SecsSessionImpl( new Secs1Connection( "SECS GUI", config, communication ), new SessionConfig() ); //NOI18N
			updateGuiText( config );
		}else if( HSMS_CONFIG.equals( usedConfig ) ){		
			HsmsConnectionConfig config = new HsmsConnectionConfig();
			_session = new SecsSessionImpl( new HsmsConnection( "SECS GUI", config ), new SessionConfig() ); //NOI18N		
			updateGuiText( config );
		}else{
			// An invalid value is logged and shown in a dialog, and then the constructor throws.
			// main catches the exception and prints it, so no window appears.
			getLog().error( "'" + usedConfig + "' is no proper configuration for 'TestDriver.UsedConfig'. Please check property file." );
			showErrorMessage( "'" + usedConfig + "' is no proper configuration for 'TestDriver.UsedConfig'. Please check property file." );
			throw new Exception( "Start not possible without valid configuration." );
		}
		
		// Listeners are added only after the session exists. Both of them write into the log area,
		// and the connection listener also updates the session status text.
		_session.addMessageListener( new GUISecsMessageListener() );
		_session.addConnectionListener(new GUIConnectionListener());
	}
	
	/**
	 * The two checks are independent. Active mode shows the remote IP and remote port. Passive
	 * mode shows only the local port and leaves the IP placeholder. If both flags were true, the
	 * passive texts would win because they are written second. If neither is true, the
	 * placeholders stay.
	 */
	private void updateGuiText( SecsOverIpConnectionConfig config ){
		if(config.isModeActive()){
			_connectionState.setText("active");
			_ipAdress.setText(config.getRemoteIPAdr());
			_port.setText(""+ config.getRemotePort());			
		}
		if(config.isModePassive()){
			_connectionState.setText("passive");
			_port.setText(""+config.getLocalPort());			
		}
	}

	/**
	 * Builds user.dir/relativePath/defaultFile. If the property is missing, the file name is
	 * "---". A file that does not exist is reported by loadLibraryFile's not-found branch, which
	 * opens an error dialog while the frame is still being constructed.
	 */
	private void loadDefaultLibrary(){
			File userDir = new File(System.getProperty("user.dir"));
			String relativePath = PropertyHelper.getProperty( "TestDriver.LoadLibrary.RelativePath", "SecsMessages"); //NOI18N
			String defaultFile = PropertyHelper.getProperty( "TestDriver.LoadLibrary.DefaultFile", "---"); //NOI18N
			File fileToLoad = new File(userDir.getAbsolutePath() + "/" + relativePath + "/" + defaultFile); // NOI18N
			loadLibraryFile(fileToLoad);           
	}
	
	/**
	 * The content pane stacks four rows: the session buttons panel in row 0, the tabbed pane in
	 * row 1, a separator in row 3 and the status bar in row 4. The Main tab holds the message log,
	 * the list and the buttons. The ByteConvert tab holds the two text areas and the conversion
	 * buttons.
	 */
	private void initComponents() {

		jPanel5 = new JPanel();
		jPanel1 = new JPanel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jPanel6 = new JPanel();
		labelSession = new JLabel();
		jSeparator1 = new JSeparator();
		labelConnection = new JLabel();
		_sessionState = new JTextField();
		_connectionState = new JTextField();
		_ipAdress = new JTextField();
		_port = new JTextField();
		jSeparator2 = new JSeparator();
		jTabbedPane1 = new JTabbedPane();
		jPanel7 = new JPanel();
		jPanel4 = new JPanel();
		jScrollPane3 = new JScrollPane();
		_logMessagesArea = new JTextArea();
		jPanel2 = new JPanel();
		jScrollPane2 = new JScrollPane();
		jTextArea2 = new JTextArea();
		jPanel3 = new JPanel();
		jButton3 = new JButton();
		_addNewButton = new JButton();
		_removeButton = new JButton();
		_loadLibraryButton = new JButton();
		_saveLibraryButton = new JButton();
		_editButton = new JButton();
		_sendAllButton = new JButton();
		_sendRepeatedButton = new JButton();
		jPanel11 = new JPanel();
		jLabel2 = new JLabel();
		jLabel1 = new JLabel();
		_libraryName = new JTextField();
		_messageChoice = new JList();
		jPanel8 = new JPanel();
		jPanel9 = new JPanel();
		jScrollPane1 = new JScrollPane();
		_asciiArea = new JTextArea();
		jPanel10 = new JPanel();
		jScrollPane4 = new JScrollPane();
		_binaryArea = new JTextArea();
		byteConvertButtonsPanel = new JPanel();
		_buttonAsciiToBin = new JButton();
		_buttonBinToAscii = new JButton();
		jMenuBar2 = new JMenuBar();
		jMenu2 = new JMenu();
		jMenu3 = new JMenu();
		_menuItemSendMessageClear = new JMenuItem();
		jMenu4 = new JMenu();
		_menuItemLogMessagesClear = new JMenuItem();

		getContentPane().setLayout(new GridBagLayout());

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("Secs Tester"); //NOI18N

		jPanel5.setLayout(new GridBagLayout());

		jPanel1.setLayout(new GridBagLayout());

		jPanel1.setBorder(BorderFactory.createTitledBorder("Session")); //NOI18N

		jButton1.setText("Open"); //NOI18N
		// All buttons use mouseClicked rather than an ActionListener. They react only to a mouse
		// click, and activating them with the keyboard does not call the handler.
		jButton1.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				openSession(evt);
			}
		});
		// Only ipadx and insets are set here, so the Open button gets the default relative
		// position, which is the first cell of jPanel1.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		jPanel1.add(jButton1, gridBagConstraints);

		jButton2.setText("Close"); //NOI18N
		jButton2.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				closeSession(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.insets = new Insets(2, 2, 5, 2);
		jPanel1.add(jButton2, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 50;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel5.add(jPanel1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		getContentPane().add(jPanel5, gridBagConstraints);

		jPanel6.setLayout(new GridBagLayout());

		jPanel6.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		labelSession.setText("Session:"); //NOI18N
		labelSession.setName("labelSession"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel6.add(labelSession, gridBagConstraints);

		jSeparator1.setOrientation(SwingConstants.VERTICAL);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel6.add(jSeparator1, gridBagConstraints);

		labelConnection.setText("Connection:"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel6.add(labelConnection, gridBagConstraints);

		// The field starts as closed and cannot be edited. Only closeSession and the connection
		// listener change it.
		_sessionState.setEditable(false);
		_sessionState.setText(SESSION_CLOSED); //NOI18N
		_sessionState.setBorder(null);
		_sessionState.setName("SessionState"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel6.add(_sessionState, gridBagConstraints);

		_connectionState.setEditable(false);
		_connectionState.setText("-"); //NOI18N
		_connectionState.setBorder(null);
		_connectionState.setName("ConnectionState"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel6.add(_connectionState, gridBagConstraints);

		_ipAdress.setEditable(false);
		_ipAdress.setText("<IP-Address>"); //NOI18N
		_ipAdress.setBorder(null);
		_ipAdress.setName("IPAddress"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 4.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel6.add(_ipAdress, gridBagConstraints);

		_port.setEditable(false);
		_port.setText("<Port>"); //NOI18N
		_port.setBorder(null);
		_port.setName("Port"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 4.0;
		gridBagConstraints.insets = new Insets(0, 5, 0, 5);
		jPanel6.add(_port, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 0, 2, 0);
		getContentPane().add(jPanel6, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		getContentPane().add(jSeparator2, gridBagConstraints);

		jPanel7.setLayout(new GridBagLayout());

		jPanel4.setLayout(new GridLayout(1, 0));

		jPanel4.setBorder(BorderFactory.createTitledBorder("Message Log")); //NOI18N

		_logMessagesArea.setColumns(20);
		_logMessagesArea.setRows(5);
		_logMessagesArea.setName("LogMessages"); //NOI18N
		jScrollPane3.setViewportView(_logMessagesArea);

		jPanel4.add(jScrollPane3);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel7.add(jPanel4, gridBagConstraints);

		jPanel2.setLayout(new GridBagLayout());

		jPanel2.setBorder(BorderFactory.createTitledBorder("Send Message")); //NOI18N

		jTextArea2.setColumns(20);
		jTextArea2.setEditable(false);
		jTextArea2.setRows(5);
		jTextArea2.setName("MessageSml"); //NOI18N
		jScrollPane2.setViewportView(jTextArea2);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 5.0;
		gridBagConstraints.weighty = 3.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel2.add(jScrollPane2, gridBagConstraints);

		jPanel3.setLayout(new GridBagLayout());

		jButton3.setText("Send"); //NOI18N
		jButton3.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				sendMessage(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(jButton3, gridBagConstraints);

		_addNewButton.setText("Add New"); //NOI18N
		// Add New and Edit call the same handler. Both open a new editor window, and the handler
		// does not read the current list selection.
		_addNewButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				editMessage(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(_addNewButton, gridBagConstraints);

		_removeButton.setText("Remove"); //NOI18N
		_removeButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				removeMessage(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(_removeButton, gridBagConstraints);

		_loadLibraryButton.setText("Load Library"); //NOI18N
		_loadLibraryButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				loadLibrary();
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(_loadLibraryButton, gridBagConstraints);

		_saveLibraryButton.setText("Save Library"); //NOI18N
		_saveLibraryButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				saveLibrary(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(_saveLibraryButton, gridBagConstraints);

		_editButton.setText("Edit"); //NOI18N
		_editButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				editMessage(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(_editButton, gridBagConstraints);

		_sendAllButton.setText("SendAll"); //NOI18N
		_sendAllButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				sendAll(evt);
			}
		});

		_sendRepeatedButton.setText("SendRepeated"); //NOI18N
		_sendRepeatedButton.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				sendRepeated(evt);
			}
		});
		// The constraints for SendAll and SendRepeated are set after both buttons exist. The
		// columns in this panel run Send, SendAll, SendRepeated, Add New, Edit, Remove, Load
		// Library, Save Library.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(_sendAllButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel3.add(_sendRepeatedButton, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 6.0;
		gridBagConstraints.insets = new Insets(5, 0, 5, 0);
		jPanel2.add(jPanel3, gridBagConstraints);

		jPanel11.setLayout(new GridBagLayout());

		jLabel2.setText("Messages"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 7, 2, 7);
		jPanel11.add(jLabel2, gridBagConstraints);

		jLabel1.setText("Library"); //NOI18N
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 7, 2, 7);
		jPanel11.add(jLabel1, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel11.add(_libraryName, gridBagConstraints);

		// The SML view is updated only on a mouse click. Changing the selection with the arrow
		// keys leaves the text area showing the previous message.
		_messageChoice.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				secsMessageSelected(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 3.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel11.add(_messageChoice, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 3.0;
		jPanel2.add(jPanel11, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel7.add(jPanel2, gridBagConstraints);

		jTabbedPane1.addTab("Main", jPanel7); //NOI18N

		jPanel8.setLayout(new GridBagLayout());

		jPanel9.setLayout(new BorderLayout());

		jPanel9.setBorder(BorderFactory.createTitledBorder("ASCII")); //NOI18N

		_asciiArea.setColumns(20);
		_asciiArea.setRows(5);
		_asciiArea.setName("MessageSml"); //NOI18N
		jScrollPane1.setViewportView(_asciiArea);

		jPanel9.add(jScrollPane1, BorderLayout.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel8.add(jPanel9, gridBagConstraints);

		jPanel10.setLayout(new BorderLayout());

		jPanel10.setBorder(BorderFactory.createTitledBorder("Binary")); //NOI18N

		_binaryArea.setColumns(20);
		_binaryArea.setRows(5);
		_binaryArea.setName("MessageSml"); //NOI18N
		jScrollPane4.setViewportView(_binaryArea);

		jPanel10.add(jScrollPane4, BorderLayout.CENTER);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		jPanel8.add(jPanel10, gridBagConstraints);

		byteConvertButtonsPanel.setLayout(new GridBagLayout());

		_buttonAsciiToBin.setText("ASCII --> Binary"); //NOI18N
		_buttonAsciiToBin.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				convertAsciiToBinary(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		byteConvertButtonsPanel.add(_buttonAsciiToBin, gridBagConstraints);

		_buttonBinToAscii.setText("Binary --> ASCII"); //NOI18N
		_buttonBinToAscii.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				convertBinaryToAscii(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.1;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		byteConvertButtonsPanel.add(_buttonBinToAscii, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 0.2;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		jPanel8.add(byteConvertButtonsPanel, gridBagConstraints);

		jTabbedPane1.addTab("ByteConvert", jPanel8); //NOI18N

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 5.0;
		getContentPane().add(jTabbedPane1, gridBagConstraints);

		jMenu2.setText("Session"); //NOI18N
		jMenuBar2.add(jMenu2);

		jMenu3.setText("Send Message"); //NOI18N

		_menuItemSendMessageClear.setText("Clear"); //NOI18N
		_menuItemSendMessageClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				clearSendMessageArea(evt);
			}
		});
		jMenu3.add(_menuItemSendMessageClear);

		jMenuBar2.add(jMenu3);

		jMenu4.setText("Message Log"); //NOI18N

		_menuItemLogMessagesClear.setText("Clear"); //NOI18N
		_menuItemLogMessagesClear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				clearLog(evt);
			}
		});
		jMenu4.add(_menuItemLogMessagesClear);

		jMenuBar2.add(jMenu4);

		setJMenuBar(jMenuBar2);

		// pack sizes the frame to its preferred size. main then replaces that with a fixed 1400 by
		// 1000 size.
		pack();
	}

	/**
	 * Clears more than the text area. It empties the whole library in _guiData and forgets the
	 * current library file, so the next save dialog starts in user.dir.
	 */
	private void clearSendMessageArea(ActionEvent evt) {
		clearLibraryName();
		_guiData.clearMessages();
		displaySecsMessagesList();
		jTextArea2.setText(""); //NOI18N
	}

	private void clearLog(ActionEvent evt) {
		getLog().debug("clearLog");
		_logMessagesArea.setText(""); //NOI18N
	}
	
	/**
	 * getBytes uses the platform default charset. Each byte is appended as a signed decimal
	 * followed by a space, and the numbers are added to whatever text is already there instead of
	 * replacing it. For example, "Az" appends "65 122 ". Non-ASCII characters can produce negative
	 * values.
	 */
	private void convertAsciiToBinary(MouseEvent evt) {
		getLog().debug("convertAsciiToBinary");
		String asciiText = _asciiArea.getText();
		byte [] bytes = asciiText.getBytes();
		for (int i = 0; i < bytes.length; i++)
		{
			_binaryArea.setText(_binaryArea.getText() +  bytes[i] + " ");
		}
	}
	
	/**
	 * Tokens are split on spaces only. Each one must parse as a byte in the range -128 to 127, so
	 * a value such as "200", a word, or a newline inside a token throws NumberFormatException
	 * before the ASCII area changes. The bytes are decoded with the default charset. For example,
	 * "72 105" becomes "Hi".
	 */
	private void convertBinaryToAscii(MouseEvent evt) {
		String binaryText = _binaryArea.getText();
		StringTokenizer tokenizer =new StringTokenizer(binaryText," ");
        byte[] bytes = new byte[tokenizer.countTokens()]; //Get token count
        int i = 0;
        while (tokenizer.hasMoreTokens()) //Fill bytes array with numbers
        {
            String nextToken = tokenizer.nextToken();
            bytes[i++] = new Byte(nextToken);
        }
        _asciiArea.setText(new String(bytes));
    }

	/**
	 * The index is saved before the removal so that the same position can be selected again, which
	 * then points at the message after the removed one. For example, with three messages and index
	 * 2 removed, the size is 2, which is not greater than 2, so the first entry is selected
	 * instead. Any failure ends in the "does not exist" dialog.
	 */
	private void removeMessage(MouseEvent evt) {
		try {
			int origSelection = _messageChoice.getSelectedIndex();
			NamedSecsMessage secsMessage = getSelectedMessageElem();
			_guiData.removeMessage(secsMessage);
			displaySecsMessagesList();
			jTextArea2.setText(""); //NOI18N
			
			if (_guiData.getAllSecsMessages().size() > origSelection){
				_messageChoice.setSelectedIndex(origSelection);
				secsMessageSelected(evt);
			}else if (_guiData.getAllSecsMessages().size() > 0){
				_messageChoice.setSelectedIndex(0);
				secsMessageSelected(evt);
			}
		} catch (Exception e) {
			showErrorMessage("Selected message does not exist in data base.");
		}
	}

	/**
	 * The session state is checked once, before the loop. Messages go out in library order, and
	 * the loop stops at the first SecsException. The handler runs on the event dispatch thread, so
	 * the window does not repaint until the loop finishes.
	 */
	private void sendAll(MouseEvent evt) {
		
		if (_session == null || !_session.isOpen()){
			showErrorMessage("Session is not open.");
			return;
		}
		
		Iterator iter = _guiData.getAllSecsMessages().iterator();
		while (iter.hasNext()){
			NamedSecsMessage currentMessage = (NamedSecsMessage) iter.next();
			try{
				sendMessage(currentMessage.getMessage());
			}catch (SecsException e1) {
				String errMsg = "Sending of " + currentMessage.getName() + " failed.\nReason: "+e1.getMessage();
				showErrorMessage(errMsg);
				addLogDisplay(errMsg);
				return;
			}
			// The waiting time is read again for each message. It must be an integer number of
			// milliseconds, and the default is 1000.
			String timeString = PropertyHelper.getProperty("TestDriver.SendAll.WaitingTime", "1000"); // NOI18N
			int waitingTime = Integer.parseInt( timeString );
			try {
				Thread.sleep(waitingTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A failure, for example when nothing is selected, is appended to the log area directly. That
	 * line has no timestamp and no leading newline, unlike entries made through addLogDisplay.
	 */
	private void secsMessageSelected(MouseEvent evt) {
		try{
			
			NamedSecsMessage selectedMessage = getSelectedMessageElem();
			String sml = selectedMessage.getMessage().getSML( false );
			jTextArea2.setText( sml );
		} catch (Exception e) {
			_logMessagesArea.append("Exception raised: " + e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * The chooser opens in the messages folder if it exists and otherwise in user.dir. Cancelling
	 * the dialog leaves the current library unchanged.
	 */
	private void loadLibrary(){
		File userDir = new File(System.getProperty("user.dir"));
		String relativePath = PropertyHelper.getProperty( "TestDriver.LoadLibrary.RelativePath", "SecsMessages"); //NOI18N
		File messagesDir = new File(userDir.getAbsolutePath() + "/" + relativePath); // NOI18N
		JFileChooser chooser;
		if (messagesDir.exists()){
			chooser = new JFileChooser(messagesDir);
		}else{
			chooser = new JFileChooser(userDir);
		}
		chooser.setLocale(Locale.ENGLISH);
		chooser.setVisible(true);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		
		if(chooser.showOpenDialog( this )== JFileChooser.APPROVE_OPTION ){
			File fileToLoad = chooser.getSelectedFile();
			loadLibraryFile(fileToLoad);           
		}
	}
	
	/**
	 * The file is parsed first. Only after a successful parse are the library, the list and the
	 * library name replaced, so every failure branch keeps the previous library and name.
	 */
	private void loadLibraryFile(File fileToLoad){
		NamedSecsMessage[] fileContent;
		try{
			fileContent = new SecsLibraryParser().parseFile(fileToLoad);
			_guiData.setMessageLibrary(fileContent);
			displaySecsMessagesList();
			updateLibraryName(fileToLoad);
		}catch(FileNotFoundException e){
			String errorMsg = "I/O error: File not found: '" + fileToLoad.getAbsolutePath() + "'";
			getLog().error(errorMsg);
			addLogDisplay("Could not load library because of " + errorMsg + ".");
			showErrorMessage( errorMsg );

		}catch(IOException e){
			String errorMsg = "I/O error: File to read: '" + fileToLoad.getAbsolutePath() + "'";
			getLog().error(errorMsg);
			addLogDisplay("Could not load library because of " + errorMsg + ".");
			showErrorMessage( errorMsg );
		}catch(SmlParseException e){
			getLog().error("Parsing error: " + e.getMessage());
			addLogDisplay("Could not load library because of parsing error: " + e.getMessage());
			showErrorMessage( "Parsing error at file '" + fileToLoad.getAbsolutePath() + "'.\nSee log-display for details.");
		}
	}
	
	/**
	 * Storing the file here is what makes later save dialogs open in that file's folder.
	 */
	private void updateLibraryName(File fileToLoad){
		_libraryName.setText(fileToLoad.getName());
		_guiData.setCurrentLibraryFile(fileToLoad);
	}
	
	private void clearLibraryName(){
		_libraryName.setText(""); //NOI18N
		_guiData.setCurrentLibraryFile(null);
	}

	/**
	 * For an existing file: Yes overwrites it, No reopens the chooser by calling this method again
	 * (one nested call for each No), and Cancel ends the save. Closing the confirm dialog returns
	 * CLOSED_OPTION, which matches none of the branches, so nothing is saved. A write error from
	 * the overwrite or the new-file path shows "could not be saved".
	 */
	private void saveLibrary( MouseEvent evt ){
		try {
			File currentLib = _guiData.getCurrentLibraryFile();
			JFileChooser chooser;
			if (currentLib != null){
				chooser = new JFileChooser(currentLib.getParentFile());
			} else {
				chooser = new JFileChooser(new File(System.getProperty("user.dir")));
			}
			chooser.setLocale(Locale.ENGLISH);
			chooser.setVisible(true);
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			
			if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
				File fileToSave = chooser.getSelectedFile();
				if (fileToSave.exists()){
					String message = "File already exists. Do you want to overwrite?";
					int decision = JOptionPane.showConfirmDialog(this, message, "Save",  JOptionPane.YES_NO_CANCEL_OPTION );
					if (decision == JOptionPane.YES_OPTION){
						saveLibrary(fileToSave);
					} else if (decision == JOptionPane.NO_OPTION){
						saveLibrary(evt);
					} else if (decision == JOptionPane.CANCEL_OPTION){
						chooser.setVisible(false);
					}
				} else {
					saveLibrary(fileToSave);
				}
			}
			
		} catch (IOException e) {
			showErrorMessage("Library could not be saved.");
		}
	
	}
	
	/**
	 * If writeToFile throws, the rest of the method is skipped. The library name and the "saved"
	 * dialog therefore change only after a successful write, and the saved file then becomes the
	 * current library.
	 */
	private void saveLibrary(File fileToSave) throws IOException{
		Vector secsMessages = _guiData.getAllSecsMessages();
		_guiData.writeToFile( fileToSave, secsMessages );
		updateLibraryName(fileToSave);
		showInfoMessage("Library saved.");
	}
	
	
	/**
	 * Each call creates a new editor and replaces the previous _editor reference. Earlier editor
	 * windows stay open, but closeEditor can no longer reach them. Any failure is appended to the
	 * log area.
	 */
	private void editMessage( MouseEvent evt ){
    	try {
			_editor = new SecsMessageEditorView(this);
	    	_editor.setVisible(true);
	    	_editor.setLocation(200, 200);
		} catch (Exception e) {
			_logMessagesArea.append("Exception raised: " + e.toString());
		}
	}
	
	
	void showErrorMessage(String message) {
		showMessage(message, JOptionPane.ERROR_MESSAGE );
	}
	
	void showInfoMessage(String message) {
		showMessage(message, JOptionPane.INFORMATION_MESSAGE );
	}
	
	/**
	 * The length test uses the whole message. A message of 200 characters or fewer is shown as it
	 * is, even if one of its lines is long. The dialog title is empty.
	 */
	private void showMessage(String message, int messageType){
		if ( message.length() > MAX_CHARS_PER_LINE_IN_DIALOG ) message = formatMessageString(message, MAX_CHARS_PER_LINE_IN_DIALOG );
		JOptionPane.showMessageDialog(this, message, "", messageType);
	}
	
	/**
	 * The message is split at line breaks, and each line is cut into pieces of at most
	 * maxCharsPerLine characters, each piece with a newline before it. The first newline is then
	 * dropped. For example, with a limit of 3, "abcdefg\nxy" becomes "abc\ndef\ng\nxy".
	 * String.split drops trailing empty lines. A limit of zero or less returns the message
	 * unchanged.
	 */
	static String formatMessageString( String message, int maxCharsPerLine ){
		if ( maxCharsPerLine <= 0 ) return message;
		
		String formattedMsg = new String();
		String[] strings = message.split("\n");
		for (int i = 0; i < strings.length; i++) {
			String currentString = strings[i];
			while(currentString.length() > maxCharsPerLine){
				formattedMsg += "\n" + currentString.substring(0, maxCharsPerLine);
				currentString = currentString.substring(maxCharsPerLine);
			}
			formattedMsg += "\n" + currentString;
		}
		return formattedMsg.substring(1);
	}
	
	
	/**
	 * The selection is looked up before the session is checked, so with nothing selected the "Key
	 * not found" dialog appears even when the session is closed. A SecsException is both shown in
	 * a dialog and written to the log.
	 */
	private void sendMessage(MouseEvent evt) {
		NamedSecsMessage msg;
		try {
			msg = getSelectedMessageElem();			
		} catch (Exception e){
			showErrorMessage("Key not found in list.");
			e.printStackTrace();
			return;
		} 
		
		if (_session == null || !_session.isOpen()){
			showErrorMessage("Session is not open.");
			return;
		}
		
		try{
			sendMessage(msg.getMessage());
		} catch (SecsException e1) {
			String errMsg = "Sending of " + msg.getName() + " failed.\nReason: "+e1.getMessage(); 
			showErrorMessage(errMsg);
			addLogDisplay(errMsg);
		}
	}
	
	/**
	 * Asks for the message count (default 1000) and the interval (default 50 ms). Cancelling
	 * either prompt aborts. Input that is not a number keeps the default after a notice. The loop
	 * blocks the event dispatch thread for at least count times interval, for example 1000 times
	 * 50 ms, which is 50 seconds.
	 */
	private void sendRepeated(MouseEvent evt) {
		NamedSecsMessage msg;
		try {
			msg = getSelectedMessageElem();			
		} catch (Exception e){
			showErrorMessage("Key not found in list.");
			e.printStackTrace();
			return;
		} 
		
		if (_session == null || !_session.isOpen()){
			showErrorMessage("Session is not open.");
			return;
		}
		
		int messageCount = 1000;
		int interval = 50;
		String input = JOptionPane.showInputDialog(this, "Number of messages?", "" + messageCount);
		if (input==null)
		{ return; }
		try 
			{ messageCount = Integer.parseInt( input ); } 
		catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Wrong input: " +input+" - using "+messageCount);
		}

		input = JOptionPane.showInputDialog(this, "Message interval (milli seconds)?", "" + interval);
		if (input==null)
		{ return; }
		try 
			{ interval = Integer.parseInt( input ); } 
		catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this, "Wrong input: " +input+" - using "+interval);
		}
		
		// Catching Exception ends the loop at the first failure of any kind. A negative interval
		// makes Thread.sleep throw IllegalArgumentException after the first send. A count of zero
		// or less sends nothing.
		try{
			for( int i=0; i<messageCount; i++ ) {
				sendMessage(msg.getMessage());
				Thread.sleep(interval);
			}			
		} catch (Exception e1) {
			String errMsg = "Sending of " + msg.getName() + " failed.\nReason: "+e1.getMessage(); 
			showErrorMessage(errMsg);
			addLogDisplay(errMsg);
		}
	}

	/**
	 * An even function number is treated as a reply and sent directly. An odd function with the
	 * W-bit clear is sent directly with no reply expected. An odd function with the W-bit set goes
	 * to a request thread. For example, S1F2 is sent directly, and S1F1 with the W-bit goes to
	 * sendRequest. Java's remainder keeps the sign, so a negative byte that is odd gives -1 and
	 * still counts as odd. "Sent" is logged only if the session call returns without an exception.
	 */
	private void sendMessage(SecsMessage msg) throws SecsException {
		byte function = msg.getFunction();
		if( ( function % 2 ) == 0 ){
			getLog().debug("Send REPLY: '" + msg.getHeaderString() + "'" );
			_session.sendMessage(msg);
			addLogDisplay("  Sent         : " + msg.getHeaderString() );
		}else{
			if( !msg.isWbit() ){
				_session.sendMessage(msg);
				addLogDisplay("  Sent         : " + msg.getHeaderString() );
			}else{
				sendRequest( msg );
			}
		}
	}
	
	/**
	 * The request runs on its own thread, so this returns before any reply arrives. Callers such
	 * as sendAll and sendRepeated pace only by their own sleep, not by replies. A failed request
	 * is shown in a dialog on the event dispatch thread and never reaches the caller's catch block.
	 */
	private void sendRequest( SecsMessage msg ) throws SecsException{
		RequestThread request = new RequestThread(msg);
		request.start();
	}
	
	/**
	 * One thread is created for each wait-bit request. getReply returns null until requestMessage
	 * has returned, and stays null if the request failed.
	 */
	public class RequestThread extends Thread{
		SecsMessage _request;
		SecsMessage _reply;
		
		public RequestThread( SecsMessage msg ) {
			_request = msg;
		}
		
		public void run(){
			try {
				// The blocking request runs on this worker thread, not the event dispatch thread.
				// addLogDisplay sees that it is off the dispatch thread and queues the log line.
				_reply = sendRequestMessage( _request );
				getLog().debug("Received Reply: '" + _reply.getHeaderString() + "'" );
				addLogDisplay("  Received Reply : '" + _reply.getSML() + "'" );
			} catch (SecsException e) {
				// The message is final so the anonymous Runnable can capture it. The dialog is
				// posted to the event dispatch thread because Swing must not be touched from this
				// worker thread.
				final String errMsg = "Exception occurred during request '" + _request.getHeaderString() + "'\n " + e.toString();
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						showErrorMessage(errMsg);
					}
				});
			}
		}
		
		public SecsMessage getReply(){
			return _reply;
		}
	}

	/**
	 * The request is logged with a trailing "..." before the call blocks. The reply appears later
	 * as a separate log line written by RequestThread.
	 */
	private SecsMessage sendRequestMessage( SecsMessage msg) throws SecsException{
		
		getLog().debug("Send REQUEST: '" + msg.getHeaderString() + "'" );
		addLogDisplay("  Send    REQUEST: '" + msg.getSML() + "' ... " );
		
		SecsMessage reply = _session.requestMessage(msg);
		return reply;
	}

	/**
	 * A new formatter is created on every call. SimpleDateFormat is not thread-safe, and this
	 * method is also called from request threads through addLogDisplay. The result is local time,
	 * for example "14:03:07.250".
	 */
	public String getTimeFormatted( ){
		Date now = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss.SSS");
		return sdf.format(now);
		
	}

	/**
	 * The lookup uses the name shown in the list, which is null when nothing is selected. Callers
	 * treat any exception from here as "no such message".
	 */
	NamedSecsMessage getSelectedMessageElem() throws Exception {
		String value = (String)_messageChoice.getSelectedValue();
		NamedSecsMessage secsMessage = _guiData.getSecsMessage( value );
		return secsMessage;
	}

	/**
	 * The status text is set to closed right away, without waiting for the listener. The
	 * connection listener may set the same text again when its event arrives.
	 */
	private void closeSession(MouseEvent evt) {
		_session.closeSession();
		_sessionState.setText(SESSION_CLOSED);
	}

	/**
	 * The status text changes to open only when the connection listener receives
	 * connectionEstablished, not here.
	 */
	private void openSession(MouseEvent evt) {
		try {
			_session.openSession();
		} catch (SecsException e) {
			showErrorMessage("Session could not be opened because of '" + e.getMessage() + "'" );
			e.printStackTrace();
		}		
	}

	/**
	 * The frame is built on the event dispatch thread. If the constructor throws, the stack trace
	 * is printed and no window is shown.
	 */
	public static void main(String args[]) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					SecsTestGUI secsTestGUI = new SecsTestGUI();
					secsTestGUI.setSize(1400, 1000);
					secsTestGUI.setVisible(true);
					secsTestGUI.setLocation(200,10);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The list shows names in the order that _guiData returns them. setListData replaces the list
	 * model, so the current selection is lost.
	 */
	private void displaySecsMessagesList(){
		Vector allSecsMessages = _guiData.getAllSecsMessages();
		String[] messNames = new String[allSecsMessages.size()];
		for (int i = 0; i < allSecsMessages.size(); i++) {
			messNames[i] = ((NamedSecsMessage)allSecsMessages.get(i)).getName();
		}
		_messageChoice.setListData(messNames);
	}

	/**
	 * Each incoming message is written to the logger and to the log area. addLogDisplay handles
	 * the call whether or not it arrives on the event dispatch thread.
	 */
	public class GUISecsMessageListener implements SecsMessageListener {
		public void onMessage(SecsMessage msg) {
			LogFactory.getLog(getClass()).info(msg.getSML());
			addLogDisplay(" Received message '" + msg.getSML() + "'");
		}		
	}

	/**
	 * Sets the status text directly with setText and writes a log entry for each event.
	 */
	public class GUIConnectionListener implements SecsConnectionListener {
		public void connectionClosed() {
			LogFactory.getLog(getClass()).info("Event connectionClosed received");
			_sessionState.setText(SESSION_CLOSED);
			addLogDisplay(" Session Closed!");
		}

		public void connectionEstablished() {
			LogFactory.getLog(getClass()).info("Event connectionEstablished received");
			_sessionState.setText(SESSION_OPEN);			
			addLogDisplay(" Session Established!");
		}		
	}
	
	/**
	 * Each entry starts with a newline and a timestamp, so the area begins with an empty line. On
	 * the event dispatch thread the update runs immediately; on any other thread it is queued with
	 * invokeLater. The whole text is rebuilt on each call, and the caret is moved to the end so
	 * the newest entry scrolls into view.
	 */
	void addLogDisplay(String string){
		final String entry = "\n" + getTimeFormatted() + " " + string;
		Runnable append = new Runnable() {
			public void run() {
				String logs = _logMessagesArea.getText();
				logs += entry;
				_logMessagesArea.setText(logs );
				_logMessagesArea.updateUI();
				_logMessagesArea.setCaretPosition( _logMessagesArea.getDocument().getLength() );
			}
		};
		if (EventQueue.isDispatchThread()) {
			append.run();
		} else {
			EventQueue.invokeLater(append);
		}
	}

	/**
	 * If storing the message throws, the list is not redrawn. On success the list is rebuilt from
	 * all stored names through SecsGUIData.getMessageNames.
	 */
	public void saveSingleMessage( String messageName, String sml ) throws IOException, SmlParseException {
		_guiData.saveSingleMessage( messageName, sml );
		Vector allSecsMessages = _guiData.getAllSecsMessages();
		String[] messNames = SecsGUIData.getMessageNames(allSecsMessages);
		_messageChoice.setListData(messNames);
		_messageChoice.repaint();
	}

	/**
	 * Hides only the editor that was opened last. The window is kept, not disposed.
	 */
	public void closeEditor() {
		_editor.setVisible(false);
	}
	
	/**
	 * The logger is named after the runtime class. The inner listeners call LogFactory with their
	 * own class instead, so their output appears under the inner class names.
	 */
	private Log getLog() {
		return LogFactory.getLog( this.getClass() );
	}
}
