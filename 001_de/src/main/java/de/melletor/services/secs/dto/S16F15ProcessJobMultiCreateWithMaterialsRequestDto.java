/*
 * Models one multi-job creation request as a tree of nested static classes and converts it to and
 * from the SECS-II list structure of a SecsMessage. Going out, buildMessage calls
 * Data.buildMessage, and each level calls the private buildMessage of the level below. Every level
 * turns its fields into one SecsComposite in a fixed order and leaves out fields that are null.
 * Coming in, parseMessage checks stream and function, then hands the body to Data.parseMessage.
 * That method reads children by position and creates fresh nested objects for sub-lists. The class
 * is abstract and parameterised by a subtype of the S16F16 acknowledge DTO.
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

public abstract class S16F15ProcessJobMultiCreateWithMaterialsRequestDto<T extends S16F16ProcessJobMultiCreateWithMaterialsAcknowledgeDto> extends SecsPrimary<T> {

    public S16F15ProcessJobMultiCreateWithMaterialsRequestDto(Data data) {
        // Both constructors pass stream 16 and function 15 to SecsPrimary, and parseMessage
        // compares incoming messages against these through getStream and getFunction.
        super((byte) 16, (byte) 15);
        // The field initializer on data runs after super() and before this assignment, so the
        // default Data it creates is replaced by the caller's object.
        this.data = data;
    }

    /**
     * Keeps the default Data from the field initializer, with no DATAID and an empty job list.
     */
    public S16F15ProcessJobMultiCreateWithMaterialsRequestDto() {
        super((byte) 16, (byte) 15);
    }

    /**
     * parseMessage replaces this with a fresh Data, so a reference obtained earlier from getData
     * no longer reflects the parsed message.
     */
    private Data data = new Data();

    public Data getData() {
        return data;
    }

    /**
     * Top-level body, built as a list of DATAID followed by the process job list. Set DATAID
     * before building: a null DATAID is left out, and parseMessage reads the job list only from
     * position 1.
     */
    public static class Data {

        private SecsComponent<?> dATAID;

        /**
         * Setter for dATAID.
         */
        public Data setDATAID(SecsComponent<?> value) {
            this.dATAID = value;
            return this;
        }

        /**
         * Getter for dATAID.
         */
        public SecsComponent<?> getDATAID() {
            return this.dATAID;
        }

        /**
         * Created eagerly so getProcessJobList can be chained without a null check; the
         * two-argument constructor overwrites it with the caller's list.
         */
        private ProcessJobList processJobList = new ProcessJobList();

        public ProcessJobList getProcessJobList() {
            return processJobList;
        }

        /**
         * Ordered collection of jobs whose built form is one list with one sub-list per job, in
         * insertion order.
         */
        public static class ProcessJobList {

            public ProcessJobList() {
            }

            /**
             * Zero arguments give an empty list; a null element is stored and makes buildMessage
             * throw NullPointerException when it reaches that entry.
             */
            public ProcessJobList(ProcessJob... args) {
                for (ProcessJob elt : args) {
                    processJobList.add(elt);
                }
            }

            /**
             * Java picks this overload over the varargs one for exactly one argument, storing it
             * as the sole entry.
             */
            public ProcessJobList(ProcessJob args) {

                processJobList.add(args);

            }

            private List<ProcessJob> processJobList = new ArrayList<ProcessJob>();

            /**
             * Remembers the job handed out by initProcessJob; parseMessage never sets it, so after
             * parsing initProcessJob appends a new job instead of returning the first parsed one.
             */
            private ProcessJob processJob;

            /**
             * The job is appended before it is returned, so the caller fills it in place and it is
             * already part of the next build.
             */
            public ProcessJob addProcessJob() {
                ProcessJob tmp = new ProcessJob();
                processJobList.add(tmp);
                return tmp;
            }

            /**
             * As with List.get, an index outside 0 to getSize()-1 throws
             * IndexOutOfBoundsException.
             */
            public ProcessJob getProcessJob(int index) {
                return processJobList.get(index);
            }

            public int getSize() {
                return processJobList.size();
            }

            /**
             * An empty job list builds an empty composite rather than being left out.
             */
            private SecsComposite buildMessage() {
                SecsComposite model = new SecsComposite();
                for (int i = 0; i < processJobList.size(); i++)
                    model.add(processJobList.get(i).buildMessage());
                return model;
            }

            /**
             * Appends to the current entries rather than replacing them; Data.parseMessage calls
             * it on a newly created list, so there the entries start from zero. A null model
             * leaves the list as it is.
             */
            private final void parseMessage(SecsComposite model) {
                if (model != null) {
                    for (int i = 0; i < model.getSize(); i++) {

                        // Each child must itself be a list, or this cast throws
                        // ClassCastException.
                        SecsComposite subModel = (SecsComposite) model.getChild(i);

                        addProcessJob().parseMessage(subModel);
                    }
                }

            }

            /**
             * Created once by initProcessJob and added to processJobList then, so buildMessage sends it.
             */
            public ProcessJob initProcessJob() {
                // Repeated calls return the same job, so this method grows the list by at most one
                // entry.
                if (this.processJob == null)
                    this.processJob = addProcessJob();
                return this.processJob;
            }

            /**
             * One job, built as up to six children in this order: PRJOBID, MF, material ids,
             * recipe data, PRPROCESSSTART, pause events. A new job with nothing set builds three
             * children: the initial ASCII PRJOBID, an empty material id list and a recipe list
             * holding only the initial RCPSPEC. MF, PRPROCESSSTART and the pause events are still
             * null and are left out.
             */
            public static class ProcessJob {

                public ProcessJob setPRJOBIDComponent(SecsComponent<?> value) {
                    this.pRJOBID = value;
                    return this;
                }

                public SecsComponent<?> getPRJOBIDComponent() {
                    return this.pRJOBID;
                }

                /**
                 * The initial ASCII item lets getPRJOBID work before any value is set.
                 */
                private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

                /**
                 * Any SecsComponent, null until set or parsed.
                 */
                private SecsComponent<?> mF;

                /**
                 * Setter for pRJOBID.
                 */
                public ProcessJob setPRJOBID(String value) {
                    setPRJOBIDComponent(new SecsAsciiItem(value));
                    return this;
                }

                /**
                 * Getter for pRJOBID.
                 */
                public String getPRJOBID() {
                    // Casts to SecsAsciiItem, so another component type given through
                    // setPRJOBIDComponent, or received in a parsed message, throws
                    // ClassCastException here.
                    return ((SecsAsciiItem) this.pRJOBID).getString();
                }

                /**
                 * Setter for mF.
                 */
                public ProcessJob setMF(SecsComponent<?> value) {
                    this.mF = value;
                    return this;
                }

                /**
                 * Getter for mF.
                 */
                public SecsComponent<?> getMF() {
                    return this.mF;
                }

                /**
                 * Created eagerly like recipeData; parseMessage replaces both with new instances
                 * when their positions are present.
                 */
                private MaterialIdList materialIdList = new MaterialIdList();

                public MaterialIdList getMaterialIdList() {
                    return materialIdList;
                }

                /**
                 * Keeps the material ids directly in one SecsComposite, and its built form is that
                 * same composite object.
                 */
                public static class MaterialIdList {

                    public MaterialIdList() {
                    }

                    public MaterialIdList(SecsComponent<?>... args) {
                        for (SecsComponent<?> elt : args) {
                            mIDList.add(elt);
                        }
                    }

                    public MaterialIdList(SecsComponent<?> args) {

                        mIDList.add(args);

                    }

                    /**
                     * parseMessage replaces this with the received composite, so addMID after
                     * parsing appends to the object taken from the message.
                     */
                    private SecsComposite mIDList = new SecsComposite();

                    public void addMID(SecsComponent<?> element) {
                        mIDList.add(element);
                    }

                    public SecsComponent<?> getMID(int index) {
                        return mIDList.getChild(index);
                    }

                    public int getSize() {
                        return mIDList.getSize();
                    }

                    private SecsComponent<?> buildMessage() {

                        return mIDList;

                    }

                    /**
                     * Takes the received list as it is, without checking the item types of its
                     * children.
                     */
                    private final void parseMessage(SecsComposite model) {
                        mIDList = model;
                    }

                }

                private RecipeData recipeData = new RecipeData();

                public RecipeData getRecipeData() {
                    return recipeData;
                }

                /**
                 * Recipe part of a job, built as a list of method, RCPSPEC and parameter list,
                 * each left out while null. After setPRRECIPEMETHOD((short) 2) and one
                 * getRecipeParameterList().addRecipeParameter(), it builds three children: a U1
                 * item holding 2, the RCPSPEC item and a one-entry parameter list.
                 */
                public static class RecipeData {

                    /**
                     * Null until set or parsed, and getPRRECIPEMETHOD needs it set first.
                     */
                    private SecsComponent<?> pRRECIPEMETHOD;

                    /**
                     * Setter for pRRECIPEMETHOD.
                     */
                    public RecipeData setPRRECIPEMETHODComponent(SecsComponent<?> value) {
                        this.pRRECIPEMETHOD = value;
                        return this;
                    }

                    /**
                     * Getter for pRRECIPEMETHOD.
                     */
                    public SecsComponent<?> getPRRECIPEMETHODComponent() {
                        return this.pRRECIPEMETHOD;
                    }

                    /**
                     * The argument is unboxed, so a null Short throws NullPointerException; the
                     * value becomes the single element of a U1 item.
                     */
                    public RecipeData setPRRECIPEMETHOD(Short value) {
                        setPRRECIPEMETHODComponent(new SecsU1Item(new short[]{value.shortValue()}));
                        return this;
                    }

                    public Short getPRRECIPEMETHOD() {
                        // Reads element 0 through SecsNumberItem, so any number item received in a
                        // message works, narrowed by shortValue. Throws NullPointerException while
                        // the field is null.
                        return ((SecsNumberItem) this.pRRECIPEMETHOD).getNumber(0).shortValue();
                    }

                    /**
                     * Setter for rCPSPEC.
                     */
                    public RecipeData setRCPSPECComponent(SecsComponent<?> value) {
                        this.rCPSPEC = value;
                        return this;
                    }

                    /**
                     * Getter for rCPSPEC.
                     */
                    public SecsComponent<?> getRCPSPECComponent() {
                        return this.rCPSPEC;
                    }

                    private SecsComponent<?> rCPSPEC = new SecsAsciiItem("");

                    /**
                     * Stays null until getRecipeParameterList or parseMessage creates it, so a
                     * recipe that never asks for it builds without a parameter list.
                     */
                    private RecipeParameterList recipeParameterList;

                    /**
                     * Setter for rCPSPEC.
                     */
                    public RecipeData setRCPSPEC(String value) {
                        setRCPSPECComponent(new SecsAsciiItem(value));
                        return this;
                    }

                    /**
                     * Getter for rCPSPEC.
                     */
                    public String getRCPSPEC() {
                        return ((SecsAsciiItem) this.rCPSPEC).getString();
                    }

                    /**
                     * Lazy creation here also makes the list appear in the next build, even if it
                     * stays empty.
                     */
                    public RecipeParameterList getRecipeParameterList() {
                        if (recipeParameterList == null) {
                            recipeParameterList = new RecipeParameterList();
                        }
                        return recipeParameterList;
                    }

                    /**
                     * Follows the same pattern as ProcessJobList, one sub-list per parameter in
                     * insertion order.
                     */
                    public static class RecipeParameterList {

                        public RecipeParameterList() {
                        }

                        public RecipeParameterList(RecipeParameter... args) {
                            for (RecipeParameter elt : args) {
                                recipeParameterList.add(elt);
                            }
                        }

                        public RecipeParameterList(RecipeParameter args) {

                            recipeParameterList.add(args);

                        }

                        private List<RecipeParameter> recipeParameterList = new ArrayList<RecipeParameter>();

                        /**
                         * Set only by initRecipeParameter; parsing leaves it null.
                         */
                        private RecipeParameter recipeParameter;

                        public RecipeParameter addRecipeParameter() {
                            RecipeParameter tmp = new RecipeParameter();
                            recipeParameterList.add(tmp);
                            return tmp;
                        }

                        public RecipeParameter getRecipeParameter(int index) {
                            return recipeParameterList.get(index);
                        }

                        public int getSize() {
                            return recipeParameterList.size();
                        }

                        private SecsComposite buildMessage() {
                            SecsComposite model = new SecsComposite();
                            for (int i = 0; i < recipeParameterList.size(); i++)
                                model.add(recipeParameterList.get(i).buildMessage());
                            return model;
                        }

                        /**
                         * Appends like ProcessJobList.parseMessage; in the shown code it is called
                         * only on a newly created list.
                         */
                        private final void parseMessage(SecsComposite model) {
                            if (model != null) {
                                for (int i = 0; i < model.getSize(); i++) {

                                    SecsComposite subModel = (SecsComposite) model.getChild(i);

                                    addRecipeParameter().parseMessage(subModel);
                                }
                            }

                        }

                        /**
                         * Returns the same parameter on every call and appends it only on the
                         * first.
                         */
                        public RecipeParameter initRecipeParameter() {
                            if (this.recipeParameter == null)
                                this.recipeParameter = addRecipeParameter();
                            return this.recipeParameter;
                        }

                        /**
                         * One name/value pair, built as a list of RCPPARNM then RCPPARVAL.
                         */
                        public static class RecipeParameter {

                            /**
                             * Setter for rCPPARNM.
                             */
                            public RecipeParameter setRCPPARNMComponent(SecsComponent<?> value) {
                                this.rCPPARNM = value;
                                return this;
                            }

                            /**
                             * Getter for rCPPARNM.
                             */
                            public SecsComponent<?> getRCPPARNMComponent() {
                                return this.rCPPARNM;
                            }

                            private SecsComponent<?> rCPPARNM = new SecsAsciiItem("");

                            /**
                             * Null until set, so a parameter without a value builds a one-element
                             * list.
                             */
                            private SecsComponent<?> rCPPARVAL;

                            /**
                             * Setter for rCPPARNM.
                             */
                            public RecipeParameter setRCPPARNM(String value) {
                                setRCPPARNMComponent(new SecsAsciiItem(value));
                                return this;
                            }

                            /**
                             * Getter for rCPPARNM.
                             */
                            public String getRCPPARNM() {
                                // Throws ClassCastException if the name was set or received as an
                                // item type other than SecsAsciiItem.
                                return ((SecsAsciiItem) this.rCPPARNM).getString();
                            }

                            /**
                             * Setter for rCPPARVAL.
                             */
                            public RecipeParameter setRCPPARVAL(SecsComponent<?> value) {
                                this.rCPPARVAL = value;
                                return this;
                            }

                            /**
                             * Getter for rCPPARVAL.
                             */
                            public SecsComponent<?> getRCPPARVAL() {
                                return this.rCPPARVAL;
                            }

                            /**
                             * Stores both arguments as given, so a null name is left out of the
                             * built list rather than falling back to the initial ASCII item.
                             */
                            public RecipeParameter(SecsAsciiItem rCPPARNM, SecsComponent<?> rCPPARVAL) {
                                this.rCPPARNM = rCPPARNM;
                                this.rCPPARVAL = rCPPARVAL;
                            }

                            public RecipeParameter() {

                            }

                            private SecsComponent<?> buildMessage() {
                                SecsComposite model = new SecsComposite();
                                if (rCPPARNM != null) {
                                    model.add(rCPPARNM);
                                }

                                if (rCPPARVAL != null) {
                                    model.add(rCPPARVAL);
                                }

                                return model;

                            }

                            /**
                             * Child 0 becomes the name and child 1 the value; a shorter list
                             * leaves the missing fields at their current values.
                             */
                            private final void parseMessage(SecsComposite model) {
                                if (model != null) {

                                    if (model.getSize() > 0) {
                                        this.rCPPARNM = (SecsComponent<?>) model.getChild(0);

                                    }

                                    if (model.getSize() > 1) {
                                        this.rCPPARVAL = (SecsComponent<?>) model.getChild(1);
                                    }

                                }

                            }

                            ;

                        }
                    }

                    /**
                     * A null parameter list here means the built recipe has none until
                     * getRecipeParameterList creates one.
                     */
                    public RecipeData(SecsU1Item pRRECIPEMETHOD, SecsAsciiItem rCPSPEC, RecipeParameterList recipeParameterList) {
                        this.pRRECIPEMETHOD = pRRECIPEMETHOD;
                        this.rCPSPEC = rCPSPEC;
                        this.recipeParameterList = recipeParameterList;
                    }

                    public RecipeData() {

                    }

                    ;

                    private SecsComponent<?> buildMessage() {
                        SecsComposite model = new SecsComposite();
                        if (pRRECIPEMETHOD != null) {
                            model.add(pRRECIPEMETHOD);
                        }

                        if (rCPSPEC != null) {
                            model.add(rCPSPEC);
                        }

                        if (recipeParameterList != null) {
                            model.add(recipeParameterList.buildMessage());
                        }

                        return model;

                    }

                    /**
                     * Assigns fields by position without type checks; a method item of a
                     * non-number type only fails when getPRRECIPEMETHOD casts it. Child 2 must be
                     * a list.
                     */
                    private final void parseMessage(SecsComposite model) {
                        if (model != null) {

                            if (model.getSize() > 0) {
                                this.pRRECIPEMETHOD = model.getChild(0);
                            }

                            if (model.getSize() > 1) {
                                this.rCPSPEC = model.getChild(1);
                            }

                            if (model.getSize() > 2) {
                                // The previous parameter list is discarded and rebuilt from the
                                // received children.
                                SecsComposite subModel = (SecsComposite) model.getChild(2);

                                recipeParameterList = new RecipeParameterList();
                                recipeParameterList.parseMessage(subModel);
                            }

                        }

                    }

                    ;
                }

                /**
                 * Null until set or parsed; getPRPROCESSSTART throws NullPointerException before
                 * then, and buildMessage leaves it out.
                 */
                private SecsComponent<?> pRPROCESSSTART;

                /**
                 * Setter for pRPROCESSSTART.
                 */
                public ProcessJob setPRPROCESSSTARTComponent(SecsComponent<?> value) {
                    this.pRPROCESSSTART = value;
                    return this;
                }

                /**
                 * Getter for pRPROCESSSTART.
                 */
                public SecsComponent<?> getPRPROCESSSTARTComponent() {
                    return this.pRPROCESSSTART;
                }

                public ProcessJob setPRPROCESSSTART(boolean value) {
                    setPRPROCESSSTARTComponent(new SecsBoolean(value));
                    return this;
                }

                /**
                 * Reads element 0 of the boolean item; a parsed item of another type throws
                 * ClassCastException.
                 */
                public boolean getPRPROCESSSTART() {
                    return (boolean) ((SecsBoolean) this.pRPROCESSSTART).getBoolean(0);
                }

                /**
                 * Created lazily by getPRPAUSEEVENT; until then the job builds without a pause
                 * event list.
                 */
                private PRPAUSEEVENT pRPAUSEEVENT;

                public PRPAUSEEVENT getPRPAUSEEVENT() {
                    if (pRPAUSEEVENT == null) {
                        pRPAUSEEVENT = new PRPAUSEEVENT();
                    }
                    return pRPAUSEEVENT;
                }

                /**
                 * Keeps the pause events as one composite like MaterialIdList; build and parse
                 * hand over that same composite object.
                 */
                public static class PRPAUSEEVENT {

                    public PRPAUSEEVENT() {
                    }

                    /**
                     * For a single item, Java picks the one-argument overload below instead.
                     */
                    public PRPAUSEEVENT(SecsAsciiItem... args) {
                        for (SecsAsciiItem elt : args) {
                            pRPAUSEEVENTList.add(elt);
                        }
                    }

                    public PRPAUSEEVENT(SecsAsciiItem args) {

                        pRPAUSEEVENTList.add(args);

                    }

                    private SecsComposite pRPAUSEEVENTList = new SecsComposite();

                    public void addPRPAUSEEVENTComponent(SecsComponent<?> element) {
                        pRPAUSEEVENTList.add(element);
                    }

                    public SecsComponent<?> getPRPAUSEEVENTComponent(int index) {
                        return pRPAUSEEVENTList.getChild(index);
                    }

                    public int getSize() {
                        return pRPAUSEEVENTList.getSize();
                    }

                    public void addPRPAUSEEVENT(String value) {
                        addPRPAUSEEVENTComponent(new SecsAsciiItem(value));
                    }

                    /**
                     * Throws ClassCastException if the child was added through
                     * addPRPAUSEEVENTComponent with a type other than SecsAsciiItem.
                     */
                    public String getPRPAUSEEVENT(int index) {
                        return ((SecsAsciiItem) getPRPAUSEEVENTComponent(index)).getString();
                    }

                    private SecsComponent<?> buildMessage() {

                        return pRPAUSEEVENTList;

                    }

                    private final void parseMessage(SecsComposite model) {
                        pRPAUSEEVENTList = model;
                    }

                }

                /**
                 * Stores every argument as given. A null materialIdList or recipeData makes its
                 * getter return null, because only the pause events are created lazily.
                 */
                public ProcessJob(SecsAsciiItem pRJOBID, SecsComponent<?> mF, MaterialIdList materialIdList, RecipeData recipeData, SecsBoolean pRPROCESSSTART, PRPAUSEEVENT pRPAUSEEVENT) {
                    this.pRJOBID = pRJOBID;
                    this.mF = mF;
                    this.materialIdList = materialIdList;
                    this.recipeData = recipeData;
                    this.pRPROCESSSTART = pRPROCESSSTART;
                    this.pRPAUSEEVENT = pRPAUSEEVENT;
                }

                public ProcessJob() {

                }

                ;

                /**
                 * parseMessage maps children back by index, so positions line up only while every
                 * earlier field is non-null. For example, with MF null the material id list sits
                 * at index 1 and is read back as MF.
                 */
                private SecsComponent<?> buildMessage() {
                    SecsComposite model = new SecsComposite();
                    if (pRJOBID != null) {
                        model.add(pRJOBID);
                    }

                    if (mF != null) {
                        model.add(mF);
                    }

                    if (materialIdList != null) {
                        model.add(materialIdList.buildMessage());
                    }

                    if (recipeData != null) {
                        model.add(recipeData.buildMessage());
                    }

                    if (pRPROCESSSTART != null) {
                        model.add(pRPROCESSSTART);
                    }

                    if (pRPAUSEEVENT != null) {
                        model.add(pRPAUSEEVENT.buildMessage());
                    }

                    return model;

                }

                /**
                 * Each present position overwrites its field; absent trailing positions keep the
                 * values from the no-argument constructor. Children 2, 3 and 5 must be lists or
                 * the cast throws ClassCastException.
                 */
                private final void parseMessage(SecsComposite model) {
                    if (model != null) {

                        if (model.getSize() > 0) {
                            this.pRJOBID = (SecsComponent<?>) model.getChild(0);
                        }

                        if (model.getSize() > 1) {
                            this.mF = (SecsComponent<?>) model.getChild(1);
                        }

                        if (model.getSize() > 2) {
                            SecsComposite subModel = (SecsComposite) model.getChild(2);

                            materialIdList = new MaterialIdList();
                            materialIdList.parseMessage(subModel);
                        }

                        if (model.getSize() > 3) {
                            SecsComposite subModel = (SecsComposite) model.getChild(3);

                            recipeData = new RecipeData();
                            recipeData.parseMessage(subModel);
                        }

                        if (model.getSize() > 4) {
                            this.pRPROCESSSTART = (SecsComponent<?>) model.getChild(4);

                        }

                        if (model.getSize() > 5) {
                            SecsComposite subModel = (SecsComposite) model.getChild(5);

                            pRPAUSEEVENT = new PRPAUSEEVENT();
                            pRPAUSEEVENT.parseMessage(subModel);
                        }

                    }

                }

                ;
            }

        }

        /**
         * A null job list is left out of the built message, and getProcessJobList then returns
         * null.
         */
        public Data(SecsComponent<?> dATAID, ProcessJobList processJobList) {
            this.dATAID = dATAID;
            this.processJobList = processJobList;
        }

        public Data() {

        }

        ;

        /**
         * With DATAID set to a number item and two jobs added, this builds a list of two children:
         * the DATAID item and a two-entry job list.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite model = new SecsComposite();
            if (dATAID != null) {
                model.add(dATAID);
            }

            if (processJobList != null) {
                model.add(processJobList.buildMessage());
            }

            return model;

        }

        /**
         * Child 0 becomes DATAID whatever its type; child 1 must be a list and replaces the job
         * list. An empty model leaves DATAID null and keeps the eagerly created empty job list.
         */
        private final void parseMessage(SecsComposite model) {
            if (model != null) {

                if (model.getSize() > 0) {
                    this.dATAID = (SecsComponent<?>) model.getChild(0);
                }

                if (model.getSize() > 1) {
                    SecsComposite subModel = (SecsComposite) model.getChild(1);

                    processJobList = new ProcessJobList();
                    processJobList.parseMessage(subModel);
                }

            }

        }

        ;
    }

    /**
     * Builds an SecsMessage instance including the content of the data object
     * this DTO.
     */
    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE is tested as meaning no device id, and then the constructor without an
        // id is used. Both branches build the body again from the current data on each call.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see de.melletor.services.secs.dto.base.SecsPrimary#parseMessage(de.melletor.zsecs.
     * SecsMessage)
     */
    @Override
    public final void parseMessage(SecsMessage smes) throws ServiceException {

        // A message with another stream or function, such as an S16F16 reply, is rejected before
        // any state changes, so data and the device id stay as they were.
        if (smes.getStream() != getStream() || smes.getFunction() != getFunction()) {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + smes.getStream() + "F" + smes.getFunction());
        }

        // The device id is stored before the body is handled, so it stays set even if the cast or
        // parse below throws.
        setSecsDeviceId(smes.getDeviceId());

        // A null body casts without error and leads to an empty Data; a body that is not a list
        // throws ClassCastException, and data is then left unchanged.
        SecsComposite msec = (SecsComposite) smes.getData();

        // A fresh Data discards the earlier contents, since Data.parseMessage only fills what the
        // message contains.
        data = new Data();

        data.parseMessage(msec);
    }
}
