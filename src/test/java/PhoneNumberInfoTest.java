/*
 * Unit tests for PhoneNumberInfo.checkNumber, which returns 0 and fills province, city and
 * areaCode when a number is found, or returns 1 and puts the reason in message.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * PhoneNumberInfo.checkNumber 的查找规则，数据来自 src/main/resources 中的样例表。
 */
public class PhoneNumberInfoTest {

    /**
     * Asserts a hit; message is the assertion text, so a failed lookup reports its reason.
     */
    static PhoneNumberInfo found(String number) {
        PhoneNumberInfo info = new PhoneNumberInfo(number);
        assertEquals(info.message, 0, info.checkNumber());
        return info;
    }

    /**
     * Asserts a miss and returns the reason text for comparison.
     */
    static String message(String number) {
        PhoneNumberInfo info = new PhoneNumberInfo(number);
        assertEquals(1, info.checkNumber());
        return info.message;
    }

    @Test
    public void recordWithStartAbove255IsFound() {
        PhoneNumberInfo info = found("1390500");
        assertEquals("吉林 长春  0431", info.province + info.city + info.areaCode);
    }

    @Test
    public void listedSegmentNeedsEightDigitsAndUsesSegmentTable() {
        PhoneNumberInfo info = found("13943537");
        assertEquals("云南 昆明  0871", info.province + info.city + info.areaCode);
        // Seven digits of the same listed segment are rejected and the user is asked for eight.
        assertEquals("该号段需输8位号码", message("1394353"));
    }

    @Test
    public void unknownNumbersAreNotFound() {
        assertEquals("查无此号", message("1230000"));
        assertEquals("查无此号", message("1340000"));
        // A non-digit character gives the same not-found result as an unknown segment.
        assertEquals("查无此号", message("13a0000"));
    }
}
