/*
 * Wraps one nested object under share holding four int values. None of the fields carry
 * annotations, so a reflective mapper such as Gson matches them by field name, and the JSON keys
 * must be spelled exactly the same.
 */
package juli.me.sys.model.share;

public class Share {

    private ShareBean share;

    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    public static class ShareBean {
        /**
         * These are primitive ints, so any value left unset reads as 0, never null.
         */
        private int isPengyou;
        private int isWeixin;
        private int isWeibo;
        private int isQq;

        public int getIsWeibo() {
            return isWeibo;
        }

        public void setIsWeibo(int isWeibo) {
            this.isWeibo = isWeibo;
        }

        public int getIsWeixin() {
            return isWeixin;
        }

        public void setIsWeixin(int isWeixin) {
            this.isWeixin = isWeixin;
        }

        public int getIsPengyou() {
            return isPengyou;
        }

        public void setIsPengyou(int isPengyou) {
            this.isPengyou = isPengyou;
        }

        public int getIsQq() {
            return isQq;
        }

        public void setIsQq(int isQq) {
            this.isQq = isQq;
        }
    }
}
