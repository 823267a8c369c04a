/*
 * An amount tagged with an integer type, which defaults to TYPE_DEFAULT.
 */
package com.caltetia.yaya.common.bean;

/**
 * 
 * @name 带类型的金额
 */
public class TypedAmount extends BaseBean {
    /**
     * TYPE_NONE is 1 and TYPE_DEFAULT is 0. The no-argument and one-argument constructors
     * therefore leave type 0, which means default, not none.
     */
    public static final int TYPE_NONE = 1;
    public static final int TYPE_DEFAULT = 0;

    private int type = TYPE_DEFAULT;
    private double amount;

    public TypedAmount() {
    }

    public TypedAmount(double amount) {
        this.amount = amount;
    }

    public TypedAmount(int type, double amount) {
        this.type = type;
        this.amount = amount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

}
