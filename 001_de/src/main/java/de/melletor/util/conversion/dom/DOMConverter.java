/*
 * Walks a DOM element tree whose tag names give each value's type (Null, Integer, Date, the array
 * types, List, Map and so on) and replays it as calls on the DataCreator passed to the superclass.
 * An instance holds one element; convert() recursively converts it and then clears the field, so
 * convertContent and getRootListSize, which read the same element's element children, work only
 * before that. The static getters read a typed element's first text child and parse it, with a
 * 'name' attribute giving the identifier. select() walks Map entries by that name and List entries
 * by position, following a dotted path.
 */
package de.melletor.util.conversion.dom;

import de.melletor.util.HexString;
import de.melletor.util.conversion.DataConverter;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.DataCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.TimeZone;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Converts XML Document Object Model Format into target format. The XML format follows
 * the convention below:
 * 
 *  - Each element  has a 'name' attribute.
 *   
 */
public class DOMConverter extends DataConverter
{
  /**
   * Element awaiting conversion; set by the constructors and set to null by convert().
   */
  Element _element;

  /**
   * Zone applied by getDate when a value ends in 'Z'.
   */
  private static final TimeZone TIME_ZONE_UTC = TimeZone.getTimeZone("UTC");
  
  /**
   * Construct the converter from a source element
   * @param creator format creator
   * @param root element to convert
   */
  public DOMConverter(DataCreator creator,Element root)
  {
    super(creator);
    setElement(root);
  }

  /**
   * Construct the converter from a source DOM document.
   * The converter will start at the doc.firstChild element.
   * 
   * @param creator format creator
   * @param doc document.
   */
  public DOMConverter(DataCreator creator,Document doc)
  {
    super(creator);
    // The cast requires the document's first child to be an element; a leading comment or
    // processing instruction there makes it throw ClassCastException.
    setElement((Element) doc.getFirstChild() );
  }

  /**
   * Select sub element from source using path of names, each separated by '.'
   * 
   * @param source
   * @param path
   * @return sub element
   */
  public static Element select(Node source, String path)
  {
    Element child;
    // StringTokenizer skips empty segments, so "a..b" walks the same as "a.b". Example:
    // "items.2.size" from a Map root picks the child named items, then that List's third element
    // child, then, if that is a Map, its child named size.
    StringTokenizer tok = new StringTokenizer(path, ".");
    while (tok.hasMoreTokens()) 
    {
      // A failed step leaves source null; the next token returns null here, and after the last
      // token the null cast below returns null too.
      if (source == null) return null; 

      // check if value is root document. select root from it
      if (source.getNodeType() == Node.DOCUMENT_NODE)
        source = source.getFirstChild();

      // In a Map each path segment is compared with the children's 'name' attributes; the first
      // match wins when names repeat.
      if ("Map".equals(source.getNodeName()))
      {
        String name = tok.nextToken();
        NodeList nl = source.getChildNodes();
        boolean found = false;
        for (int i=0; !found && i<nl.getLength(); i++)
        {
          Node n = nl.item(i);
          if (n.getNodeType() == Node.ELEMENT_NODE)
          {
            child = (Element) n;
            if (name.equals(getIdentifier(child)))
            {
              found = true;
              source = child;
            }
          }
        }
        if (!found) source = null;
      }
      else if ("List".equals(source.getNodeName()))
      {
        // The segment must be a decimal index; a non-numeric one throws NumberFormatException
        // instead of returning null.
        int index = Integer.parseInt(tok.nextToken());
        NodeList nl = source.getChildNodes();
        boolean found = false;
        int nChild = -1;  // starts at 0 as soon as found
        for (int i=0; !found && i<nl.getLength(); i++)
        {
          Node n = nl.item(i);
          if (n.getNodeType() == Node.ELEMENT_NODE)
          {
            // Only element children are counted, so whitespace text between them does not shift
            // the index.
            nChild++;
            if (nChild == index)
            {
              found = true;
              source = n;
            }
          }
        }
        if (!found) source = null;
      }
      else 
      {
        source = null; // cannot select a sublist from value element...
      }
    }
    // With a path that yields no tokens the loop never runs and source is returned as given, so it
    // must then already be an Element.
    return (Element) source;
  }
  
  
  /**
   * Set element to convert.
   * @param root
   */
  private void setElement(Element root)
  {
    _element = root;
  }

