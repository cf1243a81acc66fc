package com.peltevia.dictionarydlc.bean;

/**
 * Envelope of every server answer: code 0 means success, and data holds the payload as JSON
 * text, which callers parse again.
 */
public class JsonResultBean {
	//返回码
	private int code;
	//返回数据
	private String data;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
