/*
 * Account money figures, each held as a plain int read from the response.
 */
package com.daltavia.model;

public class Bill {
    public int avaliable;
    public int processing_money;
    public int today_incomes;
    public int money;
    public int income_tax_deposits;
}
