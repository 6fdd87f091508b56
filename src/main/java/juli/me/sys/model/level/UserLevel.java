package juli.me.sys.model.level;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the level ranking: topN is the place, isFollow "1" when followed.
 */
public class UserLevel {

	@Expose
	@SerializedName("userId")
	private int userId;

	@Expose
	@SerializedName("userName")
	private String userName;

	@Expose
	@SerializedName("userPhoto")
	private String userPhoto;

	@Expose
	@SerializedName("sex")
	private int sex;

	@Expose
	@SerializedName("grade")
	private String grade;

	@Expose
	@SerializedName("experience")
	private int experience;

	@Expose
	@SerializedName("topN")
	private String topN;

	@Expose
	@SerializedName("isFollow")
	private String isFollow;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public String getTopN() {
		return topN;
	}

	public void setTopN(String topN) {
		this.topN = topN;
	}

	public String getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(String isFollow) {
		this.isFollow = isFollow;
	}
}
