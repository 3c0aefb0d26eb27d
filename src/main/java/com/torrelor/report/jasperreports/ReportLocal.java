package com.torrelor.report.jasperreports;

import java.util.Map;

/**
 * Holds the parameter map of the current report fill for the calling thread.
 */
public class ReportLocal {
	
	private static final ThreadLocal<Map<String, Object>> _parameterMap = new ThreadLocal<Map<String, Object>>();
	
	/**
	 * Sets the parameter map of the current thread.
	 * @param parameterMap Map of values regarding parameter.
	 */
	public static void set(Map<String, Object> parameterMap) {
		_parameterMap.set(parameterMap);
	}
	
	/**
	 * Gets the parameter map of the current thread.
	 * @return Map of values regarding parameter, or null when none is set.
	 */
	public static Map<String, Object> get() {
		return _parameterMap.get();
	}
	
}
