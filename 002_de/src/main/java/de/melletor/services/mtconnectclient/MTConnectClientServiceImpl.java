/*
 * Implements the MTConnect client over a JAX-RS client. Each query builds a WebTarget from the
 * base target with a target builder, sends it through a ResponseHandler tagged with the query
 * type, and reads the body into the version-specific type the caller asked for. initialize must
 * run before any query, because it creates the client and base target and then probes the agent to
 * learn its schema version. isConnected is true only while that stored version differs from
 * NOT_SUPPORTED. The caller's chosen version decides only how the body is read, except for assets,
 * where it is also passed to the builder.
 */
package de.melletor.services.mtconnectclient;

import de.melletor.services.base.ExternalService;
import de.melletor.services.base.Reconnectable;
import de.melletor.services.base.ServiceException;
import de.melletor.services.mtconnectclient.assets.AssetsTargetBuilder;
import de.melletor.services.mtconnectclient.data.CurrentTargetBuilder;
import de.melletor.services.mtconnectclient.data.SampleTargetBuilder;
import de.melletor.services.mtconnectclient.probe.ProbeTargetBuilder;
import de.melletor.services.mtconnectclient.v12.assets.MTConnectAssetsType;
import de.melletor.services.mtconnectclient.v12.devices.MTConnectDevicesType;
import de.melletor.services.mtconnectclient.v14.streams.MTConnectStreamsType;

import java.net.URL;
import java.util.List;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

public class MTConnectClientServiceImpl implements MTConnectClientService, ExternalService, Reconnectable {
	
	private String _name;
	private URL _url;
	/**
	 * Sent as the equipment selector on probe, current and sample requests, but not on assets
	 * requests.
	 */
	private String _equipmentName;
	private Client _client;
	/**
	 * Root of every request URL. It is set by initialize and reconnect from _url, or replaced
	 * through setBaseTarget.
	 */
	private WebTarget _baseTarget;
	/**
	 * Starts as NOT_SUPPORTED, so isConnected is false until a probe succeeds.
	 */
	private SchemataVersion _schemaVersion = SchemataVersion.NOT_SUPPORTED;

	/**
	 * Stores settings only; no network work happens until initialize.
	 */
	public MTConnectClientServiceImpl(String name,
									  String equipmentName,
									  URL url)
	{
		_name = name;
		_equipmentName = equipmentName;
		_url = url;
	}
	
	
	// VERSION 1.4
	
	@Override
	public MTConnectStreamsType
		getCurrentDataV14(String path, Integer at) throws MTConnectException
	{
		// The body is read as the 1.4 streams type no matter which version is stored in
		// _schemaVersion, so choosing the method that matches the agent is left to the caller.
		Response response = getCurrentResponseData(path, at);
		MTConnectStreamsType type = (MTConnectStreamsType) response.readEntity(MTConnectStreamsType.class);
		return type;
	}
	
	
	// VERSION 1.3
	
	@Override
	public de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType
		getCurrentDataV13(String path, Integer at) throws MTConnectException
	{
		Response response = getCurrentResponseData(path, at);
		return (de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType)
				response.readEntity(de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType.class);
	}
	
	
	// VERSION 1.2
	
	@Override
	public de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType
		getCurrentDataV12(String path, Integer at) throws MTConnectException
	{
		Response response = getCurrentResponseData(path, at);
		return (de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType)
				response.readEntity(de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType.class);
	}
	
	
	// VERSION 1.4
	
	@Override
	public MTConnectStreamsType
	getCurrentDataV14(List<String> dataItemIds, Integer at) throws MTConnectException
	{
		// Same as the path variant, but selects data items by id.
		Response response = getCurrentResponseData(dataItemIds, at);
		MTConnectStreamsType type = (MTConnectStreamsType) response.readEntity(MTConnectStreamsType.class);
		return type;
	}
	
	
	// VERSION 1.3
	
	@Override
	public de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType
	getCurrentDataV13(List<String> dataItemIds, Integer at) throws MTConnectException
	{
		Response response = getCurrentResponseData(dataItemIds, at);
		return (de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType.class);
	}
	
	
	// VERSION 1.2
	
