/*
 * Gson model for the start-up answer. area holds untyped list elements and webUrl a nested object
 * of page addresses. When the Gson instance is built to require @Expose, only the marked fields
 * are read or written.
 */
package juli.me.sys.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * Start-up parameters: the area updates since the lastTime sent, and the web pages the app opens.
 */
public class InitializeBean {

	/**
	 * Declared as List<Object>, so Gson fills it with generic values such as maps, strings or
	 * doubles, not typed rows; it starts empty, so getArea is non-null when the answer omits area.
	 */
	@Expose
	@SerializedName("area")
	private List<Object> area = new ArrayList<>();

	/**
	 * Null when the answer has no webUrl, so callers check it before reading a page address.
	 */
	@Expose
	@SerializedName("webUrl")
	private WebUrl webUrl;

	public List<Object> getArea() {
		return area;
	}

	public void setArea(List<Object> area) {
		this.area = area;
	}

	public WebUrl getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(WebUrl webUrl) {
		this.webUrl = webUrl;
	}

	/**
	 * Addresses of the report, feature, app share and help pages.
	 */
	public static class WebUrl {

		/**
		 * Each address is null when the answer omits it.
		 */
		@Expose
		@SerializedName("userReportUrl")
		private String userReportUrl;

		@Expose
		@SerializedName("featureUrl")
		private String featureUrl;

		@Expose
		@SerializedName("appShareUrl")
		private String appShareUrl;

		@Expose
		@SerializedName("helpUrl")
		private String helpUrl;

		public String getUserReportUrl() {
			return userReportUrl;
		}

		public void setUserReportUrl(String userReportUrl) {
			this.userReportUrl = userReportUrl;
		}

		public String getFeatureUrl() {
			return featureUrl;
		}

		public void setFeatureUrl(String featureUrl) {
			this.featureUrl = featureUrl;
		}

		public String getAppShareUrl() {
			return appShareUrl;
		}

		public void setAppShareUrl(String appShareUrl) {
			this.appShareUrl = appShareUrl;
		}

		public String getHelpUrl() {
			return helpUrl;
		}

		public void setHelpUrl(String helpUrl) {
			this.helpUrl = helpUrl;
		}
	}
}
