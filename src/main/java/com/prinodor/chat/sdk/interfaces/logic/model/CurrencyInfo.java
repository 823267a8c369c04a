package com.prinodor.chat.sdk.interfaces.logic.model;

/**
 * 一种货币；应用只保存其列表，不读其中的内容。
 */
public class CurrencyInfo {
}
