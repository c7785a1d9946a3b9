package de.melletor.remote.monitoring;

import de.melletor.remote.AbstractRequestHandler;
import de.melletor.remote.AbstractStreamRequestServer;
import de.melletor.remote.RemoteReceiver;
import de.melletor.util.scope.ScopeControl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * A MonitoringRequestHandler receives monitoring requests and answers to them.
 * <p>
 * The request to send to the monitoring request handler consists of:
 * <ul>
 * <li><tt>int</tt>: the version number of the request</li>
 * <li><tt>String</tt>: the hostname of the requesting user</li>
 * <li><tt>String</tt>: the name of the requesting user</li>
 * <li><tt>int</tt>: the length of the encrypted password, or <tt>-1</tt>
 * for no password</li>
 * <li><tt>byte[]</tt>: the encrypted password, if given</li>
 * <li><b>for each filtered group:</b><ul>
 * <li><tt>boolean</tt>: <tt>true</tt></li>
 * <li><tt>String</tt>: the name of the monitoring group</li>
 * <li><b>for each filtered parameter:</b><ul>
 * <li><tt>boolean</tt>: <tt>true</tt></li>
 * <li><tt>String</tt>: the name of the filtered parameter</li>
 * </ul></li><li><tt>boolean</tt>: <tt>false</tt> as the end</li>
 * </ul></li><li><tt>boolean</tt>: <tt>false</tt> as the end</li>
 * </ul>
 * <p>
 * The reply sent back from the monitoring request handler consists of:
 * <ul>
 * <li><b>for success (<tt>boolean</tt>: true):</b><ul>
 * <li><b>for each monitoring group:</b><ul>
 * <li><tt>boolean</tt>: <tt>true</tt></li>
 * <li><tt>String</tt>: the name of the monitoring group</li>
 * <li><b>for each monitoring parameter of the monitoring group:</b><ul>
 * <li><tt>boolean</tt>: <tt>true</tt></li>
 * <li><tt>String</tt>: the name of the monitoring parameter</li>
 * <li><tt>String</tt>: the value of the monitoring parameter</li>
 * </ul></li><li><tt>boolean</tt>: <tt>false</tt> as the end</li>
 * </ul></li><li><tt>boolean</tt>: <tt>false</tt> as the end</li>
 * </ul></li><li><b>for failure (<tt>boolean</tt>: false):</b><ul>
 * <li><tt>String</tt>: the fail reason</li>
 * </ul></li>
 * </ul>
 */
public class MonitoringRequestHandler extends AbstractRequestHandler {
	/**
	 * The sender writes this name with writeChars before the request itself, so both sides must
	 * use exactly the same string.
	 */
	static final String REQUEST = "MonitoringRequest";
	/**
	 * Sent as the first int of every request and checked before anything else is read; any change
	 * to the request or reply layout needs a new number on both sides.
	 */
	static final int REQUEST_VERSION = 1;
	
	private final MonitoringRequestReceiver _monitoringRequestReceiver = new MonitoringRequestReceiver();
	
	public MonitoringRequestHandler(AbstractStreamRequestServer requestServer) {
		super(requestServer);
	}
	
	@Override
	public String getSupportedRequest() {
		return REQUEST;
	}
	
	@Override
	protected RemoteReceiver getReceiver() {
		return _monitoringRequestReceiver;
	}
	
	/**
	 * Fills the <tt>monitoringValues</tt> with the monitored values by using
	 * the {@link ScopeControl#appendProgramTree(Map, Map) appendProgramTree}
	 * method of the {@link ScopeControl}.
	 * Override this method to change the way to get the monitored values.
	 * 
	 * @see ScopeControl
	 */
	protected void fillWithMonitoringValues(String requestingHost, String requestingUser, Map<String, Map<String, String>> monitoringValues, Map<String, Set<String>> filter) {
		getLogger().debug(requestingUser+"@"+requestingHost+" requests monitoring values");
		ScopeControl.appendProgramTree(monitoringValues, filter);
	}
	
	private class MonitoringRequestReceiver implements RemoteReceiver {
		@Override
		public void receive(byte[] data) {
		}
		
		@Override
		public void receiveClosed() {
			getLogger().debug("Closed MonitoringRequestSenderConnection["+REQUEST+"]");
		}
		
		@Override
		public byte[] receiveReturn(byte[] data) {
			DataInputStream input = new DataInputStream(new ByteArrayInputStream(data));
			try {
				// Fields must be read in the order the sender writes them; see the class comment.
				checkRequestVersion(input, REQUEST_VERSION);
				final String requestingHost = input.readUTF();
				final String requestingUser = input.readUTF();
				byte[] password = readPassword(input);
				Map<String, Set<String>> filter = new LinkedHashMap<String, Set<String>>();
				while (input.readBoolean()) {
					Set<String> groupFilter = new LinkedHashSet<String>();
					// If a group name is sent twice, its later parameter set replaces the earlier
					// one.
					filter.put(input.readUTF(), groupFilter);
					while (input.readBoolean()) {
						groupFilter.add(input.readUTF());
					}
				}
				// An empty filter and no filter both reach fillWithMonitoringValues as null.
				if (filter.isEmpty()) {
					filter = null;
				}
				// The password is checked only after the whole request is parsed, so a truncated
				// request is answered with "IOException" even when the password is wrong.
				checkPassword(password);
				Map<String, Map<String, String>> monitoringGroups = new LinkedHashMap<String, Map<String, String>>();
				fillWithMonitoringValues(requestingHost, requestingUser, monitoringGroups, filter);
				try {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream output = new DataOutputStream(baos);
					output.writeBoolean(true);
					for (String group : monitoringGroups.keySet()) {
						Map<String, String> monitoringParameters = monitoringGroups.get(group);
						// writeUTF cannot write null, so groups without a parameter map are left
						// out of the reply entirely.
						if (monitoringParameters != null) {
							output.writeBoolean(true);
							output.writeUTF(group);
							for (String name : monitoringParameters.keySet()) {
								String value = monitoringParameters.get(name);
								// Parameters with a null value are skipped for the same reason.
								if (value != null) {
									output.writeBoolean(true);
									output.writeUTF(name);
									output.writeUTF(value);
								}
							}
							output.writeBoolean(false);
						}
					}
					output.writeBoolean(false);
					output.flush();
					return baos.toByteArray();
				} catch (IOException e) {
					getLogger().error("Cannot write to OutputStream", e);
					// writeUTF fails if a string encodes to more than 65535 bytes, e.g. a very
					// long value, and then a failure reply is returned instead.
					return getReply("IOException");
				}
			} catch (IOException e) {
				getLogger().warn("Could not decode request", e);
				// The sender turns this code into "IOException on server".
				return getReply("IOException");
			} catch (RequestException e) {
				// The exception message is sent back unchanged as the fail reason.
				return getReply(e.getMessage());
			}
		}
	}
}
