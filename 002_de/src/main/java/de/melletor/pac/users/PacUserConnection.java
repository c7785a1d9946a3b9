/*
 * Lists the sessions registered at each content of one user interface as rows of a sortable table,
 * one OiConnection per session, and lets an operator refresh the list, disconnect a session or
 * send it a message. initUserConnections clears and refills the shared _connections list, then
 * fires a change event so viewers redraw. The TableList built in initialize shows that same list
 * through UserTableWrapper, which maps six columns to OiConnection attributes. The doMthd actions
 * use the table's selected row as an index into _connections.
 */
package de.melletor.pac.users;

import de.melletor.ZModels.Event.CompositeModelChangedEvent;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZMethodInvokers.ZMethodInvoker;
import de.melletor.ZModels.ZModel;
import de.melletor.ZStandardDialogs.B3Dialog;
import de.melletor.ZStandardDialogs.tablelist.TableLineWrapper;
import de.melletor.ZStandardDialogs.tablelist.TableList;
import de.melletor.ZTypes.Event.CompositeModelChangedEventImpl;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.NamedViewableCopyableEditable;
import de.melletor.pac.PacConfig;
import de.melletor.uiManager.Session;
import de.melletor.util.error.ErrorManager;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Administration for UserInterface and User-Connections
 */
public class PacUserConnection extends NamedViewableCopyableEditable {
    private static final long serialVersionUID = 1L;
	/**
	 * Created in initialize, which the constructor calls, so it is null only while the constructor
	 * runs.
	 */
	private TableList<OiConnection> _oiConnectionTable;
    /**
     * Emptied and refilled by each initUserConnections call, so OiConnection objects held from an
     * earlier build are no longer in it.
     */
    private ZList<OiConnection> _connections = new ZList<OiConnection>(ZConstantString.getConstant("OIConnections"));

    /**
     * A single session registered at one of the user interface contents.
     */
    public class OiConnection extends NamedViewableCopyableEditable {
        private static final long serialVersionUID = 1L;
		private Session _session;
        /**
         * Set to "connected" by the constructor and changed only through setState, which
         * disconnect uses.
         */
        private ZString _state = new ZString(ZConstantString.getConstant("State"));

        /**
         * Constructor of the class 'OiConnection'
         * @param name
         * @param session
         */
        public OiConnection(String name, Session session) {
            super(name);
            _session = session;
            _state.setStringValue("connected");
        }

        public Session getSession() {
            return _session;
        }

        /**
         * Each getAttr wrapper turns a session value into a constant string; any Throwable is
         * passed to ErrorManager and the cell shows "Error" instead of failing the whole table.
         */
        public ZModel getAttrUserHost() {
            try {
                return ZConstantString.getConstant(getUserHost());
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
                return ZConstantString.getConstant("Error");
            }
        }

        public String getUserHost() {
            return _session.getClientHostName();
        }

        public ZModel getAttrServiceName() {
            try {
                return ZConstantString.getConstant(getServiceName());
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
                return ZConstantString.getConstant("Error");
            }
        }

        public String getServiceName() {
            return _session.getServiceName();
        }

        /**
         * Joins the client user name and the "user.name" client property with a slash, e.g. "op"
         * and "op1" give "op/op1".
         */
        public ZModel getAttrUserName() {
            try {
                return ZConstantString.getConstant(getUserName() + "/" + getUserLoginName());
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
                return ZConstantString.getConstant("Error");
            }
        }

        public String getUserName() {
            return _session.getClientUserName();
        }

        public String getUserLoginName() {
            return _session.getClientProperties().getProperty("user.name");
        }

        public ZModel getAttrUserGroupName() {
            try {
                return ZConstantString.getConstant(getUserGroupName());
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
                return ZConstantString.getConstant("Error");
            }
        }

        public ZModel getAttrState() {
            return _state;
        }

        private void setState(String state) {
            _state.setStringValue(state);
        }

        public String getUserGroupName() {
            return _session.getClientUserGroupName();
        }

        public void doMthdDisconnect(ZMethodInvoker inv) {
            disconnect();
        }

        /**
         * The order matters: the session is closed first, then the list is rebuilt, which creates
         * new rows that all start as "connected". This object is no longer in the rebuilt list, so
         * the loop marks every new row whose session is the same instance; without it those rows
         * would still read "connected".
         */
        public void disconnect() {
            _session.closeSession();
            initUserConnections();
            setState("terminate connection");
            for (int i = 0; i < _connections.getElementCount(); i++) {
                OiConnection con = (OiConnection) _connections.getElementAt(i);
                if (con.getSession() == _session) {
                    con.setState("terminate connection");
                }
            }
        }
    } // class OiConnection

    // support the interface TableLineWrapper for class OiConnection
    public class UserTableWrapper implements TableLineWrapper {
        /**
         * The six columns here must match the lengths of both arrays below and the cases 0 to 5 in
         * getElementAt.
         */
        public int getElementCount() {
            return 6;
        }

        public byte[] getColumnSize() {
            return new byte[] { 15, 15, 15, 15, 20, 20 };
        }

        public String[] getHeaders() {
            return new String[] { "UIC", "Host", "Service", "Usergroup", "User", "State" };
        }

