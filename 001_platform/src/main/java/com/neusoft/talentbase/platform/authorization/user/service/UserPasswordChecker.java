/*
 * Checks a password against a compact rule string. The rule is letters from n, u, l and s for the
 * digit, upper-case, lower-case and special-character classes, then one digit giving how many of
 * those classes must appear, then an optional "[min-max]" length range. check validates the
 * syntax, parses the rule into instance fields, checks the length and counts the matched classes.
 * A malformed or self-contradictory rule makes check return true. The parse state and the match
 * counter are never reset, so each check needs a fresh instance from newInstance.
 */
package com.neusoft.talentbase.platform.authorization.user.service;

import java.util.regex.Pattern;

/**
 * 用户密碼校验器.
 */

public class UserPasswordChecker {
    /** 字符密碼分级规则 数字[n],upper[u],lower[l],特殊字符[s] . */
    private boolean[] isCharRules = new boolean[4];

    /**
     * The regexes are indexed in the same order as ruleChars and isCharRules: digit, upper, lower,
     * special.
     */
    private static final String[] regRules = new String[] { ".*[0-9].*",
            ".*[A-Z].*", ".*[a-z].*", ".*[~!@#$%^&*.].*" };

    private char[] ruleChars = { 'n', 'u', 'l', 's' };

    /** 是否有长度校验. */
    private boolean lengthRule = false;

    /** 长度最大值. */
    private int maxLength = 0;

    /** 长度最小值. */
    private int minLength = 0;

    /** 必须满足的规则个数. */
    private int needAccordRule = 0;

    /** 已满足的规则个数. */
    private int accordedRule = 0;

    /** 已定义的字符规则个数. */
    private int existCharRulesNum = 0;

    /** 标识是否有重复的字符规则. */
    private boolean hasRepeatChar = false;

    private UserPasswordChecker() {

    }

    public static UserPasswordChecker newInstance() {
        return new UserPasswordChecker();
    }

    public boolean check(String rule, String pwd) {
        if (rule == null || rule.length() <= 0) {
            return true;
        }

        if (!checkRule(rule)) {
            return true;
        }

        analyzeRule(rule);

        // Example: "[8-6]" has min greater than max, so the rule is ignored and the password
        // passes.
        if (lengthRule && (minLength > maxLength || maxLength == 0)) {
            return true;
        }

        // Example: "nu3" requires three classes but names only two, so the rule is ignored.
        if (hasRepeatChar || needAccordRule > existCharRulesNum) {
            return true;
        }

        // Example: with "nul2[8-16]", the password "abc" fails here on length before any class is
        // checked.
        if (lengthRule && (pwd.length() < minLength || pwd.length() > maxLength)) {
            return false;
        }

        if (needAccordRule == 0)
            return true;

        // Trace for "nul2" and "abc1": the digit matches (1), upper-case does not, and lower-case
        // matches (2 >= 2), so the result is true.
        for (int i = 0; i < isCharRules.length; i++) {
            if (isCharRules[i]) {
                if (pwd.matches(regRules[i])) {
                    accordedRule++;
                }
            }
            // 当符合的规则等于必须满足的规则个数时，直接返回true
            if (accordedRule >= needAccordRule) {
                return true;
            }
        }

        return false;
    }

    private void analyzeRule(String rule) {
        // The split is on a count digit followed by "[". For example, "nul2[8-16]" becomes "nul"
        // and "8-16]", and the digit is then read from the original rule at index 3.
        String[] rules = Pattern.compile("[0-4]\\[").split(rule);

        String lengthRules = null;
        String charRules = null;
        if (rules.length == 1 && rules[0].length() >= 0) {
            // A lone part that starts with "[" is a length-only rule such as "[8-16]"; otherwise
            // it is a class-only rule such as "nul2", whose last character is the count.
            if (rules[0].charAt(0) == '[') {
                lengthRules = rules[0].substring(1);
                charRules = "";
            } else {
                charRules = rules[0];
                needAccordRule = Integer.parseInt(String.valueOf(charRules
                        .charAt(charRules.length() - 1)));
                charRules = charRules.substring(0, charRules.length() - 1);
                lengthRules = "";
            }
        } else {
            assert rules.length == 2;
            charRules = rules[0];
            needAccordRule = Integer.parseInt(String.valueOf(rule
                    .charAt(charRules.length())));
            lengthRules = rules[1];
        }

        analyzeCharRule(charRules);

        analyzeLengthRule(lengthRules);
    }

    private void analyzeCharRule(String charRules) {
        charRules = charRules.toLowerCase();
        for (int i = 0; i < charRules.length(); i++) {
            for (int j = 0; j < ruleChars.length; j++) {
                if (charRules.charAt(i) == ruleChars[j]) {
                    // A letter named twice, as in "nn1", sets hasRepeatChar and stops parsing, so
                    // check ignores the rule.
                    if (isCharRules[j] == true) {
                        // 存在重复规则
                        hasRepeatChar = true;
                        return;
                    }
                    isCharRules[j] = true;
                } else {
                    assert new String(ruleChars).indexOf(charRules.charAt(i)) >= 0;
                }
            }
        }

        // Counts the named class letters; checkRule allows only n, u, l and s, so each letter maps
        // to one class.
        existCharRulesNum = charRules.length();
    }

    private void analyzeLengthRule(String lengthRules) {
        assert lengthRules != null;

        if (lengthRules.length() == 0)
            return;

        lengthRule = true;
        int index = lengthRules.indexOf('-');
        minLength = Integer.valueOf(lengthRules.substring(0, index));
        // The end index drops the trailing "]", so "8-16]" gives a minimum of 8 and a maximum of
        // 16.
        maxLength = Integer.valueOf(lengthRules.substring(index + 1,
                lengthRules.length() - 1));
    }

    private boolean checkRule(String rule) {
        assert rule != null;

        if (rule.length() <= 0) {
            return false;
        }

        // Both groups are optional, so "nul2", "[8-16]" and "nul2[8-16]" all pass; any other shape
        // makes check accept every password.
        if (!rule
                .matches("([nuls]{0,4}[0-4])?(\\[[0-9]+-[0-9]+\\])?")) {
            return false;
        }

        return true;
    }


}
