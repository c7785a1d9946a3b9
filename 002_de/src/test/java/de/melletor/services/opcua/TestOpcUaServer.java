/*
 * Runs an Eclipse Milo OPC UA server on a free loopback port, with no message security and
 * anonymous login, for tests to reach at getUri(). The constructor only builds the configuration.
 * start() registers and starts the machine namespace, whose startup task creates the folder, seven
 * variables and the Add method, and then starts the server. setValue and getValue therefore work
 * only after start(). Both find a node by the index the server gives NAMESPACE plus the string id
 * "Machine." and the name. stop() shuts the server and namespace down and deletes the temporary
 * certificate directory.
 */
package de.melletor.services.opcua;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Instant;
import java.util.Collections;
import java.util.List;

import org.eclipse.milo.opcua.sdk.core.AccessLevel;
import org.eclipse.milo.opcua.sdk.core.Reference;
import org.eclipse.milo.opcua.sdk.server.OpcUaServer;
import org.eclipse.milo.opcua.sdk.server.api.DataItem;
import org.eclipse.milo.opcua.sdk.server.api.ManagedNamespaceWithLifecycle;
import org.eclipse.milo.opcua.sdk.server.api.MonitoredItem;
import org.eclipse.milo.opcua.sdk.server.api.config.OpcUaServerConfig;
import org.eclipse.milo.opcua.sdk.server.api.methods.AbstractMethodInvocationHandler;
import org.eclipse.milo.opcua.sdk.server.nodes.UaFolderNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaMethodNode;
import org.eclipse.milo.opcua.sdk.server.nodes.UaVariableNode;
import org.eclipse.milo.opcua.sdk.server.util.SubscriptionModel;
import org.eclipse.milo.opcua.stack.core.Identifiers;
import org.eclipse.milo.opcua.stack.core.security.DefaultCertificateManager;
import org.eclipse.milo.opcua.stack.core.security.DefaultTrustListManager;
import org.eclipse.milo.opcua.stack.core.security.SecurityPolicy;
import org.eclipse.milo.opcua.stack.core.types.builtin.ByteString;
import org.eclipse.milo.opcua.stack.core.types.builtin.DataValue;
import org.eclipse.milo.opcua.stack.core.types.builtin.DateTime;
import org.eclipse.milo.opcua.stack.core.types.builtin.LocalizedText;
import org.eclipse.milo.opcua.stack.core.types.builtin.NodeId;
import org.eclipse.milo.opcua.stack.core.types.builtin.Variant;
import org.eclipse.milo.opcua.stack.core.types.enumerated.MessageSecurityMode;
import org.eclipse.milo.opcua.stack.core.types.structured.Argument;
import org.eclipse.milo.opcua.stack.server.EndpointConfiguration;
import org.eclipse.milo.opcua.stack.server.security.DefaultServerCertificateValidator;

/**
 * A small Eclipse Milo server on a loopback port, the peer of the OPC UA tests. Its namespace
 * {@link #NAMESPACE} holds a folder "Machine" with variables of several types (node ids
 * "Machine.&lt;name&gt;") and the method "Add(Int32, Int32) : Int32".
 */
public class TestOpcUaServer
{
	/**
	 * The namespace index is not fixed; each lookup reads it from the server's namespace table.
	 */
	public static final String NAMESPACE = "urn:melletor:test:machine";
	/** The first value of variable "Stamp". */
	public static final String STAMP = "2026-12-17T01:00:00.250Z";

	private final OpcUaServer _server;
	/**
	 * Picked through a ServerSocket on port 0. The same port is used for the bind and in getUri().
	 */
	private final int _port;
	/**
	 * Temporary directory for the trust list; stop() removes it together with its contents.
	 */
	private final File _pkiDir;
	/**
	 * Set by start(); stop() calls shutdown on it, so start() must have run first.
	 */
	private MachineNamespace _namespace;

