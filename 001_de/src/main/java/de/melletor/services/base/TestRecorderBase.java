package de.melletor.services.base;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZModels.ZModelTypes;
import de.melletor.ZTypes.ZByteArray;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZIntegerArray;
import de.melletor.ZTypes.ZKeyedList;
import de.melletor.ZTypes.ZList;
import de.melletor.ZTypes.ZString;
import de.melletor.ZTypes.ZStringArray;
import de.melletor.ZTypes.ZType;
import de.melletor.services.util.ZConverterUtil;
import de.melletor.services.util.ZFileUtil;
import de.melletor.util.conversion.DataCreationException;
import de.melletor.util.error.ErrorManager;
import de.melletor.util.simulation.TestRecorder;
import de.melletor.util.simulation.test.TestEvent;
import de.melletor.zutil.ZProperties;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * {@link TestRecorder} implementation which replies on prerecorded test-data.
 * <p>
 * A test-data class holds a list of replies to incoming method calls. Each call must contain the expected values for all
 * relevant parameters. If call and parameters match the recorded data will be replied.
 * <p>
 * Classes extending this implementation have to provide the baseUrl.
 * <p>
 * In 'Single File' mode, a single file holds the list of replies in the order of the expected calls. In each reply the
 * expected parameter values are set. If an incoming call contains unequal parameter values the call is rejected and an
 * exception will be thrown. A null element has to be configured with the String "{nullElement}" in the parameter value.
 * <p>
 * In 'Directory' mode, a single file for each expected call holds a list of replies and set parameter values. If an
 * incoming call contains unequal parameter values the call is rejected and an exception will be thrown.
 */
public abstract class TestRecorderBase implements TestRecorder<ZListModel> {

    /**
     * Prefix of expected request values which are not compared but stored as variables. The actual request value is
     * then substituted into reply parameters holding the same variable name.
     * The replacement string is: <code> ${var_name}</code>
     */
    private static final String VARIABLE_PREFIX = "${var_";
    /**
     * An expected value starting with this prefix only has to occur somewhere in the actual value.
     * For example, "{contains}abc" accepts "xabcx".
     */
    public static final String CONTAINS = "{contains}";
    /**
     * An expected value equal to this token accepts only an actual value that is null or absent.
     */
    public static final String NULL_ELEMENT = "{nullElement}";

    /**
     * Key of a reply entry that has no Reply submodel. Its value becomes the name of an otherwise
     * empty keyed reply.
     */
    public static final String EXCEPTION = "Exception";

    protected static final String XML = "XML";
    protected static final String XML_DATA = "XmlData";
    protected static final String REQUEST = "Request";
    protected static final String CMD = "CMD";

    private static final String REPLY = "Reply";

    /**
     * Single slot for the reply. Each processed call overwrites it, and getReply hands it out
     * whatever name is asked for.
     */
    private ZListModel<ZModel> _nextReply;

    private StringBuffer _errorMessages = new StringBuffer();

    private final  Log _log = LogFactory.getLog(TestRecorderBase.class);

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Default implementation of the interface method
     */
    @Override
    public void processReceivedEvent(TestEvent event) {

    }

    /**
     * Returns any error messages collected during communication.
     *
     * @return Error Messages
     */
    public StringBuffer getErrorMessages() {
        return _errorMessages;
    }

    /**
     * Sets the error messages.
     *
     * @param errorMessages
     */
    protected void setErrorMessages(StringBuffer errorMessages) {
        _errorMessages = errorMessages;
    }

    /**
     * Fails with a TestRecorderException if the resource is missing or the name is not a valid
     * URL. The message is also appended to the error messages so that verify() can report it
     * later.
     */
    protected URL getReplyPath(String fullFileName) {
        try {
            ZFileUtil zFileUtil = new ZFileUtil();
            URL url = zFileUtil.openURL(fullFileName);
            if (url == null) {
                final String message = "Resource not found: " + fullFileName;
                getErrorMessages().append(message + "\n");
                throw new TestRecorderException(message);
            }
            return url;
        } catch (MalformedURLException e) {
            final String message = "No reply configured for " + fullFileName + " (baseurl=" + getBaseUrl() + ")";
            getErrorMessages().append(message + " - Exception: " + e.getMessage() + "\n");
            ErrorManager.handleError(e, this);
            throw new TestRecorderException(message);
        }
    }

    /**
     * Gives the location of the testdata.
     *
     * @return the URL as {@link String}
     */
    protected abstract String getBaseUrl();

