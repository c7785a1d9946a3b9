/*
 * Writes and reads a session login block. buildDom emits "__session" holding "__useSession", which
 * contains a "user"/"__name" pair and a "sessionId" element marked __encrypted="no". parseDom
 * reads both values back.
 */
package de.melletor.camstar.dto;

import de.melletor.camstar.dto.base.CsNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SessionLogin extends CsNode {

	private static final String USE_SESSION = "__useSession";
	private static final String ENCRYPTED = "__encrypted";
	private static final String USER = "user";
	private static final String SESSION_ID = "sessionId";

	private String _user;
	private String _sessionId;
	
	public SessionLogin(String user, String sessionId) {
		this();
		_user = user;
		_sessionId = sessionId;
	}
	public SessionLogin() {
		super("__session");
	}

	@Override
	public void parseDom(Element xmlElement) {
		// A missing "__useSession" or "user" element yields null values rather than an exception,
		// because getItem and getItemValue return null on a null element.
		Node useSession = getItem(xmlElement, USE_SESSION);
		Node user = getItem((Element) useSession, USER);
		_user = getItemValue((Element) user, NAME);
		_sessionId = getItemValue((Element) useSession, SESSION_ID);
	}
	
	@Override
	public Element buildDom(Document xmlDoc, Element parentNode) {
		// CsNode's buildDom creates "__session" and attaches it to the parent, or to the document
		// when the parent is null, before the session content is added.
		Element session = super.buildDom(xmlDoc, parentNode);
		Element useSession = addChild(xmlDoc, session, USE_SESSION, "");
		Element user = addChild(xmlDoc, useSession, USER, "");
		addChild(xmlDoc, user, NAME, _user);
		Element sessionId = addChild(xmlDoc, useSession, SESSION_ID, _sessionId);
		sessionId.setAttribute(ENCRYPTED, "no");
		return parentNode;
	}
	
	public String getUser() {
		return _user;
	}
	public String getSessionId() {
		return _sessionId;
	}
}
