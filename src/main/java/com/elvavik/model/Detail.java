/*
 * Holds eleven profile attributes as strings and fills them from a JSON object. The JSONObject
 * constructor calls BaseObject.initWithJson, which records the raw JSON and then calls
 * initParamWithJsonAndKey once per key. That method assigns the field whose name equals the key.
 * Because every field is a String, numeric or boolean JSON values are stored as their text.
 * CurrentMember keeps a Detail copied from a V2Member response and stores it through Gson.
 */
package com.elvavik.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人介绍详情
 */
public class Detail extends BaseObject {
  private static final long serialVersionUID = 1L;
  private String education; // 学历
  private String profession; // 职业
  private String marriage; // 婚恋状况
  private String salary; // 薪资水平
  private String blood_type; // 血型
  private String living_condition; // 居住情况
  private String is_smoking; // 是否抽烟
  private String is_drink; // 是否喝酒
  private String is_need_baby; // 是否要孩子
  private String is_twoplacelove; // 是否两地恋
  private String is_livewithparent; // 婚后是否与父母同住


  /**
   * Leaves every field null. Gson uses this constructor when it decodes a stored CurrentMember.
   */
  public Detail() {
    super();
  }

  /**
   * Fills the fields at once. A null jobj leaves them all null.
   */
  public Detail(JSONObject jobj) {
    super();
    initWithJson(jobj);
  }

  public String getEducation() {
    return education;
  }

  public void setEducation(String education) {
    this.education = education;
  }

  public String getProfession() {
    return profession;
  }

  public void setProfession(String profession) {
    this.profession = profession;
  }

  public String getMarriage() {
    return marriage;
  }

  public void setMarriage(String marriage) {
    this.marriage = marriage;
  }

  public String getSalary() {
    return salary;
  }

  public void setSalary(String salary) {
    this.salary = salary;
  }

  public String getBloodType() {
    return blood_type;
  }

  public void setBloodType(String bloodType) {
    this.blood_type = bloodType;
  }

  public String getLivingCondition() {
    return living_condition;
  }

  public void setLivingCondition(String livingCondition) {
    this.living_condition = livingCondition;
  }

  public String getIsSmoking() {
    return is_smoking;
  }

  public void setIsSmoking(String isSmoking) {
    this.is_smoking = isSmoking;
  }

  public String getIsDrink() {
    return is_drink;
  }

  public void setIsDrink(String isDrink) {
    this.is_drink = isDrink;
  }

  public String getIsNeedBaby() {
    return is_need_baby;
  }

  public void setIsNeedBaby(String is_need_baby) {
    this.is_need_baby = is_need_baby;
  }

  public String getIsTwoPlaceLove() {
    return is_twoplacelove;
  }

  public void setIsTwoplacelove(String isTwoPlaceLove) {
    this.is_twoplacelove = isTwoPlaceLove;
  }

  public String getIsLivewithparent() {
    return is_livewithparent;
  }

  public void setIsLiveWithParent(String isLiveWithParent) {
    this.is_livewithparent = isLiveWithParent;
  }

  /**
   * Static accessor for the serialization version constant, 1L.
   */
  public static long getSerialversionuid() {
    return serialVersionUID;
  }

  /**
   * Lists every field by hand: a null field prints as "null", and a new field must be added here
   * to appear.
   */
  @Override
  public String toString() {
    return "Detail [education=" + education + ", profession=" + profession + ", marriage="
        + marriage + ", salary=" + salary + ", bloodType=" + blood_type + ", livingCondition="
        + living_condition + ", isSmoking=" + is_smoking + ", isDrink=" + is_drink + ", is_need_baby="
        + is_need_baby + ", isTwoPlaceLove=" + is_twoplacelove + ", isLiveWithParent="
        + is_livewithparent + "]";
  }

  /**
   * Keys are matched exactly and case-sensitively against names that equal the snake-case field
   * names, and unknown keys are ignored. For {"salary": 3, "vip": 1}, salary becomes "3" and vip
   * is skipped.
   */
  @Override
  public void initParamWithJsonAndKey(JSONObject jobj, String key) throws JSONException {
    // optString turns any JSON value into text, so a number is stored as its digits rather than
    // causing an error.
    String stringData = jobj.optString(key);
    if ("education".equals(key)) {
      education = stringData;
    } else if ("profession".equals(key)) {
      profession = stringData;
    } else if ("marriage".equals(key)) {
      marriage = stringData;
    } else if ("salary".equals(key)) {
      salary = stringData;
    } else if ("blood_type".equals(key)) {
      blood_type = stringData;
    } else if ("living_condition".equals(key)) {
      living_condition = stringData;
    } else if ("is_smoking".equals(key)) {
      is_smoking = stringData;
    } else if ("is_drink".equals(key)) {
      is_drink = stringData;
    } else if ("is_need_baby".equals(key)) {
      is_need_baby = stringData;
    } else if ("is_twoplacelove".equals(key)) {
      is_twoplacelove = stringData;
    } else if ("is_livewithparent".equals(key)) {
      is_livewithparent = stringData;
    }
  }
}
