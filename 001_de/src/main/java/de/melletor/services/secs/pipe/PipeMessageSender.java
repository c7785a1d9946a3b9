package de.melletor.services.secs.pipe;

import de.melletor.services.secs.SecsConnectionException;
import de.melletor.services.secs.SecsServiceException;
import de.melletor.util.PropertyHelper;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.transaction.ZPersSessionHelper;

import java.io.IOException;
import java.util.TooManyListenersException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.JTextArea;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * convenience class to send messages to pipe and to wait for replies
 *
 */
public class PipeMessageSender implements PipeListener, PipeErrors, IPipeMessageSender {
    
    
    public static final Log LOGGER = LogFactory.getLog(PipeMessageSender.class);  
    
    private IPipeWriter _pWriter;
    
    // replacement for this using wait/notify
    private final Lock _objectLock = new ReentrantLock(true);
    /**
     * Hands replies from the reader thread to the waiting sender.
     */
    private Object _writeMonitor =new Object();
    /**
     * Code -1 means no reply has arrived yet or the wait timed out.
     */
    private PipeEvent  _currentEvent;
    private JTextArea _logTestOutput;
    /**
     * Static, so it counts waiting senders of all instances; used only in log output.
     */
    private static int _waiting =0;
    /**
     * create a new pipe message sender for the given writer and reader
     *
     * @param pw the pipe writer
     * @param pr the pipe reader
     */
    public PipeMessageSender(IPipeWriter pw, IPipeReader pr) {
            super();
            if ((pw == null) || (pr == null)) {
                        throw new IllegalArgumentException("Argument must not be null");
            }
            LOGGER.debug("creating new PipeMessageSender " + pw.getName() + " " + pr.getName());
            _pWriter = pw;
            try {
                    // A reader allows one listener per code, so only one sender can be built on a
                    // reader.
                    pr.addPipeListener(34, this);
                    pr.addPipeListener(35, this);
                    pr.addPipeListener(36, this);
                    pr.addPipeListener(100, this); //sendCommRequests ack/nak
                    pr.addPipeListener(21, this); //equp constant
                    pr.addPipeListener(37, this); //process program reply
                    pr.addPipeListener(25, this); //process program list
                    pr.addPipeListener(65, this); //send Loop Request
                    pr.addPipeListener(39, this); //EQ TImestamp
                    pr.addPipeListener(38, this); //recipe
                    pr.addPipeListener(91, this); //spooling delete ack/nak
                    pr.addPipeListener(99, this); //spooling  ack/nak
            } catch (TooManyListenersException x) {
                    ErrorManager.handleError(x, this);
                    throw new IllegalArgumentException("MessageHandler already available!");
            }
            _currentEvent = initializeCurrentEvent();;
    }

	/**
	 * simply write a message to the pipe
	 *
	 * @param message the message
	 * @throws SecsServiceException the secs service exception
	 */
	public void writeDriverMessage(String message) throws SecsServiceException {
		try {
			_pWriter.write(message);
		} catch (IOException e) {
			throw new SecsConnectionException(e.getMessage());
		}
	}
    
    /* (non-Javadoc)
     * @see de.melletor.services.secs.pipe.IPipeMessageSender#sendMessageFile(java.lang.String, java.lang.String[])
     */
    @Override
    public String sendMessageFile(String fileName, String[] param) throws PipeTimeoutException, SecsServiceException{
       // Reply code -1 takes the first event of any registered code as the reply.
       return sendMessageFile(fileName, param, -1);
    }

	/* (non-Javadoc)
	 * @see de.melletor.services.secs.pipe.IPipeMessageSender#sendMessageFile(java.lang.String, java.lang.String[], int)
	 */
	@Override
	public String sendMessageFile(String fileName, String[] param, int replyCode) throws PipeTimeoutException, SecsServiceException {
		StringBuffer msg = new StringBuffer();
		msg.append(fileName);
		// Example: "F" with {"a", null, "c"} gives "F(a,c)"; a null or empty array gives just "F".
		if (param != null && param.length > 0) {
			msg.append('(');
			boolean first = true;
			for (int i = 0; i < param.length; i++) {
				if (param[i] != null) {
					if (!first) {
						msg.append(',');
					}
					msg.append(param[i]);
					first = false;
				}
			}
			msg.append( ')');
		}
		return requestReply(60, msg.toString(), replyCode);
	}

	/* (non-Javadoc)
     * @see de.melletor.services.secs.pipe.IPipeMessageSender#sendMessagePipe(java.lang.String, int)
     */
	@Override
	public String sendMessagePipe(String pipeString, int replyCode) throws PipeTimeoutException, SecsServiceException {
			return requestReply(61, pipeString, replyCode);
	}

