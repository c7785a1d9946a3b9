/*
 * Models the stream 16 function 11 request as a tree of nested wrapper classes that mirror its
 * SECS list structure. Data holds DATAID, PRJOBID, MF, a carrier list with slot lists, recipe data
 * with named parameters, a process-start flag and pause events. buildMessage walks the tree
 * top-down, each level wrapping its children in a new SecsComposite, and sends it with the boolean
 * flag true. parseMessage checks stream and function, then fills a fresh Data by reading the
 * received composite by position. Both directions rely on the same fixed child order at every
 * level.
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
 * T is bound to the S16F12 acknowledge DTO; both constructors fix stream 16 and function 11.
 */
public abstract class S16F11ProcessJobCreateEnhancedWithCarriersRequestDto<T extends S16F12ProcessJobCreateEnhancedWithCarriersAcknowledgeDto> extends SecsPrimary<T> {


	/**
	 * The caller's Data is stored as given, so later changes made through that reference or
	 * getData() reach the next buildMessage.
	 */
	public S16F11ProcessJobCreateEnhancedWithCarriersRequestDto(Data data) {
		super((byte) 16, (byte) 11);
		this.data = data;
	}

	public S16F11ProcessJobCreateEnhancedWithCarriersRequestDto() {
		super((byte) 16, (byte) 11);
		data = new Data();
	}

	/**
	 * Replaced wholesale by parseMessage; getData() hands out this live object, not a copy.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	/**
	 * - Wrapper class for SML element of Class Data.
	 *
	 *
	 */
	public static class Data {
		/**
		 * DATAID and MF default to null and are left out of the built list until set, while
		 * PRJOBID starts as an empty ASCII item and is sent unless replaced by null.
		 */
		private SecsComponent<?> dATAID;		
		public Data setDATAID(SecsComponent<?> v) {
			dATAID=v;
			return this;
		}
		
		public SecsComponent<?> getDATAID() {
			return dATAID;
		}		
		public Data setPRJOBIDComponent(SecsComponent<?> v) {
			pRJOBID=v;
			return this;
		}
		
		public SecsComponent<?> getPRJOBIDComponent() {
			return pRJOBID;
		}
		private SecsComponent<?> pRJOBID = new SecsAsciiItem("");
		private SecsComponent<?> mF;
		public Data setPRJOBID(String v) {
			setPRJOBIDComponent(new SecsAsciiItem(v));
			return this;
		}
		
		public String getPRJOBID() {
			// Throws ClassCastException if the stored component, for example one taken from a
			// parsed message, is not an SecsAsciiItem.
			return ((SecsAsciiItem)pRJOBID).getString();
		}
		public Data setMF(SecsComponent<?> v) {
			mF=v;
			return this;
		}
		
		public SecsComponent<?> getMF() {
			return mF;
		}
		
		/**
		 * Starts empty but non-null, so a Data from the no-argument constructor sends an empty
		 * carrier list when no carrier is added.
		 */
		private CarrierList carrierList = new CarrierList();
		public CarrierList getCarrierList() {
			return carrierList;
		}

		/**
		 * - Wrapper class for SML element of Class CarrierList.
		 *
		 *
		 */
		public static class CarrierList {
			public CarrierList() {
			}

			public CarrierList(Carrier ...carriers) {
				for (Carrier carrier:carriers) {
					this.carrierList.add(carrier);
				}
			}
			public CarrierList(Carrier carrier) {
				this.carrierList.add(carrier);
			}			

			/**
			 * Carriers stay as wrapper objects and become SECS items only when buildMessage runs,
			 * so edits made after adding still reach the message.
			 */
			private List<Carrier> carrierList = new ArrayList<Carrier>();
			/**
			 * The Carrier returned by initCarrier is added to carrierList when created, so
			 * buildMessage sends it.
			 */
			private Carrier carrier;

			/**
			 * Each call appends a new empty Carrier and returns it for filling; unlike initCarrier
			 * it never reuses one.
			 */
			public Carrier addCarrier() {
				Carrier element = new Carrier();
				carrierList.add(element);
				return element;
			}

