package domain;

/**
 * @purpose This class holds the status answered to a make call request
 */
public class MakeCallResponse {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "MakeCallResponse [status=" + status + "]";
	}
}
