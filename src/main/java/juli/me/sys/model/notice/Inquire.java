/*
 * Holds the result of the notification-envelope check as three groups of flag, summary and time:
 * one group for news, one for reviews and one for likes. Gson reads all of them from same-named
 * keys. The flags are primitive int, so a missing key leaves 0, which the getters' documented
 * encoding reads as none.
 */
package juli.me.sys.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Inquire {

	/**
	 * isNews : 1 有无新消息
	 * newsIntro : 日程一个主题评论推送Aksjdhjakdsh
	 * newsTime :
	 * isReview : 0 有无提问
	 * reviewIntro : 是自己的主题下的评论Aksjdhjakdsh是自己的主题下的评论Aksjdhjakdsh
	 * reviewTime :
	 * isLike : 1 有无点赞推送
	 * likeIntro : 有人原来在日程一个主题点了个赞Aksjdhjakdsh
	 * likeTime :
	 */

	@Expose
	@SerializedName("isNews")
	private int isNews;

	/**
	 * Nothing here links these two Strings to isNews; each is set on its own and stays null when
	 * its key is absent.
	 */
	@Expose
	@SerializedName("newsIntro")
	private String newsIntro;

	/**
	 * Times are kept as unparsed Strings, so ordering or formatting them is left to the caller.
	 */
	@Expose
	@SerializedName("newsTime")
	private String newsTime;

	@Expose
	@SerializedName("isReview")
	private int isReview;

	@Expose
	@SerializedName("reviewIntro")
	private String reviewIntro;

	@Expose
	@SerializedName("reviewTime")
	private String reviewTime;

	/**
	 * The like group uses the same flag, summary and time layout as the news and review groups
	 * above.
	 */
	@Expose
	@SerializedName("isLike")
	private int isLike;
	@Expose
	@SerializedName("likeIntro")
	private String likeIntro;
	@Expose
	@SerializedName("likeTime")
	private String likeTime;

	/**
	 * @return 返回有无新消息：0无，1有；
	 */
	public int getIsNews() {
		return isNews;
	}

	public void setIsNews(int isNews) {
		this.isNews = isNews;
	}

	/**
	 * @return 返回新消息简介；
	 */
	public String getNewsIntro() {
		return newsIntro;
	}

	public void setNewsIntro(String newsIntro) {
		this.newsIntro = newsIntro;
	}

	/**
	 * @return 返回新消息时间；
	 */
	public String getNewsTime() {
		return newsTime;
	}

	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}

	/**
	 * @return 返回有无提问：0无，1有；
	 */
	public int getIsReview() {
		return isReview;
	}

	public void setIsReview(int isReview) {
		this.isReview = isReview;
	}

	/**
	 * @return 返回提问简介；
	 */
	public String getReviewIntro() {
		return reviewIntro;
	}

	public void setReviewIntro(String reviewIntro) {
		this.reviewIntro = reviewIntro;
	}

	/**
	 * @return 返回提问时间；
	 */
	public String getReviewTime() {
		return reviewTime;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	/**
	 * @return 返回是否有点赞推送：0无，1有；
	 */
	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}

	/**
	 * @return 返回点赞消息推送的简介；
	 */
	public String getLikeIntro() {
		return likeIntro;
	}

	public void setLikeIntro(String likeIntro) {
		this.likeIntro = likeIntro;
	}

	/**
	 * @return 返回点赞推送的时间；
	 */
	public String getLikeTime() {
		return likeTime;
	}

	public void setLikeTime(String likeTime) {
		this.likeTime = likeTime;
	}
}
