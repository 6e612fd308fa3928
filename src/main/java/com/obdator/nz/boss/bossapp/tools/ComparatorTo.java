/*
 * Orders express tracking items newest first. It parses each item's acceptTime text with
 * DateTools.getTime3 and compares the two resulting Dates in reverse.
 */
package com.obdator.nz.boss.bossapp.tools;

import com.obdator.nz.boss.bossapp.been.TradeOrderDetail;

import java.util.Comparator;
import java.util.Date;

import nongzi.hyzd.com.fxnz.base.DateTools;

public class ComparatorTo  implements Comparator{

		public int compare(Object object1, Object object2) {// 实现接口中的方法
			// Both arguments are cast without a check, so any other type throws ClassCastException
			// during the sort.
			TradeOrderDetail.PreciseExpressItem preciseExpressItem=(TradeOrderDetail.PreciseExpressItem) object1;
			TradeOrderDetail.PreciseExpressItem preciseExpressItem1=(TradeOrderDetail.PreciseExpressItem) object2;
			Date date1= DateTools.getTime3(preciseExpressItem.getAcceptTime());
			Date date2 = DateTools.getTime3(preciseExpressItem1.getAcceptTime());
			// date2 is compared against date1, which reverses the natural order: newest first.
			return date2.compareTo(date1);
		}
	}
