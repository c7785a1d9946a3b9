package de.melletor.pac.simulation;

import java.util.Hashtable;

/**
 * This is a container class to contain information about a test-case that
 * has been run.
 *
 */
public class TestInfo {
	
	/**
	 * elementary name of test case
	 */
	private String testName;
	
	/**
	 * optional information about test-case
	 */
	private String testComment;
	
	/**
	 * outputURI is what the test-log-file accessors read and write; inputURI has its own
	 * accessors.
	 */
	private String outputURI;
	private String inputURI;
	/**
	 * The date is stored as given, with no parsing or format check.
	 */
	private String date;
	
	/**
	 * The run count is kept as text and returned unchanged.
	 */
	private String runs;
	
	/**
	 * A raw Hashtable; the setter keeps the caller's table itself, so the caller's later changes
	 * show through getAdapters.
	 */
	private Hashtable adapters;
/**
 * set elementary name of test-case
 * @param testName
 */
	public void setTestName(String testName) {
		this.testName = testName;
	}
	
	/**
	 * access to elementary information of test-case
	 * @return elementary information
	 */
	public String getTestName() {
		return testName;
	}
	
	/**
	 * set optional additional information about testcase
	 * @param testComment
	 */
	public void setTestComment(String testComment) {
		this.testComment = testComment;
	}
	
	/**
	 * get additional (optional) information about testcase
	 * @return test-case information
	 */
	public String getTestComment() {
		return testComment;
	}

	/**
	 * set the logical filename of the access information for recorded test results
	 * @param testLogFile
	 */
	public void setTestLogFile(String testLogFile) {
		this.outputURI = testLogFile;
	}
	
	/**
	 * access to the logical filenema, where recorded test-resultscan be found
	 * @return test-results file
	 */
	public String getTestLogFile() {
		return outputURI;
	}
	/**
	 * set date-information for recorded test-case
	 * @param date
	 */
	public void setDate(String date) {
		this.date = date;
	}
	
	/**
	 * access to option date a test-case has been recorded
	 * @return recording date of test
	 */
	public String getDate() {
		return date;
	}

	/**
	 * set input uri
	 * @param inputURI
	 */
	public void setInputURI(String inputURI) {
		this.inputURI = inputURI;
	}

	/**
	 * get input uri
	 * @return input uri
	 */
	public String getInputURI() {
		return inputURI;
	}

	/**
	 * set list of recorded adapters as HashTable
	 * @param adapters
	 */
	public void setAdapters(Hashtable adapters) {
		this.adapters = adapters;
	}

	/**
	 * get list of recorded adapters as HashTable
	 * @return recorded adapters
	 */
	public Hashtable getAdapters() {
		return adapters;
	}

	public String getRuns() {
		return runs;
	}

	public void setRuns(String runs) {
		this.runs = runs;
	}
}
