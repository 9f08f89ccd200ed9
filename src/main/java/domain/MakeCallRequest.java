/*
 * Plain holder for the uid, phone number and service id of a make call request;
 * TestServers.makeCall posts JSON whose keys match these three field names, and toString shows an
 * unset field as null.
 */
package domain;

/**
 * @purpose This class holds the incoming make call request
 */
public class MakeCallRequest {
	private String uid;
	private String phoneNumber;
	private String serviceId;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	@Override
	public String toString() {
		return "MakeCallRequest [uid=" + uid + ", phoneNumber=" + phoneNumber + ", serviceId=" + serviceId + "]";
	}
}
