/*
 * Holds one appendix entry: its names in Chinese, English and Tibetan, plus an image link, a
 * display order and an update time, all kept as strings. The full constructor fills every field in
 * one call, while the empty one leaves them null for the setters. AnnexAdapter reads only the
 * three names.
 */
package com.peltevia.dictionarydlc.bean;

public class DictionaryAppendixBean {
	//编号
	private Long id;
	//中文名称
	private String cnname;
	//英文名称
	private String enname;
	//藏文名称
	private String tibname;
	//图片链接地址
	private String imgurl;
	//显示顺序
	private String displaysort;
	//更新时间
	private String updateTime;
	
	public DictionaryAppendixBean(Long id, String cnname, String enname,
			String tibname, String imgurl, String displaysort, String updateTime) {
		this.id = id;
		this.cnname = cnname;
		this.enname = enname;
		this.tibname = tibname;
		this.imgurl = imgurl;
		this.displaysort = displaysort;
		this.updateTime = updateTime;
	}

	/**
	 * Leaves every field null, including the boxed id, until the setters fill them.
	 */
	public DictionaryAppendixBean() {
	}

	/**
	 * The id is a boxed Long, so an entry can exist without one.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCnname() {
		return cnname;
	}

	public void setCnname(String cnname) {
		this.cnname = cnname;
	}

	public String getEnname() {
		return enname;
	}

	public void setEnname(String enname) {
		this.enname = enname;
	}

	public String getTibname() {
		return tibname;
	}

	public void setTibname(String tibname) {
		this.tibname = tibname;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getDisplaysort() {
		return displaysort;
	}

	public void setDisplaysort(String displaysort) {
		this.displaysort = displaysort;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
}
