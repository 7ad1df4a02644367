/*
 * Static lists and a filter index shared across the whole process; any caller can replace or
 * change them, and they last until the process ends.
 */
package com.us.ilm.utils;

import com.us.ilm.models.BrandBean;
import com.us.ilm.models.MonograpggDetailBean;
import com.us.ilm.models.MonographBean;

import java.util.ArrayList;

public class AppData {
	
	public static ArrayList<BrandBean> staticBrandList=new ArrayList<BrandBean>();
	public static ArrayList<MonographBean> staticMonoList=new ArrayList<MonographBean>();
	public static ArrayList<MonograpggDetailBean> sMonoBean=new ArrayList<MonograpggDetailBean>();
	public static int filterIndex=0;

}
