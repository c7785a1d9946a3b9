/*
 * Limits how many elements a sequence parameter value may hold, using a minimum and a maximum size
 * kept as ZInteger objects behind persistence references. The bounds travel through four paths: a
 * keyword-based ASCII definition, a limitSequence XML element, the binary DataInput/DataOutput
 * form, and copy to another LimitSequence. Each path ends in setMinSize/setMaxSize or their
 * getters, which resolve the references through getReferenceContent. checkValue compares a
 * ValueSequence's size against both bounds, inclusive.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZInteger;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.zpers.client.ZPersObjectInterface;
import de.melletor.zpers.client.ZPersObjectReference;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import org.w3c.dom.Node;

public final class LimitSequence extends ParameterLimit
                            implements Serializable, ZWriteableAscii, ZPersObjectInterface, ZWriteableXML {

  public static final String VERSION = "";

  static final long serialVersionUID = -8106567275326729762L;
  private static boolean classInfoInitialized = false;

  static final String MAX_SIZE = "maxSize";
  static final String MIN_SIZE = "minSize";

  /**
   * Persistence references to the ZInteger bounds; the int accessors below read and write through
   * them rather than through plain int fields.
   */
  private ZPersObjectReference minSize;
  private ZPersObjectReference maxSize;

  public LimitSequence(String name, ParameterDefinition pd) {
    super(name,pd);
    // Defaults of 0 and Integer.MAX_VALUE let a sequence of any length pass until the bounds are
    // changed.
    minSize = getNewReference(new ZInteger(0));
    maxSize = getNewReference(new ZInteger(Integer.MAX_VALUE));
  }

  @Override
  public void writeContentAscii(DataOutputAscii out) throws IOException {
    // Writes Limit, the identifier in declaration brackets and the definedBy sign, then a
    // definition block with minSize before maxSize, the order update(DataInputAscii) parses.
    out.writeBytes("Limit");
    out.writeChar(IOConstants.declParamStart);
    IOHelper.writeMultiLanguageConstantAscii((ZMultiLanguageConstant)getZIdentifier(),out);
    out.writeChar(IOConstants.declParamEnd);
    out.writeChar(IOConstants.definedBy);
    out.writeChar(IOConstants.defStart);
    out.writeBytes(MIN_SIZE+IOConstants.assignment);out.writeBytes(""+getMinSize());
    out.writeChar(IOConstants.listSeparator);
    out.writeBytes(MAX_SIZE+IOConstants.assignment);out.writeBytes(""+getMaxSize());
    out.writeChar(IOConstants.defEnd);
  }

  @Override
  public void writeContentXML(DataOutputXML out) throws IOException {
    out.writeBytes("<limitSequence");
    out.writeBytes(" minSize=\""+getMinSize()+"\"");
    out.writeBytes(" maxSize=\""+getMaxSize()+"\"");
    out.writeBytes(">");
    out.newLine();
    out.incrementIndentation();
    XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(),out);
    writeDescriptionXML(out);
    out.decrementIndentation();
    out.writeBytes("</limitSequence>");
    out.newLine();
  }

  @Override
  public void update(DataInputAscii inputAscii) throws IOException,LexerException {
    InputStream input = inputAscii.getInputStream();

    // Parsing starts at the definition start, so the text up to definedBy must already have been
    // consumed. Each bound is stored as soon as it is parsed, so a failure while reading maxSize
    // leaves the new minSize already set.
    Lexer.parse(input,Lexer.DEFSTART);
    Lexer.parseKeyword(input,MIN_SIZE);
    Lexer.parse(input,Lexer.ASSIGNMENT);
    // A NUMBER token that is not a valid int, for example one above 2147483647, makes new Integer
    // throw NumberFormatException.
    Integer minSize = new Integer((String)(Lexer.parse(input,Lexer.NUMBER)).value);
    setMinSize(minSize.intValue());
    Lexer.parse(input,Lexer.LISTSEPARATOR);
    Lexer.parseKeyword(input,MAX_SIZE);
    Lexer.parse(input,Lexer.ASSIGNMENT);
    Integer maxSize = new Integer((String)(Lexer.parse(input,Lexer.NUMBER)).value);
    setMaxSize(maxSize.intValue());
    Lexer.parse(input,Lexer.DEFEND);
  }

  @Override
  public void update(Node in, short mode) throws XMLException {
    // Only a node named limitSequence is accepted; translations come from its multiLangId child,
    // then the description, then the two attributes. Non-numeric attribute text throws
    // NumberFormatException rather than XMLException.
    if (in.getNodeName().equals("limitSequence")) {      
      XMLHelper.setTranslations(XMLHelper.getElementByTagName(in,
                                                               "multiLangId"),
                                                               this);
      updateDescriptionXML(in,mode);

      Integer minSize = new Integer(XMLHelper.getAttributeValue(in,MIN_SIZE));
      setMinSize(minSize.intValue());
      Integer maxSize = new Integer(XMLHelper.getAttributeValue(in,MAX_SIZE));
      setMaxSize(maxSize.intValue());
      return;
    }
    else throw new XMLException((short) 1,"Node with tag name <limitSequence> not found!");
  }

  /***************************************************** 
   * Methods for Serialization / Deserialization       *
   *****************************************************/
  public LimitSequence(DataInput in) throws IOException {
    super(in);
    // Bit 0x01 flags a stored maxSize reference and bit 0x02 a minSize reference; they follow max
    // before min, matching writeContent.
    byte refMask = in.readByte();
    if((refMask & 0x01) != 0) maxSize = getReferenceFromDB(in);
    else maxSize = null;
    if((refMask & 0x02) != 0) minSize = getReferenceFromDB(in);
    else minSize = null;
  }

  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
    return new LimitSequence(in);
  }

  @Override
  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    // Both references present gives mask 0x03, only minSize gives 0x02; the write order must stay
    // in step with the DataInput constructor.
    int refMask = (maxSize != null? 0x01 : 0) | (minSize != null? 0x02 : 0);
    out.writeByte(refMask);
    if( maxSize != null )maxSize.writeContent(out);
    if( minSize != null )minSize.writeContent(out);
  }

  @Override
  public void freeInstance() {}

  /*****************************************************
   * methods which were defined as abstract and        *
   * are needed to implement this class                *
   *****************************************************/
  @Override
  protected boolean checkValue(Object value) {
    // Both bounds are inclusive: with minSize 2 and maxSize 5, sizes 2 through 5 pass while 1 and
    // 6 fail. A value that is not a ValueSequence makes the cast throw ClassCastException.
    if(((ValueSequence)value).size() < getMinSize()||
       ((ValueSequence)value).size() > getMaxSize()) return false;
    return true;
  }

  @Override
  protected boolean checkValue(ParameterValue value) {
    // Casting to Object selects the Object overload, so both entry points share one size test.
    return checkValue((Object)value);
  }

  public void setMinSize(int minSize) {
    getZIntegerMinSize().setValue(minSize);
  }

  public int getMinSize() {
    return(getZIntegerMinSize().getValue().intValue());
  }

  /**
   * Resolves the reference on each call instead of caching the ZInteger; setMinSize and getMinSize
   * both go through here.
   */
  private ZInteger getZIntegerMinSize() {
    return (ZInteger)getReferenceContent(minSize);
  }

  public void setMaxSize(int maxSize) {
    getZIntegerMaxSize().setValue(maxSize);
  }

  public int getMaxSize() {
    return(getZIntegerMaxSize().getValue().intValue());
  }

  private ZInteger getZIntegerMaxSize() {
    return (ZInteger)getReferenceContent(maxSize);
  }

  /**
   * Sets the target's bounds through its setters before the superclass copies its own state; the
   * target must be a LimitSequence.
   */
  @Override
  public void copy(Object obj) {
    ((LimitSequence)obj).setMinSize(getMinSize());
    ((LimitSequence)obj).setMaxSize(getMaxSize());
    super.copy(obj);
  }

  @Override
  protected int getNrOfVirtualModels() {
    // One virtual model exists, so getVirtualModelClass and getVirtualModelUsage accept only index
    // 0 and throw IndexOutOfBoundsException for any other.
    return 1;
  }

  @Override
  protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
    switch(index) {
      case 0: return VMLimitSequence.class;
      default: throw new IndexOutOfBoundsException();
    }
  }

  @Override
  protected ZModelUsage getVirtualModelUsage(int index) throws IndexOutOfBoundsException {
    switch(index) {
      case 0: return new ZModelUsage("STANDARD");
      default: throw new IndexOutOfBoundsException();
    }
  }

  public ZModel getAttrMinSize() {
    return getZIntegerMinSize();
  }

  public ZModel getAttrMaxSize() {
    return getZIntegerMaxSize();
  }
  
  @Override
  public ZKeyedList<ZModel> getInitializedClassProperties() {
    // The flag is static, so the LimitSequence tree icon is put into the superclass properties on
    // the first call for the whole class, not once per instance.
    if (!classInfoInitialized) {
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(LimitSequence.class));
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }
  
  
}
