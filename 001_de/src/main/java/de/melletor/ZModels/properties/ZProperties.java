/*
 * Marker for property models that adds nothing beyond ZModel.
 */
package de.melletor.ZModels.properties;

import de.melletor.ZModels.ZModel;

public interface ZProperties extends ZModel
{
}