	/* (non-Javadoc)
	 * @see de.melletor.services.secs.pipe.IPipeMessageSender#sendReplyPipe(java.lang.String)
	 */
	@Override
	public void sendReplyPipe(String pipeString) throws PipeTimeoutException, SecsServiceException {
		// Sent without waiting; no reply is read.
		sendReply(61, pipeString);
	}

	/**
	 * send a remote command to driver and wait for reply.
	 */
	public String sendRemoteCommand(String command) throws PipeTimeoutException, SecsServiceException {
		String str = requestReply(24, command, 35);
		return str;
	}

	/**
	 * get a status value from equipment.
	 */
	public String getStatusVariable(int vid) throws PipeTimeoutException, SecsServiceException {
		String str = requestReply(20, Integer.toString(vid), 36);
		return str;
	}

	/**
	 * get an equipment constant value from equipment.
	 */
	public String getEquipmentConstant(int vid) throws PipeTimeoutException, SecsServiceException {
		String str = requestReply(21, Integer.toString(vid), 36);
		return str;
	}

	/**
	 * Send a HeartBeat to the ACE Pipe interface.
	 */
	public void sendHeartBeat() {
		try {
			// Fire and forget: failures go to the error manager and are not thrown.
			_pWriter.writeMsg(30, "");
		} catch (Exception x) {
			ErrorManager.handleError(x, this);
		}
	}

	public void requestLoopBack()	throws PipeTimeoutException, SecsServiceException {
		requestReply(65, "", 65);
	}

	public String sendCommRequest() throws PipeTimeoutException, SecsServiceException {
		String str = requestReply(31, "", 100);
		return str;
	}

	public boolean sendSpoolingOff() throws PipeTimeoutException, SecsServiceException {
		// The reply text is ignored; any event before the timeout yields true.
		requestReply(32, "", -1);
		return true;
	}

	/**
	 * set equipment time
	 */
	public int setEQTime(String time) throws PipeTimeoutException, SecsServiceException {
		// With reply code -1 whatever event arrives first is taken as the reply.
		String str = requestReply(40, time, -1);
                // if the eq is online and is in remote we should get a digit
		if (str.isEmpty()) {
			throw new SecsServiceException("Received empty reply!");
		}

		// A non-digit reply counts as success only if it contains "done" in any case, which maps
		// to 0.
		if (!Character.isDigit(str.charAt(0))) {
			if (str.toLowerCase().indexOf("done") >= 0) {
				// equipment reported "done"
				return 0;
			}
			throw new SecsServiceException("Set equipment time failed: " + str);
		}

		return getIntFromReplyString(str);
	}

	/**
	 * request equipment time
	 */
	public String requestEQTime() throws PipeTimeoutException, SecsServiceException {
		String str = requestReply(41, "", -1);
		return str;
	}

	/**
	 * upload a process program
	 */
	public int sendProcessProgram(String ppName) throws PipeTimeoutException, SecsServiceException {
		String str = requestReply(11, ppName, 37);
		return getIntFromReplyString(str);
	}

	/**
	 * request a process program
	 */
	public String requestProcessProgram(String ppName) throws PipeTimeoutException, SecsServiceException {
		String str = requestReply(12, ppName, 37);
		return str;
	}

	/**
	 * request the directory of process programs on driver
	 */
	public String requestProcessProgramDir() throws PipeTimeoutException, SecsServiceException{
		String str = requestReply(13, "", 25);
		return str;
	}

	/** get integer part of reply string
	 * uses substring up to first comma */
	public int getIntFromReplyString(String str) {
		// Example: "0,OK" gives 0; "abc" gives -110, which cannot be told apart from a real -110
		// reply.
		int endIdx = str.indexOf(',');
		String myStr;
		if (endIdx >= 0) {
			myStr = str.substring(0, endIdx);
		} else {
			myStr = str;
		}
		int ret = ERR_INVALIDREPLY;
		try {
			ret = Integer.parseInt(myStr);
		
		} catch (NumberFormatException x) {
			LOGGER.warn("unable to retrieve integer from reply message '" + str + "'");
		}
		return ret;
	}

	/** get double part of reply string
	 * uses substring up to first comma */
	public double getDoubleFromReplyString(String str) {
		int endIdx = str.indexOf(',');
		String myStr;
		if (endIdx >= 0) {
			myStr = str.substring(0, endIdx);
		} else {
			myStr = str;
		}
		// Same rule: "2.5,mm" gives 2.5, an unparsable reply gives -110.0.
		double ret = (double) ERR_INVALIDREPLY;
		try {
			ret = Double.valueOf(myStr);
		
		} catch (NumberFormatException x) {
			LOGGER.warn("unable to retrieve double from reply message '" + str + "'");
		}
		return ret;	}

