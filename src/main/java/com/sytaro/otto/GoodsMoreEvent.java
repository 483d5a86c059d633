/*
 * Immutable event carrying two type identifier strings, set once in the constructor and only read
 * back through getters.
 */
package com.sytaro.otto;

public class GoodsMoreEvent {
	private String typeId1;
	private String typeId2;
	
	public GoodsMoreEvent(String typeId1,String typeId2){
		this.typeId1 = typeId1;
		this.typeId2 = typeId2;
	}
	
	public String getTypeId1() {
		return typeId1;
	}
	public String getTypeId2() {
		return typeId2;
	}
	
	
}
