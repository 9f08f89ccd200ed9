package service;

import com.google.gson.Gson;

import db.RocksDBConstants;
import db.RocksDBHelper;

import domain.MakeCallRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @purpose This DB Service class is used for trasanctions among DB
 */
public class DBService {
	private static Logger logger = LoggerFactory.getLogger(DBService.class);
	
	/**
	 * @purpose Method to save call details to DB
	 * @param Make Call Request
	 * @return true if successful else false
	 */

	public boolean makeCall(MakeCallRequest request) {
		
		String json;
		try {
			logger.debug("Entering in makeCall method: " + request);
			Gson gson = new Gson();
			Date now = new Date();
			SimpleDateFormat ft = new SimpleDateFormat("HH");
			String current_hour = ft.format(now);
			logger.debug("Current hours: " +current_hour);
			
			//checking for duplicate uid
			synchronized (DBService.class) {
			json = RocksDBHelper.get("makeCallDB", request.getUid());
			if (json != null && !(json.equals("")))
			{
				return false;
			}
			RocksDBHelper.put("makeCallDB", request.getUid(), gson.toJson(request));
			}
			RocksDBHelper.put("tryCountDB", request.getUid(), "0");
			
			logger.debug("Exiting from makeCall method");
			return true;
		
		}catch(Exception e) {
			logger.error(e.getLocalizedMessage(),e);
		
		}
		
		return false;
	}

	/**
	 * @purpose This method is used for incrementing retry count of the request
	 * @param uid
	 */
	
	public void incrementTryCount(String uid) {
		try {
			logger.debug("inside incrementTryCount");
			String count = RocksDBHelper.get("tryCountDB", uid);
			int tryCount = Integer.parseInt(count);
			tryCount++;
			RocksDBHelper.put("tryCountDB", uid, String.valueOf(tryCount));
		}catch(Exception e) {
			logger.error(e.getMessage() ,e);
		}
	}

	/**
	 * @purpose To get the make call record using uid
	 * @param uid
	 * @return MakeCallRequest
	 */
	
	public MakeCallRequest getRequestByUid(String uid) {
		try {
			logger.debug("inside getRequestByUid ");
		Gson gson = new Gson();
		
		String json = RocksDBHelper.get("makeCallDB", uid);
		return gson.fromJson(json, MakeCallRequest.class);
		}catch( Exception e) {
			logger.error(e.getMessage(),e);
		}
		return null;
	}
	
	/**
	 * @purpose Method to get current retry count
	 * @param uid
	 * @return int
	 */
	public int getTryCount(String uid) {
		try {
			String count = RocksDBHelper.get("tryCountDB",uid);		
			return Integer.parseInt(count);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
		return -1;
	}
	

	/**
	 * @purpose Method for saving the web hook retry details to retried db
	 * @param json
	 * @param url
	 * @param type
	 * @param count
	 * @param httptime
	 */
	public void insertRetryUpdate(String json, String url, String type, int count, String httptime) {
		try {
		
		RocksDBHelper.put("retryHttpDB", json, json+ RocksDBConstants.SEP + url+ RocksDBConstants.SEP +type + RocksDBConstants.SEP +String.valueOf(count) + RocksDBConstants.SEP +httptime);
		}catch (Exception e) {
			logger.error(e.getMessage(),e);
		}

	
	}
	
	/**
	 * @purpose Method for saving the queued uid in the queued dB
	 * @param uid
	 * @param value
	 */

	public void queueCallDb(String uid, String value) {
		try {
			RocksDBHelper.put("QUEUE_CALL_DB", uid, value);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
		
	}
	
	/**
	 * @purpose Method to get queued uid from the queue DB
	 * @param uid
	 * @return value stored for the uid
	 */

	public String getQueueCallDb(String uid ) {
		try {
			return RocksDBHelper.get("QUEUE_CALL_DB", uid);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
		return null;
		
	}
	/**
	 * @purpose Method to put cancel call details to DB
	 * @param uid
	 * @param value
	 */


	public void cancelCallDb(String uid, String value) {
		try {
			RocksDBHelper.put("CANCEL_CALL_DB", uid, value);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
	}
	
	/**
	 * @purpose method to get cancel callDetais
	 * @param uid
	 * @return
	 */

	public String  getCancelCallDb(String uid ) {
		try {
			return RocksDBHelper.get("CANCEL_CALL_DB", uid);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
		return null;
		
	}
	
	/**
	 * @purpose Method to delete queued call details
	 * @param uid
	 */
	
	public void deletequeueCallDb(String uid) {
		try {
			RocksDBHelper.delete("QUEUE_CALL_DB", uid);
		}catch(Exception e) {
			logger.error(e.getMessage(),e);
		}
		
	}
	
	/**
	 * @purpose method to delete web hook response from db which is successful in retry attampt
	 * @param json
	 */
	public void deleteRetryUpdate(String json) {
		try {
			RocksDBHelper.delete("retryHttpDB", json);
		}catch(Exception e ) {
			logger.error(e.getMessage(),e);
		}
	}
	
	/**
	 * @purpose method to get list of webhook details to be retried
	 * @return List<String>
	 */
	public List<String> getUpdateRetryList(){
		try {
			return  RocksDBHelper.iterateOverDB( "retryHttpDB");
		}catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		return null;
		
	}
}
