/*
 * Base for request nodes. The service type goes into the "__serviceType" attribute, and two
 * optional parameters carry the UTC offset and the transaction GUID. createReply instantiates the
 * response class named as the generic argument of the subclass declaration.
 */
package de.melletor.camstar.dto.base;

import de.melletor.camstar.dto.CamstarDoc;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CsRequest<T extends CsResponse> extends CsNode {

	public static final String SERVICE_TYPE = "__serviceType";
	
	/**
	 * These are optional, so buildDom leaves them out while they hold no value.
	 */
	private CsParameter _utcOffset = initChildParameter("__utcOffset", true);
	private CsParameter _txnGUID = initChildParameter("__txnGUID", true);

	public CsRequest(String name) {
		super(name);
	}
	
	public final void setServiceType(String serviceType) {
		setAttribute(SERVICE_TYPE, serviceType);
	}

	public final String getServiceType() {
		return getAttribute(SERVICE_TYPE);
	}

	public final String getUtcOffset() {
		return _utcOffset.getValue();
	}

	public final CsRequest<T> setUtcOffset(String value) {
		_utcOffset.setValue(value);
		return this;
	}

	public final String getTxnGUID() {
		return _txnGUID.getValue();
	}

	public final CsRequest<T> setTxnGUID(String value) {
		_txnGUID.setValue(value);
		return this;
	}
	
	public void removeExecute() {
		removeChildNode("__execute");
	}
	
	public void removePerform() {
		removeChildNode("__perform");
	}
	
	/**
	 * Reflection works only when a concrete class declares the type, for example a subclass
	 * written as extends CsRequest<R> with R a CsResponse. The direct superclass is checked first,
	 * then the one above it. The first type argument that is a CsResponse class is created through
	 * its no-argument constructor.
	 */
	public T createReply() throws InstantiationException {
		Type type = getClass().getGenericSuperclass();
		if (!(type instanceof ParameterizedType)) {
			type = getClass().getSuperclass().getGenericSuperclass();
		}
		if (!(type instanceof ParameterizedType)) {
			throw new InstantiationException("Request " + getClass()
					+ " has no generic response type defined!");
		}
		try {
			ParameterizedType parameterizedType = (ParameterizedType) type;
			Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
			for (int i = 0; i < actualTypeArguments.length; i++) {
				Type argument = actualTypeArguments[i];
				Class<T> responseClass = (Class<T>) argument;
				if (CsResponse.class.isAssignableFrom(responseClass)) {
					return responseClass.newInstance();
				}
			}
		} catch (InstantiationException e) {
			throw e;
		} catch (Throwable e) {
			// Any other failure, such as a type argument that is a type variable rather than a
			// class and so fails the cast, or a constructor that throws, is reported as
			// InstantiationException.
			throw new InstantiationException("Failed to create reply object for request class " + getClass().getName());
		}
		throw new InstantiationException("Failed to create reply object for request class " + getClass().getName() +
				" no matching reply template type found");
	}

	public void parseRequest(String xmlDocument) throws SAXException, IOException, ParserConfigurationException {
		// A new CamstarDoc is created on each call and given this request together with the XML
		// text.
		CamstarDoc camstarDoc = new CamstarDoc();
		camstarDoc.parseIncomingRequest(this, xmlDocument);
	}
}
