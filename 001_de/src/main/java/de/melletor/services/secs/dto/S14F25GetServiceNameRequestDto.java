/*
 * Turns an S14F25 request to and from SECS message items. The outer DTO owns one Data, which holds
 * the OBJSPEC item and an ObjectTypeList of OBJTYPE items. buildMessage walks down these levels,
 * and each level returns its own item, so the body becomes a two-element list with OBJSPEC first.
 * parseMessage reads the same levels back by child index into a fresh Data, so any child missing
 * from the message keeps its default.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

//Get the service name information

//SECS-II FORMAT

//    <A [OBJSPEC]>

//    <L [n]
//    1 <OBJTYPE1>
//    2 <OBJTYPE2>
//    . . .
//    n <OBJTYPEn>       >

@SuppressWarnings("rawtypes")
public abstract class S14F25GetServiceNameRequestDto<T extends S14F26GetServiceNameDataDto> extends SecsPrimary<T> {

    /**
     * Stream 14 and function 25 are fixed here; the given Data is stored as is and becomes the
     * body of the built message.
     */
    public S14F25GetServiceNameRequestDto(Data data) {
        super((byte) 14, (byte) 25);
        this.data = data;
    }

    public S14F25GetServiceNameRequestDto() {
        super((byte) 14, (byte) 25);
    }

    /**
     * The default Data builds to a list of an ASCII item made from an empty string and an empty
     * type list.
     */
    private Data data = new Data();

    public Data getData() {
		return data;
	}

    public static class Data {

        /**
        * The object specifier, sent as an ASCII item.
        */
        private SecsComponent<?> oBJSPEC = new SecsAsciiItem("");

        public Data setOBJSPECComponent(SecsComponent<?> value){
            this.oBJSPEC = value;
            return this;
        }

        public SecsComponent<?> getOBJSPECComponent() {
            return this.oBJSPEC;
        }

        public Data setOBJSPEC(String value) {
            this.setOBJSPECComponent(new SecsAsciiItem(value));
            return this;
        }

        public String getOBJSPEC() {
            // The cast requires an ASCII item; after parsing, this holds whatever child 0 was, and
            // any other item type throws ClassCastException.
            return ((SecsAsciiItem)this.oBJSPEC).getString();
        }

        /*
         * List of object types (OBJTYPE) whose service names are requested.
         */
        private ObjectTypeList objectTypeList = new ObjectTypeList();

        public ObjectTypeList getObjectTypeList() {
			return objectTypeList;
		}

		public static class ObjectTypeList {
            public ObjectTypeList() {
				super();
			}
			public ObjectTypeList(SecsComponent<?> ... oBJTYPEs) {
                for (SecsComponent<?> oBJTYPE : oBJTYPEs) {
                    this.oBJTYPEList.add(oBJTYPE);
                }
            }
            public ObjectTypeList(SecsComponent<?> oBJTYPE) {
                this.oBJTYPEList.add(oBJTYPE);
            }
            private SecsComposite oBJTYPEList = new SecsComposite();
            public void addOBJTYPE(SecsComponent<?> element){
                this.oBJTYPEList.add(element);
            }
            public SecsComponent<?> getOBJTYPE(int index) {
                return this.oBJTYPEList.getChild(index);
            }
            public int getSize() {
                return this.oBJTYPEList.getSize();
            }
            /**
             * Returns the held composite itself, so the built message shares it with this list.
             */
            private SecsComponent<?> buildMessage() {
                return oBJTYPEList;
            }
            /**
             * Adopts the parsed composite by reference; later addOBJTYPE calls add to that same
             * object.
             */
            private final void parseMessage(SecsComposite subModel) {
                this.oBJTYPEList = subModel;
            }
        }

        public Data(SecsAsciiItem oBJSPEC, ObjectTypeList objectTypeList) {
            super();
            this.oBJSPEC = oBJSPEC;
            this.objectTypeList = objectTypeList;
        }


        public Data() {
			super();
		}

		/**
		 * Null fields are left out, so a null OBJSPEC passed to the two-argument constructor puts
		 * the type list at index 0, where parseMessage reads OBJSPEC.
		 */
		private SecsComponent<?> buildMessage() {
            SecsComposite result = new SecsComposite();

            if (oBJSPEC != null) {
                result.add(oBJSPEC);
            }

            if (objectTypeList != null) {
                result.add(objectTypeList.buildMessage());
            }
            return result;
        }

        /**
         * With one child only OBJSPEC is read and the empty default type list stays; child 1 must
         * be a SecsComposite or the cast throws ClassCastException.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    this.oBJSPEC = subModel.getChild(0);
                }


                if (subModel.getSize() > 1) {
                    this.objectTypeList = new ObjectTypeList();
                    this.objectTypeList.parseMessage((SecsComposite)subModel.getChild(1));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // A device id other than Integer.MIN_VALUE goes into the SecsMessage; otherwise the
        // constructor without one is used.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // Anything but S14F25 raises ServiceException, e.g. "expect S14F25, but message has
        // S14F26". On a match the device id is copied first, then a fresh Data parses the body,
        // which must be a SecsComposite.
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