			public Carrier getCarrier(int no) {
				return carrierList.get(no);
			}

			public int getSize() {
				return carrierList.size();
			}

			/**
			 * One child composite per carrier, in list order; an empty list gives an empty
			 * composite.
			 */
			private SecsComposite buildMessage() {
				SecsComposite subModel = new SecsComposite();				
				for (int i=0;i<carrierList.size();i++) {
					subModel.add(carrierList.get(i).buildMessage());
				}
				return subModel;
			}

			/**
			 * Appends to the existing list, so it is called only on a fresh CarrierList. Each
			 * child must be a SecsComposite or the cast throws, and a null input leaves the list
			 * empty.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel!=null) {
					for (int i=0;i<subModel.getSize();i++) {
						SecsComposite subElement=(SecsComposite)subModel.getChild(i);
						Carrier e=addCarrier();
						e.parseMessage(subElement);
					}
				}
			}

			/**
			 * The first call appends one carrier and later calls return that same one. Carriers
			 * from addCarrier or parsing do not count, so with two parsed carriers the first call
			 * adds a third.
			 */
			public Carrier initCarrier() {
				if (carrier==null) {
				  carrier=addCarrier();
				}
				 return carrier;
			}
			/**
			 * - Wrapper class for SML element of Class Carrier.
			 *
			 *
			 */
			public static class Carrier {
				public Carrier setCARRIERIDComponent(SecsComponent<?> v) {
					cARRIERID=v;
					return this;
				}
				
				public SecsComponent<?> getCARRIERIDComponent() {
					return cARRIERID;
				}
				/**
				 * CARRIERID defaults to an empty ASCII item, while slotList stays null until
				 * getSlotList is called.
				 */
				private SecsComponent<?> cARRIERID = new SecsAsciiItem("");
				private SlotList slotList;		
				public Carrier setCARRIERID(String v) {
					setCARRIERIDComponent(new SecsAsciiItem(v));
					return this;
				}
				
				public String getCARRIERID() {
					return ((SecsAsciiItem)cARRIERID).getString();
				}

				/**
				 * Creates the slot list on demand, so even a read-only call makes buildMessage
				 * include a (possibly empty) slot list.
				 */
				public SlotList getSlotList() {
					if (slotList==null) {
					slotList = new SlotList();
					}
					return slotList;
				}

				/**
				 * - Wrapper class for SML element of Class SlotList.
				 *
				 *
				 */
				public static class SlotList {
					public SlotList() {
					}

					public SlotList(SecsU1Item ...sLOTIDs) {
						for (SecsU1Item sLOTID:sLOTIDs) {
							this.sLOTIDList.add(sLOTID);
						}
					}
					public SlotList(SecsU1Item sLOTID) {
						this.sLOTIDList.add(sLOTID);
					}	

					/**
					 * Slot IDs are kept directly as items of one SecsComposite rather than as
					 * wrappers.
					 */
					private SecsComposite sLOTIDList = new SecsComposite();
					

					public void addSLOTIDComponent(SecsComponent<?> element) {						
						sLOTIDList.add(element);						
					}

					public SecsComponent<?> getSLOTIDComponent(int no) {
						return sLOTIDList.getChild(no);
					}

					public int getSize() {
						return sLOTIDList.getSize();
					}	
					public void addSLOTID(Short v) {						
						addSLOTIDComponent(new SecsU1Item(v));						
					}		

					public Short getSLOTID(int no) {						
						// Reads the first number of the item and narrows it to short; throws
						// ClassCastException if the item is not a SecsNumberItem.
						return ((SecsNumberItem)getSLOTIDComponent(no)).getNumber(0).shortValue();
					}					

					/**
					 * Returns the stored composite object itself rather than building a new one.
					 */
					private SecsComponent<?> buildMessage() {
						return sLOTIDList;
					}

