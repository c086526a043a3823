/*
 * Drives the valuation screens under Robolectric after a fresh TestServer.start and a cleared
 * user. In the first test, a signed-in user asks for a valuation from the records list and then
 * follows the stored record through its detail, result and request-detail screens. In the second
 * test, a signed-out form is turned away for an empty field and then asks for a name and phone.
 * fill types every field the same way except the area, so each test picks that one value. shown
 * finds the latest dialog that is visible and carries a given text.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.clickRow;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.texts;
import static com.selrerio.fmm.personal.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;
import com.selrerio.fmm.personal.entity.PlotData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A valuation asked for (300, 370, 371), my valuations (372), a record (373) and its result. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentTest {

	@Before
	public void setUp() {
		TestServer.start();
		// Clearing the static user before each test keeps one test's login out of the next, so the
		// second test runs signed out because it never calls login.
		MainApplication.user = null;
	}

	/** The dialog on screen when it shows the given text. */
	private static Dialog shown(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null when there is no dialog, when it is hidden or when its decor view lacks the
		// text, so callers can poll it inside idleUntil until it turns non-null.
		return d != null && d.isShowing() && texts(d.getWindow().getDecorView()).contains(text) ? d : null;
	}

	/** Fills the valuation form: building picked from the server's suggestions, rooms, area, price. */
	private static void fill(AssessAct form, String area) {
		AutoCompleteTextView plot = (AutoCompleteTextView) form.findViewById(R.id.atv_act_assess_baseinfo_plot_name);
		plot.setText("香蜜");
		// Typing part of a name makes the field offer suggestions. The wait lasts until the
		// adapter holds at least one, because getItem(0) below needs a non-empty adapter.
		assertTrue(idleUntil(() -> plot.getAdapter() != null && plot.getAdapter().getCount() > 0));
		// the first suggestion tapped
		plot.setText(((PlotData) plot.getAdapter().getItem(0)).getBuildname());
		// Calling the item-click listener at position 0 with null views does the work of a tap on
		// the first suggestion. The first test then checks the text this pick leaves in R.id.lsv.
		plot.getOnItemClickListener().onItemClick(null, null, 0, 0);
		type(form.findViewById(R.id.et_act_assess_baseinfo_dong), "1");
		type(form.findViewById(R.id.et_act_assess_baseinfo_danyuan), "2");
		type(form.findViewById(R.id.et_act_assess_baseinfo_shi), "301");
		type(form.findViewById(R.id.et_act_assess_baseinfo_roomcount), "3");
		type(form.findViewById(R.id.et_act_assess_baseinfo_hallcount), "2");
		type(form.findViewById(R.id.et_act_assess_baseinfo_toiletcount), "1");
		// Area is the one value the caller chooses; an empty string leaves the form incomplete for
		// the refusal case.
		type(form.findViewById(R.id.et_act_assess_baseinfo_area), area);
		type(form.findViewById(R.id.et_act_assess_baseinfo_price), "650");
		// Selects the yes option of the five-year choice, which the record detail later shows as
		// 是.
		form.findViewById(R.id.rb_act_assess_baseinfo_full_five_yes).performClick();
	}

	@Test
	public void valuationAskedForShowsInMyRecordsWithItsResult() {
		login();
		// The records list is built directly with a mobile extra, after login so it opens signed
		// in.
		AssessmentAct mine = Robolectric.buildActivity(AssessmentAct.class, new Intent().putExtra("mobile", "13800000000")).setup().get();
		mine.findViewById(R.id.ib_add).performClick();
		AssessAct form = next(AssessAct.class);
		fill(form, "98");
		assertEquals("香蜜湖", text(form.findViewById(R.id.lsv)));
		form.findViewById(R.id.bt_act_assess_pingu).performClick();
		assertTrue(idleUntil(() -> shown("评估结果出来后") != null));
		// The dialog is looked up again after the wait because idleUntil only reports that it
		// appeared. A click on the first child of its content view must then finish the form.
		Dialog submitted = shown("评估结果出来后");
		((ViewGroup) submitted.findViewById(android.R.id.content)).getChildAt(0).performClick();
		assertTrue(form.isFinishing());
		// The list started the form for a result, and Robolectric does not pass results between
		// activities by itself, so RESULT_OK is handed back to the list here before its rows are
		// read.
		shadowOf(mine).receiveResult(shadowOf(mine).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);

		AdapterView<?> rows = (AdapterView<?>) mine.findViewById(R.id.lv_content);
		assertTrue(idleUntil(() -> texts(rows).contains("香蜜湖  香蜜花园")));
		// The first row text is polled and the second is checked directly; the message argument
		// prints all row texts if it fails.
		assertTrue(texts(rows), texts(rows).contains("3室2厅1卫  98平米"));
		rows.performItemClick(rows.getChildAt(1), 1, 1); // after the list's header row
		AssessmentDetailAct detail = next(AssessmentDetailAct.class);
		assertTrue(idleUntil(() -> texts(detail).contains("香蜜湖-香蜜花园")));
		String shown = texts(detail);
		// valued when stored: the building's 68000 元/㎡ times the 98 ㎡ given
		assertTrue(shown, shown.contains("3室2厅1卫") && shown.contains("666.4 万") && shown.contains("98平米/㎡") && shown.contains("是"));
		// The record id comes from the intent that opened the detail (0 if absent) and is reused
		// below to open the request detail straight away.
		Intent record = new Intent().putExtra("id", detail.getIntent().getIntExtra("id", 0));

		// its result button opens the valuation
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_result).getVisibility());
		detail.findViewById(R.id.btn_result).performClick();
		AssessmentResultAct result = next(AssessmentResultAct.class);
		// The result screen is polled for the unit price; 68000 元/平米 over 98 平米 is 6,664,000 元,
		// shown as 666.4 万 since 1 万 is 10,000.
		assertTrue(idleUntil(() -> texts(result).contains("68000 元/平米")));
		assertTrue(texts(result), texts(result).contains("666.4 万") && texts(result).contains("香蜜湖-香蜜花园"));

		// the request detail as a host opens it for the record
		WantBuyDetailAct want = Robolectric.buildActivity(WantBuyDetailAct.class, record).setup().get();
		assertTrue(idleUntil(() -> texts(want).contains("香蜜湖-香蜜花园")));
		// Here the area shows as 98.0, the decimal form of the 98 typed, where the list and detail
		// show 98.
		assertTrue(texts(want).contains("满五年 : ") && texts(want).contains("98.0平米"));
	}

	@Test
	public void signedOutValuationRefusesAnEmptyFieldThenAsksForContact() {
		// Built without login or extras, so the user stays null from setUp and the form runs
		// signed out.
		AssessAct form = Robolectric.buildActivity(AssessAct.class).setup().get();
		fill(form, "");
		form.findViewById(R.id.bt_act_assess_pingu).performClick();
		// With the area empty, only the text of the latest toast is checked for the refusal.
		assertEquals("还有参数没填写，请正确填写", ShadowToast.getTextOfLatestToast());

		type(form.findViewById(R.id.et_act_assess_baseinfo_area), "98");
		form.findViewById(R.id.bt_act_assess_pingu).performClick();
		assertTrue(idleUntil(() -> shown("是否留下联系方式") != null));
		Dialog contact = shown("是否留下联系方式");
		contact.findViewById(R.id.bt_post_result).performClick();
		// The name is checked before the phone: an empty name is refused first, then a four-digit
		// phone is refused on the next press.
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(contact.findViewById(R.id.et_name), "王五");
		type(contact.findViewById(R.id.et_phone), "1370");
		contact.findViewById(R.id.bt_post_result).performClick();
		assertEquals("请输入有效的电话号码", ShadowToast.getTextOfLatestToast());
		type(contact.findViewById(R.id.et_phone), "13700000005");
		contact.findViewById(R.id.bt_post_result).performClick();
		// The success toast comes after the server answers, so it is polled, and the form must
		// then be finishing.
		assertTrue(idleUntil(() -> "修改完毕".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(form.isFinishing());
	}
}
