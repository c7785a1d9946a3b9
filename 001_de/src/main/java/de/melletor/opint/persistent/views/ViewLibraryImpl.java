/*
 * Maps view names to classpath resources, turns each resource into a ViewSetting and caches the
 * result under a normalized name. getViewSetting checks the cache and otherwise asks getURL, which
 * tries language-suffixed and plain resource names. registerViewFromUrl reads the file as text,
 * broadcasts it to listeners, then parses either ZDI or XML. The XML path tokenizes Matisse
 * resource keys, may apply an XSLT, broadcasts the DOM, localizes attributes and extracts view
 * containers through XPath into a ViewSettingHelper. The cache is guarded by the instance monitor,
 * while listeners are weak references guarded by the list's own monitor.
 */
package de.melletor.opint.persistent.views;

import de.melletor.ZDataInterface.ZTypes.ZTypesCreator;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.opint.util.ViewSettingHelper;
import de.melletor.util.PropertyHelper;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.conversion.zdi.ZDIConverter;
import de.melletor.util.error.ErrorManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Loads view definitions from the classpath and caches the resulting ViewSetting objects.
 */
public class ViewLibraryImpl implements ViewLibrary {

    /**
     * Charset used to decode .bpx files, to turn view text into bytes before XML parsing, and to
     * serialize transformed DOMs.
     */
    private static final String XML_ENCODING = "UTF-8";

    /**
     * Read once at class load, with an ISO-8859-1 fallback. Used to decode .form, .xml and .zdi
     * files and to re-encode ZDI text, so decoding and re-encoding of ZDI use the same charset.
     */
    private static final String FILE_ENCODING = PropertyHelper.getProperty("file.encoding", "ISO-8859-1");
    private static final String VAL_DEFAULT_LANG = "en";

    /**
     * name of property, could be set to define which language should be preferred
     * default is {@value VAL_DEFAULT_LANG}
     */
    public static final String PROP_VIEW_LIBRARY_PREFERRED_LANGUAGE = "ViewLibrary.PreferredLanguage";
    /**
     * name of property, could be set to define which language should be used as default
     * default is {@value VAL_DEFAULT_LANG}
     */
    public static final String PROP_VIEW_LIBRARY_DEFAULT_LANGUAGE = "ViewLibrary.DefaultLanguage";

    /**
     * View type is not specified or unknown
     */
    public static final int VIEW_TYPE_UNKNOWN = 0;
    /**
     * View is made with SwiXML
     */
    public static final int VIEW_TYPE_SWIXML = 1;
    /**
     * View is made with JBeaver GUI
     */
    public static final int VIEW_TYPE_JBEAVER = 2;
    /**
     * View is made with NetBeans Matisse GUI
     */
    public static final int VIEW_TYPE_MATISSE = 3;

    /**
     * Listeners are held weakly, so registering here does not keep them reachable. Cleared entries
     * are pruned by cleanWeakReferences after registration and broadcast.
     */
    private final List<WeakReference<ViewLibraryEventListener>> _listenerList = new ArrayList<WeakReference<ViewLibraryEventListener>>();

    /**
     * Lazily created by the synchronized getInstance, so only one instance is built across
     * threads.
     */
    private static ViewLibraryImpl _instance;

    /**
     * Each property holds an XSLT URL. getViewSettingFromXMLStructure first checks the same key
     * followed by "." and the resource path, which gives a per-file override.
     */
    public static final String PROPERTY_NAME_XUL_XSLT = "de.melletor.ui.xul.xslt";
    public static final String PROPERTY_NAME_JBEAVER_XSLT = "de.melletor.ui.jbeaver.xslt";
    public static final String PROPERTY_NAME_MATISSE_XSLT = "de.melletor.ui.matisse.xslt";
    /**
     * Builds a classpath location in this class's package.
     * "de.melletor.opint.persistent.views.ViewLibraryImpl" becomes
     * "classpath:/de/melletor/opint/persistent/views/jbeaverXSLT.xml". new URL on a "classpath:" string
     * throws MalformedURLException unless a handler for that protocol is registered.
     */
    private static final String DEFAULT_JBEAVER_XSLT = "classpath:/"+ViewLibraryImpl.class.getName().replaceAll("[.]","/").replaceFirst("ViewLibraryImpl","")+"jbeaverXSLT.xml";
    /**
     * Built like DEFAULT_JBEAVER_XSLT, pointing at MatisseXSLT.xml in this package. It is the last
     * fallback for .form templates.
     */
    private static final String DEFAULT_MATISSE_XSLT = "classpath:/"+ViewLibraryImpl.class.getName().replaceAll("[.]","/").replaceFirst("ViewLibraryImpl","")+"MatisseXSLT.xml";

