/*
 * Gson model for the level answer. The outer object only wraps one Grade, which holds the caller's
 * level, experience counters, a share flag, the level table as GradeDatum rows and the task list.
 */
package juli.me.sys.model.grade;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The caller's level, experience, today's tasks and the level table.
 */
public class Grades {

	/**
	 * Null when the answer lacks grade, so callers must check it before reading the nested fields.
	 */
	@Expose
	@SerializedName("grade")
	private Grade grade;

	public Grade getGrade() {
		return grade;
	}

	public void setGrade(Grade grade) {
		this.grade = grade;
	}

	/**
	 * grade is the level (from 1); exp is the experience earned today out of expCount.
	 */
	public static class Grade {

		@Expose
		@SerializedName("grade")
		private int grade;

		@Expose
		@SerializedName("experience")
		private int experience;

		@Expose
		@SerializedName("exp")
		private int exp;

		/**
		 * exp and expCount together give today's progress: exp 30 with expCount 50 is 30 of 50, or
		 * 60 percent. A zero expCount must be guarded before dividing.
		 */
		@Expose
		@SerializedName("expCount")
		private int expCount;

		@Expose
		@SerializedName("isAllShare")
		private int isAllShare;

		/**
		 * Both lists start empty, so an answer that omits either array leaves an empty list rather
		 * than null.
		 */
		@Expose
		@SerializedName("gradeData")
		private List<GradeDatum> gradeData = new ArrayList<>();

		@Expose
		@SerializedName("taskList")
		private List<TaskList> taskList = new ArrayList<>();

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

		public int getExp() {
			return exp;
		}

		public void setExp(int exp) {
			this.exp = exp;
		}

		public int getExpCount() {
			return expCount;
		}

		public void setExpCount(int expCount) {
			this.expCount = expCount;
		}

		public int getIsAllShare() {
			return isAllShare;
		}

		public void setIsAllShare(int isAllShare) {
			this.isAllShare = isAllShare;
		}

		public List<GradeDatum> getGradeData() {
			return gradeData;
		}

		public void setGradeData(List<GradeDatum> gradeData) {
			this.gradeData = gradeData;
		}

		public List<TaskList> getTaskList() {
			return taskList;
		}

		public void setTaskList(List<TaskList> taskList) {
			this.taskList = taskList;
		}
	}
}
