package de.melletor.pac.deo;

/**
 * Publishes a global binding parameter of type P to DEO scripts also as a decorator of type D. The
 * DeoManagerImpl reads P and D from the type arguments that an implementing class declares
 * directly, so both must be concrete classes there. The binding name gets the simple name of D.
 *
 * @param <P> the type of the registered parameter the decorator applies to
 * @param <D> the type of the decorator that is published instead
 */
public interface BindingParameterDecorator<P, D> {

	/**
	 * Creates the decorator for a registered parameter, which is of type P.
	 */
	D createDecorator(Object parameter);
}
