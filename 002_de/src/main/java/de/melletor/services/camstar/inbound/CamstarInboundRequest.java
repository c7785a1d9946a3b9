/*
 * Models an inbound service request as a tree of nodes. The service root holds InputData, which
 * holds OutboundRequestInfo with its scalar parameters and a RequestParams list of named items.
 * Field initializers create and register each child, so a new request already has the full tree in
 * place. The String constructor passes XML to the inherited parseRequest. buildDom and parseDom
 * map the tree to and from the document's root element, and the three lookups at the end walk
 * InputData, OutboundRequestInfo and RequestParams to find a request parameter by name.
 */
package de.melletor.services.camstar.inbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsRequest;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

/**
 * inbound -service wrapper
 */
public class CamstarInboundRequest extends CsRequest<CamstarInboundResponse> {

    /**
     * Java runs this initializer after the superclass constructor, registering InputData through
     * addCsNode as the request is built; the cast assumes addCsNode hands back an InputData.
     */
    private InputData _inputData = (InputData) addCsNode(new InputData());

    public CamstarInboundRequest.InputData getInputData() {
        return _inputData;
    }

    public void setInputData(InputData value) {
        this._inputData = value;
    }

    /**
     * Node passed the id __inputData; its one child, OutboundRequestInfo, holds the request's
     * data.
     */
    public static class InputData extends CsNode {

        public InputData() {
            super("__inputData");
        }

        /**
         * Passes an existing CsNode to the superclass constructor instead of the fixed id.
         */
        public InputData(CsNode csNode) {
            super(csNode);
        }

        private OutboundRequestInfo _outboundRequestInfo = (OutboundRequestInfo) addCsNode(new OutboundRequestInfo());

        public OutboundRequestInfo getOutboundRequestInfo() {
            return _outboundRequestInfo;
        }

        public void setOutboundRequestInfo(OutboundRequestInfo value) {
            this._outboundRequestInfo = value;
        }

        /**
         * Holds the request's scalar fields, each a CsParameter under its own element name, plus
         * the RequestParams list.
         */
        public static class OutboundRequestInfo extends CsNode {

            public OutboundRequestInfo() {
                super("OutboundRequestInfo");
            }

            public OutboundRequestInfo(CsNode csNode) {
                super(csNode);
            }

            /**
             * The initChildParameter calls run in field order during construction; each binds the
             * getter and setter below it to one named child parameter.
             */
            private CsParameter _cDOTypeId = initChildParameter("CDOTypeId", false);

            public String getCDOTypeId() {
                return _cDOTypeId.getValue();
            }

            public void setCDOTypeId(String value) {
                _cDOTypeId.setValue(value);
            }

            private CsParameter _exportImportKey = initChildParameter("ExportImportKey", false);

            public String getExportImportKey() {
                return _exportImportKey.getValue();
            }

            public void setExportImportKey(String value) {
                _exportImportKey.setValue(value);
            }

            private CsParameter _cIOListTemplateResolved = initChildParameter("CIOListTemplateResolved", false);

            public String getCIOListTemplateResolved() {
                return _cIOListTemplateResolved.getValue();
            }

            public void setCIOListTemplateResolved(String value) {
                _cIOListTemplateResolved.setValue(value);
            }

            private CsParameter _cIOListTemplate = initChildParameter("CIOListTemplate", false);

            public String getCIOListTemplate() {
                return _cIOListTemplate.getValue();
            }

            public void setCIOListTemplate(String value) {
                _cIOListTemplate.setValue(value);
            }

            private CsParameter _factoryName = initChildParameter("FactoryName", false);

            public String getFactoryName() {
                return _factoryName.getValue();
            }

            public void setFactoryName(String value) {
                _factoryName.setValue(value);
            }

            private CsParameter _txnGUID = initChildParameter("TxnGUID", false);

            public String getTxnGUID() {
                return _txnGUID.getValue();
            }

            public void setTxnGUID(String value) {
                _txnGUID.setValue(value);
            }

            private CsParameter _transportType = initChildParameter("TransportType", false);

            public String getTransportType() {
                return _transportType.getValue();
            }

            public void setTransportType(String value) {
                _transportType.setValue(value);
            }

            private CsParameter _transactionDate = initChildParameter("TransactionDate", false);

            public String getTransactionDate() {
                return _transactionDate.getValue();
            }

            public void setTransactionDate(String value) {
                _transactionDate.setValue(value);
            }

            private CsParameter _serviceName = initChildParameter("ServiceName", false);

            public String getServiceName() {
                return _serviceName.getValue();
            }

            public void setServiceName(String value) {
                _serviceName.setValue(value);
            }

            private CsParameter _resourceName = initChildParameter("ResourceName", false);

            public String getResourceName() {
                return _resourceName.getValue();
            }

            public void setResourceName(String value) {
                _resourceName.setValue(value);
            }

            /**
             * Attached with addCsNodeList rather than addCsNode, because CamstarParameterList
             * writes and parses its own children; every getOutbound lookup below searches this
             * list.
             */
            private CamstarParameterList _requestParams = (CamstarParameterList) addCsNodeList(new CamstarParameterList("RequestParams"));

            public CamstarParameterList getRequestParams() {
                return _requestParams;
            }
        }
    }

    public CamstarInboundRequest() {
        super("__service");
    }

    /**
     * Field initializers build the empty tree before parseRequest runs; parsing and parser setup
     * errors reach the caller.
     */
    public CamstarInboundRequest(String xmlDoc) throws SAXException, IOException, ParserConfigurationException {
        super("__service");
        parseRequest(xmlDoc);
    }


    @Override
    protected void buildDom(Document xmlDoc) {
        // getDocumentElement returns null for a document without a root, so the document must
        // already have its root element.
        Element xmlRoot = xmlDoc.getDocumentElement();
        buildDom(xmlDoc, xmlRoot);
    }

    @Override
    protected void parseDom(Document xmlDoc) {
        Element xmlRoot = xmlDoc.getDocumentElement();
        parseDom(xmlRoot);
    }

    /**
     * Returns the first RequestParams item whose Name equals the argument, or null if none does;
     * with items named A, B, A, asking for A gives the first one.
     */
    public CamstarParameterListItem getOutboundParameter(String parameter) {
        return getInputData().getOutboundRequestInfo().getRequestParams().getParameter(parameter);
    }

    /**
     * Same search, returning only the matched item's Value.
     */
    public String getOutboundParameterValue(String parameter) {
        return getInputData().getOutboundRequestInfo().getRequestParams().getParameterValue(parameter);
    }

    /**
     * Same search, returning the matched item's nested ListParam list, so a parameter can carry
     * further parameters; null when no name matches.
     */
    public CamstarParameterList getOutboundParameterList(String parameter) {
        return getInputData().getOutboundRequestInfo().getRequestParams().getParameterListParamValue(parameter);
    }

}
