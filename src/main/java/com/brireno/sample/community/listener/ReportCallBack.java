/*
 * Single callback that receives the text a user submits as a report.
 */
package com.brireno.sample.community.listener;

/**
 * 用户提交回调
 */
public interface ReportCallBack {
    void onReport(String reportContent);
}
