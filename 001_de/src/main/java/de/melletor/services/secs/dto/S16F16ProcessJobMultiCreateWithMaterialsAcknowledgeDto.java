/*
 * Converts the S16F16 reply between a SecsMessage and a tree of nested classes. Data owns the job
 * ID list and the acknowledge state, which holds ACKA and an optional error list whose entries
 * pair a code with a text. Building descends from Data through each part and nests their
 * composites in a fixed order, and parsing runs the same descent, reading each part from a fixed
 * child position. parseMessage rejects a message with another stream or function before touching
 * any state.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stream and function are both 0x10, which is 16; construction from a received message is left to
 * the concrete subclass.
 */
public abstract class S16F16ProcessJobMultiCreateWithMaterialsAcknowledgeDto extends SecsSecondary {

	public S16F16ProcessJobMultiCreateWithMaterialsAcknowledgeDto(Data data) {
		super((byte) 0x10, (byte) 0x10);
		this.data = data;
	}

	public S16F16ProcessJobMultiCreateWithMaterialsAcknowledgeDto() {
		super((byte) 0x10, (byte) 0x10);
	}

	/**
	 * Replaced wholesale by parseMessage, so callers should fetch it through getData after
	 * parsing.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	/*
	 * This is the data part
	 */
	public static class Data {

		private JobsCreated jobsCreated = new JobsCreated();

		public JobsCreated getJobsCreated() {
			return jobsCreated;
		}

		public static class JobsCreated {

			public JobsCreated() {
			}

			/**
			 * Adds items in argument order; called with no arguments the list stays empty.
			 */
			public JobsCreated(final SecsAsciiItem... pRJOBIDs) {
				for (final SecsAsciiItem pRJOBID : pRJOBIDs)
					this.pRJOBIDList.add(pRJOBID);
			}

			public JobsCreated(final SecsAsciiItem pRJOBID) {
				this.pRJOBIDList.add(pRJOBID);
			}

			// de.melletor.services.SEMI.SAB.TypeReference: PRJOB_ID

			// de.melletor.services.SEMI.SAB.SequenceReference
			private SecsComposite pRJOBIDList = new SecsComposite();

			/**
			 * add an element to the list <br>
			 * de.melletor.services.SEMI.SAB.SequenceReference
			 *
			 * @param element
			 */
			public void addPRJOBIDComponent(final SecsComponent<?> element) {
				this.pRJOBIDList.add(element);
			}

			public SecsComponent<?> getPRJOBIDComponent(final int index) {
				return this.pRJOBIDList.getChild(index);
			}

			public int getSize() {
				return this.pRJOBIDList.getSize();
			}

			public void addPRJOBID(final String value) {
				this.addPRJOBIDComponent(new SecsAsciiItem(value));
			}

			public String getPRJOBID(final int index) {
				return ((SecsAsciiItem) this.getPRJOBIDComponent(index)).getString();
			}

			/**
			 * Returns the held composite itself, so the built message and this object share one
			 * list.
			 */
			private SecsComponent<?> buildMessage() {
				return this.pRJOBIDList;
			}

			/**
			 * Stores the received list by reference; nothing is checked about the type of its
			 * children.
			 */
			private final void parseMessage(final SecsComposite subModel) {
				this.pRJOBIDList = subModel;
			}

		}

		private AcknowledgeState acknowledgeState = new AcknowledgeState();

		public AcknowledgeState getAcknowledgeState() {
			return this.acknowledgeState;
		}

		public static class AcknowledgeState {

			/**
			 * Kept as a raw component so a parsed item of any type is stored as received; getACKA
			 * assumes a SecsBoolean.
			 */
			private SecsComponent<?> aCKA;

			// de.melletor.services.SEMI.SAB.ItemReference: ACKA
			public AcknowledgeState setACKAComponent(final SecsComponent<?> value) {
				this.aCKA = value;
				return this;
			}

			public SecsComponent<?> getACKAComponent() {
				return this.aCKA;
			}

			public AcknowledgeState setACKA(final boolean value) {
				this.setACKAComponent(new SecsBoolean(value));
				return this;
			}

			public boolean getACKA() {
				return ((SecsBoolean) this.aCKA).getBoolean(0);
			}

			/**
			 * Null until getErrorList, the two-argument constructor or parsing sets it; while null
			 * the error list is left out of the built message.
			 */
			private ErrorList errorList;

			public ErrorList getErrorList() {
				if (null == this.errorList)
					this.errorList = new ErrorList();
				return this.errorList;
			}

			public static class ErrorList {

				public ErrorList() {
				}

				public ErrorList(final Error... errors) {
					for (final Error error : errors) {
						this.errorList.add(error);
					}
				}

				public ErrorList(final Error error) {
					this.errorList.add(error);
				}

				private List<Error> errorList = new ArrayList<>();

				public Error addError() {
					final Error element = new Error();
					this.errorList.add(element);
					return element;
				}

				public Error getError(final int index) {
					return this.errorList.get(index);
				}

				public int getSize() {
					return this.errorList.size();
				}

				/**
				 * Emits one composite per Error in list order; an empty list still yields an empty
				 * composite, which AcknowledgeState includes.
				 */
				private SecsComposite buildMessage() {
					final SecsComposite composite = new SecsComposite();
					for (int index = 0; index < this.errorList.size(); index++) {
						composite.add(this.errorList.get(index).buildMessage());
					}
					return composite;
				}

				private final void parseMessage(final SecsComposite subModel) {
					if (null != subModel) {
						for (int index = 0; index < subModel.getSize(); index++) {
							final SecsComposite subElement = (SecsComposite) subModel.getChild(index);
							final Error error = this.addError();
							error.parseMessage(subElement);
						}
					}
				}

