package de.melletor.pac.resources;

import de.melletor.services.util.ZConverterUtil;
import de.melletor.services.util.ZFileUtil;
import de.melletor.util.error.ErrorManager;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * A collection of static methods to perform common tasks.
 * 
 */
public class Util {
	

	public static final String ENCODING = "ISO-8859-1";
	
	/**
	 * Loads and initializes a beanFactory from the xml resource at url.
	 * Placeholders in beans are replaced using the given properties.
	 * 
	 * @param url
	 *            url of the resource, eg. classpath:...
	 * @return the beanfactory
	 */
	public static AbstractXmlApplicationContext loadSpringContext(String url,
			Properties resourceBundles, ApplicationContext parent) {
		
		AbstractXmlApplicationContext beanFactory;
		// A url starting with "classpath:" is loaded from the classpath. Any other string is
		// passed on as a file system location.
		if (url.startsWith("classpath:")) {
			// The context is created with refresh disabled, so no beans are built before the
			// placeholder configurer is registered.
			beanFactory = new ClassPathXmlApplicationContext(new String[] { url }, false, parent);
		}
		else {
			beanFactory = new FileSystemXmlApplicationContext(new String[] { url }, false, parent);
		}
		
		// Substitute string resources
		PropertyPlaceholderConfigurer ppc = new PropertyPlaceholderConfigurer();
		ppc.setProperties(resourceBundles);
		ppc.setBeanFactory((BeanFactory) beanFactory);
		
		// This must come before refresh(). Otherwise the placeholders in the bean definitions
		// would be resolved without the given properties.
		beanFactory.addBeanFactoryPostProcessor(ppc);
		
		// Bean definitions are loaded and singletons created only here, after placeholders have
		// been substituted.
		beanFactory.refresh();

		return beanFactory;
	}
	
	/**
	 * Reads the file with the given encoding. If an exception occurs while
	 * reading the file, null will be returned.
	 * 
	 * @return the file content or null.
	 */
	public static String loadFileContent(String pathToFile, String encoding) {
		// This stays null if reading fails. Callers must handle a null result.
		String token = null;
		
		try {
			token = new ZFileUtil(encoding).loadFileContent(pathToFile);
		} catch (Exception e) {
			// Any exception is handed to the ErrorManager instead of being thrown, so the caller
			// only sees the null return.
			ErrorManager.handleError(e, Util.class);
		}

		return token;
	}
	
	
	
	/**
	 * Reads the raw bytes of the file. As with loadFileContent, a failure is passed to the
	 * ErrorManager and null is returned.
	 */
	public static byte[] loadFileContentBytes(String pathToFile) {
		byte[] token = null;
		
		try {
			token = new ZFileUtil().loadFileContentBytes(pathToFile);
		} catch (Exception e) {
			ErrorManager.handleError(e, Util.class);
		}

		return token;
	}
	
	/**
	 * Serializes a node containing xml data to a byte array.
	 * @param doc The xml node to serialize.
	 * @return the node serialized as byte array
	 * @throws ParserConfigurationException
	 * @throws TransformerException
	 * @throws Exception
	 */
	public static byte[] documentToXmlByteArray(Node doc)
		throws ParserConfigurationException, TransformerException, Exception {
		return new ZConverterUtil().documentToXml(doc);
	}
	
	/**
	 * Creates the URL for the resource at fileName.
	 * @param fileName identifies the file, eg. &quot;classpath:...&quot;
	 * @return the url
	 * @throws MalformedURLException 
	 */
	public static URL openURL(String fileName) throws MalformedURLException {
		return new ZFileUtil().openURL(fileName);
	}
	
	/**
	 * Creates a Document from a byte array containing the serialized Document data.
	 * @param xml serialized document data
	 * @return the document
	 * @throws IOException
	 * @throws SAXException
	 * @throws ParserConfigurationException
	 */
	public static Document createDocument(byte[] xml) 
		throws SAXException, IOException, ParserConfigurationException {
	
		return new ZConverterUtil().createDocument(xml);
	}
	
	
}
