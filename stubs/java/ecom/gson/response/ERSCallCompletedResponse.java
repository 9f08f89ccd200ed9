package ecom.gson.response;

/**
 * Stand-in for the maker's response class, which can't be had: the dialer's webhook body
 * {"UID":…,"USER_RESPONSE":…}.
 */
public class ERSCallCompletedResponse {
	private String UID;
	private String USER_RESPONSE;

	public String getUID() {
		return UID;
	}

	public void setUID(String UID) {
		this.UID = UID;
	}

	public String getUSER_RESPONSE() {
		return USER_RESPONSE;
	}

	public void setUSER_RESPONSE(String USER_RESPONSE) {
		this.USER_RESPONSE = USER_RESPONSE;
	}

	@Override
	public String toString() {
		return "ERSCallCompletedResponse [UID=" + UID + ", USER_RESPONSE=" + USER_RESPONSE + "]";
	}
}
