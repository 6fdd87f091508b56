/*
 * Gson model for four message switches, each read and written as an int with a plain getter and
 * setter.
 */
package juli.me.sys.model.config;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Message settings; each switch is 1 on, 0 off.
 */
public class MsgConfig {

	/**
	 * An absent switch reads as 0, the same value as off.
	 */
	@Expose
	@SerializedName("isShowIntro")
	private int isShowIntro;

	@Expose
	@SerializedName("isNews")
	private int isNews;

	@Expose
	@SerializedName("isReview")
	private int isReview;

	@Expose
	@SerializedName("isLike")
	private int isLike;

	public int getIsShowIntro() {
		return isShowIntro;
	}

	public void setIsShowIntro(int isShowIntro) {
		this.isShowIntro = isShowIntro;
	}

	public int getIsNews() {
		return isNews;
	}

	public void setIsNews(int isNews) {
		this.isNews = isNews;
	}

	public int getIsReview() {
		return isReview;
	}

	public void setIsReview(int isReview) {
		this.isReview = isReview;
	}

	public int getIsLike() {
		return isLike;
	}

	public void setIsLike(int isLike) {
		this.isLike = isLike;
	}
}
