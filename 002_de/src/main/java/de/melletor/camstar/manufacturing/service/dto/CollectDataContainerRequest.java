package de.melletor.camstar.manufacturing.service.dto;

/**
 * Lets callers add data points without knowing the concrete request type; CollectDataRequest
 * implements both overloads.
 */
public interface CollectDataContainerRequest {
    /**
     * Adds a data point without an explicit data type.
     * Prefer the overload that specifies a data type.
     * @param dataPoint The name of the data point.
     * @param value The value of the data point.
     */ 
    public void addDataPointDetail(String dataPoint, String value);
    
    /** 
     * @param dataPoint The name of the data point.
     * @param value The value of the data point.
     * @param dataType The data type of the data point.
     */
    public void addDataPointDetail(String dataPoint, String value, String dataType);
    
}
