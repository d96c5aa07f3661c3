/*
 * Plays one saved video file in a full-screen activity with play/pause, a seek bar, elapsed and
 * total time labels, and share buttons. The path arrives through the "videopath" intent extra and
 * is read into videoPath before the views are looked up. A thumbnail image stays on screen until
 * the first play, when it is swapped for the VideoView. The boolean flags isPlay and isFirstPlay
 * are shared by the button, completion and seek handlers. A Handler repeatedly posts seekrunnable
 * every 500 ms so the seek bar and elapsed label follow playback.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_AdHelper;
import com.topchartsapps.starting.syvitro_One_Activity;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class syvitro_VideoViewRajani extends Activity implements SeekBar.OnSeekBarChangeListener
{
    Button btnBack,btnShare,btnShareInstagram,btnPlayVideo;
    VideoView videoview;
    ImageView ivScreenRajani;
    TextView tvVideoName,tvStartVideo,tvEndVideo;
    SeekBar seekVideo;
    /**
     * Video length in milliseconds; it stays 0 until the player is prepared, and is also used as
     * the seek bar maximum.
     */
    int durationRajani;
    /**
     * Created when the activity is constructed, so its posts run on the thread that builds the
     * activity, which is where the views are updated.
     */
    Handler handler=new Handler();
    /**
     * isPlay tracks what the play button last asked for, isFirstPlay whether the thumbnail is
     * still showing, and isFromlist which screen back navigation returns to.
     */
    boolean isFirstPlay,isFromlist,isPlay;
    public syvitro_VideoViewRajani()
    {
        this.durationRajani = 0;
        this.isFirstPlay = true;
        this.isFromlist = false;
        this.isPlay = false;
    }

    View.OnClickListener onclickBack=new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };
    /**
     * Pauses playback and stops the seek polling before opening the chooser, so the video does not
     * keep running behind it.
     */
    View.OnClickListener onclickbtnshareall= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if ((videoview != null) && (videoview.isPlaying()))  {
                videoview.pause();
                handler.removeCallbacks(seekrunnable);
                isPlay = false;
                btnPlayVideo.setBackgroundResource(R.drawable.syvitro_video_play);
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/*");
            Uri videoURI = Uri.parse("file:///" + videoPath);
            intent.putExtra(Intent.EXTRA_STREAM, videoURI);
            startActivity(Intent.createChooser(intent, "Share Video"));
        }
    };
    View.OnClickListener onclickbtnshareinstagram=new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            // The launch intent is null when no app with that package is installed, which drops
            // through to the toast below.
            Intent intent = getPackageManager().getLaunchIntentForPackage("com.instagram.android");
            if (intent != null) {
                Intent inInstagram = new Intent();
                inInstagram.setAction(Intent.ACTION_SEND);
                inInstagram.setPackage("com.instagram.android");
                 // A successful start returns at once; if starting the activity throws, the error
                 // is logged and the same install hint is shown.
                 try {
                     inInstagram.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + videoPath));
                     inInstagram.setType("video/*");
                     startActivity(inInstagram);
                     return;
                 }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
            Toast.makeText(getApplicationContext(), "Please download Instagram App", Toast.LENGTH_SHORT).show();
        }
    };

    View.OnClickListener onclickplayvideo= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // On the first press, and again after each completion, the thumbnail is hidden and the
            // VideoView is shown.
            if(isFirstPlay)
            {
                ivScreenRajani.setVisibility(View.GONE);
                videoview.setVisibility(View.VISIBLE);
                isFirstPlay=false;
            }
            if(!isPlay){
                // Progress is in milliseconds, so playback resumes wherever the bar currently
                // sits, including after the user has dragged it while paused.
                videoview.seekTo(seekVideo.getProgress());
                videoview.start();
                handler.postDelayed(seekrunnable, 500);
                btnPlayVideo.setBackgroundResource(R.drawable.syvitro_video_pause);
            }
            else {
                videoview.pause();
                handler.removeCallbacks(seekrunnable);
                btnPlayVideo.setBackgroundResource(R.drawable.syvitro_video_play);
            }
            // The flag is flipped only after the branch above, which tests the old value.
            isPlay =  (!isPlay);
        }
    };

    /**
     * Must run after setContentView and after videoPath is set, because it builds a File from
     * videoPath; the title shows the file name only when that file exists, otherwise it stays
     * blank.
     */
    private void FindbyID()
    {
        videoview=(VideoView)findViewById(R.id.syvitro_vvScreen);
        ivScreenRajani=(ImageView)findViewById(R.id.syvitro_ivScreen);
        btnShare=(Button)findViewById(R.id.syvitro_btnShare);
        btnShare.setOnClickListener(onclicksharevideo);
        btnShareInstagram=(Button)findViewById(R.id.syvitro_btnShareInstagram);
        btnShareInstagram.setOnClickListener(onclickbtnshareinstagram);

        btnBack=(Button)findViewById(R.id.syvitro_btnBack);
        btnBack.setOnClickListener(onclickBack);

        seekVideo=(SeekBar)findViewById(R.id.syvitro_sbVideo);
        seekVideo.setOnSeekBarChangeListener(this);

        tvStartVideo=(TextView)findViewById(R.id.syvitro_tvStartVideo);
        tvEndVideo=(TextView)findViewById(R.id.syvitro_tvEndVideo);

        btnPlayVideo = (Button) findViewById(R.id.syvitro_btnPlayVideo);
        btnPlayVideo.setOnClickListener(onclickplayvideo);

        tvVideoName = (TextView) findViewById(R.id.syvitro_tvVideoTitle);
        File file = new File(videoPath);
        if (file.exists())
            tvVideoName.setText(file.getName());
        else
            tvVideoName.setText("");
        }

    Runnable runnable=new Runnable() {
        @Override
        public void run() {

            handler.removeCallbacks(runnable);

        }
    };
    /**
     * While the video plays, this copies the current position into the seek bar and label and
     * reposts itself every 500 ms. When the position equals the duration, it resets to zero and
     * stops. If the player is not playing when it runs, the bar and label are pinned to the full
     * duration and polling stops.
     */
    Runnable seekrunnable=new Runnable() {
        @Override
        public void run() {

            if(videoview.isPlaying()) {
                int current = videoview.getCurrentPosition();
                seekVideo.setProgress(current);
                // The loop exits through the return once the label is set.
                while(true) {
                    try {

                        tvStartVideo.setText(syvitro_VideoViewRajani.formatTimeUnit(current));

                        if (current == durationRajani) {
                            seekVideo.setProgress(0);
                            tvStartVideo.setText("00:00");
                            handler.removeCallbacks(seekrunnable);

                        } else {

                            handler.postDelayed(seekrunnable, 500);
                        }
                        return;
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
            else{
                seekVideo.setProgress(durationRajani);
                while (true) {
                    try {
                        tvStartVideo.setText(formatTimeUnit(durationRajani));
                        handler.removeCallbacks(seekrunnable);
                        return;

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    };

    /**
     * Extracts a frame from videoPath in the background, then shows it in the thumbnail view on
     * the UI thread; the execute arguments are ignored.
     */
    @SuppressLint("NewApi")
    public class LoadVideoThumbnail extends AsyncTask<String,Object,Bitmap>
    {
        @SuppressLint("NewApi")
        @Override
        protected Bitmap doInBackground(String... strings) {
           // This can yield null when no frame can be read, in which case the image view is
           // cleared.
           return ThumbnailUtils.createVideoThumbnail(videoPath , MediaStore.Images.Thumbnails.MINI_KIND);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap)
        {
            ivScreenRajani.setImageBitmap(bitmap);
        }
    }




    /**
     * Formats milliseconds as minutes and leftover seconds. For example, 125000 ms gives 2 minutes
     * and 125 − 120 = 5 seconds, shown as "02:05". Minutes do not wrap at 60, so 3725000 ms shows
     * as "62:05".
     */
    @SuppressLint({"NewApi", "DefaultLocale"})
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String formatTimeUnit(long millis) throws ParseException{

        return  String.format("%02d:%02d",TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis)-
                        TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Applies the user's drag only when the finger lifts. The player seeks to the chosen
     * millisecond and the label is updated. Playback restarts only if the play state is on, so a
     * paused video stays paused at the new spot.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int curentposition = seekBar.getProgress();
        videoview.seekTo(curentposition);
        while (true) {
            try {
                tvStartVideo.setText(formatTimeUnit(curentposition));

                if (isPlay) {
                    videoview.start();

                }
                return;

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Pauses the video and starts another screen instead of calling super: the collage list (with
     * a new task) when opened from the list, otherwise the starting activity. CLEAR_TOP finishes
     * every activity above the target when the target is already in the task.
     */
    @Override
    public void onBackPressed() {

       if(videoview!=null&&videoview.isPlaying())
       {
          videoview.pause(); 
       }

      if (isFromlist) {
            Intent i=new Intent(syvitro_VideoViewRajani.this,syvitro_MyCollageRajani.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
              startActivity(i);
        } else {
            Intent i=new Intent(syvitro_VideoViewRajani.this,syvitro_One_Activity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }

    }


    String videoPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.syvitro_videoview_layout);

        // Shows a banner in the ad container and requests an interstitial as soon as the screen
        // opens.
        syvitro_AdHelper.showBannerAds(this,findViewById(R.id.syvitro_layoutAd));
        syvitro_AdHelper.showIntreistal(this);

        Intent intent=getIntent();
        // The path must be set before FindbyID runs below, since FindbyID reads it.
        videoPath=intent.getStringExtra("videopath");

        isFromlist=intent.getBooleanExtra("fromList",false);

        FindbyID();
        isFirstPlay=true;
        
        // The thumbnail loads off the main thread while the VideoView prepares the same file.
        new LoadVideoThumbnail().execute();
        videoview.setVideoPath(videoPath);
        seekVideo.setProgress(0);

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Toast.makeText(getApplicationContext(), "Video Player Not Supproting", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so the completion listener is not
                // called for a playback error.
                return true;
            }
        });

        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {


                // Only known once prepared; making it the seek bar maximum keeps progress and
                // player positions in the same millisecond units.
                durationRajani = videoview.getDuration();
                seekVideo.setMax(durationRajani);

                tvStartVideo.setText("00:00");
                try {
                    tvEndVideo.setText(formatTimeUnit(durationRajani));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Returns the screen to its opening state: play icon, zeroed bar and label,
                // polling stopped, and the thumbnail shown again with isFirstPlay set so the next
                // press swaps the views back.
                btnPlayVideo.setBackgroundResource(R.drawable.syvitro_video_play);
                seekVideo.setProgress(0);
                tvStartVideo.setText("00:00");
                handler.removeCallbacks(seekrunnable);

                isPlay = false;
                ivScreenRajani.setVisibility(View.VISIBLE);
                videoview.setVisibility(View.GONE);
                isFirstPlay = true;
            }
        });
        
        
        
    }


    @Override
    @SuppressLint({"NewApi" })
    protected void onDestroy() {
       // Clears the keep-screen-on flag set in onCreate, and suspend releases the VideoView's
       // player resources before the activity goes away.
       getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if(videoview != null)
        {
            videoview.suspend();
            videoview.destroyDrawingCache();
        }
        super.onDestroy();
    }

   /**
    * Handler wired to the main share button. It pauses and resets the play state like the other
    * share handler, then offers the file through the system chooser with a subject and text extra.
    */
   View.OnClickListener onclicksharevideo=new View.OnClickListener() {
       @Override
       public void onClick(View v) {

           if ((videoview != null) && (videoview.isPlaying()))
           {
               videoview.pause();
               handler.removeCallbacks(seekrunnable);
               isPlay = false;
               btnPlayVideo.setBackgroundResource(R.drawable.syvitro_video_play);
           }
           Intent shareIntent = new Intent(Intent.ACTION_SEND);
           shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Maker");
           shareIntent.setType("video/*");
           // Uri.fromFile builds a file scheme URI from the absolute path.
           shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
           shareIntent.putExtra(Intent.EXTRA_TEXT, "video");
           startActivity(Intent.createChooser(shareIntent, "Where to Share?"));
       }
   };



}
