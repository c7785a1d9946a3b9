package de.melletor.services;

import java.util.Properties;

import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.core.io.ClassPathResource;

/**
 * Loads the shipped mesContext.xml for one profile with the given PAC properties. Its
 * ServiceRegistration beans need the running PAC; the tests do their part themselves (the DEO
 * event dispatcher and the service life cycle).
 */
public final class MesContext {

	private MesContext() {
	}

	public static GenericApplicationContext load(String profile, String... properties) {
		GenericApplicationContext context = new GenericApplicationContext(new DefaultListableBeanFactory());
		context.getEnvironment().setActiveProfiles(profile);
		new XmlBeanDefinitionReader(context)
				.loadBeanDefinitions(new ClassPathResource("de/melletor/pac/resources/config/mesContext.xml"));
		for (String name : context.getBeanDefinitionNames()) {
			if ("de.melletor.pac.services.ServiceRegistration".equals(context.getBeanDefinition(name).getBeanClassName())) {
				context.removeBeanDefinition(name);
			}
		}
		Properties values = new Properties();
		for (int i = 0; i < properties.length; i += 2) {
			values.setProperty(properties[i], properties[i + 1]);
		}
		PropertySourcesPlaceholderConfigurer configurer = new PropertySourcesPlaceholderConfigurer();
		configurer.setProperties(values);
		context.addBeanFactoryPostProcessor(configurer);
		context.refresh();
		return context;
	}
}
