/*
 * Gson model for one figure group: id, name, icon address and the list of figures. This is the
 * figureList shape that EmojiIconGridFragment searches by figureId.
 */
package juli.me.sys.model.figure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One group of figures (picture reviews); the same shape is kept in the preferences under
 * FigureUtils.FIGURE + groupId.
 */
public class Figures {

	/**
	 * Integer rather than int, so a missing groupId stays null instead of becoming 0; unboxing it
	 * then throws NullPointerException.
	 */
	@Expose
	@SerializedName("groupId")
	private Integer groupId;

	@Expose
	@SerializedName("groupName")
	private String groupName;

	@Expose
	@SerializedName("groupIcon")
	private String groupIcon;

	/**
	 * Starts empty, so getFigureList is non-null when the answer omits figureList.
	 */
	@Expose
	@SerializedName("figureList")
	private List<Figure> figureList = new ArrayList<>();

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupIcon() {
		return groupIcon;
	}

	public void setGroupIcon(String groupIcon) {
		this.groupIcon = groupIcon;
	}

	public List<Figure> getFigureList() {
		return figureList;
	}

	public void setFigureList(List<Figure> figureList) {
		this.figureList = figureList;
	}
}