        /**
         * Maps a column to an OiConnection attribute, e.g. column 1 gives the host and column 5
         * the state model. Any other index gives "Invalid". On an error the cell shows the
         * Throwable's message.
         */
        public ZModel getElementAt(ZModel element, int columnIndex, int rowIndex) {
            try {
                OiConnection oiConnection = (OiConnection) element;
                switch (columnIndex) {
                    case 0:
                        return ZConstantString.getConstant(oiConnection.getName());
                    case 1:
                        return oiConnection.getAttrUserHost();
                    case 2:
                        return oiConnection.getAttrServiceName();
                    case 3:
                        return oiConnection.getAttrUserGroupName();
                    case 4:
                        return oiConnection.getAttrUserName();
                    case 5:
                        return oiConnection.getAttrState();
                    default:
                        return ZConstantString.getConstant("Invalid");
                }
            } catch (Throwable th) {
                ErrorManager.handleError(th, this);
                return ZConstantString.getConstant(th.getMessage());
            }
        }
    }

    private PacUserInterface _userInterface;
    private ZString _operatorMessage = new ZString(ZConstantString.getConstant("OperatorMessage"));

    public PacUserConnection(PacUserInterface userInterface) {
        // A user interface named "X" gives the view name "X - Connections".
        super(userInterface.getName() + " - Connections");
        _userInterface = userInterface;
        // The table is built before the view is registered, so getAttrConnectionTable already
        // returns it when PacConfig receives the view.
        initialize();
        PacConfig.registerView(this);
    }

    private void initialize() {
        // initially read the existing connections of the kernel's user interface
        initUserConnections();

        // show the user connection list as multi column table
        UserTableWrapper _userTableWrapper = new UserTableWrapper();
        // The same wrapper supplies the cell values, headers and column sizes, so all three stay
        // consistent.
        _oiConnectionTable = new TableList<OiConnection>(_connections, _userTableWrapper, _userTableWrapper.getHeaders(), _userTableWrapper.getColumnSize(),
                (byte) 1);
        _oiConnectionTable.setUseSwingTable(true);
        _oiConnectionTable.setSortable(true);
        _oiConnectionTable.setReorderingAllowed(true);
    }

    /**
     * Rebuilds the connection list from the sessions registered at the user interface contents.
     */
    public void initUserConnections() {
        // Clearing first means a rebuild never adds the same session twice.
        _connections.removeAllElements();

        // loop through all registered UICs
        ZListModel contents = _userInterface.getZContent();
        Enumeration uicEnum = contents.elements();
        // Contents are numbered in enumeration order, giving "UIC_#0", "UIC_#1" and so on. Every
        // session of one content gets the same name, and the counter also advances for a content
        // that has no sessions.
        int counter = 0;

        while (uicEnum.hasMoreElements()) {
            PacUserInterfaceContent uic = (PacUserInterfaceContent) uicEnum.nextElement();
            Vector registeredSessions = uic.getRegisteredSessions();
            String uicName = "UIC_#" + counter++;

            Iterator it = registeredSessions.iterator();
            while (it.hasNext()) {
                Session session = (Session) it.next();
                _connections.addElement(new OiConnection(uicName, session));

            }
        }

        // inform the model viewer to update itself
        fireModelChangedEvent(new CompositeModelChangedEventImpl(this, CompositeModelChangedEvent.typeAttrChanged, "ConnectionTable"));
    }

    public void doMthdDisconnectSelected(ZMethodInvoker inv) {
        try {
            // A row of -1, meaning nothing is selected, or a row past the end of the rebuilt list
            // is ignored, so nothing is disconnected.
            int row = _oiConnectionTable.getSelectedRow();
            if (row >= 0 && row < _connections.getElementCount()) {
                OiConnection con = (OiConnection) _connections.getElementAt(row);
                con.disconnect();
            }
        } catch (Throwable th) {
            ErrorManager.handleError(th, this);
        }
    }

    public void doMthdUpdate(ZMethodInvoker inv) {
        initUserConnections();
    }

    public void doMthdShowOperatorMessage(ZMethodInvoker inv) {
        try {
            int row = _oiConnectionTable.getSelectedRow();
            if (row >= 0 && row < _connections.getElementCount()) {
                OiConnection con = (OiConnection) _connections.getElementAt(row);
                // The dialog text is the current value of _operatorMessage, which is edited
                // through the model returned by getAttrOperatorMessage.
                B3Dialog modMessage = new B3Dialog("Administrator Information", _operatorMessage.getStringValue(), null, "Ok", null, true, "images/Inform.gif");
                con.getSession().showModel(modMessage, true);
                // Sound is played only when a non-empty sound is configured; a null or empty value
                // gives a silent dialog.
                String sound = PacConfig.getMessageSound();
                if (sound != null && sound.length() > 0) {
                    modMessage.playAudio(sound, false);
                }
            }
        } catch (Throwable th) {
            ErrorManager.handleError(th, this);
        }
    }

    /**
     * Returns the same list object as getConnectionsList, so viewers see every rebuild in place.
     */
    public ZModel getAttrConnectionsList() {
        return _connections;
    }

    public ZList<OiConnection> getConnectionsList() {
        return _connections;
    }

    public ZModel getAttrConnectionTable() {
        return _oiConnectionTable;
    }

    public ZModel getAttrOperatorMessage() {
        return _operatorMessage;
    }
}
