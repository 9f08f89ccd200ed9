/*
 * Serializes a request object to JSON and posts it to a URL on whatever thread runs it, queuing a
 * retry row through DBService when the reply is not 200. Calls of type "update" are dropped when
 * the is_production setting is "false". SendResponse.makeHttpCall does the HTTP work. Every run,
 * sent or not, ends by writing the request, URL, type and status code to a per-type tracking file.
 */
package update;

import com.google.gson.Gson;
import com.ubona.generic.config.GConfig;
import com.ubona.logging.FileTracker;

import ecom.gson.request.IRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import service.DBService;

public class RestSender implements Runnable {
	private static Logger logger = LoggerFactory.getLogger(RestSender.class);

	IRequest response;

	String url;
	String type;

	public RestSender(IRequest response, String url, String type) {
		this.response = response;
		this.url = url;
		this.type = type;
	}

	@Override
	public void run() {
		// Stays -1 when no call is made, including the skipped update case, because the return
		// inside try still runs the finally block.
		int statusCode = -1;
		Gson gson = new Gson();
		DBService dbService = new DBService();
		try {
			String production = GConfig
					.getValue("is_production");
			// Outside production, update calls are not sent
			if (production != null && production.equalsIgnoreCase("false")) {
				if (type.equals("update")) {
					return;
				}
			}

			String json = gson.toJson(response);
			logger.debug("making call: " + json);

			logger.debug("********json change***" + json);
			// Removes a ".0" that ends a JSON number, so a Gson number like 5.0 is sent as 5.
			// String values are matched first and put back unchanged.
			String jsonChange = json.replaceAll("(\"(?:[^\"\\\\]|\\\\.)*\")|\\.0(?!\\d)", "$1");
			logger.debug("***********after changing***" + jsonChange);

			statusCode = SendResponse.makeHttpCall(jsonChange, url);
			logger.debug("statusCode" + statusCode);

			if (!(statusCode == 200)) {
				String httpTime = GConfig
						.getValue("http_time");
				// The default of 5 minutes is kept when http_time is missing or not a number; for
				// example 5 becomes 300000 ms added to the current time.
				long httptime = 5;
				try {
					httptime = Long.parseLong(httpTime);
				} catch (Exception e) {

				}
				// Retry delay is configured in minutes
				httptime = httptime * 60 * 1000;
				httptime = httptime + System.currentTimeMillis();
				logger.debug("Adding for retry json: " + json);
				dbService.insertRetryUpdate(json, url, type, 1,
						String.valueOf(httptime));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return;
		} finally {
			FileTracker tracker = new FileTracker(type + "_api");
			tracker.createMap("response", response);
			tracker.createMap("url", url);
			tracker.createMap("statusCode", statusCode);
			tracker.createMap("type", type);
			tracker.writeInfile();
		}
	}
}
