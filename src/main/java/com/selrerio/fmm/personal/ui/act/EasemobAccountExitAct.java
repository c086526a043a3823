/*
 * Declares an activity that adds nothing to the library BaseActivity.
 */
package com.selrerio.fmm.personal.ui.act;

import com.selrerio.fmm.lib.act.BaseActivity;

public class EasemobAccountExitAct extends BaseActivity {

}
