/*
 * Models an S14F21 primary message as a tree of nested objects and converts it to and from a
 * SecsComposite body. buildMessage walks DATA, then ParameterList/Parameter and
 * AcknowledgeState/ErrorList/Error, and each level adds its non-null children to a new composite
 * in a fixed order. parseMessage checks the stream and function, stores the device id, then
 * rebuilds the same tree by reading the children by position. Position alone ties a field to its
 * slot: a null field is left out when building, so any later children sit one index lower and are
 * parsed into earlier fields.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU4Item;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * SECS-II generic service complete information (S14F21)
 *   The service completed information transmitted to the host by the equipment when the DRB
is completed and has a return response requested. The reason or nature of the reply is
determined by the specific service interpretation.
 */
public abstract class S14F21GenericServiceCompletionInformationDto<T extends S14F22GenericServiceCompletionAcknowledgeDto> extends SecsPrimary<T>{



	/**
	 * Passes stream 14, function 21 to SecsPrimary and keeps the caller's DATA by reference, so
	 * later edits through getDATA() still reach the built message.
	 */
	public S14F21GenericServiceCompletionInformationDto(S14F21GenericServiceCompletionInformationDto.DATA dATA)
{
	super((byte) 14, (byte) 21);
	this.dATA = dATA;
}

/**
 * Keeps the empty DATA from the field initializer, so getDATA() is usable at once for filling in
 * values.
 */
public S14F21GenericServiceCompletionInformationDto()
{
	super((byte) 14, (byte) 21);
}

	/**
	 * parseMessage replaces this object rather than filling it, so a DATA obtained from getDATA()
	 * before parsing does not see the parsed values.
	 */
	private S14F21GenericServiceCompletionInformationDto.DATA dATA = new S14F21GenericServiceCompletionInformationDto.DATA();
	public S14F21GenericServiceCompletionInformationDto.DATA getDATA()
	{
		return dATA;
	}

	/**
	 * Message body as a list of up to five children in this order: DATAID, OPID, LINKID, parameter
	 * list, acknowledge state.
	 */
	public static class DATA
	{		 

		public DATA setDATAID(SecsComponent<?> value)
		{
			this.dATAID = value;
			return this;
		}
		/**
		 * Value of data ID sent in the request message being replied to
		*/
		public SecsComponent<?> getDATAID()
		{
			return dATAID;
		}
		/**
		 * No default, so it is left out of the built list until set.
		 */
		private SecsComponent<?> dATAID;
		public DATA setOPID(SecsNumberItem<?> value)
		{
			this.oPID = value;
			return this;
		}
		/**
		 * Value of unique DRB ID sent in the request message being replied to
		*/
		public SecsNumberItem<?> getOPID()
		{
			// The field is typed SecsComponent because parsing stores raw children; this cast
			// throws ClassCastException if the received item is not numeric.
			return (SecsNumberItem<?>) oPID;
		}
		private SecsComponent<?> oPID;
		public DATA setLINKIDComponent(SecsComponent<?> value)
		{
			this.lINKID = value;
			return this;
		}
		/**
		 * Value of last block number received, or 0 if aborting for any other reason
		*/
		public SecsComponent<?> getLINKIDComponent()
		{
			return lINKID;
		}
		/**
		 * Wraps the value as a one-element U4 item; unboxing a null Long throws
		 * NullPointerException.
		 */
		public DATA setLINKID(Long value)
		{
			setLINKIDComponent(new SecsU4Item(new long[]{value.longValue()}));
			return this;
		}
		/**
		 * Value of last block number received, or 0 if aborting for any other reason
		*/
		public Long getLINKID()
		{
			// Reads element 0 as a long. It throws NullPointerException if LINKID was never set,
			// or ClassCastException if the parsed item is not numeric.
			return ((SecsNumberItem<?>) lINKID).getNumber(0).longValue();
		}
		private SecsComponent<?> lINKID;
		
		/**
		 * Starts as an empty list, so position 3 is always present in the built message unless the
		 * DATA constructor was given null.
		 */
		private ParameterList parameterList = new ParameterList();
		public ParameterList getParameterList()
		{
			return parameterList;
		}
		public static class ParameterList{
			public ParameterList()
			{

			}

			/**
			 * Adds the elements in argument order, which is also the order they are sent.
			 */
			public ParameterList(Parameter ... element)
			{
				for (Parameter value : element)
				{
					parameterList.add(value);
				}
			}
			
			public ParameterList(Parameter element)
			{
				parameterList.add(element);
			}

			private List<Parameter> parameterList = new ArrayList<Parameter>();
			public Parameter addParameter()
			{
				Parameter element = new Parameter();
				parameterList.add(element);
				return element;
			}
			public Parameter getParameter(int index)
			{
				return parameterList.get(index);

			}
			public int getSize()
			{
				return parameterList.size();
			}


