package ecom.gson.request;

import java.util.HashMap;

/**
 * Stand-in for the maker's request class, which can't be had: the call queued on the dialer, sent
 * by Gson under these field names.
 */
public class ERSQueueCallRequest implements IRequest {
	private String uid;
	private String service_id;
	private String msisdn;
	private String offsetCallTime;
	private HashMap<String, String> extra_params;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public void setOffsetCallTime(String offsetCallTime) {
		this.offsetCallTime = offsetCallTime;
	}

	public void setExtra_params(HashMap<String, String> extra_params) {
		this.extra_params = extra_params;
	}
}
