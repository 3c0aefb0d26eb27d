package com.torrelor.report.jasperreports;

import com.torrelor.base.dbflute.dto.PPrintRequestDataDto;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRParameter;

/**
 * Utility class for generating JRParameter.
 */
public class JasperReportUtils {
	
	/** Date time format definition key.*/
	public static final String KEY_DATE_TIME_FORMAT = "TORRELOR_DATE_TIME_FORMAT";
	
	/** Date format definition key.*/
	public static final String KEY_DATE_FORMAT = "TORRELOR_DATE_FORMAT";
	
	/** Time format definition key.*/
	public static final String KEY_TIME_FORMAT = "TORRELOR_TIME_FORMAT";
	
	/** Number format definition key.*/
	public static final String KEY_NUMBER_FORMAT = "TORRELOR_NUMBER_FORMAT";
	
	/** Currency format definition key.*/
	public static final String KEY_CURRENCY_FORMAT = "KEY_CURRENCY_FORMAT";
	
	/**
	 * Creates parameter map for JasperReports.
	 * @param printRequestData Print information to be used for report.
	 * @return Map of information to used for report.
	 */
	public static Map<String, Object> createParameterMap(PPrintRequestDataDto printRequestData) {
		
		// printRequestData must not be null.
		String cultureCd = printRequestData.getCultureCd();
		String timeZoneCd = printRequestData.getTimeZoneCd();
		String dateTimeFormat = printRequestData.getDateTimeFormat();
		String dateFormat = printRequestData.getDateFormat();
		String timeFormat = printRequestData.getTimeFormat();
		String numberFormat = printRequestData.getNumberFormat();
		String currencyFormat = printRequestData.getCurrencyFormat();
		
		// The format factory receives this map before the format keys below are put into it.
		Map<String, Object> param = new HashMap<String, Object>();
		
		// Language/Culture Information
		param.put(JRParameter.REPORT_LOCALE, getLocale(cultureCd));
		
		// TimeZone Information
		param.put(JRParameter.REPORT_TIME_ZONE, getTimeZone(timeZoneCd));
		
		// Custom format factory for date and number patterns
		param.put(JRParameter.REPORT_FORMAT_FACTORY, new JasperReportFormat(param));
		
		// Date Time Format Definition
		if (!isNullOrEmpty(dateTimeFormat)) {
			// Empty settings are left out, so the factory keeps the locale's default style for
			// that category.
			param.put(KEY_DATE_TIME_FORMAT, dateTimeFormat);
		}
		
		// Date Format Definition
		if (!isNullOrEmpty(dateFormat)) {
			param.put(KEY_DATE_FORMAT, dateFormat);
		}
		
		// Time Format Definition
		if (!isNullOrEmpty(timeFormat)) {
			param.put(KEY_TIME_FORMAT, timeFormat);
		}
		
		// Number Format Definition
		if (!isNullOrEmpty(numberFormat)) {
			param.put(KEY_NUMBER_FORMAT, numberFormat);
		}
		
		// Currency Format Definition 
		if (!isNullOrEmpty(currencyFormat)) {
			param.put(KEY_CURRENCY_FORMAT, convertCurrencyFormat(currencyFormat));
		}
		
		return param;
	}
	
	/**
	 * Returns <code>Locale</code> from language ,script and country.
	 * @param cultureCd Name of culture (example：ja、ja-JP)
	 * @return Locale of <code>Locale</code>.
	 */
	private static Locale getLocale(String cultureCd) {
		
		// "ja" sets the language and "ja-JP" sets language and region. Three or more parts set
		// language, script and region, e.g. "zh-Hant-TW", and any extra parts are ignored. A
		// subtag the builder rejects gives the default locale.
		if (isNullOrEmpty(cultureCd)) {
			return Locale.getDefault();
		}
		
		Locale.Builder builder = new Locale.Builder();
		Locale locale = null;
		
		try {
			String[] parts = cultureCd.split("-");
			
			if (parts.length == 1)
				builder.setLanguage(parts[0]);
			else if (parts.length == 2){
				builder.setLanguage(parts[0]);
				builder.setRegion(parts[1]);
			} else {
				builder.setLanguage(parts[0]);
				builder.setScript(parts[1]);
				builder.setRegion(parts[2]);
			}
			
			 locale = builder.build();
		} catch (Exception e) {
			locale = Locale.getDefault();
		} finally {
			builder.clear();
		}
		
		return locale;
	}
	
	/**
	 * Returns <code>TimeZone</code> from TimeZone code.
	 * @param timeZoneCd TimeZone code（example：GMT+9）
	 * @return TimeZone of <code>TimeZone</code>.
	 */
	private static TimeZone getTimeZone(String timeZoneCd) {
		TimeZone timeZone;
		
		if (isNullOrEmpty(timeZoneCd)) {
			timeZone = TimeZone.getDefault();
		} else {
			// An unrecognised ID yields GMT rather than an error. "GMT+9" is read as a fixed
			// +09:00 offset.
			timeZone = TimeZone.getTimeZone(timeZoneCd);
		}
		
		return timeZone;
	}
	
	/**
	 * Acquires the conversion information in the display format of the currency format for JasperReports.
	 * @param currencyFormat Display format of currency symbol.
	 * @return format of converted of currency symbol.
	 */
	private static String convertCurrencyFormat(String currencyFormat) {
		
		// A backslash becomes the yen sign. If any '-' is present, the result becomes a
		// positive;negative DecimalFormat pattern. The positive part drops every '-' and the
		// negative part drops every '+'. Example: "\#,##0-" gives "¥#,##0;¥#,##0-".
		currencyFormat = currencyFormat.replace('\\', '\u00A5');
		if (currencyFormat.indexOf("-") >= 0){
			currencyFormat = currencyFormat.replaceAll("\\-", "") + ";" + currencyFormat.replaceAll("\\+", "");
		}
		
		return currencyFormat;
	}

	/**
	 * Determines whether the value is null or empty.
	 * @param value Target of judgement.
	 * @return Judgement result.
	 */
	public static boolean isNullOrEmpty(String value){
		// Only null and "" count as empty. Whitespace-only values do not.
		return value == null || value.equals("");
	}
	
}