  @Override
  public void convert() throws DataCreationException
  {
    convertElement(_element);
    // Clearing the reference means the other overridden methods can no longer use this instance
    // afterwards.
    _element = null;
  }

  
  @Override
  public void convertContent() throws DataCreationException
  {
    // Unlike the List/Map branch of convertElement, the children here are converted without
    // startList/endList or startMap/endMap around them.
    String eName = _element.getNodeName();
    if ("List".equals(eName) || "Map".equals(eName))
    {
      NodeList nl = _element.getChildNodes();
      for (int i=0; i<nl.getLength(); i++)
      {
        Node n = nl.item(i);
        if (n.getNodeType() == Node.ELEMENT_NODE)
        {
          convertElement((Element) n);
        }
      }
    }
    else
      throw new DataCreationException("Type " + eName + " does not contain content"); 
  }

  @Override
  protected int getRootListSize() throws DataCreationException
  {
    String eName = _element.getNodeName();
    if ("List".equals(eName) || "Map".equals(eName))
    {
      // Same element-only count that convertElement passes to startList and startMap.
      int nChild = 0;
      NodeList nl = _element.getChildNodes();
      for (int i=0; i<nl.getLength(); i++)
      {
        Node n = nl.item(i);
        if (n.getNodeType() == Node.ELEMENT_NODE) nChild++; 
      }
      return nChild;
    }
    else
      throw new DataCreationException("Current element is no list"); 
  }




  private void convertElement(Element element) throws DataCreationException
  {
    // Dispatch is by exact, case-sensitive tag name; Null and Ident ignore the name attribute, and
    // an unknown tag throws.
    String tagName = element.getNodeName(); 
    
    if ("Null".equals(tagName))
    {
      getDataCreator().createNull();
    }
    else if ("Ident".equals(tagName))
    {
      getDataCreator().createIdent(getValueString(element));
    }
    else if ("Boolean".equals(tagName))
    {
      getDataCreator().createBoolean(getIdentifier(element),getBoolean(element));
    }
    else if ("Byte".equals(tagName))
    {
      getDataCreator().createByte(getIdentifier(element),getByte(element));
    }
    else if ("Char".equals(tagName))
    {
      getDataCreator().createChar(getIdentifier(element),getChar(element));
    }
    else if ("Short".equals(tagName))
    {
      getDataCreator().createShort(getIdentifier(element),getShort(element));
    }
    else if ("Integer".equals(tagName))
    {
      getDataCreator().createInteger(getIdentifier(element),getInteger(element));
    }
    else if ("Float".equals(tagName))
    {
      getDataCreator().createFloat(getIdentifier(element),getFloat(element));
    }
    else if ("Long".equals(tagName))
    {
      getDataCreator().createLong(getIdentifier(element),getLong(element));
    }
    else if ("Double".equals(tagName))
    {
      getDataCreator().createDouble(getIdentifier(element),getDouble(element));
    }
    else if ("String".equals(tagName))
    {
      getDataCreator().createString(getIdentifier(element),getString(element));
    }
    else if ("BooleanArray".equals(tagName))
    {
      getDataCreator().createBooleanArray(getIdentifier(element),getBooleanArray(element));
    }
    else if ("ByteArray".equals(tagName))
    {
      getDataCreator().createByteArray(getIdentifier(element),getByteArray(element));
    }
    else if ("CharArray".equals(tagName))
    {
      getDataCreator().createCharArray(getIdentifier(element),getCharArray(element));
    }
    else if ("FloatArray".equals(tagName))
    {
      getDataCreator().createFloatArray(getIdentifier(element),getFloatArray(element));
    }
    else if ("StringArray".equals(tagName))
    {
      getDataCreator().createStringArray(getIdentifier(element),getStringArray(element));
    }
    else if ("IntegerArray".equals(tagName))
    {
      getDataCreator().createIntegerArray(getIdentifier(element),getIntegerArray(element));
    }
    else if ("LongArray".equals(tagName))
    {
      getDataCreator().createLongArray(getIdentifier(element),getLongArray(element));
    }
    else if ("ShortArray".equals(tagName))
    {
      getDataCreator().createShortArray(getIdentifier(element),getShortArray(element));
    }
    else if ("List".equals(tagName))
    {
    	// The same child count goes to startList and endList, with every child converted in
    	// document order between them; nesting depth equals recursion depth.
    	Element[] childs = getChilds(element);
      getDataCreator().startList(getIdentifier(element), childs.length);
      for (int i=0; i<childs.length; i++) convertElement(childs[i]);
      getDataCreator().endList(childs.length);
    }
    else if ("Map".equals(tagName))
    {
    	Element[] childs = getChilds(element);
      getDataCreator().startMap(getIdentifier(element),childs.length);
      for (int i=0; i<childs.length; i++) convertElement(childs[i]);
      getDataCreator().endMap(childs.length);
    }
    else if("Path".equals(tagName))
    {
      getDataCreator().createPath(getIdentifier(element), getPath(element));
    }
    else if ("Date".equals(tagName))
    {
      getDataCreator().createDate(getIdentifier(element), getDate(element));
    }
    else if ("DoubleArray".equals(tagName))
    {
      getDataCreator().createDoubleArray(getIdentifier(element), getDoubleArray(element));
    }
    else
      throw new DataCreationException("Node type '" + tagName + "' not supported");
  }