    /**
     * Returns the reply for the corresponding call.
     *
     * @param name of the call
     *
     * @return the prepared reply
     */
    @Override
    public ZListModel<ZModel> getReply(final String name) {
        // The name is ignored. The result is null between the start of a call and the end of
        // generateNextReply.
        return _nextReply;
    }

    /**
     * Sets the next reply, which is returned by {@link #getReply(String)}.
     *
     * @param reply ZTypes model
     */
    public void setReply(final ZListModel<ZModel> reply) {
        _nextReply = reply;
    }

    /**
     * Extracts the expected reply out of the prepared prop data
     *
     * @param prop    the prepared the test data
     * @param command The command (always the original given command, NOT the command name possibly configured by the
     *                Reply CMD parameter)
     *
     * @return contains the reply
     */
    protected ZProperties generateNextReply(ZProperties prop, String command) {
        // The reply entry has two accepted layouts. With a Reply submodel, only that submodel's
        // contents are used and Reply.CMD may rename the reply. Without one, the entry's whole
        // top-level content is copied and a top-level CMD may rename it.
        final ZList<ZModel> replyContent = new ZList<ZModel>();

        String command1 = command;
        if (prop.getZModel(REPLY, false) == null) {
            final String exception = prop.getString(EXCEPTION, null);
            // An Exception entry short-circuits. The reply is a keyed list named by the exception
            // value and holds no content.
            if (exception != null) {
                final ZKeyedList<ZModel> nextReply = new ZKeyedList<ZModel>(ZConstantString.getConstant(exception));
                setReply(nextReply);
                return new ZProperties(nextReply);
            }
            replyContent.addContentsOf(prop.getListModel());
            command1 = prop.getString(CMD, command);
        }
        else {
            replyContent.addContentsOf((ZListModel) prop.getZModel(REPLY, false));
            command1 = prop.getString(REPLY + "." + CMD, command);
        }
        // The reply is named by the command, or by the configured CMD override, so the receiver
        // sees it under that name.
        final ZList<ZModel> nextReply = new ZList<ZModel>(ZConstantString.getConstant(command1));
        nextReply.addContentsOf(replyContent);
        setReply(nextReply);
        return new ZProperties(nextReply);
    }

    /**
     * Verifies the order and the contents of the requests.
     *
     * @param command         this is the original command. Used for error messages only.
     * @param actualRequest   The request, as it was send from the process to the dummy
     * @param propHolder      the configured request as it was loaded from file
     * @param counter The position of the mocked call in the sequence
     */
    protected void verifyRequestParameters(String command, ZProperties actualRequest, final ZProperties propHolder, int counter) {
        final ZListModel request = (ZListModel) propHolder.getZModel(REQUEST, false);
        // Conversion failures are passed to the ErrorManager and yield an empty holder. Lookups
        // against a broken document then return null instead of throwing.
        final ZProperties actualRequestXmlBytes = parseXml(actualRequest);
        final ZProperties actualRequestXmlData = parseXmlData(actualRequest);
        final ZProperties actualRequestFactoryXmlData = parseFactoryXmlData(actualRequest);

        // With no Request submodel, nothing is compared and no variables are captured, so the
        // reply is used unchanged.
        if (request == null) {
            // there is no request to verify in the configuration
            return;
        }
        final HashMap<String, ZModel> replacedReplyValues = new HashMap<String, ZModel>();
        for (int index = 0; index < request.getElementCount(); index++) {
            // Every configured request entry must be a ZString. Its identifier is the parameter
            // path and its value is the expectation.
            final ZString requiredParameter = (ZString) propHolder.getZModel(REQUEST + ".#" + index, false);
            String requestParameterName = requiredParameter.getZIdentifier().getZID();
            ZModel model = null;
            try {
                // A prefixed name must continue with a dot and a path. "XmlData.a.b" looks up
                // "a.b" in the parsed XmlData string. A bare "XmlData" fails on the substring and
                // is reported through the catch below.
                if (requestParameterName.startsWith(XML_DATA)) {
                    String requestedParameter = requestParameterName.substring((XML_DATA + ".").length(), requestParameterName.length());
                    model = actualRequestXmlData.getZModel(requestedParameter, false);
                }
                else if (requestParameterName.startsWith(XML)) {
                    String requestedParameter = requestParameterName.substring((XML + ".").length(), requestParameterName.length());
                    model = actualRequestXmlBytes.getZModel(requestedParameter, false);
                }
                else if (requestParameterName.startsWith("FactoryXmlData")) {
                    String requestedParameter = requestParameterName.substring(("FactoryXmlData" + ".").length(), requestParameterName.length());
                    model = actualRequestFactoryXmlData.getZModel(requestedParameter, false);
                }
                else {
                    // Names without a known prefix are looked up directly in the actual request.
                    model = actualRequest.getZModel(requestParameterName, false);
                }
            } catch (Throwable th) {
                throw new TestRecorderException("Error on verifyRequest (counter = " + counter + ", command = " + command + ", requestedParameterName = " + requestParameterName + ", requestedParameter = " + requiredParameter + "): " + th.getMessage());
            }
            // Variable entries are not compared. The actual value is stored under the full
            // placeholder, for example "${var_id}". A null value later leaves the placeholder
            // unchanged in the reply.
            if (requiredParameter.getStringValue().startsWith(VARIABLE_PREFIX)) {
                final String variableName = requiredParameter.getStringValue();
                getLogger().debug("verifyRequestParameters(): store variable " + variableName + " with value " + model);
                replacedReplyValues.put(requiredParameter.getStringValue(), model);
            }
            else {
                compareRequestParameter(actualRequest, command, requestParameterName, requiredParameter, model, counter);
            }
        }

        // Substitution changes the loaded Reply model in place. It must therefore run before
        // generateNextReply copies that model.
        ZListModel reply = (ZListModel) propHolder.getZModel(REPLY, false);
        if (reply == null) {
            reply = (ZListModel) propHolder.getListModel();
        }
        replaceReplyVariables(reply, replacedReplyValues);
    }

