/*
 * Pairs one text value, execlurl, with a list of ExportIncomeItem rows. Both start null and are
 * stored and returned without copying or checking.
 */
package com.brisario.smartapartment.net.bean;

import java.util.List;

public class ExportIncomeData {

	/**
	 * execlurl : http://www.baidu.com
	 * incomedata : [{"gname":"测试组001","total":18000,"rentpercent":0.6},{"gname":"测试组002","total":20000,"rentpercent":0},{"gname":"测试组003","total":22000,"rentpercent":0.6},{"gname":"测试组004","total":24000,"rentpercent":0},{"gname":"测试组005","total":26000,"rentpercent":0.6},{"gname":"测试组006","total":28000,"rentpercent":0},{"gname":"测试组007","total":30000,"rentpercent":60}]
	 */

	public String execlurl;
	/**
	 * The list is held by reference, so changes a caller makes to it after setIncomedata show up
	 * through getIncomedata.
	 */
	public List<ExportIncomeItem> incomedata;

	public String getExeclurl() {
		return execlurl;
	}

	public void setExeclurl(String execlurl) {
		this.execlurl = execlurl;
	}

	public List<ExportIncomeItem> getIncomedata() {
		return incomedata;
	}

	public void setIncomedata(List<ExportIncomeItem> incomedata) {
		this.incomedata = incomedata;
	}
}
