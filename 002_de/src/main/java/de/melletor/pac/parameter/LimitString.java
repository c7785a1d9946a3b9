/*
 * Restricts string parameter values to text that fully matches a java.util.regex expression, held
 * as limitString with .* as the default. setValidChars is the one path for changing the limit from
 * ASCII, XML, copy and the editable ZString model. It tries a candidate by installing it briefly
 * and asking the ParameterDefinition whether its default value still passes, and keeps the old
 * expression when that check or compiling fails. The compiled Pattern and the editor model are
 * transient, so only the expression text is persisted.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.DataInputAscii;
import de.melletor.ZModels.DataOutputAscii;
import de.melletor.ZModels.Event.ModelChangedEvent;
import de.melletor.ZModels.Event.ModelChangedListener;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZStringModel;
import de.melletor.ZModels.ZWriteableAscii;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.VirtualModels.ZModelUsage;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.PacConfig;
import de.melletor.pac.io.IOConstants;
import de.melletor.pac.io.IOHelper;
import de.melletor.pac.io.xml.XMLException;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.pac.io.xml.models.ZWriteableXML;
import de.melletor.util.Lexer.Lexer;
import de.melletor.util.Lexer.LexerException;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectInterface;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.w3c.dom.Node;

public final class LimitString extends ParameterLimit
                          implements Serializable, ZPersObjectInterface, ZWriteableAscii,
                                     ModelChangedListener, ZWriteableXML {

  public static final String VERSION = "";

  static final long serialVersionUID = 306177150746282683L;
  private static boolean classInfoInitialized = false;

  final static String VALUE_RANGE = "valueRange";

  /**
   * checkValue reassigns this before using it, so losing it during serialization does no harm.
   */
  private transient Pattern reg_Expr;
  private String limitString;

  /**
   * Created lazily by getAttrLimitString and reset to limitString after each setValidChars call
   * that gets past the equality check.
   */
  private transient ZString vmLimitString;

  public LimitString(String name, ParameterDefinition pd) {
    super(name,pd);
    limitString = ".*";
  }

  public LimitString(DataInput in) throws IOException {
    super(in);
    // The format is an int count followed by that many two-byte chars, as written by writeChars;
    // for a+ that is length 2 and four bytes of chars.
    int length = in.readInt();
    char[] c = new char[length];
    for(int i=0;i<length;i++)
      c[i] = in.readChar();
    limitString = new String(c);
  }

  public static ZPersObjectInterface getNewInstance(DataInput in) throws IOException {
    return new LimitString(in);
  }

  @Override
  public void writeContent(DataOutput out) throws IOException {
    super.writeContent(out);
    out.writeInt(limitString.length());
    out.writeChars(limitString);
  }

  @Override
  public void freeInstance() {}

  @Override
  public void writeContentAscii(DataOutputAscii out) throws IOException {
    out.writeBytes("Limit");
    out.writeChar(IOConstants.declParamStart);
    // Unlike the XML form, the identifier is written as its plain ZID; the expression is read back
    // by update as a STRINGVALUE token.
    out.writeBytes(getZIdentifier().getZID());
    out.writeChar(IOConstants.declParamEnd);
    out.writeChar(IOConstants.definedBy);
    out.writeChar(IOConstants.defStart);
    out.writeBytes(VALUE_RANGE+IOConstants.assignment);
    IOHelper.writeStringAscii(getValidChars(),out);
    out.writeChar(IOConstants.defEnd);
  }

  @Override
  public void writeContentXML(DataOutputXML out) throws IOException {
    out.writeBytes("<limitString");
    out.writeBytes(" "+VALUE_RANGE+"=\""+XMLHelper.escape(getValidChars())+"\"");
    out.writeBytes(">");
    out.newLine();
    out.incrementIndentation();
    XMLHelper.writeMultiLanguageConstantXML((ZMultiLanguageConstant)getZIdentifier(),out);
    writeDescriptionXML(out);
    out.decrementIndentation();
    out.writeBytes("</limitString>");
    out.newLine();
  }

  @Override
  public void update(DataInputAscii inputAscii) throws IOException,LexerException {
    InputStream input = inputAscii.getInputStream();
    // Reads only the definition block starting at DEFSTART; setValidChars' boolean result is
    // ignored, so a rejected expression quietly leaves the old limit in place.
    Lexer.parse(input,Lexer.DEFSTART);
    Lexer.parseKeyword(input,VALUE_RANGE);
    Lexer.parse(input,Lexer.ASSIGNMENT);
    String validRange = (String)(Lexer.parse(input,Lexer.STRINGVALUE)).value;
    setValidChars(validRange);
    Lexer.parse(input,Lexer.DEFEND);
  }

  @Override
  public void update(Node in, short mode) throws XMLException {
    if (in.getNodeName().equals("limitString")) {
      XMLHelper.setTranslations(XMLHelper.getElementByTagName(in,
                                                               "multiLangId"),
                                                               this);
      updateDescriptionXML(in,mode);

      // As in the ASCII path, a rejected valueRange silently keeps the previous limit.
      String valueRange = XMLHelper.getAttributeValue(in,VALUE_RANGE);
      setValidChars(valueRange);
      return;
    }
    else throw new XMLException((short) 1,"Node with tag name <limitString> not found!");

  }

  /*****************************************************
   * methods which were defined as abstract and        *
   * are needed to implement this class                *
   *****************************************************/

  @Override
  protected boolean checkValue(Object value) {
    return checkValue((String)value);
  }

  /**
   * Recompiles from getValidChars on each call, so during checkDefaultValueWithLimits it tests the
   * candidate. matches() requires the whole string to fit: with [a-z]+ the input abc passes but
   * ab1 fails. A malformed expression is reported to ErrorManager and the value fails.
   */
  public boolean checkValue(String c) {
    try {
      reg_Expr = Pattern.compile(getValidChars());
      Matcher matcher = reg_Expr.matcher(c);
      return matcher.matches();
    } catch(PatternSyntaxException e) {
      ErrorManager.handleError(e,this);
      return false;
    }
  }

  @Override
  protected boolean checkValue(ParameterValue value) {
    return checkValue(((ValueString)value).getString());
  }

  /**
   * set the limitation of the accepted characters
   * <p>
   * this limitation has to be a regular expression in the syntax of java.util.regex
   *
   * @param validChars a String in the above described syntax
   * @return true if the limit is set, false if the expression is invalid or the default value would be out of limits
   */
  public boolean setValidChars(String validChars) {
    // An unchanged expression returns true at once and skips the default-value check, so an
    // identical value coming back through modelChanged stops here.
    if (validChars.equals(limitString)) return true;
    try {
      // The default-value check runs first; if it passes, compiling still throws
      // PatternSyntaxException for malformed syntax, which is caught below with limitString
      // unchanged.
      if (checkDefaultValueWithLimits(validChars)){
        reg_Expr = Pattern.compile(validChars);
        synchronized(this) {
          // limitString is assigned only under this object's lock after lockModel(), the same
          // pattern used when the candidate is installed and restored.
          lockModel();
          limitString = validChars;
        }
        // Each outcome pushes the limit now in force into the editor model, so a rejected edit
        // snaps back to the old text.
        if (vmLimitString !=null) {
          vmLimitString.setStringValue(limitString);
        }
        return true;
      }
      else {
        logInfo("setValidChars: WARNING: setting limit fails either regular expression is fault or DefaultValue would be out of limits!");
        if (vmLimitString !=null) {
          vmLimitString.setStringValue(limitString);
        }
        return false;
      }
    } catch(PatternSyntaxException e) {
      ErrorManager.handleError(e,this);
      if (vmLimitString !=null) {
        vmLimitString.setStringValue(limitString);
      }
      return false;
    }
  }

  public String getValidChars() {
    return limitString;
  }

  public void modelChanged(ModelChangedEvent e) {
    setValidChars(((ZString)e.getSource()).getStringValue());
  }

  /**
   * check DefaultValue with new limits
   */

  private boolean checkDefaultValueWithLimits(String limit) {
    // Swaps in the candidate so the ParameterDefinition's limit check sees it, then restores the
    // old text. Example: with default value x1 and candidate [a-z]+ the result is false and
    // limitString is put back.
    String oldValue = getValidChars();
    boolean result;
    synchronized(this) {
      lockModel();
      limitString = limit;
    }
    result = getParameterDefinition().checkLimits(getParameterDefinition().getDefaultValue());
    synchronized(this) {
      lockModel();
      limitString = oldValue;
    }
    return result;
  }

  @Override
  public void copy(Object obj) {
    ((LimitString)obj).setValidChars(getValidChars());
    super.copy(obj);
  }
  /*****************************************************
   * methods which were defined as abstract and        *
   * are needed to implement ZVirtualModelProvider     *
   *****************************************************/
  @Override
  protected int getNrOfVirtualModels() {
    return 1;
  }

  @Override
  protected Class getVirtualModelClass(int index) throws IndexOutOfBoundsException {
    switch(index) {
      case 0: return VMLimitString.class;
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

  public ZModel getAttrLimitString() {
    // Double-checked creation under the object lock gives concurrent callers one ZString; this
    // object registers as its listener, so edits reach modelChanged and setValidChars.
    if (vmLimitString ==null) {
      synchronized(this) {
        if (vmLimitString == null) {
          vmLimitString = new ZString(getValidChars());
          ((ZStringModel)vmLimitString).addModelChangedListener(this);
        }
      }
    }
    return vmLimitString;
  }
  
  @Override
  public ZKeyedList<ZModel> getInitializedClassProperties() {
    if (!classInfoInitialized) {
      // Uses the general ParameterLimit tree icon, added once per class because the flag is
      // static.
      super.getInitializedClassProperties().put(PacConfig.getTreeIcon(ParameterLimit.class));
      classInfoInitialized = true;
    }
    return super.getInitializedClassProperties();
  }
}
