package de.melletor.services.pdp.operation;

import de.melletor.ZModels.ZListModel;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.pdp.PdpConstans;
import de.melletor.services.pdp.data.XmlHelper;
import de.melletor.services.tib.TibConnection;
import de.melletor.services.tib.util.ServiceCommandOperation;
import de.melletor.services.tib.util.ServiceCommandOperationUtil;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.net.URL;

import javax.xml.namespace.QName;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;

/**
 * Abstrakte ServiceOperation Klasse, welche als Factory für Messages dient, die Xml Inhalt besitzen.
 */
public abstract class FactoryXmlOperation
		extends ServiceOperationImpl
		implements PdpConstans, ServiceCommandOperation
{

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * One shared factory for all operations; every element built here comes from it.
	 */
	protected final static OMFactory FACTORY = OMAbstractFactory.getOMFactory();

	protected URL _schemaTypes;

	protected URL _schemaReply;

	protected URL _schemaRequest;

	/**
	 * Konstruktor
	 * 
	 * @param name
	 *            Name der Operation
	 */
	public FactoryXmlOperation(final String name)
	{
		super(name);
	}

	/**
	 * Liefert den Request Namespace.
	 * 
	 * @return OMNameSpace Request
	 */
	protected abstract OMNamespace getNameSpaceRequest();

	/**
	 * Liefert den Reply Namespace.
	 * 
	 * @return OMNameSpace Reply
	 */
	protected abstract OMNamespace getNameSpaceReply();

	/**
	 * Liefert den Type Namespace.
	 * 
	 * @return OMNameSpace Type
	 */
	protected abstract OMNamespace getNameSpaceType();

	/**
	 * Liefert einen XmlHelper
	 * 
	 * @return XmlHelper
	 */
	protected abstract XmlHelper getXmlHelper();

	/**
	 * Diese Methode operated mittels eines Tibco Mechanismus.
	 * 
	 */
	@Override
	protected ZListModel operate(final ZListModel param)
			throws ServiceException
	{
		final ZProperties tibcoProp = createRemoteCallProperties(param, createSubject());
		// Requires the service's connection to be a TibConnection; the reply is waited for up to
		// getTimeout().
		return ((TibConnection)getService().getConnection()).sendTibRequest(tibcoProp.getListModel(), getTimeout());
	}

	/**
	 * Diese Methode erzeugt ein ziemlich vollständiges TibcoProperties Objekt.
	 * 
	 * @param param
	 *            Properties der Methode
	 * @param subject
	 *            Tibco Subject
	 * @return Vollständig ausgefülltes TibcoProperties Objekt
	 */
	public final ZProperties createRemoteCallProperties(final ZListModel param, final String subject)
			throws ServiceException
	{
		ZProperties tibcoProp = new ZProperties(subject);
		tibcoProp.setString(XML_DATA, createXmlDataContent(param));
		return tibcoProp;
	}

	/**
	 * Diese Methode kapselt die Erzeugung eines String Inhaltes zur Erzeugung
	 * 
	 * @param param
	 *            Properties, die das Callobjekt der Operation benötigt
	 * @return String Inhalt der xml struktur
	 */
	private String createXmlDataContent(final ZListModel param) throws ServiceException
	{
		OMElement omElement = createCallOMElement(param);

		// serialize
		String serializedOMElement = getXmlHelper().serializeOMElement(omElement);

		// validate

		getXmlHelper().validateXmlStructure(serializedOMElement);
		// Validation comes after serialization, so the checked string is exactly the one sent; a
		// ServiceException here stops the request before it goes out.
		return serializedOMElement;
	}

	/**
	 * Diese Methode erzeugt das request OMElement.
	 * 
	 * @param param
	 *            Properties, die das Callobjekt der Operation benötigt
	 * @return OMElement Request-DataContent
	 */
	protected abstract OMElement createCallOMElement(final ZListModel param);

	/**
	 * Diese Methode erzeugt ein ziemlich vollständiges Subject, was nur noch vor-/nachsubjects benötigt.
	 * 
	 * @return TibcoSubject ohne Vor- und Nachsubject
	 */
	private String createSubject()
	{
		return new ServiceCommandOperationUtil(this).createOperationCommandSubject();
	}

	/**
	 * Helphermethode zum erzeugen bzw. einhaengen eines Zweigs mit Inhalt
	 * 
	 * @param tns
	 *            Der Nachrichten Namespace
	 * @param root
	 *            Wurzel, an die der Zweig geheftet werden soll
	 * @param name
	 *            Name des XML-Zweigs
	 * @param value
	 *            Wert des XML-Zweigs
	 * @param type
	 *            Typ des XML-Zweigs
	 * @return der erzeugte Branch
	 */
	protected final OMElement addElement(final OMNamespace tns, final OMElement root, final String name, final String value, final String type)
	{
		OMElement element = FACTORY.createOMElement(name, tns);
		// A null namespace makes the type attribute unqualified, while the element itself is in
		// tns.
		element.addAttribute(XML_ATTR_TYPE, type, null);
		element.setText(value);
		root.addChild(element);
		return element;
	}

	/**
	 * Helphermethode zum erzeugen bzw. einhaengen eines Zweigs (kein leaf, dh. ohne Inhalt, hat also keinen value)!
	 * 
	 * @param tns
	 *            Der Nachrichten Namespace
	 * @param root
	 *            Wurzel, an die der Zweig geheftet werden soll
	 * @param name
	 *            Name des XML-Zweigs
	 * @param type
	 *            Typ des XML-Zweigs
	 * @return der erzeugte Branch
	 */
	public final OMElement addElement(final OMNamespace tns, final OMElement root, final String name, final String type)
	{
		OMElement element = FACTORY.createOMElement(name, tns);
		element.addAttribute(XML_ATTR_TYPE, type, null);
		root.addChild(element);
		return element;
	}

	/**
	 * Helphermethode zum erzeugen bzw. einhaengen eines Listenzweigs (kein leaf, dh. ohne Inhalt, hat also keinen value)!
	 * 
	 * @param tns
	 *            Der Nachrichten Namespace
	 * @param root
	 *            Wurzel, an die der Zweig geheftet werden soll
	 * @param name
	 *            Name des XML-Zweigs
	 * @param type
	 *            Typ des XML-Zweigs
	 * @param index
	 *            Listenindex des XML-Zweigs
	 * @return der erzeugte Branch
	 */
	protected final OMElement addListElement(final OMNamespace tns, final OMElement root, final String name, final String type, final int index)
	{
		OMElement element = FACTORY.createOMElement(name, tns);
		element.addAttribute(XML_ATTR_TYPE, type, null);
		// The index is written as decimal text, e.g. 3 becomes index="3".
		element.addAttribute(XML_LIST_INDEX, "" + index, null);
		root.addChild(element);
		return element;
	}

	@Override
	public abstract String getCommandName();

	/**
	 * Enthält die Antwort der Operation
	 */
	public class FactoryXmlOperationResultImpl
			extends ServiceOperationImpl.ServiceOperationResultImpl
			implements FactoryXmlOperationResult
	{

		private OMElement _result;

		private final FactoryXmlOperation _factoryXmlOperation;

		/**
		 * Konstruktor der Klasse
		 * 
		 * @param factoryXmlOperation
		 *            die ausgeführte Operation
		 * @param result
		 *            ZListModel die Antwort
		 */
		public FactoryXmlOperationResultImpl(final FactoryXmlOperation factoryXmlOperation, final ZListModel result)
		{
			super(result);
			_factoryXmlOperation = factoryXmlOperation;
			try
			{
				// On a ServiceException _result stays null: the text getters then return null,
				// getEcd returns -1 and isSuccessFul is false.
				_result = _factoryXmlOperation.getXmlHelper().createValidateOMElement(new ZProperties(result).getString("XmlData", null));
			}
			catch (final ServiceException e)
			{
				ErrorManager.handleError(e, this);
			}
		}

		@Override
		public String getCmd()
		{
			if (_result == null)
			{
				return null;
			}
			// Once _result is set, the reply must hold a CMD child in the reply namespace; the
			// lookup result is used directly.
			final OMElement firstChildWithName = _result.getFirstChildWithName(new QName(_factoryXmlOperation.getNameSpaceReply().getNamespaceURI(), XML_CMD));
			return firstChildWithName.getText();
		}

		@Override
		public String getEtx()
		{
			if (_result == null)
			{
				return null;
			}
			final OMElement firstChildWithName = _result.getFirstChildWithName(new QName(_factoryXmlOperation.getNameSpaceReply().getNamespaceURI(), XML_ETX));
			return firstChildWithName.getText();
		}

		@Override
		public String getErrorReason()
		{
			// ETX is returned whatever the ECD, so a successful reply may also carry text here.
			return getEtx();
		}

		@Override
		public int getEcd()
		{
			if (_result == null)
			{
				return -1;
			}
			final OMElement firstChildWithName = _result.getFirstChildWithName(new QName(_factoryXmlOperation.getNameSpaceReply().getNamespaceURI(), XML_ECD));
			final String ecd = firstChildWithName.getText();
			// ECD text must be a plain integer; anything else makes parseInt throw
			// NumberFormatException.
			return Integer.parseInt(ecd);
		}

		@Override
		public String getApplication()
		{
			if (_result == null)
			{
				return null;
			}
			final OMElement firstChildWithName = _result.getFirstChildWithName(new QName(_factoryXmlOperation.getNameSpaceReply().getNamespaceURI(), XML_APPLICATION));
			return firstChildWithName.getText();
		}

		@Override
		public String getModule()
		{

			if (_result == null)
			{
				return null;
			}
			final OMElement firstChildWithName = _result.getFirstChildWithName(new QName(_factoryXmlOperation.getNameSpaceReply().getNamespaceURI(), XML_MODULE));
			return firstChildWithName.getText();
		}

		@Override
		public boolean isSuccessFul()
		{
			// Only ECD 0 counts as success, so the -1 for a missing or invalid reply reads as
			// failure.
			return getEcd() == 0;
		}

	}

}
