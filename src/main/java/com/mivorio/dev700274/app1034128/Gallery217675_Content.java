/*
 * Shows the gallery's photos, stored as app assets, in a swipeable pager, with menu and
 * context-menu actions to toggle captions, share the current photo or set it as wallpaper.
 * PhotoPagerAdapter builds one PhotoViewerFragment per entry of the photo file array and keeps
 * weak references to them, so a caption toggle can reach every fragment already created. Sharing
 * copies the asset into internal files and passes a provider URI to a chooser. For wallpaper, the
 * code first checks the storage permission, then exports the asset to public Pictures, registers
 * it with MediaStore and offers an attach-data chooser, falling back to WallpaperManager. The
 * wallpaperPending flag ties a direct wallpaper write to WallpaperSetReceiver, which shows the
 * success toast.
 */
package com.mivorio.dev700274.app1034128;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery217675_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Shared by every instance and consulted only by isAdEnabled, with the fixed key "none".
	 */
	private static FeatureGate helper = new FeatureGate();

	private boolean useIntentIndex = true;
	private boolean shareEnabled = true;
	/**
	 * Computed once per instance from LicenseCheck; when false, the wallpaper menu item and
	 * context entry are removed and every wallpaper method returns without acting.
	 */
	private boolean wallpaperEnabled = !(com.mivorio.dev700274.app1034128.LicenseCheck.isRestricted());
	private boolean captionsAvailable = true;

	/**
	 * Set to true just before WallpaperManager.setStream and cleared on failure or by
	 * WallpaperSetReceiver, so the success toast only follows a write started here.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Only the field default; onCreate and onRestoreInstanceState overwrite it from the
	 * "CaptionState" saved-state key.
	 */
	private boolean captionsVisible = captionsAvailable;

	PhotoPagerAdapter pagerAdapter;
	PhotoViewPager viewPager;

	private AdManager adManager = null;
	/**
	 * Set to 2 by requestStoragePermission and passed by the rationale dialog;
	 * onRequestPermissionsResult matches the same value 2.
	 */
	private int requestCode;

	int pendingIndex = -1;

	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

	public Gallery217675_Content() {
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.share:
				Intent shareChooser = createShareChooser(viewPager.getCurrentItem());
				if (shareChooser != null) {
					startActivity(shareChooser);
				}
				return true;
			// The visible page is animated, and the other fragments the adapter has already
			// created are switched without animation; entries whose weak reference was cleared or
			// collected are skipped.
			case R.id.captions:
				captionsVisible = !captionsVisible;
				int active = viewPager.getCurrentItem();
				updateFragmentState(active, captionsVisible, true);

				for (int i = 0; i < pagerAdapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = pagerAdapter.fragmentRefs.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment frag = (PhotoViewerFragment) fragment;
					if (i != active
							&& frag != null) {
						frag.setCaptionsVisible(captionsVisible, false);
					}
				}

				return true;
			// The export does not start here: it runs either at once, if storage permission is
			// already granted, or later from the permission callback.
			case R.id.set_as_wallpaper:
				requestStoragePermission();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		int index = viewPager.getCurrentItem();
		if (index == -1) {
			return super.onContextItemSelected(item);
		}

		// Group ids match those added in onCreateContextMenu (1 for wallpaper, 3 for share); group
		// 2 is consumed with no action.
		switch (item.getGroupId()) {
			case 3: // Share
				if (shareEnabled) {
					Intent shareIntent = createShareChooser(index);
					if (shareIntent != null) {
						startActivity(shareIntent);
					}
				}
				return true;
			case 1: // Wallpaper
				if (wallpaperEnabled) {
					requestStoragePermission();
				}
				return true;
			case 2:
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		viewPager.activeView = null;
		updateFragmentState(position, captionsVisible, false);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// During a drag, both the left page (position) and the page coming in from the right
		// (position + 1) get the current caption state; updateFragmentState ignores position + 1
		// on the last page.
		updateFragmentState(position, captionsVisible, false);
		updateFragmentState(position + 1, captionsVisible, false);
	}

	/**
	 * Copies the asset into getFilesDir under the current time in millis plus the original
	 * extension, e.g. "a.jpg" at 12345 ms becomes "12345.jpg". Any exception during the copy makes
	 * it return null, so callers skip startActivity.
	 */
	private Intent buildShareIntent(int index) {
		if (shareEnabled) {
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");

			String assetPath = getPhotoPath(index);
			if (assetPath != "") {
				int i = assetPath.lastIndexOf(".");
				// The extension keeps its leading dot, because the substring starts at the last
				// '.'.
				final String extension = assetPath.substring(i);
				final String fileName = "" + System.currentTimeMillis() + extension;

				File cacheFile = new File(getFilesDir(), fileName);
				try (InputStream inputStream = getAssets().open(assetPath);
						FileOutputStream fileOutput = new FileOutputStream(cacheFile)) {
					int length = 1024;
					int bytesRead = 0;
					byte[] buffer = new byte[length];

					while ((bytesRead = inputStream.read(buffer, 0, length)) > 0) {
						fileOutput.write(buffer, 0, bytesRead);
					}
					fileOutput.close();
					inputStream.close();

					// The authority is the package name plus ".provider"; getUriForFile maps the
					// file through that provider's configured paths, and the read grant lets the
					// receiving app open it.
					Uri uri = FileProviderWrapper.getUriForFile(getApplicationContext(), getPackageName() + ".provider", cacheFile);
					sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
					return sharingIntent;
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
				} catch (Exception e) {
				}
			}
		}

		return null;
	}

	/**
	 * Returns null when sharing is off or the copy failed; otherwise the share intent wrapped in a
	 * system chooser titled share_using.
	 */
	private Intent createShareChooser(int index) {
		if (shareEnabled) {
			Intent shareIntent = buildShareIntent(index);
			if (shareIntent != null) {
				return Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}

		return null;
	}

	@SuppressWarnings({ "deprecation", "resource" })
	private void setAsWallpaper(int index) {
		if (wallpaperEnabled) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
					|| WallpaperHelper.isSupported()) {
				setAsImage(index);
				return;
			}

			// Legacy path: write the asset straight to the wallpaper
			String assetPath = getPhotoPath(index);
			if (assetPath == "") {
				return;
			}

			AssetManager am = getResources().getAssets();
			try (InputStream input = am.open(assetPath)) {
				// Set before setStream so that the wallpaper-changed broadcast, whenever it
				// arrives, finds the flag already true.
				wallpaperPending = true;
				WallpaperManager wm = WallpaperManager.getInstance(this);
				wm.setStream(input);
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this,
						R.string.failed_to_set_wallpaper,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Exports the asset under the base name "wallpaper", resolves a MediaStore content URI for the
	 * exported file and offers it through an ACTION_ATTACH_DATA chooser with read and write
	 * grants. If no activity can handle the chooser, WallpaperHelper is launched, or the asset is
	 * written directly through WallpaperManager.
	 */
	private void setAsImage(int index) {
		if (wallpaperEnabled) {
			String assetPath = getPhotoPath(index);
			if (assetPath == "") {
				return;
			}

			Uri exportUri = exportImage(index, wallpaperEnabled);
			Uri mediaUri = findOrInsertMediaUri(this, new File(exportUri.getPath()));

			if (mediaUri != null) {
				Intent cropIntent = new Intent(Intent.ACTION_ATTACH_DATA);
				cropIntent.setDataAndType(mediaUri, "image/*");
				cropIntent.putExtra("mimeType", "image/*");
				cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
						Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooser = Intent.createChooser(cropIntent,
						getString(R.string.set_as_chooser_title));
				// The chooser is started with NEW_TASK added to its flags.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				try {
					startActivity(chooser);
				} catch(ActivityNotFoundException anfE) {
					// No apps can handle this intent.
					if (WallpaperHelper.isAvailable()) {
						WallpaperHelper.launch(this);
					} else {
						// Fall back to setting the wallpaper directly
						try {
							if (assetPath != "") {
								try (InputStream input = getResources().getAssets().open(assetPath)) {
									wallpaperPending = true;
									WallpaperManager.getInstance(this).setStream(input);
								} catch (IOException e) {
									wallpaperPending = false;
									Toast.makeText(this,
											R.string.failed_to_set_wallpaper,
											Toast.LENGTH_LONG).show();
								}
							}
						} catch (NullPointerException npE) {
							// Silently ignore
						}
					}
				}
			}
		}
	}

	/**
	 * If permission is already granted, proceeds at once with the current page. If a rationale is
	 * due, a yes/no dialog asks first, and only its positive button requests the permission;
	 * otherwise the permission is requested directly. Both request paths use code 2.
	 */
	private void requestStoragePermission() {
		requestCode = 2;
		int hasStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showConfirmDialog(getString(R.string.file_save_permission_request),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Gallery217675_Content.this,
											new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
											requestCode);
								}
							}
						});
			} else {
				// Request permission for the first time
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						2);
			}
		} else {
			setAsWallpaper(viewPager.getCurrentItem());
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		// The current pager item is read again here, so if the user swiped while the dialog was
		// open, the newly shown page is used.
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(viewPager.getCurrentItem());
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	/**
	 * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
	 * builds a content URI from its _ID, e.g. id 42 gives EXTERNAL_CONTENT_URI/42. If no row
	 * matches but the file exists, a new row with that path is inserted and the insert URI is
	 * returned; otherwise it returns null.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file) {
		String filePath = file.getAbsolutePath();
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
				new String[] { filePath }, null);
		Uri retVal = null;

		if (c != null && c.moveToFirst()) {
			int idIndex = c.getColumnIndex(MediaStore.Images.Media._ID);
			int id = c.getInt(idIndex);
			retVal = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
		} else if (file.exists()) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, filePath);
			retVal = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		// The cursor is closed on both the found and not-found paths.
		if (c != null) {
			c.close();
		}
		return retVal;
	}

	private static String uniqueFileUri(String folder, String baseName, String extension) {
		int duplicateSafetyIndex = 0;
		String fileName = baseName + extension;
		File f = new File(folder, fileName);

		while (f.exists()) {
			duplicateSafetyIndex++;
			fileName = baseName + duplicateSafetyIndex + extension;
			f = new File(folder, fileName);
		}

		return "file://" + folder + File.separator + fileName;
	}

	/**
	 * Streams the descriptor into the file in 8 KB chunks through buffered streams. A read or
	 * write error is printed and rethrown, and an error while closing in finally is rethrown as
	 * well, replacing any earlier one.
	 */
	private static void copyAsset(AssetFileDescriptor srcFD, File dstFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		try {
			byte[] buffer = new byte[8192];
			in = new BufferedInputStream(srcFD.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dstFile));
			int bytesRead;
			while ((bytesRead = in.read(buffer)) != -1) {
				out.write(buffer, 0, bytesRead);
			}
		} catch (IOException ioE) {
			ioE.printStackTrace();
			throw ioE;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ioE) {
				ioE.printStackTrace();
				throw ioE;
			}
		}
	}

	/**
	 * Names the copy after the asset's last path segment, or "wallpaper" with the original
	 * extension when exporting for wallpaper. It then creates the folder, picks a free name,
	 * copies the asset and asks the media scanner to index the file. It returns null only when the
	 * index gives no path.
	 */
	private Uri exportImage(int index, boolean isWallpaper) {
		String assetPath = getPhotoPath(index);
		if (assetPath == "") {
			return null;
		}

		Uri assetUri = Uri.parse(assetPath);
		if (assetUri == null) {
			return null;
		}

		String fileName = assetUri.getLastPathSegment();
		int i = fileName.lastIndexOf(".");
		String extension = fileName.substring(i);

		if (isWallpaper) {
			if (fileName != null && !"".equals(fileName)) {
				i = fileName.lastIndexOf(".");
				extension = fileName.substring(i);
				fileName = "wallpaper";
			} else {
				fileName = "wallpaper";
				extension = ".jpg";
			}
		} else if (fileName == null || "".equals(fileName)) {
			fileName = "image";
			extension = ".jpg";
		}

		// Folder in the public pictures directory that receives the exported image
		File exportDir;
		// From Froyo on, the public Pictures directory comes from the platform API; earlier builds
		// compose the same location from the external storage root.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			exportDir = new File(pictures, File.separator + "Army Wallpaper");
		} else {
			File pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures"
					+ File.separator);
			exportDir = new File(pictures, "Army Wallpaper");
		}

		if (!exportDir.exists()) {
			exportDir.mkdirs();
		}

		String path = exportDir.getAbsolutePath();
		final Uri imageUri = path != null ? Uri.parse(uniqueFileUri(path, fileName, extension)) : null;
		File imageFile = imageUri != null ? new File(imageUri.getPath()) : null;

		if (imageFile != null) {
			try {
				AssetFileDescriptor afd = getResources().getAssets().openFd(assetPath);
				copyAsset(afd, imageFile);
				// The scan broadcast makes the new file visible to gallery apps and to the
				// MediaStore lookup that follows in setAsImage.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri));
			} catch (IOException e1) {
				// A copy failure is logged and shown, and the URI is still returned.
				e1.printStackTrace();
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}

		return imageUri;
	}

  /*
   *
   * INTERNAL THINGS
   *
   */

  private void updateFragmentState(int position, boolean showCaptions, boolean animate) {
    // Out-of-range positions are ignored, which covers position + 1 on the last page during
    // scrolling. Going through the adapter's instantiateItem returns the existing fragment, or
    // creates one, and records its weak reference.
    if (position >= 0 && position < pagerAdapter.getCount()) {
      PhotoViewerFragment fragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(viewPager, position);
      if (fragment != null) {
        fragment.setCaptionsVisible(showCaptions, animate);
      }
    }
  }

  /**
   * Both buttons share one listener, so callers tell yes from no by the which argument.
   */
  private void showConfirmDialog(String message, DialogInterface.OnClickListener positiveButtonClickListener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage(message)
            .setPositiveButton(android.R.string.yes, positiveButtonClickListener)
            .setNegativeButton(android.R.string.no, positiveButtonClickListener);
    AlertDialog alertDialog = builder.create();
    alertDialog.show();
  }

	@Override
	protected String getSectionName() {
		return "Photo";
	}

	@Override
	protected int getThemeResource() {
		// Unpinned detail themes are swapped for their pinned counterparts; every other theme is
		// returned unchanged.
		int theme = super.getThemeResource();
		if (theme == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			theme = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (theme == R.style.DetailOverrides_UnpinnedNoImage) {
			theme = R.style.DetailOverrides_PinnedNoImage;
		}

		return theme;
	}

	@Override
	public String[] getActivityClasses() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isPagerEnabled() {
		return true;
	}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();

    // Saved state takes precedence and defaults to true if the key is missing; a fresh start uses
    // captionsAvailable.
    captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsAvailable;

	  // Created before the adapter, because getItem passes adManager into every fragment it
	  // builds.
	  adManager = AdManager.create(this);

    IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as the
    // activity.
    registerReceiver(wallpaperReceiver, wallpaperFilter);

    pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

    // Set up a pager widget, and its padding to create a ‘strip’ effect
    viewPager = findViewById(R.id.pager);
    // A 16 dp margin is converted to pixels using the display density, e.g. 32 px at density 2.0.
    viewPager.setPageMargin((int) TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16,
            getResources().getDisplayMetrics()));

    viewPager.setAdapter(pagerAdapter);
    viewPager.setOnPageChangeListener(this);

		if (useIntentIndex) {
			Bundle bundle = getIntent().getExtras();
			// The starting page comes from the "index_position" extra; if the extra is absent or
			// -1, the pager stays on the first page.
			int index = bundle != null ? bundle.getInt("index_position", -1) : -1;
			if (index != -1) {
				viewPager.showPage(index, false);
			}
		}

	  AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
			  AdConfig.AdUnitIds.CONTENT);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

	  unregisterReceiver(wallpaperReceiver);
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
    }
    super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The caption flag is stored under "CaptionState", the key that onCreate and
    // onRestoreInstanceState read back.
    super.onSaveInstanceState(outState);
    if (outState != null) {
      outState.putBoolean("CaptionState", captionsVisible);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    // Captions and wallpaper items are removed when disabled. Share is added in code with the
    // R.id.share id that onOptionsItemSelected handles, and is always shown as an icon action.
    inflater.inflate(R.menu.photo_viewer_options_menu, menu);

    if (menu != null) {
      if (!captionsAvailable) {
        menu.removeItem(R.id.captions);
      }

      if (!wallpaperEnabled) {
        menu.removeItem(R.id.set_as_wallpaper);
      }
    }

    if (shareEnabled) {
      MenuItem item = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

      if (item != null) {
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setIcon(R.drawable.ic_share_black_24dp);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, view, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		// Group ids 1 (wallpaper) and 3 (share) are what onContextItemSelected switches on; the
		// item ids are all 0.
		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.Gallery217675_activity_title);
	}

	@Override
	protected boolean isAdEnabled() {
		return helper.isEnabled(this, "none");
	}

	@Override
	public void loadBannerAd() {
		// After the parent's banner, the content banner is loaded with the same call onCreate
		// makes.
		super.loadBannerAd();

		// Load the banner into the content layout
		AdLoader.loadBanner(this, findViewById(R.id.contentAdLayout),
				AdConfig.AdUnitIds.CONTENT);
	}

	@Override
	protected void inflateContent() {
		setContentView(R.layout.photo_main);
	}

	/**
	 * The page count is the length of the photo file array. Each page is built from the file,
	 * title and caption arrays at the same index, so the title and caption arrays need at least as
	 * many entries as the file array.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
		@SuppressLint("UseSparseArrays")
		Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return getResources().getStringArray(R.array.Gallery217675_photo_files).length;
		}

		@Override
		public Fragment getItem(int position) {
			PhotoViewerFragment fragment = null;

			Resources res = getResources();
			if (res != null) {
				String[] fileNames = res.getStringArray(R.array.Gallery217675_photo_files);
				String[] titles = res.getStringArray(R.array.Gallery217675_photo_titles);
				String[] captions = res.getStringArray(R.array.Gallery217675_photo_captions);
				if (fileNames != null
						&& titles != null
						&& captions != null) {
					// Uses the same asset prefix as getPhotoPath, so the page shown and the file
					// shared or exported are the same asset; the fragment starts with the caption
					// state current at creation.
					fragment = PhotoViewerFragment.newInstance("Gallery217675/gallery_0/" + fileNames[position],
							titles[position],
							captions[position],
							captionsVisible,
							adManager);
				}
			}

			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Any earlier reference for this position is cleared before the new one is stored, so
			// the map only points at the latest fragment per position.
			PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);
			if (fragment != null) {
				WeakReference<Fragment> ref = fragmentRefs.get(position);
				if (ref != null) {
					ref.clear();
				}
				fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
			}

			return fragment;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// The entry is cleared but its key kept, so later lookups for this position return a
			// null fragment until the page is created again.
			WeakReference<Fragment> ref = fragmentRefs.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
	}

	final class WallpaperSetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a wallpaper write started by this activity produces the toast; other wallpaper
			// changes are ignored.
			if (wallpaperPending) {
				Toast.makeText(context,
						R.string.wallpaper_set_successfully,
						Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	/**
	 * Returns the asset path for a valid, non-blank entry, e.g. entry "a.jpg" gives
	 * "Gallery217675/gallery_0/a.jpg"; out-of-range or blank entries give an empty path.
	 */
	private String getPhotoPath(int index) {
		String path = "";

		String[] files = getResources().getStringArray(R.array.Gallery217675_photo_files);
		if (index >= 0 && index < files.length
				&& !"".equals(files[index])) {
			path = "Gallery217675/gallery_0/" + files[index];
		}

		return path;
	}
}
