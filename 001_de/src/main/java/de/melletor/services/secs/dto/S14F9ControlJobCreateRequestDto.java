/*
 * Turns an S14F9 control-job create request into a SecsMessage and back. Each nested class owns
 * one slice of the body: its private buildMessage puts its non-null fields into a new
 * SecsComposite, and its private parseMessage refills its fields from a received composite.
 * Parents call these methods on their children, so one call at the top walks the whole tree. The
 * outer buildMessage wraps the tree with stream, function and a device ID when one is set. The
 * outer parseMessage checks stream and function, takes the device ID and parses into a fresh Data.
 * Optional attributes stay null, and out of the message, until their init method creates them.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsBoolean;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

/**
 * Request DTO for S14F9. Data mirrors the body as nested lists of (ATTRID, ATTRDATA) pairs.
 * Building works by position. Parsing matches attributes by ATTRID and the rest by position,
 * and the reply type is T.
 */
@SuppressWarnings({"SpellCheckingInspection", "unused"})
public abstract class S14F9ControlJobCreateRequestDto <T extends S14F10ControlJobCreateAcknowledgeDto>
	extends SecsPrimary<T>{ 

	// Stream 14 and function 9 go to SecsPrimary, and the given Data is used as is by
	// buildMessage, so a null Data makes buildMessage throw NullPointerException when it calls
	// data.buildMessage().
	public S14F9ControlJobCreateRequestDto(Data data) {
		super((byte) 14, (byte) 9);
		this.data = data;
	}

	// Leaves data at the field's default Data, whose OBJTYPE is ControlJob and whose attribute
	// list holds the default attribute set.
	public S14F9ControlJobCreateRequestDto(){
		super((byte) 14, (byte) 9);
	}

	// Live body model: getData hands out this very instance, so edits made through it show in the
	// next buildMessage, and parseMessage swaps it for a new Data.
	private Data data = new Data();
	public Data getData() {
		return data;
	}

	// Root of the body: a three-element list of OBJSPEC, OBJTYPE and the attribute list, built and
	// parsed in that position order.
	public static class Data {
		/**
		 * Takes any item type; the String getter below casts to SecsAsciiItem, so storing a
		 * non-ASCII item here makes getOBJSPEC throw ClassCastException.
		 */
		public Data setOBJSPECComponent(SecsComponent<?> value) {
			this.oBJSPEC = value;
			return this;
		}
		public SecsComponent<?> getOBJSPECComponent() {
			return oBJSPEC;
		}
		/**
		 * Starts as an empty ASCII item, so a default Data still sends an OBJSPEC element at
		 * position 0.
		 */
		private SecsComponent<?> oBJSPEC = new SecsAsciiItem("");
		public Data setOBJSPEC(java.lang.String value) {
			setOBJSPECComponent(new SecsAsciiItem(value));
			return this;
		}
		/**
		 * After parsing, the field holds whatever child 0 was, so this cast throws
		 * ClassCastException when the sender used a non-ASCII item.
		 */
		public java.lang.String getOBJSPEC() {
			return ((SecsAsciiItem) oBJSPEC).getString();
		}
		public Data setOBJTYPEComponent(SecsComponent<?> value) {
			this.oBJTYPE = value;
			return this;
		}
		public SecsComponent<?> getOBJTYPEComponent() {
			return oBJTYPE;
		}
		/**
		 * Defaults to ControlJob and keeps that value after parsing when the received body has
		 * fewer than two children.
		 */
		private SecsComponent<?> oBJTYPE = new SecsAsciiItem("ControlJob");
		public Data setOBJTYPE(java.lang.String value) {
			setOBJTYPEComponent(new SecsAsciiItem(value));
			return this;
		}
		public java.lang.String getOBJTYPE() {
			return ((SecsAsciiItem) oBJTYPE).getString();
		}
		/**
		 * Replaced by a new AttributeList only when parsing finds a third child; otherwise this
		 * default instance stays.
		 */
		private AttributeList attributeList = new AttributeList();
		public AttributeList getAttributeList() {
			return attributeList;
		}


		/**
		 * Holds one field per known attribute. buildMessage emits them in declaration order, no
		 * matter the order in which they were set or received, and leaves null fields out.
		 */
		public static class AttributeList {

			private ObjID objID = new ObjID();
			public ObjID getObjID() {
				return objID;
			}

			/**
			 * Pair whose two halves are both single items; ATTRID defaults to ObjID and ATTRDATA
			 * to an empty ASCII item.
			 */
			public static class ObjID {
				public ObjID setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("ObjID");
				public ObjID setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				public ObjID setATTRDATAComponent(SecsComponent<?> value) {
					this.aTTRDATA = value;
					return this;
				}
				public SecsComponent<?> getATTRDATAComponent() {
					return aTTRDATA;
				}
				private SecsComponent<?> aTTRDATA = new SecsAsciiItem("");
				public ObjID setATTRDATA(java.lang.String value) {
					setATTRDATAComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRDATA() {
					return ((SecsAsciiItem) aTTRDATA).getString();
				}


				/**
				 * Stores both items directly; a null argument drops that half from the built pair.
				 */
				public ObjID(
					SecsAsciiItem aTTRID,
					SecsAsciiItem aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public ObjID() {}


				/**
				 * Yields a list of zero, one or two items, ATTRID first, depending on which halves
				 * are non-null.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA);

					return composite;
				}

				/**
				 * Reads by position and takes the received items without type checks. Child 0
				 * becomes ATTRID and child 1 becomes ATTRDATA. Extra children are ignored, and a
				 * missing child leaves the field default in place.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = subModel.getChild(1);
						}
					}
				}

			}


			/**
			 * Created by default, so every built request carries a CarrierInputSpec pair, with an
			 * empty carrier list unless IDs are added.
			 */
			private CarrierInputSpec carrierInputSpec = new CarrierInputSpec();
			public CarrierInputSpec getCarrierInputSpec() {
				return carrierInputSpec;
			}

			/**
			 * Pair whose ATTRDATA is a list of carrier IDs; ATTRID defaults to CarrierInputSpec.
			 */
			public static class CarrierInputSpec {
				public CarrierInputSpec setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("CarrierInputSpec");
				public CarrierInputSpec setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				private ATTRDATA aTTRDATA = new ATTRDATA();
				public ATTRDATA getATTRDATA() {
					return aTTRDATA;
				}

				/**
				 * Keeps the carrier IDs in a SecsComposite rather than a Java list, so entries are
				 * held in message form from the moment they are added.
				 */
				public static class ATTRDATA {

					public ATTRDATA() {}
					/**
					 * Adds the items in argument order. A call with exactly one item resolves to
					 * the single-argument constructor below, which gives the same result.
					 */
					public ATTRDATA(SecsAsciiItem... carrierIds) {
						for (SecsAsciiItem carrierId : carrierIds) {
							carrierIdList.add(carrierId);
						}
					}

					public ATTRDATA(SecsAsciiItem carrierId) {
						carrierIdList.add(carrierId);
					}

					/**
					 * Starts empty, so a default ATTRDATA builds an empty list item.
					 */
					private SecsComposite carrierIdList = new SecsComposite();
					
					/**
					 * Accepts any item type, but getCarrierId casts to SecsAsciiItem, so only
					 * ASCII entries can be read back as strings.
					 */
					public void addCarrierIdComponent(SecsComponent<?> element) {
						carrierIdList.add(element);
					}
					public SecsComponent<?> getCarrierIdComponent(int index) {
								return carrierIdList.getChild(index);
							}
					
					public int getSize() {
						return carrierIdList.getSize();
					}

					/**
					 * Wraps the string in a new ASCII item and appends it after the existing
					 * entries.
					 */
					public void addCarrierId(java.lang.String value) {
						addCarrierIdComponent(new SecsAsciiItem(value));	
					}
					
					public java.lang.String getCarrierId(int index) {
						return ((SecsAsciiItem) getCarrierIdComponent(index)).getString();
					}


					/**
					 * Returns the held composite itself, not a copy made here, so the parent list
					 * receives this same instance.
					 */
					private SecsComponent<?> buildMessage() {
						return carrierIdList;
					}

					/**
					 * Adopts the received list as the carrier ID list, replacing the default.
					 * Entries are not checked, so getCarrierId throws ClassCastException on any
					 * non-ASCII entry.
					 */
					private final void parseMessage(SecsComposite subModel) {
						carrierIdList = subModel;
					}

				}


				/**
				 * A null aTTRDATA leaves the list out of the built pair, so only the ATTRID is
				 * sent.
				 */
				public CarrierInputSpec(
					SecsAsciiItem aTTRID,
					ATTRDATA aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public CarrierInputSpec() {}


				/**
				 * The ATTRDATA half is the carrier ID composite returned by ATTRDATA.buildMessage,
				 * placed second.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA.buildMessage());

					return composite;
				}

				/**
				 * Child 1 is cast to SecsComposite, so a non-list ATTRDATA throws
				 * ClassCastException. A fresh ATTRDATA is made first, so the default empty list is
				 * replaced, not added to.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = new ATTRDATA();
							aTTRDATA.parseMessage((SecsComposite) subModel.getChild(1));
						}
					}
				}

			}


			/**
			 * Null until initDataCollectionPlan runs, so by default this attribute is absent from
			 * the built message.
			 */
			private DataCollectionPlan dataCollectionPlan;
			/**
			 * Creates the attribute on the first call and returns that same instance on later
			 * calls; calling again does not reset values already set.
			 */
			public DataCollectionPlan initDataCollectionPlan() {
				if (dataCollectionPlan == null) {
					dataCollectionPlan = new DataCollectionPlan();
				}
				return dataCollectionPlan;
			}

			/**
			 * Pair of two single items like ObjID; ATTRID defaults to DataCollectionPlan and
			 * ATTRDATA to an empty ASCII item.
			 */
			public static class DataCollectionPlan {
				public DataCollectionPlan setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("DataCollectionPlan");
				public DataCollectionPlan setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				public DataCollectionPlan setATTRDATAComponent(SecsComponent<?> value) {
					this.aTTRDATA = value;
					return this;
				}
				public SecsComponent<?> getATTRDATAComponent() {
					return aTTRDATA;
				}
				private SecsComponent<?> aTTRDATA = new SecsAsciiItem("");
				public DataCollectionPlan setATTRDATA(java.lang.String value) {
					setATTRDATAComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRDATA() {
					return ((SecsAsciiItem) aTTRDATA).getString();
				}


				/**
				 * A null argument drops that half from the built pair.
				 */
				public DataCollectionPlan(
					SecsAsciiItem aTTRID,
					SecsAsciiItem aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public DataCollectionPlan() {}


				/**
				 * List of ATTRID then ATTRDATA, each added only when non-null.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA);

					return composite;
				}

				/**
				 * Child 0 and child 1 are taken by position as received; a missing child keeps the
				 * default.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = subModel.getChild(1);
						}
					}
				}

			}


			/**
			 * Created by default, so each built request carries a MtrlOutSpec pair, with an empty
			 * mapping list unless mappings are added.
			 */
			private MtrlOutSpec mtrlOutSpec = new MtrlOutSpec();
			public MtrlOutSpec getMtrlOutSpec() {
				return mtrlOutSpec;
			}

			/**
			 * ATTRDATA here is a list of OutputMapping entries. Each entry is a source map and a
			 * destination map, and each map is a carrier ID followed by a list of slot numbers.
			 */
			public static class MtrlOutSpec {
				public MtrlOutSpec setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("MtrlOutSpec");
				public MtrlOutSpec setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				private ATTRDATA aTTRDATA = new ATTRDATA();
				public ATTRDATA getATTRDATA() {
					return aTTRDATA;
				}

				/**
				 * Holds OutputMapping objects in a Java list and turns each into a message list
				 * only at build time, unlike the carrier IDs, which stay a composite.
				 */
				public static class ATTRDATA {

					public ATTRDATA() {}
					/**
					 * Adds the mappings in argument order; a single mapping resolves to the
					 * one-argument constructor below.
					 */
					public ATTRDATA(OutputMapping... outputMappings) {
						for (OutputMapping outputMapping : outputMappings) {
							outputMappingList.add(outputMapping);
						}
					}

					public ATTRDATA(OutputMapping outputMapping) {
						outputMappingList.add(outputMapping);
					}

					private List<OutputMapping> outputMappingList = new ArrayList<>();
					/**
					 * Appends a new default mapping and returns it for the caller to fill. The
					 * list keeps insertion order, which is the order sent.
					 */
					public OutputMapping addOutputMapping() {
						OutputMapping element = new OutputMapping();
						outputMappingList.add(element);
						return element;
					}

					public OutputMapping getOutputMapping(int index) {
						return outputMappingList.get(index);
					}
					
					public int getSize() {
						return outputMappingList.size();
					}

					/**
					 * Makes a new composite on each call; an empty mapping list builds an empty
					 * list item.
					 */
					private SecsComposite buildMessage() {
						SecsComposite composite = new SecsComposite();
						for(int index = 0; index < outputMappingList.size(); index++) { 
							composite.add(outputMappingList.get(index).buildMessage());
						}
						return composite;
					}

					/**
					 * Each child must itself be a list, or the cast throws ClassCastException.
					 * Children are appended through addOutputMapping, so the result has exactly
					 * one mapping per received child because the caller always parses into a fresh
					 * ATTRDATA whose list starts empty.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if (subModel != null) {
							for(int index = 0; index < subModel.getSize(); index++) { 
									SecsComposite subElement = (SecsComposite) subModel.getChild(index);
									addOutputMapping().parseMessage(subElement);
							}
						}
					}


					/**
					 * Remembers the mapping made by initOutputMapping; parsing and
					 * addOutputMapping do not set it.
					 */
					private OutputMapping outputMapping;
					/**
					 * On the first call, appends a new mapping and caches it; later calls return
					 * the cached one. It never returns an entry already present: after parsing two
					 * mappings, the first call raises the size to 3.
					 */
					public OutputMapping initOutputMapping() {
						if (outputMapping == null) {
							outputMapping = addOutputMapping();
						}
						return outputMapping;
					}

					/**
					 * Sent as a list of source map then destination map. Both start as default
					 * instances, so a new mapping builds two maps with empty carrier IDs and empty
					 * slot lists.
					 */
					public static class OutputMapping {

						private SourceMap sourceMap = new SourceMap();
						public SourceMap getSourceMap() {
							return sourceMap;
						}

						/**
						 * Carrier ID followed by the list of slot numbers on the source side.
						 */
						public static class SourceMap {
							public SourceMap setCarrierIDComponent(SecsComponent<?> value) {
								this.carrierID = value;
								return this;
							}
							public SecsComponent<?> getCarrierIDComponent() {
								return carrierID;
							}
							/**
							 * Empty ASCII item by default, so the carrier ID element is sent even
							 * before it is set.
							 */
							private SecsComponent<?> carrierID = new SecsAsciiItem("");
							public SourceMap setCarrierID(java.lang.String value) {
								setCarrierIDComponent(new SecsAsciiItem(value));
								return this;
							}
							public java.lang.String getCarrierID() {
								return ((SecsAsciiItem) carrierID).getString();
							}
							private SlotIdList slotIdList = new SlotIdList();
							public SlotIdList getSlotIdList() {
								return slotIdList;
							}

							/**
							 * Slot numbers kept as message items in a composite, one item per
							 * slot.
							 */
							public static class SlotIdList {

								public SlotIdList() {}
								/**
								 * Adds the items in argument order; a single item resolves to the
								 * one-argument constructor below.
								 */
								public SlotIdList(SecsU1Item... slotIDs) {
									for (SecsU1Item slotID : slotIDs) {
										slotIDList.add(slotID);
									}
								}

								public SlotIdList(SecsU1Item slotID) {
									slotIDList.add(slotID);
								}

								private SecsComposite slotIDList = new SecsComposite();
								
								/**
								 * Accepts any item type, but getSlotID needs a SecsNumberItem, so
								 * other types cannot be read back through it.
								 */
								public void addSlotIDComponent(SecsComponent<?> element) {
									slotIDList.add(element);
								}
								public SecsComponent<?> getSlotIDComponent(int index) {
											return slotIDList.getChild(index);
										}
								
								public int getSize() {
									return slotIDList.getSize();
								}

								/**
								 * Unboxes the value, so null throws NullPointerException. Each
								 * call adds a separate one-value U1 item, so adding slots 1, 2 and
								 * 3 gives three children, not one item holding three values.
								 */
								public void addSlotID(java.lang.Short value) {
									addSlotIDComponent(new SecsU1Item(new short[]{value.shortValue()}));	
								}
								
								/**
								 * Reads only the first value of the item at index and narrows it
								 * to short. Any SecsNumberItem works, and a value past the short
								 * range wraps: 40000 becomes -25536.
								 */
								public java.lang.Short getSlotID(int index) {
									return ((SecsNumberItem<?>) getSlotIDComponent(index)).getNumber(0).shortValue();
								}


								/**
								 * Returns the held composite itself, so the built slot list is
								 * this object's composite instance.
								 */
								private SecsComponent<?> buildMessage() {
									return slotIDList;
								}

								/**
								 * Adopts the received list as the slot list without checking its
								 * entries.
								 */
								private final void parseMessage(SecsComposite subModel) {
									slotIDList = subModel;
								}

							}


							/**
							 * A null argument leaves that part out of the built map.
							 */
							public SourceMap(
								SecsAsciiItem carrierID,
								SlotIdList slotIdList

							){
								this.carrierID = carrierID;
								this.slotIdList = slotIdList;

							}

							public SourceMap() {}


							/**
							 * Carrier ID first, then the slot list. A null part is left out, which
							 * moves the slot list to position 0.
							 */
							private SecsComponent<?> buildMessage() {
								SecsComposite composite = new SecsComposite();
								if (carrierID != null)
									composite.add(carrierID);
								if (slotIdList != null)
									composite.add(slotIdList.buildMessage());

								return composite;
							}

							/**
							 * Child 0 becomes the carrier ID as received. Child 1 is cast to a
							 * list and parsed into a new SlotIdList, so a non-list child throws
							 * ClassCastException.
							 */
							private final void parseMessage(SecsComposite subModel) {
								if (subModel != null) {
									if (subModel.getSize() > 0) {
										carrierID = subModel.getChild(0);
									}
									if (subModel.getSize() > 1) {
										slotIdList = new SlotIdList();
										slotIdList.parseMessage((SecsComposite) subModel.getChild(1));
									}
								}
							}

						}


						/**
						 * Created by default, so a new mapping always builds a destination map.
						 */
						private DestinationMap destinationMap = new DestinationMap();
						public DestinationMap getDestinationMap() {
							return destinationMap;
						}

						/**
						 * Same layout as SourceMap but its own class, so its nested SlotIdList is
						 * a distinct type that cannot be passed to SourceMap, nor the reverse.
						 */
						public static class DestinationMap {
							public DestinationMap setCarrierIDComponent(SecsComponent<?> value) {
								this.carrierID = value;
								return this;
							}
							public SecsComponent<?> getCarrierIDComponent() {
								return carrierID;
							}
							/**
							 * Empty ASCII item by default, sent even before a carrier ID is set.
							 */
							private SecsComponent<?> carrierID = new SecsAsciiItem("");
							public DestinationMap setCarrierID(java.lang.String value) {
								setCarrierIDComponent(new SecsAsciiItem(value));
								return this;
							}
							public java.lang.String getCarrierID() {
								return ((SecsAsciiItem) carrierID).getString();
							}
							private SlotIdList slotIdList = new SlotIdList();
							public SlotIdList getSlotIdList() {
								return slotIdList;
							}

							public static class SlotIdList {

								public SlotIdList() {}
								public SlotIdList(SecsU1Item... slotIDs) {
									for (SecsU1Item slotID : slotIDs) {
										slotIDList.add(slotID);
									}
								}

								public SlotIdList(SecsU1Item slotID) {
									slotIDList.add(slotID);
								}

								private SecsComposite slotIDList = new SecsComposite();
								
								public void addSlotIDComponent(SecsComponent<?> element) {
									slotIDList.add(element);
								}
								public SecsComponent<?> getSlotIDComponent(int index) {
											return slotIDList.getChild(index);
										}
								
								public int getSize() {
									return slotIDList.getSize();
								}

								/**
								 * Unboxes the value, so null throws NullPointerException; one U1
								 * item is added per slot.
								 */
								public void addSlotID(java.lang.Short value) {
									addSlotIDComponent(new SecsU1Item(new short[]{value.shortValue()}));	
								}
								
								/**
								 * Reads the first value of the numeric item at index, narrowed to
								 * short.
								 */
								public java.lang.Short getSlotID(int index) {
									return ((SecsNumberItem<?>) getSlotIDComponent(index)).getNumber(0).shortValue();
								}


								/**
								 * Returns the held composite, not a new one.
								 */
								private SecsComponent<?> buildMessage() {
									return slotIDList;
								}

								private final void parseMessage(SecsComposite subModel) {
									// Replaces the slot list with the received composite as is.
									slotIDList = subModel;
								}

							}


							/**
							 * A null argument leaves that part out of the built map.
							 */
							public DestinationMap(
								SecsAsciiItem carrierID,
								SlotIdList slotIdList

							){
								this.carrierID = carrierID;
								this.slotIdList = slotIdList;

							}

							public DestinationMap() {}


							/**
							 * Carrier ID first, then the slot list, each only when non-null.
							 */
							private SecsComponent<?> buildMessage() {
								SecsComposite composite = new SecsComposite();
								if (carrierID != null)
									composite.add(carrierID);
								if (slotIdList != null)
									composite.add(slotIdList.buildMessage());

								return composite;
							}

							/**
							 * Same positional reading as SourceMap; child 1 must be a list.
							 */
							private final void parseMessage(SecsComposite subModel) {
								if (subModel != null) {
									if (subModel.getSize() > 0) {
										carrierID = subModel.getChild(0);
									}
									if (subModel.getSize() > 1) {
										slotIdList = new SlotIdList();
										slotIdList.parseMessage((SecsComposite) subModel.getChild(1));
									}
								}
							}

						}


						/**
						 * Null arguments leave that map out of the built mapping. A null source
						 * map moves the destination map to position 0.
						 */
						public OutputMapping(
							SourceMap sourceMap,
							DestinationMap destinationMap

						){
							this.sourceMap = sourceMap;
							this.destinationMap = destinationMap;

						}

						public OutputMapping() {}


						/**
						 * Source map first, then destination map, each built through its own
						 * buildMessage.
						 */
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (sourceMap != null)
								composite.add(sourceMap.buildMessage());
							if (destinationMap != null)
								composite.add(destinationMap.buildMessage());

							return composite;
						}

						/**
						 * Position decides the role: child 0 is parsed as the source map and child
						 * 1 as the destination map, each into a new instance that replaces the
						 * default. Both must be lists, or the cast throws ClassCastException.
						 */
						private final void parseMessage(SecsComposite subModel) {
							if (subModel != null) {
								if (subModel.getSize() > 0) {
									sourceMap = new SourceMap();
									sourceMap.parseMessage((SecsComposite) subModel.getChild(0));
								}
								if (subModel.getSize() > 1) {
									destinationMap = new DestinationMap();
									destinationMap.parseMessage((SecsComposite) subModel.getChild(1));
								}
							}
						}

					}


				}


				public MtrlOutSpec(
					SecsAsciiItem aTTRID,
					ATTRDATA aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public MtrlOutSpec() {}


				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA.buildMessage());

					return composite;
				}

				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = new ATTRDATA();
							aTTRDATA.parseMessage((SecsComposite) subModel.getChild(1));
						}
					}
				}

			}


			/**
			 * Null until initMtrlOutByStatus runs, so a default request carries no MtrlOutByStatus
			 * pair.
			 */
			private MtrlOutByStatus mtrlOutByStatus;
			/**
			 * Creates the attribute once and returns the same instance on every later call.
			 */
			public MtrlOutByStatus initMtrlOutByStatus() {
				if (mtrlOutByStatus == null) {
					mtrlOutByStatus = new MtrlOutByStatus();
				}
				return mtrlOutByStatus;
			}

			/**
			 * Pair whose ATTRDATA is a list of Outputmapping entries, each a material status
			 * number followed by a destination map.
			 */
			public static class MtrlOutByStatus {
				public MtrlOutByStatus setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("MtrlOutByStatus");
				public MtrlOutByStatus setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				private ATTRDATA aTTRDATA = new ATTRDATA();
				public ATTRDATA getATTRDATA() {
					return aTTRDATA;
				}

				/**
				 * Keeps the entries as objects in a Java list and converts them only when
				 * building.
				 */
				public static class ATTRDATA {

					public ATTRDATA() {}
					public ATTRDATA(Outputmapping... outputmappings) {
						for (Outputmapping outputmapping : outputmappings) {
							outputmappingList.add(outputmapping);
						}
					}

					public ATTRDATA(Outputmapping outputmapping) {
						outputmappingList.add(outputmapping);
					}

					private List<Outputmapping> outputmappingList = new ArrayList<>();
					/**
					 * Appends a new entry with a null status and a default destination map, and
					 * returns it for filling.
					 */
					public Outputmapping addOutputmapping() {
						Outputmapping element = new Outputmapping();
						outputmappingList.add(element);
						return element;
					}

					public Outputmapping getOutputmapping(int index) {
						return outputmappingList.get(index);
					}
					
					public int getSize() {
						return outputmappingList.size();
					}

					/**
					 * One child list per entry, in list order; no entries gives an empty list
					 * item.
					 */
					private SecsComposite buildMessage() {
						SecsComposite composite = new SecsComposite();
						for(int index = 0; index < outputmappingList.size(); index++) { 
							composite.add(outputmappingList.get(index).buildMessage());
						}
						return composite;
					}

					/**
					 * Every child must be a list; entries are appended to the list, which is empty
					 * because the caller always uses a fresh ATTRDATA.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if (subModel != null) {
							for(int index = 0; index < subModel.getSize(); index++) { 
									SecsComposite subElement = (SecsComposite) subModel.getChild(index);
									addOutputmapping().parseMessage(subElement);
							}
						}
					}


					private Outputmapping outputmapping;
					/**
					 * Appends and caches a new entry on the first call only; it does not return an
					 * entry already added or parsed.
					 */
					public Outputmapping initOutputmapping() {
						if (outputmapping == null) {
							outputmapping = addOutputmapping();
						}
						return outputmapping;
					}

					/**
					 * Two-element list of materialStatus then destinationMap. parseMessage reads
					 * the status from position 0, and a null status is left out, so it must be set
					 * before building for the built list to match that order.
					 */
					public static class Outputmapping {
						/**
						 * Takes a numeric item of any width and stores it as given.
						 */
						public Outputmapping setMaterialStatus(SecsNumberItem<?> value) {
							materialStatus = value;
							return this;
						}
						/**
						 * Casts the stored component. After parsing it is whatever child 0 was, so
						 * a non-numeric child makes this throw ClassCastException.
						 */
						public SecsNumberItem<?> getMaterialStatus() {
							return (SecsNumberItem<?>)materialStatus;
						}
						private SecsComponent<?> materialStatus;

						private DestinationMap destinationMap = new DestinationMap();
						public DestinationMap getDestinationMap() {
							return destinationMap;
						}

						/**
						 * Same carrier-plus-slots layout as the MtrlOutSpec maps, but its own
						 * class with its own SlotIdList type.
						 */
						public static class DestinationMap {
							public DestinationMap setCarrierIDComponent(SecsComponent<?> value) {
								this.carrierID = value;
								return this;
							}
							public SecsComponent<?> getCarrierIDComponent() {
								return carrierID;
							}
							private SecsComponent<?> carrierID = new SecsAsciiItem("");
							public DestinationMap setCarrierID(java.lang.String value) {
								setCarrierIDComponent(new SecsAsciiItem(value));
								return this;
							}
							public java.lang.String getCarrierID() {
								return ((SecsAsciiItem) carrierID).getString();
							}
							private SlotIdList slotIdList = new SlotIdList();
							public SlotIdList getSlotIdList() {
								return slotIdList;
							}

							public static class SlotIdList {

								public SlotIdList() {}
								public SlotIdList(SecsU1Item... slotIDs) {
									for (SecsU1Item slotID : slotIDs) {
										slotIDList.add(slotID);
									}
								}

								public SlotIdList(SecsU1Item slotID) {
									slotIDList.add(slotID);
								}

								private SecsComposite slotIDList = new SecsComposite();
								
								public void addSlotIDComponent(SecsComponent<?> element) {
									slotIDList.add(element);
								}
								public SecsComponent<?> getSlotIDComponent(int index) {
											return slotIDList.getChild(index);
										}
								
								public int getSize() {
									return slotIDList.getSize();
								}

								/**
								 * Unboxes the value, so null throws NullPointerException; adds one
								 * U1 item per call.
								 */
								public void addSlotID(java.lang.Short value) {
									addSlotIDComponent(new SecsU1Item(new short[]{value.shortValue()}));	
								}
								
								/**
								 * First value of the numeric item at index, narrowed to short.
								 */
								public java.lang.Short getSlotID(int index) {
									return ((SecsNumberItem<?>) getSlotIDComponent(index)).getNumber(0).shortValue();
								}


								private SecsComponent<?> buildMessage() {
									return slotIDList;
								}

								private final void parseMessage(SecsComposite subModel) {
									slotIDList = subModel;
								}

							}


							/**
							 * A null argument leaves that part out of the built map.
							 */
							public DestinationMap(
								SecsAsciiItem carrierID,
								SlotIdList slotIdList

							){
								this.carrierID = carrierID;
								this.slotIdList = slotIdList;

							}

							public DestinationMap() {}


							/**
							 * Carrier ID first, then the slot list, each only when non-null.
							 */
							private SecsComponent<?> buildMessage() {
								SecsComposite composite = new SecsComposite();
								if (carrierID != null)
									composite.add(carrierID);
								if (slotIdList != null)
									composite.add(slotIdList.buildMessage());

								return composite;
							}

							/**
							 * Child 0 is the carrier ID as received; child 1 must be a list and is
							 * parsed into a new SlotIdList.
							 */
							private final void parseMessage(SecsComposite subModel) {
								if (subModel != null) {
									if (subModel.getSize() > 0) {
										carrierID = subModel.getChild(0);
									}
									if (subModel.getSize() > 1) {
										slotIdList = new SlotIdList();
										slotIdList.parseMessage((SecsComposite) subModel.getChild(1));
									}
								}
							}

						}


						/**
						 * A null status leaves the destination map as the only child, at position
						 * 0.
						 */
						public Outputmapping(
							SecsNumberItem<?> materialStatus,
							DestinationMap destinationMap

						){
							this.materialStatus = materialStatus;
							this.destinationMap = destinationMap;

						}

						public Outputmapping() {}


						/**
						 * Status first, then destination map, each only when non-null.
						 */
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (materialStatus != null)
								composite.add(materialStatus);
							if (destinationMap != null)
								composite.add(destinationMap.buildMessage());

							return composite;
						}

						/**
						 * Child 0 is stored as the status without a type check; child 1 must be a
						 * list and becomes a new DestinationMap.
						 */
						private final void parseMessage(SecsComposite subModel) {
							if (subModel != null) {
								if (subModel.getSize() > 0) {
									materialStatus = subModel.getChild(0);
								}
								if (subModel.getSize() > 1) {
									destinationMap = new DestinationMap();
									destinationMap.parseMessage((SecsComposite) subModel.getChild(1));
								}
							}
						}

					}


				}


				/**
				 * A null aTTRDATA leaves the list out, so only the ATTRID is sent.
				 */
				public MtrlOutByStatus(
					SecsAsciiItem aTTRID,
					ATTRDATA aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public MtrlOutByStatus() {}


				/**
				 * ATTRID, then the list built from every Outputmapping entry.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA.buildMessage());

					return composite;
				}

				/**
				 * Child 1 must be a list, and its entries replace the default empty list through a
				 * new ATTRDATA.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = new ATTRDATA();
							aTTRDATA.parseMessage((SecsComposite) subModel.getChild(1));
						}
					}
				}

			}


			/**
			 * Null until initPauseEvent runs, so by default no PauseEvent pair is sent.
			 */
			private PauseEvent pauseEvent;
			/**
			 * Creates the attribute once and returns that same instance afterwards.
			 */
			public PauseEvent initPauseEvent() {
				if (pauseEvent == null) {
					pauseEvent = new PauseEvent();
				}
				return pauseEvent;
			}

			/**
			 * Pair whose ATTRDATA is a list of CEID items. The item type is not fixed here, so
			 * each CEID is kept exactly as given or received.
			 */
			public static class PauseEvent {
				public PauseEvent setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("PauseEvent");
				public PauseEvent setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				private ATTRDATA aTTRDATA = new ATTRDATA();
				public ATTRDATA getATTRDATA() {
					return aTTRDATA;
				}

				public static class ATTRDATA {

					public ATTRDATA() {}
					/**
					 * Adds the items in argument order; a single item resolves to the one-argument
					 * constructor below.
					 */
					public ATTRDATA(SecsComponent<?>... cEIDs) {
						for (SecsComponent<?> cEID : cEIDs) {
							cEIDList.add(cEID);
						}
					}

					public ATTRDATA(SecsComponent<?> cEID) {
						cEIDList.add(cEID);
					}

					private SecsComposite cEIDList = new SecsComposite();
					
					/**
					 * Appends the component as is; no item type is enforced for CEIDs.
					 */
					public void addCEID(SecsComponent<?> element) {
						cEIDList.add(element);
					}
					/**
					 * Returns the stored item, leaving its type for the caller to handle.
					 */
					public SecsComponent<?> getCEID(int index) {
								return cEIDList.getChild(index);
							}
					
					public int getSize() {
						return cEIDList.getSize();
					}


					/**
					 * Returns the held composite itself, not a new list.
					 */
					private SecsComponent<?> buildMessage() {
						return cEIDList;
					}

					/**
					 * Replaces the CEID list with the received composite without checking its
					 * entries.
					 */
					private final void parseMessage(SecsComposite subModel) {
						cEIDList = subModel;
					}

				}


				/**
				 * A null aTTRDATA leaves the CEID list out of the built pair.
				 */
				public PauseEvent(
					SecsAsciiItem aTTRID,
					ATTRDATA aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public PauseEvent() {}


				/**
				 * ATTRID, then the CEID composite, each only when non-null.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA.buildMessage());

					return composite;
				}

				/**
				 * Child 1 must be a list, and it becomes the new CEID list through a fresh
				 * ATTRDATA.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = new ATTRDATA();
							aTTRDATA.parseMessage((SecsComposite) subModel.getChild(1));
						}
					}
				}

			}


			/**
			 * Created by default, so a request always carries a ProcessingCtrlSpec pair, with an
			 * empty list unless specs are added.
			 */
			private ProcessingCtrlSpec processingCtrlSpec = new ProcessingCtrlSpec();
			public ProcessingCtrlSpec getProcessingCtrlSpec() {
				return processingCtrlSpec;
			}

			/**
			 * Pair whose ATTRDATA is a list of process job specs. Each spec is a three-element
			 * list of job ID, control rule list and output rule list.
			 */
			public static class ProcessingCtrlSpec {
				public ProcessingCtrlSpec setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("ProcessingCtrlSpec");
				public ProcessingCtrlSpec setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				private ATTRDATA aTTRDATA = new ATTRDATA();
				public ATTRDATA getATTRDATA() {
					return aTTRDATA;
				}

				public static class ATTRDATA {

					public ATTRDATA() {}
					/**
					 * Adds the specs in argument order; a single spec resolves to the one-argument
					 * constructor below.
					 */
					public ATTRDATA(PrJobSpec... prJobSpecs) {
						for (PrJobSpec prJobSpec : prJobSpecs) {
							prJobSpecList.add(prJobSpec);
						}
					}

					public ATTRDATA(PrJobSpec prJobSpec) {
						prJobSpecList.add(prJobSpec);
					}

					private List<PrJobSpec> prJobSpecList = new ArrayList<>();
					/**
					 * Appends a new default spec and returns it for filling; list order is the
					 * order sent.
					 */
					public PrJobSpec addPrJobSpec() {
						PrJobSpec element = new PrJobSpec();
						prJobSpecList.add(element);
						return element;
					}

					public PrJobSpec getPrJobSpec(int index) {
						return prJobSpecList.get(index);
					}
					
					public int getSize() {
						return prJobSpecList.size();
					}

					/**
					 * One child list per spec, in list order; no specs gives an empty list item.
					 */
					private SecsComposite buildMessage() {
						SecsComposite composite = new SecsComposite();
						for(int index = 0; index < prJobSpecList.size(); index++) { 
							composite.add(prJobSpecList.get(index).buildMessage());
						}
						return composite;
					}

					/**
					 * Every child must be a list; each is appended as a new spec, starting from
					 * the empty list of a fresh ATTRDATA.
					 */
					private final void parseMessage(SecsComposite subModel) {
						if (subModel != null) {
							for(int index = 0; index < subModel.getSize(); index++) { 
									SecsComposite subElement = (SecsComposite) subModel.getChild(index);
									addPrJobSpec().parseMessage(subElement);
							}
						}
					}


					private PrJobSpec prJobSpec;
					/**
					 * Appends and caches a spec on the first call only; later calls return that
					 * spec, not index 0 of the list.
					 */
					public PrJobSpec initPrJobSpec() {
						if (prJobSpec == null) {
							prJobSpec = addPrJobSpec();
						}
						return prJobSpec;
					}

					/**
					 * Built as job ID, control rules, output rules. All three start non-null, so a
					 * new spec sends an empty ID with two empty lists.
					 */
					public static class PrJobSpec {
						public PrJobSpec setPrJobIDComponent(SecsComponent<?> value) {
							this.prJobID = value;
							return this;
						}
						public SecsComponent<?> getPrJobIDComponent() {
							return prJobID;
						}
						/**
						 * Empty ASCII item by default; getPrJobID casts to SecsAsciiItem, so a
						 * parsed non-ASCII ID throws ClassCastException there.
						 */
						private SecsComponent<?> prJobID = new SecsAsciiItem("");
						public PrJobSpec setPrJobID(java.lang.String value) {
							setPrJobIDComponent(new SecsAsciiItem(value));
							return this;
						}
						public java.lang.String getPrJobID() {
							return ((SecsAsciiItem) prJobID).getString();
						}
						private ControlRuleList controlRuleList = new ControlRuleList();
						public ControlRuleList getControlRuleList() {
							return controlRuleList;
						}

						/**
						 * Holds ControlRule objects in a Java list and converts them only when
						 * building.
						 */
						public static class ControlRuleList {

							public ControlRuleList() {}
							public ControlRuleList(ControlRule... controlRules) {
								for (ControlRule controlRule : controlRules) {
									controlRuleList.add(controlRule);
								}
							}

							public ControlRuleList(ControlRule controlRule) {
								controlRuleList.add(controlRule);
							}

							private List<ControlRule> controlRuleList = new ArrayList<>();
							/**
							 * Appends a new rule with an empty name and a null value, and returns
							 * it for filling.
							 */
							public ControlRule addControlRule() {
								ControlRule element = new ControlRule();
								controlRuleList.add(element);
								return element;
							}

							public ControlRule getControlRule(int index) {
								return controlRuleList.get(index);
							}
							
							public int getSize() {
								return controlRuleList.size();
							}

							/**
							 * One child list per rule, in list order; no rules gives an empty list
							 * item.
							 */
							private SecsComposite buildMessage() {
								SecsComposite composite = new SecsComposite();
								for(int index = 0; index < controlRuleList.size(); index++) { 
									composite.add(controlRuleList.get(index).buildMessage());
								}
								return composite;
							}

							/**
							 * Every child must be a list; each becomes a new rule appended to the
							 * empty list of a fresh ControlRuleList.
							 */
							private final void parseMessage(SecsComposite subModel) {
								if (subModel != null) {
									for(int index = 0; index < subModel.getSize(); index++) { 
											SecsComposite subElement = (SecsComposite) subModel.getChild(index);
											addControlRule().parseMessage(subElement);
									}
								}
							}


							private ControlRule controlRule;
							/**
							 * Appends and caches a rule on the first call only; later calls return
							 * that same rule.
							 */
							public ControlRule initControlRule() {
								if (controlRule == null) {
									controlRule = addControlRule();
								}
								return controlRule;
							}

							/**
							 * Rule name as ASCII followed by a value of any item type. ruleValue
							 * starts null, so a rule built before setRuleValue is a one-element
							 * list holding only the name.
							 */
							public static class ControlRule {
								public ControlRule setRuleNameComponent(SecsComponent<?> value) {
									this.ruleName = value;
									return this;
								}
								public SecsComponent<?> getRuleNameComponent() {
									return ruleName;
								}
								private SecsComponent<?> ruleName = new SecsAsciiItem("");
								public ControlRule setRuleName(java.lang.String value) {
									setRuleNameComponent(new SecsAsciiItem(value));
									return this;
								}
								public java.lang.String getRuleName() {
									return ((SecsAsciiItem) ruleName).getString();
								}
								/**
								 * Any item type is accepted and sent unchanged.
								 */
								public ControlRule setRuleValue(SecsComponent<?> value) {
									ruleValue = value;
									return this;
								}
								public SecsComponent<?> getRuleValue() {
									return ruleValue;
								}
								private SecsComponent<?> ruleValue;


								/**
								 * A null argument leaves that half out of the built rule.
								 */
								public ControlRule(
									SecsAsciiItem ruleName,
									SecsComponent<?> ruleValue

								){
									this.ruleName = ruleName;
									this.ruleValue = ruleValue;

								}

								public ControlRule() {}


								/**
								 * Name first, then value, each only when non-null.
								 */
								private SecsComponent<?> buildMessage() {
									SecsComposite composite = new SecsComposite();
									if (ruleName != null)
										composite.add(ruleName);
									if (ruleValue != null)
										composite.add(ruleValue);

									return composite;
								}

								/**
								 * Child 0 is the name and child 1 the value, both stored as
								 * received without type checks.
								 */
								private final void parseMessage(SecsComposite subModel) {
									if (subModel != null) {
										if (subModel.getSize() > 0) {
											ruleName = subModel.getChild(0);
										}
										if (subModel.getSize() > 1) {
											ruleValue = subModel.getChild(1);
										}
									}
								}

							}


						}


						private OutputRuleList outputRuleList = new OutputRuleList();
						public OutputRuleList getOutputRuleList() {
							return outputRuleList;
						}

						/**
						 * Holds OutputRule objects in a Java list and converts them only when
						 * building.
						 */
						public static class OutputRuleList {

							public OutputRuleList() {}
							public OutputRuleList(OutputRule... outputRules) {
								for (OutputRule outputRule : outputRules) {
									outputRuleList.add(outputRule);
								}
							}

							public OutputRuleList(OutputRule outputRule) {
								outputRuleList.add(outputRule);
							}

							private List<OutputRule> outputRuleList = new ArrayList<>();
							/**
							 * Appends a new rule whose status and value are both null, and returns
							 * it for filling.
							 */
							public OutputRule addOutputRule() {
								OutputRule element = new OutputRule();
								outputRuleList.add(element);
								return element;
							}

							public OutputRule getOutputRule(int index) {
								return outputRuleList.get(index);
							}
							
							public int getSize() {
								return outputRuleList.size();
							}

							/**
							 * One child list per rule, in list order; no rules gives an empty list
							 * item.
							 */
							private SecsComposite buildMessage() {
								SecsComposite composite = new SecsComposite();
								for(int index = 0; index < outputRuleList.size(); index++) { 
									composite.add(outputRuleList.get(index).buildMessage());
								}
								return composite;
							}

							/**
							 * Every child must be a list; each becomes a new rule appended to the
							 * empty list of a fresh OutputRuleList.
							 */
							private final void parseMessage(SecsComposite subModel) {
								if (subModel != null) {
									for(int index = 0; index < subModel.getSize(); index++) { 
											SecsComposite subElement = (SecsComposite) subModel.getChild(index);
											addOutputRule().parseMessage(subElement);
									}
								}
							}


							private OutputRule outputRule;
							/**
							 * Appends and caches a rule on the first call only; later calls return
							 * that same rule.
							 */
							public OutputRule initOutputRule() {
								if (outputRule == null) {
									outputRule = addOutputRule();
								}
								return outputRule;
							}

							/**
							 * Material status number followed by a value of any item type. Both
							 * start null, so a new OutputRule builds an empty list until they are
							 * set.
							 */
							public static class OutputRule {
								public OutputRule setMaterialStatus(SecsNumberItem<?> value) {
									materialStatus = value;
									return this;
								}
								public SecsNumberItem<?> getMaterialStatus() {
									return (SecsNumberItem<?>)materialStatus;
								}
								private SecsComponent<?> materialStatus;
								public OutputRule setOutputRuleValue(SecsComponent<?> value) {
									outputRuleValue = value;
									return this;
								}
								public SecsComponent<?> getOutputRuleValue() {
									return outputRuleValue;
								}
								private SecsComponent<?> outputRuleValue;


								/**
								 * A null argument leaves that half out, and the value then moves
								 * to position 0.
								 */
								public OutputRule(
									SecsNumberItem<?> materialStatus,
									SecsComponent<?> outputRuleValue

								){
									this.materialStatus = materialStatus;
									this.outputRuleValue = outputRuleValue;

								}

								public OutputRule() {}


								/**
								 * Status first, then value, each only when non-null.
								 */
								private SecsComponent<?> buildMessage() {
									SecsComposite composite = new SecsComposite();
									if (materialStatus != null)
										composite.add(materialStatus);
									if (outputRuleValue != null)
										composite.add(outputRuleValue);

									return composite;
								}

								/**
								 * Child 0 is stored as the status and child 1 as the value, as
								 * received; getMaterialStatus throws ClassCastException if child 0
								 * is not numeric.
								 */
								private final void parseMessage(SecsComposite subModel) {
									if (subModel != null) {
										if (subModel.getSize() > 0) {
											materialStatus = subModel.getChild(0);
										}
										if (subModel.getSize() > 1) {
											outputRuleValue = subModel.getChild(1);
										}
									}
								}

							}


						}


						/**
						 * A null argument leaves that element out of the built spec, and the
						 * elements after it move up one position.
						 */
						public PrJobSpec(
							SecsAsciiItem prJobID,
							ControlRuleList controlRuleList,
							OutputRuleList outputRuleList

						){
							this.prJobID = prJobID;
							this.controlRuleList = controlRuleList;
							this.outputRuleList = outputRuleList;

						}

						public PrJobSpec() {}


						/**
						 * Builds the job ID and then each rule list through its own buildMessage.
						 */
						private SecsComponent<?> buildMessage() {
							SecsComposite composite = new SecsComposite();
							if (prJobID != null)
								composite.add(prJobID);
							if (controlRuleList != null)
								composite.add(controlRuleList.buildMessage());
							if (outputRuleList != null)
								composite.add(outputRuleList.buildMessage());

							return composite;
						}

						/**
						 * Position decides the role: 0 is the job ID, 1 the control rules and 2
						 * the output rules. Children 1 and 2 must be lists, and each is parsed
						 * into a new list object that replaces the default.
						 */
						private final void parseMessage(SecsComposite subModel) {
							if (subModel != null) {
								if (subModel.getSize() > 0) {
									prJobID = subModel.getChild(0);
								}
								if (subModel.getSize() > 1) {
									controlRuleList = new ControlRuleList();
									controlRuleList.parseMessage((SecsComposite) subModel.getChild(1));
								}
								if (subModel.getSize() > 2) {
									outputRuleList = new OutputRuleList();
									outputRuleList.parseMessage((SecsComposite) subModel.getChild(2));
								}
							}
						}

					}


				}


				/**
				 * A null aTTRDATA leaves the spec list out, so only the ATTRID is sent.
				 */
				public ProcessingCtrlSpec(
					SecsAsciiItem aTTRID,
					ATTRDATA aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public ProcessingCtrlSpec() {}


				/**
				 * ATTRID, then the list built from every spec.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA.buildMessage());

					return composite;
				}

				/**
				 * Child 1 must be a list; its entries become the specs of a fresh ATTRDATA.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = new ATTRDATA();
							aTTRDATA.parseMessage((SecsComposite) subModel.getChild(1));
						}
					}
				}

			}


			/**
			 * Created by default, but its ATTRDATA is null, so a default request sends this pair
			 * with only its ATTRID.
			 */
			private ProcessOrderMgmt processOrderMgmt = new ProcessOrderMgmt();
			public ProcessOrderMgmt getProcessOrderMgmt() {
				return processOrderMgmt;
			}

			/**
			 * Pair of ATTRID and a single numeric value; ATTRID defaults to ProcessOrderMgmt.
			 */
			public static class ProcessOrderMgmt {
				public ProcessOrderMgmt setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("ProcessOrderMgmt");
				public ProcessOrderMgmt setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				public ProcessOrderMgmt setATTRDATAComponent(SecsComponent<?> value) {
					this.aTTRDATA = value;
					return this;
				}
				public SecsComponent<?> getATTRDATAComponent() {
					return aTTRDATA;
				}
				/**
				 * Null until set or parsed, and left out of the built pair while null.
				 */
				private SecsComponent<?> aTTRDATA;
				/**
				 * Unboxes the value, so null throws NullPointerException; stores a one-value U1
				 * item.
				 */
				public ProcessOrderMgmt setATTRDATA(java.lang.Short value) {
					setATTRDATAComponent(new SecsU1Item(new short[]{value.shortValue()}));
					return this;
				}
				/**
				 * Reads value 0 of whichever numeric item is stored, narrowed to short. On a
				 * default instance the field is null and getNumber throws NullPointerException; a
				 * parsed non-numeric item throws ClassCastException.
				 */
				public java.lang.Short getATTRDATA() {
					return ((SecsNumberItem<?>) aTTRDATA).getNumber(0).shortValue();
				}


				/**
				 * A null argument leaves that half out of the built pair.
				 */
				public ProcessOrderMgmt(
					SecsAsciiItem aTTRID,
					SecsU1Item aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public ProcessOrderMgmt() {}


				/**
				 * ATTRID, then the value item, each only when non-null.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA);

					return composite;
				}

				/**
				 * Both children are taken by position as received; with only one child, ATTRDATA
				 * stays null.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = subModel.getChild(1);
						}
					}
				}

			}


			/**
			 * Created by default, but with null ATTRDATA, so a default request sends only its
			 * ATTRID.
			 */
			private StartMethod startMethod = new StartMethod();
			public StartMethod getStartMethod() {
				return startMethod;
			}

			/**
			 * Pair of ATTRID and one boolean; ATTRID defaults to StartMethod.
			 */
			public static class StartMethod {
				public StartMethod setATTRIDComponent(SecsComponent<?> value) {
					this.aTTRID = value;
					return this;
				}
				public SecsComponent<?> getATTRIDComponent() {
					return aTTRID;
				}
				private SecsComponent<?> aTTRID = new SecsAsciiItem("StartMethod");
				public StartMethod setATTRID(java.lang.String value) {
					setATTRIDComponent(new SecsAsciiItem(value));
					return this;
				}
				public java.lang.String getATTRID() {
					return ((SecsAsciiItem) aTTRID).getString();
				}
				public StartMethod setATTRDATAComponent(SecsComponent<?> value) {
					this.aTTRDATA = value;
					return this;
				}
				public SecsComponent<?> getATTRDATAComponent() {
					return aTTRDATA;
				}
				/**
				 * Null until set or parsed, and left out of the built pair while null.
				 */
				private SecsComponent<?> aTTRDATA;
				/**
				 * Stores a new SecsBoolean that holds the single value.
				 */
				public StartMethod setATTRDATA(boolean value) {
					setATTRDATAComponent(new SecsBoolean(value));
					return this;
				}
				/**
				 * Reads the first boolean of the stored item. A default instance has null ATTRDATA
				 * and throws NullPointerException; a parsed non-boolean item throws
				 * ClassCastException.
				 */
				public boolean getATTRDATA() {
					return ((SecsBoolean) aTTRDATA).getBoolean(0);
				}


				/**
				 * A null argument leaves that half out of the built pair.
				 */
				public StartMethod(
					SecsAsciiItem aTTRID,
					SecsBoolean aTTRDATA

				){
					this.aTTRID = aTTRID;
					this.aTTRDATA = aTTRDATA;

				}

				public StartMethod() {}


				/**
				 * ATTRID, then the boolean item, each only when non-null.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite composite = new SecsComposite();
					if (aTTRID != null)
						composite.add(aTTRID);
					if (aTTRDATA != null)
						composite.add(aTTRDATA);

					return composite;
				}

				/**
				 * Both children are taken by position as received; with only one child, ATTRDATA
				 * stays null.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel != null) {
						if (subModel.getSize() > 0) {
							aTTRID = subModel.getChild(0);
						}
						if (subModel.getSize() > 1) {
							aTTRDATA = subModel.getChild(1);
						}
					}
				}

			}


			/**
			 * Each attribute is taken as given, including null, and a null attribute is left out
			 * of the built list. An init-based attribute passed as null can still be created later
			 * through its init method.
			 */
			public AttributeList(
				ObjID objID,
				CarrierInputSpec carrierInputSpec,
				DataCollectionPlan dataCollectionPlan,
				MtrlOutSpec mtrlOutSpec,
				MtrlOutByStatus mtrlOutByStatus,
				PauseEvent pauseEvent,
				ProcessingCtrlSpec processingCtrlSpec,
				ProcessOrderMgmt processOrderMgmt,
				StartMethod startMethod

			){
				this.objID = objID;
				this.carrierInputSpec = carrierInputSpec;
				this.dataCollectionPlan = dataCollectionPlan;
				this.mtrlOutSpec = mtrlOutSpec;
				this.mtrlOutByStatus = mtrlOutByStatus;
				this.pauseEvent = pauseEvent;
				this.processingCtrlSpec = processingCtrlSpec;
				this.processOrderMgmt = processOrderMgmt;
				this.startMethod = startMethod;

			}

			/**
			 * Keeps the field defaults: six attributes present and three null.
			 */
			public AttributeList() {}


			/**
			 * Builds nine optional entries in this fixed order. With defaults the list has six
			 * pairs: ObjID with an empty ASCII value; CarrierInputSpec, MtrlOutSpec and
			 * ProcessingCtrlSpec with empty lists; and ProcessOrderMgmt and StartMethod with only
			 * their ATTRID.
			 */
			private SecsComponent<?> buildMessage() {
				SecsComposite composite = new SecsComposite();
				if (objID != null)
					composite.add(objID.buildMessage());
				if (carrierInputSpec != null)
					composite.add(carrierInputSpec.buildMessage());
				if (dataCollectionPlan != null)
					composite.add(dataCollectionPlan.buildMessage());
				if (mtrlOutSpec != null)
					composite.add(mtrlOutSpec.buildMessage());
				if (mtrlOutByStatus != null)
					composite.add(mtrlOutByStatus.buildMessage());
				if (pauseEvent != null)
					composite.add(pauseEvent.buildMessage());
				if (processingCtrlSpec != null)
					composite.add(processingCtrlSpec.buildMessage());
				if (processOrderMgmt != null)
					composite.add(processOrderMgmt.buildMessage());
				if (startMethod != null)
					composite.add(startMethod.buildMessage());

				return composite;
			}

			/**
			 * Attributes are matched by the ATTRID text of each received entry, and an entry with
			 * an unknown ATTRID is ignored. Attributes not received keep what a new AttributeList
			 * has: default instances for MtrlOutSpec, ProcessingCtrlSpec, ProcessOrderMgmt and
			 * StartMethod, and null for MtrlOutByStatus and PauseEvent. Every entry is cast to
			 * SecsComposite, so an entry that is not a list throws ClassCastException instead of
			 * ServiceException.
			 */
			private final void parseMessage(SecsComposite subModel) {
				// A null list leaves every attribute at its current value; received entries may
				// come in any order.
				if (subModel != null) {
					for (int index = 0; index < subModel.getSize(); index++) {
						SecsComposite subElement = (SecsComposite) subModel.getChild(index);
						// A null or empty entry, or one whose first child is not ASCII, gets a
						// fallback ID that no case label uses, so it reaches default and is
						// skipped.
						java.lang.String attrId = subElement != null && subElement.getSize() > 0
							&& subElement.getChild(0) instanceof SecsAsciiItem
							? ((SecsAsciiItem) subElement.getChild(0)).getString() : "";
						// A String switch compares with equals, so matching is case-sensitive:
						// objID would not match ObjID. A repeated ATTRID replaces the earlier one,
						// so with two PauseEvent entries only the second remains.
						switch (attrId) {
							case "ObjID":
								// A new instance for each match discards both the default and any
								// earlier entry with the same ID before the pair is read by
								// position.
								objID = new ObjID();
								objID.parseMessage(subElement);
								break;
							case "CarrierInputSpec":
								carrierInputSpec = new CarrierInputSpec();
								carrierInputSpec.parseMessage(subElement);
								break;
							case "DataCollectionPlan":
								dataCollectionPlan = new DataCollectionPlan();
								dataCollectionPlan.parseMessage(subElement);
								break;
							case "MtrlOutSpec":
								mtrlOutSpec = new MtrlOutSpec();
								mtrlOutSpec.parseMessage(subElement);
								break;
							case "MtrlOutByStatus":
								mtrlOutByStatus = new MtrlOutByStatus();
								mtrlOutByStatus.parseMessage(subElement);
								break;
							case "PauseEvent":
								pauseEvent = new PauseEvent();
								pauseEvent.parseMessage(subElement);
								break;
							case "ProcessingCtrlSpec":
								processingCtrlSpec = new ProcessingCtrlSpec();
								processingCtrlSpec.parseMessage(subElement);
								break;
							case "ProcessOrderMgmt":
								processOrderMgmt = new ProcessOrderMgmt();
								processOrderMgmt.parseMessage(subElement);
								break;
							case "StartMethod":
								startMethod = new StartMethod();
								startMethod.parseMessage(subElement);
								break;
							default:
								break;
						}
					}
				}
			}

		}


		/**
		 * A null argument leaves that element out of the built body and shifts the elements after
		 * it forward.
		 */
		public Data(
			SecsAsciiItem oBJSPEC,
			SecsAsciiItem oBJTYPE,
			AttributeList attributeList

		){
			this.oBJSPEC = oBJSPEC;
			this.oBJTYPE = oBJTYPE;
			this.attributeList = attributeList;

		}

		/**
		 * Keeps the defaults: empty OBJSPEC, OBJTYPE ControlJob and a default attribute list.
		 */
		public Data() {}


		/**
		 * Builds OBJSPEC, OBJTYPE and the attribute list, in that order, into a new list, skipping
		 * null fields.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite composite = new SecsComposite();
			if (oBJSPEC != null)
				composite.add(oBJSPEC);
			if (oBJTYPE != null)
				composite.add(oBJTYPE);
			if (attributeList != null)
				composite.add(attributeList.buildMessage());

			return composite;
		}

		/**
		 * Reads by position: child 0 is OBJSPEC, child 1 OBJTYPE and child 2 the attribute list. A
		 * one-item body keeps OBJTYPE as ControlJob and the default attributes. Child 2 must be a
		 * list, or the cast throws ClassCastException.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel != null) {
				if (subModel.getSize() > 0) {
					oBJSPEC = subModel.getChild(0);
				}
				if (subModel.getSize() > 1) {
					oBJTYPE = subModel.getChild(1);
				}
				if (subModel.getSize() > 2) {
					attributeList = new AttributeList();
					attributeList.parseMessage((SecsComposite) subModel.getChild(2));
				}
			}
		}

	}

	// Integer.MIN_VALUE is treated as no device ID and selects the SecsMessage constructor without
	// one. Each call builds the body again from the current data.
	@Override
	public final SecsMessage buildMessage() {
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
		} else {
			return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
		}
	}

	// Rejects any other stream or function before any state changes. For an S14F10 the message
	// reads: expect S14F9, but message has S14F10.
	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		if (streamFunction.getStream() != getStream() ||
			streamFunction.getFunction() != getFunction())
			throw new ServiceException("Invalid message, expect S" + getStream() +
				"F" + getFunction() +
				", but message has S" + streamFunction.getStream() +
				"F" + streamFunction.getFunction());

		// The device ID is stored before the body is parsed, so a later ClassCastException still
		// leaves the new device ID in place.
		setSecsDeviceId(streamFunction.getDeviceId());
		SecsComponent<?> dataComponent = streamFunction.getData();
		// A fresh Data replaces the old one, so nothing from earlier contents or a
		// constructor-given Data carries over. If parsing throws, data holds the partly filled new
		// instance.
		data = new Data();
		// A body that is not a list throws ClassCastException; a null body casts without error and
		// leaves the new Data at its defaults.
		data.parseMessage((SecsComposite) dataComponent);
	}

}
