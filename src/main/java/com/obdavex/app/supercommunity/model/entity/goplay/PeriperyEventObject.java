/*
 * Holds an id and a name, both strings, set by the constructor.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

public class PeriperyEventObject {
	
	public String id;
	public String name;
	
	public PeriperyEventObject(String id,String name){
		this.id = id;
		this.name = name;
	}

}
