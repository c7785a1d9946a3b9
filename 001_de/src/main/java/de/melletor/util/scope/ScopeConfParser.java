package de.melletor.util.scope;

import de.melletor.util.scope.value.ValueBoolean;
import de.melletor.util.scope.value.ValueByte;
import de.melletor.util.scope.value.ValueChar;
import de.melletor.util.scope.value.ValueCommand;
import de.melletor.util.scope.value.ValueCompound;
import de.melletor.util.scope.value.ValueDouble;
import de.melletor.util.scope.value.ValueFloat;
import de.melletor.util.scope.value.ValueInt;
import de.melletor.util.scope.value.ValueList;
import de.melletor.util.scope.value.ValueLong;
import de.melletor.util.scope.value.ValueObject;
import de.melletor.util.scope.value.ValueRoot;
import de.melletor.util.scope.value.ValueShort;
import de.melletor.util.scope.value.ValueString;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * Reads a value tree back from the XML that ValueRoot.toXML writes, e.g. the configuration file of
 * ZPersDb. The outermost ValueCompound becomes a ValueRoot of the same name, and every element
 * below it becomes a value of the class named by its tag, with the name, value, editable flag,
 * bounds, choices and description written for it.
 */
public class ScopeConfParser {

  private static final Log _logger = LogFactory.getLog( ScopeConfParser.class );

  /**
   * The list length is not part of the XML. A list gets this many entries, the length ValueRoot
   * gives its message list, or more if the file holds more.
   */
  private static final int I_DEFAULT_LIST_LENGTH = 500;

  private ValueRoot _root = null;


  /**
   * Parses the file at once. A missing or unreadable file leaves the root null, and so does a file
   * that is no XML or whose outermost element is no ValueCompound.
   */
  public ScopeConfParser( final String fileName ) {
    File file = new File( fileName );
    if ( !file.isFile() ) {
      _logger.info( "Scope configuration file " + fileName + " not found" );
      return;
    }
    try {
      // The file carries no encoding declaration. PrintStream wrote it in the default charset,
      // so it is read back in that charset.
      Reader reader = new InputStreamReader( new FileInputStream( file ) );
      try {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // Without an own handler the parser also prints every problem to stderr.
        builder.setErrorHandler( new ErrorHandler() {
          public void warning( SAXParseException e ) {
            _logger.warn( "Scope configuration file " + fileName + " line " + e.getLineNumber() + " : " + e.getMessage() );
          }
          public void error( SAXParseException e ) {
            _logger.warn( "Scope configuration file " + fileName + " line " + e.getLineNumber() + " : " + e.getMessage() );
          }
          public void fatalError( SAXParseException e ) throws SAXParseException {
            throw e;
          }
        } );
        Document document = builder.parse( new InputSource( reader ) );
        _root = parseRoot( document.getDocumentElement() );
      } finally {
        reader.close();
      }
    } catch ( Exception e ) {
      _logger.error( "Could not read scope configuration file " + fileName, e );
      _root = null;
    }
  }


  /**
   * Returns the tree read from the file, or null if nothing was loaded.
   */
  public ValueRoot getRoot() {
    return _root;
  }


  /**
   * ValueRoot.getValue already creates the standard subtrees, so the file's subtrees of the same
   * names are filled into them.
   */
  private ValueRoot parseRoot( Element element ) {
    if ( !"ValueCompound".equals( element.getTagName() ) ) {
      _logger.error( "Outermost element is <" + element.getTagName() + ">, expected <ValueCompound>" );
      return null;
    }
    ValueRoot root = ValueRoot.getValue( element.getAttribute( "Name" ) );
    if ( root == null ) return null;
    parseChildren( element, root );
    return root;
  }


  /**
   * Creates a value below parent for every child element except the description and the list
   * entries, which belong to the element itself.
   */
  private void parseChildren( Element element, ValueCompound parent ) {
    for ( Element child : getChildElements( element ) ) {
      String tag = child.getTagName();
      if ( "ValueDescription".equals( tag ) || "StringChoice".equals( tag ) || "ValueListElement".equals( tag ) ) continue;
      try {
        parseValue( child, parent );
      } catch ( NumberFormatException e ) {
        // A single unreadable value is left out; the rest of the tree is still read.
        _logger.warn( "Skipping <" + tag + " Name=\"" + child.getAttribute( "Name" ) + "\"> in " + parent.getName() + " : " + e.getMessage() );
      }
    }
  }


