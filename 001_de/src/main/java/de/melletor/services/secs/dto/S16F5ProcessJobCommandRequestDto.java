/*
 * Models the S16F5 primary message as L[DATAID, PRJOBID, PRCMDNAME, L[L[CPNAME, CPVAL], ...]],
 * built with the flag set to true. Data, CPList and CommandParameter each own one level, and their
 * buildMessage and parseMessage methods call the level below, reading children by position. The
 * type parameter T, bounded by the S16F6 acknowledge DTO, is handed to SecsPrimary. buildMessage
 * reads the current Data, while parseMessage replaces it with a freshly parsed one.
 */
package de.melletor.services.secs.dto;

import de.melletor.services.base.ServiceException;
import de.melletor.services.secs.dto.base.SecsPrimary;
import de.melletor.zsecs.SecsMessage;
import de.melletor.zsecs.composite.SecsAsciiItem;
import de.melletor.zsecs.composite.SecsComponent;
import de.melletor.zsecs.composite.SecsComposite;

import java.util.ArrayList;
import java.util.List;

public abstract class S16F5ProcessJobCommandRequestDto<T extends S16F6ProcessJobCommandAcknowledgeDto> extends SecsPrimary<T> {

    public S16F5ProcessJobCommandRequestDto(Data data) {
        super((byte) 16, (byte) 5);
        this.data = data;
    }

    public S16F5ProcessJobCommandRequestDto() {
        super((byte) 16, (byte) 5);
    }

    private Data data = new Data();

    public Data getData() {
        return data;
    }

    public static class Data {

        public Data setDATAID(SecsComponent<?> dATAID) {
            this.dATAID = dATAID;
            return this;
        }

        public SecsComponent<?> getDATAID() {
            return dATAID;
        }

        /**
         * Has no default, unlike the ASCII fields below, so a Data without DATAID builds
         * L[PRJOBID, PRCMDNAME, L[...]]; parsing that back puts the job ID into dATAID and the
         * command into pRJOBID.
         */
        private SecsComponent<?> dATAID;

        public Data setPRJOBIDComponent(SecsComponent<?> pRJOBID) {
            this.pRJOBID = pRJOBID;
            return this;
        }

        public SecsComponent<?> getPRJOBIDComponent() {
            return pRJOBID;
        }

        /**
         * With an empty ASCII default, a new Data builds a job ID item and getPRJOBID returns an
         * empty string; after parsing a non-ASCII item here, getPRJOBID throws ClassCastException.
         */
        private SecsComponent<?> pRJOBID = new SecsAsciiItem("");

        public Data setPRJOBID(String pRJOBID) {
            this.setPRJOBIDComponent(new SecsAsciiItem(pRJOBID));
            return this;
        }

        public String getPRJOBID() {
            return ((SecsAsciiItem) pRJOBID).getString();
        }

        public Data setPRCMDNAMEComponent(SecsComponent<?> pRCMDNAME) {
            this.pRCMDNAME = pRCMDNAME;
            return this;
        }

        public SecsComponent<?> getPRCMDNAMEComponent() {
            return pRCMDNAME;
        }

        private SecsComponent<?> pRCMDNAME = new SecsAsciiItem("");

        public Data setPRCMDNAME(String pRCMDNAME) {
            this.setPRCMDNAMEComponent(new SecsAsciiItem(pRCMDNAME));
            return this;
        }

        public String getPRCMDNAME() {
            return ((SecsAsciiItem) pRCMDNAME).getString();
        }

        /**
         * Always present by default, so even with no parameters the body ends with an empty list,
         * as in L[DATAID, PRJOBID, PRCMDNAME, L[]].
         */
        private CPList cPList = new CPList();

        public CPList getCPList() {
            return cPList;
        }

        public static class CPList {

            public CPList() {
            }

            /**
             * commandParameterList is initialized before this body runs, so the loop appends the
             * given parameters in argument order.
             */
            public CPList(CommandParameter... commandParameterLists) {
                for (CommandParameter tmp : commandParameterLists) {
                    commandParameterList.add(tmp);
                }
            }

            public CPList(CommandParameter commandParameter) {
                commandParameterList.add(commandParameter);
            }

            private List<CommandParameter> commandParameterList = new ArrayList<>();

            public CommandParameter addCommandParameter() {
                CommandParameter commandParameterAdd = new CommandParameter();
                commandParameterList.add(commandParameterAdd);
                return commandParameterAdd;
            }

            public CommandParameter getCommandParameter(int index) {
                return commandParameterList.get(index);
            }

            public int getSize() {
                return commandParameterList.size();
            }

            /**
             * Set only by initCommandParameter; parameters added any other way leave it null.
             */
            private CommandParameter commandParameter;

            private SecsComposite buildMessage() {
                SecsComposite composite = new SecsComposite();
                for (int i = 0; i < commandParameterList.size(); i++) {
                    composite.add(commandParameterList.get(i).buildMessage());
                }
                return composite;
            }

