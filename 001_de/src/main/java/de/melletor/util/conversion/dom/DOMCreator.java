/*
 * Builds a DOM tree from a stream of create, start and end calls: each value becomes an element
 * named after its type, with an optional name attribute and its text form as content. Lists and
 * maps are built as open container elements. _currentList and the _parents stack track nesting,
 * and each container is attached to its parent only when it ends. finishedNode is the single
 * attachment point: it adds a node to the open container, or makes it the result when no container
 * is open. Start and end calls must be balanced, and a per-level count is saved and restored so
 * that endList(int) and endMap(int) can check sizes.
 */
package de.melletor.util.conversion.dom;

import de.melletor.util.HexString;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EmptyStackException;
import java.util.Stack;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class translates preprocessed data into a dom tree.
 */
public class DOMCreator implements DataCreator {
	/**
	 * Dates are formatted in this zone so that the literal 'Z' suffix in the patterns matches the
	 * actual offset.
	 */
	private static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");

	/**
	 * Every element is created through this document via getDocument().
	 */
	private Document _document;

	/**
	 * When true, finishedNode also appends the top-level node to the document, which holds a
	 * single element child.
	 */
	private boolean _addRootToDocument = true;

	/**
	 * The last node finished while no container was open; it stays null until then, and a later
	 * top-level node replaces it.
	 */
	private Element _root;

	/**
	 * The innermost open List or Map element, or null at top level; despite the name it also holds
	 * maps.
	 */
	private Element _currentList;

	/**
	 * Enclosing containers, pushed when a container starts inside another and popped when it ends.
	 */
	private Stack<Element> _parents;
	
	/**
	 * Nodes finished at the current nesting level; a nested container counts as one node once it
	 * ends.
	 */
	private int _currentElementCount;
	
	/**
	 * Saved counts of the enclosing levels, created lazily by the first start call.
	 */
	private Stack<Integer> _elementCountStack;

	/**
	 * Create a DOMCreator to create a dom document. The root element will be
	 * appended to the created document.
	 * 
	 * @throws DataCreationException
	 */
	public DOMCreator() throws DataCreationException {
		// Creates a fresh document through getNewDocument, so parser setup failures surface as
		// DataCreationException.
		this(true);
	}

	/**
	 * Create a DOMCreator to create a dom document.
	 * 
	 * @param document data will be added to this document. The root element
	 *    will be appended to this document
	 */
	public DOMCreator(Document document) {
		this(document, true);
	}

	/**
	 * Create a DOMCreator to create a dom document.
	 * 
	 * @param addRootToDocument true if the root element gets appended to the
	 *    created document
	 * @throws DataCreationException
	 */
	public DOMCreator(boolean addRootToDocument) throws DataCreationException {
    this(getNewDocument(), addRootToDocument);
	}

