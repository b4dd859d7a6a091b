/*
 * Walks a logged-in driver from DriverCenter through the profile, funds, qualification list and
 * picture viewer, then back. Before login, a head picture is sent with the app's own
 * HttpClientPost, so the profile has one to load. The picture helper logs in again through call
 * and reads one picture field of the reply, which shows when an upload has taken effect. The open
 * helper builds each screen from the Intent the previous screen last started, with the extras the
 * app passed. The second test opens the profile for a driver who has no head picture.
 */
package com.example.zujiatong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.http.HttpName;
import com.example.httpclient.HttpClientPost;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class ProfileTest extends AppTestBase {
	/**
	 * Returns the resource id the view's background was made from, so a row's default document or
	 * upload picture can be told apart.
	 */
	private static int background(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private String picture(String name) throws Exception {
		return (String) ((Map<?, ?>) call("act=driver_register&op=login&phone_number=13800000006&client=android&password=secret")
				.get("datas")).get(name);
	}

	/**
	 * Fails if the last started activity is not the expected screen, then runs that screen through
	 * setup with the same Intent.
	 */
	private static <T extends Activity> T open(Class<T> screen, Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void profileShowsTheDriverAndOpensQualificationsAndFunds() throws Exception {
		signUp("13800000006", "secret", 1);
		File head = File.createTempFile("head", ".jpg");
		// Writes a real 40×30 JPEG, so the upload carries genuine image bytes.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, new FileOutputStream(head));
		// A one-element array lets the anonymous Handler set a flag that the lambda below can
		// read.
		final boolean[] stored = new boolean[1];
		new HttpClientPost().sendPostRequest(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				stored[0] = true;
			}
		}, head.getPath(), HttpName.DE + "?act=driver_register&op=driver_img", "driver_id", "1");
		// The Handler gets a message once the upload is answered; waiting here stops login from
		// running before the picture is stored.
		waitFor(() -> stored[0]);
		DriverCenter center = Robolectric.buildActivity(DriverCenter.class, logIn("13800000006", "secret")).setup().get();
		center.findViewById(R.id.imageperson).performClick();
		DriverGeRen profile = open(DriverGeRen.class, center);
		assertEquals("张师傅", ((TextView) profile.findViewById(R.id.textview1)).getText().toString());
		waitFor(() -> ((ImageView) profile.findViewById(R.id.imagehead)).getDrawable() != null);
		ListView items = (ListView) profile.findViewById(R.id.listview);
		// The profile list has six rows. Row 1 has a label but no value, an id-card background in
		// its first image and the upload background in its second. Row 3 shows the
		// health-certificate background.
		assertEquals(6, items.getAdapter().getCount());
		assertEquals("姓名|张三|", texts(items.getAdapter().getView(0, null, items)));
		View idCard = items.getAdapter().getView(1, null, items);
		assertEquals("身份证号|", texts(idCard));
		assertEquals(R.drawable.zhengjian_shenfen, background(idCard, R.id.iamgview1));
		assertEquals(R.drawable.shangchuan, background(idCard, R.id.iamgview2));
		assertEquals(R.drawable.zhengjian_jiankang, background(items.getAdapter().getView(3, null, items), R.id.iamgview1));

		profile.findViewById(R.id.textviewzijin).performClick();
		ZiJinActivity funds = open(ZiJinActivity.class, profile);
		funds.findViewById(R.id.imagereturn).performClick();
		assertTrue(funds.isFinishing());

		profile.findViewById(R.id.cheliangzizhi).performClick();
		ZiZhiActivity papers = open(ZiZhiActivity.class, profile);
		ListView documents = (ListView) papers.findViewById(R.id.listview1);
		assertEquals(5, documents.getAdapter().getCount());
		assertEquals("保险单", documents.getAdapter().getItem(2));
		assertEquals("", picture("healthy_img"));
		// Tapping position 2 starts a picture choice for that document; pickPhoto then answers it.
		documents.performItemClick(null, 2, 2);
		pickPhoto(papers);
		// Polling the login reply until healthy_img is set shows that position 2 uploads under
		// that field. driver_xsz stays empty, so no other field was touched.
		waitFor(() -> !picture("healthy_img").isEmpty());
		assertEquals("", picture("driver_xsz"));

		documents.getAdapter().getView(2, null, documents).findViewById(R.id.iamgeview1).performClick();
		detailiamge detail = open(detailiamge.class, papers);
		// The viewer opens at the position of the row whose picture was tapped, 2.
		assertEquals(2, ((ViewPager) detail.findViewById(R.id.home_viewPager)).getCurrentItem());
		detail.findViewById(R.id.imagereturn).performClick();
		assertTrue(detail.isFinishing());
		papers.findViewById(R.id.return_iamge).performClick();
		assertTrue(papers.isFinishing());
		profile.findViewById(R.id.imagereturn).performClick();
		assertTrue(profile.isFinishing());
		// Each return button finishes only its own screen, so DriverCenter is still running at the
		// end.
		assertFalse(center.isFinishing());
	}

	@Test
	public void profileOpensForADriverWithoutAHeadPicture() throws Exception {
		signUp("13800000007", "secret", 1);
		DriverCenter center = Robolectric.buildActivity(DriverCenter.class, logIn("13800000007", "secret")).setup().get();
		center.findViewById(R.id.imageperson).performClick();
		DriverGeRen profile = open(DriverGeRen.class, center);
		assertEquals("张师傅", ((TextView) profile.findViewById(R.id.textview1)).getText().toString());
		assertEquals(6, ((ListView) profile.findViewById(R.id.listview)).getAdapter().getCount());
	}
}
