/*
 * Turns an S14F26 reply to and from nested SECS items. Data holds two parts. The first is an
 * ObjectTypeList whose ObjectTypeData entries each pair an OBJTYPE item with a ServiceNameList.
 * The second is an AcknowledgeState that pairs OBJACK with an ErrorList of ERRCODE and ERRTEXT
 * pairs. buildMessage descends through these levels, each returning a list whose children sit at
 * fixed indexes, and parseMessage reads the same indexes back into new instances. The outer
 * parseMessage starts from a fresh Data, so parts absent from the message keep their defaults.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsSecondary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;
import de.melletor.zsecs.composite.SecsNumberItem;
import de.melletor.zsecs.composite.SecsU1Item;

import java.util.ArrayList;
import java.util.List;

//Return service name information

//SECS-II FORMAT

//    <L [2]
//    1 <L [m]
//      1 <L [2]
//        1 <OBJTYPE1>
//        2 <L [y]
//          1 <SVCNAME1>
//          . . .
//          y <SVCNAMEy>  >  >
//      . . .
//      m <L [2] ... >  >
//    2 <L [2]
//      1 <OBJACK>
//      2 <L [p]
//        1 <L [2]
//          1 <ERRCODE1>
//          2 <ERRTEXT1>  >
//        . . .  >  >  >

@SuppressWarnings("rawtypes")
public abstract class S14F26GetServiceNameDataDto  extends SecsSecondary {

    /**
     * Fixes stream 14 and function 26; the supplied Data is stored as is and becomes the body that
     * buildMessage sends.
     */
    public S14F26GetServiceNameDataDto(Data data) {
        super((byte) 14, (byte) 26);
        this.data = data;
    }

    public S14F26GetServiceNameDataDto() {
        super((byte) 14, (byte) 26);
    }

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        /*
         * List of object types, each with its list of service names.
         */
        public static class ObjectTypeList {

            public ObjectTypeList() {
                super();
            }

            public ObjectTypeList(ObjectTypeData ... objectTypeDatas) {
                for (ObjectTypeData objectTypeData : objectTypeDatas) {
                    this.objectTypeDataList.add(objectTypeData);
                }
            }

            public ObjectTypeList(ObjectTypeData objectTypeData) {
                this.objectTypeDataList.add(objectTypeData);
            }

            /**
             * Entries stay in insertion order, which is the order buildMessage writes them.
             */
            private List<ObjectTypeData> objectTypeDataList = new ArrayList<ObjectTypeData>();
            /**
             * Cache used only by initObjectTypeData; addObjectTypeData and parseMessage never set
             * it.
             */
            private ObjectTypeData objectTypeData;

            /**
             * Appends a new empty entry and returns it for the caller to fill; nothing in this
             * class removes entries.
             */
            public ObjectTypeData addObjectTypeData(){
                ObjectTypeData element = new ObjectTypeData();
                this.objectTypeDataList.add(element);
                return element;
            }

            public ObjectTypeData getObjectTypeData(int index) {
                return this.objectTypeDataList.get(index);
            }

            public int getSize() {
                return this.objectTypeDataList.size();
            }

            /**
             * Writes one pair list per entry in order; with no entries the result is an empty
             * list.
             */
            private SecsComposite buildMessage() {
                SecsComposite result = new SecsComposite();
                for (int i = 0; i < objectTypeDataList.size(); i++){
                    result.add(objectTypeDataList.get(i).buildMessage());
                }
                return result;
            }

            /**
             * Every child must be a SecsComposite or the cast throws ClassCastException; each
             * child becomes a new entry appended after any existing ones.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    for (int i = 0; i < subModel.getSize(); i++){
                        SecsComposite sc = (SecsComposite)subModel.getChild(i);
                        addObjectTypeData().parseMessage(sc);
                    }
                }
            }

			/**
			 * The first call appends an entry and caches it, and later calls return that same
			 * entry. After parseMessage the cache is still null, so with three parsed entries the
			 * first call appends a fourth.
			 */
			public ObjectTypeData initObjectTypeData() {
				if (objectTypeData == null) {
					objectTypeData = addObjectTypeData();
				}
				return objectTypeData;
			}

            public static class ObjectTypeData {

                private SecsComponent<?> oBJTYPE;

                public ObjectTypeData setOBJTYPE(SecsComponent<?> value){
                    this.oBJTYPE = value;
                    return this;
                }

                public SecsComponent<?> getOBJTYPE() {
                    return this.oBJTYPE;
                }

                /*
                 * Service names (SVCNAME) belonging to the object type.
                 */
                public static class ServiceNameList {

                    public ServiceNameList() {
                        super();
                    }

                    /**
                     * The constructors accept only SecsAsciiItem, while addSVCNAMEComponent takes
                     * any component; getSVCNAME casts, so an entry of another type makes it throw
                     * ClassCastException.
                     */
                    public ServiceNameList(SecsAsciiItem... sVCNAMEs) {
                        for (SecsAsciiItem sVCNAME : sVCNAMEs) {
                            this.sVCNAMEList.add(sVCNAME);
                        }
                    }

                    public ServiceNameList(SecsAsciiItem sVCNAME) {
                        this.sVCNAMEList.add(sVCNAME);
                    }

                    private SecsComposite sVCNAMEList = new SecsComposite();

                    public void addSVCNAMEComponent(SecsComponent<?> element){
                        this.sVCNAMEList.add(element);
                    }

                    public SecsComponent<?> getSVCNAMEComponent(int index) {
                        return this.sVCNAMEList.getChild(index);
                    }

                    public int getSize() {
                        return this.sVCNAMEList.getSize();
                    }

                    public void addSVCNAME(String value){
                        this.addSVCNAMEComponent(new SecsAsciiItem(value));
                    }

                    public String getSVCNAME(int index) {
                        return ((SecsAsciiItem)this.getSVCNAMEComponent(index)).getString();
                    }

                    /**
                     * Returns the held composite itself, so the built message shares it with this
                     * list.
                     */
                    private SecsComponent<?> buildMessage() {
                        return sVCNAMEList;
                    }

                    /**
                     * Adopts the parsed composite by reference; later addSVCNAME calls add to that
                     * same object.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        this.sVCNAMEList = subModel;
                    }
                }

                private ServiceNameList serviceNameList = new ServiceNameList();

                public ServiceNameList getServiceNameList() {
					return serviceNameList;
				}

				public ObjectTypeData(SecsComponent<?> oBJTYPE, ServiceNameList serviceNameList) {
                    super();
                    this.oBJTYPE = oBJTYPE;
                    this.serviceNameList = serviceNameList;
                }

                public ObjectTypeData() {
					super();
				}

				/**
				 * A null OBJTYPE is replaced by an ASCII item built from an empty string, which
				 * keeps the name list at index 1 of the pair; a null name list is simply left out.
				 */
				private SecsComponent<?> buildMessage() {
                    SecsComposite result = new SecsComposite();
                    if (oBJTYPE != null) {
                        result.add(oBJTYPE);
                    } else {
                        result.add(new SecsAsciiItem(""));
                    }
                    if (serviceNameList != null) {
                        result.add(serviceNameList.buildMessage());
                    }
                    return result;
                }

                /**
                 * With one child only OBJTYPE is read and the default empty name list stays; child
                 * 1 must be a SecsComposite or the cast throws ClassCastException.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) {
                            this.oBJTYPE = subModel.getChild(0);
                        }
                        if (subModel.getSize() > 1) {
                            this.serviceNameList = new ServiceNameList();
                            this.serviceNameList.parseMessage((SecsComposite)subModel.getChild(1));
                        }
                    }
                }
            }
        }

        private ObjectTypeList objectTypeList = new ObjectTypeList();

        public ObjectTypeList getObjectTypeList() {
			return objectTypeList;
		}

		public static class AcknowledgeState {

            /**
             * Null by default, and buildMessage leaves it out, so a fresh AcknowledgeState builds
             * to a one-element list holding only the error list.
             */
            private SecsComponent<?> oBJACK;

            public AcknowledgeState setOBJACKComponent(SecsComponent<?> value){
                this.oBJACK = value;
                return this;
            }

            public SecsComponent<?> getOBJACKComponent() {
                return this.oBJACK;
            }


            /**
             * Wraps the value as a one-element U1 item; for example, setOBJACK((short) 0) stores
             * {0}. A null argument throws NullPointerException when it is unboxed.
             */
            public AcknowledgeState setOBJACK(Short value) {
                this.setOBJACKComponent(new SecsU1Item(new short[]{value.shortValue()}));
                return this;
            }

            /**
             * Reads element 0 of the stored number item. OBJACK must be set and must be a
             * SecsNumberItem, or the call throws NullPointerException or ClassCastException.
             */
            public Short getOBJACK() {
                return ((SecsNumberItem)this.oBJACK).getNumber(0).shortValue();
            }

            /* ERROR LIST FORMAT
             * Each error is a list of <ERRCODE> and <ERRTEXT>.
             */
            public static class ErrorList {

                public static class Error {

                    /**
                     * Null by default and left out by buildMessage, unlike ERRTEXT, which starts
                     * as an ASCII item made from an empty string.
                     */
                    private SecsComponent<?> eRRCODE;

                    public Error setERRCODE(SecsNumberItem<?> value) {
                        this.eRRCODE = value;
                        return this;
                    }

                    /**
                     * parseMessage stores child 0 whatever its type, so this cast throws
                     * ClassCastException when that child was not a number item.
                     */
                    public SecsNumberItem<?> getERRCODE() {
                        return (SecsNumberItem<?>)this.eRRCODE;
                    }

                    public Error setERRTEXTComponent(SecsComponent<?> value){
                        this.eRRTEXT = value;
                        return this;
                    }

                    public SecsComponent<?> getERRTEXTComponent() {
                        return this.eRRTEXT;
                    }

                    private SecsComponent<?> eRRTEXT = new SecsAsciiItem("");

                    public Error setERRTEXT(String value){
                        this.setERRTEXTComponent(new SecsAsciiItem(value));
                        return this;
                    }

                    public String getERRTEXT() {
                        return ((SecsAsciiItem)this.eRRTEXT).getString();
                    }

                    public Error(SecsNumberItem<?> eRRCODE, SecsAsciiItem eRRTEXT) {
                        super();
                        this.eRRCODE = eRRCODE;
                        this.eRRTEXT = eRRTEXT;
                    }

                    public Error() {
						super();
					}

					/**
					 * Null parts are omitted, so an Error without ERRCODE builds to a one-element
					 * list holding only ERRTEXT, and parseMessage would then read that item as
					 * ERRCODE.
					 */
					private SecsComponent<?> buildMessage() {
                        SecsComposite result = new SecsComposite();
                        if (eRRCODE != null) {
                            result.add(eRRCODE);
                        }
                        if (eRRTEXT != null) {
                            result.add(eRRTEXT);
                        }

                        return result;
                    }

                    /**
                     * Missing children keep the defaults; a one-child list sets ERRCODE and leaves
                     * ERRTEXT at its initial ASCII item.
                     */
                    private final void parseMessage(SecsComposite subModel) {
                        if (subModel != null ) {
                            if ( subModel.getSize() > 0) {
                                this.eRRCODE = subModel.getChild(0);
                            }
                            if ( subModel.getSize() > 1) {
                                this.eRRTEXT = subModel.getChild(1);
                            }
                        }
                    }

                }

                public ErrorList() {
                    super();
                }
                public ErrorList(Error ... errors) {

                    for (Error error : errors) {
                        this.errorList.add(error);
                    }
                }

                public ErrorList(Error error) {
                    this.errorList.add(error);
                }

                private List<Error> errorList = new ArrayList<Error>();
                /**
                 * Cache used only by initError; addError and parseMessage leave it untouched.
                 */
                private Error error;

                public Error addError(){
                    Error element = new Error();
                    this.errorList.add(element);
                    return element;
                }

                public Error getError(int index) {
                    return this.errorList.get(index);
                }

                public int getSize() {
                    return this.errorList.size();
                }

                private SecsComposite buildMessage() {
                    SecsComposite result = new SecsComposite();
                    for (int i = 0; i < errorList.size(); i++){
                        result.add(errorList.get(i).buildMessage());
                    }
                    return result;
                }

                /**
                 * Each child must be a SecsComposite; each one becomes a new Error appended after
                 * any existing ones.
                 */
                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        for (int i = 0; i < subModel.getSize(); i++){
                            SecsComposite sc = (SecsComposite)subModel.getChild(i);
                            addError().parseMessage(sc);
                        }
                    }
                }

				/**
				 * The first call appends and caches an Error; later calls return that same one,
				 * even after parseMessage has appended others.
				 */
				public Error initError() {
					if (error == null) {
						error = addError();
					}
					return error;
				}
            }

            private ErrorList errorList = new ErrorList();

            public ErrorList getErrorList() {
				return errorList;
			}

			public AcknowledgeState(SecsU1Item oBJACK, ErrorList errorList) {
                super();
                this.oBJACK = oBJACK;
                this.errorList = errorList;
            }

            public AcknowledgeState() {
				super();
			}

			/**
			 * Null parts are skipped, so the number of children depends on which parts are set.
			 */
			private SecsComponent<?> buildMessage() {
                SecsComposite result = new SecsComposite();
                if (oBJACK != null) {
                    result.add(oBJACK);
                }
                if (errorList != null) {
                    result.add(errorList.buildMessage());
                }
                return result;
            }

            /**
             * Child 1 must be a SecsComposite; with only one child the default empty ErrorList
             * remains.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    if ( subModel.getSize() > 0) {
                        this.oBJACK = subModel.getChild(0);
                    }

                    if ( subModel.getSize() > 1) {
                        this.errorList = new ErrorList();
                        this.errorList.parseMessage((SecsComposite)subModel.getChild(1));
                    }
                }
            }
        }

        /*
         * Acknowledge code (OBJACK) together with a list of errors.
         */
        private AcknowledgeState acknowledgeState = new AcknowledgeState();

        public AcknowledgeState getAcknowledgeState() {
			return acknowledgeState;
		}

        /**
         * Both arguments are stored without checks; a null part is left out by buildMessage, which
         * moves the acknowledge list to index 0.
         */
        public Data(ObjectTypeList objectTypeList, AcknowledgeState acknowledgeState) {
            super();
            this.objectTypeList = objectTypeList;
            this.acknowledgeState = acknowledgeState;
        }

        public Data() {
			super();
		}

		/**
		 * Because OBJACK starts unset, a fresh Data builds to <L [2] <L [0]> <L [1] <L [0]>>>: an
		 * empty type list, then an acknowledge list holding only the empty error list.
		 */
		private SecsComponent<?> buildMessage() {
            SecsComposite result = new SecsComposite();
            if (objectTypeList != null) {
                result.add(objectTypeList.buildMessage());
            }
            if (acknowledgeState != null) {
                result.add(acknowledgeState.buildMessage());
            }
            return result;
        }

        /**
         * Each child that is present must be a SecsComposite and is parsed into a new instance; a
         * missing child keeps its default part.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if ( subModel.getSize() > 0) {
                    this.objectTypeList = new ObjectTypeList();
                    this.objectTypeList.parseMessage((SecsComposite)subModel.getChild(0));
                }

                if ( subModel.getSize() > 1) {
                    this.acknowledgeState = new AcknowledgeState();
                    this.acknowledgeState.parseMessage((SecsComposite)subModel.getChild(1));
                }

            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // A device id other than Integer.MIN_VALUE goes into the SecsMessage; otherwise the
        // constructor without one is used. The flag argument is false here, where both request
        // DTOs pass true.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), false, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), false, data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Anything but S14F26 raises ServiceException naming both stream/function pairs. On a
        // match the device id is copied first, then a fresh Data parses the body, which must be a
        // SecsComposite.
        if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
            this.setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> dataComponent = streamFunction.getData();
            this.data = new Data();
            this.data.parseMessage((SecsComposite)dataComponent);
        } else {
            throw new ServiceException("Invalid message, expect S" + this.getStream() + "F" + this.getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }

}
