package service;

import com.ubona.generic.config.GConfig;

import domain.MakeCallRequest;

import ecom.gson.request.ERSCancelCallRequest;
import ecom.gson.request.ERSQueueCallRequest;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import update.RestSender;

import utils.Config;

/**
 * @purpose This class is used for calling the request to dialermanager
 */
public class CallService {

    private static volatile CallService callService;

    private static ExecutorService executorService;

    DBService dbService = new DBService();

    private static Logger logger = LoggerFactory.getLogger(CallService.class);

    /**
     * The private constructor
     */
    private CallService() {

    }

    /**
     * @purpose Method to return the instance of class using single ton method
     * @return CallService
     */

    public static CallService getInstance() {
        if (callService == null) {
            synchronized (CallService.class) {
                if (callService == null) {
                    executorService = Executors.newFixedThreadPool(50);
                    callService = new CallService();
                }
            }
        }

        return callService;
    }

    /**
     * @purpose method to set values in the Queue Call Object
     * @param request
     * @param offSetTime
     * @return ERSQueueCallRequest
     */
    public ERSQueueCallRequest getERSQueueCallRequest(MakeCallRequest request, String offSetTime) {
        logger.debug("inside getERSQueueCallRequest with " + request + offSetTime);
        ERSQueueCallRequest queueCall = new ERSQueueCallRequest();
        queueCall.setUid(request.getUid());

        Config config = Config.getInstance();
        queueCall.setService_id(request.getServiceId());
        queueCall.setMsisdn(request.getPhoneNumber());
        queueCall.setOffsetCallTime(offSetTime);

        HashMap<String, String> extraParams = new HashMap<String, String>();
        extraParams.put("msisdn", request.getPhoneNumber());
        extraParams.put("SERVICE_ID", request.getServiceId());

        String restDialerManager = config.getConfigValue("REST_SERVER");
        extraParams.put("REST_SERVER", restDialerManager);

        queueCall.setExtra_params(extraParams);

        return queueCall;
    }

    /**
     * @purpose method to send the queue call request to the dialer manager
     * @param request
     * @return time at which the request was submitted
     */
    public long queueCall(ERSQueueCallRequest request) {
        logger.debug("inside queue call with" + request);
        String dialer = GConfig.getValue("dialerManager_url");
        String url = dialer + "/queue_call";
        logger.debug("url" + url);
        RestSender sender = new RestSender(request, url, "queue_call");
        executorService.submit(sender);
        logger.debug("call submitted in sender");

        return System.currentTimeMillis();
    }

    /**
     * @purpose Method to end the call based on user responses
     * @param cancelCallRequest
     */

    public void cancelCall(ERSCancelCallRequest cancelCallRequest) {
        logger.debug("inside cancelCall method" + cancelCallRequest);
        String dialer = GConfig.getValue("dialerManager_url");
        logger.debug("dialer url" + dialer);
        String url = dialer + "/cancel_call";
        RestSender sender = new RestSender(cancelCallRequest, url, "cancel_call");
        executorService.submit(sender);

    }

    /**
     * @purpose method to check the retry count and to call based on retry number
     * @param request
     * @return boolean if done successfully
     */
    public boolean checkRetryAndCall(MakeCallRequest request) {
        // this method will check number of retry count and will call for retry if
        // needed.
        try {
            logger.debug("inside checkRetryAndCall with request" + request);
            String offSetTime = "null";
            Config config = Config.getInstance();
            String retryCount = null;
            String retryTime = null;
            int currentCount = dbService.getTryCount(request.getUid());
            logger.debug("currentCount" + currentCount);
            retryTime = config.getConfigValue(request.getServiceId() + "retryTime");
            retryCount = config.getConfigValue(request.getServiceId() + "retryCount");

            if (retryCount == null) {
                retryCount = config.getConfigValue("retryCount_default");
            }

            if (retryTime == null) {
                retryTime = config.getConfigValue("retryTime_default");
            }

            logger.debug("retry_count" + retryCount);
            logger.debug("retry time" + retryTime);

            if (currentCount > Integer.parseInt(retryCount)) {
                return false;
            }

            if (currentCount == 0) {
                offSetTime = "0";
            } else {
                offSetTime = retryTime;
            }

            ERSQueueCallRequest queueCallRequest = this.getERSQueueCallRequest(request, offSetTime);
            callService.queueCall(queueCallRequest);
            dbService.incrementTryCount(request.getUid());
            dbService.queueCallDb(request.getUid(), "true");
            return true;
        } catch (Exception e) {

            logger.error(e.getMessage(), e);
            return false;
        }

    }

}
