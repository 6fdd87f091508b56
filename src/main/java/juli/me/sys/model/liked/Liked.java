package juli.me.sys.model.liked;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One person who liked a review, with the view point they took on its topic.
 */
public class Liked {

	@Expose
	@SerializedName("userId")
	private Integer userId;

	@Expose
	@SerializedName("userName")
	private String userName;

	@Expose
	@SerializedName("userPhoto")
	private String userPhoto;

	@Expose
	@SerializedName("userSignature")
	private String userSignature;

	@Expose
	@SerializedName("viewpoint")
	private Integer viewpoint;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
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

	public String getUserSignature() {
		return userSignature;
	}

	public void setUserSignature(String userSignature) {
		this.userSignature = userSignature;
	}

	public Integer getViewpoint() {
		return viewpoint;
	}

	public void setViewpoint(Integer viewpoint) {
		this.viewpoint = viewpoint;
	}
}
