/*
 * Describes a LotCombineByWafers service request as a node tree that is written to and read from
 * an XML DOM. The constructor sets the root id and the service type. Field initializers add three
 * nodes: input data, an empty execute node and request data. Input data holds scalar parameters
 * and two independent lists. Details holds source containers, and Wafers holds per-wafer entries.
 * Each list creates, writes and parses its own items, and both write their entries as "__listItem"
 * elements under their own parent element.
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
 * The class is abstract; a concrete subclass fixes T to the matching LotCombineByWafersResponseDto
 * subtype.
 */
public abstract class LotCombineByWafersRequestDto<T extends LotCombineByWafersResponseDto> extends CsRequest<T> {

    /**
     * Runs after super("__service") and before setServiceType. InputData, Execute and RequestData
     * are added in declaration order.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());

    public InputData getInputData() {
        return _inputData;
    }

    /**
     * Replaces only the reference that getInputData returns. Unlike the InputData created at
     * construction, value is not passed to addCsNode here.
     */
    public void setInputData(InputData value) {
        _inputData = value;
    }

    public static class InputData extends CsNode {

        public InputData() {
            super("__inputData");
        }

        public InputData(CsNode node) {
            super(node);
        }

        /**
         * Container, Equipment and ProcessType use initNameChildParameter. The remaining scalar
         * parameters use initChildParameter.
         */
        private CsParameter _container = initNameChildParameter("Container", false);

        public String getContainer() {
            return _container.getValue();
        }

        public void setContainer(String value) {
            _container.setValue(value);
        }

        private CsParameter _equipment = initNameChildParameter("Equipment", true);

        public String getEquipment() {
            return _equipment.getValue();
        }

        public void setEquipment(String value) {
            _equipment.setValue(value);
        }

        /**
         * The four-argument form passes "NORMAL" along with the name, unlike the other scalar
         * parameters.
         */
        private CsParameter _processType = initNameChildParameter("ProcessType", "NORMAL", true);

        public String getProcessType() {
            return _processType.getValue();
        }

        public void setProcessType(String value) {
            _processType.setValue(value);
        }

        private CsParameter _computerName = initChildParameter("ComputerName", true);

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

        private CsParameter _autoSetNewContainerName = initChildParameter("AutoSetNewContainerName", true);

        public String getAutoSetNewContainerName() {
            return _autoSetNewContainerName.getValue();
        }

        public void setAutoSetNewContainerName(String value) {
            _autoSetNewContainerName.setValue(value);
        }

        /**
         * Details and Wafers are both CsSerializeable lists handed to addCsNodeList in this order.
         * Each one writes its own element under the input data node.
         */
        private Details _details = (Details) addCsNodeList(new Details());

        public Details getDetails() {
            return _details;
        }

        public static class Details implements CsSerializeable {

            /**
             * Insertion order is kept and is the order in which buildDom writes the items.
             */
            private List<DetailsItem> _detailsItems = new ArrayList<DetailsItem>();

            /**
             * Iterates the live list. Adding items during iteration makes the next call to next()
             * throw ConcurrentModificationException.
             */
            public Iterator<DetailsItem> getDetailsItems() {
                return _detailsItems.iterator();
            }

            /**
             * Appends a new empty item and returns it for the caller to fill. Repeated calls
             * always add separate items, with no duplicate check.
             */
            public DetailsItem addDetailsItem() {
                DetailsItem item = new DetailsItem();
                _detailsItems.add(item);
                return item;
            }

            public String getElementId() {
                return "Details";
            }

            /**
             * Appends the Details element to parentNode before writing each item under it. With an
             * empty list, a bare Details element is still emitted. Returns the new element.
             */
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);

                Iterator<DetailsItem> listIterator = getDetailsItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }

