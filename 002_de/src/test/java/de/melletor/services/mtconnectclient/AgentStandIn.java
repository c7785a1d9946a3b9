package de.melletor.services.mtconnectclient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plain stand-in of an MTConnect agent on a loopback HTTP port. It serves the probe, current,
 * sample and asset documents of the test resources for device Mill (or the given device) in the
 * given schema version, and an MTConnectError document for any other device.
 */
public class AgentStandIn implements AutoCloseable {

	private final HttpServer _server;
	private final String _version;
	private final String _device;
	private final List<String> _requests = new CopyOnWriteArrayList<String>();

	public AgentStandIn(String version) throws IOException {
		this(version, "Mill");
	}

	public AgentStandIn(String version, String device) throws IOException {
		_version = version;
		_device = device;
		_server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		_server.createContext("/", this::handle);
		_server.start();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + _server.getAddress().getPort();
	}

	/** The request URIs received so far. */
	List<String> getRequests() {
		return _requests;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		_requests.add(exchange.getRequestURI().toString());
		String document = "error.xml";
		if (path.startsWith("/" + _device + "/")) {
			switch (path.substring(_device.length() + 2)) {
				case "probe": document = "probe.xml"; break;
				case "current": document = "current.xml"; break;
				case "sample": document = "sample.xml"; break;
				default: break;
			}
		} else if (path.startsWith("/asset")) {
			document = "assets.xml";
		}
		byte[] body;
		try (InputStream in = getClass().getResourceAsStream(document)) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("@V@", _version).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Override
	public void close() {
		_server.stop(0);
	}
}
