/*
 * Holds a place's province and city names and codes, plus latitude and longitude, in public fields
 * with no logic.
 */
package juli.me.sys.helper;

/**
 * 存储位置信息
 */
public class LocationInfo {
    public static class SItude {
        public String province;
        public String city;
        public String provinceCode;
        public String cityCode;
        public double latitude;
        public double longitude;
    }
}
