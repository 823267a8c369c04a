/*
 * Holds one month's title and amount behind getters and setters; it has no parse of its own, so
 * callers fill it through the setters.
 */
package com.caltetia.yaya.common.bean;

/**
 * 月度汇总：a month's title and its total amount.
 */
public class MonthSummaryItem extends BaseBean {
    private String title;
    private double amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
