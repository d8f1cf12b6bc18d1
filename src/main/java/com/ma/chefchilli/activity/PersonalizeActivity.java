/*
 * Lets the user place a caption over a photo and share the result, taking the photo from the
 * camera or from an existing image. For the camera, a timestamped JPEG is created in an app-named
 * album folder resolved by the FileLocator picked in onCreate. Its path is kept in imagePath and
 * passed as the capture output. onActivityResult then decodes that path, or a path resolved from a
 * picked content Uri, at reduced size into imageView. A Handler runs hideRunnable five seconds
 * after the latest resetHideTimer call, which also shows the seek bar. Dragging, text size, color,
 * sharing and the photo-source dialog are handled by listener objects that receive this activity.
 */
package com.ma.chefchilli.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.utils.AppUtils;
import com.ma.chefchilli.utils.VerticalSeekBar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class PersonalizeActivity extends BaseMenuActivity {
	
	TextView titleTextView;
	RelativeLayout seekBarLayout, imageViewLayout;
	ImageView imageView;
	
	private VerticalSeekBar verticalSeekBar;
	private Button shareButton, colorButton;
	Button imageButton;
	EditText messageEditText;
	AdView adView;
	
	private Handler handler;
	private String imagePath;
	private Runnable hideRunnable;
	
	private AdRequest adRequest;
	/**
	 * Delay in milliseconds between the last resetHideTimer call and hideRunnable running.
	 */
	private final int hideDelayMs = 5000;
	private Map analyticsParams;
	private String fromPage = "";
	/**
	 * Chosen by SDK level in onCreate. getAlbumDirectory dereferences it, so a capture can't start
	 * before onCreate has set it.
	 */
	public FileLocator storage = null;
	View imageButtonDivider;
	boolean hasImage = false;
	Bitmap bitmap = null;
	
	/**
	 * Only request code 100 prepares an output file; any other code launches the camera intent
	 * without EXTRA_OUTPUT. If the file can't be created, imagePath is nulled and onImageCaptured
	 * later ignores the result.
	 */
	void startCapture(int captureType){
		Intent captureIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		switch (captureType){
			case 100: //photo
				try {
					File photo=createCaptureFile();
					imagePath=photo.getAbsolutePath();
					captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
				} catch (IOException e) {
					e.printStackTrace();
					imagePath=null;
				}
			break;
		}
		startActivityForResult(captureIntent,captureType);
	}
		
	@SuppressLint("SimpleDateFormat")
	private File createImageFile() throws IOException {
	    // Create an image file name
	    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
	    String imageFileName = "IMG_" + timeStamp + "_";
	    return File.createTempFile(imageFileName,".jpg",getAlbumDirectory());
	}
		
	private File createCaptureFile() throws IOException{
		
		File image = createImageFile();

	    imagePath = image.getAbsolutePath();
	    return image;
	}
	
	/**
	 * Reads only the bounds first, then uses the smaller of the two integer size ratios as the
	 * sample size. For example, a 4000x3000 photo in a 1000x800 view gives min(4, 3) = 3. A view
	 * that isn't laid out yet (zero size) keeps factor 1. A photo smaller than the view gives 0,
	 * which BitmapFactory treats as 1.
	 */
	private void displayScaledImage() {
		int targetWidth = imageView.getWidth();
		int targetHeight = imageView.getHeight();

		// Read the image bounds first to compute the sample size
		BitmapFactory.Options bfo = new BitmapFactory.Options();
		bfo.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bfo);

		int photoWidth = bfo.outWidth;
		int photoHeight = bfo.outHeight;

		int factor = 1;
		if (targetWidth > 0 && targetHeight > 0)
			factor = Math.min(photoWidth / targetWidth, photoHeight
					/ targetHeight);

		bfo.inJustDecodeBounds = false;
		bfo.inSampleSize = factor;
		bfo.inPurgeable = true;

		bitmap = BitmapFactory.decodeFile(imagePath, bfo);

		imageView.setImageBitmap(bitmap);
		// Marks the image as present and shows the change-image button and its divider, both
		// hidden by onCreate.
		hasImage = true;
		imageButton.setText(R.string.change_image_msg);
		imageButton.setVisibility(View.VISIBLE);
		imageButtonDivider.setVisibility(View.VISIBLE);
		imageLoaded = true;
		
	}
	
	/**
	 * Asks the media scanner to index the new file so other apps can see it.
	 */
	private void scanMediaFile() {
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(imagePath);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}
	
	/**
	 * Returns null when the folder can't be created. mkdirs also returns false for a folder that
	 * already exists, so the exists check keeps that case. When external storage isn't mounted it
	 * returns null too, and File.createTempFile then uses the default temporary directory.
	 */
	private File getAlbumDirectory(){
		File storageDir = null;
		
		 if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

	        	storageDir = storage.resolveFile(getAppName());

	            if (storageDir != null) {
	                if (! storageDir.mkdirs()) {
	                    if (! storageDir.exists()){
	                        Log.d("Camera app_name", "failed to create directory");
	                        return null;
	                    }
	                }
	            }
	        	
	        } else {
	            Log.v(getString(R.string.app_name), "External storage is not mounted READ/WRITE.");
	        }
	        
	        return storageDir;
	}
	
	private String getAppName(){
		return getString(R.string.app_name);
	}
	
	private void onImageCaptured(){
	    // imagePath is cleared after use, so a later result without a new capture isn't decoded
	    // again.
	    if (this.imagePath != null){
		    displayScaledImage();
		    scanMediaFile();
		    imagePath=null;
	    }
	}
	
	final void showImageSourceDialog(){
		final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};

		AlertDialog.Builder builder = new AlertDialog.Builder(PersonalizeActivity.this);
		builder.setTitle("Add Photo!");
		
		builder.setItems(items, new PhotoSourceDialogListener(this, items));
		builder.show();
	}
	
	final void resetHideTimer(){
		try{
			// Removing pending callbacks first means repeated calls push the single delayed run
			// back instead of queuing several. Exceptions, such as one from a handler not yet
			// created in onCreate, are printed and ignored.
			handler.removeCallbacks(hideRunnable);
			
			seekBarLayout.setVisibility(View.VISIBLE);
			handler.postDelayed(hideRunnable, hideDelayMs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
	 public String getRealPathFromUri(Uri contentUri, Activity activity) {
	        // Queries the DATA column for the given content Uri and returns the first row's value.
	        // managedQuery leaves the cursor's lifetime to the activity.
	        String[] proj = { MediaStore.Images.Media.DATA };
	        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
	        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	        cursor.moveToFirst();
	        return cursor.getString(column_index);
	    }

	/**
	 * initializing is true while onCreate wires views and listeners, including setProgress(50),
	 * and false afterwards. imageLoaded becomes true once displayScaledImage has shown a picture.
	 */
	boolean initializing = true, imageLoaded = false;
	 
	@Override
	public void finish() {
		super.finish();
		
		if(imageView != null)
			imageView.setImageResource(0);
		imageView = null;
	}

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
		 // Results other than RESULT_OK, such as a cancelled camera, leave the current image
		 // unchanged.
		 if (resultCode == RESULT_OK) {
			if (requestCode==100)  // Photo capture: displayScaledImage from saved imagePath
				onImageCaptured();
			 else if (requestCode==200) { // Existing photo: get the real path first
				 // A picked image arrives as a content Uri, so it is turned into a file path
				 // before the same scaled decode. imagePath is cleared again afterwards.
				 imagePath = getRealPathFromUri(data.getData(), this);
				 displayScaledImage();
				 imagePath = null;
			 }
		 }////end if
    }
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.installUncaughtHandler();
        
		if (AppUtils.launchState == 0)
		{
			AppUtils.redirectToSplash(this);
			finish();
		} else {
	        setContentView(R.layout.activity_personalize);

	        initializing = true;
	        // FROYO and later use PictureFileLocator, and older versions use DcimFileLocator.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				storage = new PictureFileLocator();
			} else {
				storage = new DcimFileLocator();
			}
	        
	        new ActivityHelper(this, false);
	        fromPage = this.getIntent().getStringExtra("fromPage");
	        imageViewLayout = (RelativeLayout)findViewById(R.id.image_view_layout);
	        titleTextView = (TextView)findViewById(R.id.textView1);
	        titleTextView.setVisibility(View.INVISIBLE);
	        adView = (AdView) findViewById(R.id.adView);
	        
	        messageEditText = (EditText)findViewById(R.id.edittext_message);
	        imageView = (ImageView)findViewById(R.id.image_view);
	        verticalSeekBar = (VerticalSeekBar) findViewById(R.id.vertical_seekbar);
	        seekBarLayout = (RelativeLayout) findViewById(R.id.rl_vertical_seekbar);
	        imageButton = (Button) findViewById(R.id.image_btn);
	        imageButton.setVisibility(View.GONE);
	        imageButtonDivider = findViewById(R.id.image_btn_divider);
	        imageButtonDivider.setVisibility(View.GONE);
	        
	        shareButton = (Button) findViewById(R.id.share_btn);
	        colorButton = (Button) findViewById(R.id.color_btn);
	        
	        messageEditText.setOnEditorActionListener(new MessageEditorActionListener(this));
	        handler = new Handler();		

	        hideRunnable = new HideViewRunnable(this);

	        verticalSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
	        // Sets the text-size seek bar to 50 while initializing is still true.
	        verticalSeekBar.setProgress(50);
		
	        imageViewLayout.setOnDragListener(new TextDragListener(this));
	  
	        titleTextView.setOnTouchListener(new TextTouchListener(this));
	        
	        shareButton.setOnClickListener(new ShareScreenshotListener(this));
	        imageView.setOnClickListener(new ImageViewClickListener(this));
	        imageButton.setOnClickListener(new ChangeImageClickListener(this));
	        colorButton.setOnClickListener(new ColorPickerClickListener(this));

	        initializing = false;

		}
    }

    @SuppressLint("DefaultLocale") 
  @Override
