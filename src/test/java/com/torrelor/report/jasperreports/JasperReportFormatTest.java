/*
 * Checks the format factory and the static parse and now helpers that a parameter map built from a
 * print request sets up. It covers keyword and explicit patterns, request formats that replace
 * locale styles, keywords refused by the wrong kind of format, and the accepted lengths of compact
 * date strings. Each test builds its map through factoryOf first, since parse follows the time
 * zone of the request built on the calling thread.
 */
package com.torrelor.report.jasperreports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torrelor.base.dbflute.dto.PPrintRequestDataDto;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRParameter;
import net.sf.jasperreports.engine.util.FormatFactory;

import org.junit.Test;

/**
 * Tests of the format factory as a report fill and report expressions use it.
 */
public class JasperReportFormatTest {
	
	private static final Locale JA_JP = Locale.JAPAN;
	
	private static final TimeZone GMT9 = TimeZone.getTimeZone("GMT+9");
	
	@Test
	public void datesInFilledReport() throws ParseException {
		FormatFactory factory = factoryOf(request("ja-JP", "GMT+9"));
		// Parse takes a compact yyyyMMddHHmmss string read in the request's zone, so 09:30:15 here
		// is GMT+9 time.
		java.util.Date date = JasperReportFormat.parse("20261216093015");
		
		assertEquals("2026/12/16", factory.createDateFormat(null, JA_JP, GMT9).format(date));
		assertEquals("2026/12/16 9:30", factory.createDateFormat("datetime", JA_JP, GMT9).format(date));
		// Keywords ignore case.
		assertEquals("2026/12/16 9:30", factory.createDateFormat("DateTime", JA_JP, GMT9).format(date));
		assertEquals("9:30", factory.createDateFormat("time", JA_JP, GMT9).format(date));
		// A pattern that is not a keyword is used as is, so it shows seconds and zero-padded
		// hours.
		assertEquals("16.12.2026 09:30:15", factory.createDateFormat("dd.MM.yyyy HH:mm:ss", JA_JP, GMT9).format(date));
	}
	
	@Test
	public void numbersInFilledReport() {
		FormatFactory factory = factoryOf(request("en-US", "GMT"));
		BigDecimal amount = new BigDecimal("-1234.5");
		
		// With no pattern the value keeps its one fraction digit, while the currency keyword pads
		// to two and puts the minus before the dollar sign.
		assertEquals("-1,234.5", factory.createNumberFormat(null, Locale.US).format(amount));
		assertEquals("-$1,234.50", factory.createNumberFormat("currency", Locale.US).format(amount));
		assertEquals("-1,234.500", factory.createNumberFormat("#,##0.000", Locale.US).format(amount));
	}
	
	@Test
	public void datesInReportExpressions() throws ParseException {
		// Called only to build the parameter map on this thread, which parse needs.
		factoryOf(request("ja-JP", "GMT+9"));
		// This is the GMT instant from parseLengths minus 32400000 ms, which is the nine hours of
		// GMT+9.
		assertEquals(1797381015000L, JasperReportFormat.parse("20261216093015").getTime());
		assertNull(JasperReportFormat.parse(""));
		assertTrue(Math.abs(JasperReportFormat.now().getTime() - System.currentTimeMillis()) < 60000);
	}
	
	@Test
	public void requestFormatsOverrideLocaleStyle() throws ParseException {
		PPrintRequestDataDto request = request("ja-JP", "GMT+9");
		request.setDateTimeFormat("yyyy.MM.dd HH:mm:ss");
		request.setDateFormat("dd/MM/yy");
		request.setTimeFormat("HH時mm分");
		request.setNumberFormat("#,##0.00");
		request.setCurrencyFormat("\\#,##0-");
		FormatFactory factory = factoryOf(request);
		java.util.Date date = JasperReportFormat.parse("20261216093015");
		
		assertEquals("2026.12.16 09:30:15", factory.createDateFormat("datetime", JA_JP, GMT9).format(date));
		assertEquals("16/12/26", factory.createDateFormat(null, JA_JP, GMT9).format(date));
		assertEquals("09時30分", factory.createDateFormat("time", JA_JP, GMT9).format(date));
		assertEquals("1,234.50", factory.createNumberFormat(null, JA_JP).format(1234.5));
		// The backslash in the request's currency format shows as a yen sign and the trailing
		// minus marks negatives, so -1234 prints as ¥1,234-.
		assertEquals("\u00A51,234-", factory.createNumberFormat("currency", JA_JP).format(-1234));
	}
	
	@Test
	public void refusedKeywords() {
		FormatFactory factory = factoryOf(request("ja-JP", "GMT+9"));
		// Number keywords go to the date factory and date keywords to the number factory, and each
		// call must throw with a message ending in the keyword.
		for (String pattern : new String[] {"number", "currency", "date", "datetime", "time"}) {
			try {
				if (pattern.equals("number") || pattern.equals("currency")) {
					factory.createDateFormat(pattern, JA_JP, GMT9);
				} else {
					factory.createNumberFormat(pattern, JA_JP);
				}
				fail(pattern);
			} catch (RuntimeException e) {
				assertTrue(e.getMessage(), e.getMessage().endsWith("Not available:" + pattern));
			}
		}
	}
	
	@Test
	public void parseLengths() throws ParseException {
		factoryOf(request("", "GMT"));
		assertEquals(1797413415000L, JasperReportFormat.parse("20261216093015").getTime());
		assertEquals(1797413400000L, JasperReportFormat.parse("202612160930").getTime());
		assertEquals(1797379200000L, JasperReportFormat.parse("20261216").getTime());
		// Time-only strings fall on the epoch day: 9×3600000 + 30×60000 + 15000 = 34215000.
		assertEquals(34215000L, JasperReportFormat.parse("093015").getTime());
		assertEquals(34200000L, JasperReportFormat.parse("0930").getTime());
		assertNull(JasperReportFormat.parse(null));
		try {
			// Seven digits match none of the accepted lengths 14, 12, 8, 6 and 4, and the error
			// offset is 0.
			JasperReportFormat.parse("2026121");
			fail();
		} catch (ParseException e) {
			assertEquals(0, e.getErrorOffset());
		}
	}
	
	@Test
	public void parseRefusesThreadWithoutParameterMap() throws InterruptedException {
		// A one-slot array carries the throwable out of the anonymous thread, since a captured
		// local must be effectively final.
		final Throwable[] thrown = new Throwable[1];
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					JasperReportFormat.parse("20261216");
				} catch (Throwable e) {
					thrown[0] = e;
				}
			}
		};
		thread.start();
		thread.join();
		assertTrue(thrown[0] instanceof RuntimeException);
	}
	
	private static PPrintRequestDataDto request(String cultureCd, String timeZoneCd) {
		PPrintRequestDataDto request = new PPrintRequestDataDto();
		request.setCultureCd(cultureCd);
		request.setTimeZoneCd(timeZoneCd);
		return request;
	}
	
	/**
	 * Returns the factory that createParameterMap stores under REPORT_FORMAT_FACTORY.
	 */
	private static FormatFactory factoryOf(PPrintRequestDataDto request) {
		Map<String, Object> param = JasperReportUtils.createParameterMap(request);
		return (FormatFactory) param.get(JRParameter.REPORT_FORMAT_FACTORY);
	}
	
}
