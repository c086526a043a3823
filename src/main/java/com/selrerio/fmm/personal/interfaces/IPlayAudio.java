/*
 * One-method callback that receives an int last position and a message id string.
 */
package com.selrerio.fmm.personal.interfaces;

public interface IPlayAudio {
	  void done(int iLastPostion, String msg_id);
}
