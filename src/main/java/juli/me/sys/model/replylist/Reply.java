package juli.me.sys.model.replylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reply to a review. targetUserId is 0 for a reply to the review itself; contentType is 0
 * text, 1 voice, else a figure.
 */
public class Reply {

	@Expose
	@SerializedName("replyId")
	private Integer replyId;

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
	@SerializedName("userSex")
	private int userSex;

	@Expose
	@SerializedName("userGrade")
	private int userGrade;

	/**
	 * View point of the replier: 1 support, 0 against.
	 */
	@Expose
	@SerializedName("viewpoint")
	private int viewpoint1;

	/**
	 * 1 when the replier wrote the review.
	 */
	@Expose
	@SerializedName("isInitiator")
	private int isInitiator1;

	@Expose
	@SerializedName("targetUserId")
	private int targetUserId;

	@Expose
	@SerializedName("targetUserName")
	private String targetUserName;

	@Expose
	@SerializedName("contentType")
	private int contentType;

	@Expose
	@SerializedName("contentStr")
	private String contentStr;

	@Expose
	@SerializedName("contentUrl")
	private String contentUrl;

	@Expose
	@SerializedName("contentTime")
	private int contentTime;

	@Expose
	@SerializedName("likeCount")
	private int likeCount;

	@Expose
	@SerializedName("isLike")
	private int isLike;

	@Expose
	@SerializedName("addTime")
	private String addTime;

	public Integer getReplyId() {
		return replyId;
	}

	public void setReplyId(Integer replyId) {
		this.replyId = replyId;
	}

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

	public int getUserSex() {
		return userSex;
	}

	public void setUserSex(int userSex) {
		this.userSex = userSex;
	}

	public int getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(int userGrade) {
		this.userGrade = userGrade;
	}

	public int getViewpoint1() {
		return viewpoint1;
	}

	public void setViewpoint1(int viewpoint1) {
		this.viewpoint1 = viewpoint1;
	}

	public int getIsInitiator1() {
		return isInitiator1;
	}

	public void setIsInitiator1(int isInitiator1) {
		this.isInitiator1 = isInitiator1;
	}

	public int getTargetUserId() {
		return targetUserId;
	}

	public void setTargetUserId(int targetUserId) {
		this.targetUserId = targetUserId;
	}

	public String getTargetUserName() {
		return targetUserName;
	}

	public void setTargetUserName(String targetUserName) {
		this.targetUserName = targetUserName;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public String getContentStr() {
		return contentStr;
	}

	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public int getContentTime() {
		return contentTime;
	}

	public void setContentTime(int contentTime) {
		this.contentTime = contentTime;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
}
