/*
 * Holds one entry of a like list as Gson reads it: a photo string and two integer codes, each
 * bound to the JSON key spelled in its annotation.
 */
package juli.me.sys.model.review;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeList {
    @Expose
    @SerializedName("userPhoto")
    private String userPhoto;
    @Expose
    @SerializedName("viewpoint")
    private Integer viewpoint;
    /**
     * This is a boxed Integer, so a missing userSex key leaves it null rather than 0, and unboxing
     * it then would throw.
     */
    @Expose
    @SerializedName("userSex")
    private Integer userSex;

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public Integer getViewpoint() {
        return viewpoint;
    }

    public void setViewpoint(Integer viewpoint) {
        this.viewpoint = viewpoint;
    }

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }
}
