/*
 * Holds the condition texts as received. Every private field is read only through its getter,
 * while remarks is public.
 */
package com.elvavik.model;

/**
 * 征婚条件: the texts the server shows for each condition.
 */
public class RelationshipProposal extends BaseModel {
    public String remarks;
    private String location;
    private String age;
    private String height;
    private String education;
    private String salary;
    private String content;

    public String getContent() {
        return content;
    }

    public String getLocation() {
        return location;
    }

    public String getAge() {
        return age;
    }

    public String getHeight() {
        return height;
    }

    public String getEducation() {
        return education;
    }

    public String getSalary() {
        return salary;
    }
}
