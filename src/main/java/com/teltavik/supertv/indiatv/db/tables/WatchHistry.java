/*
 * Represents one viewing-history row for a user and a program. The main constructor copies program
 * details from a HistoryDto, derives the primary key from the user name and program id, and sets
 * the play count according to the upload flag. getWatchHistry turns the row back into a
 * ProgramSimpleDto for display, and timestamp is set only through its setter.
 */
package com.teltavik.supertv.indiatv.db.tables;

import com.teltavik.supertv.indiatv.bean.HistoryDto;
import com.teltavik.supertv.indiatv.bean.ProgramSimpleDto;

import java.util.Date;

public class WatchHistry {
	/**
	 * id is not generated: the main constructor computes it, so the same user name and program id
	 * always give the same key.
	 */
	private Long id;
	private String userName;
	private boolean isUpload;
	private Date createTime;
	private int playCount;
	private Long programId;
	private String title;
	private String synopsis;
	private String poster;
	private boolean isVip;
	private boolean isAlonePlay;
	private boolean isHotPlay;
	/**
	 * The series counters and playPercent are boxed, so a null from the DTO stays null.
	 */
	private Integer totalSeries;
	private Integer updateSeries;
	private Integer updateSeriesVip;
	private Integer currentSeriesOrder;
	private Long playPercent;
	/**
	 * No constructor sets timestamp, so it is null until setTimestamp is called.
	 */
	private  Long timestamp;

	public WatchHistry(HistoryDto histryDto,String userName,boolean isUpload){
		this.userName=userName;
		// programId is assigned before the key is built, because the key reads this.programId. For
		// user name "12" and program id 345 the text is "12345", which parses to 12345. A
		// non-numeric user name, a null programId (which appends "null"), or a result beyond the
		// long range makes Long.parseLong throw NumberFormatException.
		programId=histryDto.getProgramId();
		// 主键由用户名与节目ID拼接而成
		id=Long.parseLong(this.userName+this.programId);
		title=histryDto.getTitle();
		synopsis=histryDto.getSynopsis();
		poster=histryDto.getPoster();
		isVip =histryDto.isVip();
		isAlonePlay=histryDto.isAlonePlay();
		isHotPlay=histryDto.isHotPlay();
		totalSeries=histryDto.getTotalSeries();
		updateSeries=histryDto.getUpdateSeries();
		updateSeriesVip=histryDto.getUpdateSeriesVip();
		currentSeriesOrder=histryDto.getCurrentSeriesOrder();
		playPercent=histryDto.getPlayPercent();
		this.isUpload=isUpload;
		createTime=histryDto.getCreateTime();
		// An uploaded record starts with playCount 0; otherwise the DTO's count is kept.
		if(isUpload) {
			playCount = 0;
		}else{
			playCount = histryDto.getPlayCount();
		}
	}

	public WatchHistry() {
	}

	public Long getId() {
		return this.id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getUserName() {
		return this.userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public boolean getIsUpload() {
		return this.isUpload;
	}
	public void setIsUpload(boolean isUpload) {
		this.isUpload = isUpload;
	}

	public Date getCreateTime() {
		return this.createTime;
	}
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	public int getPlayCount() {
		return this.playCount;
	}
	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}
	public Long getProgramId() {
		return this.programId;
	}
	public void setProgramId(Long programId) {
		this.programId = programId;
	}
	public String getTitle() {
		return this.title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSynopsis() {
		return this.synopsis;
	}
	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}
	public String getPoster() {
		return this.poster;
	}
	public void setPoster(String poster) {
		this.poster = poster;
	}
	public boolean getIsVip() {
		return this.isVip;
	}
	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}
	public boolean getIsAlonePlay() {
		return this.isAlonePlay;
	}
	public void setIsAlonePlay(boolean isAlonePlay) {
		this.isAlonePlay = isAlonePlay;
	}
	public boolean getIsHotPlay() {
		return this.isHotPlay;
	}
	public void setIsHotPlay(boolean isHotPlay) {
		this.isHotPlay = isHotPlay;
	}
	public Integer getTotalSeries() {
		return this.totalSeries;
	}
	public void setTotalSeries(Integer totalSeries) {
		this.totalSeries = totalSeries;
	}
	public Integer getUpdateSeries() {
		return this.updateSeries;
	}
	public void setUpdateSeries(Integer updateSeries) {
		this.updateSeries = updateSeries;
	}
	public Integer getUpdateSeriesVip() {
		return this.updateSeriesVip;
	}
	public void setUpdateSeriesVip(Integer updateSeriesVip) {
		this.updateSeriesVip = updateSeriesVip;
	}
	public Integer getCurrentSeriesOrder() {
		return this.currentSeriesOrder;
	}
	public void setCurrentSeriesOrder(Integer currentSeriesOrder) {
		this.currentSeriesOrder = currentSeriesOrder;
	}

	public Long getPlayPercent() {
		return this.playPercent;
	}

	public void setPlayPercent(Long playPercent) {
		this.playPercent = playPercent;
	}

	/**
	 * Only the display fields are copied into a new ProgramSimpleDto; updateSeries,
	 * currentSeriesOrder, play count, user, times and id are left at that DTO's defaults.
	 */
	public ProgramSimpleDto getWatchHistry(){
		ProgramSimpleDto dto=new ProgramSimpleDto();
		dto.setProgramId(programId);
		dto.setPoster(poster);
		dto.setTitle(title);
		dto.setAlonePlay(isAlonePlay);
		dto.setHotPlay(isHotPlay);
		dto.setSynopsis(synopsis);
		dto.setVip(isVip);
		dto.setUpdateSeriesVip(updateSeriesVip);
		dto.setTotalSeries(totalSeries);
		dto.setPlayPercent(playPercent);
		return dto;
	}

	public Long getTimestamp() {
		return this.timestamp;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
}
