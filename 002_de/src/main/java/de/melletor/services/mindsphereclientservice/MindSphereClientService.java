package de.melletor.services.mindsphereclientservice;

import java.util.List;

/**
 * The {@code MindSphereClientService} provides a client for the MindSphere API.
 *
 */
public interface MindSphereClientService {
    /**
     * Deletes timeseries data for the given asset/aspect in period.
     *
     * @param assetId    the asset id
     * @param aspectName the aspect name of the asset
     * @param period     the time period to delete
     * @throws MindSphereServiceException if there is an error communicating with MindSphere
     */
    void deleteTimeseries(String assetId, String aspectName, TimePeriod period) throws MindSphereServiceException;

    /**
     * Gets the timeseries data for the given asset/aspect in period. Limit and select can be null.
     *
     * @param assetId    the asset id
     * @param aspectName the aspect name of the asset
     * @param period     the time period
     * @param limit      the optional limit, ignored when value is null
     * @param select     the optional select, ignored when value is null
     * @throws MindSphereServiceException if there is an error communicating with MindSphere
     */
    List<TimeSeriesData> getTimeseries(String assetId, String aspectName, TimePeriod period, Integer limit,
            String select) throws MindSphereServiceException;

    /**
     * Puts new timeseries data for the given asset/aspect.
     *
     * @param assetId        the asset id
     * @param aspectName     the aspect name of the asset
     * @param timeSeriesList the list with the timeseries data to store
     * @throws MindSphereServiceException if there is an error communicating with MindSphere
     */
    void putTimeseries(String assetId, String aspectName, List<TimeSeriesData> timeSeriesList)
            throws MindSphereServiceException;
}
