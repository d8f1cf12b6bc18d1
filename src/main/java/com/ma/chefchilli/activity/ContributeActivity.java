/*
 * Collects a user-contributed recipe, with its name, servings, cooking time, ingredients,
 * preparation steps and an optional photo, and then submits it or stores it. onCreate binds the
 * views, fills the user name and email from the device profile and Google account, starts
 * ingredient loading and hands click and focus handling to separate listener classes that receive
 * this activity. A photo from the camera or gallery arrives in onActivityResult, where saveImage
 * rewrites it as a 320-pixel-wide JPEG at its own path and the preview is refreshed. submitRecipe
 * flattens the lists into delimited strings and builds a Contribution. When online, it uploads the
 * image and runs CrowdsourceTask; otherwise it inserts the Contribution into the local database.
 * The lists, preferences and ad view are set only in onCreate, so every later callback depends on
 * it having taken the launchState branch.
 */
package com.ma.chefchilli.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ma.chefchilli.adapter.PreparationStepAdapter;
import com.ma.chefchilli.database.DatabaseHelper;
import com.ma.chefchilli.dto.Contribution;
import com.ma.chefchilli.dto.Ingredient;
import com.ma.chefchilli.dto.UnitConversion;
import com.ma.chefchilli.dto.PreparationStep;
import com.ma.chefchilli.imaging.BitmapSampler;
import com.ma.chefchilli.imaging.ScaleMode;
import com.ma.chefchilli.utils.AppUtils;
import com.ma.mime.content.ByteArrayBody;
import com.ma.mime.content.CompatibilityMode;
import com.ma.mime.content.MultipartEntity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * This class displays the activity which allows user to add his own recipes
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class ContributeActivity extends BaseMenuActivity {
	/**
	 * Image view showing the chosen photo
	 */
	private ImageView contributeImage;
	/**
	 * Advertisement view
	 */
	AdView adView;
	/**
	 * Request for advertisement
	 */
	private AdRequest adRequest;
	/**
	 * Reference to read and write settings
	 */
	private SharedPreferences preferences;
	/**
	 * String that contains the path of created image
	 */
	String imagePath = "";
	/**
	 * the maximum size for the bitmap image
	 */
	private final int maxImageSize = 320;
	/**
	 * Locates the directory for new photos
	 */
	public FileLocator storageHelper = null;
	private final int requestTakePhoto = 1;
	private final int requestGallery = 2;
	private final int requestCrop = 3;
	/**
	 * Layouts of the ingredient and preparation panels
	 */
	LinearLayout ingredientsLayout, methodLayout;
	/**
	 * Buttons which show the panels
	 */
	private Button ingredientButton, preparationButton;
	/**
	 * Buttons which add the entered data and update the list view
	 */
	private Button addIngredientButton, addPreparationButton, submitButton;
	/**
	 * Description text view
	 */
	TextView descriptionView;
	/**
	 * Recipe name and cooking time fields
	 */
	EditText recipeNameField, cookingTimeField;
	/**
	 * Servings and ingredient input fields
	 */
	ExtendedAutoCompleteTextView servingsField, ingredientNameField,
			quantityField, unitField;
	/**
	 * List views to show ingredients and preparation steps
	 */
	ListView ingredientsList, methodList;
	List ingredientItems;
	int pendingIndex;
	/**
	 * List which holds all the added ingredients
	 */
	List ingredients;
	/**
	 * Adapter for the ingredients list
	 */
	ContributeIngredientAdapter ingredientAdapter;
	/**
	 * preparation step adapter for list view
	 */
	public PreparationStepAdapter preparationAdapter;
	/**
	 * list which holds all the preparation steps
	 */
	public List preparationSteps;
	/**
	 * user name and email
	 */
	private String userName = new String(), userEmail = new String();
	/**
	 * relative layouts inside contribute page used for underline
	 */
	RelativeLayout ingredientUnderline, preparationUnderline;
	/**
	 * used in on activity result to get the bitmap
	 */
	private Bitmap pendingBitmap = null;

	/**
	 * Returns the first Google account on the device, or null if there is none
	 * 
	 * @param accountManager
	 * @return
	 */
	private Account findGoogleAccount(AccountManager accountManager) {
		Account[] accounts = accountManager
				.getAccountsByType("com.google");
		Account account;
		// With several Google accounts, the first in the returned array is used; an empty array
		// gives null, which onCreate checks before reading the name.
		if (accounts.length > 0)
			account = accounts[0];
		else
			account = null;
		return account;
	}

	/**
	 * Method to launch the activity to take photograph
	 * 
	 * @param actionCode
	 */
	void dispatchTakePhoto(int actionCode) {
		File photoFile = null;
		// An IOException returns before any camera intent is sent, and imagePath keeps its
		// previous value because createImageFile assigns it only after the file exists.
		try {
			photoFile = createImageFile();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// imagePath is where onActivityResult later finds the directory and file name it passes to
		// saveImage.
		imagePath = photoFile.getAbsolutePath();
		Intent takePictureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// resolveActivity is null when no installed app handles image capture; nothing starts, and
		// the empty file just created stays on disk.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(takePictureIntent, actionCode);
		}
	}

	/**
	 * Method to invoke a background task which uploads user selected image to
	 * server
	 * 
	 * @param context
	 * @param dirName
	 * @param fileName
	 */
	void uploadImageInBackground(Context context, String dirName,
			String fileName) {
		UploadTask uploadTask = new UploadTask(ContributeActivity.this,
				context, dirName, fileName);
		// From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool lets
		// this upload run beside other tasks such as the ingredient loader; older versions already
		// run execute in parallel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			uploadTask.execute();
		}
	}

	/**
	 * Helper method to save the image under dir name with the fileName
	 * 
	 * @param dirName
	 * @param fileName
	 */
	private void saveImage(String dirName, String fileName) {

		try {

			Bitmap bitmap = null;
			Bitmap scaledBitmap;
			// pendingBitmap is set only by the camera branch of onActivityResult. It is written as
			// it is, without rescaling, and cleared so that the next save decodes the file again.
			if (pendingBitmap == null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// RGB_565 keeps no alpha and uses two bytes per pixel instead of four, halving the
				// memory of the decoded photo.
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				if (!dirName.concat(fileName).equalsIgnoreCase("")) {
					try {
						if (contributeImage != null) {
							contributeImage.destroyDrawingCache();
						}
						// decodeFile returns null for a missing or undecodable file, which sends
						// control to the BitmapSampler attempt below.
						bitmap = BitmapFactory.decodeFile(
								dirName.concat(fileName), options);
					} catch (Exception e) {
						e.printStackTrace();
						bitmap = null;
					}
				}
				if (bitmap == null) {
					bitmap = BitmapSampler.decodeSampled(
							dirName.concat(fileName), maxImageSize, maxImageSize,
							ScaleMode.FIT);
				}
				// If both decodes gave null, getWidth throws, the outer catch absorbs it, and
				// nothing is written.
				int width = bitmap.getWidth();
				int height = bitmap.getHeight();
				// The width is fixed at maxImageSize and the height keeps the aspect ratio with
				// integer truncation: 640x480 gives 480*320/640 = 240, and 1000x333 gives
				// 106560/1000 = 106.
				int desiredHeight = height * maxImageSize / width;

				// scaleBitmap takes the height before the width, so this call produces
				// maxImageSize wide and desiredHeight tall.
				scaledBitmap = this.scaleBitmap(bitmap, desiredHeight, maxImageSize,
						imagePath);
			} else {
				scaledBitmap = pendingBitmap;
				pendingBitmap = null;
			}
			// The output path is the same dirName plus fileName that was decoded, so the source
			// file is overwritten in place by the scaled JPEG.
			File direct = new File(dirName);
			File fileImage = new File(direct.getAbsolutePath(), fileName);

			FileOutputStream out = null;
			try {
				out = new FileOutputStream(fileImage);
				// Quality 100 gives the largest JPEG for the size, and that file size is what
				// submitRecipe compares against its upload limit.
				scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
				out.close();

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// In the pendingBitmap branch, bitmap stays null, so only the written thumbnail is
			// recycled.
			if (bitmap != null) {
				bitmap.recycle();
			}
			scaledBitmap.recycle();
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Uploads the image to the server
	 * 
	 * @param dirName
	 * @param fileName
	 */
	private Boolean uploadImage(String dirName, String fileName) {
		Boolean isSuccess = false;
		try {
			// The bytes from NetworkClient.readAll are sent as a single multipart part named
			// "file", with fileName as its file name.
			byte[] imageBytes = NetworkClient.readAll(new java.io.FileInputStream(dirName + fileName));
			HttpClient httpclient = new DefaultHttpClient();

			String url = "http://photos.example/receive";
			HttpPost postRequest = new HttpPost(url);
			ByteArrayBody body = new ByteArrayBody(imageBytes, fileName);
			MultipartEntity multipartEntity = new MultipartEntity(
					CompatibilityMode.BROWSER_COMPATIBLE);
			multipartEntity.addPart("file", body);
			postRequest.setEntity(multipartEntity);
			HttpResponse httpResponse = httpclient.execute(postRequest);
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(httpResponse.getEntity().getContent(),
							"UTF-8"));
			StringBuilder builder = new StringBuilder();
			// Lines are joined without separators, so a response split over several lines is
			// compared as one string.
			for (String line = null; (line = reader.readLine()) != null;) {
				builder.append(line);
			}

			// The result is true only when the whole body equals {"status":"OK"}, ignoring case;
			// any extra field or whitespace makes it false.
			if (builder.toString().equalsIgnoreCase("{\"status\":\"OK\"}")) {
				isSuccess = true;
			}
			System.out.println("Response: " + builder);

		} catch (Exception e) {
			// Every exception, including a missing response entity, is logged under its class name
			// and returns false; String.valueOf turns a null message into "null".
			Log.e(e.getClass().getName(), String.valueOf(e.getMessage()));

		}
		return isSuccess;
	}

	// Accepts an optional leading minus followed by at least one ASCII digit: "-12" and "007"
	// pass, while "", "-", "+3", "1.5" and " 4" fail. Length is unbounded, so a true result does
	// not ensure Integer.parseInt fits the value in an int.
	public static boolean isNumeric(String str) {
		if (str == null || str.length() == 0) {
			return false;
		}
		int firstChar = str.charAt(0);
		int offset = (firstChar == '-') ? 1 : 0;
		int strLen = str.length();

		if (firstChar == '-' && strLen == 1) {
			return false;
		}

		for (int i = offset; i < strLen; i++) {
			char ch = str.charAt(i);
			// '/' sits just below '0' and ':' just above '9' in ASCII, so every character outside
			// '0' to '9' is rejected.
			if (ch <= '/' || ch >= ':') {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends the recipe to the server when online, otherwise stores it locally
	 * 
	 * @param dirName
	 * @param fileName
	 */
	void submitRecipe(String dirName, String fileName) {
		// Each ingredient becomes name|quantity|unit|image followed by a comma, with the trailing
		// comma kept, for example "Salt|1|tsp|s.png,Rice|2|cup|r.png,". With no ingredients, the
		// string stays empty.
		String beanIngredientList = "";
		StringBuilder builder = new StringBuilder();
		if ((ingredients != null) && (ingredients.size() > 0)) {
			// convert ingredients List to String
			for (Iterator it = ingredients.iterator(); it.hasNext();) {
				Ingredient item = (Ingredient) it.next();
				builder.append(item.getName() + "|" + item.getQuantity() + "|"
						+ item.getUnitName() + "|" + item.getImage() + ",");
			}
			beanIngredientList = builder.toString();
		}
		builder = new StringBuilder();
		// Steps are appended as description|stepNumber with no separator between steps, so two
		// steps give "Boil water|1Add rice|2".
		for (Iterator it = preparationSteps.iterator(); it.hasNext();) {
			PreparationStep item = (PreparationStep) it.next();
			builder.append(item.getDescription().trim() + "|" + item.getStepNumber());
		}
		String beanPreperationStepList = builder.toString();
		// Without a recorded photo path, the image name is the fileName argument unchanged.
		String image = fileName;
		String saveTitle = recipeNameField.getText().toString();
		if (!imagePath.equalsIgnoreCase("")) {

			String path = imagePath.substring(0,
					imagePath.lastIndexOf("/") + 1);
			String extension = imagePath.substring(imagePath
					.lastIndexOf("."));
			File from = new File(imagePath);
			File to = new File(path + userEmail + "_" + saveTitle
					+ extension);
			// image names the target whether or not the rename took place, because the renameTo
			// result is not read.
			if (from.exists())
				from.renameTo(to);
			image = to.getPath();
			image = to.getName();
		}

		// parseInt throws NumberFormatException on empty or non-numeric servings or cooking time,
		// so both fields must hold digits before this method is called.
		Contribution recipeItem = new Contribution(0, userEmail.trim(),

		userName.trim(), recipeNameField.getText().toString().trim(),
				dirName, image, Integer.parseInt(servingsField.getText()
						.toString().trim()), Integer.parseInt(cookingTimeField
						.getText().toString().trim()), beanIngredientList,
				beanPreperationStepList, false);
		if (AppUtils.isNetworkConnected(this, false, null)) {
			File imageFile = new File(dirName.concat(image));
			if (imageFile.exists()) {
				long size = new File(dirName.concat(image)).length();
				// Only files larger than zero bytes and smaller than 2097152 bytes are uploaded.
				// The upload runs on the calling thread and ends before CrowdsourceTask starts,
				// and the task starts whatever the upload returns.
				if (size != 0 && size < 2097152) {
					uploadImage(dirName, image);
				}
			}

			CrowdsourceTask asyncTask = new CrowdsourceTask(this, recipeItem);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				asyncTask.execute();
			}
		} else {
			// Offline, the contribution is kept in the local database and the success handling is
			// posted to the UI thread.
			DatabaseHelper.getInstance(this).insertContribution(recipeItem);
			this.runOnUiThread(new ContributionSuccessRunnable(this));
		}

	}

	/** Creates the image file and remembers its path */
	private File createImageFile() throws IOException {

		// The name is "IMG_" plus a yyyyMMdd_HHmmss timestamp and "_", then a random part added by
		// createTempFile, then ".jpg".
		File image = createTimestampedImageFile();

		imagePath = image.getAbsolutePath();

		return image;
	}

	@SuppressLint("SimpleDateFormat")
	private File createTimestampedImageFile() throws IOException {

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
				.format(new Date());
		String imageFileName = "IMG_" + timeStamp + "_";
		// When getPhotoDirectory returns null, File.createTempFile places the file in the default
		// temporary directory instead.
		File albumF = getPhotoDirectory();

		return File.createTempFile(imageFileName, ".jpg", albumF);
	}

	private File getPhotoDirectory() {
		File albumF = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// storageHelper is chosen in onCreate, so this must not run before it.
			albumF = storageHelper.resolveFile(this.getAppName());
			if (albumF != null) {
				// mkdirs also returns false when the directory already exists, so the exists check
				// separates that case from a real failure.
				if (!albumF.mkdirs()) {
					if (!albumF.exists()) {
						Log.d("Camera app_name", "failed to create directory");
						return null;
					}
				}
			}
		} else {
			Log.v(getString(com.ma.chefchilli.activity.R.string.app_name),
					"External storage is not mounted READ/WRITE.");
		}
		return albumF;
	}

	private String getAppName() {
		 return getString(com.ma.chefchilli.activity.R.string.app_name);
	}

	private void refreshImagePreview() {
		// Only null is excluded; an empty path still goes on to decode and to the media scan.
		if (imagePath != null) {
			scaleImageToView();
			broadcastMediaScan();
		}
	}

	/** Scale the image in view to fit view */
	private void scaleImageToView() {
		// Get the dimensions of the View
		int targetW = contributeImage.getWidth();
		int targetH = contributeImage.getHeight();

		// Get the dimensions of the bitmap
		BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		bmOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, bmOptions);
		int photoW = bmOptions.outWidth;
		int photoH = bmOptions.outHeight;

		// Determine how much to scale down the image
		int scaleFactor = 1;
		if ((targetW > 0) && (targetH > 0)) {
			// For a 2048x1536 photo in a 400x300 view, min(5, 5) gives 5, which the decoder rounds
			// down to a power of two, 4. A photo smaller than the view gives 0, which acts as 1. A
			// view not yet laid out keeps 1 and decodes at full size.
			scaleFactor = Math.min(photoW / targetW, photoH / targetH);
		}
		// Decode the image file into a Bitmap sized to fill the view
		bmOptions.inJustDecodeBounds = false;
		bmOptions.inSampleSize = scaleFactor;
		bmOptions.inPurgeable = true;

		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, bmOptions);
		File imageFile = new File(imagePath);
		if (imageFile.exists()) {
			try {
				contributeImage.destroyDrawingCache();
				contributeImage.setImageResource(0);
				// The preview is forced to 100x100 whatever the photo's aspect ratio. A null
				// bitmap from a failed decode throws inside scaleBitmap and is caught below.
				contributeImage.setImageBitmap(scaleBitmap(bitmap, 100, 100,
						imagePath));

			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/** Call the system media scanner to add the photo to the gallery */
	private void broadcastMediaScan() {
		// The media scanner broadcast makes the new photo visible to gallery apps.
		Intent mediaScanIntent = new Intent(
				Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(imagePath);
		Uri contentUri = Uri.fromFile(f);
		mediaScanIntent.setData(contentUri);
		this.sendBroadcast(mediaScanIntent);
	}

	/** Shows a dialog to choose the image source */
	final void showPhotoChooser() {
		final CharSequence[] items = { "Take Photo", "Choose from Library",
				"Cancel" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Add Photo!");
		// The labels are passed along so the listener can tell which choice was tapped.
		builder.setItems(items, new ImageSourceClickListener(this, items));
		builder.show();
	}

	/**
	 * Destroy the image view before finishing
	 */
	@Override
	public void finish() {

		// contributeImage is nulled after finishing, and saveImage checks it for null before
		// touching the view.
		super.finish();
		if (contributeImage != null)
			contributeImage.setImageResource(0);
		contributeImage = null;
	}

	// desiredWidth is the target width and desiredHeight the target height. Aspect ratio is kept
	// only if the caller derives one from the other.
	public Bitmap scaleBitmap(Bitmap bm, int desiredHeight, int desiredWidth,
			String path) {

		// Each axis scales independently: 160x120 with desiredWidth 320 and desiredHeight 240
		// scales by 2.0 on both axes. The path argument is not read, and filter false means no
		// bilinear smoothing.
		int width = bm.getWidth();
		int height = bm.getHeight();

		// create a matrix for the manipulation
		Matrix matrix = new Matrix();
		// resize the bit map
		matrix.postScale((float) desiredWidth / width,
				(float) desiredHeight / height);
		// recreate the new Bitmap
		return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);

	}

	public String getRealPathFromUri(Uri contentUri, Activity ctx) {
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor's lifecycle to the activity. getColumnIndexOrThrow throws
		// IllegalArgumentException when the provider has no DATA column, and only the first row is
		// read.
		Cursor cursor = ctx.managedQuery(contentUri, proj, null, null, null);

		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both parts stay empty when no path has been recorded, and saveImage then skips its
		// direct decode.
		String dirName = "";
		String fileName = "";
		if ((imagePath != null) && (!imagePath.equalsIgnoreCase(""))) {
			// dirName keeps the trailing slash, e.g. "/a/b/c.jpg" splits into "/a/b/" and "c.jpg".
			// The gallery branch splits the picked path the same way before saving it.
			dirName = imagePath.substring(0, imagePath.lastIndexOf("/") + 1);
			fileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
		}

		// A cancelled or failed result changes nothing, so a temp file made for the camera remains
		// at imagePath.
		if (resultCode == RESULT_OK) {
			// 224: photo from the camera, 532: photo picked from the gallery
			if (requestCode == 224) {
				// Check to see if we got a photo result.
				if ((data != null) && (data.getExtras() != null)) {
					// Get the photo data.
					// The camera intent is sent without EXTRA_OUTPUT, so "data" holds only a
					// thumbnail. Once set, saveImage writes this bitmap instead of decoding the
					// file.
					pendingBitmap = (Bitmap) data.getExtras().get("data");
				}

				// Save the photo and refresh its view.
				saveImage(dirName, fileName);

				// The preview is decoded from imagePath, which saveImage has just overwritten with
				// the scaled image.
				refreshImagePreview();
			} else if (requestCode == 532) {
				// Get the photo data.
				imagePath = getRealPathFromUri(data.getData(), this);
				// The preview is drawn before saveImage rewrites the picked file in place at 320
				// pixels wide.
				scaleImageToView();
				saveImage(imagePath.substring(0, imagePath.lastIndexOf("/") + 1),
						imagePath.substring(imagePath.lastIndexOf("/") + 1));
			}
		}
	}

	// Recomputed on each back press; it only decides whether the quit dialog appears.
	private boolean hasUnsavedData = false;

	@Override
	public void onBackPressed() {
		// A non-blank servings or cooking time, any text in the name (spaces included), or any
		// added ingredient or step counts as unsaved; the first true test decides.
		if (!servingsField.getText().toString().trim()
				.equalsIgnoreCase(""))
			hasUnsavedData = true;
		else if (recipeNameField.getText().length() > 0)
			hasUnsavedData = true;
		else if (!cookingTimeField.getText().toString().trim()
				.equalsIgnoreCase(""))
			hasUnsavedData = true;
		else if (preparationSteps.size() > 0)
			hasUnsavedData = true;
		else if (ingredients.size() > 0)
			hasUnsavedData = true;
		else if ((isNumeric(cookingTimeField.getText().toString().trim()))
				&& (Integer.parseInt(cookingTimeField.getText().toString()) > 0)
				&& (isNumeric(servingsField.getText().toString().trim()))
				&& (Integer.parseInt(servingsField.getText().toString()) > 0)
				&& (Integer.parseInt(servingsField.getText().toString()) <= 8))
			hasUnsavedData = true;
		else
			hasUnsavedData = false;
		// The dialog is cancelable, so back or an outside tap dismisses it and the activity stays
		// open.
		if (hasUnsavedData) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setPositiveButton(
					com.ma.chefchilli.activity.R.string.yes,
					new QuitConfirmListener(this));
			builder.setNegativeButton(
					com.ma.chefchilli.activity.R.string.not_now,
					new DismissDialogListener(this));
			builder.setMessage(com.ma.chefchilli.activity.R.string.you_will_loose_all_the_unsaved_data_do_you_want_to_quit_msg);
			builder.show();
		} else
			super.onBackPressed();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		AppUtils.installUncaughtHandler();
		// launchState 0 sends the user to the splash screen. Calling finish inside onCreate skips
		// onStart and onStop, which would otherwise use the unset preferences and ad view.
		if (AppUtils.launchState != 0) {

			setContentView(com.ma.chefchilli.activity.R.layout.contribute_recipe);
			new ActivityHelper(this, false);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// The file locator is chosen by platform level; getPhotoDirectory relies on it
				// being set.
				storageHelper = new PictureFileLocator();
			} else {
				storageHelper = new DcimFileLocator();
			}
			preferences = getSharedPreferences("ccSharedPreference",
					Context.MODE_PRIVATE);
			contributeImage = (ImageView) findViewById(com.ma.chefchilli.activity.R.id.contribute_image);
			adView = (AdView) this
					.findViewById(com.ma.chefchilli.activity.R.id.adView);

			ingredientsLayout = (LinearLayout) findViewById(com.ma.chefchilli.activity.R.id.ingredients_layout);
			methodLayout = (LinearLayout) findViewById(com.ma.chefchilli.activity.R.id.method_layout);
			recipeNameField = (EditText) findViewById(com.ma.chefchilli.activity.R.id.recipe_name);
			servingsField = (ExtendedAutoCompleteTextView) findViewById(com.ma.chefchilli.activity.R.id.servings);
			cookingTimeField = (EditText) findViewById(com.ma.chefchilli.activity.R.id.cooking_time);
			descriptionView = (TextView) findViewById(com.ma.chefchilli.activity.R.id.description);
			ingredientButton = (Button) findViewById(com.ma.chefchilli.activity.R.id.ingredient);
			preparationButton = (Button) findViewById(com.ma.chefchilli.activity.R.id.preparation);
			addIngredientButton = (Button) findViewById(com.ma.chefchilli.activity.R.id.add_ingredient_button);
			addPreparationButton = (Button) findViewById(com.ma.chefchilli.activity.R.id.add_preparation_step_button);
			submitButton = (Button) findViewById(com.ma.chefchilli.activity.R.id.contribute);
			// ContactsContract.Profile exists only from Ice Cream Sandwich on, so older devices
			// rely on the account fallback below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

				String[] projection = new String[] {
						ContactsContract.Contacts.DISPLAY_NAME };

				Cursor cursor = getContentResolver().query(
						ContactsContract.Profile.CONTENT_URI, projection, null,
						null, null);
				// Only the first profile row's display name is used, and a null name leaves
				// userName empty.
				if (cursor.moveToFirst()) {
					int idx = cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
					String username = cursor.getString(idx);
					if (username != null) {
						userName = username;
					}
				}
			}
			Account account = findGoogleAccount(AccountManager.get(this));
			// The user name falls back to the text before '@'. indexOf returns -1 when there is no
			// '@', and subSequence(0, -1) then throws.
			if (account != null && !account.name.equalsIgnoreCase("")) {
				if (userName.trim().equalsIgnoreCase(""))
					userName = account.name.subSequence(0,
							account.name.indexOf("@")).toString();
				userEmail = account.name.toString();
			}

			submitButton.setOnClickListener(new ContributeSubmitListener(this));

			ingredientNameField = (ExtendedAutoCompleteTextView) findViewById(com.ma.chefchilli.activity.R.id.ingredient_name);
			// The ingredient loader runs on the thread pool so it can overlap other tasks, as in
			// uploadImageInBackground.
			IngredientLoaderTask asyncTask = new IngredientLoaderTask(this,
					ContributeActivity.this);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				asyncTask.execute();
			}

			quantityField = (ExtendedAutoCompleteTextView) findViewById(com.ma.chefchilli.activity.R.id.ingredient_quantity);
			unitField = (ExtendedAutoCompleteTextView) findViewById(com.ma.chefchilli.activity.R.id.ingredient_unit);

			List<String> servingsChoiceList;
			servingsChoiceList = new ArrayList<String>();
			// The suggested servings stop at 8, the same upper bound onBackPressed tests for.
			servingsChoiceList.add("2");
			servingsChoiceList.add("4");
			servingsChoiceList.add("6");
			servingsChoiceList.add("8");
			ArrayAdapter servingsAdapter = new ArrayAdapter(this,
					com.ma.chefchilli.activity.R.layout.one_item_unit,
					servingsChoiceList.toArray());
			servingsField.setAdapter(servingsAdapter);
			servingsField.setOnFocusChangeListener(new DropDownFocusListener(
					this));

			List<String> unitChoiceList;
			unitChoiceList = new ArrayList<String>();
			UnitConversion item = null;
			for (Iterator it = UnitConversion.getInstance(this).getConversions()
					.iterator(); it.hasNext();) {
				item = (UnitConversion) it.next();
				// Units whose conversion factor is exactly 0 are left out of the suggestions.
				if (item.getFactor() != 0f)
					unitChoiceList.add(item.getUnitName());

			}
			ArrayAdapter unitAdapter = new ArrayAdapter(this,
					com.ma.chefchilli.activity.R.layout.one_item_unit,
					unitChoiceList.toArray());
			unitField.setAdapter(unitAdapter);

			addIngredientButton
					.setOnClickListener(new AddIngredientClickListener(this));

			addPreparationButton
					.setOnClickListener(new AddStepClickListener(this));

			ingredientUnderline = (RelativeLayout) findViewById(com.ma.chefchilli.activity.R.id.underline_ingredient);
			preparationUnderline = (RelativeLayout) findViewById(com.ma.chefchilli.activity.R.id.underline_preparation);

			ingredientsList = (ListView) findViewById(com.ma.chefchilli.activity.R.id.list_ingredients);
			/** header for listview inside tab */
			final View ingredientsHeaderForListView = LayoutInflater.from(this)
					.inflate(
							com.ma.chefchilli.activity.R.layout.header_ingredient_contribution_listview,
							null);
			// A header view occupies position 0, so item positions reported by the ListView are
			// one past the adapter indices.
			ingredientsList.addHeaderView(ingredientsHeaderForListView);

			methodList = (ListView) findViewById(com.ma.chefchilli.activity.R.id.list_method);
			/** header for listview inside tab */
			final View preparationHeaderForListView = LayoutInflater.from(this)
					.inflate(
							com.ma.chefchilli.activity.R.layout.header_preparation_steps_contribution_listview,
							null);
			methodList.addHeaderView(preparationHeaderForListView);

			ingredientButton.setOnClickListener(new ShowIngredientsPanelListener(this));
			preparationButton
					.setOnClickListener(new ShowMethodPanelListener(this));
			contributeImage.setOnClickListener(new ContributeImageClickListener(this));
			// The lists are created after the listeners are registered. This works because
			// listeners read them only on user action, once onCreate has returned, but
			// submitRecipe and onBackPressed need them non-null.
			ingredients = new ArrayList<Ingredient>();
			preparationSteps = new ArrayList<PreparationStep>();
			unitField.setOnFocusChangeListener(new UnitFocusListener(this));
			ingredientNameField
					.setOnFocusChangeListener(new IngredientFocusListener(this));

		} else {
			AppUtils.redirectToSplash(this);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The session started here is ended in onStop.
		AppUtils.getInstance().startFlurrySession(this);
		// The ad view height is set to 0 in both branches; only non-premium users get an ad load
		// and ContributeAdListener for its events.
		if (preferences.getBoolean("ispremium", false) == false) {
			try {
				adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
				adView.getLayoutParams().height = 0;
				adView.setAdListener(new ContributeAdListener(this));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			adView.getLayoutParams().height = 0;
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		try {
			// Exceptions from ending the session are printed and swallowed, so stopping always
			// completes.
			AppUtils.getInstance().endFlurrySession(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
