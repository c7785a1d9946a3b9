/*
 * Models the body of a stream 16 function 3 request as a nested tree and turns it into, or reads
 * it from, a SecsComposite. Data holds five positional children: data id, MF, a material id list,
 * recipe data and the process start flag; RecipeData in turn holds the recipe method, RCPSPEC and
 * a list of name and value pairs. Each level's private buildMessage adds only its non-null
 * children to a new list, and its parseMessage reads children back by index into fresh nested
 * objects. The outer buildMessage and parseMessage wrap this tree in a SecsMessage after checking
 * stream and function.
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
 * Send process job to equipment
 * <p>
 * NOTE: This implementation only support for n recipe parameters where every recipe parameter has a pair of RCPPARNM and
 * RCPPARVAL.
 */
public abstract class S16F3ProcessJobCreateRequestDto<T extends S16F4ProcessJobCreateAcknowledgeDto> extends SecsPrimary<T> {

  public S16F3ProcessJobCreateRequestDto(Data data) {
    super((byte) 16, (byte) 3);
    this.data = data;
  }

  public S16F3ProcessJobCreateRequestDto() {
    super((byte) 16, (byte) 3);
  }

  /**
   * Declared after the constructors, but its initializer still runs before either constructor
   * body, so the Data constructor overwrites it and the no-argument one keeps this empty Data.
   */
  private Data data = new Data();

  public Data getData() {
    return data;
  }

  public static class Data {

    public Data() {

    }

    // Setter- and getter-methods
    public Data setDATAID(SecsComponent<?> value) {
      this.dATAID = value;
      return this;
    }

    public SecsComponent<?> getDATAID() {
      return this.dATAID;
    }

    public Data setMF(SecsComponent<?> value) {
      this.mF = value;
      return this;
    }

    public SecsComponent<?> getMF() {
      return this.mF;
    }

    /**
     * Starts as an empty list, so a Data from the no-argument constructor builds an empty material
     * id list at position 2; the five-argument constructor may replace it with null, which
     * buildMessage then skips.
     */
    private MaterialIdList materialIdList = new MaterialIdList();

    public MaterialIdList getMaterialIdList() {
      return materialIdList;
    }

    public static class MaterialIdList {

      // Constructors (needed for instantiation or reading)
      public MaterialIdList(SecsComponent<?>... mIDs) {
        for(SecsComponent<?> mID : mIDs) {
          mIDList.add(mID);
        }
      }

      public MaterialIdList(SecsComponent<?> mID) {
        mIDList.add(mID);
      }

      public MaterialIdList() {
      }

      /**
       * Replaced by the received composite itself in parseMessage, so later addMID calls append to
       * that parsed object.
       */
      private SecsComposite mIDList = new SecsComposite();

      // Methods to add
      public void addMID(SecsComponent<?> element) {
        this.mIDList.add(element);
      }

      // Method to get Material ID
      public SecsComponent<?> getMID(int index) {
        return this.mIDList.getChild(index);
      }

      // Method to get size
      public int getSize() {
        return this.mIDList.getSize();
      }

      // Write to SecsComponent
      private SecsComponent<?> buildMessage() {
        // Returns the internal composite rather than a new list.
        return mIDList;
      }

      // Read from SecsComponent
      private final void parseMessage(SecsComposite subModel) {
        this.mIDList = subModel;
      }
    }

    /**
     * Created eagerly, unlike the recipe parameter list inside it, which stays null until
     * requested or parsed.
     */
    private RecipeData recipeData = new RecipeData();
    private SecsComponent<?> pRPROCESSSTART;

    public RecipeData getRecipeData() {
      return recipeData;
    }

    public static class RecipeData {

      // Constructors (needed for instantiation or reading)
      public RecipeData(SecsU1Item pRRECIPEMETHOD, SecsAsciiItem rCPSPEC, RecipeParameterList recipeParameterList) {
        this.pRRECIPEMETHOD = pRRECIPEMETHOD;
        this.rCPSPEC = rCPSPEC;
        this.recipeParameterList = recipeParameterList;
      }

