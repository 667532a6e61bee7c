/*
 * Reward entry with description, price and a taken flag. RewardType maps the login and
 * blind-date-duration kinds to their wire strings.
 */
package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;

public class Reward extends BaseLiveModel {

    public enum RewardType {
        LOGIN("login"),
        BLIND_DATE_DURATION("blind_date_duration");

        public final String type;

        RewardType(String type) {
            this.type = type;
        }
    }

    public String created_at;
    public String desc;
    public boolean taken;
    public int price;
}
