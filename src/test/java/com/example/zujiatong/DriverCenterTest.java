/*
 * Drives DriverCenter end to end against the local test server from AppTestBase. Each test signs
 * up a driver whose kinds are the bits of premission, logs in through the Login screen, and starts
 * DriverCenter with the intent that login produces. Tabs are switched by clicking the four tab
 * views and read back from the fragment in R.id.frament. The list tests pull the list up with
 * synthetic touch events to load the next page. The push test sends broadcasts to
 * PushDemoReceiver.
 */
package com.example.zujiatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.fragment.ChooserDaCheFragment;
import com.example.fragment.PersonFragment;
import com.example.fragment.ZhuanJiFragment;
import com.example.fragment.ZuCheFragment;
import com.example.getui.GetuiSdkDemoActivity;
import com.example.getui.PushDemoReceiver;
import com.example.getui.Singleton;
import com.example.javabean.ChooseBaoBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

public class DriverCenterTest extends AppTestBase {
	private DriverCenter center;

	private ActivityController<DriverCenter> open(int premission) throws Exception {
		// As these tests use it, bit 1 is fast car, 2 rental, 4 designated driver and 8 charter;
		// for example, 6 enables the rental and designated-driver tabs. The phone and password are
		// fixed.
		signUp("13800000005", "secret", premission);
		ActivityController<DriverCenter> controller = Robolectric.buildActivity(DriverCenter.class, logIn("13800000005", "secret")).setup();
		center = controller.get();
		return controller;
	}

	private Fragment tab(int id) {
		// Id 0 clicks nothing and returns the fragment already shown.
		if (id != 0) {
			center.findViewById(id).performClick();
		}
		// Idling lets the pending fragment transaction commit before the lookup.
		shadowOf(center.getMainLooper()).idle();
		return center.getSupportFragmentManager().findFragmentById(R.id.frament);
	}

	private int marked(int id) {
		// The resource the tab's background was created from tells the selected mark from the
		// unselected one.
		return shadowOf(center.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private PullToRefreshListView list() {
		return (PullToRefreshListView) tab(0).getView().findViewById(R.id.sv_pull_refesh_one);
	}

	private ListAdapter rows() {
		ListAdapter adapter = list().getRefreshableView().getAdapter();
		// The list view may wrap the adapter when it has header or footer views; unwrapping counts
		// only order rows.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Drags the list up from its end, as a finger does, and lets go; the list is then refreshing. */
	private PullToRefreshListView pullUp() {
		PullToRefreshListView list = list();
		// Scrolling to the end is needed for the pull-up; with no adapter yet, position 0 is used.
		list.getRefreshableView().setSelection(rows() == null ? 0 : rows().getCount());
		// Lets the scroll settle before the touch begins.
		shadowOf(center.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 300, 0));
		// Moves from y 300 up to 0 in 10-pixel steps, which is 30 move events, before the finger
		// lifts at 0.
		for (int y = 290; y >= 0; y -= 10) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 0, 0));
		// Callers then wait either for new rows or for the refresh to end.
		assertTrue(list.isRefreshing());
		return list;
	}

	@Test
	public void opensOnTheFastCarTab_eachTabShowsItsFragmentAndMark_missingKindsAreTold() throws Exception {
		ActivityController<DriverCenter> controller = open(1);
		assertTrue(tab(0) instanceof ChooserDaCheFragment);
		// The center opens on the fast-car tab, showing its selected mark.
		assertEquals(R.drawable.kuaichexuanzhong, marked(R.id.texeview1));
		assertTrue(tab(R.id.texeview2) instanceof ZuCheFragment);
		// Kind 1 lacks rental, so the rental tab opens with its notice; the same holds for the
		// next two tabs.
		assertTrue(dialogText().contains("你还没成为租车司机"));
		assertEquals(R.drawable.zuchexuanzhong, marked(R.id.texeview2));
		// Moving off a tab swaps its mark for the unselected drawable.
		assertEquals(R.drawable.kuaicheweixuanzhong, marked(R.id.texeview1));
		assertTrue(tab(R.id.texeview3) instanceof PersonFragment);
		assertTrue(dialogText().contains("你还没成为代驾司机"));
		assertEquals(R.drawable.daijiaxuanzhong, marked(R.id.texeview3));
		assertTrue(tab(R.id.texeview4) instanceof ZhuanJiFragment);
		assertTrue(dialogText().contains("你还没成为包车司机"));
		assertEquals(R.drawable.baochexuanzhong, marked(R.id.texeview4));
		assertTrue(tab(R.id.texeview1) instanceof ChooserDaCheFragment);
		assertEquals(R.drawable.kuaichexuanzhong, marked(R.id.texeview1));

		center.findViewById(R.id.imageperson).performClick();
		Intent profile = shadowOf(center).getNextStartedActivity();
		assertEquals(DriverGeRen.class.getName(), profile.getComponent().getClassName());
		// The profile screen gets the name given at sign-up, an empty picture and a list of 5
		// strings.
		assertEquals("张三", profile.getStringExtra("driver_name"));
		assertEquals("", profile.getStringExtra("driver_img"));
		assertEquals(5, profile.getStringArrayListExtra("list").size());
		center = controller.recreate().get();
		// After recreation the container holds one child view, so restoring does not stack a
		// second tab fragment.
		assertEquals(1, ((ViewGroup) center.findViewById(R.id.frament)).getChildCount());
	}

	@Test
	public void fastCarTabWithoutTheKindTellsSo() throws Exception {
		open(2);
		tab(0);
		assertTrue(dialogText().contains("你还没成为快车司机"));
	}

