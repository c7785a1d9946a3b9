package de.melletor.camstar.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsResponse;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * The __InSite envelope of a Camstar XML document. It holds the session part (a session login or
 * a connect login with user and password) and one service or query; a reply document is parsed
 * into the response object set before.
 * 
 * <pre>
 * [__InSite __version="1.1" __encryption="2"
 *    [__session ...  (__useSession or __connect)
 *    ]
 *    [__service __serviceType="..." ...  or  [__query ...
 *    ]
 * ]
 * </pre>
 */
public class CamstarDoc extends CsNode {

	private static final String SERVICE = "__service";
	private static final String QUERY = "__query";
	private static final String SESSION = "__session";
	private static final String CONNECT = "__connect";

	private CsResponse _response;
	private String _responseElement;

	public CamstarDoc() {
		super("__InSite");
		setAttribute("__version", "1.1");
		setAttribute("__encryption", "2");
	}

	/**
	 * Logs in with an existing session of the given user.
	 */
	public void setSessionLogin(String user, String sessionId) {
		removeChildNode(SESSION);
		addCsNode(new SessionLogin(user, sessionId));
	}

	/**
	 * Logs in with user name and password; encrypted tells whether the password is a Camstar
	 * encrypted one.
	 */
	public void setConnectLogin(String user, String password, boolean encrypted) {
		removeChildNode(SESSION);
		CsNode connect = initChildNode(SESSION).initChildNode(CONNECT);
		connect.initNameChildParameter("user").setValue(user);
		CsParameter passwordParameter = connect.initChildParameter("password");
		passwordParameter.setValue(password);
		passwordParameter.setAttribute("__encrypted", encrypted ? "yes" : "no");
	}

	/**
	 * Sets the service element (a request, or the response of an inbound service) of this
	 * document.
	 */
	public void setService(CsNode service) {
		addCsNode(service);
	}

	/**
	 * The __service element of the reply is parsed into this response by parseXml.
	 */
	public void setServiceResponse(CsResponse response) {
		_response = response;
		_responseElement = SERVICE;
	}

	public void setQuery(CamstarQuery<?> query) {
		addCsNode(query);
	}

	/**
	 * The __query element of the reply is parsed into this response by parseXml.
	 */
	public void setQueryResponse(CamstarQueryResponseData<?> response) {
		_response = response;
		_responseElement = QUERY;
	}

	/**
	 * Parses a reply document into the response set before. A reply without the expected element
	 * leaves the response as it is.
	 */
	public void parseXml(String xmlDocument) throws SAXException, IOException, ParserConfigurationException {
		Element root = parse(xmlDocument).getDocumentElement();
		if (_response != null) {
			Element element = getItem(root, _responseElement);
			if (element != null) {
				_response.parseDom(element);
			}
		}
	}

	/**
	 * Parses the __service element of an incoming document into the given request.
	 */
	public void parseIncomingRequest(CsRequest<?> request, String xmlDocument)
			throws SAXException, IOException, ParserConfigurationException {
		Element root = parse(xmlDocument).getDocumentElement();
		Element service = getItem(root, SERVICE);
		if (service == null) {
			throw new SAXException("Document has no " + SERVICE + " element");
		}
		request.parseDom(service);
	}

	private Document parse(String xmlDocument) throws SAXException, IOException, ParserConfigurationException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		return factory.newDocumentBuilder()
				.parse(new InputSource(new StringReader(xmlDocument)));
	}
}
