/*
 * Builds a tree of parameters, child nodes and list nodes and converts it to and from DOM
 * elements. The three ordered lists decide the output: buildDom attaches this element and then
 * writes all parameters, then all nodes, then all lists. parseDom first fills the children already
 * registered from their matching elements, then creates and parses a generic child for every other
 * element, choosing its kind from the element's shape. The init methods get or create children by
 * name, so fixed subclasses and generic parsing share the same children.
 */
package de.melletor.camstar.dto.base;

import de.melletor.camstar.util.CsXmlUtil;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A node with child elements. Depending of the usage context this node can
 * be the document root element or the child of another parent node.
 */
public class CsNode extends CsElement<CsNode> {

	/**
	 * Each list keeps insertion order, which is the order in which buildDom writes the children.
	 */
	private final List<CsSerializeable> _parameters;
	private final List<CsSerializeable> _nodes;
	private final List<CsSerializeable> _nodeLists;
	
	public CsNode(String name) {
		super(name);
		_parameters = new ArrayList<CsSerializeable>();
		_nodes = new ArrayList<CsSerializeable>();
		_nodeLists = new ArrayList<CsSerializeable>();
	}
	
	/**
	 * Use this constructor to create a new object with the same type as
	 * the given template target.
	 * @param target must not be null!
	 */
	public CsNode(CsNode target) {
		// The child lists are the template's own instances, so children added or removed through
		// either object appear in both; only the attributes start empty.
		super(target.getElementId());
		_parameters = target._parameters;
		_nodes = target._nodes;
		_nodeLists = target._nodeLists;
	}
	
	@Override
	public Element buildDom(Document xmlDoc, Element parentNode) {
		Element thisNode = super.buildDom(xmlDoc, parentNode);
		// A null parent makes this element the document root, which toXmlString relies on.
		if (parentNode == null) {
			xmlDoc.appendChild(thisNode);
		} else {
			parentNode.appendChild(thisNode);
		}
		for (CsSerializeable element : _parameters) {
			element.buildDom(xmlDoc, thisNode);
		}
		for (CsSerializeable element : _nodes) {
			element.buildDom(xmlDoc, thisNode);
		}
		for (CsSerializeable element : _nodeLists) {
			element.buildDom(xmlDoc, thisNode);
		}
		return thisNode;
	}
	@Override
	public void parseDom(Element parentElement) {
		// Predefined children are parsed first. Generic children are parsed as they are created,
		// so the reverse order would parse those twice.
		parsePredefinedDomElements(parentElement);
		parseGenericDomElements(parentElement);
	}
	
	/**
	 * An absent child leaves targetNode unchanged. getItem also matches parentElement itself when
	 * it carries childName.
	 */
	public void parseChildElement(Element parentElement, String childName, CsNode targetNode) {
		Node item = getItem(parentElement, childName);
		if (item != null) {
			targetNode.parseDom((Element) item);
		}
	}
		
	private void parseGenericDomElements(Element parentElement) {
		NodeList childNodes = parentElement.getChildNodes();
		for (int index = 0 ; index < childNodes.getLength() ; index++) {
			Node child = childNodes.item(index);
			// Names registered earlier in this loop now count as known, so only the first of
			// several same-named generic elements is turned into a child.
			if (isGenericElement(child)) {
				Element childElement = (Element) child;
				String name = childElement.getNodeName();
				List<Element> elements = CsXmlUtil.getElements(childElement.getChildNodes());
				String isListAttr = childElement.getAttribute("__isList");
				// Only "yes", in any case, marks a list. Record set elements are treated as lists
				// regardless of the attribute.
				boolean isListElement = isListAttr != null && isListAttr.equalsIgnoreCase("yes");
				if (!isListElement) {
					isListElement = name.equals("__recordSetHeader") || name.equals("__recordSet");
				}
				// Example: <spec><__name>A</__name></spec> becomes a name parameter,
				// <lot><__Id>7</__Id></lot> an id parameter, <qty>5</qty> a plain parameter and
				// <a><b/><c/></a> a child node. A "__name" next to other elements also gives a
				// node.
				boolean isNameParameter = getElementById(elements, NAME) != null && elements.size() == 1;
				boolean hasIdSubElement = getElementById(elements, ID ) != null && elements.size() == 1;
				if (isListElement) {
					initListChildParameter(name, elements);
				} else if (isNameParameter) {
					// Parameters locate their own element by name, so they receive the parent,
					// whereas a node receives its own element.
					initNameChildParameter(name, false).parseDom(parentElement);
				} else if (hasIdSubElement) {
					initIdChildParameter(name, false).parseDom(parentElement);
				} else {
					if (elements.size() == 0) {
						initChildParameter(name, false).parseDom(parentElement);
					} else {
						initChildNode(name).parseDom(childElement);
					}
				}
			}
		}
	}
	
