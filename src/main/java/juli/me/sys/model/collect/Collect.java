/*
 * Gson maps one collected-topic JSON object onto eight String fields, read and written through
 * plain getters and setters. Counts and durations are also kept as text, so callers must parse
 * them before doing any arithmetic.
 */
package juli.me.sys.model.collect;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Collect {
	
	/**
	 * collectId : 5
	 * topicId : 5
	 * topicName : 北京的汉字们加法
	 * coverImage :
	 * coverVideo :
	 * coverVideoTime : 0
	 * reviewCount : 0
	 * beginTime :
	 */

	@Expose
	@SerializedName("collectId")
	private String collectId;


	@Expose
	@SerializedName("topicId")
	private String topicId;

	@Expose
	@SerializedName("topicName")
	private String topicName;

	@Expose
	@SerializedName("coverImage")
	private String coverImage;

	@Expose
	@SerializedName("coverVideo")
	private String coverVideo;

	/**
	 * Declared as String even though the sample above shows 0; Gson reads a JSON number into a
	 * String field as its text, so 0 arrives as "0".
	 */
	@Expose
	@SerializedName("coverVideoTime")
	private String coverVideoTime;

	/**
	 * reviewCount gets the same text handling as coverVideoTime; an absent key leaves null rather
	 * than "0", so check for null before Integer.parseInt.
	 */
	@Expose
	@SerializedName("reviewCount")
	private String reviewCount;

	@Expose
	@SerializedName("beginTime")
	private String beginTime;

	/**
	 * Each getter returns the stored reference unchanged, including null for any key the JSON
	 * lacked.
	 */
	public String getCollectId() {
		return collectId;
	}

	public void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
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

	public String getCoverVideoTime() {
		return coverVideoTime;
	}

	public void setCoverVideoTime(String coverVideoTime) {
		this.coverVideoTime = coverVideoTime;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(String reviewCount) {
		this.reviewCount = reviewCount;
	}
}
