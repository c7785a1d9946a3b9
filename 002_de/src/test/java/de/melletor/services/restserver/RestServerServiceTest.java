package de.melletor.services.restserver;

import static org.junit.Assert.assertEquals;

import de.melletor.pac.deo.BindingParameter;
import de.melletor.pac.deo.trigger.DeoEventDispatcherImpl;
import de.melletor.pac.deo.trigger.Trigger;
import de.melletor.pac.deo.trigger.TriggerObserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The REST server service in Jetty: each configured route fires its DEO trigger, and the body the
 * trigger's wiring sets is the answer. The wiring is played by the trigger observer of the
 * dispatcher.
 */
public class RestServerServiceTest {

  private Server _server;
  private RestServerServiceImpl _service;
  private int _port;

  /** Answers what it was fired with, as a DEO wiring on the endpoint triggers would. */
  private static final class AnsweringObserver implements TriggerObserver {
    @Override
    public Map<String, Object> eventOccurred(Trigger trigger, List<BindingParameter> parameters) {
      RestRequest request = null;
      RestResponse response = null;
      for (BindingParameter parameter : parameters) {
        if (parameter.getValue() instanceof RestRequest) {
          request = (RestRequest) parameter.getValue();
        } else if (parameter.getValue() instanceof RestResponse) {
          response = (RestResponse) parameter.getValue();
        }
      }
      response.setType("text/plain");
      response.setBody(trigger.getProvider().getId() + " " + trigger.getCategory().getId() + " " + trigger.getId()
          + " " + request.getPathInfo() + " [" + request.getBody() + "] lot=" + request.getQueryParams("lot"));
      // An empty map is returned; only the response object carries the answer.
      return new HashMap<>();
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    @Override
    public boolean isTrigger2ExecuteWired(Trigger trigger) {
      // Every trigger counts as wired, so every configured route reaches eventOccurred.
      return true;
    }
  }

  @Before
  public void setUp() throws Exception {
    RestServerHandler handler = new RestServerHandler("/rest/*");
    handler.initialize();
    _server = new Server();
    ServerConnector connector = new ServerConnector(_server);
    connector.setHost("127.0.0.1");
    connector.setPort(0);
    _server.addConnector(connector);
    HandlerList handlers = new HandlerList();
    handlers.addHandler(handler);
    _server.setHandler(handlers);
    _server.start();
    _port = connector.getLocalPort();

    DeoEventDispatcherImpl dispatcher = new DeoEventDispatcherImpl();
    dispatcher.setTriggerObserver(new AnsweringObserver());
    // The "orders" path is configured for GET and POST only, and "orders/:id" for PUT and DELETE
    // only. The 404 test relies on this.
    _service = new RestServerServiceImpl("RestServer", Arrays.asList(
        new RestServerSubject("orders", RestServerSubject.Method.GET),
        new RestServerSubject("orders", RestServerSubject.Method.POST),
        new RestServerSubject("orders/:id", RestServerSubject.Method.PUT),
        new RestServerSubject("orders/:id", RestServerSubject.Method.DELETE)));
    _service.setEventDispatcher(dispatcher);
    _service.initialize();
    _service.testConnection();
  }

  @After
  public void tearDown() throws Exception {
    // The service is terminated before Jetty stops.
    _service.terminate();
    _server.stop();
  }

  private String[] call(String method, String path, String body) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + _port + path).openConnection();
    connection.setRequestMethod(method);
    if (body != null) {
      connection.setDoOutput(true);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(body.getBytes(StandardCharsets.UTF_8));
      }
    }
    int code = connection.getResponseCode();
    InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
    ByteArrayOutputStream answer = new ByteArrayOutputStream();
    if (in != null) {
      in.transferTo(answer);
    }
    connection.disconnect();
    // The result holds two elements: the status code as text, then the body decoded as UTF-8.
    return new String[] {Integer.toString(code), answer.toString(StandardCharsets.UTF_8.name())};
  }

  @Test
  public void routesEachMethodToItsTriggerAndAnswersTheBodyTheWiringSets() throws IOException {
    // The path info excludes the /rest prefix and the query. The lot query parameter is echoed as
    // L1 here, and as "null" when it is absent.
    assertEquals(Arrays.asList("200", "RestServer GET orders /orders [] lot=L1"),
        Arrays.asList(call("GET", "/rest/orders?lot=L1", null)));
    assertEquals(Arrays.asList("200", "RestServer POST orders /orders [{\"id\":7}] lot=null"),
        Arrays.asList(call("POST", "/rest/orders", "{\"id\":7}")));
    assertEquals(Arrays.asList("200", "RestServer PUT orders/:id /orders/7 [done] lot=null"),
        Arrays.asList(call("PUT", "/rest/orders/7", "done")));
    assertEquals(Arrays.asList("200", "RestServer DELETE orders/:id /orders/7 [] lot=null"),
        Arrays.asList(call("DELETE", "/rest/orders/7", null)));
  }

  @Test
  public void unknownPathOrMethodIsNotFound() throws IOException {
    assertEquals("404", call("GET", "/rest/unknown", null)[0]);
    // The path "orders" exists, but not for DELETE, so a matching path with an unconfigured method
    // also gives 404.
    assertEquals("404", call("DELETE", "/rest/orders", null)[0]);
  }
}
