/*
 * Adds a topList of T to what Details carries. Gson fills it from the JSON key topList when the
 * response is parsed with a concrete element type.
 */
package juli.me.sys.model.replylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import juli.me.sys.model.Details;

public class DetailLists<T> extends Details<T> {
    /**
     * Starts as an empty list, so getTopList stays non-null when the key is absent and no setter
     * has run.
     */
    @Expose
    @SerializedName("topList")
    private List<T> topList = new ArrayList<>();

    public List<T> getTopList() {
        return topList;
    }


    public void setTopList(List<T> topList) {
        this.topList = topList;
    }
}
