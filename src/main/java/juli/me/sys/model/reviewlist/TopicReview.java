/*
 * Represents one review in a topic's review list, filled by Gson from JSON and passed between
 * Android components as a Parcelable. Gson fills the annotated fields by their key names.
 * writeToParcel flattens the scalar fields into a Parcel in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two paths
 * cover different fields: shareUrl has no Gson annotations but is parcelled, while replyList comes
 * from JSON but is not parcelled.
 */
package juli.me.sys.model.reviewlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.model.replylist.Reply;

public class TopicReview implements Parcelable {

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
    @SerializedName("sex")
    private Integer sex;
    @Expose
    @SerializedName("userPhoto")
    private String userPhoto;
    @Expose
    @SerializedName("grade")
    private Integer grade;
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
    @SerializedName("addTime")
    private String addTime;
    @Expose
    @SerializedName("isLike")
    private Integer isLike;
    @Expose
    @SerializedName("likeCount")
    private Integer likeCount;
    @Expose
    @SerializedName("replyCount")
    private Integer replyCount;
    @Expose
    @SerializedName("viewpoint")
    private Integer viewpoint;
    @Expose
    @SerializedName("contentTime")
    private Integer contentTime;
    /**
     * Starts as an empty list, so getReplyList is non-null after parsing a response without
     * replyList. After unparcelling, this initializer is the only value replyList gets.
     */
    @Expose
    @SerializedName("replyList")
    private List<Reply> replyList = new ArrayList<>();
    @Expose
    @SerializedName("foolN")
    private Integer foolN;
    private String shareUrl;


    /**
     * contentTime has only a getter, so its value comes from Gson or from a Parcel.
     */
    public Integer getContentTime() {
        return contentTime;
    }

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

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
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

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public Integer getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    public List<Reply> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<Reply> replyList) {
        this.replyList = replyList;
    }

    public Integer getFoolN() {
        return foolN;
    }

    public void setFoolN(Integer foolN) {
        this.foolN = foolN;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the reads in the Parcel constructor position by
        // position. Adding, removing or reordering a field means changing both places together, or
        // every later value lands in the wrong field.
        dest.writeValue(this.reviewId);
        // writeValue stores a type tag with each Integer, so a null Integer survives the round
        // trip, which writeInt could not carry.
        dest.writeValue(this.userId);
        // writeString also accepts null, so String fields round-trip null as well.
        dest.writeString(this.userName);
        dest.writeValue(this.sex);
        dest.writeString(this.userPhoto);
        dest.writeValue(this.grade);
        dest.writeValue(this.contentType);
        dest.writeString(this.contentStr);
        dest.writeString(this.contentUrl);
        dest.writeString(this.addTime);
        dest.writeValue(this.isLike);
        dest.writeValue(this.likeCount);
        dest.writeValue(this.replyCount);
        dest.writeValue(this.viewpoint);
        dest.writeValue(this.contentTime);
        dest.writeValue(this.foolN);
        dest.writeString(this.shareUrl);
    }

    /**
     * Keeps a no-argument constructor next to the Parcel one, so plain construction still works
     * and the replyList initializer runs.
     */
    public TopicReview() {
    }

    protected TopicReview(Parcel in) {
        // Each readValue result is cast to Integer, and a value written as null comes back as
        // null.
        this.reviewId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userName = in.readString();
        this.sex = (Integer) in.readValue(Integer.class.getClassLoader());
        this.userPhoto = in.readString();
        this.grade = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contentType = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contentStr = in.readString();
        this.contentUrl = in.readString();
        this.addTime = in.readString();
        this.isLike = (Integer) in.readValue(Integer.class.getClassLoader());
        this.likeCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.replyCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.viewpoint = (Integer) in.readValue(Integer.class.getClassLoader());
        this.contentTime = (Integer) in.readValue(Integer.class.getClassLoader());
        this.foolN = (Integer) in.readValue(Integer.class.getClassLoader());
        this.shareUrl = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild TopicReview objects from a Parcel
     * and to allocate arrays of them.
     */
    public static final Parcelable.Creator<TopicReview> CREATOR = new Parcelable.Creator<TopicReview>() {
        @Override
        public TopicReview createFromParcel(Parcel source) {
            return new TopicReview(source);
        }

        @Override
        public TopicReview[] newArray(int size) {
            return new TopicReview[size];
        }
    };

    /**
     * Unboxes the stored Integer to int, so it throws NullPointerException if viewpoint was never
     * set, for example when the JSON had no viewpoint key.
     */
    public int getViewpoint() {
        return viewpoint;
    }

    /**
     * Takes a primitive int, so this setter never stores null; autoboxing wraps the value into the
     * Integer field.
     */
    public void setViewpoint(int viewpoint) {
        this.viewpoint = viewpoint;
    }
}