	private boolean isGenericElement(Node child) {
		boolean isDomElement = (child instanceof Element);
		if (!isDomElement) {
			return false;
		}
		Element childElement = (Element) child;
		String name = childElement.getNodeName();
		if (getChildNode(name) != null) {
			return false;
		}
		if (getChildParameter(name) != null) {
			return false;
		}
		if (getChildNodeList(name) != null) {
			return false;
		}
		return true;
	}
	
	/**
	 * Parameters receive the parent because they look themselves up; nodes and lists receive their
	 * own element. A missing element leaves the child's current value untouched.
	 */
	private void parsePredefinedDomElements(Element parentElement) {
		for (CsSerializeable element : _parameters) {
			String elementId = element.getElementId();
			Element item = getItem(parentElement, elementId);
			if (item != null) {
				element.parseDom(parentElement);
			}
		}
		for (CsSerializeable element : _nodes) {
			String elementId = element.getElementId();
			Element item = getItem(parentElement, elementId);
			if (item != null) {
				element.parseDom(item);
			}
		}
		for (CsSerializeable element : _nodeLists) {
			String elementId = element.getElementId();
			Element item = getItem(parentElement, elementId);
			if (item != null) {
				element.parseDom(item);
			}
		}
	}

	/**
	 * The list node is registered before its entries are added. Scalar entry text is kept as is,
	 * without the trimming that getItemValue applies.
	 */
	private void initListChildParameter(String name,
			List<Element> elements) {
		CsNode listNode = new CsNode(name);
		addCsNodeList(listNode);
		for(Element element : elements) {
			// Entries with child elements become nodes. <a>x</a> becomes a parameter, while
			// <a><b/></a> becomes a node. Each scalar entry becomes its own parameter, even
			// when names repeat.
			if (!CsXmlUtil.getElements(element.getChildNodes()).isEmpty()) {
				CsNode listElement = new CsNode(element.getNodeName());
				listElement.parseDom(element);
				listNode.addCsNode(listElement);
			} else {
				listNode.addCsParameter(new CsParameter(element.getNodeName(), false))
						.setValue(element.getTextContent());
			}
		}
	}
	
	private Element getElementById(List<Element> elements, String id) {
		for (Element element : elements) {
			if (id.equals(element.getNodeName())) {
				return element;
			}
		}
		return null;
	}
	
	/**
	 * If a parameter of this name exists, it is returned as is, and defaultValue, optional and its
	 * parameter subclass are ignored. Otherwise a new parameter is created and appended.
	 */
	public CsParameter initChildParameter(String name, String defaultValue,	boolean optional) {
		CsParameter parameter = (CsParameter) getChildParameter(name);
		if (parameter == null) {
			parameter = new CsParameter(name, optional);
			if (defaultValue != null) {
				parameter.setValue(defaultValue);
			}
			addCsParameter(parameter);
		}
		return parameter;
	}
	
	/**
	 * The same get-or-create rule applies, so an existing plain parameter of this name is returned
	 * instead of an id parameter.
	 */
	public CsParameter initIdChildParameter(String name, String defaultValue,	boolean optional) {
		CsParameter parameter = (CsParameter) getChildParameter(name);
		if (parameter == null) {
			parameter = new CsIdParameter(name, optional);
			if (defaultValue != null) {
				parameter.setValue(defaultValue);
			}
			addCsParameter(parameter);
		}
		return parameter;
	}
	
	public CsParameter initNameChildParameter(String name, String defaultValue,	boolean optional) {
		CsParameter parameter = (CsParameter) getChildParameter(name);
		if (parameter == null) {
			parameter = new CsNameParameter(name, optional);
			if (defaultValue != null) {
				parameter.setValue(defaultValue);
			}
			addCsParameter(parameter);
		}
		return parameter;
	}
	
