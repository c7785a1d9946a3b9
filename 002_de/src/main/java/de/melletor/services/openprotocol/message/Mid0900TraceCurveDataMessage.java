/*
 * Adds binary trace decoding to the MID 900 message. parseBinaryValues takes the scale factor and
 * sample count from the already parsed revision 1 block, decodes the bytes after the first zero
 * byte, and stores the resulting array back into that block with setTraceData.
 */
package de.melletor.services.openprotocol.message;

import de.melletor.services.openprotocol.data.DataField;

import org.apache.commons.logging.LogFactory;

public class Mid0900TraceCurveDataMessage extends Mid0900TraceCurveDataMessageDto {

    protected Mid0900TraceCurveDataMessage(OPHeader header) {
        super(header);
    }
    public Mid0900TraceCurveDataMessage (int revision) {
        super(revision);
    }
    
    /**
     * Each sample is a big-endian unsigned 16-bit value times k. k is 1 unless the first matching
     * parameter field has id 2213 (k = 1 / value) or 2214 (k = value). Example: id 2214 with value
     * 0.5 and bytes 0x00 0x64 give 100 * 0.5 = 50.0. Revision 1 must be read first, because its
     * parameter array is null until then.
     */
    public void parseBinaryValues(byte[] content)
    {
        float k = 1;
        
        for (DataField d:getRevision1().getParameterDataFields())
        {
            float value;
            if(d.getParameterId() == 2213)
            {
                value = (Float)d.getDataValue();
                k = 1 / value;
                break;
            }
            else if (d.getParameterId() == 2214)
            {
                value = (Float)d.getDataValue();
                k = value;
                break;
            }
        }
        
        float[] traceData = new float[getRevision1().getNumberOfTraceSamples()];
        
        int i=0;
        
        // skip to the first zero byte
        for (i=0;i < content.length && content[i] != 0;i++) {}
        i++; // the samples follow the zero byte
        
        // Decoding starts after the first zero byte. When bytes run out, the remaining samples
        // stay 0.0 and a warning is logged.
        for (int j=0;j<getRevision1().getNumberOfTraceSamples();j++)
        {
            if (i+1 < content.length) {
                // Masking keeps the byte unsigned, so 0xFF counts as 255, not -1.
                int value1 = content[i];
                value1 = value1 & 255;
                value1 = (value1 << 8);
                int value2 = content[i+1];
                value2 = value2 & 255;
                float value = value1 + value2;
                value *= k;
                traceData[j] = value;                
                i+=2;
            }
            else {
                LogFactory.getLog(getClass()).warn("Could not parse complete binary data! Expected " + getRevision1().getNumberOfTraceSamples() + " could only read " + j + " samples");
                break;
            }
        }    
        
        // Each call replaces any earlier trace data with a new array.
        getRevision1().setTraceData(traceData);        
    }    
}
