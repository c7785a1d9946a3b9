/*
 * Exposes a ParameterValue's nested value list through the list model interface. A ValueSequence
 * or ValueSet contributes its attribute parameter value list as the single element of a list named
 * after the value, and all three list methods delegate to that list.
 */
package de.melletor.pac.parameter;

import de.melletor.ZModels.ZListModel;
import de.melletor.ZModels.ZModel;
import de.melletor.ZTypes.ZComplexType;
import de.melletor.ZTypes.ZConstantString;
import de.melletor.ZTypes.ZList;

import java.util.Enumeration;

/**
 *      
 * VM class to access the value sequence's model attribute list containing names and values.
 *
 */
public class VMValueSequenceListAdapter extends ZComplexType implements ZListModel {
    
    public static final String VERSION = ""; 
   
    private ZList listAdapter;
        
       
    public VMValueSequenceListAdapter(ParameterValue parameterValue){  
        super(ZConstantString.getConstant(parameterValue.getName()));
        listAdapter = new ZList(parameterValue.getZIdentifier());
        // Any other ParameterValue gets no element added, so the adapter stays an empty list.
        if(parameterValue instanceof ValueSequence ){
            listAdapter.addElement(((ValueSequence)parameterValue).getAttrParameterValueList());
        }else if( parameterValue instanceof ValueSet ){
            listAdapter.addElement(((ValueSet)parameterValue).getAttrParameterValueList());
        }
    }
    
     @Override
    public Enumeration elements(){
         return listAdapter.elements();
    }
    
    @Override
    public  int getElementCount(){
        return listAdapter.getElementCount();
    }
    
    /**
     * At most index 0 is filled; any other index is passed to the ZList unchecked.
     */
    @Override
    public  ZModel getElementAt(int index){
        return listAdapter.getElementAt(index);
    }

    
}