    /**
     * Searches the reply model for parameters with value ${var_XXX} and replaces the parameter value with the corresponding value from the {@link #VARIABLE_PREFIX values}.
     *
     * @param reply                parameters to iterate
     * @param replacedReplyValues empty or {@link #VARIABLE_PREFIX}-variable names as keys and corresponding values
     */
    private void replaceReplyVariables(final ZListModel reply, final HashMap<String, ZModel> replacedReplyValues) {
        // Without captured variables the reply is left untouched, so a missing Reply model is
        // never visited here.
        if (replacedReplyValues.size() == 0) {
            getLogger().debug("replaceReplyVariables(): no replace values.");
            return;
        }
        // Walks nested lists recursively. Only a ZString whose whole value equals a placeholder is
        // replaced, so "${var_id}" embedded in a longer text stays as it is.
        for (int i = 0; i < reply.getElementCount(); i++) {
            final ZModel element = reply.getElementAt(i);
            if (element instanceof ZListModel) {
                replaceReplyVariables((ZListModel) element, replacedReplyValues);
            }
            if (element instanceof ZString) {
                final String value = ((ZString) element).getStringValue();
                final ZModel replaceValue = replacedReplyValues.get(value);
                if (replaceValue != null) {
                    final String valueAsString = ZType.getValueAsString(replaceValue);
                    getLogger().info("replaceReplyVariables(): replace content of parameter '" + element.getZIdentifier().getZID() + "' with value " + valueAsString);
                    ((ZString) element).setStringValue(valueAsString);
                }
            }
        }
    }

    private ZProperties parseFactoryXmlData(ZProperties actualRequest) {
        // FactoryXmlData is read as a byte array. XmlData is read as a string and XML as a byte
        // array.
        byte[] factoryXmlDataDoc = actualRequest.getByteArray("FactoryXmlData", null);
        ZProperties actualFactoryXmlData = new ZProperties("FactoryXmlData");
        if (factoryXmlDataDoc != null) {
            try {
                ZListModel convertXml2ZTypes = new ZConverterUtil().convertFactoryXml2ZTypes(factoryXmlDataDoc, true);
                actualFactoryXmlData.setZModel("", convertXml2ZTypes, true);
            } catch (DataCreationException e) {
                ErrorManager.handleError(e, this);
            }
        }
        return actualFactoryXmlData;
    }

    private ZProperties parseXmlData(ZProperties actualRequest) {
        String xmlDoc = actualRequest.getString(XML_DATA, null);
        ZProperties actualRequestXmlData = new ZProperties(XML_DATA);
        if (xmlDoc != null) {
            try {
                // getBytes() uses the platform default charset to turn the XmlData string into
                // bytes.
                ZListModel convertXml2ZTypes = new ZConverterUtil().convertXml2ZTypes(xmlDoc.getBytes());
                actualRequestXmlData = new ZProperties(convertXml2ZTypes);
            } catch (DataCreationException e) {
                ErrorManager.handleError(e, this);
            }
        }
        return actualRequestXmlData;
    }