  private static String getValueString(Element node)
  {
    // Only the first child node is read, and it must be a Text node (CDATA included); an empty
    // element yields null, which most getters do not handle.
    Text valueNode = (Text) node.getFirstChild();
    if (valueNode != null) return valueNode.getData();
    return null;
  }

  public static String getIdentifier(Element node)
  {
    // Per DOM, a missing 'name' attribute gives an empty string, not null.
    return node.getAttribute("name");
  }

  public static boolean getBoolean(Element en)
  {
    String val = getValueString(en);
    // Yields true only for "true" in any letter case; null, "1" or "yes" all give false.
    return Boolean.valueOf(val).booleanValue();
  }

  public static byte getByte(Element en)
  {
    String val = getValueString(en);
    // An empty element passes null and parseByte throws NumberFormatException; out-of-range text
    // such as "200" throws as well.
    return Byte.parseByte(val);
  }

  public static char getChar(Element en)
  {
    String val = getValueString(en);
    // Only the first character is kept; an empty element makes val null and throws
    // NullPointerException.
    return val.charAt(0);
  }

  public static short getShort(Element en)
  {
    String val = getValueString(en);
    return Short.parseShort(val);
  }

  public static int getInteger(Element en)
  {
    String val = getValueString(en);
    return Integer.parseInt(val);
  }

  public static long getLong(Element en)
  {
    String val = getValueString(en);
    return Long.parseLong(val);
  }

  public static float getFloat(Element en)
  {
    String floatVal = getValueString(en);
    float val;
    try
    {
      // Java parsing accepts "Infinity" and "NaN" but not "INF", so the catch maps "INF" and
      // "-INF" to the infinities and rethrows anything else.
      val = Float.parseFloat(floatVal);
    }
    catch (NumberFormatException nfe)
    {
      if ("INF".equals(floatVal)) val = Float.POSITIVE_INFINITY; 
      else if ("-INF".equals(floatVal)) val = Float.NEGATIVE_INFINITY;
      else throw nfe;
    }
    return val;
  }

  public static double getDouble(Element en)
  {
    String doubleVal = getValueString(en);
    double val;
    try
    {
      val = Double.parseDouble(doubleVal);
    }
    catch (NumberFormatException nfe)
    {
      if ("INF".equals(doubleVal)) val = Double.POSITIVE_INFINITY; 
      else if ("-INF".equals(doubleVal)) val = Double.NEGATIVE_INFINITY;
      else throw nfe;
    }
    return val;
  }

  public static String getString(Element en)
  {
    String val = getValueString(en);
    // An empty element gives "" rather than null, so creators never receive a null string.
    if (val == null) val = "";
    return val;
  }

  public static String getPath(Element en)
  {
    String val = getValueString(en);
    if (val == null) val = "";
    return val;
  }

  /**
   * get the stored date in milliseconds since 1.1.1970
   * @param en
   * @return the date stored in the XML element en
   * @throws DataCreationException if date is in invalid format
   */
  public static long getDate(Element en) throws DataCreationException
  {
    // An empty element gives null, and the offset search just below throws NullPointerException
    // outside the try, so it is not wrapped in DataCreationException.
    String val = getValueString(en);
    TimeZone zone = null;
    // A trailing 'Z' is removed and the value is parsed in UTC, a trailing offset such as "+02:00"
    // in that zone. Without either, the JVM's default time zone is used.
    int offset = Math.max(val.lastIndexOf('+'), val.lastIndexOf('-'));
    // The 'Z' case is checked first; the offset computed above is then ignored.
    if(val.endsWith("Z")) // Zulu time (= UTC)
    {
      val = val.substring(0, val.length()-1);
      zone = TIME_ZONE_UTC;
    }
    else if(val.indexOf('T') >= 0 && offset > val.indexOf('T'))
    {
      // Hyphens inside the date part come before 'T', so only a sign after it counts as an offset;
      // a value ending in T10:00:00-05:00 gives zone GMT-05:00 and keeps the text before '-'.
      zone = TimeZone.getTimeZone("GMT" + val.substring(offset));
      val = val.substring(0, offset);
    }
    
    try
    {
      SimpleDateFormat format;
      // check for milliseconds
      if(val.matches(".*\\.\\d+"))
      {
        int dot = val.lastIndexOf('.');
        // The fraction is padded or cut to exactly three digits so the S pattern reads
        // milliseconds: ".5" becomes ".500" (500 ms) and ".123456" becomes ".123"; without this
        // ".5" would parse as 5 ms.
        val = val.substring(0, dot + 1) + (val.substring(dot + 1) + "00").substring(0, 3);
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S");
      }
      else
        format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
      if(zone != null)
      {
        format.setTimeZone(zone);
      }
      // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
      // failing, and parse(String) may stop before trailing text.
      return format.parse(val).getTime();
    }
    catch (ParseException e)
    {
      throw new DataCreationException("Invalid format for <Date> value: " + val, e);
    }
    catch (RuntimeException e)
    {
      // Runtime failures from parsing are wrapped the same way as ParseException, so callers see
      // one exception type for bad text.
      throw new DataCreationException("Invalid format for <Date> value: " + val, e);
    }
  }
  
