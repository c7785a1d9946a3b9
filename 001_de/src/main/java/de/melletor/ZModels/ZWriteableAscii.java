package de.melletor.ZModels;

import java.io.IOException;

/**
 * Allows to write objects as serialized ascii data.
 *
 */
public interface ZWriteableAscii
{
    /**
     * Writes the content of this model to <code>out</code> in a 
     * well-defined ascii format. For each property these methods must have their
     * partners:
     * <ul>
     * <li><code>writeModel</code>, which just writes the content of the property
     * to the stream.
     * <li><code>readModel</code> allows to build a copy of the data of this 
     * property from a stream. It allows to call the property from a subclass
     * in the order defined here or in a different order. The simplest way is to
     * call the property from an instance in the same order. You only need the
     * target modelFactory here (as a dependend property)
     * </ul>
     * 
     * <h4>Drop support of older formats</h4>
     * No different branches for old formats should exist in the method 
     * <code>readModel</code>. If old data should become support, it would be a 
     * good approach to define different methods for this in usual teaching style
     * and use them by default. If a new format should also be supported, most 
     * probably it makes sense to add a new approach here.
     * At a certain point it should be dropped. How long it is supported depends.
     * It is better to do this separately for all models and new milestones.
     * @param out
     */
    void writeContentAscii( DataOutputAscii out ) throws IOException;

    
}
