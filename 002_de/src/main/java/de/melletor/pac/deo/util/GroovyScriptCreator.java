/*
 * Generates the source of a new Groovy deo by filling placeholders in a classpath template.
 * createScriptContent first sorts the selected bindings into fields and execute parameters and
 * collects their imports. It then loads the script template and replaces each ###NAME### marker
 * with text built from those collections and the return binding. createDeoGroovyScript names the
 * result after the deo name with its first letter upper-cased, lets the resource handler
 * initialize the definition, and stores the script as version "0", which it also makes active.
 */
package de.melletor.pac.deo.util;

import de.melletor.ZTypes.ZList;
import de.melletor.pac.deo.DeoResourceHandler;
import de.melletor.pac.deo.connector.DeoResourceConnectorException;
import de.melletor.pac.deo.definition.DeoScript;
import de.melletor.pac.deo.error.DeoConfigException;
import de.melletor.pac.deo.view.DeoBindingModel;
import de.melletor.services.util.ZFileUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

/**
 * Creates (Groovy) DeoScripts based on a selection of parameters
 * 
 */
public class GroovyScriptCreator {

  private static final String FIELD_VARIABLE = "FIELD_VARIABLE";
  private static final String FIELD_ID = "FIELD_ID";
  private static final String FIELD_TYPE = "FIELD_TYPE";
  private static final String TEMPLATE_PATH = "classpath:/de/melletor/pac/deo/util/groovyScript.tmpl";
  private static final String DEO_BINDING_TEMPLATE_PATH = "classpath:/de/melletor/pac/deo/util/deoBinding.tmpl";
  private static final String NEW_LINE = "\n";
  private static final String PLACEHOLDER_WRAPPER = "###";
  private static final String EXECUTE_PARAMETERS = "EXECUTE_PARAMS";
  private static final String PARAMETERS = "PARAMETERS";
  private static final String CLASS_BODY = "CLASS_BODY";
  private static final String CLASS_NAME = "CLASS_NAME";
  private static final String DEO_DESCRIPTION = "DEO_DESCRIPTION";
  private static final String IMPORTS = "IMPORTS";
  private static final String PACKAGE_NAME = "PACKAGE_NAME";
  private static final String RETURN_TYPE = "RETURN_TYPE";

  private String _deoName;
  private ZList<DeoBindingModel> _parameterBindings;
  private String _deoDescription;
  private DeoCreationReturnParameter _returnType;
  /**
   * The import set and both maps keep insertion order, so generated imports, fields and parameters
   * follow the order of the selected bindings; all three are rebuilt on every createScriptContent
   * call.
   */
  private final LinkedHashSet<String> _imports = new LinkedHashSet<String>();
  private final LinkedHashMap<String, DeoBindingModel> _fields = new LinkedHashMap<String, DeoBindingModel>();
  private final LinkedHashMap<String, DeoBindingModel> _parameters = new LinkedHashMap<String, DeoBindingModel>();
  private DeoResourceHandler _deoResourceHandler;

  public GroovyScriptCreator(DeoResourceHandler deoResourceHandler, String deoName, String deoDescription,
      ZList<DeoBindingModel> selectedParametersList, DeoCreationReturnParameter returnType) {

    _deoResourceHandler = deoResourceHandler;
    _deoName = deoName;
    _deoDescription = deoDescription;
    _parameterBindings = selectedParametersList;
    _returnType = returnType;
  }

  public DeoScript createDeoGroovyScript() throws MalformedURLException, IOException, DeoConfigException, DeoResourceConnectorException {

    String script = createScriptContent();
    String name = convertToUpperCaseFirstChar(_deoName);
    DeoScript newDeoDefinition = new DeoScript(name, name);
    _deoResourceHandler.initializeDeoDefinition(newDeoDefinition);
    newDeoDefinition.setScriptContent(script, "0");
    newDeoDefinition.setActiveVersion("0");
    return newDeoDefinition;
  }

  public String createScriptContent() throws MalformedURLException, IOException {

    // Clearing first stops repeated calls from piling up entries from earlier runs.
    _imports.clear();
    _fields.clear();
    _parameters.clear();

    prepareSelectedParams();

    String groovyFileContent = new ZFileUtil().loadFileContent(TEMPLATE_PATH);
    String classBody = "";

    // Package and class name both receive the capitalized deo name; replace substitutes every
    // occurrence of each marker.
    String script = replacePlaceholder(groovyFileContent, PACKAGE_NAME, convertToUpperCaseFirstChar(_deoName));
    script = replacePlaceholder(script, CLASS_NAME, convertToUpperCaseFirstChar(_deoName));
    script = replacePlaceholder(script, DEO_DESCRIPTION, _deoDescription);
    script = replacePlaceholder(script, IMPORTS, buildImports());

    classBody += buildFields();
    script = replacePlaceholder(script, CLASS_BODY, classBody);

    script = replacePlaceholder(script, PARAMETERS, buildParameters());
    script = replacePlaceholder(script, EXECUTE_PARAMETERS, buildExecParams());
    script = replacePlaceholder(script, RETURN_TYPE, buildReturnType());

    return script;
  }

