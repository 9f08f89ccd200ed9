package api;

import com.ubona.logging.FileTracker;

import domain.MakeCallRequest;
import domain.MakeCallResponse;

import ecom.gson.response.ERSCallCompletedResponse;

import java.util.HashMap;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import service.CallService;
import service.DBService;

/**
 * @purpose This class is rest class for incoming call requests
 */
@Path("/airtel")
public class AirtelRest {
	private static Logger logger = LoggerFactory.getLogger(AirtelRest.class);

	/**
	 * @purpose This api is used to make the call
	 * @param request
	 * @return MakeCallResponse
	 */

	@POST
	@Path("/make_call")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public MakeCallResponse makeCall(MakeCallRequest request) {
		logger.debug("Entering make call request:" + request);
		MakeCallResponse response = new MakeCallResponse();
		try {

			// validating all the inputs in the json request
			if (!isValidate(request)) {
				logger.debug("invalid uid");
				response.setStatus("BAD_PARAMETERS");
				
			}else if(!isValidPhoneNumber(request)) {
				logger.debug("invalid phone number");
				response.setStatus("INVALID_NUMBER");
			}
			else {
				logger.debug("valid case");
				
				DBService dbService = new DBService();
				CallService callService = CallService.getInstance();
				

				//checking for duplicate request
				boolean isSave = dbService.makeCall(request);
				logger.debug("storing in db" +isSave);

				if (isSave) {
					boolean isCall = callService.checkRetryAndCall(request);
					if (isCall) {
						response.setStatus("SUCCESS");
						logger.debug("call done with SUCCESS");

					} else {
						response.setStatus("ERROR");
						logger.debug("call done with ERROR");
					}

				}else {
					response.setStatus("DUPLICATE_REQUEST");
					logger.debug("DUPLICATE_REQUEST");
				}

			}

			logger.debug("Exiting make call request : " + response);
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			response.setStatus("ERROR");
		}finally  {
			
			
			FileTracker fileTracker = new FileTracker("incoming_api");
			
			HashMap<String, Object> logMap = new HashMap<String, Object>();
			logMap.put("request", request);
			logMap.put("type","make_call");
			logMap.put("response", response);
			
			fileTracker.createMap(logMap);
			fileTracker.writeInfile();
			
			
			logger.info(String.valueOf(request));
			logger.info("make_call");
			logger.info(String.valueOf(response));
			
		}
		return response;
	}

	/**
	 * 
	 * @purpose This is webhook api, called from DialerManager when call finishes
	 * @param response
	 * @return
	 */

	@POST
	@Path("/update_user_response")
	@Consumes(MediaType.APPLICATION_JSON)
	public String updateUserResponse(ERSCallCompletedResponse response) {
		logger.debug("inside Update User Response");
		try {
		
		logger.debug("response...." + response);
		DBService dbService = new DBService();
			CallService callService = CallService.getInstance();
			boolean isCall=false;
		MakeCallRequest req = dbService.getRequestByUid(response.getUID());
		int currentCount = dbService.getTryCount(req.getUid());
		logger.debug("....current count.." +currentCount);
		
		
				/* checking for noresponse case and checking for retry condition
				 if failed then sending call completed update*/		
				
			if(response.getUSER_RESPONSE().equals("NORESPONSE") || response.getUSER_RESPONSE().equalsIgnoreCase("CUSTOMER_DISCONNECTED")) {
					isCall = callService.checkRetryAndCall(req);
					
					if(!isCall) {
						this.sendUpdateUserResponse(response, req,currentCount);
					}
				}
			else
			
					//sending call completed update for USER_DISCONNECTED/OPTOUT/inbound case 
				
					{
					System.out.println("inbound case.....");
					this.sendUpdateUserResponse(response, req,currentCount);
					}

		} catch (Exception e) {
			logger.error(e.getMessage(),e);
			return "ERROR";
		}
		finally  {
			
			
			FileTracker fileTracker = new FileTracker("incoming_api");
			
			HashMap<String, Object> logMap = new HashMap<String, Object>();
			logMap.put("request", response);
			logMap.put("type","update_user_response");
		
			
			fileTracker.createMap(logMap);
			fileTracker.writeInfile();
			
		}
		return "SUCCESS";
	}

	/**
	 * @purpose Method to validate the uid of the request
	 * @param Make Call Request
	 * @return true if uid is present else false
	 */
	private boolean isValidate(MakeCallRequest request) {
		
		if (request.getUid() == null || request.getUid().equals("")) {
			logger.debug("false case of uid");
			return false;
		}
		return true;
	}

	
	private boolean isValidPhoneNumber(MakeCallRequest request) {
		
		logger.debug("checking number validity");
		if(request.getPhoneNumber() == null) {
			return false;
		}
		int length = request.getPhoneNumber().length();
        if(length<10 || length>=15) {
        	return false;
        }
        return true;
		
		
	}

	private boolean isInteger(String s) {
	    try { 
	    	logger.debug("string value given"+ s);
	        Integer.parseInt(s); 
	    } catch(NumberFormatException e) { 
	    	logger.debug("it is string");
	        return false; 
	    } 
	    // only got here if we didn't return false
	    logger.debug("it is integer");
	    return true;
	   }
	/**
	 * @purpose Method to finish the call: removes it from the queue call DB and logs the update
	 * @param ERSCallCompletedResponse
	 * @param Make Call Request
	 * @param current count of retry
	 * @return none
	 */
	void sendUpdateUserResponse(ERSCallCompletedResponse response, MakeCallRequest request ,int count) {
		
		logger.debug("response is.." +response);
		// this code is when call is ended completely
		try {
		
		logger.debug("inside sendUpdateUserResponse with " + response);
		DBService dbService = new DBService();
		dbService.deletequeueCallDb(response.getUID());

	
		logger.debug("exiting sendUpdateUserResponse ");
		
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		} finally {
			
			FileTracker fileTracker = new FileTracker("http_api_response_" + request.getServiceId());
			
			HashMap<String, Object> logMap = new HashMap<String, Object>();
			logMap.put("response", response);
			logMap.put("request", request);
			logMap.put("serviceId", request.getServiceId());
			logMap.put("type", "update_user_response");
			logMap.put("retryCount",count);
			
			fileTracker.createMap(logMap);
			fileTracker.writeInfile();
		}
	}
	

}
