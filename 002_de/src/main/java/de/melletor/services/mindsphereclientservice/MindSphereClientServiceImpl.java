package de.melletor.services.mindsphereclientservice;

import com.siemens.mindsphere.sdk.agentmanagement.apiclient.AccessTokenClient;
import com.siemens.mindsphere.sdk.agentmanagement.model.AccessToken;
import com.siemens.mindsphere.sdk.agentmanagement.model.Agent;
import com.siemens.mindsphere.sdk.agentmanagement.util.JWTTokenUtil;
import com.siemens.mindsphere.sdk.core.CoreCustomizationKeys;
import com.siemens.mindsphere.sdk.core.MindsphereCredentials;
import com.siemens.mindsphere.sdk.core.RestClientConfig;
import com.siemens.mindsphere.sdk.core.exception.MindsphereException;
import com.siemens.mindsphere.sdk.timeseries.apiclient.TimeSeriesClient;
import com.siemens.mindsphere.sdk.timeseries.model.Timeseries;

import de.melletor.services.base.ExternalService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the MindSphereClientService service to communicate with the MindSphere API.
 *
 */
public class MindSphereClientServiceImpl implements ExternalService, MindSphereClientService {
    private static final Log LOG = LogFactory.getLog(MindSphereClientService.class);

    private final String _serviceName;
    private final RestClientConfig _restClientConfig;
    private final MindsphereCredentials _mindsphereCredentials;
    private TimeSeriesClient _timeseriesClient;

    /**
     * Initialize the service using the MindSphere time series interface
     *
     * @param name
     *            The name of the service.
     * @param clientId
     *            The clientId needed to communicate with Mindsphere API
     * @param clientSecret
     *            The clientSecret needed to communicate with Mindsphere API
     * @param tenant
     *            The tenant of the Mindsphere account
     * @param timeoutInSeconds
     *            The connection timeout in seconds when sending messages to Mindsphere API
     */
    public MindSphereClientServiceImpl(String name, String clientId, String clientSecret, String tenant, int timeoutInSeconds) {
    	// Uses plain client credentials with no proxy.
    	this(name, clientId, clientSecret, tenant, timeoutInSeconds,null);
    }

    /**
     * Initialize the service using the MindSphere time series interface
     *
     * @param name
     *            The name of the service.
     * @param clientId
     *            The clientId needed to communicate with Mindsphere API
     * @param clientSecret
     *            The clientSecret needed to communicate with Mindsphere API
     * @param tenant
     *            The tenant of the Mindsphere account
     * @param grant
     *            The grant needed to communicate with Mindsphere API
     * @param timeoutInSeconds
     *            The connection timeout in seconds when sending messages to Mindsphere API
     */
    public MindSphereClientServiceImpl(String name, String clientId, String clientSecret, String tenant, String grant, int timeoutInSeconds) throws MindSphereServiceException {
        this(name, clientId, clientSecret, tenant, grant, timeoutInSeconds,null);
    }

    /**
     * Initialize the service using the MindSphere time series interface
     *
     * @param name
     *            The name of the service.
     * @param clientId
     *            The clientId needed to communicate with Mindsphere API
     * @param clientSecret
     *            The clientSecret needed to communicate with Mindsphere API
     * @param tenant
     *            The tenant of the Mindsphere account
     * @param timeoutInSeconds
     *            The connection timeout in seconds when sending messages to Mindsphere API
     * @param httpProxyConfig
     *            The configuration  to communicate with Mindsphere API via a http proxy
     */
    public MindSphereClientServiceImpl(String name, String clientId, String clientSecret, String tenant, int timeoutInSeconds, HttpProxyConfig httpProxyConfig) {
        _serviceName = name;
        RestClientConfig.Builder builder = RestClientConfig.builder();
        // The timeout is passed to the builder as given, with no range check.
        if (String.valueOf(timeoutInSeconds) != null && !String.valueOf(timeoutInSeconds).isEmpty()) {
            builder = builder.connectionTimeoutInSeconds(timeoutInSeconds);
        }
        // With a null proxy config the builder is returned unchanged.
        builder = fillBuilderWithProxyValues(httpProxyConfig, builder);
        _restClientConfig = builder.build();
        _mindsphereCredentials = MindsphereCredentials.builder()
                .clientId(clientId)
                .clientSecret(clientSecret)
                .tenant(tenant)
                .build();
    }

    /**
     * Initialize the service using the MindSphere time series interface
     *
     * @param name
     *            The name of the service.
     * @param clientId
     *            The clientId needed to communicate with Mindsphere API
     * @param clientSecret
     *            The clientSecret needed to communicate with Mindsphere API
     * @param tenant
     *            The tenant of the Mindsphere account
     * @param grant
     *            The grant needed to communicate with Mindsphere API
     * @param timeoutInSeconds
     *            The connection timeout in seconds when sending messages to Mindsphere API
     * @param httpProxyConfig
     *            The configuration  to communicate with Mindsphere API via a http proxy
     */
    public MindSphereClientServiceImpl(String name, String clientId, String clientSecret, String tenant, String grant, int timeoutInSeconds, HttpProxyConfig httpProxyConfig) throws MindSphereServiceException {
        // This variant authenticates once, during construction, so it makes a network call here
        // and fails early if the token cannot be obtained.
        _serviceName = name;
        RestClientConfig.Builder builder = RestClientConfig.builder();
        if (String.valueOf(timeoutInSeconds) != null && !String.valueOf(timeoutInSeconds).isEmpty()) {
            builder = builder.connectionTimeoutInSeconds(timeoutInSeconds);
        }
        builder = fillBuilderWithProxyValues(httpProxyConfig, builder);
        _restClientConfig = builder.build();

        // Skip validation of the JWT issuer.
        _restClientConfig.getCoreCustomizationInput().put(CoreCustomizationKeys.EXCLUDE_JWT_ISSUER_VALIDATION, Boolean.TRUE);
        try {
            // The client secret is used to sign a JWT client assertion instead of being sent
            // directly.
            String clientAssertion = JWTTokenUtil.getSignedJWTWithDefaultConfiguration(clientId, tenant, Agent.SecurityProfileEnum.SHARED_SECRET, clientSecret);
            AccessTokenClient accessTokenClient = AccessTokenClient.builder().restClientConfig(_restClientConfig).build();
            // The second argument is the standard OAuth client-assertion type for a signed JWT;
            // the grant is forwarded as given.
            AccessToken accessToken = accessTokenClient.getAccessToken(grant, "urn:ietf:params:oauth:client-assertion-type:jwt-bearer", clientAssertion);
            // The credentials carry only the fetched token string, so no new token is requested
            // after construction.
            _mindsphereCredentials = MindsphereCredentials.userTokenBuilder()
                    .authorization(accessToken.getAccessToken())
                    .build();
        }catch (MindsphereException e) {
            throw new MindSphereServiceException(e);
        }

    }

