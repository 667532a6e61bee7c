/*
 * Single-field model holding instruction text in content.
 */
package com.daltavia.model;

public class CashInstruction {
    public String content;
}
