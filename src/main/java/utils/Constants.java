/*
 * Holds shared string constants: names ending in DB, request field keys, call outcomes and result
 * status words. Keeping them in one place lets callers compare against the same literal.
 */
package utils;

public class Constants {

	/**
	 * Some of these values are camel case and others upper case, so callers must use the constant
	 * rather than retyping the name.
	 */
	public static final String MAKE_CALL_DB = "makeCallDB";
	public static final String TRY_COUNT_DB = "tryCountDB";
	public static final String RETRY_HTTP_DB = "retryHttpDB";
	public static final String EVENT_LIST_DB = "EVENT_LIST_DB";
	public static final String QUEUE_CALL_DB = "QUEUE_CALL_DB";
	public static final String UID_SERVICE_ID = "UID_SERVICE_ID";
	public static final String SEND_UPDATE_DB = "SEND_UPDATE_DB";
	public static final String CANCEL_CALL_DB = "CANCEL_CALL_DB";
	public static final String JSON_FROM_NUMBER_DB = "JSON_FROM_NUMBER_DB";

	public static final String CANCELLED_ALREADY = "CANCELLED_ALREADY";

	/**
	 * Lower-case or camel-case key strings, unlike the upper-case status words below.
	 */
	public static final String RETRY_TIME = "retry_time";
	public static final String RETRY_COUNT = "retry_count";
	public static final String SERVICE_ID = "flipkart_common";
	public static final String LANGUAGE_PREF = "languagePref";
	public static final String PRIORITY = "priority";
	public static final String EXPIRY_TIME = "expiryTime";

	public static final String CUSTOMER_NOT_ANSWERED = "CUSTOMER_NOT_ANSWERED";
	public static final String CUSTOMER_ANSWERED = "CUSTOMER_ANSWERED";
	public static final String CANCEL_ORDER = "CANCEL_ORDER";
	public static final String CONFIRM_ORDER = "CONFIRM_ORDER";

	/**
	 * EXPIRY_STATUS and EXPIRED both hold "EXPIRED", so either one compares equal to the same
	 * string.
	 */
	public static final String EXPIRY_STATUS = "EXPIRED";

	public static final String REST_SERVER ="REST_SERVER";
	public static final String EXPIRED = "EXPIRED";
	/**
	 * PHONE_NUMBER's value is the key "msisdn", not a number.
	 */
	public static final String PHONE_NUMBER = "msisdn";
	public static final String ALREADY_CALLED = "ALREADY_CALLED";
	public static final String ERROR = "ERROR";
	public static final String INVALID_NUMBER = "INVALID_NUMBER";
	public static final String INVALID_EXPIARY = "INVALID_EXPIARY";
	public static final String BAD_PARAMETERS = "BAD_PARAMETERS";
	public static final String SUCCESS = "SUCCESS";
	public static final String CANCELLED = "CANCELLED";
	public static final String INVALID = "INVALID";
	public static final String DUPLICATE_REQUEST = "DUPLICATE_REQUEST";
	
	public static final String LANG ="lang";
	public static final String REVERSE_LANG ="reverse_lang";

}