	@Override
	public de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType
	getCurrentDataV12(List<String> dataItemIds, Integer at) throws MTConnectException
	{
		Response response = getCurrentResponseData(dataItemIds, at);
		return (de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType.class);
	}
	
	
	/**
	 * The probe readers take no arguments; the equipment filter comes from _equipmentName.
	 */
	public MTConnectDevicesType getProbeDataV12() throws MTConnectException {
		Response response = getProbeData();
		return (MTConnectDevicesType) response.readEntity(MTConnectDevicesType.class);
	}
	
	
	public de.melletor.services.mtconnectclient.v13.devices.MTConnectDevicesType getProbeDataV13() throws MTConnectException {
		Response response = getProbeData();
		return (de.melletor.services.mtconnectclient.v13.devices.MTConnectDevicesType) 
				response.readEntity(de.melletor.services.mtconnectclient.v13.devices.MTConnectDevicesType.class);
	}
	
	
	public de.melletor.services.mtconnectclient.v14.devices.MTConnectDevicesType getProbeDataV14() throws MTConnectException {
		Response response = getProbeData();
		return (de.melletor.services.mtconnectclient.v14.devices.MTConnectDevicesType) 
				response.readEntity(de.melletor.services.mtconnectclient.v14.devices.MTConnectDevicesType.class);
	}
	
	
	/**
	 * Shared by the three probe readers and by readSchemaVersion, so the version check sends the
	 * same request as a normal probe.
	 */
	private Response getProbeData() throws MTConnectException
	{	
		WebTarget target = new ProbeTargetBuilder(_baseTarget)
								.setEquipment(getEquipmentName())
								.create();
		
		// The query type tags the request for ResponseHandler; one handler class serves probe,
		// assets, sample and current queries.
		ResponseHandler responseHandler = new ResponseHandler(target, ResponseHandler.QueryType.PROBE);
		Response response = responseHandler.getResponse();
		return response;
	}
	
	
	
	// VERSION 1.2
	
	@Override
	public MTConnectAssetsType getAssetsV12(List<String> assetIds, String assetType) throws MTConnectException
	{
		// Version 1.2 has no removed flag or count, so both are passed as null and
		// getAssetsResponse skips their setters.
		Response response = getAssetsResponse(assetIds, assetType, null, null, SchemataVersion.V1_2);
		return (MTConnectAssetsType) response.readEntity(MTConnectAssetsType.class);
	}
	
	
	// VERSION 1.3
	
	@Override
	public de.melletor.services.mtconnectclient.v13.assets.MTConnectAssetsType 
	getAssetsV13(List<String> assetIds, String assetType, Boolean useRemovedAssets, Integer maxAssetCount) 
			throws MTConnectException 
	{
		// The removed flag and count are forwarded, and each is set only when non-null.
		Response response = getAssetsResponse(assetIds, assetType, useRemovedAssets, maxAssetCount, SchemataVersion.V1_3);
		return (de.melletor.services.mtconnectclient.v13.assets.MTConnectAssetsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v13.assets.MTConnectAssetsType.class);
	}
	
	
	// VERSION 1.4
	
	@Override
	public de.melletor.services.mtconnectclient.v14.assets.MTConnectAssetsType 
	getAssetsV14(List<String> assetIds, String assetType, Boolean useRemovedAssets, Integer maxAssetCount) 
			throws MTConnectException 
	{
		Response response = getAssetsResponse(assetIds, assetType, useRemovedAssets, maxAssetCount, SchemataVersion.V1_4);
		return (de.melletor.services.mtconnectclient.v14.assets.MTConnectAssetsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v14.assets.MTConnectAssetsType.class);
	}
	
	
	// VERSION 1.2
	
	@Override
	public de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType 
	getSampleDataV12(List<String> dataItemIds, Integer from, Integer count) 
			throws MTConnectException 
	{
		// Interval and heartbeat are null here, so getSampleDataResponse returns a plain,
		// non-streaming response.
		Response response = getSampleDataResponse(dataItemIds, null, null, from, count, null);
		return (de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType.class);
	}
	
	
	@Override
	public de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType 
	getSampleDataV12(String path, Integer from, Integer count) 
			throws MTConnectException 
	{
		// Only the path is given; the id list is null, so no id filter is set.
		Response response = getSampleDataResponse(null, path, null, from, count, null);
		return (de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v12.streams.MTConnectStreamsType.class);
	}
	
	
	// VERSION 1.3
	