	public CsParameter initChildParameter(String name) {
		return initChildParameter(name, false);
	}

	public CsParameter initChildParameter(String name, boolean optional) {
		return initChildParameter(name, null, optional);
	}

	/**
	 * A newly created node is appended after the existing nodes and is not optional.
	 */
	public CsNode initChildNode(String name) {
		CsNode node = getChildNode(name);
		if (node == null) {
			node = new CsNode(name); 
			addCsNode(node);
		}
		return node;
	}
	
	public CsParameter initNameChildParameter(String name) {
		return initNameChildParameter(name, false);
	}

	public CsParameter initNameChildParameter(String name, boolean optional) {
		return initNameChildParameter(name, null, optional);
	}

	public CsParameter initIdChildParameter(String name) {
		return initIdChildParameter(name, false);
	}

	public CsParameter initIdChildParameter(String name, boolean optional) {
		return initIdChildParameter(name, null, optional);
	}
	
	/**
	 * No duplicate check happens here; the init methods do the name lookup.
	 */
	private CsParameter addCsParameter(CsParameter childElement) {
		_parameters.add(childElement);
		return childElement;
	}
	
	/**
	 * Nodes with equal names may coexist; getNodes returns all of them and getChildNode returns
	 * the first.
	 */
	public <N extends CsNode> N addCsNode(N childElement) {
		_nodes.add(childElement);
		return childElement;
	}
	
	public <S extends CsSerializeable> S addCsNodeList(S childElement) {
		_nodeLists.add(childElement);
		return childElement;
	}
	
	
	public CsParameter getChildParameter(String name) {
		List<CsSerializeable> namdedElements = getNamdedElements(name, _parameters);
		if (namdedElements.size() == 0) {
			return null;
		} else {
			return (CsParameter) namdedElements.get(0);
		}
	}
	
	public CsNode getChildNode(String name) {
		List<CsSerializeable> namdedElements = getNamdedElements(name, _nodes);
		if (namdedElements.size() == 0) {
			return null;
		} else {
			return (CsNode) namdedElements.get(0);
		}
	}

	/**
	 * The cast is unchecked, so a wrong T surfaces as a ClassCastException where the caller uses
	 * the result.
	 */
	public <T extends CsSerializeable> T getChildNodeList(String name) {
		for (CsSerializeable element : _nodeLists) {
			if (element.getElementId().equals(name)) {
				return (T) element;
			}
		}
		return null;
	}
	
	/**
	 * name must belong to a registered list node, otherwise node is null and the loop throws
	 * NullPointerException. Only entries whose id is "__listItem" are returned, in order, and list
	 * parameters are skipped.
	 */
	public <T extends CsSerializeable> List<T> getListNodes(String name) {
		CsNode node = getChildNodeList(name);
		List<T> result = new ArrayList<T>();
		for (CsSerializeable element : node._nodes) {
			if (element.getElementId().equals("__listItem")) {
				result.add((T) element);
			}
		}
		return result;
	}
	
	public <T extends CsSerializeable> List<T> getNodes(String name) {
		List<T> result = new ArrayList<T>();
		for (CsSerializeable element : _nodes) {
			if (element.getElementId().equals(name)) {
				result.add((T) element);
			}
		}
		return result;
	}
	
	private List<CsSerializeable> getNamdedElements(String name, List<CsSerializeable> list) {
		List<CsSerializeable> result = new ArrayList<CsSerializeable>();
		for (CsSerializeable element : list) {
			if (element.getElementId().equals(name)) {
				result.add(element);
			}
		}
		return result;
	}

	public CsSerializeable removeChildNode(String name) {
		for (CsSerializeable csSerializeable : _nodes) {
			// Returning right after the removal ends the for-each before the changed list could
			// raise ConcurrentModificationException. Only the first match is removed.
			if (csSerializeable.getElementId().equals(name)) {
				_nodes.remove(csSerializeable);
				return csSerializeable;
			}
		}
		return null;
	}

	public CsSerializeable removeParameter(String name) {
		for (CsSerializeable csSerializeable : _parameters) {
			// Follows the same pattern: removes and returns the first parameter with this name, or
			// null if there is none.
			if (csSerializeable.getElementId().equals(name)) {
				_parameters.remove(csSerializeable);
				return csSerializeable;
			}
		}
		return null;
	}
}