  /**
   * Wraps both the checked ParserConfigurationException and the FactoryConfigurationError, keeping
   * the cause, so callers handle one exception type.
   */
  private static Document getNewDocument() throws DataCreationException {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    }
    catch (ParserConfigurationException e) {
      throw new DataCreationException(e.getMessage(), e);
    } catch(FactoryConfigurationError e) {
      throw new DataCreationException(e.getMessage(), e);
    }
  }

	/**
	 * Create a DOMCreator to create a dom document.
	 * 
	 * @param document data will be added to this document
	 * @param addRootToDocument true if the root element gets appended to the
	 *    created document
	 */
  public DOMCreator(Document document, boolean addRootToDocument) {
	  _document = document;
    _addRootToDocument = addRootToDocument;
    // _elementCountStack stays null until startList or startMap creates it.
    _root = null;
		_parents = new Stack<Element>();
	}

	/**
	 * 
	 * @return the created DOM document
	 */
	public Document getDocument() {
		return _document;
	}

	/**
	 * 
	 * @return the root element of a created dom document.
	 */
	public Element getResult() {
		return _root;
	}

  /**
   * The expected size is only compared at endList(int) or endMap(int); startList(String, int)
   * ignores it.
   */
  @Override
  public boolean wantsCountAtListStart() {
    return false;
  }
  
	@Override
	public void createNull() throws DataCreationException {
		// The Null element carries neither a name attribute nor text.
		finishedNode(getDocument().createElement("Null"));
	}

	@Override
	public void createIdent(String identifier) throws DataCreationException {
		// The identifier becomes the element's text, not its name attribute.
		Element ident = getDocument().createElement("Ident");
		ident.appendChild(getDocument().createTextNode(identifier));
		finishedNode(ident);
	}
	
	@Override
	public void createBoolean(String identifier, boolean value) throws DataCreationException {
		// For example, createBoolean("flag", true) yields <Boolean name="flag">true</Boolean>.
		finishedNode(createNamedNode("Boolean", identifier, String.valueOf(value)));
	}

	@Override
	public void createByte(String identifier, byte value) throws DataCreationException {
		finishedNode(createNamedNode("Byte", identifier, String.valueOf(value)));
	}

	@Override
	public void createChar(String identifier, char value) throws DataCreationException {
		finishedNode(createNamedNode("Char", identifier, String.valueOf(value)));
	}

	@Override
	public void createShort(String identifier, short value) throws DataCreationException {
		finishedNode(createNamedNode("Short", identifier, String.valueOf(value)));
	}

	@Override
	public void createInteger(String identifier, int value) throws DataCreationException {
		finishedNode(createNamedNode("Integer", identifier, String.valueOf(value)));
	}

	@Override
	public void createLong(String identifier, long value) throws DataCreationException {
		finishedNode(createNamedNode("Long", identifier, String.valueOf(value)));
	}

	@Override
	public void createFloat(String identifier, float value) throws DataCreationException {
		String floatString;
		// String.valueOf would print Infinity, so infinities are written as INF or -INF; NaN falls
		// through as "NaN".
		if (Float.isInfinite(value)) {
			if (value < 0F) {
				floatString = "-INF";
			} else {
				floatString = "INF";
			}
		} else {
			floatString = String.valueOf(value);
		}
		finishedNode(createNamedNode("Float", identifier, floatString));
	}

	@Override
	public void createDouble(String identifier, double value) throws DataCreationException {
		String doubleString;
		// Infinities are mapped the same way as in createFloat.
		if (Double.isInfinite(value)) {
			if (value < 0D) {
				doubleString = "-INF";
			} else {
				doubleString = "INF";
			}
		} else {
			doubleString = String.valueOf(value);
		}
		finishedNode(createNamedNode("Double", identifier, doubleString));
	}

	@Override
	public void createString(String identifier, String value) throws DataCreationException {
		// A null value gives an element without a text child, while an empty string gives an empty
		// text node.
		finishedNode(createNamedNode("String", identifier, value));
	}

	@Override
	public void createDate(String identifier, long value) throws DataCreationException {
		Date date = new Date(value);
		// The calendar uses the default zone, but the millisecond field does not depend on the
		// zone, so it only selects the pattern.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		SimpleDateFormat converter;
		// For example, 1500 has 500 milliseconds and formats as 1970-01-01T00:00:01.500Z, while
		// 1000 formats as 1970-01-01T00:00:01Z.
		if (calendar.get(Calendar.MILLISECOND) > 0) {
			converter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
		} else {
			converter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		}
		converter.setTimeZone(TIME_ZONE_UTC);
		StringBuffer buff = new StringBuffer();
		// This format overload needs a FieldPosition; the position it reports is not used.
		buff = converter.format(date, buff, new FieldPosition(0));
		finishedNode(createNamedNode("Date", identifier, buff.toString()));
	}

	@Override
	public void createPath(String identifier, String value) throws DataCreationException {
		finishedNode(createNamedNode("Path", identifier, value));
	}

	@Override
	public void createBooleanArray(String identifier, boolean[] value) throws DataCreationException {
		// A null array gives an element without text, while an empty array gives empty text;
		// {true, false, true} becomes "101".
		if (value != null) {
			StringBuffer buffer = new StringBuffer(value.length);
			for (int i=0; i<value.length; i++) {
				buffer.append(value[i] ? '1' : '0');
			}
			finishedNode(createNamedNode("BooleanArray", identifier, buffer.toString()));
		} else {
			finishedNode(createNamedNode("BooleanArray", identifier, null));
		}
	}

	@Override
	public void createByteArray(String identifier, byte[] value) throws DataCreationException {
		if (value != null) {
			// The bytes are written as text by HexString.bufferToHex.
			finishedNode(createNamedNode("ByteArray", identifier, HexString.bufferToHex(value)));
		} else {
			finishedNode(createNamedNode("ByteArray", identifier, null));
		}
	}

	@Override
	public void createCharArray(String identifier, char[] value) throws DataCreationException {
		if (value != null) {
			// The characters are joined into one string with no separator.
			finishedNode(createNamedNode("CharArray", identifier, new String(value)));
		} else {
			finishedNode(createNamedNode("CharArray", identifier, null));
		}
	}

	@Override
	public void createShortArray(String identifier, short[] value) throws DataCreationException {
		// Values are separated by single spaces, so {1, -2, 3} becomes "1 -2 3"; the same layout
		// is used by the other numeric arrays below.
		if (value != null) {
			StringBuffer shortString = new StringBuffer();
			for (int i=0; i<value.length; i++) {
				if (i > 0) {
					shortString.append(' ');
				}
				shortString.append(value[i]);
			}
			finishedNode(createNamedNode("ShortArray", identifier, shortString.toString()));
		} else {
			finishedNode(createNamedNode("ShortArray", identifier, null));
		}
	}

	@Override
	public void createIntegerArray(String identifier, int[] value) throws DataCreationException {
		if (value != null) {
			StringBuffer intString = new StringBuffer();
			for (int i=0; i<value.length; i++) {
				if (i > 0) {
					intString.append(' ');
				}
				intString.append(value[i]);
			}
			finishedNode(createNamedNode("IntegerArray", identifier, intString.toString()));
		} else {
			finishedNode(createNamedNode("IntegerArray", identifier, null));
		}
	}

	@Override
	public void createLongArray(String identifier, long[] value) throws DataCreationException {
		if (value != null) {
			StringBuffer longString = new StringBuffer();
			for (int i=0; i<value.length; i++) {
				if (i > 0) {
					longString.append(' ');
				}
				longString.append(value[i]);
			}
			finishedNode(createNamedNode("LongArray", identifier, longString.toString()));
		} else {
			finishedNode(createNamedNode("LongArray", identifier, null));
		}
	}

	@Override
	public void createFloatArray(String identifier, float[] value) throws DataCreationException {
		if (value != null) {
			StringBuffer floatString = new StringBuffer();
			for (int i=0; i<value.length; i++) {
				if (i > 0) {
					floatString.append(' ');
				}
				// Each infinite element is written as INF, with '-' prepended when negative, so
				// {1.5f, -Infinity} becomes "1.5 -INF".
				if (Float.isInfinite(value[i])) {
					if (value[i] < 0F) {
						floatString.append('-');
					}
					floatString.append("INF");
				} else {
					floatString.append(value[i]);
				}
			}
			finishedNode(createNamedNode("FloatArray", identifier, floatString.toString()));
		} else {
			finishedNode(createNamedNode("FloatArray", identifier, null));
		}
	}

	@Override
	public void createDoubleArray(String identifier, double[] value) throws DataCreationException {
		if (value != null) {
			StringBuffer doubleString = new StringBuffer();
			for (int i=0; i<value.length; i++) {
				if (i > 0) {
					doubleString.append(' ');
				}
				// Infinite elements are handled as in createFloatArray.
				if (Double.isInfinite(value[i])) {
					if (value[i] < 0D) {
						doubleString.append('-');
					}
					doubleString.append("INF");
				} else {
					doubleString.append(value[i]);
				}
			}
			finishedNode(createNamedNode("DoubleArray", identifier, doubleString.toString()));
		} else {
			finishedNode(createNamedNode("DoubleArray", identifier, null));
		}
	}

	@Override
	public void createStringArray(String identifier, String[] value) throws DataCreationException {
		// Each entry becomes a child String element without a name attribute, and a null entry
		// gives one without text; a null array and an empty array both give a StringArray with no
		// children.
		Element node = createNamedNode("StringArray", identifier, null);
		if (value != null) {
			for (int i=0; i<value.length; i++) {
				node.appendChild(createNamedNode("String", null, value[i]));
			}
		}
		finishedNode(node);
	}

	@Override
	public void startList(String identifier) throws DataCreationException {
		// The outer container is saved before the new one replaces it; the new element is attached
		// only when endList runs.
		if (_currentList != null) {
			_parents.push(_currentList);
		}
		_currentList = createNamedNode("List", identifier, null);
		if (_elementCountStack == null) {
			_elementCountStack = new Stack<Integer>();
		}
		// The enclosing level's count is saved so this level can count from zero.
		_elementCountStack.push(new Integer(_currentElementCount));
		_currentElementCount = 0;
	}

  @Override
  public void startList(String identifier, int elementCount) throws DataCreationException {
    if (_currentList != null) {
      _parents.push(_currentList);
    }
    _currentList = createNamedNode("List", identifier, null);
    if (_elementCountStack == null) {
      _elementCountStack = new Stack<Integer>();
    }
    _elementCountStack.push(new Integer(_currentElementCount));
    _currentElementCount = 0;
  }
  
	@Override
	public void endList() throws DataCreationException {
		// If the stack is empty, this container was at top level, so finishedNode will make it the
		// result.
		Element current = _currentList;
		try {
			_currentList = _parents.pop();
		} catch(EmptyStackException e) {
			_currentList = null;
		}
		try {
			// The enclosing count is restored before finishedNode increments it. For example, an
			// inner list holding two integers ends with count 2, and the outer count goes from 0
			// to 1.
			_currentElementCount = _elementCountStack.pop().intValue();
		} catch(EmptyStackException e) {
			_currentElementCount = 0;
		}
		finishedNode(current);
	}

	@Override
	public void endList(int elementCount) throws DataCreationException {
    // The check runs before any state changes, so on mismatch the list remains open and both
    // stacks are untouched.
    if (_currentElementCount != elementCount) {
      throw new DataCreationException("Expected " +elementCount+" elements in list "
          + "but found "  +_currentElementCount+" elements");
    }
    Element current = _currentList;
		try {
			_currentList = _parents.pop();
		} catch(EmptyStackException e) {
			_currentList = null;
		}
		try {
			_currentElementCount = _elementCountStack.pop().intValue();
		} catch(EmptyStackException e) {
			_currentElementCount = 0;
		}
		finishedNode(current);
	}

  @Override
  public void startMap(String identifier) throws DataCreationException {
    if (_currentList != null) {
      _parents.push(_currentList);
    }
    // Maps share _currentList and both stacks with lists, so endMap and endList do the same
    // bookkeeping.
    _currentList = createNamedNode("Map", identifier, null);
    if (_elementCountStack == null) {
      _elementCountStack = new Stack<Integer>();
    }
    _elementCountStack.push(new Integer(_currentElementCount));
    _currentElementCount = 0;
  }

  @Override
  public void startMap(String identifier, int elementCount) throws DataCreationException {
    if (_currentList != null) {
      _parents.push(_currentList);
    }
    _currentList = createNamedNode("Map", identifier, null);
    if (_elementCountStack == null) {
      _elementCountStack = new Stack<Integer>();
    }
    _elementCountStack.push(new Integer(_currentElementCount));
    _currentElementCount = 0;
  }
  
  @Override
  public void endMap() throws DataCreationException {
		Element current = _currentList;
		try {
			_currentList = _parents.pop();
		} catch(EmptyStackException e) {
			_currentList = null;
		}
		try {
			_currentElementCount = _elementCountStack.pop().intValue();
		} catch(EmptyStackException e) {
			_currentElementCount = 0;
		}
		finishedNode(current);
	}

  @Override
  public void endMap(int elementCount) throws DataCreationException {
    // As in endList(int), the mismatch check leaves all state unchanged when it throws.
    if (_currentElementCount != elementCount) {
      throw new DataCreationException("Expected " +elementCount+" elements in list "
          + "but found "  +_currentElementCount+" elements");
    }
    Element current = _currentList;
    try {
      _currentList = _parents.pop();
    } catch(EmptyStackException e) {
      _currentList = null;
    }
    try {
      _currentElementCount = _elementCountStack.pop().intValue();
    } catch(EmptyStackException e) {
      _currentElementCount = 0;
    }
    finishedNode(current);
  }
  
	/**
	 * The tree is kept in memory, so there is nothing to write out.
	 */
	@Override
	public void flush() throws DataCreationException {
		// do nothing
	}

	/**
	 * A null identifier omits the name attribute, and a null value omits the text child.
	 */
	private Element createNamedNode(String type, String identifier, String value) {
		Element node = getDocument().createElement(type);
		if (identifier != null) {
			node.setAttribute("name", identifier);
		}
		if (value != null) {
			node.appendChild(getDocument().createTextNode(value));
		}
		return node;
	}

	/**
	 * This is the only place a finished node is attached, and it also counts the node at the
	 * current level.
	 */
	private void finishedNode(Element node) {
		if (_currentList != null) {
			_currentList.appendChild(node);
		} else {
			// A later top-level node overwrites _root; with _addRootToDocument it is also appended
			// to the document.
			_root = node;
			if (_addRootToDocument) {
				getDocument().appendChild(_root);
			}
		}
		// The count is incremented in both branches, so top-level nodes are counted too.
		_currentElementCount++;
	}

}
