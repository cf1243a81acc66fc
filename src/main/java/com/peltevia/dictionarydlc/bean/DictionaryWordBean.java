/*
 * Holds one dictionary word: its Chinese, English and Tibetan forms, the Tibetan description as
 * plain text and as a web string, a Tibetan word type, two sort numbers and an update time.
 * SearchResultAdapter reads the three word forms to build result rows. The full constructor takes
 * every field at once. The empty one leaves the id and the strings null and both sort numbers at
 * zero.
 */
package com.peltevia.dictionarydlc.bean;

public class DictionaryWordBean {
	//编号
	private Long id;
	//字典的中文词库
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
	//藏文描述网页字符串
	private String tibDescripHtml;
	//藏文词类别
	private String tibWordsType;
	
	/**
	 * tibDescripHtml and tibWordsType come last, after updateTime, so callers must follow this
	 * order. The compiler cannot catch swapped neighbouring strings, because they share a type.
	 */
	public DictionaryWordBean(Long id, String cnWords, int cnWordsSort,
			String enWords, String tibDescrip, String tibWords,
			int tibWordsSort, String updateTime, String tibDescripHtml,
			String tibWordsType) {
		this.id = id;
		this.cnWords = cnWords;
		this.cnWordsSort = cnWordsSort;
		this.enWords = enWords;
		this.tibDescrip = tibDescrip;
		this.tibWords = tibWords;
		this.tibWordsSort = tibWordsSort;
		this.updateTime = updateTime;
		this.tibDescripHtml = tibDescripHtml;
		this.tibWordsType = tibWordsType;
	}

	/**
	 * Both int sort numbers start at 0 here, not null, so an unset sort cannot be told apart from
	 * a real 0.
	 */
	public DictionaryWordBean() {
	}

	public String getTibDescripHtml() {
		
		return tibDescripHtml;
	}

	public void setTibDescripHtml(String tibDescripHtml) {
		this.tibDescripHtml = tibDescripHtml;
	}

	public String getTibWordsType() {
		return tibWordsType;
	}

	public void setTibWordsType(String tibWordsType) {
		this.tibWordsType = tibWordsType;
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
	 * A boxed Long, so a word may have no id yet, unlike RecordWordBean whose id is a primitive
	 * long.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
