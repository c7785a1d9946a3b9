package de.melletor.ZStandardDialogs.util;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.DOMBuilder;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jdom.transform.XSLTransformException;
import org.jdom.transform.XSLTransformer;
import org.xml.sax.InputSource;

/**
 * Transformer for SwiXML-XML-Sources. It provides convenience-methods for
 * writing and manipulating SwiXML-XML-Sources.
 */
public class SwixmlTransformer
{
  private Document _doc;

  /**
   * Construct a transformer.
   * 
   * @param doc
   *            Document to transform
   */
  public SwixmlTransformer(Document doc)
  {
    if(doc == null)
    {
      throw new IllegalArgumentException( "Document must not be null");
    }
    _doc = doc;
  }

  /**
   * Construct a transformer.
   * 
   * @param reader
   *            XML document to transform
   */
  public SwixmlTransformer(Reader reader) throws TransformException
  {
    try
    {
      SAXBuilder builder = createBuilder();
      _doc = builder.build(reader);
    }
    catch (Exception e)
    {
      // Any build failure, whether I/O or parse, is wrapped so callers only see
      // TransformException.
      throw new TransformException("could not build up document from source", e );
    }
  }
  
  /**
   * Construct a transformer.
   * 
   * @param xmlFilename filename of file with XML
   * @throws TransformException
   */
  public SwixmlTransformer(String xmlFilename) throws TransformException
  {
    try
    {
      SAXBuilder builder = createBuilder();
      _doc = builder.build(xmlFilename);
    }
    catch (Exception e)
    {
      throw new TransformException("could not build up document from source", e );
    }
  }

  /**
   * Construct a transformer.
   * 
   * @param doc
   *            DOM-Document
   */
  public SwixmlTransformer(org.w3c.dom.Document doc)
  {
    if(doc == null)
    {
      throw new IllegalArgumentException( "Document must not be null");
    }
    // Converts the W3C tree into a new JDOM document. Later changes do not reach the DOM that was
    // passed in.
    DOMBuilder builder = new DOMBuilder();
    _doc = builder.build(doc);
  }

  /**
   * Create a SAX builder that does not resolve external entities.
   * 
   * @return SAX builder
   */
  private static SAXBuilder createBuilder()
  {
    // External general and parameter entities are turned off. Documents that use them will not
    // have them expanded.
    SAXBuilder builder = new SAXBuilder();
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    return builder;
  }

  /**
   * Get the internal document as jdom-Document for further processing.
   * 
   * @return jdom-Document
   */
  public Document getJDomDocument()
  {
    // Returns the live document, not a copy. After applyXslt this reference no longer matches the
    // internal one.
    return _doc;
  }
  
