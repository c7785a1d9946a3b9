/*
 * Lists, creates and deletes the stored DNC connections and reads the COM interface version, using
 * COM objects obtained from ComObjectFactory. Each public method creates its own machine object
 * and walks from it to the connection list and its connections. It then releases every COM object
 * it obtained in a finally block, in reverse order of creation, so references are freed even when
 * a COM call throws. No state is kept between calls apart from the static logger, so the methods
 * can be called in any order. saveDispose returns null, and callers assign that result back so a
 * later finally block cannot dispose the same object twice.
 */
package de.melletor.services.jhdnc;

import com4j.Com4jObject;

import de.melletor.jhdnc.DNC_CNC_TYPE;
import de.melletor.jhdnc.DNC_CONNECTION_PROPERTY;
import de.melletor.jhdnc.DNC_PROTOCOL;
import de.melletor.jhdnc.IJHConnection;
import de.melletor.jhdnc.IJHConnectionList;
import de.melletor.jhdnc.IJHConnectionProperty;
import de.melletor.jhdnc.IJHMachine2;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class JhDncTools {

    private static final Log _logger = LogFactory.getLog(JhDncTools.class);

    public String getVersionComInterface() throws Exception {
        _logger.debug(this + ".getVersionComInterface()");
        String reply = "n/a";
        IJHMachine2 machine = null;
        try {
            machine = ComObjectFactory.createJHMachine();
            reply = machine.getVersionComInterface();
        } finally {
            machine = saveDispose(machine);
        }
        _logger.debug(this + ".getVersionComInterface() returns " + reply);
        return reply;
    }

    public void createConnection(String name, DNC_CNC_TYPE cncType, DNC_PROTOCOL protocol, String host) throws Exception {
        _logger.debug(this + ".createConnection() " + name);
        IJHMachine2 machine = null;
        IJHConnectionList connectionList = null;
        IJHConnection connection = null;
        IJHConnectionProperty connectionProperty = null;
        try {
            machine = ComObjectFactory.createJHMachine();

            connectionList = machine.listConnections();

            // The new connection gets its name and host property before addConnection puts it into
            // the list.
            connection = connectionList.newConnection(cncType, protocol);
            connection.name(name);

            connectionProperty = connection.connectionProperty(DNC_CONNECTION_PROPERTY.DNC_CP_HOST);
            connectionProperty.value(host);

            connectionList.addConnection(connection);
        } finally {
            connectionProperty = saveDispose(connectionProperty);
            connection = saveDispose(connection);
            connectionList = saveDispose(connectionList);
            machine = saveDispose(machine);
        }
    }

    public void deleteConnection(String name) throws Exception {
        _logger.debug(this + ".deleteConnection() " + name);
        IJHMachine2 machine = null;
        IJHConnectionList connectionList = null;
        IJHConnection connection = null;
        try {
            machine = ComObjectFactory.createJHMachine();
            connectionList = machine.listConnections();
            // count() is a COM call repeated on every pass. Matching is by exact, case-sensitive
            // name, and only the first match is removed. If nothing matches, the method returns
            // without error. A null name throws NullPointerException at the first comparison,
            // unless the list is empty.
            for (int i=0; i< connectionList.count(); i++) {
                connection = connectionList.item(i);
                if (name.equals(connection.name())) {
                    // Returning here leaves connection pointing at the matched entry, so the
                    // finally block disposes it. Entries that did not match were already disposed
                    // and cleared inside the loop.
                    connectionList.removeConnection(i);
                    return;
                }
                connection = saveDispose(connection);
            }
        } finally {
            connection = saveDispose(connection);
            connectionList = saveDispose(connectionList);
            machine = saveDispose(machine);
        }
    }

    public List<String> listConnections() throws Exception {
        _logger.debug(this + ".listConnections()");
        List <String> reply = new ArrayList<String>();
        IJHMachine2 machine = null;
        IJHConnectionList connectionList = null;
        try {
            machine = ComObjectFactory.createJHMachine();
            connectionList = machine.listConnections();
            for (int i=0; i< connectionList.count(); i++) {
                IJHConnection connection = null;
                try {
                    // The inner finally disposes each entry even when name() throws, before the
                    // exception leaves the loop.
                    connection = connectionList.item(i);
                    _logger.debug("IJHConnection: " + connection.name());
                    reply.add(connection.name());
                } finally {
                    connection = saveDispose(connection);
                }
            }
            // The outer finally still runs after this return, so the list and machine are released
            // before the caller receives the names.
            return reply;
        } finally {
            connectionList = saveDispose(connectionList);
            machine = saveDispose(machine);
        }
    }

    /**
     * Disposes the given COM object if present.
     * @return always null, so callers can clear their reference.
     */
    private static <T extends Com4jObject> T saveDispose(T obj) {
        // The null check lets finally blocks call this for objects that were never obtained
        // because an earlier step threw.
        if (null != obj) {
            _logger.debug("dispose " + obj);
            obj.dispose();
        }
        return null;
    }
}
