/*
 * Binds each row of a video list to a MediaStore video cursor. For every row it looks up a stored
 * thumbnail in the thumbnails table using the video's _ID and shows it through the Universal Image
 * Loader; when no stored thumbnail exists it decodes a mini thumbnail from the video file itself.
 * The row also shows the display name, starts syvitro_VideoViewRajani with the file path when
 * tapped, and has two delete controls that ask for confirmation before removing the file. Each
 * clickable view keeps the row position as its tag, and every listener moves the shared adapter
 * cursor back to that position before reading DATA, because by the time a click arrives the cursor
 * points at whatever row was bound last.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.syvitro.videoframecreate.moviecollagemaker.R;

import java.io.File;

/**
 * The cursor given to this adapter must expose the video _ID, DATA and display name columns, since
 * bindView reads all three on every bind.
 */
public final class syvitro_MyVideoCursorAdapter extends ResourceCursorAdapter {

	Context ctx;
	/**
	 * initImageLoader reassigns this to the ImageLoader singleton, so the instance passed to the
	 * constructor is not the one bindView uses.
	 */
	ImageLoader imageLoader;
	public syvitro_MyVideoCursorAdapter(Context context, int layout, Cursor c,
			ImageLoader imageLoader) {
		super(context, layout, c);
		ctx = context;
		this.imageLoader=imageLoader;
		
		
		// This must run after ctx is assigned, because the loader configuration is built from
		// ctx's application context.
		initImageLoader();
	}
	/**
	 * Configures the singleton with a weak-reference memory cache. Its default options cache in
	 * memory and on disc, decode as RGB_565 and fade in over 400 ms. bindView passes its own
	 * options on each display call, and those take the place of these defaults for thumbnails.
	 */
	private void initImageLoader() {
		
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(new ImageLoaderConfiguration.Builder(ctx.getApplicationContext())
		
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(
				new DisplayImageOptions.Builder()
						.cacheInMemory()
						.cacheOnDisc()
						.bitmapConfig(Bitmap.Config.RGB_565)
						.displayer(new FadeInBitmapDisplayer(400))
						.build()).build());
	}

	public void alertMessage(final View v) {
	}