    /**
     * Attribute names copied from each container node into the map given to addViewContainer. Only
     * "name" is mandatory.
     */
    private final static String[] SETTING_NODES = {"name", "editable", "template", "shaping", "context", "horizontalScrollbarPolicy", "verticalScrollbarPolicy", "background",
        "settingType", "foreground", "formatString", "formatType", "focusOrder", "childContext"};

    private static Log _logger = LogFactory.getLog(ViewLibraryImpl.class);

    /**
     * Cache keyed by unifyName output. A key mapped to null records a lookup that found nothing,
     * so containsKey separates "known missing" from "never tried".
     */
    private final Map<String, ViewSetting> _viewSettingsHolder = new HashMap<String, ViewSetting>();

    /**
     * Default Konstruktor
     *
     */
    protected ViewLibraryImpl() {
        // The constructor only logs which transformer implementation the factory supplies.
        // Configuration failures are logged, and construction still completes.
        try {
            TransformerFactory factory = null;
            // log which transformer implementation is in use
            factory = TransformerFactory.newInstance();
            Transformer transformer = factory.newTransformer();
            // When the transformer class has no code source, as for classes from the runtime's own
            // libraries, the else branch logs that instead of a location.
            ProtectionDomain pd = transformer.getClass().getProtectionDomain();
            if (pd != null && pd.getCodeSource() != null) {
                _logger.info("Using transformer class '" + transformer.getClass() + "'  from resource:" + pd.getCodeSource().getLocation());
            } else {
                _logger.info("Using transformer class '" + transformer.getClass() + "' with missing protection domain, seems that internal transformer is used!");
            }
        } catch (TransformerConfigurationException e) {
            _logger.warn("Could not initialize Transformer", e);
        } catch (TransformerFactoryConfigurationError e) {
            _logger.warn("Could not initialize Transformer", e);
        }
    }

    public static synchronized ViewLibraryImpl getInstance() {
        if (_instance == null) {
            _instance = new ViewLibraryImpl();
        }
        return _instance;
    }

    /**
     * @see de.melletor.opint.persistent.views.ViewLibrary#getViewSetting(java.lang.String)
     */
    @Override
    public synchronized ViewSetting getViewSetting(String viewName) {
        viewName = unifyName(viewName);
        ViewSetting setting = _viewSettingsHolder.get(viewName);
        // Probing is done only when neither a setting nor a negative entry exists, so a failed
        // name is searched for on the classpath at most once until something registers it.
        if (setting == null && !_viewSettingsHolder.containsKey(viewName)) {
            //do an automatic registration in case we get an URL
            URL url = getURL(viewName);
            if (url != null) {
                try {
		    // This runs while the instance lock is held. File reading, parsing and XSLT therefore
		    // block other lookups. The nested registerViewSetting call re-enters the same monitor,
		    // and because viewName is already unified, the get below finds the stored entry.
		    registerViewFromUrl(url, viewName);
		    setting = _viewSettingsHolder.get(viewName);
                    _logger.debug("Automatically registered ViewSetting at " + viewName + ": " + setting);
                } catch (Exception e) {
                    _logger.error("Could not automatically register ViewSetting at " + viewName, e);
                }
            }
            // Any outcome without a setting stores null: no URL, a parse error, or a listener
            // exception. A later registerViewSetting for the same name overwrites this entry.
            if (setting == null) {
                _viewSettingsHolder.put(viewName, null);  //speedup for later retrieves
            }
        }
        _logger.debug("ViewLibraryImpl returns ViewSetting at " + viewName + ": " + setting);
        return setting;
    }

    @Override
    public URL getURL(Class<?> viewModelClass) {
        // The fully qualified class name is used as the dotted view name, so a class a.b.Main
        // looks for a/b/Main.* resources.
        return getURL(viewModelClass.getName());
    }

