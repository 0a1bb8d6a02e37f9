/*
 * Runs a video-call trial screen: a JanusPresenter feeds participant video tracks and trial state
 * into this activity, which shows one chosen participant full-size and all of them in a horizontal
 * list. The presenter drives the screen through the IJanusView callbacks, and the activity sends
 * button taps and fragment URIs back to the presenter. Three side panels (case info, speech,
 * record) share one content frame and one set of toggle buttons, so opening one replaces the
 * others. A face-identify panel covers the main view and has a 40-second timeout run through a
 * handler. A dialog plays a video whose position and shown flag are kept in the activity's private
 * preferences. onCreate must run first, since it builds the EglBase, presenter, renderer and
 * fragments that the other methods use.
 */
package com.elrotro.eden.gdjanusclient.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.elrotro.eden.gdjanusclient.R;
import com.elrotro.eden.gdjanusclient.app.model.AlinRecordBean;
import com.elrotro.eden.gdjanusclient.app.model.CaseInfoModel;
import com.elrotro.eden.gdjanusclient.app.model.LoginModel;
import com.elrotro.eden.gdjanusclient.app.model.PersonVideo;
import com.elrotro.eden.gdjanusclient.app.presenter.JanusPresenter;
import com.elrotro.eden.gdjanusclient.app.webrtc.AppRTCAudioManager;
import com.elrotro.eden.gdjanusclient.util.SystemConst;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

/**
 * All four fragment listener interfaces share the one onFragmentInteraction(Uri) callback, which
 * tells requests apart by the URI host.
 */