					/**
					 * Adopts the received composite by reference instead of copying its children.
					 */
					private final void parseMessage(SecsComposite subModel) {
						sLOTIDList=subModel;
					}

				}

				public Carrier(SecsAsciiItem cARRIERID, SlotList slotList) {
					this.cARRIERID = cARRIERID;
					this.slotList = slotList;
				}

				public Carrier() {
				}

				/**
				 * The order must stay CARRIERID, then slot list, to match indexes 0 and 1 read by
				 * parseMessage; a Carrier with only an id builds a one-item list.
				 */
				private SecsComponent<?> buildMessage() {
					SecsComposite subModel= new SecsComposite();
					if (cARRIERID != null) {
						subModel.add(cARRIERID);
					}
					if (slotList != null) {
						subModel.add(slotList.buildMessage());
					}
					return subModel;
				}

				/**
				 * A one-item list sets only the id and leaves slotList null; a second child must
				 * be a SecsComposite.
				 */
				private final void parseMessage(SecsComposite subModel) {
					if (subModel!=null) {
						if (subModel.getSize()>0) cARRIERID=subModel.getChild(0);
						if (subModel.getSize()>1) {
							slotList = new SlotList();
							slotList.parseMessage((SecsComposite)subModel.getChild(1));
						}
					}
				}

			}

		}

		private RecipeData recipeData = new RecipeData();
		public RecipeData getRecipeData() {
			return recipeData;
		}

		/**
		 * - Wrapper class for SML element of Class RecipeData.
		 *
		 *
		 */
		public static class RecipeData {
			/**
			 * PRRECIPEMETHOD defaults to null, RCPSPEC to an empty ASCII item, and the parameter
			 * list stays null until requested.
			 */
			private SecsComponent<?> pRRECIPEMETHOD;		
			public RecipeData setPRRECIPEMETHODComponent(SecsComponent<?> v) {
				pRRECIPEMETHOD=v;
				return this;
			}
			
			public SecsComponent<?> getPRRECIPEMETHODComponent() {
				return pRRECIPEMETHOD;
			}		
			public RecipeData setPRRECIPEMETHOD(Short v) {
				setPRRECIPEMETHODComponent(new SecsU1Item(v));
				return this;
			}
			
			public Short getPRRECIPEMETHOD() {
				// Throws NullPointerException if the method was never set or parsed, and
				// ClassCastException if it is not a SecsNumberItem.
				return ((SecsNumberItem)pRRECIPEMETHOD).getNumber(0).shortValue();
			}
			public RecipeData setRCPSPECComponent(SecsComponent<?> v) {
				rCPSPEC=v;
				return this;
			}
			
			public SecsComponent<?> getRCPSPECComponent() {
				return rCPSPEC;
			}
			private SecsComponent<?> rCPSPEC = new SecsAsciiItem("");
			private RecipeParameterList recipeParameterList;		
			public RecipeData setRCPSPEC(String v) {
				setRCPSPECComponent(new SecsAsciiItem(v));
				return this;
			}
			
			public String getRCPSPEC() {
				return ((SecsAsciiItem)rCPSPEC).getString();
			}

			public RecipeParameterList getRecipeParameterList() {
				if (recipeParameterList==null) {
				recipeParameterList = new RecipeParameterList();
				}
				return recipeParameterList;
			}

			/**
			 * - Wrapper class for SML element of Class RecipeParameterList.
			 *
			 *
			 */
			public static class RecipeParameterList {
				public RecipeParameterList() {
				}

				public RecipeParameterList(RecipeParameter ...recipeParameters) {
					for (RecipeParameter recipeParameter:recipeParameters) {
						this.recipeParameterList.add(recipeParameter);
					}
				}
				public RecipeParameterList(RecipeParameter recipeParameter) {
					this.recipeParameterList.add(recipeParameter);
				}			

				private List<RecipeParameter> recipeParameterList = new ArrayList<RecipeParameter>();
				/**
				 * Holds the parameter handed out by initRecipeParameter, apart from the list
				 * order.
				 */
				private RecipeParameter recipeParameter;