    /**
     * Returns the URL for a given view-name
     * @param viewName - The name of the view, use dots to separate dirs, omit the '/'.
     * @return The corresponding URL or null, if there is no View under this name.
     */
    @Override
    public URL getURL(String viewName) {
        // read language settings from the properties
        String preferredLanguage = PropertyHelper.getProperty(PROP_VIEW_LIBRARY_PREFERRED_LANGUAGE, VAL_DEFAULT_LANG).toLowerCase();
        String defaultLanguage = PropertyHelper.getProperty(PROP_VIEW_LIBRARY_DEFAULT_LANGUAGE, VAL_DEFAULT_LANG).toLowerCase();

        // Lookup order is the preferred language, then the default language if it differs, then no
        // suffix. Example: preferred "de", default "en", view "a.b.Main" tries Main_de.*, then
        // Main_en.*, then Main.* under classpath:/a/b/.
        URL url = getURL(viewName, preferredLanguage);

        if (url == null && !preferredLanguage.equals(defaultLanguage)) {
            url = getURL(viewName, defaultLanguage);
        }

        if (url == null) {
            url = getURL(viewName, "");
        }

        return url;
    }

    /**
     * Turns dots into slashes, adds "_" and the language when it is not empty, then probes .form,
     * .bpx, .xml and .zdi in that order. The first resource that can be opened wins, so a
     * Main.form hides a Main.xml with the same base name.
     */
    private URL getURL(String viewDesign, String language) {
        String value = null;
        try {
            value = "classpath:/" + viewDesign.replaceAll("[.]", "/");
            if (language.length() > 0) {
                // append underscore and locale if locale information is provided
                value += "_" + language;
            }

            // check if Matisse form resource exists
            if (isResource(value + ".form")) {
                // set URL
                return new URL(value + ".form");
            }

            // check if BPX resource exists
            if (isResource(value + ".bpx")) {
                // set URL
                return new URL(value + ".bpx");
            }

            // check if XUL resource exists
            if (isResource(value + ".xml")) {
                // set URL
                return new URL(value + ".xml");
            }

            // check if ZDI resource exists
            if (isResource(value + ".zdi")) {
                // set URL
                return new URL(value + ".zdi");
            }
        } catch (MalformedURLException exception) {
            // A malformed URL is printed and the method falls through to null, so callers treat
            // the view as missing.
            exception.printStackTrace();
        }
        // return null if no resource with the given name exists
        return null;
    }

    /**
     * Existence is tested by opening and closing a stream, and any exception counts as absent. A
     * lookup can cost up to 12 opens: 3 name variants times 4 extensions.
     */
    private boolean isResource(String value) {
        try {
            new URL(value).openStream().close();
            return true;
        } catch (Exception exception) {
            return false;
        }
    }

    @Override
    public synchronized void registerViewSetting(String path, ViewSetting setting) {
        // Keys are normalized the same way getViewSetting normalizes them. A null setting is
        // accepted by the HashMap and then acts like a negative cache entry.
        path = unifyName(path);
        _logger.debug("register '" + path);
        _viewSettingsHolder.put(path, setting);
    }

    /**
     * @param viewDesign
     * @throws Exception
     */
    @Override
    public void registerView(String viewDesign) throws Exception {
        // When no resource matches, nothing is registered and no exception is thrown.
        URL url = getURL(viewDesign);
        if (url != null) {
            registerViewFromUrl(url, viewDesign);
        }
    }

    @Override
    public void registerView(Class<?> viewClass) throws Exception {
        registerView(viewClass.getName());
    }

    /**
     * @param url
     * @param viewName
     * @throws Exception
     */
    @Override
    public void registerViewFromUrl(URL url, String viewName) throws Exception {
        // This method is not synchronized itself; only the final registerViewSetting call takes
        // the instance lock.
        _logger.info("register view  <" + viewName + "> from url " + url);
        ZModel viewSetting = null;
        // The extension is the last dot-separated segment of the URL path. Example:
        // "/de/melletor/Foo_en.form" splits into "/de/melletor/Foo_en" and "form". A path with no
        // dot yields the whole path as the extension and falls to the ZDI branch.
        String[] extension = url.getPath().split("[.]");
        String fileExtension = extension[extension.length - 1];
        StringBuffer sb = null;

        // Only .bpx files are read as UTF-8. All other types use the platform-derived
        // FILE_ENCODING.
        String viewFileEncoding = FILE_ENCODING;
        if (isBPXExtension(fileExtension)) {
            viewFileEncoding = XML_ENCODING;
        }

        sb = getFileContentsAsString(url, viewFileEncoding);
        String viewDefinitionContent = sb.toString();
        // Listeners receive the raw text before any parsing. Both branches below parse
        // event.getContent() rather than the local string.
        SourceContentEvent event = new SourceContentEvent(this, viewName, viewDefinitionContent);
        broadcastContentRead(event);

        // .xml, .bpx and .form go through the DOM and XSLT pipeline. Every other extension, .zdi
        // included, is treated as ZDI.
        if (isXMLExtension(fileExtension)
                || isBPXExtension(fileExtension)
                || isFormExtension(fileExtension)) {
            // extension[0] is the URL path up to its first dot. For "/de/melletor/Foo.form" that is
            // "/de/melletor/Foo", which becomes the suffix of the per-file XSLT property key.
            viewSetting = getViewSettingFromXMLStructure(viewName, extension[0], fileExtension, event.getContent());
        } else {
            viewSetting = getViewSettingFromZDIStructure(event.getContent());
        }

        // Both branches must yield a ZKeyedList, otherwise the cast throws ClassCastException and
        // nothing is registered.
        registerViewSetting(viewName, new ViewSetting((ZKeyedList) viewSetting));
    }

