/*
 * Serializable order record that names what is bought by product, program, permission-component
 * and series ids. It also holds the pay type, the registered object's id, a buy state, a price and
 * an order title. Every field is a plain property with a getter and setter, and toString lists the
 * fields in declaration order.
 */
package com.teltavik.supertv.indiatv.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding or removing
 * fields changes it and prevents reading forms serialized before the change.
 */
public class CloudUserOrderDto implements Serializable {


/**
* 订购产品
*/
    private String cloudProductId;
    /**
     * 订购节目
     */
    private String cloudProgramId;
    /**
     * 订购组件
     */
    private String cloudPermissionId;
    /**
     * 订购剧集
     */
    private String cloudSeriesId;
    /**
     * 支付方式
     */
    private String payType;
    /**
     * 注册对象
     */
    private String regId;
    /**
     * 支付状态
     */
    private int buyState;
    /**
     * 产品价格
     */
    private double price;
    /**
     * 订单标题
     */
    private String orderTitle;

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

    public String getCloudPermissionId() {
        return cloudPermissionId;
    }

    public void setCloudPermissionId(String cloudPermissionId) {
        this.cloudPermissionId = cloudPermissionId;
    }

    public String getCloudSeriesId() {
        return cloudSeriesId;
    }

    public void setCloudSeriesId(String cloudSeriesId) {
        this.cloudSeriesId = cloudSeriesId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRegId() {
        return regId;
    }

    public void setRegId(String regId) {
        this.regId = regId;
    }

    /**
     * The int codes for buyState are not defined in this class. CloudUserStatusDto carries a field
     * with the same name and type.
     */
    public int getBuyState() {
        return buyState;
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
    }

    /**
     * Held as a double, so decimal amounts such as 0.1 are stored as binary approximations.
     * CloudUserStatusPaidDto keeps its price as a String instead.
     */
    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    @Override
    public String toString() {
        return "CloudUserOrderDto{" +
                "cloudProductId='" + cloudProductId + '\'' +
                ", cloudProgramId='" + cloudProgramId + '\'' +
                ", cloudPermissionId='" + cloudPermissionId + '\'' +
                ", cloudSeriesId='" + cloudSeriesId + '\'' +
                ", payType='" + payType + '\'' +
                ", regId='" + regId + '\'' +
                ", buyState=" + buyState +
                ", price=" + price +
                ", orderTitle='" + orderTitle + '\'' +
                '}';
    }
}
