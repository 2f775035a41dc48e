/*
 * Describes one entry of a customer trip list as strings: customer name and id, order number and
 * order date, destination and its type, departure and return dates, a countdown, and read and
 * notice-type markers. It is a plain holder filled by setters and read by getters, with no logic
 * between them. CustomerTripDTOList carries these entries in a list.
 */
package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * The fixed serialVersionUID declared below keeps already-serialized instances readable after
 * compatible edits, such as adding a field. Changing its value makes old streams fail to load with
 * InvalidClassException.
 */
public class CustomerTripDTO implements Serializable {

    /**
     * 客户行程列表Model
     */

    private static final long serialVersionUID = 1L;

    /**
     * Id is a field of its own, separate from CustomerId and OrderNumber. Setting one never
     * touches the others.
     */
    private String Id;

    /**
     * 客户姓名
     */
    private String CustomerName;

    /**
     * 客户Id
     */
    private String CustomerId;

    /**
     * 消息类型
     */
    private String NoticeType;

    /**
     * 是否已读
     */
    private String Read;

    /**
     * Departure and return dates are raw strings that nothing here parses or orders. A BackDate
     * earlier than GoDate is therefore not rejected.
     */
    private String GoDate;

    /**
     * 距离目的地倒计时
     */
    private String CountDown;

    /**
     * 旅游目的地
     */
    private String Destination;

    /**
     * 目的地类型
     */
    private String DestinationType;

    private String BackDate;

    /**
     * 订单号
     */
    private String OrderNumber;


    /**
     * 客户下单日期
     */
    private String DownOrderDate;

    public String getBackDate() {
        return BackDate;
    }

    public String getCountDown() {
        return CountDown;
    }

    public String getCustomerId() {
        return CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public String getDestination() {
        return Destination;
    }

    public String getDestinationType() {
        return DestinationType;
    }

    public String getDownOrderDate() {
        return DownOrderDate;
    }

    public String getGoDate() {
        return GoDate;
    }

    public String getId() {
        return Id;
    }

    public String getNoticeType() {
        return NoticeType;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    /**
     * Read is a string, not a boolean, so a read check has to compare text.
     */
    public String getRead() {
        return Read;
    }

    public void setBackDate(String backDate) {
        BackDate = backDate;
    }

    public void setCountDown(String countDown) {
        CountDown = countDown;
    }

    public void setCustomerId(String customerId) {
        CustomerId = customerId;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public void setDestination(String destination) {
        Destination = destination;
    }

    public void setDestinationType(String destinationType) {
        DestinationType = destinationType;
    }

    public void setDownOrderDate(String downOrderDate) {
        DownOrderDate = downOrderDate;
    }

    public void setGoDate(String goDate) {
        GoDate = goDate;
    }

    public void setId(String id) {
        Id = id;
    }

    public void setNoticeType(String noticeType) {
        NoticeType = noticeType;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public void setRead(String read) {
        Read = read;
    }
}
