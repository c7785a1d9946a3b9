/*
 * Starts two XmlTibService instances in one JVM and sends getLotInfo commands from one to the
 * other. The server holds a TibXmlSubjectImpl on MES.>, and the client holds a
 * TibXmlOperationImpl. startLotInfo builds both sides in a fixed order. First the server is
 * initialized, then its subject is added and initialized, then the client gets its operation and
 * timeout and is initialized last. The subject listener copies LOT_ID from each request into
 * STATE. The two fields let tearDown terminate whatever was started; the adapter test starts
 * nothing and leaves them null.
 */
package de.melletor.services.tib.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.junit.After;
import org.junit.Test;

import de.melletor.ZModels.ZKeyedListModel;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.tib.TibConnection;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.TibSubject;
import de.melletor.services.tib.TibSubjectImpl;
import de.melletor.services.tib.TibSubjectListener;
import de.melletor.zutil.ZProperties;

/**
 * The TIB XML operation sends a Factory XML command over the loopback Rendezvous bus and a TIB XML
 * subject answers it, each on a TibService whose connection is a TibXmlConnectionImpl.
 */
public class TibXmlServiceTest
{
	/**
	 * Set by startLotInfo. It stays null in tests that start no services, and tearDown then
	 * returns at once.
	 */
	private XmlTibService _server;

	/**
	 * The calling side whose operation each test executes. tearDown terminates it after the
	 * server.
	 */
	private XmlTibService _client;

	/** A TibService talking Factory XML, through the createConnection hook of TibService. */
	static class XmlTibService extends TibService
	{
		private static final long serialVersionUID = 1L;

		/**
		 * Server and client are built with the same service 7631 and pre-command subject MES, and
		 * the server's subject listens on MES.>.
		 */
		XmlTibService(String name)
		{
			super(name);
			setService("7631");
			setPreCommandSubject("MES");
		}

		/**
		 * Reads getService, getNetwork, getDaemon and getSubject each time it is called, so the
		 * values set in the constructor are the ones passed to the connection.
		 */
		@Override
		protected TibConnection createConnection()
		{
			return new TibXmlConnectionImpl(this, getService(), getNetwork(), getDaemon(), getSubject(), false, false);
		}
	}

	@After
	public void tearDown() throws Exception
	{
		if (_server == null)
		{
			return;
		}
		// Each subject registered on the server is terminated before the services themselves.
		for (Object subject : _server.getSubjects())
		{
			((TibSubjectImpl) subject).terminate();
		}
		_server.terminate();
		_client.terminate();
	}

	/**
	 * Starts the MES stand-in, whose subject answers getLotInfo with the lot's state (checked by
	 * the validator when one is given), and the client; gives the client's operation.
	 */
	private TibXmlOperationImpl startLotInfo(ValidatorProvider validator, int timeout) throws Exception
	{
		_server = new XmlTibService("mesStandIn");
		_server.initialize();
		TibXmlSubjectImpl subject = new TibXmlSubjectImpl("mesCommands", "MES.>");
		// With a null validator the subject gets no schema check, as in
		// commandIsAnsweredByAnXmlSubject.
		if (validator != null)
		{
			subject.setXmlSchemaValidator(validator);
		}
		subject.addTibSubjectListener(new TibSubjectListener()
		{
			public ZListModel onMessage(TibSubject tibSubject, ZListModel message)
			{
				ZProperties request = new ZProperties(message);
				// The reply is a keyed list named LotInfo, with CMD, ECD 0 and an empty ETX beside
				// STATE. ZProperties writes into the wrapped list, which is what gets returned. A
				// request without LOT_ID gives STATE RUN:?.
				ZKeyedList<ZModel> reply = new ZKeyedList<ZModel>(ZConstantString.getConstant("LotInfo"));
				ZProperties answer = new ZProperties(reply);
				answer.setString("CMD", "getLotInfo");
				answer.setInt("ECD", 0);
				answer.setString("ETX", "");
				answer.setString("STATE", "RUN:" + request.getString("LOT_ID", "?"));
				return reply;
			}

			public boolean isAsyncSubjectListener()
			{
				return false;
			}
		});
		_server.addSubject(subject);
		// The subject is added to the server before initialize is called on it.
		subject.initialize();

		_client = new XmlTibService("mes");
		TibXmlOperationImpl operation = new TibXmlOperationImpl("getLotInfo");
		_client.addOperation(operation);
		// The timeout is set before initialize. The plain test passes 5000 and the schema test
		// passes 1000.
		_client.setTimeout(timeout);
		_client.initialize();
		return operation;
	}

	@Test
	public void commandIsAnsweredByAnXmlSubject() throws Exception
	{
		TibXmlOperationImpl operation = startLotInfo(null, 5000);
		ZKeyedList<ZModel> call = new ZKeyedList<ZModel>(ZConstantString.getConstant("LotInfo"));
		new ZProperties(call).setString("LOT_ID", "L0815");
		// The request carries LOT_ID L0815, which the listener turns into STATE RUN:L0815.
		TibXmlOperationResultImpl result = operation.executeCommand(call);
		assertTrue(result.getErrorReason(), result.isSuccessFul());
		assertEquals("RUN:L0815", result.getZProperties().getString("STATE", null));
		// The listener never sets MODULE, yet the reply holds the server service's name,
		// mesStandIn.
		assertEquals("mesStandIn", result.getZProperties().getString("MODULE", null));
	}

	/** A null numeric array of a reply message is read back as null (a nil array without size). */
	@Test
	public void nullNumericArrayOfAReplyStaysNull() throws Exception
	{
		TibXmlMsgAdapter adapter = new TibXmlMsgAdapter("app", "mes", "junit");
		ZKeyedList<ZModel> parameters = new ZKeyedList<ZModel>(ZConstantString.getConstant("LotInfo"));
		parameters.put(new ZIntegerArray(ZConstantString.getConstant("Slots"), null));
		// The reply message is built and converted straight back with no bus involved, so only the
		// adapter's own encoding is exercised.
		ZKeyedListModel reply = adapter.convertToZListModel(adapter.createReplyMessage("getLotInfo", 0, "", parameters, false));
		assertNull(((ZIntegerArray) reply.getElement(ZConstantString.getConstant("Slots"))).getIntArray());
	}

	@Test
	public void replyIsCheckedAgainstTheSchemaOfTheSubject() throws Exception
	{
		// The schema declares one global element, LotInfo. The reply the subject produces does not
		// validate against it, so executeCommand must throw ServiceException.
		final Schema schema = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI).newSchema(new StreamSource(new StringReader(
				"<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'><xs:element name='LotInfo'/></xs:schema>")));
		// The provider is a lambda, so each call gets a new Validator from the one Schema.
		TibXmlOperationImpl operation = startLotInfo(() -> schema.newValidator(), 1000);
		try
		{
			TibXmlOperationResultImpl result = operation.executeCommand(new ZKeyedList<ZModel>(ZConstantString.getConstant("LotInfo")));
			// Reached only when no ServiceException was thrown. The message shows the reply that
			// got through.
			fail("a reply outside the schema was sent: " + result.getZProperties().toXmlString());
		}
		catch (ServiceException e)
		{
		}
	}
}
