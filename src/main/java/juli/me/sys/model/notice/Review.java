/*
 * Describes one review notification in three parts: the commenting user (the fromUser fields), the
 * recipient's item that was commented on (the myContent fields), and the new comment itself (the
 * content fields). objectId1 and objectId2 locate the question and the review involved, and
 * addTime records when it happened. Gson fills each field from the same-named key, and every field
 * reads null when its key is missing, since all the non-String fields are Integer.
 */
package juli.me.sys.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Review {

	/**
	 * noticeId : 9
	 * noticeType : 4
	 * fromUserId : 1
	 * fromUserName :
	 * fromUserPhoto :
	 * fromUserSex : 1
	 * fromUserGrade : 0
	 * fromUserViewpoint:1认可，0：不认可
	 * myContentType : 103
	 * myContentStr : 这是一个提问的标题这是一个提问的标题
	 * myContentUrl :
	 * myContentTime : 5000
	 * contentType : 102
	 * contentStr : 这是一条对于提问的评论，或者评论了评论，评论的评论
	 * contentUrl :
	 * contentTime : 7000
	 * objectId1 :  represent the question id
	 * objectId2 : is representive the review id，if the noticeType is 6 this filed is zero
	 * addTime :
	 */

	@Expose
	@SerializedName("noticeId")
	private Integer noticeId;

	/**
	 * noticeType and the two content-type codes are independent Integers; the class never
	 * cross-checks them, so code that switches on one should not assume the others match.
	 */
	@Expose
	@SerializedName("noticeType")
	private Integer noticeType;

	@Expose
	@SerializedName("fromUserId")
	private Integer fromUserId;

	@Expose
	@SerializedName("fromUserName")
	private String fromUserName;

	@Expose
	@SerializedName("fromUserPhoto")
	private String fromUserPhoto;

	@Expose
	@SerializedName("fromUserSex")
	private Integer fromUserSex;

	@Expose
	@SerializedName("fromUserGrade")
	private Integer fromUserGrade;

	/**
	 * This group mirrors the one in Like but describes the recipient's item that received the
	 * comment; its listed type codes leave out 102, which here appears only in contentType.
	 */
	@Expose
	@SerializedName("myContentType")
	private Integer myContentType;

	@Expose
	@SerializedName("myContentStr")
	private String myContentStr;

	@Expose
	@SerializedName("myContentUrl")
	private String myContentUrl;

	/**
	 * Durations in both groups are in milliseconds, so the header's sample values of 5000 and 7000
	 * mean 5 and 7 seconds.
	 */
	@Expose
	@SerializedName("myContentTime")
	private Integer myContentTime;

	/**
	 * The content group describes the comment that was posted and has the same text, URL and
	 * duration layout as the myContent group, so both can be shown by the same steps once the type
	 * code is read.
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

	/**
	 * According to the header, a notice with no review id carries 0 in objectId2 rather than
	 * leaving the key out, so a null here means the key itself was missing.
	 */
	@Expose
	@SerializedName("objectId1")
	private Integer objectId1;

	@Expose
	@SerializedName("objectId2")
	private Integer objectId2;

	@Expose
	@SerializedName("addTime")
	private String addTime;

	//查看点赞用户的信息时用来是否显示"认可"字样
	@Expose
	@SerializedName("fromUserViewpoint")
	private Integer fromUserViewpoint;

	/**
	 * @return 返回通知编号；
	 */
	public Integer getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(Integer noticeId) {
		this.noticeId = noticeId;
	}

	/**
	 * @return 返回通知类型：4提问点评，5评论点评，6评论回复点评；
	 */
	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

	/**
	 * @return 返回评论用户的ID；
	 */
	public Integer getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(Integer fromUserId) {
		this.fromUserId = fromUserId;
	}

	/**
	 * @return 返回评论用户的人名；
	 */
	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	/**
	 * @return 返回评论用户的头像；
	 */
	public String getFromUserPhoto() {
		return fromUserPhoto;
	}

	public void setFromUserPhoto(String fromUserPhoto) {
		this.fromUserPhoto = fromUserPhoto;
	}

	/**
	 * @return 返回评论用户的性别：；
	 */
	public Integer getFromUserSex() {
		return fromUserSex;
	}

	public void setFromUserSex(Integer fromUserSex) {
		this.fromUserSex = fromUserSex;
	}

	/**
	 * @return 返回评论用户的等级标记：0无标记，1巨力，2临皋；
	 */
	public Integer getFromUserGrade() {
		return fromUserGrade;
	}

	public void setFromUserGrade(Integer fromUserGrade) {
		this.fromUserGrade = fromUserGrade;
	}

	/**
	 * @return 返回评论针对的是我的哪类内容：101激励，103提问，104评论；
	 */
	public Integer getMyContentType() {
		return myContentType;
	}

	public void setMyContentType(Integer myContentType) {
		this.myContentType = myContentType;
	}

	/**
	 * @return 返回评论针对的是我的哪个具体内容：
	 * 当对象为激励时，myContentStr就是这个激励的content字段；
	 * 当对象为提问时，myContentStr就是这个提问的问题；
	 * 当对象为评论时，myContentStr就是这个评论的content字段；
	 */
	public String getMyContentStr() {
		return myContentStr;
	}

	public void setMyContentStr(String myContentStr) {
		this.myContentStr = myContentStr;
	}

	/**
	 * @return 返回评论针对的是我的哪个内容的截图：当对象为评论时，myContentUrl就是这条评论的截图；当对象为提问时，myContentUrl就是提问者头像；其余为空；
	 */
	public String getMyContentUrl() {
		return myContentUrl;
	}

	public void setMyContentUrl(String myContentUrl) {
		this.myContentUrl = myContentUrl;
	}

	/**
	 * @return 返回评论针对的是我的哪个内容的时长(毫秒)：当对象为评论时，myContentTime表示这条评论的语音时长，其余为0；
	 */
	public Integer getMyContentTime() {
		return myContentTime;
	}

	public void setMyContentTime(Integer myContentTime) {
		this.myContentTime = myContentTime;
	}

	/**
	 * @return 返回评论内容类型：102日程，104评论；
	 */
	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return 返回评论的具体内容：
	 * 当评论内容为日程时，contentStr就是这个日程的简介；
	 * 当评论内容为评论时，contentStr就是这条评论的content字段；
	 */
	public String getContentStr() {
		return contentStr;
	}

	public void setContentStr(String contentStr) {
		this.contentStr = contentStr;
	}

	/**
	 * @return 返回评论的截图：当评论内容为评论时，contentUrl就是这条评论的截图；其余为空；
	 */
	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	/**
	 * @return 返回评论的时长(毫秒)：当评论内容为评论时，contentTime表示这条评论的语音时长，其余为0；
	 */
	public Integer getContentTime() {
		return contentTime;
	}

	public void setContentTime(Integer contentTime) {
		this.contentTime = contentTime;
	}

	/**
	 * @return 返回objectId1：表示对应的是哪个提问；
	 */
	public Integer getObjectId1() {
		return objectId1;
	}

	public void setObjectId1(Integer objectId1) {
		this.objectId1 = objectId1;
	}

	/**
	 * @return 返回objectId2：表示对应的是哪个评论，当notice是6类型的时候这个字段为0；
	 */
	public Integer getObjectId2() {
		return objectId2;
	}

	public void setObjectId2(Integer objectId2) {
		this.objectId2 = objectId2;
	}

	/**
	 * @return 返回评论操作发生的时间；
	 */
	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * This is an Integer here, unlike the primitive int in Like, so a missing fromUserViewpoint
	 * reads null rather than 0 and must be null-checked before comparing it with 1.
	 */
	public Integer getFromUserViewpoint() {
		return fromUserViewpoint;
	}

	public void setFromUserViewpoint(Integer fromUserViewpoint) {
		this.fromUserViewpoint = fromUserViewpoint;
	}
}
