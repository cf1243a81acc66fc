/*
 * Holds one search record: the word fields of a dictionary word, without the Tibetan web
 * description and word type, plus an isChoose flag. SearchRecordAdapter shows the three words and
 * turns isChoose into each row's checkbox state.
 */
package com.peltevia.dictionarydlc.bean;

public class RecordWordBean {
	//编号
	private long id;
	//字典中文词库
	private String cnWords;
	//中文排序号
	private int cnWordsSort;
	//字典英文词库
	private String enWords;
	//藏文描述
	private String tibDescrip;
	//藏文词库
	private String tibWords;
	//藏文排序号
	private int tibWordsSort;
	//更新时间
	private String updateTime;
	//是否选中的字段
	private int isChoose;
	
	public RecordWordBean(long id, String cnWords, int cnWordsSort,
			String enWords, String tibDescrip, String tibWords,
			int tibWordsSort, String updateTime, int isChoose) {
		this.id = id;
		this.cnWords = cnWords;
		this.cnWordsSort = cnWordsSort;
		this.enWords = enWords;
		this.tibDescrip = tibDescrip;
		this.tibWords = tibWords;
		this.tibWordsSort = tibWordsSort;
		this.updateTime = updateTime;
		this.isChoose = isChoose;
	}

	/**
	 * Leaves the id, both sort numbers and isChoose at 0, so the record starts unchecked, and the
	 * strings null.
	 */
	public RecordWordBean() {
	}

	/**
	 * A primitive long, so a record from the empty constructor has id 0 rather than no id.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getCnWords() {
		return cnWords;
	}

	public void setCnWords(String cnWords) {
		this.cnWords = cnWords;
	}

	public int getCnWordsSort() {
		return cnWordsSort;
	}

	public void setCnWordsSort(int cnWordsSort) {
		this.cnWordsSort = cnWordsSort;
	}

	public String getEnWords() {
		return enWords;
	}

	public void setEnWords(String enWords) {
		this.enWords = enWords;
	}

	public String getTibDescrip() {
		return tibDescrip;
	}

	public void setTibDescrip(String tibDescrip) {
		this.tibDescrip = tibDescrip;
	}

	public String getTibWords() {
		return tibWords;
	}

	public void setTibWords(String tibWords) {
		this.tibWords = tibWords;
	}

	public int getTibWordsSort() {
		return tibWordsSort;
	}

	public void setTibWordsSort(int tibWordsSort) {
		this.tibWordsSort = tibWordsSort;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Kept as an int: SearchRecordAdapter treats 0 as unchecked and any other value as checked.
	 */
	public int getIsChoose() {
		return isChoose;
	}

	/**
	 * The checkbox reflects a new value only when its row is next built by the adapter.
	 */
	public void setIsChoose(int isChoose) {
		this.isChoose = isChoose;
	}

}