      public RecipeData() {
      }

      private SecsComponent<?> pRRECIPEMETHOD;

      // Setter- and getter-methods
      public RecipeData setPRRECIPEMETHODComponent(SecsComponent<?> value) {
        this.pRRECIPEMETHOD = value;
        return this;
      }

      public SecsComponent<?> getPRRECIPEMETHODComponent() {
        return this.pRRECIPEMETHOD;
      }

      public RecipeData setPRRECIPEMETHOD(Short value) {
        setPRRECIPEMETHODComponent(new SecsU1Item(new short[]{value.shortValue()}));
        return this;
      }

      public Short getPRRECIPEMETHOD() {
        return ((SecsNumberItem)pRRECIPEMETHOD).getNumber(0).shortValue();
      }

      /**
       * Defaults to an empty ASCII item, so RCPSPEC is present in a built RecipeData unless
       * replaced with null.
       */
      private SecsComponent<?> rCPSPEC = new SecsAsciiItem("");

      // Setter- and getter-methods
      public RecipeData setRCPSPECComponent(SecsComponent<?> value) {
        this.rCPSPEC = value;
        return this;
      }

      public SecsComponent<?> getRCPSPECComponent() {
        return this.rCPSPEC;
      }

      public RecipeData setRCPSPEC(String value) {
        setRCPSPECComponent(new SecsAsciiItem(value));
        return this;
      }

      public String getRCPSPEC() {
        // Casts to SecsAsciiItem, so a parsed RCPSPEC of another type throws ClassCastException
        // here.
        return ((SecsAsciiItem)rCPSPEC).getString();
      }

      private RecipeParameterList recipeParameterList;

      public RecipeParameterList getRecipeParameterList() {
        // Created lazily, so a RecipeData whose list was never requested builds without a third
        // child; for example a fresh RecipeData with only the method set builds a two-item list of
        // method and empty RCPSPEC.
        if(recipeParameterList == null) {
          recipeParameterList = new RecipeParameterList();
        }
        return recipeParameterList;
      }

      public static class RecipeParameterList {

        // Constructors (needed for instantiation or reading)
        public RecipeParameterList(RecipeParameter... recipeParameters) {
          for(RecipeParameter recipeParameter : recipeParameters) {
            this.recipeParameterList.add(recipeParameter);
          }
        }

        public RecipeParameterList(RecipeParameter recipeParameter) {
          this.recipeParameterList.add(recipeParameter);
        }

        public RecipeParameterList() {
        }

        private List<RecipeParameter> recipeParameterList = new ArrayList<>();

        // Methods to add
        public RecipeParameter addRecipeParameter() {
          RecipeParameter element = new RecipeParameter();
          this.recipeParameterList.add(element);
          return element;
        }

        // Method to get recipe parameter
        public RecipeParameter getRecipeParameter(int index) {
          return this.recipeParameterList.get(index);
        }

        // Methods to get size
        public int getSize() {
          return this.recipeParameterList.size();
        }


        // Write to SecsComponent
        private SecsComposite buildMessage() {
          SecsComposite composite = new SecsComposite();
          // Each parameter contributes one nested list, so three parameters yield a list of three
          // pairs.
          for(int index = 0; index < recipeParameterList.size(); index++) {
            composite.add(recipeParameterList.get(index).buildMessage());
          }
          return composite;
        }

        // Read from SecsComponent
        private final void parseMessage(SecsComposite subModel) {
          // A null list leaves this object empty; each child must itself be a list or the cast
          // throws ClassCastException.
          if(subModel != null) {
            for(int index = 0; index < subModel.getSize(); index++) {
              SecsComposite subElement = (SecsComposite)subModel.getChild(index);
              // Appends rather than replaces, which is why RecipeData.parseMessage creates a fresh
              // RecipeParameterList before calling this.
              addRecipeParameter().parseMessage(subElement);
            }
          }
        }

