/*
 * Covers the signed-in user's orders: the list, an order's progress flow with its pictures and
 * contact, and saving a rating that then stays locked. The same detail screen is opened from the
 * Me tab, from the order list built directly, and from an older list screen. Every test starts the
 * test server and signs in first; one clears the user again to check the sign-in gate. The helper
 * openFirstOrder waits for a list to load, checks the first order's row and opens it.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.login;
import static com.selrerio.fmm.personal.Screens.main;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.openMe;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.texts;
import static com.selrerio.fmm.personal.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.selrerio.fmm.lib.act.GalleryUrlActivity;
import com.selrerio.fmm.personal.R;
import com.selrerio.fmm.personal.Screens;
import com.selrerio.fmm.personal.TestServer;
import com.selrerio.fmm.personal.application.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The user's orders (490), an order's progress (492) and its rating (493, 494). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	@Before
	public void setUp() {
		TestServer.start();
		login();
	}

	/**
	 * Passes the child view at that index along with the index as both position and row id, as a
	 * tap on that row would.
	 */
	private static void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/**
	 * Waits until the list shows the known building, checks the order number and price in its
	 * rows, taps row 0 and returns the started OrderDetailAct once it has loaded. Works with any
	 * list screen that uses lv_content for its orders.
	 */
	private static OrderDetailAct openFirstOrder(android.app.Activity listScreen) {
		ListView list = (ListView) listScreen.findViewById(R.id.lv_content);
		assertTrue(idleUntil(() -> texts(list).contains("香蜜花园")));
		// The list text is the assertion message, so a failure shows what the rows held.
		assertTrue(texts(list), texts(list).contains("订单号：DD20240401001") && texts(list).contains("650万"));
		clickRow(list, 0);
		OrderDetailAct detail = next(OrderDetailAct.class);
		assertTrue(idleUntil(() -> texts(detail).contains("订单号：DD20240401001")));
		return detail;
	}

	/** Me's "我的订单" row. */
	private static MainActivity tapMyOrders() {
		MainActivity main = openMe(main());
		// Rows of the Me list are found by their label, not by position.
		Screens.clickRow((AdapterView<?>) main.findViewById(R.id.lv_content), "我的订单");
		return main;
	}

	@Test
	public void myOrdersFromMeOpenTheProgressOfAnOrder() {
		tapMyOrders();
		OrderDetailAct detail = openFirstOrder(next(OrderListAct.class));
		String shown = texts(detail);
		// first step of the flow: its state, what the buyer prepares, remark, contact
		assertTrue(shown, shown.contains("签约") && shown.contains("状态： 已完成") && shown.contains("身份证")
				&& shown.contains("备注：买卖双方签约") && shown.contains("李经理") && shown.contains("(13900000001)"));
		AdapterView<?> flow = (AdapterView<?>) detail.findViewById(R.id.hlv_order);
		assertEquals(3, flow.getAdapter().getCount()); // 签约, 交房 and the rating step after a finished 交房

		((View) detail.findViewById(R.id.gv_picture)).measure(0, 0);
		// The grid is measured first, then asked directly for its first cell's view.
		AdapterView<?> pictures = (AdapterView<?>) detail.findViewById(R.id.gv_picture);
		View picture = pictures.getAdapter().getView(0, null, pictures);
		picture.findViewById(R.id.iv_picture).performClick();
		Intent gallery = shadowOf(detail).getNextStartedActivity();
		assertEquals(GalleryUrlActivity.class.getName(), gallery.getComponent().getClassName());
		// Tapping a picture opens the URL gallery with the order's image URLs as a string array.
		assertArrayEquals(new String[] { "http://app.example/files/house1.png" }, gallery.getStringArrayExtra("images"));

		clickRow((AdapterView<?>) detail.findViewById(R.id.lv_linkman), 0);
		AlertDialog call = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// Tapping a contact row opens a dialog whose message is that contact's number.
		assertEquals("13900000001", shadowOf(call).getMessage().toString());

		// Selecting the second flow step replaces the shown remark with that step's.
		clickRow(flow, 1);
		assertTrue(texts(detail).contains("备注：交付钥匙"));
	}

	@Test
	public void ratingIsSavedAndLocked() {
		OrderDetailAct detail = openFirstOrder(Robolectric.buildActivity(OrderListAct.class).setup().get());
		AdapterView<?> flow = (AdapterView<?>) detail.findViewById(R.id.hlv_order);
		// Step 2 is the rating step that follows a finished handover.
		clickRow(flow, 2);
		LinearLayout rating = (LinearLayout) detail.findViewById(R.id.lay_order_rating);
		// The rating rows load from the server, so the test waits for one of the row labels.
		assertTrue(idleUntil(() -> texts(rating).contains("办理效率")));
		assertTrue(texts(rating), texts(rating).contains("香蜜物业:张三") && texts(rating).contains("服务态度"));
		// Child 1 of the rating layout is the second rated row; its bar is set to 4 stars.
		RatingBar service = (RatingBar) rating.getChildAt(1).findViewById(R.id.rb_rating);
		service.setRating(4);
		type(detail.findViewById(R.id.et_evalue_content), "服务很好");
		detail.findViewById(R.id.tv_save).performClick();
		// A successful save hides the save button; the bar then becomes an indicator, so it can no
		// longer be changed.
		assertTrue(idleUntil(() -> detail.findViewById(R.id.tv_save).getVisibility() == View.GONE));
		assertTrue(service.isIndicator());
		assertTrue(texts(detail).contains("状态： 已完成"));

		// opened again, the order shows the saved rating, locked
		OrderDetailAct again = openFirstOrder(Robolectric.buildActivity(OrderListAct.class).setup().get());
		// A fresh list and detail are opened to prove the rating came back from the server, not
		// from the old screen.
		clickRow((AdapterView<?>) again.findViewById(R.id.hlv_order), 2);
		LinearLayout saved = (LinearLayout) again.findViewById(R.id.lay_order_rating);
		assertTrue(idleUntil(() -> text(again.findViewById(R.id.et_evalue_content)).equals("服务很好")));
		assertEquals(4f, ((RatingBar) saved.getChildAt(1).findViewById(R.id.rb_rating)).getRating(), 0f);
		// The saved comment is shown but its field is disabled.
		assertFalse(again.findViewById(R.id.et_evalue_content).isEnabled());
	}

	@Test
	public void olderOrderScreenOpensTheSameDetail() {
		OrderDetailAct detail = openFirstOrder(Robolectric.buildActivity(OrderAct.class).setup().get());
		// The older list passes the same order id extra as the newer one.
		assertEquals("5001", detail.getIntent().getStringExtra("id"));
	}

	@Test
	public void myOrdersNeedASignedInUser() {
		// Clearing the user signs out for this test only; setUp signs in again before the next
		// test.
		MainApplication.user = null;
		MainActivity main = tapMyOrders();
		assertEquals("该功能需要先登录!", ShadowToast.getTextOfLatestToast());
		// The gate stops at the toast and starts no activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
