/*
 * Mutable holder for one medal entry: owner id, name, icon URL, a current value with grade start
 * and end values, grade, color and type. Every field has a getter and setter pair. grade, color
 * and type are also public, so code can write them directly without the setters.
 */
package com.prinodor.chat.sdk.interfaces.logic.model;

public class Medal {
	/**
	 * The numeric fields are boxed and start as null. Unboxing an unset value, as in int g =
	 * getGrade(), throws NullPointerException.
	 */
	private Long yunvaId;
	private String name;
	private String medalIconUrl;
	private Long currentValue;
	private Long gradeStartValue;
	private Long gradeEndValue;
	public Integer grade;
	/**
	 * Color value string, stored exactly as given.
	 */
	public String color;// 颜色值
	public String type;

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	/**
	 * Prints every field except color.
	 */
	@Override
	public String toString() {
		return "Medal [yunvaId=" + yunvaId + ", name=" + name + ", medalIconUrl=" + medalIconUrl + ", currentValue="
				+ currentValue + ", gradeStartValue=" + gradeStartValue + ", gradeEndValue=" + gradeEndValue
				+ ", grade=" + grade + ", type=" + type + "]";
	}

	public Long getYunvaId() {
		return yunvaId;
	}

	public void setYunvaId(Long yunvaId) {
		this.yunvaId = yunvaId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMedalIconUrl() {
		return medalIconUrl;
	}

	public void setMedalIconUrl(String medalIconUrl) {
		this.medalIconUrl = medalIconUrl;
	}

	public Long getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(Long currentValue) {
		this.currentValue = currentValue;
	}

	public Long getGradeStartValue() {
		return gradeStartValue;
	}

	public void setGradeStartValue(Long gradeStartValue) {
		this.gradeStartValue = gradeStartValue;
	}

	public Long getGradeEndValue() {
		return gradeEndValue;
	}

	public void setGradeEndValue(Long gradeEndValue) {
		this.gradeEndValue = gradeEndValue;
	}

	public Integer getGrade() {
		return grade;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
