/*
 * Models the S16F11 primary message (stream 0x10, function 0x0b) as nested builder objects and
 * converts them to and from a SecsComposite tree. Data is the root. Its buildMessage lists DATAID,
 * PRJOBID, MF, the material id list, the recipe block, PRPROCESSSTART and the pause event list in
 * that order, calling each nested class's own buildMessage on the way. Its parseMessage reads the
 * same positions back by index. Senders fill Data through the fluent setters and call
 * buildMessage; receivers call parseMessage, which checks the stream and function, records the
 * device id and replaces data with a freshly parsed tree.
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
 * T is the acknowledge DTO type handed to SecsPrimary as the expected reply; the class is
 * abstract, so only concrete subclasses are instantiated.
 */
public abstract class S16F11ProcessJobCreateEnhancedWithMaterialsRequestDto<T extends S16F12ProcessJobCreateEnhancedWithMaterialsAcknowledgeDto>
extends SecsPrimary<T> {

/**
 * Field initializers run before this assignment, so the default Data created for the field is
 * replaced by the given one; a null argument makes buildMessage throw NullPointerException.
 */
public S16F11ProcessJobCreateEnhancedWithMaterialsRequestDto(Data data) {
    super((byte) 0x10, (byte) 0x0b);
    this.data = data;
}

public S16F11ProcessJobCreateEnhancedWithMaterialsRequestDto() {
    super((byte) 0x10, (byte) 0x0b);
}

private Data data = new Data();

/**
 * Returns the live instance, not a copy, so setters called on it change what the next buildMessage
 * sends.
 */
public Data getData() {
    return data;
}

public static class Data {

    /**
     * DATAID has no typed setter, so any item type can be supplied; it stays null, and is left out
     * of the message, until set.
     */
    private SecsComponent<?> dATAID;

    public Data setDATAID(SecsComponent<?> value) {
        dATAID = value;
        return this;
    }

    public SecsComponent<?> getDATAID() {
        return dATAID;
    }

    public Data setPRJOBIDComponent(SecsComponent<?> value) {
        pRJOBID = value;
        return this;
    }

    public SecsComponent<?> getPRJOBIDComponent() {
        return pRJOBID;
    }

    /**
     * Defaults to an empty ASCII item so getPRJOBID works on a fresh Data; once the Component
     * setter or parsing stores another item type, getPRJOBID throws ClassCastException.
     */
    private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

    private SecsComponent<?> mF;

    public Data setPRJOBID(String value) {
        setPRJOBIDComponent(new SecsAsciiItem(value));
        return this;
    }
    public String getPRJOBID() {
        return ((SecsAsciiItem) pRJOBID).getString();
    }

    public Data setMF(SecsComponent<?> value) {
        mF = value;
        return this;
    }

    public SecsComponent<?> getMF() {
        return mF;
    }


/**
 * Created eagerly, so an empty list item is emitted at this position unless the all-args
 * constructor passes null.
 */
private MaterialIdList materialIdList = new MaterialIdList();

public MaterialIdList getMaterialIdList() {
    return materialIdList;
}

public static class MaterialIdList {

    public MaterialIdList() {
    }

    /**
     * Elements are appended in argument order and zero arguments give an empty list; a single
     * argument selects the one-argument constructor below, because Java prefers the non-varargs
     * overload, with the same result.
     */
    public MaterialIdList(SecsComponent<?>...mIDs) {
        for (SecsComponent<?> mID : mIDs) {
            mIDList.add(mID);
        }
    }

    public MaterialIdList(SecsComponent<?> mID) {
        mIDList.add(mID);
    }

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

    /**
     * Hands back the held composite itself rather than a new one, so later addMID calls also alter
     * a tree built earlier.
     */
    private SecsComponent<?> buildMessage() {
        return mIDList;
    }

    /**
     * Adopts the received composite as is; a null argument leaves mIDList null, after which
     * getSize, getMID and addMID throw NullPointerException.
     */
    private final void parseMessage(SecsComposite subModel) {
        mIDList = subModel;
    }
}


/**
 * Eager like the material list; a fresh RecipeData builds a one-item list holding only the empty
 * RCPSPEC, since the method and the parameter list start out null.
 */
private RecipeData recipeData = new RecipeData();

public RecipeData getRecipeData() {
    return recipeData;
}

public static class RecipeData {

    private SecsComponent<?> pRRECIPEMETHOD;

    public RecipeData setPRRECIPEMETHODComponent(SecsComponent<?> value) {
        pRRECIPEMETHOD = value;
        return this;
    }

    public SecsComponent<?> getPRRECIPEMETHODComponent() {
        return pRRECIPEMETHOD;
    }

    /**
     * Wraps the value as a one-element U1 array; a null argument throws NullPointerException on
     * the shortValue call.
     */
    public RecipeData setPRRECIPEMETHOD(Short value) {
        setPRRECIPEMETHODComponent(new SecsU1Item(new short[]{value.shortValue()}));
        return this;
    }

    /**
     * Reads element 0 of a numeric item; throws NullPointerException while no method is set and
     * ClassCastException if a parsed item is not numeric.
     */
    public Short getPRRECIPEMETHOD() {
        return ((SecsNumberItem) pRRECIPEMETHOD).getNumber(0).shortValue();
    }

    public RecipeData setRCPSPECComponent(SecsComponent<?> value) {
        rCPSPEC = value;
        return this;
    }

    public SecsComponent<?> getRCPSPECComponent() {
        return rCPSPEC;
    }

    private SecsComponent<?> rCPSPEC = new SecsAsciiItem("");

    /**
     * Null until requested, so buildMessage leaves the parameter list out entirely; a single call
     * to getRecipeParameterList is enough to make an empty list appear in the message.
     */
    private RecipeParameterList recipeParameterList;

    public RecipeData setRCPSPEC(String value) {
        setRCPSPECComponent(new SecsAsciiItem(value));
        return this;
    }
    public String getRCPSPEC() {
        return ((SecsAsciiItem) rCPSPEC).getString();
    }

    public RecipeParameterList getRecipeParameterList() {
        if (recipeParameterList == null) {
            recipeParameterList = new RecipeParameterList();
        }
        return recipeParameterList;
    }

    public static class RecipeParameterList {

        public RecipeParameterList() {
        }

        public RecipeParameterList(RecipeParameter...recipeParameters) {
            for (RecipeParameter recipeParameter : recipeParameters) {
                recipeParameterList.add(recipeParameter);
            }
        }

        public RecipeParameterList(RecipeParameter recipeParameter) {
            recipeParameterList.add(recipeParameter);
        }

        private List<RecipeParameter> recipeParameterList = new ArrayList<>();

        /**
         * The new parameter starts with an empty ASCII name and a null value, for the caller to
         * fill.
         */
        public RecipeParameter addRecipeParameter() {
            RecipeParameter element = new RecipeParameter();
            recipeParameterList.add(element);
            return element;
        }

        public RecipeParameter getRecipeParameter(int index) {
            return recipeParameterList.get(index);
        }

        public int getSize() {
            return recipeParameterList.size();
        }

        /**
         * Builds a new composite on each call, with one sublist per parameter in insertion order.
         */
        private SecsComposite buildMessage() {
            SecsComposite composite = new SecsComposite();
            for (int index = 0; index < recipeParameterList.size(); index++) {
                composite.add(recipeParameterList.get(index).buildMessage());
            }
            return composite;
        }

        /**
         * Each child is cast to SecsComposite, so a non-list child throws ClassCastException;
         * parsed parameters are appended after any already in the list.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel == null) {
                return;
            }
            for (int index = 0; index < subModel.getSize(); index++) {
                SecsComposite subElement = (SecsComposite) subModel.getChild(index);
                addRecipeParameter().parseMessage(subElement);
            }
        }
    /**
     * Caches the parameter handed out by initRecipeParameter; it is held apart from the list
     * contents.
     */
    private RecipeParameter recipeParameter;


    /**
     * Adds a parameter only on the first call and returns that same instance afterwards. Example:
     * a list built with two parameters gets a third on the first call, and its size stays 3 on
     * later calls.
     */
    public RecipeParameter initRecipeParameter() {
        if(recipeParameter == null) {
            recipeParameter = addRecipeParameter();
        }
        return recipeParameter;
    }


    /**
     * One name/value pair sent as a two-item list; RCPPARVAL takes any item type.
     */
    public static class RecipeParameter {

        public RecipeParameter setRCPPARNMComponent(SecsComponent<?> value) {
            rCPPARNM = value;
            return this;
        }

        public SecsComponent<?> getRCPPARNMComponent() {
            return rCPPARNM;
        }

        private SecsComponent<?> rCPPARNM = new SecsAsciiItem("");

        private SecsComponent<?> rCPPARVAL;

        public RecipeParameter setRCPPARNM(String value) {
            setRCPPARNMComponent(new SecsAsciiItem(value));
            return this;
        }
        public String getRCPPARNM() {
            return ((SecsAsciiItem) rCPPARNM).getString();
        }

        public RecipeParameter setRCPPARVAL(SecsComponent<?> value) {
            rCPPARVAL = value;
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
         * Null fields are skipped, so a parameter with no value is sent as a one-item list holding
         * just the name.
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
         * Reads by position: child 0 becomes the name and child 1 the value; a one-child list
         * leaves the value as it was.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel == null) {
                return;
            }
            if (subModel.getSize() > 0) {
                rCPPARNM = subModel.getChild(0);
            }
            if (subModel.getSize() > 1) {
                rCPPARVAL = subModel.getChild(1);
            }
        }
    }
    }

    /**
     * Any argument may be null; a null recipeParameterList keeps the list out of the built message
     * until getRecipeParameterList creates an empty one.
     */
    public RecipeData(SecsU1Item pRRECIPEMETHOD, SecsAsciiItem rCPSPEC, RecipeParameterList recipeParameterList) {
        this.pRRECIPEMETHOD = pRRECIPEMETHOD;
        this.rCPSPEC = rCPSPEC;
        this.recipeParameterList = recipeParameterList;
    }

    public RecipeData() {
    }

    /**
     * Order is method, spec, parameter list; parseMessage reads them back as children 0, 1 and 2,
     * so it relies on each earlier field having been present when the list was built.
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
     * Child 2 is cast to SecsComposite before being parsed into a new RecipeParameterList, so a
     * non-list item there throws ClassCastException.
     */
    private final void parseMessage(SecsComposite subModel) {
        if (subModel == null) {
            return;
        }
        if (subModel.getSize() > 0) {
            pRRECIPEMETHOD = subModel.getChild(0);
        }
        if (subModel.getSize() > 1) {
            rCPSPEC = subModel.getChild(1);
        }
        if (subModel.getSize() > 2) {
            recipeParameterList = new RecipeParameterList();
            recipeParameterList.parseMessage((SecsComposite) subModel.getChild(2));
        }
    }
}
    /**
     * Null until set, so the start flag is left out of the message by default.
     */
    private SecsComponent<?> pRPROCESSSTART;

    public Data setPRPROCESSSTARTComponent(SecsComponent<?> value) {
        pRPROCESSSTART = value;
        return this;
    }

    public SecsComponent<?> getPRPROCESSSTARTComponent() {
        return pRPROCESSSTART;
    }

    public Data setPRPROCESSSTART(boolean value) {
        setPRPROCESSSTARTComponent(new SecsBoolean( value ));
        return this;
    }

    /**
     * Reads element 0 of a boolean item; throws NullPointerException before a value is set.
     */
    public boolean getPRPROCESSSTART() {
        return ((SecsBoolean) pRPROCESSSTART).getBoolean(0);
    }

    /**
     * Created only by its getter or a constructor, unlike the material list, so the pause event
     * list is sent only after one of those has supplied it.
     */
    private PRPAUSEEVENT pRPAUSEEVENT;

    public PRPAUSEEVENT getPRPAUSEEVENT() {
        if (pRPAUSEEVENT == null) {
            pRPAUSEEVENT = new PRPAUSEEVENT();
        }
        return pRPAUSEEVENT;
    }

    public static class PRPAUSEEVENT {

        public PRPAUSEEVENT() {
        }

        public PRPAUSEEVENT(SecsAsciiItem...pRPAUSEEVENTs) {
            for (SecsAsciiItem pRPAUSEEVENT : pRPAUSEEVENTs) {
                pRPAUSEEVENTList.add(pRPAUSEEVENT);
            }
        }

        public PRPAUSEEVENT(SecsAsciiItem pRPAUSEEVENT) {
            pRPAUSEEVENTList.add(pRPAUSEEVENT);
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

        public String getPRPAUSEEVENT(int index) {
            return ((SecsAsciiItem) getPRPAUSEEVENTComponent(index)).getString();
        }

        /**
         * Returns the held composite itself, as MaterialIdList does.
         */
        private SecsComponent<?> buildMessage() {
            return pRPAUSEEVENTList;
        }

        private final void parseMessage(SecsComposite subModel) {
            pRPAUSEEVENTList = subModel;
        }
    }

    /**
     * Nulls passed here drop the matching items from buildMessage, including the material list and
     * recipe block that the no-arg constructor otherwise creates eagerly.
     */
    public Data(SecsComponent<?> dATAID, SecsAsciiItem pRJOBID, SecsComponent<?> mF, MaterialIdList materialIdList, RecipeData recipeData, SecsBoolean pRPROCESSSTART, PRPAUSEEVENT pRPAUSEEVENT) {
        this.dATAID = dATAID;
        this.pRJOBID = pRJOBID;
        this.mF = mF;
        this.materialIdList = materialIdList;
        this.recipeData = recipeData;
        this.pRPROCESSSTART = pRPROCESSSTART;
        this.pRPAUSEEVENT = pRPAUSEEVENT;
    }

    public Data() {
    }

    /**
     * Items are appended in a fixed order and null ones are skipped. Example: a fresh Data with
     * only setPRJOBID("J1") called builds ["J1", [], [""]], because DATAID, MF, PRPROCESSSTART and
     * the pause events are null, while the material list and recipe block exist by default.
     */
    private SecsComponent<?> buildMessage() {
        SecsComposite composite = new SecsComposite();
        if (dATAID != null) {
            composite.add(dATAID);
        }
        if (pRJOBID != null) {
            composite.add(pRJOBID);
        }
        if (mF != null) {
            composite.add(mF);
        }
        if (materialIdList != null) {
            composite.add(materialIdList.buildMessage());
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
     * Reads children 0 to 6 by index and stops early on shorter lists, keeping defaults for the
     * rest; children 3, 4 and 6 are cast to SecsComposite, so a non-list item there throws
     * ClassCastException.
     */
    private final void parseMessage(SecsComposite subModel) {
        if (subModel == null) {
            return;
        }
        if (subModel.getSize() > 0) {
            dATAID = subModel.getChild(0);
        }
        if (subModel.getSize() > 1) {
            pRJOBID = subModel.getChild(1);
        }
        if (subModel.getSize() > 2) {
            mF = subModel.getChild(2);
        }
        if (subModel.getSize() > 3) {
            materialIdList = new MaterialIdList();
            materialIdList.parseMessage((SecsComposite) subModel.getChild(3));
        }
        if (subModel.getSize() > 4) {
            recipeData = new RecipeData();
            recipeData.parseMessage((SecsComposite) subModel.getChild(4));
        }
        if (subModel.getSize() > 5) {
            pRPROCESSSTART = subModel.getChild(5);
        }
        if (subModel.getSize() > 6) {
            pRPAUSEEVENT = new PRPAUSEEVENT();
            pRPAUSEEVENT.parseMessage((SecsComposite) subModel.getChild(6));
        }
    }
}


/**
 * When the device id equals Integer.MIN_VALUE, the message is built without one; this primary
 * passes true for the boolean flag where the S16F12 acknowledge passes false.
 */
@Override
public final SecsMessage buildMessage() {
    if (getSecsDeviceId()!=Integer.MIN_VALUE) {
        return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
    }
    else {
        return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
    }
}

@Override
public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    
    // Example: an S16F12 message given to this DTO throws with "expect S16F11, but message has
    // S16F12", since byte values concatenate as decimal; the throw comes before any state changes.
    if (streamFunction.getStream() != getStream() || streamFunction.getFunction() != getFunction()) {
        throw new ServiceException(
        "Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction()
        );
    }
    setSecsDeviceId(streamFunction.getDeviceId());
    SecsComponent<?> dataComponent = streamFunction.getData();
    // The old body is discarded first, so fields missing from the message fall back to Data's
    // defaults instead of keeping earlier values; a null body leaves the fresh Data unchanged.
    data = new Data();
    data.parseMessage((SecsComposite) dataComponent);
}
}