	@Override
	public de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType 
	getSampleDataV13(List<String> dataItemIds, Integer from, Integer count) 
			throws MTConnectException 
	{
		Response response = getSampleDataResponse(dataItemIds, null, null, from, count, null);
		return (de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType.class);
	}
	
	
	@Override
	public de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType 
	getSampleDataV13(String path, Integer from, Integer count) 
			throws MTConnectException 
	{
		Response response = getSampleDataResponse(null, path, null, from, count, null);
		return (de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType) 
				response.readEntity(de.melletor.services.mtconnectclient.v13.streams.MTConnectStreamsType.class);
	}
	
	
	// VERSION 1.4
	
	@Override
	public MTConnectStreamsType
	getSampleDataV14(List<String> dataItemIds, Integer from, Integer count) 
			throws MTConnectException 
	{
		Response response = getSampleDataResponse(dataItemIds, null, null, from, count, null);
		return (MTConnectStreamsType) response.readEntity(MTConnectStreamsType.class);
	}
	
	
	@Override
	public MTConnectStreamsType
	getSampleDataV14(String path, Integer from, Integer count) 
			throws MTConnectException 
	{
		Response response = getSampleDataResponse(null, path, null, from, count, null);
		return (MTConnectStreamsType) response.readEntity(MTConnectStreamsType.class);
	}
	
	
	private Response getAssetsResponse(List<String> assetIds, String assetType, Boolean useRemovedAssets, 
			Integer maxAssetCount, SchemataVersion version)
					throws MTConnectException
	{
		// Only the assets request hands the schema version to its builder.
		AssetsTargetBuilder builder = new AssetsTargetBuilder(_baseTarget, version);
		
		// Null or empty ids and type are skipped, which leaves the builder's defaults in place.
		// For example, an empty assetIds list with assetType "CuttingTool" sets only the type.
		if (assetIds != null && !assetIds.isEmpty()) {
			builder.setAssetIds(assetIds);
		}
		if (useRemovedAssets != null) {
			builder.setRemoved(useRemovedAssets);
		}
		if (maxAssetCount != null) {
			builder.setCount(maxAssetCount);
		}
		if (assetType != null && !assetType.isEmpty()) {
			builder.setAssetType(assetType);
		}
		
		WebTarget target = builder.create();
		
		ResponseHandler responseHandler = new ResponseHandler(target, ResponseHandler.QueryType.ASSETS);
		return responseHandler.getResponse();
	}
	
	
	/*
	 * Get a sample Response. The parameters are optional - set 'null' if not needed.
	 * @dataItemIds: List of ids
	 * @xPath: An xPath expression
	 * @intervalInMilliseconds: If set, a streaming response is returned.
	 * @from: The rollback point in sequence, from which to fetch the observations (returned data begins at this sequence number).
	 * @count: The size from the starting point of the from specification. This attribute specifies the number of observations the agent sends at one time.
	 * @heartbeat: The heartbeat passed to the agent.
	 * 
	 */
	private Response getSampleDataResponse(List<String> dataItemIds, 
			String xPath, 
			Integer intervalInMilliseconds, 
			Integer from, 
			Integer count,
			Integer heartbeat)
					throws MTConnectException
	{
		// Every setter below is optional; a null argument, or an empty list or string, leaves that
		// part off the target.
		SampleTargetBuilder builder = new SampleTargetBuilder(_baseTarget)
			.setEquipment(getEquipmentName());
		
		if (intervalInMilliseconds != null) {
			builder.setIntervall(intervalInMilliseconds);
		}
		if (dataItemIds != null && !dataItemIds.isEmpty()) {
			builder.setIds(dataItemIds);
		}
		if (xPath != null && !xPath.isEmpty()) {
			builder.setPath(xPath);
		}
		if (from != null) {
			// For example, from=100 and count=50 ask for up to 50 observations beginning at
			// sequence 100.
			builder.setFrom(from);
		}
		if (count != null) {
			builder.setCount(count);
		}
		if (heartbeat != null) {
			builder.setHeartbeat(heartbeat);
		}
		
		WebTarget target = builder.create();
		
		ResponseHandler responseHandler = new ResponseHandler(target, ResponseHandler.QueryType.SAMPLE);
		
		// A non-null interval switches to a streaming response. Every public caller in this class
		// passes null, so they all take getResponse.
		if (intervalInMilliseconds != null) {
			return responseHandler.getStreamResponse();
		} else {
			return responseHandler.getResponse();
		}
	}
	
	
	public Response getCurrentResponseData(List<String> dataItemIds, Integer at) 
			throws MTConnectException
	{
		// The id list is passed to the builder as given, even when null or empty; only at is
		// optional here.
		CurrentTargetBuilder builder = new CurrentTargetBuilder(_baseTarget)
												.setEquipment(getEquipmentName())
												.setIds(dataItemIds);
		if (at != null) {
			// When at is null, the request is left at the agent's latest state; a number such as
			// 250 asks for the values as of that sequence.
			builder.setAt(at);
		}
												
		WebTarget target = builder.create();
		
		ResponseHandler responseHandler = new ResponseHandler(target, ResponseHandler.QueryType.CURRENT);
		return responseHandler.getResponse();
	}
	
	
	public Response getCurrentResponseData(String path, Integer at) 
			throws MTConnectException
	{
		CurrentTargetBuilder builder = new CurrentTargetBuilder(_baseTarget)
												.setEquipment(getEquipmentName())
												.setPath(path);
		if (at != null) {
			builder.setAt(at);
		}
												
		WebTarget target = builder.create();
		
		ResponseHandler responseHandler = new ResponseHandler(target, ResponseHandler.QueryType.CURRENT);
		return responseHandler.getResponse();	
	}

	
	@Override
	public String getName() {
		return _name;
	}

	
	@Override
	public void initialize() throws ServiceException {
		// The client and base target must exist before readSchemaVersion, which sends a probe
		// through _baseTarget. If the probe throws, the client stays created and the exception
		// propagates.
		_client = ClientBuilder.newClient();
		_baseTarget = _client.target(_url.toString());
		this._schemaVersion = readSchemaVersion();
	}

	
	@Override
	public void terminate() throws ServiceException {
		// Requires a prior initialize; otherwise _client is null and this call throws.
		_client.close();
	}

	
	@Override
	public void testConnection() throws ServiceException {
		// Resetting first means that if the probe throws, the stored version stays NOT_SUPPORTED
		// and isConnected reports false.
		this._schemaVersion = SchemataVersion.NOT_SUPPORTED;
		this._schemaVersion = readSchemaVersion();
	}

	
	private SchemataVersion readSchemaVersion() throws MTConnectException {
		Response probe = getProbeData();
		// ResponseHandler takes the version from the probe response.
		return ResponseHandler.getStandardVersion(probe, ResponseHandler.QueryType.PROBE);
	}
	
	
	public boolean isConnected() {
		// Connection state comes only from the stored version, not from the client; any supported
		// version counts as connected.
		return this._schemaVersion != SchemataVersion.NOT_SUPPORTED;
	}

	
	/**
	 * Holds NOT_SUPPORTED until a probe succeeds, and again after testConnection or reconnect
	 * resets it and their probe then fails.
	 */
	public SchemataVersion getVersion() {
		return _schemaVersion;
	}
	
	
	public URL getUrl() {
		return _url;
	}

	/**
	 * Package-visible. It swaps the root used by later queries without touching _client, and the
	 * next initialize or reconnect overwrites it.
	 */
	void setBaseTarget(WebTarget target) {
		this._baseTarget = target;
	}
	
	
	public String getEquipmentName() {
		return this._equipmentName;
	}


	@Override
	public void reconnect() throws ServiceException {
		// Closes the old client before building a new one, then repeats the initialize steps. The
		// version is reset before the probe for the same reason as in testConnection.
		_client.close();
		_client = ClientBuilder.newClient();
		_baseTarget = _client.target(_url.toString());
		_schemaVersion = SchemataVersion.NOT_SUPPORTED;
		_schemaVersion = readSchemaVersion();
	}

}
