/*
 * Sets up and tracks client sessions for GUI logins. showModel drives one login: it builds a
 * Session on the remote forwarder and starts listening. It then asks the client for its browser
 * name and GUI version, and drops the login on failure. If the check passes, it creates an
 * EntryController, sends the client its setup instructions, registers the session and shows model
 * entries. Sessions sit in one shared Vector, and sessionClosing, called back as SessionListener,
 * removes them. Scope counters record open and total sessions and open windows, and the
 * constructor also registers the standard views.
 */
package de.melletor.opint.ois;

import de.melletor.opint.instructions.c2s.SInstr_System;
import de.melletor.opint.instructions.s2c.CInstr_System;
import de.melletor.opint.ois.controller.EntryController;
import de.melletor.opint.ois.controller.OISessionImpl;
import de.melletor.opint.ois.controller.SController;
import de.melletor.opint.ois.exchange.Session;
import de.melletor.opint.ois.exchange.SessionListener;
import de.melletor.opint.persistent.views.ViewLibrary;
import de.melletor.opint.util.Assert;
import de.melletor.opint.util.GlS2;
import de.melletor.opint.util.ICObject;
import de.melletor.opint.util.StringOutput;
import de.melletor.opint.util.scheduler.Scheduler;
import de.melletor.opint.util.scheduler.SchedulingSubscriber;
import de.melletor.remote.ForwardException;
import de.melletor.remote.RemoteForwarder;
import de.melletor.remote.StreamConnector;
import de.melletor.uiManager.ModelEntry;
import de.melletor.uiManager.SessionHelper;
import de.melletor.uiManager.SessionManager;
import de.melletor.uiManager.UserInterface;
import de.melletor.uiManager.UserInterfaceContent;
import de.melletor.util.PropertyHelper;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueInt;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.TextOutputCallback;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ServiceKernel: creates a session with its EntryController for each GUI
 * login and keeps track of all open sessions.
 */

public class ServiceKernel implements SchedulingSubscriber, SessionListener {
	/**
	 * Interval in milliseconds given to the Scheduler; with a subscription, schedulingInterrupt
	 * logs controller counts at this rate.
	 */
	private static final int PING_TIMEOUT = 30000;

	private static final Log _logger = LogFactory.getLog(ServiceKernel.class);

	/**
	 * Property names read through PropertyHelper; only whether each is set matters, since its
	 * value is never read.
	 */
	private static final String COMM_SERIAL_PROP = "OI.CommSerial";
	private static final String MODAL_FLAT = "OI.ModalityFlat";
	private static final String MODAL_ROOT = "OI.ModalityRoot";

	/**
	 * Passed to ViewBuilder in the constructor and to every Session created in showModel.
	 */
	private ViewLibrary _viewLib;

	private static Log getLogger() {
		return _logger;
	}

	/** contains all current sessions (type Session). */

	private Vector<Session> sessions;

	private OIServer _oiServer;
	private SessionManager _sessionManager;

	/**
	 * Scope counters looked up under scopeRoot in the constructor; open counts go up and down,
	 * while the total only grows.
	 */
	private ValueInt _openWindows;
	private ValueInt _openSessions;
	private ValueInt _totalSessions;