            /**
             * Each child must be a list and becomes one appended parameter; Data calls this on a
             * new CPList, so the list holds only the parsed parameters.
             */
            private final void parseMessage(SecsComposite subModel) {
                if (subModel != null) {
                    for (int i = 0; i < subModel.getSize(); i++) {
                        SecsComposite listModel = (SecsComposite) subModel.getChild(i);
                        addCommandParameter().parseMessage(listModel);
                    }
                }
            }

            /**
             * The first call appends one parameter and later calls return that same one, even if
             * the list already had other entries.
             */
            public CommandParameter initCommandParameter() {
                if (commandParameter == null) {
                    commandParameter = addCommandParameter();
                }
                return commandParameter;
            }

            public static class CommandParameter {

                public CommandParameter setCPNAME(SecsComponent<?> cPNAME) {
                    this.cPNAME = cPNAME;
                    return this;
                }

                public SecsComponent<?> getCPNAME() {
                    return cPNAME;
                }

                private SecsComponent<?> cPNAME;

                public CommandParameter setCPVAL(SecsComponent<?> cPVAL) {
                    this.cPVAL = cPVAL;
                    return this;
                }

                public SecsComponent<?> getCPVAL() {
                    return cPVAL;
                }

                /**
                 * Neither CPNAME nor CPVAL has a default; a parameter with only CPVAL set builds a
                 * one-child list, which parseMessage here reads back into cPNAME.
                 */
                private SecsComponent<?> cPVAL;

                public CommandParameter(SecsComponent<?> cPNAME, SecsComponent<?> cPVAL) {
                    this.cPNAME = cPNAME;
                    this.cPVAL = cPVAL;
                }

                public CommandParameter() {
                }

                private SecsComponent<?> buildMessage() {
                    SecsComposite composite = new SecsComposite();
                    if (cPNAME != null) {
                        composite.add(cPNAME);
                    }
                    if (cPVAL != null) {
                        composite.add(cPVAL);
                    }
                    return composite;
                }

                private final void parseMessage(SecsComposite subModel) {
                    if (subModel != null) {
                        if (subModel.getSize() > 0) {
                            cPNAME = (subModel).getChild(0);
                        }
                        if (subModel.getSize() > 1) {
                            cPVAL = (subModel).getChild(1);
                        }
                    }
                }
            }
        }

        /**
         * Stores the given CPList as is; a null one drops the trailing parameter list from the
         * built message.
         */
        public Data(SecsComponent<?> dATAID, SecsAsciiItem pRJOBID, SecsAsciiItem pRCMDNAME, CPList cPList) {
            this.dATAID = dATAID;
            this.pRJOBID = pRJOBID;
            this.pRCMDNAME = pRCMDNAME;
            this.cPList = cPList;
        }

        public Data() {
        }

        /**
         * Null items are omitted rather than sent as placeholders, so every later item shifts down
         * one position.
         */
        private SecsComponent<?> buildMessage() {
            SecsComposite composite = new SecsComposite();
            if (dATAID != null) {
                composite.add(dATAID);
            }
            if (pRJOBID != null) {
                composite.add(pRJOBID);
            }
            if (pRCMDNAME != null) {
                composite.add(pRCMDNAME);
            }
            if (cPList != null) {
                composite.add(cPList.buildMessage());
            }
            return composite;
        }

        /**
         * Children past the fourth are ignored; missing ones keep the fresh Data's defaults, so
         * L[DATAID] alone parses to an empty job ID, an empty command and no parameters.
         */
        private final void parseMessage(SecsComposite subModel) {
            if (subModel != null) {
                if (subModel.getSize() > 0) {
                    dATAID = (subModel).getChild(0);
                }
                if (subModel.getSize() > 1) {
                    pRJOBID = (subModel).getChild(1);
                }
                if (subModel.getSize() > 2) {
                    pRCMDNAME = (subModel).getChild(2);
                }
                if (subModel.getSize() > 3) {
                    cPList = new CPList();
                    cPList.parseMessage((SecsComposite) (subModel).getChild(3));
                }
            }
        }
    }

    @Override
    public final SecsMessage buildMessage() {
        // Integer.MIN_VALUE marks an unset device ID and selects the SecsMessage constructor
        // without one; the S16F4 DTO passes false where this passes true.
        if (getSecsDeviceId() != Integer.MIN_VALUE) {
            return new SecsMessage(getSecsDeviceId(), getStream(), getFunction(), true, data.buildMessage());
        } else {
            return new SecsMessage(getStream(), getFunction(), true, data.buildMessage());
        }
    }

    @Override
    public final void parseMessage(SecsMessage streamFunction) throws ServiceException {
        // On mismatch, for example an S16F6 given here, it throws "Invalid message, expect S16F5,
        // but message has S16F6" and keeps data; a null body parses to a default Data, while a
        // non-list body throws ClassCastException after data was replaced.
        if (streamFunction.getStream() == getStream() && streamFunction.getFunction() == getFunction()) {
            setSecsDeviceId(streamFunction.getDeviceId());
            SecsComponent<?> dataComponent = streamFunction.getData();
            data = new Data();
            data.parseMessage((SecsComposite) dataComponent);
        } else {
            throw new ServiceException("Invalid message, expect S" + getStream() + "F" + getFunction() + ", but message has S" + streamFunction.getStream() + "F" + streamFunction.getFunction());
        }
    }
}
