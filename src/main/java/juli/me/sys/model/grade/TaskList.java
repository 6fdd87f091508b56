package juli.me.sys.model.grade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One of today's tasks (index 0 the sign-in, index 1 the review); isOk is 1 once done.
 */
public class TaskList {

	@Expose
	@SerializedName("isOk")
	private int isOk;

	public int getIsOk() {
		return isOk;
	}

	public void setIsOk(int isOk) {
		this.isOk = isOk;
	}
}