    private ZProperties parseXml(ZProperties actualRequest) {
        byte[] xmlDoc = actualRequest.getByteArray(XML, null);
        ZProperties actualRequestXmlData = new ZProperties(XML);
        if (xmlDoc != null) {
            try {
                ZListModel convertXml2ZTypes = new ZConverterUtil().convertXml2ZTypes(xmlDoc);
                actualRequestXmlData = new ZProperties(convertXml2ZTypes);
            } catch (DataCreationException e) {
                ErrorManager.handleError(e, this);
            }
        }
        return actualRequestXmlData;
    }

    void compareRequestParameter(final ZProperties actualRequest, String command, String parameterToVerify, final ZString requiredValue, final ZModel requestParameter, int counter) {
        // Every actual value is reduced to a string before comparison. Null stays null.
        String actual = ZType.getValueAsString(requestParameter);
        if (requestParameter != null) {
            // model type codes: 22 string array, 12 keyed list, 11 list, 18 int array, 9 byte array
            if (requestParameter.getModelType() == ZModelTypes.zStringArray) {
                // A string array compares as its list form, for example "[a, b]".
                actual = Arrays.asList(((ZStringArray) requestParameter).getStringArray()).toString();
            }
            if (requestParameter.getModelType() == ZModelTypes.zKeyedList) {
                // Keyed lists and lists compare by element count only. A list with 3 children must
                // be expected as "3".
                actual = "" + ((ZKeyedList) requestParameter).getElementCount();
            }
            if (requestParameter.getModelType() == ZModelTypes.zList) {
                actual = "" + ((ZList) requestParameter).getElementCount();
            }
            if (requestParameter.getModelType() == ZModelTypes.zIntegerArray) {
                // Int and byte arrays compare in the same form as Arrays.toString. Bytes appear as
                // signed decimals, for example [-1, 0, 127].
                final int[] intArray = ((ZIntegerArray) requestParameter).getIntArray();
                StringBuffer result = new StringBuffer();
                result.append("[");
                for (int arrayIndex = 0; arrayIndex < intArray.length; arrayIndex++) {
                    result.append(intArray[arrayIndex]);
                    if (arrayIndex != intArray.length - 1) {
                        result.append(", ");
                    }
                }
                result.append("]");
                actual = result.toString();
            }
            if (requestParameter.getModelType() == ZModelTypes.zByteArray) {
                final byte[] byteArray = ((ZByteArray) requestParameter).getByteArray();
                StringBuffer result = new StringBuffer();
                result.append("[");
                for (int arrayIndex = 0; arrayIndex < byteArray.length; arrayIndex++) {
                    result.append(byteArray[arrayIndex]);
                    if (arrayIndex != byteArray.length - 1) {
                        result.append(", ");
                    }
                }
                result.append("]");
                actual = result.toString();
            }
        }
        String expected = requiredValue.getStringValue();
        if (expected.startsWith(CONTAINS)) {
            // check only that the actual value contains the expected one
            expected = expected.substring(CONTAINS.length(), expected.length());
            // A null actual value never satisfies a contains expectation.
            if (actual == null || actual.indexOf(expected) < 0) {
                String message = "Request parameter '" + parameterToVerify + "' is wrong for command '" + command + "', expect contains=" + expected + ", actual=" + actual + " (current counter ='" + counter + "', baseurl=" + getBaseUrl() + ")) \n" + actualRequest.toXmlString();
                getErrorMessages().append(message + "\n");
                throw new TestRecorderException(message);
            }
        }
        else if (expected.equals(NULL_ELEMENT)) {
            if (actual != null) {
                String message = "Request parameter '" + parameterToVerify + "' is wrong for command '" + command + "', expect contains=" + expected + ", actual=" + actual + " (current counter ='" + counter + "', baseurl=" + getBaseUrl() + ")) \n" + actualRequest.toXmlString();
                getErrorMessages().append(message + "\n");
                throw new TestRecorderException(message);
            }
        }
        else if (actual == null || !actual.equals(expected)) {
            String message = "Request parameter '" + parameterToVerify + "' is wrong for command '" + command + "', expected=" + expected + ", actual=" + actual + " (current counter ='" + counter + "', baseurl=" + getBaseUrl() + ")) \n" + actualRequest.toXmlString();
            // The message is recorded before throwing, so verify() still reports it if the caller
            // swallows the exception.
            getErrorMessages().append(message + "\n");
            throw new TestRecorderException(message);
        }
    }

    private Log getLogger() {
        return _log;
    }

}
