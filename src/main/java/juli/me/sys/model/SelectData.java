/*
 * Pairs a string with a selection flag; the one-argument constructor leaves the flag false.
 */
package juli.me.sys.model;

public class SelectData {

	public String str;
	public boolean isSelect;

	public SelectData(String str) {
		this.str = str;
	}

	public SelectData(String str, boolean isSelect) {
		super();
		this.str = str;
		this.isSelect = isSelect;
	}
	
}
