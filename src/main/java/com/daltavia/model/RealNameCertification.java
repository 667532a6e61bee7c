/*
 * Real-name certification record with name, ID card number, login and a status string. The nested
 * Status enum lists three states with their wire strings.
 */
package com.daltavia.model;

import com.elvavik.model.BaseModel;

public class RealNameCertification extends BaseModel {
    public String real_name;
    public String id_card_no;
    public String alipay_login;
    public String status;

    public enum Status {
        CHECKING("checking"), AVALIABLE("avaliable"), REFUSED("refused");

        public String value;

        Status(String value) {
            this.value = value;
        }
    }


}
