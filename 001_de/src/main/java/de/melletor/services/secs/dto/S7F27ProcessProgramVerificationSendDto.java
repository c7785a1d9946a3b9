/*
 * Maps an S7F27 SECS message to and from a tree of objects: an outer list holding a program
 * identifier followed by a nested list of three-item error entries. buildMessage walks Data,
 * Errors and each Error to assemble nested SecsComposite lists. parseMessage takes the reverse
 * path, replacing the held Data with a fresh one filled by position from the received children.
 * Building skips null fields, and parsing checks child counts, so a partly filled object still
 * builds and a short message still parses. Subclasses fix the reply type to an S7F28 acknowledge.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * PROCESSING PROGRAM VERIFICATION SEND.<br>
 * <br>
 * Parameters:
 * <ul>
 * <li>Type: (8:Primary)<br>
 * Direction: (Host2Equipment) (Equipment2Host)<br>
 * Wbit: (Reply Expected)</li>
 * <li>SML:<br>
 * . <L n<br>
 * &nbsp;&nbsp;&nbsp;.&lt;A [20] &lt;PPID &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&lt;L n<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;L 3<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;B 1 &lt;ACKC7A
 * &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;U 2 &lt;SEQNUM
 * &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;.&lt;A [120] &lt;ERRW7
 * &gt;&gt;<br>
 * &nbsp;&nbsp;&nbsp;.&gt;<br>
 * &nbsp;.&gt;</li>
 * <li>SECS Data:
 * <ul>
 * <li>PPID</li>
 * <li>ACKC7A</li>
 * <li>SEQNUM</li>
 * <li>ERRW7</li>
 * </ul>
 * </li>
 * </ul>
 */