				// de.melletor.services.SEMI.SAB.SequenceReference
				private Error error;

				/**
				 * The first call creates and appends an Error; later calls return that one without
				 * adding more.
				 */
				public Error initError() {
					if (this.error == null)
						this.error = addError();
					return this.error;
				}

				public static class Error {

					/**
					 * Null by default, so an Error whose code was never set builds without one.
					 */
					private SecsComponent<?> eRRCODE;
					// de.melletor.services.SEMI.SAB.ItemReference: ERRCODE

					public Error setERRCODE(final SecsNumberItem<?> value) {
						this.eRRCODE = value;
						return this;
					}

					public SecsNumberItem<?> getERRCODE() {
						return (SecsNumberItem<?>) this.eRRCODE;
					}

					public Error setERRTEXTComponent(final SecsComponent<?> value) {
						this.eRRTEXT = value;
						return this;
					}

					public SecsComponent<?> getERRTEXTComponent() {
						return this.eRRTEXT;
					}

					private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");
					// de.melletor.services.SEMI.SAB.ItemReference: ERRTEXT
					// de.melletor.services.SEMI.SAB.TypeReference: A

					public Error setERRTEXT(final String value) {
						this.setERRTEXTComponent(new SecsAsciiItem(value));
						return this;
					}

					public String getERRTEXT() {
						return ((SecsAsciiItem) this.eRRTEXT).getString();
					}

					// de.melletor.services.SEMI.SAB.whole list
					public Error(final SecsNumberItem<?> eRRCODE, final SecsAsciiItem eRRTEXT) {
						this.eRRCODE = eRRCODE;
						this.eRRTEXT = eRRTEXT;
					}

					public Error() {
					}

					/**
					 * Adds the code and then the text, skipping nulls; a default Error builds as a
					 * list holding only the empty text.
					 */
					private SecsComponent<?> buildMessage() {
						final SecsComposite composite = new SecsComposite();
						if (null != this.eRRCODE)
							composite.add(this.eRRCODE);
						if (null != this.eRRTEXT)
							composite.add(this.eRRTEXT);
						return composite;
					}

					private final void parseMessage(final SecsComposite subModel) {
						if (null != subModel) {
							if (subModel.getSize() > 0)
								this.eRRCODE = subModel.getChild(0);
							if (subModel.getSize() > 1)
								this.eRRTEXT = subModel.getChild(1);
						}
					}

				}

			}

			// de.melletor.services.SEMI.SAB.whole list
			public AcknowledgeState(final SecsBoolean aCKA, final ErrorList errorList) {
				// Stores both as given; a null errorList leaves the error list out of the built
				// message.
				this.aCKA = aCKA;
				this.errorList = errorList;
			}

			public AcknowledgeState() {
			}

			private SecsComponent<?> buildMessage() {
				final SecsComposite composite = new SecsComposite();
				if (null != this.aCKA)
					composite.add(this.aCKA);
				if (null != this.errorList)
					composite.add(this.errorList.buildMessage());
				return composite;
			}

			/**
			 * Takes ACKA from child 0 and builds a fresh ErrorList from child 1 only when it
			 * exists; that second child must be a composite.
			 */
			private final void parseMessage(final SecsComposite subModel) {
				if (null != subModel) {
					if (subModel.getSize() > 0)
						this.aCKA = subModel.getChild(0);
					if (subModel.getSize() > 1) {
						this.errorList = new ErrorList();
						this.errorList.parseMessage((SecsComposite) subModel.getChild(1));
					}
				}
			}

		}

		// de.melletor.services.SEMI.SAB.whole list
		public Data(final JobsCreated jobsCreated, final AcknowledgeState acknowledgeState) {
			this.jobsCreated = jobsCreated;
			this.acknowledgeState = acknowledgeState;
		}

		public Data() {
		}

		private SecsComponent<?> buildMessage() {
			final SecsComposite composite = new SecsComposite();
			if (null != this.jobsCreated)
				composite.add(this.jobsCreated.buildMessage());
			if (null != this.acknowledgeState)
				composite.add(this.acknowledgeState.buildMessage());
			return composite;
		}

		/**
		 * Each part is rebuilt only when its position exists, so a body with no children keeps
		 * both empty defaults.
		 */
		private final void parseMessage(final SecsComposite subModel) {
			if (null != subModel) {
				if (subModel.getSize() > 0) {
					this.jobsCreated = new JobsCreated();
					this.jobsCreated.parseMessage((SecsComposite) subModel.getChild(0));
				}
				if (subModel.getSize() > 1) {
					this.acknowledgeState = new AcknowledgeState();
					this.acknowledgeState.parseMessage((SecsComposite) subModel.getChild(1));
				}
			}
		}

	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks an unset device id; the fourth argument is false here and true
		// in the S16F17 request.
		if (this.getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(this.getSecsDeviceId(), this.getStream(), this.getFunction(), false, this.data.buildMessage());
		return new SecsMessage(this.getStream(), this.getFunction(), false, this.data.buildMessage());
	}

	@Override
	public final void parseMessage(final SecsMessage streamFunction) throws ServiceException {
		// The stream and function are validated before the device id or data change, so a rejected
		// message leaves this object as it was.
		if (streamFunction.getStream() != this.getStream() || streamFunction.getFunction() != this.getFunction())
			throw new ServiceException(
					"Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		this.setSecsDeviceId(streamFunction.getDeviceId());
		final SecsComponent<?> dataComponent = streamFunction.getData();
		// Parse the message
		this.data = new Data();
		// A null body leaves the default empty parts in place; a non-composite body throws
		// ClassCastException.
		this.data.parseMessage((SecsComposite) dataComponent);
	}

}
