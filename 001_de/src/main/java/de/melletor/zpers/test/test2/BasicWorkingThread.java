/*
 * A Swing panel that hosts one background test run, with its settings, progress display and log.
 * jbInit builds a header holding the title and description, a grid with loop count, time limit and
 * three sleep times, two progress bars, a panel for test-specific settings and a log area. Start
 * parses the text fields into the _val snapshot fields, switches the buttons and starts a new
 * Thread that runs the subclass's run() under the name from getJobName(). The subclass's loop
 * calls canContinue at each step; it updates the progress bars and running time, logs memory use,
 * and returns false once Stop has cleared _doContinue or the time limit has passed. Subclasses add
 * their own input and output fields through addSetting and addLogValue, and write to the log
 * through writeLog and writeLogln.
 */
package de.melletor.zpers.test.test2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

/**
 * Subclasses supply the work in run() and the thread name in getJobName(); the panel is both the
 * UI and the Runnable given to the thread.
 */
public abstract class BasicWorkingThread extends JPanel implements Runnable
{

	private static final long serialVersionUID = 1L;
	// -----------------------------------------------------------------------
	// runtime stuff
	// -----------------------------------------------------------------------
	boolean _doContinue = false;
	/**
	 * Set by startThread; while it is non-null, startThread returns without doing anything.
	 */
	Thread _t;

	/**
	 * The _val fields are parsed from the text fields when Start is pressed, so the running thread
	 * reads these numbers instead of the Swing fields.
	 */
	int _valLoopCount = 0;
	long _valSleepTime1 = 0;
	long _valSleepTime2 = 0;
	long _valSleepTime3 = 0;
	/**
	 * Set by startThread and again by setStartTime; canContinue measures elapsed time and the time
	 * limit from it.
	 */
	long _valStartTime = 0;
	/**
	 * 0 means no time limit: canContinue then skips both the time-based percent and the expiry
	 * check.
	 */
	long _valTimeToRun = 0;

	/**
	 * Grown on demand by addSetting; slot i holds the field shown in row i of _threadSettingPanel,
	 * and slots never added stay null.
	 */
	JTextField[] _threadSettings = null;

	/**
	 * Grown on demand by addLogValue; the fields are laid out two per row in _logValuePanel.
	 */
	JTextField[] _logValues = null;

	/**
	 * Running count of characters appended to _logArea, including date prefixes and newlines;
	 * writeLog uses it to decide when to trim.
	 */
	private int _logAreaSize = 0;
	/**
	 * Millisecond-precision timestamp format shared by writeLog and setStartTime.
	 */
	private SimpleDateFormat _sdf = new SimpleDateFormat(
		"yyyy.MM.dd HH:mm:ss:SSS");

	// -----------------------------------------------------------------------
	// my stuff
	// -----------------------------------------------------------------------
	BorderLayout borderLayout1 = new BorderLayout();

	JSplitPane jSplitPane1 = new JSplitPane();

	JLabel _referenzNameLabel = new JLabel();

	JLabel _labelStartTime = new JLabel();

	JTextField _runningTime = new JTextField();

	JPanel _buttonList = new JPanel();

	JButton _stopButton = new JButton();

	JPanel _settingPanel = new JPanel();

	JProgressBar _progressLoop = new JProgressBar();

	JComboBox _nameSelect = new JComboBox();

	JPanel _workArea = new JPanel();

	JLabel _timeToRunLabel = new JLabel();

	JTextField _sleepTime3 = new JTextField();

	JTextField _sleepTime2 = new JTextField();

	JTextField _sleepTime1 = new JTextField();

	JLabel _sleepTimeLabel3 = new JLabel();

	JLabel _sleepTimeLabel2 = new JLabel();

	JTextField _timeToRun = new JTextField();

	JProgressBar _progressAll = new JProgressBar();

	JLabel _sleepTimeLabel = new JLabel();

	JLabel _labelRunning = new JLabel();

	JTextField _loopCount = new JTextField();

	JButton _startButton = new JButton();

	BorderLayout borderLayout2 = new BorderLayout();

	JButton _closeButton = new JButton();

	JTextField _startTime = new JTextField();

	JLabel _loopCountLabel = new JLabel();

	JLabel _workName = new JLabel();

	BorderLayout borderLayout3 = new BorderLayout();

	JPanel _headerPanel = new JPanel();

	JScrollPane jScrollPane1 = new JScrollPane();

	JTextArea _workDescription = new JTextArea();

