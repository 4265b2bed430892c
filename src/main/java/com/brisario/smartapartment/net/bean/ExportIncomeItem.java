/*
 * Holds one income row: a name, an int total and a double rentpercent, with plain accessors.
 */
package com.brisario.smartapartment.net.bean;

public class ExportIncomeItem {
	/**
	 * gname : 测试组001
	 * total : 18000
	 * rentpercent : 0.6
	 */

	public String gname;
	public int total;
	/**
	 * This is a double, so fractional values are kept, while total above holds whole numbers only.
	 */
	public double rentpercent;

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public double getRentpercent() {
		return rentpercent;
	}

	public void setRentpercent(double rentpercent) {
		this.rentpercent = rentpercent;
	}
}
