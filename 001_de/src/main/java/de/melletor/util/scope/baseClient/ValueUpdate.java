/*
 * Runs a periodic update loop and shows its settings in a small window: the interval in
 * milliseconds, the time of the last update and an error count. run, meant for its own thread,
 * waits on this object's monitor for the interval and then calls forceUpdate on the ViewControl.
 * The Update button and each change of the interval call notify on the same monitor to end the
 * wait early. A false result or an exception raises the error count shown in the window.
 */
package de.melletor.util.scope.baseClient;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ValueUpdate extends JFrame implements Runnable
{
	private static final long serialVersionUID = 1L;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel _buttonList = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton _updateNow = new JButton();
	JButton _ok = new JButton();
	JLabel _header = new JLabel();
	JPanel _work = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel _frequnceLabel = new JLabel();
	JTextField _frequence = new JTextField();
	JLabel _lastUpdateLabel = new JLabel();
	JTextField _lastUpdate = new JTextField();
	JLabel _errorLabel = new JLabel();
	JTextField _errors = new JTextField();
	/**
	 * Interval between update runs in milliseconds; 0 or a negative value means waiting until
	 * notified.
	 */
	private long _waitTime = 1000;
	private int _errorVal = 0;
	private ViewControl _vc;
	/**
	 * Passed to forceUpdate; it becomes true after the first exception in run.
	 */
	private boolean _nextForce = false;
	
	public ValueUpdate(ViewControl vc) 
	{
		_vc = vc;
		try 
		{
		jbInit();
		} catch (Exception e) 
		{
		e.printStackTrace();
		}
		// Packs even when jbInit threw, so the window still gets a size.
		pack();
	}
	
	private void jbInit() throws Exception 
	{
		this.getContentPane().setLayout(borderLayout1);
		_buttonList.setLayout(flowLayout1);
		_updateNow.setText("Update");
		_updateNow.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_updateNow_actionPerformed(e);
			}
		});
		_ok.setText("OK");
		_ok.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(ActionEvent e) 
			{
				_ok_actionPerformed(e);
			}
		});
		_header.setFont(new java.awt.Font("Dialog", 1, 14));
		_header.setHorizontalAlignment(SwingConstants.CENTER);
		_header.setHorizontalTextPosition(SwingConstants.CENTER);
		_header.setText("Setting for update frequnce");
		_work.setLayout(gridBagLayout1);
		_frequnceLabel.setToolTipText("Frequence in milliseconds (0 --> no update)");
		_frequnceLabel.setText("Update frequence (ms)");
		_frequence.setMinimumSize(new Dimension(60, 21));
		_frequence.setPreferredSize(new Dimension(60, 21));
		_frequence.setToolTipText("Frequence in milliseconds (0 --> no update)");
		_frequence.setText(Long.toString(_waitTime));
		_frequence.addFocusListener(new java.awt.event.FocusAdapter() 
		{
			public void focusLost(FocusEvent e) 
			{
				_frequence_changed(e);
			}
		});
		_frequence.addKeyListener(new java.awt.event.KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				_frequence_changed(e);
			}
		});
		_lastUpdateLabel.setToolTipText("Time of last update");
		_lastUpdateLabel.setHorizontalAlignment(SwingConstants.LEFT);
		_lastUpdateLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		_lastUpdateLabel.setText("Last update");
		_lastUpdate.setToolTipText("Time of last update");
		_lastUpdate.setText(new java.util.Date(0).toString());
		_errorLabel.setText("Errors");
		_errors.setText("0");
		this.setTitle("Update frequence");
		this.getContentPane().add(_buttonList, BorderLayout.SOUTH);
		_buttonList.add(_ok, null);
		_buttonList.add(_updateNow, null);
		this.getContentPane().add(_header, BorderLayout.NORTH);
		this.getContentPane().add(_work, BorderLayout.CENTER);
		_work.add(_frequnceLabel, 
			new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(15, 5, 5, 5), 0, 0));
		_work.add(_frequence, 
			new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(15, 5, 0, 5), 0, 0));
		_work.add(_lastUpdateLabel, 
			new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_work.add(_lastUpdate, 
			new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		_work.add(_errorLabel, 
			new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		_work.add(_errors, 
			new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
	}
	
	void _ok_actionPerformed(ActionEvent e) 
	{
		this.setVisible(false);
	}
	
	/**
	 * notify needs the monitor held; waking the waiting loop triggers one update right away
	 * instead of after the interval.
	 */
	void _updateNow_actionPerformed(ActionEvent e) 
	{
		synchronized (this)
		{
			this.notify();
		}
	}
	
	/**
	 * Loops forever: wait, update, then count a false result or an exception as an error. After an
	 * exception _nextForce is true, so every later call passes true. Catching Throwable as well
	 * keeps the loop alive after errors of every kind.
	 */
	public void run()
	{
		while(true)
		{
			try
			{
				waitNextRun();
				if(!_vc.forceUpdate(_nextForce))
				{
					addError();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				_nextForce = true;
				addError();
			}
			catch(Throwable th)
			{
				th.printStackTrace();
				_nextForce = true;
				addError();
			}
		}
	}
	
	private synchronized void waitNextRun()
	{
		try
		{
			// wait(0) waits until notified, so an interval of 0 stops periodic updates and only
			// the Update button or an interval change triggers one. Math.max maps negative entries
			// such as -5 to that same case. An interruption is swallowed and just ends the wait.
			wait(Math.max(0, _waitTime));
		} catch(Exception ex) {}
	}
	
	/**
	 * add a error to the error field
	 */
	public void addError()
	{
		_errorVal ++;
		_errors.setText(Integer.toString(_errorVal));
	}
	
	/**
	 * Set the update time of the last update.
	 * @param updateTime
	 */
	public void setUpdate(long updateTime)
	{
		// Shows the given epoch-millisecond time in Date's default text form.
		_lastUpdate.setText((new java.util.Date(updateTime)).toString());
	}
	
	
	/**
	 * Applies the interval only on Enter; for example, typing 500 and pressing Enter wakes the
	 * loop for an immediate update, after which it waits 500 ms between runs. Non-numeric text
	 * makes parseLong throw NumberFormatException and keeps the old interval.
	 */
	void _frequence_changed(KeyEvent e) 
	{
  		if(e.getKeyCode() == KeyEvent.VK_ENTER)
		{
  			_waitTime = Long.parseLong(_frequence.getText());
			synchronized (this)
			{
				this.notify();
			}
  		}
	}
	
	/**
	 * Re-reads the interval each time the field loses focus and wakes the loop, which then runs an
	 * update even if the value is unchanged.
	 */
	void _frequence_changed(FocusEvent e) 
	{
  		_waitTime = Long.parseLong(_frequence.getText());
		synchronized (this)
		{
			this.notify();
		}
	}
}