  /**
   * Convert the internal jdom-Document to a DOM-Document.
   * 
   * @return DOM-Document
   * @throws TransformException
   */
  public org.w3c.dom.Document getDocument() throws TransformException
  {
    try
    {
      // JDOM's DOMOutputter builds the DOM by reflection on the JDK's internal parser classes,
      // which Java 17 refuses, so the document is handed over as text.
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
          new InputSource(new StringReader(new XMLOutputter().outputString(_doc))));
    }
    catch (Exception e)
    {
      throw new TransformException("could not convert JDom-Document to W3C-Document", e);
    }
  }

  /**
   * Convert internal document to a pretty-printed xml-string and return it.
   * 
   * @return the XML-Source as String
   */
  public String xmlString()
  {
    XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat() );
    return outputter.outputString( _doc ); 
  }
  
  /**
   * Append a menu to the menubar. If a menu with the same name is already
   * included an exception is thrown.
   * 
   * @param menu
   *            menu to append
   */
  public void appendMenu(Menu menu) throws TransformException
  {
    // The element is built before verification. If verification fails, the element is discarded
    // and the document is left unchanged.
    Element menuElement = menu.createElement();

    String menuName = menu.getName();
    try
    {
      menu.verifyMenuItems();
    }
    catch(TransformException tre)
    {
      // Only the message of the inner exception is carried over.
      throw new TransformException("Menu '"+menuName+"' is inavlide: " + tre.getMessage() );
    }
    // Only the first 'menubar' in document order receives the menu. Any later one is ignored.
    Iterator it = _doc.getDescendants();

    while (it.hasNext())
    {
      Object obj = it.next(); 
      if (obj instanceof Element)
      {
        Element menuBar = (Element) obj;
        String name = menuBar.getName();
        if (name.equals("menubar"))
        {
          verifyUniqueMenuEntry(menuBar, menuName);
          menuBar.addContent(menuElement);
          return;
        }
      }
    }
    throw new TransformException("could not find element 'menubar' in XML document");
  }

  /**
   * Verify that a menu entry does not exist twice in the document.
   * 
   * @param menuBar
   * @param menuName
   * @throws TransformException
   */
  private void verifyUniqueMenuEntry(Element menuBar, String menuName) throws TransformException
  {
    // Any descendant of the menubar whose id equals the menu name counts as a clash, including
    // menu items and not only menus.
    Iterator menuEntriesIt = menuBar.getDescendants();
    while (menuEntriesIt.hasNext())
    {
      Object menuItem = menuEntriesIt.next();
      if(menuItem instanceof Element)
      {
        Element menuItemElement = (Element)menuItem;
        Attribute idAttribute = menuItemElement.getAttribute("id");
        if(idAttribute != null)
        {
          String id = idAttribute.getValue();
          if(id.equals(menuName))
          {
            throw new TransformException("menu '" + menuName + "' already exist in menubar. Double registration of same menu is not allowed!");
          }
        }
      }
    }
  }
  
  /**
   * Remove the menu item in the document with a given <em>id</em>.
   * 
   * @param id
   *            the value of the id-attribute of the element to remove
   * @throws TransformException
   *             if the element could not be found in the document or is not a menuitem
   */
  public void removeMenuItem(String id) throws TransformException
  {
    if(id == null)
    {
      throw new IllegalArgumentException( "value for id must not be null");
    }

    Element elm = findById(id);
    if (elm == null)
    {
      throw new TransformException( "could not find element with id: " + id );
    }
    else
    {
      if( elm.getName().equals("menuitem") )
      {
        // Only elements named 'menuitem' are removed. For any other element found under this id,
        // nothing is removed and an exception is thrown.
        elm.getParent().removeContent( elm );
      }
      else
      {
        throw new TransformException( "element with id " + id + " is not a menuitem: " + elm.getName());
      }
    }
  }
  
  public void setMenuItemEnabled(String id, boolean enabled) throws TransformException
  {
    if(id == null)
    {
      throw new IllegalArgumentException( "value for id must not be null");
    }

    Element elm = findById(id);
    if (elm == null)
    {
      throw new TransformException( "could not find element with id: " + id );
    }
    else
    {
      if( elm.getName().equals("menuitem") )
      {
        // Disabling drops actionCommand. Re-enabling later does not bring it back.
        elm.setAttribute( "enabled", ( enabled ? "true" : "false" )  );
        if( !enabled )
        {
          elm.removeAttribute("actionCommand");
        }
      }
      else
      {
        throw new TransformException( "element with id " + id + " is not a menuitem: " + elm.getName());
      }
    }
  }

  /**
   * Sets a GridBagConstraint.
   * 
   * @param panelId
   *            id of panel to apply
   * @param constraintName
   *            name of constraint
   * @param constraintValue
   *            value of constraint
   */
  public void setGridBagConstraint(String panelId, String constraintName, String constraintValue) throws TransformException
  {
    if( panelId == null || constraintName == null || constraintValue == null )
    {
      throw new IllegalArgumentException( "arguments must not be null: panelId=" + panelId + ", constraintName=" + constraintName + ", constraintValue=" + constraintValue);
    }
    
    Element elm = findById( panelId );
    if (elm == null)
    {
      throw new TransformException( "could not find element with id: " + panelId );
    }
    else
    {
      // Only the first direct child named 'gridbagconstraints' is changed. Deeper descendants are
      // not searched.
      Element child = elm.getChild( "gridbagconstraints" );
      if( child == null )
      {
        throw new TransformException( "could not get child element 'gridbagconstraints' for element with id: " + panelId );
      }
      // Replaces any existing value of this constraint.
      child.setAttribute( constraintName, constraintValue );
    }
  }
 
  /**
   * Adds a Tab-Panel. The given XML-Source has to be the XML-Source for a tab panel.
   * The root tag has to be called 'panel'.
   * 
   * If more than one panel shall be appended, they have to be included in a root tag <em>named arbitrarily</em>.
   * 
   * @param newTabXML
   * @throws TransformException
   */
  public void addTabPanel( String newTabXML   ) throws TransformException
  {
    if  ( newTabXML == null )
    {
      throw new IllegalArgumentException( "Argument must not be null");
    }
    
    // Build document for new tab
    
    SAXBuilder builder = createBuilder();
    Document doc;
    try
    {
      // The fragment is parsed with the same entity restrictions as the main document.
      doc = builder.build(new StringReader(newTabXML));
    }
    catch (Exception e)
    {
      throw new TransformException("could not build up XML document from string: " + newTabXML, e );
    }

    // Add document to internal document

    Iterator it = _doc.getDescendants();
    while (it.hasNext())
    {
      Object obj = it.next();
      if (obj instanceof Element)
      {
        Element elm = (Element) obj;
        String name = elm.getName();
        if (name.equals("TabbedPane"))
        {
          // The root must be detached from its own document first, because JDOM refuses to add an
          // element that still has a parent.
          elm.addContent( doc.detachRootElement()  );
          return;
        }
      }
    }
    throw new TransformException("element 'TabbedPane' could not be found");
  }
  
  /**
   * Apply an XSL-transformation.
   * 
   * @param in
   *            Stream with XSL-transformation
   * @throws XSLTransformException
   */
  public void applyXslt(InputStream in) throws XSLTransformException
  {
    // The stylesheet is compiled for this single transformation.
    XSLTransformer tf = new XSLTransformer(in);
    // Replaces the internal document with the transformed result. Elements obtained earlier belong
    // to the old document.
    _doc = tf.transform(_doc);
  }

  /**
   * Traverse XML-source and find element with a given ID.
   * 
   * @param id
   * @return null or found JDOM-element
   */
  protected Element findById(String id)
  {
    // Searches depth-first in document order and returns the first element whose id matches. Later
    // duplicates are never found.
    return findByIdHelper(_doc.getRootElement(), id);
  }

  private static Element findByIdHelper(Element current, String id)
  {
    if (current == null)
    {
      return null;
    }

    String idValue = current.getAttributeValue("id");
    if (idValue != null && idValue.equals(id))
    {
      return current;
    }

    // Only element children are visited, so text and comments do not affect the search.
    List children = current.getChildren();
    Iterator iterator = children.iterator();
    while (iterator.hasNext())
    {
      Element elm = findByIdHelper((Element) iterator.next(), id);
      if (elm != null)
      {
        return elm;
      }
    }
    return null;
  }

  /**
   * Remove the element in the document with a given <em>id</em>.
   * 
   * @param id
   *            the value of the id-attribute of the element to remove
   * @throws TransformException
   *             if the element could not be found in the document
   */
  public void removeElement(String id) throws TransformException
  {
    // Hinweis: Gilt auch fuer Tab in Tab-Panel.
    
    if(id == null)
    {
      throw new IllegalArgumentException( "value for id must not be null");
    }

    Element elm = findById( id );
    if (elm == null)
    {
      throw new TransformException( "could not find element with id: " + id );
    }
    else
    {
      // Removes the whole subtree under the element, for example a tab inside a tab panel.
      elm.getParent().removeContent( elm );
    }
  }

  /**
   * Rename an element. It will be retrieved by its current ID. Then its id
   * and name attribute will be set.
   * 
   * @param id
   *            current id
   * @param newId
   *            new id and new name
   * @throws TransformException
   *             if the element could not be found
   */
  public void renameElement(String id, String newId) throws TransformException
  {
    if(id == null)
    {
      throw new IllegalArgumentException( "value for id must not be null");
    }

    Element elm = findById( id );
    if (elm == null)
    {
      throw new TransformException( "could not find element with id: " + id );
    }
    else
    {
      // The name and id attributes are both set to newId, the same way Menu keeps them equal.
      elm.setAttribute( "name", newId );
      elm.setAttribute( "id", newId );
    }
  }
  
  /**
   * Set (SwiXML/Swing)-attribute to element.
   * 
   * @param elementId id of element
   * @param attrName name of attribute
   * @param attrValue value of attribute
   * @throws TransformException
   */
  public void setElementAttribute( String elementId, String attrName, String attrValue ) throws TransformException
  {
    if( elementId == null )
    {
      throw new IllegalArgumentException( "value for id must not be null");
    }

    Element elm = findById( elementId );
    if (elm == null)
    {
      throw new TransformException( "could not find element with id: " + elementId );
    }
    else
    {
      elm.setAttribute( attrName, attrValue );
    }
  }
}
