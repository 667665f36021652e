/*
 * Drives the picture picker under Robolectric. Four images are inserted into a media provider
 * registered for MediaStore, and the album list groups them by folder. A click on the first album
 * opens the grid with the same type extra, and ticks in the grid stop at two. State is shared
 * through AlbumHelper's singleton and the static list Bimp.drr, which the grid fills on submit.
 */
package cn.obvato.manman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.obvato.manmanapp.R;
import cn.syviza.AlbumHelper;
import cn.syviza.Bimp;
import cn.syviza.ImageGridActivity;
import cn.syviza.TestPicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.FakeMediaProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture picker: the albums of Robolectric's media store, then ticking pictures of one album
 * up to the limit the caller gives.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturePickerTest extends AppTest {

	@Before
	public void pictures() {
		// Registers FakeMediaProvider under the MediaStore authority, so the resolver inserts
		// below and the album query read the same in-memory store.
		Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// Three JPEGs in DCIM/ and one PNG in Pictures/ give two albums, DCIM with a count of 3
		// and Pictures with 1, as the test checks.
		String[][] pictures = {{"DCIM/", "a1.jpg"}, {"DCIM/", "a2.jpg"}, {"DCIM/", "a3.jpg"},
				{"Pictures/", "s1.png"}};
		for (String[] picture : pictures) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.RELATIVE_PATH, picture[0]);
			values.put(MediaStore.Images.Media.DISPLAY_NAME, picture[1]);
			// The MIME type follows the extension: .png gives image/png, and any other name gives
			// image/jpeg.
			values.put(MediaStore.Images.Media.MIME_TYPE, picture[1].endsWith(".png") ? "image/png" : "image/jpeg");
			resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The albums are read once per process; another test may have read them already.
		AlbumHelper.getHelper().init(RuntimeEnvironment.getApplication());
		AlbumHelper.getHelper().getImagesBucketList(true);
		// Bimp.drr is static, so paths submitted by an earlier test would otherwise remain and
		// break the equality check at the end.
		Bimp.drr.clear();
	}

	@Test
	public void albumsThenPicturesTickedUpToTheLimit() {
		// The type extra of 2 is passed on to the grid, where it comes with a limit of two ticks.
		Intent start = new Intent(RuntimeEnvironment.getApplication(), TestPicActivity.class).putExtra("type", 2);
		TestPicActivity albums = Robolectric.buildActivity(TestPicActivity.class, start).setup().get();
		assertEquals(albums.getString(R.string.wurao_imageinfo_string), text(albums.findViewById(R.id.liner_goodstype), R.id.item2));
		ListView list = (ListView) albums.findViewById(R.id.gridview);
		// There is one row per folder that holds pictures.
		assertEquals(2, list.getAdapter().getCount());
		View camera = list.getAdapter().getView(0, null, list);
		assertEquals("DCIM", text(camera, R.id.imagebucket_item_name));
		assertEquals("3", text(camera, R.id.imagebucket_item_count));
		assertEquals("Pictures", text(list.getAdapter().getView(1, null, list), R.id.imagebucket_item_name));

		// Clicking DCIM at position 0 must start ImageGridActivity.
		list.performItemClick(camera, 0, 0);
		Intent opened = opened(albums, ImageGridActivity.class);
		// The type extra is forwarded unchanged from the album screen to the grid.
		assertEquals(2, opened.getIntExtra("type", 0));

		ImageGridActivity grid = Robolectric.buildActivity(ImageGridActivity.class, opened).setup().get();
		// bt_number shows the album's picture count, 3.
		assertEquals("3", text(grid, R.id.bt_number));
		View submit = grid.findViewById(R.id.item_imageView);
		// Submitting with nothing ticked only shows a toast and leaves the screen open.
		submit.performClick();
		assertEquals("最少选择一张图片", latestToast());
		assertFalse(grid.isFinishing());

		GridView pictures = (GridView) grid.findViewById(R.id.gridview);
		List<String> ticked = new ArrayList<String>();
		// Taps all three cells in turn. The first two become ticked, and the third would exceed
		// the limit of two, so it stays unticked and raises the at-most toast.
		for (int i = 0; i < 3; i++) {
			View cell = pictures.getAdapter().getView(i, null, pictures);
			cell.findViewById(R.id.imagegrid_item_image).performClick();
			// Idles the main looper so that posted UI work, such as the tick mark and the toast,
			// runs before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			if (i < 2) {
				assertEquals(View.VISIBLE, cell.findViewById(R.id.imagegrid_item_selected).getVisibility());
				ticked.add(((cn.syviza.ImageItem) pictures.getAdapter().getItem(i)).imagePath);
			} else {
				assertEquals(View.GONE, cell.findViewById(R.id.imagegrid_item_selected).getVisibility());
			}
		}
		assertEquals("最多选择2张图片", latestToast());
		// bt shows how many pictures are ticked, 2.
		assertEquals("2", text(grid, R.id.bt));
		// Image paths keep their album folder, so the first ticked picture lies under DCIM.
		assertTrue(ticked.get(0).contains("/DCIM/"));

		// A second submit with two ticked puts their paths into Bimp.drr in tick order and
		// finishes the grid.
		submit.performClick();
		assertEquals(ticked, Bimp.drr);
		assertTrue(grid.isFinishing());
	}
}
