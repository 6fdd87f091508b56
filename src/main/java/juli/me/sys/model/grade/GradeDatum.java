/*
 * Gson model for one row of the level table: two ints that read as 0 when absent.
 */
package juli.me.sys.model.grade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One level: its number and the experience it needs.
 */
public class GradeDatum {

	/**
	 * Rows of this type fill gradeData in Grades.Grade.
	 */
	@Expose
	@SerializedName("grade")
	private int grade;

	@Expose
	@SerializedName("experience")
	private int experience;

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public int getExperience() {
		return experience;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}
}
