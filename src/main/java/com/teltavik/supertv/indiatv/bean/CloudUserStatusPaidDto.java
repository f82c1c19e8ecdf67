/*
 * Detailed status for a paid user. It adds a user id and name, series id and name, program,
 * product and permission names, a play address, begin and end times and a price, all as Strings,
 * to the inherited buy state and token. The single constructor sets five display fields. The other
 * fields stay null until their setters run, and the inherited fields keep their defaults.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;

public class CloudUserStatusPaidDto extends CloudUserStatusDto   implements Serializable {

    private String cloudUserId;
    private String userName;
    private String cloudSeriesId;
    private String cloudSeriesName;
    private String cloudProgramName;
    private String cloudProductName;
    private String cloudPermissionName;
    private String playAddress;
    /**
     * Times are kept as raw strings; this class neither parses them nor checks that endTime
     * follows beginTime.
     */
    private String beginTime;
    private String endTime;
    /**
     * Price is a String here, unlike the double in CloudUserOrderDto, so it is kept exactly as
     * received and must be parsed before any arithmetic.
     */
    private String  price;

    public String getCloudUserId() {
        return cloudUserId;
    }

    public void setCloudUserId(String cloudUserId) {
        this.cloudUserId = cloudUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCloudSeriesId() {
        return cloudSeriesId;
    }

    public void setCloudSeriesId(String cloudSeriesId) {
        this.cloudSeriesId = cloudSeriesId;
    }

    public String getCloudSeriesName() {
        return cloudSeriesName;
    }

    public void setCloudSeriesName(String cloudSeriesName) {
        this.cloudSeriesName = cloudSeriesName;
    }

    public String getCloudProgramName() {
        return cloudProgramName;
    }

    public void setCloudProgramName(String cloudProgramName) {
        this.cloudProgramName = cloudProgramName;
    }

    public String getCloudProductName() {
        return cloudProductName;
    }

    public void setCloudProductName(String cloudProductName) {
        this.cloudProductName = cloudProductName;
    }

    public String getCloudPermissionName() {
        return cloudPermissionName;
    }

    public void setCloudPermissionName(String cloudPermissionName) {
        this.cloudPermissionName = cloudPermissionName;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public void setPlayAddress(String playAddress) {
        this.playAddress = playAddress;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    /**
     * Sets only the user name, series name, permission name and the begin and end times. As the
     * sole constructor, it leaves the class without a no-argument constructor, and buyState starts
     * at 0 and cloudToken at null.
     */
    public CloudUserStatusPaidDto(String userName, String cloudSeriesName,
                                  String cloudPermissionName,
                                  String beginTime,
                                  String endTime) {
        this.userName = userName;
        this.cloudSeriesName = cloudSeriesName;
        this.cloudPermissionName = cloudPermissionName;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    /**
     * Lists the eleven fields declared here, in declaration order, and leaves out the inherited
     * buyState and cloudToken, so a logged object does not show the token.
     */
    @Override
    public String toString() {
        return "CloudUserStatusPaidDto{" +
                "cloudUserId='" + cloudUserId + '\'' +
                ", userName='" + userName + '\'' +
                ", cloudSeriesId='" + cloudSeriesId + '\'' +
                ", cloudSeriesName='" + cloudSeriesName + '\'' +
                ", cloudProgramName='" + cloudProgramName + '\'' +
                ", cloudProductName='" + cloudProductName + '\'' +
                ", cloudPermissionName='" + cloudPermissionName + '\'' +
                ", playAddress='" + playAddress + '\'' +
                ", beginTime='" + beginTime + '\'' +
                ", endTime='" + endTime + '\'' +
                 ", price='" + price + '\'' +
                '}';
    }
}
