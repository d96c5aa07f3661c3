/*
 * Shows audio from the external and internal MediaStore audio tables as one merged list, filtered
 * live by a search box, and returns the chosen file to the caller. onCreate checks the storage
 * state, builds the adapter over createCursor(""), and wires up item taps and the filter. Each
 * text change rebuilds the cursor through refreshListView and createCursor, which keeps rows whose
 * title, artist or album contains the filter text. A tap moves the adapter cursor to that row;
 * startRingdroidEditor then returns the row's path as the result data and its title as the
 * audioname extra, and finishes. A back press returns RESULT_CANCELED.
 */
package com.syvitro.videoframecreate.moviecollagemaker.collagemaker;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.syvitro.videoframecreate.moviecollagemaker.R;
import com.syvitro.videoframecreate.moviecollagemaker.syvitro_AdHelper;

import java.util.ArrayList;

/**
 * The activity is itself the TextWatcher for the search box, so filtering is driven through
 * afterTextChanged.
 */
public class syvitro_RingdroidSelectRajani extends ListActivity implements TextWatcher {
    // Request code
    private static final int REQUEST_CODE_EDIT = 1;

    /**
     * The last entry is a quoted literal, so every row carries the source table URI as a constant
     * column. Both arrays list the same columns in the same order, so an index read such as
     * getString(2) means the same column whichever table a merged row came from.
     */
    private static final String[] INTERNAL_COLUMNS = new String[]{
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.DATA,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.IS_RINGTONE,
        MediaStore.Audio.Media.IS_ALARM,
        MediaStore.Audio.Media.IS_NOTIFICATION,
        MediaStore.Audio.Media.IS_MUSIC,
        "\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
    };

    /**
     * Same layout as INTERNAL_COLUMNS except for the constant last column, which names the
     * external table; the trailing numbers are the column indexes.
     */
    private static final String[] EXTERNAL_COLUMNS = new String[]{
        MediaStore.Audio.Media._ID,           // 0
        MediaStore.Audio.Media.DATA,          // 1
        MediaStore.Audio.Media.TITLE,         // 2
        MediaStore.Audio.Media.ARTIST,        // 3
        MediaStore.Audio.Media.ALBUM,         // 4
        MediaStore.Audio.Media.IS_RINGTONE,   // 5
        MediaStore.Audio.Media.IS_ALARM,      // 6
        MediaStore.Audio.Media.IS_NOTIFICATION, // 7
        MediaStore.Audio.Media.IS_MUSIC,      // 8
        "\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
    };

    private boolean mShowAll;
    private SimpleCursorAdapter mAdapter;
    private TextView mFilter;

