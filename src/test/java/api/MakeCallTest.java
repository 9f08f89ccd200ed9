/*
 * End-to-end tests that post make call requests to the app over HTTP. They check the reply status
 * and what the stub dialer from TestServers receives. When no dialer listens, they poll the
 * database until a retry record for the call appears.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import db.RocksDBConstants;

import java.net.ServerSocket;
import java.util.List;

import org.junit.Test;

import service.DBService;

public class MakeCallTest {

	@Test
	public void queuesTheCallOnTheDialerWithTheUidUnchanged() throws Exception {
		String uid = "ORD.05-" + System.nanoTime();
		assertEquals("{\"status\":\"SUCCESS\"}", TestServers.makeCall(uid, "9876543210", "s1"));

		JsonObject sent = TestServers.dialerReceives("/queue_call");
		assertNotNull("no /queue_call", sent);
		assertEquals(uid, sent.get("uid").getAsString());
		assertEquals("9876543210", sent.get("msisdn").getAsString());
		assertEquals("s1", sent.get("service_id").getAsString());
		assertEquals("0", sent.get("offsetCallTime").getAsString());
		assertEquals("http://localhost:8080/airtel",
				sent.getAsJsonObject("extra_params").get("REST_SERVER").getAsString());
	}

	@Test
	public void refusesADuplicateUidAnEmptyUidAndAShortNumber() throws Exception {
		String uid = "ORD-" + System.nanoTime();
		TestServers.makeCall(uid, "9876543210", "s1");
		// Draining the first /queue_call from the shared queue keeps it from being read by a later
		// dialerReceives call.
		assertNotNull(TestServers.dialerReceives("/queue_call"));

		assertEquals("{\"status\":\"DUPLICATE_REQUEST\"}", TestServers.makeCall(uid, "9876543210", "s1"));
		assertEquals("{\"status\":\"BAD_PARAMETERS\"}", TestServers.makeCall("", "9876543210", "s1"));
		// Appending x gives an uid not yet stored, so the nine-digit number is the only thing that
		// differs from an accepted request.
		assertEquals("{\"status\":\"INVALID_NUMBER\"}", TestServers.makeCall(uid + "x", "987654321", "s1"));
	}

	@Test
	public void keepsTheCallForRetryWhenNoDialerListens() throws Exception {
		int closedPort;
		// The OS picks a free port, and the socket is closed at once, so no server should be
		// listening there when the app posts.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		String noDialer = "http://localhost:" + closedPort;
		String uid = "ORD-" + System.nanoTime();
		// GConfig prefers a system property over the file, so this redirects the app's dialer
		// posts; the finally block restores the stub's URL for later tests.
		System.setProperty("dialerManager_url", noDialer);
		try {
			assertEquals("{\"status\":\"SUCCESS\"}", TestServers.makeCall(uid, "9876543210", "s1"));
		} finally {
			System.setProperty("dialerManager_url", TestServers.dialerUrl);
		}

		String[] retry = null;
		// The retry record may be written after the reply, so this polls every 100 ms for up to
		// about 10 seconds.
		for (int i = 0; i < 100 && retry == null; i++) {
			Thread.sleep(100);
			List<String> retries = new DBService().getUpdateRetryList();
			for (String record : retries) {
				if (record.contains(uid)) {
					retry = record.split(RocksDBConstants.SEP_SPLIT);
				}
			}
		}
		assertNotNull("no retry record", retry);
		// The fields after the split hold the target URL, the action name, a count of 1 and a time
		// still in the future.
		assertEquals(noDialer + "/queue_call", retry[1]);
		assertEquals("queue_call", retry[2]);
		assertEquals("1", retry[3]);
		assertTrue(Long.parseLong(retry[4]) > System.currentTimeMillis());
	}
}
