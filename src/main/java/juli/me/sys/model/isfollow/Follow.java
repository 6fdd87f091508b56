/*
 * Carries two relationship flags about another user, which Gson reads from the isBlack and
 * isFollow keys.
 */
package juli.me.sys.model.isfollow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Follow {

	/**
	 * isFollow : 1 是否关注此人
	 */

	@Expose
	@SerializedName("isBlack")
	private Integer isBlack;

	/**
	 * Both flags are Integer, so a key missing from the JSON leaves null, and unboxing that null
	 * into an int throws.
	 */
	@Expose
	@SerializedName("isFollow")
	private Integer isFollow;

	/**
	 * 
	 * @return 返回是否加入黑名单：0否，1是；
	 */
	public Integer getIsBlack() {
		return isBlack;
	}

	public void setIsBlack(Integer isBlack) {
		this.isBlack = isBlack;
	}

	/**
	 * 
	 * @return 返回是否关注此人：0否，1是；
	 */
	public Integer getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(Integer isFollow) {
		this.isFollow = isFollow;
	}

}
