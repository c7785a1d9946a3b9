/*
 * Records the scripts chosen for one compile run and its timings. The start time is taken at
 * construction, and setCommonScriptCompiledTime followed by setDeosCompiledTime mark the two phase
 * ends that toString turns into durations. The setters copy the given lists into lists owned here,
 * while the getters return those live lists.
 */
package de.melletor.pac.deo.compiler;

import de.melletor.pac.deo.definition.CommonScript;
import de.melletor.pac.deo.definition.DeoScript;

import java.util.ArrayList;
import java.util.List;

/**
 * Result object of a compile run.
 * 
 */
public class GroovyCompilerUnit {
	private long _compileStartTime = System.currentTimeMillis();
	private long _compileCommonScriptsEndTime = 0;
	private long _compileDeosEndTime = 0;

	private List<CommonScript> _commonScripts = new ArrayList<CommonScript>();
	private List<DeoScript> _deoScriptList = new ArrayList<DeoScript>();

	public int getCommonScriptCnt() {
		return _commonScripts.size();
	}

	public void setCommonScriptCompiledTime() {
		_compileCommonScriptsEndTime = System.currentTimeMillis();
	}

	public int getDeoCnt() {
		return _deoScriptList.size();
	}

	public void setDeosCompiledTime() {
		_compileDeosEndTime = System.currentTimeMillis();
	}

	@Override
	public String toString() {
		long commonScriptCompilationTime = (_compileCommonScriptsEndTime - _compileStartTime);
		// Example: start 1000, common end 1200 and DEO end 1500 give 200 ms and 300 ms; an end
		// time that was never set stays 0 and yields a negative duration.
		long deosCompilationTime = (_compileDeosEndTime - _compileCommonScriptsEndTime);

		return "CompilerResult: compiled " + _commonScripts.size() + " common scripts in " + commonScriptCompilationTime
				+ " ms, " + _deoScriptList.size() + " DEOs in " + deosCompilationTime + " ms.";
	}

	/**
	 * @return the commonScripts
	 */
	public List<CommonScript> getCommonScripts() {
		return _commonScripts;
	}

	/**
	 * @param commonScripts
	 *            the commonScripts to set
	 */
	public void setCommonScripts(List<CommonScript> commonScripts) {
		_commonScripts.clear();
		_commonScripts.addAll(commonScripts);
	}

	/**
	 * @return the deoScripts
	 */
	public List<DeoScript> getDeoScripts() {
		return _deoScriptList;
	}

	/**
	 * @param deoScriptList
	 *            the deoScripts to set
	 */
	public void setDeoScripts(List<DeoScript> deoScriptList) {
		_deoScriptList.clear();
		_deoScriptList.addAll(deoScriptList);
	}

	/**
	 * GroovyCompiler uses this as the signal that common classes are rebuilt in this run.
	 */
	public boolean isCommonScriptToCompile() {
		return getCommonScriptCnt() > 0;
	}

}
