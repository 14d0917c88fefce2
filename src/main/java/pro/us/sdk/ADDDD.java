/*
 * Shows a full-screen promotion built from intent extras: a title, a description, thumbnail and
 * icon URLs, and a package name. Each image URL is fetched on its own background task and placed
 * in its ImageView; a missing extra leaves that view as laid out. The install button opens the
 * store page for the package and closes the screen, while the close button only closes it.
 */
package pro.us.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class ADDDD extends Activity {
    private Button btnCloseAds;
    private Button btnInstall;
    private ImageView imgThumb, imgIcon;
    private TextView tvTitle, tvDes;
    /**
     * These are filled from the extras in onCreate; any of them stays null when the sender left
     * that extra out.
     */
    String title = null;
    String description = null;
    String packagename = null;
    String thumb = null;
    String icon = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_promo);
        // Views are bound first because every branch below writes into them.
        initView();
        Intent i = getIntent();
        title = i.getStringExtra("title");
        description = i.getStringExtra("description");
        packagename = i.getStringExtra("packagename");
        thumb = i.getStringExtra("thumb");
        icon = i.getStringExtra("icon");
        if (title != null) {
            tvTitle.setText(title);
        }
        if (description != null) {
            tvDes.setText(description);
        }
        if (thumb != null) {
            new DownloadImageTask(imgThumb)
                    .execute(thumb);
        }
        if (icon != null) {
            new DownloadImageTask(imgIcon)
                    .execute(icon);
        }
        // Without a package name the install button gets no listener, so tapping it does nothing.
        if (packagename != null) {
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The package name becomes the id query parameter of the store details page.
                    String url = "https://play.google.com/store/apps/details?id=" + packagename;
                    Intent intent2 = new Intent(Intent.ACTION_VIEW);
                    // NEW_TASK starts the store viewer in its own task, separate from this screen.
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(Uri.parse(url));
                    startActivity(intent2);
                    finish();
                }
            });
        }
    }

    private void initView() {
        imgThumb = (ImageView) findViewById(R.id.imgThumb);
        imgIcon = (ImageView) findViewById(R.id.imgIcon);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDes = (TextView) findViewById(R.id.tvDes);
        btnCloseAds = (Button) findViewById(R.id.btnCloseAds);
        btnCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnInstall = (Button) findViewById(R.id.btnInstall);
    }


    /**
     * Loads one image per task: doInBackground fetches and decodes off the main thread, and
     * onPostExecute sets the result on the main thread.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first argument is read; each execute call here passes one URL.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            // try-with-resources closes the stream whether decoding returns or throws.
            try (InputStream in = new URL(urldisplay).openStream()) {
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result clears the image view instead of keeping its old picture.
            bmImage.setImageBitmap(result);
        }
    }

}
