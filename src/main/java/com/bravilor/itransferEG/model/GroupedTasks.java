/*
 * Same list holder as GroupedTask but without a ride id: add appends RideTask objects and
 * getContent returns that same list.
 */
package com.bravilor.itransferEG.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupedTasks implements Serializable {
	private static final long serialVersionUID = 1L;
	private List groups = new ArrayList();

	public List getContent() {
		return groups;
	}
	
	public void add(RideTask rh) {
		groups.add(rh);
	}

}
