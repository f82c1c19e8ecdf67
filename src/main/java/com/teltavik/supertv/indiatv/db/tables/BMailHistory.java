/*
 * Holds one mail record for local storage: the constructor copies title, content, their lengths,
 * importance and creation time from a BMailDto, and getters and setters expose each field. id and
 * isOpened are not copied, so a new record starts with a null id and isOpened false.
 */
package com.teltavik.supertv.indiatv.db.tables;

import com.teltavik.supertv.indiatv.bean.BMailDto;

public class BMailHistory {
	private Long id;
	private  int titleLen;
	private  String title;
	private  int contLen;
	private  String cont;
	private  int importance;
	private  long createTime;
	private boolean isOpened;

	/**
	 * The lengths are copied as given rather than computed from title or cont, so they match the
	 * strings only if the DTO's values do.
	 */
	public BMailHistory(BMailDto dto){
		title=dto.getTitle();
		titleLen=dto.getTitleLen();
		contLen=dto.getContLen();
		cont=dto.getCont();
		importance=dto.getImportance();
		createTime=dto.getCreateTime();
	}

	public BMailHistory() {
	}

	public Long getId() {
		return this.id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public int getTitleLen() {
		return this.titleLen;
	}
	public void setTitleLen(int titleLen) {
		this.titleLen = titleLen;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getContLen() {
		return this.contLen;
	}
	public void setContLen(int contLen) {
		this.contLen = contLen;
	}
	public String getCont() {
		return this.cont;
	}
	public void setCont(String cont) {
		this.cont = cont;
	}
	public int getImportance() {
		return this.importance;
	}
	public void setImportance(int importance) {
		this.importance = importance;
	}
	public long getCreateTime() {
		return this.createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	public boolean getIsOpened() {
		return this.isOpened;
	}
	public void setIsOpened(boolean isOpened) {
		this.isOpened = isOpened;
	}

	@Override
	public String toString() {
		// A null title or cont prints as 'null' inside the quotes.
		return "BMailHistory{" +
				"id=" + id +
				", titleLen=" + titleLen +
				", title='" + title + '\'' +
				", contLen=" + contLen +
				", cont='" + cont + '\'' +
				", importance=" + importance +
				", createTime=" + createTime +
				", isOpened=" + isOpened +
				'}';
	}
}
