/*
 * Describes one like notification: who gave the like (the fromUser fields), which of the
 * recipient's items was liked (the myContent fields plus objectId), and when it happened
 * (addTime). Gson fills every field from the same-named JSON key. Most fields are Integer and read
 * null when their key is missing, but fromUserViewpoint is a primitive int and reads 0 instead.
 */
package juli.me.sys.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Like {

	/**
	 * noticeId : 3
	 * noticeType : 1
	 * fromUserId : 1
	 * fromUserName :
	 * fromUserPhoto :
	 * fromUserSex : 1
	 * fromUserGrade : 0
	 * fromUserViewpoint:1认可，0：不认可
	 * myContentType : 101
	 * myContentStr : 这是一条评论这是一条评论这是一条评论这是一条评论
	 * myContentUrl :
	 * myContentTime : 0
	 * objectId  : 3
	 * addTime :
	 */

	@Expose
	@SerializedName("noticeId")
	private Integer noticeId;

	/**
	 * noticeType and myContentType are separate codes; the getters' documentation lists their
	 * values, and nothing in this class checks that the two agree.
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
	 * The four myContent fields describe the liked item together; which of them carry meaning
	 * depends on myContentType, as the getter documentation spells out.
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
	 * myContentTime is in milliseconds, so as an Integer it tops out at 2147483647 ms, about 24.8
	 * days; a missing key yields null, which must be checked before unboxing.
	 */
	@Expose
	@SerializedName("myContentTime")
	private Integer myContentTime;

	/**
	 * objectId is the id of the liked item; read it together with myContentType to know which kind
	 * of item it names.
	 */
	@Expose
	@SerializedName("objectId")
	private Integer objectId;

	@Expose
	@SerializedName("addTime")
	private String addTime;

	//查看点赞用户的信息时用来是否显示"认可"字样
	@Expose
	@SerializedName("fromUserViewpoint")
	private int fromUserViewpoint;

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
	 * @return 返回通知类型：1提问点赞，2评论点赞，3日程点赞；
	 */
	public Integer getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(Integer noticeType) {
		this.noticeType = noticeType;
	}

	/**
	 * @return 返回点赞用户的ID；
	 */
	public Integer getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(Integer fromUserId) {
		this.fromUserId = fromUserId;
	}

	/**
	 * @return 返回点赞用户的人名；
	 */
	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	/**
	 * @return 返回点赞用户的头像；
	 */
	public String getFromUserPhoto() {
		return fromUserPhoto;
	}

	public void setFromUserPhoto(String fromUserPhoto) {
		this.fromUserPhoto = fromUserPhoto;
	}

	/**
	 * @return 返回点赞用户的性别；
	 */
	public Integer getFromUserSex() {
		return fromUserSex;
	}

	public void setFromUserSex(Integer fromUserSex) {
		this.fromUserSex = fromUserSex;
	}

	/**
	 * @return 返回点赞用户的等级标记：0无标记，1巨力，2临皋；
	 */
	public Integer getFromUserGrade() {
		return fromUserGrade;
	}

	public void setFromUserGrade(Integer fromUserGrade) {
		this.fromUserGrade = fromUserGrade;
	}

	/**
	 * @return 返回点赞针对的是我的哪类内容：101激励，102日程，103提问，104评论；
	 */
	public Integer getMyContentType() {
		return myContentType;
	}

	public void setMyContentType(Integer myContentType) {
		this.myContentType = myContentType;
	}

	/**
	 * @return 返回点赞针对的是我的哪个具体内容：
	 * 当对象为激励时，myContentStr就是这个激励的content字段；
	 * 当对象为日程时，myContentStr就是这个日程的简介；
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
	 * @return 返回点赞针对的是我的哪个内容的截图：当对象为评论时，myContentUrl就是这条评论的截图，其余为空；
	 */
	public String getMyContentUrl() {
		return myContentUrl;
	}

	public void setMyContentUrl(String myContentUrl) {
		this.myContentUrl = myContentUrl;
	}

	/**
	 * @return 返回点赞针对的是我的哪个内容的时长(毫秒)：当对象为日程时，myContentTime表示这个日程的时长，当对象为评论时，myContentTime表示这条评论的语音时长，其余为0；
	 */
	public Integer getMyContentTime() {
		return myContentTime;
	}

	public void setMyContentTime(Integer myContentTime) {
		this.myContentTime = myContentTime;
	}

	/**
	 * @return 返回点赞针对的是我的哪个激励/提问/日程/评论的ID；
	 */
	public Integer getObjectId() {
		return objectId;
	}

	public void setObjectId(Integer objectId) {
		this.objectId = objectId;
	}

	/**
	 * @return 返回点赞操作发生的时间；
	 */
	public String getAddTime() {
		// Returns addTime as the raw String from the JSON, with no parsing or time-zone handling.
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * Because the field is a primitive int, a JSON object without fromUserViewpoint yields 0 here,
	 * the same value the header gives for not endorsed, so absence and disapproval cannot be told
	 * apart.
	 */
	public int getFromUserViewpoint() {
		return fromUserViewpoint;
	}

	public void setFromUserViewpoint(int fromUserViewpoint) {
		this.fromUserViewpoint = fromUserViewpoint;
	}
}