    private RestClientConfig.Builder fillBuilderWithProxyValues(HttpProxyConfig httpProxyConfig, RestClientConfig.Builder builder) {
        // Null means a direct connection. All five values are copied as given, so a null user name
        // or password reaches the SDK builder unchanged.
        if(httpProxyConfig != null) {
            builder = builder.proxyHost(httpProxyConfig.getProxyHost());
            builder = builder.proxyPort(httpProxyConfig.getProxyPort());
            builder = builder.proxyUsername(httpProxyConfig.getProxyUserName());
            builder = builder.proxyPassword(httpProxyConfig.getProxyPassword());
            builder = builder.proxySchema(httpProxyConfig.getProxySchema());
        }
        return builder;
    }

    @Override
    public String getName() {
        return _serviceName;
    }

    /**
     * Must run before any time series call; until then, and again after terminate, those calls
     * throw NullPointerException.
     */
    public void initialize() throws MindSphereServiceException {
        _timeseriesClient = TimeSeriesClient.builder()
                .mindsphereCredentials(_mindsphereCredentials)
                .restClientConfig(_restClientConfig)
                .build();
    }

    /**
     * Reports only whether initialize has run since the last terminate; no request is made.
     */
    public boolean isConnected() {
        return _timeseriesClient != null;
    }

    public void terminate() throws MindSphereServiceException {
        _timeseriesClient = null;
    }

    public void testConnection() throws MindSphereServiceException {
    }

    @Override
    public void putTimeseries(String assetId, String aspectName, List<TimeSeriesData> timeSeriesList) throws MindSphereServiceException {
        try {
            // The whole data list is written to the info log.
            LOG.info("Adding time series data for asset id '" + assetId + "' and aspect id '" + aspectName + ":" + timeSeriesList);
            List<Timeseries> tsList = convertToTimeseriesList(timeSeriesList);
            _timeseriesClient.putTimeseries(assetId, aspectName, tsList);
        } catch (MindsphereException e) {
            throw new MindSphereServiceException(e);
        }
    }


    @Override
    public List<TimeSeriesData> getTimeseries(String assetId, String aspectName, TimePeriod period, Integer limit, String select) throws MindSphereServiceException {
        try {
            LOG.info("Get time series data for asset id '" + assetId + "' and aspect id '" + aspectName + "' for " + period + " with limit '" + limit + "' and select '" + select + "'");
            // A null period throws NullPointerException before any request; null limit or select
            // are passed through to the SDK.
            List<Timeseries> timeseriesList = _timeseriesClient.getTimeseries(assetId, aspectName, period.getFromDate(), period.getToDate(), limit, select);
            LOG.info("Get time series data reply:" + timeseriesList);
            return convertToTimeSeriesDataList(timeseriesList);
        } catch (MindsphereException e) {
            throw new MindSphereServiceException(e);
        }
    }

    @Override
    public void deleteTimeseries(String assetId, String aspectName, TimePeriod period) throws MindSphereServiceException {
        try {
            LOG.info("Deleting time series data for asset id '" + assetId + "' and aspect id '" + aspectName + "' for " + period);
            _timeseriesClient.deleteTimeseries(assetId, aspectName, period.getFromDate(), period.getToDate());
        } catch (MindsphereException e) {
            throw new MindSphereServiceException(e);
        }
    }

    /**
     * Keeps the input order. The fields map is the unmodifiable view from getData, not a copy.
     */
    private List<Timeseries> convertToTimeseriesList(List<TimeSeriesData> timeSeriesDataList) {
        ArrayList<Timeseries> timeseriesList = new ArrayList<>();
        timeSeriesDataList.forEach(timeSeriesData -> {
            Timeseries timeseries = new Timeseries();
            timeseries.setTime(timeSeriesData.getTime());
            timeseries.fields(timeSeriesData.getData());
            timeseriesList.add(timeseries);
        });
        return timeseriesList;
    }

    private List<TimeSeriesData> convertToTimeSeriesDataList(List<Timeseries> timeseriesList) {
        ArrayList<TimeSeriesData> timeSeriesDataList = new ArrayList<>();
        timeseriesList.forEach(tsData -> {
            // TimeSeriesData keeps the map it is given, so this wraps the SDK's fields map without
            // copying it.
            TimeSeriesData timeseries = new TimeSeriesData(tsData.getTime(), tsData.getFields());
            timeSeriesDataList.add(timeseries);
        });
        return timeSeriesDataList;
    }
}