	public TestOpcUaServer() throws Exception
	{
		// With port 0 the OS picks a free port. The socket is closed at once so the server can
		// bind that port later.
		try (ServerSocket socket = new ServerSocket(0)) {
			_port = socket.getLocalPort();
		}
		_pkiDir = Files.createTempDirectory("opcua-pki").toFile();
		DefaultTrustListManager trustList = new DefaultTrustListManager(_pkiDir);
		EndpointConfiguration endpoint = EndpointConfiguration.newBuilder()
				.setBindAddress("127.0.0.1")
				.setHostname("127.0.0.1")
				.setBindPort(_port)
				.setPath("/test")
				.setSecurityPolicy(SecurityPolicy.None)
				.setSecurityMode(MessageSecurityMode.None)
				.addTokenPolicies(OpcUaServerConfig.USER_TOKEN_POLICY_ANONYMOUS)
				.build();
		// The certificate validator and the server config share one trust list manager, rooted in
		// the temporary directory.
		OpcUaServerConfig config = OpcUaServerConfig.builder()
				.setApplicationUri("urn:melletor:test:server")
				.setApplicationName(LocalizedText.english("test server"))
				.setProductUri("urn:melletor:test")
				.setEndpoints(Collections.singleton(endpoint))
				.setCertificateManager(new DefaultCertificateManager())
				.setTrustListManager(trustList)
				.setCertificateValidator(new DefaultServerCertificateValidator(trustList))
				.build();
		// Constructing the server does not start it; start() does.
		_server = new OpcUaServer(config);
	}

	public String getUri()
	{
		return "opc.tcp://127.0.0.1:" + _port + "/test";
	}

	public TestOpcUaServer start() throws Exception
	{
		// The namespace is started before the server, so its startup task has created the nodes
		// before the server starts.
		_namespace = new MachineNamespace(_server);
		_namespace.startup();
		// get() blocks until the server has finished starting.
		_server.startup().get();
		return this;
	}

	public void stop() throws Exception
	{
		// The server shuts down first, then the namespace lifecycle, which also stops the
		// subscription model.
		_server.shutdown().get();
		_namespace.shutdown();
		// Files are sorted by descending path length, so each file or subdirectory is deleted
		// before the directory that contains it. File.delete cannot remove a non-empty directory.
		// The top directory has the shortest path and goes last.
		for (File file : Files.walk(_pkiDir.toPath()).map(p -> p.toFile()).sorted((a, b) -> b.getPath().length() - a.getPath().length())
				.toArray(File[]::new)) {
			file.delete();
		}
	}

	/**
	 * Sets a variable as a device would.
	 */
	public void setValue(String name, Object value)
	{
		// The id must match addVariable: the namespace index plus "Machine." and the name, e.g.
		// "Machine.Counter". An unknown name makes get() throw NoSuchElementException.
		UaVariableNode node = (UaVariableNode) _server.getAddressSpaceManager()
				.getManagedNode(new NodeId(_server.getNamespaceTable().getIndex(NAMESPACE), "Machine." + name)).get();
		// The Variant keeps the Java type of value, so the caller passes the type of the variable,
		// e.g. an Integer for Counter or a Float for Speed.
		node.setValue(new DataValue(new Variant(value)));
	}

	public Object getValue(String name)
	{
		UaVariableNode node = (UaVariableNode) _server.getAddressSpaceManager()
				.getManagedNode(new NodeId(_server.getNamespaceTable().getIndex(NAMESPACE), "Machine." + name)).get();
		// Unwraps the DataValue, then the Variant, down to the plain Java object, e.g. an Integer
		// for Counter.
		return node.getValue().getValue().getValue();
	}

	/**
	 * Holds the test nodes. Its lifecycle starts the subscription model and runs createNodes. The
	 * four data item callbacks are passed to that model so client subscriptions receive sampled
	 * values.
	 */
	private static class MachineNamespace extends ManagedNamespaceWithLifecycle
	{
		private final SubscriptionModel _subscriptionModel;

		MachineNamespace(OpcUaServer server)
		{
			super(server, NAMESPACE);
			_subscriptionModel = new SubscriptionModel(server, this);
			// As a registered lifecycle, the subscription model starts and stops with the
			// namespace.
			getLifecycleManager().addLifecycle(_subscriptionModel);
			// Nodes are created when the namespace starts, not in this constructor.
			getLifecycleManager().addStartupTask(this::createNodes);
		}

