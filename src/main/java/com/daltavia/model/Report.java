/*
 * Report request body: an int report_type, such as a Type value like 2, a reason and the reported
 * member id.
 */
package com.daltavia.model;

public class Report {

    public enum Type {
        REPORT(0),
        REPORT_PROSTITUTION(2); // 举报卖淫

        public int value;

        Type(int value) {
            this.value = value;
        }
    }

    public int report_type;
    public String reason;
    public String reported_member_id;


}
