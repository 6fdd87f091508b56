package juli.me.sys.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Envelope of every server answer: success 1 means done, any other value is a refusal whose
 * reason is in message; details carries the payload of the call.
 */
public class BaseResponse<T> {

	@Expose
	@SerializedName("success")
	private int success;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("details")
	private T details;

	public int getSuccess() {
		return success;
	}

	public void setSuccess(int success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getDetails() {
		return details;
	}

	public void setDetails(T details) {
		this.details = details;
	}
}
