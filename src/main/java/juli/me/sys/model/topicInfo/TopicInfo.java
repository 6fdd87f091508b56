package juli.me.sys.model.topicInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A topic's details: its web page (topicUrl), the votes of each side, whether the caller
 * collected it (isCollect 1) and what a share of it shows.
 */
public class TopicInfo {

	@Expose
	@SerializedName("topicName")
	private String topicName;

	@Expose
	@SerializedName("intro")
	private String intro;

	@Expose
	@SerializedName("coverImage")
	private String coverImage;

	@Expose
	@SerializedName("topicUrl")
	private String topicUrl;

	@Expose
	@SerializedName("shareUrl")
	private String shareUrl;

	@Expose
	@SerializedName("positiveCount")
	private int positiveCount;

	@Expose
	@SerializedName("negativeCount")
	private int negativeCount;

	@Expose
	@SerializedName("isCollect")
	private int isCollect;

	public String getTopicName() {
		return topicName;
	}

	public void setTopicName(String topicName) {
		this.topicName = topicName;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCoverImage() {
		return coverImage;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public String getTopicUrl() {
		return topicUrl;
	}

	public void setTopicUrl(String topicUrl) {
		this.topicUrl = topicUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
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

	public int getIsCollect() {
		return isCollect;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}
}