    private boolean isFormExtension(String fileExtension) {
        boolean result = fileExtension.equalsIgnoreCase("FORM");
        return result;
    }

    private boolean isBPXExtension(String fileExtension) {
        boolean result = fileExtension.equalsIgnoreCase("BPX");
        return result;
    }

    private boolean isXMLExtension(String fileExtension) {
        boolean result = fileExtension.equalsIgnoreCase("XML");
        return result;
    }

    private ZModel getViewSettingFromZDIStructure(String zdiFileContent) throws DataCreationException, IOException {
        // The text is re-encoded with FILE_ENCODING, the same charset used to read .zdi files. The
        // stream is closed in the finally block even when conversion throws.
        InputStream is = new ByteArrayInputStream(zdiFileContent.getBytes(FILE_ENCODING));
        try {
            return loadZDIResource(is);
        } finally {
            is.close();
        }
    }

    private ZModel getViewSettingFromXMLStructure(String viewName, String fileName, String fileExtension, String xmlStructure) throws UnsupportedEncodingException, MalformedURLException, Exception, IOException {
        // The XML text becomes UTF-8 bytes here. The parser then reads these bytes, not the
        // original file.
        InputStream is = new ByteArrayInputStream(xmlStructure.getBytes(XML_ENCODING));
        try {
            String template = null;
            int viewType = VIEW_TYPE_UNKNOWN;

            // A template is picked per type. The per-file property comes first, then the type-wide
            // property, then, for .form and .bpx only, the bundled default. Example key:
            // "de.melletor.ui.matisse.xslt./de/melletor/Foo_en". Since .xml has no default, it may
            // end up with no template.
            if (isFormExtension(fileExtension)) {
                template = PropertyHelper.getProperty(PROPERTY_NAME_MATISSE_XSLT + "." + fileName, PropertyHelper.getProperty(PROPERTY_NAME_MATISSE_XSLT, DEFAULT_MATISSE_XSLT));
                viewType = VIEW_TYPE_MATISSE;
            } else if (isXMLExtension(fileExtension)) {
                template = PropertyHelper.getProperty(PROPERTY_NAME_XUL_XSLT + "." + fileName, PropertyHelper.getProperty(PROPERTY_NAME_XUL_XSLT));
                viewType = VIEW_TYPE_SWIXML;
            } else if (isBPXExtension(fileExtension)) {
                template = PropertyHelper.getProperty(PROPERTY_NAME_JBEAVER_XSLT + "." + fileName, PropertyHelper.getProperty(PROPERTY_NAME_JBEAVER_XSLT,DEFAULT_JBEAVER_XSLT));
                viewType = VIEW_TYPE_JBEAVER;
            }

            // A null or empty template means the XML is used without transformation.
            URL templateUrl = (template != null && template.length() > 0) ? new URL(template) : null;
            _logger.debug("using template '" + templateUrl + "'");

            ViewSettingHelper lvsHelper = loadXULResource(viewName, is, templateUrl, viewType);
            // The helper's ViewSetting is reduced to its properties model, which
            // registerViewFromUrl wraps in a new ViewSetting.
            return lvsHelper.getViewSetting().getProperties();
        } finally {
            is.close();
        }
    }