        /**
         * Cached handle used only by initRecipeParameter; parsing and addRecipeParameter do not
         * set it.
         */
        private RecipeParameter recipeParameter;

        public RecipeParameter initRecipeParameter() {
          // The first call appends a new parameter and remembers it; later calls return that same
          // one without adding another, so after parsing two pairs a first call yields a third
          // parameter.
          if(recipeParameter == null) {
            recipeParameter = addRecipeParameter();
          }
          return recipeParameter;
        }

        public static class RecipeParameter {

          // Constructors (needed for instantiation or reading)
          public RecipeParameter(SecsAsciiItem rCPPARNM, SecsComponent<?> rCPPARVAL) {
            this.rCPPARNM = rCPPARNM;
            this.rCPPARVAL = rCPPARVAL;
          }

          public RecipeParameter() {
          }

          /**
           * Defaults to an empty name while the value stays null, so a fresh parameter builds as a
           * one-item list holding only the name.
           */
          private SecsComponent<?> rCPPARNM = new SecsAsciiItem("");

          // Setter- and getter-methods
          public RecipeParameter setRCPPARNMComponent(SecsComponent<?> value) {
            this.rCPPARNM = value;
            return this;
          }

          public SecsComponent<?> getRCPPARNMComponent() {
            return this.rCPPARNM;
          }

          public RecipeParameter setRCPPARNM(String value) {
            setRCPPARNMComponent(new SecsAsciiItem(value));
            return this;
          }

          public String getRCPPARNM() {
            return ((SecsAsciiItem)rCPPARNM).getString();
          }

          private SecsComponent<?> rCPPARVAL;

          // Setter- and getter-methods
          public RecipeParameter setRCPPARVAL(SecsComponent<?> value) {
            this.rCPPARVAL = value;
            return this;
          }

          public SecsComponent<?> getRCPPARVAL() {
            return this.rCPPARVAL;
          }

          // Write to SecsComponent
          private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            // Null fields are left out, so the pair can shrink to one or zero items, and
            // parseMessage reads whatever remains by position.
            if(rCPPARNM != null) {
              composite.add(rCPPARNM);
            }
            if(rCPPARVAL != null) {
              composite.add(rCPPARVAL);
            }
            return composite;
          }

          // Read from SecsComponent
          private final void parseMessage(SecsComposite subModel) {
            if(subModel != null) {
              // Missing children leave the current values in place; a one-item list sets only the
              // name.
              if(subModel.getSize() > 0) {
                this.rCPPARNM = subModel.getChild(0);
              }
              if(subModel.getSize() > 1) {
                this.rCPPARVAL = subModel.getChild(1);
              }
            }
          }
        }
      }

      // Write to SecsComponent
      private SecsComponent<?> buildMessage() {
        SecsComposite composite = new SecsComposite();
        // Skipping null children shifts later ones forward; since parseMessage reads by index, a
        // round trip keeps a field only when every earlier field was non-null.
        if(pRRECIPEMETHOD != null) {
          composite.add(pRRECIPEMETHOD);
        }
        if(rCPSPEC != null) {
          composite.add(rCPSPEC);
        }
        if(recipeParameterList != null) {
          composite.add(recipeParameterList.buildMessage());
        }
        return composite;
      }

      // Read from SecsComponent
      private final void parseMessage(SecsComposite subModel) {
        if(subModel != null) {
          // Child 0 is the method, 1 the RCPSPEC and 2 the parameter list; a two-item list leaves
          // the parameter list null in the freshly created RecipeData.
          if(subModel.getSize() > 0) {
            this.pRRECIPEMETHOD = subModel.getChild(0);
          }
          if(subModel.getSize() > 1) {
            this.rCPSPEC = subModel.getChild(1);
          }
          if(subModel.getSize() > 2) {
            recipeParameterList = new RecipeParameterList();
            recipeParameterList.parseMessage((SecsComposite)subModel.getChild(2));
          }
        }
      }
    }

