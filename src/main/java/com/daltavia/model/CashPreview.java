/*
 * Withdrawal preview with the amount, tax, management fee, arrival amount, status and real-name
 * certification.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class CashPreview extends BaseModel {

    public String status;
    public String created_at;
    public String status_desc;
    public int amount;
    public int tax;
    public int management_fee;
    public int amount_arrival;
    public RealNameCertification real_name_certification;

    /**
     * Each constant keeps the lowercase wire string in value. Because status is a plain String,
     * compare it against value rather than against the constant.
     */
    public enum CashStatus {
        PROCESSING("processing"),
        SUCCESS("success"),
        FAILD("faild"),
        LIQUIDATED("liquidated");

        public String value;

        CashStatus(String value) {
            this.value = value;
        }
    }

}
