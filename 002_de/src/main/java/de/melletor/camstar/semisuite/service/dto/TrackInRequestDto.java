/*
 * Models the WaferWIPMain track-in request as a tree of CsNode objects that the inherited buildDom
 * and parseDom turn into XML and read back. The request owns three child nodes, input data,
 * execute and request data, and each is passed to addCsNode by its field initializer. Input data
 * holds scalar CsParameter fields plus two lists, Containers and WafersDetails, which write and
 * read their own elements by walking their item lists. Concrete subclasses fix the response type
 * through T. The two protected methods connect a whole Document to the element-level buildDom and
 * parseDom.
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
 * Abstract, so a subclass must supply T; the bound lets only a TrackInResponseDto pair with this
 * request.
 */
public abstract class TrackInRequestDto<T extends TrackInResponseDto> extends CsRequest<T> {

    /**
     * Field initializers run right after the CsRequest constructor returns and before the
     * constructor body, so this node is passed to addCsNode before setServiceType runs. The field
     * keeps whatever addCsNode returns.
     */
    private InputData _inputData = addCsNode(new InputData());

    public InputData getInputData() {
        return _inputData;
    }

    /**
     * Reassigns only the field and makes no addCsNode call, unlike the initializer above;
     * getInputData returns value from then on.
     */
    public void setInputData(InputData value) {
        _inputData = value;
    }

    /**
     * Every CsParameter field below is created by an initializer, and initializers run for both
     * constructors. A node built from another CsNode therefore still gets fresh parameter objects.
     * They are created in textual order, so moving a field changes the order of the init calls.
     */
    public static class InputData extends CsNode {

        public InputData() {
            super("__inputData");
        }

        public InputData(CsNode node) {
            super(node);
        }

        /**
         * Employee, Equipment and ProcessType go through initNameChildParameter, while
         * ComputerName, Comments and TrackInQty use initChildParameter. The boolean argument
         * varies by field, so copy the call and flag of a matching field when adding one.
         */
        private CsParameter _employee = initNameChildParameter("Employee", true);

        public String getEmployee() {
            return _employee.getValue();
        }

        public void setEmployee(String value) {
            _employee.setValue(value);
        }

        private CsParameter _equipment = initNameChildParameter("Equipment", false);

        public String getEquipment() {
            return _equipment.getValue();
        }

        public void setEquipment(String value) {
            _equipment.setValue(value);
        }

        private CsParameter _processType = initNameChildParameter("ProcessType", false);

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

        /**
         * Held as a String like every parameter here, with no numeric check, so the caller formats
         * the quantity itself.
         */
        private CsParameter _trackInQty = initChildParameter("TrackInQty", true);

        public String getTrackInQty() {
            return _trackInQty.getValue();
        }

        public void setTrackInQty(String value) {
            _trackInQty.setValue(value);
        }

        /**
         * The only scalar created with a value argument, "1"; the track-out request passes "2" in
         * the same place, and setWIPFlag can overwrite it.
         */
        private CsParameter _wIPFlag = initChildParameter("WIPFlag", "1", false);

        public String getWIPFlag() {
            return _wIPFlag.getValue();
        }

        public void setWIPFlag(String value) {
            _wIPFlag.setValue(value);
        }

        /**
         * Lists are registered through addCsNodeList, not addCsNode, because Containers is a
         * CsSerializeable rather than a CsNode and writes and reads its own DOM.
         */
        private Containers _containers = addCsNodeList(new Containers());

        public Containers getContainers() {
            return _containers;
        }

        /**
         * Ordered list of container names, written in the order the items were added.
         */
        public static class Containers implements CsSerializeable {

            private List<ContainersItem> _containersItems = new ArrayList<>();

            /**
             * Returns the live ArrayList iterator. Calling addContainersItem while walking it
             * makes the next call to next throw ConcurrentModificationException, and its remove
             * deletes from the list.
             */
            public Iterator<ContainersItem> getContainersItems() {
                return _containersItems.iterator();
            }

            /**
             * Creates, appends and returns an empty item to be filled in place, as in
             * addContainersItem().setName(name). Duplicate names are not checked.
             */
            public ContainersItem addContainersItem() {
                ContainersItem item = new ContainersItem();
                _containersItems.add(item);
                return item;

            }

            @Override
            public String getElementId() {
                // Element name written by buildDom; parseDom never compares child tags against it.
                return "Containers";
            }

            @Override
            public Element buildDom(Document xmlDoc, Element parentNode) {
                // The list element is created and attached before any item, so an empty list still
                // yields an empty Containers element. Two items give one Containers element whose
                // children come from each item's own buildDom, in list order.
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<ContainersItem> listIterator = getContainersItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }

