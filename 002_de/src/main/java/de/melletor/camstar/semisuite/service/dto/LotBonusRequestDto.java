/*
 * Describes a LotBonus service request as a tree of nodes that is written to and read from an XML
 * DOM. The constructor sets the root id and the service type. Field initializers hand three nodes
 * to addCsNode: input data, an empty execute node and request data. Callers fill the input data
 * through setters and add one Details list item per bonus entry. Each item can also carry a Spec
 * child, which is created only on demand. The type parameter ties the request to its response
 * type.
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
 * The class is abstract, so a concrete subclass has to fix T to a LotBonusResponseDto subtype
 * before a request can be created.
 */
public abstract class LotBonusRequestDto<T extends LotBonusResponseDto> extends CsRequest<T> {

    /**
     * Field initializers run after super("__service") returns and before setServiceType, in
     * declaration order. So InputData, Execute and RequestData are handed to addCsNode in that
     * order when a request is constructed.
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

    /**
     * Input node with the id "__inputData". The second constructor builds it from an existing
     * CsNode instead.
     */
    public static class InputData extends CsNode {

        public InputData() {
            super("__inputData");
        }

        public InputData(CsNode node) {
            super(node);
        }

        /**
         * Container is set up through initNameChildParameter, unlike ComputerName, Employee and
         * Comments, which use initChildParameter. Each getter and setter only reads or writes the
         * parameter's value.
         */
        private CsParameter _container = initNameChildParameter("Container", false);

        public String getContainer() {
            return _container.getValue();
        }

        public void setContainer(String value) {
            _container.setValue(value);
        }

        private CsParameter _computerName = initChildParameter("ComputerName", true);

        public String getComputerName() {
            return _computerName.getValue();
        }

        public void setComputerName(String value) {
            _computerName.setValue(value);
        }

        private CsParameter _employee = initChildParameter("Employee", true);

        public String getEmployee() {
            return _employee.getValue();
        }

        public void setEmployee(String value) {
            _employee.setValue(value);
        }

        private CsParameter _comments = initChildParameter("Comments", true);

        public String getComments() {
            return _comments.getValue();
        }

        public void setComments(String value) {
            _comments.setValue(value);
        }

        /**
         * Details is a CsSerializeable list rather than a CsNode, so it goes to addCsNodeList and
         * writes and reads its own XML.
         */
        private Details _details = (Details) addCsNodeList(new Details());

        public Details getDetails() {
            return _details;
        }

        public static class Details implements CsSerializeable {

            /**
             * Items keep their insertion order, and buildDom writes them in that order.
             */
            private List<DetailsItem> _detailsItems = new ArrayList<DetailsItem>();

            /**
             * The iterator walks the live list. Adding items while iterating makes the next call
             * to next() throw ConcurrentModificationException.
             */
            public Iterator<DetailsItem> getDetailsItems() {
                return _detailsItems.iterator();
            }

            /**
             * Creates an empty item, appends it and returns it for the caller to fill. Nothing is
             * checked for duplicates, so two calls always give two items.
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
             * Appends the Details element to parentNode first, then has each item write itself
             * beneath it. With no items, an empty Details element is still written. Returns the
             * new element, not the parent.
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
             * Every element child of the element passed in becomes a new DetailsItem, whatever its
             * tag name. Text and other non-element nodes, such as whitespace between tags, are
             * skipped. Existing items are kept, so parsing the same XML twice into one Details
             * doubles the list.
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
             * Each list entry is a node with the id "__listItem". Its parameters are created by
             * the field initializers below when the item is constructed.
             */
            public static class DetailsItem extends CsNode {

                public DetailsItem() {
                    super("__listItem");
                }

                private CsParameter _bonusReason = initNameChildParameter("BonusReason", false);

                public String getBonusReason() {
                    return _bonusReason.getValue();
                }

                public void setBonusReason(String value) {
                    _bonusReason.setValue(value);
                }

                private CsParameter _bonusComment = initChildParameter("BonusComment", true);

                public String getBonusComment() {
                    return _bonusComment.getValue();
                }

                public void setBonusComment(String value) {
                    _bonusComment.setValue(value);
                }

                private CsParameter _standbyQty = initChildParameter("StandbyQty", false);

                public String getStandbyQty() {
                    return _standbyQty.getValue();
                }

                public void setStandbyQty(String value) {
                    _standbyQty.setValue(value);
                }

                private CsParameter _waferScribeNumber = initChildParameter("WaferScribeNumber", true);

                public String getWaferScribeNumber() {
                    return _waferScribeNumber.getValue();
                }

                public void setWaferScribeNumber(String value) {
                    _waferScribeNumber.setValue(value);
                }

                private Spec _spec = null;

                /**
                 * Creates the Spec child lazily. The first call wraps the node returned by
                 * initChildNode("Spec"), and later calls return that same object.
                 */
                public Spec initSpec() {
                    if (_spec == null) {
                        _spec = new Spec(initChildNode("Spec"));
                    }
                    return _spec;
                }

                /**
                 * Changes only the field. After setSpec with a non-null value, initSpec returns
                 * that value without calling initChildNode. After setSpec(null), the next initSpec
                 * call creates a node again.
                 */
                public void setSpec(Spec value) {
                    _spec = value;
                }

                public static class Spec extends CsNode {

                    public Spec() {
                        super("Spec");
                    }

                    /**
                     * initSpec uses this constructor to wrap the node that initChildNode returns.
                     */
                    public Spec(CsNode node) {
                        super(node);
                    }

                    private CsParameter _name = initChildParameter("__name", false);

                    public String getName() {
                        return _name.getValue();
                    }

                    public void setName(String value) {
                        _name.setValue(value);
                    }

                    private CsParameter _rev = initChildParameter("__rev", true);

                    public String getRev() {
                        return _rev.getValue();
                    }

                    public void setRev(String value) {
                        _rev.setValue(value);
                    }

                    /**
                     * Unlike __name and __rev, this parameter is created with the extra value
                     * "true" passed to initChildParameter.
                     */
                    private CsParameter _useROR = initChildParameter("__useROR", "true", false);

                    public String getUseROR() {
                        return _useROR.getValue();
                    }

                    public void setUseROR(String value) {
                        _useROR.setValue(value);
                    }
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
     * Carries no parameters; only the "__execute" node itself is added to the request.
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
     * The field initializers run before setServiceType, so all three child nodes already exist
     * when the service type "LotBonus" is set.
     */
    public LotBonusRequestDto() {
        super("__service");
        setServiceType("LotBonus");
    }

    /**
     * Uses the document's root element as the parent for the inherited two-argument buildDom.
     * xmlDoc must already have a root element, because getDocumentElement returns null otherwise.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    /**
     * Parses from the document's root element, so the service content is expected directly under
     * that element.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }
}
