/*
 * Lets the user trim one collage slot's video with a two-thumb VideoSliceSeekBar over a VideoView,
 * in milliseconds. The path comes from the launching intent or from the retained VideoPlayerState
 * after a configuration change. Done writes the chosen start and duration, in whole seconds, into
 * syvitro_Utils.collageData at the slot index and returns the path and slot. Back clears that
 * slot's video URL and cancels. Playback starts at the left thumb, and the StateObserver handler
 * polls the position every 50 ms until playback stops or reaches the right thumb. VideoPlayerState
 * keeps the filename, range and current position across pause, resume and recreation.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.VideoSliceSeekBar.SeekBarChangeListener;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object.syvitro_CollageData;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object.syvitro_CustomRelativeView;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_AdHelper;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_Utils;

import java.io.File;

@SuppressLint("HandlerLeak")
public class syvitro_EditVideoRajani extends Activity {
	Button btnBack, btnDone;
	protected String outputformat;
	protected final int LOADING_DIALOG = 1;
	String path = null;
	/**
	 * startVTime and endVTime hold the trimmed range in milliseconds. The seek bar listener
	 * updates them, and the Done handler turns them into seconds.
	 */
	int startVTime, endVTime, defaultDuration = 15;
	String startTime = "00", endTime = "";
	boolean ok = false;
	/**
	 * Mirrors the play/pause button icon (true means the pause icon is shown). The video touch
	 * listener, the button and the observer all flip it, apart from the VideoView's own isPlaying
	 * state.
	 */
	Boolean plypush = false;
	private VideoView videoView;
	VideoSliceSeekBar videoSliceSeekBar;
	private TextView textViewLeft, textViewRight;
	View videoControlBtn;
	TextView tvVideoName;
	String videoPath = "";
	/**
	 * Index into syvitro_Utils.collageData of the slot being edited. Both Done and Back write to
	 * that entry.
	 */
	int framePosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.syvitro_edit_video_layout);

		syvitro_AdHelper.showBannerAds(this, findViewById(R.id.syvitro_layoutAd));

		btnDone = (Button) findViewById(R.id.syvitro_btnDone);
		btnDone.setOnClickListener(onclickdone);

		btnBack = (Button) findViewById(R.id.syvitro_btnBack);
		btnBack.setOnClickListener(onclickBack);

		textViewLeft = (TextView) findViewById(R.id.syvitro_left_pointer);
		textViewRight = (TextView) findViewById(R.id.syvitro_right_pointer);
		videoControlBtn = findViewById(R.id.syvitro_buttonply);
		videoSliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.syvitro_seek_bar);

		// The slot always comes from the launching intent's "frmpos". After a configuration change
		// the player state, which holds the path, comes back from onRetainNonConfigurationInstance.
		// Otherwise the launching intent must also carry "videopath".
		framePosition = getIntent().getExtras().getInt("frmpos");
		// The cast matches onRetainNonConfigurationInstance, which returns only the
		// VideoPlayerState.
		Object retainedState = getLastNonConfigurationInstance();
		if (retainedState != null) {
			videoPlayerState = (VideoPlayerState) retainedState;
			videoPath = videoPlayerState.getFilename();
		} else {
			Bundle extras = getIntent().getExtras();
			videoPath = extras.getString("videopath");

			System.out.println("~~~~~~~~~~~~~~~~Edit Video in Video Path ~~~~~~~~~~~~~~~~~~~~~~" + videoPath);

			videoPlayerState.setFilename(videoPath);
		}
		tvVideoName = (TextView) findViewById(R.id.syvitro_textfilename);
		// The label shows the file name only when the file exists. The player is still given the
		// path either way.
		File f = new File(videoPath);
		if (f.exists()) {
			tvVideoName.setText(f.getName());
		} else {
			tvVideoName.setText("");
		}

		videoView = (VideoView) findViewById(R.id.syvitro_videoView1);

		videoView.setOnTouchListener(new OnTouchListener() {


			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {


				// A tap only pauses and never starts playback. The observer then sees the video is
				// not playing and removes the progress thumb. Returning true consumes the touch.
				if (plypush) {
					videoView.pause();
					plypush = false;
					videoControlBtn
							.setBackgroundResource(R.drawable.syvitro_video_play);
				}

				return true;
			}
		});
		initVideoView();
	}

	/**
	 * Example: 3725000 ms gives 1 hour, 62 total minutes (62 % 60 = 2) and 5 seconds, so
	 * display=true yields "01:02:05". With display=false, 65000 ms yields "0:1:05".
	 */
	public static String getTimeForTrackFormat(int timeInMills, boolean display) {
		String finalTimerString = "";

		// Convert total duration into time
		int hours = (timeInMills / (1000 * 60 * 60));
		int minutes = (timeInMills / (1000 * 60));
		// minutes counts total minutes, not minutes past the hour, hence the % 60 below. Seconds
		// are what remains after whole minutes are removed.
		int seconds = (timeInMills - (minutes * 60 * 1000)) / 1000;
		// Leading zero for single-digit hours
		if (display && hours < 10) {
			finalTimerString = "0";
		} else {
			finalTimerString = "";
		}

		finalTimerString += hours + ":";
		// Leading zero for single-digit minutes
		if (display && (minutes % 60) < 10) {
			finalTimerString += "0";
		} else {
			finalTimerString += "";
		}
		finalTimerString += ((minutes % 60)) + ":";

		// Seconds are zero-padded whatever display says.
		if (seconds < 10) {
			finalTimerString += "0" + seconds;
		} else {
			finalTimerString += seconds;
		}
		return finalTimerString;
	}

	OnClickListener onclickBack = new OnClickListener() {

		@Override
		public void onClick(View view) {
			if (videoView != null) {
				if (videoView.isPlaying()) {
					videoView.pause();
				}
			}
			getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			// The slot's video URL is cleared before the canceled result, so the slot stops
			// pointing at this video.
			syvitro_Utils.collageData.get(framePosition).setVideoUrl(null);
			setResult(RESULT_CANCELED);
			finish();
		}
	};


	OnClickListener onclickdone = new OnClickListener() {

		@Override
		public void onClick(View view) {

			System.out.println("~~~~~~~~~~~~~Edit Video in Frame Position 111111~~~~~~~~~~~" + framePosition);

			// Integer division truncates each end separately. Start 1500 ms and end 9800 ms store
			// start "1" and duration 9 - 1 = 8.
			syvitro_Utils.collageData.get(framePosition).setStartTime(
					startVTime / 1000 + "");
			syvitro_Utils.collageData.get(framePosition).setDurationTime(
					(endVTime / 1000) - (startVTime / 1000));

			Intent intent = new Intent();
			intent.putExtra("videopath", videoPath);
			intent.putExtra("frmpos", framePosition);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private void initVideoView() {

		// Everything that depends on the duration waits for onPrepared, because the length is only
		// reliable after preparation.
		videoView.setVideoPath(videoPlayerState.getFilename());
		videoView
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {

						videoSliceSeekBar
								.setSeekBarChangeListener(new SeekBarChangeListener() {
									@Override
									public void SeekBarValueChanged(
											int leftThumb, int rightThumb) {

										// When the selected thumb index is 1, the preview jumps to
										// the left progress.
										if (videoSliceSeekBar
												.getSelectedThumb() == 1) {
											videoView
													.seekTo(videoSliceSeekBar
															.getLeftProgress());

										}
										textViewLeft.setText(getTimeForTrackFormat(leftThumb, true));
										textViewRight.setText(getTimeForTrackFormat(rightThumb, true));
										startTime = getTimeForTrackFormat(leftThumb, true);
										videoPlayerState.setStart(leftThumb);
										endTime = getTimeForTrackFormat(rightThumb, true);
										videoPlayerState.setStop(rightThumb);
										startVTime = leftThumb;
										endVTime = rightThumb;
									}
								});

						endTime = getTimeForTrackFormat(mp.getDuration(), true);
						// Resets the selection to the whole clip, from 0 to the full duration.
						videoSliceSeekBar.setMaxValue(mp.getDuration());
						videoSliceSeekBar.setLeftProgress(0);
						videoSliceSeekBar.setRightProgress(mp.getDuration());
						// Moves the playback position to 100 ms before anything is played.
						videoView.seekTo(100);
						videoControlBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								// The button only toggles the icon and the flag.
								// performVideoViewClick decides between pause and play from the
								// view's real isPlaying state.
								if (!plypush) {
									videoControlBtn.setBackgroundResource(R.drawable.syvitro_video_pause);
									plypush = true;
								} else {
									videoControlBtn
											.setBackgroundResource(R.drawable.syvitro_video_play);
									plypush = false;
								}
								performVideoViewClick();
							}
						});
					}
				});
		// This runs right after setVideoPath, before onPrepared fires, so it takes whatever
		// duration the view reports then. endTime is overwritten in onPrepared, and endVTime
		// changes once the seek bar listener runs.
		endVTime = videoView.getDuration();

		endTime = getTimeForTrackFormat(videoView.getDuration(), true);
	}

	private void performVideoViewClick() {
		syvitro_CustomRelativeView customRelativeView = new syvitro_CustomRelativeView(
				getApplicationContext());

		customRelativeView.mCornerRadius = 40;
		customRelativeView.invalidate();
		// Pausing unblocks the slice and drops the status thumb. Playing restarts from the left
		// thumb and starts the observer, which stops at the right thumb.
		if (videoView.isPlaying()) {
			videoView.pause();
			videoSliceSeekBar.setSliceBlocked(false);
			videoSliceSeekBar.removeVideoStatusThumb();
		} else {
			videoView.seekTo(videoSliceSeekBar.getLeftProgress());
			videoView.start();
			videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar
					.getLeftProgress());
			videoStateObserver.startVideoProgressObserving();
		}
	}

	@SuppressLint("HandlerLeak")
	private class StateObserver extends Handler {
		/**
		 * Keeps a second message from being queued while one is pending. It is true only between
		 * sendEmptyMessage and handleMessage.
		 */
		private boolean alreadyStarted = false;
		private Runnable observerWork = new Runnable() {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// Clears the flag first so the delayed observerWork can queue the next poll.
			alreadyStarted = false;
			videoSliceSeekBar.videoPlayingProgress(videoView
					.getCurrentPosition());
			// Polling ends once playback has stopped, or the position has reached the right thumb.
			// Only the second case still needs a pause and an icon reset.
			if (!videoView.isPlaying()
					|| videoView.getCurrentPosition() >= videoSliceSeekBar
					.getRightProgress()) {

				if (videoView.isPlaying()) {
					videoView.pause();

					videoControlBtn
							.setBackgroundResource(R.drawable.syvitro_video_play);
					plypush = false;
				}
				videoSliceSeekBar.setSliceBlocked(false);
				videoSliceSeekBar.removeVideoStatusThumb();

			} else {
				// Polls again in 50 ms through observerWork, which queues a new message.
				postDelayed(observerWork, 50);
			}
		}
	}

	private void loadAd() {
	}

	@Override
	public void onBackPressed() {
		// Does the same as the Back button: pause, clear the slot's video URL, cancel.
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
			}
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		syvitro_Utils.collageData.get(framePosition).setVideoUrl(null);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	/**
	 * Field initializers run at construction, so this exists before onCreate either fills it or
	 * replaces it with the retained instance.
	 */
	private VideoPlayerState videoPlayerState = new VideoPlayerState();



	@Override
	protected void onPause() {
		super.onPause();
		// Saves the position so onResume can seek back to it.
		videoPlayerState.setCurrentTime(videoView.getCurrentPosition());
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoView.seekTo(videoPlayerState.getCurrentTime());
	}

	/**
	 * A Handler made with no arguments binds to the Looper of the thread that constructs the
	 * activity.
	 */
	private StateObserver videoStateObserver = new StateObserver();

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the state to the next instance, which reads it in onCreate through
		// getLastNonConfigurationInstance.
		return videoPlayerState;
	}

}