			/**
			 * Builds one nested composite per Parameter in list order; an empty list yields an
			 * empty composite rather than being omitted.
			 */
			private SecsComposite buildMessage()
			{
				SecsComposite composite = new SecsComposite();
				for( int i = 0; i < parameterList.size(); i++)
				{
					composite.add(parameterList.get(i).buildMessage());
				}
				return composite;
			}


			/**
			 * Each child must be a SecsComposite or the cast throws. Parsed parameters are
			 * appended, so callers start from a fresh ParameterList to avoid mixing in old
			 * entries.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel != null) {
					for (int i = 0; i < subModel.getSize(); i++) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(i);
						Parameter dto = this.addParameter();
						dto.parseMessage(subElement);
					}
				}
			}


			/**
			 * Creates a parameter on first call and returns that same one afterwards; it is stored
			 * in the list, so it counts in getSize and is sent. Later addParameter calls add
			 * separate entries.
			 */
			public Parameter initParameter()
			{
				if(parameter==null)
				{
					parameter = addParameter();
				}
				return parameter;
			}
			private Parameter parameter;

			/**
			 * One name/value pair, sent as a two-element list: name first, value second.
			 */
			public static class Parameter
			{
				

				public Parameter setSPNAMEComponent(SecsComponent<?> value)
				{
					this.sPNAME = value;
					return this;
				}
				/**
				 * Value of parameter name for the paramater-value pair
				*/
				public SecsComponent<?> getSPNAMEComponent()
				{
					return sPNAME;
				}
				/**
				 * Defaults to an empty ASCII item, so a pair always has a name slot even if only
				 * the value is set.
				 */
				private SecsComponent<?> sPNAME = new SecsAsciiItem("");
				public Parameter setSPNAME(String value)
				{
					setSPNAMEComponent(new SecsAsciiItem(value));
					return this;
				}
				/**
				 * Value of parameter name for the paramater-value pair
				*/
				public String getSPNAME()
				{
					// Throws ClassCastException if a parsed name is not an ASCII item.
					return ((SecsAsciiItem) sPNAME).getString();
				}
				public Parameter setSPVAL(SecsComponent<?> value)
				{
					this.sPVAL = value;
					return this;
				}
				/**
				 * Parameter value
				*/
				public SecsComponent<?> getSPVAL()
				{
					return sPVAL;
				}
				/**
				 * No default; if unset, the built pair holds only the name.
				 */
				private SecsComponent<?> sPVAL;

				public Parameter(
						SecsAsciiItem sPNAME,
						SecsComponent<?> sPVAL)
				{
					this.sPNAME = sPNAME;
					this.sPVAL = sPVAL;

				}
				public Parameter()
				{
				}

				private SecsComponent<?> buildMessage()
				{
					SecsComposite composite = new SecsComposite();
					//subModel child 0
					if(sPNAME!=null)
						composite.add(sPNAME);
					//subModel child 1
					if(sPVAL!=null)
						composite.add(sPVAL);
					return composite;
				}


				/**
				 * Children that are missing leave the current fields as they are, so a one-element
				 * pair keeps the parsed name and a null value.
				 */
				private final void parseMessage(SecsComposite subModel)
				{
					if (subModel != null) {
						//subModel child 0
						if (subModel.getSize() > 0) {
							sPNAME = subModel.getChild(0);
						}
						//subModel child 1
						if (subModel.getSize() > 1) {
							sPVAL = subModel.getChild(1);
						}
					}
				}
			}
		}	
		/**
		 * The field starts null, so position 4 is left out of the built message unless this method
		 * is called or the constructor supplies one.
		 */
		public AcknowledgeState initAcknowledgeState()
		{
			if(acknowledgeState==null)
			{
				acknowledgeState = new AcknowledgeState();
			}
			return acknowledgeState;
		}
		private AcknowledgeState acknowledgeState;


		/**
		 * Acknowledgement sent as a list of SVCACK followed by an error list.
		 */
		public static class AcknowledgeState
		{

			public AcknowledgeState setSVCACKComponent(SecsComponent<?> value)
			{
				this.sVCACK = value;
				return this;
			}
			/**
			 * UANACK
			 * 
			 * UANACK DESCRIPTION BEGIN_UANACK_TABLE 0 Request accepted or completed successfully 1
			 * Invalid data-Cannot perform service 2 Invalid command object ID 3 Multi-block Inquire denied 4 Generic Service denied END_UANACK_TABLE
			*/
			public SecsComponent<?> getSVCACKComponent()
			{
				return sVCACK;
			}
			/**
			 * Wraps the single byte in a SecsBinary item.
			 */
			public AcknowledgeState setSVCACK(byte value)
			{
				setSVCACKComponent(new SecsBinary(value));
				return this;
			}
			/**
			 * UANACK
			 * 
			 * UANACK DESCRIPTION BEGIN_UANACK_TABLE 0 Request accepted or completed successfully 1
			 * Invalid data-Cannot perform service 2 Invalid command object ID 3 Multi-block Inquire denied 4 Generic Service denied END_UANACK_TABLE
			*/
			public byte getSVCACK()
			{
				// Reads the first byte; throws NullPointerException if SVCACK was never set.
				return ((SecsBinary) sVCACK).getByte(0);
			}
			private SecsComponent<?> sVCACK;
			