				public RecipeParameter addRecipeParameter() {
					RecipeParameter element = new RecipeParameter();
					recipeParameterList.add(element);
					return element;
				}

				public RecipeParameter getRecipeParameter(int no) {
					return recipeParameterList.get(no);
				}

				public int getSize() {
					return recipeParameterList.size();
				}

				private SecsComposite buildMessage() {
					SecsComposite subModel = new SecsComposite();				
					for (int i=0;i<recipeParameterList.size();i++) {
						subModel.add(recipeParameterList.get(i).buildMessage());
					}
					return subModel;
				}

				private final void parseMessage(SecsComposite subModel) {
					if (subModel!=null) {
						for (int i=0;i<subModel.getSize();i++) {
							SecsComposite subElement=(SecsComposite)subModel.getChild(i);
							RecipeParameter e=addRecipeParameter();
							e.parseMessage(subElement);
						}
					}
				}

				/**
				 * Same lazy single-entry rule as initCarrier: the first call appends one
				 * parameter, later calls return it.
				 */
				public RecipeParameter initRecipeParameter() {
					if (recipeParameter==null) {
					  recipeParameter=addRecipeParameter();
					}
					 return recipeParameter;
				}
				/**
				 * - Wrapper class for SML element of Class RecipeParameter.
				 *
				 *
				 */
				public static class RecipeParameter {
					public RecipeParameter setRCPPARNMComponent(SecsComponent<?> v) {
						rCPPARNM=v;
						return this;
					}
					
					public SecsComponent<?> getRCPPARNMComponent() {
						return rCPPARNM;
					}
					private SecsComponent<?> rCPPARNM = new SecsAsciiItem("");
					/**
					 * RCPPARVAL has no default and may be any SECS item type, so a parameter with
					 * only a name builds a one-item list.
					 */
					private SecsComponent<?> rCPPARVAL;		
					public RecipeParameter setRCPPARNM(String v) {
						setRCPPARNMComponent(new SecsAsciiItem(v));
						return this;
					}
					
					public String getRCPPARNM() {
						return ((SecsAsciiItem)rCPPARNM).getString();
					}							
					public RecipeParameter setRCPPARVAL(SecsComponent<?> v) {
						rCPPARVAL=v;
						return this;
					}
					
					public SecsComponent<?> getRCPPARVAL() {
						return rCPPARVAL;
					}							
					
					public RecipeParameter(SecsAsciiItem rCPPARNM, SecsComponent<?> rCPPARVAL) {
						this.rCPPARNM = rCPPARNM;
						this.rCPPARVAL = rCPPARVAL;
					}

					public RecipeParameter() {
					}

					/**
					 * The order is name, then value, matching indexes 0 and 1 read by
					 * parseMessage.
					 */
					private SecsComponent<?> buildMessage() {
						SecsComposite subModel= new SecsComposite();
						if (rCPPARNM != null) {
							subModel.add(rCPPARNM);
						}
						if (rCPPARVAL != null) {
							subModel.add(rCPPARVAL);
						}
						return subModel;
					}

					private final void parseMessage(SecsComposite subModel) {
						if (subModel!=null) {
							if (subModel.getSize()>0) rCPPARNM=subModel.getChild(0);
							if (subModel.getSize()>1) rCPPARVAL=subModel.getChild(1);
						}
					}

				}

			}

			public RecipeData(SecsU1Item pRRECIPEMETHOD, SecsAsciiItem rCPSPEC, RecipeParameterList recipeParameterList) {
				this.pRRECIPEMETHOD = pRRECIPEMETHOD;
				this.rCPSPEC = rCPSPEC;
				this.recipeParameterList = recipeParameterList;
			}

			public RecipeData() {
			}

