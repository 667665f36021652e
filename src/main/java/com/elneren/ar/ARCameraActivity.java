/*
 * Runs the camera screen for an AR treasure feature: each OpenCV camera frame is rotated and
 * displayed, and while the camera runs every frame is judged for steadiness (from gyroscope or
 * accelerometer readings) and then for edge strength when burying, or for similarity to a
 * downloaded template when taking. onCameraFrame runs on the camera thread and posts result codes
 * to msgHandler, which updates the dialog, stops the camera and freezes the frame on the UI
 * thread. The frame buffers are created in onCameraViewStarted; the template can load only after
 * both the camera has started and the download has finished. stopCamera is the point where a good
 * frame becomes the captured image for the burying dialog or triggers the server take request.
 */
package com.elneren.ar;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.FennoZa.Utils.AsyncHttpClientUtils;
import com.FennoZa.Utils.HttpDownloadCallBack;
import com.FennoZa.Utils.HttpJsonCallBack;
import com.FennoZa.beans.ArGetStickerBean;
import com.FennoZa.beans.ArTakeTreasureBean;
import com.FennoZa.beans.AsyncHttpCustom;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

import org.apache.http.Header;
import org.cocos2dx.lua.FSdkManager;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.JavaCameraView;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfFloat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Implements CvCameraViewListener2 to receive frames, and SensorEventListener to track device
 * motion between frames.
 */
@SuppressLint("HandlerLeak")
public class ARCameraActivity extends Activity implements CameraBridgeViewBase.CvCameraViewListener2, SensorEventListener {

    private static final String TAG = "ARCameraActivity";

    /**
     * Message codes for msgHandler; onCameraFrame posts the first two from the camera thread so UI
     * work runs on the handler's thread.
     */
    public static final int MSG_TYPE_STOP_CAMERA = 0;
    public static final int MSG_TYPE_REFRESH_UI_WITH_CHECK_PHOTO_RET = 1;
    public static final int MSG_TYPE_CLOSE_ACTIVITY = 2;
    public static final int MSG_TYPE_START_CAMERA = 3;
    public static final int MSG_TYPE_BURIED_HERE = 4;
    public static final int MSG_TYPE_UPDATE_CHECK_PHOTO = 20;

    /**
     * A template match runs only on the steady frame after this many steady ones, so with 5 it
     * runs on every sixth.
     */
    public static final int MATCH_PHOTO_RATE_CONSTANT = 5;

    /**
     * Chosen by the "actionType" intent extra; buried is the default when the extra is absent.
     */
    public static final int ACTION_TYPE_BURIED_TREASURES = 0;
    public static final int ACTION_TYPE_TAKE_TREASURES = 1;

    public int mActionType = ACTION_TYPE_BURIED_TREASURES;

    private FrameLayout mFrameLayout = null;
    private JavaCameraView mOpenCvCameraView = null;
    /**
     * Set once when the camera first starts and the frame Mats exist; loadTemplateInfo and
     * onCameraViewStarted test it.
     */
    private boolean mInit = false;
    /**
     * True from startCamera until stopCamera; onPause disables the view without clearing it, so
     * onResume knows to restart the camera.
     */
    private boolean mCameraViewRunning = false;
    private boolean mLoadOpencvSuccess = false;

    private SensorManager mSensorManager = null;
    /**
     * mCurMotionValues holds the latest sensor reading; mNextMotionValues holds the reading seen
     * at the previous frame, so checkShake compares the two.
     */
    private MotionValues mCurMotionValues = null;
    private MotionValues mNextMotionValues = null;

    /**
     * Counts steady frames since the last template match.
     */
    private int mMatchPhotoRate = 0;
    private ImageView mClipImageView = null;
    private ImageView mFitImageView = null;
    /**
     * Clip area in screen pixels, taken from the scan animation view and scaled to frame pixels in
     * getClipRgba.
     */
    private Rect mClipRect = null;

    private Mat mRgba = null;
    private Mat mFitRgba = null;

    private Mat mClipRgba = null;
    private Mat mClipHist = null;
    private Mat mClipContour = null;

    /**
     * Size every camera frame is resized to, with width and height swapped in portrait.
     */
    private Size mFullRbgaSize = null;

    private Bitmap mClipBitmap = null;
    public Bitmap mTemplateBitmap = null;
    /**
     * 64-character hash of the template from pHashValue, compared with each clip's hash.
     */
    private String mTemplateRst = "";

    public Mat mBlurryGrayMat = null;
    private Mat mContourgray = null;

    /**
     * Volatile because the camera thread tests it for null in checkPhoto while the download
     * callback may assign it.
     */
    private volatile Mat mTemplateRgba = null;
    private Mat mTemplateHist = null;
    private Mat mTemplateContour = null;

    private Mat mPHashGrayMat = null;
    private Mat mPHashResizeMat = null;
    private Mat mPHashDctMat = null;

    /**
     * Number of steady frames in a row, capped at 45.
     */
    private int mNoShakeCount = 0;