	@Test
	public void rentalAndDesignatedDriverPullsEndTheirRefresh() throws Exception {
		// 6 = 2 + 4: rental and designated driver, so both tabs show lists.
		open(6);
		for (int id : new int[] { R.id.texeview2, R.id.texeview3 }) {
			tab(id);
			PullToRefreshListView list = pullUp();
			// Within one second of looper time the pull must end its refresh.
			shadowOf(center.getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertFalse(list.isRefreshing());
		}
	}

	@Test
	public void charterTabPagesThroughOrders_endsAFinishedTrip_callsThePassenger() throws Exception {
		signUp("13800000005", "secret", 8);
		// The finished order goes first and the 11 pending ones after it, 12 in all. Their phones
		// end in the digits 1 to 9, then 0, then 1.
		server.addOrder("13800000005", "机场", "火车站", "13912345678", "行程已完成");
		for (int i = 1; i < 12; i++) {
			server.addOrder("13800000005", "起点" + i, "终点" + i, "1391234567" + i % 10, "待完成");
		}
		center = Robolectric.buildActivity(DriverCenter.class, logIn("13800000005", "secret")).setup().get();
		tab(R.id.texeview4);
		// Pages hold 5 orders: 5 rows, then 10 after one pull, and the last 2 make 12.
		waitFor(() -> rows() != null && rows().getCount() == 5);
		pullUp();
		waitFor(() -> rows().getCount() == 10);
		pullUp();
		waitFor(() -> rows().getCount() == 12);
		PullToRefreshListView list = pullUp();
		// A fourth pull finds no more pages; the footer text appears only once the refresh has
		// ended.
		assertFalse(texts(list).contains("没有更多了"));
		shadowOf(center.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(list.isRefreshing());
		assertTrue(texts(list).contains("没有更多了"));

		View first = rows().getView(0, null, list.getRefreshableView());
		assertEquals("机场", ((TextView) first.findViewById(R.id.textview2)).getText().toString());
		// Row 1 is a pending order, so its pingjia view stays hidden.
		assertEquals(View.GONE, rows().getView(1, null, list.getRefreshableView()).findViewById(R.id.pingjia).getVisibility());
		// Tapping textview4 on the finished order ends it: the row's state becomes 已完成, and the
		// server's first page shows the same state.
		first.findViewById(R.id.textview4).performClick();
		waitFor(() -> ((ChooseBaoBean.order_list) rows().getItem(0)).getState().equals("已完成"));
		Map<?, ?> page = (Map<?, ?>) call("act=driver_map&op=chart_bus_order_list&key=" + app.getKey()).get("datas");
		assertEquals("已完成", ((Map<?, ?>) ((List<?>) page.get("order_list")).get(0)).get("state"));

		first.findViewById(R.id.jieshutextriqi).performClick();
		// jieshutextriqi starts a direct call to the order's phone.
		Intent call = shadowOf(center).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13912345678", call.getDataString());
		View recycled = rows().getView(1, first, list.getRefreshableView());
		// A row view reused for a pending order has no click listener on textview4, so
		// performClick returns false.
		assertFalse(recycled.findViewById(R.id.textview4).performClick());

		// tab(0) returns the charter fragment, since it is still the one shown.
		Fragment charter = tab(0);
		// Detaching and attaching rebuilds the fragment's view. The list restarts at the first
		// page of 5, and the next pull loads page two.
		center.getSupportFragmentManager().beginTransaction().detach(charter).attach(charter).commit();
		waitFor(() -> rows() != null && rows().getCount() == 5);
		pullUp();
		waitFor(() -> rows().getCount() == 10);
	}

	@Test
	public void pushedOrdersReachTheFastCarTab_clientIdShowsOnItsScreen_singletonKeepsTheFirst() throws Exception {
		open(1);
		// Before any push the placeholder image is visible.
		assertEquals(View.VISIBLE, tab(0).getView().findViewById(R.id.iamgeview).getVisibility());
		// Action 10001 carries the order JSON as payload bytes, here two orders.
		Intent push = new Intent(app, PushDemoReceiver.class).putExtra("action", 10001).putExtra("payload",
				"{\"datas\":[{\"s_address\":\"西单\",\"e_address\":\"国贸\",\"tel\":\"13911112222\"},{\"s_address\":\"a\",\"e_address\":\"b\",\"tel\":\"c\"}]}"
						.getBytes("UTF-8"));
		app.sendBroadcast(push);
		waitFor(() -> rows().getCount() == 2);
		assertEquals(View.GONE, tab(0).getView().findViewById(R.id.iamgeview).getVisibility());
		View row = rows().getView(0, null, list().getRefreshableView());
		// A row's visible texts in view order: start, end, a fixed ZHANF label, then the phone.
		assertEquals("西单|国贸|ZHANF|13911112222|", texts(row));
		// Broadcast 0 is the test's own push; broadcast 1 is the receiver's re-send to the
		// fast-car tab, limited to this package.
		Intent passedOn = shadowOf(app).getBroadcastIntents().get(1);
		assertEquals("com.example.zujiatong.MESSAGE_RECEIVED_ACTION", passedOn.getAction());
		assertEquals(app.getPackageName(), passedOn.getPackage());

		// The demo screen must exist so that tView is set when action 10002 delivers the client
		// id.
		Robolectric.buildActivity(GetuiSdkDemoActivity.class).setup();
		app.sendBroadcast(new Intent(app, PushDemoReceiver.class).putExtra("action", 10002).putExtra("clientid", "cid-42"));
		waitFor(() -> "cid-42".equals(GetuiSdkDemoActivity.tView.getText().toString()));

		Singleton first = Singleton.getInstance("快车");
		// getInstance keeps the first instance and the first argument's text in dats; a later
		// argument changes neither.
		assertSame(first, Singleton.getInstance("包车"));
		assertEquals("快车", Singleton.dats);
	}
}
