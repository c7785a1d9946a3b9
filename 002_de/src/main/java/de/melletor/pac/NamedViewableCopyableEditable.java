package de.melletor.pac;

import de.melletor.ZModels.ZCompositeModel;
import de.melletor.ZModels.ZIdentifierModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.MultiLanguage.ZMultiLanguageConstant;
import de.melletor.ZTypes.MultiLanguage.ZTranslationContainer;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZString;
import de.melletor.pac.io.xml.XMLHelper;
import de.melletor.pac.io.xml.models.DataOutputXML;
import de.melletor.util.error.ErrorManager;
import de.melletor.zpers.client.ZPersObjectReference;
import de.melletor.zpers.transaction.ZPersSessionHelper;
import de.melletor.zutil.model.ZLoggableComposite;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.io.Serializable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Node;

/** Abstract superclass for all basic elements of the mes system. The key idea of this class is to unify the viewing, copying, editing
 * and naming concepts as far as possible.
 */
public abstract class NamedViewableCopyableEditable
               extends ZLoggableComposite
               implements Serializable, Named, Copyable, NameQualifier,ZCompositeModel
{
    /**
     * Stays null until a description is first needed. getDescription, writeDescriptionXML, copy
     * and writeContent treat null as an empty description; getAttrDescription creates the
     * reference on demand.
     */
    private ZPersObjectReference _description;

    /** for Serializable */
    static final long serialVersionUID = 2134905342637586457L;

    private static Log LOG = LogFactory.getLog(NamedViewableCopyableEditable.class);

    /**
     * Reads what writeContent writes, in the same order: superclass content, a boolean flag, then
     * the description reference only if the flag is true.
     */
    public NamedViewableCopyableEditable( DataInput in) throws IOException {
       super( in);

       boolean has_description=in.readBoolean();
       if (  has_description) {
          _description= getReferenceFromDB( in);
       } else {
          // With no stored description an empty one is created, so after this constructor
          // _description is never null.
          _description= getNewReference( new ZString());
       }
    }

    /** default constructor for non real-world elements. They may be handled like real world elements but they cannot have a text as the
     *  name! They are named by a message id.
     */

    public NamedViewableCopyableEditable() {
        // The cast picks the String constructor, so no name is set but the description still
        // becomes "".
        this((String) null);
    }

    /** normal constructor
     * @param name name of the element
     */

    public NamedViewableCopyableEditable( String name) {
        this( name, null);
    }

    /** normal constructor
     * @param name name of the element
     * @param description description of the element
     */

    public NamedViewableCopyableEditable( String name, String description) {

        // A null name leaves the identifier unset, and getName then returns null.
        if( name != null) {
            setName(name);
        }
        if( description != null) {
            setDescription(description);
        }
        else {
            // A null description is stored as "", which creates the persistent description
            // reference through getAttrDescription.
            setDescription( "");
        }
    }

    /** set the name of an element
     * @param name name of the element
     */

    public void setName( String name) {
        // Once a name exists, any further call throws, even with null. Without a name, a null
        // argument is ignored and no identifier is created.
        if ( getName() == null) {
            if (name == null) {
                return;
            }
            initializeID( new ZMultiLanguageConstant( name));
        }
        else {
            throw new InvalidNameException( this,name,"name can only be assigned once");
        }
    }

    /** get the name of an element
     * @return Name of the element as a string
     */

    public String getName() {
        ZIdentifierModel zid= getZIdentifier();
        return (zid==null? null : zid.getZID());
    }

    /** set the description of an element
     * @param description Description of the element as a string
     */

    public void setDescription(String description) {
       ((ZString)getAttrDescription()).setStringValue( description);

    }

    /** get the description of an element
     * @return Description of the element as a string
     */

    public String getDescription() {
       // Returns "" here so that reading does not create a persistent reference.
       if (_description==null) {
          return "";
       }
       return ((ZString)getAttrDescription()).getStringValue();
    }

    /** dump the name and the description as XML-elements to stream
     * @param out DataOutputXML object
     * @exception IOException
     */

    public void writeDescriptionXML( DataOutputXML out) throws IOException {
       // The null check comes first so that writing never creates a reference. An empty
       // description writes no element at all.
       if (_description!=null && !((ZString)getAttrDescription()).getStringValue().equals( "")) {
          out.writeBytes( "<description>");
          out.writeBytes( XMLHelper.escape( getDescription()));
          out.writeBytes( "</description>");
          out.newLine();
       }
    }

    /** sets the description of an element read from XML
     * @param node Node object, which contains all the XML tags
     * @param mode mode id, see flags in XMLHelper
     */
    public void updateDescriptionXML( Node node, short mode) {
       Node descNode= XMLHelper.getElementByTagName( node, "description");
       if (descNode!=null) {
          // Only the first child is read. An empty description element has no child and leaves the
          // current description unchanged.
          Node description= descNode.getChildNodes().item( 0);
          if (description!=null) {
             setDescription( XMLHelper.unEscape( description.getNodeValue()));
          }
       }
    }

    /**
     * The direction is from obj into this: obj.copy(this) writes obj's description onto this
     * element.
     */
    public void setCopy( Object obj) {
        ((Copyable)obj).copy( this);
    }

    /**
     * The copy is named by the given string. getCopy() instead gives the copy this element's own
     * identifier.
     */
    public Object getCopy( String name) {
        NamedViewableCopyableEditable obj= null;
        obj=  newInstance();
        obj.initializeID( ZConstantString.getConstant( name));
        copy( obj);
        return obj;
    }

    public Object getCopy() {
        NamedViewableCopyableEditable obj= null;
        obj=  newInstance();
        copy( obj);

        ZIdentifierModel id= getZIdentifier();
        if (id!=null) {
           obj.initializeID( id);
        }

        return obj;
    }

    public NamedViewableCopyableEditable newInstance() {
        try {
            // This needs an accessible no-argument constructor. On failure the error is logged and
            // null is returned, so both getCopy methods then fail when they use the result.
            return this.getClass().newInstance();
        } catch (Exception e) {
            LOG.error(e.getMessage(), e);
            return null;
        }
    }

    public void copy( Object obj) {
        // If the source has no description but the target has one, the target is cleared to "". If
        // neither has one, no reference is created.
        if (_description!=null) {
            ((NamedViewableCopyableEditable)obj).setDescription( getDescription());
        }
        else if (((NamedViewableCopyableEditable)obj)._description!=null) {
            ((NamedViewableCopyableEditable)obj).setDescription( "");
        }
    }

    public String toString() {
        String s= getName();
        // An unnamed element prints as an empty string, not "null".
        return (s==null? new String(): s);
    }

    public ZModel getAttrName() {
       return getZIdentifier();
    }

    public ZModel getAttrDescription() {
       // The description reference is created inside a session. The session is confirmed only when
       // requireSession returned true.
       if (_description==null) {
            synchronized( this) {
                   boolean requireSession = ZPersSessionHelper.requireSession();
                   try {
                      lockModel();
                      if (_description==null) _description= getNewReference( new ZString( ""));
                } finally {
                    if (requireSession) ZPersSessionHelper.confirmSession();
                }
            }
        }
       return getReferenceContent( _description);
    }

    //-------------------------------------------------------------
    // NameQualifier specific section
    //-------------------------------------------------------------
    /** implements the interface method nameQualifiedTo. It looks up the name translation for the given level.
     * @param level Name of the appropriate NameQualifer.
     * @return Returns the translated name, or the name if there is no translation.
     */

    public String nameQualifiedTo( String level) {
        String result= null;

        // A null level gives the plain name.
        if ( level==null) {
            return getName();
        }

        // Only "german" and "english" are recognised. Any other level, or a missing translation,
        // falls back to the plain name.
        if( level.equals( "german")) {
            result= getNameTranslation( PacConfig.ZC_GERMAN);
        }
        else if( level.equals( "english")) {
            result= getNameTranslation( PacConfig.ZC_ENGLISH);
        }

        if ( result==null) {
            return getName();
        }
        return result;
    }

    /** get translation of the name
     * @param language the language of the translation as a string
     * @return Returns the translation for the name or null if there is none
     */
    public String getNameTranslation( String language) {
       return getNameTranslation( ZConstantString.getConstant( language));
    }

    /** get translation of the object
     * @param language The language in which the translation is needed.
     * @return Returns the translation for the object name or null if there is none.
     */
    public String getNameTranslation( ZConstantString language) {
       ZIdentifierModel zIdentifier= getZIdentifier();
       // Only a ZMultiLanguageConstant identifier carries translations. Any other identifier,
       // including none, logs at debug level and gives null.
       if (zIdentifier instanceof ZMultiLanguageConstant) {
           ZMultiLanguageConstant mlc= (ZMultiLanguageConstant)zIdentifier;
           ZTranslationContainer translations= mlc.getTranslations();
           if (translations==null) {
               return null;
           }
           // An empty container returns null without asking for a meaning.
           if (translations.getElementCount()==0) {
               return null;
           }
           ZString translation= (ZString) mlc.getMeaning(language);
           return (translation==null ? null : translation.getStringValue());
       } else {
    	   logDebug("ZIdentifier is not a ZMultiLanguageConstant for object: "+this+" class: "+this.getClass() + " with ZIdentifier: "+zIdentifier+" ZID: "+(zIdentifier!=null ? zIdentifier.getZID() : " null"));
           return null;
       }
    }

    /** set translation of the name
     * @param language the language in which the translation is to be set
     * @param translation the translation to set
     */
    public void setNameTranslation( String language, String translation) {
       ((ZMultiLanguageConstant) getAttrName()).setTranslation( ZConstantString.getConstant( language), new ZString( translation));
    }

    /** set translation of the object. This does not change the ZID, only this extensions.
     * @param language The language to which the translation has to be set.
     * @param translation The translation to set
     */
    public void setNameTranslation( ZConstantString language, ZString translation) {
       ((ZMultiLanguageConstant) getAttrName()).setTranslation( language, translation);
    }

    /**
     * This is identity, not content. Two distinct elements with equal names and descriptions are
     * never equal here.
     */
    public boolean contentEquals( ZModel other) {
       return this==other;
    }

    // for logging purposes
    public String getLogName() {
        return "<"+ getName() + ">";
    }

    public StringBuffer print( StringBuffer buf) {
        return buf.append( getName());
    }

    public StringBuffer printAll( StringBuffer buf) {
        buf.append( getName());
        ZIdentifierModel identifier = getZIdentifier();
        // Without multi-language identifiers only the name is printed. Otherwise each
        // translation's ZID follows in parentheses, e.g. "M1(a)(b)" for two translations.
        if (!(identifier instanceof ZMultiLanguageConstant))
        	return buf;

        ZMultiLanguageConstant mlc= (ZMultiLanguageConstant)getZIdentifier();
        ZTranslationContainer translations= mlc.getTranslations();
        if (translations==null)
        	return buf;
        int noOfTrans= translations.getElementCount();
        for (int i=0; i<noOfTrans; i++) {
           ZModel translation= translations.getElementAt( i);
           buf.append("(");
           buf.append( translation.getZIdentifier().getZID());
           buf.append(")");
        }
        return buf;
    }

    public void writeContent(DataOutput out) throws IOException {
       super.writeContent(out);
       // Writes a flag and then the description only if a reference exists. The DataInput
       // constructor reads in this order.
       if (_description==null) {
          out.writeBoolean( false);
       } else {
          out.writeBoolean( true);
          _description.writeContent( out);
       }
    }

    public static ZIdentifierModel createIdentifierModel(String id) {
        return ZConstantString.getConstant(id);
    }

    private void writeObject(java.io.ObjectOutputStream s) throws java.io.IOException {
        s.defaultWriteObject();
    }

    private void readObject(java.io.ObjectInputStream s) throws java.io.IOException, ClassNotFoundException {
        s.defaultReadObject();
    }

    /** {@inheritDoc} */
    public ZKeyedList<ZModel> getInitializedClassProperties() {
        ZKeyedList<ZModel> kl = super.getInitializedClassProperties();
        // The tree icon is added only when no NODE_PICTURE property is present already, so an
        // existing one is kept.
        if (kl.getElement("NODE_PICTURE")==null)
            kl.put(PacConfig.getTreeIcon(getClass()));
        return kl;
    }

    public static boolean isInfoLogged(Class cl) {
       return getLogger(cl).isInfoEnabled();
    }

    public static void logInfo(Class cl, String message) {
       getLogger(cl).info(message);
    }

    protected void logInfo(String message, Throwable th) {
       getLogger().info(getLogName()+message, th);
    }

    public static void logInfo(Class cl, String message, Throwable th) {
       getLogger(cl).info(message, th);
    }

    public static boolean isErrorLogged(Class cl) {
       return getLogger(cl).isErrorEnabled();
    }

    public static void logError(Class cl, String message) {
       getLogger(cl).error(message);
    }

    public static void logError(Class cl, String message, Throwable th) {
        getLogger(cl).error(message, th);
    }

    protected boolean isDebugLogged() {
       return getLogger().isDebugEnabled();
    }

    public static boolean isDebugLogged(Class cl) {
       return getLogger(cl).isDebugEnabled();
    }

    public static void logDebug(Class cl, String message) {
       getLogger(cl).debug(message);
    }

    protected void logDebug(String message, Throwable th) {
       getLogger().debug(getLogName()+message, th);
    }

    public static void logDebug(Class cl, String message, Throwable th) {
       getLogger(cl).debug(message, th);
    }

    /**
     * Always true, whatever the logger is configured to. isWarnLogged(Class) asks the logger
     * instead.
     */
    protected boolean isWarnLogged() {
       return true;
    }

    public static boolean isWarnLogged(Class cl) {
       return getLogger(cl).isWarnEnabled();
    }

    protected void logWarn(String message) {
       getLogger().warn(getLogName()+message);
    }

    public static void logWarn(Class cl, String message) {
       getLogger(cl).warn(message);
    }

    protected void logWarn(String message, Throwable th) {
       getLogger().warn(getLogName()+message, th);
    }

    public static void logWarn(Class cl, String message, Throwable th) {
       getLogger(cl).warn(message, th);
    }

    /**
     * Always true, whatever the logger is configured to.
     */
    protected boolean isFatalLogged() {
       return true;
    }

    protected void logFatal(String message) {
       getLogger().fatal(getLogName()+message);
    }

    public static void logFatal(Class cl, String message) {
       getLogger(cl).fatal(message);
    }

    protected void logFatal(String message, Throwable th) {
       getLogger().fatal(getLogName()+message, th);
    }

    public static void logFatal(Class cl, String message, Throwable th) {
       getLogger(cl).fatal(message, th);
    }

    protected ZConstantString constant(String constant) {
        return ZConstantString.getConstant(constant);
    }

    public String tr(String key) {
        return PacConfig.getTranslationString(key);
    }

    public String tr(String key, String repl) {
        return PacConfig.getReplaceTranslated(key, repl);
    }

    public String tr(String key, String[] repl) {
        return PacConfig.getReplaceTranslated(key, repl);
    }

    protected static Log getLogger( Class clazz) {
       return LogFactory.getLog(clazz);
    }

    /**
     * Frees a persistent reference
     *
     * @param deep  deep or shallow freeing?
     * @param persObjectReference  reference to be freed
     */
    protected final void freeLinkReference(boolean deep, ZPersObjectReference persObjectReference) {
        // A null reference is ignored. Errors from freeLink go to ErrorManager and are not
        // rethrown.
        if (persObjectReference != null) {
            try {
                persObjectReference.freeLink(deep);
            } catch( Exception e) {
                ErrorManager.handleError( e, this);
            }
        }
    }

}
