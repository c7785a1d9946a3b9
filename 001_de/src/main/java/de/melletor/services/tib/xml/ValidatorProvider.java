/*
 * Supplies the schema validator used for each outgoing subject reply.
 */
package de.melletor.services.tib.xml;

import javax.xml.validation.Validator;

public interface ValidatorProvider{
	Validator getValidator();
}