  public static boolean[] getBooleanArray(Element en)
  {
    char[] chars = getCharArray(en);
    boolean[] result = new boolean[chars.length];
    // Any character other than '0' counts as true: "0120" gives false, true, true, false.
    for (int i = 0; i < chars.length; i++) { result[i] = chars[i] != '0'; }
    return result;
  }

  public static byte[] getByteArray(Element en)
  {
    String val = getValueString(en);
    return HexString.hexToBuffer(val);
  }

  public static char[] getCharArray(Element en)
  {
    String val = getValueString(en);
    return val.toCharArray();
  }

  public static short[] getShortArray(Element en)
  {
    String val = getValueString(en);

    // Values are split on whitespace and the token count sizes the array first; all-whitespace
    // text yields an empty array, and one bad token fails the whole call.
    StringTokenizer tok = new StringTokenizer(val);
    short[] array = new short[tok.countTokens()];
    for (int i = 0; i < array.length; i++)
    {
      array[i] = Short.parseShort(tok.nextToken());
    }
    return array;
  }

  public static int[] getIntegerArray(Element en)
  {
    String val = getValueString(en);

    StringTokenizer tok = new StringTokenizer(val);
    int[] array = new int[tok.countTokens()];
    for (int i = 0; i < array.length; i++)
    {
      array[i] = Integer.parseInt(tok.nextToken());
    }
    return array;
  }

  public static long[] getLongArray(Element en)
  {
    String val = getValueString(en);

    StringTokenizer tok = new StringTokenizer(val);
    long[] array = new long[tok.countTokens()];
    for (int i = 0; i < array.length; i++)
    {
      array[i] = Long.parseLong(tok.nextToken());
    }
    return array;
  }

  public static float[] getFloatArray(Element en)
  {
    String floatVal = getValueString(en);

    // Each token gets the same "INF"/"-INF" mapping as getFloat; other unparsable tokens rethrow.
    StringTokenizer tok = new StringTokenizer(floatVal);
    float[] array = new float[tok.countTokens()];
    for (int i = 0; i < array.length; i++)
    {
      String val = tok.nextToken();
      try
      {
        array[i] = Float.parseFloat(val);
      }
      catch (NumberFormatException e)
      {
        if ("INF".equals(val)) { array[i] = Float.POSITIVE_INFINITY; }
        else if ("-INF".equals(val)) { array[i] = Float.NEGATIVE_INFINITY; }
        else throw e;
      }
    }
    return array;
  }

  public static double[] getDoubleArray(Element en)
  {
    String doubleVal = getValueString(en);

    StringTokenizer tok = new StringTokenizer(doubleVal);
    // Mirrors getFloatArray for doubles, including the infinity mapping.
    double[] array = new double[tok.countTokens()];
    for (int i = 0; i < array.length; i++)
    {
      String val = tok.nextToken();
      try
      {
        array[i] = Double.parseDouble(val);
      }
      catch (NumberFormatException e)
      {
        if ("INF".equals(val)) { array[i] = Double.POSITIVE_INFINITY; }
        else if ("-INF".equals(val)) { array[i] = Double.NEGATIVE_INFINITY; }
        else { throw e; }
      }
    }
    return array;
  }

  public static String[] getStringArray(Element en)
  {
    NodeList nl = en.getChildNodes();
    ArrayList<String> strs = new ArrayList<String>();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node node = nl.item(i);
      // Every element child adds one entry whatever its tag, an empty child adds "", and text
      // between children is ignored.
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        String val = getValueString((Element) node);
        if (val == null) val = "";
        strs.add(val);
      }
    }
    String[] array = strs.toArray(new String[strs.size()]);
    return array;
  }

  public static Element[] getChilds(Element en)
  {
    // Returns element children in document order, skipping text, comment and other node types.
    NodeList nl = en.getChildNodes();
    ArrayList<Node> elements = new ArrayList<Node>();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node node = nl.item(i);
      if (node.getNodeType() == Node.ELEMENT_NODE)
      {
        elements.add(node);
      }
    }
    Element[] childs = elements.toArray(new Element[elements.size()]);
    return childs;
  }

}
