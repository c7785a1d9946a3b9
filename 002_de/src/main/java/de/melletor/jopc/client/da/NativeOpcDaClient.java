/*
 * OPC DA client backed by a native library through JNI. A static initializer extracts the bundled
 * DLLs next to the application and loads them. The first constructor call initializes the native
 * application once per JVM, and each instance then owns one native session handle. Reads and
 * writes connect lazily, subscribe item names not seen before, call the native read or write with
 * parallel arrays, and turn any result code other than S_OK into OpcDaClientException. finalize
 * disconnects and releases the session.
 */
package de.melletor.jopc.client.da;

import de.melletor.jopc.client.OpcValue;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NativeOpcDaClient implements OpcDaClient {

	/*
	 * ====================================================================
	 * Begin of the static parts
	 */
	private static String NATIVE_PRODUCT_VERSION = "1.0.1";
	private final static Log _logger = LogFactory.getLog(NativeOpcDaClient.class);
	private static boolean nativeApplicationInitialized = false;

	static {
		// The three DLLs are loaded in the order listed. Extraction failures are only logged, so
		// the class still finishes initializing.
		_logger.info("=============================== LOADING NATIVE DLLs ===========================");
		try {
			System.load(extractLibrary("jopc/x86/", "/OTB.dll"));
			System.load(extractLibrary("jopc/x86/", "/TBCVS2008.dll"));
			System.load(extractLibrary("jopc/x86/", "/jopc-" + NATIVE_PRODUCT_VERSION + ".dll"));
			_logger.info(">>> Extracting and loading of the native DLLs succeeded.");
		} catch (URISyntaxException | IOException ex) {
			_logger.error(">>> EXTRACTING OF THE NATIVE DLLs FAILED.", ex);
		} finally {
			_logger.info("===============================================================================");
		}
	}

	/**
	 * @param extractTargetFolder
	 *            the alias depending upon operating system
	 * @param nativeLibraryLocation
	 *            the native library location
	 * @return the full file location of the extracted native library
	 * @throws URISyntaxException
	 *             an exception
	 * @throws IOException
	 *             an exception
	 */
	private static String extractLibrary(String extractTargetFolder, String nativeLibraryLocation)
			throws URISyntaxException, IOException {

		// Obtains this class from a static context through an anonymous subclass's enclosing
		// class.
		Class<?> clazz = new Object() {
		}.getClass().getEnclosingClass();

		Path nativeLocationPath = Paths.get(nativeLibraryLocation);
		String archPath = nativeLocationPath.getParent().normalize().toString();
		String nativeFile = nativeLocationPath.getFileName().normalize().toString();
		// The code source is the jar or classes directory that holds this class.
		Path jarPath = Paths.get(clazz.getProtectionDomain().getCodeSource().getLocation().toURI()).normalize();
		// Climbs past a jar file and past a folder named exactly "lib". For example,
		// /app/lib/x.jar becomes /app/lib and then /app, so the libraries go under
		// /app/lib/native/jopc/x86.
		while (Files.isRegularFile(jarPath) || jarPath.getFileName().endsWith("lib")) {
			jarPath = jarPath.getParent();
		}

		InputStream in = clazz.getResourceAsStream(nativeLibraryLocation);
		Path targetPath = Paths.get(jarPath.toString(), "lib", "native", extractTargetFolder, archPath);
		targetPath.toFile().mkdirs();
		try {
			_logger.info(">>> Extract native library \"" + nativeFile + "\" into folder \"" + targetPath + "\".");
			// Files.copy without a replace option throws FileAlreadyExistsException when the
			// target exists. That exception is caught below, so an existing file is reused as it
			// is.
			Files.copy(in, Paths.get(targetPath.toString(), nativeFile));
		} catch (FileAlreadyExistsException faee) {
			_logger.info(">>> File \"" + nativeFile + "\" does already exist at target \"" + targetPath
					+ "\". File will not be replaced!");
		}
		// The path is rebuilt here rather than taken from the copy, so it is returned whether or
		// not the file was just written.
		return Paths.get(targetPath.toString(), nativeFile).toString();

	}

	/*
	 * End of the static parts
	 * ====================================================================
	 */

	private long nativeDaSession;
	/**
	 * The URL is used only by toString after construction.
	 */
	private String opcServerUrl;
	/**
	 * Names already passed to nativeAddSubscription; entries are never removed.
	 */
	private Set<String> subscribedItems;
	/**
	 * Becomes true only after nativeConnect succeeds.
	 */
	private boolean connected;

	public NativeOpcDaClient(String opcServerUrl) throws OpcDaClientException {

		super();

		if (opcServerUrl == null) {
			throw new IllegalArgumentException("opcServerUrl is null");
		}

		// Runs before the session is constructed; the shared native application is set up at most
		// once per JVM.
		initializeNativeApplication();

		this.opcServerUrl = opcServerUrl;
		this.subscribedItems = new HashSet<String>();

		// The handle is kept so finalize can release it; zero means no session.
		this.nativeDaSession = nativeConstructSession(opcServerUrl);

	}

	public Map<String, OpcValue> read(List<String> itemList) throws OpcDaClientException {

		if (itemList == null) {
			throw new IllegalArgumentException("itemList is null");
		}

		// Connects lazily, so a failed connect is retried on the next read or write.
		if (!connected) {
			connect();
		}

		addUnsubscribedItems(itemList);

		Map<String, OpcValue> valueMap = new HashMap<String, OpcValue>();
		String[] items = itemList.toArray(new String[0]);
		OpcValue[] values = new OpcValue[items.length];

		// The native call fills values at the same index as items. Slots it leaves unset stay
		// null.
		int nativeResultCode = this.nativeRead(items, values);

		throwOnNativeError(nativeResultCode, "Failed to read items " + StringUtils.join(items, ", "));

		// A name listed twice ends up as a single map entry.
		for (int i = 0; i < items.length; i++) {
			valueMap.put(items[i], values[i]);
		}

		return valueMap;

	}

	public OpcValue read(String item) throws OpcDaClientException {

		if (item == null) {
			throw new IllegalArgumentException("item is null");
		}

		// The value is null if the native read left that slot unset.
		List<String> items = Arrays.asList(new String[] { item });
		Map<String, OpcValue> values = read(items);
		return values.get(item);

	}

	public void write(Map<String, Object> values) throws OpcDaClientException {

		if (values == null) {
			throw new IllegalArgumentException("values is null");
		}

		if (!connected) {
			connect();
		}

		addUnsubscribedItems(values);

		Set<String> keys = values.keySet();

		// Both arrays follow the same key order, so index i pairs an item with its value.
		String[] itemArray = new String[keys.size()];
		Object[] valueArray = new Object[keys.size()];

		int i = 0;
		for (String key : keys) {
			itemArray[i] = key;
			valueArray[i] = values.get(key);
			i++;
		}

		int nativeResultCode = this.nativeWrite(itemArray, valueArray);

		throwOnNativeError(nativeResultCode, "Failed to write items");

	}

	public void write(String item, Object value) throws OpcDaClientException {

		if (item == null) {
			throw new IllegalArgumentException("item is null");
		}

		// Only this single-item form rejects a null value.
		if (value == null) {
			throw new IllegalArgumentException("value is null");
		}

		Map<String, Object> values = new HashMap<String, Object>();
		values.put(item, value);
		this.write(values);

	}

	public String toString() {
		return "NativeOpcDaClient (Url: " + opcServerUrl + ")";
	}

	protected void finalize() throws Throwable {

		super.finalize();

		// Disconnect errors are ignored because the object is being collected.
		if (this.connected) {
			try {
				disconnect();
			} catch (OpcDaClientException e) {
				// Object will already be deleted anyway.
			}
		}

		// The native session is released only if a non-zero handle was ever assigned.
		if (this.nativeDaSession != 0L) {
			nativeFinalizeSession();
		}

	}

	/**
	 * Example: for ["a","b","a"] with "b" already subscribed, "a" is added once and only ["a"] is
	 * sent to the native call. Names are recorded before that call runs.
	 */
	protected void addUnsubscribedItems(Collection<String> items) {

		List<String> newItems = new ArrayList<String>();

		for (String item : items) {

			if (!subscribedItems.contains(item)) {
				subscribedItems.add(item);
				newItems.add(item);
			}

		}

		if (!newItems.isEmpty()) {
			this.nativeAddSubscription(newItems.toArray(new String[0]));
		}

	}

	protected void addUnsubscribedItems(Map<String, Object> values) {

		addUnsubscribedItems(values.keySet());

	}

	/**
	 * The flag is set only after a successful native connect.
	 */
	private final void connect() throws OpcDaClientException {
		int nativeResultCode = nativeConnect();
		throwOnNativeError(nativeResultCode, "Failed to connect native DaSession");
		this.connected = true;
	}

	private final void disconnect() throws OpcDaClientException {
		int nativeResultCode = nativeDisconnect();
		throwOnNativeError(nativeResultCode, "Failed to disconnect native DaSession");
		this.connected = false;
	}

	/**
	 * The class-wide lock ensures concurrent constructors run the native initialization and
	 * register the shutdown hook only once.
	 */
	private void initializeNativeApplication() throws OpcDaClientException {

		synchronized (NativeOpcDaClient.class) {

			if (!nativeApplicationInitialized) {

				int nativeResultCode = nativeInitializeApplication();
				throwOnNativeError(nativeResultCode, "Failed to initialize native Application");

				// Release the native application when the JVM shuts down.
				Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {

					public void run() {
						nativeReleaseApplication();
					}

				}));

				nativeApplicationInitialized = true;

			}

		}

	}

	/**
	 * Every code other than S_OK throws, including S_FALSE. A code missing from the enum is passed
	 * on as its raw int, so its value is kept.
	 */
	private void throwOnNativeError(int nativeResultCode, String errorMessage) throws OpcDaClientException {

		// Success if S_OK
		NativeResultCode resultCode = NativeResultCode.getForNativeEnum(nativeResultCode);

		if (resultCode != NativeResultCode.S_OK) {
			// maybe error code was unknown, then create exception accordingly
			if (resultCode == NativeResultCode.UNKNOWN_NATIVE_RESULTCODE) {
				throw new OpcDaClientException(errorMessage, nativeResultCode);
			} else {
				throw new OpcDaClientException(errorMessage, resultCode);
			}
		}

	}

	private final native int nativeInitializeApplication();

	private final native void nativeReleaseApplication();

	private final native long nativeConstructSession(String opcServerUrl);

	private final native void nativeFinalizeSession();

	private final native int nativeConnect();

	private final native int nativeDisconnect();

	private final native void nativeAddSubscription(String[] items);

	private final native int nativeRead(String[] items, OpcValue[] values);

	private final native int nativeWrite(String[] items, Object[] values);

}
