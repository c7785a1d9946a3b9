/*
 * Represents one entry of a parameter list: scalar fields such as Name, Value and DataType, plus
 * three nested lists. ListValue and ListObject each write one fixed-name element holding simple
 * items that carry a Name. ListParam is another CamstarParameterList, so a parameter can contain
 * further parameters at any depth. Field initializers create every child, and Java runs them in
 * declaration order right after the superclass constructor, so each item starts with all its
 * fields and nested lists in place.
 */
package de.melletor.services.camstar.inbound;

import de.melletor.camstar.dto.base.CsNode;
import de.melletor.camstar.dto.base.CsParameter;
import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Scalar fields go through initChildParameter, while the nested lists, which implement
 * CsSerializeable, are attached with addCsNodeList.
 */
public class CamstarParameterListItem extends CsNode {

    public CamstarParameterListItem() {
        super("__listItem");
    }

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

    /**
     * Name is the key that the CamstarParameterList lookups compare with equals.
     */
    private CsParameter _name = initChildParameter("Name", false);

    public String getName() {
        return _name.getValue();
    }

    public void setName(String value) {
        _name.setValue(value);
    }

    /**
     * Value is what getParameterValue returns for a matched name.
     */
    private CsParameter _value = initChildParameter("Value", false);

    public String getValue() {
        return _value.getValue();
    }

    public void setValue(String value) {
        _value.setValue(value);
    }

    private CsParameter _dataType = initChildParameter("DataType", false);

    public String getDataType() {
        return _dataType.getValue();
    }

    public void setDataType(String value) {
        _dataType.setValue(value);
    }

    /**
     * Attached through addCsNodeList during construction; the cast assumes it hands back the
     * ListValue passed in.
     */
    private ListValue _listValue = (ListValue) addCsNodeList(new ListValue());

    public ListValue getListValue() {
        return _listValue;
    }

    /**
     * Writes one ListValue element with a child per item in insertion order, and reads by adding
     * one item for each child element.
     */
    public static class ListValue implements CsSerializeable {

        private List<ListValueItem> _listValueItems = new ArrayList<>();

        public Iterator<ListValueItem> getListValueItems() {
            return _listValueItems.iterator();
        }

        public ListValueItem addListValueItem() {
            ListValueItem item = new ListValueItem();
            _listValueItems.add(item);
            return item;
        }

        @Override
        public String getElementId() {
            return "ListValue";
        }

        @Override
        public Element buildDom(Document xmlDoc, Element parentNode) {
            Element thisNode = xmlDoc.createElement(getElementId());
            parentNode.appendChild(thisNode);
            Iterator<ListValueItem> listIterator = getListValueItems();
            while ( listIterator.hasNext() ) {
                listIterator.next().buildDom(xmlDoc,thisNode);
            }
            return thisNode;
        }

        @Override
        public void parseDom(Element parentNode) {
            // Appends to the items already held and ignores text and comment nodes between
            // elements.
            NodeList childNodes = parentNode.getChildNodes();
            int length = childNodes.getLength();
            for (int ii = 0; ii < length; ii++) {
                Node item = childNodes.item(ii);
                if ( item instanceof Element ) {
                    addListValueItem().parseDom((Element)item);
                }
            }
        }

        /**
         * Each entry carries only a Name and is passed the same __listItem id as the outer item.
         */
        public static class ListValueItem extends CsNode {
            public ListValueItem() {
                super("__listItem");
            }

            private CsParameter _name = initChildParameter("Name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

        }

    }

    private ListObject _listObject = (ListObject) addCsNodeList(new ListObject());

    public ListObject getListObject() {
        return _listObject;
    }

    /**
     * Same shape as ListValue, written under a ListObject element, with items that also carry only
     * a Name.
     */
    public static class ListObject implements CsSerializeable {

        private List<ListObjectItem> _listObjectItems = new ArrayList<>();

        public Iterator<ListObjectItem> getListObjectItems() {
            return _listObjectItems.iterator();
        }

        public ListObjectItem addListObjectItem() {
            ListObjectItem item = new ListObjectItem();
            _listObjectItems.add(item);
            return item;
        }

        @Override
        public String getElementId() {
            return "ListObject";
        }

        @Override
        public Element buildDom(Document xmlDoc, Element parentNode) {
            Element thisNode = xmlDoc.createElement(getElementId());
            parentNode.appendChild(thisNode);
            Iterator<ListObjectItem> listIterator = getListObjectItems();
            while ( listIterator.hasNext() ) {
                listIterator.next().buildDom(xmlDoc,thisNode);
            }
            return thisNode;
        }

        @Override
        public void parseDom(Element parentNode) {
            // As in ListValue, parsing appends items and skips non-element nodes.
            NodeList childNodes = parentNode.getChildNodes();
            int length = childNodes.getLength();
            for (int ii = 0; ii < length; ii++) {
                Node item = childNodes.item(ii);
                if ( item instanceof Element ) {
                    addListObjectItem().parseDom((Element)item);
                }
            }
        }

        public static class ListObjectItem extends CsNode {
            public ListObjectItem() {
                super("__listItem");
            }

            private CsParameter _name = initChildParameter("Name", false);

            public String getName() {
                return _name.getValue();
            }

            public void setName(String value) {
                _name.setValue(value);
            }

        }

    }

    /**
     * A CamstarParameterList nested in every item under a ListParam element;
     * getParameterListParamValue returns it, and its own items hold further lists, so writing and
     * parsing recurse through this field.
     */
    private CamstarParameterList _listParam = (CamstarParameterList) addCsNodeList(new CamstarParameterList("ListParam"));

    public CamstarParameterList getListParam() {
        return _listParam;
    }

}