    public String addres = "";
    public double Latitude = 0;
    public double Longitude = 0;
    private static final int SCANNIN_GREQUEST_CODE = 1;
    public ARCameraActivity activity;
    public Intent intent;

    public ArrayList<PoiItem> arrayList;
    public ArMainDailog cangbao;
    public ArCangBaoDailog cangbaolocation;

    /**
     * Reports OpenCV readiness; on success it marks OpenCV loaded and starts the camera with a
     * forced enable and a reset of the check state.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    Log.i(TAG, "OpenCV loaded successfully");
                    mLoadOpencvSuccess = true;
                    startCamera(true, true);
                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }
        }
    };

    /**
     * Created during construction on the main thread, so its messages are handled there even when
     * posted from the camera thread.
     */
    Handler msgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TYPE_STOP_CAMERA:
                    stopCamera(false, true);
                    // falls through to refresh the tip
                case MSG_TYPE_REFRESH_UI_WITH_CHECK_PHOTO_RET:
                    if (cangbao != null) {
                        // A STOP message carries no bundle, so getData returns an empty one and
                        // the tip is shown with 0, the success code.
                        int checkPhotoRet = msg.getData().getInt("checkPhotoRet");
                        cangbao.showCheckPhotoTip(checkPhotoRet);
                    }
                    break;

                case MSG_TYPE_CLOSE_ACTIVITY:
                    closeActivity();
                    break;

