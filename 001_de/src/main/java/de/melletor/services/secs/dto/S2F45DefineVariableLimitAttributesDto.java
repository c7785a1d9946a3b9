/*
 * Models the S2F45 message as a tree of nested builder objects and converts it to and from a
 * SecsMessage. Data holds a DATAID followed by a list of variable definitions. Each variable
 * definition holds a VID and a list of limit definitions, and each limit definition holds a
 * LIMITID and an optional dead band with an upper and a lower value. buildMessage walks the tree
 * top-down, and each level wraps its non-null fields in a new SecsComposite; parseMessage builds a
 * fresh tree by reading children by position. The nested classes call each other's private
 * buildMessage and parseMessage, which Java allows because they share one top-level class.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsBinary;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter is bounded by the S2F46 acknowledge DTO; both constructors fix stream 2 and
 * function 45, which parseMessage checks incoming messages against.
 */
public abstract class S2F45DefineVariableLimitAttributesDto<T extends S2F46VariableLimitAttributeAcknowledgeDto> extends SecsPrimary<T> {
	/**
	 * The field initialiser runs first, so its empty Data is discarded in favour of ds; a null ds
	 * leaves data null, and buildMessage then throws on data.buildMessage().
	 */
	public S2F45DefineVariableLimitAttributesDto(Data ds) {
		super((byte) 2, (byte) 45);
		data = ds;
	}

	public S2F45DefineVariableLimitAttributesDto() {
		super((byte) 2, (byte) 45);
		
	}

	/**
	 * Starts as an empty Data so callers can fill it through getData(); parseMessage replaces it
	 * instead of merging into it.
	 */
	private Data data = new Data();

	public Data getData() {
		return data;
	}

	public static class Data {

		private SecsComponent<?> dATAID;

		private VariableLimitDefinitionsList variableLimitDefinitionsList;

		public Data setDATAID(SecsComponent<?> dATAID) {
			this.dATAID = dATAID;
			return this;
		}

		public SecsComponent<?> getDATAID() {
			return dATAID;
		}

		/**
		 * Creates the list on the first call, so even a read-only call makes an empty list appear
		 * as child 1 of the built body.
		 */
		public VariableLimitDefinitionsList getVariableLimitDefinitionsList() {
			if (variableLimitDefinitionsList == null) {
				variableLimitDefinitionsList = new VariableLimitDefinitionsList();
			}
			return variableLimitDefinitionsList;
		}

		public static class VariableLimitDefinitionsList {
			public VariableLimitDefinitionsList() {

			}

			public VariableLimitDefinitionsList(VariableLimitDefinition... args) {
				for (VariableLimitDefinition variableLimitDefinition : args)
					variableLimitDefinitionList.add(variableLimitDefinition);

			}

			public VariableLimitDefinitionsList(VariableLimitDefinition variableLimitDefinition) {
				variableLimitDefinitionList.add(variableLimitDefinition);
			}

			private List<VariableLimitDefinition> variableLimitDefinitionList = new ArrayList<>();

			/**
			 * Cache for initVariableLimitDefinition(); neither parsing nor
			 * addVariableLimitDefinition() sets it.
			 */
			private VariableLimitDefinition variableLimitDefinition;

			/**
			 * Appends a new empty definition and returns it for filling; two calls give two
			 * separate entries.
			 */
			public VariableLimitDefinition addVariableLimitDefinition() {
				VariableLimitDefinition element = new VariableLimitDefinition();
				variableLimitDefinitionList.add(element);
				return element;
			}

			public VariableLimitDefinition getVariableLimitDefinition(int index) {
				return variableLimitDefinitionList.get(index);
			}

			public int getSize() {
				return variableLimitDefinitionList.size();
			}

			/**
			 * Emits one child per definition in list order; an empty list still yields an empty
			 * composite.
			 */
			private SecsComposite buildMessage() {
				SecsComposite composite = new SecsComposite();
				for (int i = 0; i < variableLimitDefinitionList.size(); i++)
					composite.add(variableLimitDefinitionList.get(i).buildMessage());
				return composite;
			}

			/**
			 * Appends one new definition per child to any existing entries. Each child must be a
			 * SecsComposite or the cast throws ClassCastException, and a null model adds nothing.
			 */
			private final void parseMessage(SecsComposite model) {
				if (model != null)
					for (int i = 0; i < model.getSize(); i++) {
						SecsComposite item = (SecsComposite) model.getChild(i);
						addVariableLimitDefinition().parseMessage(item);
					}
			}

			/**
			 * Returns the same definition on every call and adds it to the list only the first
			 * time. After parsing, the first call still appends a new entry instead of returning
			 * the parsed first one.
			 */
			public VariableLimitDefinition initVariableLimitDefinition() {
				if (variableLimitDefinition == null) {
					variableLimitDefinition = addVariableLimitDefinition();
				}
				return variableLimitDefinition;
			}

