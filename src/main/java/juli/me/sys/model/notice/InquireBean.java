/*
 * A wrapper that Gson fills from a JSON object whose inquire key holds the Inquire flags;
 * getInquire returns null when that key is absent.
 */
package juli.me.sys.model.notice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InquireBean {
	/**
	 * 点击通知栏小信封的时候请求，是否要显示小红点
	 */

	@Expose
	@SerializedName("inquire")
	private Inquire inquire;

	public Inquire getInquire() {
		return inquire;
	}

	public void setInquire(Inquire inquire) {
		this.inquire = inquire;
	}
}