            /**
             * Each element child of the given element becomes a new DetailsItem, regardless of tag
             * name, and non-element nodes such as whitespace text are skipped. Existing items are
             * not cleared, so a second parse appends to the list.
             */
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    if (item instanceof Element) {
                        DetailsItem det = addDetailsItem();
                        det.parseDom((Element) item);
                    }
                }
            }

            /**
             * A source-container entry with the id "__listItem" that carries only the
             * FromContainer name.
             */
            public static class DetailsItem extends CsNode {

                public DetailsItem() {
                    super("__listItem");
                }

                private CsParameter _fromContainer = initNameChildParameter("FromContainer", false);

                public String getFromContainer() {
                    return _fromContainer.getValue();
                }

                public void setFromContainer(String value) {
                    _fromContainer.setValue(value);
                }
            }
        }

        /**
         * A second list, independent of Details. Adding a wafer does not add or check a matching
         * Details entry.
         */
        private Wafers _wafers = (Wafers) addCsNodeList(new Wafers());

        public Wafers getWafers() {
            return _wafers;
        }

        public static class Wafers implements CsSerializeable {

            private List<WafersItem> _wafersItems = new ArrayList<WafersItem>();

            /**
             * Returns an iterator over the live list, with the same concurrent-modification rule
             * as Details.
             */
            public Iterator<WafersItem> getWafersItems() {
                return _wafersItems.iterator();
            }

            /**
             * Creates, appends and returns an empty wafer entry. Duplicate scribe numbers are not
             * detected.
             */
            public WafersItem addWafersItem() {
                WafersItem item = new WafersItem();
                _wafersItems.add(item);
                return item;
            }

            public String getElementId() {
                return "Wafers";
            }

            /**
             * Writes the Wafers element, then every wafer entry beneath it in insertion order.
             * With no entries, an empty Wafers element is still written.
             */
            public Element buildDom(Document xmlDoc, Element parentNode) {
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);

                Iterator<WafersItem> listIterator = getWafersItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }

            /**
             * Turns every element child into a new WafersItem and skips non-element nodes. Items
             * already in the list remain, so new ones are appended after them.
             */
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    if (item instanceof Element) {
                        WafersItem det = addWafersItem();
                        det.parseDom((Element) item);
                    }
                }
            }

            /**
             * A wafer entry with the id "__listItem", the same id that DetailsItem uses. Only the
             * parent element (Details or Wafers) tells the two kinds of entry apart.
             */
            public static class WafersItem extends CsNode {

                public WafersItem() {
                    super("__listItem");
                }

                /**
                 * FromContainer is a name parameter here as well, but with true as the second
                 * argument where DetailsItem passes false.
                 */
                private CsParameter _fromContainer = initNameChildParameter("FromContainer", true);

                public String getFromContainer() {
                    return _fromContainer.getValue();
                }

                public void setFromContainer(String value) {
                    _fromContainer.setValue(value);
                }

                /**
                 * The only parameter in this file created through initIdChildParameter.
                 */
                private CsParameter _lotWafersItem = initIdChildParameter("LotWafersItem", true);

                public String getLotWafersItem() {
                    return _lotWafersItem.getValue();
                }

                public void setLotWafersItem(String value) {
                    _lotWafersItem.setValue(value);
                }

                private CsParameter _nDPW = initChildParameter("NDPW", true);

                public String getNDPW() {
                    return _nDPW.getValue();
                }

                public void setNDPW(String value) {
                    _nDPW.setValue(value);
                }

                private CsParameter _toWaferScribeNumber = initChildParameter("ToWaferScribeNumber", true);

                public String getToWaferScribeNumber() {
                    return _toWaferScribeNumber.getValue();
                }

                public void setToWaferScribeNumber(String value) {
                    _toWaferScribeNumber.setValue(value);
                }

                /**
                 * The scribe number is the one parameter in WafersItem passed false, as Container
                 * and FromContainer are in their nodes.
                 */
                private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", false);

                public String getWaferScribeNumber() {
                    return _waferScribeNumber.getValue();
                }

                public void setWaferScribeNumber(String value) {
                    _waferScribeNumber.setValue(value);
                }
            }
        }
    }

    private Execute _execute = (Execute) addCsNode(new Execute());

    public Execute getExecute() {
        return _execute;
    }

    public void setExecute(Execute value) {
        _execute = value;
    }

    /**
     * Carries no parameters; only the "__execute" node is contributed.
     */
    public static class Execute extends CsNode {

        public Execute() {
            super("__execute");
        }

        public Execute(CsNode node) {
            super(node);
        }
    }

    private RequestData _requestData = (RequestData) addCsNode(new RequestData());

    public RequestData getRequestData() {
        return _requestData;
    }

    /**
     * Replaces only the field; value is not passed to addCsNode.
     */
    public void setRequestData(RequestData value) {
        _requestData = value;
    }

    public static class RequestData extends CsNode {

        public RequestData() {
            super("__requestData");
        }

        public RequestData(CsNode node) {
            super(node);
        }

        private CsParameter _completionMsg = initChildParameter("CompletionMsg", false);

        public String getCompletionMsg() {
            return _completionMsg.getValue();
        }

        public void setCompletionMsg(String value) {
            _completionMsg.setValue(value);
        }
    }

    /**
     * The service type is set after the field initializers have added all three child nodes.
     */
    public LotCombineByWafersRequestDto() {
        super("__service");
        setServiceType("LotCombineByWafers");
    }

    /**
     * Delegates to the inherited two-argument buildDom, using the document's root element as the
     * parent. The document needs a root element, since getDocumentElement returns null when there
     * is none.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Reads from the document's root element via the inherited parseDom, so the service content
     * must sit directly under that root.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
}