			public static class VariableLimitDefinition {

				private SecsComponent<?> vID;

				private LimitDefinitionsList limitDefinitionsList;

				public VariableLimitDefinition setVID(SecsComponent<?> vID) {
					this.vID = vID;
					return this;
				}

				public SecsComponent<?> getVID() {
					return vID;
				}

				/**
				 * As with the outer getter, the first call creates an empty list that is then
				 * emitted as child 1 of this definition.
				 */
				public LimitDefinitionsList getLimitDefinitionsList() {
					if (limitDefinitionsList == null) {
						limitDefinitionsList = new LimitDefinitionsList();
					}
					return limitDefinitionsList;
				}

				public static class LimitDefinitionsList {
					public LimitDefinitionsList() {

					}

					public LimitDefinitionsList(LimitDefinition... args) {
						for (LimitDefinition limitDefinition : args)
							limitDefinitionList.add(limitDefinition);

					}

					public LimitDefinitionsList(LimitDefinition limitDefinition) {
						limitDefinitionList.add(limitDefinition);
					}

					private List<LimitDefinition> limitDefinitionList = new ArrayList<>();

					/**
					 * Cache filled only by initLimitDefinition(), as in the outer list.
					 */
					private LimitDefinition limitDefinition;

					public LimitDefinition addLimitDefinition() {
						LimitDefinition element = new LimitDefinition();
						limitDefinitionList.add(element);
						return element;
					}

					public LimitDefinition getLimitDefinition(int index) {
						return limitDefinitionList.get(index);
					}

					public int getSize() {
						return limitDefinitionList.size();
					}

					private SecsComposite buildMessage() {
						SecsComposite composite = new SecsComposite();
						for (int i = 0; i < limitDefinitionList.size(); i++)
							composite.add(limitDefinitionList.get(i).buildMessage());
						return composite;
					}

					private final void parseMessage(SecsComposite model) {
						if (model != null)
							for (int i = 0; i < model.getSize(); i++) {
								SecsComposite item = (SecsComposite) model.getChild(i);
								addLimitDefinition().parseMessage(item);
							}
					}

					public LimitDefinition initLimitDefinition() {
						if (limitDefinition == null) {
							limitDefinition = addLimitDefinition();
						}
						return limitDefinition;
					}

					public static class LimitDefinition {

						private SecsComponent<?> lIMITID;

						private LimitDeadBand limitDeadBand;

						public LimitDefinition setLIMITIDComponent(SecsComponent<?> lIMITID) {
							this.lIMITID = lIMITID;
							return this;
						}

						public SecsComponent<?> getLIMITIDComponent() {
							return lIMITID;
						}

						/**
						 * Wraps the byte in a one-element SecsBinary and replaces any component
						 * set before.
						 */
						public LimitDefinition setLIMITID(byte b) {
							this.setLIMITIDComponent(new SecsBinary(b));
							return this;
						}

						/**
						 * Throws NullPointerException when no LIMITID is set and
						 * ClassCastException when it holds a type other than SecsBinary.
						 */
						public byte getLIMITID() {
							SecsBinary result;
							result = (SecsBinary) lIMITID;
							return result.getByte(0);
						}

						/**
						 * Creates the dead band once; from then on it is emitted as child 1 of
						 * this limit, as an empty composite if both bounds stay null.
						 */
						public LimitDeadBand initLimitDeadBand() {
							if (limitDeadBand == null) {
								limitDeadBand = new LimitDeadBand();
							}
							return limitDeadBand;
						}

						public static class LimitDeadBand {

							private SecsComponent<?> uPPERDB;

							private SecsComponent<?> lOWERDB;

							public LimitDeadBand setUPPERDB(SecsComponent<?> uPPERDB) {
								this.uPPERDB = uPPERDB;
								return this;
							}

							public SecsComponent<?> getUPPERDB() {
								return uPPERDB;
							}

							public LimitDeadBand setLOWERDB(SecsComponent<?> lOWERDB) {
								this.lOWERDB = lOWERDB;
								return this;
							}

							public SecsComponent<?> getLOWERDB() {
								return lOWERDB;
							}

							/*
							 * Constructor to be used for initialisation
							 */
							public LimitDeadBand(SecsComponent<?> uPPERDB, SecsComponent<?> lOWERDB) {
								this.uPPERDB = uPPERDB;
								this.lOWERDB = lOWERDB;
							}

							/*
							 * Empty constructor
							 */
							public LimitDeadBand() {

							}

							/**
							 * Null bounds are left out rather than given placeholders, so with
							 * only LOWERDB set it lands at child 0 and parses back as UPPERDB.
							 */
							private SecsComponent<?> buildMessage() {
								SecsComposite composite = new SecsComposite();
								if (uPPERDB != null)
									composite.add(uPPERDB);
								if (lOWERDB != null)
									composite.add(lOWERDB);
								return composite;
							}

