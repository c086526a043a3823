/*
 * Response wrapper whose result is a nested ClientMangeEntity. That entity carries two int counts
 * plus a client list, and all of them are empty or zero until set.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.ClientEntity;

import java.util.ArrayList;

public class ClientMangeResult extends JsonResult {

	private ClientMangeEntity result;

	public ClientMangeEntity getResult() {
		return result;
	}

	public void setResult(ClientMangeEntity result) {
		this.result = result;
	}

	/**
	 * A non-static inner class, so code outside must create it through an enclosing instance, as
	 * in outer.new ClientMangeEntity().
	 */
	public class ClientMangeEntity {
		/**
		 * 抢租数量
		 */
		private int qznum;
		/**
		 * 抢购数量
		 */
		private int qgnum;
		/**
		 * 此接口有两种返回参数，找客经理返回租房客户数据，家居顾问返回买房客户
		 */
		private ArrayList<ClientEntity> cstminfo;

		public int getQznum() {
			return qznum;
		}

		public void setQznum(int qznum) {
			this.qznum = qznum;
		}

		public int getQgnum() {
			return qgnum;
		}

		public void setQgnum(int qgnum) {
			this.qgnum = qgnum;
		}

		public ArrayList<ClientEntity> getCstminfo() {
			return cstminfo;
		}

		public void setCstminfo(ArrayList<ClientEntity> cstminfo) {
			this.cstminfo = cstminfo;
		}

	}

}
