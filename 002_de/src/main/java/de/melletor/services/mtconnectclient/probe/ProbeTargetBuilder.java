package de.melletor.services.mtconnectclient.probe;

import de.melletor.services.mtconnectclient.MTConnectException;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.ws.rs.client.WebTarget;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates a correctly encoded HTTP request target for "Probe" to MTConnect
 * agent.
 * 
 * 
 * 
 * 
 */
// @formatter:off
//
// MTConnect 1.4 standard:
//
// The probe request is for an HTTP GET call that does not have any parameters.
// The resulting XML document from this call (MTConnectDevices) document
// describes
// what data is available in the current, sample, and asset calls for the
// currently
// instance.
//
// Requests for a particular device can be sent request by adding the device
// name
// after the root URL followed by the probe resource: for instance
// http://localhost:5000/VMC-3Axis/probe
// To prevent conflicts with BASIC authentication credentials, the device name
// SHOULD be encoded using the URI encoding rules: replacing unfriendly
// characters
// with a percent (%) followed by the hexadecimal encoding of the character.
// Certain
// characters such as underscore and dash do not have to be encoded in this
// way.
// A list of unfriendly characters for encoding is:
//
// 
/// "  Double quote
// #  Hash tag
// $  Dollar
// &  Ampersand
// +  Plus sign
// ,  Comma
// /  Forward slash
// :  Colon
// ;  Semicolon
// =  Equals sign
// ?  Question mark
// @  At sign
// (  Open parenthesis
// )  Close parenthesis
// [  Open bracket
// ]  Close bracket
// {  Open brace
// }  Close brace
// |  Vertical bar
// \  Backslash
// ^  Caret
// ~  Tilde
// `  Back apostrophe
// (space) Space
// 
/// For instance, if the device name is “VMC (Vertical) 3Axis” then the
/// resulting URL
// could be http://localhost:5000/VMC%20%28Vertical%29%203Axis/probe
// @formatter:on
//
public final class ProbeTargetBuilder {
  private Log _logger = LogFactory.getLog(ProbeTargetBuilder.class);

  private WebTarget _baseTarget;
  private String _equipmentName;

  /**
   * target should point at the agent root. create() appends the optional device segment and then
   * "probe".
   */
  public ProbeTargetBuilder(WebTarget target) {
    _baseTarget = target;
  }

  /**
   * A null name means no device segment, so the probe asks for all devices. Returns this for
   * chaining.
   */
  public ProbeTargetBuilder setEquipment(String equipmentName) {
    _equipmentName = equipmentName;
    return this;
  }
  
  /**
   * Creates and logs the request target
   * 
   * @return web target
   * @throws MTConnectException
   */
  public WebTarget create() throws MTConnectException {
    WebTarget target = _baseTarget;
    // Example: "VMC (Vertical) 3Axis" is turned into "VMC+%28Vertical%29+3Axis" by URLEncoder, and
    // then into "VMC%20%28Vertical%29%203Axis".
    if (_equipmentName != null) {
      try {
        // URLEncoder uses form encoding; spaces in a path segment must be %20
        target = target.path(URLEncoder.encode(_equipmentName, StandardCharsets.UTF_8.toString())
            .replace("+", "%20"));
      } catch (UnsupportedEncodingException e) {
        // UTF-8 is a required charset on every Java platform, so this branch is not expected to
        // run. It appends the name unencoded.
        target = target.path(_equipmentName);
      }
    }
    // The device segment must be added before "probe" to form /<device>/probe.
    target = target.path("probe");
    URI uri = target.getUri();
    // The logged form leaves out any query and user info. getPort() returns -1 when the URI has no
    // explicit port.
    String msg = uri.getScheme() + "://" + uri.getHost() + ":" +
        uri.getPort() + uri.getPath();
    _logger.info(msg);
    return target;
  }
}