							/**
							 * Child 0 goes to UPPERDB and child 1 to LOWERDB; a missing child
							 * leaves its field unchanged, and further children are ignored.
							 */
							private final void parseMessage(SecsComposite model) {
								if (model != null) {
									if (model.getSize() > 0)
										uPPERDB = model.getChild(0);
									if (model.getSize() > 1)
										lOWERDB = model.getChild(1);
								}
							}

						}

						/*
						 * Constructor to be used for initialisation
						 */
						public LimitDefinition(SecsBinary lIMITID, LimitDeadBand limitDeadBand) {
							this.lIMITID = lIMITID;
							this.limitDeadBand = limitDeadBand;
						}

						/*
						 * Empty constructor
						 */
						public LimitDefinition() {

						}

						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (lIMITID != null)
								composite.add(lIMITID);
							if (limitDeadBand != null)
								composite.add(limitDeadBand.buildMessage());
							return composite;
						}

						/**
						 * Child 1 must be a SecsComposite; a fresh LimitDeadBand replaces any
						 * earlier one before it is parsed.
						 */
						private final void parseMessage(SecsComposite model) {
							if (model != null) {
								if (model.getSize() > 0)
									lIMITID = model.getChild(0);
								if (model.getSize() > 1) {
									limitDeadBand = new LimitDeadBand();
									limitDeadBand.parseMessage((SecsComposite) model.getChild(1));
								}
							}
						}

					}

				}

				/*
				 * Constructor to be used for initialisation
				 */
				public VariableLimitDefinition(SecsComponent<?> vID, LimitDefinitionsList limitDefinitionsList) {
					this.vID = vID;
					this.limitDefinitionsList = limitDefinitionsList;
				}

				/*
				 * Empty constructor
				 */
				public VariableLimitDefinition() {

				}

				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (vID != null)
						composite.add(vID);
					if (limitDefinitionsList != null)
						composite.add(limitDefinitionsList.buildMessage());
					return composite;
				}

				private final void parseMessage(SecsComposite model) {
					if (model != null) {
						if (model.getSize() > 0)
							vID = model.getChild(0);
						if (model.getSize() > 1) {
							limitDefinitionsList = new LimitDefinitionsList();
							limitDefinitionsList.parseMessage((SecsComposite) model.getChild(1));
						}
					}
				}

			}

		}

		/*
		 * Constructor to be used for initialisation
		 */
		public Data(SecsComponent<?> dATAID, VariableLimitDefinitionsList variableLimitDefinitionsList) {
			this.dATAID = dATAID;
			this.variableLimitDefinitionsList = variableLimitDefinitionsList;
		}

		/*
		 * Empty constructor
		 */
		public Data() {

		}

		/**
		 * Builds the top of the body. For example, a DATAID plus one variable with a VID and one
		 * limit (LIMITID, UPPERDB, LOWERDB) nests as [DATAID, [[VID, [[LIMITID, [UPPERDB,
		 * LOWERDB]]]]]].
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (dATAID != null)
				composite.add(dATAID);
			if (variableLimitDefinitionsList != null)
				composite.add(variableLimitDefinitionsList.buildMessage());
			return composite;
		}

		/**
		 * Only the first two children are read, and child 1 must be a SecsComposite; a body with
		 * one child leaves the list null.
		 */
		private final void parseMessage(SecsComposite model) {
			if (model != null) {
				if (model.getSize() > 0)
					dATAID = model.getChild(0);
				if (model.getSize() > 1) {
					variableLimitDefinitionsList = new VariableLimitDefinitionsList();
					variableLimitDefinitionsList.parseMessage((SecsComposite) model.getChild(1));
				}
			}
		}

	}

	/**
	 * Omits the device id when getSecsDeviceId() returns Integer.MIN_VALUE. The boolean passed is
	 * true here, whereas the S2F46 class passes false.
	 */
	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE)
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		else
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
	}

	/**
	 * Any message whose stream or function differs is rejected with a ServiceException that names
	 * both pairs, before any state changes.
	 */
	@Override
	public final void parseMessage(SecsMessage sF) throws ServiceException {
		if ((sF.getStream() != getStream()) || (sF.getFunction() != getFunction()))
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
					+ ", but message has S" + sF.getStream() + "F" + sF.getFunction());
		// The device id is copied first, so a later buildMessage() uses the same id.
		setSecsDeviceId(sF.getDeviceId());
		SecsComponent<?> secsComponent = null;
		secsComponent = sF.getData();
		// A fresh Data drops all earlier content. A null body leaves it empty, and a non-composite
		// body throws ClassCastException at the cast.
		data = new Data();
		data.parseMessage((SecsComposite) secsComponent);

	}
}
