/*
 * Holds one timed task as plain fields: an id, a description, a time point and a cycle kept as
 * strings, an integer status and delImg, and a name. The single constructor sets all seven fields,
 * and each can be changed later through its setter. The strings are stored exactly as given;
 * nothing here parses them or checks their format.
 */
package com.zenveza.smartcontrolor.framework.model;

public class TimerTaskInfo {
	
	private long taskId;
	private String description;
	private String timePoint;
	private String timeCycle;
	/**
	 * status and delImg are plain ints taken as given; no value is checked or restricted in this
	 * class.
	 */
	private int status;
	private int delImg;
	private String timerName;
	
	public void setTaskId(long taskId){
		this.taskId = taskId;
	}
	public long getTaskId(){
		return this.taskId;
	}
	
	public void setDescription(String description){
		this.description = description;
	}
	public String getDescription(){
		return this.description;
	}
	
	public void setTimePoint(String timePoint){
		this.timePoint = timePoint;
	}
	public String getTimePoint(){
		return this.timePoint;
	}
	
	public void setTimeCycle(String timeCycle){
		this.timeCycle = timeCycle;
	}
	public String getTimeCycle(){
		return this.timeCycle;
	}
	
	public void setStatus(int status){
		this.status = status;
	}
	public int getStatus(){
		return this.status;
	}

	public void setDelImg(int delImg){
		this.delImg = delImg;
	}
	public int getDelImg(){
		return this.delImg;
	}
	public void setTimerName(String timerName){
		this.timerName = timerName;
	}
	public String getTimerName(){
		return this.timerName;
	}
	public TimerTaskInfo(long taskId, String description, String timePoint,
			String timeCycle, int status,int delImg,String timerName) {
		super();
		this.taskId = taskId;
		this.description = description;
		this.timePoint = timePoint;
		this.timeCycle = timeCycle;
		this.status = status;
		this.delImg = delImg;
		this.timerName = timerName;
	}
	
	

}
