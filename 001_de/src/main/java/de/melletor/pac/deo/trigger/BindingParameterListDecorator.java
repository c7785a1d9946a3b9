/*
 * Wraps a caller's BindingParameter list and edits it in place, so changes land in the list passed
 * to the constructor.
 */
package de.melletor.pac.deo.trigger;

import de.melletor.pac.deo.BindingParameter;

import java.util.List;

import org.springframework.util.ClassUtils;

public final class BindingParameterListDecorator 
{
	private List<BindingParameter> _parameterList;
	
	public BindingParameterListDecorator(List<BindingParameter> parameterList)
	{
		_parameterList = parameterList;
	}

	/**
	 * Removes at most the first entry with the same id whose type is null or can take clazz, then
	 * always appends a new input parameter; break ends the for-each right after the removal.
	 */
	public void addOrReplaceBindingInputParameter(String id, Class<?> clazz, Object parameter)
	{
		for(BindingParameter bindingParameter : _parameterList)
		{
			boolean sameId = bindingParameter.getId().equals(id);
			boolean assignable = (bindingParameter.getType() == null) || ClassUtils.isAssignable(bindingParameter.getType(), clazz);
			if(sameId && assignable)
			{
				_parameterList.remove(bindingParameter);
				break;
			}
		}
		
		_parameterList.add( BindingParameter.createBindingInputParameter(id, clazz, parameter));		
	}

}
