/*
 * Gson model for one row of a follow or fans list; its fields and types match InterestUser one for
 * one.
 */
package juli.me.sys.model.follow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of a follow or fans list. isFollow is "1" when the caller follows this user.
 */
public class UserFollow {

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
	 * A String, so a follow test needs equals with "1"; an absent field is null.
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
