package de.melletor.services.secs.dto.base;

import de.melletor.services.base.ServiceException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * base for all messages that needs a reply message
 * 
 * @param <T>
 *            type of the reply message
 */
public abstract class SecsPrimary<T extends SecsStreamFunctionBase> extends SecsStreamFunctionBase {

	/**
	 * Subclasses must bind T to a concrete reply class, because createSecondary reads it from the
	 * superclass declaration.
	 */
	public SecsPrimary(byte stream, byte function) {
		super(stream, function);
	}

	/**
	 * creates a secondary message that expects 'this' message as primary
	 * 
	 * @return a secondary message of the type given as template argument
	 * @throws ServiceException
	 */
	@SuppressWarnings("unchecked")
	public T createSecondary() throws ServiceException {
		try {
			// Only type arguments bound by the direct superclass are visible here. A concrete
			// class must bind T itself, as S12F11MapDataSendType3 does.
			Type type = getClass().getGenericSuperclass();
			if (type instanceof ParameterizedType) {
				ParameterizedType parameterizedType = (ParameterizedType) type;
				Type[] types = parameterizedType.getActualTypeArguments();
				for (int i = 0; i < types.length; i++) {
					Type t = types[i];
					Class<T> c = (Class<T>) t;
					// Type arguments that are not SecsSecondary classes are skipped. The match is
					// created through its public no-argument constructor.
					if (SecsSecondary.class.isAssignableFrom(c)) {
						return c.newInstance();
					}
				}
			}
		} catch (Throwable e) {
			throw new ServiceException("Failed to create secondary object for primary class " + getClass().getName(), e);
		}
		// Reached when the superclass is not parameterized or no type argument is a SecsSecondary.
		throw new ServiceException("Failed to create secondary object for primary class " + getClass().getName() + " no matching secondary template type found");
	}

}
