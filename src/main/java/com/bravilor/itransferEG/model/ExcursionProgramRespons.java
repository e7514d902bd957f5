/*
 * Plain holder for a tour's program text, its work days both as one string and as a list of names,
 * and the tour id, with a getter and setter per field; nothing derives one field from another.
 */
package com.bravilor.itransferEG.model;

import java.util.List;

public class ExcursionProgramRespons{

	private List<String> workDaysNames;

	private String tourProgram;
	private String workDays;
	private int tourId;

	public List<String> getWorkDaysNames() {
		return workDaysNames;
	}

	public String getTourProgram() {
		return tourProgram;
	}

	public String getWorkDays() {
		return workDays;
	}

	public int getTourId() {
		return tourId;
	}

	public void setWorkDaysNames(List<String> workDaysNames) {
		this.workDaysNames = workDaysNames;
	}

	public void setTourProgram(String tourProgram) {
		this.tourProgram = tourProgram;
	}

	public void setWorkDays(String workDays) {
		this.workDays = workDays;
	}

	public void setTourId(int tourId) {
		this.tourId = tourId;
	}
}
