/*
 * Gson model for one suggested user: a numeric id, name, photo address, signature and a follow
 * flag kept as a string.
 */
package juli.me.sys.model.excellent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user worth following. isFollow is "1" when the caller already follows them.
 */
public class InterestUser {

	/**
	 * An int, so a missing userId reads as 0.
	 */
	@Expose
	@SerializedName("userId")
	private int userId;

	@Expose
	@SerializedName("userName")
	private String userName;

	@Expose
	@SerializedName("userPhoto")
	private String userPhoto;

	@Expose
	@SerializedName("signature")
	private String signature;

	/**
	 * A String, not an int, so tests must compare with "1" using equals; an absent field is null.
	 */
	@Expose
	@SerializedName("isFollow")
	private String isFollow;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
}