  private void prepareSelectedParams() {

    // Each binding's class, with array and generic parts stripped, becomes an import. Bindings
    // whose output type is FIELD become class fields and all others become execute parameters.
    // Both maps are keyed by variable name, so a repeated name keeps its first position but holds
    // the later binding.
    for (int i = 0; i < _parameterBindings.getElementCount(); i++) {
      DeoBindingModel element = (DeoBindingModel) _parameterBindings.getElementAt(i);
      _imports.add(trimArrayFromString(element.getClazz()));

      String variableName = element.getVariableName().getStringValue();
      if (element.getOutputType().getStringValue().equals(DeoBindingModel.FIELD)) {
        _fields.put(variableName, element);
      } else {
        _parameters.put(variableName, element);
      }
    }

    // A void return type adds no import.
    if (!_returnType.getDeoBindingModel().getClazz().equals("void")) {
      _imports.add(trimArrayFromString(_returnType.getDeoBindingModel().getClazz()));
    }
  }

  /**
   * Removes bracketed array parts and angle-bracketed generic parts from a name that starts with a
   * word character, so "java.lang.String[]" becomes "java.lang.String" and
   * "java.util.List<java.lang.String>" becomes "java.util.List". Other strings are returned
   * unchanged.
   */
  public static String trimArrayFromString(String stringToTrim) {

    String result = stringToTrim;
    if (stringToTrim.matches("\\w.*(\\[.*\\]|<.*>)*")) {
      result = stringToTrim.replaceAll("(\\[.*\\]|<.*>)", "");
    }

    return result;
  }

  private String buildImports() {

    String importString = "";
    for (String importElement : _imports) {
      importString += "import " + importElement + NEW_LINE;
    }
    return importString;
  }

  /**
   * Example: parameters bound to "A" and "B" with return binding "R" give (input=["A", "B"],
   * result="R"). No parameters with a return give (result="R"), and no parameters with void give
   * an empty string.
   */
  private String buildExecParams() {

    String result = buildInputForDeoExecute();
    result = buildResultForDeoExecute(result);

    return result;
  }

  /**
   * Appends the result entry after the input part, opening the parenthesis itself when there is no
   * input, and closes it whenever anything was written.
   */
  private String buildResultForDeoExecute(String result) {

    if (!_returnType.getDeoBindingModel().getClazz().equals("void")) {
      if (result.isEmpty()) {
        result += "(";
      } else {
        result += ", ";
      }

      result += "result=\"" + _returnType.getDeoBindingModel().getBindingName().getStringValue() + "\"";
    }

    if (!result.isEmpty()) {
      result += ")";
    }
    return result;
  }

  /**
   * Leaves the closing parenthesis to buildResultForDeoExecute, which adds it.
   */
  private String buildInputForDeoExecute() {

    StringBuilder builder = new StringBuilder();
    Iterator<Map.Entry<String, DeoBindingModel>> it = _parameters.entrySet().iterator();
    while (it.hasNext()) {
      if (!builder.toString().isEmpty()) {
        builder.append(", ");
      }
      Map.Entry<String, DeoBindingModel> pairs = it.next();
      DeoBindingModel model = pairs.getValue();
      builder.append("\"" + model.getBindingName().getStringValue() + "\"");
    }

    String result = builder.toString();
    if (!result.isEmpty()) {
      result = "(input=[" + result + "]";
    }

    return result;
  }

  /**
   * Loads the binding template once and appends one copy per field, with its type, binding name
   * and variable name filled in.
   */
  private String buildFields() throws MalformedURLException, IOException {

    String template = new ZFileUtil().loadFileContent(DEO_BINDING_TEMPLATE_PATH);
    StringBuilder builder = new StringBuilder();

    Iterator<Map.Entry<String, DeoBindingModel>> it = _fields.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, DeoBindingModel> pairs = it.next();
      String variable = pairs.getKey();
      DeoBindingModel model = pairs.getValue();

      String result = replacePlaceholder(template, FIELD_TYPE, model.getTypeFromClazz());
      result = replacePlaceholder(result, FIELD_ID, model.getBindingName().getStringValue());
      result = replacePlaceholder(result, FIELD_VARIABLE, variable);

      builder.append(result);
    }

    return builder.toString();
  }

  /**
   * Produces a comma-separated list of type and variable in insertion order, e.g. parameters a and
   * b give "<type of a> a, <type of b> b".
   */
  private String buildParameters() {

    StringBuilder builder = new StringBuilder();
    Iterator<Map.Entry<String, DeoBindingModel>> it = _parameters.entrySet().iterator();
    while (it.hasNext()) {
      if (!builder.toString().isEmpty()) {
        builder.append(", ");
      }
      Map.Entry<String, DeoBindingModel> pairs = it.next();
      String variable = pairs.getKey();
      DeoBindingModel model = pairs.getValue();
      builder.append(model.getTypeFromClazz());
      builder.append(" " + variable);
    }

    return builder.toString();
  }

  private String buildReturnType() {

    return _returnType.getDeoBindingModel().getTypeFromClazz();
  }

  private String replacePlaceholder(String haystack, String placeholderName, String contentToInsert) {

    haystack = haystack.replace(PLACEHOLDER_WRAPPER + placeholderName + PLACEHOLDER_WRAPPER, contentToInsert);
    return haystack;
  }

  /**
   * Needs a non-empty string: charAt(0) throws StringIndexOutOfBoundsException for an empty deo
   * name.
   */
  private String convertToUpperCaseFirstChar(String toConvert) {

    char firstChar = Character.toUpperCase(toConvert.charAt(0));
    String converted = firstChar + toConvert.substring(1, toConvert.length());
    return converted;
  }
}
