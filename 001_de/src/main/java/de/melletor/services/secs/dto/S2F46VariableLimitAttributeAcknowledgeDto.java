/*
 * Models the S2F46 message, the type the S2F45 class is bound to, as nested builder objects and
 * converts it to and from a SecsMessage. Data holds a VLAACK code and a list of entries, each with
 * a VID, an LVACK code and an optional pair of LIMITID and LIMITACK. buildMessage wraps each
 * level's non-null fields in a new SecsComposite from the top down, and parseMessage reads a fresh
 * tree by child position. The byte accessors wrap or unwrap one-element SecsBinary values, while
 * the Component accessors take any SecsComponent.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * Both constructors fix stream 2 and function 46, which parseMessage checks incoming messages
 * against.
 */
public abstract class S2F46VariableLimitAttributeAcknowledgeDto extends SecsSecondary {
	/**
	 * The empty Data from the field initialiser is replaced by ds; a null ds leaves data null and
	 * makes buildMessage throw.
	 */
	public S2F46VariableLimitAttributeAcknowledgeDto(Data ds) {
		super((byte) 2, (byte) 46);
		data = ds;
	}

	public S2F46VariableLimitAttributeAcknowledgeDto() {
		super((byte) 2, (byte) 46);
		
	}

	/**
	 * Filled in place through getData() and replaced as a whole by parseMessage.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {

		private SecsComponent<?> vLAACK;

		private InvalidVariableLimitDefinitionsList invalidVariableLimitDefinitionsList;

		public Data setVLAACKComponent(SecsComponent<?> vLAACK) {
			this.vLAACK = vLAACK;
			return this;
		}

		public SecsComponent<?> getVLAACKComponent() {
			return vLAACK;
		}

		/**
		 * Stores the byte as a one-element SecsBinary and replaces any earlier VLAACK component.
		 */
		public Data setVLAACK(byte b) {
			this.setVLAACKComponent(new SecsBinary(b));
			return this;
		}

		/**
		 * Throws NullPointerException when no VLAACK is set and ClassCastException when it holds
		 * something other than a SecsBinary.
		 */
		public byte getVLAACK() {
			SecsBinary result;
			result = (SecsBinary) vLAACK;
			return result.getByte(0);
		}

		/**
		 * The first call creates the list, which from then on is emitted as child 1, even when it
		 * is empty.
		 */
		public InvalidVariableLimitDefinitionsList getInvalidVariableLimitDefinitionsList() {
			if (invalidVariableLimitDefinitionsList == null) {
				invalidVariableLimitDefinitionsList = new InvalidVariableLimitDefinitionsList();
			}
			return invalidVariableLimitDefinitionsList;
		}

		public static class InvalidVariableLimitDefinitionsList {
			public InvalidVariableLimitDefinitionsList() {

			}

			public InvalidVariableLimitDefinitionsList(InvalidVariableLimitDefinition... args) {
				for (InvalidVariableLimitDefinition invalidVariableLimitDefinition : args)
					invalidVariableLimitDefinitionList.add(invalidVariableLimitDefinition);

			}

			public InvalidVariableLimitDefinitionsList(InvalidVariableLimitDefinition invalidVariableLimitDefinition) {
				invalidVariableLimitDefinitionList.add(invalidVariableLimitDefinition);
			}

			private List<InvalidVariableLimitDefinition> invalidVariableLimitDefinitionList = new ArrayList<>();

			/**
			 * Cache for initInvalidVariableLimitDefinition(); neither parsing nor
			 * addInvalidVariableLimitDefinition() sets it.
			 */
			private InvalidVariableLimitDefinition invalidVariableLimitDefinition;

			public InvalidVariableLimitDefinition addInvalidVariableLimitDefinition() {
				InvalidVariableLimitDefinition element = new InvalidVariableLimitDefinition();
				invalidVariableLimitDefinitionList.add(element);
				return element;
			}

			public InvalidVariableLimitDefinition getInvalidVariableLimitDefinition(int index) {
				return invalidVariableLimitDefinitionList.get(index);
			}

