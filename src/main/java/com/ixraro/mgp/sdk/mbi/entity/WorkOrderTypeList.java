/*
 * Wraps a list of WorkOrderTypeItem in the field data, stored and returned as the same list
 * object, and null until set.
 */
package com.ixraro.mgp.sdk.mbi.entity;

import java.util.List;

/**
 * 工单分类
 */
public class WorkOrderTypeList
{
	private List<WorkOrderTypeItem> data;

	public List<WorkOrderTypeItem> getData()
	{
		return data;
	}

	public void setData(List<WorkOrderTypeItem> data)
	{
		this.data = data;
	}

}