	public ServiceKernel(OIServer oiServer, SessionManager sessionManager, ValueCompound scopeRoot, String[] classPaths, Properties props, boolean nowin, ViewLibrary viewlib) {

		_oiServer = oiServer;
		_sessionManager = sessionManager;

		// Each counter is fetched by name under scopeRoot with a range of 0 to Integer.MAX_VALUE.
		_openSessions = ValueInt.getValue("OpenSessions", scopeRoot, "Number of active sessions", "Number of active sessions", (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);
		_totalSessions = ValueInt.getValue("TotalSessions", scopeRoot, "Number of all sessions since startup", "Number of all sessions since startup", (byte) 4, 1, false, null, 0, 0,
				Integer.MAX_VALUE);
		_openWindows = ValueInt.getValue("OpenWindows", scopeRoot, "Number of open windows", "Number of open windows", (byte) 4, 1, false, null, 0, 0, Integer.MAX_VALUE);

		_viewLib = viewlib;

		// A failure while registering views is only logged, so the kernel is still built.
		try {
            ViewBuilder.initViews(_viewLib); 
        }
        catch(Exception e) {
            _logger.error("Building views cancelled/An Exception occured:", e);
		}

		sessions = new Vector<Session>(4);

		// Both calls configure the Scheduler through static methods before this kernel may
		// subscribe to it.
		Scheduler.setIntervalTime(PING_TIMEOUT);
		Scheduler.setThreadName("OI_M_DSC2_schedule" + GlS2.version);
		
		// reference counting mode: log controller instance counts on each scheduling interval
		@SuppressWarnings("unchecked")
        boolean b1 = ICObject.class.isAssignableFrom(SController.class);
		// The subscription depends on a run-time check of whether SController is a subtype of
		// ICObject.
		if(b1) {
		    _logger.info("S3C Kernel: reference count mode; printing controller instance count every 30 sec");
		    Scheduler.subscribe(this);
		}
	}



	/**
	 * print the hierarchy of all controllers viewed from the ServiceKernel
	 */
	public void debug_hierarchyPrint() {
		// Sessions are numbered from 1 in vector order, and each prints its own controllers
		// starting at depth 0.
		SysOut out = new SysOut();

		int i = 1;
		out.output("Sessions:" + sessions.size());
		Enumeration<Session> sessionsEnum = sessions.elements();
		while (sessionsEnum.hasMoreElements()) {
			out.output("");
			out.output("Session:" + i);

			Session s = (Session) sessionsEnum.nextElement();
			s.debug_hierarchyPrint(out, 0);
			i++;
		}
	}

	/**
	 * print the hierarchy of all controllers viewed from the ServiceKernel
	 */
	public void debug_printControllerHierarchy() {
		// Everything here is logged at error level, so the print appears even when lower levels
		// are switched off.
		getLogger().error("");
		getLogger().error("+++ START controller hierarchy print");
		getLogger().error("");

		getLogger().error("+++ServiceKernel: printing hierarchy in:" + sessions.size() + " sessions");
		int i = 1;
		Enumeration<Session> sessionsEnum = sessions.elements();
		while (sessionsEnum.hasMoreElements()) {
			getLogger().error("+++ServiceKernel: printing hierarchy in Session:" + i + " of:" + sessions.size());
			Session s = (Session) sessionsEnum.nextElement();
			s.debug_printControllerHierarchy();
			i++;
		}
		// Requests a garbage collection before the instance counts are read.
		System.gc();
		getLogger().error("+++ServiceKernel: Controller instances:" + ICObject.getCounts() + " killed:" + SController.getKilled());

		getLogger().error("");
		getLogger().error("+++ END controller hierarchy print");
		getLogger().error("");
	}

	/**
	 * Servermember Methode.
	 */
	public void showModel(SessionManager sessionManager, UserInterface ui, ModelEntry m, RemoteForwarder forwarder, int channelId, Properties props) {

		// test properties ...
		Iterator<Object> it = props.keySet().iterator();
		// Only properties whose key contains "zlp" go into the log line; every key is cast to
		// String, so any other key type throws here.
		StringBuffer buff = new StringBuffer("");
		while (it.hasNext()) {
			String key = (String) it.next();
			if (key.indexOf("zlp") >= 0) {
				buff.append(" " + key + " = " + props.getProperty(key) + ",");
			}
		}
		getLogger().info("Show model called. Properties:  " + buff.toString());

		// The id also names the receiver thread and forms part of the client entry id.
		int sessionId = Session.createId();

		getLogger().debug("ServiceKernel: new Session. Id =" + sessionId);

		((StreamConnector) forwarder).setName("OI_receiver_session" + sessionId);

		Session session = new Session(sessionId, _viewLib);
		session.setKernel(this);

		if (getLogger().isTraceEnabled()) {
			getLogger().trace(debug_me() + ": creating Forwarder");
		}

		// create forwarder for backchannel.

		S2CForwarder s2CForwarder = new S2CForwarder(forwarder, channelId);

		// The S2CForwarder wraps the forwarder and channelId as the session's channel back to the
		// client.
		session.setS2CForwarder(s2CForwarder);

		// start receiver
		try {
			((StreamConnector) forwarder).startListening(session, 60000L);
		} catch (ForwardException e1) {
			// If listening fails, the connection is closed and the session is never added to
			// sessions or counted.
			e1.printStackTrace();
			((StreamConnector) forwarder).close();
			return;
		}

		// The browser name is requested through the session and read from the client's reply, so
		// this follows starting the receiver. A null result closes the connection and ends the
		// login.
		String browserName = _getBrowserName(session);
		if (browserName == null) {
			((StreamConnector) forwarder).close();
			return;
		}

		session.setBrowserName(browserName);
		session.setBrowserProperties(props);

		// Registers this kernel so it receives sessionClosing for this session.
		session.setSessionListener(this);

		if (getLogger().isTraceEnabled()) {
			getLogger().trace(debug_me() + ": creating EntryController");
		}

		
		EntryController eCon = new EntryController(session);

 		// Example: session id 7 with controller id 12 gives "CE_7_12".
 		String clientEntryId = "CE_" + sessionId + "_" + eCon.getId();

		if (getLogger().isTraceEnabled()) {
			getLogger().trace(debug_me() + ": init ClientEntry with id:" + clientEntryId);
		}

		// Setup goes out in this order: client entry id, entry controller id, server channel
		// "NoCorba", then the optional serial and modality flags.
		CInstr_System instr = new CInstr_System();
		instr.setOperation(CInstr_System.OP_SET_ID);
		instr.setStringData(clientEntryId);
		session.sendSystemCInstruction(instr);

		session.setBaseDisplayContext(eCon);
		session.setResource(eCon);

		CInstr_System ind = new CInstr_System();
		ind.setOperation(CInstr_System.OP_SET_ENTRYCONTROLLERID);
		ind.setIntData(eCon.getId());
		session.sendSystemCInstruction(ind);

		session.setClientEntryId(clientEntryId);

		// send NoCorba to client...
		CInstr_System noCorbaInstr = new CInstr_System();
		noCorbaInstr.setOperation(CInstr_System.OP_SET_SERVERCHANNEL);
		noCorbaInstr.setStringData("NoCorba");
		session.sendSystemCInstruction(noCorbaInstr);


		// send commands mode serial?
		setSerialCommands(session);

		// modality flat?
		setModalityFlat(session);

		// Modality root?
		setModalityRoot(session);

		// The session is added and counted only after all setup instructions are sent;
		// sessionClosing lowers the open count again.
		sessions.addElement(session);
		_openSessions.addQuick(1);// new session
		_totalSessions.addQuick(1);// new session

		if (getLogger().isTraceEnabled()) {
			getLogger().trace(debug_me() + ": getting virt.EntryModel");
		}

		eCon.setSession(session);

		// The UI session name joins the server and UI names with a dot; "srv" and "main" give
		// "srv.main".
		OISessionImpl entrySession = new OISessionImpl(this, eCon, _oiServer.getName() + "." + ui.getName());
		eCon.setUiSession(entrySession);
		sessionManager.addSession(entrySession);
		// Makes the new UI session the current thread's session before the content is fetched.
		SessionHelper.setThreadSession(entrySession);

		UserInterfaceContent uiContent;
		// A SecurityException ends the login. Unless login was canceled, the message is shown
		// through the callback handler, and the UI session is then closed.
		try {
			uiContent = ui.getContent();
		} catch (SecurityException e2) {
			if (!entrySession.loginHasBeenCanceled()) {
				try {
					entrySession.getCallbackHandler().handle(new Callback[] { new TextOutputCallback(TextOutputCallback.ERROR, e2.getLocalizedMessage()) });
				} catch (Exception e) {
					_logger.error("Could not display error message: " + e2.getMessage(), e);
				}
			}
			entrySession.closeSession();
			return;
		}
		uiContent.addListener(entrySession);
		entrySession.setUiContent(uiContent);

		// With no model given, every entry of the UI content is shown in list order; otherwise
		// only m is shown.
		if (m == null) {
			List<ModelEntry> modelEntries = uiContent.getModelEntries();
			for (int i = 0; i < modelEntries.size(); i++) {
				ModelEntry modelEntry = modelEntries.get(i);
				_logger.debug("Show entry " + modelEntry);
				eCon.getUiSession().showModel(modelEntry);
			}
		} else {
			_logger.debug("Show entry " + m);
			eCon.getUiSession().showModel(m);
		}
	}

	/**
	 * The serial flag is sent only when the property is present, whatever its value.
	 */
	private void setSerialCommands(Session session) {
		// send commands mode serial?
		String commSerial = PropertyHelper.getProperty(COMM_SERIAL_PROP);
		if (commSerial != null) {
			CInstr_System setSerial = new CInstr_System();
			setSerial.setOperation(CInstr_System.OP_SET_COMMANDS_SERIAL);
			session.sendSystemCInstruction(setSerial);
			getLogger().debug("Default command handling: serial");
		} else {
			getLogger().debug("Default command handling: parallel");
		}
	}

	/**
	 * triggers the explicit setting of modality flat.
	 *  
	 */
	private void setModalityFlat(Session session) {
		// As with the serial flag, any value of the property, present at all, sends the flat flag.
		String modalityFlat = PropertyHelper.getProperty(MODAL_FLAT);
		if (modalityFlat != null) {
			CInstr_System setModality = new CInstr_System();
			setModality.setOperation(CInstr_System.OP_SET_MODALITY_FLAT);
			session.sendSystemCInstruction(setModality);
			getLogger().debug("modality set explicit to : flat");
		} else {
			getLogger().debug("Default modality: root");
		}
	}

	private void setModalityRoot(Session session) {
		String modalityRoot = PropertyHelper.getProperty(MODAL_ROOT);
		if (modalityRoot != null) {
			CInstr_System setModalityRoot = new CInstr_System();
			setModalityRoot.setOperation(CInstr_System.OP_SET_MODALITY_ROOT);
			session.sendSystemCInstruction(setModalityRoot);
			if (getLogger().isInfoEnabled()) {
				getLogger().info("modality set explicit to : root");
			}
		} else {
			getLogger().info("Default modality: root");
		}
	}

	/**
	 * Sends the server version and expects an OP_RET_BROWSERNAME reply whose string ends with a
	 * 20-character GUI version; null means the login is refused.
	 */
	private String _getBrowserName(Session session) {

		// check the version of the browser matches the class server version...
		CInstr_System instr = new CInstr_System();
		instr.setOperation(CInstr_System.OPR_GET_BROWSERNAME);
		instr.setStringData(GlS2.version);
		SInstr_System si = (SInstr_System) session.sendReturnSystemCInstruction(instr);
		if (si == null) {
			getLogger().error("ERROR:" + debug_me() + ": ignoring login; no connection, could not obtain browser name");
			return null;
		}
		// operation must be: OP_RET_BROWSERNAME
		Assert.assertOI(si.getOperation() == SInstr_System.OP_RET_BROWSERNAME, " instruction did not return with OP_RET_BROWSERNAME");
		String data = si.getStringData();
		try {
			// the last 20 characters carry the GUI version
			int verIndex = data.length() - 20;
			String ver = data.substring(verIndex);
			String browserName = data.substring(0, verIndex);

			if (getLogger().isTraceEnabled()) {
				getLogger().trace(debug_me() + ": got browser name:" + browserName);
				getLogger().trace(debug_me() + ": got GUI version:" + ver);
			}

            // Only the first three characters of the server version must prefix the GUI version.
            final String serverVers = GlS2.version.substring(0, 3);

			if (ver.startsWith(serverVers)) {
				return browserName;
			} else {
				getLogger().error("ERROR:" + debug_me() + ": ignoring login; wrong GUI version:" + ver + ",expected:" + GlS2.version);
				return null;
			}

		} catch (StringIndexOutOfBoundsException e) {
			getLogger().error("ERROR:" + debug_me() + ": ignoring login; incompatible GUI, probably too old:" + data);
			return null;
		} catch (Exception e) {
			getLogger().error("ERROR:" + debug_me() + ": ignoring login; incompatible id data format:" + data + "/", e);
			return null;
		}
	}

	/**
	 * check if the forwarder is already connected with some session
	 */
	public boolean existsSessionToForwarder(String forwarderId) {

		// Scans under the vector's lock and returns true at the first match; with no sessions or
		// no match it returns false.
		synchronized (sessions) {
			Enumeration<Session> sessionsEnum = sessions.elements();
			while (sessionsEnum.hasMoreElements()) {

				Session oldSession = sessionsEnum.nextElement();
				RemoteForwarder oldForwarder = oldSession.getS2CForwarder().getRemoteForwarder();

				if (oldForwarder.equals(forwarderId)) {
					return true;
				}
			}
			return false;
		}
	}

    @SuppressWarnings("unchecked")
	@Override
    synchronized public void schedulingInterrupt() {
	    _logger.info("Controller instances:" + ICObject.getCounts() + " killed:" + SController.getKilled());
	    
    }



    @Override
    public void sessionClosing(Session s) {
        // Removes the session and lowers the open count first; the base display context must be an
        // SController or the cast throws. Without a UI session, only the list and counter change.
        sessions.removeElement(s);
        _logger.info("ServiceKernel: session count:" + sessions.size() +
                "; disconnecting:");
        _openSessions.addQuick(-1);
        OISessionImpl uiSession = (OISessionImpl) ((SController)s.getBaseDisplayContext()).getUiSession();
        _logger.info("ServiceKernel: disconnecting session : " + uiSession);
        if (uiSession != null) {
            getSessionManager().removeSession(uiSession);
            uiSession.kill();
        }
    }

	/**
	 * logs a connection failure of the given session.
	 */
	public void vinstruct_c_failed(Session s) {

		// Only logs the failure; the session stays in the list until sessionClosing removes it.
		synchronized (sessions) {
			int index = sessions.indexOf(s);
			if (index >= 0) {
				getLogger().error("DLS: connection failure with session " + s + " /considering session close");
            } else {
                getLogger().warn( "WARNING: DLS: session:" + s
                        + " not found after connection failure.");
            }
        }
    }

    /**
     * Fixed prefix used in trace and error messages.
     */
    private String debug_me() {
        return "ServiceKernel";
    }

    /**
     * Sends hierarchy lines to the info log for debug_hierarchyPrint.
     */
    private class SysOut implements StringOutput {
        @Override
        public void output(String val) {
            _logger.info(val);
		}
	}

    /**
     * Returns the internal vector itself, so callers see and change the list this kernel uses.
     */
    public Vector<Session> getSessions() {
        return sessions;
	}

	public SessionManager getSessionManager() {
		return _sessionManager;
	}

	/**
	 * counts all windows during session
	 */
	public void incrementScopeWindowsNumber() {
		// The open-window counter is changed only through this pair of methods in this class.
		this._openWindows.addQuick(1);
	}

    /**
     * counts all windows during session
     */
    public void decrementScopeWindowsNumber() {
       this._openWindows.addQuick(-1); 
    }



    public OIServer getOiServer() {
        return _oiServer;
    }



}