			/**
			 * Starts empty, so the error list slot is present even when there are no errors.
			 */
			private ErrorList errorList = new ErrorList();
			public ErrorList getErrorList()
			{
				return errorList;
			}
			public static class ErrorList{
				public ErrorList()
				{

				}

				public ErrorList(Error ... element)
				{
					for (Error value : element)
					{
						errorList.add(value);
					}
				}
				
				public ErrorList(Error element)
				{
					errorList.add(element);
				}

				private List<Error> errorList = new ArrayList<Error>();
				public Error addError()
				{
					Error element = new Error();
					errorList.add(element);
					return element;
				}
				public Error getError(int index)
				{
					return errorList.get(index);

				}
				public int getSize()
				{
					return errorList.size();
				}


				/**
				 * Builds one nested composite per Error in list order; an empty list gives an
				 * empty composite.
				 */
				private SecsComposite buildMessage()
				{
					SecsComposite composite = new SecsComposite();
					for( int i = 0; i < errorList.size(); i++)
					{
						composite.add(errorList.get(i).buildMessage());
					}
					return composite;
				}


				/**
				 * Each child must be a SecsComposite; parsed errors are appended after any already
				 * present.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						for (int i = 0; i < subModel.getSize(); i++) {
							SecsComposite subElement = (SecsComposite) subModel.getChild(i);
							Error dto = this.addError();
							dto.parseMessage(subElement);
						}
					}
				}


				/**
				 * Creates an error on first call and returns that same one afterwards; it is
				 * stored in the list, so it is sent.
				 */
				public Error initError()
				{
					if(error==null)
					{
						error = addError();
					}
					return error;
				}
				private Error error;

				/**
				 * Error entry sent as a two-element list: code first, text second.
				 */
				public static class Error
				{
					public Error setERRCODE(SecsNumberItem<?> value)
					{
						this.eRRCODE = value;
						return this;
					}
					/**
					 * Error Code
					 * 
					 * Error Code DESCRIPTION As defined by the service interpretation
					*/
					public SecsNumberItem<?> getERRCODE()
					{
						return (SecsNumberItem<?>) eRRCODE;
					}
					/**
					 * No default; if unset, the built entry starts with the text and parsing would
					 * read that text into the code slot.
					 */
					private SecsComponent<?> eRRCODE;
					public Error setERRTEXTComponent(SecsComponent<?> value)
					{
						this.eRRTEXT = value;
						return this;
					}
					/**
					 * Error Text
					 * 
					 * Error Text DESCRIPTION Textual description of the error type
					*/
					public SecsComponent<?> getERRTEXTComponent()
					{
						return eRRTEXT;
					}
					/**
					 * Defaults to an empty ASCII item; getERRTEXT casts, so a parsed non-ASCII
					 * text throws ClassCastException.
					 */
					private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");
					public Error setERRTEXT(String value)
					{
						setERRTEXTComponent(new SecsAsciiItem(value));
						return this;
					}
					/**
					 * Error Text
					 * 
					 * Error Text DESCRIPTION Textual description of the error type
					*/
					public String getERRTEXT()
					{
						return ((SecsAsciiItem) eRRTEXT).getString();
					}

					public Error(
							SecsNumberItem<?> eRRCODE,
							SecsAsciiItem eRRTEXT)
					{
						this.eRRCODE = eRRCODE;
						this.eRRTEXT = eRRTEXT;

					}
					public Error()
					{
					}

					private SecsComponent<?> buildMessage()
					{
						SecsComposite composite = new SecsComposite();
						//subModel child 0
						if(eRRCODE!=null)
							composite.add(eRRCODE);
						//subModel child 1
						if(eRRTEXT!=null)
							composite.add(eRRTEXT);
						return composite;
					}


					/**
					 * A missing second child leaves the text at its current value, which is the
					 * empty default on a new Error.
					 */
					private final void parseMessage(SecsComposite subModel)
					{
						if (subModel != null) {
							//subModel child 0
							if (subModel.getSize() > 0) {
								eRRCODE = subModel.getChild(0);
							}
							//subModel child 1
							if (subModel.getSize() > 1) {
								eRRTEXT = subModel.getChild(1);
							}
						}
					}
				}
			}	
			public AcknowledgeState(
					SecsBinary sVCACK,
					ErrorList errorList)
			{
				this.sVCACK = sVCACK;
				this.errorList = errorList;
			}
			public AcknowledgeState()
			{
			}

