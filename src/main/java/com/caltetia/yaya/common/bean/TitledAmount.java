/*
 * Holds a title, an amount and an integer level, set by constructors or setters, with no JSON
 * parsing. The constructors take the title as label and store it in title, and the two-argument
 * form leaves level at 0.
 */
package com.caltetia.yaya.common.bean;

/**
 * 
 * @name 带标题的金额信息
 */
public class TitledAmount extends BaseBean {
    private String title;
    private double amount;
    private int level;

    public TitledAmount() {
    }

    public TitledAmount(String label, double amount) {
        this.title = label;
        this.amount = amount;
    }

    public TitledAmount(String label, double amount, int level) {
        this.title = label;
        this.amount = amount;
        this.level = level;
    }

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

    public int getLevel() {

        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

}
