/*
 * Runs the REST client against a JDK HTTP server on the loopback interface. The server has three
 * contexts: one echoes the request it received, one answers 404 with a body, and one answers 401
 * with no body. setUp builds a fresh server and client before each test, and tearDown stops the
 * server after it. The tests compare the echoed text with what each client call should have sent.
 * They also check the status code and message of the RestException that the client places inside
 * the ServiceException it throws.
 */
package de.melletor.services.restclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import de.melletor.services.base.ServiceException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The REST client service against a local HTTP server that answers with what it received.
 */
public class RestClientServiceImplTest {

  private HttpServer _server;
  private RestClientServiceImpl _client;

  @Before
  public void setUp() throws IOException {
    _server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    _server.createContext("/api/echo", this::echo);
    _server.createContext("/api/missing", exchange -> answer(exchange, 404, "no such resource"));
    _server.createContext("/api/denied", exchange -> {
      exchange.sendResponseHeaders(401, -1);
      exchange.close();
    });
    _server.start();
    // The base URL ends in "/api/". The tests pass both "/echo" and "echo" and expect /api/echo
    // either way, so the client joins paths without doubling the slash.
    _client = new RestClientServiceImpl("TestClient", "http://127.0.0.1:" + _server.getAddress().getPort() + "/api/");
  }

  @After
  public void tearDown() {
    // A delay of 0 stops the server at once, without waiting for open exchanges.
    _server.stop(0);
  }

  /**
   * Answers "METHOD path?rawQuery [body]", then " type=..." and " auth=..." only when those
   * headers were sent. For example: "GET /api/echo?lot=A+1&count=3 []".
   */
  private void echo(HttpExchange exchange) throws IOException {
    // The raw query keeps the encoding the client used, so the assertions can check '+' and '%26'
    // exactly.
    String query = exchange.getRequestURI().getRawQuery();
    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
    String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
    answer(exchange, 200, exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
        + (query == null ? "" : "?" + query) + " [" + read(exchange.getRequestBody()) + "]"
        + (contentType == null ? "" : " type=" + contentType)
        + (authorization == null ? "" : " auth=" + authorization));
  }

  private static String read(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toString(StandardCharsets.UTF_8.name());
  }

  private static void answer(HttpExchange exchange, int code, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    // The byte length, not the character count, must be announced before the body is written; "ä"
    // is two bytes in UTF-8.
    exchange.sendResponseHeaders(code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  @Test
  public void sendsEachMethodAndReturnsTheBody() throws ServiceException {
    Map<String, Object> parameters = new LinkedHashMap<>();
    parameters.put("lot", "A 1");
    parameters.put("count", 3);
    // LinkedHashMap keeps the insertion order, so the query comes out as lot then count. The space
    // in "A 1" is encoded as '+', and the Integer 3 is sent as its text.
    assertEquals("GET /api/echo?lot=A+1&count=3 []", _client.sendGet("/echo", StandardCharsets.UTF_8, parameters));

    // The client appends "; charset=utf-8" to the given content type.
    assertEquals("POST /api/echo [{\"a\":1}] type=application/json; charset=utf-8",
        _client.sendPost("echo", StandardCharsets.UTF_8, "application/json", "{\"a\":1}"));
    assertEquals("PUT /api/echo [ä] type=text/plain; charset=utf-8",
        _client.sendPut("echo", StandardCharsets.UTF_8, "text/plain", "ä"));
    // DELETE sends no body and no Content-Type header, so the echo has neither.
    assertEquals("DELETE /api/echo []", _client.sendDelete("echo"));

    Map<String, Object> form = new LinkedHashMap<>();
    form.put("name", "x&y");
    form.put("value", "1");
    // The '&' in "x&y" must become %26, or the server would read a third, empty field.
    assertEquals("POST /api/echo [name=x%26y&value=1] type=application/x-www-form-urlencoded; charset=utf-8",
        _client.sendPostFormData("echo", StandardCharsets.UTF_8, form));
    assertEquals("PUT /api/echo [name=x%26y&value=1] type=application/x-www-form-urlencoded; charset=utf-8",
        _client.sendPutFormData("echo", StandardCharsets.UTF_8, form));
  }

  @Test
  public void sendsBasicAuthorization() throws ServiceException {
    _client.setHttpBaseAuthEnabled(true);
    _client.setHttpBaseAuthUser("operator");
    _client.setHttpBaseAuthPassword("secret");
    // The Basic header is the Base64 of "user:password" in UTF-8.
    String expected = "Basic " + Base64.getEncoder().encodeToString("operator:secret".getBytes(StandardCharsets.UTF_8));
    assertEquals("DELETE /api/echo [] auth=" + expected, _client.sendDelete("echo"));
  }

  @Test
  public void answerOtherThanOkRaisesRestException() {
    assertRestException("missing", 404, "no such resource");
    // For 404 the message is the response body. For 401 it is fixed text that carries the code.
    assertRestException("denied", 401, "Authorization failed (response code 401)!");
  }

  private void assertRestException(String path, int code, String message) {
    try {
      // Null parameters are accepted for GET and add no query.
      _client.sendGet(path, StandardCharsets.UTF_8, null);
      fail("no exception for " + path);
    } catch (ServiceException e) {
      // The cause is passed as the failure text, so a wrong cause type shows up in the test
      // report.
      assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof RestException);
      RestException restException = (RestException) e.getCause();
      assertEquals(code, restException.getHttpResponseCode());
      assertEquals(message, restException.getMessage());
    }
  }
}
