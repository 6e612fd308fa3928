/*
 * Reply wrapper for one follow-up record: an RspState status, an RspPagger and a
 * CallTrackingDetailData body. The body holds the record id, the customer as an
 * RspClientList.ClientData, the content text, creation, change and next-visit times as Strings,
 * and a memo. Accessors only pass values through. toString labels its output
 * RspCallTrackingResult, so log lines from this class carry that name.
 */
package com.obdator.nz.boss.bossapp.been;

public class RspCallTrackingDetail {
	
	private RspState status;
	private CallTrackingDetailData data;
	private RspPagger pagger;
	
	public RspState getStatus() {
		return status;
	}
	public void setStatus(RspState status) {
		this.status = status;
	}

	public CallTrackingDetailData getData() {
		return data;
	}

	public void setData(CallTrackingDetailData data) {
		this.data = data;
	}

	public RspPagger getPagger() {
		return pagger;
	}

	public void setPagger(RspPagger pagger) {
		this.pagger = pagger;
	}

	@Override
	public String toString() {
		return "RspCallTrackingResult{" +
				"status=" + status +
				", data=" + data +
				", pagger=" + pagger +
				'}';
	}

	/**
	 * Inner (non-static) class, so each instance is bound to an enclosing RspCallTrackingDetail
	 * and must be created through one, as in reply.new CallTrackingDetailData().
	 */
	public class CallTrackingDetailData {
		private String id;
		/**
		 * Reuses the client row type from RspClientList, so this record carries the whole customer
		 * object rather than only an id.
		 */
		private RspClientList.ClientData customer;
		private String content;
		private String createTime;
		private String changeTime;// 最后变更时间
		/**
		 * nextVisitTime and the other times are Strings with no parsing, so sorting or comparing
		 * them depends on their text format.
		 */
		private String nextVisitTime;
		private String memo;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public RspClientList.ClientData getCustomer() {
			return customer;
		}

		public void setCustomer(RspClientList.ClientData customer) {
			this.customer = customer;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getChangeTime() {
			return changeTime;
		}

		public void setChangeTime(String changeTime) {
			this.changeTime = changeTime;
		}

		public String getNextVisitTime() {
			return nextVisitTime;
		}

		public void setNextVisitTime(String nextVisitTime) {
			this.nextVisitTime = nextVisitTime;
		}

		public String getMemo() {
			return memo;
		}

		public void setMemo(String memo) {
			this.memo = memo;
		}

		@Override
		public String toString() {
			return "CallTrackingDetailData{" +
					"id='" + id + '\'' +
					", customer=" + customer +
					", content='" + content + '\'' +
					", createTime='" + createTime + '\'' +
					", changeTime='" + changeTime + '\'' +
					", nextVisitTime='" + nextVisitTime + '\'' +
					", memo='" + memo + '\'' +
					'}';
		}
	}
}
