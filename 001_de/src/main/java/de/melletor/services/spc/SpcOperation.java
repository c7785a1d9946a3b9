package de.melletor.services.spc;

import de.melletor.ZDataInterface.XMLtoBinary.XMLParseException;
import de.melletor.ZDataInterface.XMLtoBinary.XMLtoBinary;
import de.melletor.ZModels.ZListModel;
import de.melletor.ZMsgBus.Vfei;
import de.melletor.ZMsgBus.VfeiParseException;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;
import de.melletor.services.base.ServiceException;
import de.melletor.services.base.ServiceOperationFailedException;
import de.melletor.services.base.ServiceOperationImpl;
import de.melletor.services.tib.TibConnection;
import de.melletor.services.tib.TibService;
import de.melletor.services.tib.util.ServiceCommandOperation;
import de.melletor.services.tib.util.ServiceCommandOperationUtil;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zutil.ZProperties;

import java.io.StringReader;

/**
 * Base for SPC commands sent over TIB. The request carries a VFEI string under "Data" and optional
 * XML. The reply is read back through SpcOperationResult.
 */
public abstract class SpcOperation extends ServiceOperationImpl
		implements SpcConstants, ServiceCommandOperation {
	/**
	 * version id
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * optional presubject for building operation command subject
	 */
	private String _operationPreSubject;
	/**
	 * optional presubject for building event subject
	 */
	private String _operationPreEventSubject;

	/**
	 * Parameter names used in request and reply lists. "Data" holds the VFEI text and "XML" the
	 * binary XML. The deprecated "XmlData" text form is still written by SpcQuerySampleData and
	 * read as a fallback in getElements.
	 */
	public static final String PAR_MSG_HDR_MSGID = "MsgHdrMsgId";
	public static final String PAR_MSG_HDR_DUPLICATE_FLAG = "MsgHdrDuplicateFlag";
	public static final String PAR_MSG_HDR_COMMENT = "MsgHdrComment";
	public static final String PAR_MSG_HDR_MAJOR_VERSION = "MsgHdrMajorVersion";
	public static final String PAR_MSG_HDR_MINOR_VERSION = "MsgHdrMinorVersion";
	public static final String PAR_MSG_HDR_REQUESTOR = "MsgHdrRequestor";
	public static final String PAR_DATA = "Data";
	public static final String PAR_BINARY_DATA = "BinaryData";
	@Deprecated
	public static final String PAR_XML_DATA = "XmlData";
	public static final String PAR_XML = "XML";

	/**
	 * constructor
	 * @param name name of operation
	 */
	public SpcOperation(String name)
	{
		super(name);
	}

	/**
	 * implementation of the spc operation result
	 */
	public class SpcOperationResult extends ServiceOperationResultImpl {
		/**
		 * version id
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * the vfei part of the result (CMD, ETX, ECD, ...)
		 */
		ZProperties _vfeiPart;
		
		/**
		 * constructor
		 * @param result raw result from server
		 */
		public SpcOperationResult(ZListModel result) {
			super(result);
			// A reply without "Data" gives an empty VFEI string here.
			String vfeiString = new ZProperties(result).getString(PAR_DATA, "");

			// A VFEI parse error is only printed, so construction still completes.
			try {
				_vfeiPart = new ZProperties(Vfei.Vfei2ZList(vfeiString));
			} catch (VfeiParseException e) {
				e.printStackTrace();
			}
		}

		/**
		 * get command name from vfei part
		 * @return command name
		 */
		public String getCmd()
		{
			return _vfeiPart.getString("CMD", null);
		}
		
		/**
		 * get etx string from vfei part
		 * @return etx string
		 */
		public String getEtx()
		{
			return _vfeiPart.getString("ETX", null);
		}
		
		/**
		 * implementation of error message
		 */
		@Override
		public String getErrorReason()
		{
			return getEtx();
		}
		
		/**
		 * get ecd from vfei part
		 * @return ecd
		 */
		public int getEcd()
		{
			// A reply without ECD gives -1, so isSuccessFul reports failure rather than success.
			return _vfeiPart.getInt("ECD", -1);
		}
		
		/**
		 * get application from vfei part
		 * @return application
		 */
		public String getApplication()
		{
			return _vfeiPart.getString("APPLICATION", null);
		}

		/**
		 * get parsed returnvalues from the XML part, falling back to the XML text data
		 * @return parsed returnvalues
		 * @throws ServiceOperationFailedException if something went wrong
		 */
		public ZListModel getElements() throws ServiceOperationFailedException
		{
			// Binary XML takes precedence. The "XmlData" text is read only when "XML" is absent or
			// its conversion fails.
			byte[] xmlBytes = getZProperties().getByteArray(PAR_XML, null);
			if (xmlBytes != null)
			{
				ZConverterUtil converter = new ZConverterUtil();
				try {
					return converter.convertXml2ZTypes(xmlBytes);
				} catch (DataCreationException e) {
					// The conversion error is reported, then the method falls through to the text
					// form instead of failing.
					ErrorManager.handleError(e, this);
				}
			}
			
			String elements = getZProperties().getString(PAR_XML_DATA, "");
			
			StringReader sr = new StringReader(elements);
			try {
				// Only a failure of the text parse is rethrown to the caller.
				return (ZListModel)XMLtoBinary.parse(sr);
			} catch (XMLParseException e) {
				ErrorManager.handleError(e, this);
				throw new ServiceOperationFailedException("SpcOperation", "getElements()", e.getMessage());
			}
		}
		
		/**
		 * do we have a successful operation result
		 * @return boolean
		 */
		@Override
		public boolean isSuccessFul()
		{
			// Only an explicit ECD of 0 counts as success.
			return getEcd() == 0;
		}
	}
	
	/**
	 * send the call list as tib request on the operation command subject
	 */
	@Override
	protected ZListModel operate(ZListModel param) throws ServiceException
	{
		// The subject is built by ServiceCommandOperationUtil from getOperationPreSubject, which
		// falls back to the service default.
		String subject = createOperationCommandSubject();
		
		// The request list is named after the subject and carries the caller's parameters as its
		// contents.
		ZList paramList = new ZList(ZConstantString.getConstant(subject));
		paramList.addContentsOf(param);
		
		ZListModel result = null;

		// The service's connection must be a TibConnection. The reply is awaited for at most
		// getTimeout.
		result = ((TibConnection)getService().getConnection()).sendTibRequest(paramList, getTimeout());
		
		return result;
	}
	
	/**
	 * @return the subject for querying the operation command
	 */
	protected String createOperationCommandSubject()
	{
		return new ServiceCommandOperationUtil(this).createOperationCommandSubject();
	}
	
	/**
	 * @return the command name
	 */
	@Override
	public abstract String getCommandName();
	
	/**
	 * implementation of ServiceCommandOperation interface
	 * @return 
	 *         <p>
	 *         the pre subject, used for operation subject building
	 */
	@Override
	public String getOperationPreSubject() {
		// An unset presubject falls back to the service's command presubject, so setting null
		// restores the default. The service must be a TibService.
		if (_operationPreSubject == null)
			return ((TibService)getService()).getPreCommandSubject();
		return _operationPreSubject;
	}

	/**
	 * set the pre subject for building operation subject
	 * @param operationPreSubject
	 */
	public void setOperationPreSubject(String operationPreSubject) {
		_operationPreSubject = operationPreSubject;
	}

	/**
	 * implementation of ServiceCommandOperation interface
	 * @return
	 *         <p>
	 *         pre subject for building event subject
	 */
	@Override
	public String getOperationPreEventSubject() {
		// Same fallback as above, using the service's event presubject.
		if (_operationPreEventSubject == null)
			return ((TibService)getService()).getPreEventSubject();
		return _operationPreEventSubject;
	}

	/**
	 * set the pre event subject
	 * @param operationPreEventSubject
	 */
	public void setOperationPreEventSubject(String operationPreEventSubject) {
		_operationPreEventSubject = operationPreEventSubject;
	}
	
}
