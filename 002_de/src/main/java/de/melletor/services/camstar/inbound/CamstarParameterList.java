/*
 * Holds an ordered list of parameter items written under an element whose name is given at
 * construction, such as RequestParams or ListParam. buildDom writes one element for the list and
 * lets each item write itself beneath it. parseDom turns each child element into a new item. The
 * lookup methods scan the items in order and compare each item's Name.
 */
package de.melletor.services.camstar.inbound;

import de.melletor.camstar.dto.base.CsSerializeable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CamstarParameterList implements CsSerializeable {

    private List<CamstarParameterListItem> _requestParamsItems = new ArrayList<CamstarParameterListItem>();

    /**
     * Element name used for this list when writing; parseDom reads from the element it is handed.
     */
    private String _id;

    public CamstarParameterList(String id) {
        _id = id;
    }

    public Iterator<CamstarParameterListItem> getItems() {
        return _requestParamsItems.iterator();
    }

    public CamstarParameterListItem addItem() {
        CamstarParameterListItem item = new CamstarParameterListItem();
        _requestParamsItems.add(item);
        return item;
    }

    @Override
    public String getElementId() {
        return _id;
    }

    @Override
    public Element buildDom(Document xmlDoc, Element parentNode) {
        // Writes items in insertion order; an empty list still produces an empty element.
        Element thisNode = xmlDoc.createElement(getElementId());
        parentNode.appendChild(thisNode);
        Iterator<CamstarParameterListItem> listIterator = getItems();
        while (listIterator.hasNext()) {
            listIterator.next().buildDom(xmlDoc, thisNode);
        }
        return thisNode;
    }

    @Override
    public void parseDom(Element parentNode) {
        // Appends to the items already held and skips non-element children such as whitespace
        // text, so each child element adds one item.
        NodeList childNodes = parentNode.getChildNodes();
        int length = childNodes.getLength();
        for (int ii = 0; ii < length; ii++) {
            Node item = childNodes.item(ii);
            if (item instanceof Element) {
                CamstarParameterListItem camstarParameterListItem = addItem();
                camstarParameterListItem.parseDom((Element) item);
            }
        }
    }

    /**
     * Linear scan returning the first item whose Name equals the argument, or null if none does.
     */
    public CamstarParameterListItem getParameter(String name) {
        for (CamstarParameterListItem camstarParameterListItem : _requestParamsItems) {
            if (camstarParameterListItem.getName().equals(name)) {
                return camstarParameterListItem;
            }
        }
        return null;
    }

    /**
     * Same first-match scan, returning the item's Value.
     */
    public String getParameterValue(String name) {
        for (CamstarParameterListItem camstarParameterListItem : _requestParamsItems) {
            if (camstarParameterListItem.getName().equals(name)) {
                return camstarParameterListItem.getValue();
            }
        }
        return null;
    }

    /**
     * Same first-match scan, returning the item's nested ListParam list.
     */
    public CamstarParameterList getParameterListParamValue(String name) {
        for (CamstarParameterListItem camstarParameterListItem : _requestParamsItems) {
            if (camstarParameterListItem.getName().equals(name)) {
                return camstarParameterListItem.getListParam();
            }
        }
        return null;
    }
}