	/**
	 * getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no column of that
	 * name, so a missing column fails loudly instead of reading index -1.
	 */
	private String getString(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));

    }
	
	@Override
	@SuppressLint("NewApi")
	public void bindView(View view, Context context, final Cursor cursor) {
		final ImageView imageView = (ImageView) view.findViewById(R.id.syvitro_ivVideoThumb);
		ContentResolver crThumb = ctx.getContentResolver();
		// The thumbnails table on external storage is queried once per bound row, with the row's
		// video _ID as the only selection argument.
		Uri uri = MediaStore.Video.Thumbnails.getContentUri("external");
		// Concatenating with the empty string turns the int _ID into the text form a selection
		// argument needs; for example, 42 becomes "42".
		String videoDataId = "" + cursor
				.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));

		String[] thumColumns = { MediaStore.Video.Thumbnails.VIDEO_ID,
				MediaStore.Video.Thumbnails._ID,
				MediaStore.Video.Thumbnails.KIND,
				MediaStore.Video.Thumbnails.DATA };
		Cursor cursorVideoThumb = crThumb
				.query(uri, thumColumns,
						MediaStore.Video.Thumbnails.VIDEO_ID + " = ?",
						new String[] { videoDataId }, null);
		if (cursorVideoThumb.getCount() > 0) {
			cursorVideoThumb.moveToFirst();
			
			System.out.println("~~~~~~~~~~~~~~~~~~~~Var 10 su aave 6???~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+cursorVideoThumb.getString(cursorVideoThumb
							.getColumnIndex(thumColumns[3])).toString()+"tariiiii"+imageView);
			System.out.println("~~~~~~~~~~~~~~~~~~~~Var 7 su aave 6???~~~~~~~~~~~~~~~~~~~~~~~~~~~~"+imageView);
			
			imageLoader.displayImage(Uri.parse(
							"file://"+(cursorVideoThumb.getString(cursorVideoThumb
									.getColumnIndex(thumColumns[3]))))
					.toString(),
					imageView,
					new DisplayImageOptions.Builder()
					.showStubImage(R.color.trans)
					.showImageForEmptyUri(R.color.trans).cacheInMemory()
					.cacheOnDisc().imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.bitmapConfig(Bitmap.Config.ARGB_8888)
					.delayBeforeLoading(100)
					.displayer(new SimpleBitmapDisplayer()).build(),
					new ImageLoadingListener() {
						

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedBitmap) {
							// The bitmap is set again on completion, but only when it is non-null;
							// a null result leaves the view showing whatever it already had.
							if (loadedBitmap != null) {
								imageView.setImageBitmap(loadedBitmap);
							}

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}
					});

		} else {
			// No stored thumbnail: generate one from the video file
			Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(
					getString(cursor, MediaStore.Video.Media.DATA),
					MediaStore.Video.Thumbnails.MINI_KIND);
			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
			}
		}
		cursorVideoThumb.close();
		TextView tvVideoTitle = (TextView) view.findViewById(R.id.syvitro_tvVideoTitle);
		// getColumnIndexOrThrow throws if the lowercased name matches no column in the cursor.
		tvVideoTitle.setText(getString(cursor,
				MediaStore.Video.Media.DISPLAY_NAME.toLowerCase()));

		// Row views are recycled, so the tag is rewritten on every bind and always holds the
		// position of the row most recently bound into this view.
		view.setTag(cursor.getPosition());
		view.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				

				// The tag is an Integer; concatenating it to a string and parsing it back gives
				// the position. For example, tag 3 moves the cursor to row 3 before DATA is read.
				cursor.moveToPosition(Integer.parseInt(""+ v.getTag()));
				String vidFileName = getString(cursor, MediaStore.Video.Media.DATA);
				Intent i = new Intent(ctx,syvitro_VideoViewRajani.class);
				// The receiving activity gets the absolute file path under videopath, and fromList
				// set to true.
				i.putExtra("videopath", vidFileName);
				i.putExtra("fromList", true);
				ctx.startActivity(i);
			}
		});
		

		
		
		// Deletes only after the user confirms with Yes. The file is removed only if it exists,
		// and its path is then scanned so the media index notices the removal, and the list is
		// requeried.
		LinearLayout lldelete = (LinearLayout) view.findViewById(R.id.syvitro_llDelete);
		System.out.println("~~~~~~~~~~~~~~~~~~~~~~~DELETE Ma aav u k nAHI");
		// Stores the row position for the confirmation listener, which reads it back through the
		// final View v captured in onClick.
		lldelete.setTag(cursor.getPosition());
		lldelete.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// One listener serves both dialog buttons: which is BUTTON_POSITIVE for Yes and
				// BUTTON_NEGATIVE for No, and No does nothing.
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            //Yes button clicked
				        	
				    		
				        	cursor.moveToPosition(Integer.parseInt(""+ v.getTag()));
				    		File file = new File(
				    				getString(cursor, MediaStore.Video.Media.DATA));
				    		if (file.exists()) {
				    			file.delete();
				    			// The scan has no MIME type and no callback; it lets the media
				    			// store notice that the path has gone. requery then reloads this
				    			// adapter's rows.
				    			MediaScannerConnection.scanFile(
				    					ctx,
				    					new String[] { file.getAbsolutePath() },
				    					null, null);
				    			cursor.requery();

				    		}
				    		
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();

				
				
			}
		});
		// Deletes like the layout above, and also shows a toast whenever the file was deleted.
		Button btnDelete = (Button) view.findViewById(R.id.syvitro_btnDelete);
		btnDelete.setTag(cursor.getPosition());

		btnDelete.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				System.out.println("~~~~~~~~~~~~~~~~~~~~~~~DELETE Ma aav u k nAHI111111111111111");
				
				DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
				    @Override
				    public void onClick(DialogInterface dialog, int which) {
				        switch (which){
				        case DialogInterface.BUTTON_POSITIVE:
				            //Yes button clicked
				        	
				    		
				        	cursor.moveToPosition(Integer.parseInt(""+ v.getTag()));
				    		File file = new File(
				    				getString(cursor, MediaStore.Video.Media.DATA));
				    		// Both conditions must hold, so the scan, requery and toast happen
				    		// only when delete reports success. A file that exists but cannot be
				    		// removed leaves the list unchanged and shows no toast.
				    		if (file.exists() && file.delete()) {
				    			MediaScannerConnection.scanFile(
				    					ctx,
				    					new String[] { file.getAbsolutePath() },
				    					null, null);
				    			cursor.requery();
				    			Toast.makeText(ctx,
				    					"Video Deleted Successfully", Toast.LENGTH_SHORT)
				    					.show();
				    		}
				    		
				            break;

				        case DialogInterface.BUTTON_NEGATIVE:
				            //No button clicked
				            break;
				        }
				    }
				};

				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setMessage("Are you sure?").setPositiveButton("Yes", dialogClickListener)
				    .setNegativeButton("No", dialogClickListener).show();
				
				
				
			}
		});
	
		cursorVideoThumb.close();
	}

	

}