			public int getSize() {
				return invalidVariableLimitDefinitionList.size();
			}

			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < invalidVariableLimitDefinitionList.size(); i++)
					composite.add(invalidVariableLimitDefinitionList.get(i).buildMessage());
				return composite;
			}

			/**
			 * Appends one entry per child. Every child must be a SecsComposite, and a null model
			 * adds nothing.
			 */
			private final void parseMessage(SecsComposite model) {
				if (model != null)
					for (int i = 0; i < model.getSize(); i++) {
						SecsComposite item = (SecsComposite) model.getChild(i);
						addInvalidVariableLimitDefinition().parseMessage(item);
					}
			}

			/**
			 * Creates and appends an entry only on the first call, then returns that same entry.
			 * After parsing it still appends a new entry, because parsing leaves the cache empty.
			 */
			public InvalidVariableLimitDefinition initInvalidVariableLimitDefinition() {
				if (invalidVariableLimitDefinition == null) {
					invalidVariableLimitDefinition = new InvalidVariableLimitDefinition();
					invalidVariableLimitDefinitionList.add(invalidVariableLimitDefinition);
				}
				return invalidVariableLimitDefinition;
			}

			public static class InvalidVariableLimitDefinition {

				private SecsComponent<?> vID;

				private SecsComponent<?> lVACK;

				private FirstInvalidLimitDefinition firstInvalidLimitDefinition;

				public InvalidVariableLimitDefinition setVID(SecsComponent<?> vID) {
					this.vID = vID;
					return this;
				}

				public SecsComponent<?> getVID() {
					return vID;
				}

				public InvalidVariableLimitDefinition setLVACKComponent(SecsComponent<?> lVACK) {
					this.lVACK = lVACK;
					return this;
				}

				public SecsComponent<?> getLVACKComponent() {
					return lVACK;
				}

				public InvalidVariableLimitDefinition setLVACK(byte b) {
					this.setLVACKComponent(new SecsBinary(b));
					return this;
				}

				/**
				 * Fails the same way as getVLAACK(): NullPointerException when unset,
				 * ClassCastException for a non-SecsBinary value.
				 */
				public byte getLVACK() {
					SecsBinary result;
					result = (SecsBinary) lVACK;
					return result.getByte(0);
				}

				/**
				 * Creates the pair once; from then on it is emitted as child 2 of this entry.
				 */
				public FirstInvalidLimitDefinition initFirstInvalidLimitDefinition() {
					if (firstInvalidLimitDefinition == null) {
						firstInvalidLimitDefinition = new FirstInvalidLimitDefinition();
					}
					return firstInvalidLimitDefinition;
				}

				public static class FirstInvalidLimitDefinition {

					private SecsComponent<?> lIMITID;

					private SecsComponent<?> lIMITACK;

					public FirstInvalidLimitDefinition setLIMITIDComponent(SecsComponent<?> lIMITID) {
						this.lIMITID = lIMITID;
						return this;
					}

					public SecsComponent<?> getLIMITIDComponent() {
						return lIMITID;
					}

					public FirstInvalidLimitDefinition setLIMITID(byte b) {
						this.setLIMITIDComponent(new SecsBinary(b));
						return this;
					}

					public byte getLIMITID() {
						SecsBinary result;
						result = (SecsBinary) lIMITID;
						return result.getByte(0);
					}

					public FirstInvalidLimitDefinition setLIMITACKComponent(SecsComponent<?> lIMITACK) {
						this.lIMITACK = lIMITACK;
						return this;
					}

					public SecsComponent<?> getLIMITACKComponent() {
						return lIMITACK;
					}

					public FirstInvalidLimitDefinition setLIMITACK(byte b) {
						this.setLIMITACKComponent(new SecsBinary(b));
						return this;
					}

					public byte getLIMITACK() {
						SecsBinary result;
						result = (SecsBinary) lIMITACK;
						return result.getByte(0);
					}

					/*
					 * Constructor to be used for initialisation
					 */
					public FirstInvalidLimitDefinition(SecsBinary lIMITID, SecsBinary lIMITACK) {
						this.lIMITID = lIMITID;
						this.lIMITACK = lIMITACK;
					}

					/*
					 * Empty constructor
					 */
					public FirstInvalidLimitDefinition() {

					}

					/**
					 * Null fields are left out rather than given placeholders, so a lone LIMITACK
					 * lands at child 0 and parses back as LIMITID.
					 */
					private SecsComponent<?> buildMessage() {
						SecsComposite composite = new SecsComposite();
						if (lIMITID != null)
							composite.add(lIMITID);
						if (lIMITACK != null)
							composite.add(lIMITACK);
						return composite;
					}

					private final void parseMessage(SecsComposite model) {
						if (model != null) {
							if (model.getSize() > 0)
								lIMITID = model.getChild(0);
							if (model.getSize() > 1)
								lIMITACK = model.getChild(1);
						}
					}

				}

				/*
				 * Constructor to be used for initialisation
				 */
				public InvalidVariableLimitDefinition(SecsComponent<?> vID, SecsBinary lVACK,
						FirstInvalidLimitDefinition firstInvalidLimitDefinition) {
					this.vID = vID;
					this.lVACK = lVACK;
					this.firstInvalidLimitDefinition = firstInvalidLimitDefinition;
				}

				/*
				 * Empty constructor
				 */
				public InvalidVariableLimitDefinition() {

				}

				/**
				 * Builds [VID, LVACK, [LIMITID, LIMITACK]]. If LVACK is null, the pair moves to
				 * child 1, where parseMessage reads it as LVACK instead.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (vID != null)
						composite.add(vID);
					if (lVACK != null)
						composite.add(lVACK);
					if (firstInvalidLimitDefinition != null)
						composite.add(firstInvalidLimitDefinition.buildMessage());
					return composite;
				}

				/**
				 * Reads children 0, 1 and 2 by position; only child 2 is cast, so it must be a
				 * SecsComposite, and a fresh pair replaces any earlier one.
				 */
				private final void parseMessage(SecsComposite model) {
					if (model != null) {
						if (model.getSize() > 0)
							vID = model.getChild(0);
						if (model.getSize() > 1)
							lVACK = model.getChild(1);
						if (model.getSize() > 2) {
							firstInvalidLimitDefinition = new FirstInvalidLimitDefinition();
							firstInvalidLimitDefinition.parseMessage((SecsComposite) model.getChild(2));
						}
					}
				}

			}

		}

		/*
		 * Constructor to be used for initialisation
		 */
		public Data(SecsBinary vLAACK, InvalidVariableLimitDefinitionsList invalidVariableLimitDefinitionsList) {
			this.vLAACK = vLAACK;
			this.invalidVariableLimitDefinitionsList = invalidVariableLimitDefinitionsList;
		}

		/*
		 * Empty constructor
		 */
		public Data() {

		}

		/**
		 * Builds the top of the body. For example, a VLAACK with one entry holding a VID, an LVACK
		 * and a pair gives [VLAACK, [[VID, LVACK, [LIMITID, LIMITACK]]]]; if the list was never
		 * requested, only [VLAACK] is built.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (vLAACK != null)
				composite.add(vLAACK);
			if (invalidVariableLimitDefinitionsList != null)
				composite.add(invalidVariableLimitDefinitionsList.buildMessage());
			return composite;
		}

		/**
		 * Child 1 must be a SecsComposite; a one-child body leaves the list null, and extra
		 * children are ignored.
		 */
		private final void parseMessage(SecsComposite model) {
			if (model != null) {
				if (model.getSize() > 0)
					vLAACK = model.getChild(0);
				if (model.getSize() > 1) {
					invalidVariableLimitDefinitionsList = new InvalidVariableLimitDefinitionsList();
					invalidVariableLimitDefinitionsList.parseMessage((SecsComposite) model.getChild(1));
				}
			}
		}

	}

	/**
	 * Omits the device id when getSecsDeviceId() returns Integer.MIN_VALUE. The boolean is false
	 * here, where the S2F45 class passes true.
	 */
	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
		else
			return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
	}

	/**
	 * Checks stream and function first and throws a ServiceException naming both pairs, leaving
	 * the state untouched.
	 */
	@Override
	public final void parseMessage(SecsMessage sF) throws ServiceException {
		if ((sF.getStream() != getStream()) || (sF.getFunction() != getFunction()))
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
					+ ", but message has S" + sF.getStream() + "F" + sF.getFunction());
		setSecsDeviceId(sF.getDeviceId());
		SecsComponent<?> secsComponent = null;
		secsComponent = sF.getData();
		// Replacing Data discards earlier content. A null body leaves it empty, and a
		// non-composite body throws ClassCastException at the cast.
		data = new Data();
		data.parseMessage((SecsComposite) secsComponent);

	}
}
