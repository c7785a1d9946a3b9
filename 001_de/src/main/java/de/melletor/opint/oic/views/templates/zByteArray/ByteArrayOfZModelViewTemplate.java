/*
 * A byte-array view template whose setByteArray accepts data and discards it. Besides that, it
 * only supplies its own class logger.
 */
package de.melletor.opint.oic.views.templates.zByteArray;

import de.melletor.opint.oic.viewinterfaces.ByteArrayView;
import de.melletor.opint.oic.views.basic.ViewImpl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;


public class ByteArrayOfZModelViewTemplate
extends ViewImpl implements ByteArrayView {
    private static final Log _logger = LogFactory.getLog(ByteArrayOfZModelViewTemplate.class);

    @Override
    public Log getLogger() {
        return _logger;
    }

    public void setByteArray(byte[] byteArray){}

}
