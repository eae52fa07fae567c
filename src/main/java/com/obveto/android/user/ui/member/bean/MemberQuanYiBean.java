/*
 * Parsed answer of the privileges request in MemberVM, read-only since no field has a setter. The
 * level detail screen lists privilegeDetails, one entry per level, and joins each level's
 * name-value pairs into one text. The top-level numbers describe where the member currently
 * stands.
 */
package com.obveto.android.user.ui.member.bean;

import java.util.List;

/**
 * The member levels with the privileges of each, and where the member stands: the level, the growth
 * value, the minimum values of this level and the next, and the value still missing.
 */
public class MemberQuanYiBean {
    /**
     * May be null when the answer carries no list; the level detail screen then shows its empty
     * state.
     */
    private List<PrivilegeDetailsBean> privilegeDetails;
    private int currentLevel;
    private int currentLevelValue;
    private int currentLevelMinValue;
    private int nextLevelMinValue;
    private int remainValue;

    public List<PrivilegeDetailsBean> getPrivilegeDetails() {
        return privilegeDetails;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public int getCurrentLevelValue() {
        return currentLevelValue;
    }

    public int getCurrentLevelMinValue() {
        return currentLevelMinValue;
    }

    public int getNextLevelMinValue() {
        return nextLevelMinValue;
    }

    public int getRemainValue() {
        return remainValue;
    }

    /** One level: its number, the growth value it starts at and its privileges. */
    public static class PrivilegeDetailsBean {
        private int level;
        private int levelMinValue;
        /**
         * Can be null; the level detail row then prints no privileges rather than failing.
         */
        private List<PrivilegeNameToValuesBean> privilegeNameToValues;

        public int getLevel() {
            return level;
        }

        public int getLevelMinValue() {
            return levelMinValue;
        }

        public List<PrivilegeNameToValuesBean> getPrivilegeNameToValues() {
            return privilegeNameToValues;
        }

        /** A privilege and what the level gives of it. */
        public static class PrivilegeNameToValuesBean {
            private String privilegeName;
            /**
             * A string rather than a number, so each value is shown exactly as received.
             */
            private String privilegeValue;

            public String getPrivilegeName() {
                return privilegeName;
            }

            public String getPrivilegeValue() {
                return privilegeValue;
            }
        }
    }
}
