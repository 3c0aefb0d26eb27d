/*
 * Builds the date and number formats that JasperReports asks for, and parses compact digit strings
 * into dates. A pattern that is exactly one of the keywords datetime, date, time, number or
 * currency (in any case) selects a locale-default format. That format may be re-patterned from a
 * custom key in the parameter map. Any other pattern text is applied as given. The constructor
 * stores the parameter map with ReportLocal.set, and parse, createDateFormat and
 * createNumberFormat read it back with ReportLocal.get. They throw a RuntimeException if no map is
 * there, so a JasperReportFormat must be constructed before any of them is called.
 */
package com.torrelor.report.jasperreports;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.util.FormatFactory;

/**
* FactoryClass for formatting factories of JasperReports.
*/
public class JasperReportFormat implements FormatFactory {
	
	/**
	 * Sorts a pattern string into a category. Matching is case-insensitive because both the stored
	 * keys and the lookup are lowercased, so "DateTime" and "DATETIME" both give DATE_TIME.
	 */
	private enum DataType {
		DATE_TIME("datetime"),
		DATE("date"),
		TIME("time"),
		NUMBER("number"),
		CURRENCY("currency"),
		OTHER(""),
		;
		
		/**
		 * OTHER is stored under the empty key, but patternOf returns OTHER for empty input before
		 * it reaches this map.
		 */
		private static final Map<String, DataType> _patternValueMap = new HashMap<String, DataType>();
		
		static{
			for (DataType value : values()) {
				_patternValueMap.put(value.pattern().toLowerCase(), value);
			}
		}
		
		private String pattern;
		DataType(String pattern){
			this.pattern = pattern;
		}
		
		private String pattern(){
			return this.pattern;
		}
		
		/**
		 * Never returns null: null, empty or any non-keyword text such as "yyyy/MM/dd" gives
		 * OTHER.
		 */
		public static DataType patternOf(String pattern){
			if (JasperReportUtils.isNullOrEmpty(pattern)){
				return OTHER;
			}
			
			DataType type = _patternValueMap.get(pattern.toLowerCase());
			
			if (type == null) {
				return OTHER;
			} else {
				return type;
			}
		}
	}
	
	/**
	 * constructor.
	 * @param parameterMap Map of values regarding parameter.
	 */
	public JasperReportFormat(Map<String, Object> parameterMap) {
		// Later lookups through ReportLocal.get depend on this call having run first.
		ReportLocal.set(parameterMap);
	}
	
	/**
	 * Get current date by date class.
	 * @return date The date.
	 */
	public static java.util.Date now(){
		return new java.util.Date();
	}
	
	/**
	 * Analyze time string and to convert in datetype.
	 * @param dateStr The target of analyzing is strings of past 14 digits.
	 * @return date The date type of the analyzed.
	 * @throws ParseException If parse fails, parse exception will occur. 
	 */
	public static java.util.Date parse(String dateStr) throws ParseException {
		
		// Null or empty input yields null rather than an exception.
		if (JasperReportUtils.isNullOrEmpty(dateStr)){
			return null;
		}
		
		SimpleDateFormat dateFormat = null;
		// The layout is chosen by character count alone. A wrong count such as 10 fails here with
		// error offset 0, while a right count with bad content fails later in
		// SimpleDateFormat.parse.
		if (dateStr.length() == 14) { // yyyyMMddHHmmss
			dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		} else if (dateStr.length() == 12) { // yyyyMMddHHmm
			dateFormat = new SimpleDateFormat("yyyyMMddHHmm");
		} else if (dateStr.length() == 8) { // yyyyMMdd
			dateFormat = new SimpleDateFormat("yyyyMMdd");
		} else if (dateStr.length() == 6) { // HHmmss
			dateFormat = new SimpleDateFormat("HHmmss");
		} else if (dateStr.length() == 4) { // HHmm
			dateFormat = new SimpleDateFormat("HHmm");
		} else {
			throw new ParseException("Date conversion of [" + dateStr + "] failed.", 0);
		}
		
		Map<String, Object> param = ReportLocal.get();
		if (param == null) {
			throw new RuntimeException("Failed to acquire the parameter of JasperReports.");
		}
		
		// Digits are read in the report time zone from the stored map, not the JVM default.
		dateFormat.setTimeZone((TimeZone) param.get(JRParameter.REPORT_TIME_ZONE));
		return dateFormat.parse(dateStr);
	}

