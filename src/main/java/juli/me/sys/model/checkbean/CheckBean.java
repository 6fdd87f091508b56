/*
 * Gson binds the JSON key isExist into a single Integer field, which stays null when the key is
 * missing.
 */
package juli.me.sys.model.checkbean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CheckBean {

	@Expose
	@SerializedName("isExist")
	private Integer isExist;

	/**
	 * @return 返回该手机号在本系统中的存在情况，0不存在，1存在；
	 */
	public Integer getIsExist() {
		return isExist;
	}

	public void setIsExist(Integer isExist) {
		this.isExist = isExist;
	}

}
