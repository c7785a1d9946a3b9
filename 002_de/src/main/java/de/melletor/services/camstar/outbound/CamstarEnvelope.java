/*
 * Holds a message envelope as a keyed property tree with a Header node and a Message node, and
 * converts it to and from JMS text messages. An incoming message is parsed from XML into the tree,
 * while an outgoing one starts with those two nodes empty. Both constructors then bind a Header
 * view to the Header node, and toJmsMessage turns the whole tree back into XML text.
 */
package de.melletor.services.camstar.outbound;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.services.jms.message.JmsMessage;
import de.melletor.services.jms.message.JmsTextMessage;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.PropertyHelper;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.container.PropertyContainer;
import de.melletor.zutil.container.PropertyContainerImpl;

import java.io.UnsupportedEncodingException;

public class CamstarEnvelope
{
   private static final String HEADER = "Header";
   public static final String MESSAGE = "Message";

   private final PropertyContainerImpl _envelope;
   private final Header _header;

   public CamstarEnvelope(JmsMessage message) throws DataCreationException
   {
      // The cast assumes a JmsTextMessage; any other JmsMessage type fails here with
      // ClassCastException before parsing starts.
      String text = ((JmsTextMessage) message).getText();
      ZConverterUtil zConverterUtil = createConverter();
      try
      {
         // The text is encoded as UTF-8 bytes for the converter; the encoding error below is
         // reported to ErrorManager and rethrown as DataCreationException, so no partly built
         // envelope is returned.
         ZListModel envelopeRaw = zConverterUtil.convertXml2ZTypes(text.getBytes("UTF-8"));
         _envelope = new PropertyContainerImpl(envelopeRaw);
         // The Header must be bound after _envelope is assigned, because getHeaderProperties reads
         // from it.
         _header = new Header(getHeaderProperties());
      }
      catch (UnsupportedEncodingException e)
      {
         ErrorManager.handleError(e, this);
         throw new DataCreationException(e.getMessage());
      }
   }

   private ZConverterUtil createConverter()
   {
      ZConverterUtil zConverterUtil = new ZConverterUtil();
      // Falls back to XML version 1.0 when the property is unset; a new converter is made for each
      // parse and each serialization.
      String xmlVersion = PropertyHelper.getProperty("Camstar.Envelope.XmlVersion", "1.0");
      zConverterUtil.setXmlVersion(xmlVersion);
      return zConverterUtil;
   }

   public CamstarEnvelope(String name)
   {
      // Builds the tree for an outgoing envelope: the root is named by the argument and gets empty
      // Header and Message keyed lists that later lookups find by name.
      _envelope = new PropertyContainerImpl(name);
      ((ZKeyedList) _envelope.getListModel()).put(new ZKeyedList(ZConstantString.getConstant(HEADER)));
      ((ZKeyedList) _envelope.getListModel()).put(new ZKeyedList(ZConstantString.getConstant(MESSAGE)));
      _header = new Header(getHeaderProperties());
   }

   public final JmsMessage toJmsMessage() throws DataCreationException
   {
      ZConverterUtil converter = createConverter();
      byte[] xmlContent = converter.convert2Xml(_envelope.getListModel());
      String textMessage = converter.convertXml2String(xmlContent, false);
      return new JmsTextMessage(textMessage);
   }

   public final Header getHeader()
   {
      return _header;
   }

   public final PropertyContainer getHeaderProperties()
   {
      // Each call wraps the Header node in a new PropertyContainerImpl; the cast requires that
      // node to be a ZListModel.
      return new PropertyContainerImpl((ZListModel) _envelope.getZModel(HEADER, true));
   }

   public final PropertyContainer getMessageProperties()
   {
      return new PropertyContainerImpl((ZListModel) _envelope.getZModel(MESSAGE, true));
   }

   /**
    * Typed accessors for the fixed header fields; each getter returns null when its field is
    * absent, and each setter writes a string entry under the field's name.
    */
   public final class Header
   {
      private static final String FACILITY = "Facility";
      private static final String DESTINATION = "Destination";
      private static final String SERVICE = "Service";
      private static final String INSTANCE_ID = "InstanceId";
      private static final String TIMESTAMP = "Timestamp";
      private static final String SENDER_IP = "SenderIP";
      private static final String SENDER = "Sender";

      private final PropertyContainer _container;

      public Header(PropertyContainer container)
      {
         _container = container;
      }

      public void setSender(String value)
      {
         _container.setString(SENDER, value);
      }

      public String getSender()
      {
         return _container.getString(SENDER, null);
      }

      public void setSenderIP(String value)
      {
         _container.setString(SENDER_IP, value);
      }

      public String getSenderIP()
      {
         return _container.getString(SENDER_IP, null);
      }

      public void setInstanceId(String value)
      {
         _container.setString(INSTANCE_ID, value);
      }

      public String getInstanceId()
      {
         return _container.getString(INSTANCE_ID, null);
      }

      public void setTimestamp(String value)
      {
         _container.setString(TIMESTAMP, value);
      }

      public String getTimestamp()
      {
         return _container.getString(TIMESTAMP, null);
      }

      public void setService(String value)
      {
         _container.setString(SERVICE, value);
      }

      public String getService()
      {
         return _container.getString(SERVICE, null);
      }

      public void setDestination(String value)
      {
         _container.setString(DESTINATION, value);
      }

      public String getDestination()
      {
         return _container.getString(DESTINATION, null);
      }

      public void setFacility(String value)
      {
         _container.setString(FACILITY, value);
      }

      public String getFacility()
      {
         return _container.getString(FACILITY, null);
      }
   }
}
