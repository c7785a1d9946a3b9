/*
 * Declares six no-argument void methods, each named by a sequence label and, for five of them, a
 * topic.
 */
package de.melletor.services;

/**
 * collects all service base changes
 */
public interface ServiceBaseChanges {

	void serviceBase_change_2008_0001();

	void serviceBase_change_2011_0001_CompressedXmlLogging();

	void serviceBase_change_2012_0001_APIChanges();

	void serviceBase_change_2012_0002_ConnectionTester();

	void serviceBase_change_2012_0003_TibSubjectErrorReply();

	void serviceBase_change_2013_0001_TibSubjectInterceptors();

}
