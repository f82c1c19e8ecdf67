/*
 * Carries one cloud user's status record. On top of the fields inherited from CloudUserStatusDto,
 * it holds user, series, program and product identifiers and names, plus a list of
 * CloudUserPermission entries. Every field is a plain value that its setter stores and its getter
 * returns unchanged. No method checks or derives anything, so empty or null values pass straight
 * through. The class is marked Serializable so it can be written with Java serialization.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes the inherited fields only if CloudUserStatusDto is itself
 * Serializable. Writing the permission list needs each element to be serializable as well, or it
 * fails with NotSerializableException.
 */
public class CloudUserStatusUnorderDto extends CloudUserStatusDto implements Serializable {
    private String cloudUserId;
    private String userName;
    private String cloudSeriesId;
    private String cloudSeriesName;
    private String cloudProgramName;
    private String cloudProductName;
    private java.util.List<CloudUserPermission> cloudPermissionList;
    private String cloudProductId;
    private String cloudProgramId;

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

    /**
     * Returns the stored list itself rather than a copy, so edits made by the caller change this
     * object.
     */
    public List<CloudUserPermission> getCloudPermissionList() {
        return cloudPermissionList;
    }

    public void setCloudPermissionList(List<CloudUserPermission> cloudPermissionList) {
        this.cloudPermissionList = cloudPermissionList;
    }

    public String getCloudProductId() {
        return cloudProductId;
    }

    public void setCloudProductId(String cloudProductId) {
        this.cloudProductId = cloudProductId;
    }

    public String getCloudProgramId() {
        return cloudProgramId;
    }

    public void setCloudProgramId(String cloudProgramId) {
        this.cloudProgramId = cloudProgramId;
    }

    /**
     * Prints only the fields declared here, so nothing from CloudUserStatusDto appears; the list
     * is shown through its elements' own toString.
     */
    @Override
    public String toString() {
        return "CloudUserStatusUnorderDto{" +
                "cloudUserId='" + cloudUserId + '\'' +
                ", userName='" + userName + '\'' +
                ", cloudSeriesId='" + cloudSeriesId + '\'' +
                ", cloudSeriesName='" + cloudSeriesName + '\'' +
                ", cloudProgramName='" + cloudProgramName + '\'' +
                ", cloudProductName='" + cloudProductName + '\'' +
                ", cloudPermissionList=" + cloudPermissionList +
                ", cloudProductId='" + cloudProductId + '\'' +
                ", cloudProgramId='" + cloudProgramId + '\'' +
                '}';
    }
}
