/*
 * Builds Spring application contexts from XML files on the file system. Placeholders in the bean
 * definitions are resolved from a given Properties object, and a parent context can be given.
 */
package de.melletor.zutil;

import java.util.Properties;

import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.AbstractXmlApplicationContext;
import org.springframework.context.support.FileSystemXmlApplicationContext;

public class SpringUtil {

	public static ApplicationContext loadSpringContext(Properties prop,
			String... urls) {
		// Same as the three-argument form with no parent context.
		return loadSpringContext(prop, null, urls);
	}

	public static AbstractXmlApplicationContext loadSpringContext(String url,
			Properties prop, ApplicationContext parent) {
		// The cast holds because the three-argument overload always creates a
		// FileSystemXmlApplicationContext.
		return (AbstractXmlApplicationContext) loadSpringContext(prop, parent,
				url);
	}

	public static ApplicationContext loadSpringContext(Properties prop,
			ApplicationContext parent, String... url) {
		// Created with refresh set to false, so the placeholder post-processor can be added before
		// any bean definition is loaded. The refresh call below then loads and processes them in
		// one pass.
		AbstractXmlApplicationContext springContext = new FileSystemXmlApplicationContext(
				url, false, parent);

		PropertyPlaceholderConfigurer configurer = new PropertyPlaceholderConfigurer();
		configurer.setProperties(prop);
		configurer.setBeanFactory((BeanFactory) springContext);

		springContext.addBeanFactoryPostProcessor(configurer);
		springContext.refresh();

		return springContext;
	}
}
