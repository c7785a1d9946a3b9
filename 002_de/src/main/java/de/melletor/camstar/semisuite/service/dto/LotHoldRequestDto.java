/*
 * Models the request for the "LotHold" service as a tree of nodes that is written to and read from
 * an XML DOM. The constructor names the root "__service" and sets the service type. Before that,
 * the field initializers register three children with addCsNode: input data, execute and request
 * data. Input data holds employee, email group, computer name, comments and a Details list, where
 * each item carries a container, a hold reason, an apply-to-child-lots flag and a shelf location.
 * Details serializes itself, so its item order matches the XML element order in both directions.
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

public abstract class LotHoldRequestDto<T extends LotHoldResponseDto> extends CsRequest<T> {

    /**
     * Instance initializers run after super("__service") returns and before setServiceType, so the
     * child is attached to the already-named root. The cast relies on addCsNode giving back the
     * node it was passed.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());


    public InputData getInputData() {
        return _inputData;
    }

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


        private CsParameter _employee = initNameChildParameter("Employee", true);

        public String getEmployee() {
            return _employee.getValue();
        }

        public void setEmployee(String value) {
            _employee.setValue(value);
        }




        private CsParameter _emailGroup = initNameChildParameter("EmailGroup", true);

        public String getEmailGroup() {
            return _emailGroup.getValue();
        }

        public void setEmailGroup(String value) {
            _emailGroup.setValue(value);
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
         * Details is registered through addCsNodeList rather than addCsNode, because it is a
         * CsSerializeable list and not a CsNode.
         */
        private Details _details = (Details) addCsNodeList(new Details());

        public Details getDetails() {
            return _details;
        }







        /**
         * Holds any number of DetailsItem entries under one "Details" element, and each entry
         * becomes its own "__listItem" node.
         */
        public static class Details implements CsSerializeable {

            private List<DetailsItem> _detailsItems = new ArrayList<>();

            /**
             * Iterates the live backing list, so insertion order is the order used by buildDom.
             */
            public Iterator<DetailsItem> getDetailsItems() {
                return _detailsItems.iterator();
            }

            /**
             * Creates an empty item, appends it and returns it so the caller fills its fields in
             * place. parseDom uses this to rebuild items.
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
                // The wrapper element is appended to the parent before its children are built, so
                // an empty list still produces an empty "Details" element.
                Element thisNode = xmlDoc.createElement(getElementId());
                parentNode.appendChild(thisNode);

                Iterator<DetailsItem> listIterator;
                listIterator = getDetailsItems();
                while (listIterator.hasNext()) {
                    // Each item builds under thisNode in list order, so adding items A then B
                    // yields A's element before B's.
                    listIterator.next().buildDom(xmlDoc, thisNode);
                }
                return thisNode;
            }



            @Override
            public void parseDom(Element parentNode) {
                NodeList childNodes = parentNode.getChildNodes();
                int length = childNodes.getLength();
                for (int index = 0; index < length; index++) {
                    Node item = childNodes.item(index);
                    // Only element children count, and their tag names are not checked. For
                    // example, "<Details>", newline, "<a/>", newline, "<b/>" gives five child
                    // nodes, two of them elements, and so two items.
                    if (item instanceof Element) {
                        addDetailsItem().parseDom((Element) item);
                    }
                }
            }




            /**
             * One entry of the Details list, with its own container and hold reason.
             */
            public static class DetailsItem extends CsNode {

                public DetailsItem() {
                    super("__listItem");
                }




                private CsParameter _container = initNameChildParameter("Container", false);

                public String getContainer() {
                    return _container.getValue();
                }

                public void setContainer(String value) {
                    _container.setValue(value);
                }




                private CsParameter _holdReason = initNameChildParameter("HoldReason", false);

                public String getHoldReason() {
                    return _holdReason.getValue();
                }

                public void setHoldReason(String value) {
                    _holdReason.setValue(value);
                }




                private CsParameter _applyToChildLots = initChildParameter("ApplyToChildLots", "false", true);

                public String getApplyToChildLots() {
                    return _applyToChildLots.getValue();
                }

                public void setApplyToChildLots(String value) {
                    _applyToChildLots.setValue(value);
                }




                private CsParameter _shelfLocation = initChildParameter("ShelfLocation", true);

                public String getShelfLocation() {
                    return _shelfLocation.getValue();
                }

                public void setShelfLocation(String value) {
                    _shelfLocation.setValue(value);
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









    public LotHoldRequestDto() {
        super("__service");
        setServiceType("LotHold");
    }


    /**
     * The existing root element of xmlDoc serves as the parent for this request's nodes, so the
     * document must already have a root.
     */
    protected void buildDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }



    /**
     * Parsing starts at the root element, mirroring buildDom.
     */
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

}
