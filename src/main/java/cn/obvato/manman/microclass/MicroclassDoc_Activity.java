/*
 * Shows a document section as a swipeable pager of images and reports how long the section was
 * open. From the last page it returns to the caller or moves on to the next section in the shared
 * list. The section list `totalArrayList` and the index `positioninfo` arrive as intent extras and
 * go back in every result intent. Each server request goes through `LLAsyPostImageTask` with this
 * activity as the `Qry` callback, and `showResult` answers it by request id. It may start another
 * screen with `FLAG_ACTIVITY_FORWARD_RESULT` and then finish, so the original caller still
 * receives the final result.
 */
package cn.obvato.manman.microclass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.example.imagedemo.HackyViewPager;
import cn.com.example.imagedemo.ImageDetailFragment;
import cn.com.example.imagedemo.ItemEntity;
import cn.obvato.interfaces.Qry;
import cn.obvato.manager.ScreenManager;
import cn.obvato.manmanapp.R;
import cn.obvato.mvc.model.Commonality;
import cn.obvato.mvc.model.CoursesectionListBean;
import cn.obvato.mvc.model.MicroClassCePingResource;
import cn.obvato.mvc.model.MicroClassCePingResult;
import cn.obvato.mvc.model.MicroClassZuoyeList;
import cn.obvato.mvc.model.MicroclassCurriculumBean;
import cn.obvato.tcpip.HttpQry;
import cn.obvato.tcpip.LLAsyPostImageTask;
import cn.obvato.util.Static;
import cn.obvato.wight.ShowProgress;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroclassDoc_Activity extends FragmentActivity implements Qry {

	/**
	 * Intent extra keys for the first page index and the image URL list; `showResult` fills both
	 * when it opens the next copy of this screen.
	 */
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private LinearLayout microclass_doc_left;
	private TextView microclass_doc_title;
	private LinearLayout microclass_doc_leftbtn;
	private LinearLayout microclass_doc_rightbtn;
	private TextView microclass_doc_righttext;
	
	private HackyViewPager mPager;
	/**
	 * Page to open: taken from the intent extra, but replaced by the saved page when the activity
	 * is recreated.
	 */
	private int pagerPosition;
	private TextView indicator;
	
	public String wkkcid;
	public String courseId;
	public String title;
	public String isFinish;
	public String isEnd;
	/**
	 * Set only by the first page-change listener: true while the selected page is the adapter's
	 * last one.
	 */
	public boolean isLast = false;
	/**
	 * Section list handed in by the caller and passed back with `positioninfo` in each result;
	 * `clickCourse` and `showResult` only read the section list of its first element.
	 */
	private ArrayList<MicroclassCurriculumBean> totalArrayList = new ArrayList<>();
	/**
	 * `resultType`, `resultJson`, `score` and `isPassed` are filled from a previous-result
	 * response and forwarded to the question screen; `clickCourse` sets `resultType` to "1" before
	 * a fresh question request.
	 */
	public String resultType;
	public String resultJson = "";
	public String score = "";
	public boolean isPassed;
	/**
	 * Keeps the section type across the asynchronous result fetch, so `showResult` can call
	 * `getWkQuestion` with it afterwards.
	 */
	public String typeType;
	private ShowProgress showProgress;
	
	/**
	 * Captured when the instance is built, in milliseconds as a string, so each copy of this
	 * screen reports its own interval through `updateWkTime`.
	 */
	public String startTime = System.currentTimeMillis() + "";

	/**
	 * Index of the current section in the first element's section list; it defaults to 1 when the
	 * extra is missing.
	 */
	public int positioninfo;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_microclass_doc);
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		ArrayList<String> urls = getIntent()
				.getStringArrayListExtra(EXTRA_IMAGE_URLS);
		wkkcid = getIntent().getStringExtra("wkkcid");
		courseId = getIntent().getStringExtra("courseId");
		title = getIntent().getStringExtra("title");
		isFinish = getIntent().getStringExtra("isFinish");
		isEnd = getIntent().getStringExtra("isEnd");
		totalArrayList = (ArrayList<MicroclassCurriculumBean>) getIntent()
				.getSerializableExtra("totalArrayList");
		positioninfo = getIntent().getIntExtra("positioninfo", 1);
		
		microclass_doc_leftbtn = (LinearLayout) findViewById(R.id.microclass_doc_leftbtn);
		microclass_doc_rightbtn = (LinearLayout) findViewById(R.id.microclass_doc_rightbtn);
		microclass_doc_left = (LinearLayout) findViewById(R.id.microclass_doc_left);
		microclass_doc_title = (TextView) findViewById(R.id.microclass_doc_title);
		microclass_doc_title.setText(title);
		microclass_doc_righttext = (TextView) findViewById(R.id.microclass_doc_righttext);
		// `isEnd` is "1" when the section is the last of the list (`showResult` sets it that way
		// when `positioninfo` equals the last index); it only picks the right-hand label here.
		if(isEnd.equals("1")){
			microclass_doc_righttext.setText(R.string.reward_myitem_btntext1);
		}else{
			microclass_doc_righttext.setText(R.string.microclass_doc_tips2);
		}
		
		mPager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter mAdapter = new ImagePagerAdapter(
				getSupportFragmentManager(), urls);
		mPager.setAdapter(mAdapter);
		mPager.setBackgroundColor(getResources().getColor(R.color.white));
		indicator = (TextView) findViewById(R.id.indicator);
		// Starts the indicator at page 1 of the adapter count; a missing URL list gives a count of
		// 0.
		CharSequence text = getString(R.string.viewpager_indicator, 1, mPager
				.getAdapter().getCount());
		indicator.setText(text);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {

				// The navigation buttons are only shown on the last page
				if (arg0+1 == mPager.getAdapter().getCount()) {
					// Example: with 5 images, selecting index 4 gives 4 + 1 == 5, so both buttons
					// appear; going back to index 3 hides them again.
					isLast = true;
					microclass_doc_leftbtn.setVisibility(View.VISIBLE);
					microclass_doc_rightbtn.setVisibility(View.VISIBLE);
				}else{
					isLast = false;
					microclass_doc_leftbtn.setVisibility(View.INVISIBLE);
					microclass_doc_rightbtn.setVisibility(View.INVISIBLE);
				}
					
				CharSequence text = getString(R.string.viewpager_indicator,
						arg0 + 1, mPager.getAdapter().getCount());
				indicator.setText(text);
			}

		});
		// The saved page wins over the intent extra, so rotation reopens the page stored by
		// `onSaveInstanceState`.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);

		// The title area and the left button behave the same way: report time with status "1",
		// return the list and position with result code 13, pop through `ScreenManager`, then
		// finish. `setResult` comes before `finish` so the caller receives the data.
		microclass_doc_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateWkTime("1");
				Intent intent1 = new Intent();
				intent1.putExtra("totalArrayList", totalArrayList);
				intent1.putExtra("positioninfo", positioninfo);
				setResult(13, intent1);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		microclass_doc_leftbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateWkTime("1");
				Intent intent1 = new Intent();
				intent1.putExtra("totalArrayList", totalArrayList);
				intent1.putExtra("positioninfo", positioninfo);
				setResult(13, intent1);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		// The right button reports status "2" and returns result code 10 with an empty intent, so
		// no list or position goes back.
		microclass_doc_rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateWkTime("2");
				Intent intent1 = new Intent();
				setResult(10, intent1);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			}
		});
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
			@Override
			public void onPageSelected(int position) {


			}
		});

	}

	/**
	 * Marks the current section finished in the shared list, then either returns it to the caller
	 * (last section) or moves to the next one and branches on its type. Example: `positioninfo` 2
	 * with `isEnd` "0" becomes 3. Type "2" then fetches document images, and types "3"/"4" fetch
	 * questions directly if unfinished, or first fetch the earlier result if finished.
	 */
	public void clickCourse() {

		((CoursesectionListBean) totalArrayList.get(0).getCoursesectionList()
				.get(positioninfo)).setIsFinish("1");

		if (isEnd.equals("1")) {
			
			Intent intent1 = new Intent();
			intent1.putExtra("totalArrayList", totalArrayList);
			intent1.putExtra("positioninfo", positioninfo);
			setResult(13, intent1);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
		} else {

			// The index is advanced before the reads below, so `courseId` and every later request
			// refer to the next section; the new index must lie inside the list.
			positioninfo += 1;
			
			courseId = ((CoursesectionListBean) totalArrayList.get(0)
					.getCoursesectionList().get(positioninfo)).getId();
			
			// This local shadows the field. The field still describes the section this screen
			// opened with, and that is what `updateWkTime` checks.
			String isFinish = ((CoursesectionListBean) totalArrayList.get(0)
					.getCoursesectionList().get(positioninfo)).getIsFinish();

			String type = ((CoursesectionListBean) totalArrayList.get(0)
					.getCoursesectionList().get(positioninfo)).getType();
			// Type "1" is handed back to the caller with result code 10 and the new position, and
			// not opened here.
			if (type.equals("1")) {

				Intent intent1 = new Intent();
				intent1.putExtra("totalArrayList", totalArrayList);
				intent1.putExtra("positioninfo", positioninfo);

				setResult(10, intent1);
				ScreenManager.getScreenManager().goBlackPage();
				finish();
			} else if (type.equals("2")) {

				getWkDocImg(((CoursesectionListBean) totalArrayList.get(0)
						.getCoursesectionList().get(positioninfo)).getUrl());
			} else if (type.equals("3")) {

				if (isFinish.equals("0")) {

					resultType = "1";
					getWkQuestion("3");
				} else if (isFinish.equals("1")) {

					// Stored because the result request answers asynchronously; its branch in
					// `showResult` passes this type to `getWkQuestion`.
					typeType = type;
					getWkQuestionResult();
				}

			} else if (type.equals("4")) {

				if (isFinish.equals("0")) {

					resultType = "1";
					getWkQuestion("4");
				} else if (isFinish.equals("1")) {
					typeType = type;
					getWkQuestionResult();
				}
			}
		}

	}
	/**
	 * Bundle key for the pager index, written in `onSaveInstanceState` and read in `onCreate`.
	 */
	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			updateWkTime("1");
			Intent intent1 = new Intent();
			intent1.putExtra("totalArrayList", totalArrayList);
			intent1.putExtra("positioninfo", positioninfo);
			setResult(13, intent1);
			ScreenManager.getScreenManager().goBlackPage();
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Builds one `ImageDetailFragment` per URL, in list order. `FragmentStatePagerAdapter` creates
	 * and drops fragments as the user swipes, and a null list gives zero pages.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public ArrayList<String> fileList;

		public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = ImageDetailFragment.newInstance(
					fileList.get(position), 1);
			return fragment;
		}

	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the current page so `onCreate` can reopen it after recreation.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	/**
	 * GET request for a document section's image list, with the section url formatted into
	 * `Static.urlGetWkDocImg` and no parameters. The reply reaches `showResult` under the id
	 * `Static.getWkDocImg`.
	 */
	private void getWkDocImg(String url) {

		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("GET", Static.getWkDocImg, String.format(
						Static.urlGetWkDocImg, url), params, (File[]) null));

	}

	/**
	 * GET request for a section's questions, built from `wkkcid`, the current `courseId` and the
	 * type. The reply is handled by the `Static.getWkQuestion` branch of `showResult`.
	 */
	private void getWkQuestion(String type) {

		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("GET", Static.getWkQuestion, String
						.format(Static.urlGetWkQuestion, wkkcid,
								courseId,type), params, (File[]) null));

	}

	/**
	 * GET request for the earlier result of the current section. Its reply fills the result fields
	 * and then triggers `getWkQuestion`.
	 */
	private void getWkQuestionResult() {

		Map<String, String> params = new HashMap<String, String>();
		new LLAsyPostImageTask("1", true, this, this, true, true)
				.execute(new HttpQry("GET", Static.getWkQuestionResult, String
						.format(Static.urlGetWkQuestionResult, wkkcid,courseId),
						params, (File[]) null));

	}
	
	/**
	 * Sends a report only when the section this screen opened with was unfinished (`isFinish`
	 * "0"). Any status other than "2" is sent as "1". Example: opened at 1000 ms and closed at
	 * 61000 ms sends `startTime` "1000" and `endTime` "61000".
	 */
	private void updateWkTime(String status) {
		if(isFinish.equals("0")){
			Map<String, String> params = new HashMap<String, String>();
			params.put("startTime", startTime);
			params.put("endTime", System.currentTimeMillis()+"");
			if(status.equals("2")){
				params.put("status", "2");
			}else{
				params.put("status", "1");
			}
			new LLAsyPostImageTask("1", true, this, this, false, true)
					.execute(new HttpQry("POST", Static.updateWkTime, String
							.format(Static.urlUpdateWkTime, wkkcid,courseId),
							params, (File[]) null));
		}

	}
	/**
	 * Of the `Qry` callbacks, only `showResult` does any work in this class.
	 */
	@Override
	public void doQuery() {

	}
	@Override
	public void showSuggestMsg() {

	}
	@Override
	public void hideSuggestMsg() {

	}
	@Override
	public void isSucceed(boolean isSucceed) {

	}
	/**
	 * Checks the request id against three independent ifs. Each branch casts the reply to
	 * `Commonality` and acts only when it is non-null and has code 1.
	 */
	@Override
	public void showResult(int _Argtype, Object _Result) {
		if (_Argtype == Static.getWkDocImg) {
			Commonality coms = (Commonality) _Result;
			if (coms != null) {
				if (coms.getCode() == 1) {

					List<String> urllist = coms.getMainSearchSuggest();
					// A document section opens a new copy of this same activity with the next
					// section's images and context. This instance then finishes, so only the
					// newest copy stays on the stack, and its result goes to this one's caller.
					Intent mIntentDoc = new Intent(this,
							MicroclassDoc_Activity.class);
					ArrayList<ItemEntity> mItemEntities = new ArrayList<ItemEntity>();
					ArrayList<String> urls = new ArrayList<String>();
					// Each returned path becomes a full image URL through
					// `Static.getResourceImageURL`, in the server's order, which becomes the page
					// order.
					for (int i = 0; i < urllist.size(); i++) {
						urls.add(Static.getResourceImageURL(urllist.get(i)));
					}
					// The URLs are wrapped in one `ItemEntity` and read back from it, so the extra
					// carries exactly this list.
					ItemEntity item = new ItemEntity("", "", "", urls);
					mItemEntities.add(item);
					
					ItemEntity mItem1 = mItemEntities.get(0);

					mIntentDoc.putExtra(
							MicroclassDoc_Activity.EXTRA_IMAGE_URLS, mItem1
									.getImageUrls());
					mIntentDoc.putExtra(MicroclassDoc_Activity.EXTRA_IMAGE_INDEX,
							0);
					mIntentDoc.putExtra("wkkcid", wkkcid);
					mIntentDoc.putExtra("courseId", courseId);
					mIntentDoc.putExtra("title",
							((CoursesectionListBean) totalArrayList.get(0)
									.getCoursesectionList()
									.get(positioninfo)).getTitle());
					mIntentDoc
							.putExtra("isFinish",
									((CoursesectionListBean) totalArrayList
											.get(0).getCoursesectionList()
											.get(positioninfo))
											.getIsFinish());
					// Example: with 4 sections and `positioninfo` 3, 4 - 1 == 3, so the new screen
					// gets `isEnd` "1".
					if (totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo) {
						mIntentDoc.putExtra("isEnd", "1");
					} else {
						mIntentDoc.putExtra("isEnd", "0");
					}
					mIntentDoc.putExtra("totalArrayList", totalArrayList);
					mIntentDoc.putExtra("positioninfo", positioninfo);
					mIntentDoc.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					startActivity(mIntentDoc);
					
					finish();
				}
			}

		}
		if (_Argtype == Static.getWkQuestion) {
			Commonality coms = (Commonality) _Result;
			if (coms != null) {
				if (coms.getCode() == 1) {
					// Without a test resource, a non-null homework list opens
					// `MicroclassZuoYeOption_Activity`; otherwise
					// `MicroclassCePingOption_Activity` opens. If both are null, nothing starts,
					// yet this screen still finishes below.
					if(coms.getMicroClassCePingResource() == null){
						if(coms.getMicroClassZuoyeList()!=null){
							MicroClassZuoyeList mMicroClassZuoyeList = coms
									.getMicroClassZuoyeList();
							Intent mIntentZuoYe = new Intent(this,
									MicroclassZuoYeOption_Activity.class);
							mIntentZuoYe.putExtra("wkkcid", wkkcid);
							mIntentZuoYe.putExtra("courseId", courseId);
							mIntentZuoYe.putExtra("isFinish",
									((CoursesectionListBean) totalArrayList.get(0)
											.getCoursesectionList().get(positioninfo))
											.getIsFinish());
							mIntentZuoYe.putExtra("title", mMicroClassZuoyeList
									.getTools().getToolName());
							mIntentZuoYe.putExtra("timeExam", mMicroClassZuoyeList
									.getTools().getTimeExam());
							mIntentZuoYe.putExtra("resourceList", mMicroClassZuoyeList);
							mIntentZuoYe.putExtra("resultType", resultType);
							mIntentZuoYe.putExtra("resultJson", resultJson);
							mIntentZuoYe.putExtra("isscore", score);
							mIntentZuoYe.putExtra("isPassed", isPassed);
							if (totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo) {
								mIntentZuoYe.putExtra("isEnd", "1");
							} else {
								mIntentZuoYe.putExtra("isEnd", "0");
							}
							mIntentZuoYe.putExtra("totalArrayList", totalArrayList);
							mIntentZuoYe.putExtra("positioninfo", positioninfo);
							mIntentZuoYe.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
							startActivity(mIntentZuoYe);
						}
		
					}else{
						MicroClassCePingResource mMicroClassCePingList = coms
								.getMicroClassCePingResource();
		
						Intent mIntentZuoYe = new Intent(
								this,
								MicroclassCePingOption_Activity.class);
						mIntentZuoYe.putExtra("wkkcid", wkkcid);
						mIntentZuoYe.putExtra("courseId", courseId);
						mIntentZuoYe.putExtra("isFinish",
								((CoursesectionListBean) totalArrayList.get(0)
										.getCoursesectionList().get(positioninfo))
										.getIsFinish());
						mIntentZuoYe.putExtra("title", mMicroClassCePingList.getTitle());
						mIntentZuoYe.putExtra("timeExam", mMicroClassCePingList.getTimeExam());
						mIntentZuoYe.putExtra("passScore", mMicroClassCePingList.getPassScore());
						mIntentZuoYe.putExtra("resourceList",
								(Serializable) coms.getMicroClassCePingList());
						mIntentZuoYe.putExtra("resultType", resultType);
						mIntentZuoYe.putExtra("resultJson", resultJson);
						mIntentZuoYe.putExtra("isscore", score);
						mIntentZuoYe.putExtra("isPassed", isPassed);
						if (totalArrayList.get(0).getCoursesectionList().size() - 1 == positioninfo) {
							mIntentZuoYe.putExtra("isEnd", "1");
						} else {
							mIntentZuoYe.putExtra("isEnd", "0");
						}
						mIntentZuoYe.putExtra("totalArrayList", totalArrayList);
						mIntentZuoYe.putExtra("positioninfo", positioninfo);
						// The question screen takes over this screen's caller, which gets its
						// result.
						mIntentZuoYe.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
						startActivity(mIntentZuoYe);
					}

					// Reached for every code-1 question reply, so this screen leaves the stack
					// whichever branch ran.
					finish();
				}
			}

		}

		if (_Argtype == Static.getWkQuestionResult) {
			Commonality coms = (Commonality) _Result;
			if (coms != null) {
				if (coms.getCode() == 1) {
					
					// Only the first result entry is read. When its type is "1", only `resultType`
					// is kept; otherwise the JSON, score and pass flag are copied too. The
					// question request then forwards all four values.
					if (((MicroClassCePingResult) coms.getMicroClassCePingResult().get(0)).getResultType()
							.equals("1")) {
						resultType = ((MicroClassCePingResult) coms.getMicroClassCePingResult().get(0))
								.getResultType();
					} else {
						resultType = ((MicroClassCePingResult) coms.getMicroClassCePingResult().get(0))
								.getResultType();
						resultJson = ((MicroClassCePingResult) coms.getMicroClassCePingResult().get(0))
								.getResultJson();
						score = ((MicroClassCePingResult) coms.getMicroClassCePingResult().get(0))
								.getScore();
						isPassed = ((MicroClassCePingResult) coms.getMicroClassCePingResult().get(0))
								.isPassed();
					}
					getWkQuestion(typeType);
					
				}
			}

		}

	}
}
