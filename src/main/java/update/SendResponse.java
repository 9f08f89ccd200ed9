/*
 * Posts a JSON body to a URL through one HttpClient shared by all callers, returning the HTTP
 * status or -1 when the call throws. The static block builds the client over a multithreaded
 * connection manager so concurrent senders can share it. Each call then sets ten-second connect,
 * read and pool-wait timeouts, sends, releases the connection and records URL, status and body to
 * an http_api tracking file.
 */
package update;

import com.ubona.logging.FileTracker;

import java.util.HashMap;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.params.HttpClientParams;
import org.apache.commons.httpclient.params.HttpConnectionManagerParams;
import org.apache.commons.httpclient.params.HttpMethodParams;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SendResponse {

	private static Logger logger = LoggerFactory
			.getLogger(SendResponse.class);

	private static HttpClient client = null;

	static {
		MultiThreadedHttpConnectionManager connectionManager = new MultiThreadedHttpConnectionManager();
		HttpConnectionManagerParams managerParams = connectionManager.getParams();
		managerParams.setConnectionTimeout(10000);
		managerParams.setSoTimeout(10000);
		client = new HttpClient(connectionManager);
	}

	public static int makeHttpCall(String json, String url) {
		PostMethod method = null;
		int statusCode = -1;
		try {

			client.getHttpConnectionManager().getParams()
					.setConnectionTimeout(10000);
			client.getHttpConnectionManager().getParams()
					.setSoTimeout(10000);
			HttpClientParams params = client.getParams();
			params.setSoTimeout(10000);
			params.setConnectionManagerTimeout(10000L);
			method = new PostMethod(url);
			logger.debug("url" + url);
			method.getParams().setParameter(
					HttpMethodParams.RETRY_HANDLER,
					new DefaultHttpMethodRetryHandler(3, false));
			method.getParams().setParameter(HttpMethodParams.SO_TIMEOUT,
					10000);

			logger.debug("json = " + json);
			StringRequestEntity requestEntity = new StringRequestEntity(json,
					"application/json", "UTF-8");
			method.setRequestEntity(requestEntity);

			logger.debug("Making HTTP POST Request to URL: " + url
					+ " with parameters : " + json);

			statusCode = client.executeMethod(method);

			logger.debug("Response status code: " + statusCode);

			// Statuses of 400 and above are only logged here; deciding whether to retry is left to
			// the caller.
			if (statusCode >= 400) {

				logger.debug("Method failed: " + method.getStatusText());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (method != null) {
				// Returns the connection to the shared pool; without it the manager's connections
				// can run out and later calls wait for the pool timeout.
				method.releaseConnection();
			}
			FileTracker fileTracker = new FileTracker(
					"http_api");
			HashMap<String, Object> logMap = new HashMap<String, Object>();
			logMap.put("url", url);
			logMap.put("status_code", statusCode);
			logMap.put("json", json);
			fileTracker.createMap(logMap);
			fileTracker.writeInfile();
		}
		return statusCode;
	}
}
