package juli.me.sys.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of a list. lastId is the cursor to send for the next page, and haveData is 1 while
 * the server has more pages, 0 after the last one.
 */
public class Details<T> {

	@Expose
	@SerializedName("list")
	private List<T> list = new ArrayList<>();

	@Expose
	@SerializedName("lastId")
	private int lastId;

	@Expose
	@SerializedName("hasData")
	private int haveData;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}

	public int getLastId() {
		return lastId;
	}

	public void setLastId(int lastId) {
		this.lastId = lastId;
	}

	public int getHaveData() {
		return haveData;
	}

	public void setHaveData(int haveData) {
		this.haveData = haveData;
	}
}