  /**
   * Values whose name is already held by a value of another type are left out, because the
   * getValue methods return null for them. For a name already held by the same type the existing
   * value is kept.
   */
  private void parseValue( Element element, ValueCompound parent ) {
    String tag = element.getTagName();
    String name = element.getAttribute( "Name" );
    String value = element.getAttribute( "value" );
    boolean editable = Boolean.parseBoolean( element.getAttribute( "editable" ).trim() );
    Description d = new Description( element );

    if ( "ValueCompound".equals( tag ) ) {
      ValueCompound vc = ValueCompound.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId );
      if ( vc == null ) {
        logTypeConflict( tag, name, parent );
        return;
      }
      parseChildren( element, vc );
    } else if ( "ValueCommand".equals( tag ) ) {
      // The editable flag is not written for commands. Commands are there to be called by a
      // client, so they are always editable.
      ValueCommand vc = ValueCommand.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, true, null,
          element.getAttribute( "command" ), Boolean.parseBoolean( element.getAttribute( "needPassword" ).trim() ) );
      if ( vc == null ) {
        logTypeConflict( tag, name, parent );
        return;
      }
      if ( !value.equals( vc.getLastResult() ) ) vc.setLastResult( value );
      parseChildren( element, vc );
    } else if ( "ValueString".equals( tag ) ) {
      List<String> choices = new ArrayList<String>();
      for ( Element child : getChildElements( element ) ) {
        if ( "StringChoice".equals( child.getTagName() ) ) choices.add( child.getAttribute( "value" ) );
      }
      String[] choice = null;
      if ( !choices.isEmpty() ) choice = choices.toArray( new String[choices.size()] );
      checkCreated( ValueString.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null, value, choice ), tag, name, parent );
    } else if ( "ValueBoolean".equals( tag ) ) {
      checkCreated( ValueBoolean.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          Boolean.parseBoolean( value.trim() ) ), tag, name, parent );
    } else if ( "ValueByte".equals( tag ) ) {
      checkCreated( ValueByte.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          Byte.parseByte( value.trim() ),
          element.hasAttribute( "min" ) ? Byte.parseByte( element.getAttribute( "min" ).trim() ) : Byte.MIN_VALUE,
          element.hasAttribute( "max" ) ? Byte.parseByte( element.getAttribute( "max" ).trim() ) : Byte.MAX_VALUE ), tag, name, parent );
    } else if ( "ValueShort".equals( tag ) ) {
      checkCreated( ValueShort.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          Short.parseShort( value.trim() ),
          element.hasAttribute( "min" ) ? Short.parseShort( element.getAttribute( "min" ).trim() ) : Short.MIN_VALUE,
          element.hasAttribute( "max" ) ? Short.parseShort( element.getAttribute( "max" ).trim() ) : Short.MAX_VALUE ), tag, name, parent );
    } else if ( "ValueInt".equals( tag ) ) {
      checkCreated( ValueInt.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          Integer.parseInt( value.trim() ),
          element.hasAttribute( "min" ) ? Integer.parseInt( element.getAttribute( "min" ).trim() ) : Integer.MIN_VALUE,
          element.hasAttribute( "max" ) ? Integer.parseInt( element.getAttribute( "max" ).trim() ) : Integer.MAX_VALUE ), tag, name, parent );
    } else if ( "ValueLong".equals( tag ) ) {
      checkCreated( ValueLong.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          Long.parseLong( value.trim() ),
          element.hasAttribute( "min" ) ? Long.parseLong( element.getAttribute( "min" ).trim() ) : Long.MIN_VALUE,
          element.hasAttribute( "max" ) ? Long.parseLong( element.getAttribute( "max" ).trim() ) : Long.MAX_VALUE ), tag, name, parent );
    } else if ( "ValueFloat".equals( tag ) ) {
      checkCreated( ValueFloat.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          Float.parseFloat( value.trim() ),
          element.hasAttribute( "min" ) ? Float.parseFloat( element.getAttribute( "min" ).trim() ) : -Float.MAX_VALUE,
          element.hasAttribute( "max" ) ? Float.parseFloat( element.getAttribute( "max" ).trim() ) : Float.MAX_VALUE ), tag, name, parent );
    } else if ( "ValueDouble".equals( tag ) ) {
      checkCreated( ValueDouble.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          Double.parseDouble( value.trim() ),
          element.hasAttribute( "min" ) ? Double.parseDouble( element.getAttribute( "min" ).trim() ) : -Double.MAX_VALUE,
          element.hasAttribute( "max" ) ? Double.parseDouble( element.getAttribute( "max" ).trim() ) : Double.MAX_VALUE ), tag, name, parent );
    } else if ( "ValueChar".equals( tag ) ) {
      checkCreated( ValueChar.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, editable, null,
          toChar( value, (char) 0 ),
          toChar( element.getAttribute( "min" ), (char) 0 ),
          toChar( element.getAttribute( "max" ), (char) 65535 ) ), tag, name, parent );
    } else if ( "ValueObject".equals( tag ) ) {
      // Only the text of the object is written, so it comes back as a String.
      checkCreated( ValueObject.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, false, null, value ), tag, name, parent );
    } else if ( "ValueList".equals( tag ) ) {
      List<String> entries = new ArrayList<String>();
      for ( Element child : getChildElements( element ) ) {
        if ( "ValueListElement".equals( child.getTagName() ) ) entries.add( child.getAttribute( "value" ) );
      }
      ValueList vl = ValueList.getValue( name, parent, d._sd, d._ld, d._channel, d._viewId, false, null,
          Math.max( I_DEFAULT_LIST_LENGTH, entries.size() ) );
      if ( vl == null ) {
        logTypeConflict( tag, name, parent );
        return;
      }
      // The written time stamps are only dates without milliseconds; the entries are stamped anew.
      for ( String entry : entries ) {
        vl.addValue( entry );
      }
    } else {
      _logger.warn( "Unknown element <" + tag + "> in " + parent.getName() + " ignored" );
    }
  }


  /**
   * The first character of s, or def if s is empty. A char attribute holds the character itself.
   */
  private static char toChar( String s, char def ) {
    if ( s == null || s.length() == 0 ) return def;
    return s.charAt( 0 );
  }


  private static void checkCreated( Object value, String tag, String name, ValueCompound parent ) {
    if ( value == null ) logTypeConflict( tag, name, parent );
  }


  private static void logTypeConflict( String tag, String name, ValueCompound parent ) {
    _logger.warn( "Could not create <" + tag + "> " + name + " in " + parent.getName() + ", the name is used by another type" );
  }


  private static List<Element> getChildElements( Element element ) {
    List<Element> children = new ArrayList<Element>();
    for ( Node n = element.getFirstChild(); n != null; n = n.getNextSibling() ) {
      if ( n.getNodeType() == Node.ELEMENT_NODE ) children.add( (Element) n );
    }
    return children;
  }


  /**
   * The ValueDescription child of an element. Missing parts get the values toXML leaves out: null
   * descriptions, channel 0 and view id -1.
   */
  private static final class Description {

    private String _sd = null;
    private String _ld = null;
    private byte   _channel = 0;
    private int    _viewId = -1;


    private Description( Element element ) {
      for ( Element child : getChildElements( element ) ) {
        if ( !"ValueDescription".equals( child.getTagName() ) ) continue;
        for ( Element part : getChildElements( child ) ) {
          String tag = part.getTagName();
          String text = part.getTextContent();
          if ( "ShortDescription".equals( tag ) ) {
            _sd = text;
          } else if ( "LongDescription".equals( tag ) ) {
            _ld = text;
          } else if ( "Channel".equals( tag ) ) {
            _channel = Byte.parseByte( text.trim() );
          } else if ( "ViewId".equals( tag ) ) {
            _viewId = Integer.parseInt( text.trim() );
          }
        }
        return;
      }
    }
  }

}
