/*
 * Tests the dialer's webhook, /airtel/update_user_response, for calls made under a fresh uid and
 * service id. Before each test, a call is queued and its first /queue_call is drained. Per-service
 * retry settings passed as system properties decide how many times a NORESPONSE requeues the call.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import ecom.gson.request.ERSCancelCallRequest;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

import service.CallService;
import service.DBService;

public class UpdateUserResponseTest {
	/**
	 * JUnit builds a new instance per test method, so each test gets its own uid and serviceId.
	 */
	private final String uid = "ORD-" + System.nanoTime();
	private final String serviceId = "svc" + System.nanoTime();

	@Before
	public void makeCall() throws Exception {
		// GConfig reads these per-service keys, letting this test allow one retry with an offset
		// of 15.
		System.setProperty(serviceId + "retryCount", "1");
		System.setProperty(serviceId + "retryTime", "15");
		// Clearing drops dialer entries left over by earlier tests, so the next dialerReceives
		// sees this call's post.
		TestServers.dialerReceived.clear();
		assertEquals("{\"status\":\"SUCCESS\"}", TestServers.makeCall(uid, "9876543210", serviceId));
		assertNotNull(TestServers.dialerReceives("/queue_call"));
	}

	private String webhook(String uid, String userResponse) throws Exception {
		return TestServers.post("/airtel/update_user_response",
				"{\"UID\":\"" + uid + "\",\"USER_RESPONSE\":\"" + userResponse + "\"}");
	}

	@Test
	public void noResponseQueuesTheCallAgainUntilTheRetryCountThenFinishes() throws Exception {
		assertEquals("SUCCESS", webhook(uid, "NORESPONSE"));
		JsonObject retry = TestServers.dialerReceives("/queue_call");
		assertNotNull("no second /queue_call", retry);
		assertEquals(uid, retry.get("uid").getAsString());
		// The retry carries the retryTime value set in makeCall as its offset.
		assertEquals("15", retry.get("offsetCallTime").getAsString());

		assertEquals("SUCCESS", webhook(uid, "NORESPONSE"));
		// With the single retry used up, a second NORESPONSE posts nothing to the dialer within
		// one second, and the stored queue call is gone.
		assertNull(TestServers.dialerReceived.poll(1, TimeUnit.SECONDS));
		assertNull(new DBService().getQueueCallDb(uid));
	}

	@Test
	public void userDisconnectedFinishesAtOnceAndAnUnknownUidIsAnError() throws Exception {
		assertEquals("SUCCESS", webhook(uid, "USER_DISCONNECTED"));
		assertNull(new DBService().getQueueCallDb(uid));
		// The unique serviceId gives this test its own log file under file_tracker_path, which
		// must mention the uid.
		assertTrue(Files.readString(Paths.get("target/test-logs/http_api_response_" + serviceId + ".log")).contains(uid));
		assertNull(TestServers.dialerReceived.poll(1, TimeUnit.SECONDS));

		assertEquals("ERROR", webhook(uid + "-unknown", "NORESPONSE"));
	}

	@Test
	public void cancelCallPostsTheUidToTheDialer() throws Exception {
		ERSCancelCallRequest cancel = new ERSCancelCallRequest();
		cancel.setUid(uid);
		// cancelCall is called directly on the service rather than through HTTP.
		CallService.getInstance().cancelCall(cancel);

		JsonObject sent = TestServers.dialerReceives("/cancel_call");
		assertNotNull("no /cancel_call", sent);
		assertEquals(uid, sent.get("uid").getAsString());
	}
}