public abstract class S7F27ProcessProgramVerificationSendDto<T extends S7F28ProcessProgramVerificationAcknowledgeDto>
		extends SecsPrimary<
			T> {
	public S7F27ProcessProgramVerificationSendDto(Data data ) {
		super((byte) 7, (byte) 27);
		this.data=data;
	}
	public S7F27ProcessProgramVerificationSendDto() {
		super((byte) 7, (byte) 27);
	}
	/**
	 * Starts as an empty Data so callers can fill it in place through getData; parseMessage swaps
	 * in a new instance, so a reference taken earlier no longer reflects the parsed message.
	 */
	private Data data = new Data();
	public Data getData() {
		return data;
	}
	/**
	 * SECS Data:
	 * <ul>
	 * <li>PPID</li>
	 * <li>list of errors, each with ACKC7A, SEQNUM and ERRW7</li>
	 * </ul>
	 */
	public static class Data {
		private SecsComponent<?> ppId;
		public Data setPpId(SecsComponent<?> value) {
			ppId = value;
			return this;
		}
		public SecsComponent<?> getPpId() {
			return ppId;
		}
		private Errors errors = new Errors();
		public Errors getErrors() {
			return errors;
		}
		public static class Errors {
			public Errors( Error... errors ) {
				for( Error error : errors ) {
					errorList.add(error);
				}
			}
			public Errors( Error error ) {
				errorList.add(error);
			}
			public Errors() {
			}
			private List<Error> errorList = new ArrayList<>();
			/**
			 * Set only by initError. Entries added through addError, the constructors or
			 * parseMessage leave it null, so after parsing initError still appends a new entry.
			 */
			private Error error;
			public Error addError() {
				Error element = new Error();
				errorList.add(element);
				return element;
			}
			public Error getError( int index ) {
				return errorList.get(index);
			}
			public int getSize() {
				return errorList.size();
			}
			/**
			 * Emits one nested list per entry in insertion order; with no entries it yields an
			 * empty list, which still fills the second slot of the outer list.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for( int index=0;index<errorList.size();index++ ) {
					composite.add(errorList.get(index).buildMessage());
				}
				return composite;
			}
			/**
			 * Appends one entry per child in received order through addError; a child that is not
			 * a list makes the cast throw ClassCastException.
			 */
			private final void parseMessage( SecsComposite subModel ) {
				if( subModel!= null ) {
					for( int index=0;index<subModel.getSize();index++ ) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(index);
						addError().parseMessage(subElement);
					}
				}
			}
			public Error initError() {
				if( error == null ) {
					error = addError();
				}
				return error;
			}
			public static class Error {
				/**
				 * Stored as a generic component but read back through a SecsNumberItem cast, so a
				 * parsed item of another type makes getAckC7A throw ClassCastException.
				 */
				private SecsComponent<?> ackC7A;
				public Error setAckC7A(SecsNumberItem<?> value) {
					ackC7A = value;
					return this;
				}
				public SecsNumberItem<?> getAckC7A() {
					return (SecsNumberItem<?>) ackC7A;
				}
				private SecsComponent<?> seqNum;
				public Error setSeqNum(SecsNumberItem<?> value) {
					seqNum = value;
					return this;
				}
				public SecsNumberItem<?> getSeqNum() {
					return (SecsNumberItem<?>) seqNum;
				}
				public Error setErrW7Component(SecsComponent<?> value) {
					errW7 = value;
					return this;
				}
				public SecsComponent<?> getErrW7Component() {
					return errW7;
				}
				/**
				 * Defaults to an empty ASCII item so getErrW7 returns a string and the text slot
				 * is still emitted when never set.
				 */
				private SecsComponent<?> errW7 = new SecsAsciiItem("");
				public Error setErrW7(String value) {
					setErrW7Component(new SecsAsciiItem(value));
					return this;
				}
				public String getErrW7() {
					return ((SecsAsciiItem) errW7).getString();
				}
				public Error( SecsNumberItem<?> ackC7A, SecsNumberItem<?> seqNum, SecsAsciiItem errW7 ) {
					this.ackC7A = ackC7A;
					this.seqNum = seqNum;
					this.errW7 = errW7;
				}
				public Error() {
				}
				/**
				 * Appends only non-null fields in the fixed order ack, sequence number, text; with
				 * ackC7A unset the sequence number moves to index 0, and the parse on the other
				 * side would read it as the ack.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if( ackC7A != null ) {
						composite.add(ackC7A);
					}
					if( seqNum != null ) {
						composite.add(seqNum);
					}
					if( errW7 != null ) {
						composite.add(errW7);
					}
					return composite;
				}
				/**
				 * Assigns by position, 0 to ackC7A, 1 to seqNum, 2 to errW7; with two children
				 * errW7 keeps its empty default, and children past index 2 are ignored.
				 */
				private final void parseMessage( SecsComposite subModel ) {
					if( subModel!= null ) {
						if( subModel.getSize()>0 ) {
							ackC7A = (SecsComponent<?>) subModel.getChild(0);
						}
						if( subModel.getSize()>1 ) {
							seqNum = (SecsComponent<?>) subModel.getChild(1);
						}
						if( subModel.getSize()>2 ) {
							errW7 = (SecsComponent<?>) subModel.getChild(2);
						}
					}
				}
			}
		}
		public Data( SecsComponent<?> ppId, Errors errors ) {
			this.ppId = ppId;
			this.errors = errors;
		}
		public Data() {
		}
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if( ppId != null ) {
				composite.add(ppId);
			}
			if( errors != null ) {
				composite.add(errors.buildMessage());
			}
			return composite;
		}
		/**
		 * Index 0 becomes ppId and index 1 is parsed into a fresh Errors; a one-child message
		 * keeps the default empty Errors.
		 */
		private final void parseMessage( SecsComposite subModel ) {
			if( subModel!= null ) {
				if( subModel.getSize()>0 ) {
					ppId = (SecsComponent<?>) subModel.getChild(0);
				}
				if( subModel.getSize()>1 ) {
					errors = new Errors();
					errors.parseMessage((SecsComposite) subModel.getChild(1));
				}
			}
		}
	}
	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE is treated as no device id, so the constructor without one is used;
		// the reply bit is set either way.
		if( getSecsDeviceId()!= Integer.MIN_VALUE ) {
			return new SecsMessage(getSecsDeviceId(), getStream(),getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(),getFunction(), true, data.buildMessage());
		}
	}
	@Override
	public final void parseMessage( SecsMessage streamFunction ) throws ServiceException {
		// Only stream and function are compared; on a match the device id is copied and Data
		// replaced, and a null body leaves an empty Data. A mismatch throws ServiceException and
		// changes nothing.
		if( streamFunction.getStream()==getStream()&&streamFunction.getFunction()==getFunction() ) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> dataComponent=streamFunction.getData();
			data = new Data();
			data.parseMessage((SecsComposite) dataComponent);
		} else {
			throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has S"+streamFunction.getStream()+"F"+streamFunction.getFunction());
		}
	}
}
