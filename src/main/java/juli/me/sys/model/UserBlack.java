/*
 * Gson model for one blacklist row: four server fields plus a local black flag that the screen
 * toggles.
 */
package juli.me.sys.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One blacklisted user.
 */
public class UserBlack {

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
	 * Not sent by the server: every listed user starts blacklisted, and a removal on the blacklist
	 * screen clears it.
	 */
	private boolean black = true;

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

	public boolean isBlack() {
		return black;
	}

	/**
	 * Changes only this object; nothing here tells the server.
	 */
	public void setBlack(boolean black) {
		this.black = black;
	}
}
