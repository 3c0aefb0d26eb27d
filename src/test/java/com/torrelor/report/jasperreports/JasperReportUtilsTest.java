/*
 * Checks the parameter map that createParameterMap builds from a print request. It covers the
 * locale and time zone taken from the culture and zone codes, request formats copied under their
 * keys, empty formats left out, the conversion of currency formats, and the factory reading
 * formats from the same map. Private helpers build a request with one setting and read one entry
 * back.
 */
package com.torrelor.report.jasperreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import com.torrelor.base.dbflute.dto.PPrintRequestDataDto;

import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.util.FormatFactory;

import org.junit.Test;

/**
 * Tests of the parameter map built from a print request.
 */
public class JasperReportUtilsTest {
	
	@Test
	public void parameterMapFromPrintRequest() {
		PPrintRequestDataDto request = new PPrintRequestDataDto();
		request.setCultureCd("ja-JP");
		request.setTimeZoneCd("GMT+9");
		request.setDateFormat("yyyy-MM-dd");
		request.setTimeFormat("");
		request.setCurrencyFormat("\\#,##0-");
		Map<String, Object> param = JasperReportUtils.createParameterMap(request);
		
		assertEquals(Locale.JAPAN, param.get(JRParameter.REPORT_LOCALE));
		assertEquals("GMT+09:00", ((TimeZone) param.get(JRParameter.REPORT_TIME_ZONE)).getID());
		assertEquals("yyyy-MM-dd", param.get(JasperReportUtils.KEY_DATE_FORMAT));
		// An empty string counts as unset, so no entry is added.
		assertFalse(param.containsKey(JasperReportUtils.KEY_TIME_FORMAT));
		// The backslash becomes a yen sign, and the trailing minus goes into a separate negative
		// subpattern after the semicolon.
		assertEquals("\u00A5#,##0;\u00A5#,##0-", param.get(JasperReportUtils.KEY_CURRENCY_FORMAT));
		// The factory reads the formats of this same map.
		FormatFactory factory = (FormatFactory) param.get(JRParameter.REPORT_FORMAT_FACTORY);
		// The date keyword uses the request's yyyy-MM-dd, and this instant falls on the 17th in
		// GMT.
		assertEquals("2026-12-17", factory.createDateFormat("date", Locale.JAPAN, TimeZone.getTimeZone("GMT")).format(new java.util.Date(1797500000000L)));
	}
	
	@Test
	public void cultureCodeForms() {
		assertEquals(new Locale("ja"), localeOf("ja"));
		assertEquals(Locale.JAPAN, localeOf("ja-JP"));
		assertEquals(new Locale.Builder().setLanguage("zh").setScript("Hant").setRegion("TW").build(), localeOf("zh-Hant-TW"));
		// A malformed region makes the map hold the default locale instance itself, as assertSame
		// requires.
		assertSame(Locale.getDefault(), localeOf("ja-J!"));
	}
	
	@Test
	public void emptyRequestGivesDefaults() {
		Map<String, Object> param = JasperReportUtils.createParameterMap(new PPrintRequestDataDto());
		assertSame(Locale.getDefault(), param.get(JRParameter.REPORT_LOCALE));
		assertEquals(TimeZone.getDefault(), param.get(JRParameter.REPORT_TIME_ZONE));
		// Null settings add no format entries, so only three entries remain.
		assertEquals(3, param.size());
	}
	
	@Test
	public void currencyFormatConversion() {
		assertEquals("\u00A5#,##0", currencyOf("\\#,##0"));
		// A leading plus stays only in the positive part, while the negative part is built from
		// the pattern without it.
		assertEquals("+\u00A5#,##0;\u00A5#,##0-", currencyOf("+\\#,##0-"));
	}
	
	private static Locale localeOf(String cultureCd) {
		PPrintRequestDataDto request = new PPrintRequestDataDto();
		request.setCultureCd(cultureCd);
		return (Locale) JasperReportUtils.createParameterMap(request).get(JRParameter.REPORT_LOCALE);
	}
	
	private static Object currencyOf(String currencyFormat) {
		PPrintRequestDataDto request = new PPrintRequestDataDto();
		request.setCurrencyFormat(currencyFormat);
		return JasperReportUtils.createParameterMap(request).get(JasperReportUtils.KEY_CURRENCY_FORMAT);
	}
	
}