public class JanusActivity extends AppCompatActivity implements IJanusView,
		TrialInfoFragment.OnFragmentInteractionListener,
		SpeechFragment.OnFragmentInteractionListener,
		TrialRecordFragment.OnFragmentInteractionListener,
		FaceIdentifyFragment.OnFragmentInteractionListener {
	private static final String TAG = JanusActivity.class.getCanonicalName();
	/**
	 * Preference key for the dialog video's playback position in milliseconds; onStop writes it
	 * and showDisciplineVideo seeks to it.
	 */
	public static final String DISCIPLINE_VIDEO_POSITION = "discipline_video_position";
	/**
	 * Preference key set true when the dialog video is shown and false when it is hidden.
	 */
	public static final String SHOW_DISCIPLINE_VIDEO = "showDisciplineVideo";
	/**
	 * Sent 40 s after the face-identify fragment is attached; it is removed when the fragment
	 * reports "identifyFaceOver", so it fires only if identification never finishes.
	 */
	private static final int MESSAGE_FACE_IDENTIFY_TIMEOUT = 1;

	private SurfaceViewRenderer mainRenderer;
	VideoListAdapter videoListAdapter; // listview的adapter
    JanusPresenter janusPresenter;

	RecyclerView mRecyclerView;
	/**
	 * Set only by a tap in the list; notifyVideoUpdate compares its id to decide whether the main
	 * view must be redrawn.
	 */
	PersonVideo currentPersonVideo;
	private VideoTrack localVideoTrack;
	/**
	 * Kept so showMainVideo can detach the renderer from the previous track before it attaches a
	 * new one.
	 */
	private VideoTrack mainVideoTrack;
	private View watingView;// 等待视图
	private TextView waitingTitle;// 等待视图
	private TextView waitingTime;// 等待视图

	private View statusLabel;
	private TextView textStatus;
	private TextView textNameAndTime;

	private ToggleButton buttonTrialInfo;
	private ToggleButton buttonVoice;
	private ToggleButton buttonRecord;

	/**
	 * One GL context shared by the presenter, the list adapter and the main renderer; onDestroy
	 * releases it after the renderer.
	 */
	private EglBase eglBase;
	private TrialInfoFragment trialInfoFragment;
	private SpeechFragment speechFragment;
	private TrialRecordFragment trialRecordFragment;
	private FaceIdentifyFragment faceIdentifyFragment;

	@Nullable
	private AppRTCAudioManager audioManager = null;
	private VideoView mVideoView;
	private Dialog mDisciplineDialog;
	private Dialog mFaceIdentifyDialog;
	/**
	 * Holds the activity only weakly, so a pending timeout message does not keep a destroyed
	 * activity alive.
	 */
	private final InnerHandler mHandler = new InnerHandler(this);

	public EglBase getEglBase() {
		return eglBase;
	}

	public VideoTrack getLocalVideoTrack() {
		return localVideoTrack;
	}

	public void setLocalVideoTrack(VideoTrack localVideoTrack) {
		this.localVideoTrack = localVideoTrack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_call);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// The raw JSON goes to FaceIdentifyFragment unchanged; the parsed copy goes to the
		// presenter.
		String loginModelJson = getIntent().getStringExtra("LOGIN_MODEL");
		LoginModel loginModel = JSON.parseObject(loginModelJson, LoginModel.class);


		// Created before the presenter, renderer and adapter, because all three take it.
		eglBase = EglBase.create();
		janusPresenter = new JanusPresenter(loginModel, this, eglBase);
		janusPresenter.initView();
		mainRenderer = (SurfaceViewRenderer) findViewById(R.id.main_surfaceview);
		// Passing null means no renderer events are reported.
		mainRenderer.init(eglBase.getEglBaseContext(), null);
		mainRenderer
				.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);

		// Must follow the presenter's creation, because the adapter is built on the presenter's
		// participant list.
		initRecyleView();
		initButton();
		initWaitingView();
		initOpenStatusView();
		startAudio();
		initDisciplineDialog();

		// Fragments are created once and reused; every show method decides between attach and
		// remove by their isAttach state.
		trialInfoFragment = new TrialInfoFragment();
		speechFragment = new SpeechFragment();
		trialRecordFragment = new TrialRecordFragment();
		faceIdentifyFragment = FaceIdentifyFragment.newInstance(loginModelJson);
	}

	@Override
	public void showError(String desc) {
		showToast(desc);
	}

	private void initRecyleView() {
		// The adapter shares the presenter's list, so notifyDataChange and notifyItemChanged show
		// the presenter's changes without copying.
		videoListAdapter = new VideoListAdapter(eglBase, janusPresenter.getPersonVideos(), this);
		mRecyclerView = findViewById(R.id.main_recyclerview);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
		mRecyclerView.setAdapter(videoListAdapter);

		mRecyclerView.addOnItemTouchListener(new RecyclerViewClickListener(getContext(), mRecyclerView,
				new RecyclerViewClickListener.OnItemClickListener() {
					@Override
					public void onItemClick(View view, int position) {
						PersonVideo personVideo = janusPresenter.getPersonVideo(position);
						// Tapping the participant already on the main view is ignored (identity
						// comparison), which avoids re-binding the same track.
						if (personVideo != null && currentPersonVideo != personVideo) {
							currentPersonVideo = personVideo;
							showMainVideo(personVideo);
						}
					}

					@Override
					public void onItemLongClick(View view, int position) {
					}
				}));
	}


	private void initButton() {
		buttonTrialInfo = findViewById(R.id.button_trial_info);
		buttonTrialInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				janusPresenter.showCaseInfo();
			}
		});
		buttonVoice = findViewById(R.id.button_voice);
		buttonVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				janusPresenter.showVoiceContent();
			}
		});
		buttonRecord = findViewById(R.id.button_record);
		buttonRecord.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				janusPresenter.showRecord();
			}
		});
	}

	private void initWaitingView() {
		watingView = findViewById(R.id.main_view_waiting);
		waitingTitle = findViewById(R.id.text_main_waiting_title);
		waitingTime = findViewById(R.id.text_main_waiting_time);
	}

	private void initOpenStatusView() {
		statusLabel = findViewById(R.id.view_status_label);
		textStatus = findViewById(R.id.text_status_trialing);
		textNameAndTime = findViewById(R.id.text_status_name);
	}

	/**
	 * INVISIBLE rather than GONE keeps the label's layout space when it is hidden.
	 */
	private void showOpenStatus(boolean open) {
		if (open) {
			statusLabel.setVisibility(View.VISIBLE);
			textStatus.setVisibility(View.VISIBLE);
			textNameAndTime.setVisibility(View.VISIBLE);
		} else {
			statusLabel.setVisibility(View.INVISIBLE);
			textStatus.setVisibility(View.INVISIBLE);
			textNameAndTime.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void notifyDataChange() {
		videoListAdapter.notifyDataSetChanged();
	}

	@Override
	public void showMainVideo(PersonVideo personVideo) {
		// Detaching first ensures only one track draws into the main renderer at a time.
		if(mainVideoTrack != null) {
			mainVideoTrack.removeSink(mainRenderer);
		}
		if (personVideo.getVideoTrack() == null) {
				mainRenderer.clearImage();
				mainVideoTrack = null;
		} else {
			if (personVideo.isLocalUser()) {
				mainVideoTrack = personVideo.getVideoTrack();
			} else {
				mainVideoTrack = personVideo.getVideoTrack();
			}
			if (mainVideoTrack != null && mainRenderer != null) {
				// A participant that is isolated, not playing or absent gets a blank main view
				// even when a track exists; for example isPresent() false clears the image and
				// attaches nothing.
				if (personVideo.isIsolation() || personVideo.isNoplay() || !personVideo.isPresent()) {
					mainRenderer.clearImage();
				} else {
					mainVideoTrack.addSink(mainRenderer);
				}
			} else {
				mainRenderer.clearImage();
			}
		}
	}

	@Override
	public void showMainWaitingInfo(String info) {
		// Only the time text changes; the waiting title keeps its layout value.
		watingView.setVisibility(View.VISIBLE);

		waitingTime.setText(info);
	}

	@Override
	public void updateTrialing(String caseNo, String judge) {
		// Hides the waiting overlay and shows the status row with the case number and judge.
		watingView.setVisibility(View.GONE);
		showOpenStatus(true);
		textStatus.setText(caseNo);
		textNameAndTime.setText(judge);
	}

	@Override
	public void showTrialEnd(String trialType, String judge) {
	}

	@Override
	public void showTrialInfo(CaseInfoModel caseInfoModel) {
		// The model is stored before the attach check, so the fragment holds the latest case data
		// even on the call that closes it.
		trialInfoFragment.setCaseInfoModel(caseInfoModel);
		// A toggle: the first call puts the panel in frame_content, replacing any other panel
		// there, and the next call removes it; the status bar stays in light mode while a panel is
		// open.
		if (!trialInfoFragment.isAttach()) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.frame_content, trialInfoFragment);
			fragmentTransaction.commit();

			showTroggleButton(buttonTrialInfo, true);
			setStatusBarLightMode(this, true);
		} else {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.remove(trialInfoFragment);
			fragmentTransaction.commit();

			showTroggleButton(buttonTrialInfo, false);
			setStatusBarLightMode(this, false);
		}
	}

	@Override
	public void showSpeechContent(List<AlinRecordBean> speechList) {
		if (!speechFragment.isAttach()) {
			// The list is handed over only when opening; while the panel is open, updates come
			// through speechContentChanged.
			speechFragment.speechContentChanged(speechList);
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.frame_content, speechFragment);
			fragmentTransaction.commit();
			showTroggleButton(buttonVoice, true);
			setStatusBarLightMode(this, true);
		} else {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.remove(speechFragment);
			fragmentTransaction.commit();
			showTroggleButton(buttonVoice, false);
			setStatusBarLightMode(this, false);
		}
	}

	@Override
	public void speechContentChanged(List<AlinRecordBean> speechList) {
		// Ignored while the panel is closed, because the next showSpeechContent passes the current
		// list anyway.
		if (speechFragment.isAttach()) {
			speechFragment.speechContentChanged(speechList);
		}
	}

	@Override
	public void showTrialRecord(String record, boolean confirmed) {
		// Same open/close toggle as the other panels, with the record text and confirmed flag
		// handed to the fragment on opening.
		if (!trialRecordFragment.isAttach()) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.replace(R.id.frame_content, trialRecordFragment);
			fragmentTransaction.commit();
			trialRecordFragment.showRecordPost(record, confirmed);

			showTroggleButton(buttonRecord, true);
			setStatusBarLightMode(this, true);
		} else {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.remove(trialRecordFragment);
			fragmentTransaction.commit();

			showTroggleButton(buttonRecord, false);
			setStatusBarLightMode(this, false);
		}
	}

	@Override
	public void saveTrialRecorded(boolean toast, String desc) {
		// True takes the confirmed path and false the failed path with desc appended; either
		// result is dropped if the record panel is not attached.
		if (toast) {
			if(trialRecordFragment.isAttach()) {
				trialRecordFragment.showConfirmed(true);
				showToast("确认笔录成功");
			}
		} else {
			if(trialRecordFragment.isAttach()) {
				trialRecordFragment.showConfirmed(false);
				showToast("确认笔录失败：" + desc);
			}
		}
	}

	@Override
	public void showToast(String info) {
		Toast toast = Toast.makeText(getContext(), info, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
    }

	@Override
	public void notifyVideoUpdate(int position) {
		PersonVideo personVideo = janusPresenter.getPersonVideo(position);
		// The list item is always refreshed, but the main view is redrawn only when the updated
		// participant has the same id as the tapped one; e.g. an update at position 2 with id "a"
		// while "a" is current calls showMainVideo and then refreshes item 2.
		if (currentPersonVideo != null && currentPersonVideo.getId() != null
				&& currentPersonVideo.getId().equals(personVideo.getId())) {
			showMainVideo(personVideo);
		}
		videoListAdapter.notifyItemChanged(position);
	}

	@Override
	public void showDisciplineVideo(boolean show, String file) {
		if (show) {
			showDisciplineVideo(file);
		} else {
			hideDisciplineVideo();
		}
	}

	@Override
	public void muteMine(boolean mute) {
		// Does nothing before startAudio has run or after onDestroy has cleared the manager.
		if(audioManager != null) {
			audioManager.setMicrophoneMute(mute);
		}
	}

	@Override
	public void showFaceIdentifyDialog(String name) {
		// Returns while the dialog is already up, so repeated invitations do not stack dialogs.
		if(mFaceIdentifyDialog != null && mFaceIdentifyDialog.isShowing()){
			return;
		}
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_face_identify, null);
		String postString = getString(R.string.invite_face_identify);
		((TextView) dialogView.findViewById(R.id.txt_invite)).setText(String.format(postString, name));
		TextView confirmButton = dialogView.findViewById(R.id.btn_identify_confirm);
		mFaceIdentifyDialog = new Dialog(this, R.style.Translucent_NoTitle);
		mFaceIdentifyDialog.show();
		mFaceIdentifyDialog.setContentView(dialogView);
		mFaceIdentifyDialog.setCanceledOnTouchOutside(false);
		mFaceIdentifyDialog.setCancelable(false);
		Window window = mFaceIdentifyDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		// Confirming clears the main video, places the fragment over main_view and starts the 40 *
		// 1000 = 40000 ms timeout; if the fragment is already attached, no new timeout is started.
		confirmButton.setOnClickListener(v -> {
			mFaceIdentifyDialog.dismiss();
			mainRenderer.clearImage();
			if(!faceIdentifyFragment.isAttach()){
		 		FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.main_view, faceIdentifyFragment);
				fragmentTransaction.commit();
				mHandler.sendEmptyMessageDelayed(MESSAGE_FACE_IDENTIFY_TIMEOUT, 40 * 1000);
			}
		});
	}

	/**
	 * 显示签收信息的popwindow
	 */
	@Override
	public void showSignInfoPopWindow(){
		// Forwarded only while the record panel is attached; otherwise the request is dropped.
		if(trialRecordFragment.isAttach()) {
			trialRecordFragment.showSignInfoPopWindow();
		}
	}

	private void startAudio() {
		// The manager is built on the application context, so it is not tied to this activity's
		// lifetime; onDestroy still stops it.
		audioManager = AppRTCAudioManager.create(getApplicationContext());

		Log.d(TAG, "Starting the audio manager...");
		audioManager
				.start(new AppRTCAudioManager.AudioManagerEvents() {
					// This method will be called each time the number of available audio
					// devices has changed.
					@Override
					public void onAudioDeviceChanged(
							AppRTCAudioManager.AudioDevice audioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices) {
						onAudioManagerDevicesChanged(audioDevice, availableAudioDevices);
					}
				});
	}


	private void onAudioManagerDevicesChanged(
			final AppRTCAudioManager.AudioDevice device, final Set<AppRTCAudioManager.AudioDevice> availableDevices) {
		// Device changes are only logged; no route is chosen here.
		Log.d(TAG, "onAudioManagerDevicesChanged: " + availableDevices + ", "
				+ "selected: " + device);
	}


	private void reportError(final String description) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.e(TAG, "run: " + description);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The presenter is torn down first, then audio, then the renderer before the EglBase whose
		// context it uses.
		janusPresenter.onDestory();
		janusPresenter = null;
		if (audioManager != null) {
			audioManager.stop();
			audioManager = null;
		}
		if (mainRenderer != null) {
			mainRenderer.release();
		}
		if (eglBase != null) {
			eglBase.release();
		}
	}

	@Override
	public void onFragmentInteraction(Uri uri) {
		int action;
		String path = uri.getHost();
		switch (path) {
			case "saveCourtMessage":
				action = 0;
				break;
			case "getSignQrCode":
				action = 1;
				break;
			case "confirmSignInfo":
				action = 2;
				break;
			case "identifyFaceOver":
				action = 3;
				break;
			default:
				action = -1;
				break;
		}
		switch (action) {
			case 0:
				janusPresenter.doSaveCourtMessage(true);
				break;
			case 1:
				janusPresenter.doGetSignQrCode();
				break;
			case 2:
				String name = uri.getQueryParameter("name");
				String idCard = uri.getQueryParameter("idCard");
				janusPresenter.doConfirmSignInfo(name, idCard);
				break;
			case 3:
				if(faceIdentifyFragment.isAttach()){
					// Cancelling the timeout first stops it from later showing a failure toast for
					// an identification that has already finished.
					mHandler.removeMessages(MESSAGE_FACE_IDENTIFY_TIMEOUT);
					FragmentManager fragmentManager = getFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager
							.beginTransaction();
					fragmentTransaction.remove(faceIdentifyFragment);
					fragmentTransaction.commit();

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Keeps at most one of the three toggles checked; a false value unchecks only the given
	 * button. Any button other than trial info or voice is treated as the record button.
	 */
	private void showTroggleButton(ToggleButton button, boolean value) {
		button.setChecked(value);
		if (value) {
			if (button == buttonTrialInfo) {
				buttonRecord.setChecked(false);
				buttonVoice.setChecked(false);
			} else if (button == buttonVoice) {
				buttonTrialInfo.setChecked(false);
				buttonRecord.setChecked(false);
			} else {
				buttonTrialInfo.setChecked(false);
				buttonVoice.setChecked(false);
			}
		}
	}

	@Override
	public void onBackPressed() {
		int action;
		// Closes the first open panel in the order info, speech, record, and restores the status
		// bar.
		if (trialInfoFragment.isAttach()) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.remove(trialInfoFragment);
			fragmentTransaction.commit();
			buttonTrialInfo.setChecked(false);
			action = 0;
		} else if (speechFragment.isAttach()) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.remove(speechFragment);
			fragmentTransaction.commit();
			buttonVoice.setChecked(false);
			action = 0;
		} else if (trialRecordFragment.isAttach()) {
			FragmentManager fragmentManager = getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			fragmentTransaction.remove(trialRecordFragment);
			fragmentTransaction.commit();
			buttonRecord.setChecked(false);
			action = 0;
		} else if(faceIdentifyFragment.isAttach()){
			// While face identification is attached, back is swallowed so the user cannot leave
			// it.
			action = -1;
		} else{
			// Only with no panel open does back fall through to the default finish.
			action = 1;
		}
		switch (action) {
			case 0:
				setStatusBarLightMode(this, false);
				break;
			case 1:
				super.onBackPressed();
				break;
			default:
				break;
		}
	}

	private void initDisciplineDialog() {
		// The dialog cannot be cancelled by the user, so only completion or hideDisciplineVideo
		// closes it.
		mDisciplineDialog = new Dialog(this, R.style.Translucent_NoTitle);
		mDisciplineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDisciplineDialog.setContentView(R.layout.dialog_layout);
		mDisciplineDialog.setCanceledOnTouchOutside(false);
		mDisciplineDialog.setCancelable(false);

		mVideoView = (VideoView) mDisciplineDialog.findViewById(R.id.video_view);
		// Puts the video surface above the dialog window so it is not hidden behind it.
		mVideoView.setZOrderOnTop(true);
		Window window = mDisciplineDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Width is the display width minus 20 px and height is 0.56 of that; a 1080 px display
		// gives 1060 by 593 (1060 * 0.56 = 593.6, truncated).
		params.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 20;
		params.height = (int) (params.width * 0.56);
		window.setAttributes(params);
		// Completion hides the dialog and clears the shown flag; the saved position is not reset
		// here.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				hideDisciplineVideo();
			}
		});
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
			}
		});
	}

	private void showDisciplineVideo(String file) {
		// A null path is ignored and the shown flag is left unchanged.
		if (file == null) {
			return;
		}
		SharedPreferences shf = getPreferences(MODE_PRIVATE);
		shf.edit().putBoolean(SHOW_DISCIPLINE_VIDEO, true).commit();
		int pos = shf.getInt(DISCIPLINE_VIDEO_POSITION, 0);
		// The path is loaded only when the position is 0, so a paused video resumes instead of
		// reloading; it then seeks to the saved position, which is 0 if none was stored.
		if (mVideoView.getCurrentPosition() == 0) {
			mVideoView.setVideoPath(file);
		}
		mVideoView.seekTo(pos);
		mVideoView.start();
		// Playback restarts on every call, but the dialog is shown only once.
		if (mDisciplineDialog.isShowing()) {
			return;
		}
		mDisciplineDialog.show();
	}

	private void hideDisciplineVideo() {
		if (mDisciplineDialog.isShowing()) {
			mDisciplineDialog.dismiss();
		}
		SharedPreferences shf = getPreferences(MODE_PRIVATE);
		shf.edit().putBoolean(SHOW_DISCIPLINE_VIDEO, false).commit();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The position is saved only while playing, so a video already paused keeps its older
		// saved position.
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
			SharedPreferences shf = getPreferences(MODE_PRIVATE);
			shf.edit().putInt(DISCIPLINE_VIDEO_POSITION, mVideoView.getCurrentPosition()).commit();
		}
	}

	/**
	 * On API 23 and up, this sets the light status bar flag or sets the flags to
	 * SYSTEM_UI_FLAG_VISIBLE (0); either call replaces the whole visibility flag set. Below API 23
	 * it changes nothing and returns false.
	 */
	public boolean setStatusBarLightMode(Activity activity, boolean isLightMode) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (isLightMode) {
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			} else {
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_VISIBLE);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == AppCompatActivity.RESULT_OK) {
			// A sign result of "success" saves the court message; any other value asks for the
			// handwritten signature again.
			if (requestCode == SystemConst.REQUEST_CODE_SIGN && data != null) {
				Bundle bundle = data.getExtras();
				String successCode = bundle.getString("signResult");
				if (TextUtils.equals(successCode, "success")) {
					janusPresenter.doSaveCourtMessage(true);
				} else {
					showToast("请完成手写签名");
				}
			}
		} else {
			// Only non-OK results are passed to super; OK results with other request codes are
			// consumed here.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}


	@Override
    public Context getContext() {
        return this;
    }

	/**
	 * Static so it holds no implicit reference to the activity; if the activity has been
	 * collected, the message is dropped.
	 */
	private static class InnerHandler extends Handler {

		private final WeakReference<JanusActivity> mActivity;

		public InnerHandler(JanusActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			JanusActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
				case MESSAGE_FACE_IDENTIFY_TIMEOUT:
					// The timeout acts only if identification is still attached: it removes the
					// fragment and shows the failure toast.
					if(activity.faceIdentifyFragment.isAttach()) {
						FragmentManager fragmentManager = activity.getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager
								.beginTransaction();
						fragmentTransaction.remove(activity.faceIdentifyFragment);
						fragmentTransaction.commit();
						activity.showToast("实人认证失败");
					}
					break;
			}
		}
	}
}
