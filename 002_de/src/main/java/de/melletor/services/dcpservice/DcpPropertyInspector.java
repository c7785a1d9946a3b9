package de.melletor.services.dcpservice;

import de.melletor.eiframe.plc.cache.Parameter;
import de.melletor.eiframe.plc.configuration.plc.Variable;
import de.melletor.zutil.container.PropertyInspector;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * esta clase es para cuando se realiza un invioAEquipo por el psrvicio de 
 * DCP.
 * <br>La clase DcpService se comunica mediante eI frame con el equipo por 
 * medio de parametro y variables. El nombre del parametro es un String y 
 * el valor es un objeto; estos datos vienen de un propertyContainer y tienen 
 * que ser trasladado a un Parameter que es el manejado internamente 
 * por eI.
 */
public class DcpPropertyInspector  implements PropertyInspector 
{   
    /**
     * Collects across all inspect calls of one inspector; getParameters returns this list itself.
     */
    private List<Parameter> _listToFillAndReturn = new ArrayList<Parameter> ();
    private List<de.melletor.eiframe.plc.configuration.plc.Parameter> _configuredParameters;
    private List<Variable> _configuredVariables;
    // error output
    private int _errorCode;
    private String _errorMsg;

    /**
     * Errores posibles.
     */
    public final static int ERROR_PARAMETER_NOT_CONFIGURED = 1;
    /**
     * Error codes are non-zero, because 0 means no error has been recorded.
     */
    public final static int ERROR_VARIABLE_NOT_CONFIGURED = 2;
    public final static int ERROR_WRONG_DATATYPE = 3;

    /**
     * Constructor.
     * @param configuredParameters - lista de parametros configurados.
     * @param configuredVariables - lista de variables configuradas.
     */
    public DcpPropertyInspector(List<de.melletor.eiframe.plc.configuration.plc.Parameter> configuredParameters, 
            List<Variable> configuredVariables)
    {
        _configuredParameters = configuredParameters;
        _configuredVariables = configuredVariables;
        // Once the code is non-zero, inspect ignores every later call, so the first error is the
        // one reported.
        _errorCode = 0;
        _errorMsg = "";
    }

    /** 
     * Adds the propertyName and propertyValue to the parameterList.
     * 
     * @param name - nombre del parametro.
     * @param value - valor del objeto.
     * @param index
     * 
     */
    @Override
    public void inspect(String name, Object value, int index)
    {
        // keep the error
        if(_errorCode==0) 
        {
            // getterminar variable usando parametro, y ambos son crados en configuracion
            de.melletor.eiframe.plc.configuration.plc.Parameter configParam = getParameter(name);
            // An unknown name records an error and adds nothing for that property.
            if(configParam==null){
                setError(ERROR_PARAMETER_NOT_CONFIGURED, "Parameter '"+name+"' is not configured");
                return;
            }
            // The variable is found through the configured parameter's id, not through the
            // property name.
            Variable configVar = getVariable(configParam.getParameterID());
            if(configVar==null){
                setError(ERROR_VARIABLE_NOT_CONFIGURED, "Variable for parameter with id '"+configParam.getParameterID()+"' is not configured");
                return;
            }
            // fill parameter attributes
            Parameter param = new Parameter();
            // id from configured parameter
            param.setParameterID(configParam.getParameterID());
            // name as given in the property container
            param.setParameterName(name);
            // value, cast to correct type
            try{
                DcpTypeConverter.setDcpVariableTypeAndValue(configVar.getVariablePLCType(), value, param);
            }catch(WrongDataTypeException e){
                // setErrorMsg
                setError(ERROR_WRONG_DATATYPE, e.getMessage());
            }
            // Also reached after a conversion error, so the list may end with the parameter that
            // failed; the error code set above stops any later additions.
            _listToFillAndReturn.add(param);
        }
    }

    /**
     * Retorna en una lista de parametros.
     */
    public List<Parameter> getParameters()
    {
        return _listToFillAndReturn;
    }

    /**
     * Retorna el codigo de error.
     */
    public int getErrorCode()
    {
        return(_errorCode);
    }

    /**
     * Retorna el error en un string.
     */
    public String getErrorMessage()
    {
        return(_errorMsg);
    }

    /**
     * Pone el codigo de error.
     */
    private void setError(int code, String msg)
    {
        _errorCode = code;
        _errorMsg = msg;
    }

    /**
     * Consigue el parametro de la configuracion.
     */
    private de.melletor.eiframe.plc.configuration.plc.Parameter getParameter(String name)
    {
        de.melletor.eiframe.plc.configuration.plc.Parameter ret = null;
        Iterator<de.melletor.eiframe.plc.configuration.plc.Parameter> iter = _configuredParameters.iterator();
        while(iter.hasNext()){
            de.melletor.eiframe.plc.configuration.plc.Parameter param = iter.next();
            // The first parameter whose name matches exactly and case-sensitively wins; a
            // configured parameter with a null name throws NullPointerException.
            if(param.getParameterName().equals(name))
            { 
                ret = param;
                break;
            }
        }
        return(ret);
    }

    /**
     * Consigue la variable de configuracion.
     */
    private Variable getVariable(long id)
    {
        Variable ret = null;
        Iterator<Variable> iter = _configuredVariables.iterator();
        while(iter.hasNext()){
           Variable variable = iter.next();
           // There is no break, so with duplicate ids the last matching variable wins; a null
           // variable id throws NullPointerException when unboxed.
           if(variable.getVariableID().longValue()==id)
           {  
               ret = variable;
           }
        }
        return(ret);
    }
}
