/*
 * Outcome of a service operation: success, error reason and properties.
 */
package de.melletor.services.base;

import de.melletor.ZModels.ZModel;
import de.melletor.zutil.ZProperties;

public interface ServiceOperationResult extends ZModel
{
	boolean isSuccessFul();
	String getErrorReason();
	ZProperties getZProperties();
}
