/*
 * Income entry: the JSON id becomes incomeId, alongside the money amount, a description and a
 * creation time string.
 */
package com.daltavia.model;

import com.google.gson.annotations.SerializedName;
import com.daltavia.model.live.BaseLiveModel;

public class Incomes extends BaseLiveModel {

    @SerializedName("id")
    public int incomeId;
    public int money;
    public String desc;
    public String created_at;
}
