/*
 * Shared abstract base for the RMS recipe serializers, giving each subclass a ready logger.
 */
package de.melletor.pac.recipe.rms.serializer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract {@link RmsRecipeSerializer}
 *
 */
public abstract class RmsRecipeSerializerImpl implements RmsRecipeSerializer
{

    /**
     * Built with getClass(), so the log category is the concrete subclass, not this abstract
     * class.
     */
    protected Log _log = LogFactory.getLog( getClass());
 
}