	private void sendReply(int msgCode, String msg) throws PipeTimeoutException, SecsServiceException {
		sendMessage(msgCode, msg, -1, false);		
	}

	private String requestReply(int msgCode, String msg, int replyCode) throws PipeTimeoutException, SecsServiceException {
		return sendMessage(msgCode, msg, replyCode, true);		
	}

	private String sendMessage(int msgCode, String msg, int replyCode, boolean requestReply) throws PipeTimeoutException, SecsServiceException {
		// only one thread can send at a time
		_objectLock.lock();

		// The fair lock is held from the write until the reply or timeout, so other senders queue
		// in arrival order for the whole exchange.
		try {
			PipeEvent reply;
			// this is synchronized meaning the thread releases the monitor
			synchronized (_writeMonitor) {
				// Writing inside the monitor means a reply that comes back at once cannot be
				// delivered before this thread waits: messageReceived blocks until wait() releases
				// the monitor.
				try {
					if (LOGGER.isDebugEnabled()) LOGGER.debug("Sending message " + msg + " with code " + msgCode + " replyCode " + replyCode);
					if (_logTestOutput != null) _logTestOutput.setText("Sending message " + msg + " with code " + msgCode + "\n");
					_pWriter.writeMsg(msgCode, msg);

				} catch (Exception x) {
					ErrorManager.handleError(x, this);
					throw new SecsConnectionException("Exception while writing to pipe: " + x.getMessage());
				}

				// Sends that need no reply report "0".
				if (!requestReply) {
					return "0";
				}
				// Each pass resets the current event and waits; an event with another code starts
				// a full new wait, and a timeout leaves -1 and ends the loop.
				do {
					ZPersSessionHelper.checkPoint();
					barrierWait();
					if (LOGGER.isDebugEnabled()) LOGGER.debug("returned from _barrierWait - current event: " + _currentEvent.getCode());
				} while (((replyCode != -1) && (_currentEvent.getCode() != replyCode) && (_currentEvent.getCode() != -1)));

				// Taken and reset inside the monitor so the next exchange starts from the
				// placeholder.
				reply = _currentEvent;
				_currentEvent = initializeCurrentEvent();
			}
			if (reply.getCode() != -1) {
				if (_logTestOutput != null) _logTestOutput.append("Receiving reply " + reply.getMsg() + " with code " + reply.getCode());
				if (LOGGER.isDebugEnabled()) LOGGER.debug("Receiving reply " + reply.getMsg() + " with code " + reply.getCode());
				String ret = reply.getMsg();
				return ret;
			}
			else {
				if (_logTestOutput != null) _logTestOutput.append("Not Receiving reply. Releasing the monitor .");
				throw new PipeTimeoutException("Timeout occurred while sending message " + msgCode);
			}
			
		} finally {
			_objectLock.unlock();
		}

	}
	
	private void barrierWait() {
		try {
			_waiting++;
			if (LOGGER.isDebugEnabled()) LOGGER.debug("Waiting for reply " + _waiting);
			// Seconds, default 10, read on every wait; a non-numeric value throws
			// NumberFormatException out of the send.
			String strTimeout =  PropertyHelper.getProperty("PipeReplyTimeout", "10");
			int timeout = Integer.valueOf(strTimeout);
			if (LOGGER.isDebugEnabled()) LOGGER.debug("Timeout " + timeout);
			// Any event that arrived while nobody was waiting is discarded here.
			_currentEvent = initializeCurrentEvent();
			// Seconds to milliseconds, 10 gives 10000; a value of 0 waits without limit.
			_writeMonitor.wait(timeout * 1000);
			if (LOGGER.isDebugEnabled()) LOGGER.debug("Returned from waiting");
			
		} catch (InterruptedException ex) {
			ErrorManager.handleError(ex, this);
		}
		_waiting--;
		if (LOGGER.isDebugEnabled()) LOGGER.debug("Waiting for reply " + _waiting);
	}
	/**
	 * handling received event. by notify previous waiting thread.
	 */
	@Override
	public int messageReceived(PipeEvent pe) {
		synchronized (_writeMonitor) {
			if (LOGGER.isDebugEnabled()) LOGGER.debug("Message received " + pe.getMsg() + " with code " + pe.getCode());
			// Every registered event overwrites the current event and wakes all waiters, even when
			// no request is pending.
			_currentEvent = pe;
			_writeMonitor.notifyAll();
		}
		return pe.getCode();
	}

	private PipeEvent initializeCurrentEvent() {
		return new PipeEvent(new Object(), -1, "");
	}

	public void setTestOutput(JTextArea test) {
		_logTestOutput = test;
	}
}
