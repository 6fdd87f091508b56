package juli.me.sys.model.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A review with its topic and the first people who liked it. userId is null when the review
 * was deleted.
 */
public class Review {

	@Expose
	@SerializedName("reviewId")
	private Integer reviewId;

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
	@SerializedName("sex")
	private int sex;

	@Expose
	@SerializedName("grade")
	private int grade;

	@Expose
	@SerializedName("viewpoint")
	private int viewpoint;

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
	@SerializedName("addTime")
	private String addTime;

	@Expose
	@SerializedName("isLike")
	private int isLike;

	@Expose
	@SerializedName("likeCount")
	private int likeCount;

	@Expose
	@SerializedName("replyCount")
	private int replyCount;

	@Expose
	@SerializedName("likeList")
	private List<LikeList> likeList = new ArrayList<>();

	@Expose
	@SerializedName("topicId")
	private int topicId;

	@Expose
	@SerializedName("topicName")
	private String topicName;

	@Expose
	@SerializedName("topicIntro")
	private String topicIntro;

	@Expose
	@SerializedName("topicCoverImage")
	private String topicCoverImage;

	@Expose
	@SerializedName("topicShareUrl")
	private String topicShareUrl;

	public Integer getReviewId() {
		return reviewId;
	}

	public void setReviewId(Integer reviewId) {
		this.reviewId = reviewId;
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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getViewpoint() {
		return viewpoint;
	}

	public void setViewpoint(int viewpoint) {
		this.viewpoint = viewpoint;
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

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public List<LikeList> getLikeList() {
		return likeList;
	}

	public void setLikeList(List<LikeList> likeList) {
		this.likeList = likeList;
	}

	public int getTopicId() {
		return topicId;
	}

	public void setTopicId(int topicId) {
		this.topicId = topicId;
	}

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getTopicIntro() {
		return topicIntro;
	}

	public void setTopicIntro(String topicIntro) {
		this.topicIntro = topicIntro;
	}

	public String getTopicCoverImage() {
		return topicCoverImage;
	}

	public void setTopicCoverImage(String topicCoverImage) {
		this.topicCoverImage = topicCoverImage;
	}

	public String getTopicShareUrl() {
		return topicShareUrl;
	}

	public void setTopicShareUrl(String topicShareUrl) {
		this.topicShareUrl = topicShareUrl;
	}
}
