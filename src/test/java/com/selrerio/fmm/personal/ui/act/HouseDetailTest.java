/*
 * Exercises the house detail screen, with Screens.start before and Screens.freshInstall after each
 * test. The tests cover sale and rent views, the photo strip and full-screen gallery, saving and
 * re-fetching images, the video tile, favourites, sharing, calling, the map, related lists and an
 * id the server refuses. open builds the screen for an id and source type and waits until the
 * agent's phone is shown. photo finds a strip page by its position tag. ChatActivityTest reuses
 * open.
 */
package com.selrerio.fmm.personal.ui.act;

import static com.selrerio.fmm.personal.Screens.clickRow;
import static com.selrerio.fmm.personal.Screens.freshInstall;
import static com.selrerio.fmm.personal.Screens.idleUntil;
import static com.selrerio.fmm.personal.Screens.next;
import static com.selrerio.fmm.personal.Screens.rows;
import static com.selrerio.fmm.personal.Screens.start;
import static com.selrerio.fmm.personal.Screens.text;
import static com.selrerio.fmm.personal.Screens.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.elrario.lib.utils.MD5;
import com.selrerio.fmm.lib.act.GalleryUrlActivity;
import com.selrerio.fmm.lib.utils.PathUtil;
import com.selrerio.fmm.lib.widget.touchview.UrlTouchImageView;
import com.selrerio.fmm.personal.R;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/** The house detail screen and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailTest {

	@Before
	public void setUp() {
		start();
	}

	@After
	public void tearDown() {
		freshInstall();
	}

	/** The detail as a list row opens it (id, sourceType 0 sale / 1 rent), shown once the server answered. */
	static HouseDetailAct open(String id, int sourceType) {
		HouseDetailAct act = Robolectric.buildActivity(HouseDetailAct.class,
				new Intent().putExtra("id", id).putExtra("sourceType", sourceType)).setup().get();
		// A 139 in the agent phone text is taken as the sign that the server's answer has been
		// shown.
		assertTrue(idleUntil(() -> text(act.findViewById(R.id.tv_act_fang_source_info_bottom_linkmanphone)).contains("139")));
		return act;
	}

	private static View photo(HouseDetailAct act, int position) {
		ViewPager pager = (ViewPager) ((ViewGroup) act.findViewById(R.id.img_scroll)).getChildAt(0);
		// The pager is the first child of img_scroll and its pages are tagged with their position,
		// so this returns the page at that index, or null if it has not been created.
		return pager.findViewWithTag(position);
	}

	/** A sale house (221) with price, unit price, tags, agent and the static map of its position. */
	@Test
	public void saleDetailShowsTheHouse() {
		HouseDetailAct act = open("1001", 0);
		assertEquals("650万", text(act.findViewById(R.id.tv_buy_money)));
		// Matches 650万 over 98 ㎡, about 6.63, shown with one decimal.
		assertEquals("6.6万/㎡", text(act.findViewById(R.id.tv_buy_baseprice)));
		assertEquals("香蜜湖  香蜜花园 3室2厅2卫 98㎡", text(act.findViewById(R.id.tv_act_fang_source_info_part1_sortexplain)));
		assertEquals("A栋1单元1201室", text(act.findViewById(R.id.tv_build_house_number)));
		assertEquals("李经理", text(act.findViewById(R.id.tv_act_fang_source_info_bottom_linkmanname)));
		assertEquals(View.VISIBLE, act.findViewById(R.id.iv_act_fang_source_info_metro).getVisibility());
		assertEquals(View.VISIBLE, act.findViewById(R.id.imgv_map).getVisibility());
		assertEquals(View.GONE, act.findViewById(R.id.in_rent_info).getVisibility());
	}

	/** A rent house (210): monthly rent, payment and rent type, the room configuration ticked from its list. */
	@Test
	public void rentDetailShowsRentAndConfig() {
		HouseDetailAct act = open("1003", 1);
		assertEquals("4500元/月", text(act.findViewById(R.id.tv_act_fang_source_info_part1_info_money)));
		assertEquals("（押一付三）", text(act.findViewById(R.id.tv_act_fang_source_info_part1_info_paytype)));
		assertEquals("（整租）", text(act.findViewById(R.id.tv_act_fang_source_info_part1_info_rentype)));
		GridView config = (GridView) act.findViewById(R.id.gv_config);
		// getView is called on the adapter directly, so the ticks of items 0 and 4 are read
		// without laying out the grid.
		assertTrue(((CheckBox) config.getAdapter().getView(0, null, config).findViewById(R.id.cb_content)).isChecked());
		assertFalse(((CheckBox) config.getAdapter().getView(4, null, config).findViewById(R.id.cb_content)).isChecked());
	}

	/** A photo opens the full-screen gallery; paging counts; the shown photo is saved to the camera folder. */
	@Test
	public void galleryPagesAndSavesAPhoto() {
		HouseDetailAct act = open("1001", 0);
		photo(act, 0).performClick();
		GalleryUrlActivity gallery = next(GalleryUrlActivity.class);
		// The counter is 1-based: index 0 shows 1/3 and index 1 shows 2/3.
		assertEquals("1/3", text(gallery.findViewById(R.id.tv_num)));
		((ViewPager) gallery.findViewById(R.id.viewer)).setCurrentItem(1);
		assertEquals("2/3", text(gallery.findViewById(R.id.tv_num)));

		String url = "http://app.example/files/house2.png";
		final File cached = new File(PathUtil.getPath(PathUtil.PathEnum.CACHE) + MD5.md5(url));
		// The cache file is the md5 of the URL inside the cache folder, and the save is tried only
		// once the second photo has landed there.
		assertTrue(idleUntil(() -> cached.exists()));
		// Deleting an earlier copy makes the length check below compare a file written by this
		// save.
		new File(PathUtil.CAMERA + "house2.png").delete();
		gallery.findViewById(R.id.btn_save).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(idleUntil(() -> "成功保存至相册 ".equals(ShadowToast.getTextOfLatestToast())));
		// The saved photo must have the cached file's length.
		assertEquals(cached.length(), new File(PathUtil.CAMERA + "house2.png").length());
	}

	/** The floor plan, the strip's third image, opens the gallery at itself. */
	@Test
	public void floorPlanOpensTheGalleryAtIt() {
		HouseDetailAct act = open("1001", 0);
		((ViewPager) ((ViewGroup) act.findViewById(R.id.img_scroll)).getChildAt(0)).setCurrentItem(2);
		photo(act, 2).performClick();
		GalleryUrlActivity gallery = next(GalleryUrlActivity.class);
		assertEquals("3/3", text(gallery.findViewById(R.id.tv_num)));
	}

	/** A photo whose download broke off midway is fetched again when the gallery next shows it. */
	@Test
	public void aPhotoCutOffMidDownloadIsFetchedAgain() throws Exception {
		// A loopback socket on a free port with backlog 5 serves the image, and its thread counts
		// requests in asked.
		final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		final AtomicInteger asked = new AtomicInteger();
		new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					// Reads and drops the request headers up to the blank line.
					for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) { }
					boolean first = asked.incrementAndGet() == 1;
					// Both answers promise 2000 bytes. The first sends 1000 and is then reset, and
					// the second sends all 2000.
					s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2000\r\nConnection: close\r\n\r\n".getBytes());
					s.getOutputStream().write(new byte[first ? 1000 : 2000]);
					s.getOutputStream().flush();
					if (first) s.setSoLinger(true, 0); // the first connection drops with a reset
					s.close();
				}
			} catch (IOException closed) {
			}
		}).start();
		String url = "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/cut.png";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryUrlActivity.class).putExtra("images", new String[] { url });
		// The same URL is opened twice, each time until the image view is visible. The count of 2
		// at the end shows the second opening asked the server again after the first download was
		// cut off.
		for (int times = 0; times < 2; times++) {
			GalleryUrlActivity gallery = Robolectric.buildActivity(GalleryUrlActivity.class, intent).setup().get();
			UrlTouchImageView page = (UrlTouchImageView) ((ViewGroup) gallery.findViewById(R.id.viewer)).getChildAt(0);
			assertTrue(idleUntil(() -> page.getImageView().getVisibility() == View.VISIBLE));
		}
		// Closing the socket makes accept throw, which ends the serving thread through its empty
		// catch.
		server.close();
		assertEquals(2, asked.get());
	}

	/** The video tile plays the house's video URL outside the app. */
	@Test
	public void videoTileOpensTheVideo() {
		HouseDetailAct act = open("1004", 1);
		assertEquals(View.VISIBLE, act.findViewById(R.id.iv_act_fang_source_info_video).getVisibility());
		// House 1004 has a video, so the first strip page is the video tile, and its click starts
		// ACTION_VIEW with the URL instead of the gallery.
		photo(act, 0).performClick();
		Intent play = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("http://app.example/files/house1.png", play.getDataString());
	}

	/** Favourite (202) and unfavourite (203) from the title bar, with their toasts and icon. */
	@Test
	public void favouriteAndUnfavourite() {
		HouseDetailAct act = open("1002", 0);
		View collect = act.findViewById(R.id.ib_act_fang_source_info_title_collect);
		// The starting state is read first. If favourited, the first click expects the unfavourite
		// toast and the icon off, and the second click the reverse; if not, the order is swapped.
		boolean wasCollected = collected(act);
		for (int i = 0; i < 2; i++) {
			final String toast = wasCollected == (i == 0) ? "取消收藏成功" : "收藏成功";
			collect.performClick();
			assertTrue(idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
			assertEquals(wasCollected != (i == 0), collected(act));
		}
	}

	/** The title bar's favourite icon shows the house as favourited. */
	static boolean collected(HouseDetailAct act) {
		android.widget.ImageView icon = (android.widget.ImageView) act.findViewById(R.id.ib_act_fang_source_info_title_collect);
		// Compares the resource the icon's drawable was created from with the selected favourite
		// icon.
		return shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_white_collectselect;
	}

	/** Share sends the house's share URL and tag text through the share stand-in. */
	@Test
	public void shareSendsTheHouseUrl() {
		HouseDetailAct act = open("1001", 0);
		act.findViewById(R.id.ib_act_fang_source_info_title_share).performClick();
		// The share menu is a popup window, taken as the latest one Robolectric recorded for the
		// application.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.tv_pop_share_weixinchat).performClick();
		assertTrue(idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast())));
		// The shared text is read back from the share service under com.umeng.share; it must start
		// with the summary line and end with type=2 and the house id.
		String shared = UMServiceFactory.getUMSocialService("com.umeng.share").getEntity().getShareContent();
		assertTrue(shared, shared.startsWith("香蜜湖  香蜜花园 3室2厅2卫 98㎡"));
		assertTrue(shared, shared.endsWith("type=2&id=1001"));
	}

	/** The call button dials the agent's phone. */
	@Test
	public void callDialsTheAgent() {
		HouseDetailAct act = open("1001", 0);
		act.findViewById(R.id.ib_act_fang_source_info_bottom_callphone).performClick();
		Intent call = shadowOf(act).getNextStartedActivity();
		assertEquals("tel:13900000001", call.getDataString());
	}

	/** The map image opens MapViewAct with one marker on the house's position. */
	@Test
	public void mapShowsOneMarker() {
		HouseDetailAct act = open("1001", 0);
		act.findViewById(R.id.imgv_map).performClick();
		MapViewAct map = next(MapViewAct.class);
		java.util.List<Marker> markers = ((MapView) map.findViewById(R.id.map_act_mapview)).getMap().getMarkers();
		// Exactly one marker, at latitude 22.548 and longitude 114.028, compared within 1e-9.
		assertEquals(1, markers.size());
		assertEquals(22.548, markers.get(0).getPosition().latitude, 1e-9);
		assertEquals(114.028, markers.get(0).getPosition().longitude, 1e-9);
	}

	/** Rentals of the same building (204) opening their detail; nearby amenities open the web view. */
	@Test
	public void relatedHousesAndAmenities() {
		HouseDetailAct act = open("1002", 0);
		act.findViewById(R.id.btn_plot_rent_house).performClick();
		OtherHouseListAct other = next(OtherHouseListAct.class);
		ListView lv = (ListView) other.findViewById(R.id.lv_content);
		waitRows(lv, "4500");
		// The building's rentals list shows the 4500 row and not the 560 one; clicking it must
		// open rent house 1003 with sourceType 1.
		assertFalse(rows(lv).contains("560"));
		clickRow(lv, "4500");
		Intent detail = shadowOf(other).getNextStartedActivity();
		assertEquals("1003", detail.getStringExtra("id"));
		assertEquals(1, detail.getIntExtra("sourceType", -1));

		act.findViewById(R.id.view_nearby_config).performClick();
		Intent web = shadowOf(act).getNextStartedActivity();
		assertEquals(CalculatorWebViewAct.class.getName(), web.getComponent().getClassName());
		// The nearby-amenities view opens the web screen at Matching.aspx for building 102.
		assertTrue(web.getStringExtra("url").endsWith("Matching.aspx?buildid=102"));
	}

	/** Others viewed (206) from a rent house: other rentals, titled for the list. */
	@Test
	public void othersViewedList() {
		HouseDetailAct rent = open("1004", 1);
		rent.findViewById(R.id.btn_plot_else_house).performClick();
		OtherHouseListAct viewed = next(OtherHouseListAct.class);
		waitRows((ListView) viewed.findViewById(R.id.lv_content), "4500");
		assertEquals("其他人看过的房源", text(viewed.findViewById(R.id.tv_title)));
	}

	/** The map image of a house the server refused opens nothing. */
	@Test
	public void mapOfAnUnknownHouseOpensNothing() {
		HouseDetailAct act = Robolectric.buildActivity(HouseDetailAct.class,
				new Intent().putExtra("id", "999999").putExtra("sourceType", 0)).setup().get();
		// A refused house never shows a phone, so the wait is on the latest dialog closing.
		assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		// Clears what loading started, so the null check sees only what the map click starts.
		shadowOf(act).clearNextStartedActivities();
		act.findViewById(R.id.imgv_map).performClick();
		assertNull(shadowOf(act).getNextStartedActivity());
	}

	/** An unknown house: the server refuses it and the screen stays empty without a crash. */
	@Test
	public void unknownHouseShowsNothing() {
		HouseDetailAct act = Robolectric.buildActivity(HouseDetailAct.class,
				new Intent().putExtra("id", "999999").putExtra("sourceType", 0)).setup().get();
		assertTrue(idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing()));
		// The price field stays empty after the refusal.
		assertEquals("", text(act.findViewById(R.id.tv_buy_money)));
	}
}
