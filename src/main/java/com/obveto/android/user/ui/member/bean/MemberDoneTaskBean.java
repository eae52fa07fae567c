/*
 * One finished member task, parsed from the done-task list answer; its fields have no setters and
 * are read by the done-task row adapter.
 */
package com.obveto.android.user.ui.member.bean;

/**
 * A task the member completed: its name, the growth value it gave and when.
 */
public class MemberDoneTaskBean {
    private String taskName;
    private int growthValue;
    private String finishTime;

    public String getTaskName() {
        return taskName;
    }

    public int getGrowthValue() {
        return growthValue;
    }

    public String getFinishTime() {
        return finishTime;
    }
}
