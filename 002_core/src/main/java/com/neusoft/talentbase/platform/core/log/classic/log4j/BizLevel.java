/*
 * Defines a custom log4j level BIZ for business events, plus lookups that recognise it before
 * falling back to log4j's standard levels. Its value 29700 sorts between INFO (20000) and WARN
 * (30000), so BIZ is enabled wherever INFO is.
 */
package com.neusoft.talentbase.platform.core.log.classic.log4j;

import org.apache.log4j.Level;

public class BizLevel extends Level {

    private static final long serialVersionUID = -1523479668397692590L;
    // BIZ
    private static final int BIZ_INT = 29700;

    // BIZ
    private static String BIZ_STR = "BIZ";

    // BIZ
    public static final BizLevel BIZ = new BizLevel(BIZ_INT, BIZ_STR, 5);

    /**
     * <p/>
     * Instantiate a level object.
     */
    protected BizLevel(int level, String levelStr, int syslogEquivalent) {
        super(level, levelStr, syslogEquivalent);
    }

    public static Level toLevel(String levelName, Level defaultLevel) {

        if (levelName == null) {
            return defaultLevel;
        }

        // Check on custom log levels first.
        String s = levelName.toUpperCase();
        // Matching ignores case, so "biz" returns BIZ. Null returns defaultLevel, and any other
        // name goes to log4j's Level.toLevel.
        if (s.equals(BizLevel.BIZ_STR)) {
            return BizLevel.BIZ;
        }
        return Level.toLevel(levelName, defaultLevel);
    }

    /**
     * For custom log levels first (if non-standard).
     * 
     * @see org.apache.log4j.Level#toLevel(int)
     */
    public static Level toLevel(int levelInt) {

        if (levelInt == BIZ_INT) {
            return BizLevel.BIZ;
        }
        return Level.toLevel(levelInt);
    }

}