		private void createNodes()
		{
			// The folder is added first, because the variables and the method link to it by
			// reference.
			UaFolderNode folder = new UaFolderNode(getNodeContext(), newNodeId("Machine"), newQualifiedName("Machine"),
					LocalizedText.english("Machine"));
			getNodeManager().addNode(folder);
			// This inverse (false) Organizes reference points to ObjectsFolder, so the folder can
			// be browsed under Objects.
			folder.addReference(new Reference(folder.getNodeId(), Identifiers.Organizes, Identifiers.ObjectsFolder.expanded(), false));

			// Each initial value has the Java type of its data type: Integer for Int32, Double,
			// String, Boolean, Float, a DateTime parsed from STAMP, and a three-byte ByteString.
			addVariable(folder, "Counter", Identifiers.Int32, 0);
			addVariable(folder, "Temperature", Identifiers.Double, 20.5);
			addVariable(folder, "Name", Identifiers.String, "press");
			addVariable(folder, "Running", Identifiers.Boolean, false);
			addVariable(folder, "Speed", Identifiers.Float, 0f);
			addVariable(folder, "Stamp", Identifiers.DateTime, new DateTime(Instant.parse(STAMP)));
			addVariable(folder, "Data", Identifiers.ByteString, ByteString.of(new byte[] { 1, 2, 3 }));

			// The method id is "Machine/Add", not "Machine." plus a name, so setValue and getValue
			// cannot reach it.
			UaMethodNode add = UaMethodNode.builder(getNodeContext())
					.setNodeId(newNodeId("Machine/Add"))
					.setBrowseName(newQualifiedName("Add"))
					.setDisplayName(LocalizedText.english("Add"))
					.build();
			// The handler's argument definitions are copied onto the node, so clients browse the
			// signature the handler declares.
			AddMethod handler = new AddMethod(add);
			add.setInputArguments(handler.getInputArguments());
			add.setOutputArguments(handler.getOutputArguments());
			add.setInvocationHandler(handler);
			getNodeManager().addNode(add);
			// This forward HasComponent reference makes Add a component of the folder.
			folder.addReference(new Reference(folder.getNodeId(), Identifiers.HasComponent, add.getNodeId().expanded(), true));
		}

		/**
		 * The new variable can be read and written by any user. Its first value is set before it
		 * is registered and organized under the folder.
		 */
		private void addVariable(UaFolderNode folder, String name, NodeId dataType, Object value)
		{
			UaVariableNode node = new UaVariableNode.UaVariableNodeBuilder(getNodeContext())
					.setNodeId(newNodeId("Machine." + name))
					.setAccessLevel(AccessLevel.READ_WRITE)
					.setUserAccessLevel(AccessLevel.READ_WRITE)
					.setBrowseName(newQualifiedName(name))
					.setDisplayName(LocalizedText.english(name))
					.setDataType(dataType)
					.setTypeDefinition(Identifiers.BaseDataVariableType)
					.build();
			node.setValue(new DataValue(new Variant(value)));
			getNodeManager().addNode(node);
			folder.addOrganizes(node);
		}

		/**
		 * Each monitored data item created by a client is handed to the subscription model, which
		 * samples its node.
		 */
		@Override
		public void onDataItemsCreated(List<DataItem> dataItems)
		{
			_subscriptionModel.onDataItemsCreated(dataItems);
		}

		@Override
		public void onDataItemsModified(List<DataItem> dataItems)
		{
			_subscriptionModel.onDataItemsModified(dataItems);
		}

		@Override
		public void onDataItemsDeleted(List<DataItem> dataItems)
		{
			_subscriptionModel.onDataItemsDeleted(dataItems);
		}

		@Override
		public void onMonitoringModeChanged(List<MonitoredItem> monitoredItems)
		{
			_subscriptionModel.onMonitoringModeChanged(monitoredItems);
		}
	}

	/**
	 * Handles calls to Add: two Int32 inputs, a and b, and one Int32 output, sum.
	 */
	private static class AddMethod extends AbstractMethodInvocationHandler
	{
		AddMethod(UaMethodNode node)
		{
			super(node);
		}

		@Override
		public Argument[] getInputArguments()
		{
			// Value rank -1 marks a scalar, so no array dimensions are given.
			return new Argument[] { new Argument("a", Identifiers.Int32, -1, null, LocalizedText.english("a")),
					new Argument("b", Identifiers.Int32, -1, null, LocalizedText.english("b")) };
		}

		@Override
		public Argument[] getOutputArguments()
		{
			return new Argument[] { new Argument("sum", Identifiers.Int32, -1, null, LocalizedText.english("sum")) };
		}

		@Override
		protected Variant[] invoke(InvocationContext context, Variant[] inputValues)
		{
			// Both inputs are cast to Integer, so they must arrive as Int32. Java int addition
			// wraps: 2147483647 + 1 gives -2147483648.
			int sum = (Integer) inputValues[0].getValue() + (Integer) inputValues[1].getValue();
			return new Variant[] { new Variant(sum) };
		}
	}
}
