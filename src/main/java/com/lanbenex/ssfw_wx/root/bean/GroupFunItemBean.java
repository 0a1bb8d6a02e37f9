/*
 * Mutable bean for one group of service functions: a row number, title, int top-image value and
 * big-icon flag, plus the group's ServiceFunctionBean entries. Fields hold 0, null or false until
 * their setters are called.
 */
package com.lanbenex.ssfw_wx.root.bean;

import java.util.List;

public class GroupFunItemBean {
	private int groupRowNum;
	private String groupTitle;
	private int topImg;
	private boolean isBigIcon;
	
	private List<ServiceFunctionBean> childList;

	public int getGroupRowNum() {
		return groupRowNum;
	}

	public void setGroupRowNum(int groupRowNum) {
		this.groupRowNum = groupRowNum;
	}


	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public int getTopImg() {
		return topImg;
	}

	public void setTopImg(int topImg) {
		this.topImg = topImg;
	}

	public List<ServiceFunctionBean> getChildList() {
		return childList;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getChildList.
	 */
	public void setChildList(List<ServiceFunctionBean> childList) {
		this.childList = childList;
	}

	public boolean isBigIcon() {
		return isBigIcon;
	}

	public void setBigIcon(boolean isBigIcon) {
		this.isBigIcon = isBigIcon;
	}
	
	
	
}
