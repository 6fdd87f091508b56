/*
 * Gson wrapper that maps the JSON key topicInfo to a TopicInfo object, with a getter and setter
 * for it.
 */
package juli.me.sys.model.topicInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopicInfoBean {
    @Expose
    @SerializedName("topicInfo")
    private TopicInfo topicInfo;
    public TopicInfo getTopicInfo() {
        return topicInfo;
    }

    public void setTopicInfo(TopicInfo topicInfo) {
        this.topicInfo = topicInfo;
    }
}
