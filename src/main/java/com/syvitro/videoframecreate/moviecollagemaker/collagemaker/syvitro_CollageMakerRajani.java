/*
 * Runs a collage editor screen and renders the result with ffmpeg. onCreate parses a layout list
 * from an asset JSON and draws the frames for the layout index passed in the intent, filling
 * syvitro_Utils.collageData with each frame's output geometry. Each frame's Add button starts a
 * gallery pick (request 10) and then an editor screen (request 11); the music button starts a
 * picker (request 12) whose track plays in a MediaPlayer and is trimmed with a seek bar. Done
 * requires a video in every frame, then processVideo runs one ffmpeg command for the layout off
 * the UI thread, scans the file and opens a viewer.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.json.syvitro_CollageFrameJson;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.json.syvitro_FrameRCInfo;
import com.syvitro.videoframecreate.moviecollagemaker.collagemaker.object.syvitro_CollageData;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_AdHelper;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_Utils;
import com.video.collegemaker.FFmpegcmd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Lets the user fill each frame of a chosen collage layout with a video and optionally pick a
 * music track. It then renders the collage with ffmpeg into an .mkv under the app folder. Frame
 * geometry lives in the shared list syvitro_Utils.collageData, indexed by frame number.
 */
public class syvitro_CollageMakerRajani extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Width in pixels of the on-screen preview area, read from dimension resources minus the
     * middle padding on both sides. drawLayout sizes the visible frame containers from this value,
     * while the geometry stored for ffmpeg comes from screenWidth instead.
     */
    int drawScreenWidth;
    Context context;
    /**
     * Parsed layout catalogue from collageframe.json. It stays null when the asset cannot be read,
     * because loadJSONFromAsset then returns null and Gson returns null for a null string.
     */
    syvitro_CollageFrameJson collageInfo = null;
    /**
     * Display width in pixels. The output canvas is a square of this side, so every scale size and
     * x/y point stored in collageData is expressed in this pixel space, not in preview pixels.
     */
    int screenWidth;

    /**
     * Host for the AbsoluteLayout built in onCreate. All frame containers end up inside that
     * AbsoluteLayout, not directly in this view.
     */
    LinearLayout llContainer;
    Button btnDone, btnBack;
    /**
     * Canvas that positions each frame container by the setX/setY values computed in drawLayout.
     * It is created in onCreate before drawLayout runs, which needs it to exist.
     */
    AbsoluteLayout absolute;
    RelativeLayout rlSelctedMusic;

    /**
     * Binds the views from the inflated layout and attaches the click listeners, so it must run
     * after setContentView. The activity itself listens to the audio seek bar, which is how
     * onStartTrackingTouch and onStopTrackingTouch get called.
     */
    private void FindByID() {
        llContainer = (LinearLayout) findViewById(R.id.syvitro_llContainer);

        btnDone = (Button) findViewById(R.id.syvitro_btnDone);
        btnDone.setOnClickListener(onclickDone);

        btnBack = (Button) findViewById(R.id.syvitro_btnBack);
        btnBack.setOnClickListener(onclickBack);

        rlSelctedMusic = (RelativeLayout) findViewById(R.id.syvitro_rlSelctedMusic);
        seekAudio = (SeekBar) findViewById(R.id.syvitro_sbAudio);
        seekAudio.setOnSeekBarChangeListener(this);
        tvStartAudio = (TextView) findViewById(R.id.syvitro_tvStartAudio);
        tvEndAudio = (TextView) findViewById(R.id.syvitro_tvEndAudio);
        tvAudioName = (TextView) findViewById(R.id.syvitro_tvAudioName);
        btnAddMusic = (Button) findViewById(R.id.syvitro_btnAddAudio);
        btnAddMusic.setOnClickListener(onclickbtnAddMusic);
        btnPlayMusic = (Button) findViewById(R.id.syvitro_btnPlayAudio);
        btnPlayMusic.setOnClickListener(onclickPlay);
        btnClearMusic = (Button) findViewById(R.id.syvitro_btnClearAudio);
        btnClearMusic.setOnClickListener(onclickbtnClearMusic);
    }

    /* Create Child View */
    private View createFrameLayout(LinearLayout llContainer, int i) {
        // Inflates with attachToRoot false so the caller adds the view to its container. Each view
        // is tagged with its frame index as a string, and the click listeners parse that tag back
        // into framePosition. Appending to ivFrame, btnFrameAdd and btnFrameClear in call order
        // makes each list index equal the frame index.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.syvitro_frame_container_layout, llContainer, false);
        Button btnAdd = (Button) view.findViewById(R.id.syvitro_btnAdd);
        Button btnClear = (Button) view.findViewById(R.id.syvitro_btnClear);
        ImageView ivImage = (ImageView) view.findViewById(R.id.syvitro_ivThumbImage);
        ivImage.setTag("" + i);
        btnAdd.setTag("" + i);
        btnClear.setTag("" + i);

        ivFrame.add(ivImage);
        btnFrameAdd.add(btnAdd);
        btnFrameClear.add(btnClear);

        btnAdd.setOnClickListener(onclickAdd);
        btnClear.setOnClickListener(onclickClear);

        return view;
    }

    /**
     * Builds one container per frame of the chosen layout. In the same order, it appends one
     * syvitro_CollageData holding that frame's size and position in output-video pixels.
     * frameCount is the shared index. It becomes the view tag, the index into ivFrame, btnFrameAdd
     * and btnFrameClear, and the index into syvitro_Utils.collageData. These only line up when
     * collageData is empty before this runs, since entries are appended. processVideo reads the
     * entries back by index, so this order decides which clip lands where.
     */
    @SuppressLint("NewApi")
    private void drawLayout(int position) {
        // Running frame index across both loops. Every frame gets the next number, so frames are
        // numbered row by row or column by column depending on the layout type.
        int frameCount = 0;
        String type = collageInfo.imgInfo.get(position).frameType;
        int noofRC = collageInfo.imgInfo.get(position).noofRC;
        List<syvitro_FrameRCInfo> rcValues = collageInfo.imgInfo.get(position).rcValues;

        // Preview size of each row or column, minus 3 pixels to leave room for gaps, while the
        // output size takes a plain equal share. Example with drawScreenWidth 600, screenWidth
        // 1080 and noofRC 2: rcHeight is 600 / 2 - 3 = 297 and screenRCHeight is 1080 / 2 = 540.
        int rcHeight = drawScreenWidth / noofRC - 3;
        int screenRCHeight = screenWidth / noofRC;

        // A frameType of "r" lays out rows; any other value lays out columns. rcValues must hold
        // at least noofRC entries, and each numRow gives how many frames that row or column holds.
        if (type.equals("r")) {
            // Rows stacked vertically, frames placed left to right in each row
            int preHeight = 0;
            int screenPreHeight = 0;
            for (int i = 0; i < noofRC; i++) {
                int frameNumber = rcValues.get(i).numRow;
                // Same split as rcHeight but across the frames in this row. With drawScreenWidth
                // 600 and numRow 2, columnWidth is 297; with screenWidth 1080, screenColoumnWidth
                // is 540.
                int columnWidth = drawScreenWidth / frameNumber - 3;
                int screenColoumnWidth = screenWidth / frameNumber;
                int preRatio = 0;
                int screenPreRatio = 0;

                for (int j = 0; j < frameNumber; j++) {
                    LinearLayout llImageContainer = new LinearLayout(getApplicationContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(columnWidth, rcHeight);
                    llImageContainer.setLayoutParams(params);
                    View view = createFrameLayout(llImageContainer, frameCount);
                    llImageContainer.addView(view);
                    // The preview adds 1 pixel of inset from the running offsets. The stored
                    // output point uses the same +1 on the output offsets.
                    llImageContainer.setX(preRatio + 1);
                    llImageContainer.setY(preHeight + 1);
                    absolute.addView(llImageContainer);

                    syvitro_CollageData collageData = new syvitro_CollageData();
                    // The scale size is stored as width, a capital X, then height, for example
                    // "540X540". processVideo pastes this string straight into the ffmpeg scale
                    // filter, so the format must stay as built here.
                    collageData.setScaleRatio(screenColoumnWidth + "X" + screenRCHeight);
                    collageData.setXPoint((screenPreRatio + 1) + "");
                    collageData.setYPoint((screenPreHeight + 1) + "");
                    syvitro_Utils.collageData.add(collageData);

                    frameCount++;
                    // The preview advances by the frame width plus 5 pixels of gap, but the output
                    // offset advances by the exact width, so output frames touch. Tracing the
                    // example: frame 1 in row 0 gets setX(303) in the preview and an output x
                    // point of "541".
                    preRatio = preRatio + columnWidth + 5;
                    screenPreRatio = screenPreRatio + screenColoumnWidth;
                }
                // Next row starts below this one. Continuing the example, row 1 gets setY(303) in
                // the preview and an output y point of "541".
                preHeight = preHeight + rcHeight + 5;
                screenPreHeight = screenPreHeight + screenRCHeight;
            }
        } else {
            // Columns side by side, frames placed top to bottom in each column
            int rcWidth = rcHeight;
            int screenRCWidth = screenRCHeight;

            int preRatio = 0;
            int screenPreRatio = 0;
            for (int i = 0; i < noofRC; i++) {
                int frameNumber = rcValues.get(i).numRow;
                // Height of each frame in this column, split the same way as the row widths in the
                // other branch. With screenWidth 1080 and numRow 3, screenRowHeight is 360.
                int rowHeight = drawScreenWidth / frameNumber - 3;
                int screenRowHeight = screenWidth / frameNumber;
                int preHeight = 0;
                int screenPreHeight = 0;

                for (int j = 0; j < frameNumber; j++) {
                    LinearLayout llImageContainer = new LinearLayout(getApplicationContext());
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(rcWidth, rowHeight);
                    llImageContainer.setLayoutParams(params);
                    View view = createFrameLayout(llImageContainer, frameCount);
                    llImageContainer.addView(view);
                    llImageContainer.setX(preRatio + 1);
                    llImageContainer.setY(preHeight + 1);
                    absolute.addView(llImageContainer);

                    syvitro_CollageData collageData = new syvitro_CollageData();
                    collageData.setScaleRatio(screenRCWidth + "X" + screenRowHeight);
                    collageData.setXPoint((screenPreRatio + 1) + "");
                    collageData.setYPoint((screenPreHeight + 1) + "");
                    syvitro_Utils.collageData.add(collageData);

                    frameCount++;
                    // Next frame in this column goes below the previous one; preHeight and
                    // screenPreHeight restart at 0 for every column.
                    preHeight = preHeight + rowHeight + 5;
                    screenPreHeight = screenPreHeight + screenRowHeight;
                }
                // Next column starts to the right, with the preview adding 5 pixels of gap and the
                // output adding none.
                preRatio = preRatio + rcWidth + 5;
                screenPreRatio = screenPreRatio + screenRCWidth;
            }
        }
    }

    /**
     * Formats milliseconds as two-digit minutes and seconds, dropping any remainder below a
     * second. Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so "02:05". Minutes
     * above 99 print with more digits. The declared ParseException is an unchecked exception, so
     * callers need no try block.
     */
    @SuppressLint("NewApi")
    public static String formatTimeUnit(long timeInMilliseconds) throws ParseException {
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds), TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)));
    }

    /**
     * Opens a video picker with request code 10. The frame being filled is read from framePosition
     * in onActivityResult, so framePosition must be set before this call.
     */
    private void getVideofromGallery(int position) {

        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video/*");
        startActivityForResult(intent, 10);
    }

    /**
     * Resolves a document Uri to a file path in two queries. The first reads column 0 and keeps
     * the text after the last colon, so "video:42" gives "42"; the second looks that id up in the
     * external video MediaStore and returns its DATA column.
     */
    public String getVideoPathForKitKat(Uri contentUri) {

        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        String wholeID = cursor.getString(0);
        wholeID = wholeID.substring(wholeID.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{wholeID}, null);

        cursor.moveToFirst();
        String videoPath = cursor.getString(cursor.getColumnIndex(
                MediaStore.Video.Media.DATA));

        cursor.close();


        return videoPath;
    }

    /**
     * Reads the whole collageframe.json asset into one buffer sized by available() and decodes it
     * as UTF-8. On IOException it logs and returns null.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("collageframe.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Handles three request codes: 10 for the gallery video pick, 11 for the return from the video
     * editor, and 12 for the music picker. Other codes are ignored after the superclass call.
     */
    @Override
    @TargetApi(19)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                // Looks up the DATA column of the picked Uri to get a file path, which is later
                // passed to ffmpeg as an input and to ThumbnailUtils.
                Uri selectedImage = data.getData();
                String[] filePath = {MediaStore.Video.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String videoPath = c.getString(columnIndex);
                c.close();

                // A new entry copies only the geometry of the old one and adds the video path.
                // Removing and re-adding at the same index keeps the list size and order, so the
                // other frames keep their indexes.
                syvitro_CollageData collageData = new syvitro_CollageData();
                collageData.setScaleRatio(syvitro_Utils.collageData.get(framePosition).getScaleRatio());
                collageData.setXPoint(syvitro_Utils.collageData.get(framePosition).getXPoint());
                collageData.setYPoint(syvitro_Utils.collageData.get(framePosition).getYPoint());
                collageData.setVideoUrl(videoPath);

                syvitro_Utils.collageData.remove(framePosition);
                System.out.println("~~~~~~~~~~~~~~~~~~~~~~~Frame Position su aave 6~~~~~~~~~~~~~~~>>>" + framePosition);
                syvitro_Utils.collageData.add(framePosition, collageData);

                // Sends the path and frame index to the editor with request code 11. The thumbnail
                // and buttons are updated right away, before the editor returns.
                Intent intent = new Intent(syvitro_CollageMakerRajani.this, syvitro_EditVideoRajani.class);
                intent.putExtra("videopath", videoPath);
                intent.putExtra("frmpos", framePosition);
                startActivityForResult(intent, 11);
                ivFrame.get(framePosition).setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND));


                btnFrameAdd.get(framePosition).setVisibility(View.GONE);
                btnFrameClear.get(framePosition).setVisibility(View.VISIBLE);

            } else {
                // Picker cancelled: the frame goes back to its empty look and its video URL is
                // cleared, while its geometry entry stays in place so indexes stay aligned.
                btnFrameAdd.get(framePosition).setVisibility(View.VISIBLE);
                btnFrameClear.get(framePosition).setVisibility(View.GONE);
                syvitro_Utils.collageData.get(framePosition).setVideoUrl(null);
                ivFrame.get(framePosition).setImageBitmap(null);
                ivFrame.get(framePosition).setBackgroundColor(Color.parseColor("#66ffffff"));
            }
        } else if (requestCode == 11) {
            if (resultCode == RESULT_OK) {
                // The editor returns the frame index in "frmpos", defaulting to 0 when the extra
                // is missing.
                framePosition = data.getIntExtra("frmpos", 0);
                int size = syvitro_Utils.collageData.size();
                // Refreshes every frame from the shared list, not just the edited one, so any
                // entry with a video URL shows a thumbnail and the Clear button.
                for (int i = 0; i < size; i++) {
                    String videoPath = syvitro_Utils.collageData.get(i).getVideoUrl();
                    if (videoPath != null) {

                        ivFrame.get(i).setImageBitmap(ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND));
                        btnFrameAdd.get(i).setVisibility(View.GONE);
                        btnFrameClear.get(i).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Editor cancelled: the frame at framePosition is emptied, so a video accepted in
                // the picker but cancelled in the editor is dropped.
                btnFrameAdd.get(framePosition).setVisibility(View.VISIBLE);
                btnFrameClear.get(framePosition).setVisibility(View.GONE);
                syvitro_Utils.collageData.get(framePosition).setVideoUrl(null);
                ivFrame.get(framePosition).setImageBitmap(null);
                ivFrame.get(framePosition).setBackgroundColor(Color.parseColor("#66ffffff"));

            }


        } else if (requestCode == 12) {
            if (resultCode == RESULT_OK) {

                // The Uri is kept as a string because it is passed both to MediaPlayer and, later,
                // to ffmpeg as an input. isMusic selects the music branch in processVideo.
                mediaUri = data.getData().toString();
                isMusic = true;
                String audioName = data.getStringExtra("audioname");
                Log.i("Media Url", mediaUri);

                mPlayer = new MediaPlayer();
                try {
                    mPlayer.setDataSource(mediaUri);
                    mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepare() is synchronous, so the duration is known right after it. The seek
                    // bar range is then the track length in milliseconds, matching
                    // startMusicProgress, which a new track starts again at 0.
                    mPlayer.prepare();
                    tvAudioName.setText(audioName);
                    tvEndAudio.setText(formatTimeUnit(mPlayer.getDuration()));
                    startMusicProgress = 0;
                    tvStartAudio.setText(formatTimeUnit(startMusicProgress));
                    seekAudio.setProgress(0);
                    seekAudio.setMax(mPlayer.getDuration());
                    btnAddMusic.setVisibility(View.GONE);
                    rlSelctedMusic.setVisibility(View.VISIBLE);

                    // When the track ends, playback rewinds to the chosen start point, so the next
                    // Play begins where the user trimmed it, and the Play button image is reset.
                    mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mPlayer.seekTo(startMusicProgress);

                            btnPlayMusic.setBackgroundResource(R.drawable.syvitro_box11);
                        }
                    });
                    // Success ends the method here, skipping the reset below.
                    return;
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // No audio selected or it could not be prepared
            btnAddMusic.setVisibility(View.VISIBLE);
            rlSelctedMusic.setVisibility(View.GONE);
            mediaUri = "";
            isMusic = false;
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = null;
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {

        // Pauses music before leaving; the player is released later in onDestroy.
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }

        // Removes the keep-screen-on flag added in onCreate.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onBackPressed();
    }

    /**
     * Order matters here. Views are bound first, the layout JSON is parsed, and the frame lists
     * must exist before drawLayout, because createFrameLayout appends to them. position comes from
     * the launching intent (default 0) and is mirrored into syvitro_Utils.position.
     */
    @Override
    @SuppressLint({"NewApi", "DrawAllocation"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // Layout index chosen by the launching screen. It indexes collageInfo.imgInfo in
            // drawLayout and selects the switch case in processVideo, so both must use the same
            // numbering.
            position = getIntent().getIntExtra("position", 0);
            syvitro_Utils.position = position;
            Log.e("posirtionnnnn", position + "");
            setContentView(R.layout.syvitro_collegeview_layout);
            context = this;

            FindByID();
            DisplayMetrics metrics = new DisplayMetrics();


            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Gson gson = new Gson();

            // The TypeToken supplies the target type for Gson to map the JSON into
            // syvitro_CollageFrameJson.
            collageInfo = gson.fromJson(loadJSONFromAsset(), new TypeToken<syvitro_CollageFrameJson>() {
            }.getType());

            screenWidth = metrics.widthPixels;
            drawScreenWidth = (int) getResources().getDimension(R.dimen.videoview_img_height) - (int) getResources().getDimension(R.dimen.collage_middle_padding) * 2;
            absolute = new AbsoluteLayout(getApplicationContext());
            // A square child of screenWidth side gives the AbsoluteLayout its size, matching the
            // square output canvas used by processVideo.
            LinearLayout canvasLayout = new LinearLayout(getApplicationContext());
            ViewGroup.LayoutParams canvasParams = new ViewGroup.LayoutParams(screenWidth, screenWidth);
            canvasLayout.setLayoutParams(canvasParams);
            canvasLayout.setGravity(Gravity.CENTER);
            canvasLayout.setX(0);
            canvasLayout.setY(0);
            absolute.addView(canvasLayout);

            llContainer.addView(absolute);

            // These lists must exist before drawLayout, because createFrameLayout appends to them
            // for each frame.
            ivFrame = new ArrayList<ImageView>();
            btnFrameAdd = new ArrayList<Button>();
            btnFrameClear = new ArrayList<Button>();
            drawLayout(position);
        } catch (JsonSyntaxException e1) {
            // Only a JSON syntax error or a missing resource is caught; in either case the stack
            // trace is logged and the screen is left as far as it was built.
            e1.printStackTrace();
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }

        // Runs whether or not the try block above completed.
        syvitro_AdHelper.showBannerAds(this, findViewById(R.id.syvitro_layoutAd));
    }

    @Override
    protected void onDestroy() {
        // Releases the player if music was loaded; after release the field still points to the
        // released player.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }

    /**
     * Left empty; the start label updates only when the user lets go, in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Pauses playback while the thumb is dragged and resets the Play button image. This calls
     * mPlayer directly, so it needs a prepared player.
     */
    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        btnPlayMusic.setBackgroundResource(R.drawable.syvitro_box11);
    }

    /**
     * The seek bar max is the track length in milliseconds, so the progress is a start point in
     * milliseconds. Example: 65432 gives "01:05" here and, in processVideo, an ffmpeg start of
     * 65432 / 1000 = 65 seconds.
     */
    @Override
    @SuppressLint("NewApi")
    public void onStopTrackingTouch(SeekBar seekBar) {

        startMusicProgress = seekBar.getProgress();

        mPlayer.seekTo(startMusicProgress);
        tvStartAudio.setText(formatTimeUnit(startMusicProgress));
    }

    /**
     * Runs the render: onPreExecute prepares the output path and dialog on the UI thread,
     * doInBackground runs ffmpeg, and onPostExecute registers the file and schedules the viewer.
     */
    @SuppressLint("NewApi")
    class processVideo extends AsyncTask<Void, Void, Boolean> {

        /**
         * Canvas size for the nullsrc base, set in onPreExecute as the display width twice, for
         * example "1080X1080".
         */
        String screenbase;

        /**
         * Builds one ffmpeg command from syvitro_Utils.collageData and the layout index in
         * position, then runs it. The command asks for N video inputs in list order, a square
         * nullsrc canvas of screenbase, each input scaled to its stored size, and chained
         * overlays. Input i is always collageData entry i, so the overlay offsets in each case
         * must match the frame order drawLayout produced for the same layout. The task always
         * returns null; onPostExecute ignores the result.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            System.out.println("~~~~~~~~~~~~~~~~~~Collage Data Ni size su aave 6???~1111111111~~~~~~~~~~~" + syvitro_Utils.collageData.size());

            // The shortest clip length across all frames. Example: durations 12, 8 and 15 give 8.
            // This value is passed unchanged to every -t, so all inputs and the output are cut to
            // the same length in whatever unit getDurationTime uses.
            int mintime = syvitro_Utils.collageData.get(0).getDurationTime();

            for (int i = 0; i < syvitro_Utils.collageData.size(); i++) {
                int currentDuration = syvitro_Utils.collageData.get(i).getDurationTime();
                if (currentDuration < mintime) {
                    mintime = currentDuration;
                }
            }
            // Each case below hands one full argument array to FFmpegcmd and waits for the call to
            // return on this background thread.
            FFmpegcmd ffmpeg = new FFmpegcmd();
            // Each case is written for a fixed frame count and arrangement, reading collageData
            // entries 0 to N-1 by index; the number of frames drawLayout made for this position
            // must match.
            switch (position) {
                case 1:
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 111 ma aav u");
                        // Graph for two frames: a blank base, each input's timestamps reset to
                        // start at zero and scaled to its stored size, then chained overlays. The
                        // first clip goes at the origin without reading its stored point; the
                        // second is offset along x only. shortest=1 ends each overlay with its
                        // shorter input.
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + "[upperright]; [base][upperleft] overlay=shortest=1 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(1).getXPoint();
                        // Per input, -ss with the stored start time and -t mintime come before -i,
                        // so they trim that input. Audio is copied from the first clip without
                        // re-encoding, and the output options -ss 0 and -t mintime limit the
                        // result; -y overwrites an existing file.
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        // With music the track becomes input 2, seeked to the seek bar start in
                        // whole seconds, and its audio is mapped instead of the first clip's; the
                        // video graph is the same as above.
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [upperleft]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + "[upperright]; [base][upperleft] overlay=shortest=1 [tmp1]; [tmp1][upperright] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(1).getXPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "2:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;
                case 2:
                    // Two frames again, but the second clip is offset along y, matching a two-row
                    // arrangement.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 222 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + "[upperleft]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + "[upperright]; [base][upperleft] overlay=shortest=1 [tmp1]; [tmp1][upperright] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(1).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + "[upperleft]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + "[upperright]; [base][upperleft] overlay=shortest=1 [tmp1]; [tmp1][upperright] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(1).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "2:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }
                    break;
                case 3:
                    // Three clips stacked vertically: the second and third are offset along y by
                    // their stored points. With music, the track is input 3.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 333 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [upper]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [bottom]; [base][upper] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][bottom] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [upper]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [bottom]; [base][upper] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][bottom] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "3:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;
                case 4:
                    // Three clips side by side: the second and third are offset along x by their
                    // stored points.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 444 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "3:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;
                case 5:
                    // Three clips: the second is offset along x, the third along y only, so its x
                    // stays at 0.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 555 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint();

                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "3:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;
                case 6:
                    // Three clips: the second is offset along y, the third along both x and y.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 666 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint() + ":y=" + syvitro_Utils.collageData.get(2).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint() + ":y=" + syvitro_Utils.collageData.get(2).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "3:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;

                case 7:
                    // Three clips: the second is offset along y, the third along x only, so its y
                    // stays at 0.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 777 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "3:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;

                case 8:
                    // Three clips: the second is offset along x, the third along both x and y.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 888 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint() + ":y=" + syvitro_Utils.collageData.get(2).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [left]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [middle]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [right]; [base][left] overlay=shortest=1 [tmp1]; [tmp1][middle] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][right] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint() + ":y=" + syvitro_Utils.collageData.get(2).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "3:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;

                case 9:
                    // Four clips stacked vertically, each after the first offset along y. With
                    // music, the track is input 4.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 111 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [one]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [two]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [three]; [3:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(3).getScaleRatio() + " [four]; [base][one] overlay=shortest=1 [tmp1]; [tmp1][two] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][three] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint() +
                                " [tmp3]; [tmp3][four] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(3).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(3).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(3).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [one]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [two]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [three]; [3:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(3).getScaleRatio() + " [four]; [base][one] overlay=shortest=1 [tmp1]; [tmp1][two] overlay=shortest=1:y=" +
                                syvitro_Utils.collageData.get(1).getYPoint() + " [tmp2]; [tmp2][three] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint() +
                                " [tmp3]; [tmp3][four] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(3).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(3).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(3).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "4:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;
                case 10:
                    // Four clips side by side, each after the first offset along x.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 999 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [one]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [two]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [three]; [3:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(3).getScaleRatio() + " [four]; [base][one] overlay=shortest=1 [tmp1]; [tmp1][two] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][three] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint() +
                                " [tmp3]; [tmp3][four] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(3).getXPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(3).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(3).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [one]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [two]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [three]; [3:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(3).getScaleRatio() + " [four]; [base][one] overlay=shortest=1 [tmp1]; [tmp1][two] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][three] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(2).getXPoint() +
                                " [tmp3]; [tmp3][four] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(3).getXPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(3).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(3).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "4:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }

                    break;
                case 11:
                    // Four clips: the second is offset along x, the third along y, the fourth
                    // along both x and y.
                    if (!isMusic) {
                        System.out.println("~~~~~~~~~~~~~~~~~~~~~~case 111111 ma aav u");
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [one]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [two]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [three]; [3:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(3).getScaleRatio() + " [four]; [base][one] overlay=shortest=1 [tmp1]; [tmp1][two] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][three] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint() +
                                " [tmp3]; [tmp3][four] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(3).getXPoint() + ":y=" + syvitro_Utils.collageData.get(3).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(3).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(3).getVideoUrl(),
                                "-filter_complex", complex,
                                "-map", "0:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    } else {
                        String complex = "nullsrc=size=" + screenbase + " [base]; [0:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(0).getScaleRatio() + " [one]; [1:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(1).getScaleRatio() + " [two]; [2:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(2).getScaleRatio() + " [three]; [3:v] setpts=PTS-STARTPTS, scale=" +
                                syvitro_Utils.collageData.get(3).getScaleRatio() + " [four]; [base][one] overlay=shortest=1 [tmp1]; [tmp1][two] overlay=shortest=1:x=" +
                                syvitro_Utils.collageData.get(1).getXPoint() + " [tmp2]; [tmp2][three] overlay=shortest=1:y=" + syvitro_Utils.collageData.get(2).getYPoint() +
                                " [tmp3]; [tmp3][four] overlay=shortest=1:x=" + syvitro_Utils.collageData.get(3).getXPoint() + ":y=" + syvitro_Utils.collageData.get(3).getYPoint();
                        ffmpeg.ffmpeg(new String[]{"ffmpeg",
                                "-y", "-ss", syvitro_Utils.collageData.get(0).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(0).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(1).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(1).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(2).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(2).getVideoUrl(),
                                "-ss", syvitro_Utils.collageData.get(3).getStartTime(), "-t", "" + mintime, "-i", syvitro_Utils.collageData.get(3).getVideoUrl(),
                                "-ss", "" + startMusicProgress / 1000, "-i", mediaUri,
                                "-filter_complex", complex,
                                "-map", "4:a", "-c:a", "copy", "-strict", "experimental", "-ss", "0", "-t", "" + mintime, videoName});
                    }
                    break;

                // Any other position, including the default 0 from the intent, runs no command;
                // onPostExecute still runs and the viewer is opened with videoName.
                default:
                    break;
            }

            return null;
        }

        /**
         * Runs on the UI thread after doInBackground returns. The scan registers the new file with
         * the media store as a Matroska video, then the runnable is posted one second later.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            MediaScannerConnection.scanFile(context, new String[]{videoName}, new String[]{"video/x-matroska"}, null);
            handler.postDelayed(runnable, 1000);

        }

        /**
         * Runs on the UI thread before the background work, so screenbase and videoName are set
         * before doInBackground reads them.
         */
        @Override
        protected void onPreExecute() {
            DisplayMetrics metrics = new DisplayMetrics();

            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenbase = metrics.widthPixels + "X" + metrics.widthPixels;
            // Not cancelable, so the dialog stays until the runnable dismisses it.
            pd = new ProgressDialog(context);
            pd.setMessage("Creating Video Collage...");
            pd.setCancelable(false);
            pd.show();
            File sd = Environment.getExternalStorageDirectory().getAbsoluteFile();

            String folderPath = sd + "/" + getResources().getString(R.string.syvitro_app_folder_name);

            File folder = new File(folderPath);
            // mkdir creates only the last folder level, directly under the external storage root.
            if (!folder.exists()) {
                folder.mkdir();
            }
            // The name carries the current time in milliseconds, for example COLLAGE_ followed by
            // the millisecond count and .mkv, so each render gets a new file name.
            videoName = folderPath + "/" + "COLLAGE_" + System.currentTimeMillis() + ".mkv";
        }
    }

    /**
     * Per-frame views indexed by frame number; index i here matches entry i in
     * syvitro_Utils.collageData.
     */
    ArrayList<ImageView> ivFrame;
    ArrayList<Button> btnFrameAdd, btnFrameClear;
    /**
     * Frame being edited. Static, so it is shared by every instance of this activity and holds its
     * value across the picker and editor round trips until onActivityResult reads it.
     */
    static int framePosition;

    /**
     * Pauses any playing music and rewinds it to the chosen start, then records which frame was
     * tapped and opens the picker.
     */
    View.OnClickListener onclickAdd = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlayer.seekTo(startMusicProgress);
                }
            }
            // The tag is the frame index stored as a string in createFrameLayout.
            String frmpos = v.getTag() + "";
            framePosition = Integer.parseInt(frmpos);
            getVideofromGallery(framePosition);
        }
    };


    View.OnClickListener onclickBack = new View.OnClickListener() {

        @Override
        @SuppressLint("NewApi")
        public void onClick(View arg0) {

            onBackPressed();
        }
    };
    /**
     * Empties one frame's view and clears its video URL in the shared list, keeping the entry
     * itself so other frames keep their indexes.
     */
    View.OnClickListener onclickClear = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                    mPlayer.seekTo(startMusicProgress);
                }
            }
            String frmpos = v.getTag() + "";
            framePosition = Integer.parseInt(frmpos);
            ivFrame.get(framePosition).setImageBitmap(null);
            ivFrame.get(framePosition).setBackgroundColor(Color.parseColor("#66ffffff"));
            btnFrameAdd.get(framePosition).setVisibility(View.VISIBLE);
            btnFrameClear.get(framePosition).setVisibility(View.GONE);

            syvitro_Utils.collageData.get(framePosition).setVideoUrl(null);
        }
    };

    /**
     * Starts the render only when every entry in the shared list has a video URL; otherwise it
     * shows a toast.
     */
    View.OnClickListener onclickDone = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }
            System.out.println("~~~~~~~~~~~~~~~~~~Collage Data Ni size su aave 6???~~~~~~~~~~~~" + syvitro_Utils.collageData.size());
            int count = 0;
            int totalFrame = syvitro_Utils.collageData.size();
            for (int i = 0; i < totalFrame; i++) {
                if (syvitro_Utils.collageData.get(i).getVideoUrl() != null) {
                    count++;
                }
            }

            if (count < totalFrame) {
                Toast.makeText(getApplicationContext(), "Please add Video first...", Toast.LENGTH_SHORT).show();
            } else {

                // A fresh task is created on each click because an AsyncTask instance can be
                // executed only once.
                new processVideo().execute();
            }
        }
    };
    Button btnPlayMusic, btnAddMusic, btnClearMusic;

    /**
     * Toggles playback and swaps the button image. It calls mPlayer directly, so it relies on a
     * track having been loaded through request 12.
     */
    View.OnClickListener onclickPlay = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
                btnPlayMusic.setBackgroundResource(R.drawable.syvitro_audio_pause);
            } else {
                mPlayer.start();
                btnPlayMusic.setBackgroundResource(R.drawable.syvitro_audio_play);
            }
        }
    };
    /**
     * Pauses current music and opens the music picker with request code 12. The picker's result
     * Uri and its "audioname" extra are read in onActivityResult.
     */
    View.OnClickListener onclickbtnAddMusic = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
            }
            System.out.println("~~~~~~~~~~~~~~~~Add Musi8c Mma aav u In Collage Maker Act");
            startActivityForResult(new Intent(syvitro_CollageMakerRajani.this, syvitro_RingdroidSelectRajani.class), 12);
        }
    };

    /**
     * Releases the player and resets the static music state, so processVideo takes the branch that
     * uses the first clip's audio.
     */
    View.OnClickListener onclickbtnClearMusic = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                }
                mPlayer.release();
            }
            mPlayer = null;
            mediaUri = "";
            isMusic = false;
            btnAddMusic.setVisibility(View.VISIBLE);
            rlSelctedMusic.setVisibility(View.GONE);
        }
    };
    /**
     * Created when the activity is constructed on the main thread, so the posted runnable runs on
     * the UI thread.
     */
    Handler handler = new Handler();

    ProgressDialog pd = null;
    /**
     * position is the layout index; startMusicProgress is the music start point in milliseconds,
     * taken from the seek bar.
     */
    int position = 0, startMusicProgress = 0;

    /**
     * Runs one second after the media scan is requested. It closes the dialog, opens the viewer
     * with the output path, then calls System.exit(0), which ends the whole process, including the
     * static state held here.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (pd != null) {
                if (pd.isShowing()) {
                    pd.dismiss();
                }
            }
            Intent intent = new Intent(syvitro_CollageMakerRajani.this, syvitro_VideoViewRajani.class);
            intent.putExtra("videopath", videoName);
            startActivity(intent);
            System.exit(0);
            finish();

        }
    };
    SeekBar seekAudio;
    TextView tvAudioName, tvStartAudio, tvEndAudio;
    /**
     * Static, so the chosen track outlives any single instance of the activity within the process.
     * An empty string means no track.
     */
    static String mediaUri = "";
    /**
     * Static flag read by processVideo to choose the command variant that maps audio from the
     * music input.
     */
    static boolean isMusic = false;
    /**
     * Null when no music is loaded; set in onActivityResult for request 12 and cleared by the
     * clear-music button.
     */
    MediaPlayer mPlayer = null;
    /**
     * Output file path, set in onPreExecute and read by doInBackground and the runnable.
     */
    String videoName = "";
}
