package juli.me.sys.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user's profile. userKey is only filled for the caller's own account (login and register);
 * isFollow and isBlack say whether the caller follows or blacklists this user. Parcelable so a
 * screen can hand it to a fragment.
 */
public class UserInfo implements Parcelable {

	@Expose
	@SerializedName("userId")
	private int userId;

	@Expose
	@SerializedName("userKey")
	private String userKey;

	@Expose
	@SerializedName("userName")
	private String userName;

	@Expose
	@SerializedName("sex")
	private int sex;

	@Expose
	@SerializedName("userPhotoS")
	private String userPhotoS;

	@Expose
	@SerializedName("userPhotoM")
	private String userPhotoM;

	@Expose
	@SerializedName("tel")
	private String tel;

	@Expose
	@SerializedName("signature")
	private String signature;

	@Expose
	@SerializedName("grade")
	private int grade;

	@Expose
	@SerializedName("likeCount")
	private int likeCount;

	@Expose
	@SerializedName("fansCount")
	private int fansCount;

	@Expose
	@SerializedName("followCount")
	private int followCount;

	@Expose
	@SerializedName("isFollow")
	private int isFollow;

	@Expose
	@SerializedName("isBlack")
	private int isBlack;

	@Expose
	@SerializedName("dataRate")
	private int dataRate;

	@Expose
	@SerializedName("birthday")
	private String birthday;

	@Expose
	@SerializedName("birthdayShow")
	private int birthdayShow;

	@Expose
	@SerializedName("provinceName")
	private String provinceName;

	@Expose
	@SerializedName("cityName")
	private String cityName;

	@Expose
	@SerializedName("job")
	private String job;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getUserPhotoS() {
		return userPhotoS;
	}

	public void setUserPhotoS(String userPhotoS) {
		this.userPhotoS = userPhotoS;
	}

	public String getUserPhotoM() {
		return userPhotoM;
	}

	public void setUserPhotoM(String userPhotoM) {
		this.userPhotoM = userPhotoM;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public int getFollowCount() {
		return followCount;
	}

	public void setFollowCount(int followCount) {
		this.followCount = followCount;
	}

	public int getIsFollow() {
		return isFollow;
	}

	public void setIsFollow(int isFollow) {
		this.isFollow = isFollow;
	}

	public int getIsBlack() {
		return isBlack;
	}

	public void setIsBlack(int isBlack) {
		this.isBlack = isBlack;
	}

	public int getDataRate() {
		return dataRate;
	}

	public void setDataRate(int dataRate) {
		this.dataRate = dataRate;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getBirthdayShow() {
		return birthdayShow;
	}

	public void setBirthdayShow(int birthdayShow) {
		this.birthdayShow = birthdayShow;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public UserInfo() {
	}

	/**
	 * Reads in the order writeToParcel writes.
	 */
	protected UserInfo(Parcel in) {
		this.userId = in.readInt();
		this.userKey = in.readString();
		this.userName = in.readString();
		this.sex = in.readInt();
		this.userPhotoS = in.readString();
		this.userPhotoM = in.readString();
		this.tel = in.readString();
		this.signature = in.readString();
		this.grade = in.readInt();
		this.likeCount = in.readInt();
		this.fansCount = in.readInt();
		this.followCount = in.readInt();
		this.isFollow = in.readInt();
		this.isBlack = in.readInt();
		this.dataRate = in.readInt();
		this.birthday = in.readString();
		this.birthdayShow = in.readInt();
		this.provinceName = in.readString();
		this.cityName = in.readString();
		this.job = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.userId);
		dest.writeString(this.userKey);
		dest.writeString(this.userName);
		dest.writeInt(this.sex);
		dest.writeString(this.userPhotoS);
		dest.writeString(this.userPhotoM);
		dest.writeString(this.tel);
		dest.writeString(this.signature);
		dest.writeInt(this.grade);
		dest.writeInt(this.likeCount);
		dest.writeInt(this.fansCount);
		dest.writeInt(this.followCount);
		dest.writeInt(this.isFollow);
		dest.writeInt(this.isBlack);
		dest.writeInt(this.dataRate);
		dest.writeString(this.birthday);
		dest.writeInt(this.birthdayShow);
		dest.writeString(this.provinceName);
		dest.writeString(this.cityName);
		dest.writeString(this.job);
	}

	public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {
		@Override
		public UserInfo createFromParcel(Parcel source) {
			return new UserInfo(source);
		}

		@Override
		public UserInfo[] newArray(int size) {
			return new UserInfo[size];
		}
	};
}