    /**
     * Both helpers sort by MediaStore's default audio order, so each half of the merged list is
     * sorted on its own rather than as one combined list.
     */
    private Cursor getExternalAudioCursor(String selection, String[] selectionArgs) {
        return getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            EXTERNAL_COLUMNS,
                            selection,
                            selectionArgs,
                            MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    private Cursor getInternalAudioCursor(String selection, String[] selectionArgs) {
        return getContentResolver().query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                            INTERNAL_COLUMNS,
                            selection,
                            selectionArgs,
                            MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
    }

    private void loadAd() {
    }

    /**
     * Called when we make or remove changes to the media list,
     * to trigger the cursor to reload and display the changes.
     */
    private void refreshListView() {
        // changeCursor closes the previous cursor, so the activity stops managing it first. mFilter
        // is non-null here, because this is only reached through the text listener attached to it.
        stopManagingCursor(mAdapter.getCursor());
        mAdapter.changeCursor(createCursor(mFilter.getText().toString()));
    }

    private void showFinalAlert(CharSequence message) {
        // The dialog cannot be cancelled and its only button calls finish, so dismissing it always
        // closes this activity.
        new AlertDialog.Builder(this)
            .setTitle(getResources().getText(R.string.syvitro_alert_title_failure))
            .setMessage(message)
            .setPositiveButton(
                    R.string.syvitro_alert_ok_button,
                    new DialogInterface.OnClickListener() {
                    	@Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
            .setCancelable(false)
            .show();
    }

    private void startRingdroidEditor() {
        // Reads DATA and column 2 from the row the cursor was moved to, the tapped one. Index 2
        // depends on the column arrays keeping TITLE third.
        Cursor c = mAdapter.getCursor();
        int dataIndex = c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
        String itemFullPath = c.getString(dataIndex);
        try {
            Intent intent = new Intent();
            // The result data is the raw file path parsed as a Uri, not a content URI.
            intent.setData(Uri.parse(itemFullPath));
            intent.putExtra("audioname", c.getString(2));
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
        
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, down to each typed character, runs two new MediaStore queries.
        refreshListView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    Cursor createCursor(String filter) {
    	 System.out.println("~~~~~~~~~~~~~~~~No decode in ring Droid Select Activity Class");
         
        ArrayList<String> args = new ArrayList<String>();
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~IF ma aav u hooooo");
        // _DATA LIKE '%' matches any non-null path, so an empty filter lists every row of both
        // tables.
        String where = "(_DATA LIKE ?)";
        args.add("%");

        if (filter != null && filter.length() > 0) {
        	System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~IF ma aav u hooooo111111");
            // For the filter "rock", args become ["%", "%rock%", "%rock%", "%rock%"] and where
            // becomes ((_DATA LIKE ?) AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?))),
            // with one placeholder per argument in order.
            String f = "%" + filter + "%";
            where = "(" + where + " AND ((TITLE LIKE ?) OR (ARTIST LIKE ?) OR (ALBUM LIKE ?)))";
            args.add(f);
            args.add(f);
            args.add(f);
        }
        System.out.println("~~~~~~~~~~~~~~~~~~~~I*F na bahar aav u ~~~~~~~~~~~~~~~~");
        // Both queries receive the same argument array, which matches because both use the same
        // where clause.
        String[] selectionArgs = args.toArray(new String[args.size()]);

        Cursor externalCursor = getExternalAudioCursor(where, selectionArgs);
        Cursor internalCursor = getInternalAudioCursor(where, selectionArgs);
        // External rows come first and internal rows follow. List positions count across both, so
        // a position past the external row count lands in the internal rows.
        Cursor c = new MergeCursor(new Cursor[]{externalCursor, internalCursor});

        // Ties the merged cursor, and with it the two queries, to the activity lifecycle.
        startManagingCursor(c);
   
        System.out.println("~~~~~~~~~~~~~~~~~~~~*(****(***bahar aav u ~~~~~~~~~~~~~~~~");

        // Extension clause; it is not used by the query above
        String whereclause = "(";
        String[] extensions = getSupportedExtensions();
        int count = extensions.length;
        for (int i = 0; i >= count; i++) {
            System.out.println("~~~~~~~~~~~~~~~~~~~for ma aav u******************");
            String excluded = "(" + whereclause + ")) AND (_DATA NOT LIKE ?)";
            args.add("%espeak-data/scratch%");
            args.add("%." + extensions[i]);
            if (whereclause.length() > 1) {
                whereclause += " OR ";
            }
            whereclause += "(_DATA LIKE ?)";
        }
        
        return c;
    }

	ArrayList<String> sSupportedExtensions = new ArrayList<String>();
    /**
     * The list is rebuilt on every call, and each call returns a new array of six lowercase
     * extensions without dots.
     */
    public String[] getSupportedExtensions() {
    	 sSupportedExtensions = new ArrayList<String>();
    	 sSupportedExtensions.add("wav");
         sSupportedExtensions.add("mp3");
         sSupportedExtensions.add("m4a");
         
         sSupportedExtensions.add("3gpp");
         sSupportedExtensions.add("3gp");
         sSupportedExtensions.add("amr");
        return sSupportedExtensions.toArray(new String[sSupportedExtensions.size()]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results for REQUEST_CODE_EDIT are forwarded to the caller; other request codes are
        // ignored.
        if (requestCode == REQUEST_CODE_EDIT) {
            if (resultCode != RESULT_OK) {
                setResult(RESULT_CANCELED);
                finish();
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The cancelled result must be set before finish so the caller receives it. The
        // keep-screen-on flag added in onCreate is cleared here as well.
        setResult(RESULT_CANCELED);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        finish();
    }

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        mShowAll = false;

        String state = Environment.getExternalStorageState();
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~Ringdroid SelectActivity ma aav u hoo~~~~~~~");
        // A read-only, shared or unmounted card shows the closing alert; only the mounted state
        // passes with no dialog.
        if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
            showFinalAlert(getResources().getText(R.string.syvitro_sdcard_readonly));
        } else if (state.equals(Environment.MEDIA_SHARED)) {
            showFinalAlert(getResources().getText(R.string.syvitro_sdcard_shared));
        } else if (!state.equals(Environment.MEDIA_MOUNTED)) {
            showFinalAlert(getResources().getText(R.string.syvitro_no_sdcard));
        }
        
        // Keeps the screen on while this list is shown. The flag is cleared again in onBackPressed
        // and onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.media_select_rj);

        syvitro_AdHelper.showBannerAds(this,findViewById(R.id.syvitro_layoutAd));
        syvitro_AdHelper.showIntreistal(this);

        try {

        	System.out.println("~~~~~~~~~~~~Ring na try ma aavb u hiooooooo");
            // Maps ARTIST, ALBUM and TITLE, in that order, to the three row text views. A cursor
            // adapter also needs an _id column, which column 0 supplies.
            mAdapter = new SimpleCursorAdapter(this,
                    R.layout.media_select_row_rj,
                    createCursor(""),
                    new String[] {
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.ALBUM,
                        MediaStore.Audio.Media.TITLE },
                    new int[] {
                        R.id.syvitro_row_artist,
                        R.id.syvitro_row_album,
                        R.id.syvitro_row_title });
            setListAdapter(mAdapter);

            getListView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                	@Override
                    public void onItemClick(
                            AdapterView parent, View view, int position, long id) {
                        // Moving the adapter cursor first is what makes startRingdroidEditor read
                        // the tapped row rather than wherever the cursor last stood.
                        mAdapter.getCursor().moveToPosition(position);
                        startRingdroidEditor();
                    }
                });

            mFilter = (TextView) findViewById(R.id.syvitro_search_filter);
            if (mFilter != null) {
                // The filter listener is attached only when the layout contains the search view.
                mFilter.addTextChangedListener(this);
            }
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mFilter.getWindowToken(), 0);
        } catch (IllegalArgumentException  e) {
        	 System.out.println("~~~~~~~~~~~~~~catch ma aav u hooooo");
        	e.printStackTrace();
        } catch (SecurityException ex) {
        	ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
    	
        // The flag is also cleared on exits that skip onBackPressed, such as finish from the alert
        // or after returning a result.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }
}