    // Setter- and getter-methods
    public Data setPRPROCESSSTARTComponent(SecsComponent<?> value) {
      this.pRPROCESSSTART = value;
      return this;
    }

    public SecsComponent<?> getPRPROCESSSTARTComponent() {
      return this.pRPROCESSSTART;
    }

    public Data setPRPROCESSSTART(boolean value) {
      setPRPROCESSSTARTComponent(new SecsBoolean(value));
      return this;
    }

    public boolean getPRPROCESSSTART() {
      // Throws if the start flag was never set, since the field has no default, or if the parsed
      // item is not a SecsBoolean.
      return ((SecsBoolean)pRPROCESSSTART).getBoolean(0);
    }

    private SecsComponent<?> dATAID;
    private SecsComponent<?> mF;

    // Constructors (needed for instantiation or reading)
    public Data(SecsComponent<?> dATAID, SecsComponent<?> mF, MaterialIdList materialIdList, RecipeData recipeData,
                SecsBoolean pRPROCESSSTART) {
      // Overwrites the eager material id list and recipe defaults, so null arguments here are left
      // out of the built message.
      this.dATAID = dATAID;
      this.mF = mF;
      this.materialIdList = materialIdList;
      this.recipeData = recipeData;
      this.pRPROCESSSTART = pRPROCESSSTART;
    }


    // Write to SecsComponent
    private SecsComponent<?> buildMessage() {
      SecsComposite composite = new SecsComposite();
      // Children go in a fixed order of data id, MF, material ids, recipe data and start flag;
      // with every field set that gives five items, while a Data from the no-argument constructor
      // gives two, the empty material id list and the recipe data.
      if(dATAID != null) {
        composite.add(dATAID);
      }
      if(mF != null) {
        composite.add(mF);
      }
      if(materialIdList != null) {
        composite.add(materialIdList.buildMessage());
      }
      if(recipeData != null) {
        composite.add(recipeData.buildMessage());
      }
      if(pRPROCESSSTART != null) {
        composite.add(pRPROCESSSTART);
      }
      return composite;
    }

    // Read from SecsComponent
    private final void parseMessage(SecsComposite subModel) {
      if(subModel != null) {
        // Each position is read only if present, so a three-item list sets data id, MF and
        // material ids and leaves the eager empty RecipeData and a null start flag.
        if(subModel.getSize() > 0) {
          this.dATAID = subModel.getChild(0);
        }
        if(subModel.getSize() > 1) {
          this.mF = subModel.getChild(1);
        }
        if(subModel.getSize() > 2) {
          // Children 2 and 3 are cast to SecsComposite and parsed into fresh objects; a non-list
          // item there throws ClassCastException.
          materialIdList = new MaterialIdList();
          materialIdList.parseMessage((SecsComposite)subModel.getChild(2));
        }
        if(subModel.getSize() > 3) {
          recipeData = new RecipeData();
          recipeData.parseMessage((SecsComposite)subModel.getChild(3));
        }
        if(subModel.getSize() > 4) {
          this.pRPROCESSSTART = subModel.getChild(4);
        }
      }
    }
  }

  @Override
  public final SecsMessage buildMessage() {
    // Integer.MIN_VALUE marks an unset device id, so the id-less SecsMessage constructor is used;
    // the tree is rebuilt from data on each call.
    if(getSecsDeviceId() != Integer.MIN_VALUE) {
      return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
    } else {
      return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
    }
  }

  @Override
  public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
    // A mismatch throws before any field changes.
    if(streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
      setSecsDeviceId(streamFunction.getDeviceId());
      SecsComponent<?> dataComponent = streamFunction.getData();
      // A fresh Data discards earlier content so parsed values never mix with old ones; if getData
      // returns null the cast passes and the fresh Data keeps its defaults.
      data = new Data();
      data.parseMessage((SecsComposite)dataComponent);
    } else {
      throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" +
          streamFunction.getStream() + "F" + streamFunction.getFunction());
    }
  }
}
