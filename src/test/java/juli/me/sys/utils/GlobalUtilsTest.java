package juli.me.sys.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone check guards register, reset and binding; the password digest must be the plain MD5
 * that the server compares on login.
 */
public class GlobalUtilsTest {

    @Test
    public void checkMobileNumberAcceptsOnlyElevenDigitMobiles() {
        assertTrue(GlobalUtils.checkMobileNumber("13812345678"));
        assertTrue(GlobalUtils.checkMobileNumber("19912345678"));
        assertFalse(GlobalUtils.checkMobileNumber("1381234567"));
        assertFalse(GlobalUtils.checkMobileNumber("138123456789"));
        assertFalse(GlobalUtils.checkMobileNumber("12812345678"));
        assertFalse(GlobalUtils.checkMobileNumber("2381234567a"));
        assertFalse(GlobalUtils.checkMobileNumber(""));
    }

    @Test
    public void mD5PasswordIsTheKnownDigest() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", GlobalUtils.mD5Password("123456"));
        assertEquals("e10adc3949ba59abbe56e057f20f883e", GlobalUtils.mD5Encoder("123456", "utf8"));
    }
}
