/*
 * One member task, parsed from the task list answer; finished picks the done or to-do label in the
 * task rows.
 */
package com.obveto.android.user.ui.member.bean;

/**
 * A task the member can do for growth value, and whether it is done.
 */
public class MemberTaskBean {
    private String taskName;
    private int growthValue;
    private boolean finished;

    public String getTaskName() {
        return taskName;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public boolean isFinished() {
        return finished;
    }
}