protected void onStart() {
	    
	    AppUtils.getInstance().startFlurrySession(this);
	    
    // prefs comes from BaseMenuActivity. Non-premium users get an ad request with the banner
    // collapsed to zero height and AdLoadedListener attached, while premium users get only the
    // collapsed banner.
    if(!prefs.getBoolean("ispremium", false)){
    	try {
				adRequest = new AdRequest.Builder()
						.build();

				adView.loadAd(adRequest);
				adView.getLayoutParams().height = 0;

				adView.setAdListener(new AdLoadedListener(this));
    	} catch (Exception e) {
			e.printStackTrace();
		}
    } else {
    	adView.getLayoutParams().height = 0;
    }

		try {
			AppUtils.getInstance().startFlurrySession(this);
			
			// fromPage, read from the intent in onCreate, is sent as the Source parameter. The
			// same map is passed again when the event ends in onStop.
			analyticsParams = new HashMap();
			analyticsParams.put("Source", fromPage);
			AppUtils.getInstance().logPageEventWithParams("Personalize Page", analyticsParams);
		} catch (Exception e) {
			e.printStackTrace();
		}  
	        
	    super.onStart();
  }
  
  @Override
protected void onStop() {
	try {
		// analyticsParams is the map built in onStart. It is still null here if that block threw
		// before assigning it.
		AppUtils.getInstance().endTimedEventWithParams("Personalize Page", analyticsParams);
		AppUtils.getInstance().endFlurrySession(this);
	} catch (Exception e) {
		e.printStackTrace();
	}
	super.onStop();
}
}
