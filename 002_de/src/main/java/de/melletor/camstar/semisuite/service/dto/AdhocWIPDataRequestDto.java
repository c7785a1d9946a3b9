/*
 * Represents the AdHocWIPData service request as a tree of CsNode children: an input node with
 * employee, setup, object and free-text parameters plus a repeatable Details list, an execute
 * node, and a request-data node with a completion message and one SPC transaction sub-node. Every
 * child is created by a field initializer, and Java runs those after the superclass constructor
 * and before the rest of the constructor body, so the tree is complete once construction returns.
 * XML is written through buildDom and read through parseDom, starting at the document root.
 * Details does its own DOM work because it is a list, not a CsNode.
 */
package de.melletor.camstar.semisuite.service.dto;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * T is bounded by the matching response DTO; AdhocWIPDataRequest fixes it to AdhocWIPDataResponse.
 */
public abstract class AdhocWIPDataRequestDto<T extends AdhocWIPDataResponseDto>
        extends CsRequest<T> {

    /**
     * Child named "__execute" with no parameters; the second constructor hands an existing CsNode
     * to the base class instead of a name.
     */
    public static class Execute extends CsNode {

        public Execute() {
            super("__execute");
        }

        public Execute(CsNode node) {
            super(node);
        }
    }

    public static class InputData extends CsNode {

        /**
         * Not a CsNode: it keeps its items in a plain list and writes and reads its own XML
         * through buildDom and parseDom.
         */
        public static class Details implements CsSerializeable {

            public static class DetailsItem extends CsNode {

                public DetailsItem() {
                    super("__listItem");
                    // The field initializers below run before this line, so the three parameters
                    // already exist; every new item, including those made during parsing, starts
                    // with the add action.
                    setAttribute("__listItemAction", "add");
                }

                /**
                 * Only this item parameter is created through initNameChildParameter; the other
                 * two use initChildParameter.
                 */
                private CsParameter _wIPDataName = initNameChildParameter(
                        "WIPDataName", false);

                public String getWIPDataName() {
                    return _wIPDataName.getValue();
                }

                public void setWIPDataName(String value) {
                    _wIPDataName.setValue(value);
                }

                private CsParameter _forProcessType = initChildParameter(
                        "ForProcessType", true);

                public String getForProcessType() {
                    return _forProcessType.getValue();
                }

                public void setForProcessType(String value) {
                    _forProcessType.setValue(value);
                }

                private CsParameter _wIPDataValue = initChildParameter(
                        "WIPDataValue", false);

                public String getWIPDataValue() {
                    return _wIPDataValue.getValue();
                }

                public void setWIPDataValue(String value) {
                    _wIPDataValue.setValue(value);
                }

            }

            /**
             * Items enter only through addDetailsItem, which parseDom also uses.
             */
            private List<DetailsItem> _detailsItems = new ArrayList<DetailsItem>();

            /**
             * The iterator runs over the live list, so calling addDetailsItem while iterating
             * makes the next call to next throw ConcurrentModificationException.
             */
            public Iterator<DetailsItem> getDetailsItems() {
                return _detailsItems.iterator();
            }

            /**
             * Returns the new item so the caller can fill its parameters; the order of calls is
             * the order in which buildDom writes the items.
             */
            public DetailsItem addDetailsItem() {
                DetailsItem item = new DetailsItem();
                _detailsItems.add(item);
                return item;
            }

            @Override
            public String getElementId() {
                return "Details";
            }

            @Override
            public Element buildDom(Document xmlDoc, Element parentNode) {
                // The wrapper element is created and attached even when the list is empty, which
                // yields an empty Details element; the items then build under it in list order.
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<DetailsItem> listIterator = getDetailsItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }

            @Override
            public void parseDom(Element parentNode) {
                // Only Element children become items, so whitespace text between elements is
                // skipped. New items are appended to existing ones: a Details that already holds
                // two items and parses three elements ends with five.
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    if (item instanceof Element) {
                        addDetailsItem().parseDom((Element) item);
                    }
                }
            }

        }

        public InputData() {
            super("__inputData");
        }

        public InputData(CsNode node) {
            super(node);
        }

        /**
         * The boolean argument is true for Employee, ComputerName and Comments and false for the
         * other input parameters; its effect is defined by the inherited init methods.
         */
        private CsParameter _employee = initNameChildParameter("Employee", true);

        public String getEmployee() {
            return _employee.getValue();
        }

        public void setEmployee(String value) {
            _employee.setValue(value);
        }

        private CsParameter _wIPDataSetup = initNameChildParameter(
                "WIPDataSetup", false);

        public String getWIPDataSetup() {
            return _wIPDataSetup.getValue();
        }

        public void setWIPDataSetup(String value) {
            _wIPDataSetup.setValue(value);
        }

        private CsParameter _objectType = initNameChildParameter("ObjectType",
                false);

        public String getObjectType() {
            return _objectType.getValue();
        }

        public void setObjectType(String value) {
            _objectType.setValue(value);
        }

        private CsParameter _computerName = initChildParameter("ComputerName",
                true);

        public String getComputerName() {
            return _computerName.getValue();
        }

        public void setComputerName(String value) {
            _computerName.setValue(value);
        }

        private CsParameter _comments = initChildParameter("Comments", true);

        public String getComments() {
            return _comments.getValue();
        }

        public void setComments(String value) {
            _comments.setValue(value);
        }

        private CsParameter _objectName = initChildParameter("ObjectName",
                false);

        public String getObjectName() {
            return _objectName.getValue();
        }

        public void setObjectName(String value) {
            _objectName.setValue(value);
        }

        /**
         * Details is not a CsNode, so it is registered through addCsNodeList; it is created after
         * all InputData parameters.
         */
        private Details _details = (Details) addCsNodeList(new Details());

        public Details getDetails() {
            return _details;
        }

    }

    /**
     * Holds the completion message and the SPC transaction sub-node under "__requestData".
     */
    public static class RequestData extends CsNode {

        /**
         * A single node with six string parameters; each RequestData creates exactly one during
         * field initialization.
         */
        public static class SPCTxnDataList extends CsNode {

            public SPCTxnDataList() {
                super("SPCTxnDataList");
            }

            public SPCTxnDataList(CsNode node) {
                super(node);
            }

            private CsParameter _name = initChildParameter("Name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

            private CsParameter _chartHeight = initChildParameter(
                    "ChartHeight", false);

            public String getChartHeight() {
                return _chartHeight.getValue();
            }

            public void setChartHeight(String value) {
                _chartHeight.setValue(value);
            }

            private CsParameter _chartWidth = initChildParameter("ChartWidth",
                    false);

            public String getChartWidth() {
                return _chartWidth.getValue();
            }

            public void setChartWidth(String value) {
                _chartWidth.setValue(value);
            }

            private CsParameter _sPCResult = initChildParameter("SPCResult",
                    false);

            public String getSPCResult() {
                return _sPCResult.getValue();
            }

            public void setSPCResult(String value) {
                _sPCResult.setValue(value);
            }

            private CsParameter _sPCResultFilename = initChildParameter(
                    "SPCResultFilename", false);

            public String getSPCResultFilename() {
                return _sPCResultFilename.getValue();
            }

            public void setSPCResultFilename(String value) {
                _sPCResultFilename.setValue(value);
            }

            private CsParameter _sPCSetup = initChildParameter("SPCSetup",
                    false);

            public String getSPCSetup() {
                return _sPCSetup.getValue();
            }

            public void setSPCSetup(String value) {
                _sPCSetup.setValue(value);
            }

        }

        public RequestData() {
            super("__requestData");
        }

        public RequestData(CsNode node) {
            super(node);
        }

        private CsParameter _completionMsg = initChildParameter(
                "CompletionMsg", false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }

        private SPCTxnDataList _sPCTxnDataList = (SPCTxnDataList) addCsNode(new SPCTxnDataList());

        public SPCTxnDataList getSPCTxnDataList() {
            return _sPCTxnDataList;
        }

        public void setSPCTxnDataList(SPCTxnDataList value) {
            _sPCTxnDataList = value;
        }

    }

    /**
     * The three top-level children are registered in declaration order (input data, execute,
     * request data) before the constructor body sets the service type.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());

    public InputData getInputData() {
        return _inputData;
    }

    public void setInputData(InputData value) {
        _inputData = value;
    }

    private Execute _execute = (Execute) addCsNode(new Execute());

    public Execute getExecute() {
        return _execute;
    }

    public void setExecute(Execute value) {
        _execute = value;
    }

    private RequestData _requestData = (RequestData) addCsNode(new RequestData());

    public RequestData getRequestData() {
        return _requestData;
    }

    public void setRequestData(RequestData value) {
        _requestData = value;
    }

    /**
     * Sets the service type to AdHocWIPData, the same string AdhocWIPDataResponseDto sets.
     */
    public AdhocWIPDataRequestDto() {
        super("__service");
        setServiceType("AdHocWIPData");
    }

    /**
     * xmlDoc must already have a root element; that element is passed as the parent to the
     * inherited two-argument buildDom.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads from the document root, the same element that buildDom writes under.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
