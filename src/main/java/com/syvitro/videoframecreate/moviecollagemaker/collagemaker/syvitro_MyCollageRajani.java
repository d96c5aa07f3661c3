/*
 * Shows a grid of external MediaStore videos whose file path contains the app folder name, newest
 * first by date taken. The query runs in an AsyncTask behind a non-cancelable progress dialog.
 * onPostExecute binds the resulting cursor to syvitro_MyVideoCursorAdapter along with imgLoader.
 * Tapping a cell opens syvitro_VideoViewRajani with that row's file path and "fromList" set to
 * true. onDestroy clears the ImageLoader disc and memory caches when a loader exists.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_AdHelper;

public class syvitro_MyCollageRajani extends Activity {
	Context context;
	GridView gvMyVideo;
	Button btnBack;
	ImageLoader imgLoader;

	/**
	 * Must run after setContentView, since it looks up views in the inflated layout.
	 */
	private void FindByID() {

		gvMyVideo = (GridView) findViewById(R.id.syvitro_gvMyVideo);
		gvMyVideo.setOnItemClickListener(ongriditemclick);

		btnBack = (Button) findViewById(R.id.syvitro_btnBack);
		btnBack.setOnClickListener(onclickbtnBack);

	}

	OnClickListener onclickbtnBack = new OnClickListener() {

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};
	OnItemClickListener ongriditemclick = new OnItemClickListener() {
		@SuppressWarnings("deprecation")
		public void onItemClick(AdapterView l, View v, int position, long id) {

			// The cast relies on the adapter returning its cursor moved to the tapped row.
			// Media.DATA there is the file path passed on.
			Cursor cursor = (Cursor) l.getItemAtPosition(position);
			int columnIndex = cursor.getColumnIndexOrThrow(Media.DATA);
			Intent intent = new Intent(syvitro_MyCollageRajani.this, syvitro_VideoViewRajani.class);
			intent.putExtra("videopath", cursor.getString(columnIndex));
			intent.putExtra("fromList", true);
			startActivity(intent);

		}
	};

	@Override
	@SuppressLint("NewApi")
	public void onBackPressed() {
		// Drops keep-screen-on before the default back handling finishes the activity.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onBackPressed();

	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.mycollage_layout_rj);

		syvitro_AdHelper.showBannerAds(this, findViewById(R.id.syvitro_layoutAd));

		context = syvitro_MyCollageRajani.this;

		FindByID();


		// Query and adapter setup finish asynchronously, so the grid stays empty until
		// onPostExecute.
		new loadCursordata().execute();

	}

	private void initImageLoader() {

		imgLoader = ImageLoader.getInstance();

		// Uses a weak-reference memory cache plus disc caching, and RGB_565 bitmaps, which use 2
		// bytes per pixel instead of 4 for ARGB_8888. Images fade in over 400 ms.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(
						new DisplayImageOptions.Builder().cacheInMemory()
								.cacheOnDisc()
								.bitmapConfig(Bitmap.Config.RGB_565)
								.displayer(new FadeInBitmapDisplayer(400))
								.build()).build();

		imgLoader.init(config);
	}

	private void loadAd() {
	}

	@SuppressLint("NewApi")
	class loadCursordata extends AsyncTask<Void, Void, Boolean> {
		Cursor ecursor = null;
		ProgressDialog pd = null;

		@Override
		protected Boolean doInBackground(Void... params) {
			Uri MEDIAS_EXTERNAL_URI = Video.Media.EXTERNAL_CONTENT_URI;
			String[] PROJECTION = new String[]{Media._ID, Media.DATA,
					Media.DISPLAY_NAME, Media.SIZE, Media.DURATION,
					Media.DATE_ADDED};

			// With % on both sides, LIKE matches the folder name anywhere in the path.
			String selection = Media.DATA + " like ? ";
			// Only videos whose path contains the app folder name from strings.xml
			String selectionArgs[] = {"%" + getResources().getString(R.string.syvitro_app_folder_name) + "%"};

			// managedQuery ties the cursor's lifecycle to this activity. Rows are ordered by
			// DATE_TAKEN, newest first.
			ecursor = managedQuery(MEDIAS_EXTERNAL_URI, PROJECTION, selection,
					selectionArgs, Video.Media.DATE_TAKEN + " DESC");

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On an empty result moveToFirst returns false, and the adapter simply gets a cursor
			// with no rows.
			ecursor.moveToFirst();

			gvMyVideo.setAdapter(new syvitro_MyVideoCursorAdapter(
					syvitro_MyCollageRajani.this, R.layout.syvitro_row_video_listadapter,
					ecursor, imgLoader));

			// The dialog is dismissed only after the adapter is set.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}

		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(context);
			pd.setMessage("Loading...");
			// Non-cancelable, so the user waits until loading finishes.
			pd.setCancelable(false);
			pd.show();

		}
	}

	@Override
	protected void onDestroy() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
		// The guard skips cache clearing when no loader was assigned.
		if (imgLoader != null) {
			imgLoader.clearDiscCache();
			imgLoader.clearMemoryCache();
		}

	}
}
