package ecom.gson.request;

/**
 * Stand-in for the maker's request class, which can't be had: the call to cancel on the dialer.
 */
public class ERSCancelCallRequest implements IRequest {
	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}
}
