/*
 * Gson target that fills qariList from the reply's "data" array.
 */
package com.IxneNix.AppObjects;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QariListRespsonse {
	
	@SerializedName("data")
	public ArrayList<QariInfo> qariList;

}