                case MSG_TYPE_START_CAMERA:
                    startCamera(false, true);
                    break;
                case MSG_TYPE_BURIED_HERE:
                    buriedTreasure();
                    break;
                case MSG_TYPE_UPDATE_CHECK_PHOTO:
                    // Shows the current clip at the top-left corner, sized like the clip rect.
                    if (!mClipRgba.empty()) {
                        mClipImageView.setVisibility(View.VISIBLE);
                        mClipBitmap = Bitmap.createBitmap((int) mClipRgba.size().width, (int) mClipRgba.size().height, Bitmap.Config.ARGB_8888);
                        Utils.matToBitmap(mClipRgba, mClipBitmap);
                        setClipImageViewFrame(0, 0, mClipRect.width(), mClipRect.height());
                    }
                    break;
            }
        }
    };

    public ARCameraActivity() {
        Log.i(TAG, "Instantiated new " + this.getClass());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "called onCreate");
        super.onCreate(savedInstanceState);
        // Keeps the screen from dimming while the user holds the camera still.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        intent = getIntent();
        activity = this;
        ViewGroup.LayoutParams framelayout_params =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setLayoutParams(framelayout_params);

        setContentView(mFrameLayout);
        getIntentParams();
        // The camera view is added to the FrameLayout first so the two image views added after it
        // are drawn on top.
        createOpenCvCameraView();
        registerMotion();
        createFitImageView();
        createClipImageView();
        // Runs after getIntentParams because the dialog receives the address list, address and
        // action type read there.
        createMainUI();
        // Needs mActionType from getIntentParams; it only downloads when taking treasure.
        downloadClue();
        // Paired with cleanHXQuitAfterCloseActivity in cleanResources.
        FSdkManager.addHXQuitAfterCloseActivity(this);
    }

    public void closeActivity() {
        // Resources are released here rather than in onDestroy, which only calls super.
        cleanResources();
        Intent intent = new Intent(this, ArEnterMainActivity.class);
        this.startActivity(intent);
        this.finish();
    }

    public void cleanResources() {
        // Camera frames are stopped before cleanUp releases the Mats that onCameraFrame and
        // checkPhoto use.
        if (mCameraViewRunning && mOpenCvCameraView != null) {
            mOpenCvCameraView.disableView();
        }

        cleanUp();

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }

        if (arrayList != null) {
            arrayList.clear();
            arrayList = null;
        }
        if (cangbaolocation != null) {
            cangbaolocation.dismiss();
            cangbaolocation = null;
        }
        if (cangbao != null) {
            cangbao.dismiss();
            cangbao = null;
        }

        System.gc();
        FSdkManager.cleanHXQuitAfterCloseActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mCameraViewRunning stays true so onResume will enable the view again.
        if (mCameraViewRunning && mOpenCvCameraView != null) {
            mOpenCvCameraView.disableView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads OpenCV on the first resume, and on later resumes only if the camera was running;
        // after a capture the camera is stopped, so the frozen result stays on screen.
        if (!mLoadOpencvSuccess || mCameraViewRunning) {
            if (!OpenCVLoader.initDebug()) {
                Log.d(TAG,
                        "Internal OpenCV library not found. Using OpenCV Manager for initialization");
                OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_2_0, this, mLoaderCallback);
            } else {
                Log.d(TAG, "OpenCV library found inside package. Using it!");
                // With OpenCV bundled in the package, success is reported at once, which calls
                // startCamera synchronously.
                mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rst = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // Back leaves through closeActivity so resources are released and the entry
                // activity is opened, and the key is consumed.
                closeActivity();
                rst = true;
            }
            break;
            default: {
                rst = super.onKeyDown(keyCode, event);
            }
            break;
        }
        return rst;
    }

    public void cleanUp() {
        Log.i(TAG, "cleanUp");

        releaseMat(mRgba);
        releaseMat(mFitRgba);

        releaseMat(mClipRgba);
        releaseMat(mClipHist);
        releaseMat(mClipContour);

        releaseMat(mTemplateRgba);
        releaseMat(mTemplateHist);
        releaseMat(mTemplateContour);

        releaseMat(mBlurryGrayMat);
        releaseMat(mContourgray);

        releaseMat(mPHashGrayMat);
        releaseMat(mPHashResizeMat);
        releaseMat(mPHashDctMat);

        recycleBitmap(mClipBitmap);
        recycleBitmap(mTemplateBitmap);
    }

    /**
     * Null-safe so cleanUp works even when the camera never started and the frame Mats were never
     * created.
     */
    public void releaseMat(final Mat obj) {
        if (obj != null) {
            obj.release();
        }
    }

    public void releaseMatOfFloat(final MatOfFloat obj) {
        if (obj != null) {
            obj.release();
        }
    }

    public void releaseMatOfInt(final MatOfInt obj) {
        if (obj != null) {
            obj.release();
        }
    }

    public void recycleBitmap(Bitmap obj) {
        if (obj != null) {
            obj.recycle();
        }
    }

    /**
     * Used from the camera thread; sendMessage queues the message for the handler's thread.
     */
    public void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        msgHandler.sendMessage(msg);
    }

    public void sendMsgWithBundle(int what, Bundle bundle) {
        Message msg = new Message();
        msg.what = what;
        msg.setData(bundle);
        msgHandler.sendMessage(msg);
    }

    public void getIntentParams() {
        // Prints the value before the extras are read, so it logs the default.
        System.out.println("actionType ========= " + mActionType);
        if (intent.hasExtra("actionType")) {
            mActionType = intent.getIntExtra("actionType", ACTION_TYPE_BURIED_TREASURES);
        }
        if (intent.hasExtra("addres")) {
            addres = intent.getStringExtra("addres");
        }
        if (intent.hasExtra("Latitude")) {
            Latitude = intent.getDoubleExtra("Latitude", 0);
        }
        if (intent.hasExtra("Longitude")) {
            Longitude = intent.getDoubleExtra("Longitude", 0);
        }
        if (intent.hasExtra("addreslist")) {
            arrayList = (ArrayList<PoiItem>) intent.getSerializableExtra("addreslist");
        }
    }

    public void createOpenCvCameraView() {
        // Initial rectangle only; setClipRect sets all four edges when the camera first starts.
        mClipRect = new Rect(100, 100, 300, 400);

        mOpenCvCameraView = new JavaCameraView(this, JavaCameraView.CAMERA_ID_BACK);
        mOpenCvCameraView.setVisibility(View.VISIBLE);
        mOpenCvCameraView.setCvCameraViewListener(this);
        mFrameLayout.addView(mOpenCvCameraView);
    }

    public void controlFlashlight(boolean switchOnOff) {
        mOpenCvCameraView.controlFlashlight(switchOnOff);
    }

    public void setClipRect() {
        int width = cangbao.saomiaodonghua.getWidth();
        int height = cangbao.saomiaodonghua.getHeight();
        float ratio = (float) 1.05;
        int offset = 100;
        // The clip is the view shrunk by 100 px in width and 105 px in height. Example: a 400x500
        // view at (50,200) gives a 300x395 clip with left=50+200-150=100, top=200+250-197=253,
        // right=400, bottom=648.
        int realWidth = width - offset;
        int realHeight = height - (int) (offset * ratio);
        int[] location = new int[2];
        cangbao.saomiaodonghua.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // centre the shrunk clip area inside the scan animation view
        mClipRect.left = x + (width / 2) - (realWidth / 2);
        mClipRect.top = y + (height / 2) - (realHeight / 2);
        mClipRect.right = mClipRect.left + realWidth;
        mClipRect.bottom = mClipRect.top + realHeight;
    }

    public void registerMotion() {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The gyroscope is preferred and the accelerometer is the fallback; if neither exists no
        // events arrive, the readings never change, and from the second frame on checkShake sees
        // zero differences.
        Sensor motionSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
        if (motionSensor != null) {
            mSensorManager.registerListener(this, motionSensor,
                    SensorManager.SENSOR_DELAY_GAME);
        } else {
            motionSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (motionSensor != null) {
                mSensorManager.registerListener(this, motionSensor,
                        SensorManager.SENSOR_DELAY_GAME);
            }
        }

        mCurMotionValues = new MotionValues();
        mNextMotionValues = new MotionValues();
    }

    public void createFitImageView() {
        mFitImageView = new ImageView(this);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(width, height);
        // Placeholder 100x100 frame; the view stays hidden until stopCamera, and
        // setFitImageViewFrame resizes it.
        lParams.leftMargin = 100;
        lParams.topMargin = 100;
        lParams.width = 100;
        lParams.height = 100;
        lParams.gravity = Gravity.TOP | Gravity.LEFT;

        mFrameLayout.addView(mFitImageView, lParams);
        mFitImageView.setVisibility(View.GONE);
    }

    public void setFitImageViewFrame(Bitmap fitBitmap) {
        int viewWidth = mOpenCvCameraView.getWidth();
        int viewHeight = mOpenCvCameraView.getHeight();
        int width = fitBitmap.getWidth();
        int height = fitBitmap.getHeight();

        // Centres the bitmap in the camera view at the size getBitmapScaleSize reports. Example: a
        // 1080x1440 view and a scaled size of 1080x1200 give margins 0 and 120.
        Size scaleSize = mOpenCvCameraView.getBitmapScaleSize(new Size(width, height));
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) mFitImageView.getLayoutParams();
        lParams.leftMargin = (int) ((viewWidth - scaleSize.width) / 2f);
        lParams.topMargin = (int) ((viewHeight - scaleSize.height) / 2f);
        lParams.width = (int) scaleSize.width;
        lParams.height = (int) scaleSize.height;
        mFitImageView.setLayoutParams(lParams);
        mFitImageView.setImageBitmap(fitBitmap);
    }

    public void createClipImageView() {
        mClipImageView = new ImageView(this);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(width, height);
        lParams.leftMargin = 100;
        lParams.topMargin = 100;
        lParams.width = 100;
        lParams.height = 100;
        lParams.gravity = Gravity.TOP | Gravity.LEFT;
        mFrameLayout.addView(mClipImageView, lParams);
        mClipImageView.setVisibility(View.GONE);
    }

    /**
     * Sizes the clip view in view pixels; confirmImage places it over mClipRect so the captured
     * clip sits where it was scanned.
     */
    public void setClipImageViewFrame(int left, int top, int width, int height) {
        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) mClipImageView.getLayoutParams();
        lParams.leftMargin = left;
        lParams.topMargin = top;
        lParams.width = width;
        lParams.height = height;
        mClipImageView.setLayoutParams(lParams);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void createMainUI() {
        // The dialog gets msgHandler so it can send messages such as MSG_TYPE_BURIED_HERE,
        // MSG_TYPE_START_CAMERA or MSG_TYPE_CLOSE_ACTIVITY back to this activity.
        cangbao = new ArMainDailog(ARCameraActivity.this, arrayList, msgHandler, activity, addres);
        cangbao.show();
        cangbao.initWithActionType(mActionType);
        // The scan animation is stopped until startCamera runs.
        cangbao.stopScanAnimation();
    }

    public void buriedTreasure() {
        // Receives mClipBitmap, the clip captured by confirmImage when the camera stopped.
        cangbaolocation = new ArCangBaoDailog(ARCameraActivity.this, this, addres, Latitude, Longitude, mClipBitmap, msgHandler);
        cangbaolocation.show();
    }

    public void downloadClue() {
        // Only taking treasure needs a template; burying only checks steadiness and edge strength.
        if (mActionType == ACTION_TYPE_TAKE_TREASURES) {
            // getArType selects the source: type 1 downloads the clue image by the chosen
            // treasure's id, otherwise the sticker photo at trackUrl is used.
            if (AsyncHttpClientUtils.getArType() == 1) {
                AsyncHttpCustom.arDownloadClueImage(ArFuJinbaobeiDailog.takeTreasureData.getId(), new HttpDownloadCallBack() {

                    @Override
                    public void onDownloadSuccess(String filePath, Object Response) {// 下载成功
                        super.onDownloadSuccess(filePath, Response);
                        System.out.println("trackUrlfilePath ========= " + filePath);
                        mTemplateBitmap = (Bitmap) Response;
                        loadTemplateInfo();
                    }
                });
            } else {
                System.out.println("trackUrl ========= " + ArEnterMainActivity.trackUrl);
                AsyncHttpCustom.arStickerPhoto(ArEnterMainActivity.trackUrl, new HttpDownloadCallBack() {
                    public void onDownloadSuccess(String filePath, Object Response) {// 下载成功
                        super.onDownloadSuccess(filePath, Response);
                        System.out.println("trackUrlfilePath ========= " + filePath);
                        mTemplateBitmap = (Bitmap) Response;
                        // Makes the template 208x207, the size getClipRgba resizes clips to,
                        // because compareHist compares the two grids value by value. Example:
                        // 300x250 is centre-cropped from (46,21); 150x300 is not larger in both
                        // sides, so it is scaled by 208/150 and 207/300.
                        if (mTemplateBitmap.getWidth() > 208 && mTemplateBitmap.getHeight() > 207)
                            mTemplateBitmap = Bitmap.createBitmap(mTemplateBitmap, ((mTemplateBitmap.getWidth() - 208) / 2), ((mTemplateBitmap.getHeight() - 207) / 2), 208, 207);
                        else {
                            System.out.println("mTemplateBitmapWidth1 ========= " + mTemplateBitmap.getWidth());
                            System.out.println("mTemplateBitmapHeight1 ========= " + mTemplateBitmap.getHeight());

                            // Scales each axis on its own, so the aspect ratio is not kept.
                            Matrix matrix = new Matrix();
                            float scaleWidth = 208f / mTemplateBitmap.getWidth();
                            float scaleHeight = 207f / mTemplateBitmap.getHeight();
                            matrix.postScale(scaleWidth, scaleHeight);

                            mTemplateBitmap = Bitmap.createBitmap(mTemplateBitmap, 0, 0, mTemplateBitmap.getWidth(), mTemplateBitmap.getHeight(), matrix, true);
                            System.out.println("mTemplateBitmapWidth2 ========= " + mTemplateBitmap.getWidth());
                            System.out.println("mTemplateBitmapHeight2 ========= " + mTemplateBitmap.getHeight());
                        }

                        // If the camera has not started yet this does nothing, and
                        // onCameraViewStarted calls it again later.
                        loadTemplateInfo();
                    }
                });
            }
        }
    }

    /**
     * This runs from both the download callback and camera start, and only acts once OpenCV, the
     * camera's buffers (made when it starts) and the bitmap are ready. The mTemplateRgba null check
     * makes the second call a no-op.
     */
    public void loadTemplateInfo() {
        if (mActionType == ACTION_TYPE_TAKE_TREASURES && mLoadOpencvSuccess && mInit && mTemplateBitmap != null && mTemplateRgba == null) {
            Mat templateRgba = new Mat();
            mTemplateContour = new Mat();
            mTemplateHist = new Mat();

            Utils.bitmapToMat(mTemplateBitmap, templateRgba);
            mTemplateHist = getHistImage(templateRgba, mTemplateHist);
            mTemplateRst = pHashValue(templateRgba);
            mTemplateContour = getContourImage(templateRgba, mTemplateContour);
            // Assigned last so the camera thread, which tests mTemplateRgba for null, never sees a
            // template whose hist, hash or contour is still unfilled.
            mTemplateRgba = templateRgba;
        }
    }

    public void takeTreasure() {
        // Asks the server to take the treasure; a response code of 1 shows the result dialog built
        // from the first item of the response list, and any other code shows the server's
        // description in a toast.
        if (AsyncHttpClientUtils.getArType() == 1)
            AsyncHttpCustom.arTakeTreasure(ArFuJinbaobeiDailog.takeTreasureData.getId(), new HttpJsonCallBack<ArTakeTreasureBean>() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArTakeTreasureBean response) {
                    if (response.getR().getCode() == 1) {
                        ArZhaoBaoDailog retDlg = new ArZhaoBaoDailog(ARCameraActivity.this.activity, ARCameraActivity.this.activity, ARCameraActivity.this.msgHandler, response.getD().get(0));
                        retDlg.show();
                    } else {
                        Toast.makeText(getApplicationContext(), response.getR().getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        else
            AsyncHttpCustom.arStickerTakeTreasure(ArEnterMainActivity.activityId, new HttpJsonCallBack<ArGetStickerBean>() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, ArGetStickerBean response) {
                    if (response.getR().getCode() == 1) {
                        ArZhaoBaoStickerDailog retDlg = new ArZhaoBaoStickerDailog(ARCameraActivity.this.activity, ARCameraActivity.this.activity, ARCameraActivity.this.msgHandler, response.getD().get(0));
                        retDlg.show();
                    } else {
                        Toast.makeText(getApplicationContext(), response.getR().getDesc(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    @Override
    public void onCameraViewStarted(int width, int height) {
        // Runs only on the first start; later starts after onPause reuse the same buffers and clip
        // rect.
        if (!mInit) {
            mInit = true;

            setClipRect();

            mFullRbgaSize = new Size(width, height);
            // Frames are transposed in convertCameraFrame, so in portrait the target size swaps
            // the sides. Example: a 640x480 preview gives a 480x640 target.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                mFullRbgaSize.width = height;
                mFullRbgaSize.height = width;
            }

            // The frame and work Mats are created here, so mInit must be set before pHashValue or
            // getContourImage can run on a template.
            mFitRgba = new Mat((int) mFullRbgaSize.width, (int) mFullRbgaSize.height, CvType.CV_8UC4);
            mClipRgba = new Mat();
            mClipContour = new Mat();
            mClipHist = new Mat();
            mBlurryGrayMat = new Mat();
            mContourgray = new Mat();
            mPHashGrayMat = new Mat();
            mPHashResizeMat = new Mat();
            mPHashDctMat = new Mat();

            // Covers the case where the template finished downloading before the camera started.
            loadTemplateInfo();
        }
    }

    @Override
    public void onCameraViewStopped() {
        // Called when the view is disabled, so the flash turns off whenever the camera stops.
        cangbao.setFlashOff();
    }

    @Override
    public Mat onCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        // Runs on the camera thread; the whole check is done per frame before the frame is
        // returned for display.
        convertCameraFrame(inputFrame);

        // 0 posts a stop, which freezes and uses this frame; other codes post only a tip refresh,
        // including -1 on frames where the template match is skipped.
        int ret = checkPhoto();
        if (ret == 0) {
            sendMsg(MSG_TYPE_STOP_CAMERA);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("checkPhotoRet", ret);
            sendMsgWithBundle(MSG_TYPE_REFRESH_UI_WITH_CHECK_PHOTO_RET, bundle);
        }
        // The rotated frame is what the view draws.
        return mFitRgba;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Both sensor types store their three raw axes in the same fields, so the 0.4 threshold in
        // checkShake applies to rad/s for the gyroscope and m/s² for the accelerometer.
        if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
            mCurMotionValues.yaw = event.values[0];
            mCurMotionValues.roll = event.values[1];
            mCurMotionValues.pitch = event.values[2];
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            mCurMotionValues.yaw = event.values[0];
            mCurMotionValues.roll = event.values[1];
            mCurMotionValues.pitch = event.values[2];
        }
    }

    public void convertCameraFrame(CameraBridgeViewBase.CvCameraViewFrame inputFrame) {
        mRgba = inputFrame.rgba();
        // Transpose and then a flip around the vertical axis (flipCode 1) rotate the frame 90
        // degrees clockwise, matching a portrait screen.
        Core.transpose(mRgba, mRgba);
        // Interpolation 0 is nearest-neighbour; in portrait the size already matches, so only
        // landscape frames are stretched.
        Imgproc.resize(mRgba, mRgba, mFullRbgaSize, 0, 0, 0);

        Core.flip(mRgba, mFitRgba, 1);
    }

    public void startCamera(boolean isResume, boolean isResumeCheck) {
        // isResume enables the view even when the flag says running, because onPause disabled it
        // without clearing the flag.
        if (isResume == true) {
            mOpenCvCameraView.enableView();
        } else if (mCameraViewRunning == false) {
            mOpenCvCameraView.enableView();
        }

        // The reset runs only on a real transition from stopped to running, so a resume of a
        // running camera keeps its counters.
        if (mCameraViewRunning == false) {
            mCameraViewRunning = true;

            cangbao.startScanAnimation();

            // Clears the frozen result and restarts the 45-frame steadiness count.
            if (isResumeCheck) {
                mNoShakeCount = 0;
                mFitImageView.setVisibility(View.GONE);
                mClipImageView.setVisibility(View.GONE);
                if (mActionType == ACTION_TYPE_BURIED_TREASURES) {
                    cangbao.setBuriedTreasureVisible(View.GONE);
                } else {
                    mMatchPhotoRate = 0;
                }
            }
        }
    }

    public void stopCamera(boolean isStop, boolean isStopCheck) {
        // isStop disables the view even when the flag is already clear.
        if (isStop == true) {
            mOpenCvCameraView.disableView();
        } else if (mCameraViewRunning) {
            mOpenCvCameraView.disableView();
        }

        // Frames keep arriving until disableView takes effect, so several STOP messages may be
        // queued; this guard lets only the first capture the image and act on it.
        if (mCameraViewRunning) {
            mCameraViewRunning = false;

            cangbao.stopScanAnimation();

            if (isStopCheck) {
                mFitImageView.setVisibility(View.VISIBLE);
                mClipImageView.setVisibility(View.VISIBLE);
                cangbao.dismissCheckPhotoTip();
                // Must run before takeTreasure or the burying button, since the burying dialog
                // later reads the mClipBitmap made here.
                confirmImage();
                if (mActionType == ACTION_TYPE_BURIED_TREASURES) {
                    cangbao.setBuriedTreasureVisible(View.VISIBLE);
                } else {
                    takeTreasure();
                }
            }
        }
    }

    public int checkPhoto() {
        // Result codes: 0 success, 1 shaking, 2 too few edges, 3 template not ready, 4 no match,
        // -1 steady but the match is skipped on this frame.
        int rst = 0;
        if (mActionType == ACTION_TYPE_BURIED_TREASURES) {
            // Burying needs a steady frame whose clip passes the Laplacian test; there is no
            // template.
            boolean isShake = checkShake();

            if (isShake == true) {
                rst = 1;
            } else {
                getClipRgba();
                if (checkTheImageBlurry()) {
                    rst = 0;
                } else {
                    rst = 2;
                }
            }
        } else {
            // Shake checks do not start until the template loads, so mNoShakeCount is only counted
            // from then on.
            if (mTemplateRgba == null) {
                rst = 3;
            } else {
                boolean isShake = checkShake();
                if (isShake == true) {
                    rst = 1;
                } else {
                    ++mMatchPhotoRate;
                    // only every few steady frames are matched against the template
                    if (mMatchPhotoRate > MATCH_PHOTO_RATE_CONSTANT) {
                        mMatchPhotoRate = 0;
                        getClipRgba();
                        boolean isMatch = matchTemplateImage();
                        if (isMatch) {
                            rst = 0;
                        } else {
                            rst = 4;
                        }

                    } else {
                        // Frames 1 to 5 after a match attempt return -1, and the sixth runs the
                        // match.
                        rst = -1;
                    }
                }
            }
        }

        return rst;
    }

    public boolean checkShake() {
        boolean isShake = false;

        // Differences are taken between the reading now and the reading at the previous frame, not
        // between sensor events, so the result depends on the frame rate.
        double keyValue = 0.4;
        float yawDiffValue = Math.abs(mCurMotionValues.yaw - mNextMotionValues.yaw);
        float rollDiffValue = Math.abs(mCurMotionValues.roll - mNextMotionValues.roll);
        float pitchDiffValue = Math.abs(mCurMotionValues.pitch - mNextMotionValues.pitch);

        // The current reading becomes the baseline for the next frame.
        mNextMotionValues.yaw = mCurMotionValues.yaw;
        mNextMotionValues.roll = mCurMotionValues.roll;
        mNextMotionValues.pitch = mCurMotionValues.pitch;

        Log.d(TAG, "motion cur values-----yaw:" + mCurMotionValues.yaw
                + ",roll:" + mCurMotionValues.roll
                + ",pitch:" + mCurMotionValues.pitch);

        Log.d(TAG, "motion diff values-----yaw:" + yawDiffValue
                + ",roll:" + rollDiffValue
                + ",pitch:" + pitchDiffValue);

        Log.d(TAG, "motion mNoShakeCount-----:" + mNoShakeCount);

        // Any axis moving more than 0.4 resets the count. Example: a yaw change of 0.5 sets the
        // count to 0 and 45 more steady frames are needed.
        if ((yawDiffValue > keyValue) || (rollDiffValue > keyValue) || (pitchDiffValue > keyValue)) {
            mNoShakeCount = 0;
        } else {
            ++mNoShakeCount;
            mNoShakeCount = Math.min(mNoShakeCount, 45);
        }

        // Only 45 steady frames in a row count as not shaking; the cap keeps the count at 45, so
        // every further steady frame passes at once.
        if (mNoShakeCount < 45) {
            isShake = true;
        } else {
            isShake = false;
        }

        return isShake;
    }

    public boolean checkTheImageColor() {
        return true;
    }

    /**
     * Returns true when the mean Laplacian response of the grey clip is above 1.0, which
     * checkPhoto treats as success; an empty clip returns false.
     */
    public boolean checkTheImageBlurry() {
        boolean isBlurry = false;

        if (!mClipRgba.empty()) {
            Imgproc.cvtColor(mClipRgba, mBlurryGrayMat, Imgproc.COLOR_RGBA2GRAY);
            // The output keeps the 8-bit depth, so negative Laplacian values become 0 and only
            // positive edge responses add to the mean.
            Imgproc.Laplacian(mBlurryGrayMat, mBlurryGrayMat, mBlurryGrayMat.depth());
            double blurryValue = Core.mean(mBlurryGrayMat).val[0];
            if (blurryValue > 1.0) {
                isBlurry = true;
            }
        }

        return isBlurry;
    }

    public void getClipRgba() {
        // Maps the screen-space clip rect into frame pixels by the ratio of frame size to view
        // size. Example: a 480-wide frame in a 1080-wide view gives rx≈0.444, so left 100 becomes
        // column 44.
        int viewWidth = mOpenCvCameraView.getWidth();
        int viewHeight = mOpenCvCameraView.getHeight();
        float rx = (float) (mFitRgba.size().width / viewWidth);
        float ry = (float) (mFitRgba.size().height / viewHeight);

        int topY = (int) (mClipRect.top * ry);
        int bottomY = (int) (mClipRect.bottom * ry);
        int leftX = (int) (mClipRect.left * rx);
        int rightX = (int) (mClipRect.right * rx);

        // submat takes rows then columns, so the y bounds come first.
        Mat fitSubRgba = mFitRgba.submat(topY, bottomY, leftX, rightX);
        // Every clip becomes 208x207, the same size as the resized template.
        Imgproc.resize(fitSubRgba, mClipRgba, new Size(208, 207), 0, 0, 0);
    }

    public void confirmImage() {
        // Converts the frozen frame and the clip to bitmaps; the fit bitmap is shown over the
        // camera view and mClipBitmap is kept for the burying dialog.
        Bitmap fitBitmap = Bitmap.createBitmap((int) mFitRgba.size().width, (int) mFitRgba.size().height, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mFitRgba, fitBitmap);

        mClipBitmap = Bitmap.createBitmap((int) mClipRgba.size().width, (int) mClipRgba.size().height, Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mClipRgba, mClipBitmap);

        setFitImageViewFrame(fitBitmap);
        setClipImageViewFrame(mClipRect.left, mClipRect.top, mClipRect.width(), mClipRect.height());
    }

    /**
     * Returns the grey pixels as 32-bit float rather than a binned histogram; compareHist then
     * correlates the two pixel grids value by value, which needs equal sizes.
     */
    public Mat getHistImage(Mat sour, Mat dest) {
        Imgproc.cvtColor(sour, dest, Imgproc.COLOR_RGBA2GRAY);
        dest.convertTo(dest, CvType.CV_32FC1);
        return dest;
    }

    public double compareHist(Mat hist1, Mat hist2) {
        double compareRet = 0;

        // Correlation ranges from -1 to 1, with 1 for identical grids; matchTemplateImage requires
        // more than 0.3.
        compareRet = Imgproc.compareHist(hist1, hist2, Imgproc.CV_COMP_CORREL);

        return compareRet;
    }

    /**
     * Builds a 64-bit perceptual hash as a string of '0' and '1'. It uses the shared mPHash Mats,
     * so it needs onCameraViewStarted to have run and must not run on two threads at once.
     */
    public String pHashValue(Mat src) {
        char[] rstChars = new char[64];
        double[] dIdex = new double[64];
        double mean = 0.0;
        int k = 0;
        Imgproc.cvtColor(src, mPHashGrayMat, Imgproc.COLOR_RGBA2GRAY);
        // The DCT is taken over the whole 8x8 image, so the hash reflects only the coarsest
        // brightness layout.
        Imgproc.resize(mPHashGrayMat, mPHashResizeMat, new Size(8, 8));

        mPHashResizeMat.convertTo(mPHashResizeMat, CvType.CV_32FC1);

        Core.dct(mPHashResizeMat, mPHashDctMat);

        // The conversion to 8 bits rounds and saturates, so negative coefficients become 0 and
        // large ones 255 before the mean is taken.
        mPHashDctMat.convertTo(mPHashDctMat, CvType.CV_8UC1);

        // Copies the 64 coefficients in row order and adds each over 64 to get their mean.
        for (int i = 0; i < 8; ++i) {
            for (int j = 0; j < 8; ++j) {
                double p = mPHashDctMat.get(i, j)[0];
                dIdex[k] = p;
                mean += (double) (p / 64.0);
                ++k;
            }
        }

        // Each bit is 1 when its coefficient is at or above the mean. Example: if only the first
        // coefficient is 255 and the rest are 0, the mean is about 3.98 and the hash is a '1'
        // followed by 63 '0'.
        for (int i = 0; i < 64; ++i) {
            if (dIdex[i] >= mean) {
                rstChars[i] = '1';
            } else {
                rstChars[i] = '0';
            }
        }
        return String.valueOf(rstChars);
    }

    /**
     * Counts differing positions between two hashes; -1 means either string is not 64 characters
     * long.
     */
    int hanmingDistance(String rst1, String rst2) {
        int difference = -1;
        if (rst1.length() == 64 && rst2.length() == 64) {
            char[] rstChars1 = rst1.toCharArray();
            char[] rstChars2 = rst2.toCharArray();
            difference = 0;
            for (int i = 0; i < 64; i++) {
                if (rstChars1[i] != rstChars2[i]) {
                    difference++;
                }
            }
        }
        return difference;
    }

    /**
     * Produces a Canny edge map (thresholds 40 and 120, aperture 3, L2 gradient) through the
     * shared mContourgray buffer, so it also needs the camera to have started.
     */
    public Mat getContourImage(Mat sour, Mat dest) {
        Imgproc.cvtColor(sour, mContourgray, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.Canny(mContourgray, dest, 40, 120, 3, true);

        return dest;
    }

    public double matchShapes(Mat contour1, Mat contour2) {
        double matchRet = 0;

        // Compares Hu moments of the two edge images with method I3; 0 means the same shape and
        // larger means more different.
        matchRet = Imgproc.matchShapes(contour1, contour2, Imgproc.CV_CONTOURS_MATCH_I3, 0);

        return matchRet;
    }

    public boolean matchTemplateImage() {
        boolean isMatch = false;

        // Three checks in rising cost, each run only when the one before passes: pixel correlation
        // above 0.3, shape distance at most 0.05, then a hash distance under 15 of 64 bits.
        mClipHist = getHistImage(mClipRgba, mClipHist);
        double compareRet;

        compareRet = compareHist(mClipHist, mTemplateHist);
        if (compareRet > 0.3) {
            mClipContour = getContourImage(mClipRgba, mClipContour);
            double matchRet = matchShapes(mClipContour, mTemplateContour);
            if (matchRet <= 0.05) {
                String rst = pHashValue(mClipRgba);
                int rstRet = hanmingDistance(rst, mTemplateRst);
                // The -1 test rejects hashes of the wrong length, whose distance would otherwise
                // pass as under 15.
                if (rstRet != -1 && rstRet < 15) {
                    isMatch = true;
                }
            }
        }

        return isMatch;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCANNIN_GREQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    int baobeiid = bundle.getInt("baobeiid");
                    String baobeiname = bundle.getString("baobeiname");
                    // Relies on cangbaolocation, which exists only after buriedTreasure has opened
                    // the burying dialog.
                    cangbaolocation.setText(baobeiid, baobeiname);
                }
                break;
        }
    }
}
