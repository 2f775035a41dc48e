package com.evtatec.lvyouquan.bean;

import java.io.Serializable;

/**
 * Holds one credential picture record as sixteen public String fields. They cover card and
 * passport numbers, a holder's name, sex and birthday, country and nationality, two address
 * fields, picture URLs, a modify date, a record type and id, and validity dates. Getters and
 * setters pass values through unchanged, and because the fields are public they may also be read
 * or written directly. Dates are kept as text, so no format is checked or parsed here.
 */
public class CredentialsPicRecord implements Serializable{

  public String CardNum ;
  public String UserName;
  public String PicUrl;
  public String MinPicUrl;
    public String ModifyDate;
  public String RecordType;
  public String Country;
  public String Nationality;
  public String BirthDay;
  public String Sex;
  public String Address;
  public String ValidAddress;
  public String ValidStartDate;
  public String ValidEndDate;

  /**
   * Kept apart from CardNum as its own field, and left out of toString.
   */
  public String PassportNum;
  public String RecordId;

    public String getAddress() {
        return Address;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public String getCardNum() {
        return CardNum;
    }

    public String getCountry() {
        return Country;
    }

    public String getMinPicUrl() {
        return MinPicUrl;
    }

    public String getModifyDate() {
        return ModifyDate;
    }

    public String getNationality() {
        return Nationality;
    }

    public String getPassportNum() {
        return PassportNum;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getRecordId() {
        return RecordId;
    }

    public String getRecordType() {
        return RecordType;
    }

    public String getSex() {
        return Sex;
    }

    public String getUserName() {
        return UserName;
    }

    public String getValidAddress() {
        return ValidAddress;
    }

    public String getValidEndDate() {
        return ValidEndDate;
    }

    public String getValidStartDate() {
        return ValidStartDate;
    }
    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public void setCardNum(String cardNum) {
        CardNum = cardNum;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public void setMinPicUrl(String minPicUrl) {
        MinPicUrl = minPicUrl;
    }

    public void setModifyDate(String modifyDate) {
        ModifyDate = modifyDate;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setPassportNum(String passportNum) {
        PassportNum = passportNum;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setRecordId(String recordId) {
        RecordId = recordId;
    }

    public void setRecordType(String recordType) {
        RecordType = recordType;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setValidAddress(String validAddress) {
        ValidAddress = validAddress;
    }

    public void setValidEndDate(String validEndDate) {
        ValidEndDate = validEndDate;
    }

    public void setValidStartDate(String validStartDate) {
        ValidStartDate = validStartDate;
    }

    @Override
    public String toString() {
        // Joins only five fields, name, nationality, birthday, card number and address, each on
        // its own line with no trailing newline, and leaves every other field out. An unset field
        // shows as the text null, so a record with only UserName set to A prints A followed by
        // four lines reading null.
        return UserName + "\n" +
                Nationality + "\n" +
                BirthDay + "\n" +
                CardNum + "\n" +
                Address;
    }
}
