/*
 * Lists the saved signature images. onCreate asks for storage permission, queries the device image
 * store for files whose path contains the app folder name, and keeps each match's path and display
 * name in imageList. ImageAdapter reads that list to build rows and loads each thumbnail through
 * the shared ImageLoader with displayOptions. Tapping a row opens the file in an image viewer.
 * Opening the screen also tries to show or load an interstitial and raises the stored sign-list
 * count; onStop halts pending image loads.
 */
package com.bramemex.digital_sign;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramemex.digital_sign.helper.Constants;
import com.bramemex.digital_sign.helper.DialogUtils;
import com.bramemex.digital_signature.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

public class ShowSignListActivity extends BaseAdActivity {

    private ImageAdapter adapter;
    /**
     * One map per image with the keys "path" and "name"; list row positions index it directly.
     */
    private ArrayList<HashMap<String, String>> imageList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions displayOptions;
    private TextView emptyLabel;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_sign_list);

        imageList = new ArrayList<>();
        ListView listView;
        // True only when every listed permission is already granted, or the platform predates
        // runtime permissions. Otherwise a request is made and the list stays empty for this
        // launch, so the empty label shows.
        if (permissions.requestPermissionsFor(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})) {

            String[] projection = {MediaStore.Images.ImageColumns.DATA,
                    MediaStore.Images.Media.DISPLAY_NAME};

            Uri collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            // The LIKE pattern wraps the folder name in % wildcards, so an image matches when its
            // path contains the name anywhere; no sort order is given.
            Cursor cursor = this.getContentResolver().query(collection, projection, MediaStore.Images.ImageColumns.DATA + " like ? ", new String[]{"%" + Constants.appFolderName + "%"}, null);
            // Walks every row by position and copies the two projected columns into a new map.
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int nameColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                HashMap<String, String> image = new HashMap<String, String>();
                image.put("path", cursor.getString(dataColumnIndex));
                image.put("name", cursor.getString(nameColumnIndex));
                imageList.add(image);
            }
            cursor.close();

        } else {
            permissions.showToast(getString(R.string.permission_error));
        }

        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        // Emptying both caches means thumbnails are decoded again from the files each time this
        // screen is created.
        imageLoader.clearDiscCache();
        imageLoader.clearMemoryCache();
        // The launcher icon stands in while a thumbnail loads or when its URI is empty; loaded
        // images are kept in memory and on disc.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showStubImage(R.drawable.ic_launcher);
        builder.showImageForEmptyUri(R.drawable.ic_launcher);
        builder.cacheInMemory();
        builder.cacheOnDisc();
        displayOptions = builder.build();

        adapter = new ImageAdapter(this);
        // Runs after super.onCreate, so prefs and the shared ad request already exist.
        loadInterstitial(Constants.showSignListActivityName, getResources().getString(R.string.interstitial_ad_unit_id_signlistscreen));
        prefs.setSignListCount(prefs.getSignListCount() + 1);
        emptyLabel = findViewById(R.id.ac_image_grid_empty_lbl);
        listView = findViewById(R.id.ac_image_grid_gridview);
        listView.setAdapter(adapter);
        // The label is shown only when the query found nothing or permission was missing.
        if (imageList.size() < 1) {
            emptyLabel.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent myIntent = new Intent();
                myIntent.setAction(Intent.ACTION_VIEW);
                // The stored value is a plain file path, so the file scheme is added to make a URI
                // that a viewer can open.
                Uri data = Uri.parse("file://" + imageList.get(position).get("path"));
                if (null != data) {
                    myIntent.setDataAndType(data, "image/*");
                }
                // Shows a toast when no installed app can view the image, instead of letting
                // startActivity throw ActivityNotFoundException.
                if (myIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(myIntent);
                } else {
                    DialogUtils.showToast(ShowSignListActivity.this, "No action found");
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStop() {
        // Stops the loader's pending work when the screen is hidden, before the base class handles
        // the stop.
        imageLoader.stop();
        super.onStop();
    }

    public class ImageAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;

        public ImageAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return imageList.size();
        }

        /**
         * Returns null; rows read imageList by position instead.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertView when the list supplies one, so the image and text are rebound on
         * every call. The fade-in starts only after the bitmap has finished loading.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = convertView;

            if (v == null) {
                v = inflater.inflate(R.layout.row_multiphoto_item, null);
            }
            final ImageView imageView = v.findViewById(R.id.row_sign_list_img);
            TextView tv = v.findViewById(R.id.row_sign_list_tv);
            imageLoader.displayImage("file://" + imageList.get(position).get("path"), imageView,
                    displayOptions, new SimpleImageLoadingListener() {
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            Animation anim = AnimationUtils.loadAnimation(
                                    ShowSignListActivity.this, R.anim.fade_in);
                            imageView.setAnimation(anim);
                            anim.start();
                        }
                    });
            tv.setText(imageList.get(position).get("name"));
            return v;
        }
    }

}
