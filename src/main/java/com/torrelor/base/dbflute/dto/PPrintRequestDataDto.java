package com.torrelor.base.dbflute.dto;

/**
 * Print request data: the culture, time zone and format settings of a report.
 */
public class PPrintRequestDataDto {
	
	private String cultureCd;
	private String timeZoneCd;
	private String dateTimeFormat;
	private String dateFormat;
	private String timeFormat;
	private String numberFormat;
	private String currencyFormat;
	
	/**
	 * @return Name of culture (example：ja、ja-JP)
	 */
	public String getCultureCd() {
		return cultureCd;
	}
	
	/**
	 * @param cultureCd Name of culture (example：ja、ja-JP)
	 */
	public void setCultureCd(String cultureCd) {
		this.cultureCd = cultureCd;
	}
	
	/**
	 * @return TimeZone code（example：GMT+9）
	 */
	public String getTimeZoneCd() {
		return timeZoneCd;
	}
	
	/**
	 * @param timeZoneCd TimeZone code（example：GMT+9）
	 */
	public void setTimeZoneCd(String timeZoneCd) {
		this.timeZoneCd = timeZoneCd;
	}
	
	/**
	 * @return Date time format.
	 */
	public String getDateTimeFormat() {
		return dateTimeFormat;
	}
	
	/**
	 * @param dateTimeFormat Date time format.
	 */
	public void setDateTimeFormat(String dateTimeFormat) {
		this.dateTimeFormat = dateTimeFormat;
	}
	
	/**
	 * @return Date format.
	 */
	public String getDateFormat() {
		return dateFormat;
	}
	
	/**
	 * @param dateFormat Date format.
	 */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}
	
	/**
	 * @return Time format.
	 */
	public String getTimeFormat() {
		return timeFormat;
	}
	
	/**
	 * @param timeFormat Time format.
	 */
	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}
	
	/**
	 * @return Number format.
	 */
	public String getNumberFormat() {
		return numberFormat;
	}
	
	/**
	 * @param numberFormat Number format.
	 */
	public void setNumberFormat(String numberFormat) {
		this.numberFormat = numberFormat;
	}
	
	/**
	 * @return Display format of currency symbol.
	 */
	public String getCurrencyFormat() {
		return currencyFormat;
	}
	
	/**
	 * @param currencyFormat Display format of currency symbol.
	 */
	public void setCurrencyFormat(String currencyFormat) {
		this.currencyFormat = currencyFormat;
	}
	
}