	JSplitPane jSplitPane2 = new JSplitPane();

	JTextArea _logArea = new JTextArea();

	JPanel _logValuePanel = new JPanel();

	JScrollPane _logScrollPanel = new JScrollPane();

	JPanel _logPanel = new JPanel();

	BorderLayout borderLayout4 = new BorderLayout();

	JScrollPane _tableScrollPane = new JScrollPane();

	JPanel _threadSettingPanel = new JPanel();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	GridBagLayout gridBagLayout2 = new GridBagLayout();

	GridBagLayout gridBagLayout3 = new GridBagLayout();

	/**
	 * Exceptions from jbInit are only printed, so a failure leaves the panel partly built.
	 */
	public BasicWorkingThread()
	{
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * The title replaces the default "Type of work" heading, and the description is appended to
	 * the read-only text area.
	 */
	public BasicWorkingThread(String title, String description)
	{
		try
		{
			jbInit();
			_workName.setText(title);
			_workDescription.append(description);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Configures every component first, then assembles them. The settings grid uses columns 0 and
	 * 1 for name, loop count and time limit, and columns 2 and 3 for the three sleep times. Rows 3
	 * and 4 hold the progress bars spanning all four columns, and row 5 holds start time and
	 * running time.
	 */
	void jbInit() throws Exception
	{
		this.setLayout(borderLayout1);
		_referenzNameLabel.setText("Reference Name");
		_referenzNameLabel.setPreferredSize(new Dimension(100, 21));
		_referenzNameLabel.setMinimumSize(new Dimension(100, 21));
		_referenzNameLabel.setMaximumSize(new Dimension(100, 21));
		_labelStartTime.setText("Start Time");
		_labelStartTime.setPreferredSize(new Dimension(100, 21));
		_labelStartTime.setMinimumSize(new Dimension(100, 21));
		_labelStartTime.setMaximumSize(new Dimension(100, 21));
		_runningTime.setMinimumSize(new Dimension(125, 21));
		_runningTime.setEditable(false);
		_runningTime.setPreferredSize(new Dimension(125, 21));
		_runningTime.setToolTipText("Time in milliseconds test run.");
		_runningTime.setText("0");
		_runningTime.setHorizontalAlignment(SwingConstants.RIGHT);
		// Stop stays disabled until setRunning(true) enables it when a run starts.
		_stopButton.setEnabled(false);
		_stopButton.setToolTipText("Stop the test.");
		_stopButton.setText("Stop");
		_stopButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_stopButton_actionPerformed(e);
			}
		});
		
		_settingPanel.setLayout(gridBagLayout1);
		// The bars keep the JProgressBar default range of 0 to 100, so setAllPercent and
		// setLoopPercent pass percentages straight through.
		_progressLoop.setMaximumSize(new Dimension(32767, 21));
		_progressLoop.setMinimumSize(new Dimension(400, 21));
		_progressLoop.setPreferredSize(new Dimension(600, 21));
		_progressLoop.setToolTipText("Amount of work done in this loop.");
		_progressLoop.setString("Loop  0 %");
		_progressLoop.setStringPainted(true);
		_nameSelect.setMinimumSize(new Dimension(125, 21));
		_nameSelect
			.setToolTipText("Name of Named Pers Object Reference to use for this test");
		// Ten fixed entries; getSelectedRootName returns whichever one is selected.
		_nameSelect.addItem("Named Ref 0");
		
		_nameSelect.addItem("Named Ref 1");
		_nameSelect.addItem("Named Ref 2");
		_nameSelect.addItem("Named Ref 3");
		_nameSelect.addItem("Named Ref 4");
		_nameSelect.addItem("Named Ref 5");
		_nameSelect.addItem("Named Ref 6");
		_nameSelect.addItem("Named Ref 7");
		_nameSelect.addItem("Named Ref 8");
		_nameSelect.addItem("Named Ref 9");
		_workArea.setLayout(borderLayout2);
		_workArea.setBorder(BorderFactory.createLineBorder(Color.black));
		_timeToRunLabel.setMaximumSize(new Dimension(100, 21));
		_timeToRunLabel.setMinimumSize(new Dimension(100, 21));
		_timeToRunLabel.setPreferredSize(new Dimension(100, 21));
		_timeToRunLabel.setText("Time to run (ms)");
		_sleepTime3.setMinimumSize(new Dimension(125, 21));
		_sleepTime3.setPreferredSize(new Dimension(125, 21));
		_sleepTime3.setToolTipText("See description for this test.");
		_sleepTime3.setText("500");
		_sleepTime3.setHorizontalAlignment(SwingConstants.RIGHT);
		_sleepTime2.setMinimumSize(new Dimension(125, 21));
		_sleepTime2.setPreferredSize(new Dimension(125, 21));
		_sleepTime2.setToolTipText("See description for this test.");
		_sleepTime2.setText("500");
		_sleepTime2.setHorizontalAlignment(SwingConstants.RIGHT);
		_sleepTime1.setMinimumSize(new Dimension(125, 21));
		_sleepTime1.setPreferredSize(new Dimension(125, 21));
		_sleepTime1.setToolTipText("See description for this test.");
		_sleepTime1.setText("500");
		_sleepTime1.setHorizontalAlignment(SwingConstants.RIGHT);
		_sleepTimeLabel3.setMaximumSize(new Dimension(110, 21));
		_sleepTimeLabel3.setMinimumSize(new Dimension(110, 21));
		_sleepTimeLabel3.setPreferredSize(new Dimension(110, 21));
		_sleepTimeLabel3.setText("Sleep Time  3(ms)");
		_sleepTimeLabel2.setMaximumSize(new Dimension(110, 21));
		_sleepTimeLabel2.setMinimumSize(new Dimension(110, 21));
		_sleepTimeLabel2.setPreferredSize(new Dimension(110, 21));
		_sleepTimeLabel2.setText("Sleep Time  2(ms)");
		_timeToRun.setMinimumSize(new Dimension(160, 21));
		_timeToRun.setPreferredSize(new Dimension(160, 21));
		_timeToRun.setToolTipText("Time in ms this test should run.");
		_timeToRun.setText("0");
		_timeToRun.setHorizontalAlignment(SwingConstants.RIGHT);
		_progressAll.setStringPainted(true);
		_progressAll.setString("All  0 %");
		_progressAll.setPreferredSize(new Dimension(600, 21));
		_progressAll.setMinimumSize(new Dimension(400, 21));
		_progressAll.setMaximumSize(new Dimension(32767, 21));
		_sleepTimeLabel.setMaximumSize(new Dimension(110, 21));
		_sleepTimeLabel.setMinimumSize(new Dimension(110, 21));
		_sleepTimeLabel.setPreferredSize(new Dimension(110, 21));
		_sleepTimeLabel.setText("Sleep Time  1(ms)");
		_labelRunning.setMaximumSize(new Dimension(100, 21));
		_labelRunning.setMinimumSize(new Dimension(100, 21));
		_labelRunning.setPreferredSize(new Dimension(100, 21));
		_labelRunning.setText("Running Time (ms)");
		_loopCount.setHorizontalAlignment(SwingConstants.RIGHT);
		// In canContinue a loop count of 0 drops the loop-based share of the overall percent,
		// leaving only the time-based share.
		_loopCount.setText("1");
		_loopCount.setPreferredSize(new Dimension(80, 21));
		_loopCount
			.setToolTipText("Number of loops for this test. 0-->No ending");
		_loopCount.setMinimumSize(new Dimension(80, 21));
		_startButton.setToolTipText("Start the test.");
		_startButton.setText("Start");
		_startButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_startButton_actionPerformed(e);
			}
		});
		_closeButton.setToolTipText("Close this window.");
		_closeButton.setText("Close");
		_closeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				_closeButton_actionPerformed(e);
			}
		});
		_startTime.setHorizontalAlignment(SwingConstants.RIGHT);
		_startTime.setText("0");
		_startTime.setEditable(false);
		_startTime.setPreferredSize(new Dimension(160, 21));
		_startTime.setToolTipText("Time test was started.");
		_startTime.setMinimumSize(new Dimension(160, 21));
		_loopCountLabel.setText("Lopp Count");
		_loopCountLabel.setPreferredSize(new Dimension(100, 21));
		_loopCountLabel.setMinimumSize(new Dimension(100, 21));
		_loopCountLabel.setMaximumSize(new Dimension(100, 21));
		jSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);
		// Style 0 is Font.PLAIN.
		_workName.setFont(new Font("Dialog", 0, 18));
		_workName.setHorizontalAlignment(SwingConstants.CENTER);
		_workName.setText("Type of work");
		_headerPanel.setLayout(borderLayout3);
		_workDescription.setToolTipText("");
		_workDescription.setEditable(false);
		jScrollPane1
			.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
		jScrollPane1
			.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jScrollPane1.setMinimumSize(new Dimension(400, 60));
		jScrollPane1.setPreferredSize(new Dimension(400, 60));
		_logPanel.setLayout(borderLayout4);
		_logValuePanel.setLayout(gridBagLayout3);
		_threadSettingPanel.setLayout(gridBagLayout2);
		// Header goes in the top of the vertical split and the work area in the bottom. The work
		// area puts settings north, buttons south, and a horizontal split in the centre with test
		// settings on the left and the log on the right.
		this.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(_workArea, JSplitPane.BOTTOM);
		_workArea.add(_buttonList, BorderLayout.SOUTH);
		_buttonList.add(_startButton, null);
		_buttonList.add(_stopButton, null);
		_buttonList.add(_closeButton, null);
		_workArea.add(_settingPanel, BorderLayout.NORTH);
		_settingPanel.add(_referenzNameLabel, new GridBagConstraints(0, 0, 1,
			1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_nameSelect, new GridBagConstraints(1, 0, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 5, 0), 0, 0));
		_settingPanel.add(_loopCountLabel, new GridBagConstraints(0, 1, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_loopCount, new GridBagConstraints(1, 1, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_timeToRunLabel, new GridBagConstraints(0, 2, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_timeToRun, new GridBagConstraints(1, 2, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_progressAll, new GridBagConstraints(0, 3, 4, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
			new Insets(5, 0, 5, 0), 0, 0));
		_settingPanel.add(_progressLoop, new GridBagConstraints(0, 4, 4, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		_settingPanel.add(_labelStartTime, new GridBagConstraints(0, 5, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
		_settingPanel.add(_startTime, new GridBagConstraints(1, 5, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_labelRunning, new GridBagConstraints(2, 5, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
		_settingPanel.add(_runningTime, new GridBagConstraints(3, 5, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_sleepTimeLabel, new GridBagConstraints(2, 0, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_sleepTime1, new GridBagConstraints(3, 0, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_sleepTimeLabel2, new GridBagConstraints(2, 1, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_sleepTime2, new GridBagConstraints(3, 1, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_sleepTimeLabel3, new GridBagConstraints(2, 2, 1, 1,
			0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_settingPanel.add(_sleepTime3, new GridBagConstraints(3, 2, 1, 1, 0.0,
			0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 5), 0, 0));
		_workArea.add(jSplitPane2, BorderLayout.CENTER);
		jSplitPane2.add(_tableScrollPane, JSplitPane.LEFT);
		_tableScrollPane.getViewport().add(_threadSettingPanel, null);
		jSplitPane2.add(_logPanel, JSplitPane.RIGHT);
		_logPanel.add(_logScrollPanel, BorderLayout.CENTER);
		_logPanel.add(_logValuePanel, BorderLayout.NORTH);
		_logScrollPanel.getViewport().add(_logArea, null);
		jSplitPane1.add(_headerPanel, JSplitPane.TOP);
		_headerPanel.add(_workName, BorderLayout.NORTH);
		_headerPanel.add(jScrollPane1, BorderLayout.CENTER);
		_workDescription.setAutoscrolls(false);
		jScrollPane1.getViewport().add(_workDescription, null);
	}

	// -----------------------------------------------------------------------
	// ------------- End Init Code
	// -----------------------------------------------------------------------

	public abstract void run();

	void _startButton_actionPerformed(ActionEvent e)
	{
		startThread();
	}

	void _stopButton_actionPerformed(ActionEvent e)
	{
		stopThread();
	}

	public abstract String getJobName();

	/**
	 * The running thread notices the cleared flag only at its next canContinue call, which then
	 * logs the stop and returns false.
	 */
	private synchronized void stopThread()
	{
		_doContinue = false;
	}

	/**
	 * Non-numeric text in any of the five fields makes a parse throw out of the button listener
	 * before setRunning, so the buttons stay unchanged and no thread is created.
	 */
	private synchronized void startThread()
	{
		if (_t != null)
			return;
		_valLoopCount = Integer.parseInt(_loopCount.getText());
		_valSleepTime1 = Long.parseLong(_sleepTime1.getText());
		_valSleepTime2 = Long.parseLong(_sleepTime2.getText());
		_valSleepTime3 = Long.parseLong(_sleepTime3.getText());
		_valTimeToRun = Long.parseLong(_timeToRun.getText());
		// Buttons are switched and the start time is taken before the thread exists, so the first
		// canContinue already measures from this moment.
		setRunning(true);

		_valStartTime = System.currentTimeMillis();
		setAllPercent(0);
		setLoopPercent(0);

		_t = new Thread(this, getJobName());
		// The flag is set before start() so the first canContinue does not report a stop by the
		// user.
		_doContinue = true;
		_t.start();
	}

	/**
	 * Adds a labelled input field in grid row index. If the array is too short, it is replaced by
	 * one of length index + 1 with the old entries copied. Example: with length 2, addSetting(4,
	 * ...) gives length 5 and leaves slots 2 and 3 null. Calling it twice with the same index
	 * replaces the array entry but adds a second label and field pair to the panel at the same
	 * grid cell.
	 */
	protected void addSetting(int index, String name, String defVal)
	{

		if (_threadSettings == null || _threadSettings.length <= index)
		{
			JTextField[] tf = new JTextField[index + 1];
			if (_threadSettings != null)
				System.arraycopy(_threadSettings, 0, tf, 0,
					_threadSettings.length);
			_threadSettings = tf;
		}
		_threadSettings[index] = new JTextField(defVal);
		_threadSettings[index].setMinimumSize(new Dimension(100, 21));
		_threadSettings[index].setPreferredSize(new Dimension(100, 21));

		_threadSettingPanel.add(new JLabel(name), new GridBagConstraints(0,
			index, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
		_threadSettingPanel.add(_threadSettings[index], new GridBagConstraints(
			1, index, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(3, 10, 3, 0), 0, 0));
	}

	/**
	 * Throws if index was never added, either because it is past the array end or because the slot
	 * is null; the text is read from whichever thread calls this.
	 */
	protected String getSetting(int index)
	{
		return _threadSettings[index].getText();
	}

	protected void setSetting(int index, String val)
	{
		_threadSettings[index].setText(val);
	}

	/**
	 * Grows _logValues the same way addSetting grows its array, then places two label and field
	 * pairs per row. Even indices use columns 0 and 1, odd ones columns 2 and 3. Example: index 5
	 * is odd, so it goes in row 5 >> 1 = 2, columns 2 and 3. Index 4 goes in row 2, columns 0 and
	 * 1.
	 */
	protected void addLogValue(int index, String name, String defVal)
	{

		if (_logValues == null || _logValues.length <= index)
		{
			JTextField[] tf = new JTextField[index + 1];
			if (_logValues != null)
				System
					.arraycopy(_logValues, 0, tf, 0, _logValues.length);
			_logValues = tf;
		}
		_logValues[index] = new JTextField(defVal);
		_logValues[index].setMinimumSize(new Dimension(100, 21));
		_logValues[index].setPreferredSize(new Dimension(100, 21));
		// odd indices go to the second column pair
		int colAdd = 0;
		if ((index & 1) != 0)
			colAdd = 2;
		int row = index >> 1;
		_logValuePanel.add(new JLabel(name), new GridBagConstraints(0
			+ colAdd, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(3, 0, 3, 0), 0, 0));
		_logValuePanel.add(_logValues[index], new GridBagConstraints(1
			+ colAdd, row, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE, new Insets(3, 10, 3, 0), 0, 0));
	}

	protected void setLogValue(int index, String val)
	{
		_logValues[index].setText(val);
	}

	/**
	 * The newline counts as one character toward _logAreaSize.
	 */
	protected void writeLogln(String val, boolean printDate)
	{
		writeLog(val, printDate);
		_logArea.append("\n");
		_logAreaSize += 1;

	}

	/**
	 * A null value writes nothing at all, not even the date prefix.
	 */
	protected void writeLog(String val, boolean printDate)
	{
		if (val == null)
			return;
		if (printDate)
		{
			// Prefix is the formatted current time followed by "-->", and its length is counted
			// too.
			String s=_sdf.format(new Date())+"-->";
			_logAreaSize += s.length();			
			_logArea.append(s);
		}
		_logArea.append(val);
		_logAreaSize += val.length();
		// trim the oldest text once the log grows too large
		if (_logAreaSize > 1000000)
		{
			// Deletes the oldest 100,000 characters once the count passes 1,000,000. Example: at
			// 1,000,050 characters, the first 100,000 are removed and the count drops to 900,050,
			// so trimming happens again only after about another 100,000 characters.
			_logArea.replaceRange(null, 0, 100000);
			_logAreaSize -= 100000;
		}
	}

	/**
	 * Restarts the clock for canContinue, so later percentages and the time limit count from this
	 * call, and shows the time in the start-time field; startThread itself never fills that field.
	 */
	protected void setStartTime()
	{
		_valStartTime = System.currentTimeMillis();
		String s = _sdf.format(new Date(_valStartTime));
		_startTime.setText(s);
	}

	protected void setAllPercent(int percent)
	{
		// canContinue caps the overall value at 100 before calling this; other callers pass the
		// value unchecked.
		_progressAll.setValue(percent);
		_progressAll.setString("All " + percent + " %");
	}

	protected void setLoopPercent(int percent)
	{
		_progressLoop.setValue(percent);
		_progressLoop.setString("Loop " + percent + " %");
	}

	protected void setRunTime(long t)
	{
		_runningTime.setText(Long.toString(t));
	}

	/**
	 * Close is disabled while a run is active (see setRunning), so this only runs when no run has
	 * been started or after setRunning(false).
	 */
	void _closeButton_actionPerformed(ActionEvent e)
	{
		this.getParent().remove(this);
	}

	/**
	 * These getters return the values parsed when Start was pressed, not the current field text.
	 */
	protected long getSleepTime1()
	{
		return _valSleepTime1;
	}

	protected long getSleepTime2()
	{
		return _valSleepTime2;
	}

	protected long getSleepTime3()
	{
		return _valSleepTime3;
	}

	protected int getLoopCount()
	{
		return _valLoopCount;

	}

	protected String getSelectedRootName()
	{
		// The cast holds because only Strings are added to the combo box in jbInit.
		return (String) _nameSelect.getSelectedItem();
	}

	/**
	 * While running, only Stop is enabled; otherwise Start and Close are enabled and Stop is
	 * disabled.
	 */
	protected void setRunning(boolean flag)
	{
		if (flag)
		{
			_startButton.setEnabled(false);
			_stopButton.setEnabled(true);
			_closeButton.setEnabled(false);
		}
		else
		{
			_startButton.setEnabled(true);
			_stopButton.setEnabled(false);
			_closeButton.setEnabled(true);
		}

	}

	/**
	 * Called by the worker once per step with done of offToDo units finished in loop currentLoop.
	 * offToDo must be non-zero, or the percent division throws. Each call also requests garbage
	 * collection and logs free and total memory.
	 */
	protected boolean canContinue(int done, int offToDo, int currentLoop)
	{
		System.gc();
		writeLogln(
			"FreeMem-->" + Runtime.getRuntime().freeMemory() + " AllMem-->"
				+ Runtime.getRuntime().totalMemory(), true);
		// Integer division truncates: 3 of 4 done gives 75, 1 of 3 gives 33.
		int tready = done * 100 / offToDo;
		setLoopPercent(tready);
		int ready = 0;
		// Overall loop percent is the finished loops plus the current loop's share. Example: loop
		// count 4, currentLoop 1, tready 75 gives 100 / 4 = 25 plus 75 / 4 = 18, so 43.
		if (_valLoopCount > 0)
			ready = (currentLoop * 100) / _valLoopCount + tready
				/ _valLoopCount;
		if (ready > 100)
			ready = 100;
		int ready2 = 0;
		if (_valTimeToRun > 0)
		{
			// Time-based percent of the limit. Example: limit 10000 ms and 6000 ms elapsed gives
			// 60, which then beats a loop-based 43.
			ready2 = (int) ((System.currentTimeMillis() - _valStartTime) * 100 / _valTimeToRun);
		}
		// The larger of the two estimates is shown, capped at 100.
		if (ready2 > ready)
			ready = ready2;
		if (ready > 100)
			ready = 100;
		setAllPercent(ready);
		long runningTime = System.currentTimeMillis() - _valStartTime;
		setRunTime(runningTime);

		// Stop is checked first, so a run stopped by the user after the time limit has passed logs
		// the stop message, not the expiry message.
		if (!_doContinue)
		{
			writeLogln("Run stopped by user", true);
			return false;
		}
		else if (_valTimeToRun > 0
			&& _valStartTime + _valTimeToRun <= System.currentTimeMillis())
		{
			// The check uses <=, so a run expires once elapsed time reaches the limit exactly; for
			// example, a limit of 5000 ms stops at the first call 5000 ms or more after the start.
			writeLogln("Runtime of " + _valTimeToRun
				+ " ms expired. Run stopped", true);
			return false;
		}
		return true;
	}
}
