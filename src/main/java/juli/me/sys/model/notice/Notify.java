/*
 * One news item for the notification list: Gson fills an id, a name, an image, an add time, a web
 * link and a type from same-named JSON keys. newsId is an Integer and reads null when missing,
 * while newsType is a primitive int and reads 0.
 */
package juli.me.sys.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notify {
	@Expose
	@SerializedName("newsId")
	private Integer newsId;

	@Expose
	@SerializedName("newsName")
	private String newsName;

	@Expose
	@SerializedName("newsImage")
	private String newsImage;

	@Expose
	@SerializedName("addTime")
	private String addTime;

	@Expose
	@SerializedName("contentUrl")
	private String contentUrl;

	/**
	 * Unlike the other fields, newsType is primitive, so its default of 0 cannot be told apart
	 * from a JSON value of 0.
	 */
	@Expose
	@SerializedName("newsType")
	private int newsType;

	/**
	 * @return 返回新消息编号；
	 */
	public Integer getNewsId() {
		return newsId;
	}

	public void setNewsId(Integer newsId) {
		this.newsId = newsId;
	}

	/**
	 * @return 返回新消息名称；
	 */
	public String getNewsName() {
		return newsName;
	}

	public void setNewsName(String newsName) {
		this.newsName = newsName;
	}

	/**
	 * @return 返回新消息封面图；
	 */
	public String getNewsImage() {
		return newsImage;
	}

	public void setNewsImage(String newsImage) {
		this.newsImage = newsImage;
	}

	/**
	 * @return 返回新消息添加时间；
	 */
	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	/**
	 * @return 返回新消息网页链接；
	 */
	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	/**
	 * @return 返回新消息类型；
	 */
	public int getNewsType() {
		return newsType;
	}

	public void setNewsType(int newsType) {
		this.newsType = newsType;
	}
}
