/*
 * Hosts the purchase-request form fragment for editing. onCreate reads the mode and record from
 * the intent and commits the fragment into the content container; onStart pushes the record into
 * it, and the save button delegates to the fragment's submit. Status 1 means edit with a
 * serialized record under "data"; any other status leaves the entity null and the form unfilled.
 */
package com.selrerio.fmm.personal.ui.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selrerio.fmm.lib.utils.DialogUtils;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.entity.HouseQiuZhuQiuGouEntity;
import com.selrerio.fmm.personal.ui.fragment.WantBuyFragment;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class QiuGouInfoEditAct extends FragmentActivity implements View.OnClickListener {
    @ViewInject(id = R.id.ib_back)
    ImageButton mbtBack;

    @ViewInject(id = R.id.tv_title)
    TextView mtvTitle;

    @ViewInject(id = R.id.bt_edit_save)
    Button mbtSave;

    WantBuyFragment mFragment;
    
    HouseQiuZhuQiuGouEntity mentity;
    int mid;
    int mstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_woyaoqiugou_edit);

        // Injection runs after setContentView so the annotated fields resolve against the views of
        // the inflated layout.
        FinalActivity.initInjectedView(this);

        getIntentInfo();
        initFragment();
        initListener();
    }

    private void getIntentInfo() {
        Intent _intent = getIntent();
        // A missing status defaults to 2, which skips reading the record and leaves the form
        // empty.
        mstatus = _intent.getIntExtra("status", 2);
        mid = _intent.getIntExtra("id", 0);
        if (mstatus == 1) {
        	mentity = (HouseQiuZhuQiuGouEntity) _intent.getSerializableExtra("data");
        }
    }

    private void initFragment() {
        mFragment = new WantBuyFragment();
        FragmentManager _fragmentManager = getSupportFragmentManager();
        FragmentTransaction _transaction = _fragmentManager.beginTransaction();
        // The fragment is created and committed here in onCreate. onStart and the save click both
        // use this same instance through mFragment.
        _transaction.replace(R.id.content, mFragment);
        _transaction.commit();
    }
    
    @Override
    protected void onStart() {
    	super.onStart();
    	if (mentity != null) {
    		// This runs on every start, not only the first, so the record is pushed into the
    		// fragment again each time the activity returns to the foreground.
    		mFragment.setEntity(mentity);
		}
    }

    private void initListener() {
        mbtBack.setOnClickListener(this);
        mbtSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int _id = v.getId();
        switch (_id) {
            case R.id.ib_back:
                finish();
                break;

            case R.id.bt_edit_save:
                // Saving is left entirely to the fragment. The detail screens reload only when
                // this activity finishes with RESULT_OK.
                mFragment.submit();
            	break;
            	
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key shows the leave-editing dialog instead of closing; the header back
        // button calls finish directly.
        DialogUtils.showExitEditDialog(this);
    }
}
