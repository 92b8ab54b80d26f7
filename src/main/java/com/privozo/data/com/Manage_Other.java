/*
 * Abstract hook through which a data manager runs its extra initialization.
 */
package com.privozo.data.com;

// 数据管理
public abstract class Manage_Other {
	public abstract void initOther();
}
