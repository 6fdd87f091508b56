/*
 * Carries one review entry as parsed from JSON: its content, its topic, its like state and the
 * posting user's name and photo. Each field is bound by @SerializedName to the JSON key of the
 * same spelling. @Expose keeps a field in play when the Gson instance is built to skip unannotated
 * fields. The class holds no logic, so callers read the getters after parsing and may overwrite
 * values through the setters.
 */
package juli.me.sys.model.reviewline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReviewTime {

    @Expose
    @SerializedName("reviewId")
    private Integer reviewId;
    /**
     * contentType is stored as the code given; nothing here decides which of contentStr,
     * contentUrl or coverImage applies to it.
     */
    @Expose
    @SerializedName("contentType")
    private Integer contentType;

    @Expose
    @SerializedName("contentStr")
    private String contentStr;
    @Expose
    @SerializedName("contentUrl")
    private String contentUrl;
    @Expose
    @SerializedName("contentTime")
    private Integer contentTime;
    @Expose
    @SerializedName("coverImage")
    private String coverImage;
    @Expose
    @SerializedName("topicId")
    private Integer topicId;

    @Expose
    @SerializedName("topicName")
    private String topicName;
    @Expose
    @SerializedName("likeCount")
    private Integer likeCount;
    /**
     * Unlike the boxed counts, isLike is a primitive int. If the key is absent, isLike reads 0
     * while likeCount reads null, so only isLike can be compared without a null check.
     */
    @Expose
    @SerializedName("isLike")
    private int isLike;
    @Expose
    @SerializedName("userName")
    private String userName;

    @Expose
    @SerializedName("userPhoto")
    private String userPhoto;
    @Expose
    @SerializedName("viewpoint")
    private Integer viewpoint;

    /**
     * addTime keeps the raw string from the JSON, and no date parsing happens in this class.
     */
    @Expose
    @SerializedName("addTime")
    private String addTime;
    /**
     * shareUrl is bound to its key like the other fields and is only stored and returned.
     */
    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;

    public Integer getReviewId() {
        return reviewId;
    }

    public void setReviewId(Integer reviewId) {
        this.reviewId = reviewId;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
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

    public Integer getContentTime() {
        return contentTime;
    }

    public void setContentTime(Integer contentTime) {
        this.contentTime = contentTime;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Integer getTopicId() {
        return topicId;
    }

    public void setTopicId(Integer topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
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

    public Integer getViewpoint() {
        return viewpoint;
    }

    public void setViewpoint(Integer viewpoint) {
        this.viewpoint = viewpoint;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }
}
