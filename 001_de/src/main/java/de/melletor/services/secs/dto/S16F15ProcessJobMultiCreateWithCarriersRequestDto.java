/*
 * Represents an S16F15 request as a tree of nested objects and converts it to and from a
 * SecsComposite tree. Data holds DATAID and a ProcessJobList. Each ProcessJob holds its ID, MF, a
 * CarrierList of Carriers with SlotLists, a RecipeData with a RecipeParameterList, a start flag
 * and a PRPAUSEEVENT list. buildMessage runs top down, and each node appends its children in a
 * fixed order; parseMessage reads them back by the same positions and creates fresh child objects
 * as it goes. The outer class owns the Data, checks stream and function before parsing, and
 * records the message's device id.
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
 * Abstract, so a concrete subclass must fix T, the acknowledge DTO paired with this request, and
 * pass it on to SecsPrimary.
 */
public abstract class S16F15ProcessJobMultiCreateWithCarriersRequestDto<T extends S16F16ProcessJobMultiCreateWithCarriersAcknowledgeDto>
    extends SecsPrimary<T> {

    /**
     * Stream 16 and function 15 go to the superclass. The field initializer of data runs before
     * this body, so the argument replaces the default Data. It must not be null, because
     * buildMessage calls this.data directly.
     */
    public S16F15ProcessJobMultiCreateWithCarriersRequestDto(Data data) {
        super((byte) 16, (byte) 15);
        this.data = data;
    }

    public S16F15ProcessJobMultiCreateWithCarriersRequestDto() {
        super((byte) 16, (byte) 15);
    }

    /**
     * parseMessage replaces this object with a fresh Data, so references taken from getData before
     * a parse no longer reach the parsed content.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

        // ============================================================
        // Data
        // ============================================================

        public static class Data {


            /**
             * Null by default, so buildMessage leaves it out until it is set. In that case the job
             * list becomes child 0 instead of child 1, and Data.parseMessage would read that list
             * back as DATAID.
             */
            private SecsComponent<?> dATAID;

            /**
             * data identification
             */
            public Data setDATAID(SecsComponent<?> value) {
                this.dATAID = value;
                return this;
            }

            public SecsComponent<?> getDATAID() {
                return dATAID;
            }

            /**
             * Created eagerly, so a Data made with the no-argument constructor always emits a job
             * list, empty or not. Only the two-argument constructor can make it null, which drops
             * it from the built message.
             */
            private ProcessJobList processJobList = new ProcessJobList();

            /**
             * Sequence of process jobs.
             */
            public ProcessJobList getProcessJobList() {
                return processJobList;
            }


            // ============================================================
            // ProcessJobList
            // ============================================================

            public static class ProcessJobList {
    public ProcessJobList() {
    }

    /**
     * The varargs order is kept in the list, and buildMessage sends the jobs in that order.
     */
    public ProcessJobList(ProcessJob... processJobs) {
        for (ProcessJob processJob : processJobs) {
            this.processJobList.add(processJob);
        }
    }

    public ProcessJobList(ProcessJob processJob) {
        this.processJobList.add(processJob);
    }

                private List<ProcessJob> processJobList = new ArrayList<>();
                /**
                 * Only remembers the element that initProcessJob created. That element also sits
                 * in processJobList, so it is sent once, like any other job.
                 */
                private ProcessJob processJob;

                /**
    * Adds a new ProcessJob to the list attribute.
    */
    public ProcessJob addProcessJob() {
        // The returned object is the same instance stored in the list, so setters called on it
        // later still change what buildMessage sends.
        ProcessJob element = new ProcessJob();
        this.processJobList.add(element);
        return element;
    }

                /**
    * Returns element at the given position of the ProcessJob list.
    */
    public ProcessJob getProcessJob(int index) {
        // Index rules are those of ArrayList: an index below 0 or at least getSize() throws
        // IndexOutOfBoundsException.
        return processJobList.get(index);
    }

                /**
    * Returns the size of the processJob list.
    */
    public int getSize() {
        return processJobList.size();
    }

                /**
                 * Emits one child list per job, in list order. An empty job list still yields an
                 * empty composite rather than nothing.
                 */
                private SecsComposite buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    for (int index = 0; index < processJobList.size(); index = index + 1) {
                        composite.add(processJobList.get(index).buildMessage());
                    }
                    return composite;
                }

                /**
                 * Appends to whatever is already in the list rather than clearing it.
                 * Data.parseMessage calls it on a fresh ProcessJobList, so the result holds only
                 * the received jobs. A null subModel leaves the list unchanged, and a child that
                 * is not a SecsComposite fails the cast with ClassCastException.
                 */
                private final void parseMessage(SecsComposite subModel) {
                        if (subModel != null) {
            for (int index = 0; index < subModel.getSize(); index = index + 1) {
            SecsComposite subElement = (SecsComposite) subModel.getChild(index);
            addProcessJob().parseMessage(subElement);
}

        }
    }

                /**
    * Returns the processJob element, auto initialized if missing.
    */
    public ProcessJob initProcessJob() {
        // After parseMessage the field is still null, so the first call on a parsed list appends a
        // new blank job instead of returning the first parsed one. Later calls return that same
        // job, even after other jobs have been added.
        if (this.processJob == null) {
            this.processJob = addProcessJob();
        }
        return this.processJob;
    }


                // ============================================================
                // ProcessJob
                // ============================================================

                public static class ProcessJob {


                    public ProcessJob setPRJOBIDComponent(SecsComponent<?> value) {
                        this.pRJOBID = value;
                        return this;
                    }

public SecsComponent<?> getPRJOBIDComponent() {
    return pRJOBID;
}

                    /**
                     * Starts as an empty ASCII item, so the job ID is always present at position 0
                     * unless set to null. getPRJOBID casts to SecsAsciiItem, so a component of
                     * another type, set directly or taken from a parsed message, makes that getter
                     * throw ClassCastException.
                     */
                    private SecsComponent<?> pRJOBID = new SecsAsciiItem("");
                    /**
                     * Optional: while null it is skipped by buildMessage, and the carrier list and
                     * every later child move up one position.
                     */
                    private SecsComponent<?> mF;


                    public ProcessJob setPRJOBID(String value) {
                        setPRJOBIDComponent(new SecsAsciiItem(value));
                        return this;
                    }

public String getPRJOBID() {
    return ((SecsAsciiItem) pRJOBID).getString();
}

                /**
                 * Material format to be applied to materials assigned to this process job
                 */
                public ProcessJob setMF(SecsComponent<?> value) {
                    this.mF = value;
                    return this;
                }

                public SecsComponent<?> getMF() {
                    return mF;
                }

                /**
                 * Created eagerly, like the job list, so a new ProcessJob always sends a carrier
                 * list, even an empty one.
                 */
                private CarrierList carrierList = new CarrierList();

                /**
                 * Sequence of carriers with their materials
                 */
                public CarrierList getCarrierList() {
                    return carrierList;
                }


                // ============================================================
                // CarrierList
                // ============================================================

                public static class CarrierList {
    public CarrierList() {
    }

    public CarrierList(Carrier... carriers) {
        for (Carrier carrier : carriers) {
            this.carrierList.add(carrier);
        }
    }

    public CarrierList(Carrier carrier) {
        this.carrierList.add(carrier);
    }

                        private List<Carrier> carrierList = new ArrayList<>();
                        private Carrier carrier;

                        /**
    * Adds a new Carrier to the list attribute.
    */
    public Carrier addCarrier() {
        Carrier element = new Carrier();
        this.carrierList.add(element);
        return element;
    }

                        /**
    * Returns element at the given position of the Carrier list.
    */
    public Carrier getCarrier(int index) {
        return carrierList.get(index);
    }

                        /**
    * Returns the size of the carrier list.
    */
    public int getSize() {
        return carrierList.size();
    }

                        /**
                         * One child per carrier, in list order. An empty list gives an empty
                         * composite.
                         */
                        private SecsComposite buildMessage() {
                            SecsComposite composite = new SecsComposite();
                            for (int index = 0; index < carrierList.size(); index = index + 1) {
                                composite.add(carrierList.get(index).buildMessage());
                            }
                            return composite;
                        }

                        /**
                         * Same append-only parse as ProcessJobList: ProcessJob.parseMessage
                         * supplies a fresh CarrierList, each child must be a SecsComposite, and
                         * null input is ignored.
                         */
                        private final void parseMessage(SecsComposite subModel) {
                                if (subModel != null) {
            for (int index = 0; index < subModel.getSize(); index = index + 1) {
            SecsComposite subElement = (SecsComposite) subModel.getChild(index);
            addCarrier().parseMessage(subElement);
}

                }
            }

                        /**
    * Returns the carrier element, auto initialized if missing.
    */
    public Carrier initCarrier() {
        // Returns the carrier it created on the first call, and that carrier is already counted in
        // getSize. Parsed carriers are never returned here.
        if (this.carrier == null) {
            this.carrier = addCarrier();
        }
        return this.carrier;
    }


                        // ============================================================
                        // Carrier
                        // ============================================================

                        public static class Carrier {


                            public Carrier setCARRIERIDComponent(SecsComponent<?> value) {
                                this.cARRIERID = value;
                                return this;
                            }

public SecsComponent<?> getCARRIERIDComponent() {
    return cARRIERID;
}

                            /**
                             * Defaults to an empty ASCII item, so a carrier without an explicit ID
                             * still sends an empty string at position 0.
                             */
                            private SecsComponent<?> cARRIERID = new SecsAsciiItem("");
                            /**
                             * Null until getSlotList, the constructor or parseMessage sets it. A
                             * carrier whose slot list was never touched sends only its ID.
                             */
                            private SlotList slotList;


                            public Carrier setCARRIERID(String value) {
                                setCARRIERIDComponent(new SecsAsciiItem(value));
                                return this;
                            }

public String getCARRIERID() {
    return ((SecsAsciiItem) cARRIERID).getString();
}

/**
 * Lazily creates an empty list, so just reading the slot list through this getter adds an empty
 * slot list to the built carrier.
 */
public SlotList getSlotList() {
    if (this.slotList == null) {
        this.slotList = new SlotList();
    }
    return this.slotList;
}


                            // ============================================================
                            // SlotList
                            // ============================================================

                            public static class SlotList {
    public SlotList() {
    }

    public SlotList(SecsU1Item... sLOTIDs) {
        for (SecsU1Item sLOTID : sLOTIDs) {
            this.sLOTIDList.add(sLOTID);
        }
    }

    public SlotList(SecsU1Item sLOTID) {
        this.sLOTIDList.add(sLOTID);
    }

                                /**
                                 * Slot IDs are kept directly as a SecsComposite instead of a Java
                                 * list. buildMessage returns this very object, and parseMessage
                                 * adopts the received one, so adds made after a parse change that
                                 * received composite.
                                 */
                                private SecsComposite sLOTIDList = new SecsComposite();

    public void addSLOTIDComponent(SecsComponent<?> element) {
        this.sLOTIDList.add(element);
    }

    public SecsComponent<?> getSLOTIDComponent(int index) {
        return sLOTIDList.getChild(index);
    }

    public int getSize() {
        return sLOTIDList.getSize();
    }

                                /**
    * Adds to the SLOTID list item the u1 value.
    */
    public void addSLOTID(Short value) {
        // Each slot ID becomes its own one-element U1 item. A null value fails on shortValue()
        // with NullPointerException.
        addSLOTIDComponent(new SecsU1Item(new short[]{value.shortValue()}));
    }

                                /**
    * Gets from the SLOTID list item the u1 value.
    */
    public Short getSLOTID(int index) {
        // Casts the child at index to SecsNumberItem and returns its first number as a short, so a
        // parsed child that is not numeric throws ClassCastException.
        return ((SecsNumberItem) getSLOTIDComponent(index)).getNumber(0).shortValue();
    }

                                private SecsComponent<?> buildMessage() {
            return sLOTIDList;
        }

                                /**
                                 * Replaces the list with the given composite as is. A null
                                 * argument leaves the list null, so getSize and buildMessage's
                                 * consumers then see null.
                                 */
                                private final void parseMessage(SecsComposite subModel) {
            sLOTIDList = subModel;
        }

    }


                            /**
                             * Stores both arguments as given. A null ID or slot list is simply
                             * left out by buildMessage.
                             */
                            public Carrier(SecsAsciiItem cARRIERID, SlotList slotList) {
                                this.cARRIERID = cARRIERID;
                                this.slotList = slotList;
                            }

                            public Carrier() {
                            }

                            /**
                             * Child order is CARRIERID then the slot list. A null field is
                             * skipped, so a carrier with no slot list has one child.
                             */
                            private SecsComponent<?> buildMessage() {
                                SecsComposite composite = new SecsComposite();
                                if (cARRIERID != null) {
                                    composite.add(cARRIERID);
                                }
                                if (slotList != null) {
                                    composite.add(slotList.buildMessage());
                                }
                                return composite;
                            }

                            /**
                             * Reads by position: child 0 as the ID and child 1 as the slot list.
                             * Missing positions keep the current values. For example, a
                             * one-element list on a fresh Carrier sets only the ID and leaves
                             * slotList null.
                             */
                            private final void parseMessage(SecsComposite subModel) {
                                if (subModel != null) {
                                    if (subModel.getSize() > 0) {
                                        this.cARRIERID = subModel.getChild(0);
                                    }
                                    if (subModel.getSize() > 1) {
                                        this.slotList = new SlotList();
                                        this.slotList.parseMessage((SecsComposite) subModel.getChild(1));
                                    }
                                }
                            }
                        }
                    }


                    // ============================================================
                    // RecipeData
                    // ============================================================

                    private RecipeData recipeData = new RecipeData();
                    /**
                     * Optional start flag. While null it is not sent, and getPRPROCESSSTART would
                     * fail on the cast of null.
                     */
                    private SecsComponent<?> pRPROCESSSTART;
                    /**
                     * Null until getPRPAUSEEVENT, the full constructor or parseMessage creates it.
                     * While null, no pause-event list is sent.
                     */
                    private PRPAUSEEVENT pRPAUSEEVENT;

                    /**
                     * Data of a recipe
                     */
                    public RecipeData getRecipeData() {
                        return recipeData;
                    }

                    public static class RecipeData {


                        public RecipeData setPRRECIPEMETHODComponent(SecsComponent<?> value) {
                            this.pRRECIPEMETHOD = value;
                            return this;
                        }

                        public SecsComponent<?> getPRRECIPEMETHODComponent() {
                            return pRRECIPEMETHOD;
                        }

                        /**
                         * Null by default. A RecipeData built without calling setPRRECIPEMETHOD
                         * therefore sends only the empty RCPSPEC as a one-element list, and
                         * parseMessage would then read that RCPSPEC back as PRRECIPEMETHOD at
                         * position 0.
                         */
                        private SecsComponent<?> pRRECIPEMETHOD;
                        private SecsComponent<?> rCPSPEC = new SecsAsciiItem("");
                        private RecipeParameterList recipeParameterList;


                        /**
                         * Identifies the method to be used to load and to start the job process.
                         */
                        public RecipeData setPRRECIPEMETHOD(Short value) {
                            // Wraps the value as a one-element U1 item. A null Short throws
                            // NullPointerException on shortValue().
                            setPRRECIPEMETHODComponent(new SecsU1Item(new short[]{value.shortValue()}));
                            return this;
                        }

                        public Short getPRRECIPEMETHOD() {
                            // Call only after the method has been set or parsed: a null field
                            // throws NullPointerException, and a non-numeric component fails the
                            // cast.
                            return ((SecsNumberItem) pRRECIPEMETHOD).getNumber(0).shortValue();
                        }

                        /**
                         * Specification of a recipe which is to be used.
                         */
                        public RecipeData setRCPSPECComponent(SecsComponent<?> value) {
                            this.rCPSPEC = value;
                            return this;
                        }

                        public SecsComponent<?> getRCPSPECComponent() {
                            return rCPSPEC;
                        }

                        public RecipeData setRCPSPEC(String value) {
                            setRCPSPECComponent(new SecsAsciiItem(value));
                            return this;
                        }

                        public String getRCPSPEC() {
                            return ((SecsAsciiItem) rCPSPEC).getString();
                        }

                        /**
                         * Like getSlotList, the first call creates an empty parameter list, which
                         * is then always sent as the third child.
                         */
                        public RecipeParameterList getRecipeParameterList() {
                            if (this.recipeParameterList == null) {
                                this.recipeParameterList = new RecipeParameterList();
                            }
                            return this.recipeParameterList;
                        }


                        // ============================================================
                        // RecipeParameterList
                        // ============================================================

                        public static class RecipeParameterList {
    public RecipeParameterList() {
    }

    public RecipeParameterList(RecipeParameter... recipeParameters) {
        for (RecipeParameter recipeParameter : recipeParameters) {
            this.recipeParameterList.add(recipeParameter);
        }
    }

    public RecipeParameterList(RecipeParameter recipeParameter) {
        this.recipeParameterList.add(recipeParameter);
    }

                            private List<RecipeParameter> recipeParameterList = new ArrayList<>();
                            /**
                             * Added to the list above when initRecipeParameter creates it, so buildMessage sends it.
                             */
                            private RecipeParameter recipeParameter;

                            /**
    * Adds a new RecipeParameter to the list attribute.
    */
    public RecipeParameter addRecipeParameter() {
        RecipeParameter element = new RecipeParameter();
        this.recipeParameterList.add(element);
        return element;
    }

                            /**
    * Returns element at the given position of the RecipeParameter list.
    */
    public RecipeParameter getRecipeParameter(int index) {
        return recipeParameterList.get(index);
    }

                            /**
    * Returns the size of the recipeParameter list.
    */
    public int getSize() {
        return recipeParameterList.size();
    }

                            /**
                             * One child list per parameter, in list order. An empty list gives an
                             * empty composite.
                             */
                            private SecsComposite buildMessage() {
                                SecsComposite composite = new SecsComposite();
                                for (int index = 0; index < recipeParameterList.size(); index = index + 1) {
                                    composite.add(recipeParameterList.get(index).buildMessage());
                                }
                                return composite;
                            }

                            /**
                             * Appends parsed parameters. RecipeData.parseMessage passes a fresh
                             * list, so only received parameters end up in it.
                             */
                            private final void parseMessage(SecsComposite subModel) {
                                    if (subModel != null) {
            for (int index = 0; index < subModel.getSize(); index = index + 1) {
            SecsComposite subElement = (SecsComposite) subModel.getChild(index);
            addRecipeParameter().parseMessage(subElement);
}

                }
            }

                            /**
    * Returns the recipeParameter element, auto initialized if missing.
    */
    public RecipeParameter initRecipeParameter() {
        // Remembers only the parameter it created itself, so on a parsed list the first call
        // appends a new blank parameter rather than returning a parsed one.
        if (this.recipeParameter == null) {
            this.recipeParameter = addRecipeParameter();
        }
        return this.recipeParameter;
    }


                            // ============================================================
                            // RecipeParameter
                            // ============================================================

                            public static class RecipeParameter {


                                public RecipeParameter setRCPPARNMComponent(SecsComponent<?> value) {
                                    this.rCPPARNM = value;
                                    return this;
                                }

public SecsComponent<?> getRCPPARNMComponent() {
    return rCPPARNM;
}

                                /**
                                 * Defaults to an empty ASCII name, so a parameter always sends a
                                 * name unless it is set to null. getRCPPARNM fails with
                                 * ClassCastException if the component is not ASCII.
                                 */
                                private SecsComponent<?> rCPPARNM = new SecsAsciiItem("");
                                /**
                                 * The value may be any SECS item type. While null it is left out,
                                 * and the parameter is sent as a one-element list holding just the
                                 * name.
                                 */
                                private SecsComponent<?> rCPPARVAL;


                                public RecipeParameter setRCPPARNM(String value) {
                                    setRCPPARNMComponent(new SecsAsciiItem(value));
                                    return this;
                                }

public String getRCPPARNM() {
    return ((SecsAsciiItem) rCPPARNM).getString();
}

                /**
                 * Value of the given recipe parameter.
                 */
                public RecipeParameter setRCPPARVAL(SecsComponent<?> value) {
                    this.rCPPARVAL = value;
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
                                 * Builds the pair as a two-element list, name then value, and
                                 * drops whichever is null.
                                 */
                                private SecsComponent<?> buildMessage() {
                                    SecsComposite composite = new SecsComposite();
                                    if (rCPPARNM != null) {
                                        composite.add(rCPPARNM);
                                    }
                                    if (rCPPARVAL != null) {
                                        composite.add(rCPPARVAL);
                                    }
                                    return composite;
                                }

                                /**
                                 * Position 0 becomes the name and position 1 the value. Positions
                                 * that are absent keep the current field values.
                                 */
                                private final void parseMessage(SecsComposite subModel) {
                                    if (subModel != null) {
                                        if (subModel.getSize() > 0) {
                                            this.rCPPARNM = subModel.getChild(0);
                                        }
                                        if (subModel.getSize() > 1) {
                                            this.rCPPARVAL = subModel.getChild(1);
                                        }
                                    }
                                }
                            }
                        }


                        /**
                         * Arguments are stored as given, in the order buildMessage emits them.
                         * Nulls are skipped on build.
                         */
                        public RecipeData(SecsU1Item pRRECIPEMETHOD, SecsAsciiItem rCPSPEC, RecipeParameterList recipeParameterList) {
                            this.pRRECIPEMETHOD = pRRECIPEMETHOD;
                            this.rCPSPEC = rCPSPEC;
                            this.recipeParameterList = recipeParameterList;
                        }

                        public RecipeData() {
                        }

                        /**
                         * Child order is PRRECIPEMETHOD, RCPSPEC, then the parameter list, with
                         * nulls skipped. For example, with the method set to 1, the spec set to
                         * "A" and no parameter list, it builds [U1 1, "A"].
                         */
                        private SecsComponent<?> buildMessage() {
                            SecsComposite composite = new SecsComposite();
                            if (pRRECIPEMETHOD != null) {
                                composite.add(pRRECIPEMETHOD);
                            }
                            if (rCPSPEC != null) {
                                composite.add(rCPSPEC);
                            }
                            if (recipeParameterList != null) {
                                composite.add(recipeParameterList.buildMessage());
                            }
                            return composite;
                        }

                        /**
                         * Reads positions 0 to 2 as method, spec and parameter list. A child at
                         * position 2 that is not a SecsComposite fails the cast.
                         */
                        private final void parseMessage(SecsComposite subModel) {
                            if (subModel != null) {
                                if (subModel.getSize() > 0) {
                                    this.pRRECIPEMETHOD = subModel.getChild(0);
                                }
                                if (subModel.getSize() > 1) {
                                    this.rCPSPEC = subModel.getChild(1);
                                }
                                if (subModel.getSize() > 2) {
                                    this.recipeParameterList = new RecipeParameterList();
                                    this.recipeParameterList.parseMessage((SecsComposite) subModel.getChild(2));
                                }
                            }
                        }
                    }


                    // ============================================================
                    // PRPAUSEEVENT
                    // ============================================================

                    public static class PRPAUSEEVENT {
    public PRPAUSEEVENT() {
    }

    public PRPAUSEEVENT(SecsAsciiItem... pRPAUSEEVENTs) {
        for (SecsAsciiItem pRPAUSEEVENT : pRPAUSEEVENTs) {
            this.pRPAUSEEVENTList.add(pRPAUSEEVENT);
        }
    }

    public PRPAUSEEVENT(SecsAsciiItem pRPAUSEEVENT) {
        this.pRPAUSEEVENTList.add(pRPAUSEEVENT);
    }

                        /**
                         * Kept as a SecsComposite of ASCII items, with the same sharing rules as
                         * SlotList: buildMessage returns this object and parseMessage adopts the
                         * received one.
                         */
                        private SecsComposite pRPAUSEEVENTList = new SecsComposite();

    public void addPRPAUSEEVENTComponent(SecsComponent<?> element) {
        this.pRPAUSEEVENTList.add(element);
    }

    public SecsComponent<?> getPRPAUSEEVENTComponent(int index) {
        return pRPAUSEEVENTList.getChild(index);
    }

    public int getSize() {
        return pRPAUSEEVENTList.getSize();
    }

                        /**
    * Adds to the PRPAUSEEVENT list item the String value.
    */
    public void addPRPAUSEEVENT(String value) {
        // Each event name becomes its own ASCII item appended at the end.
        addPRPAUSEEVENTComponent(new SecsAsciiItem(value));
    }

                        /**
    * Gets from the PRPAUSEEVENT list item the String value.
    */
    public String getPRPAUSEEVENT(int index) {
        // Casts the child at index to SecsAsciiItem, so a parsed non-ASCII child throws
        // ClassCastException.
        return ((SecsAsciiItem) getPRPAUSEEVENTComponent(index)).getString();
    }

                        private SecsComponent<?> buildMessage() {
            return pRPAUSEEVENTList;
        }

                        /**
                         * Takes the received composite as is, and a null argument leaves the list
                         * null.
                         */
                        private final void parseMessage(SecsComposite subModel) {
            this.pRPAUSEEVENTList = subModel;
        }

    }


                    public ProcessJob setPRPROCESSSTARTComponent(SecsComponent<?> value) {
                        this.pRPROCESSSTART = value;
                        return this;
                    }

public SecsComponent<?> getPRPROCESSSTARTComponent() {
    return pRPROCESSSTART;
}


                    /**
                     * Stores the flag as a SecsBoolean built from the single value.
                     */
                    public ProcessJob setPRPROCESSSTART(boolean value) {
                        setPRPROCESSSTARTComponent(new SecsBoolean(value));
                        return this;
                    }

/**
 * Reads element 0 of the boolean item, so the flag must have been set or parsed first.
 */
public boolean getPRPROCESSSTART() {
    return ((SecsBoolean) pRPROCESSSTART).getBoolean(0);
}

/**
 * Lazily creates an empty list, which is then sent as the last child of the job.
 */
public PRPAUSEEVENT getPRPAUSEEVENT() {
    if (this.pRPAUSEEVENT == null) {
        this.pRPAUSEEVENT = new PRPAUSEEVENT();
    }
    return this.pRPAUSEEVENT;
}



                    /**
                     * Parameters follow the position order used by buildMessage and parseMessage.
                     * Any null argument is skipped on build.
                     */
                    public ProcessJob(SecsAsciiItem pRJOBID, SecsComponent<?> mF, CarrierList carrierList, RecipeData recipeData, SecsBoolean pRPROCESSSTART, PRPAUSEEVENT pRPAUSEEVENT) {
                        this.pRJOBID = pRJOBID;
                        this.mF = mF;
                        this.carrierList = carrierList;
                        this.recipeData = recipeData;
                        this.pRPROCESSSTART = pRPROCESSSTART;
                        this.pRPAUSEEVENT = pRPAUSEEVENT;
                    }

                    public ProcessJob() {
                    }

                    /**
                     * Up to six children in fixed order: PRJOBID, MF, carriers, recipe,
                     * PRPROCESSSTART, PRPAUSEEVENT, with nulls skipped. A fresh ProcessJob yields
                     * three children: the empty ID, the empty carrier list and the recipe data.
                     * Reading that back by position would put the carrier list at index 1, where
                     * parseMessage expects MF.
                     */
                    private SecsComponent<?> buildMessage() {
                        SecsComposite composite = new SecsComposite();
                        if (pRJOBID != null) {
                            composite.add(pRJOBID);
                        }
                        if (mF != null) {
                            composite.add(mF);
                        }
                        if (carrierList != null) {
                            composite.add(carrierList.buildMessage());
                        }
                        if (recipeData != null) {
                            composite.add(recipeData.buildMessage());
                        }
                        if (pRPROCESSSTART != null) {
                            composite.add(pRPROCESSSTART);
                        }
                        if (pRPAUSEEVENT != null) {
                            composite.add(pRPAUSEEVENT.buildMessage());
                        }
                        return composite;
                    }

                    /**
                     * Positions 0 to 5 map to the six fields in build order, and children beyond a
                     * short list leave fields untouched. A fresh ProcessJob parsing a
                     * three-element list therefore keeps its default PRPROCESSSTART and pause
                     * events at null.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        if (subModel != null) {
                            if (subModel.getSize() > 0) {
                                this.pRJOBID = subModel.getChild(0);
                            }
                            if (subModel.getSize() > 1) {
                                this.mF = subModel.getChild(1);
                            }
                            if (subModel.getSize() > 2) {
                                this.carrierList = new CarrierList();
                                this.carrierList.parseMessage((SecsComposite) subModel.getChild(2));
                            }
                            if (subModel.getSize() > 3) {
                                this.recipeData = new RecipeData();
                                this.recipeData.parseMessage((SecsComposite) subModel.getChild(3));
                            }
                            if (subModel.getSize() > 4) {
                                this.pRPROCESSSTART = subModel.getChild(4);
                            }
                            if (subModel.getSize() > 5) {
                                this.pRPAUSEEVENT = new PRPAUSEEVENT();
                                this.pRPAUSEEVENT.parseMessage((SecsComposite) subModel.getChild(5));
                            }
                        }
                    }
                }
            }


            /**
             * A null processJobList is stored as given and then left out by buildMessage.
             */
            public Data(SecsComponent<?> dATAID, ProcessJobList processJobList) {
                this.dATAID = dATAID;
                this.processJobList = processJobList;
            }

            public Data() {
            }

            /**
             * Builds [DATAID, job list] and skips either one when null.
             */
            private SecsComponent<?> buildMessage() {
                SecsComposite composite = new SecsComposite();
                if (dATAID != null) {
                    composite.add(dATAID);
                }
                if (processJobList != null) {
                    composite.add(processJobList.buildMessage());
                }
                return composite;
            }

            /**
             * Position 0 becomes DATAID. Position 1 is parsed into a new ProcessJobList, so jobs
             * added before the parse are discarded.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if (subModel.getSize() > 0) {
                        this.dATAID = subModel.getChild(0);
                    }
                    if (subModel.getSize() > 1) {
                        this.processJobList = new ProcessJobList();
                        this.processJobList.parseMessage((SecsComposite) subModel.getChild(1));
                    }
                }
            }
        }

    /**
     * Integer.MIN_VALUE marks that no device id has been set. When one is set, the message carries
     * it; otherwise the constructor without a device id is used. Both calls pass the same true
     * flag and the data tree rebuilt on every call.
     */
    @Override
    public final SecsMessage buildMessage() {
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
        return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, this.data.buildMessage());
}
        return new SecsMessage(getStream(), getFunction(), true, this.data.buildMessage());
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Rejects anything but S16F15 before touching state. For example, an S16F16 message raises
        // "Invalid message, expect S16F15, but message has S16F16".
        if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()) {
    throw new ServiceException("Invalid message, expect S"+getStream()+"F"+getFunction()+", but message has " + "S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
}
        // The device id is copied from the message, so a later buildMessage on this object
        // addresses the same device.
        setSecsDeviceId(streamFunction.getDeviceId());
        SecsComponent<?> dataComponent = streamFunction.getData();
        // Starting from a fresh Data means no field from earlier content survives. A message
        // without data leaves that fresh Data with its defaults, because parseMessage ignores
        // null.
        data = new Data();
        data.parseMessage((SecsComposite) dataComponent);
    }
}