			/**
			 * Up to three children in the order method, spec, parameter list, each skipped when
			 * null. A RecipeData with nothing set yields a one-item list holding the empty
			 * RCPSPEC.
			 */
			private SecsComponent<?> buildMessage() {
				SecsComposite subModel= new SecsComposite();
				if (pRRECIPEMETHOD != null) {
					subModel.add(pRRECIPEMETHOD);
				}
				if (rCPSPEC != null) {
					subModel.add(rCPSPEC);
				}
				if (recipeParameterList != null) {
					subModel.add(recipeParameterList.buildMessage());
				}
				return subModel;
			}

			/**
			 * Index 0 is the method, 1 the spec and 2 the parameter list; shorter lists leave the
			 * remaining fields at their defaults.
			 */
			private final void parseMessage(SecsComposite subModel) {
				if (subModel!=null) {
					if (subModel.getSize()>0) pRRECIPEMETHOD=subModel.getChild(0);
					if (subModel.getSize()>1) rCPSPEC=subModel.getChild(1);
					if (subModel.getSize()>2) {
						recipeParameterList = new RecipeParameterList();
						recipeParameterList.parseMessage((SecsComposite)subModel.getChild(2));
					}
				}
			}

		}

		/**
		 * Null until set, so the start flag is left out of the built list by default.
		 */
		private SecsComponent<?> pRPROCESSSTART;		
		public Data setPRPROCESSSTARTComponent(SecsComponent<?> v) {
			pRPROCESSSTART=v;
			return this;
		}
		
		public SecsComponent<?> getPRPROCESSSTARTComponent() {
			return pRPROCESSSTART;
		}		
		public Data setPRPROCESSSTART(boolean v) {
			setPRPROCESSSTARTComponent(new SecsBoolean(v));
			return this;
		}
		
		public boolean getPRPROCESSSTART() {
			// Reads the first boolean of the item; PRPROCESSSTART must have been set or parsed
			// first.
			return ((SecsBoolean)pRPROCESSSTART).getBoolean(0);
		}
		private PRPAUSEEVENT pRPAUSEEVENT;
		/**
		 * Created on demand; until then buildMessage leaves out the pause event list.
		 */
		public PRPAUSEEVENT getPRPAUSEEVENT() {
			if (pRPAUSEEVENT==null) {
			pRPAUSEEVENT = new PRPAUSEEVENT();
			}
			return pRPAUSEEVENT;
		}

		/**
		 * - Wrapper class for SML element of Class PRPAUSEEVENT.
		 *
		 *
		 */
		public static class PRPAUSEEVENT {
			public PRPAUSEEVENT() {
			}

			public PRPAUSEEVENT(SecsAsciiItem ...pRPAUSEEVENTs) {
				for (SecsAsciiItem pRPAUSEEVENT:pRPAUSEEVENTs) {
					this.pRPAUSEEVENTList.add(pRPAUSEEVENT);
				}
			}
			public PRPAUSEEVENT(SecsAsciiItem pRPAUSEEVENT) {
				this.pRPAUSEEVENTList.add(pRPAUSEEVENT);
			}	

			/**
			 * Pause event IDs are items of one composite that buildMessage returns as it is.
			 */
			private SecsComposite pRPAUSEEVENTList = new SecsComposite();
			

			public void addPRPAUSEEVENTComponent(SecsComponent<?> element) {						
				pRPAUSEEVENTList.add(element);						
			}

			public SecsComponent<?> getPRPAUSEEVENTComponent(int no) {
				return pRPAUSEEVENTList.getChild(no);
			}

			public int getSize() {
				return pRPAUSEEVENTList.getSize();
			}	
			public void addPRPAUSEEVENT(String v) {						
				addPRPAUSEEVENTComponent(new SecsAsciiItem(v));						
			}		

			public String getPRPAUSEEVENT(int no) {						
				return ((SecsAsciiItem)getPRPAUSEEVENTComponent(no)).getString();
			}					

			private SecsComponent<?> buildMessage() {
				return pRPAUSEEVENTList;
			}

			private final void parseMessage(SecsComposite subModel) {
				pRPAUSEEVENTList=subModel;
			}

		}

