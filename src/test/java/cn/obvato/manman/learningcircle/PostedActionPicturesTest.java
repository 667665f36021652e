/*
 * Runs one posting of a learning-circle dynamic with two pictures, end to end. Three JPEG rows are
 * put into Robolectric's fake media store, and the picker is walked from the posting screen
 * through the album list to the image grid. Cells 0 and 2 are ticked and confirmed back through
 * both screens, and the text is then sent. Bimp.drr is the static selection list all these screens
 * share, so it is emptied before the walk and checked empty once the post is sent.
 */
package cn.obvato.manman.learningcircle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.obvato.manman.AppTest;
import cn.obvato.manmanapp.R;
import cn.obvato.util.SharedPreferencesUtil;
import cn.syviza.AlbumHelper;
import cn.syviza.Bimp;
import cn.syviza.ImageGridActivity;
import cn.syviza.ImageItem;
import cn.syviza.TestPicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import server.Recorded;

/**
 * A dynamic with pictures: picked through the picture picker from Robolectric's media store,
 * shown on the posting screen and uploaded with the text.
 */
@RunWith(RobolectricTestRunner.class)
public class PostedActionPicturesTest extends AppTest {

	/**
	 * Path prefix of the learning-circle endpoints; the upload is looked up as this prefix plus
	 * addCircleDynamic.
	 */
	private static final String CIRCLE = "/school/social/comm/glearningCircle/";

	@Test
	public void picturesPickedInThePickerAreShownAndUploadedWithTheDynamic() throws Exception {
		SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
		// Signed-in state as the app reads it: the flag, the session cookie and the user id.
		prefs.setIsLog(true);
		prefs.setCookie("JSESSIONID_M=S1;access_token=t1");
		prefs.setUid("1001");
		// Registers the fake provider under the media authority, so the inserts and queries below
		// reach it instead of failing.
		Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (String name : new String[] {"b1.jpg", "b2.jpg", "b3.jpg"}) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
			values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			// the picture's bytes, at the path the media store gave it
			Cursor row = resolver.query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
			row.moveToFirst();
			// The DATA column holds the file path; the provider gives only the path, so the parent
			// folders are made and a minimal body written there.
			File file = new File(row.getString(0));
			row.close();
			file.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(file);
			out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
			out.close();
		}
		// The albums are read once per process; another test may have read them already.
		AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlbumHelper.getHelper().getImagesBucketList(true);
		// Static and shared with earlier tests, so it is emptied here; the count of 2 checked
		// later then holds only this test's picks.
		Bimp.drr.clear();

		// opened as the learning circle opens it: no extras
		final PostedAction_Activity post = Robolectric.buildActivity(PostedAction_Activity.class,
				new Intent(RuntimeEnvironment.getApplication(), PostedAction_Activity.class)).setup().get();
		LinearLayout pictures = (LinearLayout) post.findViewById(R.id.postedaction_pictures_liner);
		// Before any pick the row holds one child; after two picks it holds three.
		assertEquals(1, pictures.getChildCount());
		post.findViewById(R.id.postedaction_addpic_image).performClick();
		TestPicActivity albums = follow(post, TestPicActivity.class);
		// The picker is opened with type 9.
		assertEquals(9, albums.getIntent().getIntExtra("type", 0));
		ListView list = (ListView) albums.findViewById(R.id.gridview);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ImageGridActivity grid = follow(albums, ImageGridActivity.class);
		GridView cells = (GridView) grid.findViewById(R.id.gridview);
		List<String> ticked = new ArrayList<String>();
		for (int i : new int[] {0, 2}) {
			// Each file name is taken before its tick, so the list keeps tick order for the later
			// comparison with the uploaded files.
			ticked.add(new File(((ImageItem) cells.getAdapter().getItem(i)).imagePath).getName());
			cells.getAdapter().getView(i, null, cells).findViewById(R.id.imagegrid_item_image).performClick();
			// Runs work the click posted to the main thread before the next cell is ticked.
			shadowOf(Looper.getMainLooper()).idle();
		}
		// On each picker screen this button confirms the selection; returnTo hands that screen's
		// result to the one below it.
		grid.findViewById(R.id.item_imageView).performClick();
		returnTo(albums, grid);
		albums.findViewById(R.id.item_imageView).performClick();
		returnTo(post, albums);
		assertEquals(2, Bimp.drr.size());
		// Cells 0 and 2 hold b1 and b3, so the grid lists the pictures in the order they were
		// inserted.
		assertTrue(ticked.get(0).startsWith("b1") && ticked.get(1).startsWith("b3"));
		assertEquals(3, pictures.getChildCount());
		assertEquals(View.VISIBLE, post.findViewById(R.id.postedaction_addpic_image).getVisibility());

		type(post, R.id.postedaction_content_edit, "周末去植物园");
		post.findViewById(R.id.item_imageView).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		Recorded sent = server.last(CIRCLE + "addCircleDynamic");
		assertEquals("周末去植物园", sent.param("content"));
		assertEquals("1", sent.param("type"));
		assertEquals("1", sent.param("canSee"));
		// The files of the "file" part must match the ticked names in the same order.
		assertEquals(ticked, sent.files.get("file"));
		assertEquals(7, shadowOf(post).getResultCode());
		// Posting empties the shared selection, so the next opening of the screen starts with no
		// pictures.
		assertTrue(Bimp.drr.isEmpty());
	}
}
