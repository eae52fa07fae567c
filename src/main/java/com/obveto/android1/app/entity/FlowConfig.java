package com.obveto.android1.app.entity;

/**
 * <p> Description: 流量监控开关 </p>
 */
public class FlowConfig {
    //开关开启状态
    public boolean clientLiveSourceBandwidthReportOpen;
    //间隔时间
    public int clientLiveSourceBandwidthReportNaturalMinutes;
    //房间粉丝值开关 0 不展示 1展示
    public int anchorFansCountShow = 0;
}