    /**
     * Reads the whole stream in 1024-character chunks until read returns -1, and closes the reader
     * in the finally block.
     */
    private StringBuffer getFileContentsAsString(URL url, String fileEncoding) throws IOException {
        char[] carray = new char[1024];
        StringBuffer sb = new StringBuffer();
        BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(),fileEncoding));
        try {
            int n;
            while ((n = in.read(carray)) > 0) {
                sb.append(carray, 0, n);
            }
        } finally {
            in.close();
        }
        return sb;
    }

    /**
     * Steps run in this order: parse, Matisse key tokenizing, optional XSLT, listener broadcast,
     * localization, container extraction. Tokenizing before the XSLT lets the template see the
     * token values.
     */
    private ViewSettingHelper loadXULResource(String viewName, InputStream stream, URL templateLocation, int viewType) throws Exception {
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // prepare documentBuilder for DTD resolving
        db.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                _logger.warn("resolve entity public=" + publicId + " system=" + systemId + " to" +
                        ViewLibraryImpl.class.getResource("jbeaver.dtd"));
                InputStream is = ViewLibraryImpl.class.getResourceAsStream("jbeaver.dtd");
                return new InputSource(is);
            }
        });

        // parse the input stream
        Document document = db.parse(new InputSource(stream));
        // Keeps the parsed, pre-XSLT DOM. It is the same object resolveMatisseI18N changes, and it
        // is later handed to the Localizer even after document has been replaced by the
        // transformation result.
        Document matisseDocument = document;

        // do i18 name resolving in case of matisse type
        if (viewType == VIEW_TYPE_MATISSE) {
            // Only for Matisse forms: Property elements get "value" and TitledBorder elements get
            // "title", each set from their ResourceString child's key.
            resolveMatisseI18N(viewName, document, "Property", "value");
            resolveMatisseI18N(viewName, document, "TitledBorder", "title");
        }

        // check if a template location is set, in this case transform the XML-data with the given template
        if (templateLocation != null) {
            _logger.debug("run XSLT transformation ... with template location " + templateLocation);
            // The template is compiled anew on every load. Its stream is closed as soon as
            // compilation finishes, whether or not it succeeds.
            InputStream templateStream = templateLocation.openStream();
            Templates template;
            try {
                template = TransformerFactory.newInstance().newTemplates(new StreamSource(templateStream));
            } finally {
                templateStream.close();
            }
            // Execute transformation
            Transformer transformer = template.newTransformer();
            // The output DOM comes from the same builder, so its factory settings match the parsed
            // input.
            Document result = db.newDocument();
            transformer.transform(new DOMSource(document), new DOMResult(result));
            document = result;

            _logger.debug("transformation completed");
            // This serialization runs whatever the log level, only to feed the debug message
            // below.
            Writer buffer = new StringWriter();
            Transformer identity = TransformerFactory.newInstance().newTransformer();
            identity.setOutputProperty(OutputKeys.INDENT, "yes");
            identity.setOutputProperty(OutputKeys.ENCODING, XML_ENCODING);
            identity.transform(new DOMSource(document), new StreamResult(buffer));
            // This string is only logged. The regex removes two-digit character references such as
            // "&#10;" (but not "&#9;" or "&#160;") and tabs. It also removes blanks two at a time,
            // so a run of 5 spaces shrinks to 1.
            String docString = buffer.toString().replaceAll("(&#\\d{2}?;)|(\\t)|(\\p{Blank}{2,}?)", "");
            _logger.debug(docString);
        }
        SwixmlContentEvent event = new SwixmlContentEvent(this, viewName, document);
        broadcastContentRead(event);
        // The document is read back from the event after the broadcast, and that DOM is what gets
        // localized and turned into containers.
        document = event.getDocument();

        // I18N
        doI18N(viewName, document, matisseDocument);

        // create ViewSettingsHelper object
        return createViewSettingsHelper(document);
    }
     /**
     * will create an instance of viewsetting helper
     * @param document
     * @return an instance of view setting helper @see ViewSettingHelper
     * @throws Exception
     */
    private ViewSettingHelper createViewSettingsHelper(Document document) throws Exception {
        // Fills the helper in a fixed order: title, then //view and //treeview containers with
        // type -1, //textfieldview with 1, //listview with 4, then the serialized XML.
        ViewSettingHelper viewSetting = new ViewSettingHelper();

        XPath xpath = XPathFactory.newInstance().newXPath();
        // Find the title of the view
        extractInitialClass(document, xpath, viewSetting);
        // Find the view nodes in the document
        _logger.debug("extracting initial dummies");
        // selectNodeList returns null on an XPath error. For //view and //treeview that null makes
        // extractInitialDummies throw, while an empty list just adds nothing.
        NodeList nodeList = selectNodeList(document, xpath, "//view");
        extractInitialDummies(nodeList, viewSetting, -1);
        nodeList = (selectNodeList(document, xpath, "//treeview"));
        extractInitialDummies(nodeList, viewSetting, -1);
        nodeList = (selectNodeList(document, xpath, "//textfieldview"));
        // Text field and list views are optional: a null or empty result is skipped instead of
        // being rejected.
        if (!(nodeList == null || nodeList.getLength() == 0)) {
            extractInitialDummies(nodeList, viewSetting, 1);
        }
        nodeList = (selectNodeList(document, xpath, "//listview"));
        if (!(nodeList == null || nodeList.getLength() == 0)) {
            extractInitialDummies(nodeList, viewSetting, 4);
        }
        // The stored string is what loadXULLayout returns. The regex strips blanks two at a time,
        // so 4 spaces of indentation vanish and 3 leave one. Single spaces between attributes
        // survive.
        Writer buffer = new StringWriter();
        Transformer identity = TransformerFactory.newInstance().newTransformer();
        identity.setOutputProperty(OutputKeys.INDENT, "yes");
        identity.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        identity.transform(new DOMSource(document), new StreamResult(buffer));
        String docString = buffer.toString().replaceAll("(&#\\d{2}?;)|(\\t)|(\\p{Blank}{2,}?)", "");
        viewSetting.addXULResource(docString);
        return viewSetting;
    }

    /**
     * For each element with the given tag, a ResourceString child's "key" attribute becomes a
     * Localizer token stored in attrName. With several ResourceString children, the last one wins.
     * Elements without such a child are left unchanged.
     */
    private void resolveMatisseI18N(String viewName, Document document, String tagName, String attrName) {
        if (document == null) {
            return;
        }
        NodeList nl = document.getElementsByTagName(tagName);

        for (int i=0;i<nl.getLength();i++) {
            if (nl.item(i) instanceof Element) {
                Element elm = (Element) nl.item(i);
                if (elm.hasChildNodes()) {
                    NodeList property_nl = elm.getChildNodes();
                    for (int ii=0;ii<property_nl.getLength();ii++) {
                        Node property_childNode = property_nl.item(ii);
                        if (property_childNode.getNodeName() != null) {
                            if (property_childNode.getNodeName().equals("ResourceString")) {
                                NamedNodeMap attrNode = property_childNode.getAttributes();
                                Node resString = attrNode.getNamedItem("key");
                                if (resString != null) {
                                    elm.setAttribute(attrName,Localizer.createToken(resString.getNodeValue()));
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Visits every element and tries to localize six attributes. Empty values are skipped. A
     * MissingResourceException is logged and the original value stays. A null result from localize
     * leaves the attribute untouched.
     */
    private void doI18N(String viewName, Document doc, Document matisseDoc) {
        // A null name is rejected before the null-document check, so it fails even for an empty
        // load.
        if (viewName == null) {
            throw new IllegalArgumentException("view name is not set");
        }
        if (doc == null) {
            return;
        }
        // create localizer
        Localizer localizer = createLocalizer(matisseDoc, viewName);

        // iterate over all tags
        NodeList nl = doc.getElementsByTagName("*");
        for (int i=0;i<nl.getLength();i++) {
            if (nl.item(i) instanceof Element) {
                Element elm = (Element) nl.item(i);

                // check for translatable attributes
                String[] attrForI18N = {"text", "name", "border", "title", "mnemonic", "toolTipText"};
                for (int k=0;k<attrForI18N.length;k++) {
                    // get attribute value
                    String attrValue = elm.getAttribute(attrForI18N[k]);

                    // init cValue with attrValue in case of no i18n tag found
                    String cValue = attrValue;

                    // if the attribute value could be a i18n key
                    if (attrValue.length() > 0) {
                        try {
                            // check if the value is a key and localize it in the positive case
                            cValue = localizer.localize(attrValue);
                        } catch (MissingResourceException e) {
                            _logger.error("Unable to localize attribute '" + attrValue + "' for View '" + viewName + "'", e);
                        }

                        // A mnemonic becomes the decimal code of its upper-case letter. Example:
                        // localized "s" becomes "S", stored as "83". A value of any other length
                        // leaves the attribute unchanged.
                        if (cValue != null && attrForI18N[k].equals("mnemonic")) {
                            // a mnemonic must be a single letter, stored as its upper case char code
                            if (cValue.length() == 1) {
                                cValue = Integer.toString(cValue.toUpperCase().charAt(0));
                            } else {
                                cValue = null;
                            }
                        }

                        // set new attr value in case of a valid tag found
                        if (cValue != null) {
                            elm.setAttribute(attrForI18N[k], cValue);
                        }
                    }
                }


            }
        }
    }

    /**
     * Unlike getURL, a missing preferred-language property stays null here and is passed as null
     * to the Localizer. The default language still falls back to "en".
     */
    private Localizer createLocalizer(Document doc, String viewName) {
        // read property informations
        String prefLang = PropertyHelper.getProperty(PROP_VIEW_LIBRARY_PREFERRED_LANGUAGE, null);
        String defaultLang = PropertyHelper.getProperty(PROP_VIEW_LIBRARY_DEFAULT_LANGUAGE, "en");
        if (prefLang != null) {
            prefLang = prefLang.toLowerCase();
        }

        if (defaultLang != null) {
            defaultLang = defaultLang.toLowerCase();
        }

        // create I18N object
        Localizer localizer = new Localizer(doc, viewName, prefLang, defaultLang);
        return localizer;
    }

    /**
     * For each node, keeps the SETTING_NODES attributes that are present, non-null, not the text
     * "null" and not blank, storing values untrimmed. Example: name="main" editable="null"
     * context=" " yields {name=main}. A missing name throws and aborts the whole load.
     */
    private void extractInitialDummies(NodeList nodeList, ViewSettingHelper viewSetting, int viewType) throws Exception {
        if (nodeList == null) {
            throw new IllegalArgumentException("Nodelist for XPath //view is not available, illeagal composed view");
        }

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            Map<String, String> attributes = new HashMap<String, String>();
            for (int j = 0; j < SETTING_NODES.length; j++) {
                String key = SETTING_NODES[j];
                _logger.trace("get value for " + key);
                String value = null;

                if ((node.getAttributes().getNamedItem(key) == null) ||
                        (node.getAttributes().getNamedItem(key).getNodeValue() == null) ||
                        ("null".equals(node.getAttributes().getNamedItem(key).getNodeValue())) ||
                        (node.getAttributes().getNamedItem(key).getNodeValue().trim().length() <= 0)) {
                    _logger.trace("value of " + key + " not set");
                    if ("name".equals(key)) {
                        _logger.error("value is must be set, throw exception now");
                        throw new IllegalArgumentException("value of " + key + " has to be set");
                    }
                } else {
                    value = node.getAttributes().getNamedItem(key).getNodeValue();
                    _logger.trace("value of " + key + " is " + value);
                    attributes.put(key, value);
                }
            }
            viewSetting.addViewContainer(attributes, viewType);
        }
    }

    /**
     * XPath errors go to ErrorManager and the log, then null is returned. Each caller decides how
     * to treat null.
     */
    private NodeList selectNodeList(Node node, XPath xpath, String path) throws TransformerException {
        NodeList nlist = null;
        try {
            nlist = (NodeList) xpath.evaluate(path, node, XPathConstants.NODESET);
        } catch (XPathExpressionException e) {
            ErrorManager.handleError(e, this);
            _logger.error("failed to call XPathAPI.selectNodeList()");
        }
        return nlist;
    }

    private void extractInitialClass(Document document, XPath xpath, ViewSettingHelper viewSetting) throws Exception {
        String value = "Title Not Set !" + viewSetting.hashCode();
        // With the document as context, "*[@title]" selects the root element only when it has a
        // title attribute. Otherwise the placeholder stays, for example "Title Not Set !" followed
        // by the helper's hash code.
        NodeList nodeList = selectNodeList(document, xpath, "*[@title]");
        if (nodeList != null && nodeList.getLength() > 0) {
            NamedNodeMap attributes2 = nodeList.item(0).getAttributes();
            if (attributes2 != null) {
                Node namedItem = attributes2.getNamedItem("title");
                if (namedItem != null) {
                    value = namedItem.getNodeValue();
                }
            }
        }
        viewSetting.initView(value, null);
    }

    /**
     * ZTypesCreator collects the model while convert runs, so getResult is read only afterwards.
     * The stream is left open for the caller to close.
     */
    public ZModel loadZDIResource(InputStream input) throws DataCreationException {
        ZTypesCreator zTypesCreator = new ZTypesCreator();
        ZDIConverter zdiConverter = new ZDIConverter(zTypesCreator, input);
        zdiConverter.convert();
        return zTypesCreator.getResult();
    }

    /**
     * prepares the name for using with registration or unified URL interpretation
     *
     * @param name
     * @return unified name
     */
    private String unifyName(String name) {
        // A null name is returned unchanged, and the HashMap accepts it as a key.
        if (name != null) {
            // Maps "/" and "\" to "." and drops one leading dot, so "/de/melletor/Foo" and "de.melletor.Foo"
            // share the key "de.melletor.Foo". Registration and lookup both use this form.
            name = name.replaceAll("/|\\\\", ".").replaceFirst("^[.]", "");
        }
        return name;
    }

    /**
     * Equality is checked only against live listeners, so an equal listener is never added twice.
     * Cleared references are pruned after the check.
     */
    @Override
    public void registerListener(ViewLibraryEventListener listener) {
        synchronized (_listenerList) {
            boolean registered = false;
            for (WeakReference<ViewLibraryEventListener> reference : _listenerList) {
                ViewLibraryEventListener current = reference.get();
                if (current != null && current.equals(listener)) {
                    registered = true;
                    break;
                }
            }
            if (!registered) {
                _listenerList.add(new WeakReference<ViewLibraryEventListener>(listener));
            }
            cleanWeakReferences();
        }
    }

    @Override
    public void removeListener(ViewLibraryEventListener listener) {
        // One pass removes every entry equal to the listener and every cleared reference.
        synchronized (_listenerList) {
            Iterator<WeakReference<ViewLibraryEventListener>> it = _listenerList.iterator();
            while (it.hasNext()) {
                WeakReference<ViewLibraryEventListener> currentWeakReference = it.next();
                ViewLibraryEventListener currentListener = currentWeakReference.get();
                if (currentListener == null) {
                    it.remove();
                    continue;
                }
                if (listener.equals(currentListener)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Listeners are copied under the lock and called outside it, so a callback can register or
     * remove listeners without a ConcurrentModificationException. An exception from a listener
     * stops the remaining callbacks and propagates to the loader.
     */
    void broadcastContentRead(ViewLibraryEventListenerEvent event) {
        List<ViewLibraryEventListener> clone = new ArrayList<ViewLibraryEventListener>();
        synchronized (_listenerList) {
            for (int i = 0; i < _listenerList.size(); i++) {
                ViewLibraryEventListener currentListener = _listenerList.get(i).get();
                if (currentListener != null) {
                    clone.add(currentListener);
                }
            }
        }
        Iterator<ViewLibraryEventListener> it = clone.iterator();
        while (it.hasNext()) {
            ViewLibraryEventListener currentListener = it.next();
            currentListener.contentRead(event);
        }
        cleanWeakReferences();
    }

    /**
     * Synchronizing again is allowed inside registerListener because Java monitors are reentrant.
     */
    private void cleanWeakReferences() {
        //cleans up all weak references and removes them if the reference is already garbage collected:
        synchronized (_listenerList) {
            Iterator<WeakReference<ViewLibraryEventListener>> it = _listenerList.iterator();
            while (it.hasNext()) {
                WeakReference<ViewLibraryEventListener> currentWeakReference = it.next();
                ViewLibraryEventListener currentListener = currentWeakReference.get();
                if (currentListener == null) {
                    it.remove();
                }
            }
        }
    }

    @Override
    public String loadXULLayout(URL matisseFormURL) throws Exception {
        StringBuffer sb = null;
        try {
            sb = getFileContentsAsString(matisseFormURL, FILE_ENCODING);
        } catch (IOException e) {
            ErrorManager.handleError(e, this);
        }
        InputStream is = new ByteArrayInputStream(sb.toString().getBytes(XML_ENCODING));
        URL templateUrl = null;

        String defaultXSLT = PropertyHelper.getProperty(PROPERTY_NAME_MATISSE_XSLT, DEFAULT_MATISSE_XSLT);
        // The lookup order is the fixed key ending in ".form", then the type-wide property, then
        // the bundled Matisse XSLT. There is no per-file key here.
        String xsltLocation = PropertyHelper.getProperty(PROPERTY_NAME_MATISSE_XSLT + ".form", defaultXSLT);

        templateUrl = (xsltLocation != null && xsltLocation.length() > 0) ? new URL(xsltLocation) : null;

        ViewSettingHelper lvsHelper = loadXULResource("noname", is, templateUrl, VIEW_TYPE_MATISSE);
        return lvsHelper.getXULResource();

    }

    @Override
    public ViewSetting getViewSettingFromLayout(String layoutString) throws Exception {
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // never load external entities from the given layout
        db.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                return new InputSource(new StringReader(""));
            }
        });
        Document document = db.parse(new InputSource(new ByteArrayInputStream(layoutString.getBytes(XML_ENCODING))));
        ViewSettingHelper vsHelper = createViewSettingsHelper(document);
        return vsHelper.getViewSetting();
    }

    /**
     * Returns the live list itself. Other methods change it only while synchronized on it, so
     * callers that iterate or modify it should do the same.
     */
    List<WeakReference<ViewLibraryEventListener>> getEventListenerList() {
        return _listenerList;
    }
}
