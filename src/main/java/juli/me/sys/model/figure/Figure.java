/*
 * Holds a figure id and an image URL, either filled by Gson from figureId and figureUrl or built
 * directly with the two-argument constructor.
 */
package juli.me.sys.model.figure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Figure {

	@Expose
	@SerializedName("figureId")
	private Integer figureId;

	@Expose
	@SerializedName("figureUrl")
	private String figureUrl;

	public Figure(Integer figureId, String figureUrl) {
		super();
		this.figureId = figureId;
		this.figureUrl = figureUrl;
	}

	/**
	 * The no-argument constructor lets Gson create an instance and then set both fields; until
	 * then they are null.
	 */
	public Figure() {
		super();
	}

	/**
	 * 
	 * @return 返回人物分身：1朱漆木木，2天赐酣眠，3金枝玉叶，4鸣门翻花，5扶泰女歌，6拓跋部勇，7有巢蛾子，8趋鱼目恺，9和氏密亨，10吖啡饕餮。
	 */
	public Integer getFigureId() {
		return figureId;
	}

	public void setFigureId(Integer figureId) {
		this.figureId = figureId;
	}

	public String getFigureUrl() {
		return figureUrl;
	}

	public void setFigureUrl(String figureUrl) {
		this.figureUrl = figureUrl;
	}

}