			/**
			 * If SVCACK is null, the error list becomes child 0 and parsing stores it in sVCACK
			 * instead.
			 */
			private SecsComponent<?> buildMessage()
			{
				SecsComposite composite = new SecsComposite();
				//subModel child 0
				if(sVCACK!=null)
					composite.add(sVCACK);
				//subModel child 1
				if (errorList != null)
				{
					composite.add(errorList.buildMessage());
				}
				return composite;

			}


			private final void parseMessage(SecsComposite subModel)
			{
				if (subModel != null) {
					//subModel child 0
					if (subModel.getSize() > 0) {
						sVCACK = subModel.getChild(0);
					}
					
					// The error list is replaced only when a second child exists; otherwise the
					// empty default stays.
					if (subModel.getSize() > 1) {
						errorList = new ErrorList();
						errorList.parseMessage((SecsComposite) subModel.getChild(1));
					}
				}
			}
			
		}


		/**
		 * LINKID is typed SecsU4Item here, while parsing accepts any component at that position.
		 */
		public DATA(
				SecsComponent<?> dATAID,
				SecsNumberItem<?> oPID,
				SecsU4Item lINKID,
				ParameterList parameterList,
				AcknowledgeState acknowledgeState)
		{
			this.dATAID = dATAID;
			this.oPID = oPID;
			this.lINKID = lINKID;
			this.parameterList = parameterList;
			this.acknowledgeState = acknowledgeState;
		}
		public DATA()
		{
		}
		
		/**
		 * Each non-null part is appended in slot order; empty lists are still appended as empty
		 * composites.
		 */
		private SecsComponent<?> buildMessage()
		{
			SecsComposite composite = new SecsComposite();
			//subModel child 0
			if(dATAID!=null)
				composite.add(dATAID);
			//subModel child 1
			if(oPID!=null)
				composite.add(oPID);
			//subModel child 2
			if(lINKID!=null)
				composite.add(lINKID);
			//subModel child 3
			if(parameterList!=null)
				composite.add(parameterList.buildMessage());
			//subModel child 4
			if(acknowledgeState!=null)
				composite.add(acknowledgeState.buildMessage());
			return composite;
		}


		/**
		 * On a new DATA, slots that are absent leave DATAID, OPID and LINKID null, the parameter
		 * list empty, and acknowledgeState null.
		 */
		private final void parseMessage(SecsComposite subModel)
		{
			if (subModel != null) {
				//subModel child 0
				if (subModel.getSize() > 0) {
					dATAID = subModel.getChild(0);
				}
				//subModel child 1
				if (subModel.getSize() > 1) {
					oPID = subModel.getChild(1);
				}
				//subModel child 2
				if (subModel.getSize() > 2) {
					lINKID = subModel.getChild(2);
				}
				//subModel child 3
				if (subModel.getSize() > 3) {
					parameterList = new ParameterList();
					parameterList.parseMessage((SecsComposite) subModel.getChild(3));
				}
				//subModel child 4
				if (subModel.getSize() > 4) {
					acknowledgeState = new AcknowledgeState();
					acknowledgeState.parseMessage((SecsComposite) subModel.getChild(4));
				}
			}
		}
	}



	/**
	 * Integer.MIN_VALUE marks a device id that was never set, and then the constructor without a
	 * device id is used. The boolean is true here, while the S14F22 reply passes false.
	 */
	@Override
	public final SecsMessage buildMessage() 
{
	if (getSecsDeviceId() != Integer.MIN_VALUE) 
	{
		return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true,
				dATA.buildMessage());
	} else 
	{
		return new SecsMessage(getStream(), getFunction(), true,
				dATA.buildMessage());
	}
}

/**
 * The stream and function are checked before any state changes, so a mismatched message leaves
 * this object untouched. For example, passing an S14F22 throws "Invalid message, expect S14F21,
 * but message has S14F22".
 */
@Override
public final void parseMessage(SecsMessage streamFunction) throws ServiceException 
{

	if ((streamFunction.getStream() != getStream()) || (streamFunction.getFunction() != getFunction())) 
	{
		throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
		+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
	}
	setSecsDeviceId(streamFunction.getDeviceId());
	SecsComposite model;
	// The body must be a list or the cast throws; if the data is null, DATA.parseMessage skips
	// everything and all fields keep their defaults.
	model = (SecsComposite) streamFunction.getData();

	// A fresh DATA is used so that no values from an earlier build or parse carry over into the
	// result.
	dATA = new DATA();
	dATA.parseMessage(model);



}
}
