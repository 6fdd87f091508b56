package juli.me.sys.model.level;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * The level ranking, with the caller's own place in topN.
 */
public class Details<T> {

	@Expose
	@SerializedName("list")
	private List<T> list = new ArrayList<>();

	@Expose
	@SerializedName("topN")
	private int topN;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getTopN() {
		return topN;
	}

	public void setTopN(int topN) {
		this.topN = topN;
	}
}
