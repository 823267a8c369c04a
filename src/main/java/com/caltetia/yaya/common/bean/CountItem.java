/*
 * Plain holder with getters and setters and no parse of its own here. count has no setter, so only
 * the two-argument constructor can give it a value.
 */
package com.caltetia.yaya.common.bean;

/**
 * 统计项：a title with a count (order) or an amount (money), shown in timeline rows.
 */
public class CountItem extends BaseBean {
    private String title;
    private int type;
    private int count;
    private double amount;

    public CountItem() {
    }

    /**
     * type and amount keep their defaults, 0 and 0.0, with this constructor.
     */
    public CountItem(String title, int count) {
        this.title = title;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