            @Override
            public void parseDom(Element parentNode) {
                // Unlike buildDom, the element passed here is read as the list element itself, and
                // each of its element children becomes one new item whatever its tag. Text and
                // comment nodes are skipped, so whitespace, element, whitespace, element gives two
                // items. Items already in the list are kept, and the parsed ones follow them.
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    if (item instanceof Element) {
                        addContainersItem().parseDom((Element) item);
                    }
                }
            }

            /**
             * One list entry holding only the __name parameter, created with the one-argument
             * initChildParameter. It uses the same "__listItem" id as WafersDetailsItem.
             */
            public static class ContainersItem extends CsNode {

                public ContainersItem() {
                    super("__listItem");
                }

                private CsParameter _name = initChildParameter("__name");

                public String getName() {
                    return _name.getValue();
                }

                public void setName(String value) {
                    _name.setValue(value);
                }

            }

        }

        /**
         * Registered like Containers, right after it in field order.
         */
        private WafersDetails _wafersDetails = addCsNodeList(new WafersDetails());

        public WafersDetails getWafersDetails() {
            return _wafersDetails;
        }

        /**
         * Built and parsed the same way as Containers, with WafersDetailsItem entries under a
         * WafersDetails element.
         */
        public static class WafersDetails implements CsSerializeable {

            private List<WafersDetailsItem> _wafersDetailsItems = new ArrayList<>();

            /**
             * Live iterator: adding an item during iteration throws on the next call to next.
             */
            public Iterator<WafersDetailsItem> getWafersDetailsItems() {
                return _wafersDetailsItems.iterator();
            }

            public WafersDetailsItem addWafersDetailsItem() {
                WafersDetailsItem item = new WafersDetailsItem();
                _wafersDetailsItems.add(item);
                return item;
            }

            @Override
            public String getElementId() {
                return "WafersDetails";
            }

            @Override
            public Element buildDom(Document xmlDoc, Element parentNode) {
                // An empty list still emits an empty WafersDetails element.
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);
                Iterator<WafersDetailsItem> listIterator = getWafersDetailsItems();
                while (listIterator.hasNext()) {
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }

            @Override
            public void parseDom(Element parentNode) {
                // The element passed is the list element itself, and each element child becomes a
                // new item appended after any existing ones.
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    if (item instanceof Element) {
                        addWafersDetailsItem().parseDom((Element) item);
                    }
                }
            }

            /**
             * Each entry has three parameters made by three different init methods: a name
             * parameter for Container, an id parameter for LotWafersItem and a plain one for
             * WaferScribeNumber.
             */
            public static class WafersDetailsItem extends CsNode {

                public WafersDetailsItem() {
                    super("__listItem");
                }

                private CsParameter _container = initNameChildParameter("Container", false);

                public String getContainer() {
                    return _container.getValue();
                }

                public void setContainer(String value) {
                    _container.setValue(value);
                }

                private CsParameter _lotWafersItem = initIdChildParameter("LotWafersItem", false);

                public String getLotWafersItem() {
                    return _lotWafersItem.getValue();
                }

                public void setLotWafersItem(String value) {
                    _lotWafersItem.setValue(value);
                }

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

    /**
     * Added after _inputData and before _requestData, following field declaration order. Execute
     * declares no parameters of its own.
     */
    private Execute _execute = addCsNode(new Execute());

    public Execute getExecute() {
        return _execute;
    }

    /**
     * Like setInputData, only the field changes.
     */
    public void setExecute(Execute value) {
        _execute = value;
    }

    public static class Execute extends CsNode {

        public Execute() {
            super("__execute");
        }

        public Execute(CsNode node) {
            super(node);
        }

    }

    /**
     * Third child node passed to addCsNode, holding the CompletionMsg parameter.
     */
    private RequestData _requestData = addCsNode(new RequestData());

    public RequestData getRequestData() {
        return _requestData;
    }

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
     * By the time setServiceType runs, the three child nodes above have already been passed to
     * addCsNode. TrackInResponseDto uses the same "__service" id and service type.
     */
    public TrackInRequestDto() {
        super("__service");
        setServiceType("WaferWIPMain");
    }

    /**
     * The document must already have a root element: getDocumentElement returns null when there is
     * none, and that null is passed on.
     */
    protected void buildDom(Document xmlDoc) {
        // Serializes this request into the document's root element.
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Mirrors buildDom: the root element is treated as this request's own element, not as a parent
     * to search.
     */
    protected void parseDom(Document xmlDoc) {
        // Reads this request from the document's root element.
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
