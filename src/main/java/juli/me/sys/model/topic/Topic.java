package juli.me.sys.model.topic;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * A topic card: counts and first voters of each side.
 */
public class Topic {

	@Expose
	@SerializedName("topicId")
	private int topicId;

	@Expose
	@SerializedName("topicName")
	private String topicName;

	@Expose
	@SerializedName("coverImage")
	private String coverImage;

	@Expose
	@SerializedName("coverVideo")
	private String coverVideo;

	@Expose
	@SerializedName("addTime")
	private String addTime;

	@Expose
	@SerializedName("finishTime")
	private String finishTime;

	@Expose
	@SerializedName("positiveCount")
	private int positiveCount;

	@Expose
	@SerializedName("negativeCount")
	private int negativeCount;

	@Expose
	@SerializedName("positiveUser")
	private List<VoteUser> positiveUser = new ArrayList<>();

	@Expose
	@SerializedName("negativeUser")
	private List<VoteUser> negativeUser = new ArrayList<>();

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

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getCoverVideo() {
		return coverVideo;
	}

	public void setCoverVideo(String coverVideo) {
		this.coverVideo = coverVideo;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getFinishTime() {
		return finishTime;
	}

	public void setFinishTime(String finishTime) {
		this.finishTime = finishTime;
	}

	public int getPositiveCount() {
		return positiveCount;
	}

	public void setPositiveCount(int positiveCount) {
		this.positiveCount = positiveCount;
	}

	public int getNegativeCount() {
		return negativeCount;
	}

	public void setNegativeCount(int negativeCount) {
		this.negativeCount = negativeCount;
	}

	public List<VoteUser> getPositiveUser() {
		return positiveUser;
	}

	public void setPositiveUser(List<VoteUser> positiveUser) {
		this.positiveUser = positiveUser;
	}

	public List<VoteUser> getNegativeUser() {
		return negativeUser;
	}

	public void setNegativeUser(List<VoteUser> negativeUser) {
		this.negativeUser = negativeUser;
	}

	/**
	 * A voter shown on the card.
	 */
	public static class VoteUser {

		@Expose
		@SerializedName("userPhoto")
		private String userPhoto;

		public String getUserPhoto() {
			return userPhoto;
		}

		public void setUserPhoto(String userPhoto) {
			this.userPhoto = userPhoto;
		}
	}
}