	@Override
	public DateFormat createDateFormat(String pattern, Locale locale, TimeZone timezone) {
		Map<String, Object> param = ReportLocal.get();
		if (param == null) {
			throw new RuntimeException("Failed to acquire the parameter of JasperReports.");
		}
		
		if (locale == null) {
			locale = Locale.getDefault();
		}
		if (timezone == null) {
			timezone = TimeZone.getDefault();
		}
		
		DateFormat dateFormat = null;
		// A null or empty pattern falls back to the medium date style.
		DataType patternType = DataType.DATE;
		if (!JasperReportUtils.isNullOrEmpty(pattern)) {
			patternType = DataType.patternOf(pattern);
		}
		switch(patternType) {
			case DATE_TIME :
				// The locale's medium-date, short-time format is used unless it is a
				// SimpleDateFormat and the map holds a custom datetime pattern, which then
				// replaces it.
				dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
				// DateTime Format Definition
				if (dateFormat instanceof SimpleDateFormat && param.containsKey(JasperReportUtils.KEY_DATE_TIME_FORMAT)) {
					((SimpleDateFormat) dateFormat).applyPattern((String) param.get(JasperReportUtils.KEY_DATE_TIME_FORMAT));
				}
				break;
			case DATE :
				dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
				// Date Format Definition
				if (dateFormat instanceof SimpleDateFormat && param.containsKey(JasperReportUtils.KEY_DATE_FORMAT)) {
					((SimpleDateFormat) dateFormat).applyPattern((String) param.get(JasperReportUtils.KEY_DATE_FORMAT));
				}
				break;
			case TIME :
				dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
				// Time Format Definition
				if (dateFormat instanceof SimpleDateFormat && param.containsKey(JasperReportUtils.KEY_TIME_FORMAT)) {
					((SimpleDateFormat) dateFormat).applyPattern((String) param.get(JasperReportUtils.KEY_TIME_FORMAT));
				}
				break;
			case NUMBER :
			case CURRENCY :
				// Number keywords have no date meaning, so they are rejected by name.
				throw new RuntimeException("Failed to date pattern. Not available:" + patternType.pattern());
			default :
				// Any other pattern is applied as given
				dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
				if (dateFormat instanceof SimpleDateFormat && !JasperReportUtils.isNullOrEmpty(pattern)){
					((SimpleDateFormat) dateFormat).applyPattern(pattern);
				}
				break;
		}
		
		// The zone passed in, or the JVM default when it was null, applies to every branch; the
		// map's report time zone is used only by parse.
		dateFormat.setTimeZone(timezone);
		
		return dateFormat;
	}

	@Override
	public NumberFormat createNumberFormat(String pattern, Locale locale) {
		Map<String, Object> param = ReportLocal.get();
		if (param == null) {
			throw new RuntimeException("Failed to acquire the parameter of JasperReports.");
		}
		
		if (locale == null) {
			locale = Locale.getDefault();
		}
		
		NumberFormat numberFormat = null;
		// A null or empty pattern falls back to the plain locale number format.
		DataType patternType = DataType.NUMBER;
		if (!JasperReportUtils.isNullOrEmpty(pattern)) {
			patternType = DataType.patternOf(pattern);
		}
		switch(patternType) {
			case DATE_TIME :
			case DATE :
			case TIME :
				// Date keywords have no number meaning, so they are rejected by name.
				throw new RuntimeException("Failed to number pattern. Not available:" + patternType.pattern());
			case NUMBER :
				numberFormat = NumberFormat.getNumberInstance(locale);
				// Number Format Definition
				if (numberFormat instanceof DecimalFormat && param.containsKey(JasperReportUtils.KEY_NUMBER_FORMAT)) {
					((DecimalFormat) numberFormat).applyPattern((String) param.get(JasperReportUtils.KEY_NUMBER_FORMAT));
				}
				break;
			case CURRENCY :
				// A custom currency pattern from the map is applied only if the locale instance is
				// a DecimalFormat.
				numberFormat = NumberFormat.getCurrencyInstance(locale);
				// Currency Format Definition
				if (numberFormat instanceof DecimalFormat && param.containsKey(JasperReportUtils.KEY_CURRENCY_FORMAT)) {
					((DecimalFormat) numberFormat).applyPattern((String) param.get(JasperReportUtils.KEY_CURRENCY_FORMAT));
				}
				break;
			default :
				// Any other pattern is applied as given
				numberFormat = NumberFormat.getNumberInstance(locale);
				if (numberFormat instanceof DecimalFormat && !JasperReportUtils.isNullOrEmpty(pattern)){
					((DecimalFormat) numberFormat).applyPattern(pattern);
				}
				break;
		}
		
		return numberFormat;
	}
	
}