		/**
		 * Every part is stored as passed; any part passed as null is dropped from the built list.
		 */
		public Data(SecsComponent<?> dATAID, SecsAsciiItem pRJOBID, SecsComponent<?> mF, CarrierList carrierList, RecipeData recipeData, SecsBoolean pRPROCESSSTART,
				PRPAUSEEVENT pRPAUSEEVENT) {
			this.dATAID = dATAID;
			this.pRJOBID = pRJOBID;
			this.mF = mF;
			this.carrierList = carrierList;
			this.recipeData = recipeData;
			this.pRPROCESSSTART = pRPROCESSSTART;
			this.pRPAUSEEVENT = pRPAUSEEVENT;
		}

		public Data() {
		}

		/**
		 * Children are appended in the order DATAID, PRJOBID, MF, carriers, recipe data, start
		 * flag, pause events, and each is skipped when null. parseMessage maps indexes 0 to 6 onto
		 * that order, so positions only match when every earlier field is present. With defaults
		 * (DATAID, MF, start flag and pause events unset), the list starts with PRJOBID.
		 */
		private SecsComponent<?> buildMessage() {
			SecsComposite subModel= new SecsComposite();
			if (dATAID != null) {
				subModel.add(dATAID);
			}
			if (pRJOBID != null) {
				subModel.add(pRJOBID);
			}
			if (mF != null) {
				subModel.add(mF);
			}
			if (carrierList != null) {
				subModel.add(carrierList.buildMessage());
			}
			if (recipeData != null) {
				subModel.add(recipeData.buildMessage());
			}
			if (pRPROCESSSTART != null) {
				subModel.add(pRPROCESSSTART);
			}
			if (pRPAUSEEVENT != null) {
				subModel.add(pRPAUSEEVENT.buildMessage());
			}
			return subModel;
		}

		/**
		 * Each field is read only if the list is long enough. For example, a three-item list sets
		 * DATAID, PRJOBID and MF and keeps the fresh Data's empty carrier list and recipe data.
		 * Children at 3, 4 and 6 must be SecsComposite.
		 */
		private final void parseMessage(SecsComposite subModel) {
			if (subModel!=null) {
				if (subModel.getSize()>0) dATAID=subModel.getChild(0);
				if (subModel.getSize()>1) pRJOBID=subModel.getChild(1);
				if (subModel.getSize()>2) mF=subModel.getChild(2);
				if (subModel.getSize()>3) {
					carrierList = new CarrierList();
					carrierList.parseMessage((SecsComposite)subModel.getChild(3));
				}
				if (subModel.getSize()>4) {
					recipeData = new RecipeData();
					recipeData.parseMessage((SecsComposite)subModel.getChild(4));
				}
				if (subModel.getSize()>5) pRPROCESSSTART=subModel.getChild(5);
				if (subModel.getSize()>6) {
					pRPAUSEEVENT = new PRPAUSEEVENT();
					pRPAUSEEVENT.parseMessage((SecsComposite)subModel.getChild(6));
				}
			}
		}

	}

	@Override
	public final SecsMessage buildMessage() {
		// Integer.MIN_VALUE marks that no device id was set, so the message is built without one;
		// the boolean flag is true here, unlike the false in the S16F10 reply.
		if (getSecsDeviceId() != Integer.MIN_VALUE) {
			return new SecsMessage(getSecsDeviceId(),getStream(), getFunction(),true,data.buildMessage());

		} else {
			return new SecsMessage(getStream(), getFunction(),true,data.buildMessage());

		}
	}

	@Override
	public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
		// A message with any other stream or function is rejected before the device id or data are
		// touched.
		if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
			setSecsDeviceId(streamFunction.getDeviceId());
			SecsComponent<?> data = (SecsComponent<?>) streamFunction.getData();
			 // A fresh Data keeps nothing from earlier contents; a null body leaves it at its
			 // defaults.
			 this.data = new S16F11ProcessJobCreateEnhancedWithCarriersRequestDto.Data();
			this.data.parseMessage((SecsComposite) data);
		} else {
			throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction()
					+ ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
		}
	}

}
