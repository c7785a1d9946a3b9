/*
 * Decides whether an available binding parameter can feed a deo binding parameter: both must be
 * non-null, both must have the same isInput direction, and the available type must be assignable
 * to the deo parameter's type. A variant additionally requires a non-null value. Every failed
 * check returns false rather than throwing.
 */
package de.melletor.pac.deo.wiring;

import de.melletor.pac.deo.BindingParameter;

import org.springframework.util.ClassUtils;

public class BindingParameterVerifier
{
	public boolean verifyTypeAndValue(final BindingParameter availableBindingParameter, final BindingParameter deoBindingParameter)
	{
		if (!verifyType(availableBindingParameter, deoBindingParameter))
		{
			return false;
		}

		// Reached only after verifyType passed, so the available parameter is known to be non-null
		// here.
		if (availableBindingParameter.getValue() == null)
		{
			return false;
		}
		return true;

	}

	/**
	 * The argument must not be null; only its value is checked.
	 */
	public boolean verifyValue(final BindingParameter deoBindingParameter)
	{
		if (deoBindingParameter.getValue() == null)
		{
			return false;
		}
		return true;
	}

	public boolean verifyType(final BindingParameter availableBindingParameter, final BindingParameter deoBindingParameter)
	{
		if (availableBindingParameter == null)
		{
			return false;
		}

		if (deoBindingParameter == null)
		{
			return false;
		}

		final boolean availabelIsInput = availableBindingParameter.isInput();
		final boolean bindingIsInput = deoBindingParameter.isInput();
		if (availabelIsInput != bindingIsInput)
		{
			return false;
		}

		return verifyType(availableBindingParameter.getType(), deoBindingParameter);
	}

	/**
	 * Spring's ClassUtils.isAssignable(left, right) is true when a right-hand value can be
	 * assigned to the left type, including primitive/wrapper pairs; a deo type Number accepts
	 * Integer, but not the reverse.
	 */
	public boolean verifyType(final Class<?> type, final BindingParameter deoBindingParameter)
	{
		if (deoBindingParameter == null)
		{
			return false;
		}

		final Class<?> bindingParameterType = deoBindingParameter.getType();
		if (bindingParameterType == null)
		{
			return false;
		}

		if (!ClassUtils.isAssignable(bindingParameterType, type))
		{
			return false;
		}

		return true;
	}
}
