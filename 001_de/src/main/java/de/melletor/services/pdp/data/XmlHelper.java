package de.melletor.services.pdp.data;

import de.melletor.services.base.ServiceException;
import de.melletor.services.pdp.PdpConstans;
import de.melletor.services.pdp.operation.FactoryXmlOperation;
import de.melletor.util.error.ErrorManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamWriter;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.impl.builder.StAXOMBuilder;
import org.apache.axiom.om.util.StAXUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Diese Klasse dient als sammler für Methoden, die zur Erzeugung bzw. Bearbeitung von xml-snippets genutzt werden.
 */
public final class XmlHelper
		implements PdpConstans
{

	/**
	 * Schemadateien, gegen die validiert wird
	 */
	private final URL[] _schemas;

	private final static Log LOGGER = LogFactory.getLog(XmlHelper.class);

	/**
	 * Konstruktor
	 * 
	 * @param schemas
	 *            Liste der Schemadateien
	 */
	public XmlHelper(final URL[] schemas)
	{
		_schemas = schemas;
	}

	/**
	 * Methode zur Validierung eines xml-snippets.
	 */
	public void validateXmlStructure(final OMElement xmlElement) throws ServiceException
	{
		// Validates the exact text the serializer produces, not the object tree.
		final String xmlData = serializeOMElement(xmlElement);
		validateXmlStructure(xmlData);
	}

	/**
	 * methode um ein OM-Element in einen String zu serialisieren.
	 * 
	 * @param xmlElement
	 *            OMElement
	 * @return String der OM representiert
	 * @throws ServiceException
	 */
	public String serializeOMElement(final OMElement xmlElement)
			throws ServiceException
	{
		ByteArrayOutputStream bos = null;
		XMLStreamWriter writer = null;
		try
		{
			bos = new ByteArrayOutputStream(); // Pipe
			writer = XMLOutputFactory.newInstance().createXMLStreamWriter(bos); // Writer
			xmlElement.serialize(writer); // Serialisieren
			// Flush before reading the buffer; text still held by the writer would otherwise be
			// missing from the result.
			writer.flush(); // ausspühlen
			return new String(bos.toString(XML_STREAM_ENCODING)); // String
		}
		catch (final Exception e)
		{
			ErrorManager.handleError(e, FactoryXmlOperation.class);
			throw new ServiceException(e.getMessage(), e);
		}
		finally
		{
			// Only the byte buffer is closed here.
			closeStream(bos);
		}
	}

	/**
	 * Methode zur Validierung eines xml-snippets.
	 */
	public void validateXmlStructure(final String xmlData) throws ServiceException
	{
		final SchemaFactory schemaFactory;
		try
		{
			// the JDK's own factory: a Xerces on the class path knows no ACCESS_EXTERNAL_DTD
			schemaFactory = SchemaFactory.newDefaultInstance();
		}
		catch (final IllegalArgumentException ilg)
		{
			// If no schema factory is available the method returns normally and the XML counts as
			// accepted; only this warning records it.
			LOGGER.warn("validateXmlStructure() xml structure cannot be validated, because getting instance of SchemaFactory throws an exception: " + ilg.getMessage());
			// wenn die SchemaFactory nicht erzeugt werden kann, kann die
			// Validierung nicht durchgeführt werden
			return;
		}

		// Sized before any stream opens, so if openStream fails midway the finally block still
		// closes the ones already opened; closeStream skips the null slots.
		final InputStream[] streams = new InputStream[_schemas.length];
		try
		{
			final Source[] sources = new Source[_schemas.length];
			int index = 0;
			for (index = 0; index < sources.length; index++)
			{
				streams[index] = _schemas[index].openStream();
				sources[index] = new StreamSource(streams[index]);
			}

			// All schema files are combined into one Schema, so a type in one file may refer to
			// another.
			final Schema schema = schemaFactory.newSchema(sources);
			final Validator validator = schema.newValidator();
			// externe DTDs im zu validierenden Dokument nicht nachladen
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			validator.validate(new StreamSource(new StringReader(xmlData)));
		}
		catch (final Exception e)
		{
			ErrorManager.handleError(e, FactoryXmlOperation.class);
			throw new ServiceException(e.getMessage(), e);
		}
		finally
		{
			for (int index = 0; index < streams.length; index++)
			{
				closeStream(streams[index]);
			}
		}
	}

	/**
	 * Erzeugt ein OMElement zurück, wenn das uebergebene XmlData validiert wurde.
	 * 
	 * @param xmlData
	 *            XmlData String XML-Stream
	 * @return OMElement
	 * @throws ServiceException
	 *             Wenn etwas schief gelaufen ist.
	 */
	public OMElement createValidateOMElement(final String xmlData) throws ServiceException
	{
		// Validation runs before the null check; parse errors after a successful validation are
		// reported and give null instead of an exception.
		validateXmlStructure(xmlData);
		if (xmlData == null)
		{
			return null;
		}
		try
		{
			return new StAXOMBuilder(StAXUtils.createXMLStreamReader(new StringReader(xmlData))).getDocumentElement();
		}
		catch (final Exception e)
		{
			ErrorManager.handleError(e, this);
			return null;
		}
	}

	/**
	 * Utility-Methode um sicher einen InputStram zu schliessen
	 * 
	 * @param inputStream
	 *            input Stream
	 */
	public void closeStream(final InputStream inputStream)
	{
		// Close failures are reported and swallowed, so a finally block never replaces the
		// exception already in flight.
		if (inputStream != null)
		{
			try
			{
				inputStream.close();
			}
			catch (final Exception e)
			{
				ErrorManager.handleError(e, FactoryXmlOperation.class);
			}
		}
	}

	/**
	 * Utility-Methode um sicher einen OutputStram zu schliessen
	 * 
	 * @param ouputStream
	 *            output Stream
	 */
	public void closeStream(final OutputStream ouputStream)
	{
		// Same rule as the InputStream variant: null is ignored and close errors are not rethrown.
		if (ouputStream != null)
		{
			try
			{
				ouputStream.close();
			}
			catch (final Exception e)
			{
				ErrorManager.handleError(e, FactoryXmlOperation.class);
			}
		}
	}

}
