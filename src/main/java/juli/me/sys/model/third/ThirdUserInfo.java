/*
 * Wraps one nested object under third holding four int values. With no mapping annotations, a
 * reflective mapper matches each field by its exact name.
 */
package juli.me.sys.model.third;

public class ThirdUserInfo {

    private ThirdBean third;

    public ThirdBean getThird() {
        return third;
    }

    public void setThird(ThirdBean third) {
        this.third = third;
    }

    public static class ThirdBean {
        /**
         * Each value defaults to 0 on a fresh object. The nested class is static, so it can be
         * created without an outer ThirdUserInfo.
         */
        private int isTel;
        private int isQq;
        private int isWeixin;
        private int isWeibo;

        public int getIsTel() {
            return isTel;
        }

        public void setIsTel(int isTel) {
            this.isTel = isTel;
        }

        public int getIsQq() {
            return isQq;
        }

        public void setIsQq(int isQq) {
            this.isQq = isQq;
        }

        public int getIsWeixin() {
            return isWeixin;
        }

        public void setIsWeixin(int isWeixin) {
            this.isWeixin = isWeixin;
        }

        public int getIsWeibo() {
            return isWeibo;
        }

        public void setIsWeibo(int isWeibo) {
            this.isWeibo = isWeibo;
        }
    }
}
