/*
 * Collects RideTask objects under one main ride id; add appends in call order and getContent hands
 * back the list itself, so changes made through it change this group.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupedTask implements Serializable {
	private static final long serialVersionUID = 2L;
	private List tasks = new ArrayList();
	private long mainRideId;

	public long getMainRideId() {
		return mainRideId;
	}

	public void setMainRideId(long mainRideId) {
		this.mainRideId = mainRideId;
	}

	public List getContent() {
		return tasks;
	}
	
	public void add(RideTask rh) {
		tasks.add(rh);
	}

}
