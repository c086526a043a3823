/*
 * Response wrapper whose result is declared as a concrete ArrayList of ReservationEntity, so
 * setters and getters use that type rather than List.
 */
package com.selrerio.fmm.personal.result;

import com.selrerio.fmm.personal.entity.ReservationEntity;

import java.util.ArrayList;

public class ReservationResult extends JsonResult {
    private ArrayList<ReservationEntity> result;

	public ArrayList<ReservationEntity> getResult() {
		return result;
	}

	public void setResult(ArrayList<ReservationEntity> result) {
		this.result = result;
	}
}
